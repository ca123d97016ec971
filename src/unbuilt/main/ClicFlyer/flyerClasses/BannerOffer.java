/*
 * Shows a two-column staggered grid of offers fetched from the server, driven by intent extras
 * such as a search text, tag id, link id and subcategory. The screen usually opens from a banner
 * or a push notification. onCreate wires the views, reads extras and preferences, then loads page
 * 1 through CallOffersWebservice or callSearchOffers. Scrolling near the end loads later pages
 * through CallOffersPaginationService, and a returning activity result reloads through
 * CallOffersFilterService. These paths share the mTrendingBeen list that backs the adapter,
 * pageNo, totalSize and the loading flag. They also read filter selections from the Singleton
 * instance and send isToggleOn, which limits results to buy-online offers.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.TrendingAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.SearchScreen.ItemSuggestionBean;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBean;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanRetrofit;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerOffer extends BaseActivity implements FirebaseInAppMessagingClickListener, View.OnClickListener {

    /**
     * Backing list handed to TrendingAdapter by reference, so every method mutates this same
     * instance and then calls notifyDataSetChanged; replacing it would detach the adapter.
     */
    private final ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    /**
     * Kept as a string because it is sent as a request parameter; the scroll listener parses it to
     * 12 to decide whether more pages exist.
     */
    private final String pageSize = "12";
    private TextView tvShoppingCount, tvOfferAvailable, tvValidity, tvHeaderText;
    private Context mContext;
    private StaggeredGridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private TrendingAdapter mTrendingGridAdapter;
    /**
     * type and linkId are set by callSearchOffers and sent with every search request; until then
     * they keep their initial values.
     */
    private String userId = "", type = "", callingScreen = "";
    private String cityId;
    /**
     * Sent with every request; starts false, so setViews first shows the buy_now drawable and the
     * buy-online label.
     */
    private boolean isToggleOn = false;
    private CustomTextView ctvBuyOnline, ctvAllOffers;
    private ImageView ivToggleButtonNew, ivBack, ivSearch;
    private RelativeLayout rlToggle, rlCart;
    private ProgressBar pbProgressBar;
    /**
     * True when a new page may be requested; the scroll listener sets it false before a pagination
     * request, and the response, error or completion callbacks set it back to true, so only one
     * page request runs at a time.
     */
    private boolean loading = true;
    /**
     * pageNo is 1-based; totalSize holds the server's total count and bounds pagination;
     * buyNowToggleDataCount decides whether the toggle row is shown.
     */
    private int pageNo = 1, pastVisibleItems, visibleItemCount, localTotalItemCount, totalSize = 0,
            buyNowToggleDataCount, notificationId = 0;

    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Source of the sort, retailer, brand and category selections that every request rebuilds its
     * filter parameters from.
     */
    private Singleton mInstance;

    //Push Notification variables
    private String splashLangScreen, linkIdPush = "", TagId = "", subCategoryId = "", typePush = "",
            shoppingCount, savedLang, linkId = "", searchTextPush, fromScreen;

    //Initial Filter
    private ArrayList<String> brandList, getSortList, categoryIds, getRetailList;
    /**
     * Category groups mapped to id lists; each request flattens all values into categoryIds.
     */
    private HashMap<String, List<String>> getCategoryList;
    /**
     * Created lazily by showProgressDialog and reused for every later request.
     */
    private ProgressDialog mProgressDialog;
    //for notification
    private boolean isNotificationClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Widget lookup must come before initialize, which writes to the badge, toggle and header
        // views; initialize assigns mContext, which the internet check below needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_offer);
        getWidgetReference();
        initialize();
        bindWidgetEvent();
        setUpAdapter();
        // A first page is requested only when a search text arrived in the extras; without one the
        // grid stays empty and no request is made here.
        if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
            if (!TextUtils.isEmpty(searchTextPush)) {
                ItemSuggestionBean itemSuggestionBeen = new ItemSuggestionBean();
                itemSuggestionBeen.setSearchTextLocal(searchTextPush);
                itemSuggestionBeen.setSearchTextEn(searchTextPush);
                itemSuggestionBeen.setNameLocal(searchTextPush);
                itemSuggestionBeen.setNameEn(searchTextPush);
                itemSuggestionBeen.setSubCategoryId(subCategoryId);
                itemSuggestionBeen.setType(typePush);
                itemSuggestionBeen.setLinkId(linkIdPush);
                // With a tag id the request goes out directly, using the subCategoryId from the
                // extras and the initial empty type and linkId; otherwise callSearchOffers first
                // copies type, link id and subcategory from the bean built above.
                if (!TagId.isEmpty()) {
                    CallOffersWebservice();
                } else {
                    callSearchOffers(itemSuggestionBeen);
                }
            }

        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string
                    .internetCheck), Toast.LENGTH_LONG).show();
        }
        //send notification analytics
        if (Utility.isInternetAvailable(mContext)) {
            // Notification analytics are sent only when the extras flagged a notification click.
            if (isNotificationClick) {
                saveAnalytics(BannerOffer.this, "" + notificationId, "NOTIFICATION_CLICK");
                // A non-empty stored APP_STATE value is cleared before an APP_LAUNCH event is
                // recorded, so a later notification click does not record the launch again.
                String sharedPreData = Utility.getSharedPreferenceData(mContext, "APP_KILL", "APP_STATE");
                if (!sharedPreData.equalsIgnoreCase("")) {
                    Utility.createPutSharedPreferenceData(BannerOffer.this, "APP_KILL", "APP_STATE", "");
                    saveAnalytics(BannerOffer.this, "", "APP_LAUNCH");
                }
            }
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string
                    .internetCheck), Toast.LENGTH_LONG).show();
        }

        // The adapter passes the position at vector index 1 and the list at index 2; the copied
        // ArrayList shares the same element objects, so the cart flag is set on the actual item
        // before the grid and badge refresh.
        mTrendingGridAdapter.setCallBackListner(new TrendingAdapter.CallBackListener() {
            @Override
            public void addcart(Vector<Object> vector) {
                int position = (int) vector.get(1);
                ArrayList<TrendingBean> trending = (ArrayList<TrendingBean>) vector.get(2);
                new ArrayList<>(trending).get(position).setShoppingCartId(1);
                mTrendingGridAdapter.notifyDataSetChanged();
                shoppingCount();
            }

            @Override
            public void removecart(Vector<Object> vector) {
                // Mirror of addcart: the shared item's cart flag is cleared, then the grid redraws
                // and the badge is re-read from preferences.
                int position = (int) vector.get(1);
                ArrayList<TrendingBean> trending = (ArrayList<TrendingBean>) vector.get(2);
                new ArrayList<>(trending).get(position).setShoppingCartId(0);
                mTrendingGridAdapter.notifyDataSetChanged();
                shoppingCount();

            }

        });

        // Setup scrolllistener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
                    // Only the first span's first visible position is used. With 2 visible
                    // children starting at position 10 in a 12-item list, 2 + 10 >= 12 and the
                    // next page is considered.
                    visibleItemCount = gridLayoutManager.getChildCount();
                    localTotalItemCount = gridLayoutManager.getItemCount();
                    int[] firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(null);
                    if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                        pastVisibleItems = firstVisibleItems[0];
                        if (loading) {
                            if ((visibleItemCount + pastVisibleItems) >= localTotalItemCount) {
                                // Worked example with pageSize 12 and totalSize 30: after page 1,
                                // 12 < 30 and page 2 is requested; after page 2, 24 < 30 and page
                                // 3 is requested; after page 3, 36 is not below 30, so scrolling
                                // stops requesting.
                                if (pageNo * (Integer.parseInt(pageSize)) < totalSize) {
                                    pbProgressBar.setVisibility(View.VISIBLE);
                                    // Cleared before pageNo is incremented, so further scroll
                                    // callbacks cannot request the same page again while this one
                                    // is in flight.
                                    loading = false;
                                    pageNo++;
                                    // The filter is rebuilt from the Singleton for every page, so
                                    // later pages use the same selections as the first page.
                                    brandList = (ArrayList<String>) mInstance.getBrandList();
                                    getSortList = (ArrayList<String>) mInstance.getSortList();
                                    getCategoryList = mInstance.getCategoryMap();
                                    getRetailList = (ArrayList<String>) mInstance.getRetailList();
                                    categoryIds = new ArrayList<String>();
                                    for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                                        List<String> ab = entry.getValue();
                                        categoryIds.addAll(ab);
                                    }
                                    String sortIds = Utility.getList(getSortList);
                                    String retailIds = Utility.getList(getRetailList);
                                    String categoryIds = Utility.getList(BannerOffer.this.categoryIds);
                                    String categoryId;
                                    // A joined category string of "0" sends only subCategoryId;
                                    // otherwise both are combined, so subcategory "5" with
                                    // categories "7,8" sends "5,7,8".
                                    if (categoryIds.equalsIgnoreCase("0"))
                                        categoryId = subCategoryId;
                                    else
                                        categoryId = subCategoryId + "," + categoryIds;
                                    CallOffersPaginationService(sortIds, retailIds, categoryId, String.valueOf(pageNo));
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(mContext.getApplicationContext(), "" + mContext.getResources().getString(R.string
                            .internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*
     * get References of widgets in layout
     */
    private void getWidgetReference() {
        // Each reference is looked up once here and used by all later methods; none of them looks
        // views up again.
        adContainerView = findViewById(R.id.container);
        tvOfferAvailable = (TextView) findViewById(R.id.offer_available);
        ctvAllOffers = findViewById(R.id.ctv_all_offers);
        ctvBuyOnline = findViewById(R.id.ctv_buy_Online);
        rlToggle = (RelativeLayout) findViewById(R.id.rl_toggle);
        ivToggleButtonNew = (ImageView) findViewById(R.id.toggleButton);
        tvValidity = (TextView) findViewById(R.id.validity);
        tvHeaderText = (TextView) findViewById(R.id.header_text);
        pbProgressBar = findViewById(R.id.progress_bar);
        ivBack = findViewById(R.id.back);
        tvShoppingCount = (TextView) findViewById(R.id.shooping_count);
        rlCart = (RelativeLayout) findViewById(R.id.cart_rl);
        ivSearch = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.trending_grid);
    }

    /*
     * Register the List Event
     * Register Data from previous screen
     * initialize String Values with Shared Preference
     */
    private void initialize() {
        // mContext must be assigned before getDataFromPref and setViews, which read preferences
        // and resources through it.
        Utility.getRemoteConfigForAdsUpdate(BannerOffer.this);
        mContext = BannerOffer.this;
        // The in-app messaging listener and the EventBus registration below are both undone in
        // onDestroy.
        FirebaseInAppMessaging.getInstance().addClickListener(BannerOffer.this);

        // register event bus
        EventBus.getDefault().register(this);

        // Extras are read before preferences, and both are read before the header text and toggle
        // views are set from them.
        getDataFromBundle();
        getDataFromPref();

        // onStart later re-applies the preference-based badge visibility through shoppingCount.
        tvShoppingCount.setVisibility(View.VISIBLE);
        // Enlarges the first three characters of each label; setSpan throws
        // IndexOutOfBoundsException if a label is shorter than three characters.
        setMySpannableString(ctvBuyOnline);
        setMySpannableString(ctvAllOffers);
        // The toggle row stays hidden until a page-1 response reports a positive buy-now count.
        rlToggle.setVisibility(View.GONE);

        //handle Addmob in this activity
        if (PrefKeep.getInstance().isBannerOfferPageVisible() && !PrefKeep.getInstance().isUserPremium()) {
            adContainerView.setVisibility(View.VISIBLE);
            handleAddmob();
        } else
            adContainerView.setVisibility(View.GONE);
        setViews();

        // Filter selections are reset so this screen starts unfiltered; later code calls mInstance
        // without a null check.
        mInstance = Singleton.getInstance();
        if (mInstance != null)
            mInstance.resetdata();

        if (!TextUtils.isEmpty(searchTextPush)) {
            tvHeaderText.setText(searchTextPush);
        } else {
            tvHeaderText.setText(mContext.getResources().getString(R.string.banner_offers));
        }
    }

    /**
     * RelativeSizeSpan(1.5f) scales characters 0 to 2 to one and a half times the base size, and
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from inheriting the span.
     */
    private void setMySpannableString(CustomTextView textView) {
        Spannable spText = new SpannableString(textView.getText());
        spText.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spText);
    }

    /*
    *   get data from bundle
    * */
    private void getDataFromBundle() {
        // Each key is read only if present, so absent keys leave the field defaults, empty strings
        // or null, in place.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("notificationclick")) {
                isNotificationClick = extras.getBoolean("notificationclick");
            }
            if (extras.containsKey("notificationId")) {
                notificationId = extras.getInt("notificationId");
            }
            if (extras.containsKey("searchTextPush")) {
                searchTextPush = extras.getString("searchTextPush");
            }
            if (extras.containsKey("offerDetailScreen")) {
                fromScreen = extras.getString("offerDetailScreen");
            }
            if (extras.containsKey("linkidPush")) {
                linkIdPush = extras.getString("linkidPush");
            }
            if (extras.containsKey("TagId")) {
                TagId = extras.getString("TagId");
            }
            if (extras.containsKey("typePush")) {
                typePush = extras.getString("typePush");
            }
            if (extras.containsKey("subcategoryid")) {
                String subCategory = extras.getString("subcategoryid");
                // A subcategory of "0" is stored as empty, so the category parameter then carries
                // only filter categories.
                if (subCategory.equalsIgnoreCase("0")) {
                    subCategoryId = "";
                } else {
                    subCategoryId = extras.getString("subcategoryid");
                }
            }
        }
    }

    /*
     * get data from shared pref
     */
    private void getDataFromPref() {
        // splashLangScreen decides which screen onBackPressed opens after a notification launch;
        // savedLang picks the language sent by the filter request.
        splashLangScreen = Utility.getSharedPreferenceData(BannerOffer.this, "userdetails1", "splash_lang_screen");
        savedLang = PrefKeep.getInstance().getLanguage();

        userId = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        cityId = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        shoppingCount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        // An empty or "0" count hides the badge; shoppingCount repeats this logic on every onStart
        // and cart change.
        if (shoppingCount.equalsIgnoreCase("") || shoppingCount.equalsIgnoreCase("0")) {
            tvShoppingCount.setVisibility(View.GONE);
            tvShoppingCount.setText("0");
        } else {
            tvShoppingCount.setVisibility(View.VISIBLE);
            tvShoppingCount.setText(shoppingCount);
        }

    }

    /*
     * bind widgets event
     *  */
    private void bindWidgetEvent() {
        // All four views share onClick, which tells them apart by identity.
        ivToggleButtonNew.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        rlCart.setOnClickListener(this);
    }

    /*
     *  Setting up the adapter for gridView
     * */
    private void setUpAdapter() {
        // Two vertical spans; the scroll listener reads span positions from this same layout
        // manager.
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        mTrendingGridAdapter = new TrendingAdapter(BannerOffer.this, mTrendingBeen, BannerOffer.this);
        // Coupon and offer taps on grid items are recorded as analytics events with the tapped
        // offer id.
        mTrendingGridAdapter.setTrendingAdapterInterface(new TrendingAdapter.TrendingAdapterInterface() {
            @Override
            public void onCouponClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "COUPON_CLICK");

            }

            @Override
            public void onOfferClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "OFFER_CLICK");
            }
        });
        // Item animations are disabled, so list changes redraw without transitions.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mTrendingGridAdapter);
    }

    /*
     * Method for call offers service when initial filter applied
     * */
    private void CallOffersFilterService(String userId, String selectedSortList, String selectedRetailers,
                                         String status, String selectedBrands,
                                         String selectedCategories, String pageNo, String cityId, String lang) {
        // The toggle is made unclickable while the request runs, so isToggleOn cannot change
        // mid-request; onNext and onError make it clickable again.
        ivToggleButtonNew.setClickable(false);
        showProgressDialog();
        // The request runs on a new thread and results arrive on the main thread, so the callbacks
        // may touch views directly.
        RetrofitClient.getClient().getFilterOffersNew(Utility.getUniqueId(BannerOffer.this),
                cityId,
                userId,
                selectedSortList,
                selectedRetailers,
                selectedCategories,
                selectedBrands,
                status,
                pageNo,
                pageSize,
                lang,
                isToggleOn).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TrendingBeanRetrofit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                        // Returning when the activity is destroyed keeps callbacks from updating
                        // views of a finished screen.
                        if (isDestroyed())
                            return;
                        ivToggleButtonNew.setClickable(true);

                        dismissProgressDialog();
                        // A null or empty count leaves totalSize at its previous value.
                        if (trendingBeanRetrofit.getCount() != null) {
                            if (!trendingBeanRetrofit.getCount().equals(""))
                                totalSize = Integer.parseInt(trendingBeanRetrofit.getCount());
                        }
                        //set total count
                        tvValidity.setText(totalSize + " " + mContext.getResources().getString(R.string.AvailableOffers));
                        // Results are appended; the caller in onActivityResult clears the list
                        // before calling.
                        mTrendingBeen.addAll(trendingBeanRetrofit.getData());
                        mTrendingGridAdapter.notifyDataSetChanged();
                        // This pageNo is the String parameter, which shadows the field; the toggle
                        // row visibility is decided only on the first page.
                        if (pageNo.equalsIgnoreCase("1")) {
                            if (trendingBeanRetrofit.getBuyNowToggleDataCount() != null && !trendingBeanRetrofit.getBuyNowToggleDataCount().equals("")) {
                                buyNowToggleDataCount = Integer.parseInt(trendingBeanRetrofit.getBuyNowToggleDataCount());
                            } else {
                                buyNowToggleDataCount = 0;
                            }

                            if (buyNowToggleDataCount > 0) {
                                rlToggle.setVisibility(View.VISIBLE);
                            } else {
                                rlToggle.setVisibility(View.GONE);
                            }
                        }

                        // A zero total swaps the grid for the no-offers message.
                        if (totalSize > 0) {
                            tvOfferAvailable.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            tvOfferAvailable.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // Reset so the scroll listener may request the next page.
                        loading = true;
                        pbProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed())
                            return;
                        ivToggleButtonNew.setClickable(true);
                        dismissProgressDialog();
                        try {
                            // The error toast is skipped for java.lang.Error throwables and shown
                            // for other failures.
                            if (!(e instanceof Error)) {
                                Toast.makeText(BannerOffer.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /*
     *  When User change the option like All offers/ Buy online
     * */
    private void CallOffersWebservice() {
        // Filter parameters are rebuilt from the Singleton and the list is cleared before the
        // request, so the grid empties while page 1 loads.
        brandList = (ArrayList<String>) mInstance.getBrandList();
        getSortList = (ArrayList<String>) mInstance.getSortList();
        getCategoryList = mInstance.getCategoryMap();
        mTrendingBeen.clear();
        getRetailList = (ArrayList<String>) mInstance.getRetailList();
        categoryIds = new ArrayList<String>();
        for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
            List<String> ab = entry.getValue();
            categoryIds.addAll(ab);
        }
        String sortIds = Utility.getList(getSortList);
        String retailIds = Utility.getList(getRetailList);
        String categories = Utility.getList(categoryIds);

        String categoryId;
        // Same rule as the scroll listener: a joined "0" means no extra categories, so only
        // subCategoryId is sent.
        if (categories.equalsIgnoreCase("0"))
            categoryId = subCategoryId;
        else
            categoryId = subCategoryId + "," + categories;

        showProgressDialog();
        // Sends the field pageNo together with the search text, tag id, link id and type taken
        // from the extras or from callSearchOffers.
        RetrofitClient.getClient().gerBannerSearchOffer(Utility.getUniqueId(BannerOffer.this),
                "YOUR_API_KEY",
                userId,
                searchTextPush,
                String.valueOf(pageNo),
                pageSize,
                sortIds,
                isToggleOn,
                retailIds,
                linkId,
                categoryId,
                TagId,
                "",
                type).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TrendingBeanRetrofit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                        if (isDestroyed())
                            return;
                        dismissProgressDialog();
                        // A null response is treated as zero results, which shows the no-offers
                        // message.
                        if (trendingBeanRetrofit != null) {
                            if (trendingBeanRetrofit.getCount() != null) {
                                if (!trendingBeanRetrofit.getCount().equals(""))
                                    totalSize = Integer.parseInt(trendingBeanRetrofit.getCount());
                            }
                            tvValidity.setText(totalSize + " " + mContext.getResources().getString(R.string.AvailableOffers));

                            // A second clear on page 1 keeps anything added between the request
                            // and this response from staying ahead of the fresh results.
                            if (pageNo == 1 && mTrendingBeen.size() > 0) {
                                mTrendingBeen.clear();//clear buffer
                                mTrendingGridAdapter.notifyDataSetChanged();
                            }

                            mTrendingBeen.addAll(trendingBeanRetrofit.getData());
                            mTrendingGridAdapter.notifyDataSetChanged();

                            // The toggle row visibility is recomputed on every response of this
                            // method, unlike the filter path, which does so only on page 1.
                            if (trendingBeanRetrofit.getBuyNowToggleDataCount() != null && !trendingBeanRetrofit.getBuyNowToggleDataCount().equals("")) {
                                buyNowToggleDataCount = Integer.parseInt(trendingBeanRetrofit.getBuyNowToggleDataCount());
                            } else {
                                buyNowToggleDataCount = 0;
                            }

                            if (buyNowToggleDataCount > 0) {
                                rlToggle.setVisibility(View.VISIBLE);
                            } else {
                                rlToggle.setVisibility(View.GONE);
                            }

                        } else {
                            totalSize = 0;
                        }

                        if (totalSize > 0) {
                            tvOfferAvailable.setVisibility(View.GONE);
                            // The cart icon is made visible only when results exist; the empty
                            // branch leaves it as it was.
                            rlCart.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            tvOfferAvailable.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed())
                            return;
                        dismissProgressDialog();
                        try {
                            if (!(e instanceof Error)) {
                                Toast.makeText(BannerOffer.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Pagination service
     * loads the next page of offers with the currently selected filter
     */

    private void CallOffersPaginationService(String selectedSortList, String selectedRetailers, String selectedCategories, String pageNo) {

        // Uses the pageNo parameter, the field value already incremented by the scroll listener,
        // and the filter strings built there.
        RetrofitClient.getClient().gerBannerSearchOffer(Utility.getUniqueId(BannerOffer.this),
                "YOUR_API_KEY",
                userId,
                searchTextPush,
                pageNo,
                pageSize,
                selectedSortList,
                isToggleOn,
                selectedRetailers,
                linkId,
                selectedCategories,
                TagId,
                "",
                type).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TrendingBeanRetrofit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                        // The footer progress bar shown by the scroll listener is hidden as soon
                        // as a page arrives.
                        pbProgressBar.setVisibility(View.GONE);

                        if (trendingBeanRetrofit.getCount() != null) {
                            if (!trendingBeanRetrofit.getCount().equals(""))
                                totalSize = Integer.parseInt(trendingBeanRetrofit.getCount());
                        }

                        // Pages are appended in order after the items already shown.
                        mTrendingBeen.addAll(trendingBeanRetrofit.getData());
                        mTrendingGridAdapter.notifyDataSetChanged();

                        if (totalSize > 0) {
                            tvOfferAvailable.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            tvOfferAvailable.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        loading = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page counter rolls back only if it still equals the failed page. If
                        // page 3 fails, pageNo returns to 2 and the next scroll retries page 3; a
                        // reset to 1 made in the meantime is left alone.
                        if (String.valueOf(BannerOffer.this.pageNo).equals(pageNo))
                            BannerOffer.this.pageNo--;
                        loading = true;
                        pbProgressBar.setVisibility(View.GONE);
                        try {
                            if (!(e instanceof Error)) {
                                Toast.makeText(BannerOffer.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Also re-enables paging on completion, covering a stream that completes
                        // without emitting.
                        loading = true;
                    }
                });


    }

    /*
     * On Event get Called to change view like buy online / All offers
     * */
    @Override
    public void onClick(View view) {
        // The toggle flips isToggleOn, swaps the drawable and labels, and records the new state as
        // "1" for on and "0" for off.
        if (view == ivToggleButtonNew) {//toggle button
            if (isToggleOn) {
                isToggleOn = false;
                ivToggleButtonNew.setBackground(ResourcesCompat.getDrawable(mContext.getResources(),
                        R.drawable.buy_now, mContext.getTheme()));
                ctvBuyOnline.setVisibility(View.VISIBLE);
                ctvAllOffers.setVisibility(View.GONE);
                saveAnalytics(mContext, "0", "BUY_NOW_TOGGLE_CLICK");
            } else {
                isToggleOn = true;
                ivToggleButtonNew.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.all_offer,
                        mContext.getTheme()));
                ctvBuyOnline.setVisibility(View.GONE);
                ctvAllOffers.setVisibility(View.VISIBLE);
                saveAnalytics(mContext, "1", "BUY_NOW_TOGGLE_CLICK");
            }
            // The page resets to 1 and the grid empties before refetching, so results from the
            // other mode never mix with the new ones.
            pageNo = 1;
            if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                mTrendingBeen.clear();
                mTrendingGridAdapter.notifyDataSetChanged();
            }
            if (Utility.isInternetAvailable(mContext))
                CallOffersWebservice();
            else
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        } else if (view == ivBack) {
            onBackPressed();
        } else if (view == ivSearch) {
            // Records the app version with the search tap analytics.
            startActivity(new Intent(this, SearchScreen.class));
            saveAnalytics(mContext, "" + getVersionName(), "SEARCH_ICON_CLICK");
            CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "SEARCH OFFER LIST PAGE");
        } else if (view == rlCart) {
            // userId is re-read from preferences when the cart is opened, so later requests use
            // the latest stored value.
            userId = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
            startActivity(new Intent(mContext, ShoppingCartHome.class));
            CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "SEARCH OFFER LIST PAGE");
            saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");
        }
    }

    /* set view based on user preference */
    private void setViews() {
        // Mirrors the toggle branch of onClick without analytics, matching the drawables and
        // labels to the current isToggleOn.
        if (!isToggleOn) {
            ivToggleButtonNew.setBackground(ResourcesCompat.getDrawable(mContext.getResources(),
                    R.drawable.buy_now, mContext.getTheme()));
            ctvBuyOnline.setVisibility(View.VISIBLE);
            ctvAllOffers.setVisibility(View.GONE);
        } else {
            ivToggleButtonNew.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.all_offer,
                    mContext.getTheme()));
            ctvAllOffers.setVisibility(View.VISIBLE);
            ctvBuyOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the badge every time the screen becomes visible again, for example after the
        // cart screen changed the stored count.
        shoppingCount();
    }

    private void shoppingCount() {
        // Reads the stored count and hides the badge when it is empty or "0"; otherwise it shows
        // the number.
        shoppingCount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (shoppingCount.equalsIgnoreCase("") || shoppingCount.equalsIgnoreCase("0")) {
            tvShoppingCount.setVisibility(View.GONE);
            tvShoppingCount.setText("0");
        } else {
            tvShoppingCount.setVisibility(View.VISIBLE);
            tvShoppingCount.setText(shoppingCount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shoppingCount();
        // Result code 900 is handled like RESULT_OK: the page resets to 1, the list is cleared,
        // and the grid reloads with the current Singleton selections.
        if (resultCode == RESULT_OK || resultCode == 900) {
            callingScreen = "";
            pageNo = 1;
            // Fetching data from server to check if selected filter returns no offers
            brandList = (ArrayList<String>) mInstance.getBrandList();
            getSortList = (ArrayList<String>) mInstance.getSortList();
            getCategoryList = mInstance.getCategoryMap();
            mTrendingBeen.clear();
            getRetailList = (ArrayList<String>) mInstance.getRetailList();
            categoryIds = new ArrayList<String>();
            for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                List<String> ab = entry.getValue();
                categoryIds.addAll(ab);
            }
            if (Utility.isInternetAvailable(mContext)) {
                String sortIds = Utility.getList(getSortList);
                String retailIds = Utility.getList(getRetailList);
                String categoryIds = Utility.getList(this.categoryIds);
                String selectedBrands = Utility.getList(brandList);
                String lang;
                // Only "ar" is sent as Arabic; any other saved language, including empty, is sent
                // as "en".
                if (savedLang.equalsIgnoreCase("ar"))
                    lang = "ar";
                else
                    lang = "en";
                // This path uses the filter endpoint with status "0" and the selected brands,
                // while later pages still load through the search endpoint in the scroll listener.
                CallOffersFilterService(userId, sortIds, retailIds, "0",
                        selectedBrands,
                        categoryIds, String.valueOf(pageNo),
                        cityId, lang);
            } else
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initialize and releases the ad view, so no callbacks
        // reach a destroyed activity.
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
        dismissProgressDialog();
        // unregister event bus
        EventBus.getDefault().unregister(this);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        // The "ShoppingScreen" message re-reads the city and reloads page 1; other messages update
        // the cart flag of one item.
        if (event.getMessage().equalsIgnoreCase("ShoppingScreen")) {
            cityId = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id");
            pageNo = 1;
            CallOffersWebservice();
        } else {
            if (event.getType().equalsIgnoreCase("save")) {
                // The event position is parsed as an index into mTrendingBeen and must be within
                // the current list, or get throws IndexOutOfBoundsException.
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(1);
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();

            } else if (event.getType().equalsIgnoreCase("Remove")) {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(0);
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen in a shared static field, updated on every resume.
        Constants.FRAGMENT_NAME = Constants.BANNER_OFFER;
    }

    private void callSearchOffers(ItemSuggestionBean itemSuggestionBeen) {
        // linkId defaults to "0" and type to empty when the bean leaves them null; subCategoryId
        // is taken from the bean as it is, even when null.
        pageNo = 1;
        linkId = "0";
        type = "";
        if (itemSuggestionBeen.getType() != null)
            type = itemSuggestionBeen.getType();
        if (itemSuggestionBeen.getLinkId() != null)
            linkId = itemSuggestionBeen.getLinkId();
        subCategoryId = itemSuggestionBeen.getSubCategoryId();
        // Filters are reset again so the search starts unfiltered before page 1 is requested.
        if (mInstance != null)
            mInstance.resetdata();
        CallOffersWebservice();
    }

    private void showProgressDialog() {
        // The dialog is built once and reused; it is cancelable, so the user can close it while a
        // request runs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Processing..");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(true);
        }

        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog exists yet or it is already hidden, so every callback path
        // may call it.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }


    /**
     * The dialog is shown before its window attributes are read; "yes" dismisses it and opens
     * SplashLoginScreen, "no" only dismisses it.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        final TextView no = (TextView) dialog.findViewById(R.id.no);
        final TextView yes = (TextView) dialog.findViewById(R.id.yes);
        final TextView head = (TextView) dialog.findViewById(R.id.header);
        final TextView text = (TextView) dialog.findViewById(R.id.text);

        head.setText(getResources().getString(R.string.clic_flyer));
        text.setText(mContext.getResources().getString(R.string.gotomyoffer));

        yes.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(BannerOffer.this, SplashLoginScreen.class));
        });
        no.setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * Same layout and buttons as AutoLoginDialoge; only the message text differs.
     */
    public void AutoNewLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        final TextView no = (TextView) dialog.findViewById(R.id.no);
        final TextView yes = (TextView) dialog.findViewById(R.id.yes);
        final TextView head = (TextView) dialog.findViewById(R.id.header);
        final TextView text = (TextView) dialog.findViewById(R.id.text);

        head.setText(getResources().getString(R.string.clic_flyer));
        text.setText(mContext.getResources().getString(R.string.premium_login_str));

        yes.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(BannerOffer.this, SplashLoginScreen.class));
        });
        no.setOnClickListener(v -> dialog.dismiss());

    }

    /* Create BackPress Event */
    @Override
    public void onBackPressed() {
        // Non-premium users see an interstitial on leaving; after a notification launch the app
        // opens HomeScreen when splashLangScreen is "1" and SplashLocationScreen otherwise.
        super.onBackPressed();
        if (!PrefKeep.getInstance().isUserPremium())
            showInterstitial(BannerOffer.this);

        if (fromScreen != null && !fromScreen.isEmpty()) {
            finish();
        }
        if (isNotificationClick) {
            if (splashLangScreen.equalsIgnoreCase("1"))
                startActivity(new Intent(BannerOffer.this, HomeScreen.class));
            else
                startActivity(new Intent(BannerOffer.this, SplashLocationScreen.class));
        }
        finish();
    }

    /**
     * Handles in-app message clicks by opening the action's deep link.
     */
    @Override
    public void messageClicked(@androidx.annotation.NonNull InAppMessage inAppMessage, @androidx.annotation.NonNull Action action) {

        // Only actions that carry a URL are handled; the URL is logged and passed to the deep-link
        // handler with false as its third argument.
        if (action.getActionUrl() != null) {
            String url = action.getActionUrl();
            Log.d("InAppUrl", url);
            Utility.checkDeepLinkingUrl(url, this, false);
        }
    }

    // Determine the screen width to use for the ad width.
    private AdSize getAdSize() {
        // The ad width is converted from pixels to density-independent pixels: a 1080 px screen at
        // density 2.625 gives 411 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void handleAddmob() {
        // A new AdView replaces any earlier child of the container.
        adView = new AdView(this);

        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // Posting defers setAdSize to a later pass of the main thread's queue, after the container
        // is attached to the window.
        adContainerView.post(this::setAdSize);
    }

    public void setAdSize() {

        // The unit id and size are set before loadAd is called.
        adView.setAdUnitId(getString(R.string.banner_search_result));

        /* Call the getAdSize() method and save the adaptive banner size to a variable. */
        AdSize adSize = getAdSize();

        /* Set the adaptive ad size to the ad view. */
        adView.setAdSize(adSize);

        /* Start loading the ad in the background. */
        AdRequest adRequest;
        // A stored value of "1" adds the AdMob "npa" extra, which requests non-personalized ads;
        // any other value sends a plain request.
        if (PrefKeep.getInstance().getnPA_Ads().equalsIgnoreCase("1")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);

    }
}
