/*
 * Holds one selection-list choice as four text values: a description, an id, a selected status and
 * a task id, each null until its setter runs.
 */
package com.obralin.technicianapp.screens.beans;

public class PmPendingWorkorderViewLovModel {
    /**
     * SelectedStatus starts with a capital letter, yet its accessors are still getSelectedStatus
     * and setSelectedStatus.
     */
    String lovdesc,lovid,SelectedStatus,strlovTaskId;

    public String getLovdesc() {
        return lovdesc;
    }

    public void setLovdesc(String lovdesc) {
        this.lovdesc = lovdesc;
    }

    public String getLovid() {
        return lovid;
    }

    public void setLovid(String lovid) {
        this.lovid = lovid;
    }

    public String getSelectedStatus() {
        return SelectedStatus;
    }

    public void setSelectedStatus(String SelectedStatus) {
        this.SelectedStatus = SelectedStatus;
    }

    public String getStrlovTaskId() {
        return strlovTaskId;
    }

    public void setStrlovTaskId(String strlovTaskId) {
        this.strlovTaskId = strlovTaskId;
    }
}
