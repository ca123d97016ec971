/*
 * On a worker thread, registers this device with the server. On API 26 and above it first makes
 * sure the "my_channel_01" notification channel exists. It then reads the stored city, country,
 * user id and language, adds the app version, OS version, device model, unique id and push token,
 * and posts them as a URL-encoded form to AddDeviceToken_V1 in one blocking call.
 * convertStreamToString turns the reply body into text, which is parsed as JSON and copied into a
 * Bundle of user properties. Failures after the channel step are caught and logged inside
 * onHandleIntent, so none reach the caller.
 */
package main.ClicFlyer.Service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;

import org.json.JSONObject;

/**
 * This service registers the device token and other user data with the server.
 */

public class DeviceTockenService extends IntentService {

    /**
     * Serves both as the name of the IntentService worker thread, through super(TAG), and as the
     * log tag.
     */
    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};
    /**
     * LanguageCode holds the raw stored language for the current intent. The normalized "ar" or
     * "en" value that is sent to the server is kept separately in a local.
     */
    private String LanguageCode, countryId;
    String appVersion = "1.0";
    private String userid;
    /**
     * Set at the start of each intent and used as the Context for reading the notiHeader
     * preference when the reply is parsed.
     */
    Context context;
    public DeviceTockenService() {
        super(TAG);
    }
    /**
     * Joins the body line by line as UTF-8 and ends each line, the last one included, with "\n". A
     * null stream gives "", and the stream is closed in finally whether or not reading throws.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;

        // Notification channels exist only from API 26. Creating a channel with an existing id
        // leaves that channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses default importance, and the title shown for the channel in system settings is
            // the literal second argument.
            NotificationChannel bChannel = new NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager bNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            bNotificationManager.createNotificationChannel(bChannel);
            new NotificationCompat.Builder(this, "my_channel_01").setContentTitle("")
                    .setContentText("").build();

        }

        try {
            String cityIdLabel = "cityid";
            String uniqueIdLabel = "uniqueid";

            String city = Utility.getSharedPreferenceData(this,"userdetails1", "city_id");
            String country = Utility.getSharedPreferenceData(this,"userdetails1", "country_id");
            LanguageCode = PrefKeep.getInstance().getLanguage();




            userid = Utility.getSharedPreferenceData(this,"userdetails1","userid");
                    Log.e(TAG, "FCM Registration Token obtained");

            try {

                // If the lookup fails, appVersion keeps its default "1.0".
                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String language = "en";

            // Every language other than "ar", ignoring case, is sent as "en".
            if(LanguageCode.equalsIgnoreCase("ar"))
            {
                language = "ar";

            }else {
                language = "en";
            }

            String runningId;
            if(!Utility.getSharedPreferenceData(this,"userdetails1","runningId").equalsIgnoreCase(""))
            {
                runningId = Utility.getSharedPreferenceData(this,"userdetails1","runningId");

            }

                // Fields go out in insertion order, with devicetype always "android" and userid
                // and cityid sent as read from preferences.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("devicetype", "android"));

            // With no token held, the "deviceid" field is left out of the form rather than sent
            // empty.
            if(!Constants.gcm_tocken.equalsIgnoreCase("")) {

                nameValuePairs.add(new BasicNameValuePair("deviceid", Constants.gcm_tocken));
            }
            nameValuePairs.add(new BasicNameValuePair(uniqueIdLabel, Utility.getUniqueId(this)));
            // city is the stored city_id, and the same value is later copied into the CityId user
            // property.
            nameValuePairs.add(new BasicNameValuePair(cityIdLabel,city));
            nameValuePairs.add(new BasicNameValuePair("userid",userid));
            nameValuePairs.add(new BasicNameValuePair("appversion",appVersion));
            nameValuePairs.add(new BasicNameValuePair("language",language));
            String androidOS = android.os.Build.VERSION.RELEASE;
            nameValuePairs.add(new BasicNameValuePair("osversion", androidOS));
            nameValuePairs.add(new BasicNameValuePair("devicemodel", Utility.getDeviceName()));

            // The endpoint path is appended to Utility.getBaseUrl(), so the host follows whatever
            // base URL that call returns at this moment.
            String url = Utility.getBaseUrl() + "ClicFlyerAPI/AddDeviceToken_V1";
            HttpClient client = null;
            HttpPost post = null;
            // If the client or the request cannot be built, the service returns without sending
            // anything.
            try {
                // Built with no HttpParams, so the library's default connection and socket
                // timeouts apply.
                client = new DefaultHttpClient();
                post = new HttpPost(url);
                // language is sent twice, as this header and as the "language" form field, and
                // both hold "ar" or "en".
                post.addHeader("language",language);
            } catch (Exception e) {

                e.printStackTrace();
                return;

            }

            // This inner try/finally shuts down the connection manager after the request whether
            // parsing succeeds or throws. The exception itself still travels to the outer catch.
            try {
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Synchronous request, which is acceptable on the IntentService worker thread.
            HttpResponse response = client.execute(post);

            HttpEntity entity = response.getEntity();

            JSONObject jsonObject;
            if (entity != null) {
                String result = "";
                InputStream instream = entity.getContent();
                result = convertStreamToString(instream);
                // A top-level JSON object is expected with customerrunningId (int),
                // accountcreatedtime and segment1 to segment4. Any missing key throws and ends up
                // in the catch below.
                jsonObject = new JSONObject(result);

                Bundle userProperties = new Bundle();
                int custRunId = jsonObject.getInt("customerrunningId");
                userProperties.putInt("customerrunningId", custRunId);
                userProperties.putString("CityId", city);
                userProperties.putString("CountryId", country);
                // Holds the raw stored language, not the normalized one, so a stored "AR" is put
                // here as "AR" while the form carried "ar".
                userProperties.putString("LanguageCode", LanguageCode);
                // getString converts a non-string JSON value to its text, so a numeric timestamp
                // still succeeds. Only a missing key throws.
                userProperties.putString("account_created_time", jsonObject.getString("accountcreatedtime"));


                // The raw stored notiHeader value, such as "1", is passed through unchanged.
                userProperties.putString("notification_flag_global", Utility.getSharedPreferenceData(context,"userdetails1","notiHeader"));
                userProperties.putString("segment1",jsonObject.getString("segment1"));
                userProperties.putString("segment2",jsonObject.getString("segment2"));
                userProperties.putString("segment3",jsonObject.getString("segment3"));
                userProperties.putString("segment4",jsonObject.getString("segment4"));
                // Carries the current token, which is "" when deviceid was left out of the form
                // above.
                userProperties.putString("token",Constants.gcm_tocken);

            }
            } finally {
                // client cannot be null here, because a failure while building it returned before
                // this try.
                client.getConnectionManager().shutdown();
            }


        } catch (Exception e) {
            // Network, I/O and JSON failures all end here. They are only logged, and the request
            // is not retried.
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    private void sendRegistrationToServer(String token) {

    }


}
