/*
 * Lists contracts inside a ContractList screen and filters them by client contract id. Searches
 * scan the list given to the constructor and replace groupList, which getCount, getItem and
 * getView read. Tapping a row or its open button fades the row in, stores that contract's id and
 * customer name in public static fields, and then opens ProjectStock with a slide transition.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.app.Activity;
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
import com.obralin.technicianapp.screens.beans.WorkOrderListModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.others.ContractList;
import com.obralin.technicianapp.screens.others.ProjectStock;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class ContractListCustomAdapter extends BaseAdapter implements Filterable {
	/**
	 * The rows being shown right now, replaced by the match list after each search.
	 */
	public ArrayList<WorkOrderListModel> groupList;
	ArrayList<WorkOrderListModel> matchedInspections;
	Context context;
	LayoutInflater inflater;
	InspectionFilter filter;
	Animation animation;
	RelativeLayout lay;

	public static String strCustomerName, strContractId, strLocation, strPriority, strScDate, strServiceGroup,
			strFaultcode, strFaultCategory, strAsset, strWoId, strStatusId, strCustomerContract, strDescription,
			strStatus;

	public ArrayList<WorkOrderListModel> inspectionListToFilter;
	/**
	 * The hosting screen, used to set the transition animation after opening ProjectStock.
	 */
	ContractList expenceBookingActivity;

	public ContractListCustomAdapter(Context context, ArrayList<WorkOrderListModel> groupList) {
		this.context = context;
		this.groupList = groupList;
		inspectionListToFilter = groupList;
		// The context is cast, so a context that is not a ContractList throws ClassCastException
		// here.
		expenceBookingActivity = (ContractList) context;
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
			// When offline, the values stay null and publishResults keeps the rows already on
			// screen.
			if (NetWorkStatus.getInstance(context).isOnline()) {
				matchedInspections = new ArrayList<>();
				String searchString = constraint.toString().toLowerCase();
				for (int i = 0; i < inspectionListToFilter.size(); i++) {
					WorkOrderListModel inspection = inspectionListToFilter.get(i);
					// Only the client contract id is matched, ignoring case, and an empty query
					// keeps every row.
					if (inspection.getStrClientContractId().toString().toLowerCase().contains(searchString)) {
						matchedInspections.add(inspection);
					}
				}
				result.values = matchedInspections;
				result.count = matchedInspections.size();
			} else {
				Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults result) {
			// Keep the current list when no filtering took place
			if (result.values != null) {
				// This replaces the visible rows on the UI thread before the view is told to
				// redraw.
				groupList = (ArrayList<WorkOrderListModel>) result.values;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (inflater == null)
			inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (view == null)
			view = inflater.inflate(R.layout.stores_list_view_item, null);
		// Each getView call replaces the shared animation field. A click handler reads the field
		// when it runs, so it starts the most recently created animation after attaching a
		// listener bound to its own row's model.
		animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(500);
		final TextView projectNo = (TextView) view.findViewById(R.id.stores_list_project_no);
		final TextView customerName = (TextView) view.findViewById(R.id.stores_list_customer_name);
		final IconicsImageView open_button = (IconicsImageView) view.findViewById(R.id.stores_list_open_button);
		final RelativeLayout lay = (RelativeLayout) view.findViewById(R.id.layout_project);
		open_button.setIcon(
				new IconicsDrawable(context).icon(Ionicons.Icon.ion_ios_arrow_right).color(Color.WHITE).sizeDp(25));
		final WorkOrderListModel model = (WorkOrderListModel) getItem(i);
		customerName.setText("( " + model.getStrClientName().toString() + " )");
		projectNo.setText(model.getStrContractCode().toString());
		open_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// The static fields are filled before the activity starts, so they already
						// hold this contract when ProjectStock is opened.
						strContractId = model.getStrClientContractId().toString();
						strCustomerName = model.getStrCustomerContract().toString();

						context.startActivity(new Intent(context, ProjectStock.class));
						// overridePendingTransition applies to the startActivity call just made,
						// so it has to come after that call.
						expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				// The same fade, from 0.3 to full opacity over 500 ms, is started on the row and
				// on its button. Its start callback is what opens the next screen.
				lay.startAnimation(animation);
				open_button.startAnimation(animation);

			}
		});
		// A tap anywhere on the row does the same as a tap on the open button.
		lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						strContractId = model.getStrClientContractId().toString();
						strCustomerName = model.getStrCustomerContract().toString();

						context.startActivity(new Intent(context, ProjectStock.class));
						expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				lay.startAnimation(animation);
				open_button.startAnimation(animation);

			}
		});
		return view;

	}

	@Override
	public Filter getFilter() {

		if (filter == null)
			filter = new InspectionFilter();
		return filter;
	}
}
