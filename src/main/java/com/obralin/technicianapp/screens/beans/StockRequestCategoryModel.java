/*
 * Holds a flat record of string fields: item category and item codes and name, user name and
 * password, user id, quantities and unit, document number and date, store values, a response
 * status and a session id. Each getter returns what its setter last stored, or null if that setter
 * was never called, since only the default constructor exists. The fields are package-private, so
 * classes in the same package can read and write them directly without the accessors.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * No equals, hashCode or toString is overridden. Two instances with identical field values are
 * therefore unequal under equals, and they print in the default Object form.
 */
public class StockRequestCategoryModel {
    String strItemCategory;
    /**
     * This field is separate from strItemCategoryCode and differs only by the capital O. Setting
     * one leaves the other unchanged: after setStrItemCategoryCode("A"), getStrItemCategoryCOde()
     * still returns null.
     */
    String strItemCategoryCOde;
    String strItemCode;
    String strItemName;
    String strItemCategoryCode;
    String strUserName;
    /**
     * The setter applies no transformation, so the getter returns exactly the text that was passed
     * in, held beside strUserName in the same object.
     */
    String strPassWord;
    String strPostItemCode;
    /**
     * This value and strPostQuantity are kept as text, so callers must parse them before any
     * arithmetic. Compared as strings, "10" sorts before "9".
     */
    String strGetAvailQuantity;
    String strGetcatg_code;
    String strsc_mast_code;
    String strUnit;
    String strPostQuantity;
    String strUserId;
    String strPostDate;
    String strId;
    String strPostDocDate;
    String strPostDocNo;
    String strPostStoreType;
    String strStoreLinkId;
    String strResponseStatus;
    /**
     * strResponseStatus and strSessionID have their accessors listed first but behave like every
     * other field here. Each reads null until it is set, and nothing ties it to the other fields.
     */
    String strSessionID;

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

    public String getStrItemCategory() {
        return strItemCategory;
    }

    public void setStrItemCategory(String strItemCategory) {
        this.strItemCategory = strItemCategory;
    }

    public String getStrItemCategoryCOde() {
        return strItemCategoryCOde;
    }

    public void setStrItemCategoryCOde(String strItemCategoryCOde) {
        this.strItemCategoryCOde = strItemCategoryCOde;
    }

    public String getStrItemCode() {
        return strItemCode;
    }

    public void setStrItemCode(String strItemCode) {
        this.strItemCode = strItemCode;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public String getStrItemCategoryCode() {
        return strItemCategoryCode;
    }

    public void setStrItemCategoryCode(String strItemCategoryCode) {
        this.strItemCategoryCode = strItemCategoryCode;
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

    public String getStrPostItemCode() {
        return strPostItemCode;
    }

    public void setStrPostItemCode(String strPostItemCode) {
        this.strPostItemCode = strPostItemCode;
    }

    public String getStrGetAvailQuantity() {
        return strGetAvailQuantity;
    }

    public void setStrGetAvailQuantity(String strGetAvailQuantity) {
        this.strGetAvailQuantity = strGetAvailQuantity;
    }

    public String getStrGetcatg_code() {
        return strGetcatg_code;
    }

    public void setStrGetcatg_code(String strGetcatg_code) {
        this.strGetcatg_code = strGetcatg_code;
    }

    public String getStrsc_mast_code() {
        return strsc_mast_code;
    }

    public void setStrsc_mast_code(String strsc_mast_code) {
        this.strsc_mast_code = strsc_mast_code;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }

    public String getStrPostQuantity() {
        return strPostQuantity;
    }

    public void setStrPostQuantity(String strPostQuantity) {
        this.strPostQuantity = strPostQuantity;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrPostDate() {
        return strPostDate;
    }

    public void setStrPostDate(String strPostDate) {
        this.strPostDate = strPostDate;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrPostDocDate() {
        return strPostDocDate;
    }

    public void setStrPostDocDate(String strPostDocDate) {
        this.strPostDocDate = strPostDocDate;
    }

    public String getStrPostDocNo() {
        return strPostDocNo;
    }

    public void setStrPostDocNo(String strPostDocNo) {
        this.strPostDocNo = strPostDocNo;
    }

    public String getStrPostStoreType() {
        return strPostStoreType;
    }

    public void setStrPostStoreType(String strPostStoreType) {
        this.strPostStoreType = strPostStoreType;
    }

    public String getStrStoreLinkId() {
        return strStoreLinkId;
    }

    public void setStrStoreLinkId(String strStoreLinkId) {
        this.strStoreLinkId = strStoreLinkId;
    }
}
