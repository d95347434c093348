/*
 * Groups the text values a password reset uses: user name, current and new password, email,
 * verification code and a status. Each has a plain getter and setter. Nothing compares the two
 * passwords, checks the email form or checks the code, so values come out exactly as they were put
 * in.
 */
package com.obralin.technicianapp.screens.beans;

public class ResetPasswordModel {

    /**
     * strPassWord and strNewPassWord are separate fields; setting the new one leaves the current
     * one as it was.
     */
    String strUserName,strPassWord,strEmail,strVerificationCode,strNewPassWord,strStatus;

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrPassWord() {
        return strPassWord;
    }

    public void setStrPassWord(String strPassWord) {
        this.strPassWord = strPassWord;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrVerificationCode() {
        return strVerificationCode;
    }

    public void setStrVerificationCode(String strVerificationCode) {
        this.strVerificationCode = strVerificationCode;
    }

    public String getStrNewPassWord() {
        return strNewPassWord;
    }

    public void setStrNewPassWord(String strNewPassWord) {
        this.strNewPassWord = strNewPassWord;
    }

    /**
     * Returns null until setStrStatus runs, so callers must check for null before comparing it.
     */
    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }
}
