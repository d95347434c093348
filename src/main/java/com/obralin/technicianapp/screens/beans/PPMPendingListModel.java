/*
 * Holds one record of the pending list as a flat set of mutable values with no logic of its own.
 * Code elsewhere fills an instance through the setters and reads it back through the getters. Each
 * getter returns exactly the field its matching setter last stored, with no conversion, validation
 * or defaulting, so the bean keeps whatever text or number it was given. Fields never set stay at
 * the Java defaults: null for the strings and 0 for the three ints. Nothing here checks that any
 * combination of fields is consistent.
 */
package com.obralin.technicianapp.screens.beans;

public class PPMPendingListModel {
    /**
     * Every value here is a String, including ids, the scheduled date and the coordinates, so any
     * parsing happens in callers and a malformed value is stored unchanged. The fields have
     * package access, so other classes in this package can read or write them directly without the
     * accessors. strBaseUnit, strBaseUnitName and strBaseunitId are three independent fields, as
     * are strAsset, strAssetCode, strAssetId and strThirdPartyAssetCode; setting one never changes
     * another.
     */
    String strAsset, strAssetCode,strAssetId,strBaseunitId,strAssignedTo,strBaseUnit,strThirdPartyAssetCode,strBaseUnitName,strClientId,strClientName,strCustomerContract,strFaultCategoryCode,strFaultCategoryName,strFaultCode,strFaultCodeId,strFaultDescription,strFrequency,strId,strMRNo,strPriorityId,strPriorityName,strScheduledDate,strServiceGroupId,strServiceGroupName,strStaffMobile,strStaffName,strStatus,strStatusId,strSubZoneName,strWOId,strWONo,strWorkDescription,strZoneName,
            strClientContractId,strSubCommunity,strSubZoneId,strLatitude,strLongitude,strAreaName,strSignatureHildId;
    /**
     * These ints start at 0 and no setter restricts their range, so an instance that was never
     * given a value cannot be told apart from one explicitly set to 0.
     */
    int checkWorkStarted,dataId;
    int checkBaseUnit;


    /**
     * Returns null until setStrAsset has been called, as with every String getter in this class.
     */
    public String getStrAsset() {
        return strAsset;
    }

    public void setStrAsset(String strAsset) {
        this.strAsset = strAsset;
    }

    public String getStrAssetCode() {
        return strAssetCode;
    }

    public void setStrAssetCode(String strAssetCode) {
        this.strAssetCode = strAssetCode;
    }

    public String getStrAssignedTo() {
        return strAssignedTo;
    }

    public void setStrAssignedTo(String strAssignedTo) {
        this.strAssignedTo = strAssignedTo;
    }

    public String getStrBaseUnitName() {
        return strBaseUnitName;
    }

    public void setStrBaseUnitName(String strBaseUnitName) {
        this.strBaseUnitName = strBaseUnitName;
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

    public String getStrFrequency() {
        return strFrequency;
    }

    public void setStrFrequency(String strFrequency) {
        this.strFrequency = strFrequency;
    }

    /**
     * strId, strWOId and the int dataId are separate fields and none is derived from another, so a
     * caller that needs them to agree must set each one.
     */
    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrMRNo() {
        return strMRNo;
    }

    public void setStrMRNo(String strMRNo) {
        this.strMRNo = strMRNo;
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
     * The date comes back exactly as stored, with no format check, so a caller comparing or
     * sorting dates must parse it first; null here means it was never set.
     */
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

    public String getStrStaffMobile() {
        return strStaffMobile;
    }

    public void setStrStaffMobile(String strStaffMobile) {
        this.strStaffMobile = strStaffMobile;
    }

    public String getStrStaffName() {
        return strStaffName;
    }

    public void setStrStaffName(String strStaffName) {
        this.strStaffName = strStaffName;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    /**
     * strStatusId and strStatus are stored independently, so changing the id does not update the
     * status text and the two can disagree if only one is set.
     */
    public String getStrStatusId() {
        return strStatusId;
    }

    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }

    public String getStrSubZoneName() {
        return strSubZoneName;
    }

    public void setStrSubZoneName(String strSubZoneName) {
        this.strSubZoneName = strSubZoneName;
    }

    public String getStrWOId() {
        return strWOId;
    }

    public void setStrWOId(String strWOId) {
        this.strWOId = strWOId;
    }

    /**
     * strWONo is kept apart from strWOId; neither getter falls back to the other, so a caller must
     * read the one it needs.
     */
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

    public String getStrZoneName() {
        return strZoneName;
    }

    public void setStrZoneName(String strZoneName) {
        this.strZoneName = strZoneName;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }

    public String getStrSubCommunity() {
        return strSubCommunity;
    }

    public void setStrSubCommunity(String strSubCommunity) {
        this.strSubCommunity = strSubCommunity;
    }

    public String getStrSubZoneId() {
        return strSubZoneId;
    }

    public void setStrSubZoneId(String strSubZoneId) {
        this.strSubZoneId = strSubZoneId;
    }

    public String getStrAssetId() {
        return strAssetId;
    }

    public void setStrAssetId(String strAssetId) {
        this.strAssetId = strAssetId;
    }

    public String getStrBaseunitId() {
        return strBaseunitId;
    }

    public void setStrBaseunitId(String strBaseunitId) {
        this.strBaseunitId = strBaseunitId;
    }

    /**
     * Returns the stored int as is; the class gives its values no meaning, and 0 is both the
     * default and a value a caller may set.
     */
    public int getCheckWorkStarted() {
        return checkWorkStarted;
    }

    public void setCheckWorkStarted(int checkWorkStarted) {
        this.checkWorkStarted = checkWorkStarted;
    }

    /**
     * Latitude is held as text, so a value such as "25.2" must be converted by the caller, and an
     * empty or non-numeric string is kept unchanged rather than rejected.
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
     * dataId is an int distinct from the String strId, and it reads 0 if never set.
     */
    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    /**
     * Like checkWorkStarted, this int is returned unchanged and defaults to 0.
     */
    public int getCheckBaseUnit() {
        return checkBaseUnit;
    }

    public void setCheckBaseUnit(int checkBaseUnit) {
        this.checkBaseUnit = checkBaseUnit;
    }

    public String getStrAreaName() {
        return strAreaName;
    }

    public void setStrAreaName(String strAreaName) {
        this.strAreaName = strAreaName;
    }

    public String getStrSignatureHildId() {
        return strSignatureHildId;
    }

    public void setStrSignatureHildId(String strSignatureHildId) {
        this.strSignatureHildId = strSignatureHildId;
    }

    /**
     * strBaseUnit is separate from strBaseUnitName and strBaseunitId; this accessor pair touches
     * only strBaseUnit.
     */
    public String getStrBaseUnit() {
        return strBaseUnit;
    }

    public void setStrBaseUnit(String strBaseUnit) {
        this.strBaseUnit = strBaseUnit;
    }

    /**
     * Stored apart from strAssetCode, so a record may carry both codes or either one alone.
     */
    public String getStrThirdPartyAssetCode() {
        return strThirdPartyAssetCode;
    }

    public void setStrThirdPartyAssetCode(String strThirdPartyAssetCode) {
        this.strThirdPartyAssetCode = strThirdPartyAssetCode;
    }
}
