/*
 * Shows each stored photo as a downsampled thumbnail with a delete icon on it. Each bind decodes
 * the file at the model's path and sets a click listener on the icon that opens a confirmation
 * dialog. On Yes, the image row is deleted by its id through Database, groupList is replaced with
 * a fresh read of the table, and notifyDataSetChanged redraws the strip. The database field is
 * reassigned on every bind, and the dialogs use whatever instance it holds at the time of the tap.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;

import java.util.ArrayList;

/**
 * Photo strip of the images stored in the local image table, with a delete icon on each photo.
 */
public class ImageListCustomAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<ImageListModel> groupList;
    /**
     * A new Database is assigned here on every getView; the delete handler reads the field when
     * Yes is tapped.
     */
    Database database;

    public ImageListCustomAdapter(Context context, ArrayList<ImageListModel> groupList) {
        // Used by more than one screen, so the context is kept as a plain Context.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.image_listview_item, null);

        database = new Database(context);

        ImageView image = (ImageView) convertView.findViewById(R.id.image_list_view_item);
        IconicsImageView cancel = (IconicsImageView) convertView.findViewById(R.id.close_image_list_view_item);

        final ImageListModel imageListModel = (ImageListModel) getItem(position);

        // Decoded at 1/8 of each side; the strip only shows thumbnails.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 keeps every eighth pixel on each axis, so a 4000x3000 photo decodes to
        // 500x375, about 1/64 of the pixels.
        options.inSampleSize = 8;
        // A 16 KB scratch buffer for the decoder, allocated anew on every bind.
        options.inTempStorage = new byte[16 * 1024];

        // decodeFile returns null when the file can't be read or decoded, and the ImageView then
        // shows no bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(imageListModel.getStrImagePath(), options);
        image.setImageBitmap(bitmap);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the model captured at bind time, and the listener is replaced
                // on every rebind, so a tap always deletes the photo the row currently shows.
                final String id = String.valueOf(imageListModel.getStrId());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to delete ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is deleted from the image table and the strip reloaded from it,
                        // since the screens re-read the table for the photo limit and the upload.
                        database.delete(id);
                        // The new list comes from the table, so a deletion made elsewhere also
                        // shows up after this reload.
                        groupList = database.getdata();
                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No only closes the dialog, and nothing is deleted.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
        return convertView;
    }
}
