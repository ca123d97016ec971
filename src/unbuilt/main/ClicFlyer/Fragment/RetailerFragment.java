/*
 * Shows the retailer home tab: a grid of retailers, a row of filter chips with a separate "All"
 * chip, and a looping banner carousel. Loads come from setMenuVisibility and EventBus events,
 * which call CallRetailerWebservice and getBannerDetail. CallRetailerWebservice zips the filter
 * and retailer responses, and onGetRetailerOnNext then fills the lists, restores the saved filter
 * through sortAndFilterRetailer and may offer app sharing. The chosen filter is kept in the
 * "userdetails1" preferences as filter_id and filter_key, which are cleared on attach and detach.
 * onCreateView must bind the views and create the lists and adapters before any response arrives,
 * because the handlers use them.
 */
package main.ClicFlyer.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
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
import main.ClicFlyer.RetrofitBean.Retailer.HomeBannerPayload;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerBean;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerBeanRetrofit;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerFilterResponse;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerResponse;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the chip adapter's click callback through FilterAdapterClick, and as the click listener
 * of the "All" chip through View.OnClickListener.
 */
public class RetailerFragment extends BaseFragment implements FilterAdapterClick, View.OnClickListener {

    /**
     * Both fields are static, so every instance shares them. initialize resets both to 0, and
     * handleVisiblityOfBanner sets NUM_PAGES to the number of banners left after keeping screen id
     * 1.
     */
    public static int NUM_PAGES;
    public static int currentPage;
    TextView emptyText;
    RetalorFilterAdapter filterAdapter;
    private String userid = "";
    /**
     * Set to true once the carousel reaches a banner whose id differs from oldBannerId. While it
     * is false, each load with several banners logs a view for the first banner.
     */
    boolean bannerSwiped = false;
    private PageIndicatorView indicator;
    private Activity mActivity;
    private RetailorAdapternew mRetailerGridAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressbar;
    /**
     * Counter string read from preferences in setValueFromPref. onGetRetailerOnNext parses it as
     * an int and considers the share dialog when it is a multiple of 15.
     */
    private String SharingDialogePrefrence = "";
    private String SharingDialogePrefrenceFromNoti;
    private RecyclerView rv_filter_layout;
    private TextView allFilter_txt;
    /**
     * Chip entries from the server, without the first one. The first entry is kept alone in
     * filterlist_first_item_only and backs the "All" chip.
     */
    private List<FilterBean> filterlist;
    private List<FilterBean> filterlist_first_item_only;
    /**
     * Last saved filter selection, read from preferences. After a reload, onGetRetailerOnNext uses
     * it to pick the chip again and reapply its filter or sort.
     */
    private String filterKey;
    private String filterId;
    private LinearLayout filterParentLayout;
    private boolean isfilterSelected;
    private NestedScrollView scrollView;
    /**
     * Touch state shared by the scroll and touch listeners. 0 lets the next scroll change toggle
     * the tab layout, and 2 means this gesture has already been handled. isMove stays true from
     * the first ACTION_MOVE until ACTION_UP.
     */
    private int isScrolling = 0;
    private boolean isMove = false;
    private RelativeLayout flBanner;
    private LoopingViewPager viewPager;
    private String city_id;
    /**
     * mRetailerBeen is built by the favourite callbacks. mRetailerBeenFilter is the working list
     * that the sort modes reorder in place. originalRetailerBeen keeps server order for the filter
     * modes. The Active and InActive lists split the working list by flyer count.
     */
    private ArrayList<RetailerBean> mRetailerBeen;
    private ArrayList<RetailerBean> mRetailerBeenFilter;
    private ArrayList<RetailerBean> originalRetailerBeen;
    private ArrayList<RetailerBean> mRetailerBeenFilter_Active;
    private ArrayList<RetailerBean> mRetailerBeenFilter_InActive;
    private ArrayList<RetailerBean> favouriteRetailers;
    private ArrayList<String> favouriteRetailersIdsArray;
    private ArrayList<String> favouriteRetailersNamesArray;
    /**
     * Id of the last banner the swipe listener reported. It starts at 0, so the first page change
     * with a different id is logged.
     */
    private int oldBannerId;
    /**
     * Pending timer that opens the splash screen after a forced logout. It is replaced when a new
     * timer starts and disposed in onDestroyView.
     */
    private Disposable disposable;

    /**
     * Sends the filter and retailer requests only when the language is en, ar or en-US and the
     * city id is a positive number. Otherwise it forces a logout and opens the splash screen three
     * seconds later. The progress bar stays visible until onNext or onError.
     */
    private void CallRetailerWebservice() {


        // These reads refresh the userid and city_id fields, but the request below takes its
        // values from PrefKeep.
        userid = Utility.getSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "city_id");
        PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar");
        progressbar.setVisibility(View.VISIBLE);

        String language = PrefKeep.getInstance().getLanguage();
        String versionName = PrefKeep.getInstance().getAppVersion();
        String CityID = PrefKeep.getInstance().getCityID();
        String UserID = PrefKeep.getInstance().getUserId();
        // The && chain short-circuits, so parseInt runs only on a non-empty city id. Example:
        // language "ar" with city "12" sends both requests, and city "0" goes to the logout
        // branch.
        if (!language.isEmpty() && (language.equalsIgnoreCase("en") || language.equalsIgnoreCase("ar") || language.equalsIgnoreCase("en-US")) && (!CityID.isEmpty() && Integer.parseInt(CityID) > 0)) {

            // The method and class names handed to the retry transformer are the same strings
            // onEvent checks as type and mode. This is how retry notices for this request reach
            // the toast or the retry alert.
            Observable<RetailerFilterResponse> filterResponseObservable = RetrofitClient.getClientWithRetry().getRetailerFilterResponse(language, versionName, CityID, UserID, Utility.getUniqueId(requireActivity().getApplicationContext()), "YOUR_APP_TOKEN", "android").compose(this.<RetailerFilterResponse>createRetryTransformer("CallRetailerWebservice", "RetailerFragment"));
            Observable<RetailerResponse> retailerResponseObservable = RetrofitClient.getClientWithRetry().getRetailerResponse(language, versionName, CityID, UserID, Utility.getUniqueId(requireActivity().getApplicationContext()), "YOUR_APP_TOKEN","android").compose(this.<RetailerResponse>createRetryTransformer("CallRetailerWebservice", "RetailerFragment"));
            // zip waits for one item from each request and pairs them. If either request fails,
            // onError runs and nothing is shown. The code, message and duration of the merged
            // object are fixed values, not values from the server.
            Observable<RetailerBeanRetrofit> finalResponse = Observable.zip(filterResponseObservable, retailerResponseObservable, new BiFunction<RetailerFilterResponse, RetailerResponse, RetailerBeanRetrofit>() {

                @Override
                public RetailerBeanRetrofit apply(RetailerFilterResponse retailerFilterResponse, RetailerResponse retailerResponse) throws Throwable {

                    RetailerBeanRetrofit retailerBeanRetrofit = new RetailerBeanRetrofit();
                    retailerBeanRetrofit.setData(retailerResponse.getData());
                    retailerBeanRetrofit.setFilterBeans(retailerFilterResponse.getFilterBeans());
                    retailerBeanRetrofit.setCode(0);
                    retailerBeanRetrofit.setMessage("Success");
                    retailerBeanRetrofit.setDuration("0");
                    return retailerBeanRetrofit;
                }
            });
            // Results are delivered on the main thread because onNext and onError change views and
            // show toasts.
            finalResponse.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RetailerBeanRetrofit>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull RetailerBeanRetrofit retailerBeanRetrofit) {

                    progressbar.setVisibility(View.GONE);
                    // The response can arrive after the fragment is detached. onGetRetailerOnNext
                    // uses requireActivity, so it runs only while the fragment is added.
                    if (retailerBeanRetrofit != null && isAdded())
                        onGetRetailerOnNext(retailerBeanRetrofit);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    progressbar.setVisibility(View.GONE);
                    try {
                        // Only non-Error throwables show the generic toast. The try block absorbs
                        // the failure when the fragment has lost its activity, since onDetach sets
                        // mActivity to null and getResources needs an attached fragment.
                        if (!(e instanceof Error)) {
                            Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Any earlier timer is disposed first, so at most one delayed navigation to
            // SplashLocationScreen is pending.
            Utility.forceLogoutFromCurrentAccount(requireActivity());
            if (disposable != null) disposable.dispose();
            disposable = Completable.timer(3, TimeUnit.SECONDS).subscribe(
                    () -> startActivity(new Intent(requireActivity(), SplashLocationScreen.class))
            );
        }


    }

    /**
     * Rebuilds the CleverTap favourite properties from the response: the retailers whose
     * favoriteid is 1, with their ids and English names in parallel lists. Both profile keys are
     * removed first and set again only when at least one favourite exists, so an account with none
     * ends up with both keys removed.
     */
    private void cleverTapFunction(RetailerBeanRetrofit retailerBeanRetrofit) {
        favouriteRetailers.clear();
        favouriteRetailersIdsArray.clear();
        favouriteRetailersNamesArray.clear();
        favouriteRetailers = (ArrayList<RetailerBean>) retailerBeanRetrofit.getData().stream().filter(i -> i.getFavoriteid() == 1).collect(Collectors.toList());
        if (favouriteRetailers.size() > 0) {
            for (int x = 0; x < favouriteRetailers.size(); x++) {
                favouriteRetailersIdsArray.add(String.valueOf(favouriteRetailers.get(x).getId()));
                favouriteRetailersNamesArray.add(String.valueOf(favouriteRetailers.get(x).getNameEn()));
            }
        }
        CleverTapManager.removeUserProfileKey(getContext(), "FAVOURITERETAILERID");
        CleverTapManager.removeUserProfileKey(getContext(), "FAVOURITERETAILER");

        if (!favouriteRetailersIdsArray.isEmpty()) {
            CleverTapManager.setUserMultipleProperties(getContext(), favouriteRetailersIdsArray, "FAVOURITERETAILERID");
            CleverTapManager.setUserMultipleProperties(getContext(), favouriteRetailersNamesArray, "FAVOURITERETAILER");
        }
    }

    /**
     * Comparator for newest first: it returns -1 when date1 is later, so date1 sorts ahead. A null
     * date counts as 0 ms and sorts after any parsed date. A date that fails to parse also counts
     * as 0 ms. Both strings are parsed in the same default time zone, so the order does not
     * depend on it.
     */
    private int compareDate(String date1, String date2) {
        // The pattern has no fraction or zone. DateFormat.parse reads from the start of the string
        // and ignores anything after the seconds field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long date1Long = 0;
        long date2Long = 0;
        try {
            Date d1 = null;
            if (date1 != null) d1 = dateFormat.parse(date1);
            if (d1 != null) date1Long = d1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            Date d2 = null;
            if (date2 != null) d2 = dateFormat.parse(date2);
            if (d2 != null) date2Long = d2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Worked case: date1 parses to 2000 ms and date2 to 1000 ms, so the result is -1 and date1
        // sorts first.
        if (date1Long > date2Long) {
            return -1;
        } else if (date1Long == date2Long) {
            return 0;
        }
        return 1; // will throw the item down in list
    }

    /**
     * Keeps the retailers whose buy-online flag is true, in input order, and hands the new list to
     * the adapter. The input list is not changed. An empty result shows the empty-state text.
     */
    private void filterByBuyOnline(ArrayList<RetailerBean> retailerBeans) {
        ArrayList<RetailerBean> retailerBeansNew = new ArrayList<>();
        for (int i = 0; i < retailerBeans.size(); i++) {
            boolean flag = retailerBeans.get(i).getBuyOnline();
            if (flag)
                retailerBeansNew.add(retailerBeans.get(i));
        }
        if (retailerBeansNew.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(R.string.retailer_empty);
            emptyText.setVisibility(View.VISIBLE);
        }
        mRetailerGridAdapter.refreshview(retailerBeansNew);
        mRetailerGridAdapter.notifyDataSetChanged();
    }

    /**
     * Same shape as filterByBuyOnline, but it keeps only retailers whose favoriteid equals 1.
     */
    private void filterByFavItem(ArrayList<RetailerBean> retailerBeans) {

        ArrayList<RetailerBean> retailerBeansNew = new ArrayList<>();
        for (int i = 0; i < retailerBeans.size(); i++) {

            if (retailerBeans.get(i).getFavoriteid() == 1)
                retailerBeansNew.add(retailerBeans.get(i));
        }
        if (retailerBeansNew.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(R.string.retailer_empty);
            emptyText.setVisibility(View.VISIBLE);
        }
        mRetailerGridAdapter.refreshview(retailerBeansNew);
        mRetailerGridAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps retailers that have group id `id` in their group list. A retailer is added once for
     * each matching entry, so a list holding the id twice adds that retailer twice. A null or
     * empty group list skips the retailer.
     */
    private void filterByGroupId(int id, ArrayList<RetailerBean> retailerBeans) {


        ArrayList<RetailerBean> retailerBeansNew = new ArrayList<>();
        for (int i = 0; i < retailerBeans.size(); i++) {

            if (retailerBeans.get(i).getRetailerGroupList() != null && !retailerBeans.get(i).getRetailerGroupList().isEmpty())
                if (retailerBeans.get(i).getRetailerGroupList().size() > 0) {

                    for (int j = 0; j < retailerBeans.get(i).getRetailerGroupList().size(); j++) {

                        if (id == retailerBeans.get(i).getRetailerGroupList().get(j).getGroupId())

                            retailerBeansNew.add(retailerBeans.get(i));
                    }
                }


        }
        if (retailerBeansNew.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setText(R.string.retailer_empty);
            emptyText.setVisibility(View.VISIBLE);
        }
        mRetailerGridAdapter.refreshview(retailerBeansNew);
        mRetailerGridAdapter.notifyDataSetChanged();
    }

    /**
     * Loads banners with the same language and city guard as CallRetailerWebservice. The request
     * runs on a new thread and results come back on the main thread, where a non-empty list goes
     * to handleVisiblityOfBanner and an empty one hides the banner frame.
     */
    private void getBannerDetail() {

        String language = PrefKeep.getInstance().getLanguage();
        String versionCode = "";
        try {

            // If the package lookup fails, versionCode stays "" and the request is still sent with
            // an empty version.
            versionCode = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String androidVersionCode = versionCode;

        String languageBanner = PrefKeep.getInstance().getLanguage();
        String versionNameBanner = PrefKeep.getInstance().getAppVersion();
        String CityIDBanner = PrefKeep.getInstance().getCityID();
        String UserIDBanner = PrefKeep.getInstance().getUserId();
        if (!languageBanner.isEmpty() && (languageBanner.equalsIgnoreCase("en") || languageBanner.equalsIgnoreCase("ar") || languageBanner.equalsIgnoreCase("en-US")) && (!CityIDBanner.isEmpty() && Integer.parseInt(CityIDBanner) > 0)) {
            // Two city ids are sent: CityIDBanner from PrefKeep and the "userdetails1" city_id
            // from shared preferences. This transformer is the alert variant, and onEvent handles
            // its "getBannerDetail" retry only through showRetryAlert.
            Observable<HomeBannerPayload> dailogPadObservable = RetrofitClient.getClientWithRetry().getHomeBannerData(languageBanner, versionNameBanner, CityIDBanner, UserIDBanner, "0", Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id"), language, androidVersionCode).compose(this.<HomeBannerPayload>createRetryWithAlertTransformer("getBannerDetail", "RetailerFragment"));
            dailogPadObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeBannerPayload>() {

                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull HomeBannerPayload bannerPayload) {

                    Log.e("OnNextMethod Call", "on NextMethod");

                    if (bannerPayload.getBannerdata() != null && bannerPayload.getBannerdata().size() > 0) {
                        handleVisiblityOfBanner(bannerPayload.getBannerdata(), bannerPayload.getDuration());
                    } else {
                        flBanner.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("response", "");

                    // Only an error whose message equals this exact text, ignoring case, opens the
                    // account-deleted alert, and only while the fragment is attached. Other errors
                    // leave the banner as it was.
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
            });
        } else {
            // Same forced logout and delayed splash navigation as in CallRetailerWebservice, with
            // any earlier timer disposed first.
            Utility.forceLogoutFromCurrentAccount(requireActivity());
            if (disposable != null) disposable.dispose();
            disposable = Completable.timer(3, TimeUnit.SECONDS).subscribe(
                    () -> startActivity(new Intent(requireActivity(), SplashLocationScreen.class))
            );
        }
    }

    /**
     * Binds every view this class uses. It must run before initialize and setRecyclerGridView,
     * which use flBanner, viewPager and recyclerView.
     */
    private void getWidgetReference(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.retailer_grid);
        progressbar = view.findViewById(R.id.progressbar);
        rv_filter_layout = view.findViewById(R.id.rv_tab_layout);
        allFilter_txt = view.findViewById(R.id.filter_all);
        filterParentLayout = view.findViewById(R.id.filter_layout_top);
        emptyText = view.findViewById(R.id.tv_no_filter_history);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        flBanner = (RelativeLayout) view.findViewById(R.id.fm_banner);
        indicator = (PageIndicatorView) view.findViewById(R.id.indicator_view);
        viewPager = (LoopingViewPager) view.findViewById(R.id.viewpager);
    }

    /**
     * Keeps only banners with screen id 1 and rewrites the passed list in place. This matters
     * because the swipe listener indexes that same list by page position. Example: screen ids 1,
     * 2, 1 leave two banners and NUM_PAGES 2. The duration string replaces the default 3000 when
     * it is not empty.
     */
    private void handleVisiblityOfBanner(ArrayList<BannerBean> bannerdata, String duration) {
        ArrayList<BannerBean> bannerBeans = new ArrayList<>();
        for (BannerBean list : bannerdata) {
            int screen = list.getScreenID();
            switch (screen) {
                case 1:
                    bannerBeans.add(list);
                    break;
            }
        }
        // bannerBeans is a separate list, so clearing bannerdata before addAll does not lose the
        // kept items.
        bannerdata.clear();
        bannerdata.addAll(bannerBeans);
        NUM_PAGES = bannerdata.size();
        int duration2 = 3000;

        if (NUM_PAGES > 0) {
            currentPage = 0;
            flBanner.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(duration))
                duration2 = Integer.parseInt(duration);
            if (isAdded() && requireActivity() != null) {
                viewPager.setAdapter(new BannerPagerAdapter(mActivity, bannerdata, true));
                // With one banner, its view is logged on every load. With several, the first
                // banner is logged only until a swipe sets bannerSwiped. The event also goes to
                // the host's saveAnalytics when the host is HomeScreen or ShoopingListHomeScreen.
                if (bannerdata.size() == 1) {
                    CleverTapUtility.cleverTabBannerImageViewClick(requireActivity(), bannerdata.get(0).getImageListId(), bannerdata.get(0).getTargetUrl(), bannerdata.get(0).getImage(), "RETAILER HOME PAGE", "BANNERIMAGE_VIEW");
                    if (requireActivity() instanceof HomeScreen) {
                        ((HomeScreen) requireActivity()).saveAnalytics(requireActivity(), bannerdata.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(requireActivity(), bannerdata.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                    }
                } else if (!bannerSwiped) {
                    CleverTapUtility.cleverTabBannerImageViewClick(requireActivity(), bannerdata.get(0).getImageListId(), bannerdata.get(0).getTargetUrl(), bannerdata.get(0).getImage(), "RETAILER HOME PAGE", "BANNERIMAGE_VIEW");
                    if (requireActivity() instanceof HomeScreen) {
                        ((HomeScreen) requireActivity()).saveAnalytics(requireActivity(), bannerdata.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(requireActivity(), bannerdata.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                    }
                }

                // The dot count comes from the pager's own indicator count, not from NUM_PAGES.
                indicator.setCount(viewPager.getIndicatorCount());
                viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
                    @Override
                    public void onIndicatorPageChange(int i) {
                        // A view is logged only when the page's banner id differs from the last
                        // one reported, so the same banner is not counted twice in a row. Logging
                        // also waits until the fragment is added and visible.
                        int newBannerId = bannerdata.get(i).getImageListId();
                        if (oldBannerId != newBannerId) {
                            bannerSwiped = true;
                            oldBannerId = newBannerId;
                            if (isAdded() && isVisible()) {
                                CleverTapUtility.cleverTabBannerImageViewClick(requireActivity(), bannerdata.get(i).getImageListId(), bannerdata.get(i).getTargetUrl(), bannerdata.get(i).getImage(), "RETAILER HOME PAGE", "BANNERIMAGE_VIEW");
                                if (requireActivity() instanceof HomeScreen) {
                                    ((HomeScreen) requireActivity()).saveAnalytics(requireActivity(), bannerdata.get(i).getImageListId() + "", "BANNERIMAGE_VIEW");
                                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                                    ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(requireActivity(), bannerdata.get(i).getImageListId() + "", "BANNERIMAGE_VIEW");
                                }
                            }
                        }
                    }

                    @Override
                    public void onIndicatorProgress(int i, float v) {
                        indicator.setProgress(i, v);
                    }
                });
            }
            // The duration is applied even when the adapter setup above was skipped.
            indicator.setAnimationDuration(duration2);
        } else
            flBanner.setVisibility(View.GONE);
    }

    /**
     * Serializes the response with Gson, parses it into a JSONObject and deserializes it again.
     * This gives HomeScreen a separate RetailerBeanRetrofit instance. Other host activities get
     * nothing, and a JSON parse failure is only printed.
     */
    private void initHomeScreenVariable(RetailerBeanRetrofit retailerBeanRetrofit) {

        Gson gson = new Gson();
        String jsonInString = gson.toJson(retailerBeanRetrofit);
        JSONObject mType = null;
        try {
            mType = new JSONObject(jsonInString);
            RetailerBeanRetrofit retailerBeanRetrofit2 = gson.fromJson(String.valueOf(mType), RetailerBeanRetrofit.class);
            if (getActivity() instanceof HomeScreen) {
                ((HomeScreen) getActivity()).setJsonResponse(retailerBeanRetrofit2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the given list into retailers with flyers (non-zero count) and without (zero count),
     * keeping their order. Both lists are cleared first, so repeated calls do not pile up entries.
     * Sort mode 3 reads this split.
     */
    private void init_flyersList(ArrayList<RetailerBean> mRetailerBeenFilter) {
        mRetailerBeenFilter_Active.clear();
        mRetailerBeenFilter_InActive.clear();
        for (RetailerBean rt : mRetailerBeenFilter) {
            if (rt.getFlyers() == 0)
                mRetailerBeenFilter_InActive.add(rt);
            else
                mRetailerBeenFilter_Active.add(rt);
        }
    }

    /**
     * Needs the views from getWidgetReference. filterlist is created here once and afterwards only
     * cleared and refilled, never replaced. The favourite lists must exist before
     * cleverTapFunction clears them.
     */
    private void initialize() {
        NUM_PAGES = 0;
        currentPage = 0;
        setValueFromPref();
        flBanner.setVisibility(View.GONE);
        filterlist = new ArrayList<>();
        filterlist_first_item_only = new ArrayList<>();
        mRetailerBeenFilter_Active = new ArrayList<>();
        mRetailerBeenFilter_InActive = new ArrayList<>();
        favouriteRetailers = new ArrayList<>();
        favouriteRetailersIdsArray = new ArrayList<>();
        favouriteRetailersNamesArray = new ArrayList<>();
        Utility.setViewPagerHeight(viewPager);
    }

    /**
     * Order matters. The chips are rebuilt, favourites synced and both retailer lists filled
     * before the saved filter is reapplied. The grid first shows server order, and the restore
     * loop may then filter or sort it.
     */
    private void onGetRetailerOnNext(RetailerBeanRetrofit retailerBeanRetrofit) {
        initHomeScreenVariable(retailerBeanRetrofit);
        filterlist.clear();
        filterlist.addAll(retailerBeanRetrofit.getFilterBeans());
        // The first server filter is moved out of the chip list and backs the "All" chip. Example:
        // filters [All, Newest, A-Z] leave chips [Newest, A-Z] and first-only [All].
        if (filterlist.size() > 0) {
            filterParentLayout.setVisibility(View.VISIBLE);
            filterlist_first_item_only.clear();
            filterlist_first_item_only.add(filterlist.get(0));
            filterlist.remove(0);
        } else {
            filterlist_first_item_only.clear();
            filterParentLayout.setVisibility(View.GONE);
        }
        cleverTapFunction(retailerBeanRetrofit);
        // These are two separate lists. The sort modes reorder mRetailerBeenFilter in place, while
        // originalRetailerBeen keeps server order for the filter modes.
        mRetailerBeenFilter = new ArrayList<RetailerBean>();
        originalRetailerBeen = new ArrayList<RetailerBean>();
        mRetailerBeenFilter.addAll(retailerBeanRetrofit.getData());
        originalRetailerBeen.addAll(retailerBeanRetrofit.getData());
        init_flyersList(mRetailerBeenFilter);
        mRetailerGridAdapter.refreshview(mRetailerBeenFilter);
        mRetailerGridAdapter.notifyDataSetChanged();
        // Looks for the chip whose group id and key equal the saved ones exactly, scrolls to it
        // and reapplies it. Only the first match is used.
        for (int m = 0; m < filterlist.size(); m++) {
            if (filterId.equals(String.valueOf(filterlist.get(m).getGroupId())) && filterKey.equals(filterlist.get(m).getFilter_Key())) {
                rv_filter_layout.scrollToPosition(m);
                sortAndFilterRetailer(Integer.parseInt(filterId), filterKey);
                break;
            }
        }

        // contains compares the key ignoring case. When the saved selection is not a chip, such as
        // the empty values written in onAttach or the "All" entry removed above, the adapter is
        // reset and "1" and "All" are saved.
        if (!contains(filterlist, filterId, filterKey)) {
            filterAdapter.setDefault("", "", false);
            Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "filter_id", String.valueOf(1));
            Utility.createPutSharedPreferenceData(requireActivity().getApplicationContext(), "userdetails1", "filter_key", "All");
        }
        filterAdapter.notifyDataSetChanged();
        mRetailerGridAdapterSetCallback();
        // A pending notification flag of "1" opens the share chooser at once and is cleared.
        // Otherwise the dialog needs all of these: a status that is not "never", a counter that is
        // a multiple of 15, and a displayed flag of "false". Example: "30" qualifies, "31" does
        // not, and "0" also qualifies since 0 % 15 is 0.
        if (mActivity != null) {
            String sharingdialogeprefrencedisplayed = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "sharingdialogeprefrencedisplayed");
            String sharingStatus = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "SharingDialogePrefrenceDisplayedStatus");
            SharingDialogePrefrenceFromNoti = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "sharingdialogeprefrencefromNoti");
            if (SharingDialogePrefrenceFromNoti != null && SharingDialogePrefrenceFromNoti.equalsIgnoreCase("1")) {
                Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "sharingdialogeprefrencefromNoti", "");
                ShareIntent();
            } else if (sharingdialogeprefrencedisplayed != null && sharingStatus != null) {
                if (!sharingStatus.equalsIgnoreCase("never")) {
                    if (!SharingDialogePrefrence.equalsIgnoreCase("") && Integer.parseInt(SharingDialogePrefrence) % 15 == 0) {
                        if (sharingdialogeprefrencedisplayed.equalsIgnoreCase("false")) {
                            showDialog();
                        }
                    }
                }
            }
        }
    }

    /**
     * The share text is the app message followed by the base URL, with "api/" replaced by
     * "shareapp". After the chooser starts, an APP_SHARE event goes to the host's saveAnalytics.
     */
    private void ShareIntent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareapp) + Utility.getBaseUrl().replace("api/", "shareapp"));
        startActivity(Intent.createChooser(share, getResources().getString(R.string.shareAppHeadertext)));
        if (requireActivity() instanceof HomeScreen) {
            ((HomeScreen) requireActivity()).saveAnalytics(requireActivity(), "", "APP_SHARE");
        } else if (requireActivity() instanceof ShoopingListHomeScreen) {
            ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(requireActivity(), "", "APP_SHARE");
        }
    }

    /**
     * Builds a two-column grid. Nested scrolling is off, so the outer NestedScrollView scrolls the
     * grid together with the banner and chips. The adapter is created only while attached, and
     * later methods call it without a null check.
     */
    private void setRecyclerGridView() {
        if (isAdded() && mActivity != null) {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mActivity.getApplicationContext(), 2);
            mLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setLayoutManager(mLayoutManager);
            mRetailerGridAdapter = new RetailorAdapternew(mActivity.getApplicationContext(), mActivity, getResources().getString(R.string.retailor));
            mRetailerGridAdapter.setRetailerAdapterNewInterface(new RetailorAdapternew.RetailerAdapterNewInterface() {
                @Override
                public void onRetailerClickEvent(String id) {
                    if (requireActivity() instanceof HomeScreen) {
                        ((HomeScreen) requireActivity()).saveAnalytics(requireActivity(), id, "RETAILER_CLICK");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ((ShoopingListHomeScreen) requireActivity()).saveAnalytics(requireActivity(), id, "RETAILER_CLICK");
                    }
                }
            });
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(mRetailerGridAdapter);
        }
    }

    /**
     * Reads preferences only while attached. The key "is_filetr_selected" must match the spelling
     * used wherever it is written.
     */
    private void setValueFromPref() {
        if (isAdded() && mActivity != null) {
            filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id");
            filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key");
            isfilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_filetr_selected"));
            userid = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "userid");
            city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
            SharingDialogePrefrence = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "sharingdialogeprefrence");
        }
    }

    /**
     * The dialog has only a try-again button. It re-runs the request named by requestType, which
     * must be "CallRetailerWebservice" or "getBannerDetail"; any other name does nothing. Without
     * internet it only shows a toast.
     */
    private void showRetryAlert(final String requestType){
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        builder.setTitle("ClicFlyer")
                .setMessage(getResources().getString(R.string.retry_alert_message_something_went_wrong))
                .setNegativeButton(getResources().getString(R.string.retry_alert_try_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if(!Utility.isInternetAvailable(requireActivity())){
                            Toast.makeText(requireActivity(), getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                        }else {
                            if(requestType.equalsIgnoreCase("CallRetailerWebservice")){
                                CallRetailerWebservice();
                            }else if(requestType.equalsIgnoreCase("getBannerDetail")){
                                getBannerDetail();
                            }
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Picks a mode by group id. 1 shows server order, 4 shows favourites, 5 shows buy-online
     * retailers, and an empty key filters by group membership. Any other non-empty key sorts the
     * working list: 2 puts the newest last flyer first, 3 sorts by name, and the rest keep their
     * order. It must run after onGetRetailerOnNext has filled both lists.
     */
    private void sortAndFilterRetailer(final int groupId, final String filterKey) {

        if (groupId == 1 && !filterKey.equals("")) {
            if (originalRetailerBeen.size() > 0) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setText(R.string.retailer_empty);
                emptyText.setVisibility(View.VISIBLE);
            }
            mRetailerGridAdapter.refreshview(originalRetailerBeen);
        } else if (groupId == 4 && !filterKey.equals("")) {
            filterByFavItem(originalRetailerBeen);
        } else if (groupId == 5 && !filterKey.equals("")) {
            filterByBuyOnline(originalRetailerBeen);
        } else if (filterKey.equals("")) {
            filterByGroupId(groupId, originalRetailerBeen);
        } else {
            // The adapter gets the working list before it is sorted. The notifyDataSetChanged at
            // the end runs after the in-place sort below.
            mRetailerGridAdapter.refreshview(mRetailerBeenFilter);
            if (mRetailerBeenFilter.size() > 0) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setText(R.string.retailer_empty);
                emptyText.setVisibility(View.VISIBLE);
            }
            // For any mode but 2 the comparator returns 0. Collections.sort is stable, so the
            // order then stays unchanged.
            Collections.sort(mRetailerBeenFilter, (object1, object2) -> {
                if (groupId == 2 && !filterKey.equals("")) {
                    return compareDate(object1.getLastFlyerStartDate(), object2.getLastFlyerStartDate());
                } else {
                    return 0;
                }
            });


            // Rebuilds the working list as retailers with flyers sorted by lowercase English name,
            // followed by those without, sorted the same way. Example: with flyers [Beta, alpha]
            // and without [Gamma], the result is alpha, Beta, Gamma. onClickFilterItem refreshes
            // the split before calling.
            if (groupId == 3 && !filterKey.equals("")) {
                mRetailerBeenFilter.clear();
                Collections.sort(mRetailerBeenFilter_Active, (object1, object2) -> object1.getNameEn().toLowerCase().compareTo(object2.getNameEn().toLowerCase()));
                mRetailerBeenFilter.addAll(mRetailerBeenFilter_Active);
                Collections.sort(mRetailerBeenFilter_InActive, (object1, object2) -> object1.getNameEn().toLowerCase().compareTo(object2.getNameEn().toLowerCase()));
                mRetailerBeenFilter.addAll(mRetailerBeenFilter_InActive);
            }
        }
        mRetailerGridAdapter.notifyDataSetChanged();
    }


    /**
     * The group id is compared as a string and the key ignoring case. An empty list returns false.
     */
    boolean contains(List<FilterBean> filterlist, String groupid, String filterkey) {
        for (FilterBean person : filterlist) {
            if (String.valueOf(person.getGroupId()).equals(groupid) && person.getFilter_Key().equalsIgnoreCase(filterkey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the "All" chip as unselected when another chip is chosen.
     */
    public void deSelectAllfilterTxt() {
        allFilter_txt.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.unselected_filter_background, mActivity.getTheme()));
        allFilter_txt.setTextColor(ResourcesCompat.getColor(mActivity.getResources(), R.color.filtertextColor, mActivity.getTheme()));
    }

    /**
     * Keeps the host activity, cast to HomeScreen, for later preference and resource calls. When
     * the isAdded guard passes, the saved filter id and key are blanked, so onGetRetailerOnNext
     * finds no match and falls back to "All".
     */
    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (HomeScreen) context;
        }
        if (isAdded() && mActivity != null) {
            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id", "");
            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key", "");
        }
    }

    /**
     * Only the "All" chip is handled. It reads filterlist_first_item_only, which is empty when the
     * server sent no filters, but then the whole filter bar is hidden.
     */
    @Override
    public void onClick(View v) {

        if (v == allFilter_txt) {
            CleverTapUtility.cleverTabApplyFilterBubble(getContext(), filterlist_first_item_only.get(0).getName_En(), "RETAILER HOME PAGE");

            setAllfilterTxt();
        }
    }

    /**
     * Position -1 means the "All" chip. For other positions the split into retailers with and
     * without flyers is rebuilt from the current working list, so mode 3 sorts current data. The
     * chosen group id and key are saved after the filter is applied.
     */
    @Override
    public void onClickFilterItem(int position) {
        if (mRetailerBeenFilter.size() > 0)
            init_flyersList(mRetailerBeenFilter);
        if (position == -1) {
            setAllfilterTxt();
        } else {
            CleverTapUtility.cleverTabApplyFilterBubble(getContext(), filterlist.get(position).getName_En(), "RETAILER HOME PAGE");

            int id_value = filterlist.get(position).getGroupId();
            String key_value = filterlist.get(position).getFilter_Key();
            rv_filter_layout.scrollToPosition(position);
            deSelectAllfilterTxt();
            sortAndFilterRetailer(id_value, key_value);
            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id", String.valueOf(filterlist.get(position).getGroupId()));

            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key", filterlist.get(position).getFilter_Key());
        }

    }

    /**
     * Order is required: bind the views, create the lists, attach the click handler, build the
     * grid adapter, then create the chip adapter from the saved selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_retailer, container, false);
        getWidgetReference(view);
        initialize();
        bindWidgetEvent();
        setRecyclerGridView();
        // Acts only on the first scroll change after a touch has reset isScrolling to 0. Scrolling
        // down hides the HomeFragment tab layout, and scrolling up shows it unless there is a
        // single tab. Setting 2 makes the rest of the gesture ignore scroll changes.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if (isScrolling == 0) {
                isScrolling = 2;
                if (scrollY > oldScrollY) {
                    HomeFragment.tabLayout.setVisibility(View.GONE);

                }
                if (scrollY < oldScrollY) {
                    if (HomeFragment.tabCount == 1)
                        HomeFragment.tabLayout.setVisibility(View.GONE);
                    else HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Returns false so the scroll view still handles every touch. These cases only reset
        // isScrolling and isMove and adjust the tab bar.
        scrollView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    if (!isMove) {
                        isMove = true;
                        isScrolling = 0;
                        // On the first move of a gesture, a scrolled view with a visible tab bar
                        // hides the bar only when there is a single tab. Otherwise it stays
                        // visible.
                        if (scrollView.getScrollY() != 0 && HomeFragment.tabLayout.getVisibility() == View.VISIBLE) {
                            if (HomeFragment.tabCount == 1)
                                HomeFragment.tabLayout.setVisibility(View.GONE);
                            else HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (isScrolling == 0)
                        isScrolling = 2;
                    break;

                case MotionEvent.ACTION_DOWN:
                    isScrolling = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    isScrolling = 0;
                    isMove = false;
                    // Releasing at the top with the tab bar hidden shows it again, unless there is
                    // only one tab.
                    if (scrollView.getScrollY() == 0 && HomeFragment.tabLayout.getVisibility() == View.GONE) {
                        if (HomeFragment.tabCount == 1)
                            HomeFragment.tabLayout.setVisibility(View.GONE);
                        else HomeFragment.tabLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        });

        // The chip adapter gets the saved id, key and selected flag so it can mark the saved chip.
        // It is created only while attached, yet onGetRetailerOnNext and setAllfilterTxt use it
        // without a null check.
        if (isAdded() && mActivity != null) {
            filterAdapter = new RetalorFilterAdapter(mActivity, filterlist, this, filterId, filterKey, isfilterSelected, "Retailers");
            rv_filter_layout.setAdapter(filterAdapter);
        }
        return view;
    }

    private void bindWidgetEvent() {
        allFilter_txt.setOnClickListener(this);
    }

    /**
     * The favourite callbacks read a Vector whose index 1 is the row position and index 2 the list
     * shown. They update the CleverTap favourite properties, copy that list into mRetailerBeen,
     * set favoriteid to 1 or 0 on that row and redraw the grid.
     */
    private void mRetailerGridAdapterSetCallback() {
        mRetailerGridAdapter.setCallBackListner(new RetailorAdapternew.CallBackListener() {
            @Override
            public void onRowClick(Vector<Object> favVector) {

                int position = (int) favVector.get(1);
                ArrayList<RetailerBean> array = ((ArrayList<RetailerBean>) favVector.get(2));
                ArrayList<String> retailerId = new ArrayList<>();
                ArrayList<String> retailerName = new ArrayList<>();

                retailerId.add(String.valueOf(array.get(position).getId()));
                retailerName.add(array.get(position).getNameEn());


                CleverTapManager.addUserMultipleProperties(getContext(), retailerId, "FAVOURITERETAILERID");
                CleverTapManager.addUserMultipleProperties(getContext(), retailerName, "FAVOURITERETAILER");
                mRetailerBeen = new ArrayList<RetailerBean>(array);
                mRetailerBeen.get(position).setFavoriteid(1);
                mRetailerGridAdapter.refreshview(mRetailerBeen);
                mRetailerGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void remove(Vector<Object> favVector) {

                int position = (int) favVector.get(1);
                ArrayList<RetailerBean> array = ((ArrayList<RetailerBean>) favVector.get(2));
                ArrayList<String> retailerId = new ArrayList<>();
                ArrayList<String> retailerName = new ArrayList<>();

                retailerId.add(String.valueOf(array.get(position).getId()));
                retailerName.add(array.get(position).getNameEn());

                CleverTapManager.removeUserMultipleProperties(getContext(), retailerId, "FAVOURITERETAILERID");
                CleverTapManager.removeUserMultipleProperties(getContext(), retailerName, "FAVOURITERETAILER");
                mRetailerBeen = new ArrayList<RetailerBean>(array);
                mRetailerBeen.get(position).setFavoriteid(0);
                mRetailerGridAdapter.refreshview(mRetailerBeen);
                mRetailerGridAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Cancels a pending splash navigation so it does not start after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Blanks the saved filter when the isAdded guard passes, then drops the activity reference.
     * Code that uses mActivity after this point sees null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (isAdded() && mActivity != null) {
            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id", "");
            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key", "");
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * Runs on the main thread and only between onStart and onStop. Retry notices tagged with mode
     * "RetailerFragment" and type "CallRetailerWebservice" show a toast or the retry alert.
     * "refreshRetailor" reloads retailers, "allrefresh" reloads retailers and banners, and
     * "homescreen" reloads retailers without an internet check. Each reload rereads the saved
     * filter first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(HelloWorldEvent event) {

        if (event.getMode() != null && event.getMode().equalsIgnoreCase("RetailerFragment") && event.getType().equalsIgnoreCase("CallRetailerWebservice")) {
            // The "Toast" notice covers both the taking-longer and the error message. The "Alert"
            // notice opens the retry dialog only for the error message.
            if ((event.getMessage().equalsIgnoreCase(getResources().getString(R.string.loading_taking_longer)) || event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error))) && event.getOffers().equalsIgnoreCase("Toast")) {
                Toast.makeText(requireContext(), event.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (event.getMessage().equalsIgnoreCase(getResources().getString(R.string.encountered_some_error)) && event.getOffers().equalsIgnoreCase("Alert")) {
                showRetryAlert(event.getType());
            }
        } else if (event.getMessage().equalsIgnoreCase("refreshRetailor")) {


            // A reload needs internet. Without it only a toast is shown, and the current grid
            // stays as it is.
            city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
            if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id");
                filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key");
                isfilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_filetr_selected"));
                if (isAdded() && mActivity != null) {
                    CallRetailerWebservice();
                }
            } else {


                Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();

            }
        } else if (event.getMessage().equalsIgnoreCase("allrefresh")) {

            city_id = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "city_id");
            if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id");
                filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key");
                isfilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_filetr_selected"));

                if (isAdded() && mActivity != null) {
                    CallRetailerWebservice();
                    getBannerDetail();
                }


            } else {
                Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();

            }
        } else if (event.getMessage().equalsIgnoreCase("homescreen")) {
            // Unlike the two branches above, this one skips the internet check and does not
            // refresh city_id.
            filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id");
            filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key");
            isfilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_filetr_selected"));
            if (isAdded() && mActivity != null) {
                CallRetailerWebservice();
            }
        }
    }

    /**
     * Auto-scroll is paused before super.onPause, so the carousel stops while the tab is paused.
     * onResume resumes it and marks this fragment as current in Constants.FRAGMENT_NAME.
     */
    @Override
    public void onPause() {

        if (viewPager != null) {
            viewPager.pauseAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.FRAGMENT_NAME = Constants.RETAILER_FRAGMENT;
        if (viewPager != null) {
            viewPager.resumeAutoScroll();

        }

    }

    /**
     * Registration in onStart is paired with unregister in onStop, so onEvent receives events only
     * while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Selects the "All" chip, resets the chip adapter, applies the first server filter and saves
     * it as the current selection. It needs filterlist_first_item_only to hold one entry.
     */
    public void setAllfilterTxt() {
        allFilter_txt.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.selected_filter_background, mActivity.getTheme()));
        filterAdapter.notifyDataSetChanged();
        filterAdapter.setDefault("", "", false);
        rv_filter_layout.scrollToPosition(0);
        allFilter_txt.setTextColor(ResourcesCompat.getColor(mActivity.getResources(), R.color.white_color, mActivity.getTheme()));
        sortAndFilterRetailer(filterlist_first_item_only.get(0).getGroupId(), filterlist_first_item_only.get(0).getFilter_Key());
        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id", String.valueOf(filterlist_first_item_only.get(0).getGroupId()));

        Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key", filterlist_first_item_only.get(0).getFilter_Key());
    }


    /**
     * Serves as the signal that this page became visible. When visible and attached, it moves
     * focus to a visible banner, rereads the saved filter and reloads banners and retailers if
     * online. In every other case it only pauses auto-scroll. The null checks cover calls made
     * before the views exist.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            if (flBanner != null && flBanner.getVisibility() == View.VISIBLE) {
                recyclerView.setFocusable(false);
                flBanner.requestFocus();
            }
            if (isAdded() && mActivity != null) {

                filterId = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_id");
                filterKey = Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "filter_key");
                isfilterSelected = Boolean.parseBoolean(Utility.getSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "is_filetr_selected"));
                if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                    getBannerDetail();
                    CallRetailerWebservice();
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (viewPager != null) {
                    viewPager.pauseAutoScroll();
                }
            }
        } else {

            if (viewPager != null) {
                viewPager.pauseAutoScroll();
            }
        }
    }

    /**
     * Offers app sharing. "Share now" and "later" both set the displayed flag to "true", which
     * blocks the dialog on later loads because onGetRetailerOnNext needs "false". The checkbox row
     * sets the status to "never", which stops the dialog for good. "Share now" also opens the
     * chooser.
     */
    public void showDialog() {

        Dialog dialog = new Dialog(mActivity, R.style.custom_alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.sharing_dailoge);
        LinearLayout layout_checkbox = dialog.findViewById(R.id.layout_checkbox);
        TextView share_now = dialog.findViewById(R.id.share_now);
        TextView later = dialog.findViewById(R.id.later);
        share_now.setOnClickListener(v -> {

            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "sharingdialogeprefrencedisplayed", "true");
            dialog.dismiss();
            ShareIntent();

        });
        later.setOnClickListener(v -> {

            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "sharingdialogeprefrencedisplayed", "true");
            dialog.dismiss();

        });
        layout_checkbox.setOnClickListener(v -> {

            Utility.createPutSharedPreferenceData(mActivity.getApplicationContext(), "userdetails1", "SharingDialogePrefrenceDisplayedStatus", "never");
            dialog.dismiss();

        });
        dialog.show();
    }


}
