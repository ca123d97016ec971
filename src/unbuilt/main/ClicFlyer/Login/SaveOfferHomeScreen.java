/*
 * Hosts the saved-offers screen: a container (flContent) holds either a SaveOfferFragment or a
 * ShoopingFragment, and the activity swaps between them when the fragments call back through the
 * listener interfaces it implements. Each swap rewrites the visibility of a shared set of toolbar
 * icons and texts, and most toolbar clicks are forwarded to whatever fragment sits in flContent by
 * casting it to the expected type. An optional AdMob banner is loaded below the content when
 * stored preferences enable it and the user is not premium. It is loaded once in onCreate and
 * reloaded on the first onResume with the stored adaptive-size setting. On resume it also starts
 * the location service for a logged-in user on API levels below 28.
 */
package main.ClicFlyer.Login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Vector;

import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.CountryBean;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Fragment.SettingFragment;
import main.ClicFlyer.Fragment.ShoopingFragment;
import main.ClicFlyer.Fragment.TrendingFragment;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Service.locationservice;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.CustomFonts.Medium;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragments in flContent drive the toolbar through the four implemented callbacks:
 * oncheckboxlistner, editvisibility, cartListner and loadData.
 */
public class SaveOfferHomeScreen extends BaseActivity implements SaveOfferFragment.SavedOfferCheckboxListner,
        ShoopingFragment.EditVisibleListner, ServiceResponsed, TrendingFragment.AddRemoveCartListner {

    /**
     * These toolbar views are shown and hidden as a group by gotoMyOfferFrag, oncheckboxlistner
     * and editvisibility, so a change to one screen state usually needs the matching change in the
     * others.
     */
    private ImageView tick_mark,whte_share_setting,search_view,menu,cart,drop_icon,drop_bottom,back,editicon;
    private Medium headerTextView,below_text,cancel,Selectall;
    private DrawerLayout drawer;
    private TextView location_text,shooping_count;
    private FrameLayout mFrameLayout,adContainerView;
    private EditText editSearch;
    /**
     * shoopingcount mirrors the "shoppingcartcount" value stored under "userdetails1"; it is
     * re-read in cartListner and onResume.
     */
    private String country_id, shoopingcount;
    private CardView cv_search;
    /**
     * Rebuilt from scratch on every loadData call that parses a response.
     */
    private ArrayList<CountryBean> mBeanArrayList;
    private EventBus myEventBus;
    private Context mContext;
    /**
     * saved_lang is set in onCreate and decides Arabic versus English text in onCreate and
     * loadData; both read it without a null check.
     */
    private String city_name,userid,saved_lang;
    private RelativeLayout parentRl;
    /**
     * Stays false until getRemoteConfigValues runs, so the banner loaded from onCreate always uses
     * the fixed AdSize.BANNER size.
     */
    private boolean isAdaptive;

    private AdView adView;
    /**
     * Taken from the launching intent only when it carries "notificationclick"; otherwise it stays
     * 0.
     */
    private int notificationId = 0;
    /**
     * Holds the home_view view, which is shown and hidden together with the ad container.
     */
    private View view;
    /**
     * Makes getRemoteConfigValues run at most once per activity instance, on the first onResume
     * that has the banner enabled.
     */
    private boolean isAdMobDataCollected = false;
    private Toolbar toolbar;

    /**
     * Back navigation inside this screen: from the shopping list it returns to saved offers, and
     * from saved offers it closes the activity. With any other fragment, or none, nothing happens.
     */
    private void backpress() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (fragment != null) {
            if (fragment instanceof ShoopingFragment) {
                gotoMyOfferFrag();

            } else if (fragment instanceof SaveOfferFragment) {
                finish();
            }
        }
    }

    // for space for ads
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // The window width is measured in physical pixels and then converted to dp, because the
        // adaptive banner API takes a width in dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, widthPixels 1080 and density 2.75 give 392.7, and the int cast truncates it
        // to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    // reads the stored banner config and loads the ad on the UI thread
    private void getRemoteConfigValues() {

        // The stored value must be exactly "true" (case-sensitive) for the adaptive size to be
        // used by the next setAdSize.
        isAdaptive = PrefKeep.getInstance().getBannerViewHomeAdAdaptive().equals("true");
        // The flag is set before the load is posted, so later resumes skip this path.
        isAdMobDataCollected = true;
        // handleAddmob creates and attaches views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleAddmob();
            }
        });
    }
    /**
     * Restores the saved-offers toolbar state; it re-shows what the "shoppinglist" branch of
     * oncheckboxlistner hid.
     */
    private void gotoMyOfferFrag() {
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                new SaveOfferFragment()).commit();
        search_view.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        editicon.setVisibility(View.GONE);
        whte_share_setting.setVisibility(View.GONE);
        below_text.setVisibility(View.VISIBLE);
        // The trailing spaces are harmless to the header click handlers, which test with
        // contains() on the SavedOffers string.
        headerTextView.setText(getResources().getString(R.string.SavedOffers) + "       ");
        headerTextView.setVisibility(View.VISIBLE);
        below_text.setText("" + mContext.getResources().getString(R.string.Categories));
        drop_icon.setVisibility(View.VISIBLE);
        Selectall.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        adContainerView.setVisibility(View.VISIBLE);
        tick_mark.setVisibility(View.GONE);
        shooping_count.setVisibility(View.VISIBLE);

    }

    // creates a new banner view in the ad container and loads it
    private void setAdUnit() {

        // A fresh AdView replaces any earlier one, and the container is emptied first so only one
        // banner is ever attached.
        adView = new AdView(this);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // setAdSize also issues the load request, so the view must already be in the container at
        // this point.
        setAdSize();
    }

    @Override
    public void cartListner(String cart) {

        // An empty or "0" stored count shows "0"; any other value is shown as stored, e.g. "3"
        // shows 3. The badge is made visible in both cases.
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setText(shoopingcount);
            shooping_count.setVisibility(View.VISIBLE);
        }
        else{
            shooping_count.setText("0");
            shooping_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void editvisibility(String visiablity) {
        // Only "visible", "gone" and "tick_vsible" are recognised (case-insensitive); any other
        // string leaves the three icons as they are.
        if(visiablity.equalsIgnoreCase("visible")){
            editicon.setVisibility(View.VISIBLE);
            whte_share_setting.setVisibility(View.VISIBLE);
            tick_mark.setVisibility(View.GONE);
        }
        else if(visiablity.equalsIgnoreCase("gone")){
            editicon.setVisibility(View.GONE);
            whte_share_setting.setVisibility(View.GONE);
            tick_mark.setVisibility(View.GONE);
        }
        else if(visiablity.equalsIgnoreCase("tick_vsible")){
            tick_mark.setVisibility(View.VISIBLE);
            editicon.setVisibility(View.GONE);
            whte_share_setting.setVisibility(View.GONE);
        }
    }

    // used for inti add mob ad
    public void handleAddmob() {
        // setAdUnit already calls loadAd, so this listener is attached after the request has been
        // issued; it only logs when the ad is closed.
        setAdUnit();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("HomeBanner", "Ad is closed!");
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }


    @Override
    public void loadData(Vector<Object> vector) {
        // The vector holds the raw response string at index 0 and a caller tag at index 1; a
        // non-String at either index throws ClassCastException before the try block.
        String webresponce = (String) vector.get(0);
        String Caller = (String) vector.get(1);
        if (webresponce != null) {
            try {
                JSONObject jsonObject = new JSONObject(webresponce);
                String response_code = jsonObject.getString("code");
                String responmsg = "";
                // In Arabic the optional "message_local" is used, or an empty toast text if it is
                // absent. Otherwise "message" is required, and its absence throws inside the try
                // block, which ends the parsing.
                if(saved_lang.equalsIgnoreCase("ar")) {
                    responmsg = jsonObject.has("message_local") ? jsonObject.getString("message_local") : "";
                }
                else{
                    responmsg = jsonObject.getString("message");
                }
                // The list is replaced before the code is checked, so a non-"0" response leaves it
                // empty.
                mBeanArrayList = new ArrayList<>();
                if (response_code.equalsIgnoreCase("0")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Each array element must carry Name_local, Name_en and Id. A missing key
                    // throws and stops the loop, keeping only the countries added so far.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jdata = jsonArray.getJSONObject(i);
                        CountryBean cBean = new CountryBean();
                        cBean.setName_local(jdata.getString("Name_local"));
                        cBean.setName_en(jdata.getString("Name_en"));
                        cBean.setId(jdata.getString("Id"));
                        mBeanArrayList.add(cBean);

                    }

                } else {
                    Toast.makeText(mContext, "" + responmsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by resultCode: 900 goes to the fragment in flContent as a
        // SettingFragment, 1100 goes to it as a ShoopingFragment, and any other code goes to every
        // attached fragment.
        if (resultCode == 900) {
            SettingFragment settingFragment = ((SettingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent));
            if (settingFragment != null) {
                settingFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == 1100) {
            ShoopingFragment shoopingFragment = ((ShoopingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent));
            if (shoopingFragment != null) {
                shoopingFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Exceptions thrown by one fragment are caught, so the remaining fragments still
            // receive the result.
            for (Fragment childFragment : getSupportFragmentManager().getFragments()) {
                try {
                    childFragment.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_home);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedofferscreen);
        mContext = this;
        view = findViewById(R.id.home_view);


        Bundle bundle = getIntent().getExtras();
        // Notification analytics are recorded only when the intent carries "notificationclick" and
        // the device is online.
        if (bundle != null && bundle.containsKey("notificationclick")) {
            notificationId = bundle.getInt("notificationId");
            if (Utility.isInternetAvailable(this)) {
                saveAnalytics(this, "" + notificationId, "NOTIFICATION_CLICK");

                //for logging app launch
                String appkillsttae = Utility.getSharedPreferenceData(mContext, "APP_KILL", "APP_STATE");
                // APP_LAUNCH is logged as well only when the APP_KILL/APP_STATE preference is
                // non-empty.
                if (!appkillsttae.equalsIgnoreCase("")) {
                    saveAnalytics(this, "", "APP_LAUNCH");
                }
            }
        }
        mFrameLayout = (FrameLayout) findViewById(R.id.flContent);
        adContainerView = (FrameLayout) findViewById(R.id.adView);
        // This AdView is replaced by setAdUnit whenever handleAddmob runs.
        adView = new AdView(this);
        shooping_count = (TextView) findViewById(R.id.shooping_count);
        headerTextView = (Medium) findViewById(R.id.header_text);
        search_view = (ImageView) findViewById(R.id.search_view);
        tick_mark = (ImageView) findViewById(R.id.tick_mark);
        whte_share_setting = (ImageView) findViewById(R.id.whte_share_setting);
        drop_icon = (ImageView) findViewById(R.id.drop_icon);
        myEventBus = EventBus.getDefault();
        back = (ImageView) findViewById(R.id.back);
        editicon = (ImageView) findViewById(R.id.editicon);
        below_text = (Medium) findViewById(R.id.below_text);
        cancel = (Medium) findViewById(R.id.cancel);
        Selectall = (Medium) findViewById(R.id.Selectall);

        country_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "country_id");

        saved_lang = PrefKeep.getInstance().getLanguage();
        userid =  Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");

        // The city name is read from the Arabic or English preference key to match the UI
        // language.
        if(saved_lang.equalsIgnoreCase("ar")){
            city_name = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_name_arabic");
        }
        else{
            city_name = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_name");
        }
        // commit() is asynchronous, so the SaveOfferFragment becomes findable in flContent only
        // after the transaction executes.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new SaveOfferFragment()).commit();
        menu=(ImageView) findViewById(R.id.menu);
        headerTextView.setText(getResources().getString(R.string.SavedOffers) + "       ");
        headerTextView.setVisibility(View.VISIBLE);
        below_text.setText("" + mContext.getResources().getString(R.string.Categories));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backpress();
            }
        });

        // show the banner only when enabled and the user is not premium
        if (PrefKeep.getInstance().isBannerHomePageVisible() && !PrefKeep.getInstance().isUserPremium()) {
            adContainerView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            handleAddmob();
        }
        else{
            adContainerView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        // Select all and Cancel are made visible by the "checked" callback and act on the current
        // fragment as a SaveOfferFragment.
        Selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent)).selectAllEventHome();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent)).CancelEventHome();
                // Leaving selection mode restores the menu and search icons that the "checked"
                // state hid.
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.VISIBLE);

            }
        });

        editicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit, share and tick handlers act only when flContent holds a fragment;
                // these icons are shown in the shopping-list state.
                ShoopingFragment shoopingFragment = ((ShoopingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent));
                if (shoopingFragment != null) {
                    shoopingFragment.showActionSheet();
                }
            }
        });

        whte_share_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoopingFragment shoopingFragment = ((ShoopingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent));
                if (shoopingFragment != null) {
                    shoopingFragment.Sharing();
                }
            }
        });

        tick_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoopingFragment shoopingFragment = ((ShoopingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent));
                if (shoopingFragment != null) {
                    shoopingFragment.EditlistTickClick();
                    // After the tick, the toolbar returns to the same icon set as
                    // editvisibility("visible").
                    editicon.setVisibility(View.VISIBLE);
                    whte_share_setting.setVisibility(View.VISIBLE);
                    tick_mark.setVisibility(View.GONE);

                }
            }
        });

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen and logs the click together with the app version name.
                Intent intento = new Intent(SaveOfferHomeScreen.this, SearchScreen.class);
                startActivity(intento);

                saveAnalytics(mContext, getVersionName(), "SEARCH_ICON_CLICK");


            }
        });

        headerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Header and sub-header taps open the saved-offers popup only while the header
                // shows the SavedOffers title; in the shopping-list state the header holds
                // ShoppingList, so taps do nothing.
                String headertext = headerTextView.getText().toString();

                if (headertext.contains(getResources().getString(R.string.SavedOffers))) {
                    ((SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent)).savedofferpopup();
                }
            }
        });

        below_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String headertext = headerTextView.getText().toString();
                if (headertext.contains(getResources().getString(R.string.SavedOffers))) {
                    ((SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent)).savedofferpopup();
                }
            }
        });

        // The overflow menu is delegated to the current fragment as a SaveOfferFragment; the icon
        // is shown in the saved-offers state.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent)).moredialoge();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // System back follows the same fragment-based rules as the toolbar back arrow.
        backpress();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The container is re-shown unless the shopping list is current, because that state keeps
        // the banner hidden.
        if (PrefKeep.getInstance().isBannerHomePageVisible() && !PrefKeep.getInstance().isUserPremium()) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof ShoopingFragment)) {
                adContainerView.setVisibility(View.VISIBLE);
            }
            // On the first qualifying resume, the banner loaded in onCreate is removed and
            // reloaded with the stored adaptive setting.
            if (!isAdMobDataCollected) {
                adContainerView.removeAllViews();
                getRemoteConfigValues();

            }

        } else {
            adContainerView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);

        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
        userid =  Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        // A user counts as logged in when the stored userid is neither empty nor "0"; the location
        // service is started only on API levels below 28.
        if(!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")){

            Intent intent = new Intent(this, locationservice.class);
            if (Build.VERSION.SDK_INT < 28) {
                startService(intent);
            }

        }
        // home_view is hidden at the end of every resume, whichever banner branch ran above.
        view.setVisibility(View.GONE);
        // Only the field is refreshed here; the badge text changes in cartListner.
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
    }


    @Override
    public void oncheckboxlistner(String s) {

        // "checked" enters multi-select mode: Cancel and Select all replace the menu and search
        // icons.
        if (s.equalsIgnoreCase("checked")) {
            cancel.setVisibility(View.VISIBLE);
            Selectall.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
        } else if (s.equalsIgnoreCase("shoppinglist")) {
            // Switching to the shopping list hides everything gotoMyOfferFrag later re-shows,
            // including the ad container.
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new ShoopingFragment()).commit();
            headerTextView.setText(getResources().getString(R.string.ShoppingList) + "       ");
            headerTextView.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.GONE);
            shooping_count.setVisibility(View.GONE);
            editicon.setVisibility(View.VISIBLE);
            whte_share_setting.setVisibility(View.VISIBLE);
            below_text.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            Selectall.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
            drop_icon.setVisibility(View.GONE);
            adContainerView.setVisibility(View.GONE);
        } else if (s.equalsIgnoreCase(mContext.getResources().getString(R.string.Categories)) ||
                s.equalsIgnoreCase(mContext.getResources().getString(R.string.Retailers))) {

            below_text.setText("" + s);


        } else if (s.equalsIgnoreCase("menu_visible")) {

            // The last three states differ only in how the menu is hidden: "menu_visible" shows
            // both icons, and the other two hide the menu while keeping search visible.
            menu.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.VISIBLE);
        } else if (s.equalsIgnoreCase("invisible")) {
            menu.setVisibility(View.GONE);
            search_view.setVisibility(View.VISIBLE);
        } else if (s.equalsIgnoreCase("search_visible")) {
            menu.setVisibility(View.INVISIBLE);
            search_view.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the ad unit and the ad size before it is shown.
     */
    public void setAdSize() {

        // The ad unit id and size are set on the new view before loadAd is called.
        adView.setAdUnitId(getString(R.string.banner_home_page));
        // The adaptive size follows the current width and orientation; otherwise the fixed
        // standard banner size is used.
        if (isAdaptive) {
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(AdSize.BANNER);
        }
        // If admob is enable to handle npa for fetching ad
        AdRequest adRequest;
        // When the stored preference equals "1", an extras bundle with "npa" set to "1" is
        // attached for the AdMob adapter; otherwise a plain request is sent.
        if ("1".equals(PrefKeep.getInstance().getnPA_Ads())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(adRequest);
        Log.e("ad is cal", "calling ad mobeHome");
    }

}
