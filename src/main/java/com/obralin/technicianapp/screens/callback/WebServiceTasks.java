/*
 * Callback contract through which background web-service work hands its JSON answer back to the
 * screen that started it.
 */
package com.obralin.technicianapp.screens.callback;

import org.json.JSONObject;

/**
 * Receives the result of a background web-service task on the main thread. The id tells the
 * caller's tasks apart; response is null when the call gave no usable answer.
 */
public interface WebServiceTasks {

    void onTaskCompleted(int id, JSONObject response);
}
