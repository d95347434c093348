/*
 * Stores one record's values: sixteen Strings and one int, each behind a getter/setter pair that
 * stores and returns exactly what it is given, with no checks, copies or conversions. Nothing here
 * assigns a starting value, so every String reads back as null and tableId as 0 until a setter
 * runs. The fields have no access modifier, so any class in this package can read or write them
 * directly without going through the setters.
 */
package com.obralin.technicianapp.screens.beans;

public class SaveImageDetails {
    /**
     * Starts at 0. Nothing here rejects 0 or records whether the setter ran, so a 0 read back
     * cannot be told apart from an id that was never set.
     */
    int tableId;
    String strUserName;
    String strPassword;
    String strDocumentTypeId;
    String strDocumentSource;
    String strDocumentDestination;
    String strDocumentFileName;
    String strAttachedBy;
    String strIssueDate;
    String strAttachedDate;
    /**
     * Kept as text like the other values, so a size of 2048 is held as the string "2048", and any
     * arithmetic needs the caller to parse it first and to handle null when it was never set.
     */
    String strFileSize;
    String strFileType;
    String strDocumentSourceId;
    String strWorkOrderId;
    String strStatusId;
    String strDateAndTime;
    String TaskId;


    public String getTaskId() {
        return TaskId;
    }

    /**
     * The parameter is spelled taskId while the field is TaskId, so the bare assignment reaches
     * the field. If the parameter were renamed to TaskId, the line would assign the parameter to
     * itself and the field would stay unchanged.
     */
    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrDocumentTypeId() {
        return strDocumentTypeId;
    }

    public void setStrDocumentTypeId(String strDocumentTypeId) {
        this.strDocumentTypeId = strDocumentTypeId;
    }

    public String getStrDocumentSource() {
        return strDocumentSource;
    }

    public void setStrDocumentSource(String strDocumentSource) {
        this.strDocumentSource = strDocumentSource;
    }

    public String getStrDocumentDestination() {
        return strDocumentDestination;
    }

    public void setStrDocumentDestination(String strDocumentDestination) {
        this.strDocumentDestination = strDocumentDestination;
    }

    public String getStrDocumentFileName() {
        return strDocumentFileName;
    }

    public void setStrDocumentFileName(String strDocumentFileName) {
        this.strDocumentFileName = strDocumentFileName;
    }

    public String getStrAttachedBy() {
        return strAttachedBy;
    }

    public void setStrAttachedBy(String strAttachedBy) {
        this.strAttachedBy = strAttachedBy;
    }

    public String getStrIssueDate() {
        return strIssueDate;
    }

    public void setStrIssueDate(String strIssueDate) {
        this.strIssueDate = strIssueDate;
    }

    public String getStrAttachedDate() {
        return strAttachedDate;
    }

    public void setStrAttachedDate(String strAttachedDate) {
        this.strAttachedDate = strAttachedDate;
    }

    public String getStrFileSize() {
        return strFileSize;
    }

    public void setStrFileSize(String strFileSize) {
        this.strFileSize = strFileSize;
    }

    public String getStrFileType() {
        return strFileType;
    }

    public void setStrFileType(String strFileType) {
        this.strFileType = strFileType;
    }

    public String getStrDocumentSourceId() {
        return strDocumentSourceId;
    }

    public void setStrDocumentSourceId(String strDocumentSourceId) {
        this.strDocumentSourceId = strDocumentSourceId;
    }

    public String getStrWorkOrderId() {
        return strWorkOrderId;
    }

    public void setStrWorkOrderId(String strWorkOrderId) {
        this.strWorkOrderId = strWorkOrderId;
    }

    public String getStrStatusId() {
        return strStatusId;
    }

    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public String getStrDateAndTime() {
        return strDateAndTime;
    }

    public void setStrDateAndTime(String strDateAndTime) {
        this.strDateAndTime = strDateAndTime;
    }
}
