/*
 * Shows a two-column grid of categories with a looping banner carousel above it, and fetches both
 * over the network each time the fragment becomes visible through setMenuVisibility. Both requests
 * read language, app version, city and user id from PrefKeep, pass through a retry transformer,
 * run on a new thread and deliver results on the main thread. Scroll and touch listeners show or
 * hide the static HomeFragment tab layout by scroll direction, keeping it hidden when there is
 * only one tab. Between onStart and onStop the fragment listens on EventBus for HelloWorldEvent
 * messages that reload categories or report request trouble with a toast or a retry dialog. If the
 * stored language or city id fails validation, the user is logged out and the splash location
 * screen opens after three seconds.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Adapter.BannerPagerAdapter;
import main.ClicFlyer.Adapter.CategoryGridAdapter;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.CategoryBean.CategoryBean;
import main.ClicFlyer.RetrofitBean.CategoryBean.CategoryBeanRetrofit;
import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;
import main.ClicFlyer.RetrofitBean.Retailer.HomeBannerPayload;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Per-instance state lives in fields that both network callbacks and view listeners read, so all
 * of them run on the main thread.
 */
public class CategoryFragment extends BaseFragment {

    private Activity mActivity;
    private RecyclerView recyclerView;
    private RelativeLayout flBanner;
    private LoopingViewPager viewPager;
    private PageIndicatorView indicator;
    /**
     * Becomes true once the pager reports a page with a new banner id. After that, a reload with
     * several banners no longer logs a view of the first banner.
     */
    private boolean indicatorPosition = false;
    private ProgressBar progressbar;
    private NestedScrollView scrollView;
    /**
     * Flag that holds 0 or 2. The scroll listener acts only when it is 0 and then sets it to 2, so
     * the next scroll callback only resets it. Touch DOWN, UP and the first MOVE also reset it to
     * 0.
     */
    private int isScrolling = 0;
    /**
     * True from the first ACTION_MOVE of a gesture until ACTION_UP.
     */
    private boolean isMove = false;
    /**
     * City id read from the "userdetails1" shared preferences and sent as the last category
     * request argument. It is separate from the PrefKeep city id that the validation checks.
     */
    private String city_id;
    /**
     * Replaced with a new list on each category response.
     */
    private ArrayList<CategoryBean> mCategoryBeen = new ArrayList<>();
    /**
     * Image list id of the banner whose view was last logged. It starts at 0.
     */
    private int oldBannerId;
    /**
     * Static, so the banner count and page are shared by every instance of this fragment.
     */
    public static int NUM_PAGES;
    public static int currentPage;
    /**
     * Three-second timer that opens the splash screen after a forced logout. It is disposed before
     * being replaced and again in onDestroy.
     */
    private Disposable disposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Any Activity host is cast to HomeScreen, so attaching to another Activity type
            // throws ClassCastException.
            mActivity = (HomeScreen) context;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Must run first, because initialize and setRecyclerGridView use the views it looks up.
        // setRecyclerGridView also needs mActivity from onAttach.
        getWedgetReference(view);
        initialize();
        setRecyclerGridView();
        // scroll view listener for UP and DOWN
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Example: the first callback finds 0, acts and sets 2, and the next only resets to 0.
            // Continuous scrolling is therefore handled on alternate callbacks.
            if (isScrolling == 0) {
                isScrolling = 2;
                // A larger scrollY means the content moved down, so the tabs hide. Scrolling up
                // shows them unless tabCount is 1.
                if (scrollY > oldScrollY) { // DOWN
                    HomeFragment.tabLayout.setVisibility(View.GONE);
                } else {
                    if (HomeFragment.tabCount == 1) {
                        HomeFragment.tabLayout.setVisibility(View.GONE);
                    } else {
                        HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                isScrolling = 0;
            }
        });

        // Shows or hides the tab layout while the user touches the scroll view
        scrollView.setOnTouchListener((v, event) -> {
            // Returning false at the end lets the NestedScrollView still consume every touch for
            // its own scrolling.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!isMove) {
                        isMove = true;
                        isScrolling = 0;
                        // On the first move of a gesture away from the top, tabs that are visible
                        // stay visible only when more than one tab exists.
                        if (scrollView.getScrollY() != 0) {
                            if (HomeFragment.tabLayout.getVisibility() == View.VISIBLE) {
                                if (HomeFragment.tabCount == 1) {
                                    HomeFragment.tabLayout.setVisibility(View.GONE);
                                } else {
                                    HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        if (isScrolling == 0) {
                            isScrolling = 2;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    isScrolling = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    isScrolling = 0;
                    isMove = false;
                    // When the finger lifts at the very top, hidden tabs come back if there is
                    // more than one.
                    if (scrollView.getScrollY() == 0) {
                        if (HomeFragment.tabLayout.getVisibility() == View.GONE) {
                            if (HomeFragment.tabCount == 1) {
                                HomeFragment.tabLayout.setVisibility(View.GONE);
                            } else {
                                HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
            return false;
        });
        return view;
    }

    //This function is used to call the Category list using rxjava/retrofit2
    private void CallCategoryService() {
        if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
            // Refreshes the field from shared preferences. The local city_id below shadows it, so
            // the request receives both the PrefKeep value and this field.
            city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
            progressbar.setVisibility(View.VISIBLE);
            // Calling RxJava/Retrofit2
            String lang = PrefKeep.getInstance().getLanguage();
            String version = PrefKeep.getInstance().getAppVersion();
            String city_id = PrefKeep.getInstance().getCityID();
            String id = PrefKeep.getInstance().getUserId();

            // Validation requires a non-empty language equal to en, ar or en-US (case ignored) and
            // a city id that parses above zero. For example, city "0" fails and triggers logout,
            // while a non-numeric city id makes parseInt throw.
            if (!lang.isEmpty() && (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("ar") || lang.equalsIgnoreCase("en-US")) && !city_id.isEmpty() && Integer.parseInt(city_id) > 0) {
                // The method and fragment tags given to the retry transformer are the same strings
                // onEvent matches as type and mode.
                RetrofitClient.getClientWithRetry().gerGetCategories(lang, version, city_id, id, Utility.getUniqueId(mActivity.getApplicationContext()), this.city_id).compose(createRetryTransformer("CallCategoryService", "CategoryFragment"))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CategoryBeanRetrofit>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("response", "");
                                progressbar.setVisibility(View.GONE);
                                try {
                                    // The toast is skipped for java.lang.Error throwables.
                                    // getResources throws IllegalStateException when the fragment
                                    // is detached, so the try block keeps that from escaping.
                                    if (!(e instanceof Error)) {
                                        Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {
                                Log.e("response", "");
                                progressbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(CategoryBeanRetrofit categoryBeanRetrofit) {
                                Log.e("response", "");
                                progressbar.setVisibility(View.GONE);
                                // A fresh list is built each time, so an adapter from an earlier
                                // response keeps its own list.
                                mCategoryBeen = new ArrayList<>();
                                mCategoryBeen.addAll(categoryBeanRetrofit.getData());
                                // The adapter is built only while attached. Otherwise the data is
                                // stored but the grid is left unchanged.
                                if (mActivity != null && isAdded()) {
                                    CategoryGridAdapter mCategoryGridAdapter = new CategoryGridAdapter(mCategoryBeen, mActivity);
                                    mCategoryGridAdapter.setCategoryGridAdapterInterface(new CategoryGridAdapter.CategoryGridAdapterInterface() {
                                        @Override
                                        public void onCategoryClickEvent(String category_id) {
                                            // The click is logged through whichever of the two
                                            // known host activities is current. Any other host
                                            // logs nothing.
                                            if (requireActivity() instanceof HomeScreen) {
                                                BaseActivity mBase = (HomeScreen) requireActivity();
                                                mBase.saveAnalytics(mBase, category_id, "CATEGORY_CLICK");
                                            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                                                BaseActivity mBase = (ShoopingListHomeScreen) requireActivity();
                                                mBase.saveAnalytics(mBase, category_id, "CATEGORY_CLICK");
                                            }
                                        }
                                    });
                                    recyclerView.setAdapter(mCategoryGridAdapter);
                                }
                            }
                        });
            } else {
                // Invalid preferences force a logout, cancel any pending redirect, and start a new
                // three-second timer that opens SplashLocationScreen.
                Utility.forceLogoutFromCurrentAccount(requireActivity());
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = Completable.timer(3, TimeUnit.SECONDS).subscribe(() -> {
                    startActivity(new Intent(requireActivity(), SplashLocationScreen.class));
                });
            }
        } else if (mActivity != null) {
            Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        // Request-status events carry mode "CategoryFragment" and type "CallCategoryService".
        // Offers "Toast" with either the slow-loading or the error message shows a toast, while
        // offers "Alert" with the error message opens the retry dialog.
        if (event.getMode() != null && event.getMode().equalsIgnoreCase("CategoryFragment") && event.getType().equalsIgnoreCase("CallCategoryService")) {
            if ((event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) && event.getOffers().equalsIgnoreCase("Toast")) {
                Toast.makeText(requireContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)) && event.getOffers().equalsIgnoreCase("Alert")) {
                showRetryAlert(event.getType());
            }
        } else {
            // Each of these three messages reloads only the categories, not the banners, after
            // rereading the city id.
            if (event.getMessage().equalsIgnoreCase("refreshCategory")) {
                city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
                CallCategoryService();
            } else if (event.getMessage().equalsIgnoreCase("allrefresh")) {
                city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
                CallCategoryService();
            } else if (event.getMessage().equalsIgnoreCase("homescreen")) {
                city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
                CallCategoryService();
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes the mActivity null checks in callbacks skip work after
        // detach.
        if (mActivity != null)
            mActivity = null;
    }

    @Override
    public void onPause() {
        if (viewPager != null) {
            // Banner auto-scroll stops while the fragment is not resumed and restarts in onResume.
            viewPager.pauseAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment as the current screen in the shared Constants field.
        Constants.FRAGMENT_NAME = Constants.CATEGORY_FRAGMENT;
        if (viewPager != null) {
            viewPager.resumeAutoScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only while started, so events posted while it is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //Get the Wedget reference from the layout.
    private void getWedgetReference(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.category_grid);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        flBanner = view.findViewById(R.id.fm_banner);
        indicator = view.findViewById(R.id.indicator_view);
        viewPager = view.findViewById(R.id.viewpager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending splash redirect so it cannot start an activity after the fragment is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    //Setup of the RecyclerView
    private void setRecyclerGridView() {
        recyclerView.setHasFixedSize(true);
        // Two columns per row. Auto-measure lets the grid size itself to its content inside the
        // scroll view.
        RecyclerView.LayoutManager manager = new GridLayoutManager(mActivity.getApplicationContext(), 2);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
    }

    private void initialize() {
        Utility.setViewPagerHeight(viewPager);
    }

    //Get the Banner Beans [Retrofit2/Rxjava call]
    private void getBannerDetail() {
        String language = PrefKeep.getInstance().getLanguage();
        // Stays "" when the package lookup fails, and is sent as the final request argument.
        String currentVersion = "";
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String lang = PrefKeep.getInstance().getLanguage();
        String version = PrefKeep.getInstance().getAppVersion();
        String cityID = PrefKeep.getInstance().getCityID();
        String id = PrefKeep.getInstance().getUserId();

        // Same language and city validation as the category request, with the same logout and
        // redirect on failure.
        if (!lang.isEmpty() && (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("ar") || lang.equalsIgnoreCase("en-US")) && !cityID.isEmpty() && Integer.parseInt(cityID) > 0) {
            RetrofitClient.getClientWithRetry().getHomeBannerData(lang, version, cityID, id, "0", Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id"), language, currentVersion)
                    .compose(createRetryWithAlertTransformer("getBannerDetail", "CategoryFragment"))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HomeBannerPayload>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("response", "");
                            // Only an error whose message equals this text, ignoring case, opens
                            // the account-deleted dialog. Every other failure is just logged.
                            if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                                if (isAdded()) {
                                    Utility.showAlertDialogAccountDeleted(getActivity(), "", "");
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            Log.e("response", "");
                        }

                        @Override
                        public void onNext(HomeBannerPayload homeBannerPayload) {
                            // A null or empty banner list hides the whole banner area.
                            if (homeBannerPayload.getBannerdata() != null && homeBannerPayload.getBannerdata().size() > 0) {
                                handleVisiblityOfBanner(homeBannerPayload.getBannerdata(), homeBannerPayload.getDuration());
                            } else {
                                flBanner.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            Utility.forceLogoutFromCurrentAccount(requireActivity());
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = Completable.timer(3, TimeUnit.SECONDS).subscribe(() -> {
                startActivity(new Intent(requireActivity(), SplashLocationScreen.class));
            });
        }
    }

    //To handle the View Visibility of the Banner Widget
    private void handleVisiblityOfBanner(ArrayList<BannerBean> dataBeans, String duration) {
        ArrayList<BannerBean> banners = new ArrayList<>();
        // Keeps only banners with screen id 7. For example, screens [7, 3, 7] leave two banners.
        for (BannerBean bannerData : dataBeans) {
            if (bannerData.getScreenID() == 7) {
                banners.add(bannerData);
            }
        }
        // The caller's list is filtered in place, so the adapter and the page-change indexes below
        // all use the filtered positions.
        dataBeans.clear();
        dataBeans.addAll(banners);
        NUM_PAGES = dataBeans.size();
        if (NUM_PAGES > 0) {
            currentPage = 0;
            flBanner.setVisibility(View.VISIBLE);
            // The display interval defaults to 3000 and is otherwise parsed from the payload
            // duration. It sets only the indicator animation duration.
            int timeInterval = 3000;
            if (!TextUtils.isEmpty(duration)) {
                timeInterval = Integer.parseInt(duration);
            }
            viewPager.setAdapter(new BannerPagerAdapter(mActivity, dataBeans, true));
            // With a single banner, its view is logged on every load. With several, the first is
            // logged only until a page change has been recorded.
            if (dataBeans.size() == 1) {
                CleverTapUtility.cleverTabBannerImageViewClick(mActivity.getApplicationContext(), dataBeans.get(0).getImageListId(), dataBeans.get(0).getTargetUrl(), dataBeans.get(0).getImage(), "CATEGORY HOME PAGE", "BANNERIMAGE_VIEW");
                if (requireActivity() instanceof HomeScreen) {
                    BaseActivity mBase = (HomeScreen) requireActivity();
                    mBase.saveAnalytics(mBase, "" + dataBeans.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    BaseActivity mBase = (ShoopingListHomeScreen) requireActivity();
                    mBase.saveAnalytics(mBase, "" + dataBeans.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                }
            } else {
                if (!indicatorPosition) {
                    CleverTapUtility.cleverTabBannerImageViewClick(mActivity.getApplicationContext(), dataBeans.get(0).getImageListId(), dataBeans.get(0).getTargetUrl(), dataBeans.get(0).getImage(), "CATEGORY HOME PAGE", "BANNERIMAGE_VIEW");
                    if (requireActivity() instanceof HomeScreen) {
                        BaseActivity mBase = (HomeScreen) requireActivity();
                        mBase.saveAnalytics(mBase, "" + dataBeans.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        BaseActivity mBase = (ShoopingListHomeScreen) requireActivity();
                        mBase.saveAnalytics(mBase, "" + dataBeans.get(0).getImageListId(), "BANNERIMAGE_VIEW");
                    }
                }
            }
            // The indicator count comes from the pager rather than from the list size.
            indicator.setCount(viewPager.getIndicatorCount());
            viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int newIndicatorPosition) {
                    // Logs a view only when the new page's banner id differs from the last one
                    // logged, and only while the fragment is added and visible. Example: pages
                    // with ids 11, 11, 12 log 11 once and then 12.
                    int bannerIDPosition = dataBeans.get(newIndicatorPosition).getImageListId();
                    if (oldBannerId != bannerIDPosition) {
                        indicatorPosition = true;
                        oldBannerId = bannerIDPosition;
                        if (isAdded() && isVisible()) {
                            CleverTapUtility.cleverTabBannerImageViewClick(mActivity.getApplicationContext(), dataBeans.get(newIndicatorPosition).getImageListId(), dataBeans.get(newIndicatorPosition).getTargetUrl(), dataBeans.get(newIndicatorPosition).getImage(), "CATEGORY HOME PAGE", "BANNERIMAGE_VIEW");
                            if (requireActivity() instanceof HomeScreen) {
                                BaseActivity mBase = (HomeScreen) requireActivity();
                                mBase.saveAnalytics(mBase, "" + dataBeans.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                                BaseActivity mBase = (ShoopingListHomeScreen) requireActivity();
                                mBase.saveAnalytics(mBase, "" + dataBeans.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                            }
                        }
                    }
                }

                @Override
                public void onIndicatorProgress(int selectingPosition, float progress) {
                    indicator.setProgress(selectingPosition, progress);
                }
            });
            indicator.setAnimationDuration(timeInterval);
        } else {
            flBanner.setVisibility(View.GONE);
        }
    }

    //Called when the fragment's menu visibility changes; loads banners and categories when it becomes visible.
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Pager adapters call this when the fragment's page becomes current. When it is visible,
        // both the banner and category requests run.
        if (menuVisible) { // visible to user
            // While the banner is showing, the grid is made unfocusable and the banner takes
            // focus.
            if (flBanner != null && flBanner.getVisibility() == View.VISIBLE) {
                recyclerView.setFocusable(false);
                flBanner.requestFocus();
            }
            if (mActivity != null) {
                if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                    getBannerDetail();
                    CallCategoryService();
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }
            } else if (viewPager != null) {
                viewPager.pauseAutoScroll();
            }
        } else if (viewPager != null) {
            viewPager.pauseAutoScroll();
        }
    }

    /**
     * Builds a retry dialog whose button reruns the request named by type, either
     * CallCategoryService or getBannerDetail. It shows a toast and does nothing else when there is
     * no connection.
     */
    private void showRetryAlert(String type) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        alertBuilder.setTitle("ClicFlyer");
        alertBuilder.setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong));
        alertBuilder.setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!Utility.isInternetAvailable(requireActivity())) {
                    Toast.makeText(requireActivity(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    return;
                }
                if (type.equalsIgnoreCase("CallCategoryService")) {
                    CallCategoryService();
                } else if (type.equalsIgnoreCase("getBannerDetail")) {
                    getBannerDetail();
                }
            }
        });
        androidx.appcompat.app.AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }
}
