/*
 * Shows project stock categories as rows with the category code, the category name in brackets,
 * and a white right-arrow icon. The adapter keeps the full list in inspectionListToFilter and the
 * shown rows in groupList. InspectionFilter searches the full list by item name, and only while
 * NetWorkStatus reports the device online. When offline it shows a "Network Issue" toast and
 * returns no values, so publishResults leaves the current rows in place.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.obralin.technicianapp.screens.screens.StoresList;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

/**
 * Function :To show Project Stock Category data
 **/

public class StoresListCustomAdapter extends BaseAdapter implements Filterable {

    Context context;
    LayoutInflater inflater;
    /**
     * Both lists start as the same object; only the filter points groupList at a new list of
     * matches.
     */
    public ArrayList<ProjectStockCategoryModel> groupList, inspectionListToFilter;
    InspectionFilter filter;
    ArrayList<ProjectStockCategoryModel> matchedInspections;
    public static String stritemCategoryCode;
    StoresList myStockActivity;


    public StoresListCustomAdapter(Context context, ArrayList<ProjectStockCategoryModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        this.inspectionListToFilter = groupList;
        // The context must be a StoresList activity; any other context makes the constructor throw
        // a ClassCastException.
        myStockActivity = (StoresList) context;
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
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(
                    R.layout.stores_list_view_item, null);

        TextView tvProjectNo = (TextView) convertView.findViewById(R.id.stores_list_project_no);
        TextView tvCustomerName = (TextView) convertView.findViewById(R.id.stores_list_customer_name);
        IconicsImageView imgOpen = (IconicsImageView) convertView.findViewById(R.id.stores_list_open_button);

        // A new 25dp white arrow drawable is built on every bind and set on the open button.
        IconicsDrawable openButton = new IconicsDrawable(context).icon(Ionicons.Icon.ion_ios_arrow_right).color(Color.WHITE).sizeDp(25);
        imgOpen.setIcon(openButton);

        ProjectStockCategoryModel model = (ProjectStockCategoryModel) getItem(position);
        // The name is wrapped as "( name )", and the category code goes in the project-number
        // view.
        tvCustomerName.setText("( " + model.getStrItemCategory().toString() + " )");
        tvProjectNo.setText(model.getStrItemCategoryCOde().toString());


        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new InspectionFilter();
        }
        return filter;
    }

    public class InspectionFilter extends Filter {
        /**
         * Filter runs this method on a worker thread, and it checks network status on each call
         * before searching.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            NetWorkStatus netWorkStatus;
            netWorkStatus = NetWorkStatus.getInstance(context);
            if (netWorkStatus.isOnline()) {
                matchedInspections = new ArrayList<ProjectStockCategoryModel>();
                // The match is a case-insensitive substring test on the item name, not on the
                // category shown in the row; an empty constraint keeps every item.
                String constraintUpper = constraint.toString().toLowerCase();
                for (int i = 0; i < inspectionListToFilter.size(); i++) {
                    ProjectStockCategoryModel inspection = inspectionListToFilter.get(i);
                    if (inspection.getStrItemName().toString().toLowerCase().contains(constraintUpper)) {
                        matchedInspections.add(inspection);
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
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Offline filtering yields no values; keep the current list then
            if (results.values != null) {
                groupList = (ArrayList<ProjectStockCategoryModel>) results.values;
            }
            // The list is redrawn even when the rows did not change.
            notifyDataSetChanged();
        }
    }

}
