/*
 * Holds one task of a work order as mutable values, together with the lists that go with it:
 * options in PmPendingWorkorderViewLov, photos in taskPhotos, and image entries of the nested
 * ImageListModelNew. Code elsewhere fills an instance through the setters and reads it back
 * through the getters, and no method converts, validates or copies anything. The list fields keep
 * the caller's own ArrayList reference, so adding to or clearing a list after setting or getting
 * it changes what this bean holds. Unset strings and lists read as null, and tableId reads as 0.
 */
package com.obralin.technicianapp.screens.beans;

import java.util.ArrayList;

public class PPMWoTaskModel {
    /**
     * All these values are Strings with package access, held and returned without parsing. Several
     * task fields come in pairs, such as strIsCompleted and strPostIsCompleted, strReading and
     * strPostReading, and strTaskId and strPostTaskId; each pair is two independent fields, and
     * nothing copies one into the other. StrWorkOrderId, capitalised, is a field distinct from
     * strWOId.
     */
    String StrWorkOrderId,PhotoLink,strAssetId,strBaseunitId,strRemarks,strUserName, strPassWord,
            strClientId,strClientName,strContractCode,strContractName,strCustomerContract,strId,strPPMTaskTypeId,strPriorityId,
            strPriorityName,strTaskId,strTaskLines,strWOId,strWONo,strWorkDescription,strTaskName,strUnit,strIsCompleted,
            strPostUserId,strPostIsCompleted,strPostReading,strTaskContent,strTaskSpinnerLovid,strSubZone,
            strSubCommunityId,strClientContractId,strReading,strPostTaskId, strStatusId;
    /**
     * Both getTaskspinnerdata/setTaskspinnerdata and
     * getPmPendingWorkorderViewLov/setPmPendingWorkorderViewLov read and write this one field, so
     * a value set through either pair is visible through the other.
     */
    ArrayList<PmPendingWorkorderViewLovModel> PmPendingWorkorderViewLov;
    /**
     * strLovId and strLovDesc are scalar fields, separate from the list above and from
     * strTaskSpinnerLovid.
     */
    String strLovId,strLovDesc;
    /**
     * Two photo lists are kept side by side; setting one leaves the other untouched, and each
     * stays null until set.
     */
    ArrayList<ImageListModel> taskPhotos;
    ArrayList<ImageListModelNew> imageListModelNew;
    /**
     * tableId is an int that defaults to 0 and is not tied to any of the String ids.
     */
    int tableId;

    public ArrayList<ImageListModel> getTaskPhotos() {
        return taskPhotos;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list show through
     * getTaskPhotos; passing null clears the field.
     */
    public void setTaskPhotos(ArrayList<ImageListModel> taskPhotos) {
        this.taskPhotos = taskPhotos;
    }

    public ArrayList<ImageListModelNew> getImageListModelNew() {
        return imageListModelNew;
    }

    public void setImageListModelNew(ArrayList<ImageListModelNew> imageListModelNew) {
        this.imageListModelNew = imageListModelNew;
    }

    public String getPhotoLink() {
        return PhotoLink;
    }

    /**
     * The field PhotoLink differs in case from the parameter photoLink, so the assignment needs no
     * this prefix; the same holds for setStrWorkOrderId.
     */
    public void setPhotoLink(String photoLink) {
        PhotoLink = photoLink;
    }

    public String getStrRemarks() {
        return strRemarks;
    }

    public void setStrRemarks(String strRemarks) {
        this.strRemarks = strRemarks;
    }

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

    /**
     * Returns StrWorkOrderId, which is not linked to strWOId or strWONo, so each must be set on
     * its own.
     */
    public String getStrWorkOrderId() {
        return StrWorkOrderId;
    }

    public void setStrWorkOrderId(String strWorkOrderId) {
        StrWorkOrderId = strWorkOrderId;
    }

    public String getStrClientId() {
        return strClientId;
    }

    public void setStrClientId(String strClientId) {
        this.strClientId = strClientId;
    }

    public String getStrClientName() {
        return strClientName;
    }

    public void setStrClientName(String strClientName) {
        this.strClientName = strClientName;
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

    public String getStrCustomerContract() {
        return strCustomerContract;
    }

    public void setStrCustomerContract(String strCustomerContract) {
        this.strCustomerContract = strCustomerContract;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrPPMTaskTypeId() {
        return strPPMTaskTypeId;
    }

    public void setStrPPMTaskTypeId(String strPPMTaskTypeId) {
        this.strPPMTaskTypeId = strPPMTaskTypeId;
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

    public String getStrTaskId() {
        return strTaskId;
    }

    public void setStrTaskId(String strTaskId) {
        this.strTaskId = strTaskId;
    }

    public String getStrTaskLines() {
        return strTaskLines;
    }

    public void setStrTaskLines(String strTaskLines) {
        this.strTaskLines = strTaskLines;
    }

    public String getStrWOId() {
        return strWOId;
    }

    public void setStrWOId(String strWOId) {
        this.strWOId = strWOId;
    }

    public String getStrWONo() {
        return strWONo;
    }

    public void setStrWONo(String strWONo) {
        this.strWONo = strWONo;
    }

    public String getStrWorkDescription() {
        return strWorkDescription;
    }

    public void setStrWorkDescription(String strWorkDescription) {
        this.strWorkDescription = strWorkDescription;
    }

    public String getStrTaskName() {
        return strTaskName;
    }

    public void setStrTaskName(String strTaskName) {
        this.strTaskName = strTaskName;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }

    /**
     * strIsCompleted is a String, not a boolean, so callers compare text; it is independent of
     * strPostIsCompleted.
     */
    public String getStrIsCompleted() {
        return strIsCompleted;
    }

    public void setStrIsCompleted(String strIsCompleted) {
        this.strIsCompleted = strIsCompleted;
    }

    public String getStrReading() {
        return strReading;
    }

    public void setStrReading(String strReading) {
        this.strReading = strReading;
    }

    public String getStrPostTaskId() {
        return strPostTaskId;
    }

    public void setStrPostTaskId(String strPostTaskId) {
        this.strPostTaskId = strPostTaskId;
    }

    public String getStrPostUserId() {
        return strPostUserId;
    }

    public void setStrPostUserId(String strPostUserId) {
        this.strPostUserId = strPostUserId;
    }

    /**
     * The post-prefixed value is set separately from strIsCompleted, and the bean never copies one
     * into the other, so a caller must set both if both are read.
     */
    public String getStrPostIsCompleted() {
        return strPostIsCompleted;
    }

    public void setStrPostIsCompleted(String strPostIsCompleted) {
        this.strPostIsCompleted = strPostIsCompleted;
    }

    public String getStrPostReading() {
        return strPostReading;
    }

    public void setStrPostReading(String strPostReading) {
        this.strPostReading = strPostReading;
    }

    public String getStrTaskContent() {
        return strTaskContent;
    }

    public void setStrTaskContent(String strTaskContent) {
        this.strTaskContent = strTaskContent;
    }

    /**
     * Returns the same list as getPmPendingWorkorderViewLov, because both read the one field.
     */
    public ArrayList<PmPendingWorkorderViewLovModel> getTaskspinnerdata() {
        return PmPendingWorkorderViewLov;
    }

    /**
     * Replaces the shared list field, so it also changes what getPmPendingWorkorderViewLov
     * returns.
     */
    public void setTaskspinnerdata(ArrayList<PmPendingWorkorderViewLovModel> taskspinnerdata) {
        this.PmPendingWorkorderViewLov = taskspinnerdata;
    }

    /**
     * strTaskSpinnerLovid is a single String kept apart from the list; nothing here looks it up in
     * the list or checks that the list contains it.
     */
    public String getStrTaskSpinnerLovid() {
        return strTaskSpinnerLovid;
    }

    public void setStrTaskSpinnerLovid(String strTaskSpinnerLovid) {
        this.strTaskSpinnerLovid = strTaskSpinnerLovid;
    }

    public String getStrSubZone() {
        return strSubZone;
    }

    public void setStrSubZone(String strSubZone) {
        this.strSubZone = strSubZone;
    }

    public String getStrSubCommunityId() {
        return strSubCommunityId;
    }

    public void setStrSubCommunityId(String strSubCommunityId) {
        this.strSubCommunityId = strSubCommunityId;
    }

    public String getStrAssetId() {
        return strAssetId;
    }

    public void setStrAssetId(String strAssetId) {
        this.strAssetId = strAssetId;
    }

    public String getStrBaseunitId() {
        return strBaseunitId;
    }

    public void setStrBaseunitId(String strBaseunitId) {
        this.strBaseunitId = strBaseunitId;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }

    public ArrayList<PmPendingWorkorderViewLovModel> getPmPendingWorkorderViewLov() {
        return PmPendingWorkorderViewLov;
    }

    /**
     * Writes the same field as setTaskspinnerdata, so whichever of the two setters runs last wins.
     */
    public void setPmPendingWorkorderViewLov(ArrayList<PmPendingWorkorderViewLovModel> pmPendingWorkorderViewLov) {
        PmPendingWorkorderViewLov = pmPendingWorkorderViewLov;
    }

    public String getStrStatusId() {
        return strStatusId;
    }

    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }

    public String getStrLovId() {
        return strLovId;
    }

    public void setStrLovId(String strLovId) {
        this.strLovId = strLovId;
    }

    public String getStrLovDesc() {
        return strLovDesc;
    }

    public void setStrLovDesc(String strLovDesc) {
        this.strLovDesc = strLovDesc;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    /**
     * Static nested class, so its instances need no enclosing PPMWoTaskModel; each holds three
     * Strings that are returned as stored and are null until set.
     */
    public static class ImageListModelNew {

        /**
         * strImagePath, strUpdated and timeStamp are plain text with no parsing, so a timestamp in
         * any format is kept unchanged.
         */
        String strImagePath, strUpdated, timeStamp;

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
        public String getStrUpdated() {
            return strUpdated;
        }

        public void setStrUpdated(String strUpdated) {
            this.strUpdated = strUpdated;
        }

        public String getStrImagePath() {
            return strImagePath;
        }

        public void setStrImagePath(String strImagePath) {
            this.strImagePath = strImagePath;
        }
    }
}
