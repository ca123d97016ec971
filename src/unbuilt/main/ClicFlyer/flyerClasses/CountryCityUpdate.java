/*
 * Lets the user change the stored country, city and app language, and saves the change only when
 * it differs from what was stored. On start it reads the stored names and ids into fields and
 * keeps copies as a baseline. It then downloads the country list, which each of the three tappable
 * rows uses to open a picker dialog. Each dialog's adapter calls back into updateSelection,
 * updateCitySelection or updateLanguageSelection, and these update pending fields while
 * checkConfirm recolours the confirm button. Confirm writes the pending values to preferences,
 * then fetches customer settings, then posts updated settings, and finally restarts at the home
 * screen. Request failures arrive as EventBus events while the screen is started, and the back
 * paths return result code 1000 with type "unChanged".
 */
package main.ClicFlyer.flyerClasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import main.ClicFlyer.Adapter.OnBoardingAdapters.NewCityAdapter;
import main.ClicFlyer.Adapter.OnBoardingAdapters.NewCountryAdapter;
import main.ClicFlyer.Adapter.OnBoardingAdapters.NewLanguageAdapter;
import main.ClicFlyer.Bean.countrycityBeans.AvailableCity;
import main.ClicFlyer.Bean.countrycityBeans.AvailableLanguage;
import main.ClicFlyer.Bean.countrycityBeans.CityCountryBean;
import main.ClicFlyer.Bean.countrycityBeans.CityCountryDatum;
import main.ClicFlyer.Bean.customerSetting.CustomerSettingResponse;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Analytics.SettingBean;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each picker dialog's adapter is given this activity as its listener, so tapping a row in any of
 * the three dialogs calls one of the three update methods here on the main thread.
 */
public class CountryCityUpdate extends BaseActivity implements NewLanguageAdapter.updateLanguageDataListener, NewCountryAdapter.updateCountryDataListener, NewCityAdapter.updateCityDataListener {


    private TextView countryTitleTv, cityTitleTv, langTitleTv;
    private ImageView flag, back;
    /**
     * country_name and cityName hold the current selection as shown, in Arabic or English
     * depending on LanguageCode. The *Local copies are set once in getSavedsettings and serve as
     * the baseline for checkConfirm and the confirm tap.
     */
    private String country_name, cityName,cityNameLocal,countryNameLocal,languageCodeLocal;
    private NewCountryAdapter mCountryAdapter;
    private RelativeLayout countrySpinn, citySpinn, langSpinn;
    private Button updateProfile;
    private ArrayList<CityCountryDatum> mCountryBeanList;
    /**
     * The selected* fields stay null until a country is picked, and updatePrefData skips null
     * values. recentSearchLocal becomes an empty string on a country pick, so confirming then
     * overwrites the stored recent search with an empty value.
     */
    private String country_id = "0", selectedCountryNameArLocal, selectedCountryNameEnLocal, selectedCountryId, cityid = "", recentSearchLocal;
    private NewCityAdapter mCityadapter;
    private NewLanguageAdapter languageAdapter;
    /**
     * One dialog field is shared by all three pickers; each tap replaces it, and the selection
     * callbacks dismiss whichever dialog was opened last.
     */
    private Dialog dialog;
    private Activity mActivity;
    /**
     * updateBaseUrlLocal receives the picked country's domain, always ending in "api/" once set,
     * and updatePrefData pushes it into both preferences and RetrofitClient.
     */
    private String updateBaseUrlLocal, recentSearchOriginal, baseDomainUrlOriginal, cityIdOriginal, cityNameOriginal, cityNameArabicOriginal, countryIdOriginal;
    private String countryNameOriginal, countryNameArabicOriginal;
    /**
     * LanguageCode is the app language read at start; it decides which name (local or English) is
     * displayed for countries, cities and languages throughout, even after a different language is
     * picked.
     */
    private String LanguageCode, userid;
    /**
     * Pending city values, null until a city is picked, so confirming without a city pick leaves
     * the stored city untouched.
     */
    private String selectedCityIdLocal, selectedCityNameEnLocal, selectedCityNameArLocal;
    private Boolean isDomainUrlChangeOriginal;
    /**
     * Set only when a logged-in user picks a country whose base URL differs from the current one;
     * updatePrefData stores it and getCustomerSettings sends it to the server.
     */
    private boolean isDomainChangeLocal;
    /**
     * Replaced by the "NEARBY_ALERTS" string from the incoming settings bundle when that bundle
     * exists, and later sent as-is in updateSetting.
     */
    private String NEARBY_ALERTS = "false";
    /**
     * Pending language id; starts as the stored language and changes through the language picker
     * or through checkLanguage when a new country lacks it.
     */
    private String tempLangID = "en";
    private boolean clickstatus = false;
    /**
     * Holds the most recently started timer; each new timer overwrites it, and onDestroy disposes
     * whatever it holds at that moment.
     */
    private Disposable clearCacheDisposable;
    /**
     * Notification and data-saver toggles copied from the incoming bundle; they are not edited
     * here and are passed back unchanged to the server and to analytics.
     */
    private Boolean dataSaverToggle=false,notificationHeaderToggle=false,expiredOfferToggle=false,newFlyerToggle=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_city_update);
        // Reads the bundle and stored settings, wires the row listeners and starts the country
        // list download.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Progress is dismissed and the pending timer disposed so its callback cannot dismiss a
        // dialog or open the splash screen after the activity is gone.
        dismissProgress(this);
        if (clearCacheDisposable!=null && !clearCacheDisposable.isDisposed()) {
            clearCacheDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sets the "unChanged" result before the default back handling so the caller receives code
        // 1000 rather than a cancelled result.
        sendUnchangedIntent();
        super.onBackPressed();
    }

    /**
     * Receives messages posted for any screen and reacts only to those whose mode is
     * "CountryCityUpdate". A "taking longer" or error message with offers "Toast" is shown as a
     * toast. An error message with offers "Alert" opens the retry dialog, passing the event type,
     * which names the failed request. Messages are matched against localized resource strings, so
     * they must be produced with the same strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelloWorldEvent event) {
        if (event.getMode() != null && event.getMode().equalsIgnoreCase("CountryCityUpdate")) {
            if ((event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)))
                    && event.getOffers().equalsIgnoreCase("Toast")) {
                Toast.makeText(getApplicationContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) {
                if (event.getOffers().equalsIgnoreCase("Alert")) {
                    showRetryAlert(event.getType());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means retry toasts and alerts only
        // appear while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // getBundleData runs before the views are looked up, but getSavedsettings must run after
        // them because it writes into the title text views.
        mActivity = this;
        getBundleData();
        back = findViewById(R.id.back);
        updateProfile = findViewById(R.id.update_profile);
        mCountryBeanList = new ArrayList<>();
        countrySpinn = findViewById(R.id.country_spinn);
        citySpinn = findViewById(R.id.city_spinn);
        langSpinn = findViewById(R.id.lang_spinn);
        countryTitleTv = findViewById(R.id.tv_countryTitle);
        cityTitleTv = findViewById(R.id.tv_cityTitle);
        langTitleTv = findViewById(R.id.tv_languageTitle);
        flag = findViewById(R.id.gio_iv);

        getSavedsettings();
        // The confirm button always starts in the not-confirmed look; only checkConfirm switches
        // it to the confirm look.
        updateProfile.setBackgroundResource(R.drawable.background_countrycity_not_confirmed);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendUnchangedIntent();

            }
        });

        citySpinn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no country name the city picker is refused; otherwise the cities come from
                // the downloaded entry whose id matches country_id. Nothing opens while the list
                // is still empty.
                if (country_name.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), R.string.selectcountry, Toast.LENGTH_LONG).show();
                } else if (country_id != "" && country_id != null && mCountryBeanList.size() > 0) {
                    // The id is compared as a string, for example entry id 12 against country_id
                    // "12". The first match supplies the city list.
                    List<CityCountryDatum> result = mCountryBeanList.stream().filter(t -> String.valueOf(t.getId()).equalsIgnoreCase(country_id)).collect(Collectors.toList());
                    customcityalert(result.get(0).getAvailableCities());
                }
            }
        });

        countrySpinn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps do nothing. Online taps before the country list has arrived, or
                // after it failed, show the internet-check toast instead of a dialog.
                if (Utility.isInternetAvailable(getApplicationContext())) {

                    if (mCountryBeanList.size() > 0) {
                        customalert(mCountryBeanList);
                    } else {

                        Toast.makeText(getApplicationContext(), R.string.internetCheck, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        langSpinn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (country_name.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), R.string.selectcountry, Toast.LENGTH_LONG).show();
                } else if (country_id != "" && country_id != null && mCountryBeanList.size() > 0) {
                    // Languages are taken from the currently selected country, not from the one
                    // stored at start.
                    List<CityCountryDatum> result = mCountryBeanList.stream().filter(t -> String.valueOf(t.getId()).equalsIgnoreCase(country_id)).collect(Collectors.toList());

                    customLangAlert(result.get(0).getAvailableLanguage());

                    // The dialog still opens when only one language exists, and the toast names
                    // the current label and country to explain that there is no other choice.
                    if(result.get(0).getAvailableLanguage().size()==1){
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_single_lang_avaialble)+" "+langTitleTv.getText().toString()+" "+getResources().getString(R.string.language_in)+" "+country_name, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only when something differs from the values captured in getSavedsettings.
                // Those are the stored country name, the trimmed city name compared without case,
                // and the language code. Tapping with nothing changed, or with no city picked,
                // does nothing.
                if (!cityName.trim().isEmpty() && (!countryNameLocal.equalsIgnoreCase(country_name)
                        || !cityNameLocal.trim().equalsIgnoreCase(cityName.trim())
                        || !languageCodeLocal.equalsIgnoreCase(tempLangID))) {
                    // Preferences are written first because getCustomerSettings reads the city id,
                    // language and domain flag back from PrefKeep, and the Retrofit base URL may
                    // be switched here.
                    updatePrefData();

                    // reload the customer settings once the new preferences are stored
                    new Handler().postDelayed(() -> getCustomerSettings(), 1000);
                }
            }
        });


        getCountryCityLanguage();
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so the home screen
     * starts as the only screen and shows the new location.
     */
    private void callHomeScreen() {
        Intent in = new Intent(this, HomeScreen.class);
        startActivity(in);
        finishAffinity();
    }

    /**
     * Reads the stored language, user id, names and ids, and shows the Arabic names when the
     * language is "ar" and the English ones otherwise. The same values become the baseline that
     * later selections are compared against.
     */
    private void getSavedsettings() {
        LanguageCode = PrefKeep.getInstance().getLanguage();
        tempLangID = LanguageCode;
        userid = Utility.getSharedPreferenceData(baseContext, "userdetails1", "userid");
        if (LanguageCode.equalsIgnoreCase("ar")) {
            country_name = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name_arabic");
            cityName = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name_arabic");
            langTitleTv.setText(R.string.setting_arabic);
        } else {
            country_name = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name");
            cityName = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name");
            langTitleTv.setText(R.string.setting_eng);
        }

        // Ids are read the same way regardless of language, so country_id here overrides the "0"
        // default before the country list arrives.
        cityid = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id");
        country_id = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_id");
        countryTitleTv.setText(country_name);
        cityTitleTv.setText(cityName);
        countryNameLocal = country_name;
        cityNameLocal = cityName;
        languageCodeLocal = LanguageCode;
    }

    /**
     * Builds a new dialog and adapter on each tap, so the list always reflects the country
     * selected at that moment.
     */
    private void customcityalert(List<AvailableCity> cityBeans) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loc_splash);
        ListView lv = (ListView) dialog.findViewById(R.id.loc_list);
        mCityadapter = new NewCityAdapter(this, this, cityBeans, LanguageCode);
        lv.setAdapter(mCityadapter);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same dialog setup as the city picker, listing every downloaded country; a pick arrives in
     * updateSelection.
     */
    private void customalert(ArrayList<CityCountryDatum> cityCountryData) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loc_splash);
        ListView lv = (ListView) dialog.findViewById(R.id.loc_list);
        mCountryAdapter = new NewCountryAdapter(this, this, cityCountryData, LanguageCode);
        lv.setAdapter(mCountryAdapter);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same dialog setup, listing the given country's languages; a pick arrives in
     * updateLanguageSelection, which closes the dialog at once.
     */
    private void customLangAlert(List<AvailableLanguage> language) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loc_splash);
        ListView lv = (ListView) dialog.findViewById(R.id.loc_list);
        languageAdapter = new NewLanguageAdapter(this, this, LanguageCode, language);
        lv.setAdapter(languageAdapter);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Returns result code 1000 with type "unChanged" to the caller; nothing stored is rolled back
     * here, because pending choices are only written on confirm.
     */
    private void sendUnchangedIntent() {
        Intent intent = new Intent();
        intent.putExtra("type", "unChanged");
        mActivity.setResult(1000, intent);
        mActivity.finish();
        finish();
    }

    /**
     * Loads every country with its cities, languages, flag and domain. The transformer is tagged
     * "getCountryCityLanguage", which is the type that showRetryAlert matches to rerun this call.
     * The request runs on a new thread and the results are delivered on the main thread.
     */
    private void getCountryCityLanguage() {
        showProgress(this);
        RetrofitClient.getClientWithRetry()
                .getcountryCitylang("")
                .compose(createRetryWithAlertTransformer("getCountryCityLanguage", "CountryCityUpdate"))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Observer<CityCountryBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CityCountryBean cityCountryBean) {
                        // The response can arrive after the activity is destroyed; touching views
                        // or the progress dialog then is skipped.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(CountryCityUpdate.this);
                        // The list is replaced rather than appended so a retried download does not
                        // duplicate countries in the picker.
                        mCountryBeanList = new ArrayList<>();
                        mCountryBeanList.addAll(cityCountryBean.getCityCountryData());
                        if (country_id != "" && country_id != null) {
                            // The stored country id is parsed and matched by number to show its
                            // flag; if no entry matches, the placeholder stays.
                            List<CityCountryDatum> result = mCountryBeanList.stream().filter(t -> t.getId() == Integer.parseInt(country_id)).collect(Collectors.toList());
                            if (result.size() > 0) {
                                Picasso.get().load(result.get(0).getFlagImage()).noFade().placeholder(R.drawable.placehoder_image).into(flag);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (isDestroyed()) {
                            return;
                        }
                        // On failure the list stays empty, so the country row shows the internet
                        // toast until a retry succeeds.
                        dismissProgress(CountryCityUpdate.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateCityPrefData() {


    }

    /**
     * Each pending value is written only when it is non-null, so parts the user never changed keep
     * their stored values. For example, a language-only change writes the language and the domain
     * flag, and nothing else.
     */
    private void updatePrefData() {
        if (tempLangID != null) {
            PrefKeep.getInstance().setLanguage(tempLangID);
        }
        // Written on every confirm; it is false unless a country pick changed the domain for a
        // logged-in user.
        PrefKeep.getInstance().setIsDomainUrlChange(isDomainChangeLocal);
        if (selectedCountryNameEnLocal != null) {
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "country_name", selectedCountryNameEnLocal);
        }
        if (selectedCountryId != null) {
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "country_id", selectedCountryId);
        }
        if (selectedCountryNameArLocal != null) {
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "country_name_arabic", selectedCountryNameArLocal);
        }
        if (updateBaseUrlLocal != null) {
            // The base URL is switched in both preferences and RetrofitClient, so the
            // customer-settings request that follows already goes to the new country's domain.
            PrefKeep.getInstance().setBaseDomainUrl(updateBaseUrlLocal);
            RetrofitClient.changeApiBaseUrl(updateBaseUrlLocal);
        }
        if (recentSearchLocal != null) {
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "recentSearch", recentSearchLocal);
        }
        if (selectedCityIdLocal != null) {
            // The city id goes to PrefKeep as well as shared preferences because
            // getCustomerSettings and updateSetting validate and send the PrefKeep value.
            PrefKeep.getInstance().setCityID(selectedCityIdLocal);
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "city_id", selectedCityIdLocal);
        }
        if (selectedCityNameEnLocal != null) {
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "city_name", selectedCityNameEnLocal);
        }
        if (selectedCityNameArLocal != null) {
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "city_name_arabic", selectedCityNameArLocal);
        }
    }

    private void getBundleData() {
        // The bundle is optional; without it all toggles stay false and NEARBY_ALERTS stays
        // "false". Missing boolean keys read as false.
        Bundle bundle = getIntent().getBundleExtra("settings");
        if (bundle != null) {
            notificationHeaderToggle = bundle.getBoolean("IS_RESET");
            newFlyerToggle = bundle.getBoolean("NEW_FLYER");
            expiredOfferToggle = bundle.getBoolean("OFFER_EXPIRY");
            dataSaverToggle = bundle.getBoolean("IS_DATA_SAVER_MODE_ON");
            NEARBY_ALERTS = bundle.getString("NEARBY_ALERTS");
        }
    }

    /**
     * Called after customer settings are refreshed, or from the retry alert. It needs a network
     * and non-empty country, city and language. Any stored language other than "ar" is sent as
     * "en"; for example, "en-US" becomes "en".
     */
    private void updateCustomerSettings() {
        if (!Utility.isInternetAvailable(this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        } else {
            if (!country_name.isEmpty() && !cityName.isEmpty() && !LanguageCode.isEmpty()) {
                String cityId = Utility.getSharedPreferenceData(baseContext, "userdetails1", "city_id");
                LanguageCode = PrefKeep.getInstance().getLanguage();
                String languageParam = !LanguageCode.equalsIgnoreCase("ar") ? "en" : "ar";

                // The toggles are turned into "true" or "false" strings by concatenation before
                // being sent.
                updateSetting(cityId, languageParam,
                        newFlyerToggle + "",
                        expiredOfferToggle + "",
                        dataSaverToggle + "",
                        notificationHeaderToggle + "",
                        String.valueOf(NEARBY_ALERTS), "android",
                        Constants.gcm_tocken,
                        getVersionName(),
                        Build.VERSION.RELEASE,
                        Utility.getDeviceName());
            }
        }
    }

    /**
     * The cityId parameter comes from shared preferences while cityID below comes from PrefKeep;
     * both are sent. The language parameter shadows the field of the same name.
     */
    private void updateSetting(
            String cityId,
            String LanguageCode,
            String newFlyerToggle,
            String expiredOfferToggle,
            String dataSaverToggle,
            String notificationHeaderToggle,
            String nearbyalert,
            String type,
            String gcm_token,
            String app_version,
            String os_version,
            String device_model
    ) {
        userid = Utility.getSharedPreferenceData(baseContext, "userdetails1", "userid");
        String lang = PrefKeep.getInstance().getLanguage();
        String appVersion = PrefKeep.getInstance().getAppVersion();
        String cityID = PrefKeep.getInstance().getCityID();
        String userId = PrefKeep.getInstance().getUserId();

        // Requires a stored language of en, ar or en-US and a positive numeric city id; for
        // example, cityID "0" fails. On failure the account is logged out, and after 3 seconds the
        // splash location screen opens, with no request made.
        if (lang.isEmpty() || !(lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("ar") || lang.equalsIgnoreCase("en-US"))
                || cityID.isEmpty() || Integer.parseInt(cityID) <= 0) {
            Utility.forceLogoutFromCurrentAccount(this);

            clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                    .subscribe(() -> {
                        Intent in = new Intent(this, SplashLocationScreen.class);
                        startActivity(in);
                    });
            return;
        }

        showProgress(this);
        // The transformer is tagged "updateSetting", matching the retry branch that rebuilds these
        // arguments through updateCustomerSettings.
        RetrofitClient.getClientWithRetry().updateSettings(lang, appVersion, cityID, userId, Utility.getUniqueId(baseContext), userid, cityId, newFlyerToggle, expiredOfferToggle, dataSaverToggle, notificationHeaderToggle, nearbyalert, LanguageCode, type, gcm_token, app_version, os_version, device_model)
                .compose(createRetryTransformer("updateSetting", "CountryCityUpdate"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SettingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SettingBean settingBean) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(CountryCityUpdate.this);
                        // Analytics use the values now in storage, that is, the newly saved
                        // location and language.
                        setFirebaseSettingEvent(
                                Utility.getSharedPreferenceData(baseContext, "userdetails1", "city_id"),
                                Utility.getSharedPreferenceData(baseContext, "userdetails1", "country_id"),
                                PrefKeep.getInstance().getLanguage()
                        );
                        saveAnalytics(CountryCityUpdate.this, cityid, "UPDATE_COUNTRY_CITY_LANGUAGE");
                        // Country and city ids are parsed from storage, with 0 used when a value
                        // is null or empty.
                        CleverTapUtility.cleverTabSettingUpdate(getApplicationContext(), Utility.getSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "country_id") != null && !Utility.getSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "country_id").equals("") ? Integer.parseInt(Utility.getSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "country_id")) : 0,
                                Utility.getSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "city_id") != null && !Utility.getSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "city_id").equals("") ? Integer.parseInt(Utility.getSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "city_id")) : 0,
                                CountryCityUpdate.this.dataSaverToggle,                CountryCityUpdate.this.notificationHeaderToggle, CountryCityUpdate.this.newFlyerToggle, CountryCityUpdate.this.expiredOfferToggle, "CITY");
                        CleverTapUtility.cleverTabSettingProfileUpdateWithIdentity(getApplicationContext(),PrefKeep.getInstance().isUserPremium(),PremiumActivity.ownIteam,PrefKeep.getInstance().getCurrentSubscriptionEndDate(),CountryCityUpdate.this.expiredOfferToggle, CountryCityUpdate.this.newFlyerToggle, CountryCityUpdate.this.notificationHeaderToggle,CountryCityUpdate.this.dataSaverToggle, PrefKeep.getInstance().getLanguage(),
                                Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name"), Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name"), Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_id"), Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id"), Utility.getUniqueId(getApplicationContext()));
                        // Success ends the confirm chain by restarting at the home screen; on
                        // error the user stays here with the progress dismissed.
                        callHomeScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(CountryCityUpdate.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The label uses the name form for the starting language, not for the newly picked one. The
     * dialog closes immediately, unlike the country and city picks, which close after a short
     * timer.
     */
    @Override
    public void updateLanguageSelection(AvailableLanguage language, String tag) {
        if (LanguageCode.equalsIgnoreCase("ar")) {
            langTitleTv.setText(language.getNameLocal());
        } else {
            langTitleTv.setText(language.getNameEn());
        }
        tempLangID = language.getId();
        checkConfirm(cityName);
        dialog.dismiss();
    }

    // highlights the confirm button only when the selection differs from the saved one
    private void checkConfirm(String cityName) {
        // The button gets the confirm look only when all three values are present and at least one
        // differs from the baseline. For example, the stored city picked again with different
        // spacing or case still counts as unchanged.
        if (!country_name.isEmpty() && !cityName.isEmpty() && !tempLangID.isEmpty()) {
            if (!(countryNameLocal.equalsIgnoreCase(country_name) && cityNameLocal.trim().equalsIgnoreCase(cityName.trim()) && languageCodeLocal.equalsIgnoreCase(tempLangID))) {
                updateProfile.setBackgroundResource(R.drawable.background_confirm_selection_city);
            } else {

                updateProfile.setBackgroundResource(R.drawable.background_countrycity_not_confirmed);
            }
        } else {
            updateProfile.setBackgroundResource(R.drawable.background_countrycity_not_confirmed);
        }

    }

    @Override
    public void updateSelection(CityCountryDatum country, String tag) {

        // Recomputed on each country pick, so picking a different country and then the original
        // one again resets the flag to false.
        isDomainChangeLocal = false;
        updateBaseUrlLocal = country.getDomain();
        String currentBaseUrlLocal = Utility.getBaseUrl();
        if (updateBaseUrlLocal != null) {
            // A domain without "api/" gets it appended, matching the base URL form that
            // Utility.getBaseUrl is compared against.
            if (!updateBaseUrlLocal.contains("api/")) {
                updateBaseUrlLocal = updateBaseUrlLocal + "api/";
            }
            String userID = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "userid");
            // The domain change is flagged only for a stored user id that parses to a number
            // greater than zero; guests never flag it.
            if (userID != null && !userID.equalsIgnoreCase("") && Integer.parseInt(userID) > 0) {
                isDomainChangeLocal = !currentBaseUrlLocal.equals(updateBaseUrlLocal);
            }
        }


        // Both name forms are kept for saving, while only the one matching LanguageCode is
        // displayed.
        selectedCountryNameEnLocal = country.getNameEn();
        selectedCountryId = country.getId() + "";
        selectedCountryNameArLocal = country.getNameLocal();
        if (LanguageCode.equalsIgnoreCase("ar")) {
            country_name = country.getNameLocal();
        } else {
            country_name = country.getNameEn();
        }
        recentSearchLocal = "";

        Picasso.get().load(country.getFlagImage()).noFade().placeholder(R.drawable.placehoder_image).into(flag);
        // The city is reset because cities belong to the previous country; confirm then stays
        // unavailable until a city from the new country is picked.
        cityTitleTv.setText(R.string.City);
        cityName = "";
        country_id = country.getId() + "";
        countryTitleTv.setText(country_name);

        // Runs before the confirm check so that tempLangID is already valid for the new country
        // when checkConfirm compares it.
        checkLanguage(country.getAvailableLanguage());

        // The cleared cityName is passed, so the confirm state stays off until a city is picked,
        // as confirm does nothing without one.
        clearCacheDisposable = Completable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    checkConfirm(cityName);
                    dialog.dismiss();
                });
    }

    /**
     * If the new country does not offer the pending language, the pending language switches to the
     * first one it offers. For example, tempLangID "ar" with a country offering only "en" becomes
     * "en", and the label shows that language's name.
     */
    private void checkLanguage(List<AvailableLanguage> availableLanguage) {

        List<AvailableLanguage> result = availableLanguage.stream().filter(t -> t.getId().equalsIgnoreCase(tempLangID)).collect(Collectors.toList());
        if (result.size() == 0) {

            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                langTitleTv.setText(availableLanguage.get(0).getNameLocal());
            } else {
                langTitleTv.setText(availableLanguage.get(0).getNameEn());
            }
            tempLangID = availableLanguage.get(0).getId();
        }

    }

    /**
     * Stores the id and both name forms for saving. The displayed name is trimmed, matching the
     * trimmed comparison in checkConfirm and on confirm.
     */
    @Override
    public void updateCitySelection(AvailableCity cityBean, String tag) {
        selectedCityIdLocal = cityBean.getId() + "";
        selectedCityNameEnLocal = cityBean.getNameEn();
        selectedCityNameArLocal = cityBean.getNameLocal();
        if (LanguageCode.equalsIgnoreCase("ar")) {
            cityName = cityBean.getNameLocal().trim();
        } else {
            cityName = cityBean.getNameEn().trim();
        }
        cityTitleTv.setText(cityName);

        // cityid is what the success analytics in updateSetting report.
        cityid = cityBean.getId() + "";
        clearCacheDisposable = Completable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    checkConfirm(cityName);
                    dialog.dismiss();
                });
    }

    /**
     * Runs after updatePrefData, so it reads the newly written language, city id and domain flag
     * from PrefKeep. It applies the same language and city validation as updateSetting before
     * requesting.
     */
    private void getCustomerSettings() {

        if (userid == null) {
            userid = "";
        }

        String language = PrefKeep.getInstance().getLanguage();
        String appVersion = PrefKeep.getInstance().getAppVersion();
        String cityID = PrefKeep.getInstance().getCityID();
        String userId = PrefKeep.getInstance().getUserId();
        Boolean isDomainUrlChange = PrefKeep.getInstance().getIsDomainUrlChange();

        // Invalid stored values log the user out and open the splash location screen after 3
        // seconds instead of calling the server.
        if (language.isEmpty() || !(language.equalsIgnoreCase("en") || language.equalsIgnoreCase("ar") || language.equalsIgnoreCase("en-US"))
                || cityID.isEmpty() || Integer.parseInt(cityID) <= 0) {
            Utility.forceLogoutFromCurrentAccount(this);

            clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                    .subscribe(() -> {
                        Intent in = new Intent(this, SplashLocationScreen.class);
                        startActivity(in);
                    });
            return;
        }

        showProgress(this);
        RetrofitClient.getClientWithRetry()
                .getCustomerSetting(language, appVersion, cityID, userId, Utility.getUniqueId(getApplicationContext()), userid, isDomainUrlChange)
                .compose(createRetryTransformer("getCustomerSettings", "CountryCityUpdate"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerSettingResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CustomerSettingResponse response) {
                        if (isDestroyed()) {
                            return;
                        }
                        // A 400 code logs the user out and opens the splash location screen after
                        // 3 seconds; the progress dialog is left for that transition.
                        if (response.getCode() == 400) {
                            Utility.forceLogoutFromCurrentAccount(CountryCityUpdate.this);

                            clearCacheDisposable = Completable.timer(3, TimeUnit.SECONDS)
                                    .subscribe(() -> {
                                        Intent in = new Intent(CountryCityUpdate.this, SplashLocationScreen.class);
                                        startActivity(in);
                                    });
                            return;
                        }

                        dismissProgress(CountryCityUpdate.this);
                        // The customer id returned by the server is stored in both PrefKeep and
                        // shared preferences, since later requests read it from each.
                        PrefKeep.getInstance().setUserId(String.valueOf(response.getData().getCustomerdata().getCustomerId()));
                        Utility.createPutSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "userid",
                                String.valueOf(response.getData().getCustomerdata().getCustomerId()));
                        PremiumActivity.ownIteam = response.getData().getAppproducts().getCurrentSubscribedProductId();
                        PrefKeep.getInstance().setShopCount(response.getData().getShoppingCartCount());
                        Utility.createPutSharedPreferenceData(CountryCityUpdate.this, "userdetails1", "shoppingcartcount", String.valueOf(response.getData().getShoppingCartCount()));
                        // The premium flag is set twice; the later value from the subscription
                        // verification block is the one that remains.
                        PrefKeep.getInstance().setUserAsPremium(!TextUtils.isEmpty(response.getData().getAppproducts().getCurrentSubscribedProductId()) && !response.getData().getAppproducts().getCurrentSubscribedProductId().equals(""));
                        PrefKeep.getInstance().setCurrentSubscriptionEndDate(response.getData().getAppproducts().getCurrentSubscriptionEndDate());
                        PrefKeep.getInstance().setUserAsPremium(response.getData().getVerifysubscription().getIsActive());
                        PrefKeep.getInstance().setUserFreeTrial(response.getData().getVerifysubscription().getFreeTrial());
                        // The whole response data is saved as JSON for the home screen to read
                        // after the restart.
                        PrefKeep.getInstance().setHomeTabData(new Gson().toJson(response.getData()));
                        // The domain-change flag is cleared once the server has been told about
                        // it, so later requests do not resend it.
                        PrefKeep.getInstance().setIsDomainUrlChange(false);
                        // Continues the confirm chain: post the updated settings, then go home.
                        updateCustomerSettings();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgress(CountryCityUpdate.this);
                        // An error whose message is exactly "HTTP 403 Forbidden" shows the
                        // account-deleted dialog. The try block also absorbs an exception thrown
                        // when the error has no message.
                        try {
                            if (e.getMessage().equalsIgnoreCase("HTTP 403 Forbidden")) {
                                Utility.showAlertDialogAccountDeleted(CountryCityUpdate.this, "", "");
                            }
                            Log.e("Error happend", "");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows a single "try again" button that reruns the request named by type when a network is
     * available. The "updateSetting" type goes through updateCustomerSettings so its arguments are
     * rebuilt from current storage.
     */
    private void showRetryAlert(String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ShopDeals")
                .setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong))
                .setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!Utility.isInternetAvailable(CountryCityUpdate.this)) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        } else if (type.equalsIgnoreCase("updateSetting")) {
                            updateCustomerSettings();
                        } else if (type.equalsIgnoreCase("getCustomerSettings")) {
                            getCustomerSettings();
                        } else if (type.equalsIgnoreCase("getCountryCityLanguage")) {
                            getCountryCityLanguage();
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void setUnchangedData() {
        PrefKeep.getInstance().setCityID(cityIdOriginal);
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id", cityIdOriginal);
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name", cityNameOriginal);
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name_arabic", cityNameArabicOriginal);
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "country_id", countryIdOriginal);
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name", countryNameOriginal);
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name_arabic", countryNameArabicOriginal);
        PrefKeep.getInstance().setBaseDomainUrl(baseDomainUrlOriginal);
        PrefKeep.getInstance().setIsDomainUrlChange(isDomainUrlChangeOriginal);
        RetrofitClient.changeApiBaseUrl(baseDomainUrlOriginal);
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "recentSearch", recentSearchOriginal);
    }

    private void getUnchangedData() {
        cityIdOriginal = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id");
        cityNameOriginal = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name");
        cityNameArabicOriginal = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name_arabic");
        countryIdOriginal = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_id");
        countryNameOriginal = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name");
        countryNameArabicOriginal = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name_arabic");
        baseDomainUrlOriginal = Utility.getBaseUrl();
        recentSearchOriginal = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "recentSearch");
        isDomainUrlChangeOriginal = PrefKeep.getInstance().getIsDomainUrlChange();
    }
}
