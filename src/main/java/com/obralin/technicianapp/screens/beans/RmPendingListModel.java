/*
 * Holds one pending-list item as flat string fields plus two ints, with accessors that only read
 * or write the matching field. There are no Gson annotations, so any JSON mapping uses the exact
 * field names. Several names differ in case or spelling from the matching fields in
 * RmPendingHistoryModel, for example strUsername against strUserName and strLon against strLng.
 * Copying values between the two models therefore needs the getters paired by hand.
 */
package com.obralin.technicianapp.screens.beans;

public class RmPendingListModel {
    /**
     * Each declaration groups several fields; all of them start as null until set.
     */
    String strSlNo, strUsername, strPassword, strUserId, strClientName, strClientId, strAsset, strWorkDescription, strTake;
    String strPriorityId, strPriorityName, strServiceGroupId, strServiceGroupName;
    String strFaultCode, strFaultCodeId, strFaultCategoryCode;
    String strCustomerContract, strFaultCategoryName, strWONo, strStatusId, strStatus, strId, strPhoto, strReportedDate;
    String strClientContractId, strFaultDescription, strMRNo;
    /**
     * strLat/strLon and strLatitude/strLongitude (next line) are two independent coordinate pairs;
     * nothing here keeps them in step.
     */
    String strScheduledDate, strLocation, strLat, strLon, strSkip, strtimmer, strtimmer1;
    String strFinalJobCompletionPhoto, strSpecialInstructions, strLatitude, strLongitude, strrk, strSignatureHoldId;

    /**
     * Both ints default to 0. CheckWorkStarted starts with a capital letter, which is why its
     * setter assigns it without "this.".
     */
    int CheckWorkStarted, dataId;

    /**
     * Independent of strtimmer; each has its own getter and setter.
     */
    public String getStrtimmer1() {
        return strtimmer1;
    }

    public void setStrtimmer1(String strtimmer1) {
        this.strtimmer1 = strtimmer1;
    }

    public String getStrSkip() {
        return strSkip;
    }

    public void setStrSkip(String strSkip) {
        this.strSkip = strSkip;
    }

    public String getStrTake() {
        return strTake;
    }

    public void setStrTake(String strTake) {
        this.strTake = strTake;
    }

    public String getStrtimmer() {
        return strtimmer;
    }

    public void setStrtimmer(String strtimmer) {
        this.strtimmer = strtimmer;
    }

    /**
     * The lowercase "n" makes this getStrUsername, a different method name from getStrUserName in
     * the history model.
     */
    public String getStrUsername() {
        return strUsername;
    }

    public void setStrUsername(String strUsername) {
        this.strUsername = strUsername;
    }

    /**
     * As with the username, the case of the name differs from getStrPassWord in the history model.
     */
    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrAsset() {
        return strAsset;
    }

    public void setStrAsset(String strAsset) {
        this.strAsset = strAsset;
    }

    public String getStrClientId() {
        return strClientId;
    }

    public void setStrClientId(String strClientId) {
        this.strClientId = strClientId;
    }

    public String getStrClientName() {
        return strClientName;
    }

    public void setStrClientName(String strClientName) {
        this.strClientName = strClientName;
    }

    public String getStrCustomerContract() {
        return strCustomerContract;
    }

    public void setStrCustomerContract(String strCustomerContract) {
        this.strCustomerContract = strCustomerContract;
    }

    public String getStrFaultCategoryCode() {
        return strFaultCategoryCode;
    }

    public void setStrFaultCategoryCode(String strFaultCategoryCode) {
        this.strFaultCategoryCode = strFaultCategoryCode;
    }

    public String getStrFaultCategoryName() {
        return strFaultCategoryName;
    }

    public void setStrFaultCategoryName(String strFaultCategoryName) {
        this.strFaultCategoryName = strFaultCategoryName;
    }

    public String getStrFaultCode() {
        return strFaultCode;
    }

    public void setStrFaultCode(String strFaultCode) {
        this.strFaultCode = strFaultCode;
    }

    public String getStrFaultCodeId() {
        return strFaultCodeId;
    }

    public void setStrFaultCodeId(String strFaultCodeId) {
        this.strFaultCodeId = strFaultCodeId;
    }

    public String getStrFaultDescription() {
        return strFaultDescription;
    }

    public void setStrFaultDescription(String strFaultDescription) {
        this.strFaultDescription = strFaultDescription;
    }

    public String getStrFinalJobCompletionPhoto() {
        return strFinalJobCompletionPhoto;
    }

    public void setStrFinalJobCompletionPhoto(String strFinalJobCompletionPhoto) {
        this.strFinalJobCompletionPhoto = strFinalJobCompletionPhoto;
    }

    /**
     * Returns the string id; the int id lives separately in dataId.
     */
    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrLocation() {
        return strLocation;
    }

    public void setStrLocation(String strLocation) {
        this.strLocation = strLocation;
    }

    public String getStrMRNo() {
        return strMRNo;
    }

    public void setStrMRNo(String strMRNo) {
        this.strMRNo = strMRNo;
    }

    public String getStrPhoto() {
        return strPhoto;
    }

    public void setStrPhoto(String strPhoto) {
        this.strPhoto = strPhoto;
    }

    public String getStrPriorityId() {
        return strPriorityId;
    }

    public void setStrPriorityId(String strPriorityId) {
        this.strPriorityId = strPriorityId;
    }

    public String getStrPriorityName() {
        return strPriorityName;
    }

    public void setStrPriorityName(String strPriorityName) {
        this.strPriorityName = strPriorityName;
    }

    /**
     * The name is used as it stands; any string is accepted and returned unchanged.
     */
    public String getStrrk() {
        return strrk;
    }

    public void setStrrk(String strrk) {
        this.strrk = strrk;
    }

    public String getStrScheduledDate() {
        return strScheduledDate;
    }

    public void setStrScheduledDate(String strScheduledDate) {
        this.strScheduledDate = strScheduledDate;
    }

    public String getStrServiceGroupId() {
        return strServiceGroupId;
    }

    public void setStrServiceGroupId(String strServiceGroupId) {
        this.strServiceGroupId = strServiceGroupId;
    }

    public String getStrServiceGroupName() {
        return strServiceGroupName;
    }

    public void setStrServiceGroupName(String strServiceGroupName) {
        this.strServiceGroupName = strServiceGroupName;
    }

    public String getStrSlNo() {
        return strSlNo;
    }

    public void setStrSlNo(String strSlNo) {
        this.strSlNo = strSlNo;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getStrWONo() {
        return strWONo;
    }

    public void setStrWONo(String strWONo) {
        this.strWONo = strWONo;
    }

    public String getStrWorkDescription() {
        return strWorkDescription;
    }

    public void setStrWorkDescription(String strWorkDescription) {
        this.strWorkDescription = strWorkDescription;
    }

    public String getStrReportedDate() {
        return strReportedDate;
    }

    public void setStrReportedDate(String strReportedDate) {
        this.strReportedDate = strReportedDate;
    }

    public String getStrStatusId() {
        return strStatusId;
    }

    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }

    /**
     * Returns 0 when never set; the setter accepts any int without a range check.
     */
    public int getCheckWorkStarted() {
        return CheckWorkStarted;
    }

    /**
     * The parameter starts lowercase and the field uppercase, so the plain assignment reaches the
     * field. Giving the parameter the field's name would turn this into a self-assignment that
     * leaves the field unchanged.
     */
    public void setCheckWorkStarted(int checkWorkStarted) {
        CheckWorkStarted = checkWorkStarted;
    }

    public String getStrLat() {
        return strLat;
    }

    public void setStrLat(String strLat) {
        this.strLat = strLat;
    }

    /**
     * Returns strLon only, not strLongitude; the two are set separately.
     */
    public String getStrLon() {
        return strLon;
    }

    public void setStrLon(String strLon) {
        this.strLon = strLon;
    }

    public String getStrSpecialInstructions() {
        return strSpecialInstructions;
    }

    public void setStrSpecialInstructions(String strSpecialInstructions) {
        this.strSpecialInstructions = strSpecialInstructions;
    }

    /**
     * Returns the second coordinate pair, separate from strLat.
     */
    public String getStrLatitude() {
        return strLatitude;
    }

    public void setStrLatitude(String strLatitude) {
        this.strLatitude = strLatitude;
    }

    public String getStrLongitude() {
        return strLongitude;
    }

    public void setStrLongitude(String strLongitude) {
        this.strLongitude = strLongitude;
    }

    /**
     * Returns 0 when no value was set.
     */
    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    /**
     * The name matches the history model's field, so the two getters can be paired directly when
     * copying.
     */
    public String getStrSignatureHoldId() {
        return strSignatureHoldId;
    }

    public void setStrSignatureHoldId(String strSignatureHoldId) {
        this.strSignatureHoldId = strSignatureHoldId;
    }
}
