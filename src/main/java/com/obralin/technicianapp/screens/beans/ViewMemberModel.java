/*
 * Holds one member entry: string ids for the entry, leader and member, plus a member name, add and
 * remove dates, active and delete flags and a remove status. It also carries a boolean selected
 * flag. Getters return stored values unchanged, and the strings start null.
 */
package com.obralin.technicianapp.screens.beans;

public class ViewMemberModel {

    String strId;
    String strLeaderId;
    String strMemberId;
    String strMemberName;
    String strAddDate;
    /**
     * The active, delete and remove flags are strings rather than booleans. Any test on them is a
     * string comparison, and a null flag must be handled before calling methods on it.
     */
    String strActiveFlag;
    String strDeleteFlag;
    String strRemoveDate;
    String strRemoveStatus;
    /**
     * The explicit false matches Java's default for a boolean field. It is independent of
     * strActiveFlag and strDeleteFlag, so toggling it changes neither string.
     */
    boolean selected = false;

    public String getStrActiveFlag() {
        return strActiveFlag;
    }

    public void setStrActiveFlag(String strActiveFlag) {
        this.strActiveFlag = strActiveFlag;
    }

    public String getStrAddDate() {
        return strAddDate;
    }

    public void setStrAddDate(String strAddDate) {
        this.strAddDate = strAddDate;
    }

    public String getStrDeleteFlag() {
        return strDeleteFlag;
    }

    public void setStrDeleteFlag(String strDeleteFlag) {
        this.strDeleteFlag = strDeleteFlag;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrLeaderId() {
        return strLeaderId;
    }

    public void setStrLeaderId(String strLeaderId) {
        this.strLeaderId = strLeaderId;
    }

    public String getStrMemberId() {
        return strMemberId;
    }

    public void setStrMemberId(String strMemberId) {
        this.strMemberId = strMemberId;
    }

    public String getStrMemberName() {
        return strMemberName;
    }

    public void setStrMemberName(String strMemberName) {
        this.strMemberName = strMemberName;
    }

    public String getStrRemoveDate() {
        return strRemoveDate;
    }

    public void setStrRemoveDate(String strRemoveDate) {
        this.strRemoveDate = strRemoveDate;
    }

    public String getStrRemoveStatus() {
        return strRemoveStatus;
    }

    public void setStrRemoveStatus(String strRemoveStatus) {
        this.strRemoveStatus = strRemoveStatus;
    }

    /**
     * The is prefix lets bean-style tools see a boolean property named selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
