/*
 * Holds a single name string with plain accessors; getName returns null until setName runs.
 */
package com.obralin.technicianapp.screens.beans;

/**
 * One placeholder list entry holding only a display name.
 */
public class ListData {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
