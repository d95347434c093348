/*
 * Lazily creates one shared holder on the first getInstance call and passes a single photo list
 * between screens by reference. getTask_photos returns null until some screen has called
 * setTask_photos.
 */
package com.obralin.technicianapp.screens.beans;

import java.util.ArrayList;

/**
 * App-wide in-memory holder for the task photos shown full screen. It keeps the list reference it
 * is given; nothing is copied or persisted.
 */
public class StoredDatas {

    private static StoredDatas instance;

    ArrayList<ImageListModel> task_photos;

    private StoredDatas() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot each create an
     * instance.
     */
    public static synchronized StoredDatas getInstance() {
        if (instance == null) {
            instance = new StoredDatas();
        }
        return instance;
    }

    public ArrayList<ImageListModel> getTask_photos() {
        return task_photos;
    }

    public void setTask_photos(ArrayList<ImageListModel> task_photos) {
        this.task_photos = task_photos;
    }
}
