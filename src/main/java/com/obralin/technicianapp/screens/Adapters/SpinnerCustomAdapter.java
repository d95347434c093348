/*
 * Lists SpinnerListModel names for a spinner-style dialog and narrows that list by a search text.
 * The adapter keeps two lists: groupList is what the rows display, and spinnerListToFilter holds
 * the full list given to the constructor. InspectionFilter always searches the full list and swaps
 * its matches into groupList, so widening a search brings back rows that an earlier search
 * removed. updateResults replaces the displayed list directly, without touching the full list.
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

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.SpinnerListModel;

import java.util.ArrayList;

/**
 * Function :To show data in spinner
 **/
public class SpinnerCustomAdapter extends BaseAdapter implements Filterable {
    Context context;
    LayoutInflater inflater;
    /**
     * Both lists start as the same object; only the filter and updateResults point groupList at a
     * different list.
     */
    public ArrayList<SpinnerListModel> groupList;
    public ArrayList<SpinnerListModel> spinnerListToFilter;
    int id;
    InspectionFilter filter;
    ArrayList<SpinnerListModel> matchedInspections;


    public SpinnerCustomAdapter(Context context, ArrayList<SpinnerListModel> groupList, int id) {
        this.context = context;
        this.groupList = groupList;
        this.spinnerListToFilter = groupList;
        this.id = id;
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

    /**
     * View Holder used when recycling views
     */
    public class ViewHolder {
        private TextView tvSpinnerItemName = null;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.spinner_dialog_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tvSpinnerItemName = (TextView) convertView
                    .findViewById(R.id.spinner_list_item);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // A null item name is caught and printed, so the row is returned with whatever text it had
        // before.
        try {

            SpinnerListModel model = (SpinnerListModel) getItem(position);
            viewHolder.tvSpinnerItemName.setText(model.getStrName().toString());

        } catch (Exception e) {
            System.out.println(e);
        }


        return convertView;
    }

    /**
     * One filter is created lazily and reused for every search.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new InspectionFilter();
        }
        return filter;
    }

    /**
     * Only the displayed list changes; the next filter call still searches the list given to the
     * constructor.
     */
    public void updateResults(ArrayList<SpinnerListModel> searchResults) {
        groupList = searchResults;
        notifyDataSetChanged();
    }

    public class InspectionFilter extends Filter {
        /**
         * Android's Filter runs this method on a worker thread. The match is a case-insensitive
         * substring test: "pu" matches "Pump" and "Spur". An empty constraint matches every item,
         * and a null constraint throws a NullPointerException at toString.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            matchedInspections = new ArrayList<SpinnerListModel>();
            String constraintUpper = constraint.toString().toLowerCase();
            for (int i = 0; i < spinnerListToFilter.size(); i++) {
                SpinnerListModel inspection = spinnerListToFilter.get(i);
                if (inspection.getStrName().toLowerCase().contains(constraintUpper)) {
                    matchedInspections.add(inspection);
                }
            }
            filterResults.values = matchedInspections;
            filterResults.count = matchedInspections.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread with the matches from performFiltering; they become the
            // displayed rows, and the list is redrawn.
            groupList = (ArrayList<SpinnerListModel>) results.values;
            notifyDataSetChanged();
        }
    }

}
