/*
 * Supplies a ViewPager with one page per entry of groupList, each page an inflated image layout
 * whose ImageView is filled either from a remote location or from a local file. Which source is
 * used depends on an online flag read from shared preferences in the constructor. instantiateItem
 * builds and attaches each page and returns the page view itself as the key, which
 * isViewFromObject and destroyItem then treat as a RelativeLayout.
 */
package com.obralin.technicianapp.screens.Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GetImageAsyncTask;
import com.obralin.technicianapp.screens.common.Util;

import java.util.ArrayList;

public class PPMPhotoView extends PagerAdapter {
    Context context;
    public ArrayList<ImageListModel>  groupList;
    LayoutInflater inflater;
    boolean isOnline = false;

    public PPMPhotoView(Context context, ArrayList<ImageListModel> groupList) {
        this.context = context;
        this.groupList = groupList;
        // The flag is read only here, so a later change to the stored online setting applies only
        // to adapters built afterwards.
        isOnline = Util.getOnlineSharedPreferences(context, Constants.ISONLINE);

    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.dialog_image_view_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.dialog_imageview_item);


        // Online mode hands the document destination string to GetImageAsyncTask, which fills
        // imageView later; offline mode decodes the local image path at once on the calling
        // thread.
        if (isOnline) {
            new GetImageAsyncTask(imageView).execute(groupList.get(position).getStrDocumentDestination().toString());
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A sample size of 8 decodes at one eighth of the width and height, so a 4000 by 3000
            // photo becomes a 500 by 375 bitmap, about 1/64 of the pixels.
            options.inSampleSize = 8;
            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[16 * 1024];
            imageView.setImageBitmap(BitmapFactory.decodeFile(groupList.get(position).getStrImagePath().toString(), options));
        }
        ((ViewPager) container).addView(itemView);
        // The page is added to the container before returning, and the returned view is the object
        // later handed to destroyItem and isViewFromObject.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
