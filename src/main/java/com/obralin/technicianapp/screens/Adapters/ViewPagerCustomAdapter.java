/*
 * Supplies ViewPager pages that each show one image from a list of ImageListModel. instantiateItem
 * inflates a page, fills its ImageView, adds the page to the pager and returns the page view
 * itself as the page key. isViewFromObject and destroyItem expect that key to be the page's
 * RelativeLayout root. An image is taken from a Base64 string when its existing-id flag is 1, and
 * otherwise decoded from a file path.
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
import com.obralin.technicianapp.screens.common.Util;

import java.util.ArrayList;

public class ViewPagerCustomAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    public ArrayList<ImageListModel> groupList;


    public ViewPagerCustomAdapter(Context context, ArrayList<ImageListModel> groupList) {
        this.context = context;
        this.groupList = groupList;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The page key is the page view itself; the cast needs the root of dialog_image_view_item
        // to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_image_view_item, container, false);
        ImageView imgPPM = (ImageView) view.findViewById(R.id.dialog_imageview_item);

        // inJustDecodeBounds is set back to false before decoding, so decodeFile returns a real
        // bitmap. A sample size of 8 divides each side by 8, so a 4000x3000 file decodes at
        // 500x375.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 8;//1/8th of the actual image size.
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];// by creating a temp storage byte array of 16kb

        try {

            // Only file-path images use these options; Base64 images are decoded by Util without
            // them.
            if (groupList.get(position).getImageisExistingId() == 1) {
                imgPPM.setImageBitmap(Util.decodeBase64(groupList.get(position).getStrPhotoBase64String().toString()));
            } else {
                imgPPM.setImageBitmap(BitmapFactory.decodeFile(groupList.get(position).getStrImagePath().toString(), options));
            }
        } catch (Exception e) {
            // When decoding fails, the error is printed and the page is still added without an
            // image.
            e.printStackTrace();
        }

        ((ViewPager) container).addView(view);

        // The view returned here is the key the pager later hands to isViewFromObject and
        // destroyItem.
        return view;
    }

    /**
     * The page is removed from the pager when the pager discards it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

}
