/*
 * Shows the offers that match one shopping-list item in a two-column staggered grid, where the
 * user can page through them, switch a buy-online toggle, sort and filter, and save the item to
 * the shopping list. onCreate reads the launching extras, builds the views and adapter, and calls
 * hitGlobalSearch. hitGlobalSearch fetches one page with RxJava and appends it to mTrendingBeen,
 * the list the adapter shows. The scroll listener, the toggle, onActivityResult and the response
 * handlers share pageno, totalsize and loading, and reset, advance or roll them back around each
 * request. Three AsyncTask inner classes post form fields to a flyer-offers endpoint and parse the
 * JSON into the same list.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import cz.msebera.android.httpclient.params.HttpParams;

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
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.SavedOfferShoopingListAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.SortFilter.SortFilterScreen;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.ClicFlyer.shoppingCart.ShoppingcartSearch;
import main.ClicFlyer.shoppingCart.popBean.AvailableShoppingOfferBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the tutorial skip button, the search-more and go-to-shopping-list links, and
 * the save prompt, which initViews registers with this activity as listener. Other views get their
 * own anonymous listeners in onCreate.
 */
public class AvailableOfferShoppingList extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager gridLayoutManager;
    private RelativeLayout mviewmore, cart_rl, rlToggle, tutorialRl;
    private TextView header_text, shooping_count, validity;
    private TextView searchMoreTv, gotoShoppingTv;
    private ImageView back, search_view, sort_icon;
    private FrameLayout adContainer;
    private ProgressBar progress_bar;
    /**
     * Modal dialog shown only for page-1 loads in hitGlobalSearch; the response handlers and
     * onDestroy dismiss it when it is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * Shared holder of the sort, brand, category and retailer choices; read after a filter result
     * and before each further page.
     */
    private Singleton mInstance;
    private ArrayList<String> getSortList;
    /**
     * Category choices keyed by group; the values are flattened into categoryids before being
     * joined into one request field.
     */
    private HashMap<String, List<String>> getCategoryList;
    private ArrayList<String> categoryids;
    private ArrayList<String> getRetailList;
    private ArrayList<String> brandList;
    /**
     * Page size used by the scroll listener's stop test. hitGlobalSearch sends the literal "12",
     * so the two must change together to keep paging consistent.
     */
    private final String pagesize = "12";
    private final String callingscreen = "";
    /**
     * All offers loaded so far, across pages. Each response appends to it, while the toggle and a
     * filter result clear it so the next page-1 response replaces the grid. The adapter cart
     * callbacks reassign it to a copy of the adapter's list.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    private int visibleItemCount;
    /**
     * Sent as the final argument of every search call. The toggle button flips it and also swaps
     * its own drawable and which of the two labels is visible.
     */
    private boolean isToggleOn = false;
    private Button skipTutrls;
    /**
     * offerid, itemname, linkid and type come from the launching extras. brandIds and categoryid
     * hold the last joined filter values.
     */
    private String offerid, categoryid, brandIds, itemname, linkid, type;
    private int localtotalItemCount;
    /**
     * pageno is the last page requested and starts at 1. totalsize is the offer count from the
     * latest response and bounds paging.
     */
    private int pastVisiblesItems, pageno = 1, totalsize = 0;
    /**
     * subCatId is sent as "0" with every search. shoppingListId is filled only when the screen was
     * opened from "ShoppingHome".
     */
    private String subCatId = "0", shoppingListId = "";
    /**
     * Pagination gate: the scroll listener requests a new page only while this is true, and clears
     * it for the duration of the request.
     */
    private boolean loading = true;
    /**
     * retailorId and sorting are sent with every search and are replaced from the filter holder.
     * language is set to "ar" or "en" from saved_lang before requests.
     */
    private String language, retailorId = "0", sorting = "", userid = "", shoopingcount;
    /**
     * saved_lang is read from preferences in onCreate. It picks the request language and which
     * custom text a parsed offer shows. city_id comes from the user preferences.
     */
    private String saved_lang, city_id;
    /**
     * Offline toast kept so that repeated scroll events do not each create a new one.
     */
    private Toast mToast;
    private String screen;
    SimpleDateFormat dateFormat;
    private String currentdate;
    private Context mContext;
    private TextView saveOfferTv;
    private ImageView toggleButtonNew;
    private boolean freeText = false;
    /**
     * Title-cased item name, used as the search text and the header.
     */
    private String searchQuery;
    private SavedOfferShoopingListAdapter mSavedOfferShoopingListAdapter;
    /**
     * Offer count the server reports for the buy-now toggle; a positive value on page 1 shows the
     * toggle row.
     */
    private Integer buyNowToggleDataCount;
    private ConstraintLayout offer_available;
    private CustomTextView ctvAllOffers, ctvBuyOnline;
    /**
     * Banner created in handleAddmob and destroyed in onDestroy.
     */
    private AdView adView;

    /**
     * Reads the whole stream as UTF-8 text. A null stream yields an empty string. Otherwise every
     * line, including the last, gets a trailing newline, so two lines "a" and "b" come back as
     * "a\nb\n". The stream is closed even when reading throws, and the IOException then reaches
     * the caller.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        //
        // To convert the InputStream to String we use the BufferedReader.readLine()
        // method. We iterate until the BufferedReader return null which means
        // there's no more data to read. Each line will appended to a StringBuilder
        // and returned as String.
        //
        StringBuilder sb = new StringBuilder();
        String line = null;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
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
     * Returns an anchored adaptive banner size for the current orientation, with a width equal to
     * the full display width in density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Dividing pixels by density gives dp, and the cast truncates. For example, 1080 px at
        // density 2.625 is 411.4, so the width is 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }


    /**
     * Copies the launching extras into fields. Extras must be present, and "screen" and "itemname"
     * must be non-null because both are dereferenced. Must run before initViews, which reads
     * freeText and itemname.
     */
    private void getBundleParsing() {
        Bundle bundle = getIntent().getExtras();
        offerid = bundle.getString("offerid");
        itemname = bundle.getString("itemname");
        screen = bundle.getString("screen");
        retailorId = bundle.getString("retailerId");
        freeText = bundle.getBoolean("freeText", false);
        // Only the ShoppingHome caller passes a shopping-list id, so other callers leave
        // shoppingListId as "".
        if (screen.equalsIgnoreCase("ShoppingHome")) {
            shoppingListId = bundle.getString("shoppingID");
        }
        // linkid and type are forwarded to every search request. linkid is also the id sent when
        // the item is saved.
        this.linkid = bundle.getString("linkId");
        this.type = bundle.getString("type");

        // Title-cases the item name for the header and the search query, so "rICE bag" becomes
        // "Rice bag". An empty name throws StringIndexOutOfBoundsException at the first substring
        // call.
        searchQuery = itemname.substring(0, 1).toUpperCase() + itemname.substring(1).toLowerCase();

    }

    /**
     * Binds views and click listeners, and reads the user id, city id and cart count from the
     * "userdetails1" preferences. Relies on setContentView having run and on freeText and itemname
     * from getBundleParsing.
     */
    private void initViews() {
        skipTutrls = findViewById(R.id.bt_skip);
        skipTutrls.setOnClickListener(this);
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        mviewmore = findViewById(R.id.view_more);
        cart_rl = findViewById(R.id.cart_rl);
        saveOfferTv = findViewById(R.id.tv_no_offer_save);
        // For a free-text item, the save prompt is rendered from HTML: the save string, the item
        // name in bold quotes, then the to-my-shopping string. Otherwise the prompt starts hidden,
        // but hitGlobalSearch shows it whenever a response has no offers.
        if (freeText) {
            String html = getResources().getString(R.string.save) + " <b>\"" + itemname + "\"</b> " + getResources().getString(R.string.tomyshopping);
            saveOfferTv.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            saveOfferTv.setVisibility(View.GONE);
        }
        saveOfferTv.setOnClickListener(this);
        validity = findViewById(R.id.validity);
        adContainer = findViewById(R.id.container);
        header_text = findViewById(R.id.header_text);
        offer_available = findViewById(R.id.offer_available);
        ctvAllOffers = findViewById(R.id.ctv_all_offers);
        ctvBuyOnline = findViewById(R.id.ctv_buy_Online);
        rlToggle = findViewById(R.id.rl_toggle);
        // The toggle row and the tutorial stay hidden until a page-1 response reports buy-now
        // offers.
        rlToggle.setVisibility(View.GONE);
        tutorialRl = findViewById(R.id.tutorial_rl);
        tutorialRl.setVisibility(View.GONE);
        toggleButtonNew = findViewById(R.id.toggleButton);
        progress_bar = findViewById(R.id.progress_bar);
        back = findViewById(R.id.back);
        search_view = findViewById(R.id.search_view);
        sort_icon = findViewById(R.id.sort_icon);
        shooping_count = findViewById(R.id.shooping_count);
        // The badge shows the stored cart count only when it is neither empty nor "0".
        // shoopingcount must be non-null here.
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.VISIBLE);
            shooping_count.setText(shoopingcount);
        } else {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        }
        searchMoreTv = findViewById(R.id.searchMore_tv);
        gotoShoppingTv = findViewById(R.id.gotoShopping_tv);
        searchMoreTv.setOnClickListener(this);
        gotoShoppingTv.setOnClickListener(this);
    }

    /**
     * Shows and loads the banner only when the banner preference is on and the user is not
     * premium. Otherwise the container is collapsed and no AdView is created.
     */
    private void handleAdsVisibility() {
        if (PrefKeep.getInstance().isBannerHomePageVisible() && !PrefKeep.getInstance().isUserPremium()) {
            adContainer.setVisibility(View.VISIBLE);
            handleAddmob();
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_skip:
                // Dismisses the one-time tutorial overlay.
                tutorialRl.setVisibility(View.GONE);
                break;
            case R.id.searchMore_tv:
                saveAnalytics(this, "0", "SHOPPINGLIST_SEARCH_CLICK");
                CleverTapUtility.cleverTabShoppingListSearchIntent(getApplicationContext(), "SHOPPINGLIST OFFER LIST PAGE");
                // When this screen was opened from "searchPopular", finishing returns to that
                // search. Any other caller opens the shopping-list search with
                // FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing instance
                // of that screen in the task.
                if (screen.equalsIgnoreCase("searchPopular")) {
                    finish();
                } else {
                    Intent listIntent = new Intent(AvailableOfferShoppingList.this, ShoppingcartSearch.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(listIntent);
                }
                break;
            case R.id.gotoShopping_tv:
                saveAnalytics(this, "0", "SHOPPINGLIST_GOTO_SHOPPINGLIST");
                // Same pattern for the shopping list: finish when the list launched this screen,
                // otherwise open it with FLAG_ACTIVITY_CLEAR_TOP.
                if (screen.equalsIgnoreCase("shoppingcart")) {
                    finish();
                } else {
                    Intent listIntent = new Intent(AvailableOfferShoppingList.this, ShoppingCartHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(listIntent);
                }
                break;
            case R.id.tv_no_offer_save:
                if (!freeText) {//if type is not text then send empty searchQuery
                    searchQuery = "";
                }
                // Saves by linkid, sending searchQuery as the item text, which the line above
                // blanks for items not opened as free text.
                saveItem(linkid);
                break;
        }
    }

    /**
     * Adds the item to the user's shopping list. Shows the inline progress bar, runs the call on a
     * new thread and handles the result on the main thread.
     */
    private void saveItem(String linkId) {
        progress_bar.setVisibility(View.VISIBLE);
        String key = "YOUR_API_KEY";
        RetrofitClient.getClient().addItemsinShoppingCart(key, linkId, userid, searchQuery)//call add api
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SuccessModel successModel) {
                        Log.e("response", "");
                        progress_bar.setVisibility(View.GONE);
                        // Only a message equal to "success", ignoring case, opens the shopping
                        // list with FLAG_ACTIVITY_CLEAR_TOP. Any other message just hides the
                        // progress bar and leaves the user on this screen.
                        if (successModel.getMessage().equalsIgnoreCase("success")) {//check success flag
                            Intent listIntent = new Intent(AvailableOfferShoppingList.this, ShoppingCartHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//open directly in cart
                            startActivity(listIntent);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call hides the progress bar and shows nothing else.
                        if (progress_bar != null && progress_bar.getVisibility() == View.VISIBLE) {
                            progress_bar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. The layout is set before any view lookup, extras are parsed before
        // initViews reads them, and the adapter is attached before the first search so the
        // response has somewhere to go.
        setContentView(R.layout.saved_offer_shooping_list);
        mContext = AvailableOfferShoppingList.this;
        getBundleParsing();
        // Registers for HelloWorldEvent posts. The matching unregister is in onDestroy, so each
        // registration is paired with one removal.
        EventBus.getDefault().register(this);
        initViews();
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // resetdata is called on the shared filter holder at startup. The scroll listener and
        // onActivityResult later read its sort, brand, category and retailer lists.
        mInstance = Singleton.getInstance();
        if (mInstance != null) {
            mInstance.resetdata();
        }

        currentdate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        Calendar.getInstance();


        try {
            dateFormat.parse(currentdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {//check shopping count not 0
            shooping_count.setVisibility(View.VISIBLE);//show count ui
            shooping_count.setText(shoopingcount);
        } else {
            shooping_count.setVisibility(View.GONE);//hide count ui
            shooping_count.setText("0");
        }
        recyclerView = (RecyclerView) findViewById(R.id.trending_grid);
        // Tells the RecyclerView that adapter changes do not change its own size. With no item
        // animator, each full-data refresh redraws the cells without animating them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // Two vertical columns whose cells may differ in height.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
        mSavedOfferShoopingListAdapter = new SavedOfferShoopingListAdapter(mContext, this);//offer shooping list adapter
        // Forwards coupon and offer taps from the adapter to analytics, with the tapped item's
        // text as the value.
        mSavedOfferShoopingListAdapter.setSavedOfferShoppingListAdapterInterface(new SavedOfferShoopingListAdapter.SavedOfferShoppingListAdapterInterface() {
            @Override
            public void onCouponClickEvent(String someText) {
                saveAnalytics(mContext, someText, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String someText) {
                saveAnalytics(mContext, someText, "OFFER_CLICK");

            }
        });//analytics for coupon and offer clicks in the list
        recyclerView.setAdapter(mSavedOfferShoopingListAdapter);//shooping list adapter set to recycler view
        // The first page is requested only when online. Offline, a long toast is shown and the
        // grid stays empty until another request is made, for example after a filter result.
        if (Utility.isInternetAvailable(mContext.getApplicationContext())) {//check internet availability
            ArrayList<NameValuePair> mArraydata = new ArrayList<>();
            Vector<Object> params = new Vector<Object>();
            mArraydata.add(new BasicNameValuePair("userid", userid));//get user id and add to array list
            mArraydata.add(new BasicNameValuePair("itemid", offerid));
            mArraydata.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));//get page no and add to array list
            mArraydata.add(new BasicNameValuePair("pagesize", pagesize));//get page size and add to array list
            mArraydata.add(new BasicNameValuePair("cityid", city_id));//get city id and add to array list
            if (saved_lang.equalsIgnoreCase("ar")) {//check language
                language = "ar";//set language ar valiue property
            } else {
                language = "en";//set english value property
            }
            params.add(mArraydata);//add array list to vector
            // pageno is 1 here, so hitGlobalSearch also shows the modal progress dialog.
            hitGlobalSearch();
        } else {//no internet available
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();//show toast message
        }
        // Each tap flips isToggleOn, swaps the button drawable and the visible label, resets
        // paging to page 1 and empties the list. Reloading after that makes the next response
        // replace the grid instead of extending it.
        toggleButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isToggleOn) {
                    isToggleOn = false;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.buy_now));
                    ctvBuyOnline.setVisibility(View.VISIBLE);
                    ctvAllOffers.setVisibility(View.GONE);
                    pageno = 1;
                    // Notifies the adapter only when there was something to clear.
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                    }
                } else {
                    isToggleOn = true;
                    pageno = 1;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.all_offer));
                    ctvAllOffers.setVisibility(View.VISIBLE);
                    ctvBuyOnline.setVisibility(View.GONE);
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                    }
                }
                // This reload runs without an internet check, unlike the first load and the filter
                // reload.
                hitGlobalSearch();
            }
        });
        // Loads the next page when the user scrolls to the end of what is loaded, but only while
        // online, not already loading, and while more offers remain.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//add on scroll listener for pagination
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Utility.isInternetAvailable(mContext.getApplicationContext())) {//check internet is available or not
                    visibleItemCount = gridLayoutManager.getChildCount();//count the item
                    localtotalItemCount = gridLayoutManager.getItemCount();
                    // With two columns, this array holds the first visible position of each span;
                    // only the first span's position is used.
                    int[] firstVisibleItem = gridLayoutManager.findFirstVisibleItemPositions(null);//get item position
                    if (firstVisibleItem != null && firstVisibleItem.length > 0) {
                        pastVisiblesItems = firstVisibleItem[0];

                        if (loading) {
                            // Near-end test: the visible children plus the first visible position
                            // reach the loaded count. For example, 6 visible cells from position 6
                            // with 12 loaded gives 12 >= 12.
                            if ((visibleItemCount + pastVisiblesItems) >= localtotalItemCount) {
                                // Stops once the requested pages cover the total. With totalsize
                                // 30, pages 1 and 2 give 12 and 24, both below 30, so pages 2 and
                                // 3 load. After page 3, 36 is not below 30 and paging ends.
                                if ((pageno * Integer.parseInt(pagesize)) < totalsize) {
                                    // Clearing the flag before the request stops further scroll
                                    // events from sending duplicate requests for the same page. In
                                    // hitGlobalSearch it is set back to true when a response
                                    // reports a count above zero, or when the page fails to load.
                                    loading = false;
                                    // pageno advances before the request so hitGlobalSearch asks
                                    // for the next page. onError steps it back if that page fails.
                                    pageno++;
                                    progress_bar.setVisibility(View.VISIBLE);
                                    // Re-reads the current filter choices from the shared holder;
                                    // categories arrive as a map of lists.
                                    brandList = (ArrayList) mInstance.getBrandList();
                                    getSortList = (ArrayList) mInstance.getSortList();
                                    getCategoryList = mInstance.getCategoryMap();
                                    getRetailList = (ArrayList) mInstance.getRetailList();
                                    categoryids = new ArrayList<>();
                                    // Values are appended in the map's iteration order, so groups
                                    // a=[1, 2] and b=[5] give three ids, 1, 2 and 5, in whichever
                                    // group order the map yields.
                                    for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                                        List<String> aList = entry.getValue();
                                        for (int i = 0; i < aList.size(); i++) {
                                            categoryids.add(aList.get(i));
                                        }

                                    }
                                    if (Utility.isInternetAvailable(mContext)) {//check Internet is on or off status
                                        ArrayList<NameValuePair> mArraydata = new ArrayList<NameValuePair>();
                                        Vector<Object> params = new Vector<Object>();
                                        mArraydata.add(new BasicNameValuePair("userid", userid));
                                        if (getSortList != null) {
                                            if (getSortList.size() > 0) {
                                                // A list becomes a comma list by stripping the
                                                // brackets from its toString, so [3, 7] becomes "3,
                                                // 7". An empty or null list sends "0".
                                                mArraydata.add(new BasicNameValuePair("sorting", getSortList.toString().replace("]", "").replace("[", "")));
                                                sorting = getSortList.toString().replace("]", "").replace("[", "");
                                            } else {
                                                mArraydata.add(new BasicNameValuePair("sorting", "0"));
                                                sorting = "0";
                                            }
                                        } else {
                                            mArraydata.add(new BasicNameValuePair("sorting", "0"));
                                            sorting = "0";
                                        }
                                        if (getRetailList != null) {
                                            if (getRetailList.size() > 0) {
                                                mArraydata.add(new BasicNameValuePair("retailerid", getRetailList.toString().replace("]", "").replace("[", "")));
                                                // retailorId is overwritten only when retailers are
                                                // chosen; an empty or null list leaves its previous
                                                // value for the request.
                                                retailorId = getRetailList.toString().replace("]", "").replace("[", "");
                                            } else {
                                                mArraydata.add(new BasicNameValuePair("retailerid", "0"));
                                            }
                                        } else {
                                            mArraydata.add(new BasicNameValuePair("retailerid", "0"));
                                        }
                                        if (categoryids != null) {
                                            if (categoryids.size() > 0) {
                                                mArraydata.add(new BasicNameValuePair("categoryid", categoryids.toString().replace("]", "").replace("[", "")));
                                            } else {
                                                mArraydata.add(new BasicNameValuePair("categoryid", "0"));
                                            }
                                        } else {
                                            mArraydata.add(new BasicNameValuePair("categoryid", "0"));
                                        }
                                        if (brandList != null) {
                                            if (brandList.size() > 0) {
                                                mArraydata.add(new BasicNameValuePair("brandid", brandList.toString().replace("]", "").replace("[", "")));
                                                brandIds = brandList.toString().replace("]", "").replace("[", "");
                                            } else {
                                                mArraydata.add(new BasicNameValuePair("brandid", "0"));
                                                brandIds = "0";
                                            }
                                        } else {
                                            mArraydata.add(new BasicNameValuePair("brandid", "0"));
                                            brandIds = "0";
                                        }
                                        mArraydata.add(new BasicNameValuePair("itemid", offerid));
                                        mArraydata.add(new BasicNameValuePair("subcategoryid", "0"));
                                        mArraydata.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                                        mArraydata.add(new BasicNameValuePair("pagesize", pagesize));
                                        mArraydata.add(new BasicNameValuePair("cityid", city_id));
                                        params.add(mArraydata);
                                        if (saved_lang.equalsIgnoreCase("ar")) {
                                            language = "ar";
                                        } else {
                                            language = "en";
                                        }

                                        // The page request goes through hitGlobalSearch with the
                                        // current field values. pageno is above 1 here, so no
                                        // modal dialog appears and the inline progress bar set
                                        // above is the only indicator.
                                        hitGlobalSearch();

                                    } else {//no internet available
                                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();//show toast message
                                    }
                                }
                            }
                        }
                    }
                } else {//no internet available
                    // An existing toast is cancelled once its view is no longer visible. A new one
                    // is made only while mToast is null, so at most one offline toast is shown per
                    // activity instance.
                    if (mToast != null && mToast.getView() != null && mToast.getView().getWindowVisibility() != View.VISIBLE) {
                        mToast.cancel();
                    }
                    if (mToast == null) {
                        mToast = Toast.makeText(mContext.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT);
                        mToast.show();
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, SearchScreen.class);
                startActivity(intent);
            }
        });
        sort_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sort/filter screen as "categorydetail" with request code 100; its
                // result arrives in onActivityResult.
                saveAnalytics(AvailableOfferShoppingList.this, "0", "SHOPPINGLIST_FILTERICON_CLICK");
                Intent intent = new Intent(mContext, SortFilterScreen.class);
                Bundle bundle = new Bundle();
                bundle.putString("screen_type", "categorydetail");
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the user id before navigating. When this screen was opened from
                // "shoppingcart", finishing returns to it. Otherwise two analytics events are
                // logged and the shopping list opens with FLAG_ACTIVITY_CLEAR_TOP.
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                if (screen.equalsIgnoreCase("shoppingcart")) {
                    finish();
                } else {
                    saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");
                    CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "SHOPPINGLIST OFFER LIST PAGE");
                    Intent homeScreen = new Intent(mContext, ShoppingCartHome.class);
                    homeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeScreen);
                }

            }
        });
        // The banner is set up last, after the first request is already under way.
        handleAdsVisibility();
    }

    /**
     * Requests page pageno of offers for searchQuery and merges it into the grid. Page 1 shows a
     * cancelable modal dialog; later pages rely on the inline progress bar set by the scroll
     * listener. The call runs on a new thread and its result is handled on the main thread. Both
     * handlers first check isDestroyed, because the response can arrive after the activity is
     * gone.
     */
    public void hitGlobalSearch() {

        if (pageno == 1) {
            progressDialog = ProgressDialog.show(AvailableOfferShoppingList.this, "", getResources().getString(R.string.processing));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        String uniqueid = Utility.getUniqueId(AvailableOfferShoppingList.this);
        String key = "YOUR_API_KEY";
        // Arguments in order: endpoint, device id, key, language, city, user, query, page, page
        // size "12", type, linkid, retailorId, subCatId, an empty string, sorting, language again,
        // another empty string, and the buy-now toggle.
        RetrofitClient.getClient()
                .getGlobalShoppingOffer(Constants.LIVE_SEARCH_API_END_POINT, uniqueid, key, language, city_id, userid, searchQuery, String.valueOf(pageno), "12", type, linkid, retailorId, subCatId, "", sorting, language, "", isToggleOn)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AvailableShoppingOfferBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull AvailableShoppingOfferBean response) {
                        Log.e("response", "");
                        if (isDestroyed()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progress_bar.setVisibility(View.GONE);
                        // A missing count is treated as 0. The grid then switches to the empty
                        // state below, and the scroll listener's test pageno * 12 < totalsize
                        // stays false.
                        totalsize = response.getCount() != null ? response.getCount() : 0;
                        if (totalsize == 0) {//check total size is 0
                            validity.setText("0" + " " + getResources().getString(R.string.AvailableOffers));
                        }
                        // With offers, the grid replaces the empty state and the save prompt is
                        // hidden. With none, the empty state and the save prompt naming itemname
                        // are shown, even for items not opened as free text.
                        if (response.getCount() != null && response.getCount() > 0) {//check offers found

                            offer_available.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            loading = true;
                            // loading is re-enabled here, after a response with at least one
                            // offer, and in onError when a later page fails.
                            validity.setText(totalsize + " " + getResources().getString(R.string.AvailableOffers));
                            saveOfferTv.setVisibility(View.GONE);
                        } else {
                            offer_available.setVisibility(View.VISIBLE);
                            String html = getResources().getString(R.string.save) + " <b>\"" + itemname + "\"</b> " + getResources().getString(R.string.tomyshopping);
                            saveOfferTv.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            saveOfferTv.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // The header shows the title-cased searchQuery from getBundleParsing.
                        header_text.setText("" + searchQuery);//set title name
                        // The page is appended to the accumulated list, so page 2 follows page 1.
                        // Callers that want a fresh list clear mTrendingBeen and reset pageno
                        // first. The whole list is then handed to the adapter and redrawn.
                        mTrendingBeen.addAll(response.getData());//add data to the array list
                        mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                        mSavedOfferShoopingListAdapter.notifyDataSetChanged();

                        // The cart callbacks are re-registered on every response. Each receives a
                        // Vector whose index 1 is the tapped position and index 2 the adapter's
                        // list. The list is copied, the item's ShoppingCartId is set to "1" on add
                        // or "0" on remove, the adapter is refreshed, and the badge is re-read
                        // from preferences.
                        mSavedOfferShoopingListAdapter.setCallBackListner(new SavedOfferShoopingListAdapter.CallBackListener() {
                            @Override
                            public void addcart(Vector<Object> result) {
                                int position = (int) result.get(1);
                                mTrendingBeen = (ArrayList<TrendingBean>) result.get(2);
                                mTrendingBeen = new ArrayList(mTrendingBeen);
                                mTrendingBeen.get(position).setShoppingCartId("1");
                                mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                                mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                                shopingcount();
                            }

                            @Override
                            public void removecart(Vector<Object> result) {
                                int position = (int) result.get(1);
                                mTrendingBeen = (ArrayList<TrendingBean>) result.get(2);
                                mTrendingBeen = new ArrayList(mTrendingBeen);
                                mTrendingBeen.get(position).setShoppingCartId("0");
                                mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                                mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                                shopingcount();
                            }
                        });

                        // The buy-now row is decided only on page 1, so later pages never show or
                        // hide it. A null count leaves the row as it was.
                        buyNowToggleDataCount = response.getBuyNowToggleDataCount();

                        if (buyNowToggleDataCount != null) {//check buynow toggle
                            if (pageno == 1) {
                                if (buyNowToggleDataCount > 0) {
                                    rlToggle.setVisibility(View.VISIBLE);

                                    // The tutorial overlay appears once: the preference is set as
                                    // soon as it is shown, so later page-1 loads keep it hidden.
                                    if (!PrefKeep.getInstance().isUserTutorialSeenSs()) {//CHECK USER TUTORIAL SCREEN VISIBILITY
                                        tutorialRl.setVisibility(View.VISIBLE);
                                        PrefKeep.getInstance().setUserTutorialSeenSs(true);
                                    } else {
                                        tutorialRl.setVisibility(View.GONE);
                                    }
                                } else {
                                    rlToggle.setVisibility(View.GONE);
                                    tutorialRl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the dialog and the progress bar are cleared. A failed later
                        // page rolls pageno back and re-enables loading, so the next scroll to the
                        // end asks for the same page again. A failed page 1 leaves loading as it
                        // was.
                        if (isDestroyed()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progress_bar.setVisibility(View.GONE);
                        if (pageno > 1) {
                            pageno--;
                            loading = true;
                        }
                        // An error whose message equals "HTTP 403 Forbidden", ignoring case, opens
                        // the account-deleted alert.
                        if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                            Utility.showAlertDialogAccountDeleted(AvailableOfferShoppingList.this, "", "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reloads page 1 after the sort/filter screen returns RESULT_OK or the result code 900. Any
     * other code is ignored, and the request code is not checked. Filter choices are read from the
     * shared holder and turned into comma strings, with "0" for none, and a new search runs when
     * online.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || resultCode == 900) {
            pageno = 1;
            brandList = (ArrayList) mInstance.getBrandList();
            getSortList = (ArrayList) mInstance.getSortList();
            getCategoryList = mInstance.getCategoryMap();
            // Clearing the list before the page-1 request makes the response replace, not extend,
            // the current offers.
            if (mTrendingBeen != null && !mTrendingBeen.isEmpty()) {
                mTrendingBeen.clear();
            }
            getRetailList = (ArrayList) mInstance.getRetailList();
            categoryids = new ArrayList<>();
            // getCategoryList must be non-null here; each group's ids are appended, giving one
            // flat list.
            for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                List<String> aList = entry.getValue();
                categoryids.addAll(aList);//store category id
            }
            if (Utility.isInternetAvailable(mContext)) {//reload with the chosen sort and filters
                // Each choice becomes a bracket-less comma list, so a sort list [2] gives "2", or
                // "0" when the list is empty or null. Unlike the scroll listener, an empty
                // retailer list here resets retailorId to "0".
                if (getSortList != null) {
                    if (getSortList.size() > 0) {
                        sorting = getSortList.toString().replace("]", "").replace("[", "");
                    } else {
                        sorting = "0";
                    }
                } else {
                    sorting = "0";
                }
                if (getRetailList != null) {
                    if (getRetailList.size() > 0) {
                        retailorId = getRetailList.toString().replace("]", "").replace("[", "");
                    } else {
                        retailorId = "0";
                    }
                } else {
                    retailorId = "0";
                }
                if (categoryids != null) {
                    if (categoryids.size() > 0) {
                        categoryid = categoryids.toString().replace("]", "").replace("[", "");
                    } else {
                        categoryid = "0";
                    }
                } else {
                    categoryid = "0";
                }
                if (brandList != null) {
                    if (brandList.size() > 0) {
                        brandIds = brandList.toString().replace("]", "").replace("[", "");
                    } else {
                        brandIds = "0";
                    }
                } else {
                    brandIds = "0";
                }

                if (saved_lang.equalsIgnoreCase("ar")) {
                    language = "ar";
                } else {
                    language = "en";
                }

                // pageno is 1, so this call shows the modal dialog and its response replaces the
                // grid.
                hitGlobalSearch();

            } else {//no internet available
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus to pair with onCreate. Dismisses a still-showing dialog
        // so its window does not outlive the activity, and releases the banner.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (adView != null) {
            adView.destroy();
        }

    }

    /**
     * Receives cart changes posted on the bus, delivered on the main thread. Only events whose
     * message is "detailscreen" are handled. The event's position is parsed as an index into
     * mTrendingBeen, so it must be a valid number within the loaded list. Type "save" sets
     * ShoppingCartId to "1"; any other type sets "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if (event.getMessage().equalsIgnoreCase("detailscreen")) {
            if (event.getType().equalsIgnoreCase("save")) {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("1");
                mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                mSavedOfferShoopingListAdapter.notifyDataSetChanged();
            } else {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("0");
                mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                mSavedOfferShoopingListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns to the foreground, for example
        // after items were changed on the shopping-list screen.
        shopingcount();
    }

    /**
     * Creates a fresh AdView and replaces whatever the container held. Posts setAdSize to the
     * container's message queue, so sizing and loading run after the current work on the main
     * thread.
     */
    public void handleAddmob() {

        adView = new AdView(this);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.post(this::setAdSize);
    }

    /* Set the ad unit and the adaptive banner size, then load the ad */
    public void setAdSize() {
        // The ad unit id comes from a string resource; the unit and the size are set before
        // loadAd.
        adView.setAdUnitId(getString(R.string.search_shopping_result));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest;
        // When the stored preference is "1", the request carries an "npa" extra of "1" in the
        // mediation adapter's bundle, which asks for non-personalized ads. Otherwise a plain
        // request is built.
        if ("1".equals(PrefKeep.getInstance().getnPA_Ads())) {//non-personalized ads
            Bundle extrasForEU = new Bundle();
            extrasForEU.putString("npa", "1");
            adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extrasForEU)
                            .build();
        } else {//personalized ads
            adRequest = new AdRequest.Builder().build();
        }
        // Start loading the ad.
        adView.loadAd(adRequest);
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a dimmed, cancelable yes/no dialog offering to go to the user's offers. Yes closes it
     * and opens SplashLoginScreen; no only closes it.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The dim amount is set on the window attributes after show, together with
        // FLAG_DIM_BEHIND, giving a 70 percent dark background.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView noButton = (TextView) dialog.findViewById(R.id.no);
        TextView yesButton = (TextView) dialog.findViewById(R.id.yes);
        TextView headerDilog = (TextView) dialog.findViewById(R.id.header);
        TextView headertext = (TextView) dialog.findViewById(R.id.text);
        headerDilog.setText("ShopDeals");
        headertext.setText(mContext.getResources().getString(R.string.gotomyoffer));
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(AvailableOfferShoppingList.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Installs an item animator that animates nothing. Each animate call returns false, so no
     * pending-animation pass is requested, and isRunning always reports false.
     */
    private void setItemAnimator() {
        recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
            @Override
            public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
                return false;
            }


            @Override
            public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public void runPendingAnimations() {

            }

            @Override
            public void endAnimation(RecyclerView.ViewHolder item) {

            }

            @Override
            public void endAnimations() {

            }

            @Override
            public boolean isRunning() {
                return false;
            }
        });
    }

    /**
     * Re-reads the cart count from preferences and shows the badge unless the value is empty or
     * "0", the same rule initViews and onCreate apply.
     */
    private void shopingcount() {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");//get shopping cart count
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {//check shoppping count
            shooping_count.setVisibility(View.VISIBLE);
            shooping_count.setText(shoopingcount);
        } else {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        }

    }

    /**
     * Posts the form fields in requestParams to the flyer-offers sort path under
     * Utility.getBaseUrl() while a modal loading dialog shows. On success it rebuilds the grid
     * with a new adapter. requestParams must hold an ArrayList of NameValuePair at index 0.
     */
    public class WebtrendingList extends AsyncTask<String, Void, String> {
        private final Activity mActivity;
        private ProgressDialog mProgressDialog;
        Vector<Object> requestParams;
        private final int servicenumber;
        private final String loadermessage;

        public WebtrendingList(Activity mActivity, Vector<Object> mRequestParams, int mServicenumber, String loadermessage, String savedLang) {
            this.mActivity = mActivity;
            this.requestParams = mRequestParams;
            this.servicenumber = mServicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {
            final String uri = Utility.getBaseUrl() + "ShopDealsAPI/GetFlyerOffersSort";
            ArrayList<NameValuePair> data;
            HttpClient client;
            HttpPost post;
            try {
                final HttpParams params1 = new BasicHttpParams();
                // The connection and read timeouts are both 15000 ms, that is 15 seconds each.
                HttpConnectionParams.setConnectionTimeout(params1, 15000);
                HttpConnectionParams.setSoTimeout(params1, 15000);
                // A failure while preparing the request, such as a failed cast of index 0, returns
                // null before any connection is made, and onPostExecute then shows the error
                // toast.
                data = (ArrayList<NameValuePair>) requestParams.get(0);
                client = new DefaultHttpClient(params1);
                post = new HttpPost(uri);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                // Device id, language, device type, app version and city id go in headers; the
                // form fields go in the URL-encoded body.
                post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                post.addHeader("language", PrefKeep.getInstance().getLanguage());
                post.addHeader("devicetype", "android");
                post.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                post.addHeader("cityid", PrefKeep.getInstance().getCityID());
                post.setEntity(new UrlEncodedFormEntity(data));
                final HttpResponse response = client.execute(post);
                final HttpEntity entity = response.getEntity();
                // Returns the body text, or null when there is no entity or any step throws. Once
                // the client exists, its connection manager is shut down in every case.
                if (entity != null) {
                    final InputStream instream = entity.getContent();
                    final String serverResponse = convertStreamToString(instream);
                    return serverResponse;
                }
            } catch (Exception e) {
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips all UI work when the activity was destroyed while the request ran.
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (result != null) {

                try {
                    // Any missing key or wrong type throws JSONException, which is caught and
                    // logged. totalsize and the offers parsed before the failing one are kept, but
                    // the count label, header and adapter are not updated.
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    totalsize = jobj.getInt("count");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jso = jsonArray.getJSONObject(i);
                        TrendingBean mTrendingBean = new TrendingBean();
                        mTrendingBean.setTrendingid(jso.getString("Id"));
                        mTrendingBean.setName_en(jso.getString("Name_en"));
                        mTrendingBean.setImage(jso.getString("Image"));
                        mTrendingBean.setPromoPrice(jso.getDouble("PromoPrice"));
                        mTrendingBean.setRegularPrice(jso.getDouble("RegularPrice"));
                        mTrendingBean.setOfferStartDate(jso.getString("OfferStartDate"));
                        mTrendingBean.setOfferEndDate(jso.getString("OfferEndDate"));
                        mTrendingBean.setLogo(jso.getString("Logo"));
                        mTrendingBean.setShoppingCartId(jso.getString("ShoppingCartId"));
                        mTrendingBean.setShareURL(jso.getString("ShareUrl"));
                        mTrendingBean.setCustomText(jso.getBoolean("IsCustomText"));
                        mTrendingBean.setCustom_en(jso.getString("Custom_en"));
                        mTrendingBean.setCustom_local(jso.getString("Custom_local"));
                        mTrendingBean.setOfferDiscount(jso.getDouble("OfferDiscount"));
                        mTrendingBean.setCurrency(jso.getString("Currency"));
                        // setBuyNow is called only for true, so a false IsBuyNow leaves the bean's
                        // own default.
                        if (jso.getBoolean("IsBuyNow")) {
                            mTrendingBean.setBuyNow(jso.getBoolean("IsBuyNow"));
                        }
                        mTrendingBean.setBuyNowUrlLocal(jso.getString("BuyNowUrlLocal"));
                        mTrendingBean.setBuyNowUrl(jso.getString("BuyNowUrl"));

                        mTrendingBean.setAppValueEn(jso.getString("App_Value_en"));
                        mTrendingBean.setAppValueLocal(jso.getString("App_Value_local"));

                        Gson gsonobj = new Gson();
                        // A TypeToken captures the generic List type, so Gson can build
                        // OfferDetailTagBean objects from each offer's tag array.
                        Type type = new TypeToken<List<OfferDetailTagBean>>() {
                        }.getType();
                        List<OfferDetailTagBean> CategoryList = gsonobj.fromJson(jsonArray.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), type);
                        for (OfferDetailTagBean test : CategoryList) {
                            mTrendingBean.setOfferTagsdetails(CategoryList);
                        }

                        // Time text: when IsCustomText is true, the local or English custom text
                        // depending on saved_lang; otherwise the DaysLeft value read as a string.
                        if (jso.getBoolean("IsCustomText")) {
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                mTrendingBean.setTimeago(jso.getString("Custom_local"));
                            } else {
                                mTrendingBean.setTimeago(jso.getString("Custom_en"));
                            }
                        } else {
                            mTrendingBean.setTimeago(jso.getString("DaysLeft"));
                        }
                        mTrendingBeen.add(mTrendingBean);
                    }
                    validity.setText(totalsize + " " + mActivity.getResources().getString(R.string.AvailableOffers));
                    // This header shows itemname as passed in, not the title-cased query.
                    header_text.setText("" + itemname);
                    // A new adapter replaces the current one on the RecyclerView. It then receives
                    // the full list and the same add/remove cart callbacks that hitGlobalSearch
                    // installs.
                    mSavedOfferShoopingListAdapter = new SavedOfferShoopingListAdapter(mContext, AvailableOfferShoppingList.this);
                    recyclerView.setAdapter(mSavedOfferShoopingListAdapter);
                    mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                    mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                    mSavedOfferShoopingListAdapter.setCallBackListner(new SavedOfferShoopingListAdapter.CallBackListener() {
                        @Override
                        public void addcart(Vector<Object> result) {
                            int position = (int) result.get(1);
                            mTrendingBeen = (ArrayList<TrendingBean>) result.get(2);
                            mTrendingBeen = new ArrayList(mTrendingBeen);
                            mTrendingBeen.get(position).setShoppingCartId("1");
                            mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                            mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                            shopingcount();
                        }

                        @Override
                        public void removecart(Vector<Object> result) {
                            int position = (int) result.get(1);
                            mTrendingBeen = (ArrayList<TrendingBean>) result.get(2);
                            mTrendingBeen = new ArrayList(mTrendingBeen);
                            mTrendingBeen.get(position).setShoppingCartId("0");
                            mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                            mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                            shopingcount();
                        }
                    });
                    // A positive total shows the grid; zero shows the empty state.
                    if (totalsize > 0) {
                        offer_available.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        offer_available.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null result, from any network or preparation failure, gives a short error
                // toast.
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }

    /**
     * Loads a page without a dialog. The network call is made only when servicenumber is 1;
     * otherwise doInBackground returns null and the error toast appears. A result hides the
     * progress bar, re-enables paging, updates the count label and appends the parsed offers to
     * the existing adapter.
     */
    public class WebtrendingListload extends AsyncTask<String, Void, String> {
        private final Activity mActivity;
        Vector<Object> requestParams;
        private final int servicenumber;
        private final String loadermessage;

        public WebtrendingListload(Activity mActivity, Vector<Object> mRequestParams, int mServicenumber, String loadermessage, String savedLang) {
            this.mActivity = mActivity;
            this.requestParams = mRequestParams;
            this.servicenumber = mServicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (servicenumber == 1) {
                final String uri = Utility.getBaseUrl() + "ShopDealsAPI/GetFlyerOffersSort";
                ArrayList<NameValuePair> data;
                HttpClient client;
                HttpPost post;
                try {
                    final HttpParams params1 = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params1, 15000);
                    HttpConnectionParams.setSoTimeout(params1, 15000);
                    data = (ArrayList<NameValuePair>) requestParams.get(0);
                    client = new DefaultHttpClient(params1);
                    post = new HttpPost(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    post.addHeader("language", PrefKeep.getInstance().getLanguage());
                    post.addHeader("devicetype", "android");
                    post.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    post.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    post.setEntity(new UrlEncodedFormEntity(data));
                    final HttpResponse response = client.execute(post);
                    final HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        final InputStream instream = entity.getContent();
                        final String serverResponse = convertStreamToString(instream);
                        return serverResponse;
                    }
                } catch (Exception e) {
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    // Paging is re-enabled before parsing, so even a JSON failure lets the scroll
                    // listener try again.
                    progress_bar.setVisibility(View.GONE);
                    loading = true;
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    totalsize = jobj.getInt("count");
                    // The count label is set before the loop, so it updates even if an item later
                    // fails to parse, while the adapter refresh after the loop is then skipped.
                    validity.setText(totalsize + " " + mActivity.getResources().getString(R.string.AvailableOffers));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jso = jsonArray.getJSONObject(i);
                        TrendingBean mTrendingBean = new TrendingBean();
                        mTrendingBean.setTrendingid(jso.getString("Id"));
                        mTrendingBean.setName_en(jso.getString("Name_en"));
                        mTrendingBean.setImage(jso.getString("Image"));
                        mTrendingBean.setPromoPrice(jso.getDouble("PromoPrice"));
                        mTrendingBean.setRegularPrice(jso.getDouble("RegularPrice"));
                        mTrendingBean.setOfferStartDate(jso.getString("OfferStartDate"));
                        mTrendingBean.setOfferEndDate(jso.getString("OfferEndDate"));
                        mTrendingBean.setLogo(jso.getString("Logo"));
                        mTrendingBean.setShoppingCartId(jso.getString("ShoppingCartId"));
                        mTrendingBean.setShareURL(jso.getString("ShareUrl"));
                        mTrendingBean.setCustomText(jso.getBoolean("IsCustomText"));
                        mTrendingBean.setCustom_en(jso.getString("Custom_en"));
                        mTrendingBean.setCustom_local(jso.getString("Custom_local"));
                        if (jso.getBoolean("IsBuyNow")) {
                            mTrendingBean.setBuyNow(jso.getBoolean("IsBuyNow"));
                        }

                        mTrendingBean.setBuyNowUrlLocal(jso.getString("BuyNowUrlLocal"));
                        mTrendingBean.setBuyNowUrl(jso.getString("BuyNowUrl"));
                        mTrendingBean.setAppValueEn(jso.getString("App_Value_en"));
                        mTrendingBean.setAppValueLocal(jso.getString("App_Value_local"));
                        mTrendingBean.setOfferDiscount(jso.getDouble("OfferDiscount"));
                        mTrendingBean.setCurrency(jso.getString("Currency"));

                        Gson gsonobj = new Gson();
                        Type type = new TypeToken<List<OfferDetailTagBean>>() {
                        }.getType();
                        List<OfferDetailTagBean> CategoryList = gsonobj.fromJson(jsonArray.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), type);
                        for (OfferDetailTagBean test : CategoryList) {
                            mTrendingBean.setOfferTagsdetails(CategoryList);
                        }

                        if (jso.getBoolean("IsCustomText")) {
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                mTrendingBean.setTimeago(jso.getString("Custom_local"));
                            } else {
                                mTrendingBean.setTimeago(jso.getString("Custom_en"));
                            }
                        } else {
                            // DaysLeft is read as an int and turned into its decimal text, so 5
                            // gives "5". A non-numeric value throws JSONException.
                            mTrendingBean.setTimeago(String.valueOf(jso.getInt("DaysLeft")));
                        }
                        mTrendingBeen.add(mTrendingBean);
                    }
                    mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                    mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Makes the same request as WebtrendingListload, with a modal dialog and a destroyed-activity
     * check. For offers without custom text, the time text comes from Utility.DaysLeftOffer
     * applied to the numeric DaysLeft.
     */
    public class WebtrendingListloadFilter extends AsyncTask<String, Void, String> {
        private final Activity mActivity;
        private ProgressDialog mProgressDialog;
        Vector<Object> requestParams;
        private final int servicenumber;
        private final String loadermessage;

        public WebtrendingListloadFilter(Activity mActivity, Vector<Object> mRequestParams, int mServicenumber, String loadermessage, String savedLang) {
            this.mActivity = mActivity;
            this.requestParams = mRequestParams;
            this.servicenumber = mServicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... params) {
            if (servicenumber == 1) {
                final String uri = Utility.getBaseUrl() + "ShopDealsAPI/GetFlyerOffersSort";
                ArrayList<NameValuePair> data;
                HttpClient client;
                HttpPost post;
                try {
                    final HttpParams params1 = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(params1, 15000);
                    HttpConnectionParams.setSoTimeout(params1, 15000);
                    data = (ArrayList<NameValuePair>) requestParams.get(0);
                    client = new DefaultHttpClient(params1);
                    post = new HttpPost(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    post.addHeader("language", PrefKeep.getInstance().getLanguage());
                    post.addHeader("devicetype", "android");
                    post.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    post.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    post.setEntity(new UrlEncodedFormEntity(data));
                    final HttpResponse response = client.execute(post);
                    final HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        final InputStream instream = entity.getContent();
                        final String serverResponse = convertStreamToString(instream);
                        return serverResponse;
                    }
                } catch (Exception e) {
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (result != null) {
                try {
                    progress_bar.setVisibility(View.GONE);
                    // As in WebtrendingListload, paging is re-enabled and the count label set
                    // before the items are parsed.
                    loading = true;
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    totalsize = jobj.getInt("count");
                    validity.setText(totalsize + " " + mActivity.getResources().getString(R.string.AvailableOffers));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jso = jsonArray.getJSONObject(i);
                        TrendingBean mTrendingBean = new TrendingBean();
                        mTrendingBean.setTrendingid(jso.getString("Id"));
                        mTrendingBean.setName_en(jso.getString("Name_en"));
                        mTrendingBean.setImage(jso.getString("Image"));
                        mTrendingBean.setPromoPrice(jso.getDouble("PromoPrice"));
                        mTrendingBean.setRegularPrice(jso.getDouble("RegularPrice"));
                        mTrendingBean.setOfferStartDate(jso.getString("OfferStartDate"));
                        mTrendingBean.setOfferEndDate(jso.getString("OfferEndDate"));
                        mTrendingBean.setLogo(jso.getString("Logo"));
                        mTrendingBean.setShoppingCartId(jso.getString("ShoppingCartId"));
                        mTrendingBean.setShareURL(jso.getString("ShareUrl"));
                        mTrendingBean.setOfferDiscount(jso.getDouble("OfferDiscount"));
                        mTrendingBean.setCurrency(jso.getString("Currency"));
                        Gson gsonobj = new Gson();
                        if (jso.getBoolean("IsBuyNow")) {
                            mTrendingBean.setBuyNow(jso.getBoolean("IsBuyNow"));
                        }
                        mTrendingBean.setBuyNowUrlLocal(jso.getString("BuyNowUrlLocal"));
                        mTrendingBean.setBuyNowUrl(jso.getString("BuyNowUrl"));
                        mTrendingBean.setAppValueEn(jso.getString("App_Value_en"));
                        mTrendingBean.setAppValueLocal(jso.getString("App_Value_local"));
                        Type type = new TypeToken<List<OfferDetailTagBean>>() {
                        }.getType();
                        List<OfferDetailTagBean> CategoryList = gsonobj.fromJson(jsonArray.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), type);
                        for (OfferDetailTagBean test : CategoryList) {
                            mTrendingBean.setOfferTagsdetails(CategoryList);
                        }
                        mTrendingBean.setCustomText(jso.getBoolean("IsCustomText"));
                        mTrendingBean.setCustom_en(jso.getString("Custom_en"));
                        mTrendingBean.setCustom_local(jso.getString("Custom_local"));
                        if (jso.getBoolean("IsCustomText")) {
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                mTrendingBean.setTimeago(jso.getString("Custom_local"));
                            } else {
                                mTrendingBean.setTimeago(jso.getString("Custom_en"));
                            }
                        } else {
                            mTrendingBean.setTimeago(Utility.DaysLeftOffer(jso.getInt("DaysLeft"), mContext));
                        }
                        mTrendingBeen.add(mTrendingBean);
                    }
                    mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                    mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts and dismissed in onPostExecute.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

    }

}
