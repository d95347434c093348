/*
 * Holds one staged booking row: id is an int, and every other column, quantities included, is kept
 * as text. Only the id, item code, name, quantity and unit have getters. Stores, category,
 * available quantity, bill date and bill number are set but can't be read back through this class.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * One staged material-booking line read from materialBookingTable. The id is the row's int key;
 * strItemCode holds the item column, which is stored as the item code.
 */
public class MaterialBookingDbModel {
    /**
     * The booking adapter reads this key and converts it with String.valueOf before deleting, so 7
     * becomes "7"; it is 0 until setId runs.
     */
    int id;
    String strStores;
    String strCategory;
    String strItemCode;
    String strItemName;
    String strAvailableQty;
    /**
     * Kept as text and never parsed here, so the value is shown exactly as stored.
     */
    String strItemQty;
    String strItemUnit;
    String strBillDate;
    String strBillNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStrStores(String strStores) {
        this.strStores = strStores;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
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

    public void setStrAvailableQty(String strAvailableQty) {
        this.strAvailableQty = strAvailableQty;
    }

    public String getStrItemQty() {
        return strItemQty;
    }

    public void setStrItemQty(String strItemQty) {
        this.strItemQty = strItemQty;
    }

    public String getStrItemUnit() {
        return strItemUnit;
    }

    public void setStrItemUnit(String strItemUnit) {
        this.strItemUnit = strItemUnit;
    }

    public void setStrBillDate(String strBillDate) {
        this.strBillDate = strBillDate;
    }

    public void setStrBillNo(String strBillNo) {
        this.strBillNo = strBillNo;
    }
}
