/*
 * Holds a user's profile and login session data as mutable String fields, plus one int, each
 * exposed through a getter and setter that pass the value in or out with no checks. Profile fields
 * such as names, community, zone, sub-zone, villa and contact details use capitalised names.
 * Session and app fields such as response status, session id, log id, version, device id and token
 * use the str prefix. There are three separate password fields, Password, strPassWord and
 * strAppPassword, each with its own accessors, so writing one leaves the others unchanged. Unset
 * fields stay null, and tableId stays 0.
 */
package com.obralin.technicianapp.screens.beans;

public class LoginModel {
    String strId;
    /**
     * The setters for capitalised fields take lower-case parameters that differ from the field
     * name, so the bare assignment targets the field. Giving a parameter the field's exact name
     * would shadow the field and silently drop the value.
     */
    String FirstName;
    String LastName;
    String MasterCommunityId;
    String MasterCommunityName;
    String  SubCommunityId;
    String SubCommunityName;
    String  ZoneId;
    String ZoneName;
    String  SubZoneId;
    String SubZoneName;
    String Villa;
    String MobileNumber;
    String EmailId;
    /**
     * Password is distinct from strPassWord below: setPassword writes only this field, and
     * getStrPassWord never reads it.
     */
    String Password;
    String UserTypeName;
    /**
     * LastLoggedIn and DateModified are kept as Strings, so no date parsing or formatting happens
     * in this class.
     */
    String  LastLoggedIn;
    String DateModified;
    /**
     * strResponseStatus, strSessionID and strStatus are three independent Strings; nothing here
     * sets one from another or checks their values.
     */
    String strResponseStatus;
    String strSessionID;
    String strStatus;


    String strHR_EMPCODE;

    /**
     * strUsername pairs with strPassWord, and strAppUserName pairs with strAppPassword. The pairs
     * are stored independently, so callers choose which pair to fill and which to read.
     */
    String strUsername;
    String strPassWord;

    String strAppUserName;
    String strAppPassword;


    /**
     * strLoginEnabled is held as text, not as a boolean, so any check against it is a String
     * comparison made by the caller.
     */
    String strLoginEnabled;
    String strDesignation;
    String strDepartment;

    String strLogId;

    String strVersionNo;


    /**
     * tableId is the only int field, so it reads 0 until set and, unlike the rest, can never be
     * null.
     */
    int tableId;

    /**
     * strDeviceId is stored exactly as a caller supplies it; this class does not obtain it from
     * the device itself.
     */
    String strDeviceId;


    public String getStrUsername() {
        return strUsername;
    }

    public void setStrUsername(String strUsername) {
        this.strUsername = strUsername;
    }

    public String getStrPassWord() {
        return strPassWord;
    }

    public void setStrPassWord(String strPassWord) {
        this.strPassWord = strPassWord;
    }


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

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getStrAppUserName() {
        return strAppUserName;
    }

    public void setStrAppUserName(String strAppUserName) {
        this.strAppUserName = strAppUserName;
    }

    public String getStrAppPassword() {
        return strAppPassword;
    }

    public void setStrAppPassword(String strAppPassword) {
        this.strAppPassword = strAppPassword;
    }

    public String getDateModified() {
        return DateModified;
    }

    public void setDateModified(String dateModified) {
        DateModified = dateModified;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastLoggedIn() {
        return LastLoggedIn;
    }

    public void setLastLoggedIn(String lastLoggedIn) {
        LastLoggedIn = lastLoggedIn;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMasterCommunityId() {
        return MasterCommunityId;
    }

    public void setMasterCommunityId(String masterCommunityId) {
        MasterCommunityId = masterCommunityId;
    }

    public String getMasterCommunityName() {
        return MasterCommunityName;
    }

    public void setMasterCommunityName(String masterCommunityName) {
        MasterCommunityName = masterCommunityName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getSubCommunityId() {
        return SubCommunityId;
    }

    public void setSubCommunityId(String subCommunityId) {
        SubCommunityId = subCommunityId;
    }

    public String getSubCommunityName() {
        return SubCommunityName;
    }

    public void setSubCommunityName(String subCommunityName) {
        SubCommunityName = subCommunityName;
    }

    public String getSubZoneId() {
        return SubZoneId;
    }

    public void setSubZoneId(String subZoneId) {
        SubZoneId = subZoneId;
    }

    public String getSubZoneName() {
        return SubZoneName;
    }

    public void setSubZoneName(String subZoneName) {
        SubZoneName = subZoneName;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getVilla() {
        return Villa;
    }

    public void setVilla(String villa) {
        Villa = villa;
    }

    public String getStrHR_EMPCODE() {
        return strHR_EMPCODE;
    }

    public void setStrHR_EMPCODE(String strHR_EMPCODE) {
        this.strHR_EMPCODE = strHR_EMPCODE;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrDepartment() {
        return strDepartment;
    }

    public void setStrDepartment(String strDepartment) {
        this.strDepartment = strDepartment;
    }

    public String getStrDesignation() {
        return strDesignation;
    }

    public void setStrDesignation(String strDesignation) {
        this.strDesignation = strDesignation;
    }


    public String getStrLoginEnabled() {
        return strLoginEnabled;
    }

    public void setStrLoginEnabled(String strLoginEnabled) {
        this.strLoginEnabled = strLoginEnabled;
    }

    public String getStrLogId() {
        return strLogId;
    }

    public void setStrLogId(String strLogId) {
        this.strLogId = strLogId;
    }

    public String getStrVersionNo() {
        return strVersionNo;
    }

    public void setStrVersionNo(String strVersionNo) {
        this.strVersionNo = strVersionNo;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }



    public String getStrDeviceId() {
        return strDeviceId;
    }

    public void setStrDeviceId(String strDeviceId) {
        this.strDeviceId = strDeviceId;
    }

    //TokenId
    String strTokenId;
    /**
     * strTokenId is declared after the other accessors, but field order has no effect in Java, and
     * it starts as null like the other Strings.
     */
    public  String getStrTokenId() {
        return strTokenId;
    }

    public void setStrTokenId(String strTokenId) {
        this.strTokenId = strTokenId;
    }
}
