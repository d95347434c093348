/*
 * Carries twelve String values as a Serializable bean, with one getter and one setter per field
 * and no other logic. Because the class implements Serializable and every field is a String,
 * standard Java serialization writes and restores all twelve fields with the instance. Nothing is
 * validated or derived: each getter returns exactly what the matching setter last stored, or null
 * if that setter was never called.
 */
package com.obralin.technicianapp.screens.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or renaming a field changes that value, and instances serialized before the change can then no
 * longer be read back.
 */
public class AssetDetailsModel implements Serializable {

    /**
     * The twelve fields are package-private and start as null, so code in the same package can set
     * them without going through the setters.
     */
    String strAssetBarCode,strAssetCategoryName,strAssetCode,strAssetMasterCategoryName,strAssetName,strAssetSubCategoryName,strBaseUnitName,strId,strPropertyName,strSubZoneName,strThirdPartyAssetCode,strZoneName;

    public String getStrAssetBarCode() {
        return strAssetBarCode;
    }

    public void setStrAssetBarCode(String strAssetBarCode) {
        this.strAssetBarCode = strAssetBarCode;
    }

    public String getStrAssetCategoryName() {
        return strAssetCategoryName;
    }

    public void setStrAssetCategoryName(String strAssetCategoryName) {
        this.strAssetCategoryName = strAssetCategoryName;
    }

    public String getStrAssetCode() {
        return strAssetCode;
    }

    public void setStrAssetCode(String strAssetCode) {
        this.strAssetCode = strAssetCode;
    }

    public String getStrAssetMasterCategoryName() {
        return strAssetMasterCategoryName;
    }

    public void setStrAssetMasterCategoryName(String strAssetMasterCategoryName) {
        this.strAssetMasterCategoryName = strAssetMasterCategoryName;
    }

    public String getStrAssetName() {
        return strAssetName;
    }

    public void setStrAssetName(String strAssetName) {
        this.strAssetName = strAssetName;
    }

    public String getStrAssetSubCategoryName() {
        return strAssetSubCategoryName;
    }

    public void setStrAssetSubCategoryName(String strAssetSubCategoryName) {
        this.strAssetSubCategoryName = strAssetSubCategoryName;
    }

    public String getStrBaseUnitName() {
        return strBaseUnitName;
    }

    public void setStrBaseUnitName(String strBaseUnitName) {
        this.strBaseUnitName = strBaseUnitName;
    }

    /**
     * strId is kept as text, so any numeric comparison must first parse it in the calling code. A
     * non-numeric value is accepted here without error.
     */
    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrPropertyName() {
        return strPropertyName;
    }

    public void setStrPropertyName(String strPropertyName) {
        this.strPropertyName = strPropertyName;
    }

    public String getStrSubZoneName() {
        return strSubZoneName;
    }

    public void setStrSubZoneName(String strSubZoneName) {
        this.strSubZoneName = strSubZoneName;
    }

    /**
     * strThirdPartyAssetCode and strAssetCode are separate fields; setting one never fills or
     * checks the other.
     */
    public String getStrThirdPartyAssetCode() {
        return strThirdPartyAssetCode;
    }

    public void setStrThirdPartyAssetCode(String strThirdPartyAssetCode) {
        this.strThirdPartyAssetCode = strThirdPartyAssetCode;
    }

    public String getStrZoneName() {
        return strZoneName;
    }

    public void setStrZoneName(String strZoneName) {
        this.strZoneName = strZoneName;
    }
}
