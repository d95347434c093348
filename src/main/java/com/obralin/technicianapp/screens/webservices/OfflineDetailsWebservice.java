/*
 * Downloads the technician's offline details for a user id in the background and hands the JSON
 * reply, with the caller's id, to a WebServiceTasks callback on the UI thread.
 */
package com.obralin.technicianapp.screens.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.obralin.technicianapp.screens.callback.WebServiceTasks;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;

import org.json.JSONObject;

public class OfflineDetailsWebservice extends AsyncTask<String,String,String> {

    JSONObject obj;

    private Context mContext = null;
    private String strUserId;

    JsonParser jsonParser;

    WebServiceTasks webServiceTasks;
    int id;

    public OfflineDetailsWebservice(Context mContext, String strUserId, WebServiceTasks webServiceTasks, int id) {

        this.mContext = mContext;
        this.strUserId = strUserId;
        jsonParser = new JsonParser(mContext);
        this.webServiceTasks = webServiceTasks;
        this.id = id;
    }

    @Override
    protected String doInBackground(String... params) {
        // Uses the same parser method as the master task but names the GetTechOfflineDetails
        // service method; the arguments given to execute are ignored.
        obj = jsonParser.getOfflineMasterDate(Constants.SILVERFOX_BASE_URI, "GetTechOfflineDetails", strUserId);
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The reply is delivered as stored in obj, together with the unchanged id.
        webServiceTasks.onTaskCompleted(id, obj);
    }

}
