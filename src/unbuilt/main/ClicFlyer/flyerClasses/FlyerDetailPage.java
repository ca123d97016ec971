/*
 * Shows one flyer as swipeable full-size pages, with a two-column grid of the same pages as an
 * alternative view, plus a footer banner ad, a share and shopping-list menu, and a data-saver
 * switch. onCreate binds the views, reads the intent extras, measures the window, sets up the grid
 * and the footer ad, then requests the flyer detail. That response's onNext fills the pager
 * adapter, flyerPages, the validity text and the page counter, then jumps to selectpage. Page
 * selections update currentposition and the counter and report analytics, and grid taps come back
 * through flipTheView. The anonymous listeners reach private state through the static helpers at
 * the end of the class.
 */
package main.ClicFlyer.flyerClasses;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Adapter.BannerPagerAdapter;
import main.ClicFlyer.Adapter.CustomPagerAdapter;
import main.ClicFlyer.Adapter.RetailorPageGridAdapter;
import main.ClicFlyer.Bean.FlyerDetailGridBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomViewPager;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.PremiumActivity;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Analytics.SettingBean;
import main.ClicFlyer.RetrofitBean.FlyerDetail.FlyerDetailBean;
import main.ClicFlyer.RetrofitBean.FlyerDetail.FlyerDetailDataBean;
import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;
import main.ClicFlyer.Utility.BannerAdsTimer;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being an activity, the class serves as the legacy response callback (loadData), the grid
 * adapter's page-pick listener, the Firebase in-app message click listener and the click listener
 * for the four header and overlay views.
 */
public class FlyerDetailPage extends BaseActivity implements ServiceResponsed, RetailorPageGridAdapter.vinodIsListening, FirebaseInAppMessagingClickListener, View.OnClickListener {

    private static final String NEARBY_ALERTS = "false";
    /**
     * Copied from the flyer detail response. When it is false, onNext gives the page counter a
     * white stroke background and white text.
     */
    public boolean IsDiscountSliderEnable = false;
    public boolean isEventDone = false;
    /**
     * Set from the IsLowOrHigh extra only when that key is present; otherwise it stays false.
     */
    public boolean isLowOrHigh = false;
    public boolean isFinished = true;
    /**
     * maxDisCount and offerCount are overwritten from each flyer detail response; progressState is
     * not changed anywhere in this class.
     */
    public int progressState = 0, offerCount = 0, maxDisCount = 0;
    public CustomViewPager viewPager;
    /**
     * Loaded once in initialize from the PrefKeep slider-message flag.
     */
    public boolean isFirst;
    /**
     * Usable window size in pixels, computed once in initialize and handed to every
     * CustomPagerAdapter that onNext builds.
     */
    int screenWidth, screenHeight;
    private View view;
    /**
     * Last flyer detail response. It stays null until onNext runs, so the grid toggle substitutes
     * an empty bean and the share action returns early while it is null.
     */
    private FlyerDetailBean flyerDetailBean;
    /**
     * currentposition is the zero-based index of the page last selected in the pager; grid
     * analytics, sharing and the tutorial receiver read it. notificationId comes from the extras
     * and is reported as 0 when it is -1.
     */
    private int currentposition = 0, notificationId = 0;
    /**
     * isFromPush decides where afterAdTask sends the user; isFirstTime makes the grid adapter get
     * created on the first grid tap only.
     */
    private boolean dataSaveMode = false, isNotificationClick = false, isFromPush = false, isFirstTime = true;
    private InterstitialAd minterstitialAd;
    private BannerAdsTimer bannerAdsTimer;
    private ImageView imageflipper, back;
    private LinearLayout count_ll, ll_Adds;
    private RelativeLayout rlParent, rlTransparentView;
    private FrameLayout adContainerView;
    /**
     * selectpage is a zero-based page index held as text and parsed with Integer.parseInt wherever
     * it is used, so it must stay numeric; getDataFromBundle turns null or empty into "0".
     * finalStart and finalEnd hold the formatted validity dates.
     */
    private String splash_lang_screen,
            namevalue = "",
            flyerid,
            callingscreen,
            selectpage = "0",
            saved_lang,
            userid,
            finalStart = "",
            finalEnd = "";
    private LoopingViewPager loopingViewPager;
    private RecyclerView recyclerView;
    /**
     * Filled only by loadData: mBeanArrayList gets one bean per page, and mFlyerDetailGridBeen
     * gets a header bean followed by one bean per page.
     */
    private final ArrayList<main.ClicFlyer.Bean.FlyerDetailBean> mBeanArrayList = new ArrayList<>();
    private final ArrayList<FlyerDetailGridBean> mFlyerDetailGridBeen = new ArrayList<>();
    /**
     * Mirror of the latest response's page list, cleared and refilled in onNext. onPageSelected
     * and the share action index it by pager position.
     */
    ArrayList<FlyerDetailDataBean> flyerPages = new ArrayList<>();
    private Context mContext;
    private TextView header_text, validity, currentpage, slash, totalcount, validity1;
    private Button closeBt;
    private Disposable disposable;
    private LinearLayout ll_menu;
    /**
     * English retailer name, set in onNext. Until that runs it is empty, and loadData and
     * onPageSelected pass it to analytics as is.
     */
    private String retailerName = "";
    private String validityvalue = "";
    /**
     * Retry state for failed banner loads. The start values 0, 1000 and 0 are restored by
     * resetIncrementalDelay.
     */
    private int initialDelay = 0, delayIncrement=1000, incrementalDelay = 0;
    private CustomPagerAdapter adapter;
    /**
     * Holds the last posted ad-retry runnable so onBackPressed, onDestroy and
     * resetIncrementalDelay can remove it from myHandler.
     */
    private Runnable myRunnable;
    private Handler myHandler;
    /**
     * Bound to the toggle in the more dialog. A change stores the mode in the field and in the
     * "dataSaver" preference as "1" or "0", reports it, pushes the settings to the server, then
     * rebuilds the pager.
     */
    final CompoundButton.OnCheckedChangeListener dataSaverListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onCheckedChanged(CompoundButton bttn, boolean b) {
            if (b) {
                // The field must be set before refreshData runs, because updateData reads
                // dataSaveMode and sends it to the server as "true" or "false".
                setDataSaveMode(FlyerDetailPage.this, true);
                saveAnalytics(getHostContext(FlyerDetailPage.this), "1", "SAVE_DATA_MODE_TOGGLE_CLICK");
                Utility.createPutSharedPreferenceData(FlyerDetailPage.this, "userdetails1", "dataSaver", "1");
                Toast.makeText(FlyerDetailPage.this, "" + getResources().getString(R.string.data_save_mode_on_toast), Toast.LENGTH_LONG).show();
            } else {
                setDataSaveMode(FlyerDetailPage.this, false);
                saveAnalytics(getHostContext(FlyerDetailPage.this), "0", "SAVE_DATA_MODE_TOGGLE_CLICK");
                Utility.createPutSharedPreferenceData(FlyerDetailPage.this, "userdetails1", "dataSaver", "0");
                Toast.makeText(FlyerDetailPage.this, "" + getResources().getString(R.string.data_save_mode_off_toast), Toast.LENGTH_LONG).show();
            }

            // Reads the field that was just set, so the profile update matches the new toggle
            // state.
            CleverTapUtility.cleverTabSaveDataModeProfileUpdate(getApplicationContext(), isDataSaveMode(FlyerDetailPage.this));
            refreshData(FlyerDetailPage.this);
            // After 100 ms the same adapter is set on the pager again and the current page
            // restored, so the pages are recreated under the new mode. For example, on page 4
            // (position 3) the pager reopens at position 3. The subscription is kept in the
            // disposable field, which onDestroy disposes.
            setDisposable(FlyerDetailPage.this, Observable.timer(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        // Uses the adapter stored by the last onNext. Before any response arrives
                        // this is the field's initial value.
                        viewPager.setAdapter(getAdapter(FlyerDetailPage.this));
                        viewPager.setCurrentItem(getCurrentPosition(FlyerDetailPage.this));
                    }));
        }
    };

    final CustomViewPager.OnPageChangeListener pageChangeListener = new CustomViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The counter text depends on the language. In Arabic position 2 shows "3"; otherwise
            // it shows the Page string followed by " 3". The position is stored in both cases.
            String pageNumber = null;

            if (getSavedLang(FlyerDetailPage.this).equalsIgnoreCase("ar")) {
                pageNumber = String.valueOf(position + 1);
                getCurrentPage(FlyerDetailPage.this).setText(pageNumber);
                setCurrentPosition(FlyerDetailPage.this, position);
            } else {
                pageNumber = getHostContext(FlyerDetailPage.this).getResources().getString(R.string.Page) + " " + (position + 1);
                getCurrentPage(FlyerDetailPage.this).setText(pageNumber);
                setCurrentPosition(FlyerDetailPage.this, position);
            }
            // The size check stops an out-of-range index while flyerPages is shorter than the
            // pager, for example before the first response. The reported page number is one-based.
            if (flyerPages.size() > position) {
                FlyerPageChangeWebservice(String.valueOf(flyerPages.get(position).getId()), flyerPages.size(), getRetailerName(FlyerDetailPage.this), String.valueOf(position + 1));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Registered in onResume for the "PAGE_LOAD_COMPLETED" action and unregistered in onPause. It
     * decides whether the tutorial overlay shows over the flyer.
     */
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The overlay can appear only when position 1 is the current page; any other
                // position hides it.
                if (getCurrentPosition(FlyerDetailPage.this) == 1) {
                    if (PrefKeep.getInstance() != null) {
                        // On app launch counts 1, 2, 7 and 8 the overlay shows once per count,
                        // because the matching seen flag is set as it appears. Other counts leave
                        // the overlay as it is.
                        if (PrefKeep.getInstance().getAppLaunchCount()==1 && !PrefKeep.getInstance().istTutorialSeenAtLaunchOne()) {
                            getTransparentView(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchOne(true);
                        } else if (PrefKeep.getInstance().getAppLaunchCount()==2 && !PrefKeep.getInstance().istTutorialSeenAtLaunchTwo()) {
                            getTransparentView(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchTwo(true);
                        } else if (PrefKeep.getInstance().getAppLaunchCount()==7 && !PrefKeep.getInstance().istTutorialSeenAtLaunchSeven()) {
                            getTransparentView(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchSeven(true);
                        }else if (PrefKeep.getInstance().getAppLaunchCount()==8 && !PrefKeep.getInstance().istTutorialSeenAtLaunchEight()) {
                            getTransparentView(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchEight(true);
                        }else if (PrefKeep.getInstance().getAppLaunchCount() == 13) {
                            PrefKeep.getInstance().setAppLaunchCount(0);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchOne(false);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchTwo(false);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchSeven(false);
                            PrefKeep.getInstance().setTutorialSeenAtLaunchEight(false);
                        }
                    }
                } else {
                    getTransparentView(FlyerDetailPage.this).setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // Any failure while reading prefs or changing the overlay is logged and ignored,
                // so a broadcast cannot crash the screen.
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The grid icon switches between the pager and the grid. The first tap also builds and
        // fills the grid adapter.
        if (v == imageflipper) {
            saveAnalytics(mContext, "" + flyerid, "GRID_PAGE_ICON_CLICK");
            if (isFirstTime) {
                isFirstTime = false;
                // If the flyer detail response has not arrived yet, an empty bean stands in.
                // onNext later refreshes the same adapter, because it checks recyclerView's
                // adapter type.
                if (flyerDetailBean == null) {
                    flyerDetailBean = new FlyerDetailBean();
                }
                RetailorPageGridAdapter adapter = new RetailorPageGridAdapter(mContext, this);
                recyclerView.setAdapter(adapter);
                adapter.refreshview(flyerDetailBean.getData(), flyerDetailBean, flyerid, namevalue, validityvalue);
                adapter.notifyDataSetChanged();
            }
            // The switch-to-grid event is reported only when moving from the pager to the grid,
            // not when going back.
            if (recyclerView.getVisibility() == View.GONE) {
                // The page number comes from the page at currentposition, or 0 for an empty page
                // list. The flyer id is parsed to an int, or 0 when it is null or empty.
                CleverTapUtility.cleverTabFlyerPageClickAndShare(getApplicationContext(),
                        !flyerDetailBean.getData().isEmpty() ? flyerDetailBean.getData().get(currentposition).getPageNo() : 0,
                        (flyerid != null && !flyerid.isEmpty()) ? Integer.parseInt(flyerid) : 0,
                        namevalue,
                        flyerDetailBean.getCount() != null ? flyerDetailBean.getCount() : 0,
                        flyerDetailBean.getRetailernameEn(),
                        "FLYER DETAIL PAGE",
                        "GRID_PAGE_ICON_CLICK");

                // Showing the grid hides the pager and the counter, and the icon changes to the
                // full-view drawable that leads back.
                recyclerView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                count_ll.setVisibility(View.GONE);
                imageflipper.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.full_view, mContext.getTheme()));
            } else {
                recyclerView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                count_ll.setVisibility(View.VISIBLE);
                imageflipper.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.grid_view, mContext.getTheme()));
            }
        } else if (v == closeBt) {
            // The skip button hides the tutorial overlay that mNotificationReceiver shows.
            rlTransparentView.setVisibility(View.GONE);
        } else if (v == back) {
            onBackPressed();
        } else if (v == ll_menu) {
            moreevent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flyer_detail_web);
        getWidgetReference();
        initialize();
        bindWidgetEvent();
        rlTransparentView.setVisibility(View.GONE);
        header_text.setText(namevalue);

        // The swipe restriction mode and the offscreen limit are set before any adapter is
        // attached in onNext.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeRestriction.webViewScroll);
        setRecyclerGridView();
        // Premium users get no footer ad: the ad layout is hidden and no AdView is created.
        if (!PrefKeep.getInstance().isUserPremium()) {
            handleAddmob(getString(R.string.banner_flyer_footer));
        } else {
            ll_Adds.setVisibility(View.GONE);
        }
        if (Utility.isInternetAvailable(mContext)) {
            // The notification-click event is reported only when the device is online, after the
            // request has been started. A missing notification id (-1) is reported as 0.
            CallFlyerDetailWebservice();
            if (isNotificationClick) {
                saveAnalytics(this, "" + (notificationId != -1 ? notificationId : 0), "NOTIFICATION_CLICK");
            }
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }
        // The page-change listener is attached after the request has started, but the response
        // arrives asynchronously on the main thread, so the listener is in place before onNext
        // selects the start page.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void setRecyclerGridView() {
        recyclerView.setHasFixedSize(true);
        // Two columns that scroll vertically, so page thumbnails of different heights pack without
        // gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

    }

    private void getWidgetReference() {
        view = findViewById(R.id.bottom_view);
        rlParent = (RelativeLayout) findViewById(R.id.parent_rl);
        adContainerView = findViewById(R.id.container);
        header_text = (TextView) findViewById(R.id.header_text);
        validity = (TextView) findViewById(R.id.validity);
        rlTransparentView = (RelativeLayout) findViewById(R.id.rl_transparent_flyer);
        validity1 = findViewById(R.id.validity1);
        currentpage = findViewById(R.id.currentpage);
        slash = findViewById(R.id.slash);
        closeBt = findViewById(R.id.bt_skip);
        totalcount = (TextView) findViewById(R.id.totalcount);
        imageflipper = (ImageView) findViewById(R.id.flipper);
        back = (ImageView) findViewById(R.id.back);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        ll_Adds = findViewById(R.id.ll_Adds);
        loopingViewPager=findViewById(R.id.banner_viewpager);
        count_ll = (LinearLayout) findViewById(R.id.count_ll);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        recyclerView = findViewById(R.id.gridview);
    }

    private void bindWidgetEvent() {
        imageflipper.setOnClickListener(this);
        closeBt.setOnClickListener(this);
        back.setOnClickListener(this);
        ll_menu.setOnClickListener(this);
    }

    private void initialize() {
        // The timer, handler and mContext created here are used later by the ad retry logic and
        // the views, so initialize must run before handleAddmob.
        bannerAdsTimer = new BannerAdsTimer();
        myHandler= new Handler();
        Utility.getRemoteConfigForAdsUpdate(FlyerDetailPage.this);
        saved_lang = PrefKeep.getInstance().getLanguage();
        mContext = FlyerDetailPage.this;
        // On API 30 and above the bars are subtracted from the window bounds. For example,
        // 1080x2400 bounds with 80 px top and 48 px bottom insets give a usable height of 2272.
        // Older versions use the display metrics as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics displayMetrics = this.getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = displayMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            screenWidth = displayMetrics.getBounds().width() - (insets.left + insets.right);
            screenHeight = displayMetrics.getBounds().height() - (insets.top + insets.bottom);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        // Read once here; nothing in this class writes it back.
        isFirst = PrefKeep.getInstance().getSliderMessageShown();
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        getDataFromBundle();
        splash_lang_screen = Utility.getSharedPreferenceData(FlyerDetailPage.this, "userdetails1", "splash_lang_screen");

    }

    private void getDataFromBundle() {
        // The flyerid extra must be present, since it is trimmed without a null check. Optional
        // strings keep their defaults when missing.
        Bundle mBundle = getIntent().getExtras();
        flyerid = mBundle.getString("flyerid").trim();

        if (mBundle.getString("name") != null) {
            namevalue = mBundle.getString("name");
        }
        if (mBundle.getString("validity") != null) {
            validityvalue = mBundle.getString("validity");
        }
        if (mBundle.getString("selectpage") != null) {
            selectpage = mBundle.getString("selectpage");
        }

        callingscreen = mBundle.getString("callingscreen");
        // The booleans and the int are read only when their key exists, so a missing key keeps the
        // field default rather than the Bundle default.
        if (mBundle.containsKey("notificationclick")) {
            isNotificationClick = mBundle.getBoolean("notificationclick");
        }
        if (mBundle.containsKey("notificationId")) {
            notificationId = mBundle.getInt("notificationId");
        }
        if (mBundle.containsKey("isFromPush")) {
            isFromPush = mBundle.getBoolean("isFromPush");
        }
        // Normalises a missing or empty page to "0", so the later Integer.parseInt calls get a
        // number. For example, "" becomes "0", which opens the first page.
        if (selectpage == null || selectpage.equalsIgnoreCase("")) {
            selectpage = "0";
        }
        if (mBundle.containsKey("IsLowOrHigh")) {
            isLowOrHigh = mBundle.getBoolean("IsLowOrHigh");
        }
    }

    /**
     * When IsAgainAssignValue is true the pager first jumps to the chosen page, then the view
     * toggles, so a tap in the grid returns to the pager at that page.
     */
    private void flipTheView(boolean IsAgainAssignValue, String pageNumber) {

        if (IsAgainAssignValue) {
            // pageNumber is the zero-based index as text, for example "2" selects the third page.
            viewPager.setCurrentItem(Integer.parseInt(pageNumber));
        }
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            count_ll.setVisibility(View.GONE);
            imageflipper.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.full_view, mContext.getTheme()));
        } else {
            recyclerView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            count_ll.setVisibility(View.VISIBLE);
            imageflipper.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.grid_view, mContext.getTheme()));
        }
    }

    /**
     * A screen opened from a push has no previous screen to return to. It starts HomeScreen when
     * splash_lang_screen is "1", otherwise SplashLocationScreen, and finishes itself in both
     * cases.
     */
    private void afterAdTask() {
        if (isFromPush) {
            if (splash_lang_screen.equalsIgnoreCase("1")) {
                startActivity(new Intent(this, HomeScreen.class));
                finish();
            } else {
                startActivity(new Intent(this, SplashLocationScreen.class));
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Launch count 13 is reset here as in the receiver, so the tutorial cycle restarts even if
        // the overlay broadcast never came.
        if (PrefKeep.getInstance() != null) {
            if (PrefKeep.getInstance().getAppLaunchCount() == 13) {
                PrefKeep.getInstance().setAppLaunchCount(0);
                PrefKeep.getInstance().setTutorialSeenAtLaunchOne(false);
                PrefKeep.getInstance().setTutorialSeenAtLaunchTwo(false);
                PrefKeep.getInstance().setTutorialSeenAtLaunchSeven(false);
                PrefKeep.getInstance().setTutorialSeenAtLaunchEight(false);
            }
        }
        // The interstitial is requested before afterAdTask, which finishes the activity right
        // afterwards, with no wait in between.
        if (!PrefKeep.getInstance().isUserPremium()) {
            showInterstitial(FlyerDetailPage.this);
        }
        afterAdTask();
        // Stopping the banner timer and removing the pending retry keeps them from calling
        // handleAddmob after the screen has gone.
        if (bannerAdsTimer != null) {
            bannerAdsTimer.stopCountDownTimer();
        }
        myHandler.removeCallbacks(myRunnable);
    }

    @Override
    protected void onDestroy() {
        // Releases the progress dialog, the data-saver timer subscription, the banner timer and
        // any pending ad retry.
        super.onDestroy();
        dismissProgress(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (bannerAdsTimer != null) {
            bannerAdsTimer.stopCountDownTimer();
        }
        myHandler.removeCallbacks(myRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNotificationReceiver != null)
            unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current one in the shared Constants field each time it comes
        // to the front.
        Constants.FRAGMENT_NAME = Constants.FLYER_DETAIL_PAGE;
        registerReceiver(mNotificationReceiver, new IntentFilter("PAGE_LOAD_COMPLETED"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public String getFlyerid() {
        return "" + flyerid;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // Tracks a flyer page view
    public void FlyerPageChangeWebservice(final String flyerpageid, final int count, final String retailerNameEnt, final String pageNo) {
        // When online, sends a CleverTap page-click event and a FLYER_PAGE_CLICK analytics event
        // keyed by the page id; when offline, only shows a toast. pageNo must be numeric because
        // it is parsed to an int.
        if (Utility.isInternetAvailable(mContext)) {
            List<NameValuePair> namevaluelist = new ArrayList<>();
            Vector<List<NameValuePair>> urlParameter = new Vector<List<NameValuePair>>();
            namevaluelist.add(new BasicNameValuePair("flyerpageid", flyerpageid));
            namevaluelist.add(new BasicNameValuePair("userid", userid));
            if (saved_lang.equalsIgnoreCase("ar")) {
                namevaluelist.add(new BasicNameValuePair("language", "ar"));
            } else {
                namevaluelist.add(new BasicNameValuePair("language", "en"));
            }
            if (callingscreen != null) {
                namevaluelist.add(new BasicNameValuePair("callingscreen", "viewflyerpages"));
            }
            urlParameter.add(namevaluelist);
            String finalflyerid = flyerid;
            // The flyer id falls back to 0 when null or empty, and it is trimmed before parsing.
            // For example, " 42" gives 42.
            CleverTapUtility.cleverTabFlyerPageClickAndShare(this, Integer.parseInt(pageNo), (finalflyerid != null && !finalflyerid.equals("")) ? Integer.parseInt(finalflyerid.trim()) : 0, namevalue, count, retailerNameEnt, "FLYER DETAIL PAGE", "FLYER_PAGE_CLICK");
            saveAnalytics(this, "" + flyerpageid, "FLYER_PAGE_CLICK");
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadData(Vector<Object> Data) {
        // Data holds the raw response at index 0 and the action name at index 1. Only the
        // "flyerpages" action is handled; any other action is ignored.
        String sResponse = (String) Data.get(0), sAction = (String) Data.get(1);

        if (sAction.equalsIgnoreCase("flyerpages")) {
            Toast.makeText(mContext, R.string.knowmoreaboutoffer, Toast.LENGTH_SHORT).show();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(sResponse);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The server can replace the validity text with custom text chosen by language.
                // Without it, the validityvalue from the extras is shown.
                if (jsonObject.getBoolean("IsCustomText")) {
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        validity.setText("" + jsonObject.getString("Custom_local"));
                    } else {
                        validity.setText("" + jsonObject.getString("Custom_en"));
                    }
                } else {
                    validity.setText("" + validityvalue);
                }
                // The grid list starts with one summary bean (status "0") holding totals and
                // retailer info, followed by one bean per page (status "1").
                FlyerDetailGridBean mBean2 = new FlyerDetailGridBean();
                mBean2.setOffer_count("" + jsonObject.getInt("totalOffers"));
                mBean2.setPage_count("" + jsonObject.getInt("count"));
                mBean2.setStatus("0");
                mBean2.setRetailerlogo(jsonObject.getString("retailerlogo"));
                mBean2.setRetailername_en(jsonObject.getString("retailername_en"));
                mBean2.setRetailername_local(jsonObject.getString("retailername_local"));
                mFlyerDetailGridBeen.add(mBean2);
                // Each page also gets a main.ClicFlyer.Bean.FlyerDetailBean with its share URL,
                // page URL, id and image, kept in mBeanArrayList in the same order as the pages.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJose = jsonArray.getJSONObject(i);
                    FlyerDetailGridBean mBean1 = new FlyerDetailGridBean();
                    mBean1.setWeburl(objJose.getString("PageURL"));
                    mBean1.setImage(objJose.getString("FlyerImage"));
                    mBean1.setStatus("1");
                    mBean1.setFlyerid(flyerid);
                    mBean1.setValidity(validityvalue);
                    mBean1.setName_en(namevalue);
                    mBean1.setName_local(namevalue);

                    main.ClicFlyer.Bean.FlyerDetailBean mBean = new main.ClicFlyer.Bean.FlyerDetailBean();
                    mBean.setShareURL(objJose.getString("ShareURL"));
                    mBean.setWeburl(objJose.getString("PageURL"));
                    mBean.setFlyerid(objJose.getString("Id"));
                    mBean.setImage(objJose.getString("FlyerImage"));
                    mBean2.setRetailername_en(jsonObject.getString("retailername_en"));
                    mBean2.setRetailername_local(jsonObject.getString("retailername_local"));


                    mFlyerDetailGridBeen.add(mBean1);
                    mBeanArrayList.add(mBean);
                }
                // In Arabic the total reads as the Page string plus the count. In other languages
                // it is the bare count, because the Page prefix goes on the current-page text
                // instead.
                if (saved_lang.equalsIgnoreCase("ar")) {
                    totalcount.setText(mContext.getResources().getString(R.string.Page) + " " + jsonArray.length());
                } else {
                    totalcount.setText("" + jsonArray.length());
                }
                count_ll.setVisibility(View.VISIBLE);
                String pageNumber;
                if (saved_lang.equalsIgnoreCase("ar")) {
                    pageNumber = String.valueOf(Integer.parseInt(selectpage) + 1);
                } else {
                    pageNumber = mContext.getResources().getString(R.string.Page) + " " + (Integer.parseInt(selectpage) + 1);
                }
                // Opening at page 0 causes no page change event, so the first page view is tracked
                // here. It uses the id of the first bean in mBeanArrayList, which requires at
                // least one page in the response.
                if (selectpage.equalsIgnoreCase("0")) {
                    FlyerPageChangeWebservice(mBeanArrayList.get(0).getFlyerid(), mBeanArrayList.size(), retailerName, String.valueOf(Integer.parseInt(selectpage) + 1));
                }
                currentpage.setText("" + pageNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a bottom sheet-style dialog with share, shopping list and data-saver actions.
     */
    public void moreevent() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_layout);
        dialog.show();
        // Dim and gravity are applied after show, on the dialog's window, which gives a 70% dim
        // behind a full-width sheet at the bottom.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);
        LinearLayout shopping_list = (LinearLayout) dialog.findViewById(R.id.shopping_list);

        share.setOnClickListener(v -> {
            // Before the detail response arrives there is nothing to share, so the tap does
            // nothing.
            if (flyerDetailBean == null) {
                return;
            }
            CleverTapUtility.cleverTabFlyerPageClickAndShare(getApplicationContext(),
                    !flyerDetailBean.getData().isEmpty() ? flyerDetailBean.getData().get(currentposition).getPageNo() : 0,
                    (flyerid != null && !flyerid.isEmpty()) ? Integer.parseInt(flyerid) : 0,
                    namevalue,
                    flyerDetailBean.getCount() != null ? flyerDetailBean.getCount() : 0,
                    flyerDetailBean.getRetailernameEn(),
                    "FLYER DETAIL PAGE",
                    "FLYER_PAGE_SHARE");
            saveAnalytics(mContext, "" + flyerid, "FLYER_PAGE_SHARE");
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The share text is the ShareFrom string, the URL of the page at currentposition, then
            // the ShareText string. If there are no pages, the events are still logged but no
            // chooser opens.
            if (flyerPages != null && !flyerPages.isEmpty()) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.ShareFrom) + flyerPages.get(currentposition).getShareURL() + mContext.getResources().getString(R.string.ShareText));
                startActivity(Intent.createChooser(sendIntent, mContext.getResources().getString(R.string.shareAppHeadertext)));
            }

        });

        shopping_list.setOnClickListener(v -> {
            // userid is re-read from preferences, so a login made in another screen is picked up.
            userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
            saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");
            CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "FLYER DETAIL PAGE");
            Intent intent = new Intent(mContext, ShoppingCartHome.class);
            // REORDER_TO_FRONT brings an existing ShoppingCartHome to the front instead of
            // stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        final ToggleButton data_saver_toggle = (ToggleButton) dialog.findViewById(R.id.data_saver_toggle);
        data_saver_toggle.setOnCheckedChangeListener(dataSaverListener);
        // An empty or "1" dataSaver preference shows the toggle as on, so data saving counts as on
        // by default.
        if (Utility.getSharedPreferenceData(this, "userdetails1", "dataSaver").equalsIgnoreCase("")
                || Utility.getSharedPreferenceData(this, "userdetails1", "dataSaver").equalsIgnoreCase("1")) {
            // The listener is detached while the initial state is set, because setChecked fires
            // onCheckedChange when the state changes, which would save analytics, push settings
            // and rebuild the pager just by opening the menu.
            data_saver_toggle.setOnCheckedChangeListener(null);
            data_saver_toggle.setChecked(true);
            data_saver_toggle.setOnCheckedChangeListener(dataSaverListener);
        } else {
            data_saver_toggle.setOnCheckedChangeListener(null);
            data_saver_toggle.setChecked(false);
            data_saver_toggle.setOnCheckedChangeListener(dataSaverListener);
        }
    }

    @Override
    public void messageClicked(@androidx.annotation.NonNull final InAppMessage inAppMessage, @androidx.annotation.NonNull Action action) {

        if (action.getActionUrl() != null) {
            String url = action.getActionUrl();
            Log.d("InAppUrl", url);
            Utility.checkDeepLinkingUrl(url, this, false);
        }
    }

    /**
     * A two-button dialog: yes opens SplashLoginScreen, no just dismisses. The message text comes
     * from the caller.
     */
    public void AutoLoginDialoge(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView noButton = dialog.findViewById(R.id.no);
        TextView yesButton = dialog.findViewById(R.id.yes);
        TextView header_text = dialog.findViewById(R.id.header);
        TextView text = dialog.findViewById(R.id.text);
        header_text.setText("ShopSaver");
        text.setText(message);
        yesButton.setOnClickListener(v -> {
            dialog.dismiss();
            Intent iLogin = new Intent(FlyerDetailPage.this, SplashLoginScreen.class);
            startActivity(iLogin);
        });
        noButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Same dialog as AutoLoginDialoge, but the header and body come from string resources (the
     * premium login prompt).
     */
    public void AutoNewLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView noButton = dialog.findViewById(R.id.no);
        TextView yesButton = dialog.findViewById(R.id.yes);
        TextView header_text = dialog.findViewById(R.id.header);
        TextView text = dialog.findViewById(R.id.text);
        header_text.setText(mContext.getResources().getString(R.string.clic_flyer));
        text.setText(mContext.getResources().getString(R.string.premium_login_str));
        yesButton.setOnClickListener(v -> {
            dialog.dismiss();
            Intent iLogin = new Intent(FlyerDetailPage.this, SplashLoginScreen.class);
            startActivity(iLogin);
        });
        noButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * First called from onCreate with the footer unit. Retries pass the second-screen unit, and
     * the 30-second timer passes the footer unit again.
     */
    public void handleAddmob(String adUnitId) {
        setAdUnit(adUnitId);
    }

    private void setAdUnit(final String adUnitId) {
        // Create a new ad view.
        final AdView adView = new AdView(this);

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Load the ad once the container has been laid out.
        adContainerView.post(() -> setAdSize(adUnitId,adView));
        // On failure the ad area is hidden, a retry is posted with a growing delay, and a
        // 30-second timer is started if none is running. On success the area is shown again.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                if (getAdsLayout(FlyerDetailPage.this) != null &&
                        getAdsLayout(FlyerDetailPage.this).getVisibility() == View.VISIBLE) {
                    getAdsLayout(FlyerDetailPage.this).setVisibility(View.GONE);
                }
                // Retry delays grow like a Fibonacci sequence
                setIncrementalDelay(FlyerDetailPage.this, getInitialDelay(FlyerDetailPage.this) + getDelayIncrement(FlyerDetailPage.this));
                setInitialDelay(FlyerDetailPage.this, getDelayIncrement(FlyerDetailPage.this));
                setDelayIncrement(FlyerDetailPage.this, getIncrementalDelay(FlyerDetailPage.this));
                // The runnable is stored in myRunnable as it is posted, so a later removeCallbacks
                // cancels this most recent retry.
                getUiHandler(FlyerDetailPage.this).postDelayed((myRunnable = () -> {
                    handleAddmob(getString(R.string.banner_flyer_footer_screen2));
                }), getIncrementalDelay(FlyerDetailPage.this));

                // The isRunning check stops a second timer from starting during a run of failures.
                // When the timer fires, the delays go back to 0, 1000 and 0 and the primary footer
                // unit is loaded.
                if (!getBannerAdsTimer(FlyerDetailPage.this).isRunning) {
                    getBannerAdsTimer(FlyerDetailPage.this).adsTimer(30000);
                    getBannerAdsTimer(FlyerDetailPage.this).BannerAdsTimerInterface(() -> {
                        resetDelays(FlyerDetailPage.this);
                        handleAddmob(getString(R.string.banner_flyer_footer));
                    });
                }
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                if (getAdsLayout(FlyerDetailPage.this) != null &&
                        getAdsLayout(FlyerDetailPage.this).getVisibility() == View.GONE)
                    getAdsLayout(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
    }


    /**
     * Unit id and size must be set before loadAd; this runs in the posted runnable from setAdUnit.
     */
    public void setAdSize(String adUnitId, final AdView adView) {
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(getAdSize());

        AdRequest adRequest;
        // When the nPA_Ads preference is "1", the request carries the AdMob "npa" extra, which
        // asks for non-personalized ads. Otherwise a plain request is sent.
        if (PrefKeep.getInstance().getnPA_Ads().equalsIgnoreCase("1")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);
    }

    /**
     * Unlike initialize, this uses the full display metrics without subtracting insets.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp for the adaptive banner. For example, 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Used when the response's bannerads is 1. Shows the server's image banners in the looping
     * pager and logs a BANNERIMAGE_VIEW event each time the indicator moves to a new banner.
     */
    private void handleVisiblityOfBanner(ArrayList<BannerBean> bannerList) {
        loopingViewPager.setVisibility(View.VISIBLE);
        loopingViewPager.setAdapter(new BannerPagerAdapter(this, bannerList, true));
        loopingViewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int position) {
                // position is used as an index into bannerList, the same list given to the
                // adapter.
                Log.d("bannerSlideId", "" + bannerList.get(position).getImageListId());
                saveAnalytics(getHostContext(FlyerDetailPage.this), "" + bannerList.get(position).getImageListId(), "BANNERIMAGE_VIEW");
            }

            @Override
            public void onIndicatorProgress(int position, float progress) {
            }
        });
    }

    /**
     * Cancels any pending retry before restoring 0, 1000 and 0, so the next failure starts again
     * at a 1000 ms delay.
     */
    private void resetIncrementalDelay() {
        myHandler.removeCallbacks(myRunnable);
        initialDelay = 0;
        delayIncrement = 1000;
        incrementalDelay = 0;
    }

    private void updateData() {
        // The notiHeader preference is stored inverted: "1" is sent as "false" and anything else
        // as "true".
        String notificationHeader = Utility.getSharedPreferenceData(this, "userdetails1", "notiHeader").equalsIgnoreCase("1") ? "false" : "true";
        String newFlyer = Utility.getSharedPreferenceData(this, "userdetails1", "NewFlyer");
        String offerExpiry = Utility.getSharedPreferenceData(this, "userdetails1", "OfferExpiry");
        String cityId = Utility.getSharedPreferenceData(this, "userdetails1", "city_id");
        // When offline the new data-saver state is kept locally but not sent; only a toast is
        // shown.
        if (Utility.isInternetAvailable(getApplicationContext())) {
            updateSetting(cityId, String.valueOf(newFlyer), String.valueOf(offerExpiry), String.valueOf(dataSaveMode), notificationHeader);
        } else {
            Toast.makeText(getApplicationContext(), "" + getApplicationContext().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Settings are sent only when the saved language is en, ar or en-US and a positive city id is
     * stored. Otherwise the account is logged out and SplashLocationScreen opens after 3 seconds.
     */
    private void updateSetting(String cityId, String newFlyerAlert, String offerExpiryAlert, String dataSaverMode, String notificationHeader) {
        String language = PrefKeep.getInstance().getLanguage();
        String appVersion = PrefKeep.getInstance().getAppVersion();
        String savedCityId = PrefKeep.getInstance().getCityID();
        String userId = PrefKeep.getInstance().getUserId();
        if (!language.isEmpty() && (language.equalsIgnoreCase("en") || language.equalsIgnoreCase("ar")
                || language.equalsIgnoreCase("en-US")) && !savedCityId.isEmpty() && Integer.parseInt(savedCityId) > 0) {
            // The progress dialog shown here is closed in onNext or onError, unless the activity
            // was destroyed first.
            showProgress(this);
            String sharedUserId = Utility.getSharedPreferenceData(this, "userdetails1", "userid");
            // The request runs on a new thread and its result is delivered on the main thread, so
            // the callbacks can touch views.
            RetrofitClient.getClient().updateSettings(language, appVersion, savedCityId, userId, Utility.getUniqueId(this),
                    sharedUserId, cityId, newFlyerAlert, offerExpiryAlert, dataSaverMode, notificationHeader, "false",
                    PrefKeep.getInstance().getLanguage(), "android", Constants.gcm_tocken, getVersionName(),
                    Build.VERSION.RELEASE, Utility.getDeviceName())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SettingBean>() {
                @Override
                public void onError(Throwable e) {
                    // A late result after onDestroy is ignored, because onDestroy has already
                    // dismissed the progress dialog.
                    if (isDestroyed()) {
                        return;
                    }
                    dismissProgress(FlyerDetailPage.this);
                }

                @Override
                public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
                }

                @Override
                public void onNext(SettingBean settingBean) {
                    if (isDestroyed()) {
                        return;
                    }
                    dismissProgress(FlyerDetailPage.this);
                    // After the server accepts the settings, the CleverTap profile is updated with
                    // the sent flags parsed back to booleans, together with stored subscription,
                    // location and device values.
                    CleverTapUtility.cleverTabSettingProfileUpdate(getApplicationContext(),
                            PrefKeep.getInstance().isUserPremium(), PremiumActivity.ownIteam,
                            PrefKeep.getInstance().getCurrentSubscriptionEndDate(), Boolean.valueOf(offerExpiryAlert),
                            Boolean.valueOf(newFlyerAlert), Boolean.valueOf(notificationHeader), Boolean.valueOf(dataSaverMode),
                            PrefKeep.getInstance().getLanguage(),
                            Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name"),
                            Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_name"),
                            Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_id"),
                            Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id"),
                            Utility.getUniqueId(getApplicationContext()));
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            Utility.forceLogoutFromCurrentAccount(this);
            // The timer subscription is kept in the disposable field, so onDestroy can cancel the
            // delayed start.
            disposable = Completable.timer(3L, TimeUnit.SECONDS).subscribe(() -> startActivity(new Intent(this, SplashLocationScreen.class)));
        }
    }

    @Override
    public void vinodHadALogicToSolveFirstScreenOpening(String pageNumb) {
        selectpage = pageNumb;
        flipTheView(true, pageNumb);
    }

    //Flyer detail webservice
    private void CallFlyerDetailWebservice() {
        // userid and city id are re-read from preferences for each request. The language sent is
        // "ar" for Arabic and "en" for everything else.
        userid = Utility.getSharedPreferenceData(this, "userdetails1", "userid");
        String city_id = Utility.getSharedPreferenceData(this, "userdetails1", "city_id");
        String languageType;
        if (saved_lang.equalsIgnoreCase("ar")) {
            languageType = "ar";
        } else {
            languageType = "en";
        }

        // The response is observed on the main thread, so onNext can update views directly.
        RetrofitClient.getClient().getFlyersDetail(
                Utility.getUniqueId(this),
                "YOUR_API_KEY",
                languageType,
                city_id,
                "android",
                flyerid,
                userid,
                languageType.toLowerCase(),
                "viewflyerpages"
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<FlyerDetailBean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // A 403 is taken as a deleted account and opens the account-deleted dialog. A
                    // null message is not a 403, so it takes the else branch below.
                    if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                        Utility.showAlertDialogAccountDeleted(FlyerDetailPage.this, "", "");
                    } else {
                        // OnErrorNotImplementedException is left without a toast. Every other
                        // failure shows the generic error message.
                        if (!(e instanceof OnErrorNotImplementedException)) {
                            Log.e("response", "");
                            Toast.makeText(FlyerDetailPage.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @SuppressLint({"CheckResult", "DefaultLocale"})
            @Override
            public void onNext(FlyerDetailBean flyerDetailBean) {
                // A code of -1 means the flyer cannot be shown, and the screen is left through the
                // normal back path, which may show an interstitial.
                if (flyerDetailBean.getCode() == -1) {
                    onBackPressed();
                } else {
                    FlyerDetailPage.this.flyerDetailBean = flyerDetailBean;
                    // Now is formatted and re-parsed with the same pattern as the server end date,
                    // so both times have whole-second precision before the difference goes to the
                    // flyer-click event. An unparseable end date skips only that event.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
                    String endDateString = simpleDateFormat.format(new Date());
                    try {
                        Date strDate = simpleDateFormat.parse(flyerDetailBean.getFlyer_enddate());
                        Date endDate = simpleDateFormat.parse(endDateString);
                        retailerName = flyerDetailBean.getRetailernameEn();
                        CleverTapUtility.cleverTabFlyerClick(getHostContext(FlyerDetailPage.this), (getFlyerIdValue(FlyerDetailPage.this) != null && !getFlyerIdValue(FlyerDetailPage.this).isEmpty()) ? Integer.parseInt(getFlyerIdValue(FlyerDetailPage.this).trim()) : 0, flyerDetailBean.getFlyer_en(), flyerDetailBean.getCount() != null ? flyerDetailBean.getCount() : 0, flyerDetailBean.getRetailernameEn(), (int) CleverTapUtility.cleverTabGetTimeDifference(endDate, strDate), "FLYER DETAIL PAGE");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    maxDisCount = flyerDetailBean.getMaxDiscount();
                    // The flag is copied from the response; when false, the counter is restyled
                    // just below.
                    if (Boolean.valueOf(flyerDetailBean.isDiscountSliderEnable()) != null)
                        IsDiscountSliderEnable = flyerDetailBean.isDiscountSliderEnable();
                    offerCount = flyerDetailBean.getTotalOfferCount();
                    if (!IsDiscountSliderEnable) {
                        getCountLayout(FlyerDetailPage.this).setBackground(ResourcesCompat.getDrawable(getHostContext(FlyerDetailPage.this).getResources(), R.drawable.circular_stroke_white, getHostContext(FlyerDetailPage.this).getTheme()));
                        getCurrentPage(FlyerDetailPage.this).setTextColor(ResourcesCompat.getColor(getHostContext(FlyerDetailPage.this).getResources(), R.color.white_color, getHostContext(FlyerDetailPage.this).getTheme()));
                        getTotalCount(FlyerDetailPage.this).setTextColor(ResourcesCompat.getColor(getHostContext(FlyerDetailPage.this).getResources(), R.color.white_color, getHostContext(FlyerDetailPage.this).getTheme()));
                        getSlash(FlyerDetailPage.this).setTextColor(ResourcesCompat.getColor(getHostContext(FlyerDetailPage.this).getResources(), R.color.white_color, getHostContext(FlyerDetailPage.this).getTheme()));
                    }
                    // A new pager adapter is built for each response with the pages, usable window
                    // size, parent layout and flyer details. Offer clicks from it are logged as
                    // OFFER_CLICK.
                    setPagerAdapter(FlyerDetailPage.this, new CustomPagerAdapter(FlyerDetailPage.this, flyerDetailBean.getData(), screenWidth, screenHeight, isEventDone, getParentLayout(FlyerDetailPage.this), getFlyerIdValue(FlyerDetailPage.this), getNameValue(FlyerDetailPage.this), flyerDetailBean.getCount() != null ? flyerDetailBean.getCount() : 0, flyerDetailBean.getRetailernameEn()));
                    getAdapter(FlyerDetailPage.this).setCustomPagerAdapterInterface(new CustomPagerAdapter.CustomPagerAdapterInterface() {
                        @Override
                        public void onOfferClickEvent(String offerId) {
                            saveAnalytics(getHostContext(FlyerDetailPage.this), offerId, "OFFER_CLICK");
                        }
                    });
                    viewPager.setAdapter(getAdapter(FlyerDetailPage.this));
                    // bannerads selects the footer: 2 shows the ad area for non-premium users, 1
                    // shows the server banner list when it is not empty, 0 hides the area and pins
                    // the counter to the bottom, and any other value acts like 2.
                    if (flyerDetailBean.getBannerads() == 2) {
                        if (!PrefKeep.getInstance().isUserPremium()) {
                            getAdsLayout(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                        } else {
                            getAdsLayout(FlyerDetailPage.this).setVisibility(View.GONE);
                        }
                    } else if (flyerDetailBean.getBannerads() == 1) {
                        if (flyerDetailBean.getBannerBeans().size() > 0) {
                            showBannerList(FlyerDetailPage.this, flyerDetailBean.getBannerBeans());
                            getAdsLayout(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                        } else {
                            getAdsLayout(FlyerDetailPage.this).setVisibility(View.GONE);
                        }
                    } else if (flyerDetailBean.getBannerads() == 0) {
                        getAdsLayout(FlyerDetailPage.this).setVisibility(View.GONE);
                        ((RelativeLayout.LayoutParams) getCountLayout(FlyerDetailPage.this).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    } else {
                        if (!PrefKeep.getInstance().isUserPremium()) {
                            getAdsLayout(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                        } else {
                            getAdsLayout(FlyerDetailPage.this).setVisibility(View.GONE);
                        }
                    }
                    // flyerPages is refilled after the adapter is set, and onPageSelected checks
                    // its size, so events fired while the adapter is attached do not index past
                    // its end.
                    flyerPages.clear();
                    flyerPages.addAll(flyerDetailBean.getData());
                    if (getSavedLang(FlyerDetailPage.this).equalsIgnoreCase("ar")) {
                        getHeaderText(FlyerDetailPage.this).setText(flyerDetailBean.getFlyer_local());
                    } else {
                        getHeaderText(FlyerDetailPage.this).setText(flyerDetailBean.getFlyer_en());
                    }
                    // validityvalue becomes the raw end date string from the server, which the
                    // grid adapter refresh below receives.
                    setValidityValue(FlyerDetailPage.this, flyerDetailBean.getFlyer_enddate());
                    // Refreshes the grid only if the user has already opened it; otherwise the
                    // grid adapter is built on the first grid tap.
                    if (recyclerView.getAdapter() instanceof RetailorPageGridAdapter) {
                        ((RetailorPageGridAdapter) recyclerView.getAdapter()).refreshview(flyerDetailBean.getData(), flyerDetailBean, flyerid, namevalue, validityvalue);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // The pager opens at selectpage. For example, an extra of "2" shows the third
                    // page.
                    viewPager.setCurrentItem(Integer.parseInt(getSelectPage(FlyerDetailPage.this)));

                    String pageNumber;
                    // Custom validity text, otherwise the flyer's start and end dates
                    if (flyerDetailBean.getIsCustomText()) {
                        if (getSavedLang(FlyerDetailPage.this).equalsIgnoreCase("ar")) {
                            getValidity(FlyerDetailPage.this).setText(flyerDetailBean.getCustomLocal());
                        } else {
                            getValidity(FlyerDetailPage.this).setText(flyerDetailBean.getCustomEn());
                        }
                    } else {
                        // Non-custom validity converts server dates from "MM/dd/yyyy HH:mm:ss" to
                        // "dd MMM yyyy HH:mm" before Utility reformats them. Locale.ENGLISH keeps
                        // the month names parseable whatever the device locale.
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
                        SimpleDateFormat oldFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                        Date startDateG = null, endDateG = null;
                        try {
                            // Both dates use the server pattern. For example, "03/15/2024
                            // 09:00:00" becomes "15 Mar 2024 09:00" before Utility reformats it.
                            startDateG = oldFormat.parse(flyerDetailBean.getFlyer_startdate());
                            startDateG = oldFormat.parse(flyerDetailBean.getFlyer_startdate());
                            endDateG = oldFormat.parse(flyerDetailBean.getFlyer_enddate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // If either date failed to parse above, the range is skipped, so a partial
                        // range is never shown.
                        if (startDateG != null && endDateG != null) {
                            String startDateString = simpleDateFormat1.format(startDateG);
                            String endDate = simpleDateFormat1.format(endDateG);
                            // End and start strings are passed through Utility.formatingTime and
                            // then GetFormatedDate. The English text uses the formatingTime
                            // results, while Arabic uses the GetFormatedDate results.
                            endDate = Utility.formatingTime(endDate);
                            String startDate = Utility.formatingTime(startDateString);
                            finalStart = Utility.GetFormatedDate(startDate);
                            finalEnd = Utility.GetFormatedDate(endDate);
                            // Arabic splits the range: the first view holds the start and a dash,
                            // and the second validity view is made visible and holds the end.
                            if (getSavedLang(FlyerDetailPage.this).equalsIgnoreCase("ar")) {
                                getValidity(FlyerDetailPage.this).setText(finalStart + " - ");
                                getSecondValidity(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                                getSecondValidity(FlyerDetailPage.this).setText(finalEnd);
                            } else {
                                getValidity(FlyerDetailPage.this).setText(startDate + " - " + endDate);
                            }
                        }
                    }

                    getCountLayout(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                    // Same counter rule as in loadData: the Page prefix goes on the total in
                    // Arabic and on the current-page text otherwise.
                    if (getSavedLang(FlyerDetailPage.this).equalsIgnoreCase("ar")) {
                        getTotalCount(FlyerDetailPage.this).setText(getHostContext(FlyerDetailPage.this).getResources().getString(R.string.Page) + " " + flyerDetailBean.getData().size());
                    } else {
                        getTotalCount(FlyerDetailPage.this).setText("" + flyerDetailBean.getData().size());
                    }

                    if (getSavedLang(FlyerDetailPage.this).equalsIgnoreCase("ar")) {
                        pageNumber = String.valueOf(Integer.parseInt(getSelectPage(FlyerDetailPage.this)) + 1);
                    } else {
                        pageNumber = getHostContext(FlyerDetailPage.this).getResources().getString(R.string.Page) + " " + (Integer.parseInt(getSelectPage(FlyerDetailPage.this)) + 1);
                    }
                    // Opening at page 0 causes no page change event, so the first page view is
                    // sent here. It uses the first page's id, which requires a non-empty page
                    // list, and the count from the response or 0.
                    if (getSelectPage(FlyerDetailPage.this).equalsIgnoreCase("0")) {
                        FlyerPageChangeWebservice(String.valueOf(flyerDetailBean.getData().get(0).getId()), flyerDetailBean.getCount() != null ? flyerDetailBean.getCount() : 0, flyerDetailBean.getRetailernameEn(), String.valueOf(Integer.parseInt(getSelectPage(FlyerDetailPage.this)) + 1));
                    }
                    getCountLayout(FlyerDetailPage.this).setVisibility(View.VISIBLE);
                    getCurrentPage(FlyerDetailPage.this).setText("" + pageNumber);
                }
            }

            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
            }
        });
    }

    /**
     * Each static helper below reads or writes one field, or calls one private method, of the
     * given page. The anonymous listeners and callbacks above reach the activity's state through
     * them.
     */
    static void showBannerList(FlyerDetailPage page, ArrayList<BannerBean> bannerList) {
        page.handleVisiblityOfBanner(bannerList);
    }

    static void resetDelays(FlyerDetailPage page) {
        page.resetIncrementalDelay();
    }

    /**
     * Used by the data-saver listener to push the current settings to the server.
     */
    static void refreshData(FlyerDetailPage page) {
        page.updateData();
    }

    static CustomPagerAdapter getAdapter(FlyerDetailPage page) {
        return page.adapter;
    }

    static BannerAdsTimer getBannerAdsTimer(FlyerDetailPage page) {
        return page.bannerAdsTimer;
    }

    static LinearLayout getCountLayout(FlyerDetailPage page) {
        return page.count_ll;
    }

    static TextView getCurrentPage(FlyerDetailPage page) {
        return page.currentpage;
    }

    static int getCurrentPosition(FlyerDetailPage page) {
        return page.currentposition;
    }

    static boolean isDataSaveMode(FlyerDetailPage page) {
        return page.dataSaveMode;
    }

    static int getDelayIncrement(FlyerDetailPage page) {
        return page.delayIncrement;
    }

    static String getFlyerIdValue(FlyerDetailPage page) {
        return page.flyerid;
    }

    static TextView getHeaderText(FlyerDetailPage page) {
        return page.header_text;
    }

    static int getIncrementalDelay(FlyerDetailPage page) {
        return page.incrementalDelay;
    }

    static int getInitialDelay(FlyerDetailPage page) {
        return page.initialDelay;
    }

    static LinearLayout getAdsLayout(FlyerDetailPage page) {
        return page.ll_Adds;
    }

    static Context getHostContext(FlyerDetailPage page) {
        return page.mContext;
    }

    static Handler getUiHandler(FlyerDetailPage page) {
        return page.myHandler;
    }

    static String getNameValue(FlyerDetailPage page) {
        return page.namevalue;
    }

    static String getRetailerName(FlyerDetailPage page) {
        return page.retailerName;
    }

    static RelativeLayout getParentLayout(FlyerDetailPage page) {
        return page.rlParent;
    }

    static RelativeLayout getTransparentView(FlyerDetailPage page) {
        return page.rlTransparentView;
    }

    static String getSavedLang(FlyerDetailPage page) {
        return page.saved_lang;
    }

    static String getSelectPage(FlyerDetailPage page) {
        return page.selectpage;
    }

    static TextView getSlash(FlyerDetailPage page) {
        return page.slash;
    }

    static TextView getTotalCount(FlyerDetailPage page) {
        return page.totalcount;
    }

    static TextView getValidity(FlyerDetailPage page) {
        return page.validity;
    }

    static TextView getSecondValidity(FlyerDetailPage page) {
        return page.validity1;
    }

    /**
     * Stores the adapter that getAdapter returns. onNext calls this before setting it on the
     * pager, and the data-saver listener reuses it later.
     */
    static void setPagerAdapter(FlyerDetailPage page, CustomPagerAdapter adapter) {
        page.adapter = adapter;
    }

    static void setCurrentPosition(FlyerDetailPage page, int currentposition) {
        page.currentposition = currentposition;
    }

    static void setDataSaveMode(FlyerDetailPage page, boolean dataSaveMode) {
        page.dataSaveMode = dataSaveMode;
    }

    static void setDelayIncrement(FlyerDetailPage page, int delayIncrement) {
        page.delayIncrement = delayIncrement;
    }

    static void setDisposable(FlyerDetailPage page, Disposable disposable) {
        page.disposable = disposable;
    }

    static void setIncrementalDelay(FlyerDetailPage page, int incrementalDelay) {
        page.incrementalDelay = incrementalDelay;
    }

    static void setInitialDelay(FlyerDetailPage page, int initialDelay) {
        page.initialDelay = initialDelay;
    }

    static void setValidityValue(FlyerDetailPage page, String validityvalue) {
        page.validityvalue = validityvalue;
    }
}
