/*
 * Shows and edits the user's settings: location labels, a language row, a data-saver switch and
 * three notification switches, all backed by the "userdetails1" shared preferences and PrefKeep.
 * On creation it reads the stored values, then a settingasync POST loads the server copy and sets
 * the switches while their listeners are detached. After that load, clickstatus lets each user
 * toggle push the full set of settings through updateCustomerSettings and the Retrofit
 * updateSettings call. Country and city pickers report back through onActivityResult with request
 * code 200, and a city change saves the choice, pushes settings, reloads customer data and
 * restarts HomeScreen. A language pick in showActionSheet also restarts HomeScreen, and retry
 * prompts arrive as HelloWorldEvent messages on EventBus while the fragment is started.
 */
package main.ClicFlyer.Fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Bean.customerSetting.CustomerSettingResponse;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.SaveOfferHomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Analytics.SettingBean;
import main.ClicFlyer.Service.CityService;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.CountryCityUpdate;
import main.ClicFlyer.flyerClasses.SelectCity;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.CustomFonts.Bold;
import main.CustomFonts.Book;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the plain rows, so onClick tells them apart by
 * comparing view references, while the four toggles use separate listener fields.
 */
public class SettingFragment extends BaseFragment implements OnClickListener {
    private RelativeLayout country_rl;
    private RelativeLayout cities;
    private Dialog myDialog;
    private ImageView eng_im, arab_im, chine_im;
    private Book country_edit, state_edit;
    private Bold noti_header;
    private Book lang_text;
    /**
     * Stays false until settingasync has parsed a server response. Until then the toggle listeners
     * still save preferences and log analytics, but they do not call sendData, so nothing is
     * pushed to the server before the server's own values have been shown.
     */
    private boolean clickstatus = false;
    private LinearLayout noti_footer;
    /**
     * The language sent to the server as the "language" argument of updateSetting. It starts from
     * PrefKeep and is overwritten only when the user picks English or Arabic in showActionSheet.
     */
    private String LanguageCode = "";
    /**
     * The country id whose cities SelectCity lists. A country result in onActivityResult replaces
     * it, but it reaches the preferences only when a later city or "unChanged" result writes it
     * back.
     */
    private String CountryId = "";

    private String userid;
    private String cityid;
    private String countryName = "";
    private String citynameArabic;
    private String countrynamearabic;
    private String cityName;
    /**
     * Set by sendData: true only when the notification header toggle started the update.
     * postUpdate reads it to decide whether to change the enabled or greyed look of the two
     * dependent switches.
     */
    private boolean isHeader = false;
    /**
     * Holds the raw "dataSaver" preference as text; "" or "1" means the saver switch is shown on.
     */
    private String isDataModeOn = "false";
    private String isHeaderReset = "false";
    /**
     * Filled from NearByOfferAlerts in the settings response. No switch on this screen changes it,
     * but it is sent back unchanged with every update and passed to CountryCityUpdate.
     */
    private boolean NEARBY_ALERTS = false;
    /**
     * Set only by a city change. The next successful updateSetting response clears it and then
     * calls getCustomerSettings, which ends by restarting HomeScreen.
     */
    private boolean isCityUpdated = false;
    private RelativeLayout update_profile;
    private ToggleButton near_by;
    private ToggleButton noti_header_toggle;
    private boolean OfferExpiry = false;
    private ToggleButton offer_exp;
    private boolean NewFlyer = false;
    private ToggleButton newflyer;
    private ToggleButton data_saver_toggle;
    /**
     * baseDomainUrl, strRecentSearch and isDomainUrlChange are captured when the screen opens, so
     * that an "unChanged" result from the country/city screens can write them back to PrefKeep and
     * the preferences.
     */
    private String baseDomainUrl;
    private String strRecentSearch;
    private Boolean isDomainUrlChange;
    /**
     * Read from the same preference as LanguageCode, but never changed afterwards. It picks Arabic
     * or English names for the location labels, so the labels follow the language in effect when
     * the screen opened.
     */
    private String saved_lang;
    /**
     * A layer over the notification area. It is shown for users without an account or with the
     * header switch off; its touch listener brings up the login prompt for the first case.
     */
    private FrameLayout fl_overlay;
    /**
     * Holds the 3-second timer started before SplashLocationScreen opens after a forced logout, so
     * onDestroy can cancel it.
     */
    private Disposable clearCacheDisposable;
    /**
     * The row with id lang_ll; in onClick it opens CountryCityUpdate, the same as the country row.
     */
    private LinearLayout mLinearLayout;

    /**
     * Builds the view, fills it from preferences, then starts the server load that sets the
     * switches to their stored account values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Views have to be looked up first, because initialize writes text and colours into them
        // straight away; listeners are attached before the async load, and that load detaches them
        // again around each programmatic setChecked.
        getWidgetReference(mView);
        initialize();
        bindWidgetEvent();

        // Any touch on the overlay is checked against the user id loaded in getDataFromPref, not a
        // fresh read.
        fl_overlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A user id of "" or "0" is treated as having no account, and that case gets the
                // login prompt.
                if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                    AutoLoginDialoge();
                }
                // Returning false leaves the touch unconsumed, so it still passes on to whatever
                // is handling touches below.
                return false;
            }
        });

        // The stored settings are fetched only when a connection is reported; otherwise the
        // switches keep their layout defaults and clickstatus stays false, so toggles are stored
        // only on the device.
        if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
            List<NameValuePair> parameterList = new ArrayList<>();
            Vector<Object> requestParams = new Vector<>();
            // The user id is the only form field. The Vector wraps the list because settingasync
            // casts element 0 back to an ArrayList<NameValuePair>.
            parameterList.add(new BasicNameValuePair("userid", userid));
            requestParams.add(parameterList);
            // Service number 1 is the only value doInBackground handles; the last argument is
            // accepted by the constructor but not stored.
            settingasync task = new settingasync(getActivity(),
                    requestParams, 1, "Processing..", "setting");
            task.execute();

        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }

        return mView;
    }

    /**
     * Saves the header preference, pushes settings if loaded, then reports the new switch state to
     * CleverTapUtility and to the host activity's analytics.
     */
    final OnCheckedChangeListener notiHeaderListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Stored as "1" or "0"; later reads treat "" the same as "1", so the header counts as
            // on until it is first turned off.
            if (isChecked) {
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "notiHeader", "1");
            } else {
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "notiHeader", "0");
            }

            // The non-empty argument makes sendData set isHeader to true, so postUpdate will
            // enable or grey out the dependent switches once the server accepts the change.
            if (clickstatus) {
                sendData("data");
            }

            // Country and city ids are parsed from preferences, and null or "" becomes 0: a stored
            // country_id of "3" sends 3, an empty one sends 0. The current state of all four
            // switches is sent with the event tag. A non-numeric stored id would throw
            // NumberFormatException here.
            CleverTapUtility.cleverTabSettingUpdate(
                    getContext(),
                    Utility.getSharedPreferenceData(
                            getActivity(), "userdetails1", "country_id"
                    ) != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id"))
                            : 0,
                    Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id") != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id"))
                            : 0,
                    data_saver_toggle.isChecked(),
                    noti_header_toggle.isChecked(),
                    newflyer.isChecked(), offer_exp.isChecked(),
                    "NOTIFICATION_FLAG"
            );
            // Converts the new state into the "1" or "0" value that goes with the analytics event.
            String notificationPreferenceStatus;
            if (isChecked) {
                notificationPreferenceStatus = "1";
            } else {
                notificationPreferenceStatus = "0";
            }
            // Only the three listed host activity types record the event; under any other host
            // nothing is sent. requireActivity throws if the fragment is detached.
            if (requireActivity() instanceof HomeScreen) {
                ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                        notificationPreferenceStatus, "NOTIFICATION_PREFERENCE_CLICK");

            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                        notificationPreferenceStatus, "NOTIFICATION_PREFERENCE_CLICK");
            } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                        notificationPreferenceStatus, "NOTIFICATION_PREFERENCE_CLICK");
            }
        }
    };

    /**
     * Saves the data-saver preference, shows an on or off toast, and pushes and reports the change
     * like the other switches.
     */
    final OnCheckedChangeListener dataSaverListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            String saveDataMode;
            // Both branches write the same key; only the toast text and the "1" or "0" value
            // differ.
            if (isChecked) {
                saveDataMode = "1";
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "dataSaver", saveDataMode);
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.data_save_mode_on_toast), Toast.LENGTH_LONG).show();

            } else {
                saveDataMode = "0";
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.data_save_mode_off_toast), Toast.LENGTH_LONG).show();
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "dataSaver", saveDataMode);
            }

            // The empty argument leaves isHeader false, so postUpdate will not touch the look of
            // the notification switches for this change.
            if (clickstatus) {
                sendData("");
            }

            // The same country and city parsing as the header listener, tagged SAVE_DATA_MODE.
            CleverTapUtility.cleverTabSettingUpdate(
                    getContext(),
                    Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id") != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id"))
                            : 0,
                    Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id") != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id"))
                            : 0,
                    data_saver_toggle.isChecked(),
                    noti_header_toggle.isChecked(),
                    newflyer.isChecked(), offer_exp.isChecked(),
                    "SAVE_DATA_MODE"
            );
            // A separate profile-level call that records just the data-saver state.
            CleverTapUtility.cleverTabSaveDataModeProfileUpdate(
                    getContext(), data_saver_toggle.isChecked()
            );
            // Records the toggle under SAVE_DATA_MODE_TOGGLE_CLICK with the "1" or "0" value.
            if (requireActivity() instanceof HomeScreen) {
                ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                        saveDataMode, "SAVE_DATA_MODE_TOGGLE_CLICK");

            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                        saveDataMode, "SAVE_DATA_MODE_TOGGLE_CLICK");
            } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                        saveDataMode, "SAVE_DATA_MODE_TOGGLE_CLICK");
            }
        }
    };

    /**
     * Handles the new-flyer notification switch. Here the preference is written as "true" or
     * "false", while onPostExecute writes "1" or "0" for the same key.
     */
    final OnCheckedChangeListener newFlyerListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            String isrefresh;
            if (isChecked) {
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "NewFlyer", "true");
                isrefresh = "1";
            } else {
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "NewFlyer", "false");
                isrefresh = "0";
            }
            // Pushes the change only once the server settings have been loaded.
            if (clickstatus) {
                sendData("");
            }

            // Reported under the shared NOTIFICATION_FLAG tag, the same one the header and
            // offer-expiry switches use.
            CleverTapUtility.cleverTabSettingUpdate(
                    getContext(),
                    Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id") != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id"))
                            : 0,
                    Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id") != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id"))
                            : 0,
                    data_saver_toggle.isChecked(),
                    noti_header_toggle.isChecked(),
                    newflyer.isChecked(), offer_exp.isChecked(),
                    "NOTIFICATION_FLAG"
            );

            // The analytics event name is NOTIFICATION_FAVORITE_RETAILER, with "1" or "0" as the
            // value.
            if (requireActivity() instanceof HomeScreen) {
                ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                        isrefresh, "NOTIFICATION_FAVORITE_RETAILER");

            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                        isrefresh, "NOTIFICATION_FAVORITE_RETAILER");
            } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                        isrefresh, "NOTIFICATION_FAVORITE_RETAILER");
            }
        }
    };
    /**
     * Handles the offer-expiry switch. Here the push comes before the preference write, which is
     * harmless because updateCustomerSettings reads offer_exp.isChecked(), and that already holds
     * the new value when this listener runs.
     */
    final OnCheckedChangeListener offerExpiryListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            if (clickstatus) {
                sendData("");
            }
            String isrefresh;
            if (isChecked) {
                isrefresh = "1";
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "OfferExpiry", "true");
            } else {
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "OfferExpiry", "false");
                isrefresh = "0";
            }
            // Reported under NOTIFICATION_FLAG with the states of all four switches.
            CleverTapUtility.cleverTabSettingUpdate(
                    getContext(),
                    Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id") != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id"))
                            : 0,
                    Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id") != null &&
                            !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id").equals("")
                            ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id"))
                            : 0,
                    data_saver_toggle.isChecked(),
                    noti_header_toggle.isChecked(),
                    newflyer.isChecked(), offer_exp.isChecked(),
                    "NOTIFICATION_FLAG"
            );
            // The analytics event name is NOTIFICATION_OFFER_EXPIRY.
            if (requireActivity() instanceof HomeScreen) {
                ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                        isrefresh, "NOTIFICATION_OFFER_EXPIRY");

            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                        isrefresh, "NOTIFICATION_OFFER_EXPIRY");
            } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                        isrefresh, "NOTIFICATION_OFFER_EXPIRY");
            }
        }
    };


    // Method to get references
    private void getWidgetReference(View mView) {
        // initialize and bindWidgetEvent use these fields without null checks, so every id must
        // exist in fragment_setting.
        mLinearLayout = mView.findViewById(R.id.lang_ll);
        newflyer = mView.findViewById(R.id.new_ret);
        offer_exp = mView.findViewById(R.id.offer_exp);
        noti_header_toggle = mView.findViewById(R.id.noti_header_toggle);
        data_saver_toggle = mView.findViewById(R.id.data_saver_toggle);
        update_profile = mView.findViewById(R.id.update_profile);
        country_rl = mView.findViewById(R.id.country_rl);
        cities = mView.findViewById(R.id.cities);
        country_edit = mView.findViewById(R.id.country_edit);
        state_edit = mView.findViewById(R.id.state_edit);
        noti_header = mView.findViewById(R.id.noti_header);
        noti_footer = mView.findViewById(R.id.noti_footer);
        lang_text = mView.findViewById(R.id.lang_text);

        // The overlay's visibility is set both in initialize and again after the server settings
        // load.
        fl_overlay = mView.findViewById(R.id.fl_overlay);

    }

    /**
     * Plain rows share this fragment's onClick; each toggle gets its own named listener.
     */
    private void bindWidgetEvent() {
        // The header label and footer only ever show the login prompt, and only for users without
        // an account.
        noti_header.setOnClickListener(this);
        noti_footer.setOnClickListener(this);
        // The language row goes to the same country/city update screen as the country row.
        mLinearLayout.setOnClickListener(this);
        country_rl.setOnClickListener(this);
        cities.setOnClickListener(this);
        update_profile.setOnClickListener(this);

        // The listeners are kept in fields so onPostExecute can remove and reattach these exact
        // instances around programmatic setChecked calls.
        noti_header_toggle.setOnCheckedChangeListener(notiHeaderListener);
        newflyer.setOnCheckedChangeListener(newFlyerListener);
        offer_exp.setOnCheckedChangeListener(offerExpiryListener);
        data_saver_toggle.setOnCheckedChangeListener(dataSaverListener);
    }

    // Method to perform operations
    private void initialize() {
        // Must run first: every check below reads the fields it fills.
        getDataFromPref();
        // The city label shows the city alone, while the country label shows "city, country", in
        // Arabic names when the saved language is "ar".
        if (saved_lang.equalsIgnoreCase("ar")) {
            state_edit.setText(citynameArabic);
            country_edit.setText(citynameArabic + ", " + countrynamearabic);
        } else {
            state_edit.setText(cityName);
            country_edit.setText(cityName + ", " + countryName);
        }
        // Without an account the footer is greyed and the overlay is shown, so touches bring up
        // the login prompt.
        if (userid.equalsIgnoreCase("")
                || userid.equalsIgnoreCase("0")) {
            noti_footer.setBackgroundColor(getResources().getColor(R.color.lightgrey));
            fl_overlay.setVisibility(View.VISIBLE);
        } else {
            noti_footer.setBackgroundColor(getResources().getColor(R.color.white_color));
            fl_overlay.setVisibility(View.GONE);
        }
        // Any language code other than "en", including "en-US", gets the Arabic label.
        if (LanguageCode.equalsIgnoreCase("en")) {
            lang_text.setText(getActivity().getResources().getString(R.string.setting_eng));
        } else {
            lang_text.setText(getActivity().getResources().getString(R.string.setting_arabic));
        }
    }

    // Method to get data from preferences
    private void getDataFromPref() {
        // All location and user values come from the "userdetails1" preferences file, apart from
        // language and the domain flag, which come from PrefKeep.
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        // LanguageCode and saved_lang start out the same; only LanguageCode is changed later, by
        // the language picker.
        LanguageCode = PrefKeep.getInstance().getLanguage();
        saved_lang = PrefKeep.getInstance().getLanguage();
        CountryId = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id");
        countryName = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_name");
        countrynamearabic = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_name_arabic");
        cityid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
        cityName = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_name");
        citynameArabic = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_name_arabic");
        // The base URL, recent searches and domain flag below are read only so that an "unChanged"
        // result can restore them.
        baseDomainUrl = Utility.getBaseUrl();
        strRecentSearch = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "recentSearch");
        isDomainUrlChange = PrefKeep.getInstance().getIsDomainUrlChange();
    }

    /**
     * Dispatches by view identity; clicks on other views fall through and do nothing.
     */
    @Override
    public void onClick(View mView) {
        if (mView == country_rl || mView == mLinearLayout) {
            callCountryCityUpdate();
        } else if (mView == cities) {
            // SelectCity gets the current CountryId and reports back under request code 200, the
            // same code CountryCityUpdate uses; onActivityResult tells them apart by the "type"
            // extra.
            Intent cities = new Intent(getActivity(),
                    SelectCity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CountryId", CountryId);
            cities.putExtras(bundle);
            startActivityForResult(cities, 200);
        } else if (mView == update_profile) {
            if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                updateCustomerSettings();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        } else if (mView == noti_header) {
            if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                AutoLoginDialoge();
            }
        } else if (mView == noti_footer) {
            if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                AutoLoginDialoge();
            }
        }
    }

    /**
     * Passes the current switch values to CountryCityUpdate, which reports back under request code
     * 200.
     */
    private void callCountryCityUpdate() {
        Intent countryIntent = new Intent(requireActivity(), CountryCityUpdate.class);
        Bundle bundle = new Bundle();
        // IS_RESET is the inverse of the header switch, the same as IsResetHeader in
        // updateCustomerSettings: switch on sends false.
        bundle.putBoolean("IS_RESET", !noti_header_toggle.isChecked());
        bundle.putBoolean("NEW_FLYER", newflyer.isChecked());
        bundle.putBoolean("OFFER_EXPIRY", offer_exp.isChecked());
        bundle.putBoolean("IS_DATA_SAVER_MODE_ON",data_saver_toggle.isChecked());
        // The nearby-alerts flag is passed as the text "true" or "false", not as a boolean extra.
        bundle.putString("NEARBY_ALERTS", String.valueOf(NEARBY_ALERTS));
        countryIntent.putExtra("settings", bundle);
        startActivityForResult(countryIntent, 200);
    }

    /**
     * Reads the stream as UTF-8 line by line and ends every line with "\n", so "a\r\nb" becomes
     * "a\nb\n". A null stream gives "", and the stream is closed even if a read fails.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"));
                String line = null;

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
     * Runs the legacy HTTP POST that loads the customer's stored settings and applies them to the
     * switches on the main thread.
     */
    public class settingasync extends AsyncTask<String, Void, String> {
        /**
         * Picks the request in doInBackground; only 1 is handled.
         */
        private int servicenumber = 0;
        Vector<Object> requestParams;
        private String loadermessage;
        private ProgressDialog mProgressDialog;
        private Activity mActivity;

        public settingasync(Activity act, Vector<Object> requestParams,
                            int servicenumber, String loadingmessage, String Headername) {
            // The activity is kept for the progress dialog, headers and resources, because the
            // fragment may detach before the task ends.
            this.mActivity = act;
            this.requestParams = requestParams;
            this.servicenumber = servicenumber;
            this.loadermessage = loadingmessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled by the user, but cancelling it does not cancel the
            // request.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {

            HttpEntity httpEntity = null;
            String response = null;
            // Any other service number skips the network and returns null, which onPostExecute
            // reports with an error toast.
            if (servicenumber == 1) {
                // The endpoint is built from Utility.getBaseUrl at run time, so it follows any
                // base-URL change.
                String url = Utility.getBaseUrl() + "UserAPI/GetCustomerSettings_V1";

                try {
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    // Connecting and waiting for data each time out after 5000 ms; a timeout
                    // throws into the catch below, which returns null.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                    // Assumes element 0 of requestParams is the ArrayList built in onCreateView or
                    // onActivityResult.
                    @SuppressWarnings("unchecked")
                    ArrayList<NameValuePair> nameValuePairs = (ArrayList<NameValuePair>) requestParams
                            .get(0);
                    HttpClient httpClient = new DefaultHttpClient(httpParameters);
                    HttpPost httpPost = new HttpPost(url);
                    try {
                        // Device id, city id and the domain-change flag go as headers; a null
                        // isDomainUrlChange throws here, and the catch below turns that into a
                        // null result.
                        httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                        httpPost.addHeader("cityid", cityid);
                        httpPost.addHeader("isgeochange", isDomainUrlChange.toString());
                        // The user id goes in a URL-encoded form body.
                        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        httpEntity = httpResponse.getEntity();
                        // A response without an entity leaves the result null.
                        if (httpEntity != null) {
                            InputStream inputStream = httpEntity.getContent();
                            response = convertStreamToString(inputStream);
                        }
                        return response;
                    } catch (Exception e) {
                        return response;
                    } finally {
                        // The connection manager is shut down on every path, after success or
                        // failure.
                        httpClient.getConnectionManager().shutdown();
                    }
                } catch (Exception et) {
                    et.printStackTrace();
                    return response;
                }
            } else
                return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed before the isAdded check, so it does not stay on screen
            // after the fragment detaches.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Once detached, the fragment has no views or activity to update, so the result is
            // dropped.
            if (!isAdded()) {
                return;
            }
            try {
                // A null result, from any failure in doInBackground, shows a short error toast and
                // leaves the switches unchanged.
                if (result != null) {
                    JSONObject resObj = new JSONObject(result);
                    // Expects data.customerdata.CustomerId; a missing key throws JSONException,
                    // which is only logged. clickstatus is already true by that point, so later
                    // toggles will push.
                    JSONObject data = resObj.getJSONObject("data");
                    clickstatus = true;
                    // A successful load clears the domain-change flag that the request sent as a
                    // header.
                    PrefKeep.getInstance().setIsDomainUrlChange(false);
                    JSONObject customerData = data.getJSONObject("customerdata");
                    // CustomerId is read as an int and stored as text in both PrefKeep and the
                    // preferences.
                    String customerID = String.valueOf(customerData.getInt("CustomerId"));
                    PrefKeep.getInstance().setUserId(customerID);
                    Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "userid", customerID);

                    // All three server flags are read only when NewFlyer is present; OfferExpiry
                    // and NearByOfferAlerts are then required, or the JSON read throws.
                    if (customerData.has("NewFlyer")) {
                        NewFlyer = customerData.getBoolean("NewFlyer");
                        OfferExpiry = customerData.getBoolean("OfferExpiry");
                        NEARBY_ALERTS = customerData.getBoolean("NearByOfferAlerts");

                        // String.valueOf turns a missing preference into the text "null", which is
                        // neither "" nor "1", so the saver switch ends up off in that case.
                        isDataModeOn = String.valueOf(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "dataSaver"));
                        // Without detaching, setChecked would run dataSaverListener, which would
                        // show a toast, push settings and log analytics for a change the user
                        // never made.
                        data_saver_toggle.setOnCheckedChangeListener(null);
                        // An empty preference counts as on, so data saving defaults to on.
                        if (isDataModeOn.equalsIgnoreCase("") || isDataModeOn.equalsIgnoreCase("1")) {
                            data_saver_toggle.setChecked(true);
                        } else {
                            data_saver_toggle.setChecked(false);
                        }
                        data_saver_toggle.setOnCheckedChangeListener(dataSaverListener);

                        // Read here to choose the header switch state for users without an
                        // account.
                        isHeaderReset = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "notiHeader");
                        // Branches on the user id loaded when the screen opened, or re-read in
                        // onActivityResult, not on the CustomerId just stored.
                        if (userid.equalsIgnoreCase("")
                                || userid.equalsIgnoreCase("0")) {
                            noti_header_toggle.setOnCheckedChangeListener(null);
                            if (isHeaderReset.equalsIgnoreCase("") || isHeaderReset.equalsIgnoreCase("1")) {
                                noti_header_toggle.setChecked(true);
                            } else {
                                noti_header_toggle.setChecked(false);
                            }
                            noti_header_toggle.setOnCheckedChangeListener(notiHeaderListener);
                            // Without an account, only the header switch is set and the two
                            // subscription switches are disabled.
                            offer_exp.setEnabled(false);
                            newflyer.setEnabled(false);

                            fl_overlay.setVisibility(View.VISIBLE);
                            noti_footer.setBackgroundColor(mActivity.getResources().getColor(R.color.lightgrey));
                        } else {

                            // For signed-in users the server values win and are also written to
                            // the preferences, as "1" or "0".
                            newflyer.setOnCheckedChangeListener(null);
                            if (NewFlyer) {
                                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "NewFlyer", "1");
                                newflyer.setChecked(true);
                            } else {
                                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "NewFlyer", "0");
                                newflyer.setChecked(false);
                            }
                            newflyer.setOnCheckedChangeListener(newFlyerListener);

                            offer_exp.setOnCheckedChangeListener(null);
                            if (OfferExpiry) {
                                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "OfferExpiry", "1");
                                offer_exp.setChecked(true);
                            } else {
                                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "OfferExpiry", "0");
                                offer_exp.setChecked(false);
                            }
                            offer_exp.setOnCheckedChangeListener(offerExpiryListener);

                            // The header state comes from the local preference, not from the
                            // server; "" or "1" means on.
                            clickstatus = true;
                            noti_header_toggle.setOnCheckedChangeListener(null);
                            // The two dependent switches are enabled or disabled here directly
                            // instead of through setNotiHeaderEnable and setNotiHeaderDisable; the
                            // footer colour is set as well.
                            if (Utility.getSharedPreferenceData(getActivity(), "userdetails1", "notiHeader").equalsIgnoreCase("")
                                    || Utility.getSharedPreferenceData(getActivity(), "userdetails1", "notiHeader").equalsIgnoreCase("1")) {
                                noti_header_toggle.setChecked(true);
                                offer_exp.setEnabled(true);
                                newflyer.setEnabled(true);
                                fl_overlay.setVisibility(View.GONE);
                                offer_exp.setAlpha(1);
                                newflyer.setAlpha(1);

                                noti_footer.setBackgroundColor(mActivity.getResources().getColor(R.color.white_color));
                            } else {
                                noti_header_toggle.setChecked(false);
                                offer_exp.setEnabled(false);
                                newflyer.setEnabled(false);

                                fl_overlay.setVisibility(View.VISIBLE);
                                // 0.3 alpha is the greyed look, matching setNotiHeaderDisable.
                                offer_exp.setAlpha((float) 0.3);
                                newflyer.setAlpha((float) 0.3);
                                noti_footer.setBackgroundColor(mActivity.getResources().getColor(R.color.lightgrey));
                            }
                            // The listener is reattached only after the state is set, so later
                            // changes come from the user again.
                            noti_header_toggle.setOnCheckedChangeListener(notiHeaderListener);
                        }
                    }

                } else {
                    Toast.makeText(mActivity, ""
                            + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any non-empty argument marks the update as caused by the header switch; the listeners pass
     * "data" for that case and "" otherwise.
     */
    private void sendData(String activity_name) {
        if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
            isHeader = !activity_name.equalsIgnoreCase("");
            // Sends every current setting, not only the one that changed.
            updateCustomerSettings();

        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
    }

    // Operation to be performed on post update operation
    private void postUpdate(SettingBean bean) {
        // Responses can arrive after the fragment has detached; then nothing is shown or saved.
        if (!isAdded()) {
            return;
        }


        // A null bean shows the generic error toast.
        if (bean != null) {
            try {
                // The settings event uses the stored city and country ids and the current
                // LanguageCode.
                setFirebaseSettingEvent(Utility.getSharedPreferenceData(getActivity(),
                        "userdetails1", "city_id"), Utility.getSharedPreferenceData(getActivity(),
                        "userdetails1", "country_id"), LanguageCode);

                // Only response code 0 changes the header-dependent UI; any other code leaves it
                // as it is.
                if (bean.getCode() == 0) {
                    // A header switch turned on keeps the subscription switches disabled for users
                    // without an account, and enables them for signed-in users.
                    if (noti_header_toggle.isChecked() && isHeader) {
                        if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                            setNotiHeaderDisable();
                        } else {
                            setNotiHeaderEnable();
                            noti_footer.setBackgroundColor(getActivity().getResources().getColor(R.color.white_color));
                        }
                        // The header preference is written only after the server has accepted the
                        // change.
                        Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "notiHeader", "1");

                    } else if (!noti_header_toggle.isChecked() && isHeader) {
                        setNotiHeaderDisable();
                        Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "notiHeader", "0");
                        noti_footer.setBackgroundColor(getActivity().getResources().getColor(R.color.lightgrey));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 1000 from the request-200 screens are handled here; request 800
        // is checked separately below.
        if (requestCode == 200 && resultCode == 1000) {

            // The "type" extra picks the case: "unChanged", "city", or any other value, which is
            // treated as a country change.
            String number = data.getExtras().getString("type");
            // Writes the fragment's current location fields, base URL, recent searches and domain
            // flag back, overwriting whatever the picker screen may have stored.
            if (number.equalsIgnoreCase("unChanged")) {
                PrefKeep.getInstance().setCityID(cityid);
                Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "city_id", cityid);
                Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "city_name", cityName);
                Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "city_name_arabic", citynameArabic);
                Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "country_id", CountryId);
                Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "country_name", countryName);
                Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "country_name_arabic", countrynamearabic);
                // The base URL is restored both in PrefKeep and in the live Retrofit client, so
                // later calls go to the same host as before.
                PrefKeep.getInstance().setBaseDomainUrl(baseDomainUrl);
                RetrofitClient.changeApiBaseUrl(baseDomainUrl);

                Utility.createPutSharedPreferenceData(requireActivity(), "userdetails1", "recentSearch", strRecentSearch);
                PrefKeep.getInstance().setIsDomainUrlChange(isDomainUrlChange);
            } else if (number.equalsIgnoreCase("city")) {

                cityid = data.getExtras().getString("cityid");
                cityName = data.getExtras().getString("cityname");
                citynameArabic = data.getExtras().getString("citynameArabic");

                PrefKeep.getInstance().setCityID(cityid);
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "city_id", cityid);
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "city_name", cityName);
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "city_name_arabic", citynameArabic);
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "country_id", CountryId);
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "country_name", countryName);
                Utility.createPutSharedPreferenceData(getActivity(), "userdetails1", "country_name_arabic", countrynamearabic);

                // Only the city label is updated here; the country label keeps its text.
                if (saved_lang.equalsIgnoreCase("ar")) {
                    state_edit.setText(citynameArabic);
                } else {
                    state_edit.setText(cityName);
                }

                // Reported with the tag CITY after the preferences are written, so the parsed ids
                // are the new ones.
                CleverTapUtility.cleverTabSettingUpdate(
                        getContext(),
                        Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id") != null &&
                                !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id").equals("")
                                ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id"))
                                : 0,
                        Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id") != null &&
                                !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id").equals("")
                                ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id"))
                                : 0,
                        data_saver_toggle.isChecked(),
                        noti_header_toggle.isChecked(),
                        newflyer.isChecked(), offer_exp.isChecked(),
                        "CITY"
                );

                // The new city id is the analytics value.
                if (requireActivity() instanceof HomeScreen) {
                    ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                            cityid, "CHANGE_CITY");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                            cityid, "CHANGE_CITY");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                            cityid, "CHANGE_CITY");
                }

                // The user id is re-read in case the picker screen changed it.
                userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
                if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                    // The flag makes the successful update response go on to getCustomerSettings,
                    // which restarts HomeScreen.
                    isCityUpdated = true;
                    updateCustomerSettings();
                } else {
                    Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            } else {
                countrynamearabic = data.getExtras().getString("countrynamearabic");
                CountryId = data.getExtras().getString("countryid");
                countryName = data.getExtras().getString("countryname");

                if (requireActivity() instanceof HomeScreen) {
                    ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                            CountryId, "CHANGE_COUNTRY");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                            CountryId, "CHANGE_COUNTRY");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                            CountryId, "CHANGE_COUNTRY");
                }

                // The country label now shows the country alone, with no city.
                state_edit.setText(R.string.citySelect);
                if (saved_lang.equalsIgnoreCase("ar")) {
                    country_edit.setText(countrynamearabic);
                } else {
                    country_edit.setText(countryName);
                }
            }
        }
        // Request code 800 is handled for any result code.
        if (requestCode == 800) {
            userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
            // Once a real user id is stored, the switches are enabled and the server settings are
            // loaded again, as in onCreateView.
            if (!(userid.equalsIgnoreCase("")) && !userid.equalsIgnoreCase("0")) {
                offer_exp.setEnabled(true);
                newflyer.setEnabled(true);
                noti_header_toggle.setEnabled(true);
                if (Utility.isInternetAvailable(getActivity().getApplicationContext())) {
                    List<NameValuePair> parameterList = new ArrayList<>();
                    Vector<Object> requestParams = new Vector<>();
                    parameterList.add(new BasicNameValuePair("userid", userid));
                    requestParams.add(parameterList);
                    settingasync task = new settingasync(getActivity(),
                            requestParams, 1, "Processing..", "setting");
                    task.execute();

                } else {
                    Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shows the two subscription switches as usable and hides the overlay.
     */
    private void setNotiHeaderEnable() {
        offer_exp.setEnabled(true);
        newflyer.setEnabled(true);
        offer_exp.setAlpha(1);
        newflyer.setAlpha(1);

        fl_overlay.setVisibility(View.GONE);
    }

    /**
     * Disables and greys out the two subscription switches and shows the overlay, so touches go to
     * its listener.
     */
    private void setNotiHeaderDisable() {
        offer_exp.setEnabled(false);
        newflyer.setEnabled(false);
        fl_overlay.setVisibility(View.VISIBLE);
        offer_exp.setAlpha((float) 0.3);
        newflyer.setAlpha((float) 0.3);
    }

    /**
     * Changes the JVM default locale and the given context's resource configuration, including
     * layout direction, so that "ar" gives right-to-left layouts.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    /**
     * Sets the same locale and direction as setLocale, but builds a configuration context instead
     * of updating the resources.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void setLocaleConfig(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        context.createConfigurationContext(configuration);
    }

    /**
     * Asks a user without an account to sign in; "yes" closes the dialog and opens
     * SplashLoginScreen, "no" just closes it.
     */
    public void AutoLoginDialoge() {
        final Dialog DeactivateDialog = new Dialog(getActivity());
        DeactivateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DeactivateDialog.setContentView(R.layout.auto_login_dialog);
        DeactivateDialog.show();
        // 0.7 dims most of the screen behind the dialog.
        DeactivateDialog.getWindow().getAttributes().dimAmount = 0.7f;
        (DeactivateDialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        DeactivateDialog.setCancelable(true);
        TextView no = (TextView) DeactivateDialog.findViewById(R.id.no);
        TextView yes = (TextView) DeactivateDialog.findViewById(R.id.yes);

        TextView header = (TextView) DeactivateDialog.findViewById(R.id.header);
        TextView text = (TextView) DeactivateDialog.findViewById(R.id.text);

        // The title is a fixed literal; the message comes from resources.
        header.setText("ClicFlyer");
        text.setText(getActivity().getResources().getString(R.string.settingAlotDialoge));

        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeactivateDialog.dismiss();
                Intent loginintent = new Intent(getActivity(),
                        SplashLoginScreen.class);
                startActivity(loginintent);
            }
        });
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DeactivateDialog.dismiss();
            }
        });
    }

    /**
     * Opens the language picker as a bottom dialog, with a checkmark on the current language and a
     * handler for each language row.
     */
    public void showActionSheet() {
        myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        myDialog.setContentView(R.layout.content);
        myDialog.show();
        myDialog.getWindow().getAttributes().dimAmount = 0.7f;
        (myDialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.setCancelable(true);


        // Full width and content height at the bottom of the screen make the dialog look like an
        // action sheet.
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout eng = myDialog.findViewById(R.id.eng_rl);
        RelativeLayout chinese = myDialog.findViewById(R.id.chinese_rl);
        RelativeLayout arabic = myDialog.findViewById(R.id.arabic_rl);

        eng_im = (ImageView) myDialog.findViewById(R.id.eng_im);
        arab_im = (ImageView) myDialog.findViewById(R.id.arab_im);
        chine_im = (ImageView) myDialog.findViewById(R.id.chine_im);


        // Any code other than "en" puts the checkmark on Arabic.
        if (LanguageCode.equalsIgnoreCase("en")) {
            eng_im.setBackgroundResource(R.drawable.checkmark_setting);
            arab_im.setBackgroundDrawable(null);
            chine_im.setBackgroundDrawable(null);
        } else {
            eng_im.setBackgroundDrawable(null);
            arab_im.setBackgroundResource(R.drawable.checkmark_setting);
            chine_im.setBackgroundDrawable(null);
        }

        // Choosing English reports the change, stores "en", may apply the locale, and restarts the
        // app's main screen.
        eng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported with the tag LANGUAGE; the ids are parsed the same way as in the toggle
                // listeners.
                CleverTapUtility.cleverTabSettingUpdate(
                        getContext(),
                        Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id") != null &&
                                !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id").equals("")
                                ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id"))
                                : 0,
                        Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id") != null &&
                                !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id").equals("")
                                ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id"))
                                : 0,
                        data_saver_toggle.isChecked(),
                        noti_header_toggle.isChecked(),
                        newflyer.isChecked(), offer_exp.isChecked(),
                        "LANGUAGE"
                );
                if (requireActivity() instanceof HomeScreen) {
                    ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                            "en", "CHANGE_LANGUAGE");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                            "en", "CHANGE_LANGUAGE");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                            "en", "CHANGE_LANGUAGE");
                }
                // The checkmark moves before the activity is restarted below.
                eng_im.setBackgroundResource(R.drawable.checkmark_setting);

                int currentapiVersion = Build.VERSION.SDK_INT;
                arab_im.setBackground(null);
                chine_im.setBackground(null);
                LanguageCode = "en";

                // Stored in PrefKeep so the restarted screens read the new language.
                PrefKeep.getInstance().setLanguage(LanguageCode);

                // The locale is applied here only on API level 25 or lower; on newer levels this
                // method leaves it to the restarted screens.
                if (currentapiVersion <= 25) {
                    setLocale(getActivity(), LanguageCode);
                }
                lang_text.setText(getActivity().getResources().getString(R.string.setting_eng));
                // The profile update sends the language just stored, together with the in-memory
                // location fields.
                CleverTapUtility.cleverTabSettingProfileUpdate(
                        getContext(), PrefKeep.getInstance().isUserPremium(),
                        PremiumActivity.ownIteam,
                        PrefKeep.getInstance().getCurrentSubscriptionEndDate(),
                        offer_exp.isChecked(),
                        newflyer.isChecked(), noti_header_toggle.isChecked(),
                        data_saver_toggle.isChecked(), PrefKeep.getInstance().getLanguage(),
                        countryName, cityName,
                        CountryId, cityid,
                        Utility.getUniqueId(getContext())
                );

                // The dialog is dismissed before the activity stack is finished in callhomescreen.
                myDialog.dismiss();

                // CityService is started before the restart.
                Intent serviceIntent = new Intent(getActivity(), CityService.class);
                getActivity().startService(serviceIntent);
                callhomescreen();
            }
        });
        // Moves the checkmark only; no language is stored and nothing restarts.
        chinese.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                eng_im.setBackground(null);
                arab_im.setBackground(null);
                chine_im.setBackgroundResource(R.drawable.checkmark_setting);

            }
        });
        // Mirrors the English handler with "ar".
        arabic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                CleverTapUtility.cleverTabSettingUpdate(
                        getContext(),
                        Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id") != null &&
                                !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id").equals("")
                                ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "country_id"))
                                : 0,
                        Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id") != null &&
                                !Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id").equals("")
                                ? Integer.parseInt(Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id"))
                                : 0,
                        data_saver_toggle.isChecked(),
                        noti_header_toggle.isChecked(),
                        newflyer.isChecked(), offer_exp.isChecked(),
                        "LANGUAGE"
                );

                if (requireActivity() instanceof HomeScreen) {
                    ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(),
                            "ar", "CHANGE_LANGUAGE");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(((ShoopingListHomeScreen) requireActivity()),
                            "ar", "CHANGE_LANGUAGE");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    ((SaveOfferHomeScreen) requireActivity()).saveAnalytics((SaveOfferHomeScreen) requireActivity(),
                            "ar", "CHANGE_LANGUAGE");
                }
                int currentapiVersion = Build.VERSION.SDK_INT;
                eng_im.setBackground(null);
                chine_im.setBackground(null);

                arab_im.setBackgroundResource(R.drawable.checkmark_setting);
                // Stored before setLocale so the restarted screens see "ar".
                LanguageCode = "ar";

                PrefKeep.getInstance().setLanguage(LanguageCode);

                if (currentapiVersion <= 25) {
                    setLocale(getActivity(), LanguageCode);
                }
                lang_text.setText(getActivity().getResources().getString(R.string.setting_arabic));
                CleverTapUtility.cleverTabSettingProfileUpdate(
                        getContext(),
                        PrefKeep.getInstance().isUserPremium(),
                        PremiumActivity.ownIteam,
                        PrefKeep.getInstance().getCurrentSubscriptionEndDate(),
                        offer_exp.isChecked(),
                        newflyer.isChecked(), noti_header_toggle.isChecked(),
                        data_saver_toggle.isChecked(), PrefKeep.getInstance().getLanguage(),
                        countryName, cityName,
                        CountryId, cityid,
                        Utility.getUniqueId(getContext())
                );
                myDialog.dismiss();

                Intent serviceIntent = new Intent(getActivity(), CityService.class);
                getActivity().startService(serviceIntent);
                // Restarts HomeScreen so the Arabic text and layout are loaded.
                callhomescreen();
            }
        });
    }

    /**
     * Starts HomeScreen and then finishes every activity in this task, so only the new HomeScreen
     * is left.
     */
    private void callhomescreen() {
        Intent homescrn = new Intent(getContext(),
                HomeScreen.class);
        startActivity(homescrn);
        requireActivity().finishAffinity();
    }

    /**
     * Collects the current switch states and device details and sends them through updateSetting;
     * without a connection it only shows a toast.
     */
    private void updateCustomerSettings() {
        PrefKeep.getInstance().getLanguage();
        if (!Utility.isInternetAvailable(requireActivity())) {
            Toast.makeText(requireContext(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            return;
        }

        // IsResetHeader is sent as the inverse of the header switch; NEARBY_ALERTS is sent back as
        // loaded. The push token comes from Constants.gcm_tocken.
        updateSetting(cityid, LanguageCode,
                String.valueOf(newflyer.isChecked()),
                String.valueOf(offer_exp.isChecked()),
                String.valueOf(data_saver_toggle.isChecked()),
                String.valueOf(!noti_header_toggle.isChecked()),
                String.valueOf(NEARBY_ALERTS),
                "android", Constants.gcm_tocken,
                getVersionName(), Build.VERSION.RELEASE,
                Utility.getDeviceName());
    }

    /**
     * Sends the settings when the stored language and city are valid; otherwise it forces a logout
     * and opens SplashLocationScreen after 3 seconds.
     */
    private void updateSetting(
            final String cityid, String language,
            String IsNewRetailerAdded,
            String IsOfferExpire, String UseSaveData,
            String IsResetHeader, String NearByOfferAlerts,
            String DevicePlatform, String DeviceToken,
            String AppVersion, String DeviceOSVersion,
            String DeviceModel
    ) {

        // The request's header-style arguments come from PrefKeep, separate from the language
        // argument, which is the in-memory LanguageCode.
        final String InitialLanguage = PrefKeep.getInstance().getLanguage();
        final String stringAppVersion = PrefKeep.getInstance().getAppVersion();
        final String stringCity_id = PrefKeep.getInstance().getCityID();
        final String stringUserID = PrefKeep.getInstance().getUserId();
        // Proceeds only for language "en", "ar" or "en-US" and a city id above 0. For example,
        // city "12" passes, while "0" or "" fails; parseInt runs only after the empty check, but a
        // non-numeric id would throw.
        if (!InitialLanguage.isEmpty() && (InitialLanguage.equalsIgnoreCase("en") || InitialLanguage.equalsIgnoreCase("ar") || InitialLanguage.equalsIgnoreCase("en-US"))
                && !stringCity_id.isEmpty() && Integer.parseInt(stringCity_id) > 0) {
            // The progress indicator is dismissed in both onNext and onError.
            showProgress(getActivity());
            final String uniqueId = Utility.getUniqueId(getActivity());

            RetrofitClient.getClientWithRetry().updateSettings(InitialLanguage, stringAppVersion, stringCity_id, stringUserID, uniqueId,
                    userid, cityid, IsNewRetailerAdded, IsOfferExpire,
                    UseSaveData, IsResetHeader, NearByOfferAlerts,
                    language, DevicePlatform, DeviceToken,
                    AppVersion, DeviceOSVersion, DeviceModel)
                    .compose(createRetryTransformer("updateSetting", "SettingFragment"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SettingBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(SettingBean bean) {
                            // If the activity is gone, the response is dropped without dismissing
                            // progress.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            dismissProgress(getActivity());
                            if (isAdded()) {
                                // Location values are read from the preferences here, so a city
                                // just saved in onActivityResult is included.
                                CleverTapUtility.cleverTabSettingProfileUpdate(
                                        getContext(), PrefKeep.getInstance().isUserPremium(),
                                        PremiumActivity.ownIteam,
                                        PrefKeep.getInstance().getCurrentSubscriptionEndDate(),
                                        offer_exp.isChecked(),
                                        newflyer.isChecked(), noti_header_toggle.isChecked(),
                                        data_saver_toggle.isChecked(), language,
                                        Utility.getSharedPreferenceData(requireContext(), "userdetails1", "country_name"),
                                        Utility.getSharedPreferenceData(requireContext(), "userdetails1", "city_name"),
                                        Utility.getSharedPreferenceData(requireContext(), "userdetails1", "country_id"),
                                        Utility.getSharedPreferenceData(requireContext(), "userdetails1", "city_id"),
                                        Utility.getUniqueId(getContext())
                                );
                                // postUpdate runs before the city follow-up, so the header UI is
                                // settled before HomeScreen may be restarted.
                                postUpdate(bean);

                                if (isCityUpdated) {
                                    // Cleared before the follow-up call, so only one refresh runs
                                    // per city change.
                                    isCityUpdated = false;
                                    getCustomerSettings();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the progress indicator is removed; any retry prompt
                            // comes from the EventBus path.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            dismissProgress(getActivity());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Utility.forceLogoutFromCurrentAccount(requireActivity());
            // The forced logout runs first; the splash screen opens 3 seconds later unless
            // onDestroy cancels the timer.
            clearCacheDisposable = Completable.timer(3L, TimeUnit.SECONDS)
                    .subscribe(() -> {
                        Intent intent = new Intent(requireActivity(), SplashLocationScreen.class);
                        startActivity(intent);
                    });
        }
    }

    /**
     * Reloads the customer record after a city change, refreshes account, cart and subscription
     * state in PrefKeep and the preferences, then restarts HomeScreen.
     */
    private void getCustomerSettings() {
        // A null id is sent as "".
        if (userid == null) {
            userid = "";
        }
        final String InitialLanguage = PrefKeep.getInstance().getLanguage();
        final String stringAppVersion = PrefKeep.getInstance().getAppVersion();
        final String stringCity_id = PrefKeep.getInstance().getCityID();
        final String stringUserID = PrefKeep.getInstance().getUserId();
        // The same language and city-id guard as updateSetting, with the same logout fallback.
        if (!InitialLanguage.isEmpty()
                && (InitialLanguage.equalsIgnoreCase("en") || InitialLanguage.equalsIgnoreCase("ar") || InitialLanguage.equalsIgnoreCase("en-US"))
                && !stringCity_id.isEmpty() && Integer.parseInt(stringCity_id) > 0) {
            final String uniqueId = Utility.getUniqueId(getContext());
            // Uses getClient instead of getClientWithRetry and sends the domain-change flag
            // captured when the screen opened.
            RetrofitClient.getClient().getCustomerSetting(InitialLanguage, stringAppVersion, stringCity_id,stringUserID, uniqueId, userid,isDomainUrlChange)
                    .compose(createRetryTransformer("getCustomerSettings", "SettingFragment"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CustomerSettingResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull CustomerSettingResponse customerSettingResponse) {
                            if (!isAdded()) {
                                return;
                            }
                            // Response code 400 forces a logout and, after 3 seconds, opens
                            // SplashLocationScreen instead of storing any data.
                            if (customerSettingResponse.getCode() == 400) {
                                Utility.forceLogoutFromCurrentAccount(requireActivity());
                                clearCacheDisposable = Completable.timer(3L, TimeUnit.SECONDS)
                                        .subscribe(() -> {
                                            Intent intent = new Intent(requireContext(), SplashLocationScreen.class);
                                            startActivity(intent);
                                        });
                            } else {
                                // The cart count is stored both in PrefKeep and as text in the
                                // preferences.
                                PrefKeep.getInstance()
                                        .setShopCount(customerSettingResponse.getData().getShoppingCartCount());
                                Utility.createPutSharedPreferenceData(
                                        requireContext(), "userdetails1",
                                        "shoppingcartcount", String.valueOf(customerSettingResponse.getData().getShoppingCartCount())
                                );
                                // The server's customer id replaces the stored user id in both
                                // places.
                                PrefKeep.getInstance().setUserId(
                                        String.valueOf(customerSettingResponse.getData().getCustomerdata().getCustomerId())
                                );
                                Utility.createPutSharedPreferenceData(
                                        requireContext(), "userdetails1", "userid",
                                        String.valueOf(customerSettingResponse.getData().getCustomerdata().getCustomerId())
                                );

                                // A non-empty subscribed product id marks the user as premium
                                // here.
                                PremiumActivity.ownIteam = customerSettingResponse
                                        .getData().getAppproducts().getCurrentSubscribedProductId();
                                PrefKeep.getInstance().setUserAsPremium(
                                        !TextUtils.isEmpty(customerSettingResponse.getData().getAppproducts().getCurrentSubscribedProductId())
                                                && !customerSettingResponse.getData().getAppproducts()
                                                .getCurrentSubscribedProductId().equals("")
                                );
                                PrefKeep.getInstance().setCurrentSubscriptionEndDate(
                                        customerSettingResponse.getData().getAppproducts()
                                                .getCurrentSubscriptionEndDate()
                                );
                                // The premium flag is then set again from verifysubscription's
                                // active flag.
                                PrefKeep.getInstance().setUserAsPremium(
                                        customerSettingResponse.getData().getVerifysubscription().getIsActive()
                                );

                                PrefKeep.getInstance().setUserFreeTrial(
                                        customerSettingResponse.getData().getVerifysubscription().getFreeTrial()
                                );
                                // The whole data object is kept as JSON for the home tabs.
                                PrefKeep.getInstance().setHomeTabData(new Gson().toJson(customerSettingResponse.getData()));
                                PrefKeep.getInstance().setIsDomainUrlChange(false);
                                // A successful refresh ends on a fresh HomeScreen, with every
                                // other activity in the task finished.
                                callhomescreen();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // Only an error whose message is exactly "HTTP 403 Forbidden"
                                // shows the account-deleted dialog; a null message throws and is
                                // silently caught.
                                if (e.getMessage().equalsIgnoreCase("HTTP 403 Forbidden")) {
                                    if (isAdded())
                                        Utility.showAlertDialogAccountDeleted(getActivity(), "", "");
                                }

                                Log.e("Error happend", "");
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Utility.forceLogoutFromCurrentAccount(requireActivity());
            clearCacheDisposable = Completable.timer(3L, TimeUnit.SECONDS)
                    .subscribe(() -> {
                        Intent intent = new Intent(requireActivity(), SplashLocationScreen.class);
                        startActivity(intent);
                    });
        }
    }

    /**
     * Offers a retry that re-runs the call named by type; a type that matches neither name does
     * nothing.
     */
    private void showRetryAlert(String type) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder.setTitle("ClicFlyer");
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong))
                .setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The connection is checked again before retrying; without one, only a
                        // toast is shown.
                        if (!Utility.isInternetAvailable(requireActivity())) {
                            Toast.makeText(requireContext(),
                                    getResources().getString(R.string.internetCheck),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // "updateSetting" and "getCustomerSettings" are the names passed to
                            // createRetryTransformer in the two request methods.
                            if (type.equalsIgnoreCase("updateSetting")) {
                                updateCustomerSettings();
                            } else if (type.equalsIgnoreCase("getCustomerSettings")) {
                                getCustomerSettings();
                            }
                        }

                    }
                });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events are received only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Handles only events whose mode is "SettingFragment", comparing the message with two resource
     * strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelloWorldEvent event) {
        if (event.getMode() != null) {
            if (event.getMode().equalsIgnoreCase("SettingFragment")) {
                // The slow-loading and error messages are shown as a toast when the offers field
                // is "Toast".
                if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) ||
                        event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) {
                    if (event.getOffers().equalsIgnoreCase("Toast")) {
                        Toast.makeText(getContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Only the error message opens the retry alert, and only when the offers field is
                // "Alert".
                if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) {
                    if (event.getOffers().equalsIgnoreCase("Alert")) {
                        showRetryAlert(event.getType());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any progress indicator still showing; requireActivity throws if the fragment is
        // already detached.
        dismissProgress(requireActivity());
        // Cancels a pending logout redirect, so it does not start SplashLocationScreen after this
        // fragment is gone.
        if (clearCacheDisposable != null
                && !clearCacheDisposable.isDisposed()) {
            clearCacheDisposable.dispose();
        }
    }
}
