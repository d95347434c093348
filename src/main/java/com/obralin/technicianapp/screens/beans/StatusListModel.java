/*
 * Stores a set of String values and one int, each behind a getter/setter pair that returns exactly
 * what was stored. Three fields are filled by Gson from the annotated JSON keys "Id", "Status" and
 * "NoofMandatoryPhotosApp". The rest match only keys spelled like their own field names under
 * Gson's default naming, or are set through setters. No value is parsed or converted, so every
 * String starts null and statusTableId starts at 0.
 */
package com.obralin.technicianapp.screens.beans;

import com.google.gson.annotations.SerializedName;

public class StatusListModel {
    @SerializedName("Id")
    String strId;
    /**
     * The JSON key "Status" fills strMainStatus only. strStatusId and strPostStatusId have no
     * annotation and are set separately, so reading either of them never returns that key's value.
     */
    @SerializedName("Status")
    String strMainStatus;
    String strPostStatusId;
    String strPostUserId;
    String strStatusId;
    String strNotes;

    /**
     * These accessors use strPostStatusTime, which is declared just after them. Java resolves a
     * field from anywhere in the class body, so this order has no effect.
     */
    public String getStrPostStatusTime() {
        return strPostStatusTime;
    }

    public void setStrPostStatusTime(String strPostStatusTime) {
        this.strPostStatusTime = strPostStatusTime;
    }

    String strPostStatusTime;
    String strPostWorkOrderId;
    String strPostStaffId;
    String strPostMobileNumber;
    String strStsId;
    String strUserId;
    /**
     * A count sent as a JSON number, for example 3, is stored as the text "3" by Gson's String
     * handling. A caller comparing it with a number must parse it first and handle null when the
     * key is absent.
     */
    @SerializedName("NoofMandatoryPhotosApp")
    String strNoofMandatoryPhotosApp;
    /**
     * strLat and strLon are free text with no range or format check; arithmetic on them needs
     * parsing by the caller, and each is null until set.
     */
    String strLat;
    String strLon;
    String strUserName;
    String strPassWord;
    String strSignatureName;
    String strSignatureDesignation;
    String strSignatureHold;
    String strRating;


    /**
     * Starts at 0 and has no annotation, so Gson fills it only from a key named statusTableId. A 0
     * read back may mean the value was never set.
     */
    int statusTableId;


    public String getStrNotes() {
        return strNotes;
    }

    public void setStrNotes(String strNotes) {
        this.strNotes = strNotes;
    }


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


    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrMainStatus() {
        return strMainStatus;
    }

    public void setStrMainStatus(String strMainStatus) {
        this.strMainStatus = strMainStatus;
    }

    public String getStrPostStatusId() {
        return strPostStatusId;
    }

    public void setStrPostStatusId(String strPostStatusId) {
        this.strPostStatusId = strPostStatusId;
    }

    public String getStrPostUserId() {
        return strPostUserId;
    }

    public void setStrPostUserId(String strPostUserId) {
        this.strPostUserId = strPostUserId;
    }

    public String getStrStatusId() {
        return strStatusId;
    }

    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }
    public String getStrPostWorkOrderId() {
        return strPostWorkOrderId;
    }

    public void setStrPostWorkOrderId(String strPostWorkOrderId) {
        this.strPostWorkOrderId = strPostWorkOrderId;
    }

    public String getStrPostStaffId() {
        return strPostStaffId;
    }

    public void setStrPostStaffId(String strPostStaffId) {
        this.strPostStaffId = strPostStaffId;
    }

    public String getStrPostMobileNumber() {
        return strPostMobileNumber;
    }

    public void setStrPostMobileNumber(String strPostMobileNumber) {
        this.strPostMobileNumber = strPostMobileNumber;
    }

    public String getStrStsId() {
        return strStsId;
    }

    public void setStrStsId(String strStsId) {
        this.strStsId = strStsId;
    }

    public String getStrNoofMandatoryPhotosApp() {
        return strNoofMandatoryPhotosApp;
    }

    public void setStrNoofMandatoryPhotosApp(String strNoofMandatoryPhotosApp) {
        this.strNoofMandatoryPhotosApp = strNoofMandatoryPhotosApp;
    }

    public String getStrLat() {
        return strLat;
    }

    public void setStrLat(String strLat) {
        this.strLat = strLat;
    }

    public String getStrLon() {
        return strLon;
    }

    public void setStrLon(String strLon) {
        this.strLon = strLon;
    }

    public String getStrSignatureName() {
        return strSignatureName;
    }

    public void setStrSignatureName(String strSignatureName) {
        this.strSignatureName = strSignatureName;
    }

    public String getStrSignatureDesignation() {
        return strSignatureDesignation;
    }

    public void setStrSignatureDesignation(String strSignatureDesignation) {
        this.strSignatureDesignation = strSignatureDesignation;
    }

    public int getStatusTableId() {
        return statusTableId;
    }

    public void setStatusTableId(int statusTableId) {
        this.statusTableId = statusTableId;
    }

    public String getStrSignatureHold() {
        return strSignatureHold;
    }

    public void setStrSignatureHold(String strSignatureHold) {
        this.strSignatureHold = strSignatureHold;
    }

    public String getStrRating() {
        return strRating;
    }

    public void setStrRating(String strRating) {
        this.strRating = strRating;
    }
}
