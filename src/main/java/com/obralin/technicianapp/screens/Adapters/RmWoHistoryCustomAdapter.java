/*
 * Shows the status history of a work order as list rows, one RmPendingHistoryModel per row, in
 * list order. Each getView call finds the row's five text views again and fills them from the
 * model: status, time and staff name in upper case, then the description and the model's id.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.RmPendingHistoryModel;
import com.obralin.technicianapp.screens.screens.RmWorkOrderHistory;

import java.util.ArrayList;

public class RmWoHistoryCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<RmPendingHistoryModel> groupList;
    LinearLayout lay;
    RmWorkOrderHistory rmWorkOrderHistoryActivity;

    public RmWoHistoryCustomAdapter(Context context, ArrayList<RmPendingHistoryModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        // The context must be a RmWorkOrderHistory activity; any other context makes the
        // constructor throw a ClassCastException.
        rmWorkOrderHistoryActivity = (RmWorkOrderHistory) context;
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
        // Every row reports id 0, so callers cannot tell rows apart by item id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as it is, but its text views are still searched for on every
        // bind because no holder is kept.
        if (convertView == null)
            convertView = inflater.inflate(
                    R.layout.rm_wo_history_item, null);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.rm_pending_wo_status_textview);
        TextView tvDate = (TextView) convertView.findViewById(R.id.rm_pending_wo_date_textview);
        TextView tvStaofName = (TextView) convertView.findViewById(R.id.rm_pending_wo_staff_name_textview);
        TextView tvDescription = (TextView) convertView.findViewById(R.id.rm_pending_wo_description_textview);
        TextView tvSlNo = (TextView) convertView.findViewById(R.id.rm_pending_wo_sl_no_textview);

        RmPendingHistoryModel model = (RmPendingHistoryModel) getItem(position);
        // toUpperCase uses the device's default locale, and a null status, time or staff name
        // throws a NullPointerException here.
        tvStatus.setText(model.getStrStatus().toUpperCase());
        tvDate.setText(model.getStrStatusTime().toUpperCase());
        tvStaofName.setText(model.getStrStaffName().toUpperCase());
        tvDescription.setText(model.getStrDescription().toString());
        // The serial number comes from the model's id, not from the row position.
        tvSlNo.setText(String.valueOf(model.getId()));
        return convertView;
    }

}
