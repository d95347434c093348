/*
 * Shows the staged material lines with name, quantity and unit, and a delete icon on each row.
 * Deleting asks for confirmation, removes the row by its int id through Database, reloads
 * groupList from the table and calls notifyDataSetChanged. The list is never edited in place, so
 * after a delete it always mirrors the table. The database field is reassigned on every bind and
 * read by the handler when Yes is tapped.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.MaterialBookingDbModel;

import java.util.ArrayList;

/**
 * Lists the material booking lines staged in the local database, with a delete button on each
 * row.
 */
public class MaterialBookingCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<MaterialBookingDbModel> groupList;
    Database database;

    public MaterialBookingCustomAdapter(Context context, ArrayList<MaterialBookingDbModel> groupList) {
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

    /**
     * position is final because the delete listener reads it later, when the icon is tapped.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.stock_request_list_item, null);

        // A new Database on every bind; the field keeps the latest one for the delete handler.
        database = new Database(context);

        TextView tvItemName = (TextView) convertView.findViewById(R.id.stock_req_list_item_name_textview);
        TextView tvQty = (TextView) convertView.findViewById(R.id.stock_req_list_qty_textview);
        TextView tvUnit = (TextView) convertView.findViewById(R.id.stock_req_list_unit_textview);
        IconicsImageView ivDelete = (IconicsImageView) convertView.findViewById(R.id.stock_req_delete_button);

        MaterialBookingDbModel model = (MaterialBookingDbModel) getItem(position);
        tvItemName.setText(model.getStrItemName());
        tvQty.setText(model.getStrItemQty());
        tvUnit.setText(model.getStrItemUnit());

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the current groupList by position at tap time, and the listener is
                // reset on each bind, so a recycled row uses its latest position; an int id of 17
                // is passed on as "17".
                final String delID = String.valueOf(groupList.get(position).getId());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to Delete ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The submit re-reads the staged lines from the database, so the delete
                        // goes there and the list is reloaded from it.
                        database.deleteMaterialBooking(delID);
                        // Reloading replaces the whole list, so positions captured by older
                        // listeners now index the new list.
                        groupList = database.getMaterialBooking();
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No dismisses the dialog without touching the table.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.create().show();
            }
        });
        return convertView;
    }
}
