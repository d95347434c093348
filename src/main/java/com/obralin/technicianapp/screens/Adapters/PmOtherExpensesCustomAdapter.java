/*
 * Backs an expense list on the PmOtherExpenses screen, with one row per entry of groupList, each
 * an inflated expence_booking_list_view_item layout. getView only inflates or recycles the row and
 * sets no data on it, so every row shows the layout's defaults. The constructor casts the context
 * to PmOtherExpenses and throws for any other context.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ListData;
import com.obralin.technicianapp.screens.screens.PmOtherExpenses;

import java.util.ArrayList;

public class PmOtherExpensesCustomAdapter extends BaseAdapter  {
    Context context;
    LayoutInflater inflater;
    public ArrayList<ListData> groupList;
    PmOtherExpenses pmOtherExpensesActivity;



    public PmOtherExpensesCustomAdapter(Context context, ArrayList<ListData> groupList) {
        this.context = context;
        this.groupList = groupList;
        pmOtherExpensesActivity = (PmOtherExpenses)context;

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
        // Inflating with a null parent drops the layout root's own layout parameters, and the
        // ListView applies its defaults.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.expence_booking_list_view_item, null);

        return convertView;
    }




}
