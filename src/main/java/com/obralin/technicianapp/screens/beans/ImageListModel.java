/*
 * Holds one image or document entry as a mutable set of fields, with plain getters and setters
 * that neither check nor change their input. Five fields carry Gson @SerializedName keys. When
 * Gson writes or parses this class, those fields use keys such as workorderid and
 * DocumentFileName_photoBase64String, and every other field uses its Java field name. Unset String
 * fields stay null, except the Base64 string, which starts empty; the int fields start at 0.
 */
package com.obralin.technicianapp.screens.beans;

import com.google.gson.annotations.SerializedName;

public class ImageListModel {



    String strImagePath;
    String strUserName;
    String strPassWord;
    /**
     * Gson maps the JSON key workorderid to this field in both directions, because the key comes
     * from the annotation, not from the getter or setter names.
     */
    @SerializedName("workorderid")
    String strWoId;




    String strPhotoSource;
    /**
     * Despite its str prefix this field is an int, so an unset id reads as 0 rather than null, and
     * a caller can't tell an unset id from an explicit 0.
     */
    int strId;
    int imageisExistingId;
    String S_position;


    @SerializedName("DocumentSource")
    String strDocumentSource;

    @SerializedName("DocumentFileName")
    String strDocumentFileName;

    String strDocumentDestination;

    @SerializedName("DocumentTypeId")
    String strDocumentTypeId;

    /**
     * The field starts as an empty string, so getStrPhotoBase64String returns "" rather than null
     * before any setter call, and Gson writes an empty value under this key.
     */
    @SerializedName("DocumentFileName_photoBase64String")
    String strPhotoBase64String="";

    public String getS_position() {
        return S_position;
    }

    public void setS_position(String s_position) {
        S_position = s_position;
    }


    public String getStrImagePath() {
        return strImagePath;
    }

    public void setStrImagePath(String strImagePath) {
        this.strImagePath = strImagePath;
    }


    public int getStrId() {
        return strId;
    }

    public void setStrId(int strId) {
        this.strId = strId;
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


    public String getStrWoId() {
        return strWoId;
    }

    public void setStrWoId(String strWoId) {
        this.strWoId = strWoId;
    }





    public String getStrPhotoSource() {
        return strPhotoSource;
    }

    public void setStrPhotoSource(String strPhotoSource) {
        this.strPhotoSource = strPhotoSource;
    }


    public String getStrDocumentDestination() {
        return strDocumentDestination;
    }

    public void setStrDocumentDestination(String strDocumentDestination) {
        this.strDocumentDestination = strDocumentDestination;
    }

    public String getStrDocumentSource() {
        return strDocumentSource;
    }

    public void setStrDocumentSource(String strDocumentSource) {
        this.strDocumentSource = strDocumentSource;
    }

    public String getStrDocumentTypeId() {
        return strDocumentTypeId;
    }

    public void setStrDocumentTypeId(String strDocumentTypeId) {
        this.strDocumentTypeId = strDocumentTypeId;
    }

    public String getStrDocumentFileName() {
        return strDocumentFileName;
    }

    public void setStrDocumentFileName(String strDocumentFileName) {
        this.strDocumentFileName = strDocumentFileName;
    }

    public String getStrPhotoBase64String() {
        return strPhotoBase64String;
    }

    public void setStrPhotoBase64String(String strPhotoBase64String) {
        this.strPhotoBase64String = strPhotoBase64String;
    }


    public int getImageisExistingId() {
        return imageisExistingId;
    }

    public void setImageisExistingId(int imageisExistingId) {
        this.imageisExistingId = imageisExistingId;
    }




}
