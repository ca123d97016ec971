/*
 * Loads the user's stored settings from the server and then pushes the city and notification
 * settings back. onHandleIntent reads the user id, city id, login flag, language and domain-change
 * flag into fields. It posts the user id to the customer-settings endpoint and stores the returned
 * CustomerId as the user id. It then hands the three alert booleans in the reply to
 * cityUpdateMethod, which adds data-saver and header-notification preferences and calls
 * updateSetting. updateSetting sends a Retrofit request and, on success, saves the city id and
 * updates analytics profiles; the fields must be set before these methods run.
 */
package main.ClicFlyer.Service;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.RetrofitBean.Analytics.SettingBean;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.json.JSONObject;

public class CityService extends IntentService {

    private String CityId;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private String userid, LanguageCode, islogin;
    private Boolean isDomainUrlChange;
    private String gcm_value;
    public CityService() {
        super("MyWebRequestService");
    }

    /**
     * The booleans come straight from the server reply parsed in onHandleIntent; the final call is
     * the only request this method sends.
     */
    private void cityUpdateMethod(Boolean newFlyer, Boolean offerExpiry, Boolean nearByOfferAlerts) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        if (islogin.equalsIgnoreCase("1")) {
            nameValuePairs.add(new BasicNameValuePair("userid", userid));
        } else {

            nameValuePairs.add(new BasicNameValuePair("userid", "0"));
        }
        nameValuePairs.add(new BasicNameValuePair("NewFlyer", String.valueOf(newFlyer)));
        nameValuePairs.add(new BasicNameValuePair("NearByOfferAlerts", String.valueOf(nearByOfferAlerts)));
        nameValuePairs.add(new BasicNameValuePair("OfferExpiry", String.valueOf(offerExpiry)));
        nameValuePairs.add(new BasicNameValuePair("cityid", CityId));
        if (LanguageCode.equalsIgnoreCase("ar")) {

            nameValuePairs.add(new BasicNameValuePair("LanguageCode", "ar"));


        } else {
            nameValuePairs.add(new BasicNameValuePair("LanguageCode", "en"));
        }


        String dataSaver;
        String isHeaderNoti;

        // A stored "1" (any case) becomes "true"; any other stored value becomes "false".
        dataSaver = Utility.getSharedPreferenceData(this,"userdetails1","dataSaver");
        if(dataSaver.equalsIgnoreCase("1"))
        {
            dataSaver = "true";
        } else {
            dataSaver = "false";
        }

        // The mapping here is the inverse: a stored "1" becomes "false" and anything else "true".
        // The result is passed as the hideHeaderNoti argument.
        isHeaderNoti = Utility.getSharedPreferenceData(this,"userdetails1","notiHeader");
        if(isHeaderNoti.equalsIgnoreCase("1")){
            isHeaderNoti = "false";
        } else {
            isHeaderNoti = "true";
        }



        String android = "android";


        // The arguments are positional: newFlyer goes in as favNewFlyer and offerExpiry as
        // favPriceDrop. The device token comes from Constants.gcm_tocken, and the version is null
        // if the package lookup failed.
        updateSetting(CityId,LanguageCode,String.valueOf(newFlyer),String.valueOf(offerExpiry),dataSaver,
                isHeaderNoti, String.valueOf(nearByOfferAlerts), android, Constants.gcm_tocken,
                getVersionName(), Build.VERSION.RELEASE,Utility.getDeviceName());
    }
    /**
     * Reads the whole stream as UTF-8, one line at a time, adding "\n" after each line, so
     * non-empty output always ends with a newline. A null stream yields "". The finally block
     * closes the stream even if reading throws.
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

    /**
     * Sends two user ids. pr_userid is PrefKeep's value, which onHandleIntent has just overwritten
     * with the server's CustomerId. userId is the field read before the request. The two can
     * therefore differ.
     */
    private void updateSetting(String cityId, String languageCode, String favNewFlyer, String favPriceDrop, String saveData, String hideHeaderNoti, String inAppNear,String deviceType,String deviceId,String version,String osVersion,String deviceModelName) {

        String pr_lang = PrefKeep.getInstance().getLanguage();
        String appVersion = PrefKeep.getInstance().getAppVersion();
        // pr_countryid is taken from PrefKeep's getCityID, not from a country value.
        String pr_countryid = PrefKeep.getInstance().getCityID();
        String pr_userid = PrefKeep.getInstance().getUserId();

        String pr_uniqueID = Utility.getUniqueId(mContext);
        String userId = userid;
        String cityid = cityId;
        String fav_new_flyer = favNewFlyer;  // offer alerts
        String fav_price_drop = favPriceDrop; // offer expirey
        String data_saver = saveData;
        String hideHNoti = hideHeaderNoti;
        String inAppNearBy = inAppNear;
        String deviceTo = deviceType;
        String deviceToken = deviceId;
        String AappVersion = version;
        String Osversion = osVersion;
        String DeviceModel = deviceModelName;

        // The request runs on a new thread, and the observer callbacks run on the Android main
        // thread.
        RetrofitClient.getClient()
                .updateSettings(pr_lang,appVersion,pr_countryid,pr_userid,pr_uniqueID,userId,cityid,fav_new_flyer,fav_price_drop,data_saver,hideHNoti,inAppNearBy,languageCode,deviceTo,deviceToken,AappVersion,Osversion,DeviceModel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SettingBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                    @Override
                    public void onNext(SettingBean checkLatestBean) {
                        // Stores the city id passed to this call, captured before the request.
                        PrefKeep.getInstance().setCityID(cityid);
                        // Boolean.valueOf yields true only for the text "true" in any case, so any
                        // other stored string becomes false.
                        CleverTapUtility.cleverTabSettingProfileUpdate(getApplicationContext(), PrefKeep.getInstance().isUserPremium(), PremiumActivity.ownIteam, PrefKeep.getInstance().getCurrentSubscriptionEndDate(), Boolean.valueOf(fav_price_drop),
                                Boolean.valueOf(fav_new_flyer), Boolean.valueOf(hideHNoti),Boolean.valueOf(saveData),PrefKeep.getInstance().getLanguage(),
                                Utility.getSharedPreferenceData(getApplicationContext(),"userdetails1","country_name"), Utility.getSharedPreferenceData(getApplicationContext(),"userdetails1","city_name"),
                                Utility.getSharedPreferenceData(getApplicationContext(),"userdetails1","country_id"), Utility.getSharedPreferenceData(getApplicationContext(),"userdetails1","city_id"),
                                Utility.getUniqueId(getApplicationContext()));

                        // "" + cityid turns a null city into the text "null".
                        Utility.saveAnalyticsdata(mContext, ""+ cityid, "CHANGE_CITY");
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

                        // cityid is the argument passed in, so the analytics city matches the city
                        // just saved above.
                        firebaseAnalytics.setUserProperty("CityId", cityid);
                        firebaseAnalytics.setUserProperty("CountryId", Utility.getSharedPreferenceData(mContext,"userdetails1","country_id"));
                        // languageCode is the raw stored language, not the "ar"/"en" normalised
                        // form.
                        firebaseAnalytics.setUserProperty("LanguageCode", languageCode);




                    }

                    // Failures are dropped: the city id is not saved and no analytics are sent.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Returns the installed package's versionName, or null when the package lookup throws.
     */
    public String getVersionName() {
        String version = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
           version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Runs on the IntentService worker thread, so the blocking HTTP call below does not stall the
     * UI. The intent's contents are not read.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        mContext = this;
        userid = Utility.getSharedPreferenceData(this, "userdetails1", "userid");
        CityId = Utility.getSharedPreferenceData(this, "userdetails1", "city_id");
        isDomainUrlChange = PrefKeep.getInstance().getIsDomainUrlChange();
        islogin = Utility.getSharedPreferenceData(this,"userdetails1","islogin");
        LanguageCode = PrefKeep.getInstance().getLanguage();



        String cityIdLabel = "cityid";
        String userIdLabel = "userid";
        String geoChangeLabel = "isgeochange";

        String uniqueIdLabel = "uniqueid";
        final String saveINResponseLabelMain = "data";
        final String saveINResponseLabel = "customerdata";


        String url = Utility.getBaseUrl() + "UserAPI/GetCustomerSettings_V1";
        HttpClient client = null;

        try {

            HttpParams httpParameters = new BasicHttpParams();


            // Both the connect and read timeouts are 15000 ms, that is 15 seconds each.
            int timeoutConnection = 15000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

            int timeoutSocket = 15000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);



            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Vector<NameValuePair> reqUserData = new Vector<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair(userIdLabel, userid));


            client = new DefaultHttpClient(httpParameters);
            HttpPost post = new HttpPost(url);

            post.addHeader(uniqueIdLabel, Utility.getUniqueId(this));
            post.addHeader(cityIdLabel, CityId);
            // The domain-change flag is sent as the text "true" or "false".
            post.addHeader(geoChangeLabel, isDomainUrlChange.toString());

            // The form body carries only the user id; the unique id, city id and flag travel as
            // headers.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = client.execute(post);

            HttpEntity entity1 = response.getEntity();
            if (entity1 != null) {

                InputStream instream = entity1.getContent();
                String result = convertStreamToString(instream);


                // Expects a reply shaped like {"data":{"customerdata":{...}}}. A missing key or a
                // wrong type throws, and the catch below swallows it.
                JSONObject jsonObject = (JSONObject) new JSONObject(result).get(saveINResponseLabelMain);

                JSONObject jUserObject = jsonObject.getJSONObject(saveINResponseLabel);
                // The numeric CustomerId is stored as text, for example 42 becomes "42". It is
                // written to both PrefKeep and shared preferences.
                String UserId = String.valueOf(jUserObject.getInt("CustomerId"));

                    PrefKeep.getInstance().setUserId(UserId);
                    Utility.createPutSharedPreferenceData(getApplicationContext(),"userdetails1", "userid", UserId);



                // getBoolean throws if any of the three keys is missing, which skips both the
                // settings update and the flag reset below.
                cityUpdateMethod(jUserObject.getBoolean("NewFlyer"),jUserObject.getBoolean("OfferExpiry"),jUserObject.getBoolean("NearByOfferAlerts"));


            }

            // Reached only when no exception occurs, including when the response has no entity, so
            // a failed request leaves the flag set for the next run.
            PrefKeep.getInstance().setIsDomainUrlChange(false);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                // Shutting down the connection manager releases the client's connections whether
                // the request succeeded or threw.
                client.getConnectionManager().shutdown();
            }
        }


    }
}
