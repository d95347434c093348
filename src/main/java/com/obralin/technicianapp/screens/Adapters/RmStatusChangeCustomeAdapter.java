/*
 * Binds a list of PPM task models to rows of the ppm_pending_wo_list_item layout, drawing each row
 * in one of three styles chosen by the task type id: "P" for type "1", "R" for type "3", and "M"
 * for every other id. Each getView call looks up the row's model, fills the row's widgets from its
 * string fields, and attaches two listeners. The checkbox writes the completed flag back into the
 * shared model list. A tap on the row stores its position in a static field and opens
 * PpmTaskDetailActivity.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.PpmTaskDetailActivity;

import java.util.ArrayList;

public class RmStatusChangeCustomeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Rows read and write the model objects in this list directly, so a checkbox change alters the
     * same objects the caller holds.
     */
    public ArrayList<PPMWoTaskModel> groupList;
    ArrayList<Integer> list1 = new ArrayList<>();
    Animation animation;
    private String[] arrTemp;
    LinearLayout lay;
    LinearLayout openLay;
    /**
     * This field is static, so it keeps the index of the last tapped row after this adapter is
     * gone; only the row click listener below writes it.
     */
    public static int pagerPos;

    public RmStatusChangeCustomeAdapter(Context context, ArrayList<PPMWoTaskModel> groupList) {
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


    public class ViewHolder {
        TextView slNo, taskName, editText, unit, tvCheck;
        Spinner spntxt;
        CheckBox check;
        LinearLayout lay;

    }

    /**
     * Rows are not recycled, so each row view is only used for the position it was built for.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once, on the first bind, and then reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.ppm_pending_wo_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.slNo = (TextView) convertView
                    .findViewById(R.id.pm_pending_list_sl_no_textview);
            viewHolder.taskName = (TextView) convertView
                    .findViewById(R.id.pm_pending_list_task_name_textview);

            viewHolder.check = (CheckBox) convertView
                    .findViewById(R.id.pm_pending_list_checkbox);

            viewHolder.editText = (TextView) convertView
                    .findViewById(R.id.pm_pending_list_edittext);

            viewHolder.unit = (TextView) convertView
                    .findViewById(R.id.pm_pending_list_unit_textview);

            viewHolder.spntxt = (Spinner) convertView
                    .findViewById(R.id.pm_pending_list_unit_spinner);

            viewHolder.tvCheck = (TextView) convertView
                    .findViewById(R.id.pm_pending_list_check_textview);

            viewHolder.lay = (LinearLayout) convertView
                    .findViewById(R.id.pm_pending_list_item_layout);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // The reading-entry layout is not kept in the ViewHolder, so it is looked up on every
        // bind; the field only ever holds the layout of the row bound most recently.
        lay = (LinearLayout) convertView.findViewById(R.id.pm_pending_list_edittext_layout);

        // Each getter's result is passed through toString, so a null task type, completed flag or
        // task text throws a NullPointerException while the row is being built.
        final PPMWoTaskModel model = groupList.get(position);
        String taskID = model.getStrPPMTaskTypeId().toString();
        String completed = model.getStrIsCompleted().toString();
        viewHolder.taskName.setText(model.getStrTaskLines().toString());
        Log.e("taskId", "" + taskID);
        // Type "1" rows show the completed label only for the exact string "True"; a value such as
        // "true" or "1" leaves the label empty.
        if (taskID.equals("1")) {
            viewHolder.slNo.setText("P");
            viewHolder.slNo.setTextColor(context.getResources().getColor(R.color.text_blue));
            viewHolder.tvCheck.setVisibility(View.VISIBLE);
            lay.setVisibility(View.GONE);
            if (completed.equals("True")) {
                viewHolder.tvCheck.setText("COMPLETED");
            } else {
                viewHolder.tvCheck.setText("");
            }

        } else if (taskID.equals("3")) {
            viewHolder.slNo.setText("R");
            viewHolder.slNo.setTextColor(context.getResources().getColor(R.color.text_red));
            viewHolder.tvCheck.setVisibility(View.VISIBLE);
            lay.setVisibility(View.GONE);

            // The status text becomes the description of the last LOV entry whose selected status
            // is "1". For example, entries with statuses "0", "1", "1" show the third description.
            // If no entry is selected, the text keeps whatever it held before. Any exception, such
            // as null spinner data, is printed and the row is still returned.
            try {
                if (groupList.get(position).getTaskspinnerdata().size() != 0) {
                    ArrayList<PmPendingWorkorderViewLovModel> lovListData = groupList.get(position).getTaskspinnerdata();

                    for (int i = 0; i < lovListData.size(); i++) {

                        if (lovListData.get(i).getSelectedStatus().equals("1")) {
                            viewHolder.tvCheck.setText(lovListData.get(i).getLovdesc().toString());
                        }


                    }


                }
            } catch (Exception e) {
                System.out.println(e);
            }


        }
        else {
            // A reading row shows the unit and the entry layout and hides the checkbox.
            viewHolder.slNo.setText("M");
            viewHolder.slNo.setTextColor(context.getResources().getColor(R.color.text_blue1));
            viewHolder.unit.setText(model.getStrUnit().toString());
            lay.setVisibility(View.VISIBLE);
            viewHolder.check.setVisibility(View.GONE);

            // The stored reading is shown only while the completed flag is exactly "False"; any
            // other value clears the field.
            if (completed.equals("False")) {
                viewHolder.editText.setText(model.getStrReading().toString());
                viewHolder.unit.setText(model.getStrUnit().toString());
            } else {
                viewHolder.editText.setText("");

            }
        }


        // The listener holds this position's model, so a toggle writes "True" or "False" into the
        // list item that the type "1" branch reads on its next bind.
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.check.isChecked()) {
                    model.setStrIsCompleted("True");
                } else {
                    model.setStrIsCompleted("False");
                }
            }
        });

        viewHolder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static values are set before startActivity, so they already hold this row's
                // position and the "rmChangeStatus" marker when the detail activity launches.
                pagerPos = position;
                MainActivity_New.ppmDialogViewPos = "rmChangeStatus";
                context.startActivity(new Intent(context, PpmTaskDetailActivity.class));
            }
        });


        return convertView;
    }
}
