/*
 * Shows material history rows, and each row carries both its work order details and one item's
 * quantities and costs. The adapter does no grouping itself: a flag on each model decides whether
 * the row's header strip, with work order number, type, date and contract, is shown. Consecutive
 * rows of one work order therefore look like a group under a single header only if whoever fills
 * groupList orders the rows and flags them that way. Views are inflated once, and their children
 * are cached in a ViewHolder kept as the view's tag.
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
import com.obralin.technicianapp.screens.beans.MaterialHistoryModel;

import java.util.ArrayList;

/**
 * List adapter for material history rows, grouped by work order: the first row of each group
 * carries a header strip with the work order details.
 */
public class MaterialHistoryViewCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<MaterialHistoryModel> groupList;

    public MaterialHistoryViewCustomAdapter(Context context, ArrayList<MaterialHistoryModel> groupList) {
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

        ViewHolder holder;

        // Lookups run only for a fresh view; a recycled view brings its holder with it in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.material_history_view_list_item, null);

            holder = new ViewHolder();
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.material_history_view_header_layout);
            holder.tvWorkOrderNo = (TextView) convertView.findViewById(R.id.material_history_view_wo_no_textview);
            holder.tvWorkOrderType = (TextView) convertView.findViewById(R.id.material_history_view_wo_type_textview);
            holder.tvDocDate = (TextView) convertView.findViewById(R.id.material_history_view_doc_date_textview);
            holder.tvContract = (TextView) convertView.findViewById(R.id.material_history_view_contract_textview);
            holder.tvItemName = (TextView) convertView.findViewById(R.id.material_history_view_item_name_textview);
            holder.tvItemCode = (TextView) convertView.findViewById(R.id.material_history_view_item_code_textview);
            holder.tvCategory = (TextView) convertView.findViewById(R.id.material_history_view_category_textview);
            holder.tvActualQty = (TextView) convertView.findViewById(R.id.material_history_view_actual_qty_textview);
            holder.tvPlannedQty = (TextView) convertView.findViewById(R.id.material_history_view_planned_qty_textview);
            holder.tvPlannedCost = (TextView) convertView.findViewById(R.id.material_history_view_planned_cost_textview);
            holder.tvActualCost = (TextView) convertView.findViewById(R.id.material_history_view_actual_cost_textview);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        MaterialHistoryModel model = (MaterialHistoryModel) getItem(position);

        // "1" marks the first row of a work order group, which shows the header strip. Both
        // branches set the visibility because the row may be recycled.
        if (model.getStrcheckName().equals("1")) {
            holder.headerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }
        // Header texts are set on every row, hidden or not, so a recycled view that becomes a
        // group's first row shows this work order rather than an earlier one.
        holder.tvWorkOrderNo.setText(model.getStrWorkOrderNo());
        holder.tvWorkOrderType.setText(model.getStrWorkOrderTypeName());
        holder.tvDocDate.setText(model.getStrDocDate());
        holder.tvContract.setText(model.getStrContractName());
        holder.tvItemName.setText(model.getStrItemName());
        holder.tvItemCode.setText(model.getStrItemCode());
        holder.tvCategory.setText(model.getStrCategoryName());
        // Actual quantity and unit share one view, so "5" and "kg" give "5 kg"; a null unit would
        // read "5 null".
        holder.tvActualQty.setText(model.getStrActualQty() + " " + model.getStrUnitName());
        holder.tvPlannedQty.setText(model.getStrPlannedQty());
        holder.tvPlannedCost.setText(model.getStrPlannedCost());
        holder.tvActualCost.setText(model.getStrActualCost());

        return convertView;
    }

    /**
     * Caches the header layout and the row's eleven TextViews so each inflated view does its
     * findViewById lookups once.
     */
    static class ViewHolder {
        LinearLayout headerLayout;
        TextView tvWorkOrderNo, tvWorkOrderType, tvDocDate, tvContract;
        TextView tvItemName, tvItemCode, tvCategory, tvActualQty;
        TextView tvPlannedQty, tvPlannedCost, tvActualCost;
    }
}
