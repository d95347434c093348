/*
 * Holds thirteen String values as a mutable bean, each with a getter and a setter and nothing
 * else. The fields are independent. The several id fields, strId, strClientId, strContractId,
 * strSubCommunityId, strClientContractId and strUserId, each keep their own value, and setting one
 * never fills another. Unset fields read as null. No toString is defined, so String.valueOf on an
 * instance yields the class name and hash code rather than any field.
 */
package com.obralin.technicianapp.screens.beans;

public class CustomerSpinnerModel {

    /**
     * These ten fields are package-private and start as null; classes in the same package may
     * assign them directly.
     */
    String strClientCode,strClientName,strUserName,strPassWord,strClientId,strContractCode,strContractName,strContractId,strSubCommunityId,strClientContractId;
    String strCompainedName,strUserId;
    /**
     * strId is declared apart from the others but behaves the same way: it is plain text with no
     * uniqueness or format rule.
     */
    String strId;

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

    public String getStrClientCode() {
        return strClientCode;
    }

    public void setStrClientCode(String strClientCode) {
        this.strClientCode = strClientCode;
    }

    public String getStrClientName() {
        return strClientName;
    }

    public void setStrClientName(String strClientName) {
        this.strClientName = strClientName;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrClientId() {
        return strClientId;
    }

    public void setStrClientId(String strClientId) {
        this.strClientId = strClientId;
    }

    public String getStrContractCode() {
        return strContractCode;
    }

    public void setStrContractCode(String strContractCode) {
        this.strContractCode = strContractCode;
    }

    public String getStrContractName() {
        return strContractName;
    }

    public void setStrContractName(String strContractName) {
        this.strContractName = strContractName;
    }

    public String getStrContractId() {
        return strContractId;
    }

    public void setStrContractId(String strContractId) {
        this.strContractId = strContractId;
    }

    public String getStrSubCommunityId() {
        return strSubCommunityId;
    }

    public void setStrSubCommunityId(String strSubCommunityId) {
        this.strSubCommunityId = strSubCommunityId;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }

    /**
     * The accessor names repeat the field name exactly, including strCompainedName, so renaming
     * the field means renaming both accessors and every caller.
     */
    public String getStrCompainedName() {
        return strCompainedName;
    }

    public void setStrCompainedName(String strCompainedName) {
        this.strCompainedName = strCompainedName;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }
}
