/*
 * Shows preventive-maintenance work-order tasks as swipeable pages, one per PPMWoTaskModel in
 * groupList, and writes every edit on a page straight back into that task's model. The task type
 * id picks the page form: "1" is a tick box, "3" a radio list built from the task's LOV entries,
 * "4" and every other type a reading field. Photos are taken through the camera app. The photo
 * button records the page in pos and the output file in file1/file, and the host activity must
 * forward its result to onActivityResult, which appends the photo to that task's image list.
 * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged rebuilds every page
 * from the models, and the inner RmHistoryImageListCustomAdapter draws each page's thumbnails.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.PmPendingWorkorderViewLovModel;
import com.obralin.technicianapp.screens.beans.StoredDatas;
import com.obralin.technicianapp.screens.common.HorizontalListView;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.screens.FullScreen;
import com.obralin.technicianapp.screens.screens.PpmTaskDetailActivity;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PpmDialogViewCustomAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The task models backing the pages; listeners keep their position and write into these same
     * objects, so callers see edits without any save step.
     */
    public ArrayList<PPMWoTaskModel> groupList;
    /**
     * LOV list of the task whose radio selection changed last, replaced on each selection.
     */
    ArrayList<PmPendingWorkorderViewLovModel> ppmtaskspinnerdata;

    /**
     * Index of the page whose photo button was tapped last; onActivityResult adds the photo to
     * this task, so only one capture can be pending at a time.
     */
    int pos = 0;
    Bitmap bc;
    /**
     * Output file of the pending capture on API 24 and up, read back for its absolute path.
     */
    File file1;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT; below API 24 its path is the stored image path.
     */
    Uri file;
    ArrayList<String> compressedImages;
    /**
     * Thumbnail adapter of the page instantiated most recently, not necessarily of the page at
     * pos.
     */
    RmHistoryImageListCustomAdapter RMadapter;

    public PpmDialogViewCustomAdapter(Context context, ArrayList<PPMWoTaskModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        Log.e("appSample", "ppMConstructorCalls");
    }
    /**
     * Static index of the thumbnail tapped last, set when the full-screen viewer is opened.
     */
    public static int listId;

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The root of ppm_dialog_view_item must be a RelativeLayout, because this cast and the one
        // in destroyItem rely on it.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // The inflater is fetched once on first use and reused for every later page.
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.ppm_dialog_view_item, container, false);

        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvHeading = (TextView) itemView.findViewById(R.id.ppm_dialog_item_head_textview);
        viewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.ppm_dialog_item_p_check);
        viewHolder.messurmentEdittext = (EditText) itemView.findViewById(R.id.ppm_dialog_item_m_edittext);
        viewHolder.radioGroup = (RadioGroup) itemView.findViewById(R.id.rdgrplov);
        viewHolder.pLay = (LinearLayout) itemView.findViewById(R.id.ppm_dialog_item_p_layout);
        viewHolder.mLay = (LinearLayout) itemView.findViewById(R.id.ppm_dialog_item_m_layout);
        viewHolder.rLay = (LinearLayout) itemView.findViewById(R.id.ppm_dialog_item_r_layout);
        viewHolder.tvType = (TextView) itemView.findViewById(R.id.ppm_dialog_item_type_textview);
        viewHolder.tvTick = (TickerView) itemView.findViewById(R.id.ppm_dialog_item_ticker);
        viewHolder.tvTick.setCharacterList(TickerUtils.getDefaultNumberList());
        viewHolder.tvSlash = (TextView) itemView.findViewById(R.id.ppm_dialog_item_ticker_slash);
        viewHolder.tvCount = (TextView) itemView.findViewById(R.id.ppm_dialog_item_task_count);
        viewHolder.tvDone = (TextView) itemView.findViewById(R.id.ppm_dialog_item_p_done_textview);
        viewHolder.tvUnit = (TextView) itemView.findViewById(R.id.ppm_dialog_item_m_unit_textview);
        viewHolder.tvSubHead = (TextView) itemView.findViewById(R.id.ppm_dialog_item_sub_head_textview);
        viewHolder.containerLay = (LinearLayout) itemView.findViewById(R.id.linearLayout5);
        viewHolder.takePhotoImage = (ImageView) itemView.findViewById(R.id.rm_change_status_take_photo);
        viewHolder.etRemarks = (EditText) itemView.findViewById(R.id.ppm_remarks);
        viewHolder.hList = (HorizontalListView) itemView.findViewById(R.id.rm_change_status_horizontal_list_view);


        itemView.setTag(viewHolder);
        Log.e("appSample", "Instantiate_Calls: " + position);
        viewHolder.etRemarks.setImeOptions(EditorInfo.IME_ACTION_DONE);
        viewHolder.etRemarks.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // The type id string picks the page form below; comparisons are exact, so "01" or " 1"
        // falls through to the "M" reading form.
        final String tsk = groupList.get(position).getStrPPMTaskTypeId().toString();
        viewHolder.tvHeading.setText(groupList.get(position).getStrTaskLines().toString());
        // Page counter reads "N of total" with a 1-based N: position 2 in a list of 10 shows "3",
        // "of", "10".
        viewHolder.tvCount.setText(String.valueOf(groupList.size()));
        viewHolder.tvSlash.setText("of");
        viewHolder.tvTick.setText((String.valueOf(position + 1)));

        Log.e("tsk", "" + tsk);

        // A null remark makes toString throw; the catch leaves the remarks box empty and the page
        // is still built.
        try {
            viewHolder.etRemarks.setText(groupList.get(position).getStrRemarks().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (tsk.equals("1")) {
            viewHolder.tvSubHead.setText("please tick when the task is completed...");

            // Only the exact string "True" counts as completed; "true" or null shows the box
            // unticked, and null throws first.
            if (groupList.get(position).getStrIsCompleted().toString().equals("True")) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.tvDone.setVisibility(View.VISIBLE);
                viewHolder.tvDone.setText("DONE");
            } else {
                viewHolder.checkBox.setChecked(false);
                // When unticked the label is hidden, so its "NOT DONE" text is never seen.
                viewHolder.tvDone.setVisibility(View.INVISIBLE);
                viewHolder.tvDone.setText("NOT DONE");
            }

            viewHolder.pLay.setVisibility(View.VISIBLE);
            viewHolder.tvType.setText("T");
        } else if (tsk.equals("3")) {
            viewHolder.tvSubHead.setText("please select the most appropriate item...");
            viewHolder.rLay.setVisibility(View.VISIBLE);
            viewHolder.tvType.setText("R");

            try {
                //you need to put the login for the radiogroup and radio button in this loop
                // because it is generated dynamically

                if (groupList.get(position).getTaskspinnerdata().size() != 0) {
                    ArrayList<PmPendingWorkorderViewLovModel> taskspinnerdata = groupList.get(position).getTaskspinnerdata();

                    final List NACheckbox = new ArrayList();
                    NACheckbox.add("N/A");
                    Log.e("gtlvstart", "gtlvstart" + taskspinnerdata.size());
                    // The pixel dimension divided by density gives the dp value, which setTextSize
                    // reads as sp: a 36px dimension at density 2.0 gives 18.
                    int txt_size = (int) (context.getResources().getDimension(R.dimen.ppm_dlg_rdo_btn_txt_size) / context.getResources().getDisplayMetrics().density);
                    int rdo_size = (int) context.getResources().getDimension(R.dimen.ppm_dlg_rdo_btn_layout_size);
                    float scale = context.getResources().getDisplayMetrics().density;
                    // One radio button is added per LOV entry, in list order, with the parsed
                    // lovid as its view id so the change listener can map a checked id back to the
                    // entry.
                    for (int i = 0; i < taskspinnerdata.size(); i++) {


                        viewHolder.radioButton = new RadioButton(context);
                        // A non-numeric lovid throws NumberFormatException, caught below, so that
                        // entry and all after it get no button.
                        viewHolder.radioButton.setId(Integer.parseInt(taskspinnerdata.get(i).getLovid()));
                        viewHolder.radioButton.setText(taskspinnerdata.get(i).getLovdesc());
                        viewHolder.radioButton.setTextSize(txt_size);
                        viewHolder.radioButton.setPadding(10, 10, 10, 10);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 0, 0);
                        viewHolder.radioButton.setLayoutParams(params);
                        viewHolder.radioButton.setBackgroundColor(context.getResources().getColor(R.color.text_yellow_dark));
                        viewHolder.radioGroup.addView(viewHolder.radioButton);

                        // Restores the saved choice; this runs before the change listener is
                        // attached, so rebuilding a page does not write the selection back again.
                        if (taskspinnerdata.get(i).getSelectedStatus().equals("1")) {
                            viewHolder.radioButton.setChecked(true);
                        }

                    }


                }
            } catch (Exception ex) {
                // Any failure while building the list is only printed; the page still shows with
                // whatever buttons were added.
                System.out.println(ex);
            }
        } else if(tsk.equals("4")){
            if (groupList.get(position).getStrReading()!=null) {
                // A stored "0.00" is shown as "0"; a null reading leaves the field empty.
                if (groupList.get(position).getStrReading().toString().equals("0.00")) {
                    viewHolder.messurmentEdittext.setText("0");
                } else {
                    viewHolder.messurmentEdittext.setText(groupList.get(position).getStrReading().toString());
                }
            }
            viewHolder.tvSubHead.setText("please enter the value from the reading...");
            viewHolder.mLay.setVisibility(View.VISIBLE);
            viewHolder.tvType.setText("C");
            // Unit is lower-cased for display, and a null unit throws here.
            viewHolder.tvUnit.setText(groupList.get(position).getStrUnit().toLowerCase());
        }else {
            if (groupList.get(position).getStrReading()!=null) {
                if (groupList.get(position).getStrReading().toString().equals("0.00")) {
                    viewHolder.messurmentEdittext.setText("0");
                } else {
                    viewHolder.messurmentEdittext.setText(groupList.get(position).getStrReading().toString());
                }
            }
            viewHolder.tvSubHead.setText("please enter the value from the reading...");
            viewHolder.mLay.setVisibility(View.VISIBLE);
            viewHolder.tvType.setText("M");
            viewHolder.tvUnit.setText(groupList.get(position).getStrUnit().toLowerCase());

        }

        // Registered on every page, but only type "3" pages have buttons, so it fires only there.
        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Scans the buttons for the checked id; if the selection is cleared the id is -1,
                // nothing matches and the model is left unchanged.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton btn = (RadioButton) radioGroup.getChildAt(j);
                    if (btn.getId() == i) {

                        String selection = btn.getText().toString();
                        // The button id is the lovid, stored back as a string; recursivecall later
                        // parses it to decide completion.
                        groupList.get(position).setStrTaskSpinnerLovid(btn.getId() + "");
                        String rdo = groupList.get(position).getStrTaskSpinnerLovid();
                        groupList.get(position).setStrIsCompleted("True");


                        ppmtaskspinnerdata = groupList.get(position).getTaskspinnerdata();
                        // Exactly the entries whose lovid equals the chosen one get status "1",
                        // the rest "0", so a rebuilt page restores this choice.
                        for (int k = 0; k < ppmtaskspinnerdata.size(); k++) {
                            if (ppmtaskspinnerdata.get(k).getLovid().equals(rdo)) {
                                ppmtaskspinnerdata.get(k).setSelectedStatus("1");
                            } else {
                                ppmtaskspinnerdata.get(k).setSelectedStatus("0");
                            }
                        }


                        // Both calls end in notifyDataSetChanged, and with POSITION_NONE that
                        // destroys and re-creates every page; updateResultsnew gets the same list
                        // object it already holds.
                        updateResults(ppmtaskspinnerdata);
                        updateResultsnew(groupList);

                        break;
                    }
                }


            }
        });


        // A click listener, not a checked-change one, so the restore at page build does not fire
        // it; the model gets "True" or "False" to match the box.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.checkBox.isChecked()) {
                    groupList.get(position).setStrIsCompleted("True");
                    viewHolder.tvDone.setVisibility(View.VISIBLE);
                    viewHolder.tvDone.setText("DONE");
                } else {
                    viewHolder.tvDone.setVisibility(View.INVISIBLE);
                    viewHolder.tvDone.setText("NOT DONE");
                    groupList.get(position).setStrIsCompleted("False");
                }
                // Re-counts completed tasks after every toggle.
                recursivecall();
            }
        });

        viewHolder.etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Stores the remark on every keystroke without notifying the pager, so the page is
                // not rebuilt while the user types.
                PPMWoTaskModel ob = (PPMWoTaskModel) groupList.get(position);
                if (viewHolder.etRemarks.getText().toString().equals("")) {
                    ob.setStrRemarks("");
                } else {
                    ob.setStrRemarks(viewHolder.etRemarks.getText().toString());
                }


            }
        });

        viewHolder.messurmentEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text goes unchecked into both content and reading; "12.5" or "abc" is
                // stored as typed.
                PPMWoTaskModel ob = (PPMWoTaskModel) groupList.get(position);
                ob.setStrTaskContent(viewHolder.messurmentEdittext.getText().toString());
                ob.setStrReading(viewHolder.messurmentEdittext.getText().toString());
                // Runs before the flag below changes, which is harmless because recursivecall
                // judges reading tasks by their reading, already stored here.
                recursivecall();
                // An empty field marks the task incomplete; any other text, even "0", marks it
                // complete.
                if (viewHolder.messurmentEdittext.getText().toString().equals("")) {
                    groupList.get(position).setStrIsCompleted("False");
                } else {
                    groupList.get(position).setStrIsCompleted("True");
                }


            }
        });

        // ---------------------------------------------------------------------------------------------

            /*Camera*/
        /*imageview onclick for Image*/

        viewHolder.takePhotoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers which task the upcoming photo belongs to.
                pos = position;
                // Caps photos at five per task: with 4 stored 4+1 <= 5 opens the camera, with 5
                // stored the limit dialog shows instead. The list is never null here, because it
                // is set when the page is built.
                if (groupList.get(position).getImageListModelNew().size() + 1 <= 5) {
                    bc = null;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        file1 = Util.getOutputMediaFile();
                        String authority = "com.obralin.contractappasfm.provider";
                        file = FileProvider.getUriForFile(context, authority, file1);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        file = Uri.fromFile(Util.getOutputMediaFile());
                    }
                    // The result goes to the hosting Activity with request code 100, so context
                    // must be an Activity, and it must pass the result to onActivityResult below.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                    ((Activity) context).startActivityForResult(intent, 100);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.photo_maximim));
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });


        //==================================IMAGE HORIZONTAL LIST===============================
        if (groupList.get(position).getImageListModelNew() != null) {
            Log.e("appSample", "PositionSize: " + groupList.get(position).getImageListModelNew().size());
            RMadapter = new RmHistoryImageListCustomAdapter(context, groupList.get(position).getImageListModelNew());
            viewHolder.hList.setAdapter(RMadapter);

        } else {
            Log.e("appSample", "RmHistoryImageListCustomAdapter 2 ");
            ArrayList<PPMWoTaskModel.ImageListModelNew> listImg = new ArrayList<>();
            groupList.get(position).setImageListModelNew(listImg);
            RMadapter = new RmHistoryImageListCustomAdapter(context, groupList.get(position).getImageListModelNew());
            viewHolder.hList.setAdapter(RMadapter);
        }


        //======================================================================================


        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    /**
     * Acts only on request code 100 with RESULT_OK; a cancelled capture adds nothing. It relies on
     * pos, file1 and file from the last photo-button tap.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String pathList = null;
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pathList = file1.getAbsolutePath();
            } else {
                pathList = file.getPath();
            }


            // One local-time stamp in yyyyMMdd_HHmmss form is shared by the new photo and every
            // copied one.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // Builds a new list instead of appending: each existing photo is copied with its path,
            // flag "0" and the new timestamp, so earlier stamps are overwritten.
            ArrayList<PPMWoTaskModel.ImageListModelNew> listImg = new ArrayList<>();
            if (groupList.get(pos).getImageListModelNew().size() > 0) {
                for (int li = 0; li < groupList.get(pos).getImageListModelNew().size(); li++) {
                    PPMWoTaskModel.ImageListModelNew imageModel = new PPMWoTaskModel.ImageListModelNew();
                    imageModel.setStrImagePath(groupList.get(pos).getImageListModelNew().get(li).getStrImagePath());
                    imageModel.setStrUpdated("0");
                    imageModel.setTimeStamp(timeStamp);
                    listImg.add(imageModel);
                }
                // The new photo always goes last, so thumbnails keep capture order.
                PPMWoTaskModel.ImageListModelNew imageModel = new PPMWoTaskModel.ImageListModelNew();
                imageModel.setStrImagePath(pathList);
                imageModel.setStrUpdated("0");
                imageModel.setTimeStamp(timeStamp);
                listImg.add(imageModel);

            } else {
                PPMWoTaskModel.ImageListModelNew imageModel = new PPMWoTaskModel.ImageListModelNew();
                imageModel.setStrImagePath(pathList);
                imageModel.setStrUpdated("0");
                imageModel.setTimeStamp(timeStamp);
                listImg.add(imageModel);
            }
            // Replaces the task's list; the page rebuilt by notifyDataSetChanged gets a fresh
            // thumbnail adapter over it.
            groupList.get(pos).setImageListModelNew(listImg);
            Log.e("appSample", "Adding_Position: " + pos);
            Log.e("appSample", "FinalSize: " + groupList.get(pos).getImageListModelNew().size());
            notifyDataSetChanged();
            RMadapter.notifyDataSetChanged();
            Log.e("appSample", "Link path " + pathList);
        }
    }


    // -------- Check wheater  all the task are completed or not
    public void recursivecall() {
        int completedtaskcount = 0;

        for (int i = 0; i < groupList.size(); i++) {

            // A null type id throws on toString, ending the count.
            String tsk_typeid = groupList.get(i).getStrPPMTaskTypeId().toString();
            Log.e("tasktype", groupList.get(i).getStrIsCompleted() + "__" + groupList.get(i).getStrTaskId());
            if (tsk_typeid.equals("1")) {
                if (groupList.get(i).getStrIsCompleted().toString().equals("True")) {
                    completedtaskcount++;
                }
            } else if (tsk_typeid.equals("3")) {
                // Type "3" tasks count as done when their lovid parses above zero. A null or
                // non-numeric lovid throws here. Every type other than "1" and "3" is judged by
                // its reading.
                int rslvid = Integer.parseInt(groupList.get(i).getStrTaskSpinnerLovid().toString());
                if (rslvid > 0) {
                    completedtaskcount++;
                }
            } else {
                if (groupList.get(i).getStrReading() != null)
                {
                    // A null reading is skipped by the check above, so it is never counted.
                    if (!groupList.get(i).getStrReading().toString().equals("0.00") && groupList.get(i).getStrReading().toString().length() > 0) {
                        completedtaskcount++;
                    }
                }
            }

        }
        Log.e("countsts", groupList.size() + "__" + completedtaskcount);
        if (completedtaskcount == groupList.size()) {
            if (context instanceof PpmTaskDetailActivity) {
            }

        }

    }

    /**
     * Removes the page view that instantiateItem added; the cast needs the same RelativeLayout
     * root.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * View references for one page, built fresh in each instantiateItem call; radioButton holds
     * only the last button created.
     */
    public class ViewHolder {
        TextView tvHeading, tvSubHead, tvDone, tvSlash;
        TextView tvCount, tvType, tvUnit;
        CheckBox checkBox;
        TickerView tvTick;
        EditText messurmentEdittext, etRemarks;
        RadioGroup radioGroup;
        RadioButton radioButton;
        LinearLayout pLay, mLay, rLay, containerLay;
        HorizontalListView hList;
        ImageView takePhotoImage;
    }

    /**
     * Stores the LOV list and notifies; with POSITION_NONE that rebuilds every live page.
     */
    public void updateResults(ArrayList<PmPendingWorkorderViewLovModel> results) {
        this.ppmtaskspinnerdata = results;
        notifyDataSetChanged();
    }

    /**
     * Replaces the task list and rebuilds all pages; the page count follows the new list size.
     */
    public void updateResultsnew(ArrayList<PPMWoTaskModel> results) {
        this.groupList = results;
        notifyDataSetChanged();
    }

    /**
     * Rebuilding pages means new views, so focus and cursor in a page's text fields are lost on
     * each notify, which only selections, photos and these update methods trigger.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }

    /*Image List*/
    public class RmHistoryImageListCustomAdapter extends BaseAdapter {

        /**
         * The context and groupList here shadow the outer fields: this groupList is one task's
         * image list, not the task list.
         */
        Context context;
        public ArrayList<PPMWoTaskModel.ImageListModelNew> groupList;
        /**
         * Paths of all this task's photos, refilled on each thumbnail tap for the full-screen
         * viewer.
         */
        public ArrayList<ImageListModel> task_photos;

        LinearLayout lay;
        Database database;
        LayoutInflater inflater;

        public RmHistoryImageListCustomAdapter(Context context, ArrayList<PPMWoTaskModel.ImageListModelNew> groupList) {

            this.context = context;
            this.groupList = groupList;
            task_photos = new ArrayList<>();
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
            // Every row reports id 0.
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (inflater == null)
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses a recycled row when given one; the bitmap and listeners below are set again
            // each time, so recycled rows show the right image.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.image_listview_item_new, null);
            ImageView image = (ImageView) convertView.findViewById(R.id.image_list_view_item);
            final ImageView closeImg = (ImageView) convertView.findViewById(R.id.close_image_list_view_item);
            final PPMWoTaskModel.ImageListModelNew rmImage = (PPMWoTaskModel.ImageListModelNew) getItem(position);

            // The two inJustDecodeBounds lines cancel out, so the decode is a full one at 1/8
            // width and height: a 4000x3000 photo becomes 500x375.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 8;
            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[16 * 1024];
            // decodeFile returns null for a missing or unreadable file, leaving the thumbnail
            // blank; a null path throws on toString.
            Bitmap bitmap = BitmapFactory.decodeFile(rmImage.getStrImagePath().toString(),
                    options);
            image.setImageBitmap(bitmap);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies every path of this task, in order, into task_photos and publishes
                    // them through the StoredDatas singleton before starting FullScreen.
                    task_photos.clear();
                    for (int i = 0; i < groupList.size(); i++) {
                        PPMWoTaskModel.ImageListModelNew holder =
                                (PPMWoTaskModel.ImageListModelNew) getItem(i);
                        ImageListModel listModel = new ImageListModel();
                        listModel.setStrImagePath(holder.getStrImagePath().toString());
                        task_photos.add(listModel);
                    }
                    Log.e("appSample", "Image Size " + task_photos.size());
                    //Setting up the all image in singleton class
                    StoredDatas.getInstance().setTask_photos(task_photos);
                    context.startActivity(new Intent(context, FullScreen.class));

                    // Stores the tapped index in the outer static listId.
                    listId = position;
                }
            });
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Do you want to delete ?");
                    alert.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the index captured when this row was bound, then
                                    // notifies so the strip redraws.
                                    groupList.remove(position);
                                    updateResults(groupList);
                                }
                            });
                    alert.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // dont do anything
                                }
                            });
                    alert.create().show();


                }
            });

            return convertView;
        }

        /**
         * Swaps in a new image list and redraws the strip; it does not change the task model
         * itself.
         */
        public void updateResults(ArrayList<PPMWoTaskModel.ImageListModelNew> results) {
            this.groupList = results;
            notifyDataSetChanged();


        }

    }
}
