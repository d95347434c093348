/*
 * Each check asks ContextCompat whether one permission is granted to the activity.
 * requestPermissionForAll asks for all five at once, and the activity's onRequestPermissionsResult
 * receives code 1 with a grant array in the order the request lists them.
 */
package com.obralin.technicianapp.screens.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and the single request for all of them. The request uses code 1 and
 * lists its five permissions in the order SplashScreen reads the results.
 */
public final class PermissionManager {

    private static final int PERMISSION_REQUEST_CODE = 1;

    private PermissionManager() {
    }

    /** Runtime permissions exist from Android M on. */
    public static boolean checkIsGreaterThanM() {
        // Below M, permissions are granted at install, so the request flow is needed only when
        // this returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkPermissionForReadExternalStorage(Activity activity) {
        return isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionForWriteExternalStorage(Activity activity) {
        return isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissionForReadPhoneState(Activity activity) {
        return isGranted(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkPermissionForCoarseLocation(Activity activity) {
        return isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean checkPermissionForCamara(Activity activity) {
        return isGranted(activity, Manifest.permission.CAMERA);
    }

    public static void requestPermissionForAll(Activity activity) {
        // The order of this array fixes the index of each result; adding or moving a permission
        // shifts the indexes that SplashScreen reads.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    private static boolean isGranted(Activity activity, String permission) {
        // ContextCompat also works below M, where it reports the grant state from install time.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
