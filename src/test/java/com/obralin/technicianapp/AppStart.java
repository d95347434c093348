/*
 * Runs the whole app under Robolectric the way a device would. It opens the launcher activity that
 * the manifest names, lets each screen's looper run, and opens every activity that screen starts,
 * recording each screen as printed text and a PNG. Control goes from start to followAll, which
 * calls open and show for each new screen, and the screens counter keeps the picture names in
 * visit order. When both user and password properties are given and the screen reached holds the
 * login button, it signs in through AppTestBase.logIn and follows on again.
 */
package com.obralin.technicianapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host. Run as {@code mvn test -Dtest=AppStart}, optionally with
 * {@code -Duser=ahmed -Dpassword=ahmed123}. It launches the manifest's launcher activity, lets its
 * timer run and follows every activity started; each screen's texts go to the test output and its
 * picture to target/screens/. Given a user and password it signs in on Login and follows on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class AppStart extends AppTestBase {

    /**
     * Counts the screens shown so far. show increments it before building the name, so the first
     * picture is numbered 1 and the file names sort in the order the screens were visited.
     */
    private int screens;

    /** Hides AppTestBase's: uses a backend stand-in that already listens on the port. */
    @BeforeClass
    public static void startBackend() {
        // BackendServer.start throws UncheckedIOException when it cannot take the port, and here
        // that is read as a server already listening, so the run goes on against it instead of
        // failing the class.
        try {
            BackendServer.start(PORT);
        } catch (UncheckedIOException e) {
            System.out.println("Using the backend already listening on port " + PORT);
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives the manifest's launcher activity, and open turns that
        // intent's component name into the class to build.
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen);
        // The launcher screen's delayed posts may start further screens, so followAll returns
        // whichever screen finally starts nothing.
        screen = followAll(screen);

        String user = System.getProperty("user");
        String password = System.getProperty("password");
        // Sign-in is tried only when both properties are set and only when the reached screen has
        // the login button; otherwise the run ends after following.
        if (user != null && password != null && screen.findViewById(R.id.loginButton) != null) {
            logIn(screen, user, password);
            // followAll returns the very same object when the tap started no activity.
            if (followAll(screen) == screen) {
                // nothing started: show what the screen answered
                show(screen);
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the started class by name so any activity can be built from its intent, and start
        // then runs it to resume and idles the looper for a second.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Lets the screen's timers run and opens what it starts, until a screen starts nothing. */
    private Activity followAll(Activity screen) throws Exception {
        while (true) {
            // Running 2.5 seconds of looper time lets delayed posts fire before the shadow is
            // asked for an activity the screen started.
            idle(2500);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            screen = open(next);
            // The new screen's requests get time to finish and post back before it is printed and
            // drawn.
            settle();
            show(screen);
        }
    }

    private void show(Activity screen) throws IOException {
        // With screens at 2 before this call and a Login activity, the name becomes "3-Login".
        String name = (++screens) + "-" + screen.getClass().getSimpleName();
        System.out.println("== " + name);
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog remembers the latest dialog across screens, so the owner check keeps an
        // earlier screen's dialog out of this screen's listing.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView());
        }

        View decor = screen.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        // The decor is measured and laid out at the full display size before drawing, so the
        // picture always has the screen's size. At 360x640 dp and xxhdpi (3x), that is 1080x1920
        // pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // Creates target/screens on first use; when the folder already exists, nothing changes.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + file + ")");
    }

    /** The visible texts, hints and errors in layout order, as the screen renders them. */
    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden or gone
        // groups print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Applying the transformation method prints what the user actually sees, such as
            // masked characters in a password field, rather than the raw text.
            CharSequence shown = text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            StringBuilder line = new StringBuilder("  " + view.getClass().getSimpleName() + ": \"" + shown + "\"");
            if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
            if (text.getError() != null) {
                line.append(" error \"").append(text.getError()).append('"');
            }
            System.out.println(line);
        }
        // Children are visited depth first in child order, which gives the order of the layout.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
