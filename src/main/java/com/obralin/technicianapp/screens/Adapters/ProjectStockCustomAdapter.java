/*
 * Feeds a ListView with project stock rows, each showing an item's upper-cased name, its quantity
 * and its unit from a ProjectStockListModel. The constructor sets groupList once, and getCount,
 * getItem and getView read it. getFilter creates its InspectionFilter on first use and returns
 * that same instance on every later call.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ProjectStockListModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;

import java.util.ArrayList;

public class ProjectStockCustomAdapter extends BaseAdapter implements
		Filterable {

	Context context;
	LayoutInflater inflater;
	public ArrayList<ProjectStockListModel> groupList;

	public ProjectStockCustomAdapter(Context context,
			ArrayList<ProjectStockListModel> groupList) {
		this.context = context;
		this.groupList = groupList;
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
		// The inflater is looked up once, on the first row.
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// A recycled row is reused as is; the three setText calls below overwrite every field this
		// row binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_stock_listview_item,
					null);
		}

		TextView title = (TextView) convertView
				.findViewById(R.id.project_stock_listview_item_name);

		TextView quantity = (TextView) convertView
				.findViewById(R.id.project_stock_listview_qty);

		TextView unit = (TextView) convertView
				.findViewById(R.id.project_stock_listview_unit);

		ProjectStockListModel model = (ProjectStockListModel) getItem(position);

		// The name is upper-cased for display. Nothing catches exceptions around these calls, so a
		// null name, quantity or unit ends getView with an exception.
		title.setText(model.getStrItemName().toUpperCase());
		quantity.setText(model.getStrQuantity().toString());
		unit.setText(model.getStrUnit().toString());

		return convertView;
	}

	InspectionFilter filter;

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

			if (!working.isOnline()) {
				Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT)
						.show();
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint,

				FilterResults results) {
		}

	}

}
