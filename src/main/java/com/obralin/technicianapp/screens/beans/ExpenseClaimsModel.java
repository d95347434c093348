/*
 * Holds fifteen String values as a mutable bean, with a getter and a setter per field and no other
 * logic. Each field is independent and starts as null. Cost, date and status values are kept as
 * text, so any arithmetic, date handling or status comparison belongs to the caller.
 */
package com.obralin.technicianapp.screens.beans;

public class ExpenseClaimsModel {

    /**
     * These nine fields, like the six on the next line, are package-private. strActualCost and
     * strPlannedCost are stored side by side, but no difference is computed here. For "120" and
     * "100", a variance of 20 appears only after the caller parses both.
     */
    String strActualCost,strBillDate,strBillNo,strDescription,strExpenseSubCategoryName,strPlannedCost,strReference,strWorkOrderId,strWorkOrderNo;
    /**
     * strcheckName starts with a lowercase c after str, and its accessors getStrcheckName and
     * setStrcheckName keep that spelling exactly.
     */
    String strGroupName,strcheckName,strReqStatus,strUserId,strPassword,strUserName;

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

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrActualCost() {
        return strActualCost;
    }

    public void setStrActualCost(String strActualCost) {
        this.strActualCost = strActualCost;
    }

    public String getStrBillDate() {
        return strBillDate;
    }

    public void setStrBillDate(String strBillDate) {
        this.strBillDate = strBillDate;
    }

    public String getStrBillNo() {
        return strBillNo;
    }

    public void setStrBillNo(String strBillNo) {
        this.strBillNo = strBillNo;
    }

    public String getStrDescription() {
        return strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }

    public String getStrExpenseSubCategoryName() {
        return strExpenseSubCategoryName;
    }

    public void setStrExpenseSubCategoryName(String strExpenseSubCategoryName) {
        this.strExpenseSubCategoryName = strExpenseSubCategoryName;
    }

    public String getStrPlannedCost() {
        return strPlannedCost;
    }

    public void setStrPlannedCost(String strPlannedCost) {
        this.strPlannedCost = strPlannedCost;
    }

    public String getStrReference() {
        return strReference;
    }

    public void setStrReference(String strReference) {
        this.strReference = strReference;
    }

    /**
     * strWorkOrderId and strWorkOrderNo are separate values; neither is derived from or checked
     * against the other.
     */
    public String getStrWorkOrderId() {
        return strWorkOrderId;
    }

    public void setStrWorkOrderId(String strWorkOrderId) {
        this.strWorkOrderId = strWorkOrderId;
    }

    public String getStrWorkOrderNo() {
        return strWorkOrderNo;
    }

    public void setStrWorkOrderNo(String strWorkOrderNo) {
        this.strWorkOrderNo = strWorkOrderNo;
    }

    public String getStrGroupName() {
        return strGroupName;
    }

    public void setStrGroupName(String strGroupName) {
        this.strGroupName = strGroupName;
    }

    public String getStrcheckName() {
        return strcheckName;
    }

    public void setStrcheckName(String strcheckName) {
        this.strcheckName = strcheckName;
    }

    /**
     * strReqStatus is free text with no fixed set of values enforced here, so a caller must handle
     * both null and any unexpected string.
     */
    public String getStrReqStatus() {
        return strReqStatus;
    }

    public void setStrReqStatus(String strReqStatus) {
        this.strReqStatus = strReqStatus;
    }

}
