/*
 * Shows expense bookings inside an ExpenceBooking screen, one row each for contract, category,
 * expense and amount, with search by bill number. A search scans the list given to the constructor
 * and replaces groupList, which getCount, getItem and getView read. When the device is offline, a
 * search shows a toast and leaves the rows unchanged.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ExpenceBookingModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.screens.ExpenceBooking;

import java.util.ArrayList;

public class ExpenceBookingCustomAdapter extends BaseAdapter implements Filterable {
	/**
	 * The rows being shown right now, replaced by the match list after each search.
	 */
	public ArrayList<ExpenceBookingModel> groupList;
	ArrayList<ExpenceBookingModel> matchedInspections;
	Context context;
	LayoutInflater inflater;
	InspectionFilter filter;

	public ArrayList<ExpenceBookingModel> inspectionListToFilter;
	/**
	 * The context is cast in the constructor, so it must be an ExpenceBooking screen or a
	 * ClassCastException is thrown.
	 */
	ExpenceBooking expenceBookingActivity;

	public ExpenceBookingCustomAdapter(Context context, ArrayList<ExpenceBookingModel> groupList) {
		this.context = context;
		this.groupList = groupList;
		// The full list stays in this field as the search source, while groupList may later point
		// to a filtered copy.
		inspectionListToFilter = groupList;
		expenceBookingActivity = (ExpenceBooking) context;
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
			if (NetWorkStatus.getInstance(context).isOnline()) {
				matchedInspections = new ArrayList<>();
				String searchString = constraint.toString().toLowerCase();
				for (int i = 0; i < inspectionListToFilter.size(); i++) {
					ExpenceBookingModel inspection = inspectionListToFilter.get(i);
					// Rows are kept when their bill number contains the query, ignoring case, so
					// "b12" matches "INV-B123". An empty query keeps every row.
					if (inspection.getStrGetBillNo().toString().toLowerCase().contains(searchString)) {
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
				// When no search ran, the values are null and the current rows stay as they are.
				groupList = (ArrayList<ExpenceBookingModel>) result.values;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (inflater == null)
			inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A recycled row view is reused, and only a new row is inflated.
		if (view == null)
			view = inflater.inflate(R.layout.expence_booking_list_view_item, null);
		TextView contract = (TextView) view.findViewById(R.id.expence_booking_list_contract_textview);
		TextView expenceCategory = (TextView) view.findViewById(R.id.expence_booking_list_expence_category_textview);
		TextView expence = (TextView) view.findViewById(R.id.expence_booking_list_expence_textview);
		TextView amount = (TextView) view.findViewById(R.id.expence_booking_list_amount_textview);
		final RelativeLayout lay = (RelativeLayout) view.findViewById(R.id.layout_main);

		final ExpenceBookingModel model = (ExpenceBookingModel) getItem(i);

		// The text fields are shown in upper case, while the amount is shown as stored.
		contract.setText(model.getStrGetContractName().toUpperCase());
		expenceCategory.setText(model.getStrGetCategoryName().toUpperCase());
		expence.setText(model.getStrGetExpenseName().toUpperCase());
		amount.setText(model.getStrGetAmount().toString());
		return view;

	}

	@Override
	public Filter getFilter() {

		// Created on first request and then reused by every caller.
		if (filter == null)
			filter = new InspectionFilter();
		return filter;
	}
}
