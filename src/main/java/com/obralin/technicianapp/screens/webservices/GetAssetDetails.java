/*
 * Fetches one asset's details from the server in the background and hands the JSON reply to a
 * WebServiceTasks callback. The constructor stores the request values and builds a JsonParser.
 * doInBackground sends them and keeps the reply in obj, and onPostExecute passes it on, with the
 * caller's id, on the UI thread.
 */
package com.obralin.technicianapp.screens.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.obralin.technicianapp.screens.callback.WebServiceTasks;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;

import org.json.JSONObject;

public class GetAssetDetails extends AsyncTask<String,String,String> {
    JSONObject obj;
    public boolean isExecuteSuccess = false;
    public String ErrorCode = "";
    public String ErrorMessage = "";

    private Context mContext = null;
    public String response = "";
    private String assetId = "";
    private String strUserId = "";
    private String strBaseUnitId = "";
    private String strWorkOrderType = "";

    JsonParser jsonParser;

    WebServiceTasks webServiceTasks;
    int id;

    /**
     * The id comes back unchanged in onTaskCompleted, so one callback can tell apart the tasks it
     * started.
     */
    public GetAssetDetails(Context mContext, String assetId, String strUserId, String strBaseUnitId, String strWorkOrderType,
                           WebServiceTasks webServiceTasks, int id) {


        this.assetId = assetId;
        this.strUserId = strUserId;
        this.strBaseUnitId = strBaseUnitId;
        this.strWorkOrderType = strWorkOrderType;
        this.mContext = mContext;

        jsonParser = new JsonParser(mContext);

        this.webServiceTasks = webServiceTasks;
        this.id = id;

    }

    @Override
    protected String doInBackground(String... params) {
        // Uses only the constructor values; any strings given to execute are ignored.
        obj = jsonParser.assetDetails(Constants.SILVERFOX_BASE_URI, "GetAsset", strBaseUnitId, assetId, strUserId, strWorkOrderType);
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // obj is passed on exactly as the parser returned it, so the callback must handle a failed
        // request itself.
        webServiceTasks.onTaskCompleted(id, obj);
    }
}
