/*
 * Holds a material booking in two sets of fields: display values (item name, quantity, unit, work
 * order id, document date and number) and strPost-prefixed values, together with user, password,
 * session and response status fields. Every field is a String, null until its setter runs, and has
 * no checks. The display and strPost fields are independent, so a caller must copy, for example,
 * strQuantity into strPostQuantity itself.
 */
package com.obralin.technicianapp.screens.beans;

public class RmMaterialBookingSaveModel {

    /**
     * Package-access fields. strWokOrderId keeps that spelling in its accessors, and
     * strPostDocDate holds the date as text in whatever format the caller supplies.
     */
    String strId,strItemName,strQuantity,strUnit,strWokOrderId,strPostDocDate,strPostDocNo;
    /**
     * strPostWoID is a different field from strWokOrderId, and strPostUserId is different from
     * strUserName; nothing keeps these pairs equal.
     */
    String strPostItemCode,strPostWoID,strPostEmpId,strPostQuantity,strPostUserId;
    String strResponseStatus,strSessionID,strUserName,strPassWord;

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

    public String getStrPostWoID() {
        return strPostWoID;
    }

    public void setStrPostWoID(String strPostWoID) {
        this.strPostWoID = strPostWoID;
    }

    public String getStrPostEmpId() {
        return strPostEmpId;
    }

    public void setStrPostEmpId(String strPostEmpId) {
        this.strPostEmpId = strPostEmpId;
    }

    /**
     * The posted quantity is text and separate from strQuantity, so a caller must parse it before
     * any arithmetic and handle null.
     */
    public String getStrPostQuantity() {
        return strPostQuantity;
    }

    public void setStrPostQuantity(String strPostQuantity) {
        this.strPostQuantity = strPostQuantity;
    }

    public String getStrPostUserId() {
        return strPostUserId;
    }

    public void setStrPostUserId(String strPostUserId) {
        this.strPostUserId = strPostUserId;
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

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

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
     * Returns the display work order id only; the value in strPostWoID is read through
     * getStrPostWoID.
     */
    public String getStrWokOrderId() {
        return strWokOrderId;
    }

    public void setStrWokOrderId(String strWokOrderId) {
        this.strWokOrderId = strWokOrderId;
    }

    public String getStrPostDocDate() {
        return strPostDocDate;
    }

    /**
     * Returns the date string as stored. Nothing parses it or checks its format.
     */
    public void setStrPostDocDate(String strPostDocDate) {
        this.strPostDocDate = strPostDocDate;
    }

    public String getStrPostDocNo() {
        return strPostDocNo;
    }

    public void setStrPostDocNo(String strPostDocNo) {
        this.strPostDocNo = strPostDocNo;
    }
}
