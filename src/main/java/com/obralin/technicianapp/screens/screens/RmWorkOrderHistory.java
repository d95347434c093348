/*
 * Shows the status history of one work order as a list. onCreate binds the action bar and list,
 * then picks the screen title and the work order id from static fields of the adapter class that
 * matches MainActivity_New.checkScreen. It then calls wsCall. wsCall follows the stored
 * online-mode preference. In online mode, with a live connection, it fetches the history in a
 * background task and fills the list from the JSON reply. In offline mode it reads the history
 * from the local SQLite table. Each action bar icon plays the shared fade animation, and
 * navigation starts in that animation's start callback.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Adapters.PmHistoryCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.PmPendingListCustomAdapter;
import com.obralin.technicianapp.screens.Adapters.RmHistoryCustomeAdapter;
import com.obralin.technicianapp.screens.Adapters.RmPendingCustomListAdapter;
import com.obralin.technicianapp.screens.Adapters.RmWoHistoryCustomAdapter;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.beans.RmPendingHistoryModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.WorkOrderHistoryOfflineTable;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RmWorkOrderHistory extends AppCompatActivity implements View.OnClickListener {

  LinearLayout actionbarLeftIcon, actionbarHomeIcon, actionbarRightIcon;
  TextView actionbarTitle;
  IconicsImageView leftIcon, rightIcon, homeIcon;
  Animation animation;
  ListView list;
  /**
   * Backing list for the adapter. Both load paths replace it before the list is bound.
   */
  ArrayList<RmPendingHistoryModel> rmPendingHistoryModels;
  ArrayList<ListData> communityList;
  RmWoHistoryCustomAdapter adapter;
  RmPendingHistoryModel rmPendingListModel;
  /**
   * Holds the parsed server reply. doInBackground writes it and onPostExecute reads it on the UI
   * thread, since the task's own result is always null.
   */
  JSONObject obj;
  JsonParser jsonParser;
  Database database;
  SQLiteDatabase sqLiteDatabase;
  WorkOrderHistoryOfflineTable workOrderHistoryOfflineTable;
  /**
   * Work order id used by both the server request and the offline query. It stays null when
   * checkScreen matches none of the four known screens.
   */
  String strWoId;
  boolean isOnline;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rm_work_order_history);
    readElements();
    jsonParser = new JsonParser();
    database = new Database(this);
    sqLiteDatabase = database.getSqlDatabase();
    leftIcon.setIcon(new IconicsDrawable(this)
        .icon(Ionicons.Icon.ion_ios_arrow_left).color(Color.WHITE).sizeDp(25));
    rightIcon.setIcon(new IconicsDrawable(this)
        .icon(Ionicons.Icon.ion_ios_person_outline).color(Color.WHITE).sizeDp(25));
    homeIcon.setIcon(new IconicsDrawable(this)
        .icon(Ionicons.Icon.ion_ios_home_outline).color(Color.WHITE).sizeDp(25));
    createSampleData();
    // Fades the tapped icon from 30% to full opacity over 500 ms as touch feedback. One instance
    // is shared by all three icons.
    animation = new AlphaAnimation(0.3f, 1.0f);
    animation.setDuration(500);
    // This is the app's stored mode flag, not live connectivity; wsCall checks the network
    // separately.
    isOnline = Util.getOnlineSharedPreferences(RmWorkOrderHistory.this, Constants.ISONLINE);

    // Each branch reads the id from a static field on the adapter class matching the previous
    // screen. Only the RmPendingWo title also shows the work order number.
    if (MainActivity_New.checkScreen.equals("RmHistoryWo")) {
      actionbarTitle.setText("RM WORK ORDER HISTORY");
      strWoId = RmHistoryCustomeAdapter.strWoId;
    } else if (MainActivity_New.checkScreen.equals("pmHistoryWo")) {
      actionbarTitle.setText("PM WORK ORDER HISTORY");
      strWoId = PmHistoryCustomAdapter.strWoId;
    } else if (MainActivity_New.checkScreen.toString().equals("RmPendingWo")) {
      actionbarTitle.setText("RM WORK ORDER HISTORY - " + RmPendingCustomListAdapter.strWoNo);
      strWoId = RmPendingCustomListAdapter.strWoId;
    } else if (MainActivity_New.checkScreen.toString().equals("pmPending")) {
      actionbarTitle.setText("PM WORK ORDER HISTORY");
      strWoId = PmPendingListCustomAdapter.strWorkOrderId;
    }

    // Runs last so that strWoId and isOnline are already set when the request or offline query is
    // built.
    wsCall();

  }

  /**
   * Fills communityList with 20 items named "STATUS 0" through "STATUS 19".
   */
  public void createSampleData() {

    communityList = new ArrayList<ListData>();
    for (int i = 0; i < 20; i++) {
      ListData listData = new ListData();
      listData.setName("STATUS " + i);



      communityList.add(listData);
    }

  }

  public void readElements() {
    actionbarLeftIcon = (LinearLayout) findViewById(R.id.actionbar_left_icon);
    actionbarHomeIcon = (LinearLayout) findViewById(R.id.actionbar_home_icon);
    actionbarRightIcon = (LinearLayout) findViewById(R.id.actionbar_right_icon);
    actionbarTitle = (TextView) findViewById(R.id.actionbar_title);

    leftIcon = (IconicsImageView) findViewById(R.id.left_icon);
    rightIcon = (IconicsImageView) findViewById(R.id.right_icon);
    homeIcon = (IconicsImageView) findViewById(R.id.home_icon);
    list = (ListView) findViewById(R.id.wo_history_listView);

    actionbarLeftIcon.setOnClickListener(this);
    actionbarRightIcon.setOnClickListener(this);
    actionbarHomeIcon.setOnClickListener(this);
  }

  /**
   * Expects two parameters: params[0] is the base URI and params[1] is the history endpoint, in
   * the order wsCall passes them.
   */
  class GetRmWorkOrderList extends AsyncTask<String, String, String> {
    ProgressDialog pDialog;

    @Override
    protected String doInBackground(String... params) {

      // Request model carrying the stored credentials and the work order id. The parser call below
      // receives it with the URI parts.
      rmPendingListModel = new RmPendingHistoryModel();
      rmPendingListModel.setStrUserName(Constants.USERNAME);
      rmPendingListModel.setStrPassWord(Constants.PASSWORD);
      rmPendingListModel.setStrPostWorkOrderId(strWoId);

      obj =
          jsonParser.GetRmHistoryList(params[0],params[1],rmPendingListModel);
      return null;

    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      // Shown before the background work starts and dismissed at the end of onPostExecute, after
      // both the success and the "Server Issue" branches.
      pDialog = new ProgressDialog(RmWorkOrderHistory.this);
      pDialog.setIndeterminate(false);
      pDialog.setCancelable(true);
      pDialog.show();

    }

    @Override
    protected void onPostExecute(String s) {

      if (obj != null) {
        try {
          // Ids count down from -1, so the first history entry gets -1, the second -2, and so on
          // across every work order in the reply.
          int woHistoryId = 0;
          rmPendingHistoryModels = new ArrayList<>();
          // A missing "WorkOrders" or "WorkOrderHistory" key, or any missing field, throws
          // JSONException. The catch then leaves the list as it was, but the progress dialog is
          // still dismissed.
          JSONArray jsonArray = obj.getJSONArray("WorkOrders");
          for (int i = 0; i < jsonArray.length(); i++) {

            JSONArray jsonArrayHistory =
                jsonArray.getJSONObject(i).getJSONArray("WorkOrderHistory");
            for (int j = 0; j < jsonArrayHistory.length(); j++) {
              RmPendingHistoryModel pendingHistoryModel = new RmPendingHistoryModel();
              JSONObject jsonObject = jsonArrayHistory.getJSONObject(j);
              pendingHistoryModel.setStrStaffName(jsonObject.getString("StaffName"));
              pendingHistoryModel.setStrStatus(jsonObject.getString("Status"));
              pendingHistoryModel.setStrStatusTime(jsonObject.getString("Statustime"));
              pendingHistoryModel.setStrDescription(jsonObject.getString("Desc"));
              woHistoryId = woHistoryId - 1;
              pendingHistoryModel.setId(woHistoryId);

              rmPendingHistoryModels.add(pendingHistoryModel);
            }

            // The adapter is rebuilt after each work order's entries are added. After the last
            // work order, the list shows the entries of all of them.
            adapter = new RmWoHistoryCustomAdapter(RmWorkOrderHistory.this, rmPendingHistoryModels);
            list.setAdapter(adapter);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      } else {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmWorkOrderHistory.this);
        alertDialog2.setMessage("Server Issue");
        alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        alertDialog2.create().show();
      }
      pDialog.dismiss();
    }
  }

  public void wsCall() {
    // Online mode with no connection only shows "Network Issue" and loads nothing. It does not
    // fall back to the offline table.
    if (isOnline) {
      if (NetWorkStatus.getInstance(RmWorkOrderHistory.this).isOnline()) {

        GetRmWorkOrderList getRmWorkOrderList = new GetRmWorkOrderList();
        getRmWorkOrderList.execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.GET_WO_HISTORY);
      } else {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RmWorkOrderHistory.this);
        alertDialog2.setMessage("Network Issue");
        alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        alertDialog2.create().show();
      }
    } else {
      workOrderHistoryOfflineTable =
          new WorkOrderHistoryOfflineTable(RmWorkOrderHistory.this, sqLiteDatabase);
      rmPendingHistoryModels = workOrderHistoryOfflineTable.getWorkOrderHistoryList(strWoId);

      // A null or empty offline result leaves the list without an adapter, so the screen stays
      // empty.
      if (rmPendingHistoryModels != null && rmPendingHistoryModels.size() != 0) {
        // Gives ids in descending order ending at 1. For 3 rows, nextId starts at 4 and the rows
        // get 3, 2, 1.
        int nextId = rmPendingHistoryModels.size() + 1;
        for (RmPendingHistoryModel pendingHistoryModel : rmPendingHistoryModels) {
          nextId = nextId - 1;
          pendingHistoryModel.setId(nextId);
        }

        adapter = new RmWoHistoryCustomAdapter(RmWorkOrderHistory.this, rmPendingHistoryModels);
        list.setAdapter(adapter);
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.actionbar_left_icon:
        // Each tap replaces the listener on the shared animation. finish runs at animation start,
        // so the screen closes without waiting the 500 ms.
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
          }

          @Override
          public void onAnimationEnd(Animation animation) {

          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        leftIcon.startAnimation(animation);
        break;
      case R.id.actionbar_right_icon:
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

            Intent intent = new Intent(RmWorkOrderHistory.this, Profile.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_down_up, R.anim.push_out_left);
          }

          @Override
          public void onAnimationEnd(Animation animation) {

          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        rightIcon.startAnimation(animation);
        break;
      case R.id.actionbar_home_icon:
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

            // Opens the main screen, and finishAffinity closes this activity and those below it in
            // the same task.
            Intent intent = new Intent(RmWorkOrderHistory.this, MainActivity_New.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
            finishAffinity();
          }

          @Override
          public void onAnimationEnd(Animation animation) {

          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        homeIcon.startAnimation(animation);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Uses the same slide-out transition as the back arrow icon.
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }

}
