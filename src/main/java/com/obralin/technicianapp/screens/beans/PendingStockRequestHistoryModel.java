/*
 * Holds one stock request line as a flat set of String values with no logic. Code elsewhere fills
 * it through the setters and reads it back through the getters, and each getter returns the field
 * its setter last stored. Nothing is parsed or checked, so quantities, dates and coordinates stay
 * text, and any field never set reads as null.
 */
package com.obralin.technicianapp.screens.beans;

public class PendingStockRequestHistoryModel {
    /**
     * Several fields look alike but are independent: strStockRequestNo and strRequestNo,
     * strStockRequestDate and strRequestDate, and strsc_MastCode and strsc_mast_code each hold
     * their own value, and setting one of a pair leaves the other unchanged. The fields have
     * package access, so code in the same package may bypass the accessors.
     */
    String strStockRequestNo, strStockRequestDate, strCategory, strItemName, strReqStatus,strRequestDate, strRequestNo,strsc_MastCode,
            strGroupName,strCheckName,strUserName, strPassWord, strUserId,strUnit,strQuantity,strCatg_code,strsc_mast_code,strLatitude,strLongitude,strAvailQty;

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

    /**
     * strAvailQty and strQuantity are separate Strings that the bean neither compares nor converts
     * to numbers, so a caller must parse both before comparing them.
     */
    public String getStrAvailQty() {
        return strAvailQty;
    }

    public void setStrAvailQty(String strAvailQty) {
        this.strAvailQty = strAvailQty;
    }

    public String getStrCatg_code() {
        return strCatg_code;
    }

    public void setStrCatg_code(String strCatg_code) {
        this.strCatg_code = strCatg_code;
    }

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

    public String getStrQuantity() {
        return strQuantity;
    }

    public void setStrQuantity(String strQuantity) {
        this.strQuantity = strQuantity;
    }

    /**
     * Reads strsc_mast_code, not strsc_MastCode, whose accessors are getStrsc_MastCode and
     * setStrsc_MastCode.
     */
    public String getStrsc_mast_code() {
        return strsc_mast_code;
    }

    public void setStrsc_mast_code(String strsc_mast_code) {
        this.strsc_mast_code = strsc_mast_code;
    }

    public String getStrStockRequestDate() {
        return strStockRequestDate;
    }

    public void setStrStockRequestDate(String strStockRequestDate) {
        this.strStockRequestDate = strStockRequestDate;
    }

    public String getStrStockRequestNo() {
        return strStockRequestNo;
    }

    public void setStrStockRequestNo(String strStockRequestNo) {
        this.strStockRequestNo = strStockRequestNo;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }

    public String getStrCategory() {
        return strCategory;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public String getStrReqStatus() {
        return strReqStatus;
    }

    public void setStrReqStatus(String strReqStatus) {
        this.strReqStatus = strReqStatus;
    }

    public String getStrRequestDate() {
        return strRequestDate;
    }

    public void setStrRequestDate(String strRequestDate) {
        this.strRequestDate = strRequestDate;
    }

    /**
     * strRequestNo is distinct from strStockRequestNo, and this getter never falls back to the
     * other when its own field is null.
     */
    public String getStrRequestNo() {
        return strRequestNo;
    }

    public void setStrRequestNo(String strRequestNo) {
        this.strRequestNo = strRequestNo;
    }
    public String getStrsc_MastCode() {
        return strsc_MastCode;
    }

    public void setStrsc_MastCode(String strsc_MastCode) {
        this.strsc_MastCode = strsc_MastCode;
    }

    public String getStrGroupName() {
        return strGroupName;
    }

    public void setStrGroupName(String strGroupName) {
        this.strGroupName = strGroupName;
    }
    public String getStrCheckName() {
        return strCheckName;
    }

    public void setStrCheckName(String strCheckName) {
        this.strCheckName = strCheckName;
    }
}
