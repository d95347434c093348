/*
 * Lists preventive maintenance history work orders in a ListView and lets the user search and open
 * them. getView fills each row from a PmHistoryListModel. Tapping the row layout or its arrow
 * button starts a fade on the customer name; when the fade starts, the chosen model's fields are
 * copied into static strings and PmHistoryWorkOrderView is started. The nested filter matches
 * search text against four fields of the full list and swaps the result into groupList, which the
 * count and item methods read. The context passed in must be a PmHistoryList activity, because it
 * is cast to that type.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.PmHistoryListModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.screens.PmHistoryList;
import com.obralin.technicianapp.screens.screens.PmHistoryWorkOrderView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import java.util.ArrayList;

public class PmHistoryCustomAdapter extends BaseAdapter implements Filterable {

    Context context;
    LayoutInflater inflater;
    /**
     * groupList is what the list shows and may be replaced by a filter result;
     * inspectionListToFilter keeps the list passed to the constructor, so each search starts from
     * all items rather than from the previous result.
     */
    public ArrayList<PmHistoryListModel> groupList, inspectionListToFilter;
    ArrayList<PmHistoryListModel> matchedInspections;
    InspectionFilter filter;
    /**
     * Static, so the values set when a row is opened stay on the class after the next screen
     * starts; each open overwrites all of them except strStatusId and strStatus, which nothing in
     * this class assigns.
     */
    public static String strZone, strSubZone, strBaseUnit, strAssetCode, strAssetName, strCustomerName, strWoId, strWoNo, strSignId, strFaultCategory, strStatusId, strStatus, strFaultCode;
    PmHistoryList pmHistoryListActivity;
    /**
     * Holds the fade used when a row is opened; getView replaces it with a new instance on every
     * call.
     */
    Animation animation;
    RelativeLayout lay;

    public PmHistoryCustomAdapter(Context context, ArrayList<PmHistoryListModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        // Both fields start as the same list object; filtering later points groupList at a new
        // list and leaves this one as it was.
        inspectionListToFilter = groupList;
        // The cast throws ClassCastException unless the adapter is created with a PmHistoryList as
        // its context.
        pmHistoryListActivity = (PmHistoryList) context;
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
            convertView = inflater.inflate(R.layout.pm_history_list_item, null);

        // Fades from 30 percent to full opacity over 500 milliseconds; opening the detail screen
        // is tied to this animation's start, not its end.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        lay = (RelativeLayout) convertView.findViewById(R.id.pm_history_layout);
        final TextView tvCustomerName = (TextView) convertView.findViewById(R.id.textview_pm_history_customer_name);
        final TextView tvWoNo = (TextView) convertView.findViewById(R.id.textview_pm_history_wo_no);
        final TextView tvWoStatus = (TextView) convertView.findViewById(R.id.pm_history_status_period_textview);
        final TextView tvZoneName = (TextView) convertView.findViewById(R.id.pm_history_zone_textview);
        final TextView tvSubZoneName = (TextView) convertView.findViewById(R.id.pm_history_sub_zone_textview);
        final TextView tvBaseUnitName = (TextView) convertView.findViewById(R.id.pm_history_base_unit_textview);
        final TextView tvAssetCode = (TextView) convertView.findViewById(R.id.pm_history_asset_code_textview);
        final TextView tvAssetName = (TextView) convertView.findViewById(R.id.pm_history_asset_name_textview);
        final IconicsImageView open = (IconicsImageView) convertView.findViewById(R.id.pm_history_listview_open_button);
        final TextView tvDate = (TextView) convertView.findViewById(R.id.pm_history_date_textview);
        final TextView tvEndDate = (TextView) convertView.findViewById(R.id.pm_history_date_end_textview);
        final TextView tvSignature = (TextView) convertView.findViewById(R.id.pm_history_signature_textview);
        // The end-date view is hidden in every row but keeps its space; tvDate shows the model's
        // end date instead.
        tvEndDate.setVisibility(View.INVISIBLE);
        open.setIcon(new IconicsDrawable(context).icon(Ionicons.Icon.ion_ios_arrow_right).color(Color.WHITE).sizeDp(25));

        final PmHistoryListModel model = (PmHistoryListModel) getItem(position);

        // An exception from any getter is caught and ignored, so when a field is null the views
        // after it keep their previous text.
        try {
            tvWoNo.setText(model.getWONo());
            tvCustomerName.setText(model.getStrCustomerName().toUpperCase());
            // The zone view receives the customer name. The sub-zone view gets the asset code and
            // name joined by a dash, so code ac01 and name chiller give "AC01 - CHILLER".
            tvZoneName.setText(model.getStrCustomerName().toUpperCase());
            tvSubZoneName.setText(model.getStrAssetCode().toUpperCase() + " - " + model.getStrAssetName().toUpperCase());
            tvBaseUnitName.setText(model.getStrBaseUnitName().toUpperCase());
            tvAssetCode.setText(model.getStrAssetCode());
            tvAssetName.setText(model.getStrAssetName());
            tvDate.setText(model.getStrEndDate());
            // Only the exact string "False" hides the signature label; "false" or any other value
            // shows it, because equals is case-sensitive.
            if (model.getStrSignatureHoldId().equals("False")){
                tvSignature.setVisibility(View.GONE);
            }else tvSignature.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {

        }
        // The arrow button and the row layout below install the same handler: it registers a
        // listener on the current animation and starts it, and the real work happens in
        // onAnimationStart.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The values come from the model captured when this row's getView ran, so
                        // the statics hold the tapped row's data even though they are shared by
                        // all rows.
                        strZone = model.getStrZoneName().toString();
                        strSubZone = model.getStrSubZoneName().toString();
                        strBaseUnit = model.getStrBaseUnitName().toString();
                        strAssetCode = model.getStrAssetCode().toString();
                        strAssetName = model.getStrAssetName().toString();
                        strCustomerName = model.getStrCustomerName().toString();
                        strWoId = model.getStrWOId().toString();
                        strWoNo = model.getWONo().toString();
                        strSignId = model.getStrSignatureHoldId().toString();
                        strFaultCategory = model.getStrFaultCategoryName().toString();
                        strFaultCode = model.getStrFaultCode().toString();
                        context.startActivity(new Intent(context, PmHistoryWorkOrderView.class));
                        // Called right after startActivity, so the new screen slides in from the
                        // right instead of using the default transition.
                        pmHistoryListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // startAnimation runs the fade on the customer name, which triggers
                // onAnimationStart; setAnimation only attaches the same animation to the button
                // without starting it.
                tvCustomerName.startAnimation(animation);
                open.setAnimation(animation);
            }
        });
        // Tapping anywhere on the row layout opens the same work order as the arrow button.
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        strZone = model.getStrZoneName().toString();
                        strSubZone = model.getStrSubZoneName().toString();
                        strBaseUnit = model.getStrBaseUnitName().toString();
                        strAssetCode = model.getStrAssetCode().toString();
                        strAssetName = model.getStrAssetName().toString();
                        strCustomerName = model.getStrCustomerName().toString();
                        strWoId = model.getStrWOId().toString();
                        strWoNo = model.getWONo().toString();
                        strSignId = model.getStrSignatureHoldId().toString();
                        strFaultCategory = model.getStrFaultCategoryName().toString();
                        strFaultCode = model.getStrFaultCode().toString();
                        context.startActivity(new Intent(context, PmHistoryWorkOrderView.class));
                        pmHistoryListActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvCustomerName.startAnimation(animation);
                open.setAnimation(animation);
            }
        });


        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused, so repeated searches go through the same filter instance.
        if (filter == null) {
            filter = new InspectionFilter();
        }
        return filter;
    }

    public class InspectionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Searching runs only while the network check reports online; otherwise results keep a
            // null value and a count of zero, and publishResults leaves the current list in place.
            NetWorkStatus checker = NetWorkStatus.getInstance(context);
            boolean status = checker.isOnline();
            if (status) {
                matchedInspections = new ArrayList<>();
                PmHistoryListModel model;
                // Matching is a case-insensitive substring test, because the constraint is
                // lowercased here and each field is lowercased below; searching "abc" matches a
                // customer named "ABC Trading". An empty search matches every item and so restores
                // the full list.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < inspectionListToFilter.size(); i++) {
                    model = inspectionListToFilter.get(i);
                    // A model is added once when any of the four fields matches, even if several
                    // do, so no row appears twice.
                    if (model.getStrWOId().toLowerCase().contains(constraint.toString())
                            || model.getWONo().toLowerCase().contains(constraint.toString())
                            || model.getStrCustomerName().toLowerCase().contains(constraint.toString())
                            || model.getStrBaseUnitName().toLowerCase().contains(constraint.toString()))
                        matchedInspections.add(model);
                }
                results.values = matchedInspections;
                results.count = matchedInspections.size();
            } else {

                Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null value means the offline branch ran, so the previous list stays;
            // notifyDataSetChanged still redraws the rows.
            if (results.values != null) {
                groupList = (ArrayList<PmHistoryListModel>) results.values;
            }
            notifyDataSetChanged();
        }

    }
}
