/*
 * Binds pending RM work orders to list rows. A tap on a row or on its open button copies that
 * order's fields into public static strings for the next screens to read. It then routes by status
 * id and status text to a detail screen, a choice dialog or a warning. InspectionFilter narrows
 * the shown rows by substring match, but only while the network is online. The instance fields
 * strLat and strLon must be set by a tap before wsCall or assignedViewDialog run, because both
 * parse them into the static lat and lon.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.RmPendingList;
import com.obralin.technicianapp.screens.screens.RmWorkOrderStatusChange;
import com.obralin.technicianapp.screens.screens.RmWorkOrderView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds two list references: groupList is what the rows show, and inspectionListToFilter is what
 * filtering searches. Both start as the same list; a filter pass replaces only groupList.
 */
public class RmPendingCustomListAdapter extends BaseAdapter implements Filterable {

    InspectionFilter filter;
    Context context;
    LayoutInflater inflater;
    public ArrayList<RmPendingListModel> groupList;
    public ArrayList<RmPendingListModel> inspectionListToFilter;
    ArrayList<RmPendingListModel> matchedInspections;
    Animation animation;
    /**
     * Read by the screens opened from here. The work order view is opened with "0" after a direct
     * open and with "1" after the dialog's no button.
     */
    public static String buttonFlag = "0";
    public static String camaraFlag = "0";
    RelativeLayout lay;
    Double currentLat, currentLon;
    GPSTracker gpsTracker;
    /**
     * Static snapshot of the last tapped work order, filled in onAnimationStart just before any
     * screen or dialog opens. Every row shares it, so a later tap overwrites it.
     */
    public static String strDistance, strLocation, strServiceGroup, strAsset, strFaultCategory, strFaultcode, strPriority, strScDate, strDescription, strCustomerContract,
            strStatus, strStatusId, strWoId, strWoNo, strClientName, strClientContractId, strCustomerName, strSpecialInstructions;
    /**
     * Set to "0" on each tap, then to "1" for work or "2" for not available by the assigned
     * dialog, before the status change screen opens.
     */
    public static String strStsId;
    String strLat, strLon;
    public static Double lat, lon;
    JsonParser jsonParser;
    StatusListModel saveStatus;
    StatusListModel statusListModel;
    String strNotes, strMobileNumber, strTime, strUserId, strStatusNam;
    JSONObject saveStatusObj;
    RmPendingList rmPendingListActivity;

    public RmPendingCustomListAdapter(Context con, ArrayList<RmPendingListModel> list) {
        context = con;
        groupList = list;
        inspectionListToFilter = list;
        // The cast makes this adapter usable only inside RmPendingList. Any other Context throws
        // ClassCastException here. The activity reference is needed later for
        // overridePendingTransition.
        rmPendingListActivity = (RmPendingList) con;
    }


    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is looked up once and reused for every later row.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Recycled row views are reused as they are. All text, colours and click listeners below
        // are set again on every bind, so a recycled view never keeps the previous row's order.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rmpending_list_item, null);
        }

        // A fresh fade from 0.3 to full opacity over 500 ms is made on each bind and stored in a
        // shared field. A click attaches its listener to whichever instance is current at that
        // moment.
        animation = new AlphaAnimation(0.3f, 1);
        animation.setDuration(500);
        lay = (RelativeLayout) convertView.findViewById(R.id.rmpending_layout);
        TextView rmPendingCustomerName = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_customer_name);

        final IconicsImageView rmPendingOpen = (IconicsImageView) convertView
                .findViewById(R.id.rmpending_listview_open_button);

        TextView rmPendingServiceGroup = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_service_group_textview);

        TextView rmPendingFaultCategory = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_fault_category_textview);

        TextView rmPendingFaultCode = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_fault_code_textview);

        TextView rmPendingStatus = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_status_textview);

        TextView rmPendingCustWo = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_customer_wo);

        TextView rmPendingPriority = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_priority_textview);

        TextView rmPendingTargetDate = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_target_date);

        TextView rmPendingSpecialInst = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_spl_instruction_textview);

        TextView rmPendingTimer = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_timer);

        TextView rmPendingTimer1 = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_timer1);

        IconicsDrawable faI = new IconicsDrawable(context)
                .icon(Ionicons.Icon.ion_ios_arrow_right)
                .color(Color.WHITE)
                .sizeDp(25);

        rmPendingOpen.setIcon(faI);

        final RmPendingListModel rmPendingListModel = (RmPendingListModel) this
                .getItem(position);

        // The customer name and service group views both show the customer contract text.
        rmPendingCustomerName.setText(rmPendingListModel
                .getStrCustomerContract().toUpperCase());

        rmPendingServiceGroup.setText(rmPendingListModel
                .getStrCustomerContract().toUpperCase());

        rmPendingFaultCategory.setText(rmPendingListModel.getStrLocation().toUpperCase());

        rmPendingFaultCode.setText(rmPendingListModel.getStrFaultCategoryName().toUpperCase() + " - "
                + rmPendingListModel.getStrFaultDescription().toUpperCase());

        rmPendingStatus.setText(rmPendingListModel.getStrStatus().toUpperCase());

        rmPendingCustWo.setText(rmPendingListModel.getStrWONo().toString());

        rmPendingPriority.setText(rmPendingListModel.getStrPriorityName().toUpperCase());

        rmPendingTargetDate.setText(rmPendingListModel.getStrScheduledDate().toUpperCase());

        // A timer value containing a minus sign is shown in red. For example, "-02:15" turns red
        // and "01:30" stays white. The colour is set on both branches so a recycled view does not
        // keep red from an earlier row.
        if (rmPendingListModel.getStrtimmer().contains("-")) {
            rmPendingTimer.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            rmPendingTimer.setTextColor(context.getResources().getColor(R.color.white));
        }

        if (rmPendingListModel.getStrtimmer1().contains("-")) {
            rmPendingTimer1.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            rmPendingTimer1.setTextColor(context.getResources().getColor(R.color.white));
        }

        rmPendingTimer.setText(rmPendingListModel.getStrtimmer());

        rmPendingTimer1.setText(rmPendingListModel.getStrtimmer1());

        rmPendingSpecialInst.setText(rmPendingListModel.getStrSpecialInstructions().toString());

        // The model is captured as final, so the listener acts on this row's order even if the
        // list is filtered later.
        rmPendingOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All work runs in onAnimationStart, so routing begins as the fade starts rather
                // than after its 500 ms.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                        // On this button strCustomerContract takes the client name, while the row
                        // tap below takes the customer contract.
                        strCustomerContract = rmPendingListModel
                                .getStrClientName().toUpperCase();
                        strLocation = rmPendingListModel.getStrLocation().toUpperCase();
                        strAsset = rmPendingListModel.getStrAsset().toUpperCase();
                        strServiceGroup = rmPendingListModel.getStrServiceGroupName().toUpperCase();
                        strFaultCategory = rmPendingListModel.getStrFaultCategoryName().toUpperCase();
                        strFaultcode = rmPendingListModel.getStrFaultDescription().toUpperCase();
                        strPriority = rmPendingListModel.getStrPriorityName().toUpperCase();
                        strScDate = rmPendingListModel.getStrScheduledDate().toUpperCase();
                        strDescription = rmPendingListModel.getStrWorkDescription().toUpperCase();
                        strStatus = rmPendingListModel.getStrStatus().toUpperCase();
                        strStatusId = rmPendingListModel.getStrStatusId().toString();
                        strWoId = rmPendingListModel.getStrId().toString();
                        strWoNo = rmPendingListModel.getStrWONo().toString();
                        strClientName = rmPendingListModel.getStrClientName().toString();
                        strClientContractId = rmPendingListModel
                                .getStrClientContractId().toString();
                        strCustomerName = rmPendingListModel.getStrCustomerContract().toString();
                        strSpecialInstructions = rmPendingListModel.getStrSpecialInstructions().toString();
                        strStsId = "0";
                        // Latitude and longitude are kept as text here. wsCall and the branches
                        // below parse them with Double.parseDouble, which throws on a blank or
                        // non-numeric value.
                        strLat = rmPendingListModel.getStrLatitude().toString();
                        strLon = rmPendingListModel.getStrLongitude().toString();

                        MainActivity_New.checkpmOrrm = "RM";
                        MainActivity_New.checkEBScreen = "RMWO";

                        // The directions request starts before the branch. When offline it shows
                        // its own alert, and the routing below still runs.
                        wsCall();
                        // Status id "17" with status text "Assigned" or "Client Hold" gets the
                        // choice dialog. Any other text under "17" opens the work order view
                        // directly with buttonFlag "0" and a freshly computed distance.
                        if (groupList.get(position).getStrStatusId().equals("17")) {

                            if (rmPendingListModel.getStrStatus().toString().equals("Assigned")) {
                                assignedViewDialog();
                            } else if (rmPendingListModel.getStrStatus().toString().equals("Client Hold")) {
                                assignedViewDialog();
                            } else {
                                gpsTracker = new GPSTracker(context);
                                currentLat = gpsTracker.getLatitude();
                                currentLon = gpsTracker.getLongitude();
                                lat = Double.parseDouble(strLat);
                                lon = Double.parseDouble(strLon);
                                // The distance value is formatted to two decimals and suffixed "
                                // KM". For example, 3.456 becomes "3.46 KM".
                                strDistance = String.format("%.2f", Util.convertion(lat, lon, currentLat, currentLon)) + " " + "KM";
                                buttonFlag = "0";
                                context.startActivity(new Intent(context, RmWorkOrderView.class));
                                rmPendingListActivity.overridePendingTransition(R.anim.pull_in_right,
                                        R.anim.push_out_left);

                            }

                        } else {
                            // Warn if any work order in the list has not been started yet
                            int msg = 0;
                            // Scans every row currently shown, including this one, not the full
                            // unfiltered list. For example, flags 1, 0, 1 set msg to 1 and show
                            // the warning. Flags 1, 1, 1 show the choice dialog.
                            for (RmPendingListModel item : groupList) {
                                if (item.getCheckWorkStarted() == 0) {
                                    msg = 1;
                                }
                            }

                            if (msg == 1) {
                                warningMsgDialog();
                            } else {
                                assignedViewDialog();
                            }

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                    }
                });
                rmPendingOpen.startAnimation(animation);

            }
        });

        // A tap anywhere on the row repeats the open button's routing. It still animates the open
        // button, not the row.
        lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                        strCustomerContract = rmPendingListModel
                                .getStrCustomerContract().toUpperCase();
                        strLocation = rmPendingListModel.getStrLocation().toUpperCase();
                        strAsset = rmPendingListModel.getStrAsset().toUpperCase();
                        strServiceGroup = rmPendingListModel.getStrServiceGroupName().toUpperCase();
                        strFaultCategory = rmPendingListModel.getStrFaultCategoryName().toUpperCase();
                        strFaultcode = rmPendingListModel.getStrFaultDescription().toUpperCase();
                        strPriority = rmPendingListModel.getStrPriorityName().toUpperCase();
                        strScDate = rmPendingListModel.getStrScheduledDate().toUpperCase();
                        strDescription = rmPendingListModel.getStrWorkDescription().toUpperCase();
                        strStatus = rmPendingListModel.getStrStatus().toUpperCase();
                        strStatusId = rmPendingListModel.getStrStatusId().toString();
                        strWoId = rmPendingListModel.getStrId().toString();
                        strWoNo = rmPendingListModel.getStrWONo().toString();
                        strClientName = rmPendingListModel.getStrClientName().toString();
                        strClientContractId = rmPendingListModel
                                .getStrClientContractId().toString();
                        strCustomerName = rmPendingListModel.getStrCustomerContract().toString();
                        strSpecialInstructions = rmPendingListModel.getStrSpecialInstructions().toString();
                        strStsId = "0";
                        strLat = rmPendingListModel.getStrLatitude().toString();
                        strLon = rmPendingListModel.getStrLongitude().toString();

                        MainActivity_New.checkpmOrrm = "RM";
                        MainActivity_New.checkEBScreen = "RMWO";

                        wsCall();
                        // The status id is read through groupList at this position. While the list
                        // is unchanged, that is the same order as the captured model.
                        if (groupList.get(position).getStrStatusId().equals("17")) {

                            if (rmPendingListModel.getStrStatus().toString().equals("Assigned")) {
                                assignedViewDialog();
                            } else if (rmPendingListModel.getStrStatus().toString().equals("Client Hold")) {
                                assignedViewDialog();
                            } else {
                                gpsTracker = new GPSTracker(context);
                                currentLat = gpsTracker.getLatitude();
                                currentLon = gpsTracker.getLongitude();
                                lat = Double.parseDouble(strLat);
                                lon = Double.parseDouble(strLon);
                                strDistance = String.format("%.2f", Util.convertion(lat, lon, currentLat, currentLon)) + " " + "KM";
                                buttonFlag = "0";
                                context.startActivity(new Intent(context, RmWorkOrderView.class));
                                rmPendingListActivity.overridePendingTransition(R.anim.pull_in_right,
                                        R.anim.push_out_left);

                            }

                        } else {
                            // Warn if any work order in the list has not been started yet
                            int msg = 0;
                            for (RmPendingListModel item : groupList) {
                                if (item.getCheckWorkStarted() == 0) {
                                    msg = 1;
                                }
                            }

                            if (msg == 1) {
                                warningMsgDialog();
                            } else {
                                assignedViewDialog();
                            }

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                    }
                });
                // The open button fades even when the row itself was tapped.
                rmPendingOpen.startAnimation(animation);
            }
        });

        return convertView;
    }

    public class InspectionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults filterResults = new FilterResults();
            // Filtering happens only while online. Offline, the results keep null values and
            // publishResults leaves the shown rows alone.
            if (NetWorkStatus.getInstance(context).isOnline()) {
                matchedInspections = new ArrayList<>();
                // Both the query and each field are lower-cased, so matching ignores case. For
                // example, "ab" matches work order "AB-123". An empty query matches every row,
                // which restores the full list.
                charSequence = charSequence.toString().toLowerCase();
                // Always searches inspectionListToFilter, the list given to the constructor. A
                // narrower query therefore does not search only the previous filter's results.
                for (int i = 0; i < inspectionListToFilter.size(); i++) {
                    RmPendingListModel inspectionListModel = inspectionListToFilter.get(i);
                    if (inspectionListModel.getStrWONo().toString().toLowerCase().contains(charSequence) ||
                            inspectionListModel.getStrCustomerContract().toString().toLowerCase().contains(charSequence) ||
                            inspectionListModel.getStrLocation().toString().toLowerCase().contains(charSequence) ||
                            inspectionListModel.getStrStatus().toString().toLowerCase().contains(charSequence) ||
                            inspectionListModel.getStrWorkDescription().toString().toLowerCase().contains(charSequence) ||
                            inspectionListModel.getStrSpecialInstructions().toString().toLowerCase().contains(charSequence)) {
                        matchedInspections.add(inspectionListModel);
                    }
                }
                // A new list is built on each pass, so the constructor's list is never changed.
                filterResults.values = matchedInspections;
                filterResults.count = matchedInspections.size();
            } else {
                Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
            }
            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // No results when offline; keep the current list
            if (filterResults.values != null) {
                // The unchecked cast holds because performFiltering only ever stores an ArrayList
                // of RmPendingListModel in values.
                groupList = (ArrayList<RmPendingListModel>) filterResults.values;
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and then reused.
        if (filter == null) {
            filter = new InspectionFilter();
        }
        return filter;
    }

    /**
     * Offers three choices for the tapped order. No opens the work order view with buttonFlag "1".
     * Work and not available open the status change screen with strStsId "1" or "2" and camaraFlag
     * "1". The map area opens Maps. It depends on strLat, strLon, strDescription and
     * strSpecialInstructions having been set by the tap.
     */
    public void assignedViewDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.assigned_dialog_view);

        // Loads the user id and mobile number, and stamps strTime, before any button opens a
        // screen.
        preferences();
        strTime = Util.getdateandtime();
        jsonParser = new JsonParser();

        Button noBtn = (Button) dialog.findViewById(R.id.assigned_dialog_no_button);
        Button workBtn = (Button) dialog.findViewById(R.id.assigned_dialog_work_button);
        Button notAvailable = (Button) dialog.findViewById(R.id.assigned_dialog_not_available_button);
        LinearLayout mapLayout = (LinearLayout) dialog.findViewById(R.id.assigned_dialog_map_layout);
        TextView distance = (TextView) dialog.findViewById(R.id.assigned_dialog_distance_textview);
        LinearLayout assignSpecialLay = (LinearLayout) dialog.findViewById(R.id.assign_dialog_special_details);
        TextView assignDescription = (TextView) dialog.findViewById(R.id.textview_assign_description_textview);
        TextView assignSpecial = (TextView) dialog.findViewById(R.id.textview_assign_special_textview);

        gpsTracker = new GPSTracker(context);
        currentLat = gpsTracker.getLatitude();
        currentLon = gpsTracker.getLongitude();
        lat = Double.parseDouble(strLat);
        lon = Double.parseDouble(strLon);
        // The number is shown first. The static strDistance then gains the " KM" suffix so the
        // opened screens get the same text as the direct open path.
        strDistance = String.format("%.2f", Util.convertion(lat,lon,currentLat,currentLon));
        distance.setText(strDistance + " " + "KM");
        strDistance = strDistance + " " + "KM";

        assignDescription.setText(strDescription);
        assignSpecial.setText(strSpecialInstructions);

        noBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonFlag = "1";
                context.startActivity(new Intent(context, RmWorkOrderView.class));
                rmPendingListActivity.overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                // Each button dismisses the dialog only after starting its activity, so the dialog
                // closes as the new screen slides in.
                dialog.dismiss();
            }
        });

        workBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                camaraFlag = "1";
                strStsId = "1";
                context.startActivity(new Intent(context, RmWorkOrderStatusChange.class));
                rmPendingListActivity.overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                dialog.dismiss();
            }
        });

        notAvailable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                camaraFlag = "1";
                strStsId = "2";
                context.startActivity(new Intent(context, RmWorkOrderStatusChange.class));
                rmPendingListActivity.overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
                dialog.dismiss();
            }
        });

        mapLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, Maps.class));
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reuses the thank-you layout, overwriting its heading and comment with a warning about work
     * not yet started. Its only button just dismisses it.
     */
    public void warningMsgDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.thank_you_dialog);

        // Loads preferences and the time stamp the same way as the assigned dialog, though this
        // dialog opens no screen.
        preferences();
        strTime = Util.getdateandtime();
        jsonParser = new JsonParser();

        Button ok = (Button) dialog.findViewById(R.id.thank_you_ok_button);
        TextView heading = (TextView) dialog.findViewById(R.id.thank_you_heading_textview);
        TextView comment = (TextView) dialog.findViewById(R.id.thank_you_comment_textview);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        heading.setText("WARNING!");
        comment.setText(context.getResources().getString(R.string.workstarted_validating_msg));
        dialog.show();

    }

    /**
     * Online, builds a directions URL from the device's current GPS position to the order's
     * coordinates and fetches it off the main thread. Offline, it shows a "Network Issue" alert
     * instead. Both paths return at once, without waiting for any result.
     */
    public void wsCall() {

        if (NetWorkStatus.getInstance(context).isOnline()) {
            gpsTracker = new GPSTracker(context);
            currentLat = gpsTracker.getLatitude();
            currentLon = gpsTracker.getLongitude();
            // Parsing happens before the URL is built, so an order with an unparsable latitude or
            // longitude throws here, on the click path.
            lat = Double.parseDouble(strLat);
            lon = Double.parseDouble(strLon);
            String url = Util.getDirectionsUrl(new LatLng(currentLat, currentLon), new LatLng(lat, lon));
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute(url);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage("Network Issue");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }
    }

    public void preferences() {
        // Each value lives in its own preference file named like its key. A missing value becomes
        // an empty string, not null.
        SharedPreferences sp = context.getSharedPreferences("id", Context.MODE_PRIVATE);
        strUserId = sp.getString("id", "");
        sp = context.getSharedPreferences("mob", Context.MODE_PRIVATE);
        strMobileNumber = sp.getString("mob", "");
    }

    /**
     * Runs JsonParser.getDistanceAndDuration on a background thread. Any exception is logged under
     * "Background Task" and swallowed, so a failed request never reaches the UI.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            try {
                JsonParser.getDistanceAndDuration(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            // Always returns null, and onPostExecute does nothing beyond its superclass, so
            // nothing here uses the result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

}
