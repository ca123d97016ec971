/*
 * Runs the onboarding step where the user picks a country, city and language before moving on to
 * SplashLoginScreen. onCreate registers the notification-permission callback, wires the three
 * pickers and fetches the country list, with its cities and languages, through
 * getCountryCityLanguage. Each picker opens a Dialog whose adapter calls back into
 * updateSelection, updateCitySelection or updateLanguageSelection; those callbacks only hold the
 * choice in fields and refresh the labels. Nothing is persisted until Confirm runs updatePrefData
 * and then confirmClick, which sends the settings through updateSetting; a response code of 0 in
 * postUpdate finishes onboarding. Request failures arrive as HelloWorldEvent posts that can reopen
 * either request from a retry dialog.
 */
package main.ClicFlyer.flyerClasses;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.stream.Collectors;

import main.ClicFlyer.Adapter.OnBoardingAdapters.NewCityAdapter;
import main.ClicFlyer.Adapter.OnBoardingAdapters.NewCountryAdapter;
import main.ClicFlyer.Adapter.OnBoardingAdapters.NewLanguageAdapter;
import main.ClicFlyer.Bean.CountryBean;
import main.ClicFlyer.Bean.countrycityBeans.AvailableCity;
import main.ClicFlyer.Bean.countrycityBeans.AvailableLanguage;
import main.ClicFlyer.Bean.countrycityBeans.CityCountryBean;
import main.ClicFlyer.Bean.countrycityBeans.CityCountryDatum;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Analytics.SettingBean;
import main.ClicFlyer.Service.UpdateUserLang;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.CustomFonts.Light;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashLocationScreen extends BaseActivity implements ServiceResponsed, FirebaseInAppMessagingClickListener, NewCountryAdapter.updateCountryDataListener, NewCityAdapter.updateCityDataListener, NewLanguageAdapter.updateLanguageDataListener {

    /**
     * One Dialog field is reused by all three pickers, so each selection callback dismisses
     * whichever picker is currently open.
     */
    private Dialog dialog;
    private RelativeLayout countrySpinn, langSpinn,citySpinn;
    private TextView countryTitle, langTitle, cityTitle;
    private ImageView flagCountry;
    private RelativeLayout country_rl, city,update_profile;

    /**
     * Starts as the stored app language and drives whether names are shown in the local or English
     * form; confirmClick overwrites it with the chosen lang_id.
     */
    private String LanguageCode = "";

    private Button confirm;
    private SharedPreferences prefs;

    private NewCountryAdapter mCountryAdapter;
    private NewCityAdapter mCityadapter;
    private NewLanguageAdapter languageAdapter;
    private Context mContext;
    private final String userid = "";
    private ArrayList<CountryBean> mBeanArrayList = new ArrayList<>();
    /**
     * Display-side selection state: country_id starts at "0", which is the id sent by the first
     * getCountryCityLanguage call, and the empty strings keep Confirm disabled until all three
     * picks exist.
     */
    private String country_name = "", country_id = "0", lang_id = "", city_name = "";
    private Light country_edit, city_edit;
    /**
     * Country records from the server, each carrying its own city and language lists; the city and
     * language pickers look up the chosen country here by id.
     */
    private ArrayList<CityCountryDatum> mCountryBeanList = new ArrayList<>();

    /**
     * Fixed notification and data-saver values sent with every settings update from this screen.
     */
    private final boolean NEWFLYER = false, OFFER_EXPIRY = false, IS_DATA_SAVER_MODE_ON = true, NEARBY_ALERTS = false;
    /**
     * Sent as the sixth settings argument; it stays true unless the notification permission
     * request comes back denied.
     */
    private boolean isReset = true;
    /**
     * Must be registered in onCreate, before the activity is started, as the Activity Result API
     * requires.
     */
    private ActivityResultLauncher<String> notificationPermissionLauncher;

    /**
     * Requests the notification permission only on API 33 and above, and only when it is not
     * granted and no rationale is due; the answer arrives in the launcher callback set up in
     * onCreate.
     */
    private void askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            } else {
                // Logs that the permission prompt is about to be shown, before launching it.
                saveFirebaseEvent("1", "NOTIFICATIONPERMISSION_VIEW",
                        this.getClass().getSimpleName(),
                        Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid"));

                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Initializes the ad SDK, turns on analytics and network-info reporting, then applies the
     * chosen language and records the ad consent mode. It runs from confirmClick before the
     * internet check, so these settings are applied even when the update request is not sent.
     */
    @SuppressLint("CheckResult")
    private void callAdsSdkInitialization() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        CleverTapAPI.getDefaultInstance(getApplicationContext()).enableDeviceNetworkInfoReporting(true);
        if (LanguageCode.trim().equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(mContext, R.string.selectLangText, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
            toast.show();
        } else {
            // The explicit resource locale override is applied only on API 25 and below.
            if (Build.VERSION.SDK_INT <= 25) {
                setAppLocale(SplashLocationScreen.this, LanguageCode);
            }
            // nPA is written only when the minimum ad consent holds: "0" when personalized ads are
            // allowed, "1" otherwise; without minimum consent the stored value is left as it was.
            if (canShowAds(this)) {
                if (canShowPersonalizedAds(this)) {
                    PrefKeep.getInstance().setnPA_Ads("0");
                } else {
                    PrefKeep.getInstance().setnPA_Ads("1");
                }
            }
            // Writing the language here matters for the request that follows: updateSetting reads
            // it back from PrefKeep and returns early unless it is en, ar or en-US.
            PrefKeep.getInstance().setLanguage(LanguageCode);
            CleverTapUtility.cleverTabLanguageSelection(getApplicationContext(), LanguageCode);
        }
    }

    /**
     * Only changes the Confirm button's background; the click itself is always accepted and
     * confirmClick repeats the same three-field test.
     */
    private void checkConfirm() {
        if (!country_name.isEmpty() && !city_name.isEmpty() && !lang_id.isEmpty()) {
            confirm.setBackgroundResource(R.drawable.background_confirm_selection_city);
        } else {
            confirm.setBackgroundResource(R.drawable.background_countrycity_not_confirmed);
        }
    }

    /**
     * Keeps the chosen language valid after a country change: if lang_id is set but absent from
     * the new country's list, it falls back to that list's first entry, labelled in Arabic or
     * English by the stored app language. An empty lang_id is left empty.
     */
    private void checkLanguage(List<AvailableLanguage> mBeanArrayList) {

        List<AvailableLanguage> laguageSelected = mBeanArrayList.stream().filter(language -> language.getId().equalsIgnoreCase(lang_id)).collect(Collectors.toList());
        if (laguageSelected.size() == 0 && !this.lang_id.isEmpty()) {
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                langTitle.setText(mBeanArrayList.get(0).getNameLocal());
            else
                langTitle.setText(mBeanArrayList.get(0).getNameEn());
            this.lang_id = mBeanArrayList.get(0).getId();
        }

    }

    /**
     * Does nothing until country, city and language are all chosen. It reads city_id from
     * preferences, so updatePrefData must have run just before, as the Confirm listener does.
     */
    private void confirmClick() {
        if (!country_name.isEmpty() && !city_name.isEmpty() && !lang_id.isEmpty()) {
            String city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
            LanguageCode = lang_id;
            // Any language other than "ar" is sent to the server as "en".
            String lang = LanguageCode.equalsIgnoreCase("ar") ? "ar" : "en";
            callAdsSdkInitialization();

            // The internet check happens after the SDK and language setup, so an offline tap still
            // stores the language but sends nothing.
            if (!Utility.isInternetAvailable(SplashLocationScreen.this)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

            } else {

                CleverTapUtility.cleverTabConfirmLocationSelection(getApplicationContext(), "ONBOARDING_LOCATION_SELECTION");
                saveAnalytics(this, "1", "CONFIRM_LOCATION_SELECTION");
                CleverTapUtility.cleverTabCitySelection(getApplicationContext(),
                        Utility.getSharedPreferenceData(this, "userdetails1", "country_name"),
                        Utility.getSharedPreferenceData(this, "userdetails1", "city_name"),
                        Utility.getSharedPreferenceData(this, "userdetails1", "country_id"),
                        Utility.getSharedPreferenceData(this, "userdetails1", "city_id"));

                String optValue = "android";
                String vcode = getVersionName();


                // The fifth argument reaches the IsDataSaverMode field and the seventh
                // NearByOfferAlerts (AppRequestService.updateSettings order), whatever
                // updateSetting's parameter names say.
                updateSetting(city_id, lang, String.valueOf(NEWFLYER), String.valueOf(OFFER_EXPIRY), String.valueOf(IS_DATA_SAVER_MODE_ON), String.valueOf(isReset), String.valueOf(NEARBY_ALERTS), optValue, Constants.gcm_tocken, vcode, Build.VERSION.RELEASE, Utility.getDeviceName());

            }
        }
    }

    /**
     * Shows the languages of the current country; the adapter gets LanguageCode so it can pick the
     * display form, and a tap lands in updateLanguageSelection.
     */
    private void customLangAlert(List<AvailableLanguage> countryCityLanguages) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loc_splash);

        ((ListView) dialog.findViewById(R.id.loc_list)).setAdapter(languageAdapter = new NewLanguageAdapter(this, this, LanguageCode, countryCityLanguages));

        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows every loaded country; a tap lands in updateSelection.
     */
    private void customalert(ArrayList<CityCountryDatum> mBeanArrayList) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loc_splash);

        ((ListView) dialog.findViewById(R.id.loc_list)).setAdapter(mCountryAdapter = new NewCountryAdapter(this, this, mBeanArrayList, LanguageCode));

        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows the cities of one country; a tap lands in updateCitySelection.
     */
    private void customcityalert(List<AvailableCity> mCityBeanList) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loc_splash);

        ((ListView) dialog.findViewById(R.id.loc_list)).setAdapter(mCityadapter = new NewCityAdapter(this, this, mCityBeanList, LanguageCode));

        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Reads the IAB TCF strings that a consent tool stores in default SharedPreferences and
     * decides whether at least non-personalized ads may be shown. Purpose 1 needs consent plus
     * vendor 755 consent, and purposes 2, 7, 9 and 10 each need either consent or legitimate
     * interest from both the purpose and the vendor.
     */
    @SuppressLint("NonConstantResourceId")
    //Necessary consent data checks
    public boolean canShowAds(Context context) {
        // Caches the default preferences in the prefs field, which canShowPersonalizedAds also
        // overwrites.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());


        // A missing key reads as an empty string, which makes every bit lookup on it false.
        String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");

        String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
        String vendorLegitimateInterest = prefs.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

        boolean hasGoogleVendorConsent = hasAttribute(vendorConsent, 755);
        boolean hasGoogleVendorLI = hasAttribute(vendorLegitimateInterest, 755);

        // Minimum required for at least non-personalized ads
        return hasConsentFor(new ArrayList<Integer>() {{
            add(1);
        }}, purposeConsent, hasGoogleVendorConsent)
                && hasConsentOrLegitimateInterestFor(new ArrayList<Integer>() {{
            add(2);
            add(7);
            add(9);
            add(10);
        }}, purposeConsent, purposeLegitimateInterests, hasGoogleVendorConsent, hasGoogleVendorLI);
    }

    /**
     * Same structure as canShowAds, but purposes 3 and 4 also need consent, so a true result here
     * implies canShowAds is true for the same stored strings.
     */
    public boolean canShowPersonalizedAds(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");
            String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
            String vendorLegitimateInterest = prefs.getString("IABTCF_VendorLegitimateInterests", "");
            String purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

        boolean hasGoogleVendorConsent = hasAttribute(vendorConsent, 755);
        boolean hasGoogleVendorLI = hasAttribute(vendorLegitimateInterest, 755);

        // Minimum required for personalized ads
        return hasConsentFor(new ArrayList<Integer>() {{
            add(1);
            add(3);
            add(4);
        }}, purposeConsent, hasGoogleVendorConsent)
                && hasConsentOrLegitimateInterestFor(new ArrayList<Integer>() {{
            add(2);
            add(7);
            add(9);
            add(10);
        }}, purposeConsent, purposeLegitimateInterests, hasGoogleVendorConsent, hasGoogleVendorLI);
    }

    /**
     * True only when every listed purpose bit is set in the consent string and the vendor consent
     * flag is true; with an empty purpose list the result is the vendor flag alone.
     */
    private boolean hasConsentFor(List<Integer> purposes, String purposeConsent, boolean hasVendorConsent) {
        for (Integer p :
                purposes) {
            if (!hasAttribute(purposeConsent, p)) {
                return false;
            }
        }
        return hasVendorConsent;
    }

    /**
     * Each purpose passes if its legitimate-interest bit and the vendor legitimate-interest flag
     * are both set, or its consent bit and the vendor consent flag are both set. The loop stops at
     * the first failing purpose; an empty list returns true.
     */
    private boolean hasConsentOrLegitimateInterestFor(List<Integer> purposes, String purposeConsent, String purposeLegitimateInterest, boolean hasVendorConsent, boolean hasVendorLI) {
        boolean check = true;
        for (Integer p :
                purposes) {
            boolean purposeLI = hasAttribute(purposeLegitimateInterest, p) && hasVendorLI;
            boolean purposeConsentAll = hasAttribute(purposeConsent, p) && hasVendorConsent;

            check = (purposeLI || purposeConsentAll);
            if (!check) {
                break;
            }
        }
        return check;
    }

    /**
     * Reads a 1-based position in a string of '0' and '1' characters. For "1011", index 2 reads
     * '0' and gives false, index 3 reads '1' and gives true, and index 5 is past the end and gives
     * false; null also gives false.
     */
    private boolean hasAttribute(String input, int index) {
        if (input == null) {
            return false;
        }
        return index <= input.length() && input.charAt(index - 1) == '1';
    }

    /**
     * Binds the views and picker listeners; it must run before the Confirm listener is set,
     * because confirm is looked up here.
     */
    private void initViews() {
        LanguageCode = PrefKeep.getInstance().getLanguage();

        country_rl = findViewById(R.id.country_rl);
        city = findViewById(R.id.city);
        update_profile = findViewById(R.id.update_profile);
        country_edit = findViewById(R.id.country_edit);
        city_edit = findViewById(R.id.city_edit);
        countrySpinn = (RelativeLayout) findViewById(R.id.country_spinn);
        citySpinn = (RelativeLayout) findViewById(R.id.city_spinn);
        flagCountry = (ImageView) findViewById(R.id.gio_iv);
        countryTitle = (TextView) findViewById(R.id.tv_countryTitle);
        cityTitle = (TextView) findViewById(R.id.tv_cityTitle);
        langSpinn = (RelativeLayout) findViewById(R.id.lang_spinn);
        langTitle = (TextView) findViewById(R.id.tv_languageTitle);
        confirm = (Button) findViewById(R.id.confirm_button);

        // Marks the slider message as already shown.
        PrefKeep.getInstance().setSliderMessageShown(true);

        // The city picker needs a chosen country; the lookup by country_id relies on that id
        // coming from an entry of mCountryBeanList, since the first match is taken.
        citySpinn.setOnClickListener(v -> {
            if (country_name.equalsIgnoreCase("")) {
                Toast.makeText(mContext, R.string.selectcountry, Toast.LENGTH_LONG).show();
            } else {

                List<CityCountryDatum> countryCitylanguage = mCountryBeanList.stream()
                        .filter(city -> String.valueOf(city.getId())
                                .equalsIgnoreCase(country_id))
                        .collect(Collectors.toList());
                customcityalert(countryCitylanguage.get(0).getAvailableCities());

            }
        });

        // Countries come from the list loaded at startup; the internet check only gates opening
        // the dialog.
        countrySpinn.setOnClickListener(v -> {
            if (Utility.isInternetAvailable(getApplicationContext())) {
                customalert(mCountryBeanList);
            } else {
                Toast.makeText(getApplicationContext(), R.string.internetCheck, Toast.LENGTH_SHORT).show();
            }

        });

        langSpinn.setOnClickListener(v -> {
            if (country_name.equalsIgnoreCase("")) {
                Toast.makeText(mContext, R.string.selectcountry, Toast.LENGTH_LONG).show();
            } else {

                // Same country lookup as the city picker, using String.valueOf on the numeric id
                // so it compares with country_id.
                List<CityCountryDatum> countryCitylanguage = mCountryBeanList.stream()
                        .filter(city -> String.valueOf(city.getId())
                                .equalsIgnoreCase(country_id))
                        .collect(Collectors.toList());
                customLangAlert(countryCitylanguage.get(0).getAvailableLanguage());

                // With a single language available, a toast explains that the current label's
                // language is the only one for this country.
                if (countryCitylanguage.get(0).getAvailableLanguage().size() == 1) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_single_lang_avaialble) + " " + langTitle.getText().toString() + " " + getResources().getString(R.string.language_in) + " " + country_name, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Handles the settings response after checking the activity is still alive. Code 0 (compared
     * as text) starts UpdateUserLang, marks splash_lang_screen as done, stores lang_id as the app
     * language, logs the setting event and replaces this screen with SplashLoginScreen; any other
     * code does nothing, and a null bean shows the generic error toast.
     */
    private void postUpdate(SettingBean settingBean) {
        if (isDestroyed()) {
            return;
        }
        try {
            if (settingBean != null) {
                String status = String.valueOf(settingBean.getCode());
                try {
                    if (status != null && status.equalsIgnoreCase("0")) {
                        Intent intentService = new Intent(SplashLocationScreen.this, UpdateUserLang.class);
                        startService(intentService);
                        // This flag records that onboarding completed.
                        Utility.createPutSharedPreferenceData(mContext, "userdetails1", "splash_lang_screen", "1");
                        PrefKeep.getInstance().setLanguage(lang_id);

                        setFirebaseSettingEvent(Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id"), Utility.getSharedPreferenceData(mContext, "userdetails1", "country_id"), lang_id);

                        // The "splash" screenname extra tells the login screen how it was reached;
                        // finish() removes this screen from the back stack.
                        Intent iAbout = new Intent(SplashLocationScreen.this, SplashLoginScreen.class);
                        iAbout.putExtra("screenname", "splash");
                        startActivity(iAbout);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                Toast.makeText(getApplicationContext(), "" + getApplicationContext().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets both the JVM default locale and the resource configuration, including layout direction,
     * so a right-to-left language flips the layout.
     */
    public static void setAppLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The retry dialog dispatches on the same tag strings given to
     * createRetryWithAlertTransformer, re-running either the country fetch or the confirm step.
     */
    private void showRetryAlert(String postUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sample App");
        builder.setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong));
        builder.setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (!Utility.isInternetAvailable(SplashLocationScreen.this)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

                } else {

                    if (postUrl.equalsIgnoreCase("getCountryCityLanguage")) {

                        getCountryCityLanguage();

                    } else if (postUrl.equalsIgnoreCase("updateSetting")) {

                        // Retries through confirmClick alone, because the preferences written by
                        // updatePrefData are already stored.
                        confirmClick();
                    }
                }

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Fetches countries with their cities and languages for country_id; the call is wrapped by the
     * base class's retry-with-alert transformer under the tag "getCountryCityLanguage" and
     * delivered on the main thread.
     */
    private void getCountryCityLanguage() {
        showProgress(SplashLocationScreen.this);
        RetrofitClient.getClientWithRetry().getcountryCitylang(country_id)
                .compose(createRetryWithAlertTransformer("getCountryCityLanguage", "SplashLocationScreen"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityCountryBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CityCountryBean cityCountryDataBeans) {
                        // The response can arrive after the activity is gone, so it is dropped
                        // rather than touching views or the progress dialog.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(SplashLocationScreen.this);
                        // A fresh list replaces the old one, so pickers opened afterwards see only
                        // this response.
                        mCountryBeanList = new ArrayList<>();
                        mCountryBeanList.addAll(cityCountryDataBeans.getCityCountryData());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error only the progress is dismissed; user feedback comes through the
                        // EventBus events handled in onMessageEvent.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(SplashLocationScreen.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the settings to the server. The request's own language and city come from PrefKeep,
     * not from the parameters, so callAdsSdkInitialization and updatePrefData must have stored
     * them first.
     */
    private void updateSetting(String city_id, String lang, String newFlyer_enabled, String offerExpiryAlert, String nearbyAlert, String notification_header, String is_DATA_SAVER_MODE_ON, String api_platform, String device_uid, String app_version, String os_release, String device_name) {
        String api_lang = PrefKeep.getInstance().getLanguage();
        String app_vsc = PrefKeep.getInstance().getAppVersion();
        String api_city_id = PrefKeep.getInstance().getCityID();
        String userId = PrefKeep.getInstance().getUserId();

        // Returns silently, without showing progress, unless the stored language is en, ar or
        // en-US and the stored city id is a positive number; for example language "ar" with city
        // "12" proceeds, while city "0" stops here.
        if (api_lang.isEmpty() || (!api_lang.equalsIgnoreCase("en") && !api_lang.equalsIgnoreCase("ar") && !api_lang.equalsIgnoreCase("en-US")) || api_city_id.isEmpty() || Integer.parseInt(api_city_id) <= 0) {
            return;
        }
        showProgress(SplashLocationScreen.this);

        RetrofitClient.getClientWithRetry().updateSettings(api_lang, app_vsc, api_city_id, userId, Utility.getUniqueId(mContext), "", city_id, newFlyer_enabled, offerExpiryAlert, nearbyAlert, notification_header, is_DATA_SAVER_MODE_ON, lang, api_platform, device_uid, app_version, os_release, device_name)
                .compose(createRetryWithAlertTransformer("updateSetting", "SplashLocationScreen"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SettingBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(SettingBean settingBean) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(SplashLocationScreen.this);
                        // Records the updated profile, converting the string flags back with
                        // Boolean.valueOf, before postUpdate may navigate away.
                        CleverTapUtility.cleverTabSettingProfileUpdate(getApplicationContext(), PrefKeep.getInstance().isUserPremium(), PremiumActivity.ownIteam, PrefKeep.getInstance().getCurrentSubscriptionEndDate(), Boolean.valueOf(offerExpiryAlert), Boolean.valueOf(newFlyer_enabled), Boolean.valueOf(notification_header), Boolean.valueOf(nearbyAlert), PrefKeep.getInstance().getLanguage(), Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name"), Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name"), Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_id"), Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id"), Utility.getUniqueId(getApplicationContext()));

                        postUpdate(settingBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(SplashLocationScreen.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Parses a response of the form {code, message, data[]} into CountryBean entries with
     * Name_local, Name_en and Id. The list is reset before the code is checked, so a non-zero code
     * leaves it empty and shows the server message; any parse error is swallowed.
     */
    @Override
    public void loadData(Vector<Object> event) {
        String jsonString = (String) event.get(0);
        String postUrl = (String) event.get(1);
        // Either postUrl leads to the same parsing of the response into mBeanArrayList.
        boolean country = postUrl.equalsIgnoreCase("getcountry");
        try {
            if (country) {
                JSONObject jsonObject = new JSONObject(jsonString);
                String status = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                JSONArray data = jsonObject.getJSONArray("data");
                mBeanArrayList = new ArrayList<>();
                if (status.equalsIgnoreCase("0")) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        CountryBean mCountryBeans = new CountryBean();
                        mCountryBeans.setName_local(jsonObject1.getString("Name_local"));
                        mCountryBeans.setName_en(jsonObject1.getString("Name_en"));
                        mCountryBeans.setId(jsonObject1.getString("Id"));
                        mBeanArrayList.add(mCountryBeans);
                    }
                } else {
                    Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                }
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                String status = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                JSONArray data = jsonObject.getJSONArray("data");
                mBeanArrayList = new ArrayList<>();
                if (status.equalsIgnoreCase("0")) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        CountryBean mCountryBeans = new CountryBean();
                        mCountryBeans.setName_local(jsonObject1.getString("Name_local"));
                        mCountryBeans.setName_en(jsonObject1.getString("Name_en"));
                        mCountryBeans.setId(jsonObject1.getString("Id"));
                        mBeanArrayList.add(mCountryBeans);
                    }
                } else {
                    Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Routes an in-app message button's URL to the deep-link handler; actions without a URL are
     * ignored.
     */
    @Override
    public void messageClicked(@androidx.annotation.NonNull InAppMessage inAppMessage, @androidx.annotation.NonNull Action action) {
        if (action.getActionUrl() != null) {
            String url = action.getActionUrl();
            Log.d("InAppUrl",url);
            Utility.checkDeepLinkingUrl(url,this,false);

        }
    }

    /**
     * Order matters: the permission launcher is registered before askNotificationPermission can
     * use it, and initViews binds confirm before its listener is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_location);
        mContext = this;

        // Records the permission answer: denial sets isReset false and notiHeader "0", approval
        // sets isReset true and notiHeader "1", each with an analytics event.
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (!isGranted) {
                        isReset = false;
                        saveFirebaseEvent("1", "NOTIFICATIONPERMISSION_DENY_CLICK",
                                this.getClass().getSimpleName(),
                                Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid"));

                        Utility.createPutSharedPreferenceData(this, "userdetails1", "notiHeader", "" + 0);
                    } else {
                        isReset = true;
                        saveFirebaseEvent("1", "NOTIFICATIONPERMISSION_ALLOW_CLICK",
                                this.getClass().getSimpleName(),
                                Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid"));

                        Utility.createPutSharedPreferenceData(this, "userdetails1", "notiHeader", "" + 1);
                    }

                });

        askNotificationPermission();
        FirebaseInAppMessaging.getInstance().addClickListener(this);
        // In-app messages are suppressed while this screen runs.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
        initViews();
        // updatePrefData must run first, because confirmClick and updateSetting read the city and
        // country back from preferences.
        confirm.setOnClickListener(v -> {
            updatePrefData();
            confirmClick();
        });

        // Without a connection the country list stays empty until the country picker is used after
        // a successful fetch; nothing here retries automatically.
        if (!Utility.isInternetAvailable(SplashLocationScreen.this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

        } else {
            getCountryCityLanguage();
        }
    }

    /**
     * Removes the in-app click listener added in onCreate and closes any progress still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
        dismissProgress(SplashLocationScreen.this);

    }

    /**
     * Receives events only between onStart and onStop, and only those whose mode is
     * "SplashLocationScreen". "Taking longer" or error messages marked Toast are shown as toasts;
     * an error marked Alert opens the retry dialog for the request named by the event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelloWorldEvent event) {
        if (event.getMode().equalsIgnoreCase("SplashLocationScreen")) {
            if ((event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) && event.getOffers().equalsIgnoreCase("Toast")) {
                Toast.makeText(getApplicationContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)) && event.getOffers().equalsIgnoreCase("Alert")) {
                showRetryAlert(event.getType());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pending choices from the pickers; they stay null until a picker is used and are written to
     * preferences only by updatePrefData.
     */
    private String selectedCountryId;
    private String selectedCountryNameEnLocal;
    private String selectedCountryNameArLocal;

    private String selectedCityIdLocal;
    private String selectedCityNameEnLocal;
    private String selectedCityNameArLocal;

    /**
     * Pending API base URL from the chosen country, the recent-search value to store, and whether
     * the domain changed for an existing user.
     */
    private String updateBaseUrlLocal;
    private String recentSearchLocal;
    private boolean isDomainChangeLocal;

    /**
     * Copies pending picker choices into preferences. Each value is written only when non-null, so
     * an untouched choice keeps its previously stored value, while the domain-change flag is
     * always written.
     */
    private void updatePrefData() {
        PrefKeep.getInstance().setIsDomainUrlChange(isDomainChangeLocal);

        if (selectedCountryNameEnLocal != null) {
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "country_name", selectedCountryNameEnLocal);
        }

        if (selectedCountryId != null) {
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "country_id", selectedCountryId);

        }

        if (selectedCountryNameArLocal != null) {
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "country_name_arabic", selectedCountryNameArLocal);

        }

        // The API client's base URL is switched here, before confirmClick sends the settings
        // request.
        if (updateBaseUrlLocal != null) {
            PrefKeep.getInstance().setBaseDomainUrl(updateBaseUrlLocal);
            RetrofitClient.changeApiBaseUrl(updateBaseUrlLocal);
        }

        if (recentSearchLocal != null) {
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "recentSearch", recentSearchLocal);

        }

        // The city id goes to PrefKeep as well as the userdetails1 store, because updateSetting
        // reads it from PrefKeep.
        if (selectedCityIdLocal != null) {
            PrefKeep.getInstance().setCityID(selectedCityIdLocal);
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "city_id", selectedCityIdLocal);

        }

        if (selectedCityNameEnLocal != null) {
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "city_name", selectedCityNameEnLocal);

        }

        if (selectedCityNameArLocal != null) {
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "city_name_arabic", selectedCityNameArLocal);

        }

    }

    private void updateCityPrefData() {
    }

    @Override
    public void updateCitySelection(AvailableCity cityBean, String tag) {
        this.selectedCityIdLocal = "" + cityBean.getId();
        this.selectedCityNameEnLocal = cityBean.getNameEn();
        this.selectedCityNameArLocal = cityBean.getNameLocal();
        if (LanguageCode.equalsIgnoreCase("ar")) {
            this.city_name = cityBean.getNameLocal().trim();

        } else {
            this.city_name = cityBean.getNameEn().trim();
        }
        cityTitle.setText(city_name);
        checkConfirm();

        dialog.dismiss();
    }

    @Override
    public void updateSelection(CityCountryDatum countryBean, String tag) {
        isDomainChangeLocal = false;
        updateBaseUrlLocal = countryBean.getDomain();
        String previousApiBaseUrl = Utility.getBaseUrl();

        if (updateBaseUrlLocal != null) {
            // A domain that does not already contain "api/" gets it appended, so the stored base
            // URL always ends in the API path.
            if (!updateBaseUrlLocal.contains("api/")) {
                updateBaseUrlLocal = updateBaseUrlLocal + "api/";
            }

            String userId = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid");

            // The domain-change flag is raised only for a stored, positive user id whose current
            // base URL differs from the new one; for a new user it stays false.
            if (userId != null && !userId.equalsIgnoreCase("") && Integer.parseInt(userId) > 0) {

                isDomainChangeLocal = !(previousApiBaseUrl.equals(updateBaseUrlLocal));
            }
        }

        this.selectedCountryNameEnLocal = countryBean.getNameEn();
        this.selectedCountryId = "" + countryBean.getId();
        this.selectedCountryNameArLocal = countryBean.getNameLocal();

        if (LanguageCode.equalsIgnoreCase("ar")) {
            this.country_name = countryBean.getNameLocal();
        } else {
            this.country_name = countryBean.getNameEn();
        }

        // Selecting any country clears the stored recent searches once Confirm runs.
        this.recentSearchLocal = "";

        Picasso.get().load(countryBean.getFlagImage()).noFade().placeholder(R.drawable.placehoder_image).into(flagCountry);

        city_name = "";
        cityTitle.setText(R.string.City);
        country_id = "" + countryBean.getId();
        countryTitle.setText(country_name);

        // Validates the chosen language against the new country before the Confirm state is
        // recomputed.
        checkLanguage(countryBean.getAvailableLanguage());
        checkConfirm();
        dialog.dismiss();

    }

    @Override
    public void updateLanguageSelection(AvailableLanguage languageBean, String tag) {
        if (LanguageCode.equalsIgnoreCase("ar")) {
            langTitle.setText(languageBean.getNameLocal());
        } else {
            langTitle.setText(languageBean.getNameEn());
        }

        this.lang_id = languageBean.getId();

        checkConfirm();
        dialog.dismiss();
    }
}
