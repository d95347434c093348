/*
 * Plain holder for the verification request's user name, password, email and mobile number, plus
 * the returned status. There are no checks or conversions, so a getter returns null until its
 * setter runs.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * Headers of the forgot-password verification call and the Status the backend answers. The user
 * name accessors are spelled "Ste" as the callers use them.
 */
public class ForgotVerificationCodeModel {

    /**
     * The user name field and its accessors keep the "Ste" spelling, so code has to call
     * getSteUserName and setSteUserName.
     */
    String steUserName,strPassword,strEmail,strMobileNumber,strStatus;

    public String getSteUserName() {
        return steUserName;
    }

    public void setSteUserName(String steUserName) {
        this.steUserName = steUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrMobileNumber() {
        return strMobileNumber;
    }

    public void setStrMobileNumber(String strMobileNumber) {
        this.strMobileNumber = strMobileNumber;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }
}
