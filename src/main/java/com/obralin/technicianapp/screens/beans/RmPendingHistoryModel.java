/*
 * Holds one work-order history record as plain fields, almost all strings, exposed through getters
 * and setters that only read and write the matching field. Gson maps five fields from JSON keys
 * that differ from their Java names through @SerializedName; every other field maps by its exact
 * field name. Nothing is parsed or validated here, so dates, coordinates and ids stay strings and
 * callers must convert them. The fields are package-private, so classes in this package can read
 * or write them directly and bypass the accessors.
 */
package com.obralin.technicianapp.screens.beans;

import com.google.gson.annotations.SerializedName;

public class RmPendingHistoryModel {
    /**
     * Both ints start at 0 until set or filled from JSON keys named exactly "id" and "tableId";
     * nothing here links the two values.
     */
    int id, tableId;
    /**
     * Gson fills this from the JSON key "Status" and writes it back under that key, while the Java
     * accessors keep the strStatus name.
     */
    @SerializedName("Status") String strStatus;
    /**
     * Stored as a string like strTake; nothing here checks that either holds a number.
     */
    String strSkip;
    String strUserName;
    String strPassWord;
    String strUserId;
    String strFaultCode;
    String strFaultDescription;
    String strFaultCategoryCode;
    String strFaultCategoryName;
    /**
     * strWONo, strWOId and strWoId (below) are three separate fields, because Java names are
     * case-sensitive, and each has its own getter and setter.
     */
    String strWONo;
    String strWOId;
    String strSignatureHoldId;
    String strReportedDate;
    String strScheduledDate;
    String strMRNo;
    /**
     * The doubled prefix carries into the accessor names and into the Gson key
     * "strstrPendingSince", so renaming the field changes the JSON mapping too.
     */
    String strstrPendingSince;
    String strTake;
    String strStatusId;
    /**
     * Kept separately from strStatusId; no code here copies one into the other.
     */
    String strStatusId1;
    String strClientName;
    String strClientId;
    String strCustomerContract;
    String strServiceGroupName;
    String strServiceGroupId;
    String strFaultCodeId;
    String strLocation;
    String strAsset;
    String strWorkDescription;
    /**
     * Independent of strScheduledDate; setting one leaves the other unchanged.
     */
    String strScheduledDate1;
    String strPriorityId;
    String strPriorityName;
    String strAssignedTo;
    String strAssignedToName;
    String strAssignedToMobile;
    String strWorkStartDate;
    String strCompletedDate;
    /**
     * Filled from the lowercase JSON key "workorderid". By default Gson matches keys exactly, so
     * "WorkOrderId" would leave this null.
     */
    @SerializedName("workorderid") String strWoId;
    String strPostWorkOrderId;
    /**
     * The JSON key is "StaffName", while strStaffId below has no annotation and maps by its own
     * field name.
     */
    @SerializedName("StaffName") String strStaffName;
    String strStaffId;
    /**
     * The key "Statustime" has a lowercase "t", and that casing must match the incoming JSON.
     */
    @SerializedName("Statustime") String strStatusTime;
    /**
     * Read from the short key "Desc"; the getter and setter still use the longer Description name.
     */
    @SerializedName("Desc") String strDescription;
    /**
     * Coordinates stay strings and are null when absent, so any numeric use must handle null and
     * parse failures.
     */
    String strLat;
    String strLng;
    /**
     * Has no annotation, so Gson uses the key "strDateTime".
     */
    String strDateTime;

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

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrWONo() {
        return strWONo;
    }

    public void setStrWONo(String strWONo) {
        this.strWONo = strWONo;
    }

    public String getStrWOId() {
        return strWOId;
    }

    public void setStrWOId(String strWOId) {
        this.strWOId = strWOId;
    }

    public String getStrReportedDate() {
        return strReportedDate;
    }

    public void setStrReportedDate(String strReportedDate) {
        this.strReportedDate = strReportedDate;
    }

    public String getStrScheduledDate() {
        return strScheduledDate;
    }

    public void setStrScheduledDate(String strScheduledDate) {
        this.strScheduledDate = strScheduledDate;
    }

    public String getStrMRNo() {
        return strMRNo;
    }

    public void setStrMRNo(String strMRNo) {
        this.strMRNo = strMRNo;
    }

    public String getStrstrPendingSince() {
        return strstrPendingSince;
    }

    public void setStrstrPendingSince(String strstrPendingSince) {
        this.strstrPendingSince = strstrPendingSince;
    }

    public String getStrStatusId() {
        return strStatusId;
    }

    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }

    /**
     * Returns the value taken from the "Status" key, or null if that key was missing or the field
     * was never set.
     */
    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getStrStatusId1() {
        return strStatusId1;
    }

    public void setStrStatusId1(String strStatusId1) {
        this.strStatusId1 = strStatusId1;
    }

    public String getStrClientName() {
        return strClientName;
    }

    public void setStrClientName(String strClientName) {
        this.strClientName = strClientName;
    }

    public String getStrClientId() {
        return strClientId;
    }

    public void setStrClientId(String strClientId) {
        this.strClientId = strClientId;
    }

    public String getStrCustomerContract() {
        return strCustomerContract;
    }

    public void setStrCustomerContract(String strCustomerContract) {
        this.strCustomerContract = strCustomerContract;
    }

    public String getStrServiceGroupName() {
        return strServiceGroupName;
    }

    public void setStrServiceGroupName(String strServiceGroupName) {
        this.strServiceGroupName = strServiceGroupName;
    }

    public String getStrServiceGroupId() {
        return strServiceGroupId;
    }

    public void setStrServiceGroupId(String strServiceGroupId) {
        this.strServiceGroupId = strServiceGroupId;
    }

    public String getStrFaultCodeId() {
        return strFaultCodeId;
    }

    public void setStrFaultCodeId(String strFaultCodeId) {
        this.strFaultCodeId = strFaultCodeId;
    }

    public String getStrFaultCode() {
        return strFaultCode;
    }

    public void setStrFaultCode(String strFaultCode) {
        this.strFaultCode = strFaultCode;
    }

    public String getStrFaultDescription() {
        return strFaultDescription;
    }

    public void setStrFaultDescription(String strFaultDescription) {
        this.strFaultDescription = strFaultDescription;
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

    public String getStrLocation() {
        return strLocation;
    }

    public void setStrLocation(String strLocation) {
        this.strLocation = strLocation;
    }

    public String getStrAsset() {
        return strAsset;
    }

    public void setStrAsset(String strAsset) {
        this.strAsset = strAsset;
    }

    public String getStrWorkDescription() {
        return strWorkDescription;
    }

    public void setStrWorkDescription(String strWorkDescription) {
        this.strWorkDescription = strWorkDescription;
    }

    public String getStrScheduledDate1() {
        return strScheduledDate1;
    }

    public void setStrScheduledDate1(String strScheduledDate1) {
        this.strScheduledDate1 = strScheduledDate1;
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

    public String getStrAssignedTo() {
        return strAssignedTo;
    }

    public void setStrAssignedTo(String strAssignedTo) {
        this.strAssignedTo = strAssignedTo;
    }

    public String getStrAssignedToName() {
        return strAssignedToName;
    }

    public void setStrAssignedToName(String strAssignedToName) {
        this.strAssignedToName = strAssignedToName;
    }

    public String getStrAssignedToMobile() {
        return strAssignedToMobile;
    }

    public void setStrAssignedToMobile(String strAssignedToMobile) {
        this.strAssignedToMobile = strAssignedToMobile;
    }

    public String getStrWorkStartDate() {
        return strWorkStartDate;
    }

    public void setStrWorkStartDate(String strWorkStartDate) {
        this.strWorkStartDate = strWorkStartDate;
    }

    public String getStrCompletedDate() {
        return strCompletedDate;
    }

    public void setStrCompletedDate(String strCompletedDate) {
        this.strCompletedDate = strCompletedDate;
    }

    public String getStrPostWorkOrderId() {
        return strPostWorkOrderId;
    }

    public void setStrPostWorkOrderId(String strPostWorkOrderId) {
        this.strPostWorkOrderId = strPostWorkOrderId;
    }

    public String getStrStaffId() {
        return strStaffId;
    }

    public void setStrStaffId(String strStaffId) {
        this.strStaffId = strStaffId;
    }

    /**
     * Returns whatever text came under "Statustime"; no time format is applied here.
     */
    public String getStrStatusTime() {
        return strStatusTime;
    }

    public void setStrStatusTime(String strStatusTime) {
        this.strStatusTime = strStatusTime;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    /**
     * Returns 0 when the value was never set, so 0 cannot be told apart from an unset id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrLat() {
        return strLat;
    }

    public void setStrLat(String strLat) {
        this.strLat = strLat;
    }

    public String getStrLng() {
        return strLng;
    }

    public void setStrLng(String strLng) {
        this.strLng = strLng;
    }

    /**
     * Note the lowercase "o": this returns the "workorderid" value, not strWOId.
     */
    public String getStrWoId() {
        return strWoId;
    }

    public void setStrWoId(String strWoId) {
        this.strWoId = strWoId;
    }

    /**
     * Backed by the annotated "StaffName" field.
     */
    public String getStrStaffName() {
        return strStaffName;
    }

    public void setStrStaffName(String strStaffName) {
        this.strStaffName = strStaffName;
    }

    public String getStrDateTime() {
        return strDateTime;
    }

    public void setStrDateTime(String strDateTime) {
        this.strDateTime = strDateTime;
    }

    /**
     * Like getId, this returns 0 when nothing was set.
     */
    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    /**
     * Has no annotation, so its JSON key is the field name itself.
     */
    public String getStrSignatureHoldId() {
        return strSignatureHoldId;
    }

    public void setStrSignatureHoldId(String strSignatureHoldId) {
        this.strSignatureHoldId = strSignatureHoldId;
    }
}
