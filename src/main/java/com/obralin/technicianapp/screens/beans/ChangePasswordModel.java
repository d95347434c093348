/*
 * Plain holder for the change-password request fields and the returned status. Every accessor is a
 * bare get or set with no checks, trimming or conversion, so a getter returns null until its
 * setter has run and gives back exactly the value that was set.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * Headers of the change-password call (service credentials, app user name, old and new password)
 * and the Status the backend answers. All fields are Strings that start null.
 */
public class ChangePasswordModel {

    /**
     * strUsername and strAppUsername are separate fields with separate accessors, so setting one
     * never fills the other; the same holds for strPassword and the old and new passwords.
     */
    String strUsername,strPassword,strAppUsername,strOldPassword,strNewPassword,strStatus;

    public String getStrUsername() {
        return strUsername;
    }

    public void setStrUsername(String strUsername) {
        this.strUsername = strUsername;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrAppUsername() {
        return strAppUsername;
    }

    public void setStrAppUsername(String strAppUsername) {
        this.strAppUsername = strAppUsername;
    }

    public String getStrOldPassword() {
        return strOldPassword;
    }

    public void setStrOldPassword(String strOldPassword) {
        this.strOldPassword = strOldPassword;
    }

    public String getStrNewPassword() {
        return strNewPassword;
    }

    public void setStrNewPassword(String strNewPassword) {
        this.strNewPassword = strNewPassword;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }
}
