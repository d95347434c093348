/*
 * Lists work orders with their customer contract, service group, fault category, fault
 * description, status and work order number. Tapping a row or its open icon fades the row's name
 * and icon and opens a follow-up screen. At animation start, the tapped order's fields are copied
 * into this class's public static strings and MainActivity_New.checkEBScreen is set.
 * MainActivity_New.checkScreen then picks MaterialPurchase, ExpenceBooking or ProjectStock to
 * start with an Intent that carries no extras. The context must be a WorkOrderList, because the
 * constructor casts it for overridePendingTransition. InspectionFilter narrows the list by work
 * order number, searching the constructor's list each time.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.content.Intent;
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
import com.obralin.technicianapp.screens.beans.WorkOrderListModel;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.others.ProjectStock;
import com.obralin.technicianapp.screens.screens.ExpenceBooking;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.MaterialPurchase;
import com.obralin.technicianapp.screens.screens.WorkOrderList;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;

public class WorkOrderListCustomAdapter extends BaseAdapter implements Filterable {

    Context context;
    public ArrayList<WorkOrderListModel> groupList,inspectionListToFilter;
    LayoutInflater inflater;
    ArrayList<WorkOrderListModel> matchedInspections;
    InspectionFilter filter;
    Animation animation;
    RelativeLayout lay;
    /**
     * Overwritten on each tap with the tapped order's values, upper-cased except the status id and
     * work order id. They are static, so they hold the last tapped order across all adapter
     * instances.
     */
    public static String strCustomerContract,strLocation,strAsset,strServiceGroup,strFaultCategory,strFaultcode,strPriority,strScDate,strDescription,strStatus,strStatusId,strWoId;

    WorkOrderList expenceBookingActivity;
    public WorkOrderListCustomAdapter(Context context, ArrayList<WorkOrderListModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        this.inspectionListToFilter = groupList;
        // Throws ClassCastException if the adapter is built with any context other than a
        // WorkOrderList.
        expenceBookingActivity=(WorkOrderList)context;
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

        // No holder is used, so every bind repeats the findViewById lookups below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rmpending_list_item, null);
        }
        // A fresh 500 ms fade from 0.3 to full opacity is stored in a single field on every bind.
        // Click handlers read this field when clicked, so they use whichever animation the latest
        // bind created. Each click sets its own listener before starting, so it is still the
        // tapped row's model that gets copied.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);


        // The field is overwritten per bind. The listener below is attached to this row's layout
        // before the next bind replaces the field.
        lay = (RelativeLayout)convertView.findViewById(R.id.rmpending_layout);
        final TextView tvCustomerName = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_customer_name);
        final IconicsImageView open = (IconicsImageView) convertView.findViewById(R.id.rmpending_listview_open_button);
        TextView tvSeviceGroupName = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_service_group_textview);
        TextView tvFaultCatgoryName = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_fault_category_textview);
        TextView tvFaultCodeName = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_fault_code_textview);
        TextView tvStatusName = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_status_textview);
        TextView tvWO = (TextView) convertView
                .findViewById(R.id.textview_rm_pending_customer_wo);

        final WorkOrderListModel rmPendingListModel = (WorkOrderListModel) getItem(position);
        // Each displayed value is upper-cased, so a null from any of these getters throws here,
        // and nothing in this method catches it.
        tvCustomerName.setText(rmPendingListModel.getStrCustomerContract().toUpperCase());
        tvSeviceGroupName.setText(rmPendingListModel.getStrServiceGroupName().toUpperCase());
        tvFaultCatgoryName.setText(rmPendingListModel.getStrFaultCategoryName().toUpperCase());
        tvFaultCodeName.setText(rmPendingListModel.getStrFaultDescription().toUpperCase());
        tvStatusName.setText(rmPendingListModel.getStrStatus().toUpperCase());


        // The work order number is shown as stored, without upper-casing.
        tvWO.setText(rmPendingListModel.getStrWONo().toString());

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is replaced on every click and acts at animation start rather than
                // at its end, so the next screen launches while the fade is still playing.
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        // These statics are the only place this code leaves the tapped order's
                        // details, since the Intent below carries no extras.
                        strCustomerContract = rmPendingListModel.getStrCustomerContract().toUpperCase();
                        strLocation=rmPendingListModel.getStrLocation().toUpperCase();
                        strAsset=rmPendingListModel.getStrAsset().toUpperCase();
                        strServiceGroup = rmPendingListModel.getStrServiceGroupName().toUpperCase();
                        strFaultCategory = rmPendingListModel.getStrFaultCategoryName().toUpperCase();
                        strFaultcode = rmPendingListModel.getStrFaultDescription().toUpperCase();
                        strPriority=rmPendingListModel.getStrPriorityName().toUpperCase();
                        strScDate = rmPendingListModel.getStrScheduledDate().toUpperCase();
                        strDescription = rmPendingListModel.getStrWorkDescription().toUpperCase();
                        strStatus = rmPendingListModel.getStrStatus().toUpperCase();
                        strStatusId = rmPendingListModel.getStrStatusId().toString();
                        strWoId = rmPendingListModel.getStrWOId().toString();
                        MainActivity_New.checkEBScreen = "ExBooking";
                        // If checkScreen matches none of the three names, the statics are still
                        // written but no activity starts.
                        if(MainActivity_New.checkScreen.equals("MaterialPurchase"))
                        {
                            context.startActivity(new Intent(context,
                                    MaterialPurchase.class));
                            // Overrides the transition of the activity just started, which is why
                            // the context has to be the WorkOrderList activity.
                            expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right,
                                    R.anim.push_out_left);
                        }
                        else if(MainActivity_New.checkScreen.equals("ExpenceBooking"))
                        {
                            context.startActivity(new Intent(context, ExpenceBooking.class));
                            expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right,
                                    R.anim.push_out_left);
                        }
                        else if(MainActivity_New.checkScreen.equals("ProjectStock"))
                        {
                            context.startActivity(new Intent(context, ProjectStock.class));
                            expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right,
                                    R.anim.push_out_left);
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                tvCustomerName.startAnimation(animation);
                open.startAnimation(animation);
            }
        });


        // Tapping the row's layout repeats the open icon's behaviour: same animation, same copied
        // fields, same choice of screen.
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                        strCustomerContract = rmPendingListModel.getStrCustomerContract().toUpperCase();
                        strLocation=rmPendingListModel.getStrLocation().toUpperCase();
                        strAsset=rmPendingListModel.getStrAsset().toUpperCase();
                        strServiceGroup = rmPendingListModel.getStrServiceGroupName().toUpperCase();
                        strFaultCategory = rmPendingListModel.getStrFaultCategoryName().toUpperCase();
                        strFaultcode = rmPendingListModel.getStrFaultDescription().toUpperCase();
                        strPriority=rmPendingListModel.getStrPriorityName().toUpperCase();
                        strScDate = rmPendingListModel.getStrScheduledDate().toUpperCase();
                        strDescription = rmPendingListModel.getStrWorkDescription().toUpperCase();
                        strStatus = rmPendingListModel.getStrStatus().toUpperCase();
                        strStatusId = rmPendingListModel.getStrStatusId().toString();
                        strWoId = rmPendingListModel.getStrWOId().toString();
                        MainActivity_New.checkEBScreen = "ExBooking";
                        if(MainActivity_New.checkScreen.equals("MaterialPurchase"))
                        {
                            context.startActivity(new Intent(context,
                                    MaterialPurchase.class));
                            expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right,
                                    R.anim.push_out_left);
                        }
                        else if(MainActivity_New.checkScreen.equals("ExpenceBooking"))
                        {
                            context.startActivity(new Intent(context, ExpenceBooking.class));
                            expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right,
                                    R.anim.push_out_left);
                        }
                        else if(MainActivity_New.checkScreen.equals("ProjectStock"))
                        {
                            context.startActivity(new Intent(context, ProjectStock.class));
                            expenceBookingActivity.overridePendingTransition(R.anim.pull_in_right,
                                    R.anim.push_out_left);
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                tvCustomerName.startAnimation(animation);
                open.startAnimation(animation);
            }
        });




        return convertView;
    }
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new InspectionFilter();
        return filter;
    }
    public class InspectionFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults fitResults = new FilterResults();



            // When offline, a toast is shown and no values are returned, so publishResults keeps
            // the current list.
            if (NetWorkStatus.getInstance(context).isOnline()) {

            matchedInspections = new ArrayList<WorkOrderListModel>();

            constraint = constraint.toString().toLowerCase();
            // Iterates the constructor's full list, so each query is matched against all orders,
            // not the previous result.
            for (int i = 0; i < inspectionListToFilter.size(); i++) {
                WorkOrderListModel model = inspectionListToFilter.get(i);
                // Case-insensitive substring match on the work order number. For example, query
                // "a1" matches a number such as "WA123" after both are lowercased.
                String strProductName = model.getStrWONo().toString().toLowerCase();
                if (strProductName.contains(constraint))
                    matchedInspections.add(model);
            }

            fitResults.values = matchedInspections;
            fitResults.count = matchedInspections.size();

            } else {
                Toast.makeText(context, "Network Issue", Toast.LENGTH_SHORT).show();
            }
            return fitResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Offline filtering yields no values; keep the current list then
            if (results.values != null)
                groupList = (ArrayList<WorkOrderListModel>) results.values;
            // Runs on the UI thread and makes the list re-read the possibly replaced groupList.
            notifyDataSetChanged();
        }
    }
}
