/*
 * Plain holder for one staff entry: each getter returns whatever its setter last stored, null
 * until set, with no checks or conversion.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * One staff member offered for a team: employee id and name as the staff list sends them.
 */
public class StaffModel {

    String strEmployeeId,strEmployeeName;

    public String getStrEmployeeId() {
        return strEmployeeId;
    }

    public void setStrEmployeeId(String strEmployeeId) {
        this.strEmployeeId = strEmployeeId;
    }

    public String getStrEmployeeName() {
        return strEmployeeName;
    }

    public void setStrEmployeeName(String strEmployeeName) {
        this.strEmployeeName = strEmployeeName;
    }
}
