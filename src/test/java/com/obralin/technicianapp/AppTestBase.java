package com.obralin.technicianapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import com.obralin.technicianapp.screens.screens.MainActivity_New;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared ground of the job tests: the backend stand-in on the port Constants points to, fresh seed
 * data for each test, the permissions the user grants, a device with its location on and its picture
 * folders in external storage, and the host's part in moving between screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final int PORT = 8085;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start(PORT);
    }

    @Before
    public void setUpHost() throws Exception {
        BackendServer.reset();
        // Endless progress animations never let the main looper idle otherwise.
        ShadowChoreographer.setPaused(true);
        // AsyncTasks run in place; their onPostExecute runs when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.08);
        here.setLongitude(55.14);
        here.setTime(System.currentTimeMillis());
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // As on a phone, the public DCIM folder lies under the external storage root that the
        // FileProvider serves; the FileProvider forgets the roots it resolved for the last test.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A fresh process: the home screen's statics as the app starts them.
        MainActivity_New.checkScreen = "0";
        MainActivity_New.checkpmOrrm = null;
    }

    /** Runs what is due on the main looper, then what falls due within the given milliseconds. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() {
        idle(1000);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Plays the host: builds the activity that {@code from} started last, checking its class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got "
                    + (next == null ? "nothing" : next.getComponent().getClassName()));
        }
        return start(expected, next);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view and lets its animation listeners and any task it starts finish. */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }
}
