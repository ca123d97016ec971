/*
 * Runs the launch screen. On create it resets some per-launch preferences, logs install and launch
 * events, copies bundled html assets into app storage and applies the saved language, then fetches
 * customer settings from the server or, when offline, moves straight on. A good settings response
 * is saved to PrefKeep and shared preferences, then token handling sets analytics user properties
 * and uploads the push token before init picks the next screen. Fields such as userid,
 * splash_lang_screen and extras are filled during setup and read later by init and the token
 * upload, so setup must come first.
 */
package main.ClicFlyer.Login;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Bean.TokenBean;
import main.ClicFlyer.Bean.UploadTokenResponse;
import main.ClicFlyer.Bean.customerSetting.CustomerSettingResponse;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launch activity that ends itself once it starts the next screen; async work is tracked in two
 * disposables so onDestroy can cancel it.
 */
public class Splash extends BaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private String saved_lang;
    /**
     * Numeric form of userid, filled by getDataFromPref; it stays 0 when userid is empty or not a
     * number, and init uses it to build a preference key.
     */
    private int defaultUser;
    /**
     * Loaded by checkForCleverTapLogin, and again by SendDeviceToken, with the text "null" turned
     * into "".
     */
    private String userid = "";
    private String CityId;
    private String CountryId;
    private String LanguageCode;

    private String cleverTapUserId;
    private String versionName = "1.0";
    private String userRunningId = "";

    /**
     * Extras from the launch intent, passed on to HomeScreen so data sent to the splash reaches
     * the home screen.
     */
    private Bundle extras=null;

    /**
     * Stored flag read by init; only "1" (any case) sends the user to HomeScreen, any other value
     * leads to SplashLocationScreen.
     */
    private String splash_lang_screen;
    /**
     * Holds the 3-second timer before opening SplashLocationScreen after a forced logout; disposed
     * in onDestroy so the screen is not started after destruction.
     */
    private Disposable clearCacheDisposable;
    private Disposable customerSettingsDisposable;
    private ProgressBar mProgressBar;
    private TextView tvLoading;


    /**
     * Reached after a good settings response. With a stored push token and a connection it
     * publishes the location and language to CleverTap and Firebase, starts the token upload and
     * then calls init; otherwise it calls init at once. Either way init runs, so navigation never
     * waits on the upload.
     */
    private void SendDeviceToken() {
        String ref_no = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "fcm_token");
        // Cleared first so the shared static never keeps a token from an earlier call when none is
        // stored now.
        Constants.gcm_tocken = "";
        if (!ref_no.equalsIgnoreCase("") && Utility.isInternetAvailable(Splash.this)) {
            Constants.gcm_tocken = ref_no;

            // These fields feed uploadTokenNew, so they must be set before it is called below.
            CityId = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "city_id");
            CountryId = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "country_id");
            LanguageCode = PrefKeep.getInstance().getLanguage();
            userid = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "userid");
            versionName = PrefKeep.getInstance().getAppVersion();

            // A missing running id is kept as "0" instead of an empty string.
            if (Utility.getSharedPreferenceData(Splash.this, "userdetails1", "runningId").equalsIgnoreCase(""))
                userRunningId = "0";
            else
                userRunningId = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "runningId");


            CleverTapUtility.cleverTabAddToken(getApplicationContext(),
                    Utility.getSharedPreferenceData(Splash.this, "userdetails1", "country_name"),
                    Utility.getSharedPreferenceData(Splash.this, "userdetails1", "city_name"),
                    CountryId, CityId, LanguageCode, Utility.getUniqueId(Splash.this));
            mFirebaseAnalytics.setUserProperty("CityId", CityId);
            mFirebaseAnalytics.setUserProperty("CountryId", CountryId);
            mFirebaseAnalytics.setUserProperty("LanguageCode", LanguageCode);
            mFirebaseAnalytics.setUserProperty("notification_flag_global", Utility.getSharedPreferenceData(this, "userdetails1", "notiHeader"));
            // Four segment properties are set to empty strings on each launch that has a token.
            mFirebaseAnalytics.setUserProperty("segment1", "");
            mFirebaseAnalytics.setUserProperty("segment2", "");
            mFirebaseAnalytics.setUserProperty("segment3", "");
            mFirebaseAnalytics.setUserProperty("segment4", "");

            if (!Utility.isInternetAvailable(Splash.this))
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            else
                uploadTokenNew();
            // Called right after the upload starts; the upload runs on its own thread and its
            // result is not awaited.
            init();

        } else {
            init();
        }

    }

    /**
     * Links CleverTap to the app user once. Example: stored CleverTap id "0" and userid "57" pass
     * the check, so "57" is saved as the CleverTap id and a login is sent; on later launches the
     * stored "57" skips the block.
     */
    private void checkForCleverTapLogin() {
        cleverTapUserId = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "cleverTapCurrentLoginUserId");

        userid = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "userid");
        // The text "null" can be stored as the user id and is treated as no user.
        if (userid.equalsIgnoreCase("null"))
            userid = "";

        // Log in to CleverTap only when no CleverTap user is stored yet but a user id exists
        if ((cleverTapUserId.equalsIgnoreCase("")
                || cleverTapUserId.equalsIgnoreCase("0"))
                && !userid.equalsIgnoreCase("")
                && !userid.equalsIgnoreCase("0")) {

            cleverTapUserId = userid;
            Utility.createPutSharedPreferenceData(Splash.this, "userdetails1", "cleverTapCurrentLoginUserId", cleverTapUserId);
            CleverTapUtility.cleverTabUserLogin(getApplicationContext(), cleverTapUserId, "");

        }


    }

    /**
     * Copies each file listed under the "html" asset folder to the html folder built from the data
     * directory, creating that folder when missing. Each file has its own try, so a failure is
     * logged and the loop goes on to the next file.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("html");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        // A failed listing leaves files null and nothing is copied.
        if (files != null)
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("html/" + filename);
                    String dir = Environment.getDataDirectory().getAbsolutePath() +
                            "/data/main.ClicFlyer/html";
                    File fl = new File(dir);
                    if (!fl.exists())
                        fl.mkdirs();
                    File outFile = new File(dir, filename);
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    // Streams are set to null after a normal close so the finally block does not
                    // close them again.
                    in.close();
                    in = null;
                    out.flush();
                    out.close();
                    out = null;
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    try {
                        if (in != null)
                            in.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (out != null)
                            out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; for a 2500-byte file it writes 1024, 1024,
     * then 452 bytes. The caller opens and closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Requests customer settings only when the language is en, ar or en-US and the city id is a
     * number above 0. Otherwise, or when the server answers with code 400, the account is logged
     * out and SplashLocationScreen opens after 3 seconds.
     */
    private void getCustomerSettings() {

        String userID = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "userid");

        // An absent user id is sent as "" instead of null.
        if (userID == null) {
            userID = "";
        }
        String langCode = PrefKeep.getInstance().getLanguage();
        String appVersion = PrefKeep.getInstance().getAppVersion();

        String cityId = PrefKeep.getInstance().getCityID();
        String prefUserId = PrefKeep.getInstance().getUserId();
        String device_id = Utility.getUniqueId(baseContext);

        Boolean isDomainUrlChange = PrefKeep.getInstance().getIsDomainUrlChange();
        if (!langCode.isEmpty() && (langCode.equalsIgnoreCase("en") || langCode.equalsIgnoreCase("ar") || langCode.equalsIgnoreCase("en-US")) && !cityId.isEmpty() && Integer.parseInt(cityId) > 0) {

            // The retry transformer gets the request and screen names, which match the mode and
            // type that onMessageEvent and showRetryAlert check when that transformer reports a
            // problem.
            RetrofitClient.getClientWithRetry().getCustomerSetting(langCode, appVersion, cityId, prefUserId, device_id, userID, isDomainUrlChange)
                    .compose(createRetryTransformer("getCustomerSettings", "Splash"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CustomerSettingResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Kept so onDestroy can cancel the request if the activity goes away
                            // first.
                            customerSettingsDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull CustomerSettingResponse adCustomerSettingResponse) {
                            if (adCustomerSettingResponse.getCode() == 400) {
                                Utility.forceLogoutFromCurrentAccount(Splash.this);
                                clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                                        .subscribe(() -> {
                                            Intent intent = new Intent(Splash.this, SplashLocationScreen.class);
                                            startActivity(intent);
                                        });
                            } else {
                                PrefKeep.getInstance().setShopCount(adCustomerSettingResponse.getData().getShoppingCartCount());
                                Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "shoppingcartcount", String.valueOf(adCustomerSettingResponse.getData().getShoppingCartCount()));
                                // The server's customer id replaces the stored user id in both
                                // PrefKeep and shared preferences.
                                PrefKeep.getInstance().setUserId(String.valueOf(adCustomerSettingResponse.getData().getCustomerdata().getCustomerId()));
                                Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "userid", String.valueOf(adCustomerSettingResponse.getData().getCustomerdata().getCustomerId()));
                                PremiumActivity.ownIteam = adCustomerSettingResponse.getData().getAppproducts().getCurrentSubscribedProductId();
                                // Premium means a non-empty current product id, but the flag
                                // written two lines later from the verifysubscription active state
                                // replaces it, so that state is what ends up stored.
                                boolean isUserPremium = !TextUtils.isEmpty(adCustomerSettingResponse.getData().getAppproducts().getCurrentSubscribedProductId())
                                        && !adCustomerSettingResponse.getData().getAppproducts().getCurrentSubscribedProductId().equals("");
                                PrefKeep.getInstance().setUserAsPremium(isUserPremium);
                                PrefKeep.getInstance().setCurrentSubscriptionEndDate(adCustomerSettingResponse.getData().getAppproducts().getCurrentSubscriptionEndDate());
                                PrefKeep.getInstance().setUserAsPremium(adCustomerSettingResponse.getData().getVerifysubscription().getIsActive());
                                PrefKeep.getInstance().setUserFreeTrial(adCustomerSettingResponse.getData().getVerifysubscription().getFreeTrial());
                                // The whole data object is stored as JSON for the home tabs.
                                PrefKeep.getInstance().setHomeTabData(new Gson().toJson(adCustomerSettingResponse.getData()));
                                // Reset after a successful call, so the domain-change flag goes to
                                // the server only until one response comes back.
                                PrefKeep.getInstance().setIsDomainUrlChange(false);
                                // Token handling runs only after the settings are saved, and it is
                                // what leads to init and the next screen.
                                SendDeviceToken();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            try {
                                // Only the exact message "HTTP 403 Forbidden" shows the
                                // account-deleted dialog; a null message throws here and is caught
                                // and printed.
                                if (e.getMessage().equalsIgnoreCase("HTTP 403 Forbidden")) {
                                    Utility.showAlertDialogAccountDeleted(Splash.this, "", "");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                            Log.e("adResponse", "");
                        }
                    });
        } else {
            Utility.forceLogoutFromCurrentAccount(Splash.this);
            clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                    .subscribe(() -> {
                        Intent intent = new Intent(Splash.this, SplashLocationScreen.class);
                        startActivity(intent);
                    });
        }
    }

    /**
     * Sets the language to "en" when none is saved, then reads it and the splash flag. It relies
     * on userid, which checkForCleverTapLogin loads earlier in initData, to work out defaultUser.
     */
    private void getDataFromPref(){
        if (PrefKeep.getInstance().getLanguage() == null || TextUtils.isEmpty(PrefKeep.getInstance().getLanguage())) {
            PrefKeep.getInstance().setLanguage("en");
        }
        saved_lang = PrefKeep.getInstance().getLanguage();

        if (!userid.equalsIgnoreCase("")) {
            try {
                // Example: userid "42" gives defaultUser 42; a value such as "abc" is printed as
                // an error and leaves defaultUser at 0.
                defaultUser = Integer.parseInt(userid);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
        }

        splash_lang_screen = Utility.getSharedPreferenceData(Splash.this, "userdetails1", "splash_lang_screen");
    }

    /**
     * Logs "App Install" only while the marker preference is missing, then writes it, so the event
     * is sent once per stored marker; "App Launch" is logged on every call.
     */
    private void getEventLogForAppInstall() {
        AppEventsLogger logger = AppEventsLogger.newLogger(this.getApplication());
        String install_app = Utility.getSharedPreferenceData(this, "appinstall_pref", "appinstall");
        if (!install_app.equals("appinstall")) {
            Utility.createPutSharedPreferenceData(this, "appinstall_pref", "appinstall", "appinstall");
            logger.logEvent("App Install");
        }

        // Also loads userid, which getDataFromPref needs later in initData.
        checkForCleverTapLogin();
        logger.logEvent("App Launch");
    }

    /**
     * Writes "0" under the key "user" plus defaultUser, such as "user42", or "user0" with no
     * numeric user, then opens HomeScreen with the forwarded extras when splash_lang_screen is
     * "1", else SplashLocationScreen, and finishes the splash.
     */
    private void init() {


        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "user" + defaultUser, "0");

            Intent intent;
            if (splash_lang_screen.equalsIgnoreCase("1")) {
                intent = new Intent(Splash.this, HomeScreen.class);
                if (extras!=null)
                    intent.putExtras(extras);
            }
            else
                intent = new Intent(Splash.this, SplashLocationScreen.class);

            startActivity(intent);
            finish();
        }

    /**
     * Setup run from onCreate before any network call. The order matters: the install event loads
     * userid, which getDataFromPref turns into defaultUser, and saved_lang must be read before
     * setLocale uses it.
     */
    private void initData() {
        mProgressBar = findViewById(R.id.progress_bar);
        tvLoading = findViewById(R.id.loading);

        extras = getIntent().getExtras();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // A failure reading the version is printed and does not stop the rest of setup.
        try {
            getVersionName();
            getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Get Event Log
        getEventLogForAppInstall();

        // Reset default category
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "filter_id", "");
        // Category filter keys are cleared on each launch.
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "filter_key", "");
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "is_filetr_selected", String.valueOf(false));

        copyAssets();
        getDataFromPref();



        // On API level 25 and lower the saved language is applied here through the resource
        // configuration.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            setLocale(Splash.this, saved_lang);
        }

        // Marks the app as running; onDestroy sets this key to "Killed".
        Utility.createPutSharedPreferenceData(this, "APP_KILL", "APP_STATE", "");

        // Create default notification settings
        if (Utility.getSharedPreferenceData(Splash.this, "userdetails1", "notiHeader").equalsIgnoreCase("")) {
            // A missing notification setting defaults to "1", as does the data saver setting
            // below.
            Utility.createPutSharedPreferenceData(Splash.this, "userdetails1", "notiHeader", "1");
        }

        if (Utility.getSharedPreferenceData(Splash.this, "userdetails1", "dataSaver").equalsIgnoreCase("")) {
            Utility.createPutSharedPreferenceData(Splash.this, "userdetails1", "dataSaver", "1");
        }
    }

    /**
     * Offline, a toast is shown and init moves on using stored data; online, a launch event is
     * logged and the settings request starts the server path.
     */
    private void myAppCall() {

        if (!Utility.isInternetAvailable(Splash.this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            init();
        } else {
            saveAnalytics(baseContext,"","APP_LAUNCH");
            getCustomerSettings();
        }
    }

    /**
     * Sets both the JVM default locale and the locale of the context's resources, so strings
     * loaded later use the given language code.
     */
    public static void setLocale(Context context, String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Shows a dialog whose one button retries; only the type "getCustomerSettings" makes a new
     * request, and when offline the tap just shows a toast.
     */
    private void showRetryAlert(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ClicFlyer")
                .setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong))
                .setNegativeButton(getResources().getString(R.string.retry_alert_try_again), (dialog, which) -> {
                    if (!Utility.isInternetAvailable(Splash.this)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    } else {
                        if (type.equalsIgnoreCase("getCustomerSettings")) {
                            getCustomerSettings();
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Setup runs before the server call, because the call's response handlers and init read the
     * fields that setup fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initData();

        getRemoteConfigForceAppUpdate();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending 3-second timer and settings request so neither acts after the
        // activity is destroyed.
        super.onDestroy();
        Utility.createPutSharedPreferenceData(getApplicationContext(), "APP_KILL", "APP_STATE", "Killed");
        if(clearCacheDisposable != null && !clearCacheDisposable.isDisposed()) {
            clearCacheDisposable.dispose();
        }
        if (customerSettingsDisposable != null && !customerSettingsDisposable.isDisposed()) {
            customerSettingsDisposable.dispose();
        }
    }

    /* Message Subscription */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelloWorldEvent event) {
        // Reacts only to messages for mode "Splash" whose text is the loading-slow or the error
        // string; the offers value chooses between a short toast and, only for the error string
        // with "Alert", the retry dialog.
        if (event.getMode() != null && event.getMode().equalsIgnoreCase("Splash") &&
                (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) ||
                        event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)))
        ) {
            if (event.getOffers().equalsIgnoreCase("Toast")) {
                Toast.makeText(getApplicationContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))
                    && event.getOffers().equalsIgnoreCase("Alert")) {
                showRetryAlert(event.getType());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The splash finishes whenever it is paused, so it never stays in the back stack behind
        // the next screen.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events are received only while the screen is
        // started and the subscriber is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the push token with device, city, user, version and language details. It reads fields
     * that SendDeviceToken sets just before calling it; the response is ignored and a failure is
     * only logged.
     */
    public void uploadTokenNew() {
        TokenBean tokenBean = new TokenBean();
        tokenBean.setDevicetype("android");
        tokenBean.setDeviceid(Constants.gcm_tocken);
        tokenBean.setUniqueid(Utility.getUniqueId(Splash.this));
        tokenBean.setCityid(CityId);
        tokenBean.setUserid(userid);
        tokenBean.setAppversion(versionName);
        tokenBean.setLanguage(LanguageCode);
        String osVersion = Build.VERSION.RELEASE;
        tokenBean.setOsversion(osVersion);
        tokenBean.setDevicemodel(Utility.getDeviceName());

        RetrofitClient.getClient().sendToken(tokenBean).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UploadTokenResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(UploadTokenResponse mUploadTokenResponse) {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("uploadToken", "Token upload failed: " + e.getMessage(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only calls myAppCall, which begins the network or offline path.
     */
    private void getRemoteConfigForceAppUpdate() {
        myAppCall();
    }
}
