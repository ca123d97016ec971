/*
 * Hosts a navigation-drawer screen that opens on the shopping list. Tapping a drawer row swaps a
 * fragment into the flContent container and sets which toolbar controls are visible for that
 * screen. Hosted fragments call back through the checkbox, edit-visibility and cart listener
 * interfaces, passing short command strings that toggle toolbar buttons or switch the content.
 * Tapping the location text sends a GetCitiesByCountry request; the reply arrives in loadData,
 * which fills a city dialog, and picking a row saves the city to shared preferences and posts an
 * EventBus event. Login state comes from the userdetails1 preferences, where a userid of "" or "0"
 * means no user.
 */
package main.ClicFlyer.Login;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.CountryBean;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Fragment.AboutFragment;
import main.ClicFlyer.Fragment.FeedbackFragment;
import main.ClicFlyer.Fragment.HomeFragment;
import main.ClicFlyer.Fragment.ProfileFragment;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Fragment.SettingFragment;
import main.ClicFlyer.Fragment.ShoopingFragment;
import main.ClicFlyer.Fragment.TrendingFragment;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.R;
import main.ClicFlyer.Service.CityService;
import main.ClicFlyer.Service.locationservice;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.Webservice.WebserviceRequest;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.CustomFonts.Medium;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The four interfaces are callbacks from hosted fragments. The activity answers each one by
 * changing toolbar widgets, so every callback expects onCreate to have already run DrawerClick and
 * bound those fields.
 */
public class ShoopingListHomeScreen extends BaseActivity implements SaveOfferFragment.SavedOfferCheckboxListner,
        ShoopingFragment.EditVisibleListner, ServiceResponsed, TrendingFragment.AddRemoveCartListner {
    /**
     * City picker dialog, kept in a field so that the adapter's row click can dismiss it after
     * saving the selection.
     */
    private Dialog dialog;
    private FrameLayout adContainerView;
    private DrawerLayout drawer;
    private ImageView iv_premium, search_view, search_view1, menu, cart, drop_icon, drop_bottom, appshareActionBar, whte_share_setting, editicon, tick_mark;
    private TextView location_text, shooping_count;
    private Medium below_text, headerTextView, cancel, Selectall;
    private Toolbar toolbar;
    private Context mContext;
    /**
     * Cached preference values. Several handlers re-read userid, shoopingcount, country_id or
     * saved_lang from userdetails1 before use, because the copies taken in onCreate can lag behind
     * changes made in other screens.
     */
    private String shoopingcount, city_name, country_id, userid, saved_lang;
    private View view;
    /**
     * City rows parsed from the latest GetCitiesByCountry reply. Every reply replaces this with a
     * new list, including a reply whose code is not "0".
     */
    private ArrayList<CountryBean> mBeanArrayList;
    private cityadapter mCityadapter;
    private RelativeLayout tutorialRl;
    private RelativeLayout cart_rl;
    private LinearLayout login_ll, shoplist_ll, saveoffer_ll, profile_ll;
    LinearLayout homeLl, rateLl, feedbackLl, shareLl, aboutLl;
    LinearLayout logoutLl, settingLl, premiumLl;
    private View saveoffer_ll_view, shoplist_ll_view, profile_ll_view;
    Medium premiumText;
    /**
     * Binds the toolbar views and loads the language, city name, cart count, country id and user
     * id from preferences. It then wires the drawer toggle, the drawer rows and the toolbar
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        mContext = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        view = (View) findViewById(R.id.home_view);
        iv_premium = (ImageView) findViewById(R.id.iv_premium);
        iv_premium.setVisibility(View.GONE);
        tutorialRl = findViewById(R.id.tutorial_rl);
        tutorialRl.setVisibility(View.GONE);
        headerTextView = (Medium) findViewById(R.id.header_text);
        adContainerView = (FrameLayout) findViewById(R.id.adView);
        search_view = (ImageView) findViewById(R.id.search_view);
        search_view1 = (ImageView) findViewById(R.id.search_view1);
        appshareActionBar = (ImageView) findViewById(R.id.appshare);
        tick_mark = (ImageView) findViewById(R.id.tick_mark);
        cart_rl = findViewById(R.id.cart_rl);
        adContainerView.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        below_text = (Medium) findViewById(R.id.below_text);
        saved_lang = PrefKeep.getInstance().getLanguage();
        // With language "ar" the stored Arabic city name is used; any other language reads the
        // city_name key. The adapter's row click writes both keys together, so they stay paired.
        if (saved_lang.equalsIgnoreCase("ar")) {
            city_name = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_name_arabic");
        } else {
            city_name = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_name");
        }
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        country_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "country_id");
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        // The toggle hides the soft keyboard whenever the drawer opens or closes. On open it also
        // reruns loginIntent, so the drawer rows match any login or logout done in another screen
        // since the last open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                loginIntent();
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // DrawerClick must run before loginIntent and before the listeners below. It assigns the
        // drawer rows and the editicon and whte_share_setting fields they use, so calling them
        // first would find those fields still null.
        DrawerClick();
        // Sets the drawer rows from the stored islogin value before the user ever opens the
        // drawer.
        loginIntent();

        // Share button of the shopping list. The tap is forwarded to the fragment in flContent,
        // which is cast to ShoopingFragment; nothing happens if the container is empty.
        whte_share_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoopingFragment fragment = (ShoopingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                if (fragment != null) {
                    fragment.Sharing();
                }
            }
        });

        // The tick ends list editing. The fragment is told first, and then the toolbar returns to
        // edit-and-share mode; if no fragment is attached, the toolbar stays as it is.
        tick_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoopingFragment fragment = (ShoopingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                if (fragment != null) {
                    fragment.EditlistTickClick();
                    editicon.setVisibility(View.VISIBLE);
                    whte_share_setting.setVisibility(View.VISIBLE);
                    tick_mark.setVisibility(View.GONE);
                }
            }
        });
        // The premium icon opens PremiumActivity only for a logged-in user. When userid is "" or
        // "0", the tap does nothing.
        iv_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                    drawer.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(ShoopingListHomeScreen.this, PremiumActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds the drawer rows and the remaining toolbar widgets, shows ShoopingFragment as the
     * starting content with its toolbar state, and installs the click listeners. The premium row
     * label reflects the stored premium flag at this moment; afterwards, within this class, only
     * the logout handler changes it.
     */
    private void DrawerClick() {
        View includedLayout;
        includedLayout = findViewById(R.id.included_view);
        premiumText = (Medium) includedLayout.findViewById(R.id.premium_text);
        if (PrefKeep.getInstance().isUserPremium()) {
            premiumText.setText(getResources().getString(R.string.manage_sub));
        } else {
            premiumText.setText(getResources().getString(R.string.upgrade_to_premium));
        }
        cancel = (Medium) findViewById(R.id.cancel);
        menu = (ImageView) findViewById(R.id.menu);
        drop_icon = (ImageView) findViewById(R.id.drop_icon);
        Selectall = (Medium) findViewById(R.id.Selectall);
        homeLl = includedLayout.findViewById(R.id.home_ll);
        rateLl = includedLayout.findViewById(R.id.rate_ll);
        feedbackLl = includedLayout.findViewById(R.id.feedback_ll);
        shareLl = includedLayout.findViewById(R.id.share_ll);
        aboutLl = includedLayout.findViewById(R.id.about_ll);
        logoutLl = includedLayout.findViewById(R.id.logout_ll);
        premiumLl = includedLayout.findViewById(R.id.premium_ll);
        login_ll = (LinearLayout) includedLayout.findViewById(R.id.login_ll);
        shoplist_ll = (LinearLayout) includedLayout.findViewById(R.id.shoplist_ll);
        profile_ll = (LinearLayout) includedLayout.findViewById(R.id.profile_ll);
        saveoffer_ll = (LinearLayout) includedLayout.findViewById(R.id.saveoffer_ll);
        settingLl = (LinearLayout) includedLayout.findViewById(R.id.setting_ll);
        saveoffer_ll_view = includedLayout.findViewById(R.id.saveoffer_ll_view);
        shoplist_ll_view = includedLayout.findViewById(R.id.shoplist_ll_view);
        profile_ll_view = includedLayout.findViewById(R.id.profile_ll_view);
        shooping_count = (TextView) findViewById(R.id.shooping_count);
        cart = (ImageView) findViewById(R.id.cart);
        location_text = (TextView) findViewById(R.id.location_text);
        location_text = (TextView) findViewById(R.id.location_text);
        drop_bottom = (ImageView) findViewById(R.id.drop_bottom);
        editicon = (ImageView) findViewById(R.id.editicon);
        whte_share_setting = (ImageView) findViewById(R.id.whte_share_setting);
        // The screen starts in shopping list mode. Home-only controls (search, share, cart,
        // location) and saved-offer controls are all hidden until a drawer row or a fragment
        // callback shows them.
        search_view1.setVisibility(View.GONE);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // replace discards whatever fragment the container held, so the shopping list becomes the
        // only content fragment.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new ShoopingFragment());
        mFragmentTransaction.commit();
        location_text.setText("" + city_name);
        // Header titles carry trailing spaces. The header and below_text handlers match with
        // contains, so the padding does not stop the SavedOffers check from succeeding.
        headerTextView.setText(getResources().getString(R.string.ShoppingList) + "       ");
        headerTextView.setVisibility(View.VISIBLE);
        search_view.setVisibility(View.GONE);
        appshareActionBar.setVisibility(View.GONE);
        cart.setVisibility(View.GONE);
        shooping_count.setVisibility(View.GONE);
        location_text.setVisibility(View.GONE);
        drop_bottom.setVisibility(View.GONE);
        below_text.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        Selectall.setVisibility(View.GONE);
        menu.setVisibility(View.GONE);
        drop_icon.setVisibility(View.GONE);
        editicon.setVisibility(View.GONE);
        whte_share_setting.setVisibility(View.GONE);
        tick_mark.setVisibility(View.GONE);

        // The cart opens the saved offers screen for a logged-in user and otherwise shows the
        // login prompt dialog.
        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                    Intent i = new Intent(mContext, SaveOfferHomeScreen.class);
                    startActivity(i);
                } else {
                    AutoLoginDialoge();
                }


            }
        });
        logoutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert();
            }
        });
        premiumLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logged-in check as the premium icon, here from the drawer row, which also
                // closes the drawer before leaving.
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                    drawer.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(ShoopingListHomeScreen.this, PremiumActivity.class);
                    startActivity(intent);
                }
            }
        });
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoopingListHomeScreen.this, SearchScreen.class);
                startActivity(intent);
            }
        });
        search_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoopingListHomeScreen.this, SearchScreen.class);
                startActivity(intent);
            }
        });
        appshareActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareIntent();
            }
        });
        // City picker. With a connection, it sends the stored country id as parameter "id" to
        // GetCitiesByCountry, using request id 14 and a Loading label; the reply comes back
        // through loadData. Without a connection, only a toast is shown.
        location_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetworkAvailable = Utility.isInternetAvailable(ShoopingListHomeScreen.this);
                if (isNetworkAvailable) {
                    saved_lang = PrefKeep.getInstance().getLanguage();
                    // The language and country are re-read here so a change made elsewhere since
                    // onCreate is used for the request and for the later row labels.
                    country_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "country_id");
                    List<NameValuePair> paramsarea = new ArrayList<NameValuePair>();
                    paramsarea.add(new BasicNameValuePair("id", country_id));
                    Vector<Object> inputarea = new Vector<Object>();
                    inputarea.add(paramsarea);
                    new WebserviceRequest(mContext, inputarea, 14, "Loading", "GetCitiesByCountry").execute();
                } else {
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Leaves selection mode. The content fragment is cast to SaveOfferFragment and called
        // directly, so these controls rely on being shown only while that fragment is displayed.
        // oncheckboxlistner arranges this.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOfferFragment fragment = (SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                fragment.CancelEventHome();
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.VISIBLE);
            }
        });

        // Select-all and the menu button below act on the same SaveOfferFragment and carry the
        // same expectation as cancel.
        Selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOfferFragment fragment = (SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                fragment.selectAllEventHome();
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOfferFragment fragment = (SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                fragment.moredialoge();
            }
        });

        // Switches to saved offers. It hides the ad area and premium icon and shows drop_icon with
        // below_text set to the Categories label, which oncheckboxlistner later swaps for the
        // Retailers or Categories text.
        saveoffer_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_premium.setVisibility(View.GONE);
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new SaveOfferFragment());
                mFragmentTransaction.commit();
                iv_premium.setVisibility(View.GONE);
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.SavedOffers) + "       ");
                headerTextView.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.GONE);
                search_view1.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                adContainerView.setVisibility(View.GONE);
                cart.setVisibility(View.GONE);
                shooping_count.setVisibility(View.GONE);
                location_text.setVisibility(View.GONE);
                drop_bottom.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                drop_icon.setVisibility(View.VISIBLE);
                below_text.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                below_text.setText("" + mContext.getResources().getString(R.string.Categories));
            }
        });
        // Tapping the title opens the saved-offer popup only while the header reads the
        // SavedOffers title; on other screens the tap is ignored.
        headerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = headerTextView.getText().toString();
                if (value.contains(getResources().getString(R.string.SavedOffers))) {
                    SaveOfferFragment fragment = (SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                    fragment.savedofferpopup();
                }
            }
        });
        // Same check as the header, so below_text only acts on the saved offers screen.
        below_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = headerTextView.getText().toString();
                if (value.contains(getResources().getString(R.string.SavedOffers))) {
                    SaveOfferFragment fragment = (SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                    fragment.savedofferpopup();
                }
            }
        });

        // Opens the login activity and hides the header and all toolbar controls. The content
        // fragment stays as it was.
        login_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginScreen();
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.login) + "       ");
                headerTextView.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                search_view1.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.GONE);
                cart.setVisibility(View.GONE);
                shooping_count.setVisibility(View.GONE);
                location_text.setVisibility(View.GONE);
                drop_bottom.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                below_text.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
                drop_icon.setVisibility(View.GONE);
            }
        });

        // Returns to the home feed. It reloads the cart count from preferences and shows the
        // premium icon, search, share, cart, cart badge and location controls.
        homeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new HomeFragment());
                mFragmentTransaction.commit();
                shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
                // The premium icon is shown on home whatever the user's premium status; onResume
                // applies the same rule when HomeFragment is visible.
                iv_premium.setVisibility(View.VISIBLE);

                // The banner row and ad container appear only if the home banner flag is on and
                // the user is not premium. For example, a premium user with the flag on gets both
                // hidden.
                if (PrefKeep.getInstance().isBannerHomePageVisible() && !PrefKeep.getInstance().isUserPremium()) {
                    view.setVisibility(View.VISIBLE);
                    adContainerView.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                    adContainerView.setVisibility(View.GONE);
                }
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.home_search) + "       ");
                menu.setVisibility(View.GONE);
                headerTextView.setVisibility(View.GONE);
                search_view.setVisibility(View.VISIBLE);
                search_view1.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.VISIBLE);
                cart.setVisibility(View.VISIBLE);
                // Blank and "0" both display as "0", so the badge is visible on home in every
                // case.
                if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
                    shooping_count.setVisibility(View.VISIBLE);
                    shooping_count.setText("" + shoopingcount);
                } else {
                    shooping_count.setText("0");
                    shooping_count.setVisibility(View.VISIBLE);
                }
                location_text.setVisibility(View.VISIBLE);
                drop_bottom.setVisibility(View.VISIBLE);
                editicon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                below_text.setVisibility(View.GONE);
                drop_icon.setVisibility(View.GONE);
                tick_mark.setVisibility(View.GONE);
            }
        });

        // Edit opens the shopping list fragment's action sheet; nothing happens if the container
        // is empty.
        editicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoopingFragment fragment = (ShoopingFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
                if (fragment != null) {
                    fragment.showActionSheet();
                }
            }
        });

        // Profile screen. Every toolbar control is hidden, including the premium icon.
        profile_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new ProfileFragment());
                mFragmentTransaction.commit();
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.myprofile) + "       ");
                headerTextView.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.GONE);
                search_view1.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.GONE);
                cart.setVisibility(View.GONE);
                shooping_count.setVisibility(View.GONE);
                location_text.setVisibility(View.GONE);
                drop_bottom.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                drop_icon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                below_text.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
                tick_mark.setVisibility(View.GONE);
                iv_premium.setVisibility(View.GONE);
            }
        });

        // Gives the same toolbar state as the initial setup in this method, and also hides the
        // banner area and premium icon that the home screen may have shown.
        shoplist_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new ShoopingFragment());
                mFragmentTransaction.commit();
                view.setVisibility(View.GONE);
                adContainerView.setVisibility(View.GONE);
                iv_premium.setVisibility(View.GONE);
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.ShoppingList) + "       ");
                search_view1.setVisibility(View.GONE);
                headerTextView.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.GONE);
                cart.setVisibility(View.GONE);
                shooping_count.setVisibility(View.GONE);
                location_text.setVisibility(View.GONE);
                drop_bottom.setVisibility(View.GONE);
                below_text.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
                drop_icon.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                tick_mark.setVisibility(View.GONE);
            }
        });


        // Settings, feedback and about below each replace the content and hide all toolbar
        // controls. They differ only in the fragment and the title text.
        settingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new SettingFragment());
                mFragmentTransaction.commit();
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.Settings) + "       ");
                menu.setVisibility(View.GONE);
                headerTextView.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.GONE);
                search_view1.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                adContainerView.setVisibility(View.GONE);
                iv_premium.setVisibility(View.GONE);
                cart.setVisibility(View.GONE);
                shooping_count.setVisibility(View.GONE);
                location_text.setVisibility(View.GONE);
                drop_bottom.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                below_text.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                drop_icon.setVisibility(View.GONE);
                tick_mark.setVisibility(View.GONE);
            }
        });

        // The rate row leaves the app for the store listing of this package.
        rateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
        feedbackLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new FeedbackFragment());
                mFragmentTransaction.commit();
                menu.setVisibility(View.GONE);
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.Feedback) + "       ");
                search_view1.setVisibility(View.GONE);
                headerTextView.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                adContainerView.setVisibility(View.GONE);
                iv_premium.setVisibility(View.GONE);
                cart.setVisibility(View.GONE);
                shooping_count.setVisibility(View.GONE);
                location_text.setVisibility(View.GONE);
                drop_bottom.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                below_text.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                drop_icon.setVisibility(View.GONE);
                tick_mark.setVisibility(View.GONE);
            }
        });
        aboutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mFragmentManager = getSupportFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new AboutFragment());
                mFragmentTransaction.commit();
                drawer.closeDrawer(GravityCompat.START);
                headerTextView.setText(getResources().getString(R.string.AboutUs) + "       ");
                menu.setVisibility(View.GONE);
                search_view1.setVisibility(View.GONE);
                headerTextView.setVisibility(View.VISIBLE);
                search_view.setVisibility(View.GONE);
                appshareActionBar.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                adContainerView.setVisibility(View.GONE);
                iv_premium.setVisibility(View.GONE);
                cart.setVisibility(View.GONE);
                shooping_count.setVisibility(View.GONE);
                location_text.setVisibility(View.GONE);
                drop_bottom.setVisibility(View.GONE);
                editicon.setVisibility(View.GONE);
                whte_share_setting.setVisibility(View.GONE);
                below_text.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                Selectall.setVisibility(View.GONE);
                drop_icon.setVisibility(View.GONE);
                tick_mark.setVisibility(View.GONE);
            }
        });
        // Closes the drawer before the share chooser appears.
        shareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                ShareIntent();
            }
        });
    }

    /**
     * Login is a separate activity. This screen is not finished, so it stays underneath on the
     * back stack.
     */
    private void openLoginScreen() {
        Intent loginIntent = new Intent(ShoopingListHomeScreen.this, SplashLoginScreen.class);
        startActivity(loginIntent);
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it,
     * ActivityNotFoundException triggers the fallback to the web store page for the same package
     * name.
     */
    private void openPlayStore() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Login prompt shown when a logged-out user taps the cart. Yes dismisses it and opens login,
     * no only dismisses it, and because the dialog is cancelable, back or an outside tap also
     * closes it.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The dim amount is written into the already-shown window's attributes. Adding
        // FLAG_DIM_BEHIND afterwards pushes the attribute change to the window, so the 0.7 dim
        // takes effect.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView no, yes;
        no = (TextView) dialog.findViewById(R.id.no);
        yes = (TextView) dialog.findViewById(R.id.yes);
        TextView header, text;
        header = (TextView) dialog.findViewById(R.id.header);
        text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ClicFlyer");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openLoginScreen();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a plain-text share from the shareapp string followed by a link derived from the base
     * URL, then records an APP_SHARE analytics event only when online.
     */
    private void ShareIntent() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Every "api/" in the base URL becomes "shareapp", so a base URL ending in /api/ yields
        // one ending in /shareapp.
        String shareBody = mContext.getResources().getString(R.string.shareapp) + Utility.getBaseUrl().replace("api/", "shareapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, mContext.getResources().getString(R.string.shareAppHeadertext)));
        // The chooser is launched before the connectivity check, so being offline only skips the
        // analytics event, not the share itself.
        boolean isNetworkAvailable = Utility.isInternetAvailable(this);
        if (isNetworkAvailable) {
            saveAnalytics(this, "", "APP_SHARE");
        }
    }

    /**
     * Logout confirmation. The dialog is not cancelable, so the user must pick yes or no.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.Logout));
        builder.setMessage(mContext.getResources().getString(R.string.Logout_bottom))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        premiumText.setText(getResources().getString(R.string.manage_sub));
                        openLoginScreen();
                        // Writing "0" for islogin and userid makes loginIntent and every userid
                        // check in this class treat the user as logged out. The cart count is
                        // reset to "0" too.
                        Utility.createPutSharedPreferenceData(mContext, "userdetails1", "islogin", "0");
                        Utility.createPutSharedPreferenceData(mContext, "userdetails1", "userid", "0");
                        Utility.createPutSharedPreferenceData(mContext, "userdetails1", "login_type", "0");
                        Utility.createPutSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount", "0");
                        // The consent time, base URL and domain-change flag are read before
                        // clearData and written back after it, so logout keeps them. The Retrofit
                        // client is then pointed at that saved base URL again.
                        Long consentTime = PrefKeep.getInstance().getConsentFormTime();
                        String baseUrl = Utility.getBaseUrl();
                        Boolean domainUrlChange = PrefKeep.getInstance().getIsDomainUrlChange();
                        PrefKeep.getInstance().clearData();
                        PrefKeep.getInstance().setConsentFormTime(consentTime);
                        PrefKeep.getInstance().setBaseDomainUrl(baseUrl);
                        PrefKeep.getInstance().setIsDomainUrlChange(domainUrlChange);
                        RetrofitClient.changeApiBaseUrl(baseUrl);
                        PrefKeep.getInstance().setLoginHeader(true);
                        // The language is restored from saved_lang, the value read in onCreate or
                        // last refreshed by the location click.
                        PrefKeep.getInstance().setLanguage(saved_lang);
                        drawer.closeDrawer(GravityCompat.START);
                        // The toolbar and drawer switch to the logged-out layout: the login row is
                        // shown, and the logout and profile rows are hidden.
                        headerTextView.setText("Login");
                        headerTextView.setVisibility(View.GONE);
                        search_view.setVisibility(View.GONE);
                        appshareActionBar.setVisibility(View.GONE);
                        cart.setVisibility(View.GONE);
                        location_text.setVisibility(View.GONE);
                        drop_bottom.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        adContainerView.setVisibility(View.GONE);
                        iv_premium.setVisibility(View.GONE);
                        logoutLl.setVisibility(View.GONE);
                        login_ll.setVisibility(View.VISIBLE);
                        profile_ll.setVisibility(View.GONE);
                        profile_ll_view.setVisibility(View.GONE);
                        shooping_count.setVisibility(View.GONE);
                        below_text.setVisibility(View.GONE);
                        drop_icon.setVisibility(View.GONE);
                        editicon.setVisibility(View.GONE);
                        whte_share_setting.setVisibility(View.GONE);
                        Toast.makeText(ShoopingListHomeScreen.this, "" + getResources().getString(R.string.user_logout), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the city dialog around a new cityadapter. The dialog is stored in the field so the
     * adapter can dismiss it; a later call replaces the stored reference.
     */
    private void customcityalert(ArrayList<CountryBean> result) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loc_splash);
        ListView mChooseListView = (ListView) dialog.findViewById(R.id.loc_list);
        mCityadapter = new cityadapter(this, result);
        mChooseListView.setAdapter(mCityadapter);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Sets the drawer rows from the islogin preference. "1" shows profile and logout and hides
     * login; any other value shows login and hides profile. The saved offers and shopping list
     * rows are shown in both cases.
     */
    public void loginIntent() {
        boolean isLogin = Utility.getSharedPreferenceData(mContext, "userdetails1", "islogin").equalsIgnoreCase("1");
        if (isLogin) {
            login_ll.setVisibility(View.GONE);
            saveoffer_ll_view.setVisibility(View.VISIBLE);
            shoplist_ll.setVisibility(View.VISIBLE);
            saveoffer_ll.setVisibility(View.VISIBLE);
            profile_ll.setVisibility(View.VISIBLE);
            profile_ll_view.setVisibility(View.GONE);
            shoplist_ll_view.setVisibility(View.VISIBLE);
            logoutLl.setVisibility(View.VISIBLE);
        } else {
            login_ll.setVisibility(View.VISIBLE);
            saveoffer_ll_view.setVisibility(View.VISIBLE);
            shoplist_ll.setVisibility(View.VISIBLE);
            saveoffer_ll.setVisibility(View.VISIBLE);
            profile_ll.setVisibility(View.GONE);
            profile_ll_view.setVisibility(View.GONE);
            shoplist_ll_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result codes 900 and 1100 go only to the current content fragment. Any other code is passed
     * to every attached fragment, each call wrapped so that one fragment's exception is logged
     * without stopping the rest.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 900) {
            FragmentManager fm = getSupportFragmentManager();
            // This branch expects a SettingFragment in flContent when result code 900 arrives; the
            // 1100 branch likewise expects a ShoopingFragment.
            SettingFragment fragment = (SettingFragment) fm.findFragmentById(R.id.flContent);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == 1100) {
            FragmentManager fm = getSupportFragmentManager();
            ShoopingFragment fragment = (ShoopingFragment) fm.findFragmentById(R.id.flContent);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // getFragments returns all fragments attached to this manager, which can include
            // fragments other than the content one.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                try {
                    fragment.onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    Log.e("exception messgage", "exception", e);
                }
            }
        }
    }

    /**
     * Back first closes an open drawer. Only with the drawer closed does it fall through to the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Inflates activity_home again when a configuration change is delivered to this activity
     * instead of the activity being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_home);
    }

    /**
     * The settings menu item is consumed without any action; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Command strings from hosted fragments, compared ignoring case. "checked" enters selection
     * mode with cancel and select-all, and "shoppinglist" switches to the shopping list with edit
     * and share shown. The Categories or Retailers label becomes below_text, "menu_visible" shows
     * menu and search, and "invisible" and "search_visible" both swap in search_view1. Other
     * strings are ignored.
     */
    @Override
    public void oncheckboxlistner(String check) {
        if (check.equalsIgnoreCase("checked")) {
            cancel.setVisibility(View.VISIBLE);
            Selectall.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
        } else if (check.equalsIgnoreCase("shoppinglist")) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction().replace(R.id.flContent, new ShoopingFragment());
            mFragmentTransaction.commit();
            drawer.closeDrawer(GravityCompat.START);
            headerTextView.setText(getResources().getString(R.string.ShoppingList) + "       ");
            headerTextView.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.GONE);
            appshareActionBar.setVisibility(View.GONE);
            cart.setVisibility(View.GONE);
            shooping_count.setVisibility(View.GONE);
            location_text.setVisibility(View.GONE);
            drop_bottom.setVisibility(View.GONE);
            editicon.setVisibility(View.VISIBLE);
            whte_share_setting.setVisibility(View.VISIBLE);
            below_text.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            Selectall.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
            drop_icon.setVisibility(View.GONE);
        } else if (check.equalsIgnoreCase(mContext.getResources().getString(R.string.Categories)) || check
                .equalsIgnoreCase(mContext.getResources().getString(R.string.Retailers))) {
            below_text.setText("" + check);
        } else if (check.equalsIgnoreCase("menu_visible")) {
            menu.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.VISIBLE);
            // Search is anchored to the start of the menu button so the two sit side by side. The
            // rule is added to the view's existing layout params object.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) search_view.getLayoutParams();
            params.addRule(RelativeLayout.START_OF, R.id.menu);
        } else if (check.equalsIgnoreCase("invisible")) {
            menu.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
            search_view1.setVisibility(View.VISIBLE);
        } else if (check.equalsIgnoreCase("search_visible")) {
            menu.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
            search_view1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit-state commands from ShoopingFragment: "visible" shows edit and share, "gone" hides all
     * three, and "tick_vsible" shows only the tick. The tick click in onCreate turns the last case
     * back into the first.
     */
    @Override
    public void editvisibility(String visible) {
        if (visible.equalsIgnoreCase("visible")) {
            editicon.setVisibility(View.VISIBLE);
            whte_share_setting.setVisibility(View.VISIBLE);
            tick_mark.setVisibility(View.GONE);
        } else if (visible.equalsIgnoreCase("gone")) {
            editicon.setVisibility(View.GONE);
            whte_share_setting.setVisibility(View.GONE);
            tick_mark.setVisibility(View.GONE);
        } else if (visible.equalsIgnoreCase("tick_vsible")) {
            tick_mark.setVisibility(View.VISIBLE);
            editicon.setVisibility(View.GONE);
            whte_share_setting.setVisibility(View.GONE);

        }
    }

    /**
     * Refreshes the cart badge from the stored shoppingcartcount. Blank or "0" shows "0", and the
     * badge stays visible either way.
     */
    @Override
    public void cartListner(String count) {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setText("" + shoopingcount);
            shooping_count.setVisibility(View.VISIBLE);
        } else {
            shooping_count.setText("0");
            shooping_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the GetCitiesByCountry reply, the only web request this activity sends. The first
     * vector element is the raw JSON text; a null reply is ignored without any message.
     */
    @Override
    public void loadData(Vector<Object> response) {
        String resultResponse = (String) response.get(0);
        if (resultResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(resultResponse);
                String code = jsonObject.getString("code");
                String msg = "";
                // For Arabic, the message comes from message_local when present and is otherwise
                // empty. For other languages "message" is required, and if it is missing the reply
                // throws into the catch.
                if (saved_lang.equalsIgnoreCase("ar")) {
                    if (jsonObject.has("message_local") && jsonObject.has("message_local")) {
                        msg = jsonObject.getString("message_local");
                    } else {
                        msg = "";
                    }
                } else {
                    msg = jsonObject.getString("message");
                }
                // "data" is read before the code check; a reply without a "data" array gives null
                // here and still reaches the error toast.
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // The list is replaced before the code check, so a reply with a non-zero code also
                // clears the previous cities.
                mBeanArrayList = new ArrayList<CountryBean>();
                // Code "0" means success: each data entry becomes a CountryBean from Name_local,
                // Name_en and Id, and then the dialog opens. A missing key or a missing data array
                // throws and ends in the generic error toast instead of a dialog.
                if (code.equalsIgnoreCase("0")) {
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject jsonObjdata = dataArray.getJSONObject(i);
                        CountryBean pBean = new CountryBean();
                        pBean.setName_local(jsonObjdata.getString("Name_local"));
                        pBean.setName_en(jsonObjdata.getString("Name_en"));
                        pBean.setId(jsonObjdata.getString("Id"));
                        mBeanArrayList.add(pBean);
                    }
                    customcityalert(mBeanArrayList);
                } else {
                    // Any other code shows the server message, which is blank for an Arabic reply
                    // without message_local.
                    Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each resume resets the premium icon and banner row and re-shows them only when HomeFragment
     * is the visible content. It also starts locationservice for a logged-in user and refreshes
     * the cart badge text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iv_premium.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (visibleFragment instanceof SettingFragment || visibleFragment instanceof ProfileFragment || visibleFragment
                instanceof ShoopingFragment
                || visibleFragment instanceof SaveOfferFragment || visibleFragment instanceof AboutFragment || (visibleFragment
                instanceof FeedbackFragment && visibleFragment.isVisible())) {
            iv_premium.setVisibility(View.GONE);
            view.setVisibility(View.GONE);

        }
        Fragment visibleFragmentt = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (visibleFragmentt != null) {
            // Uses the type from the first lookup and the visibility from the second; both read
            // the same container. A visible HomeFragment, for example, shows the icon, banner row
            // and ad container.
            if (visibleFragment instanceof HomeFragment && visibleFragmentt.isVisible()) {
                iv_premium.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                adContainerView.setVisibility(View.VISIBLE);
            }
        }
        // The location service is started on every resume while a user is logged in.
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
            Intent service = new Intent(this, locationservice.class);
            startService(service);
        }
        // Only the badge text is updated here; its visibility stays as the current screen set it.
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        try {
            if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
                shooping_count.setText("" + shoopingcount);
            } else {
                shooping_count.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*City Adapter*/
    class cityadapter extends BaseAdapter {
        /**
         * List adapter over the parsed city beans. It reads saved_lang, city_name, location_text
         * and the dialog field from the enclosing activity.
         */
        private LayoutInflater layoutInflater;
        private ArrayList<CountryBean> mChooseItems;

        public cityadapter(Context caller, ArrayList<CountryBean> mChooseItems) {
            layoutInflater = LayoutInflater.from(caller);
            this.mChooseItems = mChooseItems;
        }

        public int getCount() {
            return this.mChooseItems.size();
        }

        public Object getItem(int idx) {
            return this.mChooseItems.get(idx);
        }

        /**
         * The item id is just the position, so ids shift if the list changes.
         */
        public long getItemId(int idx) {
            return idx;
        }

        /**
         * Recycles rows through ViewHolder. The click listener is set again on every bind, so a
         * recycled row acts on its current position and not on the one it was first inflated for.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated without a parent, so the root layout parameters of the row layout are
                // not applied.
                convertView = layoutInflater.inflate(R.layout.item_country, null);
                holder = new ViewHolder();
                holder.countryName = convertView.findViewById(R.id.country_name);
                holder.topLayout = convertView.findViewById(R.id.top_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The label language follows the activity's saved_lang, matching the city name choice
            // in onCreate.
            if(saved_lang.equalsIgnoreCase("ar")) {
                holder.countryName.setText(mChooseItems.get(position).getName_local());
            }else {
                holder.countryName.setText(mChooseItems.get(position).getName_en());
            }
            // A row click updates the toolbar city, may start CityService, stores both names and
            // the id, posts the save event and closes the dialog, in that order.
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(saved_lang.equalsIgnoreCase("ar")) {
                        city_name = mChooseItems.get(position).getName_local();
                    }else {
                        city_name = mChooseItems.get(position).getName_en();
                    }
                    location_text.setText("" + city_name);
                    // userid is re-read so that a login done in another screen since onCreate
                    // counts here.
                    userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                    if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                        String langCode = PrefKeep.getInstance().getLanguage();
                        String cityId = PrefKeep.getInstance().getCityID();
                      // CityService starts only when the stored language is en, ar or en-US and
                      // PrefKeep holds a positive city id. That id is read before the new city_id
                      // is written to userdetails1 below.
                      if(!langCode.isEmpty() && (langCode.equalsIgnoreCase("en") || langCode.equalsIgnoreCase("ar") || langCode.equalsIgnoreCase("en-US")) && !cityId.isEmpty() && Integer.parseInt(cityId) > 0){
                            Intent intent = new Intent(ShoopingListHomeScreen.this, CityService.class);
                            startService(intent);
                        }

                    }
                    // The names are trimmed before storage; the id is stored exactly as received.
                    Utility.createPutSharedPreferenceData(mContext, "userdetails1", "city_name_arabic", mChooseItems.get(position).getName_local().trim());
                    Utility.createPutSharedPreferenceData(mContext, "userdetails1", "city_name", mChooseItems.get(position).getName_en().trim());
                    Utility.createPutSharedPreferenceData(mContext, "userdetails1", "city_id", mChooseItems.get(position).getId());
                    // Posted on the default EventBus after the preferences are written, so
                    // subscribers that read them see the new city.
                    EventBus.getDefault().post(new HelloWorldEvent("homescreen", "0", "Save"));
                    // Dismisses the dialog stored in the activity's field by customcityalert.
                    dialog.dismiss();
                }
            });
            return convertView;
        }

        /**
         * Holds the row's label and clickable container, stored as the row view's tag so a
         * recycled row skips the lookups.
         */
        class ViewHolder {
            TextView countryName;
            RelativeLayout topLayout;
        }
    }
}
