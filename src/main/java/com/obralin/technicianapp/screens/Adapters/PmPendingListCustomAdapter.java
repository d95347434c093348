/*
 * Backs the pending preventive-maintenance work order list, binding each PPMPendingListModel to a
 * row and routing taps to the next screen or a dialog. A tap on a row's open area or status area
 * fades the arrow button. As that fade starts, the tapped row's fields are copied into public
 * static strings that the screens it opens read. The filter rebuilds the visible list from an
 * unfiltered source list. assignedViewDialog shows the distance to the work order and picks a
 * status-change code. preferences must run before SaveChangeStatus so that the user id, mobile
 * number, timestamp and parser exist.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.PPMPendingListModel;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.common.CommonConstants;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.map.Maps;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.PmPendingWorkOrderList;
import com.obralin.technicianapp.screens.screens.PmPendingWorkOrderView;
import com.obralin.technicianapp.screens.screens.RmWorkOrderStatusChange;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PmPendingListCustomAdapter extends BaseAdapter implements Filterable {

    Context context;
    LayoutInflater inflater;
    LinearLayout openLay, pendingLayout;
    /**
     * Public static so the work order view, status change and map screens can read the selected
     * row after this adapter starts them; each tap overwrites them with the tapped row's values.
     */
    public static String strReqCustomerName, strReqCustomerId, strReqContractName, strReqSubCommunityId;
    /**
     * buttonFlag is reset to "0" before the work order view opens directly, and strStsId carries
     * the status-change code: "0" when a row is tapped, then "1", "2" or the current status id
     * from the dialog buttons.
     */
    public static String buttonFlag = "0", strCustomerName, strZoneName, strSubZoneName, strBaseUnit, strWorkOrderId, strStatusId, strStatusName, strWoNo, strWoID, strAssetCode, strAssetName, strStsId;
    /**
     * camaraFlag starts at "0" and is set to "1" by every button in the assigned dialog that opens
     * another screen.
     */
    public static String strAssetId, strSubZoneId, strBaseUnitId, strScheduleDate, strClientContractId, strClientName, strFrequency, camaraFlag = "0";
    public static String strDistance;
    /**
     * The list actually shown; publishResults replaces it with the filtered rows, so getCount,
     * getItem and the work-started scan all see only the current matches.
     */
    public ArrayList<PPMPendingListModel> groupList;
    /**
     * Unfiltered source for every filter pass, so a narrower search followed by a wider one still
     * finds rows that an earlier pass dropped.
     */
    public ArrayList<PPMPendingListModel> inspectionListToFilter;

    ArrayList<PPMPendingListModel> matchedInspections;
    InspectionFilter filter;
    PmPendingWorkOrderList pendingWorkOrderListActivity;
    GPSTracker gpsTracker;
    Double currentLat, currentLon;
    JsonParser jsonParser;
    JSONObject saveStatusObj;
    Animation animation;
    /**
     * Work order coordinates parsed in assignedViewDialog; public static so they keep the last
     * opened order's position after the dialog closes.
     */
    public static Double lat, lon;
    String strLat, strLon, strUserId, strTime, strMobileNumber, strNotes, strStatus, strStatusNam, strWoId;
    StatusListModel saveStatus, statusListModel;


    /**
     * The context must be a PmPendingWorkOrderList, because the cast throws ClassCastException for
     * any other context; that activity is used for the slide transitions. Both lists start as the
     * same list object.
     */
    public PmPendingListCustomAdapter(Context context, ArrayList<PPMPendingListModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        this.inspectionListToFilter = groupList;
        pendingWorkOrderListActivity = (PmPendingWorkOrderList) context;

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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is looked up once, on the first getView call, and then reused for all rows.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as is, so every field set below must be set again for each
        // position, or stale values from another order would show.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.pm_pending_list_item, null);
        // A new fade from 30% to full opacity over 500 ms replaces the field on every getView
        // call, so both click listeners act on whichever animation was created most recently, not
        // necessarily this row's.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        pendingLayout = (LinearLayout) convertView.findViewById(R.id.pm_pending_layout);

        final RelativeLayout statusLayout = (RelativeLayout) convertView.findViewById(R.id.pm_pending_listview_status_layout);
        openLay = (LinearLayout) convertView.findViewById(R.id.pm_pending_listview_open_layout);
        TextView customerNameTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_customer_name);
        TextView assetCodeTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_asset_code);
        TextView assetNameTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_asset_name);
        TextView zoneNameTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_zone_name);
        TextView subzoneNameTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_subzone_name);
        TextView baseUnitTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_base_unit);
        TextView statusTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_status);
        final IconicsImageView openBtn = (IconicsImageView) convertView.findViewById(R.id.pm_pending_listview_open_button);
        TextView woNoTextView = (TextView) convertView.findViewById(R.id.textview_pm_pending_wo_number);
        TextView tv_monthlyView = (TextView) convertView.findViewById(R.id.textview_pm_pending_monthly);
        TextView statusDateTextView = (TextView) convertView.findViewById(R.id.textview_pm_pending_date);
        final LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.pm_pending_list_heading_layout);
        final TextView headerTextView = (TextView) convertView.findViewById(R.id.pm_pending_list_heading_textview);
        openBtn.setIcon(new IconicsDrawable(context).icon(Ionicons.Icon.ion_ios_arrow_right).color(Color.WHITE).sizeDp(25));
        final PPMPendingListModel model = (PPMPendingListModel) getItem(position);

        // A value of 1 marks the row that opens a base-unit group, so only that row shows the
        // base-unit heading above it.
        if (model.getCheckBaseUnit() == 1) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        headerTextView.setText(model.getStrBaseUnit());
        woNoTextView.setText(model.getStrWONo().toString());
        customerNameTxt.setText(model.getStrCustomerContract().toString());
        assetCodeTxt.setText(model.getStrCustomerContract().toString());
        tv_monthlyView.setText("(" + model.getStrFrequency().toUpperCase() + ")");
        assetNameTxt.setText(model.getStrAssetCode().toString() + " - " + model.getStrAsset().toString());
        // An empty third-party code drops the last segment. For example, base unit "B1", asset
        // "Pump" and code "X9" give "B1 - Pump - X9", while an empty code gives "B1 - Pump".
        if (model.getStrThirdPartyAssetCode().equals("")) {
            zoneNameTxt.setText(model.getStrBaseUnitName().toString() + " - " + model.getStrAsset().toString());

        } else {
            zoneNameTxt.setText(model.getStrBaseUnitName().toString() + " - " + model.getStrAsset().toString() + " - " + model.getStrThirdPartyAssetCode());
        }

        statusDateTextView.setText(model.getStrScheduledDate().toString());
        statusTxt.setText(model.getStrStatus().toUpperCase());

        openLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The routing runs in onAnimationStart, not onAnimationEnd, so the next screen or
                // dialog starts as the fade begins rather than after its 500 ms.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Copies every field the later screens need into the static fields; strLat
                        // and strLon are instance fields that assignedViewDialog parses, so they
                        // must be set before it runs.
                        strCustomerName = model.getStrCustomerContract().toString();
                        strClientName = model.getStrClientName().toString();
                        strZoneName = model.getStrZoneName().toString();
                        strSubZoneName = model.getStrSubZoneName().toString();
                        strBaseUnit = model.getStrBaseUnitName().toString();
                        strAssetCode = model.getStrAssetCode().toString();
                        strAssetName = model.getStrAsset().toString();
                        strWorkOrderId = model.getStrWOId().toString();
                        strStatusId = model.getStrStatusId().toString();
                        strStatusName = model.getStrStatus().toString();
                        strWoNo = model.getStrWONo().toString();
                        strWoID = model.getStrWOId().toString();

                        strClientContractId = model.getStrClientContractId().toString();

                        strReqCustomerName = model.getStrClientName().toString();
                        strReqCustomerId = model.getStrClientId().toString();
                        strReqContractName = model.getStrCustomerContract().toString();
                        strReqSubCommunityId = model.getStrSubCommunity().toString();
                        strAssetId = model.getStrAssetId().toString();
                        strSubZoneId = model.getStrSubZoneId().toString();
                        strBaseUnitId = model.getStrBaseunitId().toString();
                        strScheduleDate = model.getStrScheduledDate().toString();
                        strFrequency = model.getStrFrequency().toString();
                        strLat = model.getStrLatitude().toString();
                        strLon = model.getStrLongitude().toString();

                        // Clears any status-change code from an earlier selection before the
                        // dialog buttons set a new one.
                        strStsId = "0";

                        // The PM and PMWO markers are stored on MainActivity_New for the screens
                        // opened next.
                        MainActivity_New.checkpmOrrm = "PM";
                        MainActivity_New.checkEBScreen = "PMWO";

                        // With status id "17" or "6", rows whose status text is exactly "Assigned"
                        // or "Client Hold" get the assigned dialog, and all other rows open the
                        // work order view directly.
                        if (groupList.get(position).getStrStatusId().equals("17") || groupList.get(position).getStrStatusId().equals("6")) {

                            if (model.getStrStatus().toString().equals("Assigned")) {
                                assignedViewDialog();
                            } else if (model.getStrStatus().toString().equals("Client Hold")) {
                                assignedViewDialog();
                            } else {
                                buttonFlag = "0";
                                context.startActivity(new Intent(context, PmPendingWorkOrderView.class));
                                pendingWorkOrderListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }

                        } else {
                            // With any other status id, the whole visible list is scanned. A
                            // single row with checkWorkStarted 0 sets the flag and shows the
                            // warning instead of the dialog. For example, three rows with values
                            // 1, 0 and 1 give the warning.
                            int valueMedia = 0;
                            for (PPMPendingListModel modelPPM : groupList) {
                                if (modelPPM.getCheckWorkStarted() == 0) {
                                    valueMedia = 1;
                                }
                            }

                            if (valueMedia == 1) {
                                warningMsgDialog();
                            } else {
                                assignedViewDialog();
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The animation runs on the arrow button whichever area was tapped, so its start
                // is what triggers the handler above.
                openBtn.startAnimation(animation);

            }
        });
        // The status area repeats the open-area handler, except that its direct branch tests only
        // status id "17". A row with id "6" therefore goes through the work-started scan here.
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        strCustomerName = model.getStrCustomerContract().toString();
                        strClientName = model.getStrClientName().toString();
                        strZoneName = model.getStrZoneName().toString();
                        strSubZoneName = model.getStrSubZoneName().toString();
                        strBaseUnit = model.getStrBaseUnitName().toString();
                        strWorkOrderId = model.getStrWOId().toString();
                        strStatusId = model.getStrStatusId().toString();
                        strStatusName = model.getStrStatus().toString();
                        strWoNo = model.getStrWONo().toString();
                        strWoID = model.getStrWOId().toString();
                        strAssetCode = model.getStrAssetCode().toString();
                        strAssetName = model.getStrAsset().toString();
                        strClientContractId = model.getStrClientContractId().toString();
                        strReqCustomerName = model.getStrClientName().toString();
                        strReqCustomerId = model.getStrClientId().toString();
                        strReqContractName = model.getStrCustomerContract().toString();
                        strReqSubCommunityId = model.getStrSubCommunity().toString();
                        strAssetId = model.getStrAssetId().toString();
                        strSubZoneId = model.getStrSubZoneId().toString();
                        strBaseUnitId = model.getStrBaseunitId().toString();
                        strScheduleDate = model.getStrScheduledDate().toString();
                        strFrequency = model.getStrFrequency().toString();
                        strLat = model.getStrLatitude().toString();
                        strLon = model.getStrLongitude().toString();

                        strStsId = "0";

                        MainActivity_New.checkpmOrrm = "PM";
                        MainActivity_New.checkEBScreen = "PMWO";


                        // Only status id "17" reaches the Assigned and Client Hold checks in this
                        // handler.
                        if (groupList.get(position).getStrStatusId().equals("17")) {
                            if (model.getStrStatus().toString().equals("Assigned")) {
                                assignedViewDialog();
                            } else if (model.getStrStatus().toString().equals("Client Hold")) {
                                assignedViewDialog();
                            } else {
                                buttonFlag = "0";
                                context.startActivity(new Intent(context, PmPendingWorkOrderView.class));
                                pendingWorkOrderListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }
                        } else {

                            // The scan covers groupList, so after filtering only the rows
                            // currently shown decide whether the warning appears.
                            int valueMedia = 0;
                            for (PPMPendingListModel modelPPM : groupList) {
                                if (modelPPM.getCheckWorkStarted() == 0) {
                                    valueMedia = 1;
                                }
                            }

                            if (valueMedia == 1) {
                                warningMsgDialog();
                            } else {
                                assignedViewDialog();
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                openBtn.startAnimation(animation);
            }
        });

        return convertView;
    }


    @Override
    public Filter getFilter() {

        // The filter is created lazily and then reused, so repeated searches share one
        // InspectionFilter.
        if (filter == null) {
            filter = new InspectionFilter();
        }

        return filter;
    }

    public class InspectionFilter extends Filter {

        /**
         * Each pass builds a new match list from inspectionListToFilter. Matching is a
         * case-insensitive substring test on the work order number, customer contract, status,
         * base unit name, asset and work description. An empty constraint matches every row,
         * because every string contains the empty string.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // When offline, no values are set, so publishResults keeps the current list and only
            // refreshes the view.
            boolean connectionStatus = NetWorkStatus.getInstance(context).isOnline();
            if (connectionStatus) {
                matchedInspections = new ArrayList<>();
                String filterPattern = constraint.toString().toLowerCase();

                for (int i = 0; i < inspectionListToFilter.size(); i++) {
                    PPMPendingListModel filterInspectionModel = inspectionListToFilter.get(i);
                    if (filterInspectionModel.getStrWONo().toString().toLowerCase().contains(filterPattern)
                            || filterInspectionModel.getStrCustomerContract().toString().toLowerCase().contains(filterPattern) ||
                            filterInspectionModel.getStrStatus().toString().toLowerCase().contains(filterPattern) || filterInspectionModel.getStrBaseUnitName().toString().toLowerCase().contains(filterPattern) ||
                            filterInspectionModel.getStrAsset().toString().toLowerCase().contains(filterPattern) ||
                            filterInspectionModel.getStrWorkDescription().toString().toLowerCase().contains(filterPattern)) {
                        matchedInspections.add(filterInspectionModel);
                    }
                }

                filterResults.values = matchedInspections;
                filterResults.count = matchedInspections.size();
            } else {
                Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Null values mean the offline branch ran, so the shown list stays as it was.
            if (results.values != null) {
                groupList = (ArrayList<PPMPendingListModel>) results.values;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the selection left in the fields by a row tap. It shows the straight-line distance
     * from the device's GPS fix to the work order, and its buttons set camaraFlag and strStsId
     * before opening the next screen.
     */
    public void assignedViewDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.assigned_dialog_view);
        // Loads the user id and mobile number and stamps strTime. It also creates the parser that
        // SaveChangeStatus uses, so that task needs this dialog or warningMsgDialog to have run
        // first.
        preferences();
        strTime = Util.getdateandtime();
        jsonParser = new JsonParser();
        gpsTracker = new GPSTracker(context);
        currentLat = gpsTracker.getLatitude();
        currentLon = gpsTracker.getLongitude();
        // strLat and strLon come from the tapped row; Double.parseDouble throws
        // NumberFormatException if either value is empty or not numeric.
        lat = Double.parseDouble(strLat);
        lon = Double.parseDouble(strLon);
        float distance = Util.convertion(lat, lon, currentLat, currentLon);
        // The distance is formatted to two decimals with the default locale, so the decimal
        // separator follows the device's settings; for example, 3.456 becomes "3.46" and is shown
        // as "3.46 KM".
        String distanceFormatted = String.format("%.2f", distance);
        Button NoBtn = (Button) dialog.findViewById(R.id.assigned_dialog_no_button);
        Button workStartBtn = (Button) dialog.findViewById(R.id.assigned_dialog_work_button);
        Button notAvailableBtn = (Button) dialog.findViewById(R.id.assigned_dialog_not_available_button);
        LinearLayout specialDetailsLayout = (LinearLayout) dialog.findViewById(R.id.assign_dialog_special_details);
        TextView descriptionTxt = (TextView) dialog.findViewById(R.id.textview_assign_description_textview);
        TextView specialTxt = (TextView) dialog.findViewById(R.id.textview_assign_special_textview);
        LinearLayout mapLayout = (LinearLayout) dialog.findViewById(R.id.assigned_dialog_map_layout);
        TextView distanceTxt = (TextView) dialog.findViewById(R.id.assigned_dialog_distance_textview);

        // When the status id is "50", the not-available button is hidden but keeps its space in
        // the layout.
        if (strStatusId.equals("50")) {
            notAvailableBtn.setVisibility(View.INVISIBLE);
        }

        distanceTxt.setText(distanceFormatted + " KM");
        // The distance text is kept in a static field for the screens opened from this dialog.
        strDistance = distanceFormatted + " KM";
        specialDetailsLayout.setVisibility(View.GONE);
        NoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        workStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An order awaiting quality check opens the work order view and passes its own
                // status id as the code. Any other order opens the status change screen with code
                // "1".
                if (strStatusId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {
                    camaraFlag = "1";
                    strStsId = strStatusId;
                    context.startActivity(new Intent(context, PmPendingWorkOrderView.class));
                    pendingWorkOrderListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    dialog.dismiss();

                } else {
                    camaraFlag = "1";
                    strStsId = "1";
                    context.startActivity(new Intent(context, RmWorkOrderStatusChange.class));
                    pendingWorkOrderListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    dialog.dismiss();
                }

            }
        });
        notAvailableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camaraFlag = "1";
                // Code "2" tells the status change screen that the not-available path was chosen.
                strStsId = "2";
                context.startActivity(new Intent(context, RmWorkOrderStatusChange.class));
                pendingWorkOrderListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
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
     * Posts a status change with fixed status id "3", staff id "0", notes "0" and rating "0" for
     * the selected work order. On a "true" reply it opens the status change screen. args[0] is the
     * base URI and args[1] the endpoint, as passed by wsCall.
     */
    class SaveChangeStatus extends AsyncTask<String, String, String> {
        Dialog dialog;

        @Override
        protected String doInBackground(String... args) {
            // Runs off the main thread and reads strWoID, strMobileNumber, strTime and strUserId,
            // which must already be set by a row tap and by preferences.
            saveStatus = new StatusListModel();
            saveStatus.setStrUserName(Constants.USERNAME);
            saveStatus.setStrPassWord(Constants.PASSWORD);
            saveStatus.setStrPostWorkOrderId(strWoID);
            saveStatus.setStrPostStaffId("0");
            saveStatus.setStrPostMobileNumber(strMobileNumber);
            saveStatus.setStrPostStatusId("3");
            saveStatus.setStrPostStatusTime(strTime);
            saveStatus.setStrPostUserId(strUserId);
            saveStatus.setStrNotes("0");
            saveStatus.setStrRating("0");
            saveStatusObj = jsonParser.SaveStatusChange(args[0], args[1], saveStatus);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so it stays up until onPostExecute
            // dismisses it.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            final CircularProgressView circularProgressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            circularProgressView.startAnimation();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {

            // A null response means no usable reply and shows a "Server Issue" alert. A reply
            // whose MRRequest Status is not "true", or whose JSON lacks those keys, leaves the
            // user on this screen without a message.
            if (saveStatusObj != null) {
                try {
                    JSONObject postOb = saveStatusObj.getJSONObject("MRRequest");
                    String status = postOb.getString("Status");
                    if (status.toString().equals("true")) {
                        context.startActivity(new Intent(context, RmWorkOrderStatusChange.class));
                        pendingWorkOrderListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                });
                // This local alert shadows the progress dialog field only inside this block.
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            // Refers to the progress dialog field, so it is dismissed on every path, including
            // after a JSON error.
            dialog.dismiss();
        }
    }

    /**
     * Reuses the thank-you layout with a WARNING heading and the work-started validation text.
     * Like assignedViewDialog, it also loads preferences, the timestamp and the parser.
     */
    public void warningMsgDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.thank_you_dialog);
        preferences();
        strTime = Util.getdateandtime();
        jsonParser = new JsonParser();
        Button submitBtn = (Button) dialog.findViewById(R.id.thank_you_ok_button);
        TextView headingTxt = (TextView) dialog.findViewById(R.id.thank_you_heading_textview);
        TextView commentTxt = (TextView) dialog.findViewById(R.id.thank_you_comment_textview);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        headingTxt.setText("WARNING!");
        commentTxt.setText(context.getResources().getString(R.string.workstarted_validating_msg));
        dialog.show();
    }

    /**
     * Starts SaveChangeStatus only when the network check passes; otherwise it shows a "Network
     * Issue" alert and sends nothing.
     */
    public void wsCall() {
        if (NetWorkStatus.getInstance(context).isOnline()) {
            new SaveChangeStatus().execute(Constants.SILVERFOX_BASE_URI.toString(), Constants.UPDATE_WO_STATUS);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Reads the user id and mobile number from two private preference files, each stored under a
     * key with the file's own name. A missing value becomes an empty string.
     */
    public void preferences() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("id", Context.MODE_PRIVATE);
        strUserId = sharedPreferences.getString("id", "");
        SharedPreferences mobilePreferences = context.getSharedPreferences("mob", Context.MODE_PRIVATE);
        strMobileNumber = mobilePreferences.getString("mob", "");
    }
}
