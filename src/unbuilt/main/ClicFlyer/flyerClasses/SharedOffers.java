/*
 * Shows a two-column staggered grid of offers, fetched with RxJava using a token from the
 * launching intent, and adds more in pages as the user scrolls. onCreate wires the views and the
 * adapter, then calls the shared-offers endpoint. A scroll listener asks for the next page once
 * the last rows are in view and the server count shows that more remain. A returned filter result
 * clears the list and reloads page one through the filter endpoint, using the sort, retailer,
 * category and brand choices held in the Singleton. The list, page number, total count and loading
 * flag are shared by these paths, and the static accessors let the anonymous listeners reach them.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.TrendingAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBean;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanRetrofit;
import main.ClicFlyer.SortFilter.AllSortFilterScreen;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen activity: every network response is delivered on the main thread, so every field below is
 * read and written only from UI callbacks.
 */
public class SharedOffers extends BaseActivity {
    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Holder of the current filter choices; it is reset in onCreate and read again for each filter
     * reload and each next page.
     */
    private Singleton mInstance;
    /**
     * Offer rows shown in the grid. This list is handed to the adapter when it is built, each
     * response appends to it, and the adapter is then notified; only a filter reload clears it.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    private TrendingAdapter mTrendingGridAdapter;
    /**
     * userid and city_id come from the "userdetails1" preferences and are sent with every request;
     * shoopingcount holds the badge text and saved_lang the app language.
     */
    private String userid = "", city_id, shoopingcount, saved_lang;
    /**
     * Rows per page, kept as a string because it is sent as a request parameter; the scroll
     * listener parses it to compute how many rows have been asked for so far.
     */
    private String pagesize = "12";
    /**
     * One-based number of the last page requested. It is raised before each page request and set
     * back to 1 by a filter reload.
     */
    private int pageno = 1;
    /**
     * Total offer count reported by the server; the scroll listener stops paging once pageno times
     * pagesize reaches it.
     */
    private int totalsize = 0;
    /**
     * True means no page request is in flight and another may start. It is set false just before a
     * page request and set back to true in the response, error and completion handlers.
     */
    private boolean loading = true;
    /**
     * Snapshot of the grid taken on each scroll event: the first visible position, the number of
     * child views and the adapter item count.
     */
    private int pastVisiblesItems, visibleItemCount, localtotalItemCount;
    private ImageView back, sort_icon, ivSearch;
    private ProgressDialog mProgressDialog;
    private TextView validity, header_text, shooping_count;
    private ProgressBar progress_bar;
    private ConstraintLayout offer_available;
    /**
     * Filter id lists read from the Singleton; categoryids is the flattened union of all value
     * lists in the category map.
     */
    private ArrayList<String> getSortList, getRetailList, brandList, categoryids;
    private HashMap<String, List<String>> getCategoryList;
    SimpleDateFormat dateFormat;
    String currentDate;
    private LinearLayout lay_bottom_cta;
    private RelativeLayout cart_rl, rlToggle, rlTutorial;
    private String token = "";
    /**
     * Holds every request subscription so that onDestroy can drop them all at once and no late
     * response touches views that are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last "no internet" toast built by the scroll listener; it is replaced on each scroll event
     * while offline.
     */
    private Toast mToast;
    private StaggeredGridLayoutManager gridLayoutManager;

    /**
     * Reloads page one with filters: it shows a cancelable progress dialog and calls the filter
     * endpoint. Ids arrive as comma-joined strings, or "0" when a list is empty. It is the only
     * request here that also passes a language.
     */
    private void CallOffersFilterService(String userid1, String getSortList, String getRetailList, String getCategory0Ids, String getBrandList, String getCategoryList, String pageno, String pagesize, String city_id1, String lang) {
        mProgressDialog = ProgressDialog.show(this, "", "Processing..");
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // subscribeOn runs the call on a new thread and observeOn hands the results back to the
        // main thread, so the observer below may touch views.
        RetrofitClient.getClient().getFilterOffers(Utility.getUniqueId(this), city_id1, userid1, getSortList, getRetailList, getCategoryList, getBrandList, getCategory0Ids, pageno, pagesize, lang)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendingBeanRetrofit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered so that disposables.clear() in onDestroy can cut this request
                        // off.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                        Log.e("response", "");

                        // The dialog is dismissed only while it is still showing and the activity
                        // is neither finishing nor destroyed, because dismissing a dialog whose
                        // window is gone can throw.
                        if (getProgressDialog(SharedOffers.this).isShowing()) {
                            if (SharedOffers.this != null && !SharedOffers.this.isFinishing() && !SharedOffers.this.isDestroyed()) {
                                getProgressDialog(SharedOffers.this).dismiss();
                            }
                        }
                        // The server count replaces the old total, which sets the new paging limit
                        // for the filtered results.
                        setTotalSize(SharedOffers.this, trendingBeanRetrofit.getCount());
                        getValidity(SharedOffers.this).setText(getTotalSize(SharedOffers.this) + " " + getActivityContext(SharedOffers.this).getResources().getString(R.string.AvailableOffers));
                        // Rows are appended; onActivityResult has already cleared the list, so
                        // after a filter reload it holds only page one.
                        getTrendingBeen(SharedOffers.this).addAll(trendingBeanRetrofit.getData());
                        getTrendingGridAdapter(SharedOffers.this).notifyDataSetChanged();
                        // With a count of zero the empty-state layout is shown and the grid is
                        // hidden; any positive count reverses this.
                        if (getTotalSize(SharedOffers.this) > 0) {
                            getOfferAvailable(SharedOffers.this).setVisibility(View.GONE);
                            getRecyclerView(SharedOffers.this).setVisibility(View.VISIBLE);
                        } else {
                            getOfferAvailable(SharedOffers.this).setVisibility(View.VISIBLE);
                            getRecyclerView(SharedOffers.this).setVisibility(View.GONE);
                        }
                        // Reopens paging for the new filter, so scrolling can then ask for page
                        // two.
                        setLoading(SharedOffers.this,true);
                        getProgressBar(SharedOffers.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("response", "");
                        if (getProgressDialog(SharedOffers.this).isShowing()) {
                            if (SharedOffers.this != null && !SharedOffers.this.isFinishing() && !SharedOffers.this.isDestroyed()) {
                                getProgressDialog(SharedOffers.this).dismiss();
                            }
                        }
                        try {
                            // The toast is shown only for non-Error throwables such as network or
                            // parse failures; Errors get no message. The surrounding catch keeps a
                            // failure in building the toast from reaching RxJava.
                            if (!(e instanceof java.lang.Error)) {
                                Toast.makeText(SharedOffers.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one further page with the current filters. It uses no dialog; the footer progress
     * bar, shown by the scroll listener, marks the load. The page number passed in has already
     * been raised.
     */
    private void CallOffersPaginationService(String userid1, String getSortList, String getRetailList, String getCategory0Ids, String getBrandList, String getCategoryList, String pageno, String pagesize, String city_id1) {

        RetrofitClient.getClient().getScrollOffers(Utility.getUniqueId(this), city_id1, userid1, getSortList, getRetailList, getCategoryList, getBrandList, getCategory0Ids, pageno, pagesize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendingBeanRetrofit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                        Log.e("response", "");
                        // Hides the footer progress bar shown by the scroll listener before this
                        // request started.
                        getProgressBar(SharedOffers.this).setVisibility(View.GONE);
                        // Each page response refreshes the total, so if the server count changes
                        // the paging limit follows it.
                        setTotalSize(SharedOffers.this, trendingBeanRetrofit.getCount());
                        // Appends after the rows already shown; the list is not cleared here, so
                        // the pages build up in request order.
                        getTrendingBeen(SharedOffers.this).addAll(trendingBeanRetrofit.getData());
                        getTrendingGridAdapter(SharedOffers.this).notifyDataSetChanged();

                        if (getTotalSize(SharedOffers.this) > 0) {
                            getOfferAvailable(SharedOffers.this).setVisibility(View.GONE);
                            getRecyclerView(SharedOffers.this).setVisibility(View.VISIBLE);
                        } else {
                            getOfferAvailable(SharedOffers.this).setVisibility(View.VISIBLE);
                            getRecyclerView(SharedOffers.this).setVisibility(View.GONE);
                        }
                        setLoading(SharedOffers.this,true);
                        getProgressBar(SharedOffers.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("response", "");
                        // Paging is re-enabled on failure too. Otherwise the list would never
                        // request more rows. The page number is stepped back, so the next
                        // scroll asks for the failed page again.
                        setPageNo(SharedOffers.this, getPageNo(SharedOffers.this) - 1);
                        setLoading(SharedOffers.this,true);
                        getProgressBar(SharedOffers.this).setVisibility(View.GONE);
                        try {
                            if (!(e instanceof java.lang.Error)) {
                                Toast.makeText(SharedOffers.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                        }
                    }

                    // A stream that completes without onNext still reopens paging and hides the
                    // footer bar, so the listener is never left blocked.
                    @Override
                    public void onComplete() {
                        setLoading(SharedOffers.this,true);
                        getProgressBar(SharedOffers.this).setVisibility(View.GONE);
                        Log.e("response", "");
                    }
                });
    }

    /**
     * First load of the screen: it refreshes the user and city from preferences, shows a
     * cancelable progress dialog and calls the shared-offers endpoint with the intent token. An
     * empty user id is sent as "0", and any language other than "ar" is sent as "en".
     */
    private void CallOffersWebservice() {
        userid = Utility.getSharedPreferenceData(this, "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(this, "userdetails1", "city_id");
        mProgressDialog = ProgressDialog.show(this, "", "Processing..");
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";
        RetrofitClient.getClient().gerSharedOffers(Utility.getUniqueId(this), "YOUR_APP_KEY", "".equals(userid) ? "0" : userid, token, lang, city_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendingBeanRetrofit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                        Log.e("response", "");

                        if (getProgressDialog(SharedOffers.this).isShowing()) {
                            if (SharedOffers.this != null && !SharedOffers.this.isFinishing() && !SharedOffers.this.isDestroyed()) {
                                getProgressDialog(SharedOffers.this).dismiss();
                            }
                        }
                        // Any non-empty server message other than "success", compared without
                        // case, is shown to the user; the rows are still added after it.
                        if (!TextUtils.isEmpty(trendingBeanRetrofit.getMessage()) && !trendingBeanRetrofit.getMessage().equalsIgnoreCase("success"))
                            Toast.makeText(SharedOffers.this, trendingBeanRetrofit.getMessage(), Toast.LENGTH_SHORT).show();
                        // The server count sets the page limit checked in the scroll listener.
                        setTotalSize(SharedOffers.this, trendingBeanRetrofit.getCount());
                        // Appends the first page; pageno is still 1, so the scroll listener asks
                        // next for page 2.
                        getTrendingBeen(SharedOffers.this).addAll(trendingBeanRetrofit.getData());
                        getTrendingGridAdapter(SharedOffers.this).notifyDataSetChanged();
                        // The cart callbacks are attached after the first response; each call
                        // replaces the listener on the adapter.
                        mTrendingGridAdapter.setCallBackListner(new TrendingAdapter.CallBackListener() {
                            @Override
                            public void addcart(Vector<Object> vector) {
                                // Vector layout from the adapter: index 0 holds an action string,
                                // index 1 the row position and index 2 the list of rows that
                                // position indexes.
                                String action = (String) vector.get(0);
                                int position = (int) vector.get(1);
                                ArrayList<TrendingBean> item1 = (ArrayList<TrendingBean>) vector.get(2);
                                ArrayList<TrendingBean> item = new ArrayList<TrendingBean>(item1);
                                // The ArrayList copy is shallow, so the change lands on the bean
                                // object held in the list passed in vector.get(2). Refreshing the
                                // adapter afterwards shows the new cart state.
                                item.get(position).setShoppingCartId(1);
                                getTrendingGridAdapter(SharedOffers.this).notifyDataSetChanged();
                                // Re-reads the cart count from preferences, so the badge reflects
                                // whatever count the add step stored.
                                refreshCartCount(SharedOffers.this);


                            }

                            @Override
                            public void removecart(Vector<Object> vector) {
                                // Same vector layout as addcart; this path clears the cart mark on
                                // the bean.
                                String action = (String) vector.get(0);
                                int position = (int) vector.get(1);
                                ArrayList<TrendingBean> item1 = (ArrayList<TrendingBean>) vector.get(2);
                                ArrayList<TrendingBean> item = new ArrayList<TrendingBean>(item1);
                                // Setting the id to 0 marks the offer as not in the cart; it
                                // changes the same bean object that the adapter list holds, as in
                                // addcart.
                                item.get(position).setShoppingCartId(0);
                                getTrendingGridAdapter(SharedOffers.this).notifyDataSetChanged();
                                refreshCartCount(SharedOffers.this);

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("response", "");
                        if (getProgressDialog(SharedOffers.this).isShowing()) {
                            if (SharedOffers.this != null && !SharedOffers.this.isFinishing() && !SharedOffers.this.isDestroyed()) {
                                getProgressDialog(SharedOffers.this).dismiss();
                            }
                        }
                        try {
                            if (!(e instanceof java.lang.Error)) {
                                Toast.makeText(SharedOffers.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Refreshes the cart badge from the "shoppingcartcount" preference. For example, "" or "0"
     * hides the badge with text "0", while "5" shows the badge reading 5.
     */
    private void shopingcount() {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (shoopingcount.equalsIgnoreCase("") || shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        } else {
            shooping_count.setVisibility(View.VISIBLE);
            shooping_count.setText(shoopingcount);
        }
    }

    /**
     * Shows a dimmed, cancelable dialog that asks the user to log in. "yes" closes it and opens
     * SplashLoginScreen, and "no" only closes it.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The dim settings are applied after show(), when the dialog window exists;
        // FLAG_DIM_BEHIND is needed for dimAmount 0.7 to darken the screen behind.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ClicFlyer");
        text.setText(mContext.getResources().getString(R.string.gotomyoffer));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SharedOffers.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the result of the sort and filter screen started with request code 100. The cart
     * badge is refreshed for any result, but only RESULT_OK or code 900 trigger a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shopingcount();
        if (resultCode == RESULT_OK || resultCode == 900) {
            // Starts the filtered results again from page one with an empty list, so the paging
            // limit and the page number restart together.
            pageno = 1;
            brandList = (ArrayList<String>) mInstance.getBrandList();
            getSortList = (ArrayList<String>) mInstance.getSortList();
            getCategoryList = mInstance.getCategoryMap();
            mTrendingBeen.clear();
            getRetailList = (ArrayList<String>) mInstance.getRetailList();
            categoryids = new ArrayList<>();
            // Flattens the values of every category map entry into one id list; the map keys are
            // not sent. For example, {a:[4,9], b:[2]} gives ids 4, 9 and 2 in the map's iteration
            // order.
            for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                List<String> states = entry.getValue();
                for (int i = 0; i < states.size(); i++)
                    categoryids.add(states.get(i));
            }
            if (Utility.isInternetAvailable(mContext)) {
                // List.toString gives "[3, 7]"; removing the brackets leaves "3, 7", which is sent
                // as the id string. An empty or null list is sent as "0".
                String sortids = (getSortList != null && getSortList.size() > 0) ? (getSortList.toString().replace("]", "").replace("[", "")) : "0";
                String retailid = (getRetailList != null && getRetailList.size() > 0) ? getRetailList.toString().replace("]", "").replace("[", "") : "0";
                String categoryids1 = (categoryids != null && categoryids.size() > 0) ? categoryids.toString().replace("]", "").replace("[", "") : "0";
                String brandids = (brandList != null && brandList.size() > 0) ? brandList.toString().replace("]", "").replace("[", "") : "0";
                String lang = saved_lang.equalsIgnoreCase("ar") ? "ar" : "en";
                // The category0 argument is always "0" here, and the page number is 1 after the
                // reset above.
                CallOffersFilterService(userid, sortids, retailid, "0", brandids, categoryids1, String.valueOf(pageno), pagesize, city_id, lang);
            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Going back always opens HomeScreen and finishes this screen, instead of only returning to
     * the previous activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeScreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the screen and starts the first load. EventBus registration comes first so that cart
     * events from the detail screen reach onEvent; onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        saved_lang = PrefKeep.getInstance().getLanguage();
        EventBus.getDefault().register(this);
        setContentView(R.layout.saved_offer_shooping_list);
        // The toggle, tutorial, bottom CTA, validity text, sort icon and cart button from the
        // shared layout are all hidden on this screen.
        rlToggle = findViewById(R.id.rl_toggle);
        rlToggle.setVisibility(View.GONE);
        rlTutorial = findViewById(R.id.tutorial_rl);
        rlTutorial.setVisibility(View.GONE);
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        offer_available = (ConstraintLayout) findViewById(R.id.offer_available);
        lay_bottom_cta = findViewById(R.id.lay_bottom_cta);
        lay_bottom_cta.setVisibility(View.GONE);
        validity = (TextView) findViewById(R.id.validity);
        validity.setVisibility(View.GONE);
        header_text = (TextView) findViewById(R.id.header_text);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        back = (ImageView) findViewById(R.id.back);
        sort_icon = (ImageView) findViewById(R.id.sort_icon);
        sort_icon.setVisibility(View.GONE);
        shooping_count = (TextView) findViewById(R.id.shooping_count);
        cart_rl = (RelativeLayout) findViewById(R.id.cart_rl);
        cart_rl.setVisibility(View.GONE);
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        ivSearch = findViewById(R.id.search_view);
        // Reads the share token from the launch extras; without one the token stays "" and the
        // request still goes out.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("token") != null) {
            token = bundle.getString("token");
        }

        mInstance = Singleton.getInstance();
        // Clears any earlier filter choices, so this screen starts unfiltered and the scroll
        // listener reads a fresh Singleton state.
        if (mInstance != null) mInstance.resetdata();

        currentDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        try {
            Date date = dateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        header_text.setText(getResources().getString(R.string.SharedOffers));
        header_text.setPadding(0, (int) getResources().getDimension(R.dimen.headertext), 0, (int) getResources().getDimension(R.dimen.headertext));
        recyclerView = (RecyclerView) findViewById(R.id.trending_grid);
        recyclerView.setHasFixedSize(true);
        // Two vertical columns; because item heights can differ, the scroll listener has to ask
        // for the first visible position of each span.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        mTrendingGridAdapter = new TrendingAdapter(this, mTrendingBeen, this);
        // Offer and coupon clicks in the grid are logged as analytics events with the value the
        // adapter passes in.
        mTrendingGridAdapter.setTrendingAdapterInterface(new TrendingAdapter.TrendingAdapterInterface() {
            @Override
            public void onCouponClickEvent(String somevalue) {
                saveAnalytics(getActivityContext(SharedOffers.this), somevalue, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String somevalue) {
                saveAnalytics(getActivityContext(SharedOffers.this), somevalue, "OFFER_CLICK");

            }
        });
        // Removing the item animator keeps notifyDataSetChanged, used after every page and cart
        // change, from animating the whole grid.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mTrendingGridAdapter);

        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();

        if (shoopingcount.equalsIgnoreCase("") || shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        } else {
            shooping_count.setText(shoopingcount);
            shooping_count.setVisibility(View.VISIBLE);
        }

        // Checking connection between application and user device
        if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
            CallOffersWebservice();
            // APP_LAUNCH is logged only when the "APP_KILL"/"APP_STATE" preference holds a
            // non-empty value.
            String appstart = Utility.getSharedPreferenceData(mContext, "APP_KILL", "APP_STATE");
            if(!appstart.equalsIgnoreCase("")) {
                saveAnalytics(mContext, "", "APP_LAUNCH");
            }
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

        }

        // Pages the grid: on each scroll event, if online, it checks whether the last loaded row
        // is in view and more rows remain. While offline it shows a new "no internet" toast on
        // each scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Utility.isInternetAvailable(getActivityContext(SharedOffers.this).getApplicationContext())) {
                        visibleItemCount = getGridLayoutManager(SharedOffers.this).getChildCount();
                       setLocalTotalItemCount(SharedOffers.this, getGridLayoutManager(SharedOffers.this).getItemCount());

                        int[] firstVisibleItems = null;
                        // Passing null makes the layout manager allocate the array, with one
                        // first-visible position per span; the listener uses only the first span's
                        // value.
                        firstVisibleItems = getGridLayoutManager(SharedOffers.this).findFirstVisibleItemPositions(firstVisibleItems);
                        if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                             setPastVisiblesItems(SharedOffers.this, firstVisibleItems[0]);
                        if (isLoading(SharedOffers.this)) {
                            // The end counts as reached when the child count plus the first
                            // visible position reaches the adapter count. For example, with 12
                            // items, 6 visible children and first position 6, 6+6 >= 12 triggers.
                            if ((getVisibleItemCount(SharedOffers.this) + getPastVisiblesItems(SharedOffers.this)) >= getLocalTotalItemCount(SharedOffers.this)) {
                                    // Another page is asked for only while the rows requested so
                                    // far are below the server total. With a total of 30: page 1
                                    // gives 12 < 30 so page 2 loads; page 2 gives 24 < 30 so page
                                    // 3 loads; page 3 gives 36, which stops paging.
                                    if (getPageNo(SharedOffers.this) * Integer.parseInt(getPageSize(SharedOffers.this)) < getTotalSize(SharedOffers.this)) {
                                        getProgressBar(SharedOffers.this).setVisibility(View.VISIBLE);
                                        // Paging is closed before the request and the page is
                                        // raised before the call, so further scroll events do not
                                        // repeat the request and the call carries the new page
                                        // number.
                                        setLoading(SharedOffers.this,false);
                                        setPageNo(SharedOffers.this, getPageNo(SharedOffers.this) + 1);
                                        // Filters are read again from the Singleton for each page,
                                        // so the next page uses the same choices that the current
                                        // list was loaded with.
                                        setBrandList(SharedOffers.this, (ArrayList<String>) getInstance(SharedOffers.this).getBrandList());
                                        setSortList(SharedOffers.this, (ArrayList<String>) getInstance(SharedOffers.this).getSortList());
                                        setCategoryList(SharedOffers.this, getInstance(SharedOffers.this).getCategoryMap());
                                        setRetailList(SharedOffers.this, (ArrayList<String>) getInstance(SharedOffers.this).getRetailList());
                                        setCategoryIds(SharedOffers.this,new ArrayList<>());
                                                for (Map.Entry<String, List<String>> entry : getCategoryList(SharedOffers.this).entrySet()) {
                                                    List<String> states = entry.getValue();
                                                    for (int i = 0; i < states.size(); i++)
                                                        getCategoryIds(SharedOffers.this).add(states.get(i));
                                                }
                                        String sortids = (getSortList4(SharedOffers.this) != null && getSortList4(SharedOffers.this).size() > 0) ? (getSortList4(SharedOffers.this).toString().replace("]", "").replace("[", "")) : "0";
                                        String retailid = (getRetailList4(SharedOffers.this) != null && getRetailList4(SharedOffers.this).size() > 0) ? getRetailList4(SharedOffers.this).toString().replace("]", "").replace("[", "") : "0";
                                        String categoryids1 = (getCategoryIds(SharedOffers.this) != null && getCategoryIds(SharedOffers.this).size() > 0) ? getCategoryIds(SharedOffers.this).toString().replace("]", "").replace("[", "") : "0";
                                        String brandids = (getBrandList4(SharedOffers.this) != null && getBrandList4(SharedOffers.this).size() > 0) ? getBrandList4(SharedOffers.this).toString().replace("]", "").replace("[", "") : "0";
                                        // Sent without a language, through the static bridge,
                                        // because this code runs inside the anonymous listener.
                                        callPaginationService(SharedOffers.this, getUserId(SharedOffers.this), sortids, retailid, "0", brandids, categoryids1, String.valueOf(getPageNo(SharedOffers.this)), getPageSize(SharedOffers.this), getCityId(SharedOffers.this));
                                    }
                                }
                            }
                        }
                } else {
                    setToast(SharedOffers.this, Toast.makeText(getActivityContext(SharedOffers.this).getApplicationContext(), "" + getActivityContext(SharedOffers.this).getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG));
                    getToast(SharedOffers.this).show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the sort and filter screen with request code 100; its result comes back to
        // onActivityResult.
        sort_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filter = new Intent(getActivityContext(SharedOffers.this), AllSortFilterScreen.class);
                startActivityForResult(filter, 100);

            }
        });
        // Logs the search tap to analytics and to CleverTap, then opens the search screen.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAnalytics(SharedOffers.this, "", "SEARCH_ICON_CLICK");
                CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "SHARED OFFER LIST PAGE");
                Intent filter = new Intent(SharedOffers.this, SearchScreen.class);
                startActivity(filter);
            }
        });

        // Logs the cart icon tap with the app version name, refreshes the user id from
        // preferences, then opens the shopping cart screen.
        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAnalytics(getActivityContext(SharedOffers.this), getVersionName(), "MYOFFER_ICON_CLICK");
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "SHARED OFFER LIST PAGE");

                setUserId(SharedOffers.this, Utility.getSharedPreferenceData(getActivityContext(SharedOffers.this), "userdetails1", "userid"));
                Intent intent = new Intent(getActivityContext(SharedOffers.this), ShoppingCartHome.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Undoes the EventBus registration from onCreate and clears every pending request, so no
     * callback runs on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        disposables.clear();

    }

    /**
     * Receives cart changes made on the detail screen, on the main thread. The position string is
     * parsed as an index into the loaded rows; type "save" marks the row as in the cart, and any
     * other type clears the mark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        //handle the event
        if (event.getMessage().equalsIgnoreCase("detailscreen")) {
            if (event.getType().equalsIgnoreCase("save")) {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(1);
                mTrendingGridAdapter.notifyDataSetChanged();
            } else {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId(0);
                mTrendingGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Records this screen in the global Constants.FRAGMENT_NAME and refreshes the badge, so a
     * count changed on another screen shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constants.FRAGMENT_NAME = Constants.SHARED_OFFERS;
        shopingcount();
    }

    /**
     * Package-level static accessors and mutators over this activity's fields. The anonymous
     * observers and the scroll listener use them to read and change the shared paging, list and
     * filter state.
     */
    static ArrayList<String> getBrandList4(SharedOffers offers) {
        return offers.brandList;
    }

    static ArrayList<String> getCategoryIds(SharedOffers offers) {
        return offers.categoryids;
    }

    static String getCityId(SharedOffers offers) {
        return offers.city_id;
    }

    static HashMap<String, List<String>> getCategoryList(SharedOffers offers) {
        return offers.getCategoryList;
    }

    static ArrayList<String> getRetailList4(SharedOffers offers) {
        return offers.getRetailList;
    }

    static ArrayList<String> getSortList4(SharedOffers offers) {
        return offers.getSortList;
    }

    static StaggeredGridLayoutManager getGridLayoutManager(SharedOffers offers) {
        return offers.gridLayoutManager;
    }

    /**
     * True while no page request is in flight; the scroll listener checks this before it starts
     * one.
     */
    static boolean isLoading(SharedOffers offers) {
        return offers.loading;
    }

    static int getLocalTotalItemCount(SharedOffers offers) {
        return offers.localtotalItemCount;
    }

    static Context getActivityContext(SharedOffers offers) {
        return offers.mContext;
    }

    static Singleton getInstance(SharedOffers offers) {
        return offers.mInstance;
    }

    static ProgressDialog getProgressDialog(SharedOffers offers) {
        return offers.mProgressDialog;
    }

    static Toast getToast(SharedOffers offers) {
        return offers.mToast;
    }

    static ArrayList<TrendingBean> getTrendingBeen(SharedOffers offers) {
        return offers.mTrendingBeen;
    }

    static TrendingAdapter getTrendingGridAdapter(SharedOffers offers) {
        return offers.mTrendingGridAdapter;
    }

    static ConstraintLayout getOfferAvailable(SharedOffers offers) {
        return offers.offer_available;
    }

    static int getPageNo(SharedOffers offers) {
        return offers.pageno;
    }

    static String getPageSize(SharedOffers offers) {
        return offers.pagesize;
    }

    static int getPastVisiblesItems(SharedOffers offers) {
        return offers.pastVisiblesItems;
    }

    static ProgressBar getProgressBar(SharedOffers offers) {
        return offers.progress_bar;
    }

    static RecyclerView getRecyclerView(SharedOffers offers) {
        return offers.recyclerView;
    }

    /**
     * Server-reported total, compared with pageno times pagesize to decide whether another page
     * exists.
     */
    static int getTotalSize(SharedOffers offers) {
        return offers.totalsize;
    }

    static String getUserId(SharedOffers offers) {
        return offers.userid;
    }

    static TextView getValidity(SharedOffers offers) {
        return offers.validity;
    }

    static int getVisibleItemCount(SharedOffers offers) {
        return offers.visibleItemCount;
    }

    static void setBrandList(SharedOffers offers, ArrayList<String> brandList) {
        offers.brandList = brandList;
    }

    static void setCategoryIds(SharedOffers offers, ArrayList<String> categoryids) {
        offers.categoryids = categoryids;
    }

    static void setCategoryList(SharedOffers offers, HashMap<String, List<String>> getCategoryList) {
        offers.getCategoryList = getCategoryList;
    }

    static void setRetailList(SharedOffers offers, ArrayList<String> getRetailList) {
        offers.getRetailList = getRetailList;
    }

    static void setSortList(SharedOffers offers, ArrayList<String> getSortList) {
        offers.getSortList = getSortList;
    }

    static void setLoading(SharedOffers offers, boolean loading) {
        offers.loading = loading;
    }

    static void setLocalTotalItemCount(SharedOffers offers, int localtotalItemCount) {
        offers.localtotalItemCount = localtotalItemCount;
    }

    static void setToast(SharedOffers offers, Toast mToast) {
        offers.mToast = mToast;
    }

    static void setPageNo(SharedOffers offers, int pageno) {
        offers.pageno = pageno;
    }

    static void setPastVisiblesItems(SharedOffers offers, int pastVisiblesItems) {
        offers.pastVisiblesItems = pastVisiblesItems;
    }

    static void setTotalSize(SharedOffers offers, int totalsize) {
        offers.totalsize = totalsize;
    }

    static void setUserId(SharedOffers offers, String userid) {
        offers.userid = userid;
    }

    static void setVisibleItemCount(SharedOffers offers, int visibleItemCount) {
        offers.visibleItemCount = visibleItemCount;
    }

    /**
     * Static bridge that lets the scroll listener start a page request through the private
     * pagination method.
     */
    static void callPaginationService(SharedOffers offers, String userid1, String getSortList, String getRetailList, String getCategory0Ids, String getBrandList, String getCategoryList, String pageno, String pagesize, String city_id1) {
        offers.CallOffersPaginationService(userid1, getSortList, getRetailList, getCategory0Ids, getBrandList, getCategoryList, pageno, pagesize, city_id1);
    }

    /**
     * Static bridge used by the adapter cart callbacks to re-read the badge count from
     * preferences.
     */
    static void refreshCartCount(SharedOffers offers) {
        offers.shopingcount();
    }

    private void setItemAnimator() {
        recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
            @Override
            public void runPendingAnimations() {

            }

            @Override
            public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public void endAnimation(@NonNull RecyclerView.ViewHolder item) {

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


}
