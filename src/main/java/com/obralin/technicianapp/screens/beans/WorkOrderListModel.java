/*
 * Holds one work order entry as a flat set of string fields: credentials and user id, work order
 * number and id, several dates, status, client and contract values, service group, fault code and
 * category, location, asset, description, priority and assignee details. Each field has a getter
 * that returns it unchanged and a setter that overwrites it. Every field starts null because only
 * the default constructor exists. The fields are package-private, so same-package classes may
 * bypass the accessors.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * Without an equals or hashCode override, instances compare by identity. A HashSet given two
 * objects with the same strWOId therefore keeps both.
 */
public class WorkOrderListModel {
    String strUserName;
    String strPassWord;
    String strUserId;
    String strWONo;
    String strWOId;
    /**
     * This date and the other dates below are kept as text with no parsing or format check.
     * Sorting them as strings can misorder them: "10/1" sorts before "9/1".
     */
    String strReportedDate;
    String strScheduledDate;
    String strMRNo;
    /**
     * The doubled prefix is part of the name. The accessors are getStrstrPendingSince and
     * setStrstrPendingSince, and bean-style lookup expects the property strstrPendingSince.
     */
    String strstrPendingSince;
    String strStatusId;
    String strStatus;
    /**
     * This field is separate from strStatusId, and writing one never updates the other. Code that
     * needs the two to agree must set both.
     */
    String strStatusId1;
    String strClientName;
    String strClientId;
    String strCustomerContract;
    String strServiceGroupName;
    String strServiceGroupId;
    String strFaultCodeId;
    String strFaultCode;
    String strFaultDescription;
    String strFaultCategoryCode;
    String strFaultCategoryName;
    String strLocation;
    String strAsset;
    String strWorkDescription;
    /**
     * This field is independent of strScheduledDate in the same way. A value set on one is not
     * visible through the other's getter.
     */
    String strScheduledDate1;
    String strPriorityId;
    String strPriorityName;
    String strAssignedTo;
    String strAssignedToName;
    /**
     * Held as text, so leading zeros or a plus sign in the number survive unchanged.
     */
    String strAssignedToMobile;
    String strWorkStartDate;
    String strCompletedDate;
    String strContractCode;
    /**
     * strContractCode, strClientContractId and strCustomerContract are three distinct fields. The
     * class stores each as given without linking them.
     */
    String strClientContractId;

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

    public String getStrContractCode() {
        return strContractCode;
    }

    public void setStrContractCode(String strContractCode) {
        this.strContractCode = strContractCode;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }
}
