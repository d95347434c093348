/*
 * Backs a work order history list on the PmPendingHistoryList screen, with one row per entry of
 * groupList, each an inflated rm_wo_history_item layout. getView only inflates or recycles the row
 * and fills in nothing, so every row shows the layout's defaults. The constructor casts the
 * context to PmPendingHistoryList and throws for any other context.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.screens.PmPendingHistoryList;

import java.util.ArrayList;

public class PmPendingHistoryCustomAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    public ArrayList<ListData> groupList;
    PmPendingHistoryList pmPendingHistoryListActivity;
    LinearLayout lay;




    public PmPendingHistoryCustomAdapter(Context context, ArrayList<ListData> groupList) {
        this.context = context;
        this.groupList = groupList;
        pmPendingHistoryListActivity = (PmPendingHistoryList)context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView is returned unchanged, and a new row is inflated only when the
        // ListView has none to reuse.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.rm_wo_history_item, null);

        return convertView;
    }

}
