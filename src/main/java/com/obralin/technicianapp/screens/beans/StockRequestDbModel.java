/*
 * Holds one record made of an int id plus string fields: document number and date, item category
 * and item name with their codes, available quantity, requested quantity and unit. Each getter
 * returns what the matching setter stored. The strings start null and id starts at 0.
 */
package com.obralin.technicianapp.screens.beans;

public class StockRequestDbModel {
    /**
     * This is a primitive int, so an instance whose id was never set reads back 0. It cannot be
     * told apart from one explicitly given id 0.
     */
    int id;
    String strDocDate;
    String strDocNo;
    String strItemCategory;
    String strItemCategoryCode;
    String strItemName;
    String strItemNameCode;
    /**
     * strAvlQty and strQty are both plain text, and nothing here relates them. Any check that
     * strQty fits within strAvlQty must parse both numbers first, because text comparison puts
     * "10" before "9".
     */
    String strAvlQty;
    String strQty;
    String strUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrDocDate() {
        return strDocDate;
    }

    public void setStrDocDate(String strDocDate) {
        this.strDocDate = strDocDate;
    }

    public String getStrDocNo() {
        return strDocNo;
    }

    public void setStrDocNo(String strDocNo) {
        this.strDocNo = strDocNo;
    }

    public String getStrItemCategory() {
        return strItemCategory;
    }

    public void setStrItemCategory(String strItemCategory) {
        this.strItemCategory = strItemCategory;
    }

    public String getStrItemCategoryCode() {
        return strItemCategoryCode;
    }

    public void setStrItemCategoryCode(String strItemCategoryCode) {
        this.strItemCategoryCode = strItemCategoryCode;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public String getStrItemNameCode() {
        return strItemNameCode;
    }

    public void setStrItemNameCode(String strItemNameCode) {
        this.strItemNameCode = strItemNameCode;
    }

    public String getStrAvlQty() {
        return strAvlQty;
    }

    public void setStrAvlQty(String strAvlQty) {
        this.strAvlQty = strAvlQty;
    }

    public String getStrQty() {
        return strQty;
    }

    public void setStrQty(String strQty) {
        this.strQty = strQty;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }
}
