package com.obralin.technicianapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.obralin.technicianapp.screens.common.SignatureCommon;
import com.obralin.technicianapp.screens.screens.Login;
import com.obralin.technicianapp.screens.screens.MainActivity_New;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared ground of the job tests: the backend stand-in on the port Constants points to, fresh seed
 * data for each test, the permissions the user grants, a device with its location on and its picture
 * folders in external storage, the host's part in moving between screens, and the user's and
 * camera's steps the job tests share.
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

    /** Lets a chain of requests (and list filters, which run on a worker thread) finish: each step posts the next. */
    public static void settle() {
        for (int i = 0; i < 4; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Types the user and password on the login screen and taps its button. */
    public static void logIn(Activity login, String user, String password) {
        type(login, R.id.login_userName, user);
        type(login, R.id.login_password, password);
        tap(login, R.id.loginButton);
    }

    /** Logs in through Login and returns the home screen it opens, once its requests are done. */
    public static MainActivity_New logIn(String user, String password) {
        Login login = start(Login.class);
        logIn(login, user, password);
        MainActivity_New home = follow(login, MainActivity_New.class);
        settle();
        return home;
    }

    /** Taps a home tile and returns the screen it opens, once its requests are done. */
    public static <T extends Activity> T openTile(MainActivity_New home, int tile, Class<T> screen) {
        tap(home, tile);
        T opened = follow(home, screen);
        settle();
        return opened;
    }

    /** Taps a view whose action runs when its fade ends, and plays the fade to its end (Robolectric draws no later frame of it). */
    public static void tapToEnd(View view) {
        tap(view);
        Animation fade = view.getAnimation();
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis() + fade.getDuration(), new Transformation());
        idle();
    }

    /** Taps the button that shows a popup menu and chooses the menu's item. */
    public static void menu(Activity screen, int button, int item) {
        tap(screen, button);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /** Chooses the spinner entry shown as the text, then lets what the choice loads settle. */
    public static void select(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no spinner entry " + entry);
    }

    /** The list's row at a position as laid out on screen, scrolled into view first when it is not on screen. */
    public static View row(ListView list, int position) {
        idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of the screen's view with that id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the view with that id under the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The phone loses its network: no active connection from here on. */
    public static void cutNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Taps the view while the line to the server drops as the given task, counted from the tap, starts; then it is back. */
    public static void tapAsServerDropsAtTask(View view, int task) {
        int[] started = {0};
        ShadowPausedAsyncTask.overrideExecutor(next -> {
            if (++started[0] == task) {
                BackendServer.stop();
            }
            next.run();
        });
        try {
            tap(view);
            settle();
        } finally {
            BackendServer.start(PORT);
        }
    }

    /** The message of the alert dialog shown last. */
    public static String alertText() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The showing dialog that holds the view, the latest shown when several do. */
    public static Dialog shownDialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** Plays the camera: writes a JPEG where the started capture intent asks, then answers RESULT_OK. */
    public static void takePicture(Activity screen) {
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file Uri names the file; the FileProvider's "external_files" path is external storage.
        File file = "file".equals(output.getScheme()) ? new File(output.getPath())
                : new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external_files/".length()));
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        picture.setRGB(10, 10, 0xFF0000);
        try {
            ImageIO.write(picture, "jpg", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Taps the face at the given fraction of the rating bar's width. */
    public static void touch(View view, float xFraction) {
        float x = view.getWidth() * xFraction;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Draws a stroke on the signature pad the dialog put into its status_change_linearLayout. */
    public static void sign(Dialog dialog) {
        ViewGroup pad = dialog.findViewById(R.id.status_change_linearLayout);
        View signature = null;
        for (int i = 0; i < pad.getChildCount(); i++) {
            if (pad.getChildAt(i) instanceof SignatureCommon) {
                signature = pad.getChildAt(i);
            }
        }
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 30, 0));
        idle();
    }

    /** Asks the stand-in one of its methods, as the app does, with the given headers; returns its answer. */
    public static String post(String method, String... headers) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/TechService/" + method).openConnection();
            c.setRequestMethod("POST");
            for (int i = 0; i < headers.length; i += 2) {
                c.setRequestProperty(headers[i], headers[i + 1]);
            }
            c.setDoOutput(true);
            c.getOutputStream().close();
            assertEquals(200, c.getResponseCode());
            return new String(readAll(c.getInputStream()), "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The picture the stand-in stores under that name, or null. */
    public static byte[] image(String name) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/Images/" + name).openConnection();
        return c.getResponseCode() == 200 ? readAll(c.getInputStream()) : null;
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
