/*
 * Plain holder for the punch fields, with no checks or conversion, so each getter returns null
 * until its setter runs and returns the set value unchanged.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * Headers of the punch-in/punch-out call: service credentials, employee id, position and the
 * chosen location type and location. Latitude and longitude are kept as text.
 */
public class PunchInModel {

    /**
     * Latitude and longitude are Strings, so they keep whatever formatting the caller used, such
     * as "12.9716", and are never parsed or rounded here; the employee, location type and location
     * ids are likewise kept as text.
     */
    String strUserName,strPassword,strEmpId,strLat,strLon,strLocationTypeId,strLocationId;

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

    public String getStrEmpId() {
        return strEmpId;
    }

    public void setStrEmpId(String strEmpId) {
        this.strEmpId = strEmpId;
    }

    public String getStrLat() {
        return strLat;
    }

    public void setStrLat(String strLat) {
        this.strLat = strLat;
    }

    public String getStrLon() {
        return strLon;
    }

    public void setStrLon(String strLon) {
        this.strLon = strLon;
    }

    public String getStrLocationTypeId() {
        return strLocationTypeId;
    }

    public void setStrLocationTypeId(String strLocationTypeId) {
        this.strLocationTypeId = strLocationTypeId;
    }

    public String getStrLocationId() {
        return strLocationId;
    }

    public void setStrLocationId(String strLocationId) {
        this.strLocationId = strLocationId;
    }
}
