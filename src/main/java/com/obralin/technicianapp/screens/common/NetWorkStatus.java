/*
 * getInstance turns the given context into its application context and compares it by identity
 * with the one held, replacing the shared instance when they differ. isOnline asks
 * ConnectivityManager on every call, so the answer is never cached.
 */
package com.obralin.technicianapp.screens.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports whether the device really has a network connection. One instance is shared by the whole
 * app; it keeps the application context, so no Activity is held (a new instance is made if the
 * application changes, as it does between Robolectric tests). Adapters call it from their
 * filters' worker threads, so getInstance is synchronized.
 */
public class NetWorkStatus {

    private static NetWorkStatus instance;

    private final Context context;

    private NetWorkStatus(Context context) {
        this.context = context;
    }

    public static synchronized NetWorkStatus getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new NetWorkStatus(appContext);
        }
        return instance;
    }

    /** True when there is an active network and it is connected. */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false, and so does a network that is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }
}
