/*
 * Runs the download on AsyncTask's worker thread and applies the result on the main thread in
 * onPostExecute. A null bitmap, from an exception or from data that does not decode, leaves the
 * view unchanged.
 */
package com.obralin.technicianapp.screens.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a photo from its url in the background, decoded at 1/8 of each side like the local
 * photos, and shows it in the given ImageView. Failures leave the view as it is.
 */
public class GetImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    public GetImageAsyncTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            InputStream inputStream = new URL(params[0]).openStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder keeps one pixel in 8 along each side, so a 4000x3000 photo arrives as
            // 500x375, which is 1/64 of the pixels.
            options.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
