/*
 * Carries a location selection as a flat set of String fields, each with a getter and setter that
 * store and return the value unchanged. The fields pair ids with names across zone, sub-zone, base
 * unit, area, property and asset, alongside the user name, password, user id and two contract ids.
 * Nothing here links one field to another, so a caller that sets an id must also set its matching
 * name. Every field starts as null, and no setter rejects null or empty input.
 */
package com.obralin.technicianapp.screens.beans;

public class LocationModel {


    String strUserName;
    String strPassWord;

    /**
     * strUserId is stored as a String like every id in this class, so numeric ids go in and come
     * out as text.
     */
    String strUserId;
    String strBaseUnitId;
    String strSubZoneId;
    /**
     * AssetName is the only field here without the str prefix, and its accessors drop the prefix
     * too (getAssetName, setAssetName), which matters to any code that looks up properties by
     * name.
     */
    String AssetName;
    String strZoneId;
    String strZoneName;
    String strSubZoneName;
    String strBaseUnitCode;
    String strBaseUnitName;
    String strAssetId;
    String strAreaId;
    String strAreaName;
    String strPropertyId;
    String strPropertyName;
    /**
     * strCompainedLocation is a separately stored String. No code here builds it from the zone,
     * area or property fields, so it changes only through its own setter.
     */
    String strCompainedLocation;

    /**
     * The three strSpinner fields are kept apart from strZoneId, strSubZoneId and strBaseUnitId.
     * Setting one field of a pair leaves the other as it was, so the two can hold different values
     * at the same time.
     */
    String strSpinnerZoneID;
    String strSpinnerSubZoneId;
    String strSpinnerBaseUnitId;
    String strAssetCode;
    String strSubCommunityId;
    /**
     * strClientContractId and strGetClientContractId are independent fields with their own
     * accessors; writing one never updates the other.
     */
    String strClientContractId;
    String strGetClientContractId;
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

    public String getStrSubCommunityId() {
        return strSubCommunityId;
    }

    public void setStrSubCommunityId(String strSubCommunityId) {
        this.strSubCommunityId = strSubCommunityId;
    }

    public String getStrZoneId() {
        return strZoneId;
    }

    public void setStrZoneId(String strZoneId) {
        this.strZoneId = strZoneId;
    }


    public String getStrZoneName() {
        return strZoneName;
    }

    public void setStrZoneName(String strZoneName) {
        this.strZoneName = strZoneName;
    }

    public String getStrSpinnerZoneID() {
        return strSpinnerZoneID;
    }

    public void setStrSpinnerZoneID(String strSpinnerZoneID) {
        this.strSpinnerZoneID = strSpinnerZoneID;
    }

    public String getStrSubZoneId() {
        return strSubZoneId;
    }

    public void setStrSubZoneId(String strSubZoneId) {
        this.strSubZoneId = strSubZoneId;
    }

    public String getStrSubZoneName() {
        return strSubZoneName;
    }

    public void setStrSubZoneName(String strSubZoneName) {
        this.strSubZoneName = strSubZoneName;
    }

    public String getStrSpinnerSubZoneId() {
        return strSpinnerSubZoneId;
    }

    public void setStrSpinnerSubZoneId(String strSpinnerSubZoneId) {
        this.strSpinnerSubZoneId = strSpinnerSubZoneId;
    }

    public String getStrBaseUnitId() {
        return strBaseUnitId;
    }

    public void setStrBaseUnitId(String strBaseUnitId) {
        this.strBaseUnitId = strBaseUnitId;
    }

    public String getStrBaseUnitCode() {
        return strBaseUnitCode;
    }

    public void setStrBaseUnitCode(String strBaseUnitCode) {
        this.strBaseUnitCode = strBaseUnitCode;
    }

    public String getStrBaseUnitName() {
        return strBaseUnitName;
    }

    public void setStrBaseUnitName(String strBaseUnitName) {
        this.strBaseUnitName = strBaseUnitName;
    }

    public String getStrSpinnerBaseUnitId() {
        return strSpinnerBaseUnitId;
    }

    public void setStrSpinnerBaseUnitId(String strSpinnerBaseUnitId) {
        this.strSpinnerBaseUnitId = strSpinnerBaseUnitId;
    }

    public String getStrAssetCode() {
        return strAssetCode;
    }

    public void setStrAssetCode(String strAssetCode) {
        this.strAssetCode = strAssetCode;
    }

    public String getStrAssetId() {
        return strAssetId;
    }

    public void setStrAssetId(String strAssetId) {
        this.strAssetId = strAssetId;
    }

    public String getAssetName() {
        return AssetName;
    }

    /**
     * The parameter name differs in case from the field AssetName, so the bare assignment reaches
     * the field without this. Renaming the parameter to AssetName would shadow the field and make
     * the assignment do nothing.
     */
    public void setAssetName(String assetName) {
        AssetName = assetName;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }

    public String getStrAreaId() {
        return strAreaId;
    }

    public void setStrAreaId(String strAreaId) {
        this.strAreaId = strAreaId;
    }

    public String getStrAreaName() {
        return strAreaName;
    }

    public void setStrAreaName(String strAreaName) {
        this.strAreaName = strAreaName;
    }

    public String getStrGetClientContractId() {
        return strGetClientContractId;
    }

    public void setStrGetClientContractId(String strGetClientContractId) {
        this.strGetClientContractId = strGetClientContractId;
    }

    public String getStrPropertyId() {
        return strPropertyId;
    }

    public void setStrPropertyId(String strPropertyId) {
        this.strPropertyId = strPropertyId;
    }

    public String getStrPropertyName() {
        return strPropertyName;
    }

    public void setStrPropertyName(String strPropertyName) {
        this.strPropertyName = strPropertyName;
    }

    public String getStrCompainedLocation() {
        return strCompainedLocation;
    }

    public void setStrCompainedLocation(String strCompainedLocation) {
        this.strCompainedLocation = strCompainedLocation;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }
}
