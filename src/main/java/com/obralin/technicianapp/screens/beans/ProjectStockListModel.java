/*
 * Holds one stock line as text: item category and its code, item code and name, location, quantity
 * and unit, plus a response status, project master id and session id. Nothing is validated and
 * every field starts null. It shares field names with ProjectStockCategoryModel but neither type
 * extends the other, so moving values between them means calling each getter and setter by hand.
 */
package com.obralin.technicianapp.screens.beans;

public class ProjectStockListModel {

    /**
     * The fields have package access, so classes in this package can set them without the setters.
     */
    String strItemCategory,strItemCategoryCOde,strItemCode,strItemName;
    String strLocation,strQuantity,strUnit,strResponseStatus,strProjectMasterId;
    String strSessionID;

    public String getStrProjectMasterId() {
        return strProjectMasterId;
    }

    public void setStrProjectMasterId(String strProjectMasterId) {
        this.strProjectMasterId = strProjectMasterId;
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
     * Returns the quantity as stored text; callers must parse it themselves and handle null before
     * doing arithmetic.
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
}
