/*
 * Backs a list screen of pending preventive-maintenance work orders: it binds each
 * PPMPendingListModel to a row, narrows the rows with a text filter, and offers two dialogs plus a
 * background status-save task. The constructor keeps one reference to the full list for searching.
 * Filtering swaps in a new groupList, which getCount, getItem and getView then all read.
 * assignedViewDialog reads the instance fields strLat and strLon and the static strStatusId, which
 * must already hold values. It records the user's choice in static fields such as strStsId,
 * camaraFlag and strDistance, so any class can read them without a reference to the adapter.
 * SaveChangeStatus depends on preferences(), strTime and jsonParser being set first, and the
 * dialog methods do that.
 */
package com.obralin.technicianapp.screens.Adapters;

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
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetPmListCustomAdapter extends BaseAdapter implements Filterable {
    /**
     * Created lazily in getFilter and reused for every later query.
     */
    InspectionFilter filter;
    Animation animation;
    Context context;
    /**
     * Set from strLat/strLon each time assignedViewDialog runs; being static, the last value is
     * shared by every adapter instance.
     */
    public static Double lat;
    public static Double lon;
    /**
     * The list the ListView currently shows; publishResults replaces it with the filtered matches.
     */
    public ArrayList<PPMPendingListModel> groupList;
    /**
     * Source for every filter pass, so each query searches the full set rather than the result of
     * the previous query.
     */
    public ArrayList<PPMPendingListModel> inspectionListToFilter;
    /**
     * Rebuilt from scratch on each filtering pass.
     */
    ArrayList<PPMPendingListModel> matchedInspections;
    LayoutInflater inflater;
    public static String strWoID;
    public static String strClientName;
    public static String strWorkOrderId;
    public static String strReqContractName;
    public static String strCustomerName;
    public static String strAssetCode;
    public static String strAssetId;
    public static String strAssetName;
    public static String strWoNo;
    public static String strScheduleDate;
    public static String strStatusName;
    public static String strStatusId;
    public static String strBaseUnitId;
    public static String strStsId;
    public static String strBaseUnit;
    public static String strZoneName;
    public static String strSubZoneId;
    public static String strSubZoneName;
    public static String strFrequency;
    public static String strReqCustomerId;
    public static String strReqCustomerName;
    public static String strReqSubCommunityId;
    public static String strClientContractId;
    /**
     * Holds the formatted distance with a " KM" suffix, e.g. "3.14 KM", set in assignedViewDialog.
     */
    public static String strDistance;
    /**
     * Both flags are "0"/"1" strings; camaraFlag becomes "1" when either the work or the
     * not-available button is pressed.
     */
    public static String buttonFlag = "0";
    public static String camaraFlag = "0";

    public AssetPmListCustomAdapter(Context context, ArrayList<PPMPendingListModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        // Both fields point to the same list object until the first filter result replaces
        // groupList.
        inspectionListToFilter = this.groupList;

    }

    @Override
    public int getCount() {
        // Follows groupList, so after filtering the count is the number of matches.
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once on the first call and cached for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is; a new row is inflated only when there is none to
        // recycle.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.pm_pending_list_item, null);
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);
        // lay and openLay are fields overwritten on every call, so they refer to the views of the
        // most recently bound row.
        lay = (LinearLayout) convertView.findViewById(R.id.pm_pending_layout);
        RelativeLayout statusLayout=(RelativeLayout)convertView.findViewById(R.id.pm_pending_listview_status_layout);
        openLay=(LinearLayout)convertView.findViewById(R.id.pm_pending_listview_open_layout);
        TextView wo_pending_cus_nam = (TextView) convertView.findViewById(R.id.textview_pm_pending_customer_name);
        TextView assetCodeTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_asset_code);
        TextView assetNameTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_asset_name);
        TextView zoneNameTxt=(TextView)convertView.findViewById(R.id.textview_pm_pending_zone_name);
        TextView subzoneNameTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_subzone_name);
        TextView wo_pending_base_unit = (TextView) convertView.findViewById(R.id.textview_pm_pending_base_unit);
        TextView statusTxt = (TextView) convertView.findViewById(R.id.textview_pm_pending_status);
        IconicsImageView imageButton=(IconicsImageView)convertView.findViewById(R.id.pm_pending_listview_open_button);
        TextView wo_No=(TextView)convertView.findViewById(R.id.textview_pm_pending_wo_number);
        TextView tv_monthlyView=(TextView)convertView.findViewById(R.id.textview_pm_pending_monthly);
        TextView statusDateTextView=(TextView)convertView.findViewById(R.id.textview_pm_pending_date);


        imageButton.setIcon(new IconicsDrawable(context).icon(Ionicons.Icon.ion_ios_arrow_right).color(Color.WHITE).sizeDp(25));
        // getItem reads groupList, so position indexes the filtered list while a filter is active.
        PPMPendingListModel model = (PPMPendingListModel) getItem(position);
        //assign the values into the TextViews
        wo_No.setText(model.getStrWONo().toString());
        wo_pending_cus_nam.setText(model.getStrCustomerContract().toString());
        assetCodeTxt.setText(model.getStrCustomerContract().toString());
        // Frequency is upper-cased and wrapped in brackets, e.g. "monthly" becomes "(MONTHLY)".
        tv_monthlyView.setText("("+model.getStrFrequency().toUpperCase()+")");
        // Example: asset code "A12" and asset "Pump" give "A12 - Pump".
        assetNameTxt.setText(model.getStrAssetCode().toString()+" - "+model.getStrAsset().toString());

        // The zone line is built from the base unit name and the asset name, joined by " - ".
        zoneNameTxt.setText(model.getStrBaseUnitName().toString()+" - "+model.getStrAsset().toString());

        statusDateTextView.setText(model.getStrScheduledDate().toString());

        String str=model.getStrStatus().toUpperCase();
        statusTxt.setText(str);
        return convertView;
    }

    //creating the filter
    public class InspectionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new FilterResults has null values and count 0; the offline branch returns it that
            // way, and publishResults then keeps the current list.
            FilterResults filterResults = new FilterResults();
            if (NetWorkStatus.getInstance(context).isOnline()) {

                matchedInspections = new ArrayList<PPMPendingListModel>();
                // Matching ignores case because the query and each field are lower-cased. An empty
                // query matches every item, since every string contains "", which restores the
                // full list.
                String filterString = constraint.toString().toLowerCase();
                // Iterates the original list, not groupList, so widening a query after narrowing
                // it brings rows back.
                for (int i = 0; i < inspectionListToFilter.size(); i++) {
                    PPMPendingListModel model = inspectionListToFilter.get(i);
                    // An item matches if any one of six fields contains the query; e.g. "pump"
                    // matches an asset named "Water Pump".
                    if (model.getStrWONo().toString().toLowerCase().contains(filterString)
                            || model.getStrCustomerContract().toString().toLowerCase().contains(filterString)
                            || model.getStrStatus().toString().toLowerCase().contains(filterString)
                            || model.getStrBaseUnitName().toString().toLowerCase().contains(filterString)
                            || model.getStrAsset().toString().toLowerCase().contains(filterString)
                            || model.getStrWorkDescription().toString().toLowerCase().contains(filterString)) {
                        matchedInspections.add(model);
                    }
                }
                filterResults.values = matchedInspections;
                filterResults.count = matchedInspections.size();
            } else {
                // When offline, no filtering happens and the user is told through a short toast.
                Toast toast = Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT);
                toast.show();
            }

            return filterResults;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When a list is handed back in results.values, the adapter then counts and shows only it.
            if (results.values != null) {
                // Only groupList is replaced; inspectionListToFilter keeps the full list for the
                // next query.
                groupList = (ArrayList<PPMPendingListModel>) results.values;
            }
            // Called even when no list came back, so the view redraws in either case.
            notifyDataSetChanged();
        }

    }


    @Override
    public Filter getFilter() {
        // One InspectionFilter per adapter, built on first request.
        if (filter == null) {
            filter = new InspectionFilter();
        }
        return filter;
    }

    /**
     * Shows the assigned-job dialog, including the distance from the stored site coordinates to
     * the current GPS fix. Each button writes the choice into static fields and closes the dialog;
     * none of them makes a network call here.
     */
    public void assignedViewDialog(){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.assigned_dialog_view);
        // Loads the user id and mobile number that SaveChangeStatus later posts.
        preferences();

        strTime = com.obralin.technicianapp.screens.common.Util.getdateandtime();

        jsonParser=new JsonParser();

        // A new GPSTracker is built each time the dialog opens, and the current latitude and
        // longitude are read from it at once.
        gpsTracker = new GPSTracker(context);
        currentLat = gpsTracker.getLatitude();
        currentLon = gpsTracker.getLongitude();
        // strLat and strLon must hold numeric text: null throws NullPointerException and
        // non-numeric text throws NumberFormatException before the dialog is shown.
        lat=Double.parseDouble(strLat);
        lon=Double.parseDouble(strLon);
        // The value Util.convertion returns for the two coordinate pairs is rounded to two
        // decimals, e.g. 3.14159 becomes "3.14", and shown with a KM suffix.
        String str=String.format("%.2f",Util.convertion(lat, lon, currentLat, currentLon));

        Button noButton = (Button) dialog.findViewById(R.id.assigned_dialog_no_button);
        final Button workButton=(Button)dialog.findViewById(R.id.assigned_dialog_work_button);
        Button noableButton = (Button) dialog.findViewById(R.id.assigned_dialog_not_available_button);
        LinearLayout specialDetails=(LinearLayout)dialog.findViewById(R.id.assign_dialog_special_details);
        TextView description_lbl = (TextView)dialog.findViewById(R.id.textview_assign_description_textview);
        TextView special_lbl = (TextView)dialog.findViewById(R.id.textview_assign_special_textview);
        LinearLayout map_lay=(LinearLayout)dialog.findViewById(R.id.assigned_dialog_map_layout);
        final TextView distance_lbl = (TextView)dialog.findViewById(R.id.assigned_dialog_distance_textview);
        // For status id "50" the not-available button is hidden; INVISIBLE keeps its space in the
        // layout. strStatusId must be non-null here.
        if (strStatusId.equals("50")){
            noableButton.setVisibility(View.INVISIBLE);
        }
        distance_lbl.setText(str+" KM");


            strDistance=str+" KM";
        // The special-details section is hidden every time this dialog opens.
        specialDetails.setVisibility(View.GONE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        workButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When awaiting quality check, strStsId keeps the current status id; any other
                // status records "1". Both paths set camaraFlag to "1".
                if (strStatusId.equals(CommonConstants.AWAITING_QUALITY_CHECK)) {
                    camaraFlag="1";
                    strStsId=strStatusId;
                    dialog.dismiss();
                }
                else {
                    camaraFlag="1";
                    strStsId="1";
                    dialog.dismiss();


                }
            }
        });
        noableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not available records status "2" in strStsId.
                camaraFlag="1";
                strStsId="2";
                dialog.dismiss();

            }
        });
        map_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Maps activity and closes the dialog; no status or flag is recorded on
                // this path.
                Intent mapIntent=new Intent(context,Maps.class);
                context.startActivity(mapIntent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Reuses the thank-you layout to show a "WARNING!" heading and the text from the
     * workstarted_validating_msg string resource, with one button that closes it.
     */
    public void warningMsgDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.thank_you_dialog);
        preferences();

        strTime = com.obralin.technicianapp.screens.common.Util.getdateandtime();

        jsonParser = new JsonParser();
        Button thankYouButton = (Button) dialog.findViewById(R.id.thank_you_ok_button);
        TextView heading_lbl = (TextView) dialog.findViewById(R.id.thank_you_heading_textview);
        TextView comment_lbl = (TextView) dialog.findViewById(R.id.thank_you_comment_textview);

        thankYouButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        heading_lbl.setText("WARNING!");
        String notesStr1 = context.getResources().getString(R.string.workstarted_validating_msg);
        comment_lbl.setText(notesStr1);
        dialog.show();
    }

    //************ Code to save change status ***************************//

    class SaveChangeStatus extends AsyncTask<String, String, String> {
        /**
         * Progress dialog shown from onPreExecute until onPostExecute.
         */
        Dialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so it blocks input until the request
            // finishes.
            dialog=new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.progreas_dialog);
            dialog.setCancelable(false);
            // ColorDrawable(0) is fully transparent, so only the spinner is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... changeStatus) {
            // Builds the request with status "3", staff "0" and notes "0", the Constants
            // credentials, work order strWoID, and the mobile number, user id and time loaded
            // earlier. If preferences() has not run, strMobileNumber and strUserId are null, and a
            // null jsonParser throws NullPointerException on the next call.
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

            // The task needs at least two arguments; with fewer, reading changeStatus[1] throws
            // ArrayIndexOutOfBoundsException. The response goes into a field so onPostExecute can
            // read it, which is why null is returned.
            saveStatusObj = jsonParser.SaveStatusChange(changeStatus[0], changeStatus[1], saveStatus);
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // A null response shows a "Server Issue" alert instead of reading the reply.
            if (saveStatusObj != null) {

                try {
                    // reads the response status; nothing is done with it
                    saveStatusObj.getJSONObject("MRRequest").getString("Status").toString().equals("true");
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Server Issue");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();

            }

            // The progress dialog is dismissed in both branches.
            dialog.dismiss();
        }
    }


    //********************** Methods **************//
    public void wsCall() {
        // Only the offline case does anything: it shows a "Network Issue" alert. When online, the
        // method returns without acting.
        if (!NetWorkStatus.getInstance(context).isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Network Issue");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }

    }
    public void preferences() {
        // Id and mobile number come from two separate preference files; a missing key yields "".
        SharedPreferences sharedPreferencesId = context.getSharedPreferences("id", Context.MODE_PRIVATE);
        strUserId = sharedPreferencesId.getString("id", "");
        SharedPreferences sharedPreferencesPh = context.getSharedPreferences("mob", Context.MODE_PRIVATE);
        strMobileNumber = sharedPreferencesPh.getString("mob", "");

    }


    LinearLayout lay,openLay;

    JsonParser jsonParser;

    GPSTracker gpsTracker;
    JSONObject saveStatusObj;
    /**
     * saveStatus is rebuilt on every run of SaveChangeStatus.doInBackground.
     */
    StatusListModel statusListModel,saveStatus;
    String  strStatus,strNotes;
    String  strStatusNam, strMobileNumber,strLat,strLon;
    String  strTime, strUserId, strWoId;
    /**
     * Filled from GPSTracker in assignedViewDialog and used as the second point of the distance
     * calculation.
     */
    Double  currentLat, currentLon;
}
