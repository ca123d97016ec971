/*
 * Shows coupon retailers in a two-column grid, with a row of filter chips, a separate "All" chip
 * and a looping banner carousel above it. Each time the fragment becomes visible,
 * setMenuVisibility reloads stored preferences and requests banners and coupon retailers through
 * Retrofit and RxJava. The coupon response fills filterList (its first entry is moved into
 * filterlist_first_item_only to back the "All" chip) and the two retailer lists. Chip clicks go
 * through sortAndFilterRetailer, which either takes a subset of originalRetailerBeen or reorders
 * mRetailerBeenFilter, and setFilterVisibility hands the result to the grid adapter. The chosen
 * filter id and key are kept in the "userdetails1" shared preferences, which are cleared on attach
 * and detach, while scroll and touch listeners hide or show HomeFragment's shared tab bar.
 */
package main.ClicFlyer.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import main.ClicFlyer.Adapter.BannerPagerAdapter;
import main.ClicFlyer.Adapter.RetailorAdapternew;
import main.ClicFlyer.Adapter.RetalorFilterAdapter;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Interface.FilterAdapterClick;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;
import main.ClicFlyer.RetrofitBean.Retailer.FilterBean;
import main.ClicFlyer.RetrofitBean.Retailer.GroupList;
import main.ClicFlyer.RetrofitBean.Retailer.HomeBannerPayload;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerBean;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerBeanRetrofit;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chip taps arrive through FilterAdapterClick.onClickFilterItem, and the separate "All" chip uses
 * this class as its View.OnClickListener.
 */
public class CouponFragment extends BaseFragment implements FilterAdapterClick, View.OnClickListener {
    private RecyclerView recyclerView;
    private ProgressBar progressbar;

    private RecyclerView rvFilterLayout;
    private TextView allFilter_txt;
    private RetalorFilterAdapter filterAdapter;
    private TextView tv_no_filter_history;

    private RetailorAdapternew mRetailerGridAdapter;
    /**
     * Rebuilt from the adapter's list in the favourite callbacks so the changed favourite flag can
     * be pushed back to the grid.
     */
    private ArrayList<RetailerBean> mRetailerBeen;
    /**
     * Working list that the grid shows for sort-type filters; sortAndFilterRetailer reorders or
     * rebuilds it in place, and each coupon response replaces it.
     */
    private ArrayList<RetailerBean> mRetailerBeenFilter;
    /**
     * Holds the response in server order; subset filters (all, favourites, buy online, group id)
     * always read from this list, never from the reordered one.
     */
    private ArrayList<RetailerBean> originalRetailerBeen;

    /**
     * Saved filter group id and key, loaded from preferences and matched against the chips when a
     * response arrives.
     */
    private String filterId;
    private String filterKey;
    private LinearLayout filterParentLayout;

    private Activity mActivity;
    private String userid = "";
    private NestedScrollView scrollView;
    /**
     * Gate for the scroll listener: 0 lets the next scroll change set the tab bar visibility, 2
     * means this gesture has already been handled.
     */
    private int isScrolling = 0;
    /**
     * True after the first ACTION_MOVE of a gesture and reset on ACTION_UP, so only that first
     * move resets the scroll gate.
     */
    private boolean isMove = false;
    private boolean isFilterSelected;

    /**
     * Chips shown in the filter row; the first filter from the server is removed from here in
     * onNext.
     */
    private final List<FilterBean> filterList = new ArrayList<>();
    /**
     * Holds exactly the first server filter after a non-empty response; the "All" chip applies and
     * logs this entry.
     */
    private final List<FilterBean> filterlist_first_item_only = new ArrayList<>();

    private String city_id;

    private RelativeLayout flBanner;
    private PageIndicatorView indicator;
    private LoopingViewPager viewPager;
    /**
     * Static pager counters, reset in initialize and set from the filtered banner count in
     * handleVisibilityOfBanner.
     */
    public static int currentPage = 0;
    public static int NUM_PAGES = 0;
    /**
     * Image id of the last banner logged on page change, so repeated callbacks for the same banner
     * log only once; it starts at 0.
     */
    private int oldBannerId;
    /**
     * Becomes true after the first real page change; until then handleVisibilityOfBanner logs the
     * first banner of a multi-banner set itself.
     */
    private boolean indicatorPosition = false;
    private ArrayList<RetailerBean> favouriteRetailers;
    private ArrayList<String> favouriteRetailersIdsArray, favouriteRetailersNamesArray;

    /**
     * Retailers split by whether getFlyers() is 0; only the name sort for group 3 reads these two
     * lists.
     */
    private final ArrayList<RetailerBean> mRetailerBeenFilter_Active = new ArrayList<>();
    private final ArrayList<RetailerBean> mRetailerBeenFilter_InActive = new ArrayList<>();
    /**
     * Holds only the 3-second redirect timer used when stored language or city are invalid; the
     * network subscriptions are not kept here.
     */
    private Disposable disposable;
    /**
     * Filled in getPrefData and sent as one of the banner request's parameters.
     */
    private String saved_lang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any Activity host is cast to HomeScreen, so the fragment expects to be attached to a
        // HomeScreen.
        if (context instanceof Activity)
            mActivity = (HomeScreen) context;
        // Clears the saved coupon filter so each new attach starts with no remembered chip;
        // onDetach clears the same keys.
        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id", "");
        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key", "");
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Order matters: view references must exist before initialize touches flBanner and
        // viewPager, and setRecyclerGridView creates the grid adapter that later callbacks use.
        getWidgetReference(view);
        initialize();
        bindWidgetEvent();
        setRecyclerGridView();

        // Acts only on the first scroll change after the touch listener resets isScrolling to 0.
        // Scrolling down hides the tab bar; scrolling up shows it unless there is only one tab.
        // For example scrollY 300 with oldScrollY 250 hides it, and isScrolling becomes 2, so
        // later changes in the same gesture are ignored.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (isScrolling == 0) {
                isScrolling = 2;
                if (scrollY > oldScrollY) {
                    HomeFragment.tabLayout.setVisibility(View.GONE);
                }
                if (scrollY < oldScrollY) {
                    if (HomeFragment.tabCount == 1)
                        HomeFragment.tabLayout.setVisibility(View.GONE);
                    else
                        HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Resets the scroll gate at gesture start so every new drag can toggle the tab bar once.
        scrollView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrolling = 0;
                    break;
                // The first move of a gesture reopens the gate; later moves close it again if the
                // scroll listener has not already done so.
                case MotionEvent.ACTION_MOVE:
                    if (!isMove) {
                        isMove = true;
                        isScrolling = 0;
                        // When the view is scrolled away from the top while the bar is visible,
                        // the tab-count rule is applied again, so a single tab stays hidden.
                        if (scrollView.getScrollY() != 0 && HomeFragment.tabLayout.getVisibility() == View.VISIBLE) {
                            if (HomeFragment.tabCount == 1)
                                HomeFragment.tabLayout.setVisibility(View.GONE);
                            else
                                HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isScrolling == 0) {
                            isScrolling = 2;
                        }
                    }
                    break;
                // Ending a gesture at the very top brings a hidden tab bar back, unless there is
                // only one tab.
                case MotionEvent.ACTION_UP:
                    isScrolling = 0;
                    isMove = false;
                    if (scrollView.getScrollY() == 0 && HomeFragment.tabLayout.getVisibility() == View.GONE) {
                        if (HomeFragment.tabCount == 1)
                            HomeFragment.tabLayout.setVisibility(View.GONE);
                        else
                            HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the NestedScrollView still scrolls
            // normally.
            return false;
        });

        // The adapter gets the same filterList instance that onNext later clears and refills
        // before calling notifyDataSetChanged, along with whatever filter id, key and selection
        // flag are loaded at this point.
        filterAdapter = new RetalorFilterAdapter(mActivity, filterList, CouponFragment.this, filterId, filterKey, isFilterSelected, "Coupons");
        rvFilterLayout.setAdapter(filterAdapter);
        return view;
    }

    private void initialize() {
        // The static pager counters are reset, and the banner stays hidden until a response with
        // matching screen entries arrives.
        NUM_PAGES = 0;
        currentPage = 0;
        flBanner.setVisibility(View.GONE);
        favouriteRetailers = new ArrayList<>();
        favouriteRetailersIdsArray = new ArrayList<>();
        favouriteRetailersNamesArray = new ArrayList<>();
        Utility.setViewPagerHeight(viewPager);
    }

    private void getWidgetReference(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.retailer_grid);
        progressbar = (ProgressBar) rootView.findViewById(R.id.progressbar);

        rvFilterLayout = (RecyclerView) rootView.findViewById(R.id.rv_tab_layout);
        allFilter_txt = (TextView) rootView.findViewById(R.id.filter_all);
        filterParentLayout = (LinearLayout) rootView.findViewById(R.id.filter_layout_top);
        tv_no_filter_history = (TextView) rootView.findViewById(R.id.tv_no_filter_history);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);

        flBanner = (RelativeLayout) rootView.findViewById(R.id.fm_banner);
        indicator = (PageIndicatorView) rootView.findViewById(R.id.indicator_view);
        viewPager = (LoopingViewPager) rootView.findViewById(R.id.viewpager);
    }

    private void bindWidgetEvent() {
        allFilter_txt.setOnClickListener(this);
    }

    private void setRecyclerGridView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        RecyclerView.LayoutManager layoutmanager;
        // Two columns per row.
        layoutmanager = new GridLayoutManager(mActivity.getApplicationContext(), 2);
        ((GridLayoutManager) layoutmanager).setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutmanager);
        mRetailerGridAdapter = new RetailorAdapternew(mActivity.getApplicationContext(),
                mActivity, getResources().getString(R.string.coupons));
        // Retailer taps are passed to the host's saveAnalytics with "RETAILER_CLICK"; only
        // HomeScreen and ShoopingListHomeScreen hosts are handled, and any other host logs
        // nothing.
        mRetailerGridAdapter.setRetailerAdapterNewInterface(new RetailorAdapternew.RetailerAdapterNewInterface() {
            @Override
            public void onRetailerClickEvent(String pageName) {
                if (requireActivity() instanceof HomeScreen) {
                    ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(), pageName, "RETAILER_CLICK");

                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ((ShoopingListHomeScreen) requireActivity()).saveAnalytics((ShoopingListHomeScreen) requireActivity(), pageName, "RETAILER_CLICK");
                }
            }
        });
        // With nested scrolling off, the outer NestedScrollView does all the scrolling, so its
        // scroll and touch listeners see every drag.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mRetailerGridAdapter);
    }

    /**
     * Parses both timestamps with the pattern below and returns Long.compare(second, first), so
     * later dates sort first. For example, if the first parses to 200 ms and the second to 100 ms,
     * the result is -1 and the first item goes ahead.
     */
    private int compareDate(String firstDate, String secondDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // A null or unparseable date stays 0 (the epoch), so it sorts behind every parsed date
        // after the epoch.
        long first = 0;
        long second = 0;
        try {
            Date date = null;
            if (firstDate != null) {
                date = format.parse(firstDate);
            }
            if (date != null) {
                first = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            if (secondDate != null) {
                Date secondParsed = format.parse(secondDate);
                if (secondParsed != null) {
                    second = secondParsed.getTime();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // newest date first
        return Long.compare(second, first);
    }

    /**
     * Keeps retailers whose favoriteid is exactly 1, in their given order; the list must not be
     * null.
     */
    private void filterByFavItem(ArrayList<RetailerBean> sortedMerchantDataList) {
        ArrayList<RetailerBean> retailerBeans = new ArrayList<>();
        for (int i = 0; i < sortedMerchantDataList.size(); i++) {
            if (sortedMerchantDataList.get(i).getFavoriteid() == 1)
                retailerBeans.add(sortedMerchantDataList.get(i));
        }
        setFilterVisibility(retailerBeans);
    }

    private void filterAllItem(ArrayList<RetailerBean> sortedMerchantDataList) {
        setFilterVisibility(sortedMerchantDataList);
    }

    private void filterByBuyOnline(ArrayList<RetailerBean> sortedMerchantDataList) {
        ArrayList<RetailerBean> retailerBeans = new ArrayList<>();
        // On null or empty input setFilterVisibility is not called, so the grid and the
        // empty-state text keep their previous state.
        if (sortedMerchantDataList != null && sortedMerchantDataList.size() > 0) {
            for (int i = 0; i < sortedMerchantDataList.size(); i++) {
                if (sortedMerchantDataList.get(i).getBuyOnline())
                    retailerBeans.add(sortedMerchantDataList.get(i));
            }
            setFilterVisibility(retailerBeans);
        }
    }

    /**
     * A retailer is kept when any entry of its group list, cast to GroupList, has the requested
     * id. The inner loop does not stop at a match, so a retailer that lists the same group twice
     * is added twice.
     */
    private void filterByGroupId(int groupId, ArrayList<RetailerBean> main_sortedMerchantDataList) {
        ArrayList<RetailerBean> retailerBeans = new ArrayList<>();
        for (int i = 0; i < main_sortedMerchantDataList.size(); i++) {
            if (main_sortedMerchantDataList.get(i).getRetailerGroupList() != null && !main_sortedMerchantDataList.get(i).getRetailerGroupList().isEmpty() && main_sortedMerchantDataList.get(i).getRetailerGroupList().size() > 0) {
                for (int j = 0; j < main_sortedMerchantDataList.get(i).getRetailerGroupList().size(); j++) {
                    if (groupId == ((GroupList) main_sortedMerchantDataList.get(i).getRetailerGroupList().get(j)).getGroupId()) {
                        retailerBeans.add(main_sortedMerchantDataList.get(i));
                    }
                }
            }
        }
        setFilterVisibility(retailerBeans);
    }

    /**
     * Loads language, user, city and saved filter from preferences; Boolean.parseBoolean turns
     * anything other than "true" (any case), including null, into false.
     */
    private void getPrefData() {
        saved_lang=PrefKeep.getInstance().getLanguage();
        userid = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
        filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id");
        filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key");
        isFilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_coupon_filetr_selected"));
    }

    /**
     * Each time the fragment becomes visible, preferences are reloaded and both the banner and
     * coupon requests are sent again, so returning to this page always refetches.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            // When the banner is showing, focus moves from the grid to the banner.
            if (flBanner != null && flBanner.getVisibility() == View.VISIBLE) {
                recyclerView.setFocusable(false);
                flBanner.requestFocus();
            }
            if (mActivity != null) {
                getPrefData();
                if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                    getBannerDetail();
                    CallCouponWebservice();
                } else
                    Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            } else {
                // Without an attached activity nothing is fetched and only the carousel's auto
                // scroll is paused.
                if (viewPager != null)
                    viewPager.pauseAutoScroll();
            }
        } else {
            // Hidden pages pause the carousel so it does not keep scrolling off screen.
            if (viewPager != null)
                viewPager.pauseAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this page as the current one in the shared static Constants.FRAGMENT_NAME.
        Constants.FRAGMENT_NAME = Constants.COUPON_FRAGMENT;
        if (viewPager != null)
            viewPager.resumeAutoScroll();
    }


    @Override
    public void onPause() {
        if (viewPager != null)
            viewPager.pauseAutoScroll();
        super.onPause();
    }

    private void CallCouponWebservice() {
        // Refreshes the userid and city_id fields from "userdetails1"; the local city_id below,
        // taken from PrefKeep, is a different value, and both are sent.
        userid = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
        String coupon_language;
        // The coupon language is only ever "ar" or "en"; for example "en-US" becomes "en".
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
            coupon_language="ar";
        else
            coupon_language="en";
        progressbar.setVisibility(View.VISIBLE);
        if (!Utility.isInternetAvailable(requireActivity())) {
            Toast.makeText(requireActivity(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        } else {
            String language, appversion, city_id, userId;
            language = PrefKeep.getInstance().getLanguage();
            appversion = PrefKeep.getInstance().getAppVersion();
            city_id = PrefKeep.getInstance().getCityID();
            userId = PrefKeep.getInstance().getUserId();
            // The request needs a language of en, ar or en-US (any case) and a positive city id.
            // Otherwise the account is logged out and, after 3 seconds, SplashLocationScreen
            // opens; for example a city id of "0" takes this path.
            if (language.isEmpty() || (!language.equalsIgnoreCase("en")
                    && !language.equalsIgnoreCase("ar") && !language.equalsIgnoreCase("en-US")) || city_id.isEmpty() || Integer.parseInt(city_id) <= 0) {
                Utility.forceLogoutFromCurrentAccount(requireActivity());
                // Any earlier timer is disposed so only one redirect is pending.
                if (disposable != null)
                    disposable.dispose();
                disposable = Completable.timer(3L, TimeUnit.SECONDS)
                        .subscribe(() -> {
                            Intent intent = new Intent(requireActivity(), SplashLocationScreen.class);
                            startActivity(intent);
                        });
            } else {
                // The retry transformer is tagged "CallCouponWebservice" and "CouponFragment", the
                // same type and mode strings that onEvent checks before showing a toast or a retry
                // alert.
                RetrofitClient.getClientWithRetry().
                        getCoupons(language, appversion, city_id, userId, Utility.getUniqueId(mActivity.getApplicationContext()), "B1336930-E2E7-4104-BB80-585F", "android", this.city_id, userid, coupon_language).
                        compose(this.<RetailerBeanRetrofit>createRetryTransformer("CallCouponWebservice", "CouponFragment"))
                        .subscribeOn(Schedulers.newThread()).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RetailerBeanRetrofit>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Log.e("response", "");
                                progressbar.setVisibility(View.GONE);
                                try {
                                    // Only exceptions produce the error toast; java.lang.Error
                                    // instances pass silently. The try block catches the
                                    // IllegalStateException that getResources throws once the
                                    // fragment is detached.
                                    if (!(e instanceof Error)) {
                                        Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(@NonNull RetailerBeanRetrofit retailerBeanRetrofit) {
                                Log.e("response", "");
                                progressbar.setVisibility(View.GONE);
                                // A response arriving after the fragment was removed is dropped,
                                // because the steps below touch views, resources and preferences.
                                if (retailerBeanRetrofit == null || !isAdded())
                                    return;
                                // Refills the chip list from the server; the first entry is moved
                                // to filterlist_first_item_only for the "All" chip. For example,
                                // server filters [F0, F1, F2] give chips [F1, F2] and an "All"
                                // chip backed by F0, while an empty list hides the whole filter
                                // row.
                                filterList.clear();
                                filterList.addAll(retailerBeanRetrofit.getFilterBeans());
                                if (filterList.size() > 0) {
                                    filterParentLayout.setVisibility(View.VISIBLE);
                                    filterlist_first_item_only.clear();
                                    filterlist_first_item_only.add(filterList.get(0));
                                    filterList.remove(0);
                                } else {
                                    filterlist_first_item_only.clear();
                                    filterParentLayout.setVisibility(View.GONE);
                                }
                                // Favourite properties are synced from the full response before
                                // the grid is rebuilt.
                                cleverTapFunction(retailerBeanRetrofit);
                                // Two list copies of the same data: mRetailerBeenFilter may be
                                // reordered in place by sort filters, while originalRetailerBeen
                                // keeps server order. The retailer objects themselves are shared,
                                // so a setFavoriteid change shows through both.
                                mRetailerBeenFilter = new ArrayList<>();
                                originalRetailerBeen = new ArrayList<>();
                                mRetailerBeenFilter.addAll(retailerBeanRetrofit.getData());
                                originalRetailerBeen.addAll(retailerBeanRetrofit.getData());
                                mRetailerGridAdapter.refreshview(mRetailerBeenFilter);
                                mRetailerGridAdapter.notifyDataSetChanged();

                                // Restores the saved chip only when both the id and the exact key
                                // match. For example, a saved "2"/"k" matching the chip at index 1
                                // scrolls to it, splits active and inactive retailers, then calls
                                // sortAndFilterRetailer(2, "k").
                                for (int i = 0; i < filterList.size(); i++) {
                                    if (filterId.equals(String.valueOf(filterList.get(i).getGroupId())) && filterKey.equals(filterList.get(i).getFilter_Key())) {
                                        rvFilterLayout.scrollToPosition(i);
                                        init_flyersList(mRetailerBeenFilter);
                                        sortAndFilterRetailer(Integer.parseInt(filterId), filterKey);
                                        break;
                                    }
                                }
                                // Uses the case-insensitive check. When no chip matches, the chip
                                // adapter is reset and id "1" with key "All" is stored as the
                                // fallback, while the grid keeps the unfiltered response shown
                                // above.
                                if (!contains(filterList, filterId, filterKey)) {
                                    filterAdapter.setDefault("", "", false);
                                    Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id", String.valueOf(1));
                                    Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key", "All");
                                }
                                filterAdapter.notifyDataSetChanged();

                                // Favourite callbacks are set again on every response. Index 1 of
                                // the vector holds the row position and index 2 the adapter's
                                // list.
                                mRetailerGridAdapter.setCallBackListner(new RetailorAdapternew.CallBackListener() {
                                    @Override
                                    public void onRowClick(Vector<Object> vector) {
                                        int pos = (int) vector.get(1);
                                        ArrayList<RetailerBean> mainData = (ArrayList<RetailerBean>) vector.get(2);
                                        // Make CleverTap events
                                        ArrayList<String> mListId = new ArrayList<>();
                                        ArrayList<String> mListName = new ArrayList<>();
                                        mListId.add(String.valueOf(mainData.get(pos).getId()));
                                        mListName.add(mainData.get(pos).getNameEn());
                                        CleverTapManager.addUserMultipleProperties(getContext(), mListId, "FAVOURITECOUPONRETAILERID");
                                        CleverTapManager.addUserMultipleProperties(getContext(), mListName, "FAVOURITECOUPONRETAILER");
                                        // Only the list is copied; the retailer at pos is the same
                                        // object as in mainData, so marking it favourite changes
                                        // it everywhere it is held.
                                        mRetailerBeen = new ArrayList<>(mainData);
                                        mRetailerBeen.get(pos).setFavoriteid(1);
                                        mRetailerGridAdapter.refreshview(mRetailerBeen);
                                        mRetailerGridAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void remove(Vector<Object> vector) {
                                        int pos = (int) vector.get(1);
                                        ArrayList<RetailerBean> mainData = (ArrayList<RetailerBean>) vector.get(2);
                                        // Make CleverTap events
                                        ArrayList<String> mListId = new ArrayList<>();
                                        ArrayList<String> mListName = new ArrayList<>();
                                        mListId.add(String.valueOf(mainData.get(pos).getId()));
                                        mListName.add(mainData.get(pos).getNameEn());
                                        CleverTapManager.removeUserMultipleProperties(getContext(), mListId, "FAVOURITECOUPONRETAILERID");
                                        CleverTapManager.removeUserMultipleProperties(getContext(), mListName, "FAVOURITECOUPONRETAILER");
                                        mRetailerBeen = new ArrayList<>(mainData);
                                        mRetailerBeen.get(pos).setFavoriteid(0);
                                        mRetailerGridAdapter.refreshview(mRetailerBeen);
                                        mRetailerGridAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {
                                Log.e("coupons fragment", "");
                            }
                        });
            }
        }
    }

    /**
     * Collects the favourites (favoriteid 1) from the full response, removes both profile keys,
     * then sets them again only when at least one favourite exists. The stored properties end up
     * matching the current favourites, and with none both keys stay removed.
     */
    private void cleverTapFunction(RetailerBeanRetrofit retailerBeanRetrofit) {
        favouriteRetailers.clear();
        favouriteRetailersIdsArray.clear();
        favouriteRetailersNamesArray.clear();
        Predicate<RetailerBean> myFilter = flyer -> flyer.getFavoriteid() == 1;
        favouriteRetailers = (ArrayList<RetailerBean>) retailerBeanRetrofit.getData().stream().filter(myFilter).collect(Collectors.toList());
        if (favouriteRetailers.size() > 0) {
            for (int i = 0; i < favouriteRetailers.size(); i++) {
                favouriteRetailersIdsArray.add(String.valueOf(favouriteRetailers.get(i).getId()));
                favouriteRetailersNamesArray.add(String.valueOf(favouriteRetailers.get(i).getNameEn()));
            }
        }
        CleverTapManager.removeUserProfileKey(getContext(), "FAVOURITECOUPONRETAILERID");
        CleverTapManager.removeUserProfileKey(getContext(), "FAVOURITECOUPONRETAILER");
        if (!favouriteRetailersIdsArray.isEmpty()) {
            CleverTapManager.setUserMultipleProperties(getContext(), favouriteRetailersIdsArray, "FAVOURITECOUPONRETAILERID");
            CleverTapManager.setUserMultipleProperties(getContext(), favouriteRetailersNamesArray, "FAVOURITECOUPONRETAILER");
        }
    }

    /**
     * Matches when a chip's group id as a string equals filter_id and its key equals filter_key
     * ignoring case; for example id 3 with key "abc" matches "3" and "ABC".
     */
    private boolean contains(List<FilterBean> filterList, String filter_id, String filter_key) {
        for (FilterBean o : filterList) {
            if (String.valueOf(o.getGroupId()).equals(filter_id) && o.getFilter_Key().equalsIgnoreCase(filter_key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the remembered coupon filter, the same reset that onAttach performs.
        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id", "");
        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key", "");
        // Releases the activity reference so the detached fragment does not hold it.
        if (mActivity != null)
            mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending redirect timer so it cannot start SplashLocationScreen after the view
        // is gone.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events are received only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so toasts, dialogs and view work are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent evt) {
        // Events tagged for this fragment's coupon request: either of the two known messages with
        // offers "Toast" shows a toast, and the error message with offers "Alert" opens the retry
        // dialog.
        if (evt.getMode() != null && evt.getMode().equalsIgnoreCase("CouponFragment") && evt.getType().equalsIgnoreCase("CallCouponWebservice")) {
            if ((evt.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || evt.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) && evt.getOffers().equalsIgnoreCase("Toast")) {
                Toast.makeText(requireContext(), evt.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                if (evt.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) {
                    if (evt.getOffers().equalsIgnoreCase("Alert")) {
                        showRetryAlert(evt.getType());
                    }
                }
            }
        } else {
            // "refreshRetailor" only reloads city and filter preferences without sending a
            // request, and with no connection it shows a toast instead.
            if (evt.getMessage().equalsIgnoreCase("refreshRetailor")) {
                city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
                if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                    filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id");
                    filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key");
                    isFilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_coupon_filetr_selected"));
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }
            } else if (evt.getMessage().equalsIgnoreCase("allrefresh")) {
                city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
                if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                    filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id");
                    filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key");
                    isFilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_coupon_filetr_selected"));
                    getBannerDetail();
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }
            } else if (evt.getMessage().equalsIgnoreCase("homescreen")) {
                filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id");
                filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key");
                isFilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_coupon_filetr_selected"));
            }
        }
    }

    /**
     * Position -1 stands for the "All" chip; any other position indexes filterList, which no
     * longer holds the first server filter.
     */
    @Override
    public void onClickFilterItem(int position) {
        // Re-splits active and inactive retailers before filtering, because the group 3 name sort
        // rebuilds the grid from those two lists.
        if (mRetailerBeenFilter.size() > 0)
            init_flyersList(mRetailerBeenFilter);
        if (position == -1) {
            setAllfilterTxt();
        } else {
            CleverTapUtility.cleverTabApplyFilterBubble(getContext(), filterList.get(position).getName_En(), "COUPON HOME PAGE");
            int groupId = filterList.get(position).getGroupId();
            String filter_key = filterList.get(position).getFilter_Key();
            rvFilterLayout.scrollToPosition(position);
            // Switches the "All" chip back to its unselected look before the chosen chip is
            // applied.
            deSelectAllfilterTxt();
            sortAndFilterRetailer(groupId, filter_key);
            // Write Value in SharedPrefrenccess
            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id", String.valueOf(filterList.get(position).getGroupId()));
            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key", filterList.get(position).getFilter_Key());
        }
    }

    /**
     * Retailers whose getFlyers() is 0 go to the inactive list and all others to the active one,
     * each keeping its input order; earlier contents are cleared first.
     */
    private void init_flyersList(ArrayList<RetailerBean> mRetailerBeen) {
        mRetailerBeenFilter_Active.clear();
        mRetailerBeenFilter_InActive.clear();
        for (RetailerBean flyer : mRetailerBeen) {
            if (flyer.getFlyers() == 0) {
                mRetailerBeenFilter_InActive.add(flyer);
            } else {
                mRetailerBeenFilter_Active.add(flyer);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Expects at least one server filter, because it reads the first entry of
        // filterlist_first_item_only.
        if (view == allFilter_txt) {
            CleverTapUtility.cleverTabApplyFilterBubble(getContext(), filterlist_first_item_only.get(0).getName_En(), "COUPON HOME PAGE");
            setAllfilterTxt();
        }
    }

    /**
     * Gives the "All" chip its unselected background and text color.
     */
    public void deSelectAllfilterTxt() {
        allFilter_txt.setBackground(ResourcesCompat
                .getDrawable(mActivity.getResources(), R.drawable.unselected_filter_background, mActivity.getTheme()));
        allFilter_txt.setTextColor(ResourcesCompat.getColor(mActivity.getResources(), R.color.filtertextColor, mActivity.getTheme()));
    }

    /**
     * Marks "All" selected, resets the chip adapter with no selection, scrolls the chips back to
     * the start, applies the first server filter and stores its id and key.
     */
    public void setAllfilterTxt() {
        allFilter_txt.setBackground(ResourcesCompat
                .getDrawable(mActivity.getResources(), R.drawable.selected_filter_background, mActivity.getTheme()));
        filterAdapter.notifyDataSetChanged();
        filterAdapter.setDefault("", "", false);
        rvFilterLayout.scrollToPosition(0);
        allFilter_txt.setTextColor(ResourcesCompat.getColor(mActivity.getResources(), R.color.white_color, mActivity.getTheme()));
        sortAndFilterRetailer(filterlist_first_item_only.get(0).getGroupId(), filterlist_first_item_only.get(0).getFilter_Key());
        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_id", String.valueOf(filterlist_first_item_only.get(0).getGroupId()));
        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "coupon_filter_key", filterlist_first_item_only.get(0).getFilter_Key());
    }

    /**
     * Selects the view by group id and key. Groups 1, 4 and 5 with a non-empty key show all,
     * favourite or buy-online retailers, and an empty key for any group filters by group
     * membership. Any other case shows mRetailerBeenFilter, sorted by newest flyer date for group
     * 2 or by name for group 3. For example (7, "") filters by group 7, while (2, "k") sorts by
     * date.
     */
    private void sortAndFilterRetailer(int groupId, String filter_key) {
        if (groupId == 1 && !filter_key.equals("")) {
            filterAllItem(originalRetailerBeen);
        } else if (groupId == 4 && !filter_key.equals("")) {
            filterByFavItem(originalRetailerBeen);
        } else if (groupId == 5 && !filter_key.equals("")) {
            filterByBuyOnline(originalRetailerBeen);
        } else if (filter_key.equals("")) {
            filterByGroupId(groupId, originalRetailerBeen);
        } else {
            // The grid is given mRetailerBeenFilter first, and the same list is then reordered in
            // place.
            setFilterVisibility(mRetailerBeenFilter);
            // For groups other than 2 the comparator returns 0, and since Collections.sort is
            // stable the order stays unchanged.
            Collections.sort(mRetailerBeenFilter, (retailorDataModel, retailorDataModel2) -> {
                if (groupId == 2 && !filter_key.equals(""))
                    return compareDate(retailorDataModel.getLastFlyerStartDate(), retailorDataModel2.getLastFlyerStartDate());
                return 0;
            });

            if (groupId == 3 && !filter_key.equals("")) {
                // Rebuilds the list as active retailers A–Z followed by inactive ones A–Z,
                // comparing lowercased English names; it relies on init_flyersList having run on
                // the current data.
                mRetailerBeenFilter.clear();
                Collections.sort(mRetailerBeenFilter_Active, (retailerBean, retailerBean1) -> retailerBean.getNameEn().toLowerCase().compareTo(retailerBean1.getNameEn().toLowerCase()));
                mRetailerBeenFilter.addAll(mRetailerBeenFilter_Active);
                Collections.sort(mRetailerBeenFilter_InActive, (retailerBean, retailerBean1) -> retailerBean.getNameEn().toLowerCase().compareTo(retailerBean1.getNameEn().toLowerCase()));
                mRetailerBeenFilter.addAll(mRetailerBeenFilter_InActive);
            }
        }
    }

    /**
     * Null input is ignored entirely. Otherwise the grid is shown for a non-empty list, or the
     * coupons_empty text replaces it for an empty one, and the progress bar is hidden either way.
     */
    private void setFilterVisibility(ArrayList<RetailerBean> mMainRetailerBeenFilter) {
        if (null != mMainRetailerBeenFilter) {
            if (mMainRetailerBeenFilter.size() > 0) {
                tv_no_filter_history.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
            } else {
                tv_no_filter_history.setText(R.string.coupons_empty);
                tv_no_filter_history.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
            }
            mRetailerGridAdapter.refreshview(mMainRetailerBeenFilter);
            mRetailerGridAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads the installed version name for the request; if the package lookup fails it stays
     * empty.
     */
    private void getBannerDetail() {
        String versionName = "";
        try {
            PackageInfo versionInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            versionName = versionInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String language, appversion, city_id, userId;
        language = PrefKeep.getInstance().getLanguage();
        appversion = PrefKeep.getInstance().getAppVersion();
        city_id = PrefKeep.getInstance().getCityID();
        userId = PrefKeep.getInstance().getUserId();
        // Same validation and delayed redirect as in CallCouponWebservice.
        if (language.isEmpty() || (!language.equalsIgnoreCase("en")
                && !language.equalsIgnoreCase("ar") && !language.equalsIgnoreCase("en-US")) || city_id.isEmpty() || Integer.parseInt(city_id) <= 0) {
            Utility.forceLogoutFromCurrentAccount(requireActivity());
            if (disposable != null)
                disposable.dispose();
            disposable = Completable.timer(3L, TimeUnit.SECONDS)
                    .subscribe(() -> {
                        Intent intent = new Intent(requireActivity(), SplashLocationScreen.class);
                        startActivity(intent);
                    });
        } else {
            // The city id is sent twice, once from PrefKeep and once from the "userdetails1"
            // preferences, together with the language saved by getPrefData.
            String city_id1 = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
            RetrofitClient.getClientWithRetry()
                    .getHomeBannerData(language, appversion, city_id, userId, "0", city_id1, saved_lang, versionName).
                    compose(this.<HomeBannerPayload>createRetryWithAlertTransformer("getBannerDetail", "CouponFragment"))
                    .subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HomeBannerPayload>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.e("response", "");
                            // Only a message equal to "HTTP 403 Forbidden" (any case) opens the
                            // account-deleted dialog, and only while the fragment is added; other
                            // errors are only logged.
                            if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                                if (isAdded())
                                    Utility.showAlertDialogAccountDeleted(getActivity(), "", "");
                            }
                        }

                        @Override
                        public void onNext(@NonNull HomeBannerPayload homeBannerPayload) {
                            // A null or empty banner list hides the banner area.
                            if (homeBannerPayload.getBannerdata() != null && homeBannerPayload.getBannerdata().size() > 0)
                                handleVisibilityOfBanner(homeBannerPayload.getBannerdata(), homeBannerPayload.getDuration());
                            else
                                flBanner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                            Log.e("response", "");
                        }
                    });
        }
    }

    /**
     * Keeps only banners whose screen id is 8, rewriting the caller's list in place, and uses
     * their count for NUM_PAGES. The duration string, when present, replaces the default 3000
     * passed to the indicator; for example "5000" gives 5000.
     */
    private void handleVisibilityOfBanner(ArrayList<BannerBean> bannerBeenArrayList, String duration) {
        ArrayList<BannerBean> mlist = new ArrayList<>();
        for (BannerBean bannerBean : bannerBeenArrayList) {
            if (bannerBean.getScreenID() == 8)
                mlist.add(bannerBean);
        }
        bannerBeenArrayList.clear();
        bannerBeenArrayList.addAll(mlist);
        CouponFragment.NUM_PAGES = bannerBeenArrayList.size();
        if (CouponFragment.NUM_PAGES > 0) {
            CouponFragment.currentPage = 0;
            flBanner.setVisibility(View.VISIBLE);
            int time = 3000;
            if (!TextUtils.isEmpty(duration))
                time = Integer.parseInt(duration);
            // The pager adapter and logging are set up only while the fragment is added and
            // visible; otherwise the banner area is shown but the pager is not updated.
            if (isAdded() && isVisible()) {
                viewPager.setAdapter(new BannerPagerAdapter(mActivity, bannerBeenArrayList, true));
                // A single banner never fires a page change, so its view is logged right away.
                if (bannerBeenArrayList.size() == 1) {
                    CleverTapUtility.cleverTabBannerImageViewClick(requireActivity().getApplicationContext(),
                            bannerBeenArrayList.get(0).getImageListId(), bannerBeenArrayList.get(0).getTargetUrl(), bannerBeenArrayList.get(0).getImage(), "COUPON HOME PAGE", "BANNERIMAGE_VIEW");
                    if (requireActivity() instanceof HomeScreen) {
                        ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(), "" + bannerBeenArrayList.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ((ShoopingListHomeScreen) requireActivity()).saveAnalytics((ShoopingListHomeScreen) requireActivity(), "" + bannerBeenArrayList.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    }
                }
                else if (!indicatorPosition) {
                    CleverTapUtility.cleverTabBannerImageViewClick(requireActivity().getApplicationContext(),
                            bannerBeenArrayList.get(0).getImageListId(), bannerBeenArrayList.get(0).getTargetUrl(), bannerBeenArrayList.get(0).getImage(), "COUPON HOME PAGE", "BANNERIMAGE_VIEW");
                    if (requireActivity() instanceof HomeScreen) {
                        ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(), "" + bannerBeenArrayList.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ((ShoopingListHomeScreen) requireActivity()).saveAnalytics((ShoopingListHomeScreen) requireActivity(), "" + bannerBeenArrayList.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    }
                }
                // The indicator's dot count is taken from the pager.
                indicator.setCount(viewPager.getIndicatorCount());
                viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
                    @Override
                    public void onIndicatorProgress(int selectingPosition, float progress) {
                        indicator.setProgress(selectingPosition, progress);
                    }

                    @Override
                    public void onIndicatorPageChange(int newIndicatorPosition) {
                        // Logs a banner view only when its image id differs from the last one
                        // logged. For example, with ids [11, 12], moving to page 1 logs 12 and
                        // stores it, and a repeated callback for page 1 logs nothing.
                        int id = bannerBeenArrayList.get(newIndicatorPosition).getImageListId();
                        if (oldBannerId != id) {
                            indicatorPosition = true;
                            oldBannerId = id;
                            if (isAdded() && isVisible()) {
                                CleverTapUtility.cleverTabBannerImageViewClick(requireActivity().getApplicationContext(),
                                        bannerBeenArrayList.get(newIndicatorPosition).getImageListId(), bannerBeenArrayList.get(newIndicatorPosition).getTargetUrl(), bannerBeenArrayList.get(newIndicatorPosition).getImage(), "COUPON HOME PAGE", "BANNERIMAGE_VIEW");
                                if (requireActivity() instanceof HomeScreen) {
                                    ((HomeScreen) requireActivity()).saveAnalytics((HomeScreen) requireActivity(), "" + bannerBeenArrayList.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                                    ((ShoopingListHomeScreen) requireActivity()).saveAnalytics((ShoopingListHomeScreen) requireActivity(), "" + bannerBeenArrayList.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                                }
                            }
                        }
                    }
                });
            }
            // The animation duration is set whenever banners exist, even when the pager was not
            // updated.
            indicator.setAnimationDuration(time);
        } else {
            flBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Type chooses which request the dialog retries, "CallCouponWebservice" or "getBannerDetail";
     * any other value closes the dialog without a request. Connectivity is checked before
     * retrying.
     */
    private void showRetryAlert(String Type) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder.setTitle("ClicFlyer").
                setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong)).
                setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Utility.isInternetAvailable(requireActivity()))
                            Toast.makeText(requireActivity(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        else {
                            if (Type.equalsIgnoreCase("CallCouponWebservice"))
                                CallCouponWebservice();
                            else if (Type.equalsIgnoreCase("getBannerDetail"))
                                getBannerDetail();
                        }
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
