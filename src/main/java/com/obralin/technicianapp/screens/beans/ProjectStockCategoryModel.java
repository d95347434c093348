/*
 * Carries stock-item data and the request values used with it in one mutable object: item
 * category, code, name, location, quantity and unit, plus user, password, employee, session,
 * device, store and location-type values. Every field is a String with a plain getter and setter
 * and no checks, so quantities and codes stay text and are null until set. Several names differ
 * only by case, by one letter or by a Post, Get or Gett prefix, and each such name is its own
 * field. A value stored through one accessor is therefore never returned by its look-alike, and
 * callers must pick the exact pair the other side reads.
 */
package com.obralin.technicianapp.screens.beans;

public class ProjectStockCategoryModel {
    /**
     * The fields have package access. strItemCategoryCOde here and strItemCategoryCode, declared
     * further down, are two different fields, and so are strItemCode and stritemCode.
     */
    String strItemCategory,strItemCategoryCOde,strItemCode,strItemName;
    String strLocation,strQuantity,strUnit,strResponseStatus,strProjectMasterId;
    /**
     * strSessionID and strSessionKey are separate values. strPostUserName and strPostPassWord are
     * also kept apart from strUserName and strPassWord, so setting one pair leaves the other null.
     */
    String strSessionID,stritemCode,strPostUserName,strPostPassWord,strPostEmpID;
    /**
     * The Get and Gett fields are their own copies of item code, name, location, quantity and
     * unit. They are not filled from strItemCode, strItemName, strLocation, strQuantity or
     * strUnit, and the double-t spelling carries into their accessors.
     */
    String strPostCAtegoryCode,strGetItemCode,strGettItemName,strGetLocation,strGetQuantity;
    String strGettUnit,strUserName,strPassWord,strDeviceId,strSessionKey,strItemCategoryCode;
    String strLocationType,strcatg,strStoreCode,strCategoryName;

    public String getStrProjectMasterId() {
        return strProjectMasterId;
    }

    public void setStrProjectMasterId(String strProjectMasterId) {
        this.strProjectMasterId = strProjectMasterId;
    }

    /**
     * Reads strItemCategoryCode, the field with a lower-case o. getStrItemCategoryCOde reads a
     * different field, so the two can return different values for the same object.
     */
    public String getStrItemCategoryCode() {
        return strItemCategoryCode;
    }

    public void setStrItemCategoryCode(String strItemCategoryCode) {
        this.strItemCategoryCode = strItemCategoryCode;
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

    public String getStrItemCategory() {
        return strItemCategory;
    }

    public void setStrItemCategory(String strItemCategory) {
        this.strItemCategory = strItemCategory;
    }

    /**
     * Capital O in "COde": this pair is kept apart from getStrItemCategoryCode and
     * setStrItemCategoryCode, and the two names differ only by that letter.
     */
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

    public String getStrLocation() {
        return strLocation;
    }

    public void setStrLocation(String strLocation) {
        this.strLocation = strLocation;
    }

    /**
     * Quantity is held as text, so a value such as "12.5" must be parsed before any arithmetic,
     * and a null reaches the caller unchanged.
     */
    public String getStrQuantity() {
        return strQuantity;
    }

    public void setStrQuantity(String strQuantity) {
        this.strQuantity = strQuantity;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }

    /**
     * Lower-case i: returns stritemCode, not the strItemCode field returned by getStrItemCode.
     */
    public String getStritemCode() {
        return stritemCode;
    }

    public void setStritemCode(String stritemCode) {
        this.stritemCode = stritemCode;
    }

    public String getStrPostUserName() {
        return strPostUserName;
    }

    public void setStrPostUserName(String strPostUserName) {
        this.strPostUserName = strPostUserName;
    }

    public String getStrPostPassWord() {
        return strPostPassWord;
    }

    public void setStrPostPassWord(String strPostPassWord) {
        this.strPostPassWord = strPostPassWord;
    }

    public String getStrPostEmpID() {
        return strPostEmpID;
    }

    public void setStrPostEmpID(String strPostEmpID) {
        this.strPostEmpID = strPostEmpID;
    }

    /**
     * strPostCAtegoryCode is a third category code field, separate from strItemCategoryCOde and
     * strItemCategoryCode.
     */
    public String getStrPostCAtegoryCode() {
        return strPostCAtegoryCode;
    }

    public void setStrPostCAtegoryCode(String strPostCAtegoryCode) {
        this.strPostCAtegoryCode = strPostCAtegoryCode;
    }

    public String getStrGetItemCode() {
        return strGetItemCode;
    }

    public void setStrGetItemCode(String strGetItemCode) {
        this.strGetItemCode = strGetItemCode;
    }

    public String getStrGettItemName() {
        return strGettItemName;
    }

    public void setStrGettItemName(String strGettItemName) {
        this.strGettItemName = strGettItemName;
    }

    public String getStrGetLocation() {
        return strGetLocation;
    }

    public void setStrGetLocation(String strGetLocation) {
        this.strGetLocation = strGetLocation;
    }

    public String getStrGetQuantity() {
        return strGetQuantity;
    }

    public void setStrGetQuantity(String strGetQuantity) {
        this.strGetQuantity = strGetQuantity;
    }

    public String getStrGettUnit() {
        return strGettUnit;
    }

    public void setStrGettUnit(String strGettUnit) {
        this.strGettUnit = strGettUnit;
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

    public String getStrDeviceId() {
        return strDeviceId;
    }

    public void setStrDeviceId(String strDeviceId) {
        this.strDeviceId = strDeviceId;
    }

    public String getStrSessionKey() {
        return strSessionKey;
    }

    public void setStrSessionKey(String strSessionKey) {
        this.strSessionKey = strSessionKey;
    }

    public String getStrLocationType() {
        return strLocationType;
    }

    public void setStrLocationType(String strLocationType) {
        this.strLocationType = strLocationType;
    }

    public String getStrStoreCode() {
        return strStoreCode;
    }

    public void setStrStoreCode(String strStoreCode) {
        this.strStoreCode = strStoreCode;
    }

    /**
     * strcatg is separate from strCategoryName, strItemCategory and the category code fields, and
     * nothing links their values.
     */
    public String getStrcatg() {
        return strcatg;
    }

    public void setStrcatg(String strcatg) {
        this.strcatg = strcatg;
    }

    public String getStrCategoryName() {
        return strCategoryName;
    }

    public void setStrCategoryName(String strCategoryName) {
        this.strCategoryName = strCategoryName;
    }
}
