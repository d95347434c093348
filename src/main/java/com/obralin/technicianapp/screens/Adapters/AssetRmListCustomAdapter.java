/*
 * Backs a list of pending work-order rows with a searchable adapter, and adds dialogs and a
 * location lookup that act on one selected order. Searches always scan the list given to the
 * constructor and replace groupList with the matches, so getCount, getItem and getView show the
 * latest result set. assignedViewDialog shows the distance to the order and records the
 * technician's choice in public static fields. Both assignedViewDialog and wsCall read strLat and
 * strLon, so those must hold parseable numbers first. preferences loads the user id and mobile
 * number that the dialog methods refresh before they build their views.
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
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

import org.json.JSONObject;

public class AssetRmListCustomAdapter extends BaseAdapter implements Filterable {
	/**
	 * The rows being shown right now; it starts as the constructor's list and each completed
	 * search replaces it with a new list of matches.
	 */
	public ArrayList<RmPendingListModel> groupList;
	ArrayList<RmPendingListModel> matchedInspections;
	Context context;
	LayoutInflater inflater;
	InspectionFilter filter;
	Animation animation;
	RelativeLayout lay;
	GPSTracker gpsTracker;
	JsonParser jsonParser;
	Double currentLat;
	Double currentLon;

	public static String strAsset, strStatus, strLocation, strPriority,
			strScDate, strServiceGroup, strFaultcode, strFaultCategory,
			strCustomerName, strDescription, strSpecialInstructions, strWoId,
			strClientName, strCustomerContract, strClientContractId,
			strStatusId, strWoNo;
	/**
	 * Target coordinates parsed from strLat and strLon by assignedViewDialog and wsCall; being
	 * static, they keep the last parsed order's position beyond this adapter instance.
	 */
	public static Double lat, lon;
	/**
	 * The full source for every search: filtering reads this list and never changes it, so
	 * widening a query after narrowing it brings back rows that were hidden.
	 */
	public ArrayList<RmPendingListModel> inspectionListToFilter;

	StatusListModel statusListModel;
	StatusListModel saveStatus;
	String strMobileNumber, strStatusNam, strUserId;
	/**
	 * Set by the dialog buttons: strStsId becomes "1" for work and "2" for not available,
	 * camaraFlag becomes "1" after either of those, and buttonFlag becomes "1" after No. Nothing
	 * in this class sets them back to "0".
	 */
	public static String strStsId, buttonFlag = "0", camaraFlag = "0",
			strDistance;
	String strLat, strLon, strNotes, strTime;
	JSONObject saveStatusObj;

	public AssetRmListCustomAdapter(Context context,
			ArrayList<RmPendingListModel> groupList) {
		this.context = context;
		this.groupList = groupList;
		// At first both fields refer to the same list object; only groupList is later replaced.
		inspectionListToFilter = groupList;
	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int i) {
		return groupList.get(i);

	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public class InspectionFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			// When offline, result.values stays null, and publishResults then keeps the current
			// rows.
			if (NetWorkStatus.getInstance(context).isOnline()) {
				matchedInspections = new ArrayList<>();
				// The constraint must be non-null. An empty query matches every row because any
				// string contains "", which restores the full list.
				String searchString = constraint.toString().toLowerCase();
				for (int i = 0; i < inspectionListToFilter.size(); i++) {
					RmPendingListModel inspection = inspectionListToFilter
							.get(i);
					if (inspection.getStrWONo().toString().toLowerCase()
							.contains(searchString)
							|| inspection.getStrCustomerContract().toString()
									.toLowerCase().contains(searchString)
							|| inspection.getStrLocation().toString()
									.toLowerCase().contains(searchString)
							|| inspection.getStrStatus().toString()
									.toLowerCase().contains(searchString)
							|| inspection.getStrWorkDescription().toString()
									.toLowerCase().contains(searchString)) {
						matchedInspections.add(inspection);
					}
				}
				result.values = matchedInspections;
				result.count = matchedInspections.size();
			} else {
				Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT)
						.show();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults result) {
			// Keep the current list when no filtering took place
			if (result.values != null) {
				// This runs on the UI thread, so swapping the list and notifying here keeps the
				// list view consistent with getCount.
				groupList = (ArrayList<RmPendingListModel>) result.values;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The inflater is looked up once and cached for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A recycled row view is reused as is, and only a new row is inflated.
		if (view == null)
			view = inflater.inflate(R.layout.rmpending_list_item, null);
		animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(500);
		lay = (RelativeLayout) view.findViewById(R.id.rmpending_layout);
		final TextView customerName = (TextView) view
				.findViewById(R.id.textview_rm_pending_customer_name);
		final IconicsImageView open_button = (IconicsImageView) view
				.findViewById(R.id.rmpending_listview_open_button);
		final TextView serviceGroup = (TextView) view
				.findViewById(R.id.textview_rm_pending_service_group_textview);
		final TextView faultCategory = (TextView) view
				.findViewById(R.id.textview_rm_pending_fault_category_textview);
		final TextView faultCode = (TextView) view
				.findViewById(R.id.textview_rm_pending_fault_code_textview);
		final TextView status = (TextView) view
				.findViewById(R.id.textview_rm_pending_status_textview);
		final TextView customerWo = (TextView) view
				.findViewById(R.id.textview_rm_pending_customer_wo);
		final TextView priority = (TextView) view
				.findViewById(R.id.textview_rm_pending_priority_textview);
		final TextView targetDate = (TextView) view
				.findViewById(R.id.textview_rm_pending_target_date);
		final TextView splInsTruction = (TextView) view
				.findViewById(R.id.textview_rm_pending_spl_instruction_textview);
		open_button.setIcon(new IconicsDrawable(context)
				.icon(Ionicons.Icon.ion_ios_arrow_right).color(Color.WHITE)
				.sizeDp(25));
		// The position indexes groupList, so after a search it points into the matches and not
		// into the full list.
		final RmPendingListModel model = (RmPendingListModel) getItem(i);
		customerName.setText(model.getStrCustomerContract().toUpperCase());
		serviceGroup.setText(model.getStrCustomerContract().toUpperCase());
		faultCategory.setText(model.getStrLocation().toUpperCase());
		// Joins the two fault fields with a dash, so "Electrical" and "No power" show as
		// "ELECTRICAL - NO POWER".
		faultCode.setText(model.getStrFaultCategoryName().toUpperCase() + " - "
				+ model.getStrFaultDescription().toUpperCase());
		status.setText(model.getStrStatus().toUpperCase());
		customerWo.setText(model.getStrWONo().toString());
		priority.setText(model.getStrPriorityName().toUpperCase());
		targetDate.setText(model.getStrScheduledDate().toUpperCase());
		splInsTruction.setText(model.getStrSpecialInstructions().toString());

		return view;

	}

	@Override
	public Filter getFilter() {

		// Created lazily, so every caller shares the same filter instance.
		if (filter == null)
			filter = new InspectionFilter();
		return filter;
	}

	// Accept the Dialogue box
	public void assignedViewDialog() {

		// The dialog is built in this order: the user details are loaded, a timestamp and parser
		// are set up, the views are looked up, and then the distance is computed.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.assigned_dialog_view);
		preferences();
		strTime = Util.getdateandtime();
		jsonParser = new JsonParser();

		final Button no_button = (Button) dialog
				.findViewById(R.id.assigned_dialog_no_button);
		final Button work_button = (Button) dialog
				.findViewById(R.id.assigned_dialog_work_button);
		final Button notAvailable = (Button) dialog
				.findViewById(R.id.assigned_dialog_not_available_button);
		LinearLayout mapview = (LinearLayout) dialog
				.findViewById(R.id.assigned_dialog_map_layout);
		TextView distance = (TextView) dialog
				.findViewById(R.id.assigned_dialog_distance_textview);
		LinearLayout specialDetails = (LinearLayout) dialog
				.findViewById(R.id.assign_dialog_special_details);
		TextView description = (TextView) dialog
				.findViewById(R.id.textview_assign_description_textview);
		TextView special = (TextView) dialog
				.findViewById(R.id.textview_assign_special_textview);

		gpsTracker = new GPSTracker(context);
		currentLat = gpsTracker.getLatitude();
		currentLon = gpsTracker.getLongitude();
		// strLat and strLon must already hold decimal text. A null or non-numeric value makes
		// parseDouble throw before the dialog is shown.
		lat = Double.parseDouble(strLat);
		lon = Double.parseDouble(strLon);
		float dist = Util.convertion(lat, lon, currentLat, currentLon);
		// The distance is rounded to two decimals in the default locale and labelled as
		// kilometres, so 3.14159 is shown as "3.14 KM". The same text is stored in strDistance.
		final String strCurrentDist = String.format("%.2f", dist);
		distance.setText(strCurrentDist + " KM");
		strDistance = strCurrentDist + " KM";
		description.setText(strDescription);
		special.setText(strSpecialInstructions);

		// dialog.show returns at once, so these flags change only when a button is tapped later.
		// Code that reads them straight after this method returns still sees the old values.
		no_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonFlag = "1";
				dialog.dismiss();
			}
		});
		work_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				camaraFlag = "1";
				strStsId = "1";
				dialog.dismiss();
			}
		});
		notAvailable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				camaraFlag = "1";
				strStsId = "2";
				dialog.dismiss();
			}
		});

		mapview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map screen is started first, and then the dialog is closed.
				context.startActivity(new Intent(context, Maps.class));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void warningMsgDialog() {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.thank_you_dialog);
		preferences();
		strTime = Util.getdateandtime();
		jsonParser = new JsonParser();

		final Button ok_button = (Button) dialog
				.findViewById(R.id.thank_you_ok_button);
		final TextView heading = (TextView) dialog
				.findViewById(R.id.thank_you_heading_textview);
		final TextView comment = (TextView) dialog
				.findViewById(R.id.thank_you_comment_textview);
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The thank-you layout is reused for a warning by replacing both its heading and its
		// message.
		heading.setText("WARNING!");
		comment.setText(context.getResources().getString(
				R.string.workstarted_validating_msg));
		dialog.show();
	}

	public void wsCall() {
		// When online, this reads the current GPS fix, parses the target coordinates into lat and
		// lon, and builds a directions URL from the current position to the order.
		if (NetWorkStatus.getInstance(context).isOnline()) {

			gpsTracker = new GPSTracker(context);
			currentLat = gpsTracker.getLatitude();
			currentLon = gpsTracker.getLongitude();
			lat = Double.parseDouble(strLat);
			lon = Double.parseDouble(strLon);

			// Getting URL to the Google Directions API
			Util.getDirectionsUrl(new LatLng(currentLat, currentLon),
					new LatLng(lat, lon));

		} else {
			// When offline, this shows a plain alert whose OK button only closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Network Issue");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	public void preferences() {
		// Mode 0 is private to the app, and a missing key gives an empty string instead of null.
		SharedPreferences id = context.getSharedPreferences("id", 0);
		strUserId = id.getString("id", "");
		SharedPreferences mob = context.getSharedPreferences("mob", 0);
		strMobileNumber = mob.getString("mob", "");
	}

	// Fetching the distance and duration for the given URL
	private class DownloadTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			try {
				// Only the first URL is used. Any exception is logged with the tag shown, and the
				// task always returns null.
				JsonParser.getDistanceAndDuration(url[0]);

			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
