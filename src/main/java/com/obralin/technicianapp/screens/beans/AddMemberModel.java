/*
 * Holds seven String values as a mutable bean, with one getter and one setter per field and
 * nothing computed between them. A caller fills the fields through the setters in any order and
 * reads them back later. Each field is independent of the others, and a field that was never set
 * reads as null.
 */
package com.obralin.technicianapp.screens.beans;

public class AddMemberModel {

    /**
     * All seven fields are package-private, so classes in the same package can read or write them
     * directly without the accessors; each starts as null.
     */
    String strPostUserName,strPostPassWord,strPostMemberId,strPostMemberName,strPostLeaderId,strPostId,strPostPunchin;

    public String getStrPostUserName() {
        return strPostUserName;
    }

    /**
     * Like every setter here, this stores the reference exactly as given, with no trimming, null
     * check or format check, so a null or empty argument comes back unchanged from the getter.
     */
    public void setStrPostUserName(String strPostUserName) {
        this.strPostUserName = strPostUserName;
    }

    public String getStrPostPassWord() {
        return strPostPassWord;
    }

    public void setStrPostPassWord(String strPostPassWord) {
        this.strPostPassWord = strPostPassWord;
    }

    public String getStrPostMemberId() {
        return strPostMemberId;
    }

    public void setStrPostMemberId(String strPostMemberId) {
        this.strPostMemberId = strPostMemberId;
    }

    public String getStrPostMemberName() {
        return strPostMemberName;
    }

    public void setStrPostMemberName(String strPostMemberName) {
        this.strPostMemberName = strPostMemberName;
    }

    public String getStrPostLeaderId() {
        return strPostLeaderId;
    }

    public void setStrPostLeaderId(String strPostLeaderId) {
        this.strPostLeaderId = strPostLeaderId;
    }

    public String getStrPostId() {
        return strPostId;
    }

    public void setStrPostId(String strPostId) {
        this.strPostId = strPostId;
    }

    public String getStrPostPunchin() {
        return strPostPunchin;
    }

    public void setStrPostPunchin(String strPostPunchin) {
        // A second call to any setter simply overwrites the earlier value; no previous value is
        // kept.
        this.strPostPunchin = strPostPunchin;
    }
}
