/*
 * Holds twenty-nine String values as a mutable bean, with a getter and a setter for each field and
 * no other code. Several values appear in more than one field under different prefixes. Bill
 * number is held in strPostBillNo, strGetBillNo and strUserBillNo, bill date in three matching
 * fields, and amount in strPostAmount and strGetAmount. None of these copies are linked, so a
 * caller that needs them equal must set each one explicitly. Every field starts as null, and each
 * getter returns whatever its setter last stored.
 */
package com.obralin.technicianapp.screens.beans;

public class ExpenceBookingModel {

    /**
     * The four declaration lines hold twenty-nine package-private fields in total, and code in the
     * same package may assign them directly. This line holds seven of them.
     */
    String strPostActivityId,strPostAmount,strPostUserId,strGetActivity,strGetAmount,strGetExpense,strGetId;
    /**
     * strGetExpenseCategoryId and strPostExpenceCategoryId are spelled differently, and each
     * accessor pair follows its own field's spelling exactly. Code that uses the wrong pair gets
     * the other field's value, or null.
     */
    String strGetExpenseCategoryId,strPostExpenceCategoryId,strGetExpenseId,strGetExpenseName,strPostBillDate,strPostBillNo,strPostSupplierCode,strPostExpenseId;
    /**
     * strWOId and strGetWorkOrderId are two separate fields with no link between them. A value set
     * in one is not visible through the other's getter.
     */
    String strGetBillDate,strGetBillNo,strGetWorkOrderId,strGetWorkOrderNo,strGetContractCode,strGetContractName,strGetCategoryName,strResponseStatus,strSessionID,strWOId;
    /**
     * strUserBillNo and strUserBillDate form a third pair of bill fields, independent of the Post
     * and Get pairs declared above.
     */
    String strUserBillNo,strUserBillDate,strUserName,strPassWord;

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
     * Because the accessor name repeats the field name, a field whose name already contains Get
     * gets a getter such as getStrGetBillNo. Search by the full field name to find its accessors.
     */
    public String getStrWOId() {
        return strWOId;
    }

    public void setStrWOId(String strWOId) {
        this.strWOId = strWOId;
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

    /**
     * The bill dates are held as text with no parsing. A value is returned in exactly the format
     * it was set in, and comparing dates needs an explicit parse in the caller.
     */
    public String getStrGetBillDate() {
        return strGetBillDate;
    }

    public void setStrGetBillDate(String strGetBillDate) {
        this.strGetBillDate = strGetBillDate;
    }

    public String getStrGetBillNo() {
        return strGetBillNo;
    }

    public void setStrGetBillNo(String strGetBillNo) {
        this.strGetBillNo = strGetBillNo;
    }

    public String getStrGetWorkOrderId() {
        return strGetWorkOrderId;
    }

    public void setStrGetWorkOrderId(String strGetWorkOrderId) {
        this.strGetWorkOrderId = strGetWorkOrderId;
    }

    public String getStrGetWorkOrderNo() {
        return strGetWorkOrderNo;
    }

    public void setStrGetWorkOrderNo(String strGetWorkOrderNo) {
        this.strGetWorkOrderNo = strGetWorkOrderNo;
    }

    public String getStrGetContractCode() {
        return strGetContractCode;
    }

    public void setStrGetContractCode(String strGetContractCode) {
        this.strGetContractCode = strGetContractCode;
    }

    public String getStrGetContractName() {
        return strGetContractName;
    }

    public void setStrGetContractName(String strGetContractName) {
        this.strGetContractName = strGetContractName;
    }

    public String getStrGetCategoryName() {
        return strGetCategoryName;
    }

    public void setStrGetCategoryName(String strGetCategoryName) {
        this.strGetCategoryName = strGetCategoryName;
    }

    public String getStrGetExpenseCategoryId() {
        return strGetExpenseCategoryId;
    }

    public void setStrGetExpenseCategoryId(String strGetExpenseCategoryId) {
        this.strGetExpenseCategoryId = strGetExpenseCategoryId;
    }

    /**
     * This getter reads strPostExpenceCategoryId only. It never falls back to
     * strGetExpenseCategoryId when this field is null.
     */
    public String getStrPostExpenceCategoryId() {
        return strPostExpenceCategoryId;
    }

    public void setStrPostExpenceCategoryId(String strPostExpenceCategoryId) {
        this.strPostExpenceCategoryId = strPostExpenceCategoryId;
    }

    public String getStrGetExpenseId() {
        return strGetExpenseId;
    }

    public void setStrGetExpenseId(String strGetExpenseId) {
        this.strGetExpenseId = strGetExpenseId;
    }

    public String getStrGetExpenseName() {
        return strGetExpenseName;
    }

    public void setStrGetExpenseName(String strGetExpenseName) {
        this.strGetExpenseName = strGetExpenseName;
    }

    public String getStrPostBillDate() {
        return strPostBillDate;
    }

    public void setStrPostBillDate(String strPostBillDate) {
        this.strPostBillDate = strPostBillDate;
    }

    public String getStrPostBillNo() {
        return strPostBillNo;
    }

    public void setStrPostBillNo(String strPostBillNo) {
        this.strPostBillNo = strPostBillNo;
    }

    public String getStrPostSupplierCode() {
        return strPostSupplierCode;
    }

    public void setStrPostSupplierCode(String strPostSupplierCode) {
        this.strPostSupplierCode = strPostSupplierCode;
    }

    public String getStrPostExpenseId() {
        return strPostExpenseId;
    }

    public void setStrPostExpenseId(String strPostExpenseId) {
        this.strPostExpenseId = strPostExpenseId;
    }

    public String getStrPostActivityId() {
        return strPostActivityId;
    }

    public void setStrPostActivityId(String strPostActivityId) {
        this.strPostActivityId = strPostActivityId;
    }

    /**
     * strPostAmount is a String, so a value such as "12.50" is stored as those characters. Any sum
     * or comparison needs an explicit parse first, and a value such as "abc" is accepted here
     * without complaint.
     */
    public String getStrPostAmount() {
        return strPostAmount;
    }

    public void setStrPostAmount(String strPostAmount) {
        this.strPostAmount = strPostAmount;
    }

    public String getStrPostUserId() {
        return strPostUserId;
    }

    public void setStrPostUserId(String strPostUserId) {
        this.strPostUserId = strPostUserId;
    }

    public String getStrGetActivity() {
        return strGetActivity;
    }

    public void setStrGetActivity(String strGetActivity) {
        this.strGetActivity = strGetActivity;
    }

    public String getStrGetAmount() {
        return strGetAmount;
    }

    public void setStrGetAmount(String strGetAmount) {
        this.strGetAmount = strGetAmount;
    }

    public String getStrGetExpense() {
        return strGetExpense;
    }

    public void setStrGetExpense(String strGetExpense) {
        this.strGetExpense = strGetExpense;
    }

    public String getStrGetId() {
        return strGetId;
    }

    public void setStrGetId(String strGetId) {
        this.strGetId = strGetId;
    }

    public String getStrUserBillDate() {
        return strUserBillDate;
    }

    public void setStrUserBillDate(String strUserBillDate) {
        this.strUserBillDate = strUserBillDate;
    }

    /**
     * Setting strUserBillNo leaves strPostBillNo and strGetBillNo unchanged; the three bill number
     * fields are always read and written separately.
     */
    public String getStrUserBillNo() {
        return strUserBillNo;
    }

    public void setStrUserBillNo(String strUserBillNo) {
        this.strUserBillNo = strUserBillNo;
    }
}
