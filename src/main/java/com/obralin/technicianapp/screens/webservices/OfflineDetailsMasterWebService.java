/*
 * Downloads the technician's offline master data for a user id in the background and returns the
 * JSON reply to a WebServiceTasks callback, with the caller's id. The constructor stores the
 * inputs and a JsonParser, doInBackground keeps the reply in obj, and onPostExecute delivers it on
 * the UI thread.
 */
package com.obralin.technicianapp.screens.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.obralin.technicianapp.screens.callback.WebServiceTasks;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;

import org.json.JSONObject;

public class OfflineDetailsMasterWebService extends AsyncTask<String,String,String> {

    private Context mContext = null;
    private String strUserId;
    JSONObject obj;
    JsonParser jsonParser;
    WebServiceTasks webServiceTasks;
    int id;

    public OfflineDetailsMasterWebService(Context mContext, String strUserId, WebServiceTasks webServiceTasks, int id) {

        this.mContext = mContext;
        this.strUserId = strUserId;
        jsonParser = new JsonParser(mContext);
        this.webServiceTasks = webServiceTasks;
        this.id = id;
    }

    @Override
    protected String doInBackground(String... params) {
        // Calls the GetTechOfflineDetailsMaster service method; the arguments given to execute are
        // ignored.
        obj = jsonParser.getOfflineMasterDate(Constants.SILVERFOX_BASE_URI, "GetTechOfflineDetailsMaster", strUserId);
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The id given to the constructor comes back unchanged, so the callback can tell which
        // request finished.
        webServiceTasks.onTaskCompleted(id, obj);
    }
}
