/*
 * Shows a retailer's offers in a two-column staggered grid, loaded a page at a time, under a
 * looping banner carousel. getTrendingOffers fetches a page and replaces the list. As the user
 * scrolls, pageno goes up and getPaginationData appends each new page. Both requests run on a new
 * thread, deliver on the main thread and share pageno, loading, totalsize, reachedEnd and
 * mTrendingBeen. Filter results, the buy-now toggle, menu visibility and EventBus messages set
 * pageno back to 1 before reloading, and an "Allofferrefresh" event reloads through a separate
 * AsyncTask that posts form fields to another endpoint. Banner views and clicks are reported
 * through the hosting RetailerDetail activity, which must also implement AddRemoveCartListner.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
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
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.BannerPagerAdapterNew;
import main.ClicFlyer.Adapter.TrendingGridAdapter;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanNew;
import main.ClicFlyer.RetrofitBean.bannerModel.BannerModel;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Constants;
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

public class AllofferFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of the fragment. handleVisibilityOfBanners
     * sets it to the size of the banner list.
     */
    public static int NUM_PAGES = 0;
    /**
     * Static like NUM_PAGES. handleVisibilityOfBanners sets it back to 0 each time it builds the
     * carousel.
     */
    public static int currentPage = 0;
    /**
     * Counts onResume calls. Only the first resume, when the count is 1, loads offers from
     * onResume.
     */
    private int resumeCount=0;
    /**
     * Read from the "retailorid" argument and defaulting to "0" when that key is absent. It is
     * sent with every request and given to the grid adapter.
     */
    private String retailerId;
    private String retailerName;
    private ProgressBar progressbar,progress_bar;
    private TextView offer_available;
    private RecyclerView recyclerView;
    private FrameLayout flBanner;
    private TrendingGridAdapter mTrendingGridAdapter;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Filter selections (brands, categories, sort). They stay null until onActivityResult fills
     * them from the Singleton, and Utility.getList turns each one into a request parameter.
     */
    private ArrayList<String> brandList;
    private ArrayList<String> categoryids;
    private ArrayList<String> getSortList;
    /**
     * The page number sent with each request, starting at 1, with pageSize rows per page. Every
     * full reload sets it back to 1 first.
     */
    private int pageno=1;
    private int localtotalItemCount;
    /**
     * The total row count the server reports. Pagination goes on while pageno * 12 < totalsize.
     * For example, with totalsize 30, page 1 gives 12 < 30 and loads page 2, page 2 gives 24 < 30
     * and loads page 3, and page 3 gives 36 and stops.
     */
    private int totalsize = 0;
    private Context mContext;
    //    Pagination
    private int visibleItemCount;
    /**
     * Position of the first visible item in span 0. The scroll listener compares it with the item
     * count.
     */
    private int pastVisiblesItems;
    private String userId = "";
    private String brandId = "0";
    private String catId = "0";
    private String subCatId = "0";
    private String shorting = "0";
    /**
     * Kept as a String because it is sent as a request parameter. It is parsed with
     * Integer.parseInt wherever it is compared with counts.
     */
    private final String pageSize = "12";
    /**
     * Nothing here sets this back to null, so the scroll listener shows its no-internet toast at
     * most once per fragment. Later offline scrolls only cancel it.
     */
    private Toast mToast = null;
    /**
     * Sent with every Retrofit request as the buy-now filter. onClick flips it before reloading.
     */
    private boolean isToggleOn = false;
    /**
     * Set in onAttach from the host activity and cleared in onDetach. The cart callbacks tell it
     * "addtocart" after a row's cart flag changes.
     */
    private AddRemoveCartListner mListener;
    /* Used to determine pagination is loading or not */
    private boolean loading = true;
    /**
     * Set true when a page comes back with fewer than pageSize rows. Reset to false when a
     * first-page request starts through getData or getPaginationData.
     */
    private boolean reachedEnd;
    private String lang;
    private String saved_lang;
    /**
     * The rows shown in the grid. getTrendingOffers clears and refills this same list,
     * getPaginationData appends to it, and onActivityResult and onPostExecute assign a new list.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    private View root;
    private Singleton mInstance;

    private ImageView toggleButtonNew;
    /**
     * Mirrors the last setMenuVisibility value. Banner-view analytics are sent only while it is
     * true.
     */
    private boolean visibleState=false;
    private CustomTextView ctvAllOffers;
    private CustomTextView ctvBuyOnline;
    private RelativeLayout rlToggle;
    /**
     * Image id of the banner last reported from a page change. A repeat of the same id is not
     * reported again.
     */
    private int oldBannerId;
    private String cityId;

    /**
     * Kept so onDetach can cancel a refresh that is still running.
     */
    private WebtrendingListRefresh myAsyncTasks;
    /**
     * Holds every Rx subscription made by the two request methods. onDestroy clears it, which
     * disposes them, so no response is delivered after that.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private PageIndicatorView indicator;
    /**
     * Turns true on the first banner page change. After that, handleVisibilityOfBanners stops
     * reporting the first banner of a multi-banner list.
     */
    private boolean indicatorPosition = false;
    private AppBarLayout appBarLayout;


    /*Banner Flipper code*/
    private LoopingViewPager viewPager;
    /**
     * Banners from the fragment arguments, replaced by setBannerData.
     */
    private ArrayList<BannerModel> bannerModels = new ArrayList<>();
    private BannerPagerAdapterNew bannerPagerAdapter;
    /**
     * Banner animation time in milliseconds, copied from RetailerDetail in setMenuVisibility. When
     * it is null or empty, handleVisibilityOfBanners uses 3000.
     */
    private String duration;
    /**
     * Boxed Integer taken from each response. getBuyNowCount and the page-1 "> 0" check unbox it,
     * so a response must have set it first.
     */
    private Integer buyNowToggleCount;

    public AllofferFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the banners as a Serializable and the retailer id and name as strings, under the keys
     * that onCreate reads back.
     */
    public static AllofferFragment newInstance(String retailerId, String retailerName, ArrayList<BannerModel> bannerModels) {
        AllofferFragment fragment = new AllofferFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", bannerModels);
        args.putString("retailorid", retailerId);
        args.putString("retailorname", retailerName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the retailer fields inside the null check but the banners outside it. The fragment
     * therefore must be created with arguments, as newInstance does.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            retailerId = getArguments().getString("retailorid", "0");
            retailerName = getArguments().getString("retailorname", "");
        }
        bannerModels = (ArrayList<BannerModel>) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. getWidgetReference must run before initialize, which hides views it
        // looked up, and setRecyclerView must run before the scroll listener, which reads
        // gridLayoutManager.
        root = inflater.inflate(R.layout.fragment_alloffer, container, false);
        getWidgetReference(root);
        initialize();
        setWidgetEvent();
        setRecyclerView();

        // Each label's first three characters are drawn 1.5 times larger, so both texts need at
        // least three characters.
        setSpanText(ctvBuyOnline);
        setSpanText(ctvAllOffers);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Each scroll asks for the next page when the last loaded item is on screen, a
            // previous page request has finished, and the server still has rows.
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (Utility.isInternetAvailable(getActivity())) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    localtotalItemCount = gridLayoutManager.getItemCount();
                    int[] firstVisibleItems;
                    // A staggered grid returns one first-visible position per span. Only span 0 is
                    // used.
                    firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(null);
                    if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                        pastVisiblesItems = firstVisibleItems[0];
                        if (mContext != null) {
                            if (Utility.isInternetAvailable(getActivity())) {
                                // On later pages the small bottom progress bar is shown on each
                                // scroll. The else branch below hides it again when no request is
                                // started.
                                if (pageno == 1) {
                                    progress_bar.setVisibility(View.GONE);
                                } else {
                                    progress_bar.setVisibility(View.VISIBLE);
                                }
                                // getPaginationData sets loading to false for pages after the
                                // first, and the response or error sets it true again. This stops
                                // a burst of scroll events from asking for the same page twice.
                                if (loading) {

                                    // For example, with 12 items, 6 visible children and first
                                    // visible position 6, the check gives 12 >= 12, and 1 * 12 < a
                                    // totalsize of 30 lets page 2 load.
                                    if ((visibleItemCount + pastVisiblesItems) >= localtotalItemCount
                                            && pageno * Integer.parseInt(pageSize) < totalsize) {
                                        // pageno is raised before the request, so
                                        // getPaginationData sends the new page number. If that
                                        // request fails, onError lowers it again.
                                        pageno++;
                                        getPaginationData();
                                    } else {
                                        if (progress_bar != null && progress_bar.getVisibility() == View.VISIBLE) {
                                            progress_bar.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (mToast == null) {
                                mToast = Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG);
                                mToast.show();
                            } else {
                                mToast.cancel();
                            }
                        }
                    }


                } else {
                    if (mToast == null) {
                        mToast = Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG);
                        mToast.show();
                    } else {
                        mToast.cancel();
                    }
                }
            }
        });


        // Banners passed in at creation are shown at once. duration is usually still null here, so
        // the 3000 ms default applies.
        if (bannerModels != null && bannerModels.size() > 0) {
            handleVisibilityOfBanners(bannerModels,duration);
        } else {
            flBanner.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Prepares the request fields and starts a replacing load through getTrendingOffers. catId is
     * always "0", and every shown caller has already set pageno to 1.
     */
    private void getData() {
        if (getActivity() != null) {
            if (Utility.isInternetAvailable(getActivity())) {
                // Any saved language other than "ar", ignoring case, sends "en".
                if (saved_lang.equalsIgnoreCase("ar")){
                    lang="ar";
                } else {
                    lang="en";
                }
                if(pageno == 1){
                    reachedEnd = false;
                }else {
                    progress_bar.setVisibility(View.VISIBLE);
                    loading =false;
                }
                // The filter lists become comma-style request strings through Utility.getList.
                // They are null until onActivityResult has run.
                shorting= Utility.getList(getSortList);
                subCatId= Utility.getList(categoryids);
                brandId=Utility.getList(brandList);
                catId = "0";
                getTrendingOffers();
            } else {
                Toast.makeText(getActivity(), ""+getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same request as getTrendingOffers, except the response is appended to mTrendingBeen instead
     * of replacing it. It is called only from the scroll listener after pageno has been raised.
     */
    private void getPaginationData() {
        if (getActivity() !=null){
            if (Utility.isInternetAvailable(getActivity())){
                if (saved_lang.equalsIgnoreCase("ar")){
                    lang="ar";
                }else {
                    lang="en";
                }
                if(pageno == 1){
                    reachedEnd = false;
                }else {
                    progress_bar.setVisibility(View.VISIBLE);
                    loading =false;
                }

                shorting= Utility.getList(getSortList);
                subCatId= Utility.getList(categoryids);
                brandId=Utility.getList(brandList);
                catId = "0";

                // Arguments go in the order getTrendingNew declares them. pageno is sent as text,
                // and isToggleOn is passed as a boolean.
                RetrofitClient.getClient().getTrendingNew(Utility.getUniqueId(getActivity()), userId, retailerId, shorting, subCatId, brandId, catId, String.valueOf(pageno), pageSize, cityId, lang, isToggleOn,"1")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TrendingBeanNew>() {

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposables.add(d);
                            }

                            // Hides both progress bars and allows pagination again, so the next
                            // scroll can retry the same page.
                            @Override
                            public void onError(Throwable e) {

                                progress_bar.setVisibility(View.GONE);
                                progressbar.setVisibility(View.GONE);
                                loading=true;
                                if (pageno > 1) {
                                    pageno--;
                                }

                                try {
                                    // The toast is shown only for Exceptions, not for JVM Errors.
                                    // If the fragment has detached, getActivity() is null and the
                                    // exception is caught below.
                                    if (!(e instanceof Error)) {
                                        Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }

                            @Override
                            public void onNext(TrendingBeanNew response) {
                                Log.e("response", "");

                                if (getActivity() != null && isAdded()) {
                                    progress_bar.setVisibility(View.GONE);
                                    // A short page means the server has run out of rows. For
                                    // example, 7 rows on a page of 12 sets reachedEnd.
                                    if (response.getData() != null && (response.getData().size() == 0 || response.getData().size() < Integer.parseInt(pageSize))) {
                                        reachedEnd = true;
                                    }
                                }

                                progressbar.setVisibility(View.GONE);


                                // Each page's count replaces totalsize, so the scroll check uses
                                // the latest server total.
                                totalsize = response.getCount();


                                mTrendingBeen.addAll(response.getData());



                                mTrendingGridAdapter.refreshview(mTrendingBeen);
                                mTrendingGridAdapter.notifyDataSetChanged();
                                buyNowToggleCount = response.getBuyNowToggleDataCount();
                                // The tutorial check runs only for a first page and only until the
                                // tutorial has been seen. The host is cast to RetailerDetail.
                                if (pageno == 1 && !PrefKeep.getInstance().isUserTutorialSeenAo()) {
                                    getBuyNowCount();
                                    if (getActivity() != null && pageno == 1) {
                                        ((RetailerDetail) getActivity()).handleTutorialVisibility(buyNowToggleCount);
                                    }
                                }

                                // The buy-now toggle's visibility is decided only from a first
                                // page, by whether the server reports any buy-now rows.
                                if(pageno == 1) {
                                    if (buyNowToggleCount > 0) {
                                        rlToggle.setVisibility(View.VISIBLE);
                                    } else {
                                        rlToggle.setVisibility(View.GONE);
                                    }
                                }

                                // A server total of zero swaps the grid for the "no offers" text.
                                if (totalsize > 0){
                                    offer_available.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }else {
                                    offer_available.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }


                                loading=true;

                                // A fresh callback is installed after every response. It reads the
                                // clicked position at index 1 of mData and the adapter's list at
                                // index 2.
                                mTrendingGridAdapter.setCallBackListner(new TrendingGridAdapter.CallBackListener() {
                                    @Override
                                    public void addcart(Vector<Object> mData) {

                                        int position=(int)mData.get(1);
                                        ArrayList<TrendingBean> getTrendingBeans  = (ArrayList<TrendingBean>)mData.get(2);
                                        // The copy is shallow, so setting the cart flag on
                                        // tModelData also changes the same TrendingBean held in
                                        // mTrendingBeen.
                                        ArrayList<TrendingBean> trendingBeans = new ArrayList<>(getTrendingBeans);
                                        TrendingBean tModelData = trendingBeans.get(position);
                                        tModelData.setShoppingCartId("1");
                                        mTrendingGridAdapter.refreshview(trendingBeans);
                                        mTrendingGridAdapter.notifyDataSetChanged();
                                        // Adding and removing both send "addtocart" to the host.
                                        mListener.cartListner("addtocart");
                                    }

                                    @Override
                                    public void removecart(Vector<Object> mData) {

                                        int position=(int)mData.get(1);
                                        ArrayList<TrendingBean> getTrendingBeans  = (ArrayList<TrendingBean>)mData.get(2);
                                        ArrayList<TrendingBean> trendingBeans = new ArrayList<>(getTrendingBeans);
                                        TrendingBean tModelData = trendingBeans.get(position);
                                        tModelData.setShoppingCartId("0");
                                        mTrendingGridAdapter.refreshview(trendingBeans);
                                        mTrendingGridAdapter.notifyDataSetChanged();
                                        mListener.cartListner("addtocart");
                                    }
                                });

                            }

                            @Override
                            public void onComplete() {
                                loading =true;
                            }
                        });



            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Loads a page and replaces the rows, and is used for the first page. It does not compute
     * lang, the filters or catId itself. It uses the values last stored by getData or
     * getPaginationData, which are still null on the first onResume.
     */
    private void getTrendingOffers() {


        RetrofitClient.getClient().getTrendingNew(Utility.getUniqueId(getActivity()), userId, retailerId, shorting, subCatId, brandId, catId, String.valueOf(pageno), pageSize, cityId,lang,isToggleOn,"1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendingBeanNew>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {

                        progress_bar.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        loading=true;

                        try {
                            // The match is on the exact exception message, ignoring case. It shows
                            // the account-deleted dialog only while the fragment is added. Other
                            // non-Error failures get the generic toast.
                            if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                                if (isAdded()) {
                                    Utility.showAlertDialogAccountDeleted(getActivity(), "", "");
                                }
                            } else if (!(e instanceof Error)) {
                                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }


                    @Override
                    public void onNext(TrendingBeanNew response) {
                        Log.e("response", "");

                        if (getActivity() != null && isAdded()) {
                            progress_bar.setVisibility(View.GONE);
                            if (response.getData() != null && (response.getData().size() == 0 || response.getData().size() < Integer.parseInt(pageSize)) ) {
                                reachedEnd = true;
                            }
                        }

                        progressbar.setVisibility(View.GONE);
                        totalsize = response.getCount();
                        // The same list object is cleared and refilled rather than replaced, so
                        // the adapter's reference stays valid.
                        if (mTrendingBeen!=null && mTrendingBeen.size()>0){
                            mTrendingBeen.clear();
                        }
                        if (mTrendingBeen!=null){
                            mTrendingBeen.addAll(response.getData());
                            mTrendingGridAdapter.refreshview(mTrendingBeen);
                            mTrendingGridAdapter.notifyDataSetChanged();
                        }
                        buyNowToggleCount = response.getBuyNowToggleDataCount();
                        // Same first-page tutorial and toggle handling as in getPaginationData.
                        if (pageno == 1 && !PrefKeep.getInstance().isUserTutorialSeenAo()) {
                            getBuyNowCount();
                            if (getActivity() != null && pageno == 1) {
                                ((RetailerDetail) getActivity()).handleTutorialVisibility(buyNowToggleCount);
                            }
                        }

                        if(pageno == 1) {
                            if (buyNowToggleCount > 0) {
                                rlToggle.setVisibility(View.VISIBLE);
                            } else {
                                rlToggle.setVisibility(View.GONE);
                            }
                        }
                        if (totalsize > 0){
                            offer_available.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            offer_available.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        loading =true;

                        // Same cart callbacks as in getPaginationData. Each one flips the flag on
                        // the shared row object and then refreshes the adapter with a copy of its
                        // list.
                        mTrendingGridAdapter.setCallBackListner(new TrendingGridAdapter.CallBackListener() {
                            @Override
                            public void addcart(Vector<Object> mData) {

                                int position=(int)mData.get(1);
                                ArrayList<TrendingBean> getTrendingBeans  = (ArrayList<TrendingBean>)mData.get(2);
                                ArrayList<TrendingBean> trendingBeans = new ArrayList<>(getTrendingBeans);
                                TrendingBean tModelData = trendingBeans.get(position);
                                tModelData.setShoppingCartId("1");
                                mTrendingGridAdapter.refreshview(trendingBeans);
                                mTrendingGridAdapter.notifyDataSetChanged();
                                mListener.cartListner("addtocart");
                            }

                            @Override
                            public void removecart(Vector<Object> mData) {

                                int position=(int)mData.get(1);
                                ArrayList<TrendingBean> getTrendingBeans  = (ArrayList<TrendingBean>)mData.get(2);
                                ArrayList<TrendingBean> trendingBeans = new ArrayList<>(getTrendingBeans);
                                TrendingBean tModelData = trendingBeans.get(position);
                                tModelData.setShoppingCartId("0");
                                mTrendingGridAdapter.refreshview(trendingBeans);
                                mTrendingGridAdapter.notifyDataSetChanged();
                                mListener.cartListner("addtocart");
                            }
                        });



                    }

                    @Override
                    public void onComplete() {
                        loading =true;
                    }
                });

    }

    /*Getting the widget references*/
    private void getWidgetReference(View root) {
        // Every view used by the fragment is looked up once here from the inflated layout.
        progressbar=root.findViewById(R.id.progressbar);
        offer_available=root.findViewById(R.id.offer_available);
        recyclerView=root.findViewById(R.id.trending_grid);
        progress_bar=root.findViewById(R.id.progress_bar);
        flBanner = root.findViewById(R.id.fm_banner);
        appBarLayout = root.findViewById(R.id.appbar);
        indicator = root.findViewById(R.id.indicator_view);
        ctvAllOffers = root.findViewById(R.id.ctv_all_offers);
        ctvBuyOnline = root.findViewById(R.id.ctv_buy_Online);
        rlToggle = root.findViewById(R.id.rl_toggle);
        toggleButtonNew = root.findViewById(R.id.toggleButton);
        viewPager = root.findViewById(R.id.viewpager_banner);
    }

    /**
     * Shows the banner area and builds the looping pager. It reports the first banner as viewed
     * and then reports each new banner as the user swipes.
     */
    private void handleVisibilityOfBanners(ArrayList<BannerModel> bannerModels, String duration) {

        if (bannerModels != null) {
            // NUM_PAGES and currentPage are static, so rebuilding banners here changes them for
            // every instance.
            NUM_PAGES = bannerModels.size();
        }

        currentPage = 0;

        appBarLayout.setVisibility(View.VISIBLE);
        flBanner.setVisibility(View.VISIBLE);


        // The default is 3000 ms. A non-numeric duration throws NumberFormatException here,
        // because this parse sits outside the try below.
        int durse = 3000;
        if (!TextUtils.isEmpty(duration)){
            durse = Integer.parseInt(duration);
        }
        // If building the adapter fails, the failure is only logged and the pager keeps any
        // adapter it had before.
        try {
            bannerPagerAdapter = new BannerPagerAdapterNew(getActivity(), bannerModels, true);
            bannerPagerAdapter.setBannerPagerAdapterNewInterface(new BannerPagerAdapterNew.BannerPagerAdapterNewInterface() {
                @Override
                public void onBannerImageClickEvent(String imageListId) {
                    RetailerDetail act = (RetailerDetail) requireActivity();
                    act.saveAnalytics(act, imageListId, "BANNERIMAGE_CLICK");
                }
            });

            viewPager.setAdapter(bannerPagerAdapter);
        } catch (Exception e) {
            Log.e("exception messgage", "exception", e);
        }


        // A single banner never changes page, so it is reported here whenever the fragment is
        // visible. A multi-banner list is reported here only until the first page change, after
        // which the listener below takes over.
        if (bannerModels != null) {
            if (bannerModels.size() == 1) {
                if (isAdded() && visibleState) {
                    RetailerDetail act = (RetailerDetail) requireActivity();
                    act.saveAnalytics(act, bannerModels.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                    CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModels.get(0).getImageListId(), bannerModels.get(0).getTargetUrl(), bannerModels.get(0).getImage(), "RETAILER OFFER LIST PAGE", "BANNERIMAGE_VIEW");
                }
            } else {
                if (!indicatorPosition) {
                    if (isAdded() && visibleState) {
                        RetailerDetail act = (RetailerDetail) requireActivity();
                        act.saveAnalytics(act, bannerModels.get(0).getImageListId() + "", "BANNERIMAGE_VIEW");
                        CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModels.get(0).getImageListId(), bannerModels.get(0).getTargetUrl(), bannerModels.get(0).getImage(), "RETAILER OFFER LIST PAGE", "BANNERIMAGE_VIEW");
                    }
                }
            }
        }

        // The indicator dot count is taken from the pager, not from the list size.
        indicator.setCount(viewPager.getIndicatorCount());

        viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                // bannerId stays 0 when there are no banners. Otherwise the new position must
                // index into bannerModels.
                int bannerId = 0;
                if (bannerModels != null) {
                    bannerId = bannerModels.get(newIndicatorPosition).getImageListId();
                }
                // The same banner id arriving twice in a row is reported only once.
                if (oldBannerId != bannerId) {
                    indicatorPosition = true;
                    oldBannerId = bannerId;
                    if (isAdded() && visibleState && bannerModels != null) {
                        RetailerDetail act = (RetailerDetail) requireActivity();
                        act.saveAnalytics(act, bannerModels.get(newIndicatorPosition).getImageListId() + "", "BANNERIMAGE_VIEW");
                        CleverTapUtility.cleverTabBannerImageViewClick(getContext(), bannerModels.get(newIndicatorPosition).getImageListId(), bannerModels.get(newIndicatorPosition).getTargetUrl(), bannerModels.get(newIndicatorPosition).getImage(), "RETAILER OFFER LIST PAGE", "BANNERIMAGE_VIEW");
                    }
                }
            }

            @Override
            public void onIndicatorProgress(int selectingPosition, float progres) {
                // Passes the swipe progress on so the indicator animates between dots.
                indicator.setProgress(selectingPosition, progres);
            }
        });

        indicator.setAnimationDuration(durse);

    }

    /**
     * Hides the banner frame first. A null or empty list leaves it hidden, and a non-empty list is
     * shown again with the given duration.
     */
    public void setBannerData(ArrayList<BannerModel> bannerModels, String duration) {
        flBanner.setVisibility(View.GONE);
        this.bannerModels = bannerModels;
        if (bannerModels != null && bannerModels.size() > 0) {
            handleVisibilityOfBanners(bannerModels,duration);
        }
    }

    /**
     * Reads the saved language, user id and city id. It registers for EventBus only if not already
     * registered, since onCreateView can run again for the same instance. Banners and the toggle
     * stay hidden until data arrives.
     */
    private void initialize() {
        saved_lang = PrefKeep.getInstance().getLanguage();
        userId = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "userid");
        cityId = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
        mInstance = Singleton.getInstance();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        appBarLayout.setVisibility(View.GONE);
        flBanner.setVisibility(View.GONE);
        rlToggle.setVisibility(View.GONE);
        Utility.setViewPagerHeight(viewPager);
    }

    /**
     * Two vertical columns, with an adapter that reports coupon and offer clicks to RetailerDetail
     * analytics.
     */
    private void setRecyclerView() {
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        mTrendingGridAdapter = new TrendingGridAdapter(getActivity().getApplicationContext(), getActivity(), retailerId, retailerName);
        mTrendingGridAdapter.setTrendingGridAdapterInterface(new TrendingGridAdapter.TrendingGridAdapterInterface() {
            @Override
            public void onCouponClickEvent(String id) {
                RetailerDetail act = (RetailerDetail) requireActivity();
                act.saveAnalytics(act, id, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String id) {
                RetailerDetail act = (RetailerDetail) requireActivity();
                act.saveAnalytics(act, id, "OFFER_CLICK");
            }
        });
        recyclerView.setAdapter(mTrendingGridAdapter);
        recyclerView.setHasFixedSize(true);


    }
    /**
     * Stores the context for the scroll listener. It throws a RuntimeException when the host does
     * not implement AddRemoveCartListner, so the cart callbacks can always call mListener while
     * attached.
     */
    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof AddRemoveCartListner) {
            mListener = (AddRemoveCartListner) context;
        } else {
            throw new RuntimeException(context + " must implement OnLoginFragmentInteractionListener");
        }
    }

    /**
     * Later resumes skip loading. Reloads then come from setMenuVisibility, events or results.
     */
    @Override
    public void onResume() {
        super.onResume();

        resumeCount=resumeCount+1;

        if (Utility.isInternetAvailable(getActivity()) && resumeCount <2) {
            getTrendingOffers();
        }


    }

    /*Setting the widget event*/
    private void setWidgetEvent() {
        // The fragment's onClick handles only toggleButtonNew.
        toggleButtonNew.setOnClickListener(this);
    }

    /**
     * Flips the buy-now filter, swaps the icon and label, clears the rows and reloads from page 1.
     * The value sent to analytics is the new state, "1" for on and "0" for off.
     */
    @Override
    public void onClick(View view) {
        if (view == toggleButtonNew) {
            if (isToggleOn) {
                isToggleOn =false;
                toggleButtonNew.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.buy_now, getActivity().getApplicationContext().getTheme()));
                ctvBuyOnline.setVisibility(View.VISIBLE);
                ctvAllOffers.setVisibility(View.GONE);
                pageno=1;
                if(mTrendingBeen!=null && mTrendingBeen.size()>0) {
                    mTrendingBeen.clear();
                    mTrendingGridAdapter.notifyDataSetChanged();
                }
                RetailerDetail act = (RetailerDetail) requireActivity();
                act.saveAnalytics(act, "0", "BUY_NOW_TOGGLE_CLICK");
            } else {
                isToggleOn =true;
                pageno=1;
                toggleButtonNew.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.all_offer, getActivity().getApplicationContext().getTheme()));
                ctvAllOffers.setVisibility(View.VISIBLE);
                ctvBuyOnline.setVisibility(View.GONE);
                if(mTrendingBeen!=null && mTrendingBeen.size()>0) {
                    mTrendingBeen.clear();
                    mTrendingGridAdapter.notifyDataSetChanged();
                }
                RetailerDetail act = (RetailerDetail) requireActivity();
                act.saveAnalytics(act, "1", "BUY_NOW_TOGGLE_CLICK");
            }
            getData();
        }
    }


    /**
     * Runs for RESULT_OK or result code 900. It takes the brand, sort and category selections from
     * the Singleton and reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK || resultCode == 900) {
            if (Utility.isInternetAvailable(getActivity())) {
                pageno = 1;
                brandList =(ArrayList<String>) mInstance.getBrandList();
                getSortList =(ArrayList<String>) mInstance.getSortList();
                HashMap<String, List<String>> cateMAp = mInstance.getCategoryMap();
                categoryids =new ArrayList<>();
                // All category lists are merged into one list. For example, {a: [1, 2], b: [3]}
                // gives the ids 1, 2 and 3, in the map's iteration order.
                for (Map.Entry<String, List<String>> entry : cateMAp.entrySet()) {
                    List<String> dataArray = entry.getValue();
                    categoryids.addAll(dataArray);
                }
                if (Utility.isInternetAvailable(getActivity())){

                    // A new empty list is assigned here, but the adapter keeps showing the old
                    // rows until getTrendingOffers responds and refreshes it with this list.
                    mTrendingBeen =new ArrayList<>();
                    progressbar.setVisibility(View.VISIBLE);
                    getData();
                }else {
                    Toast.makeText(getActivity(), ""+getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * getMessage is checked first, then getType. "save" and "Remove" treat getPosition as an
     * integer index into mTrendingBeen, so it must be in range for the rows loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {

        if (event.getMessage().equalsIgnoreCase("ShoppingScreen")) {
            cityId = Utility.getSharedPreferenceData(getActivity(), "userdetails1", "city_id");
            pageno=1;
            // Reloads with the city id read fresh from preferences.
            getTrendingOffers();
        } else if (event.getType().equalsIgnoreCase("save")) {
            mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("1");
            mTrendingGridAdapter.refreshview(mTrendingBeen);
            mTrendingGridAdapter.notifyDataSetChanged();

        } else if (event.getType().equalsIgnoreCase("Remove")) {
            mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("0");
            mTrendingGridAdapter.refreshview(mTrendingBeen);
            mTrendingGridAdapter.notifyDataSetChanged();

        }else if (event.getType().equalsIgnoreCase("Allofferrefresh")) {
            pageno = 1;
            // Refreshes through the AsyncTask path rather than Retrofit.
            hitWebService();
        }
    }
    /**
     * Stops events and disposes the pending Rx requests before the adapter is detached.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        disposables.clear();

        // The adapter is detached once the RecyclerView leaves the window, or right away if it
        // has already left.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {

                if(recyclerView.getAdapter()!=null){

                    recyclerView.setAdapter(null);
                }
            }
        });
        // If the view has already left the window, the listener above will not fire, so the
        // adapter is detached here instead.
        if (!recyclerView.isAttachedToWindow() && recyclerView.getAdapter() != null)
            recyclerView.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Cancels a running refresh with interruption and drops the listener and root view.
     */
    @Override
    public void onDetach() {
        mListener = null;



        if (myAsyncTasks != null) {
            myAsyncTasks.cancel(true);
            myAsyncTasks = null;
        }
        root = null;


        super.onDetach();
    }
    /**
     * Posts form fields for the refresh. Category and subcategory are fixed at "0". Sort, brand
     * and the buy-now toggle are not sent.
     */
    private void hitWebService() {
        if (Utility.isInternetAvailable( getActivity())) {
            Vector<Object> requestParam = new Vector<>();
            List<NameValuePair> httpParamSetting = new ArrayList<>();
            httpParamSetting.add(new BasicNameValuePair("userid", userId));
            httpParamSetting.add(new BasicNameValuePair("retailerid", retailerId));
            httpParamSetting.add(new BasicNameValuePair("categoryid", "0"));
            httpParamSetting.add(new BasicNameValuePair("subcategoryid", "0"));
            httpParamSetting.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
            httpParamSetting.add(new BasicNameValuePair("pagesize", pageSize));
            httpParamSetting.add(new BasicNameValuePair("cityid", cityId));

            if (saved_lang.equalsIgnoreCase("ar")){
                httpParamSetting.add(new BasicNameValuePair("language", "ar"));

            }else {
                httpParamSetting.add(new BasicNameValuePair("language", "en"));
            }
            // The parameter list goes at index 0 of the Vector, where doInBackground reads it.
            requestParam.add(httpParamSetting);
            // Service number 1 is the only value that sends a request. The progress message and
            // class name are accepted but not stored.
            myAsyncTasks = new WebtrendingListRefresh(getActivity(), requestParam, 1, "Processing..", "shopping_list");
            myAsyncTasks.execute();

        } else {
            Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Only servicenumber 1 sends a request. Any other value makes doInBackground return null, and
     * onPostExecute then shows the generic error toast.
     */
    public class WebtrendingListRefresh extends AsyncTask<String, Void, String> {
        /**
         * The activity is used for the unique-id header and the error toast.
         */
        private final Activity mActivity;
        private final int servicenumber;

        Vector<Object> requestParams;

        public WebtrendingListRefresh(Activity mActivity, Vector<Object> request, int servicenumber, String progressMessage, String mClassName) {
            this.mActivity = mActivity;
            requestParams = request;
            this.servicenumber = servicenumber;

        }


        @Override
        protected String doInBackground(String... urls) {

            if (servicenumber == 1) {

                // The endpoint is built on the shared base URL from Utility.
                String BASE_URL = Utility.getBaseUrl() + "ClicFlyerAPI/GetFlyerOffersSort";
                String response = null;
                try {
                    //Connection Time out

                    BasicHttpParams httpParameters = new BasicHttpParams();
                    // Both connecting and waiting for data time out after 15 seconds each.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 15000);


                    // Must be the List of NameValuePair placed by hitWebService.
                    List<NameValuePair> httpSettings = (List<NameValuePair>) requestParams.get(0);

                    HttpClient httpClient = new DefaultHttpClient(httpParameters);
                    HttpPost httpPost = new HttpPost(BASE_URL);

                    try {
                        httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                        httpPost.setEntity(new UrlEncodedFormEntity(httpSettings));
                        HttpResponse res = httpClient.execute(httpPost);

                        HttpEntity entity = res.getEntity();
                        if (entity != null) {

                            InputStream inputStream = entity.getContent();
                            response = convertStreamToString(inputStream);

                        }
                        // Null is returned when the response has no entity or any step throws.
                        // onPostExecute treats null as a failed request.
                        return response;

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The connection manager is shut down on every path, including after the
                        // return above.
                        httpClient.getConnectionManager().shutdown();
                    }

                } catch (Exception e) {
                    Log.e("exception messgage", "exception", e);

                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The full-screen progress bar stays visible until onPostExecute.
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // The bar is hidden even when the fragment has detached. The rest of the handling
            // needs it still added.
            progressbar.setVisibility(View.GONE);
            if (getActivity() != null && isAdded()) {
                if (result != null) {
                    try {

                        JSONObject root = new JSONObject(result);
                        JSONArray data = root.getJSONArray("data");
                        // The count arrives as a string and is parsed to an int. A non-numeric
                        // value throws NumberFormatException, which this catch does not handle.
                        totalsize = Integer.parseInt(root.getString("count"));
                        // The list is replaced only after the whole parse, so a JSONException part
                        // way through leaves it and the adapter on the old rows.
                        ArrayList<TrendingBean> parsedList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject data1 = data.getJSONObject(i);
                            TrendingBean offer = new TrendingBean();
                            offer.setTrendingid(data1.getString("Id"));
                            offer.setName_en(data1.getString("Name_en"));
                            offer.setName_local(data1.getString("Name_local"));
                            offer.setImage(data1.getString("Image"));
                            offer.setOfferDiscount(data1.getDouble("OfferDiscount"));
                            offer.setBuyNowUrlLocal(data1.getString("BuyNowUrlLocal"));
                            offer.setBuyNowUrl(data1.getString("BuyNowUrl"));
                            offer.setAppValueEn(data1.getString("App_Value_en"));
                            offer.setAppValueLocal(data1.getString("App_Value_local"));
                            offer.setPromoPrice(data1.getDouble("PromoPrice"));
                            offer.setRegularPrice(data1.getDouble("RegularPrice"));
                            offer.setOfferStartDate(data1.getString("OfferStartDate"));
                            offer.setOfferEndDate(data1.getString("OfferEndDate"));
                            offer.setLogo(data1.getString("Logo"));
                            offer.setShoppingCartId(data1.getString("ShoppingCartId"));
                            offer.setShareURL(data1.getString("ShareUrl"));
                            offer.setCurrency(data1.getString("Currency"));
                            // setBuyNow is called only for true, so a false value leaves the
                            // bean's default.
                            if (data1.getBoolean("IsBuyNow")){
                                offer.setBuyNow(data1.getBoolean("IsBuyNow"));
                            }

                            Gson gson = new Gson();
                            Type t = new TypeToken<List<OfferDetailTagBean>>() {
                            }.getType();
                            // Tags are decoded with Gson. The loop sets the same whole list once
                            // per tag, so an empty tag array leaves the bean's tags unset.
                            List<OfferDetailTagBean> customerListe = gson.fromJson(data.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), t);
                            for (OfferDetailTagBean listener : customerListe) {
                                offer.setOfferTagsdetails(customerListe);
                            }
                            offer.setCustomText(data1.getBoolean("IsCustomText"));
                            offer.setCustom_en(data1.getString("Custom_en"));
                            offer.setCustom_local(data1.getString("Custom_local"));
                            // Custom text wins, in the local or English version depending on the
                            // saved language. Otherwise DaysLeft is stored as text, and a missing
                            // DaysLeft is only logged, leaving timeago unset.
                            if (data1.getBoolean("IsCustomText")) {
                                if (saved_lang.equalsIgnoreCase("ar")) {
                                    offer.setTimeago(data1.getString("Custom_local"));
                                } else {
                                    offer.setTimeago(data1.getString("Custom_en"));
                                }
                            } else {
                                try {
                                    offer.setTimeago(String.valueOf(data1.getInt("DaysLeft")));
                                } catch (NumberFormatException | JSONException e) {
                                    Log.e("exception messgage", "exception", e);

                                }
                            }
                            parsedList.add(offer);

                        }


                        // The assignment swaps in a new list, so later EventBus position updates
                        // index into this refreshed list.
                        mTrendingBeen = parsedList;
                        mTrendingGridAdapter.refreshview(mTrendingBeen);
                        mTrendingGridAdapter.notifyDataSetChanged();

                        // Same empty-state rule as the Retrofit paths.
                        if (totalsize > 0){
                            offer_available.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            offer_available.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }


                    } catch (JSONException e) {
                        Log.e("exception messgage", "exception", e);
                    }
                } else {

                    // A null result, whether from no entity, a failure or another service number,
                    // shows the generic error.
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Reads UTF-8 text line by line and adds "\n" after each line, so non-empty output ends in a
     * newline. A null stream gives "". The stream is closed in both cases.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                String line;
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
     * Called by the pager as this page becomes shown or hidden, possibly before onCreateView,
     * which is why flBanner may be null. pageno is reset to 1 on every call. Data loads only when
     * the page is visible and resumed.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {

            // Constants.FRAGMENT_NAME is shared static state telling the rest of the app this page
            // is current.
            Constants.FRAGMENT_NAME = Constants.ALL_OFFER_FRAGMENT;
        }
        visibleState = menuVisible;


        if (flBanner != null) {
            if (bannerModels != null && bannerModels.size() > 0) {
                if (getActivity() != null) {
                    if (((RetailerDetail) getActivity()).duration != null) {
                        duration = ((RetailerDetail) getActivity()).duration;
                    }

                }
            } else {
                appBarLayout.setVisibility(View.GONE);
                flBanner.setVisibility(View.GONE);
            }

        }

        pageno = 1;
        if (getActivity() != null && menuVisible && isResumed()) {
            progressbar.setVisibility(View.VISIBLE);

            if (Utility.isInternetAvailable(getActivity())) {
                getData();
            } else {
                Toast.makeText(getActivity(), "" + getActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
            // Banner auto-scroll runs only while the page is visible and resumed, and is paused
            // otherwise.
            if (viewPager != null) {
                viewPager.resumeAutoScroll();
            }
        } else {
            if (viewPager != null) {
                viewPager.pauseAutoScroll();
            }
        }

    }



    /**
     * The host activity must implement this interface, as onAttach enforces, to hear about cart
     * changes.
     */
    public interface AddRemoveCartListner {
        void cartListner(String number);
    }

    /*Font Support*/
    private void setSpanText(CustomTextView msg) {

        // The span covers characters 0 to 3, so text shorter than three characters makes setSpan
        // throw IndexOutOfBoundsException.
        Spannable wordtoSpan = new SpannableString(msg.getText());
        wordtoSpan.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setText(wordtoSpan);
    }

    /**
     * Unboxes buyNowToggleCount, so it needs a response to have set it first.
     */
    public int getBuyNowCount() {
        return buyNowToggleCount;
    }

}
