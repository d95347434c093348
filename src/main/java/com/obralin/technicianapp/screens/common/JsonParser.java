/*
 * Client for a family of JSON web endpoints. Each public request method builds an HTTP POST to a
 * base address joined with an endpoint name, copies request fields from a bean into HTTP headers,
 * and runs the post on a fresh DefaultHttpClient. It then reads the whole body into a string and
 * parses it as a JSONObject. Any exception during the request is caught and turned into an empty
 * body, and any body that is not a JSON object makes the method return null, so callers only need
 * a null check. Most methods strip backslashes first and store the cleaned text in the static json
 * field, and every parse overwrites the instance field jObj. getOfflineMasterDate and assetDetails
 * work differently: they fill the shared httpPost field and then call methodHeader, which must
 * only run after httpPost has been set.
 */
package com.obralin.technicianapp.screens.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import com.obralin.technicianapp.screens.beans.AddMemberModel;
import com.obralin.technicianapp.screens.beans.ChangePasswordModel;
import com.obralin.technicianapp.screens.beans.CreateServiceRequestModel;
import com.obralin.technicianapp.screens.beans.CustomerSpinnerModel;
import com.obralin.technicianapp.screens.beans.DayStartLocation;
import com.obralin.technicianapp.screens.beans.ExpenceBookingModel;
import com.obralin.technicianapp.screens.beans.ForgotVerificationCodeModel;
import com.obralin.technicianapp.screens.beans.GeneralStoresListModel;
import com.obralin.technicianapp.screens.beans.ImageListModel;
import com.obralin.technicianapp.screens.beans.LocationModel;
import com.obralin.technicianapp.screens.beans.LoginModel;
import com.obralin.technicianapp.screens.beans.MaterialHistoryModel;
import com.obralin.technicianapp.screens.beans.PPMWoTaskModel;
import com.obralin.technicianapp.screens.beans.ProjectStockCategoryModel;
import com.obralin.technicianapp.screens.beans.ProjectStockListModel;
import com.obralin.technicianapp.screens.beans.PunchInModel;
import com.obralin.technicianapp.screens.beans.ResetPasswordModel;
import com.obralin.technicianapp.screens.beans.RmMaterialBookingSaveModel;
import com.obralin.technicianapp.screens.beans.RmPendingHistoryModel;
import com.obralin.technicianapp.screens.beans.RmPendingListModel;
import com.obralin.technicianapp.screens.beans.SalesEnqModel;
import com.obralin.technicianapp.screens.beans.SaveImageDetails;
import com.obralin.technicianapp.screens.beans.ServiceModel;
import com.obralin.technicianapp.screens.beans.StatusListModel;
import com.obralin.technicianapp.screens.beans.StockRequestCategoryModel;
import com.obralin.technicianapp.screens.beans.WorkOrderListModel;
import com.obralin.technicianapp.screens.screens.MainActivity_New;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state the request methods write. json is static, so it keeps the last cleaned reply
 * text from any instance, and jObj keeps the last parsed reply of this instance. The httpclient
 * and httpPost fields matter only on the methodHeader path; every other request method declares
 * its own local client and post with the same names, which hide these fields and leave them
 * untouched.
 */
public class JsonParser {
    /**
     * Static, so it is shared by every JsonParser instance. The stock request, material booking,
     * stock list and general stores list calls parse without writing it, so after one of those it
     * still holds the text of an earlier call.
     */
    static String json = "";
    /**
     * Built by both constructors. Android calls its filter method with the newly entered text;
     * returning null accepts the edit and returning an empty string discards the entered text.
     */
    InputFilter filter;
    /**
     * Characters the filter rejects. Matching uses String.contains on the whole entered chunk, so
     * a single typed character is rejected when it appears anywhere in this set.
     */
    final String blockCharacterSet = "~#^|$%&*!";
    /**
     * Overwritten by every parse. Every parse failure sets it to null, so a failed call never
     * hands back the object from the call before it.
     */
    JSONObject jObj;

    JSONArray jsonArray;
    Context context;
    /**
     * Assigned by methodHeader, which creates a new client with a connection timeout each time it
     * runs.
     */
    HttpClient httpclient;
    /**
     * Must be set, with its URL and credential headers, before methodHeader is called.
     * getOfflineMasterDate and assetDetails assign it and leave it in place after they return, so
     * the last one built stays here.
     */
    HttpPost httpPost;

    /**
     * Creates the filter without a Context. The filter reads blockCharacterSet through the
     * enclosing instance each time Android calls it.
     */
    public JsonParser() {
        filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // drop any blocked special character
                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Same filter as the no-argument constructor; this one also keeps the given Context in the
     * context field.
     */
    public JsonParser(Context context) {
        this.context = context;


        filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // drop any blocked special character
                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Reads the body line by line with the platform default charset and joins the lines with no
     * separator, because readLine drops line terminators. A body made of the lines "{", "\"a\":1"
     * and "}" comes out as {"a":1}. The stream is closed once the last line has been read, and the
     * assembled text is logged before it is returned.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        // Closing here releases the response stream; the caller never holds the stream after this
        // helper returns.
        inputStream.close();
        Log.d("", "convertInputStreamToString: " + result);
        android.util.Log.println(1, "resul", result);
        return result;

    }

    /**
     * Static GET of any URL through HttpURLConnection, which uses GET by default. It needs no
     * instance and keeps its parsed result in a local rather than in jObj, but it still writes the
     * static json field. A failure to connect or read leaves result empty, which then fails to
     * parse, so the method returns null.
     */
    public static JSONObject getDistanceAndDuration(String url) {
        HttpURLConnection urlConnection = null;
        URL urlString;
        InputStream is = null;
        String result = "";
        JSONObject jArray = null;

        try {
            urlString = new URL(url);
            urlConnection = (HttpURLConnection) urlString.openConnection();
            // getInputStream throws for error status codes, so such responses land in the catch
            // and leave result as the empty string.
            urlConnection.connect();
            is = urlConnection.getInputStream();
            if (is != null) {
                result = convertInputStreamToString(is);
            } else
                result = "Did not work!";
        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        if (result != null) {
            // Three cleaning steps run in order: remove all backslashes, pass the text through
            // Util.specialCharecterRestriction, then turn any backslash or caret in that output
            // into a space before parsing.
            result = result.replace("\\", "");
            result = Util.specialCharecterRestriction(result);
            json = result.toString();

            json = json.replace("\\", " ");
            json = json.replace("^", " ");


            try {
                // A body that is not a JSON object leaves jArray at its initial null, and that
                // null is what the method returns.
                jArray = new JSONObject(json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return jArray;
    }

    /**
     * Executes whatever post is already stored in the httpPost field, so callers must assign
     * httpPost first. If httpPost is still null, the NullPointerException is caught like any
     * network error and the method returns null. The body is decoded as UTF-8 by
     * getStringFromInputStream and parsed exactly as received, with no backslash stripping, and
     * the raw text is stored in json.
     */
    public JSONObject methodHeader(String methodNameConst) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {

            HttpParams httpParameters = new BasicHttpParams();
            // Only the connection timeout is set, so 30000 ms bounds the time to establish the
            // connection; reading the reply afterwards is not limited by this value.
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Replaces the httpclient field on every call, so no client state carries over from
            // one methodHeader call to the next.
            httpclient = new DefaultHttpClient(httpParameters);
            // setHeader replaces any Accept or Content-type header the caller added and keeps the
            // caller's other headers, such as the credentials.
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // Execute HTTP Post Request
            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null) {
                result = getStringFromInputStream(inputStream);
            } else
                result = "Did not work!";


        } catch (Exception e) {
            // Every failure, including a missing httpPost or an unreachable host, becomes an empty
            // body, so the parse below throws and jObj is set to null.
            result = "";
        }

        if (result != null) {
            // Parse String to JSON Object
            json = result.toString();
            try {
                jObj = new JSONObject(json);
            } catch (JSONException e) {
                jObj = null;
                e.printStackTrace();
            }
        }
        return jObj;

    }


    /**
     * Login call. It sends user and app credentials plus the device and token ids from loginModel
     * as headers, along with a fixed Version header. The reply has its backslashes removed and
     * then goes through Util.specialCharecterRestriction before parsing; among the request methods
     * only this one and getDistanceAndDuration apply that helper. Returns the parsed object, or
     * null when the request fails or the body is not a JSON object.
     */
    public JSONObject CheckLogin(String METHOD_NAME, String methodName, LoginModel loginModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            // A new DefaultHttpClient per call means no connection or cookie is shared between
            // calls. This local hides the httpclient field, which this method does not change.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", loginModel.getStrUsername());
            httpPost.addHeader("Password", loginModel.getStrPassWord());
            httpPost.addHeader("AppUserName", loginModel.getStrAppUserName());
            httpPost.addHeader("AppPassword", loginModel.getStrAppPassword());
            httpPost.addHeader("Version", "1234");
            httpPost.addHeader("DeviceId", loginModel.getStrDeviceId());
            httpPost.addHeader("TokenId", loginModel.getStrTokenId());


            // Java arrays keep Object's toString, so this string is the array's type name and hash
            // code, not the header values. The server receives every field value through the
            // headers added above. The array is read before Accept and Content-type are set, so
            // those two are not in it.
            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            // Set after the entity has been built; setHeader replaces any existing header with the
            // same name instead of adding a second one.
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            // Blocks until the server replies. On Android the main thread throws
            // NetworkOnMainThreadException here, which the catch turns into a null result, so this
            // method has to run on a background thread to get a response.
            HttpResponse httpResponse = httpclient.execute(httpPost);
            // The status code is never inspected: whatever body comes back is read, and a non-JSON
            // error body ends as a null return.
            inputStream = httpResponse.getEntity().getContent();


            // The marker text used when there is no content stream is not JSON, so it also ends in
            // a JSONException and a null return.
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            // Resetting to empty makes every failure path end in the same JSONException below, so
            // callers see a single null outcome for all errors.
            result = "";
        }

        if (result != null) {
            // Removing every backslash turns a reply written as {\"a\":1} into {"a":1}, which
            // JSONObject can parse as an object.
            result = result.replace("\\", "");
            result = Util.specialCharecterRestriction(result);
            json = result.toString();


            try {
                // On a parse failure jObj becomes null instead of keeping the previous call's
                // object, so the return value always reflects this call.
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Change password
     */
    public JSONObject ChangePassWord(String METHOD_NAME, String methodName, ChangePasswordModel changePasswordModel) {

        // passing Headers

        InputStream inputStream = null;
        // Change-password call. It sends user name, password, app user name and the old and new
        // passwords as headers. Unlike CheckLogin, the reply has its backslashes stripped but is
        // not passed through Util.specialCharecterRestriction; json keeps the stripped text.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", changePasswordModel.getStrUsername());
            httpPost.addHeader("PassWord", changePasswordModel.getStrPassword());
            httpPost.addHeader("AppUserName", changePasswordModel.getStrAppUsername());
            // Both the old and new password travel as plain header values; the server compares
            // them, and no check happens on the client.
            httpPost.addHeader("OldPassWord", changePasswordModel.getStrOldPassword());
            httpPost.addHeader("NewPassWord", changePasswordModel.getStrNewPassword());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Forgot password verification code
     */
    public JSONObject ForgotVerificationCode(String METHOD_NAME, String methodName, ForgotVerificationCodeModel forgotVerificationCodeModel) {

        // passing Headers

        InputStream inputStream = null;
        // Asks the server for a verification code. The account is identified by the user name,
        // password, e-mail and mobile number held in forgotVerificationCodeModel. The reply is
        // stripped of backslashes and parsed, giving null on any failure.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", forgotVerificationCodeModel.getSteUserName());
            httpPost.addHeader("PassWord", forgotVerificationCodeModel.getStrPassword());
            httpPost.addHeader("Email", forgotVerificationCodeModel.getStrEmail());
            httpPost.addHeader("MobileNo", forgotVerificationCodeModel.getStrMobileNumber());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Reset password
     */
    public JSONObject ResetPassWord(String METHOD_NAME, String methodName, ResetPasswordModel resetPasswordModel) {

        // passing Headers

        InputStream inputStream = null;
        // Completes the forgotten-password flow. It sends the verification code and the new
        // password together with user name, password and e-mail, and the reply is cleaned and
        // parsed the same way as in the other account calls.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", resetPasswordModel.getStrUserName());
            httpPost.addHeader("PassWord", resetPasswordModel.getStrPassWord());
            httpPost.addHeader("Email", resetPasswordModel.getStrEmail());
            // The code the user received is sent as given. A null from the model is passed
            // straight into addHeader, inside the try, so any exception it causes becomes a null
            // result.
            httpPost.addHeader("VerificationCode", resetPasswordModel.getStrVerificationCode());
            httpPost.addHeader("NewPassWord", resetPasswordModel.getStrNewPassWord());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }


    /**
     * Location spinner APIs
     */
    public JSONObject GetCustomerList(String METHOD_NAME, String methodName, CustomerSpinnerModel customerSpinnerModel) {

        // passing Headers

        InputStream inputStream = null;
        // Location selector lookup keyed by user. It sends the credentials and UserId from
        // customerSpinnerModel and returns the parsed reply.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", customerSpinnerModel.getStrUserName());
            httpPost.addHeader("Password", customerSpinnerModel.getStrPassWord());
            httpPost.addHeader("UserId", customerSpinnerModel.getStrUserId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Contract lookup for the ClientId stored in customerSpinnerModel, with the same credential
     * headers as the customer list. The returned object is the parsed server reply held in jObj.
     */
    public JSONObject GetContractList(String METHOD_NAME,  String methodName, CustomerSpinnerModel customerSpinnerModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", customerSpinnerModel.getStrUserName());
            httpPost.addHeader("Password", customerSpinnerModel.getStrPassWord());
            httpPost.addHeader("ClientId", customerSpinnerModel.getStrClientId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

           result = result.replace("\\", " ");
            try {
                // Only a JSON object at top level is accepted. A reply that is a bare array, such
                // as [{"id":1}], makes the constructor throw, and the method returns null.
                jObj = new JSONObject(result);
                JSONObject json_obj = new JSONObject();
                json_obj.put("contract", json_obj);

            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Zone lookup that sends both SubCommunityId and ClientContractId from locationModel, so the
     * server receives the community and the contract in a single request.
     */
    public JSONObject GetZonetList(String METHOD_NAME,  String methodName, LocationModel locationModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", locationModel.getStrUserName());
            httpPost.addHeader("Password", locationModel.getStrPassWord());
            httpPost.addHeader("SubCommunityId", locationModel.getStrSubCommunityId());
            httpPost.addHeader("ClientContractId", locationModel.getStrClientContractId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Sub-zone lookup. ZoneId comes from locationModel.getStrSpinnerZoneID, so the caller must
     * store the chosen zone in the model before calling.
     */
    public JSONObject GetSubZonetList(String METHOD_NAME, String methodName, LocationModel locationModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", locationModel.getStrUserName());
            httpPost.addHeader("Password", locationModel.getStrPassWord());
            httpPost.addHeader("ZoneId", locationModel.getStrSpinnerZoneID());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Base unit lookup filtered by the SubZoneId from getStrSpinnerSubZoneId. The request has the
     * same shape as the zone lookups: credentials, one id, and Accept and Content-type.
     */
    public JSONObject GetBaseUnittList(String METHOD_NAME, String methodName, LocationModel locationModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", locationModel.getStrUserName());
            httpPost.addHeader("Password", locationModel.getStrPassWord());
            httpPost.addHeader("SubZoneId", locationModel.getStrSpinnerSubZoneId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Asset lookup for a base unit and user. The WotypeId header is the fixed text 1, so this
     * request never varies by work order type, unlike assetDetails, which takes the type as an
     * argument.
     */
    public JSONObject GetAssetList(String METHOD_NAME, String methodName, LocationModel locationModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", locationModel.getStrUserName());
            httpPost.addHeader("Password", locationModel.getStrPassWord());
            httpPost.addHeader("BaseUnitId", locationModel.getStrSpinnerBaseUnitId());
            httpPost.addHeader("UserId", locationModel.getStrUserId());
            // A literal value; any other type has to come through a different method.
            httpPost.addHeader("WotypeId", "1");


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Service groups for the ClientContractId held in serviceModel; credentials come from the same
     * model.
     */
    public JSONObject GetServiceGroupList(String METHOD_NAME, String methodName, ServiceModel serviceModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", serviceModel.getStrUserName());
            httpPost.addHeader("Password", serviceModel.getStrPassWord());
            httpPost.addHeader("ClientContractId", serviceModel.getStrClientContractId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Fault categories for the service group in getStrPostServiceGroupId. The model has to carry
     * the chosen group id before this call.
     */
    public JSONObject GetFaultCategoryList(String METHOD_NAME, String methodName, ServiceModel serviceModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", serviceModel.getStrUserName());
            httpPost.addHeader("Password", serviceModel.getStrPassWord());
            httpPost.addHeader("ServiceGroupId", serviceModel.getStrPostServiceGroupId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Fault codes for the category chosen earlier, read from getStrSpinnerFaultCategoryId.
     */
    public JSONObject GetFaultCodeList(String METHOD_NAME, String methodName, ServiceModel serviceModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", serviceModel.getStrUserName());
            httpPost.addHeader("Password", serviceModel.getStrPassWord());
            httpPost.addHeader("FaultCategoryId", serviceModel.getStrSpinnerFaultCategoryId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Sends only the two credential headers, so the priority list does not depend on any earlier
     * selection.
     */
    public JSONObject GetPriorityList(String METHOD_NAME, String methodName, ServiceModel serviceModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", serviceModel.getStrUserName());
            httpPost.addHeader("Password", serviceModel.getStrPassWord());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Save a new service request
     */
    public JSONObject SaveNewMaintenence(String METHOD_NAME, String methodName, CreateServiceRequestModel createServiceRequestModel) {

        // passing Headers

        InputStream inputStream = null;
        // Creates a service request from seventeen header fields of createServiceRequestModel: the
        // location hierarchy ids, asset and base unit, service group, priority, fault code,
        // source, scheduled date and contract, plus free-text details. The stripped reply is
        // logged at error level before parsing. Returns the parsed object, or null.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", createServiceRequestModel.getStrUsername());
            httpPost.addHeader("Password", createServiceRequestModel.getStrPassWord());
            httpPost.addHeader("MRNumber", createServiceRequestModel.getStrMrNumber());
            httpPost.addHeader("SubZone", createServiceRequestModel.getStrSubZone());
            httpPost.addHeader("Location", createServiceRequestModel.getStrLocation());
            // Free text travels as a header value like every other field, so the details reach the
            // server only through this header.
            httpPost.addHeader("Details", createServiceRequestModel.getStrDetails());
            httpPost.addHeader("ServiceGroup", createServiceRequestModel.getStrServiceGroup());
            httpPost.addHeader("Priority", createServiceRequestModel.getStrPriority());
            httpPost.addHeader("UserId", createServiceRequestModel.getStrUserId());
            httpPost.addHeader("ServiceProviderId", createServiceRequestModel.getStrServiceProvidedId());
            httpPost.addHeader("SubCommunityId", createServiceRequestModel.getStrSubCommunityId());
            httpPost.addHeader("AssetId", createServiceRequestModel.getStrAssetId());
            httpPost.addHeader("BaseUnitId", createServiceRequestModel.getStrBaseUnitId());
            httpPost.addHeader("FaultCodeId", createServiceRequestModel.getStrFaultCode());
            httpPost.addHeader("SourceId", createServiceRequestModel.getStrSourceId());
            httpPost.addHeader("ScheduledDate", createServiceRequestModel.getStrDateAndTime());
            httpPost.addHeader("ClientContractId", createServiceRequestModel.getStrClientContractId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            result = result.replace("\\", " ");
            // Logs the cleaned reply, not the raw one, so any backslashes the server sent are
            // missing from the log.
            Log.e("response        -", result);


            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Get new service request
     */
    public JSONObject GetNewServiceRequest(String METHOD_NAME, String methodName, CreateServiceRequestModel createServiceRequestModel) {

        // passing Headers

        InputStream inputStream = null;
        // Sends the first thirteen fields of the save request, from UserName through BaseUnitId.
        // The fault code, source, scheduled date and contract headers are not included. The reply
        // is handled like every list lookup.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", createServiceRequestModel.getStrUsername());
            httpPost.addHeader("Password", createServiceRequestModel.getStrPassWord());
            httpPost.addHeader("MRNumber", createServiceRequestModel.getStrMrNumber());
            httpPost.addHeader("SubZone", createServiceRequestModel.getStrSubZone());
            httpPost.addHeader("Location", createServiceRequestModel.getStrLocation());
            httpPost.addHeader("Details", createServiceRequestModel.getStrDetails());
            httpPost.addHeader("ServiceGroup", createServiceRequestModel.getStrServiceGroup());
            httpPost.addHeader("Priority", createServiceRequestModel.getStrPriority());
            httpPost.addHeader("UserId", createServiceRequestModel.getStrUserId());
            httpPost.addHeader("ServiceProviderId", createServiceRequestModel.getStrServiceProvidedId());
            httpPost.addHeader("SubCommunityId", createServiceRequestModel.getStrSubCommunityId());
            httpPost.addHeader("AssetId", createServiceRequestModel.getStrAssetId());
            httpPost.addHeader("BaseUnitId", createServiceRequestModel.getStrBaseUnitId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * RM pending task list
     */
    public JSONObject GetRmPendingList(String METHOD_NAME, String methodName, RmPendingListModel rmPendingModel) {

        // passing Headers

        InputStream inputStream = null;
        // Pending work list for a user at the device position. Skip and Take are passed through as
        // text exactly as the model holds them, so any paging arithmetic belongs to the caller
        // that fills the model.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", rmPendingModel.getStrUsername());
            httpPost.addHeader("Password", rmPendingModel.getStrPassword());
            httpPost.addHeader("UserId", rmPendingModel.getStrUserId());
            // Latitude and longitude go out as strings; an unset value in the model is sent as it
            // stands.
            httpPost.addHeader("Latitude", rmPendingModel.getStrLat());
            httpPost.addHeader("Longitude", rmPendingModel.getStrLon());
            httpPost.addHeader("Skip", rmPendingModel.getStrSkip());
            httpPost.addHeader("Take", rmPendingModel.getStrTake());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * History lookup whose headers depend on methodName. The RM work order history constant gets
     * credentials, user, position and paging. The single work order history constant gets
     * credentials and WorkOrderId. Any other name sends only Accept and Content-type.
     */
    public JSONObject GetRmHistoryList(String METHOD_NAME, String methodName, RmPendingHistoryModel rmPendingHistoryModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

       // equals needs an exact match with the Constants value. A null methodName throws here,
       // inside the try, so the call returns null.
       if (methodName.equals(Constants.GET_RM_WO_HISTORY)) {

           httpPost.addHeader("UserName", rmPendingHistoryModel.getStrUserName());
           httpPost.addHeader("Password", rmPendingHistoryModel.getStrPassWord());
           httpPost.addHeader("UserId", rmPendingHistoryModel.getStrUserId());
           httpPost.addHeader("Latitude", rmPendingHistoryModel.getStrLat());
           httpPost.addHeader("Longitude", rmPendingHistoryModel.getStrLng());
           httpPost.addHeader("Skip", rmPendingHistoryModel.getStrSkip());
           httpPost.addHeader("Take", rmPendingHistoryModel.getStrTake());

       }else if(methodName.equals(Constants.GET_WO_HISTORY)){
           httpPost.addHeader("UserName", rmPendingHistoryModel.getStrUserName());
           httpPost.addHeader("Password", rmPendingHistoryModel.getStrPassWord());
           httpPost.addHeader("WorkOrderId", rmPendingHistoryModel.getStrPostWorkOrderId());

       }


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

  /**
   * Booking
   */
    public JSONObject GetProjectStockList(String METHOD_NAME, String methodName, ProjectStockListModel projectStockListModel) {

        // passing Headers

        InputStream inputStream = null;
        // Project stock list keyed only by ProjectMasterId, with no credential headers. The reply
        // has its backslashes removed and is parsed without the Util step.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("ProjectMasterId", projectStockListModel.getStrProjectMasterId());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Stock categories for the employee in getStrPostEmpID, with the credentials from the same
     * model.
     */
    public JSONObject ProjectStockCategory(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", projectStockCategoryModel.getStrPostUserName());
            httpPost.addHeader("PassWord", projectStockCategoryModel.getStrPostPassWord());
            httpPost.addHeader("EmployeeId", projectStockCategoryModel.getStrPostEmpID());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Sends only the credentials from projectStockCategoryModel; the reply does not depend on any
     * id.
     */
    public JSONObject MaterialBookingDetail(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", projectStockCategoryModel.getStrPostUserName());
            httpPost.addHeader("PassWord", projectStockCategoryModel.getStrPostPassWord());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Category lookup for a project, sent as ProjectMasterId plus a lower-case locationType
     * header, with no credentials.
     */
    public JSONObject ContractStockCategory(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("ProjectMasterId", projectStockCategoryModel.getStrProjectMasterId());
            httpPost.addHeader("locationType", projectStockCategoryModel.getStrLocationType());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    // contract material booking
    public JSONObject ProjectStockItemName(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        // passing Headers

        InputStream inputStream = null;
        // Item list with two header sets. For the project stock item list constant, the getters
        // that give UserName and PassWord in the other branch fill DeviceId and SessionKey, and
        // ProjectMasterId is added. Any other name sends UserName, PassWord and EmployeeID. Both
        // branches send ItemCategory. Backslashes are not stripped here; only one fixed character
        // run is removed before parsing.
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            // Chooses the branch with an exact string match; every name other than this constant
            // takes the credential branch.
            if (methodName.equals(Constants.GET_PROJECT_STOCK_ITEM_LIST)) {


                httpPost.addHeader("DeviceId", projectStockCategoryModel.getStrPostUserName());
                httpPost.addHeader("SessionKey", projectStockCategoryModel.getStrPostPassWord());
                httpPost.addHeader("ProjectMasterId", projectStockCategoryModel.getStrProjectMasterId());
                httpPost.addHeader("ItemCategory", projectStockCategoryModel.getStrPostCAtegoryCode());


            } else {
                httpPost.addHeader("UserName", projectStockCategoryModel.getStrPostUserName());
                httpPost.addHeader("PassWord", projectStockCategoryModel.getStrPostPassWord());
                httpPost.addHeader("EmployeeID", projectStockCategoryModel.getStrPostEmpID());
                httpPost.addHeader("ItemCategory", projectStockCategoryModel.getStrPostCAtegoryCode());
            }


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {


            // replaceAll treats its first argument as a regular expression, but these three
            // letters have no special meaning there, so only that exact three-letter run is
            // removed.
            result = result.replaceAll("äöü","");

            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    // request supply
    public JSONObject StockRequestCategory(String METHOD_NAME, String methodName, StockRequestCategoryModel stockRequestCategoryModel) {

        // Request-supply categories for the given credentials. From here through
        // GetGeneralStoresList, replies are parsed exactly as received: no backslash removal, and
        // no write to the static json field.
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",stockRequestCategoryModel. getStrUserName());
            httpPost.addHeader("PassWord", stockRequestCategoryModel.getStrPassWord());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }

  /**
   * Items within the category code from getStrItemCategoryCode.
   */
  public JSONObject StockRequestItem(String METHOD_NAME, String methodName, StockRequestCategoryModel stockRequestCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",stockRequestCategoryModel. getStrUserName());
            httpPost.addHeader("PassWord", stockRequestCategoryModel.getStrPassWord());
            httpPost.addHeader("CategoryCode", stockRequestCategoryModel.getStrItemCategoryCode());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }

 /**
  * Details for a single ItemCode from getStrPostItemCode.
  */
 public JSONObject StockRequestItemDetails(String METHOD_NAME, String methodName, StockRequestCategoryModel stockRequestCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",stockRequestCategoryModel. getStrUserName());
            httpPost.addHeader("PassWord", stockRequestCategoryModel.getStrPassWord());
            httpPost.addHeader("ItemCode", stockRequestCategoryModel.getStrPostItemCode());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }

    /**
     * Submits one supply request line: category, item, available and requested quantity, unit,
     * user, document date and number, store type and store link id. Quantities travel as text
     * headers, so no numeric check happens on the client.
     */
    public JSONObject AddRequestItemDetails(String METHOD_NAME, String methodName, StockRequestCategoryModel stockRequestCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",stockRequestCategoryModel. getStrUserName());
            httpPost.addHeader("PassWord", stockRequestCategoryModel.getStrPassWord());
            httpPost.addHeader("CategoryCode", stockRequestCategoryModel.getStrItemCategoryCode());
            httpPost.addHeader("ItemCode", stockRequestCategoryModel.getStrPostItemCode());
            httpPost.addHeader("AvailableQuantity", stockRequestCategoryModel.getStrGetAvailQuantity());
            httpPost.addHeader("Quantity", stockRequestCategoryModel.getStrPostQuantity());
            httpPost.addHeader("Unit", stockRequestCategoryModel.getStrUnit());
            httpPost.addHeader("UserId", stockRequestCategoryModel.getStrUserId());
            httpPost.addHeader("DocDate", stockRequestCategoryModel.getStrPostDocDate());
            httpPost.addHeader("DocNo", stockRequestCategoryModel.getStrPostDocNo());
            httpPost.addHeader("StoreType", stockRequestCategoryModel.getStrPostStoreType());
            httpPost.addHeader("StoreLinkId", stockRequestCategoryModel.getStrStoreLinkId());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }

/**
 * Books material against a work order. It sends the item, employee, work order, user, quantity,
 * unit and document date and number. The reply is parsed unchanged.
 */
public JSONObject AddMaterialBooking(String METHOD_NAME, String methodName, RmMaterialBookingSaveModel rmMaterialBookingSaveModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", rmMaterialBookingSaveModel. getStrUserName());
            httpPost.addHeader("PassWord", rmMaterialBookingSaveModel.getStrPassWord());
            httpPost.addHeader("ItemCode", rmMaterialBookingSaveModel.getStrPostItemCode());
            httpPost.addHeader("EmployeeId", rmMaterialBookingSaveModel.getStrPostEmpId());
            httpPost.addHeader("WorkOrderId", rmMaterialBookingSaveModel.getStrPostWoID());
            httpPost.addHeader("UserId", rmMaterialBookingSaveModel.getStrPostUserId());
            httpPost.addHeader("Quantity", rmMaterialBookingSaveModel.getStrPostQuantity());
            httpPost.addHeader("DocDate", rmMaterialBookingSaveModel.getStrPostDocDate());
            httpPost.addHeader("DocNo",rmMaterialBookingSaveModel.getStrPostDocNo());
            httpPost.addHeader("Unit",rmMaterialBookingSaveModel.getStrUnit());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }

/**
 * Material lines booked for the WorkOrderId in rmMaterialBookingSaveModel.
 */
public JSONObject GetMaterialList(String METHOD_NAME, String methodName,RmMaterialBookingSaveModel rmMaterialBookingSaveModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", rmMaterialBookingSaveModel. getStrUserName());
            httpPost.addHeader("PassWord", rmMaterialBookingSaveModel.getStrPassWord());
            httpPost.addHeader("WorkOrderId", rmMaterialBookingSaveModel.getStrPostWoID());



            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }


    /**
     * Stock for a UserId on a given Date; the date goes out in whatever text form the model holds.
     */
    public JSONObject GetStockList(String METHOD_NAME, String methodName, StockRequestCategoryModel stockRequestCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", stockRequestCategoryModel.getStrUserName());
            httpPost.addHeader("PassWord", stockRequestCategoryModel.getStrPassWord());
            httpPost.addHeader("Date", stockRequestCategoryModel.getStrPostDate());
            httpPost.addHeader("UserId",stockRequestCategoryModel.getStrUserId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }

  /**
   * Sends only Accept and Content-type, with no entity at all, so the reply depends only on the
   * endpoint address.
   */
  public JSONObject GetGeneralStoresList(String METHOD_NAME, String methodName, GeneralStoresListModel generalStStoresListModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;

    }

 /**
  * Store categories. StoreCode is filled from getStrItemCategoryCode. Backslash stripping and the
  * write to json apply again from this method on.
  */
 public JSONObject GeneralStoresCategory(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", projectStockCategoryModel.getStrPostUserName());
            httpPost.addHeader("PassWord", projectStockCategoryModel.getStrPostPassWord());
            httpPost.addHeader("StoreCode", projectStockCategoryModel.getStrItemCategoryCode());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

  /**
   * Item names for a category. All three values are upper-cased with the default locale before
   * sending, passwords included, so a user name abc reaches the server as ABC. A null from any
   * getter throws inside the try and the call returns null.
   */
  public JSONObject GeneralStoresItemName(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("CategoryCode", projectStockCategoryModel.getStritemCode().toUpperCase());
            httpPost.addHeader("UserName", projectStockCategoryModel.getStrPostUserName().toUpperCase());
            httpPost.addHeader("PassWord", projectStockCategoryModel.getStrPostPassWord().toUpperCase());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

 /**
  * Item list for a category within a store. Calling toString on each value throws for a null
  * field, so every one of the four model values must be set or the call returns null.
  */
 public JSONObject GeneralStoresItemListitems(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("CategoryCode", projectStockCategoryModel.getStritemCode().toString());
            httpPost.addHeader("UserName", projectStockCategoryModel.getStrPostUserName().toString());
            httpPost.addHeader("PassWord", projectStockCategoryModel.getStrPostPassWord().toString());
            httpPost.addHeader("StoreCode", projectStockCategoryModel.getStrStoreCode().toString());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Status choices for a work order. WOId is filled from getStrPostStatusId and Status from
     * getStrStsId, alongside credentials and UserId. Each value must be non-null because of the
     * toString calls.
     */
    public JSONObject StatusChangeList(String METHOD_NAME, String methodName, StatusListModel statusListModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",statusListModel.getStrUserName().toString());
            httpPost.addHeader("PassWord", statusListModel.getStrPassWord().toString());
            httpPost.addHeader("WOId", statusListModel.getStrPostStatusId().toString());
            httpPost.addHeader("UserId", statusListModel.getStrPostUserId().toString());
            httpPost.addHeader("Status", statusListModel.getStrStsId().toString());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Save Status Change
     */
    public JSONObject SaveStatusChange(String METHOD_NAME, String methodName, StatusListModel statusListModel) {

        // Records a status change. It sends the work order, staff, mobile number, status and time,
        // notes, signature hold, position and rating. The stripped reply is logged at error level
        // before it is parsed.
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            // Fixed credentials from Constants rather than from the model, so the change is always
            // sent under the configured account.
            httpPost.addHeader("UserName", Constants.USERNAME);
            httpPost.addHeader("PassWord", Constants.PASSWORD);
            httpPost.addHeader("WorkOrderId", statusListModel.getStrPostWorkOrderId().toString());
            httpPost.addHeader("StaffId", statusListModel.getStrPostStaffId().toString());
            httpPost.addHeader("MobileNumber", statusListModel.getStrPostMobileNumber().toString());
            httpPost.addHeader("StatusId", statusListModel.getStrPostStatusId().toString());
            httpPost.addHeader("StatusTime", statusListModel.getStrPostStatusTime().toString());
            httpPost.addHeader("UserId", statusListModel.getStrPostUserId().toString());
            httpPost.addHeader("Notes", statusListModel.getStrNotes().toString());
            httpPost.addHeader("SignatureHold", statusListModel.getStrSignatureHold().toString());
            httpPost.addHeader("Latitude", statusListModel.getStrLat().toString());
            httpPost.addHeader("Longitude", statusListModel.getStrLon().toString());
            httpPost.addHeader("Rating", statusListModel.getStrRating().toString());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");

            Log.e("response        - ", result);
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Task list for a work order. The PPM view constant sends credentials and WorkOrderId, and the
     * by-status constant adds StatusId. Any other name sends only Accept and Content-type.
     */
    public JSONObject GetRmPendingTaskList(String METHOD_NAME, String methodName,PPMWoTaskModel wotaslList) {

        // passing Headers

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            if (methodName.equals(Constants.GET_PPM_VIEW)) {
                httpPost.addHeader("UserName",wotaslList.getStrUserName());
                httpPost.addHeader("PassWord",wotaslList.getStrPassWord());
                httpPost.addHeader("WorkOrderId", wotaslList.getStrWorkOrderId());

            }else if(methodName.equals(Constants.GET_PPM_VIEW_BY_STATUS_ID)){
                httpPost.addHeader("UserName", wotaslList.getStrUserName());
                httpPost.addHeader("PassWord",wotaslList.getStrPassWord());
                httpPost.addHeader("WorkOrderId", wotaslList.getStrWorkOrderId());
                httpPost.addHeader("StatusId",wotaslList.getStrStatusId());
            }


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

 /**
  * Saves one task result under PPMWOId: completion flag, reading, chosen list value id, remarks,
  * and the sub-zone, community, asset, base unit and contract ids. Credentials come from
  * Constants.
  */
 public JSONObject SaveTasks(String METHOD_NAME, String methodName, PPMWoTaskModel wotaslList) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",Constants.USERNAME);
            httpPost.addHeader("PassWord",Constants.PASSWORD);
            httpPost.addHeader("UserId",wotaslList.getStrPostUserId());
            httpPost.addHeader("TaskId", wotaslList.getStrPostTaskId());
            httpPost.addHeader("IsCompleted", wotaslList.getStrPostIsCompleted());
            httpPost.addHeader("Reading", wotaslList.getStrPostReading());
            httpPost.addHeader("LOVResultId",wotaslList.getStrTaskSpinnerLovid());
            httpPost.addHeader("SubZone",wotaslList.getStrSubZone());
            httpPost.addHeader("SubCommunityId",wotaslList.getStrSubCommunityId());
            httpPost.addHeader("AssetId",wotaslList.getStrAssetId());
            httpPost.addHeader("Remarks",wotaslList.getStrRemarks());
            httpPost.addHeader("BaseunitId",wotaslList.getStrBaseunitId());
            httpPost.addHeader("ClientContractId",wotaslList.getStrClientContractId());
            httpPost.addHeader("PPMWOId",wotaslList.getStrWOId());
            // Always sent as an empty value from this method.
            httpPost.addHeader("PhotoLink",
                    "");

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Work Order
     */
    public JSONObject GetWorkOrder(String METHOD_NAME, String methodName,WorkOrderListModel workOrderListModel) {

        // Work orders for the UserId in workOrderListModel, with the model's credentials.
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", workOrderListModel.getStrUserName());
            httpPost.addHeader("PassWord", workOrderListModel.getStrPassWord());
            httpPost.addHeader("UserId", workOrderListModel.getStrUserId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Expence get Details
     */
       public JSONObject GetExpenceBookignDetails(String METHOD_NAME, String methodName, ExpenceBookingModel expenceBookingModel) {

        // Expense entries for the work order id returned by getStrWOId.
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",expenceBookingModel.getStrUserName());
            httpPost.addHeader("PassWord",expenceBookingModel.getStrPassWord());
            httpPost.addHeader("WorkOrderId",expenceBookingModel.getStrWOId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Expence Category
     */
   public JSONObject GetExpenceCategory(String METHOD_NAME, String methodName,ExpenceBookingModel expenceBookingModel) {

        // Only the two credential headers; the category list is the same for every work order.
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", expenceBookingModel.getStrUserName());
            httpPost.addHeader("PassWord", expenceBookingModel.getStrPassWord());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Expense items within the ExpenseCategoryId from getStrPostExpenceCategoryId.
     */
    public JSONObject GetExpenceCategoryItem(String METHOD_NAME, String methodName,ExpenceBookingModel expenceBookingModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",expenceBookingModel.getStrUserName());
            httpPost.addHeader("PassWord",expenceBookingModel.getStrPassWord());
            httpPost.addHeader("ExpenseCategoryId", expenceBookingModel.getStrPostExpenceCategoryId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * ADD Expence Item
     */
    public JSONObject AddExpenceItem(String METHOD_NAME, String methodName,ExpenceBookingModel expenceBookingModel) {

        // Adds an expense line. BillDate and BillNo come from getStrPostBillDate and
        // getStrPostBillNo, while SupplierBillDate and SupplierBillNo come from getStrUserBillDate
        // and getStrUserBillNo, so the model holds two separate date-and-number pairs. Amount is
        // sent as text without a numeric check.
        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName",expenceBookingModel.getStrUserName());
            httpPost.addHeader("PassWord",expenceBookingModel.getStrPassWord());
            httpPost.addHeader("WorkOrderId", expenceBookingModel.getStrWOId());
            httpPost.addHeader("BillDate",expenceBookingModel.getStrPostBillDate());
            httpPost.addHeader("BillNo", expenceBookingModel.getStrPostBillNo());
            httpPost.addHeader("SupplierCode",expenceBookingModel.getStrPostSupplierCode());
            httpPost.addHeader("ExpenseCategoryId", expenceBookingModel.getStrPostExpenceCategoryId());
            httpPost.addHeader("ExpenseId", expenceBookingModel.getStrPostExpenseId());
            httpPost.addHeader("ActivityId", expenceBookingModel.getStrPostActivityId());
            httpPost.addHeader("Amount", expenceBookingModel.getStrPostAmount());
            httpPost.addHeader("UserId", expenceBookingModel.getStrPostUserId());
            httpPost.addHeader("SupplierBillDate",expenceBookingModel.getStrUserBillDate());
            httpPost.addHeader("SupplierBillNo", expenceBookingModel.getStrUserBillNo());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    // sales enquiry
   public JSONObject getCity(String METHOD_NAME, String methodName,SalesEnqModel salesEnqModel) {

        // Cities for the sales enquiry flow; only the credentials are sent.
        InputStream inputStream = null;
        String result = "";
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            httpPost.addHeader("UserName", salesEnqModel.getStrUserName());
            httpPost.addHeader("PassWord", salesEnqModel.getStrPassWord());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }


  /**
   * Areas for the CityId chosen in the city lookup and stored in salesEnqModel.
   */
  public JSONObject getArea(String METHOD_NAME, String methodName,SalesEnqModel salesEnqModel) {

        InputStream inputStream = null;
        String result = "";
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            httpPost.addHeader("UserName", salesEnqModel.getStrUserName());
            httpPost.addHeader("PassWord", salesEnqModel.getStrPassWord());
            httpPost.addHeader("CityId", salesEnqModel.getStrPostCityId());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

   /**
    * Divisions for the AreaId stored in salesEnqModel.
    */
   public JSONObject getDivision(String METHOD_NAME, String methodName,SalesEnqModel salesEnqModel) {

        InputStream inputStream = null;
        String result = "";
        try {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            httpPost.addHeader("UserName", salesEnqModel.getStrUserName());
            httpPost.addHeader("PassWord", salesEnqModel.getStrPassWord());
            httpPost.addHeader("AreaId", salesEnqModel.getStrPostAreaId());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

  /**
   * Saves a sales enquiry with city, area and division ids, customer name, contact details,
   * location and opportunity text. The ProductId header is filled from getStrPostInterested.
   */
  public JSONObject SaveEnq(String METHOD_NAME, String methodName,SalesEnqModel salesEnqModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            httpPost.addHeader("UserName", salesEnqModel.getStrUserName());
            httpPost.addHeader("PassWord", salesEnqModel.getStrPassWord());
            httpPost.addHeader("CityId", salesEnqModel.getStrPostCityId());
            httpPost.addHeader("AreaId", salesEnqModel.getStrPostAreaId());
            httpPost.addHeader("DivisionId", salesEnqModel.getStrPostDivisionId());
            httpPost.addHeader("ProductId", salesEnqModel.getStrPostInterested());
            httpPost.addHeader("OpportunityDetails", salesEnqModel.getStrPostOpportunityDetails());
            httpPost.addHeader("CustomerName", salesEnqModel.getStrPostCustomerName());
            httpPost.addHeader("LocationDetails", salesEnqModel.getStrPostLocationDetails());
            httpPost.addHeader("Email", salesEnqModel.getStrPostEmail());
            httpPost.addHeader("Mobile", salesEnqModel.getStrPostMobile());
            httpPost.addHeader("UserId", salesEnqModel.getStrPostUserId());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

 /**
  * Sends no data headers; the entity is the text of an empty header array, so the reply depends
  * only on the endpoint.
  */
 public JSONObject GeneralStoresList(String METHOD_NAME, String methodName, ProjectStockCategoryModel projectStockCategoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);



            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();


            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Uploads the file at filePath to the PostImage endpoint under the given file name.
     */
    public JSONObject SaveImges(String METHOD_NAME, String filePath, String fileName) {

        // Streams the file at filePath as the raw request body to METHOD_NAME plus PostImage, with
        // a fileName header as the only metadata. No Content-type is set on this request. A
        // missing file throws FileNotFoundException inside the try and gives a null result. The
        // reply is parsed as received, but json is updated.
        InputStream inputStream = null;
        String result = "";
        HttpPost httppost;
        try {
            HttpClient httpclient = new DefaultHttpClient();

            httppost = new HttpPost(METHOD_NAME + "PostImage");

            // filePath is already a String, so toString returns the same text; a null path throws
            // here and ends as a null return.
            File file = new File(filePath.toString());
            // A length of -1 tells InputStreamEntity that the size is unknown, so no
            // Content-Length can be taken from it and the file is read while it is being sent.
            InputStreamEntity reqEntity = new InputStreamEntity(
                    new FileInputStream(file), -1);
            httppost.addHeader("fileName", fileName);
            httppost.setEntity(reqEntity);

            HttpResponse httpResponse = httpclient.execute(httppost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            json = result.toString();
            try {
                jObj = new JSONObject(result.toString());
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

  /**
   * Registers the metadata for a stored document: type, source and source id, file name, size and
   * type, attaching user, issue and attach dates, work order, status and task id. Credentials come
   * from Constants, as in SaveStatusChange.
   */
  public JSONObject SavePhotoDetails(String METHOD_NAME, String methodName, SaveImageDetails saveImageDetails) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            httpPost.addHeader("UserName", Constants.USERNAME);
            httpPost.addHeader("PassWord", Constants.PASSWORD);
            httpPost.addHeader("DocumentTypeId",saveImageDetails.getStrDocumentTypeId());
            httpPost.addHeader("DocumentSource", saveImageDetails.getStrDocumentSource());
            httpPost.addHeader("DocumentFileName", saveImageDetails.getStrDocumentFileName());
            httpPost.addHeader("AttachedBy",saveImageDetails.getStrAttachedBy());
            httpPost.addHeader("IssueDate", saveImageDetails.getStrIssueDate());
            httpPost.addHeader("AttachDate", saveImageDetails.getStrAttachedDate());
            httpPost.addHeader("FileSize", saveImageDetails.getStrFileSize());
            httpPost.addHeader("FileType", saveImageDetails.getStrFileType());
            httpPost.addHeader("DocumentSourceId", saveImageDetails.getStrDocumentSourceId());
            httpPost.addHeader("WorkOrderId", saveImageDetails.getStrWorkOrderId());
            httpPost.addHeader("StatusId", saveImageDetails.getStrStatusId());
            httpPost.addHeader("WOTaskId",saveImageDetails.getTaskId());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

    /**
     * Photos for the work order in imageListModel, filtered by the PhotoSource value.
     */
    public JSONObject GetPhotoImage(String METHOD_NAME, String methodName,ImageListModel imageListModel) {

    // passing Headers

    InputStream inputStream = null;
    String result = "";
    try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


        httpPost.addHeader("UserName",imageListModel.getStrUserName());
        httpPost.addHeader("PassWord",imageListModel.getStrPassWord());
        httpPost.addHeader("WorkOrderId",imageListModel.getStrWoId());
        httpPost.addHeader("PhotoSource",imageListModel.getStrPhotoSource());


        String msgidString = httpPost.getAllHeaders().toString();
        StringEntity stringEntity = new StringEntity(msgidString);
        httpPost.setEntity(stringEntity);
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Content-type", "application/json");


        HttpResponse httpResponse = httpclient.execute(httpPost);
        inputStream = httpResponse.getEntity().getContent();


        if (inputStream != null)
            result = convertInputStreamToString(inputStream);
        else
            result = "Did not work!";

    } catch (Exception e) {
        Log.d("InputStream", e.getLocalizedMessage());
        result = "";
    }

    if (result != null) {
        result = result.replace("\\", "");
        json = result.toString();

        result = result.replace("\\", " ");
        try {
            jObj = new JSONObject(result);
        } catch (JSONException e1) {
            jObj = null;
            e1.printStackTrace();
        }
    }


    return jObj;
}

    /**
     * The header set depends on the static MainActivity_New.checkScreen. The value StockHis sends
     * credentials and UserId; any other value also sends WorkOrderId. checkScreen must be set
     * before this call, because a null value throws and the call returns null.
     */
    public JSONObject GetMateriaHistoryView(String METHOD_NAME,
                                            String methodName,
                                            MaterialHistoryModel materialHistoryModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            // Reads global screen state rather than a parameter, so the same model can produce
            // different requests depending on which screen set the flag last.
            if (MainActivity_New.checkScreen.equals("StockHis")) {
                httpPost.addHeader("UserName", materialHistoryModel.getStrUserName());
                httpPost.addHeader("PassWord", materialHistoryModel.getStrPassword());
                httpPost.addHeader("UserId", materialHistoryModel.getStrUserId());
            }else {

                httpPost.addHeader("UserName", materialHistoryModel.getStrUserName());
                httpPost.addHeader("PassWord", materialHistoryModel.getStrPassword());
                httpPost.addHeader("UserId", materialHistoryModel.getStrUserId());
                httpPost.addHeader("WorkOrderId", materialHistoryModel.getStrWoId());
            }

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            // No cleaning step: the reply is stored and parsed exactly as the server sent it.
            json = result.toString();

            try {
                jObj = new JSONObject(json);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

 /**
  * Location lookup. Only the GET_MY_TEAM_LOCATION constant adds the locationType header; the
  * location type constant and every other name send just the credentials.
  */
 public JSONObject getLocation(String METHOD_NAME, String methodName, DayStartLocation dayStartLocation) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


            if (methodName.equals(Constants.GET_MY_TEAM_LOCATION_TYPE)) {


                httpPost.addHeader("UserName", dayStartLocation.getStrUserName());
                httpPost.addHeader("PassWord", dayStartLocation.getStrPassword());

            } else if(methodName.equals(Constants.GET_MY_TEAM_LOCATION)){
                httpPost.addHeader("UserName", dayStartLocation.getStrUserName());
                httpPost.addHeader("PassWord", dayStartLocation.getStrPassword());
                // The location type id chosen in an earlier lookup is sent under a lower-case
                // header name.
                httpPost.addHeader("locationType", dayStartLocation.getStrPostLocationTypeId());
            }else{
                httpPost.addHeader("UserName", dayStartLocation.getStrUserName());
                httpPost.addHeader("PassWord", dayStartLocation.getStrPassword());
            }


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

/**
 * Punch-in call. It sends EmpId, latitude and longitude, and the chosen location type and location
 * ids, with the model's credentials.
 */
public JSONObject PunchInClick(String METHOD_NAME, String methodName, PunchInModel punchInModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);


                httpPost.addHeader("UserName", punchInModel.getStrUserName());
                httpPost.addHeader("Password", punchInModel.getStrPassword());
                httpPost.addHeader("EmpId", punchInModel.getStrEmpId());
                httpPost.addHeader("Latitude", punchInModel.getStrLat());
                httpPost.addHeader("Longitude", punchInModel.getStrLon());
                httpPost.addHeader("LocationTypeId", punchInModel.getStrLocationTypeId());
                httpPost.addHeader("LocationId", punchInModel.getStrLocationId());


            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

/**
 * Three team operations chosen by methodName. Add member sends member, leader, name and PunchIn.
 * View members sends LeaderId. Remove member sends leader, member, Id and PunchOut. Any other name
 * sends no data headers.
 */
public JSONObject AddStaffDetails(String METHOD_NAME, String methodName, AddMemberModel addMemberModel) {

        InputStream inputStream = null;
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            if (methodName.equals(Constants.ADD_TEAM_MEMBER)) {
                httpPost.addHeader("UserName", addMemberModel.getStrPostUserName());
                httpPost.addHeader("Password", addMemberModel.getStrPostPassWord());
                httpPost.addHeader("MemberId", addMemberModel.getStrPostMemberId());
                httpPost.addHeader("LeaderId", addMemberModel.getStrPostLeaderId());
                httpPost.addHeader("MemberName", addMemberModel.getStrPostMemberName());
                httpPost.addHeader("PunchIn", addMemberModel.getStrPostPunchin());
            } else if (methodName.equals(Constants.VIEW_TEAM_MEMBER)) {
                httpPost.addHeader("UserName", addMemberModel.getStrPostUserName());
                httpPost.addHeader("Password", addMemberModel.getStrPostPassWord());
                httpPost.addHeader("LeaderId", addMemberModel.getStrPostLeaderId());
            } else if (methodName.equals(Constants.REMOVE_TEAM_MEMBER)) {
                httpPost.addHeader("UserName", addMemberModel.getStrPostUserName());
                httpPost.addHeader("Password", addMemberModel.getStrPostPassWord());
                httpPost.addHeader("LeaderId", addMemberModel.getStrPostLeaderId());
                httpPost.addHeader("MemberId", addMemberModel.getStrPostMemberId());
                httpPost.addHeader("Id", addMemberModel.getStrPostId());
                // PunchOut is filled from getStrPostPunchin, the same getter that supplies PunchIn
                // when adding a member, so the caller puts the punch-out time in that field before
                // removing.
                httpPost.addHeader("PunchOut", addMemberModel.getStrPostPunchin());

            }

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            result = result.replace("\\", "");
            json = result.toString();

            result = result.replace("\\", " ");
            try {
                jObj = new JSONObject(result);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }
        }


        return jObj;
    }

/**
 * Notes for the WorkOrderId in the model. result starts as null here, but every path assigns it a
 * string, so the parse always runs. The reply is parsed as received, with no backslash removal.
 */
public JSONObject getNotes(String METHOD_NAME, String methodName, PPMWoTaskModel wotaslList) {
        InputStream inputStream = null;
        String result = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(METHOD_NAME + methodName);

            httpPost.addHeader("UserName",wotaslList.getStrUserName());
            httpPost.addHeader("Password",wotaslList.getStrPassWord());
            httpPost.addHeader("WorkOrderId", wotaslList.getStrWorkOrderId());

            String msgidString = httpPost.getAllHeaders().toString();
            StringEntity stringEntity = new StringEntity(msgidString);
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            HttpResponse httpResponse = httpclient.execute(httpPost);
            inputStream = httpResponse.getEntity().getContent();


            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
        } catch (Exception e) {
            Log.d("InputStream", e.getLocalizedMessage());
            result = "";
        }

        if (result != null) {
            json = result.toString();
            try {
                jObj = new JSONObject(json);
            } catch (JSONException e1) {
                jObj = null;
                e1.printStackTrace();
            }

        }

        return jObj;

    }

    /**
     * Fills the shared httpPost with BASE_URI plus methodName, the Constants credentials and the
     * given UserId, then hands it to methodHeader. The reply is returned as methodHeader parsed
     * it, or null. Any exception while building the post also gives null.
     */
    public JSONObject getOfflineMasterDate(String url, String methodName, String userId) {
        try {
            httpPost = new HttpPost(Constants.BASE_URI + methodName);
            httpPost.addHeader("UserName", Constants.USERNAME);
            httpPost.addHeader("Password", Constants.PASSWORD);
            httpPost.addHeader("UserId", userId);

            // Must come after the assignment above, because methodHeader executes whatever post
            // the field holds at the moment it runs.
            JSONObject j = methodHeader(methodName);
            if (null != j) {
                return j;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the stream into a StringWriter, decoding UTF-8 with a buffer of at most 4096 chars
     * per read, until read returns -1. Line breaks are kept, unlike in convertInputStreamToString.
     * A 10000-char body needs at least three reads, 4096, 4096 and 1808 chars, before the -1. The
     * stream is left open for the caller.
     */
    public static String getStringFromInputStream(InputStream is) throws IOException {

        char[] tmp = new char[4096];
        InputStreamReader reader1 = null;

        // Decoding is fixed to UTF-8 here, whereas convertInputStreamToString uses the platform
        // default charset.
        reader1 = new InputStreamReader(is, "UTF8");
        Writer writerOut = new StringWriter();
        for (; ; ) {
            int rsz = reader1.read(tmp);
            if (-1 == rsz)
                break;
            writerOut.write(tmp, 0, rsz);
        }
        return writerOut.toString();
    }

    /**
     * Builds a fresh httpPost with the Constants credentials and lower-case headers for base unit,
     * asset code, user and work order type, then executes it through methodHeader. Returns the
     * parsed reply, or null on any failure, including a null methodHeader result.
     */
    public JSONObject assetDetails(String url, String methodName, String strBaseUnitId, String strAssetCode,
                                   String strUserId, String strWoTypeId) {
        JSONObject assetJson = new JSONObject();
        try {
            httpPost = new HttpPost(Constants.BASE_URI + methodName);
            // setHeader and addHeader behave the same on a newly created post; each name appears
            // exactly once either way.
            httpPost.setHeader("UserName", Constants.USERNAME);
            httpPost.setHeader("Password", Constants.PASSWORD);
            httpPost.setHeader("baseunitid", strBaseUnitId);
            httpPost.setHeader("assetcode", strAssetCode);
            httpPost.setHeader("userid", strUserId);
            httpPost.setHeader("wotypeid", strWoTypeId);

            // Overwrites the empty object created above, so the value returned is always
            // methodHeader's result or null.
            assetJson = methodHeader(methodName);
            if (null != assetJson) {
                return assetJson;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
