/*
 * Shows one retailer's offers in a two-column staggered grid, with an optional auto-scrolling
 * banner carousel above it. onCreate reads the retailer id and banner list from the arguments.
 * onCreateView binds the views, reads the user's preferences, registers with EventBus and builds
 * the grid adapter. Offers arrive through the Retrofit getTrendingNew call: getTrendingOffers
 * replaces the shared mTrendingBeen list and getPaginationData appends to it. The inner AsyncTask
 * instead posts form parameters when an "Allofferrefresh" event arrives. The filter strings
 * (shorting, subCatId, brandId, catId), pageno and isToggleOn are fields shared by every request
 * path, and getData recomputes the first three from the filter lists before it reloads.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;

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
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.BannerPagerAdapterNew;
import main.ClicFlyer.Adapter.TrendingGridAdapter;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanNew;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerModel;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.retrofit.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerCouponsFragment_old extends BaseFragment {

    private TrendingGridAdapter mTrendingGridAdapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Split of the last getTrendingOffers response by coupon type: items whose type is "2" go to
     * the online list and all others go to the in-store list; both are emptied before each split.
     */
    private ArrayList<TrendingBean> onlineCouponBean, instoreCouponBean;

    private int localtotalItemCount;
    private int pastVisiblesItems, visibleItemCount;
    private boolean reachedEnd, loadingData;
    /**
     * Counts onResume calls so that only the first resume triggers a fetch; later reloads come
     * from visibility changes, events or filter results.
     */
    private int resumeCount = 0;
    /**
     * pageno is reset to 1 before every full reload and sent as the page number; totalsize holds
     * the server's "count" and drives the empty-state view instead of the list's own size.
     */
    private int pageno = 1, totalsize = 0;
    private Gson gson;
    /**
     * Request strings sent to the offers endpoint; each filter value stays "0" until a helper
     * finds a non-empty selection list, and pagesize is sent unchanged as the page size.
     */
    private String shorting = "0", userid = "", pagesize = "10000", brandId = "0", catId = "0", subCatId = "0";
    private String saved_lang,retailorid;
    /**
     * Filter selections copied from the Singleton in onActivityResult; categoryids is the
     * flattened set of values from the category map and feeds subCatId.
     */
    private ArrayList<String> brandList, getSortList, getRetailList, categoryids;
    private HashMap<String, List<String>> getCategoryList;
    private Toast mToast = null;
    /**
     * True when at least one of the brand, sort, category or retailer selections is non-empty
     * after a filter result.
     */
    private boolean isFilterSet = false;
    private String currentdate;
    /**
     * Host activity callback, set in onAttach and cleared in onDetach; it is told "addtocart"
     * after every local cart change.
     */
    private AddRemoveCouponCartListner mListener;
    private Singleton mInstance;
    private SimpleDateFormat dates;
    private Context mContext;
    private String lang;
    private TextView offer_available;
    private boolean isToggleOn = false;
    private String city_id;
    private View root;
    private ProgressBar progress_bar;
    private ProgressBar progressbar;
    private RelativeLayout parentRl;
    private FrameLayout flBanner;
    private LoopingViewPager viewPager;
    private AppBarLayout appBarLayout;
    private PageIndicatorView indicator;
    private String duration;
    private ImageView toggleButtonNew;
    private int oldBannerId;
    /**
     * Boxed count taken from each Retrofit response and handed to the host activity for the
     * tutorial.
     */
    private Integer buyNowToggleCount;
    private CustomTextView ctvAllOffers, ctvBuyOnline;
    private RelativeLayout rlToggle;

    /**
     * Becomes true once the indicator has reported a move to a different banner, after which a
     * rebuilt carousel with several banners no longer logs a view for its first banner.
     */
    private boolean indicatorposition = false;
    /**
     * Last visibility passed to setUserVisibleHint; banner view analytics are recorded only while
     * it is true.
     */
    private boolean visiblestate = false;




    /**
     * Offer list given to the grid adapter; full reloads clear or replace it, pagination appends
     * to it, and cart events mutate its items by index.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    private ArrayList<TrendingBean> trendingList = new ArrayList<>();
    private ArrayList<BannerModel> bannerModels = new ArrayList<>();
    /**
     * Static, so the values are shared by every instance of this fragment;
     * handleVisiblityOfBanners sets NUM_PAGES to the banner count and resets currentPage to 0.
     */
    public static int currentPage = 0;
    public static int NUM_PAGES = 0;


    public RetailerCouponsFragment_old() {
        // Required empty public constructor
    }

    /**
     * Packs the retailer id and banner list into the arguments so that they survive fragment
     * re-creation; the list travels as a Serializable.
     */
    public static RetailerCouponsFragment_old newInstance(String retailerId, ArrayList<BannerModel> data) {
        RetailerCouponsFragment_old fragment = new RetailerCouponsFragment_old();
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        args.putString("retailorid",retailerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments bundle exists, as newInstance guarantees; a missing id falls back
        // to "0".
        retailorid = getArguments().getString("retailorid","0");
        bannerModels = (ArrayList<BannerModel>) getArguments().getSerializable("data");
    }


    /**
     * Host activities must implement this, and onAttach throws when they don't.
     */
    public interface AddRemoveCouponCartListner {
        void cartListner(String s);
    }

    /**
     * The adapter's vector carries the handler string at index 0, the item position as an Integer
     * at 1 and the current list at 2. The list is copied into a new ArrayList, but the copy holds
     * the same bean objects, so setting the cart id ("1" on add, "0" on remove) also changes the
     * bean in the original list.
     */
    private void addRemoveCart(Vector<Object> IndividualRequestParams, String addOrRemove) {
        String handler = (String) IndividualRequestParams.get(0);
        int position = (Integer) IndividualRequestParams.get(1);
        ArrayList<TrendingBean> mTrendingBeenNew = (ArrayList<TrendingBean>) IndividualRequestParams.get(2);
        ArrayList<TrendingBean> mTrendingToSend = new ArrayList<>(mTrendingBeenNew);
        mTrendingToSend.get(position).setShoppingCartId(addOrRemove);
        mTrendingGridAdapter.refreshview(mTrendingToSend);
        mTrendingGridAdapter.notifyDataSetChanged();
        mListener.cartListner("addtocart");
    }

    /**
     * Reads the stream line by line as UTF-8 and appends "\n" after every line, including the
     * last; a null stream yields an empty string. The finally block closes the stream even when
     * reading throws, and the IOException still propagates to the caller.
     */
    private String convertStreamToString(InputStream is) throws IOException {

        StringBuilder sb = new StringBuilder();
        String line;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getWidgetReference must run before initialize and setRecyclerView, because both of them
        // touch the bound views.
        root = inflater.inflate(R.layout.fragment_retailer_coupon_old, container, false);
        getWidgetReference(root);
        initialize();
        setRecyclerView();
        // The buy-now toggle and its two labels start hidden; hitToggleButton only attaches the
        // click handler and does not show them.
        toggleButtonNew.setVisibility(View.GONE);
        ctvBuyOnline.setVisibility(View.GONE);
        ctvAllOffers.setVisibility(View.GONE);
        // The carousel is built only for a non-empty banner list; otherwise the banner frame and
        // app bar stay hidden.
        if(bannerModels!=null && bannerModels.size()>0){
            handleVisiblityOfBanners(bannerModels,duration);
        }else {
            flBanner.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * The pager can call this before onCreateView, so every view access is guarded by a null check
     * or by isResumed. The banner duration is copied from the host activity whenever banners
     * exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(flBanner !=null) {
            if (bannerModels!=null && bannerModels.size() > 0) {
                if (getActivity() != null && ((RetailerDetail) getActivity()).duration != null) {
                    duration = ((RetailerDetail) getActivity()).duration;
                }
            } else {
                appBarLayout.setVisibility(View.GONE);
                flBanner.setVisibility(View.GONE);
            }
        }
        visiblestate = isVisibleToUser;
        // Each visibility change restarts paging at the first page, whether or not a fetch
        // follows.
        pageno = 1;
                // Offers are fetched only when the fragment is attached, visible and resumed; in
                // every other case the carousel's auto-scroll is paused.
                if(getActivity()!=null && isVisibleToUser && isResumed()) {
                    progressbar.setVisibility(View.VISIBLE);
                    if (Utility.isInternetAvailable(getActivity())) {
                        Vector<Object> taskParams = new Vector<>();
                        List<NameValuePair> requestParamsPromoCode = new ArrayList<NameValuePair>();

                        requestParamsPromoCode.add(new BasicNameValuePair("userid", userid));
                        requestParamsPromoCode.add(new BasicNameValuePair("retailerid", retailorid));
                        requestParamsPromoCode.add(new BasicNameValuePair("categoryid", "0"));
                        requestParamsPromoCode.add(new BasicNameValuePair("subcategoryid", "0"));
                        requestParamsPromoCode.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                        requestParamsPromoCode.add(new BasicNameValuePair("pagesize", pagesize));
                        requestParamsPromoCode.add(new BasicNameValuePair("cityid", city_id));

                        if (saved_lang.equalsIgnoreCase("ar"))
                            requestParamsPromoCode.add(new BasicNameValuePair("language", "ar"));
                        else
                            requestParamsPromoCode.add(new BasicNameValuePair("language", "en"));

                        taskParams.add(requestParamsPromoCode);
                        // getData recomputes the filter strings from the current selection lists
                        // and then calls getTrendingOffers, which replaces the whole list.
                        getData();
                    } else {
                        Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }

                    // Auto-scroll resumes only while the page is visible, so hidden pages don't
                    // keep animating.
                    if (viewPager!=null) {
                        viewPager.resumeAutoScroll();
                    }
                }else{
                    if (viewPager!=null) {
                        viewPager.pauseAutoScroll();
                    }
                }
    }

    /**
     * Reads the language, user id and city id from preferences; all three later go into every
     * request. It builds the date formatters and a Gson instance whose date pattern is "M/d/yy
     * hh:mm a". The banner area and the toggle row are hidden here, and onCreateView shows the
     * banner again if banners exist.
     */
    private void initialize() {
        onlineCouponBean = new ArrayList<>();
        instoreCouponBean = new ArrayList<>();
        saved_lang = PrefKeep.getInstance().getLanguage();
        userid = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");

        dates = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        mInstance = Singleton.getInstance();

        gson = new GsonBuilder()
                .setDateFormat("M/d/yy hh:mm a")
                .create();

        // EventBus rejects a second registration of the same subscriber, so the view being
        // re-created must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        appBarLayout.setVisibility(View.GONE);
        flBanner.setVisibility(View.GONE);
        rlToggle.setVisibility(View.GONE);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialize; until this runs, events keep reaching the
        // fragment even while its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the adapter can be updated directly. The event type is compared
     * without case: "saved" sets the item's cart id to "1", "Remove" sets it to "0", and
     * "Allofferrefresh" reloads the first page through the AsyncTask. The position string is
     * parsed as an index into mTrendingBeen; for example, "3" updates the fourth offer, and a
     * non-numeric or out-of-range position throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent Ev) {
        if (Ev.getType().equalsIgnoreCase("saved")) {

            mTrendingBeen.get(Integer.parseInt(Ev.getPosition())).setShoppingCartId("1");
            mTrendingGridAdapter.refreshview(mTrendingBeen);
            mTrendingGridAdapter.notifyDataSetChanged();

        } else if (Ev.getType().equalsIgnoreCase("Remove")) {

            mTrendingBeen.get(Integer.parseInt(Ev.getPosition())).setShoppingCartId("0");

            mTrendingGridAdapter.refreshview(mTrendingBeen);
            mTrendingGridAdapter.notifyDataSetChanged();

        } else if (Ev.getType().equalsIgnoreCase("Allofferrefresh")) {
            pageno = 1;
            if (Utility.isInternetAvailable(getActivity())) {
                Vector<Object> taskParams = new Vector<>();
                List<NameValuePair> requestParamsPromoCode = new ArrayList<>();

                requestParamsPromoCode.add(new BasicNameValuePair("userid", userid));
                requestParamsPromoCode.add(new BasicNameValuePair("retailerid", retailorid));
                requestParamsPromoCode.add(new BasicNameValuePair("categoryid", "0"));
                requestParamsPromoCode.add(new BasicNameValuePair("subcategoryid", "0"));
                requestParamsPromoCode.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                requestParamsPromoCode.add(new BasicNameValuePair("pagesize", pagesize));
                requestParamsPromoCode.add(new BasicNameValuePair("cityid", city_id));
                if (saved_lang.equalsIgnoreCase("ar"))
                    requestParamsPromoCode.add(new BasicNameValuePair("language", "ar"));
                else
                    requestParamsPromoCode.add(new BasicNameValuePair("language", "en"));

                taskParams.add(requestParamsPromoCode);
                // Service number 1 is the only value doInBackground acts on; it selects the
                // sorted-offers POST request, which takes the parameter list at index 0 of the
                // vector.
                new WebtrendingListRefresh(getActivity(), taskParams, 1, "Processing..", "shopping_list").execute();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume makes the count 1 and fetches; returning from another screen
        // makes it 2 and skips the fetch.
        resumeCount++;
        if (Utility.isInternetAvailable(getActivity())) {
            if (resumeCount < 2) {
                getTrendingOffers();
            }
        }
    }

    /**
     * Two vertical columns in a staggered grid. The adapter gets the application context and the
     * activity, and its coupon and offer clicks are recorded through saveAnalytics as COUPON_CLICK
     * and OFFER_CLICK.
     */
    private void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        mTrendingGridAdapter = new TrendingGridAdapter(getActivity().getApplicationContext(), getActivity(), "", "");
        mTrendingGridAdapter.setTrendingGridAdapterInterface(new TrendingGridAdapter.TrendingGridAdapterInterface() {
            @Override
            public void onCouponClickEvent(String trendingId) {
                saveAnalytics(getActivity(),trendingId,"COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                saveAnalytics(getActivity(),offerId,"OFFER_CLICK");
            }
        });
        recyclerView.setAdapter(mTrendingGridAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode. Activity.RESULT_OK (-1) and the custom
        // code 900 both run the same filtered reload, and any other result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:

                if (Utility.isInternetAvailable(getActivity())) {
                    pageno = 1;
                    brandList = (ArrayList<String>) mInstance.getBrandList();
                    getSortList = (ArrayList<String>) mInstance.getSortList();
                    getCategoryList = mInstance.getCategoryMap();
                    getRetailList = (ArrayList<String>) mInstance.getRetailList();

                    // Nested negations that amount to: isFilterSet is true when any one of the
                    // four lists is non-null and non-empty. For example, an empty brand list with
                    // a sort list of ["2"] gives true.
                    if (!(brandList != null) || !(brandList.size() > 0)) {
                        if (!(getSortList != null) || !(getSortList.size() > 0)) {
                            if (!(getCategoryList != null) || !(getCategoryList.size() > 0)) {
                                if (!(getRetailList != null) || !(getRetailList.size() > 0)) {
                                    isFilterSet = false;
                                } else {
                                    isFilterSet = true;
                                }
                            } else {
                                isFilterSet = true;
                            }
                        } else {
                            isFilterSet = true;
                        }
                    } else {
                        isFilterSet = true;
                    }

                    // Flattens every value list in the category map into one list; for example,
                    // {"a":["5","7"],"b":["9"]} yields 5, 7 and 9 in the map's iteration order.
                    // The loop needs a non-null map from the Singleton.
                    categoryids = new ArrayList<>();

                    for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                        List<String> values = entry.getValue();
                        for (int i = 0; i < values.size(); i++) {
                            categoryids.add(values.get(i));
                        }
                    }
                    if (Utility.isInternetAvailable(getActivity())) {
                        // A fresh list replaces the old one, so getTrendingOffers fills a new
                        // instance that refreshview then gives to the adapter.
                        mTrendingBeen = new ArrayList<>();
                        List<NameValuePair> requestParamsFetchTrending = new ArrayList<>();
                        Vector<Object> requestParamsCategory = new Vector<>();

                        requestParamsFetchTrending.add(new BasicNameValuePair("userid", userid));
                        requestParamsFetchTrending.add(new BasicNameValuePair("retailerid", retailorid));


                        if (getSortList != null) {
                            if (getSortList.size() > 0) {
                                requestParamsFetchTrending.add(new BasicNameValuePair("sorting", getSortList.toString().replace("]", "").replace("[", "")));
                            } else {
                                requestParamsFetchTrending.add(new BasicNameValuePair("sorting", "0"));
                            }
                        } else {
                            requestParamsFetchTrending.add(new BasicNameValuePair("sorting", "0"));
                        }

                        if (categoryids != null) {
                            if (categoryids.size() > 0) {
                                requestParamsFetchTrending.add(new BasicNameValuePair("subcategoryid", categoryids.toString().replace("]", "").replace("[", "")));
                            } else {
                                requestParamsFetchTrending.add(new BasicNameValuePair("subcategoryid", "0"));
                            }
                        } else {
                            requestParamsFetchTrending.add(new BasicNameValuePair("subcategoryid", "0"));
                        }

                        if (brandList != null) {
                            if (brandList.size() > 0) {
                                requestParamsFetchTrending.add(new BasicNameValuePair("brandid", brandList.toString().replace("]", "").replace("[", "")));
                            } else {
                                requestParamsFetchTrending.add(new BasicNameValuePair("brandid", "0"));
                            }
                        } else {
                            requestParamsFetchTrending.add(new BasicNameValuePair("brandid", "0"));
                        }

                        requestParamsFetchTrending.add(new BasicNameValuePair("categoryid", "0"));
                        requestParamsFetchTrending.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                        requestParamsFetchTrending.add(new BasicNameValuePair("pagesize", pagesize));
                        requestParamsFetchTrending.add(new BasicNameValuePair("cityid", city_id));

                        if (saved_lang.equalsIgnoreCase("ar"))
                            requestParamsFetchTrending.add(new BasicNameValuePair("language", "ar"));
                        else
                            requestParamsFetchTrending.add(new BasicNameValuePair("language", "en"));

                        requestParamsCategory.add(requestParamsFetchTrending);
                        // The progress bar stays visible until the Retrofit callback hides it in
                        // onNext or onError.
                        progressbar.setVisibility(View.VISIBLE);
                        getData();
                    } else {
                        Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }
                }

                break;
            // Same steps as the RESULT_OK branch: it reloads the first page with the filters
            // currently held by the Singleton.
            case 900:
                if (Utility.isInternetAvailable(getActivity())) {
                    pageno = 1;
                    brandList = (ArrayList<String>) mInstance.getBrandList();
                    getSortList = (ArrayList<String>) mInstance.getSortList();
                    getCategoryList = mInstance.getCategoryMap();
                    getRetailList = (ArrayList<String>) mInstance.getRetailList();

                    if (!(brandList != null) || !(brandList.size() > 0)) {
                        if (!(getSortList != null) || !(getSortList.size() > 0)) {
                            if (!(getCategoryList != null) || !(getCategoryList.size() > 0)) {
                                if (!(getRetailList != null) || !(getRetailList.size() > 0)) {
                                    isFilterSet = false;
                                } else {
                                    isFilterSet = true;
                                }
                            } else {
                                isFilterSet = true;
                            }
                        } else {
                            isFilterSet = true;
                        }
                    } else {
                        isFilterSet = true;
                    }

                    categoryids = new ArrayList<>();

                    for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                        List<String> values = entry.getValue();
                        for (int i = 0; i < values.size(); i++) {
                            categoryids.add(values.get(i));
                        }
                    }
                    if (Utility.isInternetAvailable(getActivity())) {
                        mTrendingBeen = new ArrayList<>();
                        List<NameValuePair> requestParamsFetchTrending = new ArrayList<>();
                        Vector<Object> requestParamsCategory = new Vector<>();

                        requestParamsFetchTrending.add(new BasicNameValuePair("userid", userid));
                        requestParamsFetchTrending.add(new BasicNameValuePair("retailerid", retailorid));


                        if (getSortList != null) {
                            if (getSortList.size() > 0) {
                                requestParamsFetchTrending.add(new BasicNameValuePair("sorting", getSortList.toString().replace("]", "").replace("[", "")));
                            } else {
                                requestParamsFetchTrending.add(new BasicNameValuePair("sorting", "0"));
                            }
                        } else {
                            requestParamsFetchTrending.add(new BasicNameValuePair("sorting", "0"));
                        }

                        if (categoryids != null) {
                            if (categoryids.size() > 0) {
                                requestParamsFetchTrending.add(new BasicNameValuePair("subcategoryid", categoryids.toString().replace("]", "").replace("[", "")));
                            } else {
                                requestParamsFetchTrending.add(new BasicNameValuePair("subcategoryid", "0"));
                            }
                        } else {
                            requestParamsFetchTrending.add(new BasicNameValuePair("subcategoryid", "0"));
                        }

                        if (brandList != null) {
                            if (brandList.size() > 0) {
                                requestParamsFetchTrending.add(new BasicNameValuePair("brandid", brandList.toString().replace("]", "").replace("[", "")));
                            } else {
                                requestParamsFetchTrending.add(new BasicNameValuePair("brandid", "0"));
                            }
                        } else {
                            requestParamsFetchTrending.add(new BasicNameValuePair("brandid", "0"));
                        }

                        requestParamsFetchTrending.add(new BasicNameValuePair("categoryid", "0"));
                        requestParamsFetchTrending.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                        requestParamsFetchTrending.add(new BasicNameValuePair("pagesize", pagesize));
                        requestParamsFetchTrending.add(new BasicNameValuePair("cityid", city_id));

                        if (saved_lang.equalsIgnoreCase("ar"))
                            requestParamsFetchTrending.add(new BasicNameValuePair("language", "ar"));
                        else
                            requestParamsFetchTrending.add(new BasicNameValuePair("language", "en"));

                        requestParamsCategory.add(requestParamsFetchTrending);
                        progressbar.setVisibility(View.VISIBLE);
                        getData();
                    } else {
                        Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof AddRemoveCouponCartListner) {
            mListener = (AddRemoveCouponCartListner) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is no longer referenced.
        mListener = null;
    }



    /**
     * Binds every view used later except the banner ViewPager, which handleVisiblityOfBanners
     * looks up when it builds the carousel.
     */
    private void getWidgetReference(View root) {
        progressbar = root.findViewById(R.id.progressbar);
        parentRl = root.findViewById(R.id.parent_rl);
        offer_available = root.findViewById(R.id.offer_available);
        recyclerView = root.findViewById(R.id.trending_grid);
        progress_bar = root.findViewById(R.id.progress_bar);
        flBanner = root.findViewById(R.id.fm_banner);
        appBarLayout = root.findViewById(R.id.appbar);
        indicator = root.findViewById(R.id.indicator_view);
        ctvAllOffers = root.findViewById(R.id.ctv_all_offers);
        ctvBuyOnline = root.findViewById(R.id.ctv_buy_Online);
        rlToggle = root.findViewById(R.id.rl_toggle);
        toggleButtonNew = root.findViewById(R.id.toggleButton);
    }

    /**
     * Shows the carousel and resets the static page counters. The slide interval comes from
     * duration as whole milliseconds; an empty or null value gives 3000, and a non-numeric value
     * makes parseInt throw. Adapter creation is wrapped so a failure is only logged. The indicator
     * listener records BANNERIMAGE_VIEW only when the banner id differs from the last one seen.
     */
    private void handleVisiblityOfBanners(final ArrayList<BannerModel> banners, String duration) {

        if(banners!=null){
            NUM_PAGES = banners.size();
        }
        currentPage = 0;
        appBarLayout.setVisibility(View.VISIBLE);
        flBanner.setVisibility(View.VISIBLE);

        int slidingSpeed;
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default interval.
        if (!TextUtils.isEmpty(duration)) {
            slidingSpeed = Integer.parseInt(duration);
        } else {
            slidingSpeed = 3000;
        }

        viewPager = root.findViewById(R.id.viewpager_banner);

        try {
            BannerPagerAdapterNew adapter = new BannerPagerAdapterNew(getActivity(),banners,true);
            adapter.setBannerPagerAdapterNewInterface(new BannerPagerAdapterNew.BannerPagerAdapterNewInterface() {
                @Override
                public void onBannerImageClickEvent(String id) {
                   saveAnalytics(requireActivity(),id,"BANNERIMAGE_CLICK");
                }
            });
            viewPager.setAdapter(adapter);

        }catch (Exception e){
            Log.e("exception messgage","exception",e);
        }
        // With exactly one banner there is no page change to report, so its view is logged here
        // once. With several banners, the first is logged only if no indicator change has happened
        // yet.
        if(banners.size()==1){
            if(isAdded() && visiblestate) {
                saveAnalytics(getActivity(), "" + banners.get(0).getImageListId(), "BANNERIMAGE_VIEW");
            }
        }else{
            if(!indicatorposition && isAdded() && visiblestate) {
                saveAnalytics(getActivity(), "" + banners.get(0).getImageListId(), "BANNERIMAGE_VIEW");
            }
        }
        // The indicator dot count comes from the looping pager, not from the banner list size.
        indicator.setCount(viewPager.getIndicatorCount());
        viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
                indicator.setProgress(selectingPosition, progress);
            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                // oldBannerId starts at 0. Example with banner ids 11 and 12: moving to 12 logs it
                // and stores 12; moving back to 11 logs 11 again, while a repeated report for the
                // same position logs nothing.
                int newBannerId = banners.get(newIndicatorPosition).getImageListId();
                if(oldBannerId != newBannerId){
                    indicatorposition = true;
                    oldBannerId = newBannerId;
                    if(isAdded() && visiblestate) {
                        saveAnalytics(getActivity(), ""+banners.get(newIndicatorPosition).getImageListId(), "BANNERIMAGE_VIEW");
                    }
                }
            }
        });
        // The indicator animation uses the same millisecond value as the slide interval.
        indicator.setAnimationDuration(slidingSpeed);
    }

    /**
     * Lets the host push a new banner list after creation. The frame is hidden first, so a null or
     * empty list leaves the banner area hidden.
     */
    public void setBannerData(ArrayList<BannerModel> bannerModels, String duration){
        flBanner.setVisibility(View.GONE);
        this.bannerModels = bannerModels;
        if(bannerModels!=null && bannerModels.size()>0){
            handleVisiblityOfBanners(this.bannerModels, duration);
        }
    }


    /**
     * Used by every filtered or toggled reload: the three filter strings are rebuilt from the
     * current lists, catId is forced to "0", and the first page set by the caller is fetched.
     * Without a network connection only a short toast appears.
     */
    private void getData(){
        if(getActivity()!=null) {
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

    // Loads the next page and appends it to the current offer list.
    private void getPaginationData(){
        // Unlike getTrendingOffers, this path appends the next page to the existing list instead
        // of clearing it.
        if(getActivity()!=null) {
            if (Utility.isInternetAvailable(getActivity())) {
                // Any language other than "ar" is sent as "en".
                String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";
                getShorting();
                getSubCatId();
                getBrandId();
                catId = "0";

                // The request runs on a new thread and is observed on the main thread, so the
                // callbacks below can update the views directly; isToggleOn is sent as the buy-now
                // filter flag.
                RetrofitClient.getClient().getTrendingNew(Utility.getUniqueId(getActivity()), userid,
                        retailorid,shorting,subCatId,brandId,catId,String.valueOf(pageno),pagesize,city_id,lang,isToggleOn,
                        "2")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TrendingBeanNew>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(TrendingBeanNew responseBody) {
                                Log.e("response","");
                                progressbar.setVisibility(View.GONE);
                                totalsize = responseBody.getCount();
                                mTrendingBeen.addAll(responseBody.getData());

                                mTrendingGridAdapter.refreshview(mTrendingBeen);
                                mTrendingGridAdapter.notifyDataSetChanged();

                                // The tutorial is considered only on the first page and only while
                                // the user hasn't seen it; the cast requires the host to be
                                // RetailerDetail.
                                buyNowToggleCount = responseBody.getBuyNowToggleDataCount();
                                if(pageno == 1){
                                    if (!PrefKeep.getInstance().isUserTutorialSeenAo()){
                                        getBuyNowCount();
                                        if(getActivity() != null) {
                                            if(pageno == 1){
                                                ((RetailerDetail)getActivity()).handleTutorialVisibility(buyNowToggleCount);
                                            }
                                        }
                                    }
                                }
                                // The empty-state message depends on the server's total count, not
                                // on how many items this page returned.
                                if (totalsize > 0) {
                                    offer_available.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    offer_available.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                // The cart listener is set again after every response; add maps to
                                // cart id "1" and remove to "0" through addRemoveCart.
                                mTrendingGridAdapter.setCallBackListner(new TrendingGridAdapter.CallBackListener() {
                                    @Override
                                    public void addcart(Vector<Object> IndividualRequestParams) {
                                        addRemoveCart(IndividualRequestParams, "1");
                                    }

                                    @Override
                                    public void removecart(Vector<Object> IndividualRequestParams) {
                                        addRemoveCart(IndividualRequestParams, "0");
                                    }
                                });

                            }

                            @Override
                            public void onError(Throwable e) {
                                progress_bar.setVisibility(View.GONE);
                                Log.e("response","");
                                progressbar.setVisibility(View.GONE);
                                try {
                                    if (!(e instanceof Error)) {
                                        Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (Exception e1) {

                                }
                            }

                            @Override
                            public void onComplete() {
                                Log.e("response","");
                            }
                        });
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches with the filter strings exactly as they stand and does not recompute them, so the
     * first call from onResume sends the defaults of "0". The response replaces the list contents,
     * rebuilds the online and in-store split, refreshes the grid and sets the empty state.
     */
    private void getTrendingOffers() {
        String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";

        RetrofitClient.getClient().getTrendingNew(Utility.getUniqueId(getActivity()), userid,
                retailorid, shorting, subCatId, brandId, catId, String.valueOf(pageno), pagesize, city_id, lang, isToggleOn, "2")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendingBeanNew>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(TrendingBeanNew responseBody) {
                        Log.e("response", "");
                        progressbar.setVisibility(View.GONE);
                        totalsize = responseBody.getCount();
                        // The list is cleared in place rather than replaced, so it remains the
                        // same object that was last given to the adapter.
                        if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                            mTrendingBeen.clear();
                        }
                        mTrendingBeen.addAll(responseBody.getData());

                        if (onlineCouponBean != null && onlineCouponBean.size() > 0) {
                            onlineCouponBean.clear();
                        }
                        if (instoreCouponBean != null && instoreCouponBean.size() > 0) {
                            instoreCouponBean.clear();
                        }
                        // Example: an item of coupon type "2" goes to the online list, and types
                        // such as "1" go to the in-store list; a null type would throw.
                        for (TrendingBean item : responseBody.getData()) {
                            if(item.getCouponType().equalsIgnoreCase("2")){
                                onlineCouponBean.add(item);
                            }else{
                                instoreCouponBean.add(item);
                            }
                        }


                        mTrendingGridAdapter.refreshview(mTrendingBeen);
                        mTrendingGridAdapter.notifyDataSetChanged();

                        buyNowToggleCount = responseBody.getBuyNowToggleDataCount();
                        if(pageno == 1){
                            if (!PrefKeep.getInstance().isUserTutorialSeenAo()){
                                getBuyNowCount();
                                if(getActivity() != null) {
                                    if(pageno == 1){
                                        ((RetailerDetail)getActivity()).handleTutorialVisibility(buyNowToggleCount);
                                    }
                                }
                            }
                        }
                        if (totalsize > 0) {
                            offer_available.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            offer_available.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        mTrendingGridAdapter.setCallBackListner(new TrendingGridAdapter.CallBackListener() {
                            @Override
                            public void addcart(Vector<Object> IndividualRequestParams) {
                                addRemoveCart(IndividualRequestParams, "1");
                            }

                            @Override
                            public void removecart(Vector<Object> IndividualRequestParams) {
                                addRemoveCart(IndividualRequestParams, "0");
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        progress_bar.setVisibility(View.GONE);
                        Log.e("response", "");
                        progressbar.setVisibility(View.GONE);
                        try {
                            if (!(e instanceof Error)) {
                                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("response", "");
                    }
                });
    }

    /**
     * An inner (non-static) AsyncTask that writes straight into the fragment's fields and views
     * from onPostExecute. It posts the request parameters as a URL-encoded form with a uniqueid
     * header and then parses the JSON into TrendingBean objects by hand.
     */
    public class WebtrendingListRefresh extends AsyncTask<String, Void, String> {
        private int servicenumber;
        Vector<Object> requestParams;
        private String loadermessage;
        private ProgressDialog mProgressDialog;
        private Activity mActivity;

        public WebtrendingListRefresh(Activity ScreenActivity, Vector<Object> params, int servicenumber,
                                      String loadermsg, String keyphp) {
            mActivity = ScreenActivity;
            requestParams = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermsg;
        }

        @Override
        protected String doInBackground(String... stringurl) {
            InputStream responseStream = null;
            String response = null;

            try {
                // Any other service number skips the request and returns null, which onPostExecute
                // shows as the generic error toast.
                if (servicenumber == 1) {

                    String url_select = Utility.getBaseUrl() + "ClicFlyerAPI/GetFlyerOffersSort";

                    BasicHttpParams basicHttpParams = new BasicHttpParams();
                    // Both the connect and the read timeout are 15 seconds, given in milliseconds.
                    HttpConnectionParams.setConnectionTimeout(basicHttpParams, 15000);
                    HttpConnectionParams.setSoTimeout(basicHttpParams, 15000);

                    // The caller must place a List<NameValuePair> at index 0 of the vector, or the
                    // cast fails and is caught below.
                    List<NameValuePair> params = (ArrayList<NameValuePair>) requestParams
                            .get(0);
                    HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
                    try {

                    HttpPost httpPost = new HttpPost(url_select);
                    // Header
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));

                    httpPost.setEntity(new UrlEncodedFormEntity(params));

                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();

                    // A response without a body leaves the result null, which is treated the same
                    // as a failure.
                    if (httpEntity != null) {
                        responseStream = httpEntity.getContent();
                        response = convertStreamToString(responseStream);
                    }
                    } finally {
                        // The connection manager is shut down even when execute or the read
                        // throws, so each task's client releases its connections.
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            } catch (Exception e) {
                Log.e("exception messgage","exception",e);
                // Any failure, whether network, HTTP or read, yields null. The user then sees the
                // generic error message.
                response = null;
            }

            return response;

        }

        @Override
        protected void onPostExecute(String response) {
            // The progress bar is hidden before the attachment check so it is hidden even when the
            // result is discarded.
            progressbar.setVisibility(View.GONE);
            // A result arriving after the fragment has detached is dropped, because the parsing
            // below uses fragment resources and views.
            if (getActivity() == null || !isAdded()) {
                return;
            }

            if (response != null) {
                try {
                    JSONObject res = new JSONObject(response);
                    // The body must be a JSON object with a "data" array and a "count" field.
                    // org.json's getString also returns numbers as text, so a count of 25 becomes
                    // "25" and then 25.
                    JSONArray dataArray = res.getJSONArray("data");

                    totalsize = Integer.parseInt(res.getString("count"));
                    // The list is replaced before parsing, so a missing or mistyped field in any
                    // item throws, stops the loop, and leaves only the items parsed so far.
                    mTrendingBeen = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject childJSONObject = dataArray.getJSONObject(i);

                        TrendingBean trendingHeaderBean = new TrendingBean();
                        trendingHeaderBean.setTrendingid(childJSONObject
                                .getString("Id"));
                        trendingHeaderBean.setName_en(childJSONObject
                                .getString("Name_en"));
                        trendingHeaderBean.setName_local(childJSONObject
                                .getString("Name_local"));

                        trendingHeaderBean.setImage(childJSONObject
                                .getString("Image"));
                        trendingHeaderBean.setOfferDiscount(childJSONObject
                                .getDouble("OfferDiscount"));
                        trendingHeaderBean.setBuyNowUrlLocal(childJSONObject
                                .getString("BuyNowUrlLocal"));
                        trendingHeaderBean.setBuyNowUrl(childJSONObject
                                .getString("BuyNowUrl"));
                        trendingHeaderBean.setAppValueEn((childJSONObject
                                .getString("App_Value_en")));
                        trendingHeaderBean.setAppValueLocal((childJSONObject.getString("App_Value_local")));


                        trendingHeaderBean.setPromoPrice(childJSONObject
                                .getDouble("PromoPrice"));
                        trendingHeaderBean.setRegularPrice(childJSONObject
                                .getDouble("RegularPrice"));

                        trendingHeaderBean.setOfferStartDate(childJSONObject
                                .getString("OfferStartDate"));
                        trendingHeaderBean.setOfferEndDate(childJSONObject
                                .getString("OfferEndDate"));
                        trendingHeaderBean.setLogo(childJSONObject.getString("Logo"));
                        trendingHeaderBean.setShoppingCartId(childJSONObject
                                .getString("ShoppingCartId"));
                        trendingHeaderBean.setShareURL(childJSONObject.getString("ShareUrl"));
                        trendingHeaderBean.setCurrency(childJSONObject.getString("Currency"));

                        // setBuyNow is called only when the flag is true; a false flag leaves the
                        // bean's default value.
                        if (childJSONObject.getBoolean("IsBuyNow")) {
                            trendingHeaderBean.setBuyNow(childJSONObject.getBoolean("IsBuyNow"));
                        }

                        // Parse the offer tag details
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic List<OfferDetailTagBean> type so that
                        // Gson can build typed elements from the tags array.
                        Type type = new TypeToken<List<OfferDetailTagBean>>() {
                        }.getType();
                        List<OfferDetailTagBean> mOfferList = gson.fromJson(
                                dataArray.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), type);
                        // The same list is set once per tag, so a non-empty array attaches the
                        // whole list and an empty array attaches nothing.
                        for (OfferDetailTagBean tagBean : mOfferList) {
                            trendingHeaderBean.setOfferTagsdetails(mOfferList);
                        }
                        trendingHeaderBean.setCustomText(childJSONObject.getBoolean("IsCustomText"));
                        trendingHeaderBean.setCustom_en(childJSONObject.getString("Custom_en"));
                        trendingHeaderBean.setCustom_local(childJSONObject.getString("Custom_local"));
                        // With custom text, the Arabic or English text becomes the time label
                        // depending on the saved language; otherwise DaysLeft is used as text, so
                        // 4 becomes "4". A missing or non-integer DaysLeft is only logged and
                        // leaves the label unset.
                        if (childJSONObject.getBoolean("IsCustomText")) {
                            if (saved_lang.equalsIgnoreCase("ar"))
                                trendingHeaderBean.setTimeago(childJSONObject.getString("Custom_local"));
                            else
                                trendingHeaderBean.setTimeago(childJSONObject.getString("Custom_en"));
                        } else {
                            try {
                                trendingHeaderBean.setTimeago(String.valueOf(childJSONObject.getInt("DaysLeft")));
                            } catch (NumberFormatException | JSONException e) {
                                Log.e("exception messgage","exception",e);
                            }

                        }

                        mTrendingBeen.add(trendingHeaderBean);
                    }
                    mTrendingGridAdapter.refreshview(mTrendingBeen);
                    mTrendingGridAdapter.notifyDataSetChanged();

                    if (totalsize > 0) {
                        offer_available.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        offer_available.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    Log.e("exception messgage","exception",e);
                    // After a parse failure the adapter still receives the partly filled list, so
                    // the items parsed before the error appear.
                    mTrendingGridAdapter.refreshview(mTrendingBeen);
                    mTrendingGridAdapter.notifyDataSetChanged();
                }
            } else {
                // mActivity is used here because the task keeps the activity it was given.
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner shows for the whole
            // request.
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the sort list into one comma-separated value by stripping the brackets from
     * List.toString(). For example, ["1","3"] gives "[1, 3]" and then "1, 3", with the space kept;
     * a null or empty list gives "0".
     */
    private void getShorting(){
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

    /**
     * Same joining rule as getShorting; categoryids is filled only by onActivityResult, so before
     * any filter result this gives "0".
     */
    private void getSubCatId(){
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
     * Same joining rule as getShorting, applied to the brand selection.
     */
    private void getBrandId(){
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
     * Only attaches the click handler; the host must call it after the view exists, because
     * toggleButtonNew is read immediately. Each click flips isToggleOn, returns to page 1, swaps
     * the icon and label, and empties the grid. It then records BUY_NOW_TOGGLE_CLICK with "1" when
     * switching on and "0" when switching off, and reloads through getData with the new flag.
     */
    public void hitToggleButton() {
        toggleButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isToggleOn) {
                    isToggleOn = false;
                    pageno = 1;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.buy_now));
                    ctvBuyOnline.setVisibility(View.VISIBLE);
                    ctvAllOffers.setVisibility(View.GONE);

                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        mTrendingGridAdapter.notifyDataSetChanged();
                    }
                    saveAnalytics(getActivity(),"0","BUY_NOW_TOGGLE_CLICK");
                } else {
                    isToggleOn = true;
                    pageno = 1;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.all_offer));
                    ctvBuyOnline.setVisibility(View.GONE);
                    ctvAllOffers.setVisibility(View.VISIBLE);
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        mTrendingGridAdapter.notifyDataSetChanged();
                    }
                    saveAnalytics(getActivity(),"1","BUY_NOW_TOGGLE_CLICK");
                }

                getData();
            }
        });
    }

    /**
     * Unboxes the last count set by a response, so it must not be called before the first
     * successful fetch, when the field is still null.
     */
    public int getBuyNowCount() {
        return buyNowToggleCount;
    }

    /**
     * Enlarges the first three characters to 1.5 times their size; the text must have at least
     * three characters, or setSpan throws an IndexOutOfBoundsException.
     */
    private void setSpanText(CustomTextView textView) {
        Spannable wordtoSpan = new SpannableString(textView.getText());

        wordtoSpan.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordtoSpan);

    }
}
