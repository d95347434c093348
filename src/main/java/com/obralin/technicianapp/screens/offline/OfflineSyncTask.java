package com.obralin.technicianapp.screens.offline;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.SweetAlert.SweetAlertDialog;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.screens.MainActivity_New;

import java.util.ArrayList;

/**
 * Sends offline-saved photo details, PPM tasks, status changes and images to the server, clears
 * the local tables once every upload was answered, then switches the app back to online. The
 * context must be a MainActivity_New, since it is cast both in the background and on completion.
 */
public class OfflineSyncTask extends AsyncTask{

    Context mContext;
    JsonParser parser;
    SweetAlertDialog pd;
    Database database;
    ProgressDialog dialog;
    SQLiteDatabase sqLiteDatabase;

    public OfflineSyncTask(Context mContext) {
        this.mContext = mContext;
        this.database = new Database(mContext);
        this.sqLiteDatabase = database.getSqlDatabase();
        this.dialog = new ProgressDialog(this.mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            // If the dialog cannot be built, the error is printed and the sync still runs without
            // it.
            pd = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            pd.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pd.setTitleText("The system is preparing to go ONLINE by syncing the data with server, This may take few moments, Please wait...");
            // Not cancelable, so the user cannot dismiss it while uploads run.
            pd.setCancelable(false);
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] arg0) {

        parser = new JsonParser(mContext);

        SharedPreferences sharedPreferences_id = mContext.getSharedPreferences("id", Context.MODE_PRIVATE);
        String strId = sharedPreferences_id.getString("id", "");

        SharedPreferences sharedPreferences_mob = mContext.getSharedPreferences("mob", Context.MODE_PRIVATE);
        String strMob = sharedPreferences_mob.getString("mob", "");

        SharedPreferences sharedPreferences_name = mContext.getSharedPreferences("name", Context.MODE_PRIVATE);
        String strName = sharedPreferences_name.getString("savname", "");

        //Save photo details update...
        PhotoDetailSaveOfflineTable mPhotoDatailSaveOfflineTable = new PhotoDetailSaveOfflineTable(mContext, sqLiteDatabase);
        // Upload order is photo details, rejected PPM tasks, status changes, then images for each
        // changed work order.
        ArrayList<SaveImageDetails> sid = mPhotoDatailSaveOfflineTable.getPhotoDetails();
        // An upload without a reply (the network dropped or the server failed) keeps the queue.
        boolean sent = true;
        for (SaveImageDetails saveId : sid) {
            sent &= parser.SavePhotoDetails(Constants.SILVERFOX_BASE_URI, Constants.SAVE_PHOTO_DETAILS, saveId) != null;
        }

        //PPM Update Reject...
        PpmTaskSaveOfflineTable mPpmTaskSaveOfflineTable = new PpmTaskSaveOfflineTable(mContext, sqLiteDatabase);
        ArrayList<PPMWoTaskModel> mPpmRejected = mPpmTaskSaveOfflineTable.getRegreted();
        for (PPMWoTaskModel updatePPm : mPpmRejected) {
            sent &= parser.SaveTasks(Constants.SILVERFOX_BASE_URI, Constants.UPDATED_PPM, updatePPm) != null;
        }

        //status update...
        StatusChangeOfflineTable statusChange = new StatusChangeOfflineTable(mContext, sqLiteDatabase);
        ArrayList<StatusListModel> saveStatusList = statusChange.getOfflineSavedStatusList();

        for (StatusListModel statusUpdate : saveStatusList) {
            sent &= parser.SaveStatusChange(Constants.SILVERFOX_BASE_URI, Constants.UPDATE_WO_STATUS, statusUpdate) != null;
        }

        //Image saving...
        ArrayList<ImageListModel>  saveImagesList = null;
        boolean imagesFound = false;
        PhotoOfflineTable savePhotoOffline = new PhotoOfflineTable(mContext, sqLiteDatabase);

        MainActivity_New activity = (MainActivity_New) mContext;
        // Images are looked up only for work orders that have an offline status change. Other
        // stored images are not sent here.
        for (StatusListModel changedStatusList : saveStatusList) {

            saveImagesList = savePhotoOffline.getImageList(changedStatusList.getStrPostWorkOrderId());

            for (ImageListModel imageModel : saveImagesList) {
                imagesFound = true;

                if (imageModel.getImageisExistingId() == 0) {
                    // upload only images not yet on the server
                    String compressedPath = Util.compressImage(activity, imageModel.getStrImagePath());
                    sent &= parser.SaveImges(Constants.SILVERFOX_BASE_URI, compressedPath, imageModel.getStrDocumentFileName()) != null;
                }
            }
        }

        // Tables are cleared after all loops finish, and only when every upload was answered.
        if (sent && sid != null && sid.size() > 0) {
            mPhotoDatailSaveOfflineTable.deletePhotoDetailListAll();
        }
        if (sent && mPpmRejected != null && mPpmRejected.size() > 0) {
            mPpmTaskSaveOfflineTable.deletePpmSaveListAll();
        }
        if (sent && saveStatusList != null && saveStatusList.size() > 0) {
            statusChange.deleteStatucChangeListAll();
        }

        // The whole image table is cleared when any changed work order had images.
        if (sent && imagesFound) {
            // clear the offline image list
            savePhotoOffline.deleteImageListAll();
        }

        return sent;
    }


    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        //..offline sync Sharedpref flag check...
        // The flag stays raised while anything is left unsent, so the next refresh sends it again.
        boolean sent = (Boolean) o;
        Util.setKeyInSharedPreferences(mContext, Constants.OFFLINE_SYNC_KEY, !sent);

        try {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
        }

        //prefernce check offline...
        preferenceCheckOffline(true);

        // mark the app as online
        Util.setOnlineSharedPreferences(mContext, Constants.ISONLINE, true);

        //Recall wsCall()...
        MainActivity_New mainActivity = (MainActivity_New) mContext;
        // Reloads from the server now that offline changes have been sent. This runs on the UI
        // thread, as onPostExecute always does. With the flag still raised, wsCall would only
        // start this sync again, so a failed upload is told instead.
        if (sent) {
            mainActivity.wsCall();
        } else {
            Util.dialog(mContext, "Server Issue");
        }
    }

    /**
     * Stored in file and key "offlineCheck". commit() writes synchronously, so the value is saved
     * before wsCall runs.
     */
    public void preferenceCheckOffline(boolean key) {
        SharedPreferences offlineCheck = mContext.getSharedPreferences("offlineCheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = offlineCheck.edit();
        editor.putBoolean("offlineCheck", key);
        editor.commit();
    }


}
