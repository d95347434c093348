/*
 * Holds twelve String values as a mutable bean, with one getter and one setter per field and no
 * logic between them. A caller sets only the fields it needs and reads them back. Fields that were
 * never set return null, and no setter validates, trims or converts its argument.
 */
package com.obralin.technicianapp.screens.beans;

public class DayStartLocation {
    /**
     * All twelve fields are package-private and null until assigned. strPostLocationTypeId and
     * strLocationTypeId are distinct fields, and nothing here copies one into the other.
     */
    String strUserName,strPassword,strPostLocationTypeId,strPostDriverId,strResponseStatus,strSessionID,strBranchCode,strBranchName,strId,strCode,strLocationType,strLocationTypeId;

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrPostLocationTypeId() {
        return strPostLocationTypeId;
    }

    public void setStrPostLocationTypeId(String strPostLocationTypeId) {
        this.strPostLocationTypeId = strPostLocationTypeId;
    }

    public String getStrPostDriverId() {
        return strPostDriverId;
    }

    public void setStrPostDriverId(String strPostDriverId) {
        this.strPostDriverId = strPostDriverId;
    }

    /**
     * strResponseStatus is free text. No status values are checked here, so a caller must compare
     * the string itself and must handle null when the value was never set.
     */
    public String getStrResponseStatus() {
        return strResponseStatus;
    }

    public void setStrResponseStatus(String strResponseStatus) {
        this.strResponseStatus = strResponseStatus;
    }

    public String getStrSessionID() {
        return strSessionID;
    }

    public void setStrSessionID(String strSessionID) {
        this.strSessionID = strSessionID;
    }

    public String getStrBranchCode() {
        return strBranchCode;
    }

    public void setStrBranchCode(String strBranchCode) {
        this.strBranchCode = strBranchCode;
    }

    public String getStrBranchName() {
        return strBranchName;
    }

    public void setStrBranchName(String strBranchName) {
        this.strBranchName = strBranchName;
    }

    /**
     * strId and strCode are unrelated storage slots; setting one does not derive or verify the
     * other.
     */
    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrCode() {
        return strCode;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }

    public String getStrLocationType() {
        return strLocationType;
    }

    public void setStrLocationType(String strLocationType) {
        this.strLocationType = strLocationType;
    }

    public String getStrLocationTypeId() {
        return strLocationTypeId;
    }

    public void setStrLocationTypeId(String strLocationTypeId) {
        this.strLocationTypeId = strLocationTypeId;
    }
}
