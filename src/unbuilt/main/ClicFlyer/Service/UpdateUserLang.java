/*
 * A background intent service that reads the stored user id and city id from shared preferences
 * and the current language from PrefKeep, then posts them with a fixed set of setting flags to the
 * server's customer-settings endpoint. IntentService runs each request on its worker thread, one
 * at a time. The response body is drained but not used, and failures during the request are
 * swallowed.
 */
package main.ClicFlyer.Service;

import android.app.IntentService;
import android.content.Intent;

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
import main.ClicFlyer.Utility.Utility;

public class UpdateUserLang extends IntentService {

    private String LanguageCode;
    private String userid;
    private String CityId;
    private String gcm_value;
    /**
     * None of these five flags is changed in this class, so every request sends NewFlyer=false,
     * OfferExpiry=false, IsDataSaverMode=true, IsReset=true and NearByOfferAlerts=false.
     */
    private boolean NEWFLYER= false;
    private boolean OFFER_EXPIRY= false;
    private boolean IS_RESET=true;
    private boolean IS_DATA_SAVER_MODE_ON=true;
    private boolean NEARBY_ALERTS=false;

    public UpdateUserLang() {
        super("MyWebRequestService");
    }

    /**
     * Reads the stream as UTF-8 line by line, adding a newline after each line, and closes the
     * stream even if reading throws; a null stream yields an empty string.
     */
    private String convertStreamToString(InputStream inputStream) throws IOException {
        String string = "";
        StringBuilder stringBuilder = new StringBuilder();
        if (inputStream != null) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine).append("\n");
                }

            } finally {
                inputStream.close();
            }
            string = stringBuilder.toString();
        }
        return string;
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        userid = Utility.getSharedPreferenceData(UpdateUserLang.this, "userdetails1", "userid");
        LanguageCode= PrefKeep.getInstance().getLanguage();
        CityId = Utility.getSharedPreferenceData(UpdateUserLang.this, "userdetails1", "city_id");


        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userid", userid));
        nameValuePairs.add(new BasicNameValuePair("CityId", CityId));
        // LanguageCode must be non-null here because equalsIgnoreCase is called on it; for example
        // "AR" sends "ar", while "fr" sends "en".
        if (LanguageCode.equalsIgnoreCase("ar")) {
            nameValuePairs.add(new BasicNameValuePair("LanguageCode", "ar"));
        } else {
            nameValuePairs.add(new BasicNameValuePair("LanguageCode", "en"));
        }

        nameValuePairs.add(new BasicNameValuePair("NewFlyer",String.valueOf(NEWFLYER)));
        nameValuePairs.add(new BasicNameValuePair("OfferExpiry",String.valueOf(OFFER_EXPIRY)));
        nameValuePairs.add(new BasicNameValuePair("IsDataSaverMode",String.valueOf(IS_DATA_SAVER_MODE_ON)));
        nameValuePairs.add(new BasicNameValuePair("IsReset",String.valueOf(IS_RESET)));
        nameValuePairs.add(new BasicNameValuePair("NearByOfferAlerts",String.valueOf(NEARBY_ALERTS)));

        String url = Utility.getBaseUrl() + "UserAPI/UpdateCustomerSettings";
        HttpClient httpClient;
        HttpPost httpPost;
        // If building the client or the request fails, the service returns without sending
        // anything.
        try {
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(url);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Exceptions from the header, form encoding or network call are caught and dropped, so a
        // failed update gives no signal.
        try {
            httpPost.addHeader("uniqueid", Utility.getUniqueId(UpdateUserLang.this));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                // The response body is read and closed; its content is not used
                convertStreamToString(httpEntity.getContent());
            }
        } catch (Exception e) {
        } finally {
            // Shutting down the connection manager in finally releases the client's connections
            // whether or not the post succeeded.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
