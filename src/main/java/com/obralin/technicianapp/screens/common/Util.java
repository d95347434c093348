/*
 * Gathers stateless static helpers that screens call directly: alerts, two boolean flag families
 * in one private preferences file, date formatting, distance and directions helpers, and photo
 * handling. compressImage is the main pipeline. It resolves a path or content URI, reads the image
 * bounds, picks a target size and a power-of-two subsample, then scales, rotates by EXIF and
 * writes a JPEG through getFilename. getOutputMediaFile and deleteImageFromGaller name and remove
 * the camera files around that pipeline.
 */
package com.obralin.technicianapp.screens.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared helpers: message dialogs, the online/offline flags in preferences, date texts, photo
 * files and compression, distances and the Directions URL. Nothing here refers to a screen.
 */
public final class Util {

    // One private preferences file holds both the online flag and the offline-sync flag.
    private static final String PREFS_NAME = "technicianAppPrefs";

    /**
     * Private so the class is never instantiated.
     */
    private Util() {
    }

    /** A message with an OK button that only closes it. */
    public static void dialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The same dialog as dialog(); both names lead to one implementation.
     */
    public static void showAlert(Context context, String message) {
        dialog(context, message);
    }

    /** True until something stores false, so a fresh install starts online. */
    public static boolean getOnlineSharedPreferences(Context context, String key) {
        // Both flag families read the same preferences file, so their keys must differ; only the
        // default value separates them.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setOnlineSharedPreferences(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes to disk before returning, so a flag set here is already stored when the
        // next screen reads it.
        editor.commit();
    }

    /** False until something stores true (no offline data waiting). */
    public static boolean getKeyInSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setKeyInSharedPreferences(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /** Re-formats value from inPattern to outPattern; a value that does not parse comes back as given. */
    public static String DateFormate(String inPattern, String outPattern, String value) {
        try {
            // SimpleDateFormat is lenient by default, so a day of 32 rolls into the next month
            // instead of failing. Month names in the output follow the device's default locale.
            Date date = new SimpleDateFormat(inPattern).parse(value);
            return new SimpleDateFormat(outPattern).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }

    /** Today as dd-MM-yyyy. */
    public static String getdate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    /** Now as dd-MM-yyyy hh:mm:ss, the status time sent to the server. */
    public static String getdateandtime() {
        // hh counts hours 1 to 12 and no am/pm field is written, unlike the HH in getdateandtime2.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss, which sorts by time as text. */
    public static String getdateandtime2() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A yyyy-MM-dd date shown as dd MMM yyyy. */
    public static String getDateFormate(String date) {
        return DateFormate("yyyy-MM-dd", "dd MMM yyyy", date);
    }

    /** The date picker's day-first text (month may have one digit) as yyyy-MM-dd. */
    public static String getDateYYYY_MM_DD(Context context, String date) {
        // A one-digit day or month still parses, because numeric fields separated by dashes accept
        // fewer digits than the pattern shows; context is not used.
        return DateFormate("dd-MM-yyyy", "yyyy-MM-dd", date);
    }

    /** Straight-line distance between the two points in kilometres. */
    public static float convertion(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        // results[0] receives the distance in metres, so 2500 m comes back as 2.5.
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0] / 1000f;
    }

    public static String getDirectionsUrl(LatLng origin, LatLng dest) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;
        // The coordinates are joined with Double's default text form; no other query parameters
        // are added.
        return "https://maps.googleapis.com/maps/api/directions/json?" + strOrigin + "&" + strDest;
    }

    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /** The response text unchanged; the callers parse it as JSON right after. */
    public static String specialCharecterRestriction(String text) {
        return text;
    }

    /**
     * Writes a smaller copy of the photo (fitted inside 612x816, turned upright by its EXIF
     * orientation) as a JPEG of quality 80 and returns the new file's path. imagePath may be a
     * file path or a content URI. Runs on worker threads, so it does no UI work.
     */
    public static String compressImage(Context context, String imagePath) {

        // Resolved first because decodeFile and ExifInterface need a file path, not a URI.
        String filePath = getRealPath(context, imagePath);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Read only the dimensions first.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, nothing is decoded, so bmp is null here; only outWidth and
        // outHeight are filled, and bmp is replaced by the real decode below.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // Larger images are fitted inside 612x816 keeping their aspect ratio; smaller ones keep
        // their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // options still carries the original bounds here, so the subsample is chosen from the
        // full-size image.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Stretch the subsampled bitmap to the target size around its centre.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Offsetting by half the bitmap size centres it, and the scale around the centre then
        // makes it fill the target exactly.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // These are ExifInterface's ORIENTATION_ROTATE_90, _180 and _270 values; any other
            // value, mirrored ones included, leaves the matrix as identity.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // A 90 or 270 rotation swaps the sides, so 612x459 becomes 459x612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String filename = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(filename);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filename;
    }

    /** A content URI is looked up in its provider; anything else is taken as a file path. */
    private static String getRealPath(Context context, String imagePath) {
        Uri uri = Uri.parse(imagePath);
        // A plain file path parses without a scheme, and getPath returns it unchanged.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            cursor.moveToFirst();
            // The media store's DATA column holds the file path behind the content URI.
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        } finally {
            cursor.close();
        }
    }

    /** The largest power of two that keeps both sides at least the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** Path of a new, uniquely named JPEG in the app's compressed-images folder on external storage. */
    public static String getFilename() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath(), "TechnicianApp/Images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names come from the current millisecond, so each call normally yields a new file.
        return dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * A new camera output file DCIM/Feid_Camera/IMG_yyyyMMdd_HHmmss.jpg on external storage, the
     * folder that is emptied after uploads. It lies under the FileProvider's external path.
     */
    public static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Feid_Camera");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Second-level timestamp, so two captures within one second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /** Deletes the image file and its media-store entry; a missing file is left alone. */
    public static void deleteImageFromGaller(Context context, String path) {
        try {
            // Removes the gallery entry whose DATA equals path first and then the file itself; any
            // exception, such as a refused permission, is only printed.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
