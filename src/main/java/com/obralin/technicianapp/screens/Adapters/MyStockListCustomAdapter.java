/*
 * Shows stock items and narrows them with a case-insensitive substring match on the item name.
 * getFilter hands out a single InspectionFilter. Its performFiltering runs on Filter's worker
 * thread and builds a new match list. publishResults then runs on the UI thread, swaps that list
 * into groupList and redraws. The full list is only ever read, so clearing the search text matches
 * every item and brings the whole list back.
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

/**
 * List adapter for the technician's own stock items, with a filter that matches on item name.
 * groupList is what the list shows; inspectionListToFilter keeps the list given to the
 * constructor, so every search runs over the full set.
 */
public class MyStockListCustomAdapter extends BaseAdapter implements Filterable {
    Context context;
    LayoutInflater inflater;
    public ArrayList<ProjectStockCategoryModel> groupList;
    ArrayList<ProjectStockCategoryModel> inspectionListToFilter;
    /**
     * Holds the latest match list; each online filtering pass creates a new one.
     */
    ArrayList<ProjectStockCategoryModel> matchedInspections;
    /**
     * Created on the first getFilter call and kept for every later one.
     */
    InspectionFilter filter;

    public MyStockListCustomAdapter(Context context, ArrayList<ProjectStockCategoryModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        // Both fields point to the same list at first, and filtering only ever reassigns
        // groupList, so this reference keeps the unfiltered items.
        this.inspectionListToFilter = groupList;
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
            convertView = inflater.inflate(R.layout.mystock_listview_item, null);

        TextView itemName = (TextView) convertView.findViewById(R.id.my_stock_list_item_name_textview);
        TextView itemQty = (TextView) convertView.findViewById(R.id.my_stock_list_qty_textview);
        TextView itemUnit = (TextView) convertView.findViewById(R.id.my_stock_list_unit_textview);
        TextView itemCode = (TextView) convertView.findViewById(R.id.my_stock_list_item_code_textview);
        TextView itemCat = (TextView) convertView.findViewById(R.id.my_stock_list_category_textview);

        ProjectStockCategoryModel item = (ProjectStockCategoryModel) getItem(position);

        // My stock fills the "Get" fields of the model (item name, quantity, unit, code).
        itemName.setText(item.getStrGettItemName().toUpperCase());
        itemQty.setText(item.getStrGetQuantity());
        itemUnit.setText(item.getStrGettUnit());
        itemCode.setText(item.getStrGetItemCode());
        itemCat.setText(item.getStrCategoryName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Lazy creation means every caller of getFilter shares one filter and its pending
        // requests.
        if (filter == null)
            filter = new InspectionFilter();
        return filter;
    }

    public class InspectionFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching only runs while online; offline the results carry no values and the
            // current list stays.
            if (NetWorkStatus.getInstance(context).isOnline()) {
                matchedInspections = new ArrayList<ProjectStockCategoryModel>();
                // Both sides are lower-cased, so "bolt" matches "Hex BOLT M8"; an empty constraint
                // is contained in every name and returns the full list.
                String filterString = constraint.toString().toLowerCase();
                // The scan always runs over the constructor's list, never the current groupList,
                // so typing "bo" and then "bol" each searches the full set.
                for (int i = 0; i < inspectionListToFilter.size(); i++) {
                    ProjectStockCategoryModel item = inspectionListToFilter.get(i);
                    if (item.getStrGettItemName().toLowerCase().contains(filterString)) {
                        matchedInspections.add(item);
                    }
                }
                results.values = matchedInspections;
                // The count is filled in too, though publishResults looks only at values.
                results.count = matchedInspections.size();
            } else {
                Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Offline results carry null values, so groupList keeps its previous contents and
            // notifyDataSetChanged just redraws them.
            if (results.values != null) {
                groupList = (ArrayList<ProjectStockCategoryModel>) results.values;
            }
            notifyDataSetChanged();
        }
    }
}
