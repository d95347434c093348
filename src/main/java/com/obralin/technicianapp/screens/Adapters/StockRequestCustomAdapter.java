/*
 * Shows the stock request lines saved in the local Database as rows with item name, quantity and
 * unit, each with a delete button. Pressing delete asks for confirmation. On "Yes", the row is
 * removed from the database by its id and the whole list is read again from the database, so the
 * rows always match what is stored. updateResults swaps in the new list and redraws the rows.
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

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.StockRequestDbModel;
import com.obralin.technicianapp.screens.screens.StockRequest;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;

public class StockRequestCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<StockRequestDbModel> groupList;
    StockRequest stockRequestActivity;
    Database database;


    public StockRequestCustomAdapter(Context context, ArrayList<StockRequestDbModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        // The context must be a StockRequest activity; any other context makes the constructor
        // throw a ClassCastException.
        stockRequestActivity = (StockRequest) context;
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

        if (convertView == null)
            convertView = inflater.inflate(
                    R.layout.stock_request_list_item, null);

        // A new Database object is made on every bind, and the field is overwritten each time, so
        // the delete dialog uses whichever instance was made last.
        database = new Database(context);

        TextView tvItemName = (TextView) convertView.findViewById(R.id.stock_req_list_item_name_textview);
        TextView tvQty = (TextView) convertView.findViewById(R.id.stock_req_list_qty_textview);
        TextView tvUnit = (TextView) convertView.findViewById(R.id.stock_req_list_unit_textview);
        IconicsImageView ivDelete = (IconicsImageView) convertView.findViewById(R.id.stock_req_delete_button);


        StockRequestDbModel model = (StockRequestDbModel) getItem(position);
        // A null item name, quantity or unit is caught and printed; the row keeps the text it had
        // before.
        try {
            tvItemName.setText(model.getStrItemName().toString());
            tvQty.setText(model.getStrQty().toString());
            tvUnit.setText(model.getStrUnit().toString());

        } catch (Exception e) {
            System.out.println(e);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read when the button is clicked, from whatever item is at this row's
                // position in the current list.
                final String delID = String.valueOf(groupList.get(position).getId());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to Delete ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // After the delete, the list is reloaded from the database rather than
                        // having one item removed, so it reflects any other changes to the table
                        // too.
                        database.deleteStockReq(delID);
                        groupList = database.getStockReqest();
                        updateResults(groupList);
                    }
                });
                // "No" does nothing beyond closing the dialog, so the row stays.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        return convertView;
    }

    public void updateResults(ArrayList<StockRequestDbModel> searchResults) {
        groupList = searchResults;
        notifyDataSetChanged();
    }
}
