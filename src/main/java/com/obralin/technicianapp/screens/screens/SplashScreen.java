/*
 * Startup screen. It applies the branding font and makes sure the required runtime permissions are
 * held. After a 2 second delay it routes the user onward. In online mode the route is always the
 * login screen. In offline mode a stored profile sends the user straight to MainActivity_New, and
 * no profile sends them to login. Refusing any permission closes the screen.
 */
package com.obralin.technicianapp.screens.screens;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.LoginModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.PermissionManager;
import com.obralin.technicianapp.screens.common.Util;
import com.obralin.technicianapp.screens.offline.ProfileOfflineTable;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity {

  // Splash screen timer
  private static int SPLASH_TIME_OUT = 2000;
  ProgressBar progressBar;
  TextView tvLoading, tvPercentage, mobilityText, projectText;
  private int progressStatus = 0;
  private Handler handler = new Handler();
  Database database;
  SQLiteDatabase sqLiteDatabase;
  ProfileOfflineTable profileOfflineTable;
  ArrayList<LoginModel> loginModels;
  boolean isOnline;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);
    database = new Database(this);
    sqLiteDatabase = database.getSqlDatabase();
    // Created here so the delayed check in launchApp can read the stored profile.
    profileOfflineTable = new ProfileOfflineTable(this, sqLiteDatabase);
    mobilityText = (TextView) findViewById(R.id.mobility_text);
    projectText = (TextView) findViewById(R.id.project_text);
    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/napa_sf.ttf");
    mobilityText.setTypeface(face);
    projectText.setTypeface(face, Typeface.BOLD);
    checkFolderPermission();
  }

  private void checkFolderPermission() {
    // All five permissions must already be held to continue at once. Otherwise one request for all
    // of them is made, and the app continues only after onRequestPermissionsResult.
    if (PermissionManager.checkIsGreaterThanM()) {

      if (PermissionManager.checkPermissionForReadExternalStorage(SplashScreen.this)
          && PermissionManager.checkPermissionForWriteExternalStorage(SplashScreen.this)
          && PermissionManager.checkPermissionForReadPhoneState(SplashScreen.this)
          && PermissionManager.checkPermissionForCoarseLocation(SplashScreen.this)
          && PermissionManager.checkPermissionForCamara(SplashScreen.this)) {
        launchApp();
      } else {
        PermissionManager.requestPermissionForAll(SplashScreen.this);
      }
    } else {
      launchApp();
    }
  }


  public void launchApp() {
    // The mode is read before the delay, so a change made during the 2 seconds is not seen.
    isOnline = Util.getOnlineSharedPreferences(SplashScreen.this, Constants.ISONLINE);
    new Handler().postDelayed(new Runnable() {

      /*
       * Showing splash screen with a timer.
       */

      @Override
      public void run() {
        try {
          if (isOnline) {
            // This method will be executed once the timer is over
            // Start the login screen
            Intent i = new Intent(SplashScreen.this, Login.class);
            startActivity(i);

            // close this activity
            finish();
          } else {

            // A non-empty stored profile list skips the login screen in offline mode. Null or
            // empty falls through to Login.
            loginModels = profileOfflineTable.getProfileData();
            if (loginModels != null && loginModels.size() != 0) {
              Intent i = new Intent(SplashScreen.this, MainActivity_New.class);
              startActivity(i);

              // close this activity
              finish();
            } else {
              Intent i = new Intent(SplashScreen.this, Login.class);
              startActivity(i);

              // close this activity
              finish();
            }

          }
        } catch (Exception e) {

        }

      }
    }, SPLASH_TIME_OUT);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      // Launch needs at least five results, all granted. Any denial or a shorter result array
      // finishes the splash screen and does not open the app.
      case 1:
        // an interrupted request delivers empty results
        if (grantResults.length >= 5
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED
            && grantResults[2] == PackageManager.PERMISSION_GRANTED
            && grantResults[3] == PackageManager.PERMISSION_GRANTED
            && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
          launchApp();
        } else {
          finish();
        }
        break;
      default:

    }

  }
}
