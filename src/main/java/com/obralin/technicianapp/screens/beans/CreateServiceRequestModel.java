/*
 * Collects seventeen String values as a mutable bean, with a getter and a setter for each field
 * and no other behavior. A caller sets whichever fields it needs and reads them back later. Unset
 * fields stay null, and setting one field never changes another. Values are stored as given, so
 * the date and time, priority and identifier fields are plain text here. Any format or range rule
 * must be enforced by the code that fills or reads them.
 */
package com.obralin.technicianapp.screens.beans;

public class CreateServiceRequestModel {

    /**
     * This first group declares nine package-private fields, each null until set.
     */
    String strUserId,strServiceProvidedId,strSubCommunityId,strAssetId,strBaseUnitId,strFaultCode,strSourceId,strDateAndTime,strClientContractId;

    /**
     * This second group declares eight more fields; splitting the declarations has no effect on
     * behavior. strUsername is a separate field from strUserId above, and setting one leaves the
     * other untouched.
     */
    String strServiceGroup,strPriority,strMrNumber,strLocation,strDetails,strSubZone,strUsername,strPassWord;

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

    public String getStrMrNumber() {
        return strMrNumber;
    }

    public void setStrMrNumber(String strMrNumber) {
        this.strMrNumber = strMrNumber;
    }

    public String getStrSubZone() {
        return strSubZone;
    }

    public void setStrSubZone(String strSubZone) {
        this.strSubZone = strSubZone;
    }

    public String getStrLocation() {
        return strLocation;
    }

    public void setStrLocation(String strLocation) {
        this.strLocation = strLocation;
    }

    public String getStrDetails() {
        return strDetails;
    }

    public void setStrDetails(String strDetails) {
        this.strDetails = strDetails;
    }

    public String getStrServiceGroup() {
        return strServiceGroup;
    }

    public void setStrServiceGroup(String strServiceGroup) {
        this.strServiceGroup = strServiceGroup;
    }

    public String getStrPriority() {
        return strPriority;
    }

    public void setStrPriority(String strPriority) {
        this.strPriority = strPriority;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrServiceProvidedId() {
        return strServiceProvidedId;
    }

    public void setStrServiceProvidedId(String strServiceProvidedId) {
        this.strServiceProvidedId = strServiceProvidedId;
    }

    public String getStrSubCommunityId() {
        return strSubCommunityId;
    }

    public void setStrSubCommunityId(String strSubCommunityId) {
        this.strSubCommunityId = strSubCommunityId;
    }

    public String getStrAssetId() {
        return strAssetId;
    }

    public void setStrAssetId(String strAssetId) {
        this.strAssetId = strAssetId;
    }

    /**
     * strBaseUnitId and strAssetId are independent values. The bean does not check that they
     * belong together, so any consistency between them has to be checked by whoever sets them.
     */
    public String getStrBaseUnitId() {
        return strBaseUnitId;
    }

    public void setStrBaseUnitId(String strBaseUnitId) {
        this.strBaseUnitId = strBaseUnitId;
    }

    public String getStrFaultCode() {
        return strFaultCode;
    }

    public void setStrFaultCode(String strFaultCode) {
        this.strFaultCode = strFaultCode;
    }

    public String getStrSourceId() {
        return strSourceId;
    }

    public void setStrSourceId(String strSourceId) {
        this.strSourceId = strSourceId;
    }

    /**
     * strDateAndTime is plain text with no parsing, so a malformed value is accepted and later
     * returned unchanged.
     */
    public String getStrDateAndTime() {
        return strDateAndTime;
    }

    public void setStrDateAndTime(String strDateAndTime) {
        this.strDateAndTime = strDateAndTime;
    }

    /**
     * strClientContractId is stored on its own and is not derived from the user, asset or
     * sub-community ids held in the same instance.
     */
    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }
}
