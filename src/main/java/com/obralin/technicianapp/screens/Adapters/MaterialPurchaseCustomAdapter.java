package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ListData;

import java.util.ArrayList;

/**
 * Adapter over the placeholder ListData items of the material purchase screen; each row shows the
 * item's name.
 */
public class MaterialPurchaseCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<ListData> groupList;

    public MaterialPurchaseCustomAdapter(Context context, ArrayList<ListData> groupList) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.material_purchase_list_item, null);

        TextView tvName = (TextView) convertView.findViewById(R.id.material_purchase_list_name_textview);
        tvName.setText(((ListData) getItem(position)).getName());
        return convertView;
    }
}
