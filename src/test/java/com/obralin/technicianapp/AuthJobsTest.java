/*
 * Drives the sign-in screens with Robolectric against the stub BackendServer: where the splash
 * sends the user, the credential checks on Login, the two ways to ask for a reset code, and a
 * start with the online flag off. Each test builds its screen with start and checks which screen
 * comes next with follow. Results are read from the app's local SQLite store, its
 * SharedPreferences, toasts and field errors. The reset helper reads the code the server recorded
 * for an email, so a code must have been asked for that email before it is typed.
 */
package com.obralin.technicianapp;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.LoginModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.ProfileOfflineTable;
import com.obralin.technicianapp.screens.screens.ForgotPassWord;
import com.obralin.technicianapp.screens.screens.Login;
import com.obralin.technicianapp.screens.screens.MainActivity_New;
import com.obralin.technicianapp.screens.screens.SplashScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Start and sign-in: splash routing, log in, forgot password, offline start. */
public class AuthJobsTest extends AppTestBase {

    /**
     * Robolectric's application context, used both to open the same local database the app writes
     * and to read the preference files it writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashGoesToLoginWhenOnline() {
        SplashScreen splash = start(SplashScreen.class);
        idle(2500);
        follow(splash, Login.class);
    }

    @Test
    public void logInStoresProfileAndOpensHome() {
        Login login = start(Login.class);
        logIn(login, "ahmed", "ahmed123");
        follow(login, MainActivity_New.class);

        // A second Database on the same context reads the profile the login stored, and exactly
        // one row is expected after one login.
        List<LoginModel> profile = new ProfileOfflineTable(app, new Database(app).getSqlDatabase()).getProfileData();
        assertEquals(1, profile.size());
        assertEquals("1001", profile.get(0).getStrId());
        assertEquals("EMP1001", profile.get(0).getStrHR_EMPCODE());
        // Each value sits in its own preference file, mostly named like its key; the user name is
        // the exception, kept in file "name" under key "savname".
        assertEquals("1001", app.getSharedPreferences("id", 0).getString("id", null));
        assertEquals("EMP1001", app.getSharedPreferences("EmpId", 0).getString("EmpId", null));
        assertEquals("ahmed", app.getSharedPreferences("name", 0).getString("savname", null));
        // ahmed's day is not started
        assertEquals(0, app.getSharedPreferences("visibility", 0).getInt("visibility", -1));
    }

    @Test
    public void logInRefusesWrongPasswordAndEmptyField() {
        Login login = start(Login.class);
        // A wrong password is reported as an error on the password field, not as a toast, and no
        // activity may start.
        logIn(login, "ahmed", "wrong");
        assertEquals("Invalid Username or Password",
                String.valueOf(((EditText) login.findViewById(R.id.login_password)).getError()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // An empty field is refused earlier, with a toast, so both checks can run on the same
        // Login instance.
        logIn(login, "ahmed", "");
        assertEquals("All fields are mandatory", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordResetsWithTheCodeAskedByEmailOrMobileNumber() {
        // The email path uses the same address to ask and to reset; the mobile path asks by
        // number, then types the account's address, because the code is read back by email.
        resetPassword(R.id.forgot_email_edittext, "ahmed.khan@example.com", "ahmed.khan@example.com", "ahmed", "newpass1");
        resetPassword(R.id.forgot_mobileNumber_edittext, "0507654321", "ravi.kumar@example.com", "ravi", "newpass2");
    }

    @Test
    public void offlineStartSkipsLoginWithStoredProfile() {
        // Turning the online flag off before the splash runs takes the offline start path; with no
        // profile stored yet, the splash still has to fall back to Login.
        Util.setOnlineSharedPreferences(app, Constants.ISONLINE, false);
        SplashScreen splash = start(SplashScreen.class);
        idle(2500);
        // no stored profile yet
        Login login = follow(splash, Login.class);

        // The login must still reach home, which stores the profile that lets the second splash
        // skip Login.
        logIn(login, "ravi", "ravi123");
        follow(login, MainActivity_New.class);
        // A fresh SplashScreen, started after the profile exists, must go straight to home.
        splash = start(SplashScreen.class);
        idle(2500);
        follow(splash, MainActivity_New.class);
    }

    /** Asks a code on ForgotPassWord by email or mobile number, resets with the code mailed, then logs in with the new password. */
    private static void resetPassword(int askBy, String value, String email, String user, String newPassword) {
        Login login = start(Login.class);
        tap(login, R.id.forgotPassword);
        ForgotPassWord forgot = follow(login, ForgotPassWord.class);

        type(forgot, askBy, value);
        tap(forgot, R.id.forgot_verification_code_button);
        // Only the code field's visibility is checked after the request; the code, address and new
        // password are then filled in one after another.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.forgot_verification_code_edittext).getVisibility());

        type(forgot, R.id.forgot_email_edittext, email);
        // The code comes from the stub server's record for this address, so the address typed
        // above must be the one whose account asked for the code.
        type(forgot, R.id.forgot_verification_code_edittext, BackendServer.lastVerificationCode(email));
        type(forgot, R.id.forgot_new_password_edittext, newPassword);
        tap(forgot, R.id.forgot_change_password_button);

        // A successful change returns to Login, where the new password must work.
        login = follow(forgot, Login.class);
        logIn(login, user, newPassword);
        follow(login, MainActivity_New.class);
    }
}
