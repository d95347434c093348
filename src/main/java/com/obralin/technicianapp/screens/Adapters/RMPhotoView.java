/*
 * Supplies grid cells that each show one photo from a list of ImageListModel entries. The online
 * flag is read from shared preferences once, in the constructor, and then chooses the image source
 * for every cell. Entries marked existing decode their stored Base64 data. Other entries start a
 * background GetImageAsyncTask while online, or decode a down-sampled local file while offline.
 * Each cell's ImageView carries its pending download task as a tag, so a recycled cell can cancel
 * that task before it loads another picture.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GetImageAsyncTask;
import com.obralin.technicianapp.screens.common.Util;

import java.util.ArrayList;

public class RMPhotoView extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	public ArrayList<ImageListModel> groupList;
	LinearLayout lay;
	Database database;
	boolean isOnline;

	public RMPhotoView(Context context,
			ArrayList<ImageListModel> groupList) {
		this.context = context;
		this.groupList = groupList;
		// Read only here, so a later change to the stored flag affects a new adapter but not this
		// one.
		isOnline = Util.getOnlineSharedPreferences(context, Constants.ISONLINE);

	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position_i) {
		return groupList.get(position_i);
	}

	@Override
	public long getItemId(int position_i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.grid_image_view, null);
		}
		database=new Database(context);
		
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.grid_image_list_view_item);
		// A recycled cell may still be waiting on a download for its previous position. Cancelling
		// that task keeps the older picture from landing in the cell after the new one is set.
		Object pending = imageView.getTag(R.id.grid_image_list_view_item);
		if (pending instanceof GetImageAsyncTask) {
			((GetImageAsyncTask) pending).cancel(true);
		}

		ImageListModel model = (ImageListModel) getItem(position);
		
		try {
			if (isOnline) {
				// An id of 1 means the picture is already held as Base64 text in the entry, so it
				// is decoded in place with no download.
				if (groupList.get(position).getImageisExistingId() == 1) {
					imageView.setImageBitmap(Util.decodeBase64(groupList
							.get(position).getStrPhotoBase64String()
							.toString()));
				}else
				{
					// Clearing first makes the cell show nothing, rather than a recycled picture,
					// until the download finishes.
					imageView.setImageDrawable(null);
					GetImageAsyncTask task = new GetImageAsyncTask(imageView);
					// This tag is what the cancel check above finds when the cell is reused.
					imageView.setTag(R.id.grid_image_list_view_item, task);
					task.execute(groupList
							.get(position).getStrDocumentDestination()
							.toString());
				}
			}else
			{
				if(groupList.get(position).getImageisExistingId()==1)
				{
					imageView.setImageBitmap(Util.decodeBase64(groupList.get(position).getStrPhotoBase64String().toString()));	
				}else
				{
					BitmapFactory.Options options1 = new BitmapFactory.Options();
	                options1.inJustDecodeBounds = true;
	                // A sample size of 8 keeps one pixel in eight along each side, so a 4000 x
	                // 3000 photo decodes to 500 x 375, a 64th of the pixels.
	                options1.inSampleSize = 8;
	                options1.inJustDecodeBounds = false;
	                // Gives the decoder a 16 KB scratch buffer.
	                options1.inTempStorage = new byte[16 * 1024];
					Bitmap bitmap = BitmapFactory.decodeFile(model.getStrImagePath().toString(),options1);
					imageView.setImageBitmap(bitmap);
				}
			}
		} catch (Exception e) {
			// On any failure the cell is still returned, showing whatever its ImageView held at
			// that point.
			e.printStackTrace();
		}

		return convertView;
	}

}
