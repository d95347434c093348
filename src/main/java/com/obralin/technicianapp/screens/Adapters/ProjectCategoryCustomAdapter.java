/*
 * Supplies stock list rows for a ListView from ProjectStockCategoryModel entries and narrows those
 * rows by item name. getView reuses or inflates a row and writes the item's upper-cased name,
 * quantity, unit, item code and category into it. getFilter hands out one shared InspectionFilter.
 * Its worker pass scans inspectionListToFilter, and its UI pass swaps the matches into groupList
 * and refreshes the list. Matches come from inspectionListToFilter rather than groupList, so each
 * new query starts from the full source list instead of the previous result.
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
import com.obralin.technicianapp.screens.beans.ProjectStockCategoryModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;

import java.util.ArrayList;

public class ProjectCategoryCustomAdapter extends BaseAdapter implements Filterable {
LayoutInflater inflater;

Context context;
/**
 * Rows shown right now. This starts as the constructor's list and is replaced by each published
 * filter result, so getCount and getItem follow the latest query.
 */
public ArrayList<ProjectStockCategoryModel> groupList;

public ProjectCategoryCustomAdapter(Context context, ArrayList<ProjectStockCategoryModel> groupList) {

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
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first row and kept for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A row is inflated only when the list has no recycled one to hand back; a recycled row
        // keeps its old text until the setText calls below overwrite it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mystock_listview_item,
                    null);

        }

        TextView title = (TextView) convertView
                .findViewById(R.id.my_stock_list_item_name_textview);

        TextView qty = (TextView) convertView
                .findViewById(R.id.my_stock_list_qty_textview);

        TextView unit = (TextView) convertView
                .findViewById(R.id.my_stock_list_unit_textview);

        TextView code = (TextView) convertView
                .findViewById(R.id.my_stock_list_item_code_textview);

        TextView Category = (TextView) convertView
                .findViewById(R.id.my_stock_list_category_textview);


        ProjectStockCategoryModel model = (ProjectStockCategoryModel) getItem(position);

        // If a getter returns null, the exception is printed and the row is returned with the
        // fields set before the failure; on a recycled row the rest keep the previous row's text.
        try {
           title.setText(model.getStrGettItemName().toUpperCase());
            qty.setText(model.getStrGetQuantity().toString());
            unit.setText(model.getStrGettUnit().toString());
            code.setText(model.getStrGetItemCode().toString());
            Category.setText(model.getStrCategoryName().toString());
        } catch (Exception e) {
            System.out.println(e);
        }
        return convertView;
    }



    /**
     * Created on the first getFilter call and reused, so repeated queries share one filter.
     */
    InspectionFilter filter;
    /**
     * This is the source list for filtering. This class never assigns it; ProjectStock sets it
     * when it builds the adapter.
     */
    public ArrayList<ProjectStockCategoryModel> inspectionListToFilter;
    /**
     * Filled on the worker pass and handed to publishResults, which makes it the new groupList.
     */
    ArrayList<ProjectStockCategoryModel> matchedInspections;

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

            // The search runs only when NetWorkStatus reports the device online; otherwise values
            // stays null.
            if (working.isOnline()) {
                matchedInspections = new ArrayList<ProjectStockCategoryModel>();
                // Both sides are lowered, so case is ignored: the query "Pump" becomes "pump" and
                // matches an item named "Water Pump". An empty query matches every item, because
                // every string contains the empty string.
                String filterString = constraint.toString().toLowerCase();
                ProjectStockCategoryModel model;

                for (int i = 0; i < inspectionListToFilter.size(); i++) {
                    model = inspectionListToFilter.get(i);

              if (model.getStrGettItemName().toString().toLowerCase().contains(filterString)) {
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
                groupList = (ArrayList<ProjectStockCategoryModel>) results.values;
            }
            // This runs even when the current list was kept, so the view redraws either way.
            notifyDataSetChanged();
        }

    }
}
