/*
 * Holds the values for a sales enquiry as strings with plain getters and setters. Code/name pairs
 * for city, area, product and division sit beside fields prefixed strPost, and each field is set
 * on its own, with no link between a lookup value and its strPost counterpart. There is no
 * validation or conversion, and every field starts as null.
 */
package com.obralin.technicianapp.screens.beans;

public class SalesEnqModel {
    /**
     * "Get" is part of the field names, so the accessors become getStrGetCityCode and
     * getStrGetCityName.
     */
    String strGetCityCode, strGetCityName;
    String strId, strUserName, strPassWord;
    /**
     * strAreaId and strCityId are separate from strPostAreaId and strPostCityId; setting one pair
     * leaves the other null.
     */
    String strAreaCode, strAreaName, strAreaId, strCityId;
    String strProductCode, strProductName;
    String strDivisionCode, strDivisionName;
    String strPostCityId, strPostAreaId;
    String strPostInterested, strPostDivisionId;
    String strPostOpportunityDetails, strPostCustomerName;
    /**
     * strCompainedName is used as it stands, and its accessor names follow that spelling.
     */
    String strPostLocationDetails, strPostEmail, strPostMobile, strPostUserId, strCompainedName;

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

    /**
     * The doubled "Get" comes from the field name, not from an extra step; this returns the field
     * as stored.
     */
    public String getStrGetCityCode() {
        return strGetCityCode;
    }

    public void setStrGetCityCode(String strGetCityCode) {
        this.strGetCityCode = strGetCityCode;
    }

    public String getStrGetCityName() {
        return strGetCityName;
    }

    public void setStrGetCityName(String strGetCityName) {
        this.strGetCityName = strGetCityName;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrPostCityId() {
        return strPostCityId;
    }

    /**
     * Writes only strPostCityId; strCityId is unchanged.
     */
    public void setStrPostCityId(String strPostCityId) {
        this.strPostCityId = strPostCityId;
    }

    public String getStrPostAreaId() {
        return strPostAreaId;
    }

    public void setStrPostAreaId(String strPostAreaId) {
        this.strPostAreaId = strPostAreaId;
    }

    public String getStrAreaCode() {
        return strAreaCode;
    }

    public void setStrAreaCode(String strAreaCode) {
        this.strAreaCode = strAreaCode;
    }

    public String getStrAreaName() {
        return strAreaName;
    }

    public void setStrAreaName(String strAreaName) {
        this.strAreaName = strAreaName;
    }

    public String getStrCityId() {
        return strCityId;
    }

    public void setStrCityId(String strCityId) {
        this.strCityId = strCityId;
    }

    public String getStrAreaId() {
        return strAreaId;
    }

    public void setStrAreaId(String strAreaId) {
        this.strAreaId = strAreaId;
    }

    public String getStrDivisionCode() {
        return strDivisionCode;
    }

    public void setStrDivisionCode(String strDivisionCode) {
        this.strDivisionCode = strDivisionCode;
    }

    public String getStrDivisionName() {
        return strDivisionName;
    }

    public void setStrDivisionName(String strDivisionName) {
        this.strDivisionName = strDivisionName;
    }

    /**
     * Stored as free text; nothing here limits it to a yes/no value.
     */
    public String getStrPostInterested() {
        return strPostInterested;
    }

    public void setStrPostInterested(String strPostInterested) {
        this.strPostInterested = strPostInterested;
    }

    public String getStrProductCode() {
        return strProductCode;
    }

    public void setStrProductCode(String strProductCode) {
        this.strProductCode = strProductCode;
    }

    public String getStrProductName() {
        return strProductName;
    }

    public void setStrProductName(String strProductName) {
        this.strProductName = strProductName;
    }

    public String getStrPostDivisionId() {
        return strPostDivisionId;
    }

    /**
     * Separate from strDivisionCode; no lookup is done here.
     */
    public void setStrPostDivisionId(String strPostDivisionId) {
        this.strPostDivisionId = strPostDivisionId;
    }

    public String getStrPostOpportunityDetails() {
        return strPostOpportunityDetails;
    }

    public void setStrPostOpportunityDetails(String strPostOpportunityDetails) {
        this.strPostOpportunityDetails = strPostOpportunityDetails;
    }

    public String getStrPostCustomerName() {
        return strPostCustomerName;
    }

    public void setStrPostCustomerName(String strPostCustomerName) {
        this.strPostCustomerName = strPostCustomerName;
    }

    public String getStrPostLocationDetails() {
        return strPostLocationDetails;
    }

    public void setStrPostLocationDetails(String strPostLocationDetails) {
        this.strPostLocationDetails = strPostLocationDetails;
    }

    public String getStrPostEmail() {
        return strPostEmail;
    }

    public void setStrPostEmail(String strPostEmail) {
        this.strPostEmail = strPostEmail;
    }

    /**
     * No format or length check is applied to the mobile value.
     */
    public String getStrPostMobile() {
        return strPostMobile;
    }

    public void setStrPostMobile(String strPostMobile) {
        this.strPostMobile = strPostMobile;
    }

    public String getStrPostUserId() {
        return strPostUserId;
    }

    public void setStrPostUserId(String strPostUserId) {
        this.strPostUserId = strPostUserId;
    }

    /**
     * Returns null until setStrCompainedName is called.
     */
    public String getStrCompainedName() {
        return strCompainedName;
    }

    public void setStrCompainedName(String strCompainedName) {
        this.strCompainedName = strCompainedName;
    }
}
