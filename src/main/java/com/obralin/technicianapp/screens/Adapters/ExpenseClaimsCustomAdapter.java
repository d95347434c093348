/*
 * Shows one row per expense claim model in groupList and copies nine of the model's text fields
 * into the row. Each newly inflated row has its TextViews looked up once and cached in a
 * ViewHolder that is stored as the view's tag, so a recycled view skips those lookups. groupList
 * is public and read on every count and bind, so a caller that replaces or changes it must call
 * notifyDataSetChanged for the list to follow.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ExpenseClaimsModel;

import java.util.ArrayList;

/**
 * List adapter for expense booking history, one row per booked expense.
 */
public class ExpenseClaimsCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Public so callers can read or swap the backing list; positions passed to getItem index
     * straight into it.
     */
    public ArrayList<ExpenseClaimsModel> groupList;

    public ExpenseClaimsCustomAdapter(Context context, ArrayList<ExpenseClaimsModel> groupList) {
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
        // Every row reports id 0, so the list can tell rows apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Holder setup runs only for a newly inflated view; a recycled view must already carry a
        // ViewHolder tag from this adapter, or the cast in the else branch fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expense_claims_list_item, null);

            holder = new ViewHolder();
            holder.tvWorkOrderNo = (TextView) convertView.findViewById(R.id.expense_claims_wo_no_textview);
            holder.tvBillNo = (TextView) convertView.findViewById(R.id.expense_claims_bill_no_textview);
            holder.tvBillDate = (TextView) convertView.findViewById(R.id.expense_claims_bill_date_textview);
            holder.tvCategory = (TextView) convertView.findViewById(R.id.expense_claims_category_textview);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.expense_claims_description_textview);
            holder.tvPlannedCost = (TextView) convertView.findViewById(R.id.expense_claims_planned_cost_textview);
            holder.tvActualCost = (TextView) convertView.findViewById(R.id.expense_claims_actual_cost_textview);
            holder.tvReference = (TextView) convertView.findViewById(R.id.expense_claims_reference_textview);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.expense_claims_status_textview);
            // The tag ties the holder to this view so that later binds of the same view can fetch
            // it.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The model is read fresh on each bind, so a change in groupList shows up at the next
        // redraw.
        ExpenseClaimsModel model = (ExpenseClaimsModel) getItem(position);

        // Every field is set on each bind, so a recycled row shows nothing of its previous item.
        holder.tvWorkOrderNo.setText(model.getStrWorkOrderNo());
        holder.tvBillNo.setText(model.getStrBillNo());
        holder.tvBillDate.setText(model.getStrBillDate());
        holder.tvCategory.setText(model.getStrExpenseSubCategoryName());
        holder.tvDescription.setText(model.getStrDescription());
        holder.tvPlannedCost.setText(model.getStrPlannedCost());
        holder.tvActualCost.setText(model.getStrActualCost());
        holder.tvReference.setText(model.getStrReference());
        holder.tvStatus.setText(model.getStrReqStatus());

        return convertView;
    }

    /**
     * Caches one row's TextViews so findViewById runs once per inflated view rather than on every
     * bind.
     */
    static class ViewHolder {
        TextView tvWorkOrderNo, tvBillNo, tvBillDate, tvCategory, tvDescription;
        TextView tvPlannedCost, tvActualCost, tvReference, tvStatus;
    }
}
