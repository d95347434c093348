/*
 * Signs a technician in and stores the returned profile on the device. onCreate binds the views,
 * reads the device ID, the push token and one GPS fix, and refills the fields from saved
 * preferences when remember-me was set. A login tap checks location providers, empty fields and
 * connectivity in that order, then runs CheckLoginCredential. Its background step sends the
 * credentials through JsonParser and leaves the reply in the shared obj field, which the UI-thread
 * step parses. On success with a matching version string, each profile value is written to its own
 * preference file and the profile table before MainActivity_New opens; DownloadNewVersion fetches
 * an APK with progress and hands it to the installer.
 */
package com.obralin.technicianapp.screens.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obralin.technicianapp.R;
import com.obralin.technicianapp.screens.Database.Database;
import com.obralin.technicianapp.screens.beans.LoginModel;
import com.obralin.technicianapp.screens.common.Constants;
import com.obralin.technicianapp.screens.common.GPSTracker;
import com.obralin.technicianapp.screens.common.JsonParser;
import com.obralin.technicianapp.screens.common.NetWorkStatus;
import com.obralin.technicianapp.screens.offline.ProfileOfflineTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements View.OnClickListener {

    TextView tvPowered,tvforgotPassword;
    Animation animation;
    Button btSignIn;
    EditText userNameEdittext,passWordEdittext;
    CheckBox rememberMe;
    ProgressDialog bar;

    /**
     * Parsed from the profile's LogId and stored as an int under the "visibility" preference by
     * preferenceMainCheck.
     */
    int checkVisible;

    //SqLiteDatabase
    SQLiteDatabase sqLiteDatabase;
    Database    database;
    ProfileOfflineTable profileOfflineTable;

    // GPSTracker class
    GPSTracker gpsTracker;
    /**
     * Read once in onCreate; a later login tap does not refresh this fix.
     */
    Double lat,lon;
    String strLat,strLon;
    /**
     * Copied into the LoginModel that CheckLoginCredential sends.
     */
    String strDeviceId,strTokenId;


    /**
     * Taken from the fields on the login tap so that doInBackground reads the values as they were
     * when the task started.
     */
    String strUserName,strPassWord;
    /**
     * Written by doInBackground and read by onPostExecute; a null here takes the "Server Issue"
     * alert path.
     */
    JSONObject obj;

    JsonParser    jsonParser;
    LoginModel    loginModel;
    /**
     * newVersion comes from the last parsed profile entry and is compared with currentVersion, a
     * fixed string assigned during parsing.
     */
    String newVersion,currentVersion;

    /**
     * Copied out of the parsed model, and each is saved by its matching preference method.
     */
    String  str_firstName,str_LastName,str_Mobile,str_Department,str_Email,strDesignation;

    /**
     * strId holds the profile ID and strEmpId holds HR_EMPCODE; both are saved as preferences
     * after a successful login.
     */
    String strId,strEmpId;

    /**
     * Loaded from preferences in onCreate and shown in the fields only when the remember-me flag
     * is true.
     */
    String str_Username,str_password;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        getWindow().getDecorView().clearFocus();
        // Must run before the listener and checkbox calls below, because it fills the view fields
        // they use.
        readElements();

        jsonParser = new JsonParser();
        strDeviceId              = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Firebase can return null here until a token has been generated; the value is passed into
        // the login request unchanged.
        strTokenId               = FirebaseInstanceId.getInstance().getToken();
        database                 = new Database(this);
        sqLiteDatabase           = database.getSqlDatabase();
        gpsTracker               = new GPSTracker(this);
        lat                      = gpsTracker.getLatitude();
        lon                      = gpsTracker.getLongitude();
        strLat                   = String.valueOf(lat);
        strLon                   = String.valueOf(lon);


        // A fade from 30% to full opacity over 500 ms, reused by the forgot-password link; its
        // listener drives the navigation.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(500);

        // readElements has already set this same listener, so setting it again changes nothing.
        btSignIn.setOnClickListener(this);


        SharedPreferences settings2 = getSharedPreferences("check", 0);
        // Boolean.parseBoolean(null) is false, so the flag defaults to off when nothing has been
        // saved.
        boolean is_checked = settings2.getBoolean("check", Boolean.parseBoolean(null));
        //Retrieve Saved UserName
        SharedPreferences prefs = getSharedPreferences("name", 0);
        str_Username = prefs.getString("savname","");

        //Retrieve  Saved PassWord
        SharedPreferences prefPassWord = getSharedPreferences("pass", 0);
        str_password = prefPassWord.getString("pass", "");
        // Username and password are saved after every successful login, but they are put back into
        // the fields only when this flag was stored as true.
        if(is_checked)
        {
            rememberMe.setChecked(true);
            userNameEdittext.setText(str_Username.toString());
            passWordEdittext.setText(str_password.toString());
        }
        else
        {
            rememberMe.setChecked(false);
            userNameEdittext.setText("");
            passWordEdittext.setText("");
        }



        // The returned token is discarded; strTokenId was already read above.
        FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.loginButton:

                strUserName              = userNameEdittext.getText().toString();
                strPassWord              = passWordEdittext.getText().toString();

                LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(getApplicationContext().LOCATION_SERVICE);

                // Both flags start false, so a provider that cannot be queried counts as off.
                boolean gps_enabled = false;
                boolean network_enabled = false;

                try
                {
                    // Any exception is swallowed and leaves gps_enabled false.
                    gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch(Exception ex) {}

                try

                {
                    network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch(Exception ex) {}


                // Location is checked before the fields. For example, with both providers off and
                // empty fields, only the settings prompt appears and no "mandatory" toast is
                // shown.
                if(!gps_enabled && !network_enabled) {
                    new GPSTracker(this).showSettingsAlert();
                }
                else if(userNameEdittext.getText().toString().equals("") || passWordEdittext.getText().toString().equals(""))
                {
                    Toast.makeText(Login.this,"All fields are mandatory",Toast.LENGTH_SHORT).show();
                }


                else if( NetWorkStatus.getInstance(Login.this).isOnline() == true )
                {
                    // The two arguments become params[0] (base URI) and params[1] (endpoint) in
                    // doInBackground.
                    new CheckLoginCredential().execute(Constants.SILVERFOX_BASE_URI_new.toString(),Constants.CHECK_LOGIN_CREDENTIAL_JSON);
                }
                else
                {
                    // With no connection, the alert only dismisses itself and no request is made.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setMessage("Network Issue");
                    builder1.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }

                break;

            case R.id.forgotPassword:

                // Each tap replaces the shared animation's listener. Navigation happens in
                // onAnimationStart, so this screen finishes and ForgotPassWord opens as soon as
                // the fade begins.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        Login.this.finish();
                        startActivity(new Intent(Login.this,ForgotPassWord.class));
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                tvforgotPassword.startAnimation(animation);
                break;

        }

    }

    /**
     * Requires setContentView to have run first, because every findViewById here looks up the
     * activity_login_new layout.
     */
    public void readElements()
    {
        tvPowered             = (TextView) findViewById(R.id.powerd_by_textview);
        btSignIn              = (Button)   findViewById(R.id.loginButton);
        userNameEdittext      = (EditText) findViewById(R.id.login_userName);
        passWordEdittext      = (EditText) findViewById(R.id.login_password);
        rememberMe            = (CheckBox) findViewById(R.id.rememberMe);
        tvforgotPassword      = (TextView) findViewById(R.id.forgotPassword);
        btSignIn.setOnClickListener(this);
        tvforgotPassword.setOnClickListener(this);

    }


    //PREFERENCE ID
    public void preferenceId()
    {
        // Each preference method writes one value to a file whose name matches its key, in mode 0
        // (private), and uses commit so the write is done before the method returns.
        SharedPreferences settings = getSharedPreferences("id", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id",strId);
        editor.commit();
    }
    //PREFERENCE USERNAME SAVING
    public void preferenceUsername()
    {
        SharedPreferences settings = getSharedPreferences("name", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Reads the field directly rather than strUserName, so the text currently in the box is
        // what gets stored.
        editor.putString("savname",userNameEdittext.getText().toString());
        editor.commit();

    }



    //PREFERENCE PASSWORD SAVING
    public void preferencePassWord()
    {
        SharedPreferences settings = getSharedPreferences("pass", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Saved after every successful login whether or not remember-me is ticked; onCreate shows
        // it again only when the "check" flag is true.
        editor.putString("pass",passWordEdittext.getText().toString());
        editor.commit();

    }

    //PREFERENCE FIRST NAME
    public void preferenceFirstName()
    {
        SharedPreferences settings = getSharedPreferences("first", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("first",str_firstName);
        editor.commit();
    }
    //PREFERENCE LAST NAME
    public void preferenceLasttName()
    {
        SharedPreferences settings = getSharedPreferences("last", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("last",str_LastName);
        editor.commit();
    }

    //PREFERENCE MOBILE
    public void preferenceMobile()
    {
        SharedPreferences settings = getSharedPreferences("mob", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("mob",str_Mobile);
        editor.commit();
    }

    //PREFERENCE EMAIL
    public void preferenceEmail()
    {
        SharedPreferences settings = getSharedPreferences("email", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("email",str_Email);
        editor.commit();
    }


    //PREFERENCE Department
    public void preferenceDepartment()
    {
        SharedPreferences settings = getSharedPreferences("dep", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("dep",str_Department);
        editor.commit();
    }
    //PREFERENCE Designation
    public void preferenceDesignation()
    {
        SharedPreferences settings = getSharedPreferences("des", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("des",strDesignation);
        editor.commit();
    }

    //PREFERENCE CHECK
    public void preferenceRememberMe()
    {
        SharedPreferences settings = getSharedPreferences("check", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Only ever writes true; when the box is unticked, onPostExecute clears the whole "check"
        // file instead, so onCreate reads the false default.
        editor.putBoolean("check",true);
        editor.commit();
    }


    //PREFERENCE Employee Id
    public void preferenceEmpId()
    {
        SharedPreferences settings = getSharedPreferences("EmpId", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("EmpId",strEmpId);
        editor.commit();
    }
    //PREFERENCE MAIN CHECK
    public void preferenceMainCheck()
    {
        SharedPreferences settings = getSharedPreferences("visibility", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Stores the integer parsed from LogId, not a string like the other preference methods.
        editor.putInt("visibility",checkVisible);
        editor.commit();
    }


    /**
     * onPreExecute shows a blocking spinner, doInBackground makes the network call off the UI
     * thread, and onPostExecute parses obj and always dismisses the spinner last.
     */
    class  CheckLoginCredential extends AsyncTask<String  ,  String , String>
    {
        Dialog   dialog;
        @Override
        protected String doInBackground(String... params) {
            // Combines the fixed service credentials from Constants with the username, password,
            // device ID and token the user supplied.
            loginModel = new LoginModel();
            loginModel.setStrUsername(Constants.USERNAME);
            loginModel.setStrPassWord(Constants.PASSWORD);
            loginModel.setStrAppUserName(strUserName);
            loginModel.setStrAppPassword(strPassWord);
            loginModel.setStrDeviceId(strDeviceId);
            loginModel.setStrTokenId(strTokenId);

            obj = jsonParser.CheckLogin(params[0], params[1], loginModel);
            // The return value is unused; the reply reaches onPostExecute through the obj field.
            return null;
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog  = new Dialog(Login.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progreas_dialog);
            // Not cancelable, so the user cannot dismiss it before the reply is handled.
            dialog.setCancelable(false);
            // A transparent window background so only the circular progress view is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CircularProgressView progressView = (CircularProgressView) dialog.findViewById(R.id.progress_view);
            progressView.startAnimation();
            dialog.show();
        }
        @Override
        protected void onPostExecute(String s) {
            if(obj !=null)
            {
                try
                {

                    profileOfflineTable      = new ProfileOfflineTable(Login.this,sqLiteDatabase);
                    // The stored profile is wiped before the reply is checked, so even an
                    // invalid-login reply leaves the table empty.
                    profileOfflineTable.deleteProfileListAll();
                    String statusMessage;
                    LoginModel model  = new LoginModel();
                    // Expects a "Users" object holding a "Status" string and, on success, a
                    // "User_Profile" array. A missing key throws JSONException, which is caught
                    // below.
                    JSONObject   obj_custmerParameter                          = obj.getJSONObject("Users");
                    model.setStrStatus(obj_custmerParameter.getString("Status"));
                    statusMessage                                              = model.getStrStatus().toString();
                    // Status is compared as the text "true", not as a JSON boolean.
                    if(statusMessage.toString().equals("true"))
                    {

                        JSONArray json_array                              = obj_custmerParameter.getJSONArray("User_Profile");
                        // Every entry overwrites the same model and fields, so with several
                        // entries the last one's values are kept.
                        for(int i=0;i<json_array.length();i++)
                        {
                            JSONObject jo_inside = json_array.getJSONObject(i);
                            model.setStrDepartment(jo_inside.getString("Department"));
                            model.setStrDesignation(jo_inside.getString("Designation"));
                            model.setEmailId(jo_inside.getString("EmailId"));
                            model.setFirstName(jo_inside.getString("FirstName"));
                            model.setStrId(jo_inside.getString("ID"));
                            model.setLastName(jo_inside.getString("LastName"));
                            model.setStrLoginEnabled(jo_inside.getString("LoginEnabled"));
                            model.setMobileNumber(jo_inside.getString("MobileNumber"));
                            model.setStrHR_EMPCODE(jo_inside.getString("HR_EMPCODE"));
                            model.setStrLogId(jo_inside.getString("LogId"));

                            model.setStrVersionNo(jo_inside.getString("VersionNo"));


                            //get ID

                            strId =  model.getStrId().toString();
                            //get FirstName
                            str_firstName = model.getFirstName().toString();
                            //get LastName
                            str_LastName = model.getLastName().toString();
                            //get Mobile
                            str_Mobile = model.getMobileNumber().toString();
                            //get Email
                            str_Email = model.getEmailId().toString();
                            //get Department
                            str_Department = model.getStrDepartment().toString();
                            //get Designation
                            strDesignation = model.getStrDesignation().toString();
                            //get Employee Id
                            strEmpId       = model.getStrHR_EMPCODE().toString();

                            // LogId must be integer text; for example, "2" gives checkVisible = 2.
                            checkVisible     = Integer.parseInt(model.getStrLogId().toString());


                            //GET APP VERSION
                            newVersion     = model.getStrVersionNo().toString();

                            //CURRENT VERSION
                            currentVersion = "1.1.10";

                        }

                        // An exact string match is required. For example, "1.1.11" against
                        // "1.1.10" differs and shows the update alert, and nothing is saved or
                        // inserted.
                        if(newVersion.equals(currentVersion))
                        {

                            if (rememberMe.isChecked())
                            {
                                preferenceRememberMe();
                            }
                            else
                            {
                                // Clearing the file removes the "check" key, so the next onCreate
                                // reads false and leaves the fields empty.
                                getSharedPreferences("check", 0).edit().clear().commit();
                            }

                            // Preferences are written before the profile row is inserted and
                            // before MainActivity_New starts.
                            preferenceId();
                            preferenceUsername();
                            preferencePassWord();
                            preferenceFirstName();
                            preferenceLasttName();
                            preferenceMobile();
                            preferenceEmail();
                            preferenceDepartment();
                            preferenceDesignation();
                            preferenceEmpId();
                            preferenceMainCheck();

                            // Only the final model is inserted into the table that was emptied
                            // above.
                            profileOfflineTable.insertPrifileData(model);
                            startActivity(new Intent(Login.this, MainActivity_New.class));
                            // Finishing removes the login screen, so pressing back from
                            // MainActivity_New does not return here.
                            Login.this.finish();
                        }
                        else
                        {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(Login.this);
                            builder1.setMessage("Update available! Please install before Continue."  );
                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // The OK button opens the store listing with
                                            // ACTION_VIEW; the user stays on this screen and is
                                            // not logged in.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obralin.contractappasfm&hl=en"));
                                            startActivity(intent);

                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                        }

                    }
                    else
                    {

                        // The error icon and message appear on the password field only.
                        passWordEdittext.setError("Invalid Username or Password");

                    }

                } catch (JSONException e) {
                    // A parse failure prints a stack trace but shows no alert; the spinner is
                    // still dismissed below.
                    e.printStackTrace();
                }

            }
            else

            {

                // Reached when obj is null, meaning CheckLogin returned no reply.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Login.this);
                builder1.setMessage("Server Issue . please try later ");
                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }

            // Runs on every path, including a JSONException, so the spinner never stays open.
            dialog.dismiss();
        }
    }



    //OPEN DOWNLOADED APK
    void OpenNewVersion(String  location)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file name is appended to location directly, so location must end with a separator;
        // the PATH passed in does.
        intent.setDataAndType(Uri.fromFile(new File(location + "app-release.apk")), "application/vnd.android.package-archive");//NEW APK NAME
        // The activity is started with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Shows an indeterminate dialog until the first progress update, streams the APK to the
     * Download folder, then opens it for install and reports the result in a toast.
     */
    class DownloadNewVersion extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            bar = new ProgressDialog(Login.this);
            bar.setCancelable(false);
            bar.setMessage("Downloading...");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }
        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            // The first update switches the dialog to a determinate bar from 0 to 100.
            bar.setIndeterminate(false);
            bar.setMax(100);
            bar.setProgress(values[0]);
            String msg = "";
            // A value above 99 shows "Finishing..."; otherwise, for example 42 shows
            // "Downloading... 42%".
            if(values[0]>99){
                msg="Finishing... ";
            }else {
                msg="Downloading... "+values[0]+"%";
            }
            bar.setMessage(msg);
        }
        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            bar.dismiss();

            if(success)
            {
                Toast.makeText(getApplicationContext(), "Update Done", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Error: Try Again", Toast.LENGTH_SHORT).show();
            }

        }
        @Override
        protected Boolean doInBackground(String... arg0)
        {

            Boolean flag = false;
            try
            {
                // Always downloads from this fixed address; arg0 is not read.
                URL url = new URL("http://apk.example/tutorial/app-debug.apk");

                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();

                // Writes into the Download folder of external storage; mkdirs creates the folder
                // when it does not exist.
                String PATH = Environment.getExternalStorageDirectory()+"/Download/";

                File file = new File(PATH);
                file.mkdirs();

                File outputFile = new File(file, "app-release.apk");//NEW APK NAME
                // Any earlier copy with the same name is removed before writing.
                if(outputFile.exists())
                {
                    outputFile.delete();
                }

                FileOutputStream fos      = new FileOutputStream(outputFile);
                InputStream     is        = c.getInputStream();

                byte[] buffer = new byte[1024];
                int len1 = 0;
                int per = 0;
                int downloads = 0;

                // Copies in chunks of up to 1024 bytes and keeps a running byte total.
                while ((len1 = is.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, len1);
                    downloads+=len1;
                    // The percentage is the running total times 100, divided by a fixed constant
                    // using integer division.
                    per = (int) (downloads * 100 / 1431692);
                    publishProgress(per);
                }

                fos.close();
                is.close();
                // The installer is launched only after both streams are closed, so it opens a
                // fully written file.
                OpenNewVersion(PATH);
                flag = true;
            }
            catch (Exception e)
            {
                // Any failure, whether network, file or install launch, is logged and returns
                // false, which shows "Error: Try Again".
                Log.e("", "Update Error: " + e.getMessage());
                flag = false;
            }
            return flag;
        }
    }

}
