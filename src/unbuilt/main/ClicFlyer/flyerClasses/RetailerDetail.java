/*
 * Shows one retailer's content as tabbed pages (flyers, all offers, coupons, stores) with a
 * looping banner strip, a cart badge and an optional footer ad. onCreate reads the launch extras
 * and builds tab headers either from the server-provided tab list or from four defaults, then
 * requests banner data. The banner response is split into four per-tab lists on a background
 * thread, and only then does onPostExecute pick one of three pager builders. PagerAdapter creates
 * each page from finalTabList and hands it the matching banner list, so the headers, finalTabList
 * and tabArray must stay in the same order. The cart badge is re-read from shared preferences on
 * resume, on activity results and on the fragments' cart callback.
 */
package main.ClicFlyer.flyerClasses;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.Adapter.BannerPagerAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Fragment.AllofferFragment;
import main.ClicFlyer.Fragment.FlyerFragment;
import main.ClicFlyer.Fragment.InstoreCouponFragment;
import main.ClicFlyer.Fragment.OnlineCouponFragment;
import main.ClicFlyer.Fragment.RetailerCouponsFragment;
import main.ClicFlyer.Fragment.storesFragment;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerTabsBean;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerModel;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerPayload;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.SortFilter.SortFilterScreen;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.RtlViewPager;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

/**
 * Implements the cart callbacks of the offer and coupon fragments so they can refresh the badge
 * here. It also implements the Firebase in-app messaging click listener, which is registered in
 * onCreate and removed in onDestroy.
 */
public class RetailerDetail extends BaseActivity implements AllofferFragment.AddRemoveCartListner, FirebaseInAppMessagingClickListener,
        View.OnClickListener, OnlineCouponFragment.AddRemoveCouponCartListner, InstoreCouponFragment.AddRemoveCouponCartListner {
    public Context mContext;
    /**
     * Set by PagerAdapter.getItem to the page whose tab id matches defaultTabId. Reset to null
     * when a position past 3 is requested.
     */
    private Fragment currentFragment;
    public boolean isNotificationClick = false;
    public boolean fineLocationGranted = false;
    public boolean coarseLocationGranted = false;
    public int notificationId = 0;
    private ImageView back, filterView, search_view;
    private TextView shooping_count;
    /**
     * Retailer id from the "retailorid" extra; it is sent with the banner request, passed to every
     * page and attached to analytics events. It stays null when the extra is empty.
     */
    String retailerId;
    /**
     * Banner rotation time as a string from the banner response, "3000" when the response carries
     * none; null until the first response arrives.
     */
    public String duration;
    private String splash_lang_screen;
    private RelativeLayout cart_rl;
    public TextView retailerName;
    private String shoopingCount;
    private String comingFrom;
    private BannerDataAsynTask bannerDataAsynTask;
    private RelativeLayout tutorialRl, tutorialRlb;
    /**
     * Tab id to open first (2 Flyers, 3 All Offers, 4 Stores, 5 Coupons), parsed from the
     * "defaultTabId" extra; it stays 0 when the extra is absent or empty.
     */
    private int defaultTabId;
    private FrameLayout adContainerView;
    private LoopingViewPager loopingViewPager;
    /**
     * From the "isShowTabHeader" extra, false when missing. When false, the tab strip is hidden
     * and the pager is held in a fake drag.
     */
    private boolean isShowTabHeader;
    private Button btSkip, btSkipWithBanner;
    public TabLayout tabLayout;
    public AdView adView;
    private ArrayList<BannerModel> flyersBean, allOffersBean, storesBean, couponsBean;
    /**
     * Tabs actually shown, in header order, so index i describes page i. It is null when
     * setDefaultTabs was used, which PagerAdapter takes to mean the fixed four-page order.
     */
    private ArrayList<RetailerTabsBean> finalTabList;
    public String retailorname = "";
    /**
     * Server tab list from the "TabList" extra. It is null when that extra is missing, and that
     * null is how onCreate and onPostExecute choose the default tabs.
     */
    private ArrayList<RetailerTabsBean> tablist;
    /**
     * When equal to "RetailerDetail", the pager builders reopen on the last of two or three tabs
     * instead of the default tab.
     */
    private String callingscreen = "";
    public LinearLayout llAdds;
    public View bottom_view;
    /**
     * English names of the shown tabs in header order. loadViewPager finds the start page by
     * indexOf on these, so the lookup does not depend on the localized header text.
     */
    private final ArrayList<String> tabArray = new ArrayList<>();
    /**
     * Tab ids collected by setTablayout and loadsingleViewPager; onPostExecute only asks whether
     * it contains defaultTabId.
     */
    private final ArrayList<Integer> ids_Tab = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailor_detal);
        FirebaseInAppMessaging.getInstance().addClickListener(this);
        // Views are looked up before initialize runs, because initialize writes to the name label,
        // badge, tutorial overlays and ad area.
        getWidgetReference();
        initialize();
        bindWidgetEvent();
        // Below Android 12 only coarse location is requested, with request code 2, which
        // onRequestPermissionsResult matches. From Android 12 on, checkPermission uses the
        // Activity Result API instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                saveAnalytics(this, "", "LOCATIONPERMISSION_VIEW");
            }
        } else {
            checkPermission();
        }

        // tablist is null here only when getDataFromBundle found no "TabList" extra. The headers
        // are added now; the pages are attached later, once banner data is handled.
        if (tablist == null) {
            setDefaultTabs();
        } else {
            setTablayout();
        }

        // Pages are attached in BannerDataAsynTask.onPostExecute, after the banner response has
        // been sorted, the request has failed or no connection was available.
        if (Utility.isInternetAvailable(getApplicationContext())) {
            getBannerDetail();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            // Called directly on the main thread. The null argument is never read, and the
            // still-empty banner lists give pages without banners.
            new BannerDataAsynTask().onPostExecute(null);
        }
    }

    /**
     * Copies the launch extras into fields. getExtras must return non-null, and a non-empty
     * "defaultTabId" must be a decimal integer or parseInt throws. Empty string extras leave the
     * field defaults in place; for example, retailorname stays "". tablist is overwritten even
     * when "TabList" is absent, so it then becomes null.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (!TextUtils.isEmpty(bundle.getString("retailorid"))) {

            retailerId = bundle.getString("retailorid");
            // The retailer id is also saved as the tag id in PrefKeep.
            PrefKeep.getInstance().setTagId(retailerId);
        }

        if (!TextUtils.isEmpty(bundle.getString("defaultTabId"))) {

            defaultTabId = Integer.parseInt(bundle.getString("defaultTabId"));
        }
        isShowTabHeader = bundle.getBoolean("isShowTabHeader");
        tablist = getIntent().getParcelableArrayListExtra("TabList");
        if (!TextUtils.isEmpty(bundle.getString("comingFrom"))) {

            comingFrom = bundle.getString("comingFrom");
        }
        if (!TextUtils.isEmpty(bundle.getString("retailorname"))) {

            retailorname = bundle.getString("retailorname");
        }

        if (bundle.containsKey("notificationclick")) {

            isNotificationClick = bundle.getBoolean("notificationclick");
        }
        if (bundle.containsKey("notificationId")) {

            notificationId = bundle.getInt("notificationId");
        }
        if (bundle.containsKey("callingscreen")) {

            callingscreen = bundle.getString("callingscreen");
        }
    }

    /**
     * Creates the four banner lists before anything can fill them, then reads the extras and
     * preferences into the header views. The cart count preference is compared with "" and "0", so
     * the badge is shown only for other values.
     */
    private void initialize() {
        mContext = RetailerDetail.this;
        // This list is replaced by getDataFromBundle. It remains non-null only when the "TabList"
        // extra is present.
        tablist = new ArrayList<>();
        flyersBean = new ArrayList<>();
        allOffersBean = new ArrayList<>();
        storesBean = new ArrayList<>();
        couponsBean = new ArrayList<>();
        getDataFromBundle();

        splash_lang_screen = Utility.getSharedPreferenceData(RetailerDetail.this, "userdetails1", "splash_lang_screen");
        shoopingCount = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "shoppingcartcount");
        retailerName.setText(retailorname);
        tutorialRl.setVisibility(View.GONE);
        tutorialRlb.setVisibility(View.GONE);

        if (shoopingCount.equalsIgnoreCase("") || shoopingCount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        } else {
            shooping_count.setText(shoopingCount);
            shooping_count.setVisibility(View.VISIBLE);
        }

        Singleton singleton = Singleton.getInstance();
        if (singleton != null) {
            singleton.resetdata();
        }

        if (allOffersBean != null && allOffersBean.size() > 0) {
            tutorialRl.setVisibility(View.GONE);
            tutorialRlb.setVisibility(View.VISIBLE);
        }
        // The footer ad row and its divider are shown only for users who are not premium and when
        // the retailer banner preference is on; otherwise both are hidden.
        if (!PrefKeep.getInstance().isUserPremium() && PrefKeep.getInstance().isBannerAtRetailorVisible()) {
            handleAdmob();
            bottom_view.setVisibility(View.VISIBLE);
            llAdds.setVisibility(View.VISIBLE);
        } else {
            llAdds.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
        }
    }
    private void getWidgetReference() {
        bottom_view = findViewById(R.id.bottom_view);
        adContainerView = findViewById(R.id.container);
        retailerName = findViewById(R.id.retailor_name);
        shooping_count = findViewById(R.id.shooping_count);
        llAdds = findViewById(R.id.ll_Adds);
        btSkip = findViewById(R.id.bt_skip);
        btSkipWithBanner = findViewById(R.id.btwithb_skip);
        loopingViewPager = findViewById(R.id.viewpager);
        filterView = findViewById(R.id.filter);
        search_view = findViewById(R.id.search_view);
        back = findViewById(R.id.back);
        cart_rl = findViewById(R.id.cart_rl);
        tabLayout = findViewById(R.id.tab_layout);
        tutorialRl = findViewById(R.id.tutorial_rl);
        tutorialRlb = findViewById(R.id.tutorial_rlb);

    }

    /**
     * All clicks go to onClick, which tells the views apart by identity.
     */
    private void bindWidgetEvent() {
        cart_rl.setOnClickListener(this);
        btSkip.setOnClickListener(this);
        btSkipWithBanner.setOnClickListener(this);
        back.setOnClickListener(this);
        filterView.setOnClickListener(this);
        search_view.setOnClickListener(this);
    }

    /**
     * Builds headers from the server list. Flyers comes first if any entry has id 2, then All
     * Offers, Coupons and Stores follow in server order, and other ids are skipped. finalTabList
     * and tabArray get one entry per header in the same order. Example: server ids [4, 2, 3] give
     * headers Flyers, Stores, All Offers and finalTabList ids [2, 4, 3], so page 1 is built as the
     * stores page.
     */
    private void setTablayout() {
        finalTabList = new ArrayList<>();
        for (RetailerTabsBean tabsBeans : tablist) {

            if (tabsBeans.getRetailerTabId() == 2) {

                finalTabList.add(tabsBeans);
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.flyers)));
                tabArray.add("Flyers");
                ids_Tab.add(tabsBeans.getRetailerTabId());
                // Stops at the first id-2 entry, so this loop adds at most one Flyers header.
                break;
            }

        }

        for (RetailerTabsBean tabsBeans : tablist) {

            if (tabsBeans.getRetailerTabId() == 3) {

                finalTabList.add(tabsBeans);
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.AllOffers)));
                tabArray.add("All Offers");
            } else if (tabsBeans.getRetailerTabId() == 5) {

                finalTabList.add(tabsBeans);
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.coupons)));
                tabArray.add("Coupons");
            } else if (tabsBeans.getRetailerTabId() == 4) {

                finalTabList.add(tabsBeans);
                tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Stores)));
                tabArray.add("Stores");
            }
            // Runs for every entry whatever its id, so ids_Tab can hold ids that have no header
            // and can hold id 2 a second time.
            ids_Tab.add(tabsBeans.getRetailerTabId());
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Sorts banner entries into per-tab lists by screen id, using the same ids as the tabs (2
     * Flyers, 3 All Offers, 4 Stores, 5 Coupons); other screen ids are dropped. The lists are
     * cleared first so that a repeated response replaces their contents rather than adding to
     * them. The pager is built in onPostExecute, after sorting or, when the request fails, with
     * empty lists, so fragments are never created before the lists are filled.
     */
    public class BannerDataAsynTask extends AsyncTask<BannerPayload, String, Void> {

        @Override
        protected Void doInBackground(BannerPayload... bannerPayloads) {

            // Only the first payload is used; the single execute call passes exactly one.
            BannerPayload bannerPayload = bannerPayloads[0];

            if (flyersBean.size() > 0) {

                flyersBean.clear();
            }

            if (allOffersBean.size() > 0) {

                allOffersBean.clear();
            }

            if (storesBean.size() > 0) {

                storesBean.clear();
            }

            if (couponsBean.size() > 0) {

                couponsBean.clear();
            }

            // The lists are written here on the background thread. Pages read them only after
            // onPostExecute builds the pager on the main thread.
            for (BannerModel bannerModel : bannerPayload.getBannerdata()) {

                if ((bannerModel.getScreenId() == 2)) {
                    flyersBean.add(bannerModel);
                } else if ((bannerModel.getScreenId() == 3)) {
                    allOffersBean.add(bannerModel);
                } else if ((bannerModel.getScreenId() == 4)) {
                    storesBean.add(bannerModel);
                } else if ((bannerModel.getScreenId() == 5)) {
                    couponsBean.add(bannerModel);
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Decides how the pages are built. A null tablist means no "TabList" extra arrived, so
            // the four tabs from setDefaultTabs are used. With one to three server tabs, a nonzero
            // defaultTabId that is not among them collapses the screen to a single tab for that
            // id. For example, tablist [2, 3] with defaultTabId 5 shows one Coupons page with the
            // header hidden. Four or more server tabs always go to loadViewPager.
            if (tablist == null) {

                loadDefaultTabs();
            } else if (defaultTabId == 0) {

                loadViewPager();
            } else if (tablist.size() == 1 && defaultTabId != tablist.get(0).getRetailerTabId()) {

                loadsingleViewPager();
            } else if (tablist.size() == 2 && !ids_Tab.contains(defaultTabId)) {

                loadsingleViewPager();
            } else if (tablist.size() == 3 && !ids_Tab.contains(defaultTabId)) {

                loadsingleViewPager();
            } else {

                loadViewPager();
            }
            super.onPostExecute(unused);
        }
    }

    /**
     * Builds the four-page pager for the default headers. Their positions are 0 Flyers, 1 All
     * Offers, 2 Coupons, 3 Stores, the same order that setDefaultTabs and PagerAdapter's fallback
     * branches use. defaultTabId is mapped to that position, and any other value, including 0,
     * opens Flyers.
     */
    private void loadDefaultTabs() {
        final RtlViewPager pager = findViewById(R.id.pager);
        final PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(pagerAdapter);

        if (isShowTabHeader) {

            tabLayout.setVisibility(View.VISIBLE);
        } else {

            tabLayout.setVisibility(View.GONE);
            // A fake drag that is never ended makes ViewPager ignore touch scrolling, so with the
            // header hidden the user stays on the chosen page.
            pager.beginFakeDrag();
        }

        if (defaultTabId == 2) {

            pager.setCurrentItem(0);
        } else if (defaultTabId == 3) {

            pager.setCurrentItem(1);
            // The filter icon is set by hand here because the tab listener is only added further
            // down, so this programmatic page change does not reach it.
            filterView.setVisibility(View.VISIBLE);
        } else if (defaultTabId == 5) {

            pager.setCurrentItem(2);
        } else if (defaultTabId == 4) {

            pager.setCurrentItem(3);
        } else {

            pager.setCurrentItem(0);
        }

        // A fresh adapter replaces the first, and the page is reset by header count: 3 tabs open
        // position 2, 2 tabs open position 1, and anything else opens position 0. With the four
        // default headers, that means Flyers.
        if (callingscreen.equals("RetailerDetail")) {
            PagerAdapter pagerAdapter1 = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            pager.setAdapter(pagerAdapter1);
            if (tabLayout.getTabCount() == 3) {
                pager.setCurrentItem(2);
            } else if (tabLayout.getTabCount() == 2) {
                pager.setCurrentItem(1);
            } else {
                pager.setCurrentItem(0);
            }

        }

        if (tabLayout.getTabCount() > 1) {
            // A limit equal to the page count keeps every page in memory, so switching tabs does
            // not recreate their fragments.
            pager.setOffscreenPageLimit(tabLayout.getTabCount());

        }

        // The pager drives the header selection and the header listener drives the pager, so the
        // two stay in step in either direction.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 1 and 2 are All Offers and Coupons in the default order.
                if (tab.getPosition() == 1 || (tab.getPosition() == 2)) {

                    filterView.setVisibility(View.VISIBLE);
                } else {

                    filterView.setVisibility(View.GONE);
                }

                // Moving to position 0 or 2 hides any tutorial overlay; handleTutorialVisibility
                // shows it only while position 1 is selected.
                if (tab.getPosition() == 0 || tab.getPosition() == 2) {

                    hideTransparentView();
                }

                pager.setCurrentItem(tab.getPosition());
                // Logs an analytics event chosen from the localized header text.
                onSelectionEvent(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("", "unselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("", "reselected");
                if (tab.getPosition() == 0) {

                    hideTransparentView();
                    pager.setCurrentItem(0);
                }
            }
        });

    }

    /**
     * Collapses the screen to a single page for defaultTabId. Every server tab bean is rewritten
     * to that id and kept in finalTabList, but only one header is added, so the adapter has one
     * page and finalTabList.get(0) decides its fragment. Example: defaultTabId 3 with beans [2, 5]
     * gives finalTabList ids [3, 3], one All Offers header and one AllofferFragment. An id outside
     * 2 to 5 adds no header and leaves zero pages.
     */
    private void loadsingleViewPager() {
        finalTabList.clear();
        ids_Tab.clear();
        tabLayout.removeAllTabs();
        tabArray.clear();
        if (defaultTabId == 2) {

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.flyers)));
            tabArray.add("Flyers");
            for (RetailerTabsBean tabsBeans : tablist) {
                // This changes the beans held in tablist itself, so later reads of tablist see the
                // new id as well.
                tabsBeans.setRetailerTabId(2);
                finalTabList.add(tabsBeans);
                ids_Tab.add(tabsBeans.getRetailerTabId());
            }
        } else if (defaultTabId == 3) {

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.AllOffers)));
            tabArray.add("All Offers");
            for (RetailerTabsBean tabsBeans : tablist) {
                tabsBeans.setRetailerTabId(3);
                finalTabList.add(tabsBeans);
                ids_Tab.add(tabsBeans.getRetailerTabId());
            }
        } else if (defaultTabId == 5) {

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.coupons)));
            tabArray.add("Coupons");
            for (RetailerTabsBean tabsBeans : tablist) {

                tabsBeans.setRetailerTabId(5);
                // Coupon beans also get their name overwritten to "Coupons"; the other branches
                // keep the server name.
                tabsBeans.setRetailerTabName("Coupons");
                finalTabList.add(tabsBeans);
                ids_Tab.add(tabsBeans.getRetailerTabId());
            }
        } else if (defaultTabId == 4) {

            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Stores)));
            tabArray.add("Stores");
            for (RetailerTabsBean tabsBeans : tablist) {
                tabsBeans.setRetailerTabId(4);
                finalTabList.add(tabsBeans);
                ids_Tab.add(tabsBeans.getRetailerTabId());
            }
        }

        final RtlViewPager pager = findViewById(R.id.pager);
        final PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(pagerAdapter);

        // The header is hidden and touch paging blocked whatever isShowTabHeader says, since only
        // one page exists.
        tabLayout.setVisibility(View.GONE);
        pager.beginFakeDrag();

        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Visible for All Offers (3) and Coupons (5), judged by the tab id stored at the
                // selected position.
                if (finalTabList.get(tab.getPosition()).getRetailerTabId() == 3 || (finalTabList.get(tab.getPosition()).getRetailerTabId() == 5)) {

                    filterView.setVisibility(View.VISIBLE);
                } else {

                    filterView.setVisibility(View.GONE);
                }

                if (tab.getPosition() == 0 || tab.getPosition() == 2) {

                    hideTransparentView();
                }

                pager.setCurrentItem(tab.getPosition());
                onSelectionEvent(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("", "unselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("", "reselected");

                if (tab.getPosition() == 0) {

                    hideTransparentView();
                    pager.setCurrentItem(0);
                }
            }
        });

    }

    /**
     * Builds the pager for server tabs. The header strip is shown only when isShowTabHeader is set
     * and there is more than one tab. The start page is looked up by name in tabArray, and if
     * defaultTabId names no tab that is present, the pager stays on page 0. Example: tabArray
     * [Flyers, Stores, All Offers] with defaultTabId 3 opens page 2 and shows the filter icon.
     */
    private void loadViewPager() {
        final RtlViewPager pager = findViewById(R.id.pager);
        final PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(pagerAdapter);

        if (isShowTabHeader) {
            if (tabLayout.getTabCount() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }


        } else {

            tabLayout.setVisibility(View.GONE);
            pager.beginFakeDrag();
        }

        if (defaultTabId == 2 && tabArray.contains("Flyers")) {

            pager.setCurrentItem(tabArray.indexOf("Flyers"));
        } else if (defaultTabId == 3 && tabArray.contains("All Offers")) {

            pager.setCurrentItem(tabArray.indexOf("All Offers"));
            filterView.setVisibility(View.VISIBLE);
        } else if (defaultTabId == 5 && tabArray.contains("Coupons")) {

            pager.setCurrentItem(tabArray.indexOf("Coupons"));
            filterView.setVisibility(View.VISIBLE);
        } else if (defaultTabId == 4 && tabArray.contains("Stores")) {

            pager.setCurrentItem(tabArray.indexOf("Stores"));
        }

        // Same override as in loadDefaultTabs. With server tabs, page 2 or 1 is chosen by count
        // alone, whichever tab sits there.
        if (callingscreen.equals("RetailerDetail")) {
            PagerAdapter pagerAdapter1 = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            pager.setAdapter(pagerAdapter1);
            if (tabLayout.getTabCount() == 3) {
                pager.setCurrentItem(2);
            } else if (tabLayout.getTabCount() == 2) {
                pager.setCurrentItem(1);
            } else {
                pager.setCurrentItem(0);
            }

        }

        if (tabLayout.getTabCount() > 1) {
            pager.setOffscreenPageLimit(tabLayout.getTabCount());
        }
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Uses the tab id at the selected position rather than the position itself,
                // because server order decides which page sits where.
                if (finalTabList.get(tab.getPosition()).getRetailerTabId() == 3 || (finalTabList.get(tab.getPosition()).getRetailerTabId() == 5)) {

                    filterView.setVisibility(View.VISIBLE);
                } else {

                    filterView.setVisibility(View.GONE);
                }

                // Positions 0 and 2 hide the overlay whatever tab occupies them in the server
                // order.
                if (tab.getPosition() == 0 || tab.getPosition() == 2) {

                    hideTransparentView();
                }

                pager.setCurrentItem(tab.getPosition());
                onSelectionEvent(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("", "unselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("", "reselected");

                if (tab.getPosition() == 0) {

                    hideTransparentView();
                    pager.setCurrentItem(0);
                }
            }
        });

    }

    /**
     * Maps localized header text back to an event name by comparing it with the same string
     * resources used to create the headers. If none matches, the event is still sent with an empty
     * name.
     */
    private void onSelectionEvent(CharSequence text) {
        String eventName = "";
        if (String.valueOf(text).equalsIgnoreCase(getResources().getString(R.string.flyers))) {

            eventName = "RETAILER_FLYER_TAB";
        } else if (String.valueOf(text).equalsIgnoreCase(getResources().getString(R.string.AllOffers))) {

            eventName = "RETAILER_OFFER_TAB";
        } else if (String.valueOf(text).equalsIgnoreCase(getResources().getString(R.string.Stores))) {

            eventName = "RETAILER_STORE_TAB";
        } else if (String.valueOf(text).equalsIgnoreCase(getResources().getString(R.string.coupons))) {

            eventName = "RETAILER_COUPON_TAB";
        }
        saveAnalytics(getApplicationContext(), "" + retailerId, eventName);
    }

    /**
     * Returns the fragment for the tab id stored at position, built with the banner list of the
     * same id. An id outside 2 to 5 returns the passed-in fragment unchanged. The stores page
     * receives comingFrom instead of the retailer name. position must be a valid index into
     * finalTabList.
     */
    private Fragment getTabInstance(int position, Fragment fragment) {

        if (finalTabList.get(position).getRetailerTabId() == 2) {

            fragment = FlyerFragment.newInstance(retailerId, retailorname, flyersBean);
        } else if (finalTabList.get(position).getRetailerTabId() == 3) {

            fragment = AllofferFragment.newInstance(retailerId, retailorname, allOffersBean);
        } else if (finalTabList.get(position).getRetailerTabId() == 5) {

            fragment = RetailerCouponsFragment.newInstance(retailerId, retailorname, couponsBean);
        } else if (finalTabList.get(position).getRetailerTabId() == 4) {

            fragment = storesFragment.newInstance(retailerId, comingFrom, storesBean);
        }

        return fragment;
    }

    /**
     * Adds the four headers in the fixed order Flyers, All Offers, Coupons, Stores;
     * loadDefaultTabs and PagerAdapter's null-finalTabList branches rely on this order.
     * finalTabList, tabArray and ids_Tab are left untouched.
     */
    private void setDefaultTabs() {

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.flyers)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.AllOffers)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.coupons)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Stores)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Creates pages on demand for the pager, with count fixed at construction from the header
     * count. When finalTabList is set, each position's fragment comes from getTabInstance;
     * otherwise the default order is used. The page whose tab matches defaultTabId is recorded in
     * currentFragment.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        int count;

        public PagerAdapter(FragmentManager fm, int num) {
            super(fm);
            count = num;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            Fragment fragment;
            switch (position) {
                case 0:

                    // Each case first builds the default-order fragment for its position, which
                    // getTabInstance replaces when finalTabList exists.
                    fragment = FlyerFragment.newInstance(retailerId, retailorname, flyersBean);

                    if (finalTabList != null) {
                        fragment = getTabInstance(position, fragment);
                        // A single-entry finalTabList marks page 0 as current even when the ids
                        // differ.
                        if (defaultTabId == finalTabList.get(position).getRetailerTabId() || finalTabList.size() == 1) {

                            currentFragment = fragment;
                        }
                    } else {

                        // With default tabs, ids 0 (no extra) and 1 also count as Flyers.
                        if ((defaultTabId == 2) || (defaultTabId == 1) || (defaultTabId == 0)) {
                            currentFragment = fragment;
                        }
                    }

                    return fragment;

                case 1:

                    fragment = AllofferFragment.newInstance(retailerId, retailorname, allOffersBean);

                    if (finalTabList != null) {

                        fragment = getTabInstance(position, fragment);
                        if (defaultTabId == finalTabList.get(position).getRetailerTabId()) {
                            currentFragment = fragment;
                        }
                    } else {

                        if ((defaultTabId == 3)) {
                            currentFragment = fragment;
                        }
                    }

                    return fragment;
                case 2:

                    fragment = RetailerCouponsFragment.newInstance(retailerId, retailorname, couponsBean);

                    if (finalTabList != null) {

                        fragment = getTabInstance(position, fragment);
                        if (defaultTabId == finalTabList.get(position).getRetailerTabId()) {
                            currentFragment = fragment;
                        }
                    } else {

                        if ((defaultTabId == 5)) {
                            currentFragment = fragment;
                        }
                    }

                    return fragment;
                case 3:

                    fragment = storesFragment.newInstance(retailerId, comingFrom, storesBean);

                    if (finalTabList != null) {
                        fragment = getTabInstance(position, fragment);
                        if (defaultTabId == finalTabList.get(position).getRetailerTabId()) {
                            currentFragment = fragment;
                        }
                    } else {

                        if ((defaultTabId == 4)) {
                            currentFragment = fragment;
                        }
                    }
                    return fragment;


                // Positions past 3 clear currentFragment and yield no fragment.
                default:
                    currentFragment = null;
                    return null;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // No adapter state is returned, so the pager has none to restore after the activity is
            // recreated.
            return null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells ViewPager to treat every existing page as changed whenever
            // notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE;
        }
    }


    /**
     * Requests location through the Activity Result API on Android 12 and later. Registration
     * happens during onCreate, which the API requires before the activity is started. The callback
     * stores the fine and coarse grants in the public fields, and a missing or false entry counts
     * as not granted.
     */
    private void checkPermission() {
        ActivityResultLauncher<String[]> locationPermissionRequest =
                registerForActivityResult(new ActivityResultContracts
                                .RequestMultiplePermissions(), result -> {
                            if(null != result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) && Boolean.TRUE.equals(result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false))){
                                fineLocationGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                            }else{
                                fineLocationGranted = false;
                            }
                            if(null != result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) && Boolean.TRUE.equals(result.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false))){
                                coarseLocationGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                            }else{
                                coarseLocationGranted = false;
                            }

                        }
                );
        // On a new instance coarseLocationGranted still holds its initial false, since the
        // callback has not run yet. Both permissions are therefore requested and the permission
        // view event is logged.
        if(coarseLocationGranted){
            locationPermissionRequest.launch(new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION
            });
        }else{
            locationPermissionRequest.launch(new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            });
            saveAnalytics(this, "", "LOCATIONPERMISSION_VIEW");
        }

    }

    /**
     * Re-reads the cart count from preferences: "" and "0" hide the badge, and any other string is
     * shown as is. It is called from onResume and onActivityResult, so returning from the cart or
     * filter screen updates the badge.
     */
    private void shoppingCount() {
        shoopingCount = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "shoppingcartcount");

        if (shoopingCount.equalsIgnoreCase("") || shoopingCount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        } else {
            shooping_count.setVisibility(View.VISIBLE);
            shooping_count.setText(shoopingCount);
        }
    }

    /**
     * Maps the current fragment-name constant to a page label for the search event; unknown names
     * send nothing.
     */
    private void callCleverTapSearchIntent(String optString) {

        if (optString.equalsIgnoreCase(Constants.FLYER_FRAGMENT)) {
            CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "RETAILER FLYER LIST PAGE");
        } else if (optString.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
            CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "RETAILER OFFER LIST PAGE");
        } else if (optString.equalsIgnoreCase(Constants.STORES_FRAGMENT)) {
            CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "RETAILER STORE LIST PAGE");
        } else if (optString.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
            CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "RETAILER COUPON LIST PAGE");
        }

    }

    /**
     * Requests banner data for this retailer, the saved city, the language and the app's version
     * name. The work runs on a new thread and results arrive on the main thread. Success hands the
     * payload to BannerDataAsynTask, and failure builds the pages without banners.
     */
    private void getBannerDetail() {

        String language = PrefKeep.getInstance().getLanguage();
        String currentVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version stays an empty string and the
            // request still goes out.
            e.printStackTrace();
        }

        // Any letter case of "en", such as "EN", is sent as lower-case "en"; other languages pass
        // unchanged.
        if (language.equalsIgnoreCase("en")) {
            language = "en";
        }
        RetrofitClient.getClient()
                .getBannerData(retailerId, Utility.getSharedPreferenceData(RetailerDetail.this, "userdetails1", "city_id"),
                        language, currentVersion)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerPayload>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BannerPayload bannerData) {
                        Log.e("OnNextMethod Call", "on NextMethod");
                        // Because observeOn already delivers onNext on the main thread,
                        // runOnUiThread runs this block immediately, before the task below starts.
                        runOnUiThread(() -> {
                            if (bannerData.getDuration() != null) {

                                duration = bannerData.getDuration();
                            } else {

                                duration = "3000";
                            }
                        });


                        // Kept in a field so onBackPressed can cancel it.
                        bannerDataAsynTask = new BannerDataAsynTask();
                        bannerDataAsynTask.execute(bannerData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without banners the pages are still built, with empty banner lists,
                        // unless the screen is already closing.
                        if (!isFinishing() && !isDestroyed()) {
                            new BannerDataAsynTask().onPostExecute(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Shows the looping banner strip for the given images. Each time the indicator moves to an
     * image, it logs a view event with that image's list id. bannerImages must have an entry for
     * every indicator position the adapter reports.
     */
    public void handleVisiblityOfBanner(ArrayList<BannerBean> bannerImages) {

        loopingViewPager.setVisibility(View.VISIBLE);
        loopingViewPager.setAdapter(new BannerPagerAdapter(RetailerDetail.this, bannerImages, true));
        loopingViewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                Log.d("bannerSlideId", "" + bannerImages.get(newIndicatorPosition).getImageListId());
                saveAnalytics(getApplicationContext(), "" + bannerImages.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");

            }
        });

    }

    /**
     * Logs allow or deny for the location prompt. Below Android 12, only request code 2 from
     * onCreate counts; from Android 12 on, the code is not checked. grantResults can be empty when
     * a request is interrupted; the resulting index error is caught and printed, and nothing is
     * logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {

            try {
                if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    saveAnalytics(this, "", "LOCATIONPERMISSION_ALLOW_CLICK");
                } else if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    saveAnalytics(this, "", "LOCATIONPERMISSION_DENY_CLICK");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // grantResults[0] is always either granted or denied, so the logged event follows
                // the first permission in the request.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    saveAnalytics(this, "", "LOCATIONPERMISSION_ALLOW_CLICK");
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    saveAnalytics(this, "", "LOCATIONPERMISSION_DENY_CLICK");
                } else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    saveAnalytics(this, "", "LOCATIONPERMISSION_ALLOW_CLICK");
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {

                    saveAnalytics(this, "", "LOCATIONPERMISSION_DENY_CLICK");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards every result to all attached fragments, refreshing the cart badge first. The filter
     * screen is started by the activity with request code 100, so fragments would not receive its
     * result otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> list = getSupportFragmentManager().getFragments();
        shoppingCount();
        for (Fragment currentFragment : list) {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Implements the cart callback; it refreshes the badge the same way shoppingCount does, and
     * the from argument is not read.
     */
    @Override
    public void cartListner(String from) {
        shoopingCount = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "shoppingcartcount");

        if (shoopingCount.equalsIgnoreCase("") || shoopingCount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        } else {
            shooping_count.setText(shoopingCount);
            shooping_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == cart_rl) {
            saveAnalytics(getApplicationContext(), "" + retailerId, "MYOFFER_ICON_CLICK");
            // The event's page label is chosen from Constants.FRAGMENT_NAME; no label event is
            // sent for other names, but the cart screen still opens.
            if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.FLYER_FRAGMENT)) {
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "RETAILER FLYER LIST PAGE");
            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "RETAILER OFFER LIST PAGE");
            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.STORES_FRAGMENT)) {
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "RETAILER STORE DETAIL PAGE");
            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "RETAILER COUPON LIST PAGE");
            }
            startActivity(new Intent(RetailerDetail.this, ShoppingCartHome.class));
        }else if (v == btSkip) {

            tutorialRl.setVisibility(View.GONE);
        } else if (v == btSkipWithBanner) {

            tutorialRlb.setVisibility(View.GONE);
        } else if (v == back) {

            onBackPressed();
        } else if (v == filterView) {
            saveAnalytics(getApplicationContext(), "" + retailerId, "FILTER_ICON_CLICK");
            Intent intent = new Intent(mContext, SortFilterScreen.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("screen_type", "alloffer");
            intent.putExtras(bundle1);
            // Request code 100: the result returns through onActivityResult and is passed on to
            // the fragments.
            startActivityForResult(intent, 100);
        } else if (v == search_view) {
            callCleverTapSearchIntent(Constants.FRAGMENT_NAME);
            saveAnalytics(getApplicationContext(), "" + retailerId, "SEARCH_ICON_CLICK");
            startActivity(new Intent(RetailerDetail.this, SearchScreen.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        shoppingCount();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so the in-app messaging instance no longer
        // refers to this activity.
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
    }

    /**
     * When the screen was opened from a notification, this starts HomeScreen if the saved
     * splash_lang_screen flag is "1", otherwise SplashLocationScreen, and then finishes. A running
     * banner task is cancelled first, so its onPostExecute is skipped and no pages are built for a
     * finishing activity.
     */
    @Override
    public void onBackPressed() {
        if (isNotificationClick) {
            if (splash_lang_screen.equalsIgnoreCase("1")) {
                startActivity(new Intent(RetailerDetail.this, HomeScreen.class));
            } else {
                startActivity(new Intent(RetailerDetail.this, SplashLocationScreen.class));
            }

        }

        if (bannerDataAsynTask != null) {

            bannerDataAsynTask.cancel(true);
        }
        finish();
    }

    /**
     * Routes a clicked in-app message's action URL through the app's deep-link handling; actions
     * without a URL are ignored.
     */
    @Override
    public void messageClicked(@NonNull InAppMessage inAppMessage, @NonNull Action action) {
        if (action.getActionUrl() != null) {
            String url = action.getActionUrl();
            Log.d("InAppUrl", url);
            Utility.checkDeepLinkingUrl(url, RetailerDetail.this, false);
        }
    }

    /**
     * Puts a fresh AdView into the container, replacing any earlier one. Configuring and loading
     * it is deferred by post to a later main-thread message, after the view has been added.
     */
    private void setAdUnit() {
        adView = new AdView(this);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adContainerView.post(this::setAdSize);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 px wide at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * The ad unit and size are set before loadAd. When the saved nPA flag is "1", the request
     * carries the "npa" extra, which asks AdMob for non-personalized ads.
     */
    public void setAdSize() {
        // Determine the ad size and load the ad.
        llAdds.setVisibility(View.VISIBLE);
        adView.setAdUnitId(getString(R.string.banner_list_footer));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest;
        if (PrefKeep.getInstance().getnPA_Ads().equalsIgnoreCase("1")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else{
            adRequest = new AdRequest.Builder().build();

        }
        adView.loadAd(adRequest);
        Log.e("ad is being loaded", "ad is loading Retailor");
    }

    /**
     * With a mailto: URI, ACTION_SENDTO matches only email apps. When no app resolves the intent,
     * nothing happens; the toast is shown only if startActivity still throws.
     */
    public void composeEmail(String[] addresses) {
        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(RetailerDetail.this, "There are no email client installed on your device.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called with an item count. The tutorial is shown only when items exist, it has not been seen
     * before, and position 1 is selected. A count of 0 hides only the plain overlay.
     */
    public void handleTutorialVisibility(int size) {
        if (size > 0) {
            if (!PrefKeep.getInstance().isUserTutorialSeenAo() && tabLayout.getSelectedTabPosition() == 1) {
                showTransparentView();
            }
        } else {
            tutorialRl.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the tutorial as seen before showing it, so handleTutorialVisibility will not show it
     * again. The banner variant tutorialRlb is used when All Offers banners exist; otherwise
     * tutorialRl is shown.
     */
    public void showTransparentView() {

        PrefKeep.getInstance().setUserTutorialSeenAo(true);
        if (allOffersBean != null && allOffersBean.size() > 0) {
            tutorialRlb.setVisibility(View.VISIBLE);
            tutorialRl.setVisibility(View.GONE);
        } else {
            tutorialRl.setVisibility(View.VISIBLE);
            tutorialRlb.setVisibility(View.GONE);

        }
    }

    public void hideTransparentView() {

        if (tutorialRlb.getVisibility() == View.VISIBLE) {
            tutorialRlb.setVisibility(View.GONE);
        }
        if (tutorialRl.getVisibility() == View.VISIBLE) {
            tutorialRl.setVisibility(View.GONE);
        }
    }

    public void handleAdmob() {
        setAdUnit();
    }


    /**
     * Shows a dimmed, cancelable prompt: Yes closes it and opens SplashLoginScreen, and No only
     * closes it.
     */
    public void AutoLoginDialoge() {
        Dialog quantityDialog;
        quantityDialog = new Dialog(this);
        quantityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quantityDialog.setContentView(R.layout.auto_login_dialog);
        quantityDialog.show();
        // The dim amount is written into the live window attributes after show. It takes effect
        // when addFlags pushes those attributes to the window.
        quantityDialog.getWindow().getAttributes().dimAmount = 0.7f;
        quantityDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        quantityDialog.setCancelable(true);
        final TextView alert_cancel = quantityDialog.findViewById(R.id.no);
        final TextView alert_ok = quantityDialog.findViewById(R.id.yes);
        final TextView alert_header = quantityDialog.findViewById(R.id.header);
        final TextView alert_text = quantityDialog.findViewById(R.id.text);
        alert_header.setText(getResources().getString(R.string.clic_flyer));
        alert_text.setText(getResources().getString(R.string.gotomyoffer));
        alert_ok.setOnClickListener(view -> {
            quantityDialog.dismiss();
            startActivity(new Intent(RetailerDetail.this, SplashLoginScreen.class));
        });
        alert_cancel.setOnClickListener(view -> quantityDialog.dismiss());

    }

    /**
     * Same dialog as AutoLoginDialoge, but with the premium login message.
     */
    public void AutoNewLoginDialoge() {
        Dialog quantityDialog;
        quantityDialog = new Dialog(this);
        quantityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quantityDialog.setContentView(R.layout.auto_login_dialog);
        quantityDialog.show();
        quantityDialog.getWindow().getAttributes().dimAmount = 0.7f;
        quantityDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        quantityDialog.setCancelable(true);

        final TextView alert_cancel = quantityDialog.findViewById(R.id.no);
        final TextView alert_ok = quantityDialog.findViewById(R.id.yes);
        final TextView alert_header = quantityDialog.findViewById(R.id.header);
        final TextView alert_text = quantityDialog.findViewById(R.id.text);
        alert_header.setText(getResources().getString(R.string.clic_flyer));
        alert_text.setText(getResources().getString(R.string.premium_login_str));

        alert_ok.setOnClickListener(view -> {
            quantityDialog.dismiss();
            startActivity(new Intent(RetailerDetail.this, SplashLoginScreen.class));
        });

        alert_cancel.setOnClickListener(view -> quantityDialog.dismiss());
    }
}
