/*
 * Builds the rows of the RM history list from RmPendingHistoryModel entries and opens a work order
 * screen when a row is tapped. getView fills in the customer, location, fault and date text and
 * hides the signature label when the entry's flag is "False". It also wires the row and its arrow
 * button to a fade animation. When that fade starts, the entry's fields are copied into public
 * static strings and RmHistoryWorkOrderView is started. The filter scans inspectionListToFilter
 * across seven text fields and publishes the matches into groupList. The context must be an
 * RmHistoryList, because it is cast to one for the screen transition.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.RmPendingHistoryModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.screens.RmHistoryList;
import com.obralin.technicianapp.screens.screens.RmHistoryWorkOrderView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class RmHistoryCustomeAdapter extends BaseAdapter implements Filterable {

	Context context;
	LayoutInflater inflater;
	public ArrayList<RmPendingHistoryModel> groupList;
	
	Animation animation;
	RelativeLayout lay;

	/**
	 * Hold the last tapped work order. Both click paths write all fifteen fields in
	 * onAnimationStart just before RmHistoryWorkOrderView starts, so each tap overwrites every one
	 * of them.
	 */
	public static String strLocation, strClient,strSignId;
	public static String strAsset, strPriority, strStatus;
	public static String strCustomerContract, strServiceGroup;
	public static String strFaultCategory, strFaultcode;
	public static String strScDate, strDescription, strStatusId;
	public static String strWoId, strWoNo;

	
	RmHistoryList rmHistoryListActivity;

	public RmHistoryCustomeAdapter(Context context,
			ArrayList<RmPendingHistoryModel> groupList) {
		this.context = context;
		this.groupList = groupList;
		// This is the same list object as groupList at first. Filtering later replaces groupList
		// but leaves this one alone, so each query searches the full history.
		this.inspectionListToFilter = groupList;
		// Throws ClassCastException if the context is not an RmHistoryList; the reference is kept
		// for overridePendingTransition.
		rmHistoryListActivity = (RmHistoryList) context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rm_history_list_item, null);

		}
		
		// A new fade from 30% to full opacity over 500 ms is made for each row. It is stored in
		// one shared field, and the listeners read that field, so a tap on any row runs the
		// animation made by the latest getView call.
		animation = new AlphaAnimation(0.30f, 1.0f);
        animation.setDuration(500);
        lay = (RelativeLayout) convertView.findViewById(R.id.rmhistory_layout);

		final TextView tvCustomerName = (TextView) convertView
				.findViewById(R.id.textview_rm_history_customer_name);

		TextView tvServiceGroup = (TextView) convertView
				.findViewById(R.id.rm_history_service_group_textview);

		TextView tvFaultCategory = (TextView) convertView
				.findViewById(R.id.rm_history_fault_category_textview);
		TextView tvFaultCode = (TextView) convertView
				.findViewById(R.id.rm_history_fault_code_textview);
		TextView tvStartDate = (TextView) convertView
				.findViewById(R.id.rm_history_start_date_textview);
		TextView tvEndDate = (TextView) convertView
				.findViewById(R.id.rm_history_end_date_textview);
		
		TextView tvWoNumber = (TextView) convertView
				.findViewById(R.id.textview_rm_history_wo_number);
		
		TextView tvSignature = (TextView) convertView
				.findViewById(R.id.rm_history_sign_textview);

		
		// Final so the click listeners below can read this position's entry when tapped.
		final RmPendingHistoryModel model = (RmPendingHistoryModel) getItem(position);

		tvCustomerName.setText(model.getStrCustomerContract().toUpperCase());
		tvServiceGroup.setText(model.getStrCustomerContract().toUpperCase());
		tvFaultCategory.setText(model.getStrLocation().toUpperCase());
		tvFaultCode.setText(model.getStrServiceGroupName().toUpperCase() + " - "
				+ model.getStrFaultCategoryName().toUpperCase()+ " - "
				+ model.getStrFaultDescription().toUpperCase());
		tvStartDate.setText(model.getStrScheduledDate().toUpperCase());
		tvEndDate.setText(model.getStrCompletedDate().toUpperCase());
		tvWoNumber.setText(model.getStrWONo().toString());

		final IconicsImageView openBooking = (IconicsImageView) convertView.findViewById(R.id.rmhistory_listview_open_button);
		openBooking.setIcon(new IconicsDrawable(context)
		.icon(Ionicons.Icon.ion_ios_arrow_right).color(Color.WHITE)
		.sizeDp(25));
		
		
		// The comparison is case-sensitive: only the exact text "False" hides the label, and any
		// other value, including "false", shows it. Both branches set visibility, so a recycled
		// row never keeps the previous row's state.
		if(model.getStrSignatureHoldId().equals("False"))
		{
			tvSignature.setVisibility(View.GONE);
		}else
		{
			tvSignature.setVisibility(View.VISIBLE);
		}
		
		// Listeners are replaced each time the row is bound, so a recycled row opens the entry it
		// currently shows.
		openBooking
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The listener is attached at tap time, and navigation runs in onAnimationStart,
				// so the new screen opens as the fade begins rather than after its 500 ms.
				animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {
                        strCustomerContract = model.getStrCustomerContract().toUpperCase();
        				strLocation = model.getStrLocation().toUpperCase();
        				strAsset = model.getStrAsset().toUpperCase();
        				strServiceGroup = model.getStrServiceGroupName().toUpperCase();
        				strFaultCategory = model.getStrFaultCategoryName().toUpperCase();
        				strFaultcode = model.getStrFaultCode().toUpperCase();
        				strPriority = model.getStrPriorityName().toUpperCase();
        				strScDate = model.getStrScheduledDate().toUpperCase();
        				strDescription = model.getStrWorkDescription().toUpperCase();
        				strStatus = model.getStrStatus().toUpperCase();
        				strStatusId = model.getStrStatusId().toUpperCase();
        				strWoNo = model.getStrWONo().toString();
        				strClient = model.getStrClientName().toUpperCase();
        				strWoId = model.getStrWOId().toString();
        				strSignId = model.getStrSignatureHoldId().toString();

        				// Starts RmHistoryWorkOrderView with no extras; the entry's data is
        				// carried only by the static fields set just above.
        				Intent viewProject = new Intent(context, RmHistoryWorkOrderView.class);
        				context.startActivity(viewProject);
        				// Called right after startActivity so that this launch uses the
        				// pull-in-right and push-out-left transition.
        				rmHistoryListActivity.overridePendingTransition(
        						R.anim.pull_in_right,
        						R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {

                    }
                });

                tvCustomerName.startAnimation(animation);
                openBooking.startAnimation(animation);

				
			}
		});
		
	
		// A tap anywhere on the row does the same as the arrow button: it copies the same fields
		// and opens the same screen.
		lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {
                        strCustomerContract = model.getStrCustomerContract().toUpperCase();
        				strLocation = model.getStrLocation().toUpperCase();
        				strAsset = model.getStrAsset().toUpperCase();
        				strServiceGroup = model.getStrServiceGroupName().toUpperCase();
        				strFaultCategory = model.getStrFaultCategoryName().toUpperCase();
        				strFaultcode = model.getStrFaultCode().toUpperCase();
        				strPriority = model.getStrPriorityName().toUpperCase();
        				strScDate = model.getStrScheduledDate().toUpperCase();
        				strDescription = model.getStrWorkDescription().toUpperCase();
        				strStatus = model.getStrStatus().toUpperCase();
        				strWoNo = model.getStrWONo().toString();
        				strStatusId = model.getStrStatusId().toUpperCase();
        				strClient = model.getStrClientName().toUpperCase();
        				strWoId = model.getStrWOId().toString();
        				strSignId = model.getStrSignatureHoldId().toString();

        				Intent viewProject = new Intent(context, RmHistoryWorkOrderView.class);
        				context.startActivity(viewProject);
        				rmHistoryListActivity.overridePendingTransition(
        						R.anim.pull_in_right,
        						R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {
                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {

                    }
                });

                tvCustomerName.startAnimation(animation);
                openBooking.startAnimation(animation);

				
			}
		});

		return convertView;
	}

	InspectionFilter filter;
	public ArrayList<RmPendingHistoryModel> inspectionListToFilter;
	ArrayList<RmPendingHistoryModel> matchedInspections;

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new InspectionFilter();
		}

		return filter;
	}

	public class InspectionFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults filterResults = new FilterResults();
			NetWorkStatus working = NetWorkStatus.getInstance(context);

			// When the device is online, the whole source list is searched; when offline, no
			// result list is set and the current rows stay.
			if (working.isOnline()) {
				matchedInspections = new ArrayList<RmPendingHistoryModel>();
				String filterString = constraint.toString().toLowerCase();
				RmPendingHistoryModel model;

				for (int i = 0; i < inspectionListToFilter.size(); i++) {
					model = inspectionListToFilter.get(i);

					// An entry matches if any of the seven fields contains the lowered query. For
					// example, the query "1023" keeps an entry whose WO number is "WO-1023" even
					// if nothing else matches, and an empty query keeps every entry.
					if (model.getStrWONo().toLowerCase()
							.contains(filterString)
							|| model.getStrLocation().toLowerCase()
									.contains(filterString)
							|| model.getStrCustomerContract()
									.toLowerCase()
									.contains(filterString)
									
									|| model.getStrClientName()
									.toLowerCase()
									.contains(filterString)
									
									|| model.getStrServiceGroupName()
									.toLowerCase()
									.contains(filterString)
									
										|| model.getStrFaultCategoryName()
									.toLowerCase()
									.contains(filterString)
									|| model.getStrFaultDescription()
									.toLowerCase()
									.contains(filterString)
							) {
						matchedInspections.add(model);
					}
				}

				filterResults.values = matchedInspections;
				filterResults.count = matchedInspections.size();
			} else {
				Toast.makeText(context, "Network Issue",
						Toast.LENGTH_SHORT).show();
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint,

		FilterResults results) {
			// keep the current list when filtering produced no result list
			if (results.values != null) {
				groupList = (ArrayList<RmPendingHistoryModel>) results.values;
			}
			// Refreshes even when the list was kept, so the view redraws either way.
			notifyDataSetChanged();
		}

	}

}
