/*
 * Shows one retailer's coupons as a banner carousel above tabs that split the coupons into
 * in-store and online lists. newInstance packs the retailer id, name and banners into the
 * arguments, and onCreate reads them back. onCreateView builds the views and the banner strip.
 * When the fragment becomes visible, or a filter screen returns, getData turns the filter
 * selections into comma-separated id strings and getTrendingOffers fetches the coupons off the
 * main thread. The response is split into the two coupon lists and handed to the handler, which
 * rebuilds the tabs and a fresh PagerAdapter whose pages receive those lists. The static
 * NUM_PAGES, currentPage and Constants.DEFAULT_TAB_ID are shared with anything else that reads
 * them.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.rd.PageIndicatorView;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.BannerPagerAdapterNew;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanNew;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerModel;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.RtlViewPager;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.retrofit.RetrofitClient;

/**
 * Must be hosted by RetailerDetail, because the visibility and banner code cast getActivity() and
 * requireActivity() to it.
 */
public class RetailerCouponsFragment extends BaseFragment {

    /**
     * Number of banner pages.
     */
    public static int NUM_PAGES = 0;
    /**
     * Static, so it is shared by every instance; handleVisiblityOfBanners resets it to 0 each time
     * banners are bound.
     */
    public static int currentPage = 0;
    private TabLayout tabLayout;
    private Context mContext;
    private RtlViewPager myViewPager;
    private View root;
    private String userid = "", city_id;
    private String retailorId, retailorName;
    private ProgressBar progressbar;
    private int resumeCount = 0;
    /**
     * Sent as the page number; every fetch path resets it to 1 first.
     */
    private int pageno = 1;
    private FragmentManager childFragmentManager;
    /**
     * Sent as the page size, so a single request on page 1 asks for up to this many coupons at
     * once.
     */
    private String pagesize = "10000";
    /**
     * A value of "0" means no filter; the getX helpers below fill these with comma-separated ids
     * taken from the filter lists.
     */
    private String brandId = "0", catId = "0", subCatId = "0", shorting = "0", saved_lang;
    private Singleton mInstance;
    /**
     * Mirrors the last setUserVisibleHint value; it gates the fetch in onCreateView and every
     * banner-view analytics event.
     */
    private boolean visiblestate = false;
    /**
     * These stay null until onActivityResult copies them from the Singleton; the helpers map null
     * to "0".
     */
    private ArrayList<String> brandList, getRetailList, getSortList, categoryids;
    private HashMap<String, List<String>> getCategoryList;
    private FrameLayout flBanner;
    private AppBarLayout appBarLayout;
    private LoopingViewPager viewPager;
    private PageIndicatorView indicator;
    /**
     * mTrendingBeen keeps the whole last response. initialize creates the two coupon lists, and
     * each response clears and refills them; PagerAdapter hands them to the child pages.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>(), trendingList = new ArrayList<>(),
            onlineCouponBean, instoreCouponBean;
    private TextView offer_available;
    private ArrayList<BannerModel> bannerModels = new ArrayList<>();
    private String duration;
    /**
     * Becomes true once the indicator reports a banner with a new id; while it is false,
     * handleVisiblityOfBanners logs a view for the first banner itself.
     */
    private boolean indicatorposition = false;
    /**
     * Id of the banner last logged from a page change; it starts at 0, so a first change to a
     * banner whose id is 0 logs nothing.
     */
    private int oldBannerId;
    /**
     * Holds every fetch subscription so that onDestroy can cancel responses that are still
     * pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Counter of item ids that each new PagerAdapter advances by its page count. For example, an
     * adapter with 2 tabs takes ids 0 and 1, and the next one takes 2 and 3.
     */
    private long nextPageId = 0;

    public RetailerCouponsFragment() {
    }

    /**
     * The argument keys written here must match the ones read in onCreate.
     */
    public static RetailerCouponsFragment newInstance(String retailorId1, String retailorname, ArrayList<BannerModel> bannerModels) {

        RetailerCouponsFragment fragment = new RetailerCouponsFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", bannerModels);
        args.putString("retailorid", retailorId1);
        args.putString("retailorname", retailorname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString with a default returns "0" both when the key is absent and when a null
        // was stored.
        retailorId = getArguments().getString("retailorid", "0");
        retailorName = getArguments().getString("retailorname", "");
        // Unchecked cast; the list may be null, which onCreateView treats as no banners.
        bannerModels = (ArrayList<BannerModel>) getArguments().getSerializable("data");
        // The coupon pages are children of this fragment, so they are managed through its child
        // manager.
        childFragmentManager = getChildFragmentManager();
    }

    /**
     * Must run before initialize, which already uses appBarLayout, flBanner and viewPager.
     */
    private void getWidgetReference(View v) {
        progressbar = (ProgressBar) v.findViewById(R.id.progressbar);
        flBanner = (FrameLayout) v.findViewById(R.id.fm_banner);
        appBarLayout = (AppBarLayout) v.findViewById(R.id.appbar);
        indicator = (PageIndicatorView) v.findViewById(R.id.indicator_view);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        myViewPager = (RtlViewPager) v.findViewById(R.id.pager);
        offer_available = (TextView) v.findViewById(R.id.offer_available);

        viewPager = (LoopingViewPager) v.findViewById(R.id.viewpager_banner);

    }

    /**
     * Reads the language, user id and city id from preferences. It keeps the banner area hidden
     * until handleVisiblityOfBanners shows it.
     */
    private void initialize() {
        onlineCouponBean = new ArrayList<>();
        instoreCouponBean = new ArrayList<>();
        saved_lang = PrefKeep.getInstance().getLanguage();
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
        mInstance = Singleton.getInstance();
        appBarLayout.setVisibility(View.GONE);
        flBanner.setVisibility(View.GONE);
        Utility.setViewPagerHeight(viewPager);


    }

    /**
     * Positions 0 (in-store) and 1 (online) match the cases in PagerAdapter.getItem. Removing all
     * tabs first stops repeated calls from stacking tabs.
     */
    private void setDefaultTabs() {
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.instore_coupons)));
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.online_coupons)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    }

    /**
     * Single-tab layout used when only in-store coupons came back.
     */
    private void setInstoreCouponTabs() {
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.instore_coupons)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    }

    /**
     * Single-tab layout used when only online coupons came back.
     */
    private void setOnlineCouponTabs() {
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.online_coupons)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    }

    /**
     * Builds a new adapter sized to the current tab count, so the number of pages always follows
     * the tabs set just before.
     */
    private void loadViewPager() {

        PagerAdapter adapter = new PagerAdapter(childFragmentManager, tabLayout.getTabCount());

        myViewPager.setAdapter(adapter);
        // Keeps the limit at least 1. Otherwise every tab (one or two) stays alive off-screen.
        if (tabLayout.getTabCount() == 0) {
            myViewPager.setOffscreenPageLimit(1);
        } else {
            myViewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        }
        // DEFAULT_TAB_ID is static, so the tab last chosen (1 is online in the two-tab layout) is
        // reopened on the next load.
        if (Constants.DEFAULT_TAB_ID == 1) {
            tabLayout.selectTab(tabLayout.getTabAt(1));
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(0));

        }
        // The listener is attached only after this selection, so the pager has to be moved to the
        // selected tab by hand.
        myViewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
        // A listener is added on every load; the handler clears the old ones before calling this
        // again, so only one stays active.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                myViewPager.setCurrentItem(tab.getPosition());
                // Remembers the choice for the next loadViewPager, here or on another screen that
                // reads the same constant.
                Constants.DEFAULT_TAB_ID = tabLayout.getSelectedTabPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab snaps the pager back to page 0.
                if (tab.getPosition() == 0) {
                    myViewPager.setCurrentItem(0);

                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_retailer_coupon, container, false);
        getWidgetReference(root);
        initialize();
        // Default tabs show at once; the handler replaces them once coupons arrive.
        setDefaultTabs();
        // duration is set only by setUserVisibleHint once the view exists, so on first creation it
        // is null and the 3000 ms default applies.
        if (bannerModels != null && bannerModels.size() > 0) {
            handleVisiblityOfBanners(bannerModels, duration);
        } else {
            flBanner.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
        // If the fragment is not visible yet, the fetch waits for setUserVisibleHint(true). The
        // filter strings here are still their "0" defaults.
        if (Utility.isInternetAvailable(getActivity()) && visiblestate) {
            getTrendingOffers();
        }

        return root;
    }

    /**
     * Lets the host swap in new banners; it needs the view to exist. An empty or null list leaves
     * the banner frame hidden.
     */
    public void setBannerData(ArrayList<BannerModel> bannerModels, String duration) {

        flBanner.setVisibility(View.GONE);
        this.bannerModels = bannerModels;

        if (bannerModels != null && bannerModels.size() > 0) {
            handleVisiblityOfBanners(this.bannerModels, duration);
        }
    }

    /**
     * Called by the pager as the page is shown or hidden, possibly before onCreateView, which is
     * why the view fields are null-checked.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Marks this screen as the current one in the shared constant.
            Constants.FRAGMENT_NAME = Constants.RETAILER_COUPONS_FRAGMENT;
        }
        visiblestate = isVisibleToUser;
        if (flBanner != null) {
            if (bannerModels != null && bannerModels.size() > 0) {
                // Copies the host's banner duration; it takes effect only the next time
                // handleVisiblityOfBanners runs.
                if (getActivity() != null && ((RetailerDetail) getActivity()).duration != null) {
                    duration = ((RetailerDetail) getActivity()).duration;
                }
            } else {
                appBarLayout.setVisibility(View.GONE);
                flBanner.setVisibility(View.GONE);
            }
        }
        pageno = 1;
        // Before the view exists progressbar is null, so nothing is fetched here and onCreateView
        // fetches instead, based on visiblestate.
        if (getActivity() != null && isVisibleToUser && progressbar != null) {
            progressbar.setVisibility(View.VISIBLE);
            if (Utility.isInternetAvailable(getActivity())) {
                Vector v = new Vector();
                List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                param.add(new BasicNameValuePair("userid", userid));
                param.add(new BasicNameValuePair("retailerid", retailorId));
                param.add(new BasicNameValuePair("categoryid", "0"));
                param.add(new BasicNameValuePair("subcategoryid", "0"));
                param.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                param.add(new BasicNameValuePair("pagesize", pagesize));
                param.add(new BasicNameValuePair("cityid", city_id));
                if (saved_lang.equalsIgnoreCase("ar")) {
                    param.add(new BasicNameValuePair("language", "ar"));
                } else {
                    param.add(new BasicNameValuePair("language", "en"));
                }
                v.add(param);
                // getData builds the request from the filter fields, so showing the tab again
                // keeps the filters last applied from the filter screen.
                getData();


            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
            // Autoscroll runs only while the page is visible and is paused when it is hidden.
            if (viewPager != null) {
                viewPager.resumeAutoScroll();
            }
        } else {
            if (viewPager != null) {
                viewPager.pauseAutoScroll();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the filter screen's result code
        if ((resultCode == Activity.RESULT_OK || resultCode == 900) && Utility.isInternetAvailable(getActivity())) {
            pageno = 1;
            brandList = (ArrayList<String>) mInstance.getBrandList();
            getSortList = (ArrayList<String>) mInstance.getSortList();
            getCategoryList = mInstance.getCategoryMap();
            getRetailList = (ArrayList<String>) mInstance.getRetailList();
            categoryids = new ArrayList<>();
            // Flattens every category's sub-category ids into one list and drops the keys. For
            // example, {A:[3,4], B:[7]} gives [3,4,7], in HashMap iteration order.
            for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                List<String> list = entry.getValue();
                for (int i = 0; i < list.size(); i++) {
                    categoryids.add(list.get(i));
                }

            }
            if (Utility.isInternetAvailable(getActivity())) {
                mTrendingBeen = new ArrayList<>();
                Vector v = new Vector();
                List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                param.add(new BasicNameValuePair("userid", userid));
                param.add(new BasicNameValuePair("retailerid", retailorId));

                if (getSortList != null) {
                    if (getSortList.size() > 0) {
                        // The list's toString with the brackets stripped gives ids separated by a
                        // comma and a space; the same rule is repeated in getShorting.
                        param.add(new BasicNameValuePair("sorting", getSortList.toString().replace("]", "").replace("[", "")));
                    } else {
                        param.add(new BasicNameValuePair("sorting", "0"));

                    }
                } else {
                    param.add(new BasicNameValuePair("sorting", "0"));

                }
                if (categoryids != null) {
                    if (categoryids.size() > 0) {
                        param.add(new BasicNameValuePair("subcategoryid", categoryids.toString().replace("]", "").replace("[", "")));
                    } else {
                        param.add(new BasicNameValuePair("subcategoryid", "0"));

                    }
                } else {
                    param.add(new BasicNameValuePair("subcategoryid", "0"));

                }
                if (brandList != null) {
                    if (brandList.size() > 0) {
                        param.add(new BasicNameValuePair("brandid", brandList.toString().replace("]", "").replace("[", "")));
                    } else {
                        param.add(new BasicNameValuePair("brandid", "0"));

                    }
                } else {
                    param.add(new BasicNameValuePair("brandid", "0"));

                }

                // The category is fixed at "0"; filtering happens only through sub-category ids.
                param.add(new BasicNameValuePair("categoryid", "0"));
                param.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                param.add(new BasicNameValuePair("pagesize", pagesize));
                param.add(new BasicNameValuePair("cityid", city_id));
                if (saved_lang.equalsIgnoreCase("ar")) {
                    param.add(new BasicNameValuePair("language", "ar"));
                } else {
                    param.add(new BasicNameValuePair("language", "en"));
                }
                v.add(param);
                // Hidden again by the handler on success or by onError on failure.
                progressbar.setVisibility(View.VISIBLE);
                getData();


            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Binds the banners to the looping pager and wires click and view analytics and the page
     * indicator. It also shows the banner frame and the app bar.
     */
    private void handleVisiblityOfBanners(final ArrayList<BannerModel> bannerModels, String duration) {

        if (bannerModels != null) {
            // Static count of banners, shared across instances.
            NUM_PAGES = bannerModels.size();
        }
        currentPage = 0;
        appBarLayout.setVisibility(View.VISIBLE);
        flBanner.setVisibility(View.VISIBLE);
        BannerPagerAdapterNew bannerPagerAdapterNew;
        final int durationForAnimation;
        // The duration is in milliseconds, for example "5000" gives 5000; an empty or null value
        // falls back to 3000. It only sets the indicator's animation.
        if (!TextUtils.isEmpty(duration)) {
            durationForAnimation = Integer.parseInt(duration);
        } else {
            durationForAnimation = 3000;
        }

        // If building the adapter throws, the error is logged and the pager keeps whatever adapter
        // it had before.
        try {
            bannerPagerAdapterNew = new BannerPagerAdapterNew(getActivity(), bannerModels, true);
            // A click on a banner records BANNERIMAGE_CLICK with that banner's analytics id
            // through the host activity.
            bannerPagerAdapterNew.setBannerPagerAdapterNewInterface(new BannerPagerAdapterNew.BannerPagerAdapterNewInterface() {
                @Override
                public void onBannerImageClickEvent(String analyticsId) {

                    BaseActivity activity = (RetailerDetail) requireActivity();
                    activity.saveAnalytics(activity, analyticsId, "BANNERIMAGE_CLICK");

                }
            });
            viewPager.setAdapter(bannerPagerAdapterNew);
        } catch (Exception e) {
            Log.e("exception messgage", "exception", e);
        }
        // Logs the first banner's view directly: for a single banner every time, and for several
        // only until a page change has set indicatorposition. Both cases require the fragment to
        // be added and visible.
        if (bannerModels.size() == 1) {
            if (isAdded() && visiblestate) {
                BaseActivity activity = (RetailerDetail) requireActivity();
                activity.saveAnalytics(activity, bannerModels.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModels.get(0).getImageListId(), bannerModels.get(0).getTargetUrl(), bannerModels.get(0).getImage(), "RETAILER COUPON LIST PAGE", "BANNERIMAGE_VIEW");
            }
        } else if (!indicatorposition) {
            if (isAdded() && visiblestate) {
                BaseActivity activity = (RetailerDetail) requireActivity();
                activity.saveAnalytics(activity, bannerModels.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModels.get(0).getImageListId(), bannerModels.get(0).getTargetUrl(), bannerModels.get(0).getImage(), "RETAILER COUPON LIST PAGE", "BANNERIMAGE_VIEW");
            }

        }
        // The dot count comes from the looping pager rather than from the list size.
        indicator.setCount(viewPager.getIndicatorCount());
        viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {

                // The indicator position indexes straight into bannerModels. A view is logged only
                // when the id differs from the one last logged, so repeated callbacks for the same
                // page log once.
                int imageId = bannerModels.get(newIndicatorPosition).getImageListId();
                if (oldBannerId != imageId) {
                    indicatorposition = true;
                    oldBannerId = imageId;
                    if (isAdded()) {
                        if (visiblestate) {
                            BaseActivity activity = (RetailerDetail) requireActivity();
                            activity.saveAnalytics(activity, bannerModels.get(newIndicatorPosition).getImageListId() + "", "BANNERIMAGE_VIEW");
                            CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModels.get(newIndicatorPosition).getImageListId(), bannerModels.get(newIndicatorPosition).getTargetUrl(), bannerModels.get(newIndicatorPosition).getImage(), "RETAILER COUPON LIST PAGE", "BANNERIMAGE_VIEW");
                        }
                    }
                }


            }

            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
                // Forwards swipe progress so the dots animate along with the drag.
                indicator.setProgress(selectingPosition, progress);
            }
        });
        indicator.setAnimationDuration(durationForAnimation);

    }

    /**
     * Recomputes the filter strings from the current lists, then fetches. It does nothing when the
     * fragment is detached.
     */
    private void getData() {
        if (getActivity() != null && isAdded()) {

            if (Utility.isInternetAvailable(getActivity())) {
                getShorting();
                getSubCatId();
                getBrandId();
                catId = "0";
                getTrendingOffers();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * For example, categoryids ["3","7"] gives "3, 7", while null or empty gives "0".
     */
    private void getSubCatId() {

        if (categoryids != null) {
            if (categoryids.size() > 0) {
                subCatId = categoryids.toString().replace("]", "").replace("[", "");
            } else {
                subCatId = "0";


            }
        } else {
            subCatId = "0";


        }
    }

    /**
     * Same rule for brands: ["12"] gives "12", while null or empty gives "0".
     */
    private void getBrandId() {

        if (brandList != null) {
            if (brandList.size() > 0) {
                brandId = brandList.toString().replace("]", "").replace("[", "");
            } else {
                brandId = "0";


            }
        } else {
            brandId = "0";


        }
    }

    /**
     * Same rule for the sort selection, stored in shorting.
     */
    private void getShorting() {

        if (getSortList != null) {
            if (getSortList.size() > 0) {
                shorting = getSortList.toString().replace("]", "").replace("[", "");
            } else {
                shorting = "0";


            }
        } else {
            shorting = "0";


        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // clear disposes pending requests so their callbacks no longer touch views, and it leaves
        // the container usable.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Sends the device id, user, retailer, filters, paging, city and language ("ar" or else "en");
     * the false and "2" arguments go to the service as they are. The network call runs on a new
     * thread and results come back on the main thread.
     */
    private void getTrendingOffers() {
        String language;
        if (saved_lang.equalsIgnoreCase("ar")) {
            language = "ar";
        } else {
            language = "en";
        }
        RetrofitClient.getClient().getTrendingNew(Utility.getUniqueId(getActivity()), userid, retailorId, shorting,
                subCatId, brandId,
                catId, String.valueOf(pageno), pagesize, city_id, language, false, "2").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendingBeanNew>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TrendingBeanNew tb) {
                        Log.e("response", "");
                        // Replaces the previous response rather than appending to it, since every
                        // fetch asks for page 1.
                        if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                            mTrendingBeen.clear();
                        }
                        mTrendingBeen.addAll(tb.getData());
                        if (onlineCouponBean != null && onlineCouponBean.size() > 0) {
                            onlineCouponBean.clear();
                        }
                        if (instoreCouponBean != null && instoreCouponBean.size() > 0) {
                            instoreCouponBean.clear();
                        }
                        // Type "2" goes to online and "1" to in-store; any other type stays only
                        // in mTrendingBeen.
                        for (TrendingBean data :
                                tb.getData()) {
                            if (data.getCouponType().equalsIgnoreCase("2")) {
                                onlineCouponBean.add(data);
                            } else if (data.getCouponType().equalsIgnoreCase("1")) {
                                instoreCouponBean.add(data);
                            }
                        }
                        // The tab rebuild is handed to the handler as message 0 and runs on the
                        // looper the handler was created on.
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("response", "");
                        progressbar.setVisibility(View.GONE);
                        try {
                            // Shows the generic error toast only for non-Error throwables. The try
                            // swallows failures such as getActivity() being null after detach.
                            if (!(e instanceof Error)) {
                                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exp) {
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rebuilds the tab layout from the two coupon lists after each successful response.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // With both lists empty, the tabs and pager are hidden and the no-offers text is
                // shown instead.
                if ((onlineCouponBean.isEmpty() || onlineCouponBean.size() == 0 || onlineCouponBean == null)
                        && (instoreCouponBean.isEmpty() || instoreCouponBean.size() == 0 || instoreCouponBean == null)) {
                    tabLayout.setVisibility(View.GONE);
                    myViewPager.setVisibility(View.GONE);
                    offer_available.setVisibility(View.VISIBLE);

                } else {
                    offer_available.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    myViewPager.setVisibility(View.VISIBLE);
                    if (getActivity() != null && isAdded()) {
                        // Old listeners are cleared before the tabs are rebuilt so that
                        // loadViewPager leaves exactly one.
                        tabLayout.clearOnTabSelectedListeners();
                        setDefaultTabs();
                    }
                    // For example, 0 online and 3 in-store coupons give one in-store tab with the
                    // tab strip hidden, and the pager still shows that page.
                    if (onlineCouponBean.isEmpty() || onlineCouponBean.size() == 0) {
                        tabLayout.setVisibility(View.GONE);
                        if (getActivity() != null && isAdded()) {
                            setInstoreCouponTabs();

                        }
                    }
                    if (instoreCouponBean.isEmpty() || instoreCouponBean.size() == 0) {
                        tabLayout.setVisibility(View.GONE);
                        if (getActivity() != null && isAdded()) {
                            setOnlineCouponTabs();

                        }
                    }

                    // A new adapter is needed because the tab count may have changed between one
                    // and two.
                    if (getActivity() != null && isAdded()) {

                        loadViewPager();

                    }

                }
                // The spinner is hidden in both branches.
                progressbar.setVisibility(View.GONE);
            }
            // Returning false lets Handler.handleMessage also run after this callback.
            return false;
        }
    });

    /**
     * Each instance takes a fresh block of item ids, so FragmentPagerAdapter creates new child
     * pages holding the latest lists instead of reusing pages from an earlier adapter.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        int pageCount;
        long firstPageId;

        public PagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
            // This adapter's first id; the shared counter is advanced past all of its pages.
            this.firstPageId = nextPageId;
            nextPageId += pageCount;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds each page's fragment tag from this id.
            return firstPageId + position;
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, so a restored pager does not bring back
            // earlier pages.
            return null;
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    // Position 0 is in-store, or online when in-store is empty, which matches the
                    // single online tab.
                    Fragment fragment = InstoreCouponFragment.newInstance(retailorId, retailorName, instoreCouponBean);
                    if (instoreCouponBean.isEmpty() || instoreCouponBean.size() == 0) {
                        fragment = OnlineCouponFragment.newInstance(retailorId, retailorName, onlineCouponBean);
                    }
                    return fragment;


                case 1:

                    // Position 1 is online, falling back to in-store when there are no online
                    // coupons.
                    Fragment fragment1 = OnlineCouponFragment.newInstance(retailorId, retailorName, onlineCouponBean);
                    if (onlineCouponBean.isEmpty() || onlineCouponBean.size() == 0) {
                        fragment1 = InstoreCouponFragment.newInstance(retailorId, retailorName, instoreCouponBean);
                    }
                    return fragment1;

                default:
                    return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {

            // Tells the pager on any data change that every page is gone and must be recreated.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Fixed to the tab count passed at construction.
            return pageCount;
        }
    }
}
