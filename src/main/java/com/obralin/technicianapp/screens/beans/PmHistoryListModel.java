/*
 * Holds one history list entry as plain text: work order, customer, asset, fault, zone, service
 * group, status and date values, each with a plain getter and setter and no logic between them.
 * Every field is a String, so dates, ids and codes go in and come out as text, and any parsing,
 * ordering or comparison is left to the caller. No constructor is declared, so instances come from
 * the implicit no-argument constructor and every field stays null until its setter runs.
 */
package com.obralin.technicianapp.screens.beans;

public class PmHistoryListModel {

    /**
     * The fields have package access, not private, so any class in this package can read or
     * overwrite them directly, skipping the getters and setters below.
     */
    String strId,strStartDate,strEndDate,strSubZoneName,strZoneName,strrk,strSlNo;
    /**
     * WONo and strWOId are two separate fields with their own accessors, so setting one leaves the
     * other null.
     */
    String strServiceGroupId,strServiceGroupName,strWOId,WONo,strCustomerName,strStatusId;
    /**
     * strFaultCode and strFaultCodeId are independent values, and nothing keeps a code and its id
     * in step.
     */
    String strBaseUnitName,strAssetCode,strAssetName,strFaultCode,strFaultCodeId;
    String strFaultDescription,strFaultCategoryCode,strFaultCategoryName,strSignatureHoldId;

    public String getStrCustomerName() {
        return strCustomerName;
    }

    public void setStrCustomerName(String strCustomerName) {
        this.strCustomerName = strCustomerName;
    }

    /**
     * Returns the end date exactly as stored; nothing checks that it is later than strStartDate or
     * that it follows any date format.
     */
    public String getStrEndDate() {
        return strEndDate;
    }

    public void setStrEndDate(String strEndDate) {
        this.strEndDate = strEndDate;
    }

    public String getStrFaultCategoryCode() {
        return strFaultCategoryCode;
    }

    public void setStrFaultCategoryCode(String strFaultCategoryCode) {
        this.strFaultCategoryCode = strFaultCategoryCode;
    }

    public String getStrFaultCategoryName() {
        return strFaultCategoryName;
    }

    public void setStrFaultCategoryName(String strFaultCategoryName) {
        this.strFaultCategoryName = strFaultCategoryName;
    }

    /**
     * Returns only the stored code text; nothing looks up or checks it against strFaultCodeId or
     * the fault category fields.
     */
    public String getStrFaultCode() {
        return strFaultCode;
    }

    public void setStrFaultCode(String strFaultCode) {
        this.strFaultCode = strFaultCode;
    }

    public String getStrFaultCodeId() {
        return strFaultCodeId;
    }

    public void setStrFaultCodeId(String strFaultCodeId) {
        this.strFaultCodeId = strFaultCodeId;
    }

    public String getStrFaultDescription() {
        return strFaultDescription;
    }

    public void setStrFaultDescription(String strFaultDescription) {
        this.strFaultDescription = strFaultDescription;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    /**
     * Returns whatever text was last passed to setStrrk, or null if the setter was never called.
     */
    public String getStrrk() {
        return strrk;
    }

    public void setStrrk(String strrk) {
        this.strrk = strrk;
    }

    public String getStrServiceGroupId() {
        return strServiceGroupId;
    }

    public void setStrServiceGroupId(String strServiceGroupId) {
        this.strServiceGroupId = strServiceGroupId;
    }

    public String getStrServiceGroupName() {
        return strServiceGroupName;
    }

    public void setStrServiceGroupName(String strServiceGroupName) {
        this.strServiceGroupName = strServiceGroupName;
    }

    /**
     * The serial number is kept as text, so sorting by it is string order: "10" sorts before "9"
     * unless the caller parses it first.
     */
    public String getStrSlNo() {
        return strSlNo;
    }

    public void setStrSlNo(String strSlNo) {
        this.strSlNo = strSlNo;
    }

    public String getStrStartDate() {
        return strStartDate;
    }

    public void setStrStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
    }

    public String getStrWOId() {
        return strWOId;
    }

    public void setStrWOId(String strWOId) {
        this.strWOId = strWOId;
    }

    /**
     * The getter keeps the field's capitalisation and drops the str prefix the other accessors
     * use, so the pair is getWONo and setWONo.
     */
    public String getWONo() {
        return WONo;
    }

    public void setWONo(String WONo) {
        this.WONo = WONo;
    }

    public String getStrAssetCode() {
        return strAssetCode;
    }

    public void setStrAssetCode(String strAssetCode) {
        this.strAssetCode = strAssetCode;
    }

    public String getStrAssetName() {
        return strAssetName;
    }

    public void setStrAssetName(String strAssetName) {
        this.strAssetName = strAssetName;
    }

    public String getStrZoneName() {
        return strZoneName;
    }

    public void setStrZoneName(String strZoneName) {
        this.strZoneName = strZoneName;
    }

    public String getStrSubZoneName() {
        return strSubZoneName;
    }

    public void setStrSubZoneName(String strSubZoneName) {
        this.strSubZoneName = strSubZoneName;
    }

    public String getStrBaseUnitName() {
        return strBaseUnitName;
    }

    public void setStrBaseUnitName(String strBaseUnitName) {
        this.strBaseUnitName = strBaseUnitName;
    }

    public String getStrSignatureHoldId() {
        return strSignatureHoldId;
    }

    public void setStrSignatureHoldId(String strSignatureHoldId) {
        this.strSignatureHoldId = strSignatureHoldId;
    }

    /**
     * Returns null until setStrStatusId runs, so a caller comparing statuses should call equals on
     * a known string rather than on this result.
     */
    public String getStrStatusId() {
        return strStatusId;
    }

    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }
}
