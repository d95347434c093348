/*
 * Backs a list of team members, where each row shows the member's name and the reformatted date
 * they were added. When MainActivity_New.checkScreen is "RemoveMember", each row also has a
 * checkbox whose state is written back into that member's selected flag. The adapter keeps two
 * references: groupList, which the list displays, and inspectionListToFilter, the list given at
 * construction, which every filter pass searches. InspectionFilter matches names
 * case-insensitively, but only while NetWorkStatus reports online, and publishes the matches by
 * swapping groupList. updateResults swaps groupList directly, and both paths then call
 * notifyDataSetChanged so the list re-reads getCount and getView.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ViewMemberModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.screens.MainActivity_New;

import java.util.ArrayList;

public class ViewTeamCustomAdapter extends BaseAdapter implements Filterable{

    Context context;
    /**
     * Both start as the same list object. groupList is repointed by filtering and updateResults,
     * while inspectionListToFilter keeps the constructor's list.
     */
    public ArrayList<ViewMemberModel> groupList,inspectionListToFilter;
    LayoutInflater inflater;
    /**
     * Rebuilt on every online filter pass and handed out as the filter result, so the displayed
     * list becomes this object.
     */
    ArrayList<ViewMemberModel> matchedInspections;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    InspectionFilter filter;


    public ViewTeamCustomAdapter(Context context, ArrayList<ViewMemberModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        this.inspectionListToFilter = groupList;

    }

    @Override
    public int getCount() {
        // Follows groupList, so the count reflects the latest filter result or updateResults list.
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is looked up from the context on the first bind and cached for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Recycled rows carry their ViewHolder in the tag, so the view lookups below run only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_team_item_list, null);

            holder = new ViewHolder();
            holder.tvMemberName = (TextView) convertView
                    .findViewById(R.id.view_team_member_name_textview);
            holder.tvAddedDate = (TextView) convertView
                    .findViewById(R.id.view_team_added_date_textview);
            holder.checkRemoveMember = (CheckBox) convertView
                    .findViewById(R.id.remove_member_check_box);
            holder.dateCheckRemoveMember= (CheckBox) convertView
                    .findViewById(R.id.view_team_date_checkBox);
            holder.checkLayout= (RelativeLayout) convertView
                    .findViewById(R.id.layout_checkbox);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Any exception while binding is printed and the row is returned with whatever it showed
        // before. One example is an added-date string with fewer than three space-separated
        // tokens.
        try
        {
            ViewMemberModel item = (ViewMemberModel) getItem(position);
            // The static mode string is read on every bind, so changing it and notifying the
            // adapter changes how rows are bound.
            if(MainActivity_New.checkScreen.equals("RemoveMember"))
            {
                holder.tvMemberName.setText(item.getStrMemberName());
                // The added date must hold at least three space-separated tokens: date, time and a
                // meridiem marker such as "PM". Token 0 is the date, token 1 the time, token 2 the
                // marker.
                String[] splitDate = item.getStrAddDate().toString().split(" ");
                String dateSplit = splitDate[0];
                String timeSplit = splitDate[1];
                String indMeridiemSplit = splitDate[2];
                // The date token is converted from the MM/dd/yyyy pattern to dd MMM yyyy, and the
                // time from HH:mm:ss to HH:mm. The marker is appended unchanged.
                dateSplit= Util.DateFormate("MM/dd/yyyy","dd MMM yyyy",splitDate[0]);
                timeSplit= Util.DateFormate("HH:mm:ss","HH:mm",splitDate[1]);
                holder.tvAddedDate.setText(dateSplit+" "+timeSplit+" "+indMeridiemSplit);
                // Restored from the model because a recycled row's checkbox still holds the
                // previous member's state.
                holder.checkRemoveMember.setChecked(item.isSelected());
                // A final copy lets the anonymous listeners reach this row's views.
                final ViewHolder holder1 = holder;
                // Tapping anywhere in the checkbox area flips the checkbox by hand and copies its
                // new state into the model.
                holder.checkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // position indexes the current groupList, so after filtering it refers to
                        // the filtered member, not the original index.
                        ViewMemberModel messageModel = groupList.get(position);
                        if (holder1.checkRemoveMember.isChecked()) {
                            holder1.checkRemoveMember.setChecked(false);
                            messageModel.setSelected(holder1.checkRemoveMember
                                    .isChecked());
                        } else {
                            holder1.checkRemoveMember.setChecked(true);
                            messageModel.setSelected(holder1.checkRemoveMember
                                    .isChecked());
                        }
                    }
                });
                // On a direct tap the checkbox has already toggled itself, so the model just takes
                // its new checked state.
                holder.checkRemoveMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Log.e("hii","hii");
                        CheckBox cb = (CheckBox) arg0;
                        ViewMemberModel messageModel = groupList.get(position);
                        if (cb.isChecked()) {
                            Log.e("hii2","hii2");
                            messageModel.setSelected(cb.isChecked());
                        } else {
                            Log.e("hii1","hii1");
                            messageModel.setSelected(cb.isChecked());
                        }
                    }
                });
            }else
            {
                holder.tvMemberName.setText(item.getStrMemberName());
                String[] splitDate = item.getStrAddDate().toString().split(" ");
                String dateSplit = splitDate[0];
                String timeSplit = splitDate[1];
                String indMeridiemSplit = splitDate[2];
                dateSplit= Util.DateFormate("MM/dd/yyyy","dd MMM yyyy",splitDate[0]);
                timeSplit= Util.DateFormate("HH:mm:ss","HH:mm",splitDate[1]);
                holder.tvAddedDate.setText(dateSplit+" "+timeSplit+" "+indMeridiemSplit);
                // Outside remove mode, both checkboxes are hidden and no click listeners are set.
                holder.checkRemoveMember.setVisibility(View.GONE);
                holder.dateCheckRemoveMember.setVisibility(View.GONE);
            }
        }
    catch (Exception e)
    {
        System.out.println(e);
    }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new InspectionFilter();
        return filter;
    }
    public class InspectionFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults fitResults = new FilterResults();

            // When offline, a toast is shown and the results keep null values and a count of 0,
            // which publishResults treats as "keep the list".
            if (NetWorkStatus.getInstance(context).isOnline()) {

            matchedInspections = new ArrayList<ViewMemberModel>();

            // Both the query and each name are lowercased, so "AN" matches "Dan".
            constraint = constraint.toString().toLowerCase();
            // Always searches the constructor's full list, so widening a query after narrowing it
            // brings members back.
            for (int i = 0; i < inspectionListToFilter.size(); i++) {
                ViewMemberModel model = inspectionListToFilter.get(i);
                String strProductName = model.getStrMemberName().toString().toLowerCase();
                if (strProductName.contains(constraint))
                    matchedInspections.add(model);
            }

            fitResults.values = matchedInspections;
            fitResults.count = matchedInspections.size();

            } else {
                Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
            }
            return fitResults;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Offline filtering yields no values; keep the current list then
            if (results.values != null)
                groupList = (ArrayList<ViewMemberModel>) results.values;
            // Runs on the UI thread, so the list redraws from the swapped groupList here.
            notifyDataSetChanged();
        }
    }
    /**
     * Replaces only the displayed list. A later filter pass still searches inspectionListToFilter,
     * not these results.
     */
    public void updateResults(ArrayList<ViewMemberModel> results) {
        groupList = results;
        notifyDataSetChanged();
    }
    // Holder class for list view
    public class ViewHolder {
        private TextView tvMemberName = null;
        private TextView tvAddedDate = null;
        private CheckBox checkRemoveMember = null;
        private CheckBox dateCheckRemoveMember = null;
        private RelativeLayout checkLayout = null;
    }

}
