/*
 * Fills a ListView row for each pending stock request in groupList. Each row copies the request
 * number, date, item name and code, quantity, unit, category and status into the text views of a
 * stock_request_history_item layout. Rows are recycled through convertView, and the inflater is
 * created on the first getView call and kept. A header layout in each row is hidden or shown with
 * a yellow background depending on the model's check-name value.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.PendingStockRequestHistoryModel;

import java.util.ArrayList;

public class PendingStockCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<PendingStockRequestHistoryModel> groupList;

    public PendingStockCustomAdapter(Context context, ArrayList<PendingStockRequestHistoryModel> groupList) {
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
        // Every row reports id 0, so item ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled convertView is reused as is, so every view below has to be set again on each
        // call or it keeps the previous row's content.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.stock_request_history_item, null);

        final RelativeLayout lay = (RelativeLayout) convertView.findViewById(R.id.stock_request_history_header_name_layout);
        TextView tvDocNo = (TextView) convertView.findViewById(R.id.stock_request_history_doc_no_textview);
        TextView tvDocDate = (TextView) convertView.findViewById(R.id.stock_request_history_doc_date_textview);
        TextView tvItemName = (TextView) convertView.findViewById(R.id.stock_request_history_itemname_textview);
        TextView tvItemCode = (TextView) convertView.findViewById(R.id.stock_request_history_itemcode_textview);
        TextView tvReqQty = (TextView) convertView.findViewById(R.id.stock_request_history_qty_textview);
        TextView tvReqUnit = (TextView) convertView.findViewById(R.id.stock_request_history_unit_textview);
        TextView tvItemCategory = (TextView) convertView.findViewById(R.id.stock_request_history_itemcategory_textview);
        final TextView tvReqStatus = (TextView) convertView.findViewById(R.id.stock_request_history_status_textview);

            final PendingStockRequestHistoryModel model = (PendingStockRequestHistoryModel) getItem(position);

            // Only a check-name of exactly "0" hides the header; any other value shows it in
            // yellow. Both branches set visibility because a recycled row may still carry the
            // state left by another row.
            if (model.getStrCheckName().toString().equals("0")){
                lay.setVisibility(View.GONE);
            }else{
                lay.setVisibility(View.VISIBLE);
                lay.setBackgroundColor(context.getResources().getColor(R.color.text_yellow_dark));
            }
            // toString is called on each getter result, so a null field in the model throws here
            // instead of showing blank text.
            tvDocNo.setText(model.getStrRequestNo().toString());
            tvDocDate.setText(model.getStrRequestDate().toString());
            tvItemName.setText(model.getStrItemName().toString());
            tvItemCode.setText(model.getStrsc_MastCode().toString());
            tvReqQty.setText(model.getStrQuantity().toString());
            tvReqUnit.setText(model.getStrUnit().toString());
            tvItemCategory.setText(model.getStrCategory().toString());
            tvReqStatus.setText(model.getStrReqStatus().toString());



        return convertView;
    }


}
