/*
 * Stores a set of String values, each behind a getter/setter pair that stores and returns the
 * reference unchanged, with no validation and no derived values. Several values come in look-alike
 * pairs: service group id and post service group id, fault category id and spinner fault category
 * id, fault code id and fault code category id. The class never copies one value of a pair into
 * the other, so callers must set each one they need. Every field starts null and has no access
 * modifier, so code in this package may bypass the setters.
 */
package com.obralin.technicianapp.screens.beans;

public class ServiceModel {
    String strServiceGroupId;
    String strServiceGroupName;
    String strReferenceCode;
    String strUserName;
    String strPassWord;
    String strDepartmentId;
    String strFaultCategoryId;
    String strFaultCategoryCode;
    String strFaultCategoryName;
    /**
     * Separate from strFaultCategoryId above. Writing either field leaves the other as it was, so
     * a reader of this field sees null unless this field's own setter, or direct same-package
     * code, assigned it.
     */
    String strSpinnerFaultCategoryId;
    String strFaultCodeId;
    /**
     * Separate from both strFaultCategoryId and strFaultCodeId, and not built from either of them,
     * so all three must be set one by one.
     */
    String strFaultCodeCategoryId;
    String strFaultCode;
    String strFaultDescription;
    String strPriorityId;
    String strPriorityName;
    String strNotes;
    /**
     * Independent of strServiceGroupId. For example, setStrServiceGroupId("7") does not make
     * getStrPostServiceGroupId return "7"; it stays null until set on its own.
     */
    String strPostServiceGroupId;
    String strClientContractId;
    String strSubTaskId;
   String strCompainedName;

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    /**
     * The accessor is spelled with a capital W, getStrPassWord, whereas SaveImageDetails uses
     * getStrPassword. Code that moves this value between the two classes must call each class's
     * accessor by its own spelling.
     */
    public String getStrPassWord() {
        return strPassWord;
    }

    public void setStrPassWord(String strPassWord) {
        this.strPassWord = strPassWord;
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

    public String getStrReferenceCode() {
        return strReferenceCode;
    }

    public void setStrReferenceCode(String strReferenceCode) {
        this.strReferenceCode = strReferenceCode;
    }

    public String getStrDepartmentId() {
        return strDepartmentId;
    }

    public void setStrDepartmentId(String strDepartmentId) {
        this.strDepartmentId = strDepartmentId;
    }

    public String getStrFaultCategoryId() {
        return strFaultCategoryId;
    }

    public void setStrFaultCategoryId(String strFaultCategoryId) {
        this.strFaultCategoryId = strFaultCategoryId;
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

    public String getStrSpinnerFaultCategoryId() {
        return strSpinnerFaultCategoryId;
    }

    public void setStrSpinnerFaultCategoryId(String strSpinnerFaultCategoryId) {
        this.strSpinnerFaultCategoryId = strSpinnerFaultCategoryId;
    }

    public String getStrFaultCodeId() {
        return strFaultCodeId;
    }

    public void setStrFaultCodeId(String strFaultCodeId) {
        this.strFaultCodeId = strFaultCodeId;
    }

    public String getStrFaultCodeCategoryId() {
        return strFaultCodeCategoryId;
    }

    public void setStrFaultCodeCategoryId(String strFaultCodeCategoryId) {
        this.strFaultCodeCategoryId = strFaultCodeCategoryId;
    }

    public String getStrFaultCode() {
        return strFaultCode;
    }

    public void setStrFaultCode(String strFaultCode) {
        this.strFaultCode = strFaultCode;
    }

    public String getStrFaultDescription() {
        return strFaultDescription;
    }

    public void setStrFaultDescription(String strFaultDescription) {
        this.strFaultDescription = strFaultDescription;
    }

    public String getStrPriorityId() {
        return strPriorityId;
    }

    public void setStrPriorityId(String strPriorityId) {
        this.strPriorityId = strPriorityId;
    }

    public String getStrPriorityName() {
        return strPriorityName;
    }

    public void setStrPriorityName(String strPriorityName) {
        this.strPriorityName = strPriorityName;
    }

    public String getStrNotes() {
        return strNotes;
    }

    public void setStrNotes(String strNotes) {
        this.strNotes = strNotes;
    }


    public String getStrPostServiceGroupId() {
        return strPostServiceGroupId;
    }

    public void setStrPostServiceGroupId(String strPostServiceGroupId) {
        this.strPostServiceGroupId = strPostServiceGroupId;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }

    public String getStrSubTaskId() {
        return strSubTaskId;
    }

    public void setStrSubTaskId(String strSubTaskId) {
        this.strSubTaskId = strSubTaskId;
    }

    public String getStrCompainedName() {
        return strCompainedName;
    }

    public void setStrCompainedName(String strCompainedName) {
        this.strCompainedName = strCompainedName;
    }
}
