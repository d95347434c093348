/*
 * Holds one material history row as String fields, with getters and setters that store and return
 * values as given. Costs and quantities, both planned and actual, are all Strings. Any arithmetic,
 * such as actual minus planned, needs the caller to parse them and to handle null or non-numeric
 * text. The row also carries work order, item, unit, category, contract and date text, together
 * with the user name, password and user id, all null until set.
 */
package com.obralin.technicianapp.screens.beans;

public class MaterialHistoryModel {



    String strUserName;
    /**
     * The accessors here are getStrPassword and setStrPassword with a lower-case w, unlike the
     * StrPassWord accessors in the other models. Code that copies values between these classes
     * must call the right names.
     */
    String strPassword;
    String strUserId;
    /**
     * For example, an actual cost of "120.50" and a planned cost of "100" stay as those exact
     * strings, because this class never compares or totals them.
     */
    String strActualCost;
    String strActualQty;
    String strItemName;
    String strPlannedCost;
    String strPlannedQty;

    /**
     * strWorkOrderId and strWoId, further down, are separate fields with separate accessors, so
     * one can be set while the other stays null.
     */
    String strWorkOrderId;
    String strWorkOrderNo;
    String strGroupName;


    /**
     * strcheckName has a lower-case c after the prefix, and its accessors getStrcheckName and
     * setStrcheckName keep that spelling.
     */
    String strcheckName;
    /**
     * strDocDate is a String, so its format is whatever the caller stores; nothing here parses or
     * checks it.
     */
    String strDocDate;
    String strUnitName;
    String strWorkOrderTypeName;
    String strCategoryName;
    String strContractName;
    String strItemCode;
    String strWoId;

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

    public String getStrActualQty() {
        return strActualQty;
    }

    public void setStrActualQty(String strActualQty) {
        this.strActualQty = strActualQty;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public String getStrPlannedCost() {
        return strPlannedCost;
    }

    public void setStrPlannedCost(String strPlannedCost) {
        this.strPlannedCost = strPlannedCost;
    }

    public String getStrPlannedQty() {
        return strPlannedQty;
    }

    public void setStrPlannedQty(String strPlannedQty) {
        this.strPlannedQty = strPlannedQty;
    }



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

    public String getStrDocDate() {
        return strDocDate;
    }

    public void setStrDocDate(String strDocDate) {
        this.strDocDate = strDocDate;
    }

    public String getStrUnitName() {
        return strUnitName;
    }

    public void setStrUnitName(String strUnitName) {
        this.strUnitName = strUnitName;
    }

    public String getStrWorkOrderTypeName() {
        return strWorkOrderTypeName;
    }

    public void setStrWorkOrderTypeName(String strWorkOrderTypeName) {
        this.strWorkOrderTypeName = strWorkOrderTypeName;
    }

    public String getStrCategoryName() {
        return strCategoryName;
    }

    public void setStrCategoryName(String strCategoryName) {
        this.strCategoryName = strCategoryName;
    }

    public String getStrContractName() {
        return strContractName;
    }

    public void setStrContractName(String strContractName) {
        this.strContractName = strContractName;
    }

    public String getStrItemCode() {
        return strItemCode;
    }

    public void setStrItemCode(String strItemCode) {
        this.strItemCode = strItemCode;
    }

    public String getStrWoId() {
        return strWoId;
    }

    public void setStrWoId(String strWoId) {
        this.strWoId = strWoId;
    }
}
