/*
 * Stores one String, strImportantDescription, through a plain getter and setter; it is null until
 * set.
 */
package com.obralin.technicianapp.screens.beans;

public class NotesModel {
    String strImportantDescription;

    public String getStrImportantDescription() {
        return strImportantDescription;
    }

    public void setStrImportantDescription(String strImportantDescription) {
        this.strImportantDescription = strImportantDescription;
    }
}
