/*
 * Holds nine String values as a mutable bean, with one getter and one setter each and nothing
 * computed. Every field starts as null and returns exactly what its setter last stored.
 */
package com.obralin.technicianapp.screens.beans;

public class GeneralStoresListModel {
    /**
     * The fields are package-private. strQuantity and strUnit are independent text values, so a
     * quantity such as "5" carries no unit unless the caller also sets strUnit, and any arithmetic
     * needs a parse first.
     */
    String strItemCategory,strItemCategoryCOde,strItemCode,strItemName,strLocation,strQuantity,strUnit,strResponseStatus,strSessionID;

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
     * The accessor names copy the field spelling strItemCategoryCOde, with a capital O, and a
     * caller using a different capitalization will not compile.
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
     * No check ties strQuantity to a number. A non-numeric value is stored and returned as is.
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
