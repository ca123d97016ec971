/*
 * Shows one offer in detail and lets the user save it, buy it, share it, and open related screens.
 * onCreate finds the views and reads the offer id, save state and notification flags from the
 * launching intent and stored preferences. It then sends a "trend_detail" web request. Every
 * reply, including later save, remove and shopping-list replies, comes back through loadData,
 * which branches on the tag in result[1] and fills or restyles the views from the shared
 * mTrendingDetailBean that the click handlers read. A banner ad is loaded with growing retry
 * delays on failure, and the EventBus registration made in initialize is undone in onDestroy.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.notifications.NotificationsManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import main.ClicFlyer.Adapter.ClicableAdapter;
import main.ClicFlyer.Adapter.HorizontallScrollViewAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.SimilarOffersBean;
import main.ClicFlyer.Bean.TrendingDetailBean;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.AdapterClick;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.BannerAdsTimer;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.GridSpacingItemDecoration;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.Webservice.WebserviceRequest;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.CustomFonts.Bold;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServiceResponsed for web replies (loadData), AdapterClick for tag chips (clicked),
 * and the Firebase in-app message click listener (messageClicked). It also implements a single
 * View.OnClickListener whose onClick tells the tapped view apart by comparing it by identity with
 * the view fields.
 */
public class TrendingDetail extends BaseActivity implements ServiceResponsed, AdapterClick,
        FirebaseInAppMessagingClickListener, View.OnClickListener {
    RecyclerView.LayoutManager layoutManager;
    /**
     * Set from the notificationclick extra. When true, opening the screen logs a
     * NOTIFICATION_CLICK event and onBackPressed starts HomeScreen before finishing, instead of
     * only finishing.
     */
    private boolean isNotificationClick = false;
    /**
     * Read only when the notificationclick extra is present, and defaults to 0. It is sent to the
     * analytics call as a string, so 42 becomes "42".
     */
    private int notificationId = 0;
    private CustomTextView desc_two, desc_three;
    private RecyclerView rvNonClicable;
    /**
     * myHandler only ever runs the banner retry runnable, so removing myRunnable from it cancels a
     * pending retry. handler is replaced in onEvent, and its queue is cleared when a remove reply
     * succeeds while the added-item alert is showing.
     */
    private Handler myHandler, handler;
    private LinearLayout image_ll;
    private TextView percentTv;
    private String offer_url;
    private ImageView imageView, cart_icon, back, cart_icon_buy;
    private ImageView search_view;
    private RecyclerView clicableRv;
    /**
     * Taken unchanged from the launching intent and posted in the HelloWorldEvent sent after a
     * successful save or remove, together with "detailscreen" and "Save" or "Remove".
     */
    private String Positionclicked;
    private LinearLayoutManager mHorizontalLayoutManager;
    /**
     * Filled by the trend_detail branch of loadData and read by the click handlers and analytics
     * calls. onEvent replaces it with an empty bean before reloading. The analytics calls guard
     * its id, prices and retailer id with null and empty checks and send 0 in that case, so they
     * do not parse a missing value.
     */
    private TrendingDetailBean mTrendingDetailBean;
    private LinearLayout stores, go_tooffer, aler_add_view, saveBuyLinearLayout,
            saveBuyCartLinearLayout;
    private LinearLayout saved_ll, buy_ll, share_ll;
    private RelativeLayout save_ll, cutRl, cart_rl;
    private TextView added_name;
    private Bold add_remove_text;
    private CustomTextView similarofer;
    private Bold mretailorname;
    private CustomTextView name;
    private CustomTextView category_name;
    private CustomTextView amount;
    private CustomTextView validity;
    private CustomTextView validity1;
    private CustomTextView actualPrice;
    private CustomTextView desc, white_Cart_text, white_Cart_text_buy;
    private CustomTextView buy_now_text;
    private String userid, saved_lang, city_id;
    private ScrollView scroll;
    private Context mContext;
    private String offerid;
    private RecyclerView mRecycler;
    private BannerAdsTimer bannerAdsTimer;

    /**
     * Replaced with an empty list at the start of every loadData call, whatever the reply type. It
     * is then refilled only from the similar offers in a detail reply.
     */
    private ArrayList<SimilarOffersBean> similarOffersBeanList;
    private TextView shooping_count;
    private HorizontallScrollViewAdapter adapter;
    private ClicableAdapter mAdapter;
    private ImageView added_image;
    private CustomTextView view_all;

    /**
     * Assigned only when the detail reply has a non-empty similaroffers array. Otherwise it keeps
     * its earlier value, which is null before the first such reply.
     */
    private JSONArray mJsonArray;
    /**
     * Backing list for the tag chip row. loadData appends every parsed tag to it. onEvent swaps in
     * a new list before reloading, so a reload does not show each tag twice.
     */
    private List<OfferDetailTagBean> offerTagsClicableArrayList;
    /**
     * Save state as text, where "0" means not saved. It starts from the intent extra, then
     * loadData overwrites it with the server's ShoppingCartId, for example 0 becomes "0" and 1375
     * becomes "1375".
     */
    private String favorite;
    /**
     * Cart badge count as stored under shoppingcartcount in the userdetails1 preferences. An empty
     * value or "0" hides the badge.
     */
    private String shoopingcount;
    private View view;
    private LinearLayout bottomLay;
    private FrameLayout container;
    /**
     * Retry delay state for failed banner loads, in milliseconds. Each failure computes
     * incrementalDelay = initialDelay + delayIncrement and then shifts the pair forward. Starting
     * from 0 and 1000, the waits are 1000, 2000, 3000, 5000, 8000 and so on. resetIncrementalDelay
     * restores the starting values.
     */
    private int initialDelay = 0, delayIncrement = 1000, incrementalDelay = 0;
    /**
     * The pending banner retry. It is kept so that onBackPressed, onDestroy and
     * resetIncrementalDelay can remove it from myHandler before it fires.
     */
    private Runnable myRunnable;

    /**
     * Must run after getWidgetReference, because every listener is set on a view field found
     * there; a null field would throw here. All views share this activity as their listener, and
     * onClick dispatches by identity. The Firebase in-app click listener added here is removed
     * again in onDestroy.
     */
    private void bindWidgetEvent() {
        FirebaseInAppMessaging.getInstance().addClickListener(this);
        buy_ll.setOnClickListener(this);
        cart_rl.setOnClickListener(this);
        saveBuyCartLinearLayout.setOnClickListener(this);
        save_ll.setOnClickListener(this);
        back.setOnClickListener(this);
        search_view.setOnClickListener(this);
        stores.setOnClickListener(this);
        go_tooffer.setOnClickListener(this);
        imageView.setOnClickListener(this);
        add_remove_text.setOnClickListener(this);
        view_all.setOnClickListener(this);
        share_ll.setOnClickListener(this);

    }

    /**
     * Reads the launch extras and stored user data. mContext must already be set, because the
     * preference reads go through it. A missing Bundle leaves offerid, favorite and
     * Positionclicked null, and the notification fields keep their defaults.
     */
    private void extractData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            offerid = extras.getString("offerid");
            favorite = extras.getString("favorite");
            Positionclicked = extras.getString("Positionclicked");
            // extras.get is checked first, so a notification flag or id that is absent from the
            // Bundle keeps its field default. The analytics event is sent only when the flag is
            // present and true.
            if (extras.get("notificationclick") != null) {
                isNotificationClick = extras.getBoolean("notificationclick", false);
                if (extras.get("notificationId") != null) {
                    notificationId = extras.getInt("notificationId", 0);
                }
                if (isNotificationClick) {
                    saveAnalytics(TrendingDetail.this, "" + notificationId, "NOTIFICATION_CLICK");
                }

            }
        }
        // shoopingcount has to be read here, before initialize calls setCountShoopingCart, which
        // compares it with "" and "0". userid and city_id are later sent with the detail request.
        saved_lang = PrefKeep.getInstance().getLanguage();
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1",
                "shoppingcartcount");
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
    }

    // Adaptive banner width in dp, taken from the full screen width.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // for getting full screen width
        float widthPixels1 = outMetrics.widthPixels;
        float density1 = outMetrics.density;
        // Dividing pixels by density gives the width in dp. A 1080-pixel-wide screen at density
        // 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth1 = (int) (widthPixels1 / density1);

        // Uses the full display width rather than the container's width. The adaptive helper picks
        // the banner height for the current orientation at that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth1);
    }

    /**
     * Sends the detail request, whose reply loadData handles under the "trend_detail" tag given
     * here. When offline it only shows a toast, so the screen keeps the styling set in onCreate
     * until something calls this again, as onEvent does.
     */
    private void getOfferDetails() {
        if (Utility.isInternetAvailable(mContext)) {
            List<NameValuePair> pairs = new ArrayList<>();
            Vector<Object> list = new Vector<>();
            pairs.add(new BasicNameValuePair("userid", userid));
            pairs.add(new BasicNameValuePair("offerid", offerid));
            pairs.add(new BasicNameValuePair("cityid", city_id));
            // Any saved language other than Arabic is sent as "en", so the server only ever
            // receives one of these two values.
            if (saved_lang.equalsIgnoreCase("ar")) {
                pairs.add(new BasicNameValuePair("language", "ar"));
            } else {
                pairs.add(new BasicNameValuePair("language", "en"));
            }

            list.add(pairs);
            // The Vector holds a single element, the parameter list. The number and the tag string
            // are handed to WebserviceRequest, and the tag comes back as result[1] in loadData,
            // which is how the reply gets routed.
            new WebserviceRequest(mContext, list, 7, "Processing..", "trend_detail").execute();
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds every view field from the trending_detail layout. It must run after setContentView and
     * before initialize, which already uses view_all, scroll and shooping_count, and before
     * bindWidgetEvent.
     */
    private void getWidgetReference() {
        rvNonClicable = findViewById(R.id.rv_non_clicable);
        clicableRv = findViewById(R.id.rv_clicable);
        percentTv = findViewById(R.id.percent_txt);
        similarofer = findViewById(R.id.similarofer);
        bottomLay = findViewById(R.id.bottom_layout);
        view = findViewById(R.id.view);
        container = (FrameLayout) findViewById(R.id.container);
        desc_two = (CustomTextView) findViewById(R.id.desc_two);
        desc_three = (CustomTextView) findViewById(R.id.desc_three);
        cutRl = (RelativeLayout) findViewById(R.id.cut_layout);
        search_view = (ImageView) findViewById(R.id.search_view);
        imageView = (ImageView) findViewById(R.id.image);
        back = (ImageView) findViewById(R.id.back);
        cart_icon = (ImageView) findViewById(R.id.cart_icon);
        cart_icon_buy = (ImageView) findViewById(R.id.icon_buy);
        added_image = (ImageView) findViewById(R.id.added_image);
        shooping_count = (TextView) findViewById(R.id.shooping_count);
        aler_add_view = (LinearLayout) findViewById(R.id.aler_add_view);
        saved_ll = (LinearLayout) findViewById(R.id.saved_ll);
        image_ll = (LinearLayout) findViewById(R.id.image_ll);
        buy_ll = (LinearLayout) findViewById(R.id.buy_ll);
        add_remove_text = (Bold) findViewById(R.id.add_remove_text);
        added_name = (TextView) findViewById(R.id.added_name);
        white_Cart_text = (CustomTextView) findViewById(R.id.white_Cart_text);
        white_Cart_text_buy = (CustomTextView) findViewById(R.id.white_Cart_text_buy);
        buy_now_text = (CustomTextView) findViewById(R.id.buy_now_text);
        go_tooffer = (LinearLayout) findViewById(R.id.go_to_offer);
        stores = (LinearLayout) findViewById(R.id.stores);
        view_all = (CustomTextView) findViewById(R.id.view_all);
        share_ll = (LinearLayout) findViewById(R.id.share_ll);
        scroll = (ScrollView) findViewById(R.id.scroll);
        cart_rl = findViewById(R.id.cart_rl);
        mRecycler = findViewById(R.id.recycler);
        mretailorname = findViewById(R.id.retailor_name);
        name = findViewById(R.id.name);
        category_name = findViewById(R.id.category_name);
        amount = findViewById(R.id.amount);
        validity = findViewById(R.id.validity);
        validity1 = findViewById(R.id.validity1);
        actualPrice = findViewById(R.id.layout_cut);
        desc = findViewById(R.id.desc);
        save_ll = findViewById(R.id.save_ll);
        saveBuyLinearLayout = findViewById(R.id.save_ll_buy);
        saveBuyCartLinearLayout = findViewById(R.id.save_buy_cart_ll);
    }

    /**
     * Order matters here: mContext is assigned before extractData and setCountShoopingCart,
     * because the preference reads use it and the badge needs the count that extractData loads.
     * The EventBus registration made here is the one onDestroy removes.
     */
    private void initialize() {
        bannerAdsTimer = new BannerAdsTimer();
        Utility.getRemoteConfigForAdsUpdate(this);
        EventBus.getDefault().register(this);
        mContext = this;
        mTrendingDetailBean = new TrendingDetailBean();
        offerTagsClicableArrayList = new ArrayList<>();
        similarOffersBeanList = new ArrayList<>();
        handler = new Handler();
        myHandler = new Handler();
        extractData();
        setCountShoopingCart();
        // ORs the underline bit into the existing paint flags, so flags already set on the View
        // all link are kept.
        view_all.setPaintFlags(view_all.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Starts the scroll view at the top of the content.
        scroll.smoothScrollTo(0, 0);
    }

    /**
     * Cancels any pending retry and restarts the delay series at 0 and 1000, so the next failure
     * waits 1000 ms again instead of continuing the growing sequence.
     */
    private void resetIncrementalDelay() {
        myHandler.removeCallbacks(myRunnable);
        initialDelay = 0;
        delayIncrement = 1000;
        incrementalDelay = 0;
    }

    /**
     * Each call creates a new AdView and replaces whatever the container held, so repeated retries
     * never stack banners. Setting the unit id and size and starting the load is posted to the
     * container. It therefore runs on a later turn of the UI thread's queue, after the new view
     * has been added.
     */
    private void setAdUnit(String adId) {
        AdView adView = new AdView(getApplicationContext());
        container.removeAllViews();
        container.addView(adView);
        container.post(() -> setAdSize(adId, adView));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load hides the banner container and its separator view, so no empty ad
                // slot stays on screen while the retry waits.
                if (container != null && container.getVisibility() == View.VISIBLE) {
                    container.setVisibility(View.GONE);
                }
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
                // Retry with a growing, Fibonacci-like delay
                incrementalDelay = initialDelay + delayIncrement;
                initialDelay = delayIncrement;
                delayIncrement = incrementalDelay;
                // Retries load the second banner unit string (banner_offer_detail_screen2), not
                // the banner_offer_detail unit that onCreate and the timer use. handleAddmob still
                // checks the banner flag and premium status before each retry.
                myRunnable = () -> handleAddmob(getString(R.string.banner_offer_detail_screen2));
                myHandler.postDelayed(myRunnable, incrementalDelay);
                // Only one 30-second timer is started while it is not running. When it fires, the
                // delay series is reset and the first banner unit is requested again. That
                // request's failures can start a new round of retries and a new timer.
                if (!bannerAdsTimer.isRunning) {
                    bannerAdsTimer.adsTimer(30000);
                    bannerAdsTimer.BannerAdsTimerInterface(() -> {
                        resetIncrementalDelay();
                        handleAddmob(getString(R.string.banner_offer_detail));
                    });
                }
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                // A successful load shows the container and separator again, undoing the hiding
                // done on failure; views already visible are left alone.
                if (container != null && container.getVisibility() == View.GONE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (view != null && view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
                super.onAdLoaded();
            }

        });
    }

    /**
     * Shows the cart badge from the count read in extractData. An empty value or "0" hides the
     * badge and resets its text to "0". Any other value, for example "3", is shown as it is.
     */
    private void setCountShoopingCart() {
        if (shoopingcount.equalsIgnoreCase("") || shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setVisibility(View.GONE);
            shooping_count.setText("0");
        } else {
            shooping_count.setText(shoopingcount);
            shooping_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a price into comma-decimal style by swapping the separators in Utility.formatTheDouble
     * output. With both separators, "1,234.50" splits at the dot into "1,234" and "50"; the first
     * part becomes "1.234", giving "CUR 1.234,50". A lone dot becomes a comma ("12.50" becomes
     * "12,50"), a lone comma becomes a dot, and otherwise the text is unchanged. A non-numeric
     * price makes Double.parseDouble throw NumberFormatException, which this method does not
     * catch.
     */
    private String setUpPriceForSEA(String price, String currency) {
        String reg = Utility.formatTheDouble(Double.parseDouble((price)));
        if (reg.contains(".") && reg.contains(",")) {
            String[] splitPrice = reg.split("[.]", 0);
            splitPrice[0] = splitPrice[0].replace(",", ".");

            return currency + " " + splitPrice[0] + "," + splitPrice[1];
        } else if (reg.contains(".")) {
            reg = reg.replace(".", ",");
            return currency + " " + reg;
        } else if (reg.contains(",")) {
            reg = reg.replace(",", ".");
            return currency + " " + reg;
        } else {
            return currency + " " + reg;
        }
    }

    /**
     * Does the same badge update as setCountShoopingCart, but re-reads the stored count first.
     * This lets it pick up counts written by the save and remove replies or by other screens.
     * onResume and onActivityResult call it.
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
     * Sets up the adapter the same way as updateImageList, but leaves the visibility of the row,
     * its title and the View all link untouched.
     */
    private void updateAllImageList(ArrayList<SimilarOffersBean> arrayList) {
        adapter = new HorizontallScrollViewAdapter(this);
        adapter.setHorizontalScrollViewAdapterInterface(new HorizontallScrollViewAdapter.HorizontalScrollViewAdapterInterface() {
            @Override
            public void onCouponClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "OFFER_CLICK");
            }
        });
        mRecycler.setAdapter(adapter);

        adapter.setmList(arrayList, offerid);

        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the similar-offers row, its title and the View all link only when the list is
     * non-empty; a null or empty list hides all three. A new adapter is built on every call, and
     * its coupon and offer taps are logged as COUPON_CLICK and OFFER_CLICK.
     */
    private void updateImageList(ArrayList<SimilarOffersBean> arrayList) {

        if (arrayList != null && arrayList.size() > 0) {
            mRecycler.setVisibility(View.VISIBLE);
            similarofer.setVisibility(View.VISIBLE);
            view_all.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.GONE);
            similarofer.setVisibility(View.GONE);
            view_all.setVisibility(View.GONE);
        }
        adapter = new HorizontallScrollViewAdapter(this);
        adapter.setHorizontalScrollViewAdapterInterface(new HorizontallScrollViewAdapter.HorizontalScrollViewAdapterInterface() {
            @Override
            public void onCouponClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "OFFER_CLICK");
            }
        });
        mRecycler.setAdapter(adapter);

        adapter.setmList(arrayList, offerid);

        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a cancelable yes/no dialog with the given message over a dimmed background. Yes
     * dismisses it and opens SplashLoginScreen; No only dismisses. Both save buttons call it when
     * no user id is stored.
     */
    public void AutoLoginDialoge(String str) {
        final Dialog loginalert = new Dialog(mContext);
        loginalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginalert.setContentView(R.layout.auto_login_dialog);
        loginalert.show();
        // A dimAmount of 0.7 leaves the background at 30 percent brightness. It only takes effect
        // together with FLAG_DIM_BEHIND, which the next line adds.
        loginalert.getWindow().getAttributes().dimAmount = 0.7f;
        loginalert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loginalert.setCancelable(true);
        TextView No = (TextView) loginalert.findViewById(R.id.no);
        TextView yes = (TextView) loginalert.findViewById(R.id.yes);
        TextView header = (TextView) loginalert.findViewById(R.id.header);
        TextView text = (TextView) loginalert.findViewById(R.id.text);
        header.setText("DealsApp");
        text.setText(str);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginalert.dismiss();
                Intent intent = new Intent(TrendingDetail.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginalert.dismiss();
            }
        });
    }

    /**
     * Builds the same dialog as AutoLoginDialoge, but the message is always the premium_login_str
     * resource, read through the application's resources.
     */
    public void AutoNewLoginDialoge() {
        final Dialog loginalert = new Dialog(this);
        loginalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginalert.setContentView(R.layout.auto_login_dialog);
        loginalert.show();
        loginalert.getWindow().getAttributes().dimAmount = 0.7f;
        loginalert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loginalert.setCancelable(true);
        TextView No = (TextView) loginalert.findViewById(R.id.no);
        TextView yes = (TextView) loginalert.findViewById(R.id.yes);
        TextView header = (TextView) loginalert.findViewById(R.id.header);
        TextView text = (TextView) loginalert.findViewById(R.id.text);
        header.setText("DealsApp");
        text.setText(getApplication().getResources().getString(R.string.premium_login_str));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginalert.dismiss();
                Intent intent = new Intent(TrendingDetail.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginalert.dismiss();
            }
        });
    }

    @Override
    public void clicked(OfferDetailTagBean bean, int adapterPos) {

        // Logs the tapped tag and the current offer through CleverTapUtility. A missing tag id is
        // sent as "0", and a missing offer id or price as 0. Integer.parseInt and
        // Double.parseDouble still throw if those values are present but not numeric.
        CleverTapUtility.cleverTabTagClick(mContext, bean.getTagId() != null && !bean.getTagId().isEmpty() ? bean.getTagId() : "0", bean.getTagDisplayEn(),
                bean.getTagSearchEn(),
                mTrendingDetailBean.getId() != null && !mTrendingDetailBean.getId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getId()) : 0,
                mTrendingDetailBean.getName_en(),
                mTrendingDetailBean.getRegularPrice() != null && !mTrendingDetailBean.getRegularPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getRegularPrice()) : 0,
                mTrendingDetailBean.getPromoPrice() != null && !mTrendingDetailBean.getPromoPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getPromoPrice()) : 0,
                mTrendingDetailBean.getOfferDiscount(),
                mTrendingDetailBean.getCouponType(),
                mTrendingDetailBean.getCouponCode(),
                Utility.getTargetUrlForCleverTap(mTrendingDetailBean.getBuyNowUrl(), mTrendingDetailBean.getBuyNowUrlLocal()),
                "FLYER OFFER DETAIL PAGE"
        );
        Utility.saveAnalyticsdata(TrendingDetail.this, "" + bean.getTagId(), "TAG_CLICK");
        // Routes by tag type, ignoring case. "tag" opens SearchScreen with the tag's search text
        // in the saved language. "link" opens RetailerStore for this offer's retailer. Any other
        // type is only logged as TAG_CLICK.
        if (bean.getTagType().equalsIgnoreCase("tag")) {
            Intent intent = new Intent(getBaseContext(), SearchScreen.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                intent.putExtra("searchTextPush", bean.getTagSearchLocal());
            } else {
                intent.putExtra("searchTextPush", bean.getTagSearchEn());
            }
            // SearchScreen also receives the tag id and the fixed "fromTrendingDetail" value under
            // offerDetailScreen.
            intent.putExtra("TagId", bean.getTagId());
            intent.putExtra("offerDetailScreen", "fromTrendingDetail");
            startActivity(intent);
        } else if (bean.getTagType().equalsIgnoreCase("link")) {
            // For a link tag, RetailerStore receives only the retailer name in the saved language
            // and the offer id. The stores button below also passes retailorid.
            Intent privacy = new Intent(getBaseContext(), RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                privacy.putExtra("retailor_name", mTrendingDetailBean.getRetailerName_local());
            } else {
                privacy.putExtra("retailor_name", mTrendingDetailBean.getRetailerName_en());
            }
            privacy.putExtra("offerid", mTrendingDetailBean.getId());
            startActivity(privacy);
        }
    }

    /**
     * Loads a banner only when the stored preference allows the offer-detail banner and the user
     * is not premium. Otherwise it does nothing, so the retries and the timer callback also stop
     * loading ads for premium users.
     */
    public void handleAddmob(String str) {
        if (PrefKeep.getInstance().isBannerOfferDetailVisible() && !PrefKeep.getInstance().isUserPremium()) {
            setAdUnit(str);
        }
    }

    /**
     * Single callback for all web replies. result[0] is the raw JSON text, and a null value skips
     * handling; result[1] is the tag given to WebserviceRequest, matched ignoring case. The tags
     * are "trend_detail" for the offer, "save" and "remove" for the saved-offer toggle, and
     * "SveOfferShoopingList" for the shopping-list button.
     */
    @Override
    public void loadData(Vector<Object> result) {
        String str = (String) result.get(0);
        String type = (String) result.get(1);
        similarOffersBeanList = new ArrayList<>();
        if (type.equalsIgnoreCase("trend_detail")) {
            if (str != null) {
                try {

                    // Any JSONException in the detail branch, such as a missing required key,
                    // jumps to the single outer catch and leaves the rest of the screen unfilled.
                    // Only the Arabic tag parsing has its own JSONException catch. The two date
                    // blocks catch only ParseException.
                    JSONObject jsonObject = new JSONObject(str);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // The similar-offers array is taken only when the key exists and the array is
                    // non-empty. getJSONArray throws if the value is not an array, which ends
                    // detail handling through the outer catch.
                    if (jsonObject.has("similaroffers") && jsonObject.getJSONArray("similaroffers") != null && jsonObject.getJSONArray("similaroffers").length() > 0
                            && jsonObject.getJSONArray("similaroffers").get(0) != null && jsonObject.getJSONArray("similaroffers").length() > 0) {
                        mJsonArray = jsonObject.getJSONArray("similaroffers");//all similar offers json array
                    }

                    // Gson converts each tag object into an OfferDetailTagBean, which is appended
                    // to offerTagsClicableArrayList. Only this English branch adds a
                    // GridSpacingItemDecoration, and only when the row has none yet, so a reload
                    // does not stack a second spacing.
                    if (saved_lang.equalsIgnoreCase("en")) {
                        Gson gson = new Gson();
                        if (!jsonObject.getJSONObject("data").isNull("OfferTagsdetails")) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("OfferTagsdetails");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                //Convert to java object
                                OfferDetailTagBean offerDetailTagBean = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), OfferDetailTagBean.class);
                                offerTagsClicableArrayList.add(offerDetailTagBean);
                            }
                            layoutManager = new LinearLayoutManager(this);
                            mAdapter = new ClicableAdapter(offerTagsClicableArrayList, this, this);
                            mHorizontalLayoutManager = new LinearLayoutManager(TrendingDetail.this, LinearLayoutManager.HORIZONTAL, false);
                            clicableRv.setLayoutManager(mHorizontalLayoutManager);
                            if (clicableRv.getItemDecorationCount() == 0) {
                                clicableRv.addItemDecoration(new GridSpacingItemDecoration(20, 0, true));
                            }
                            clicableRv.setAdapter(mAdapter);
                        }

                    } else {
                        // The Arabic branch wraps tag parsing in its own try, so a malformed tag
                        // array is logged and the offer fields below still load. It adds no
                        // spacing decoration to the row.
                        try {
                            if (!jsonObject.getJSONObject("data").isNull("OfferTagsdetails")) {
                                Gson gson = new Gson();
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("OfferTagsdetails");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //Convert to java object
                                    OfferDetailTagBean offerDetailTagBean = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), OfferDetailTagBean.class);
                                    offerTagsClicableArrayList.add(offerDetailTagBean);
                                }
                                layoutManager = new LinearLayoutManager(this);
                                mAdapter = new ClicableAdapter(offerTagsClicableArrayList, this, this);
                                mHorizontalLayoutManager = new LinearLayoutManager(TrendingDetail.this, LinearLayoutManager.HORIZONTAL, false);
                                clicableRv.setLayoutManager(mHorizontalLayoutManager);
                                clicableRv.setAdapter(mAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each getString, getDouble, getLong, getInt and getBoolean throws
                    // JSONException when its key is missing or has the wrong type, so every key
                    // read here is required. Names, descriptions and categories are trimmed; ids,
                    // prices and URLs are stored as received.
                    mTrendingDetailBean.setId(jsonObject1.getString("Id"));
                    mTrendingDetailBean.setFlyerPageId(jsonObject1.getString("FlyerPageId"));
                    mTrendingDetailBean.setName_en(jsonObject1.getString("Name_en").trim());
                    mTrendingDetailBean.setName_local(jsonObject1.getString("Name_local").trim());
                    mTrendingDetailBean.setDescription_en(jsonObject1.getString("Description_en").trim());
                    mTrendingDetailBean.setDescription_local(jsonObject1.getString("Description_local").trim());
                    mTrendingDetailBean.setCategoryName_en(jsonObject1.getString("CategoryName_en").trim());
                    mTrendingDetailBean.setCategoryName_local(jsonObject1.getString("CategoryName_local").trim());
                    mTrendingDetailBean.setImage(jsonObject1.getString("Image"));
                    mTrendingDetailBean.setRetailerName_en(jsonObject1.getString("RetailerName_en").trim());
                    mTrendingDetailBean.setPromoPrice(jsonObject1.getString("PromoPrice"));
                    mTrendingDetailBean.setRegularPrice(jsonObject1.getString("RegularPrice"));
                    mTrendingDetailBean.setOfferDiscount(jsonObject1.getDouble("OfferDiscount"));
                    mTrendingDetailBean.setFlyerPageURL(jsonObject1.getString("FlyerPageURL"));
                    mTrendingDetailBean.setRetailerName_local(jsonObject1.getString("RetailerName_local").trim());

                    mTrendingDetailBean.setRetailerId(String.valueOf(jsonObject1.getInt("RetailerId")));
                    mTrendingDetailBean.setCurrency(jsonObject1.getString("Currency"));
                    mTrendingDetailBean.setShoppingCartId(jsonObject1.getLong("ShoppingCartId"));
                    mTrendingDetailBean.setRetailorimage(jsonObject1.getString("Logo"));
                    mTrendingDetailBean.setItemName_en(jsonObject1.getString("ItemName_en").trim());
                    mTrendingDetailBean.setItemName_local(jsonObject1.getString("ItemName_local").trim());
                    mTrendingDetailBean.setSubCategoryName_en(jsonObject1.getString("SubCategoryName_en").trim());
                    mTrendingDetailBean.setSubCategoryName_local(jsonObject1.getString("SubCategoryName_local").trim());
                    mTrendingDetailBean.setShareURL(jsonObject1.getString("ShareUrl"));
                    mTrendingDetailBean.setCustomText(jsonObject1.getBoolean("IsCustomText"));
                    mTrendingDetailBean.setCustom_en(jsonObject1.getString("Custom_en"));
                    mTrendingDetailBean.setCustom_local(jsonObject1.getString("Custom_local"));
                    mTrendingDetailBean.setFlyerName_en(jsonObject1.getString("FlyerName_en").trim());
                    mTrendingDetailBean.setFlyerName_local(jsonObject1.getString("FlyerName_local").trim());
                    mTrendingDetailBean.setFlyerId(jsonObject1.getString("FlyerId"));
                    mTrendingDetailBean.setFlyerPageNo(jsonObject1.getString("FlyerPageNo"));
                    mTrendingDetailBean.setApp_Value_en(jsonObject1.getString("App_Value_en"));
                    mTrendingDetailBean.setApp_Value_local(jsonObject1.getString("App_Value_local"));
                    // Coupon type and code are always blank on this screen, and the analytics
                    // calls below send them that way.
                    mTrendingDetailBean.setCouponType("");
                    mTrendingDetailBean.setCouponCode("");

                    // favorite is replaced by the server's ShoppingCartId, so the later
                    // save-button styling for non-buy-now offers follows the server's value rather
                    // than the intent extra.
                    favorite = String.valueOf(mTrendingDetailBean.getShoppingCartId());
                    // Only a true IsBuyNow is written to the bean. For false, the bean keeps the
                    // value it already held.
                    if (jsonObject1.getBoolean("IsBuyNow")) {
                        mTrendingDetailBean.setBuyNow(jsonObject1.getBoolean("IsBuyNow"));
                    }
                    mTrendingDetailBean.setBuyNowUrl(jsonObject1.getString("BuyNowUrl"));
                    // The second and third descriptions are stored only when non-empty; an empty
                    // one leaves the bean's earlier value in place.
                    if (!jsonObject1.getString("Description_en2").isEmpty()) {
                        mTrendingDetailBean.setDescription_en2(jsonObject1.getString("Description_en2"));
                    }

                    if (!jsonObject1.getString("Description_local2").isEmpty()) {
                        mTrendingDetailBean.setDescription_local2(jsonObject1.getString("Description_local2"));
                    }

                    if (!jsonObject1.getString("Description_en3").isEmpty()) {
                        mTrendingDetailBean.setDescription_en3(jsonObject1.getString("Description_en3"));
                    }

                    if (!jsonObject1.getString("Description_local3").isEmpty()) {
                        mTrendingDetailBean.setDescription_local3(jsonObject1.getString("Description_local3"));
                    }
                    // Price strings are compared literally. A regular price of "0.00" hides the
                    // struck-out price. Otherwise a promo price of "0.00" hides the promo amount.
                    // Only when neither is "0.00" is the regular price shown, struck through. A
                    // value written as "0" or "0.0" does not match and is treated as a real price.
                    if (mTrendingDetailBean.getRegularPrice().equalsIgnoreCase("0.00")) {
                        actualPrice.setVisibility(View.GONE);
                    } else if (mTrendingDetailBean.getPromoPrice().equalsIgnoreCase("0.00")) {
                        amount.setVisibility(View.GONE);
                    } else {
                        actualPrice.setVisibility(View.VISIBLE);
                        String reg = mTrendingDetailBean.getRegularPrice() != null ? mTrendingDetailBean.getRegularPrice() : "";
                        if (reg.indexOf(".") >= 0) {
                            reg = reg.replaceAll("0*$", "").replaceAll("\\.$", "");
                        }
                        if (mTrendingDetailBean.getCurrency() != null) {
                            actualPrice.setPaintFlags(actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // Prices from one fixed server base URL are shown with
                            // Utility.formatTheDouble output directly. Any other base URL goes
                            // through setUpPriceForSEA, which swaps the decimal and grouping
                            // separators.
                            if (Utility.getBaseUrl().equalsIgnoreCase("https://api.deals.example/api/")) {
                                String reg1 = Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getRegularPrice()));
                                actualPrice.setText(mTrendingDetailBean.getCurrency() + " " + reg1);
                            } else {
                                actualPrice.setText(setUpPriceForSEA(mTrendingDetailBean.getRegularPrice(), mTrendingDetailBean.getCurrency()));
                            }
                        }
                    }

                    // Double.toString turns 25.5 into "25.5", and BigDecimal with scale 0 and
                    // HALF_UP rounds it to "26", so the badge reads "26% " followed by the off
                    // string. A discount of exactly 0 prints as "0.0", which hides the whole
                    // discount area cutRl instead.
                    String offerAmount = Double.toString(mTrendingDetailBean.getOfferDiscount());
                    BigDecimal bd = new BigDecimal(offerAmount);
                    bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                    String roundedAmount = String.valueOf(bd);
                    if (!saved_lang.equalsIgnoreCase("ar")) {
                        if (!(offerAmount.equalsIgnoreCase("0.0"))) {
                            percentTv.setText(roundedAmount + "% " + getString(R.string.off));
                        } else {
                            cutRl.setVisibility(View.GONE);
                        }
                    } else {
                        if (!(offerAmount.equalsIgnoreCase("0.0"))) {
                            // The Arabic text puts a fixed escaped prefix before the number and
                            // the percent sign after it, without using a string resource.
                            percentTv.setText("\u062e\u0635\u0645 " + roundedAmount + "%");
                        } else {
                            cutRl.setVisibility(View.GONE);
                        }
                    }
                    try {
                        // Server dates arrive as "MM/dd/yyyy HH:mm:ss". They are re-rendered as
                        // "dd MMM yyyy HH:mm" with English month names whatever the device locale,
                        // then passed through Utility.formatingTime. Both formats use the device
                        // time zone, so the clock time does not shift between them. A
                        // ParseException skips only the rest of this block; the images and similar
                        // offers below still load.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                        Date startDbRange = simpleDateFormat1.parse(jsonObject1.getString("OfferStartDateTime"));
                        String expiryStartDate = simpleDateFormat.format(startDbRange);
                        Date endDbRange = simpleDateFormat1.parse(jsonObject1.getString("OfferEndDateTime"));
                        String expiryEndDate = simpleDateFormat.format(endDbRange);
                        String expiryEndDate1 = Utility.formatingTime(expiryEndDate);
                        String expiryStartDate1 = Utility.formatingTime(expiryStartDate);
                        // With IsCustomText, the server's custom text in the saved language
                        // becomes flyerEndDate in place of the date range. go_tooffer later sends
                        // this to FlyerDetailPage as "validity". The visible label is set in the
                        // second date block below.
                        if (jsonObject1.getBoolean("IsCustomText")) {
                            validity1.setVisibility(View.GONE);
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                mTrendingDetailBean.setFlyerEndDate(jsonObject1.getString("Custom_local"));
                            } else {
                                mTrendingDetailBean.setFlyerEndDate(jsonObject1.getString("Custom_en"));
                            }
                        } else if (saved_lang.equalsIgnoreCase("ar")) {

                            // In Arabic, each end of the range is passed through
                            // Utility.GetFormatedDate. The full range is shown in validity1, while
                            // validity is hidden.
                            mTrendingDetailBean.setFlyerEndDate(Utility.GetFormatedDate(expiryStartDate1) + " - " + Utility.GetFormatedDate(expiryEndDate1));
                            validity.setText(Utility.GetFormatedDate(expiryStartDate1) + " - ");
                            validity1.setVisibility(View.VISIBLE);
                            validity1.setText(mTrendingDetailBean.getFlyerEndDate());
                            validity.setVisibility(View.GONE);
                            if (mTrendingDetailBean.getRegularPrice().equalsIgnoreCase("0.00")) {
                                actualPrice.setVisibility(View.GONE);
                            } else {
                                actualPrice.setVisibility(View.VISIBLE);
                                String reg = mTrendingDetailBean.getRegularPrice();
                                if (reg.indexOf(".") >= 0) {
                                    reg = reg.replaceAll("0*$", "").replaceAll("\\.$", "");
                                }
                                // In this Arabic path a non-numeric regular price is caught and
                                // logged, leaving actualPrice's text as it was, but the
                                // strike-through is still applied.
                                try {
                                    String reg1 = Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getRegularPrice()));
                                    actualPrice.setText(mTrendingDetailBean.getCurrency() + " " + reg1);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                actualPrice.setPaintFlags(actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                        } else {
                            validity1.setVisibility(View.GONE);
                            // In English the range is "start - end" built from the
                            // Utility.formatingTime output. It goes into both flyerEndDate and
                            // validity, with validity1 hidden.
                            mTrendingDetailBean.setFlyerEndDate(expiryStartDate1 + " - " + expiryEndDate1);
                            validity.setText(mTrendingDetailBean.getFlyerEndDate());
                            if (mTrendingDetailBean.getRegularPrice().equalsIgnoreCase("0.00")) {
                                actualPrice.setVisibility(View.GONE);
                            } else if (mTrendingDetailBean.getPromoPrice().equalsIgnoreCase("0.00")) {
                                amount.setVisibility(View.GONE);
                            } else {
                                actualPrice.setVisibility(View.VISIBLE);
                                String reg = mTrendingDetailBean.getRegularPrice();
                                // Trailing zeros after a dot are trimmed, then a dangling dot:
                                // "12.50" becomes "12.5", and "12.00" becomes "12." then "12". The
                                // dot check keeps a whole number such as "100" from losing its
                                // zeros. Only the fixed-base-URL case below shows this trimmed
                                // text.
                                if (reg.indexOf(".") >= 0) {
                                    reg = reg.replaceAll("0*$", "").replaceAll("\\.$", "");
                                }
                                actualPrice.setPaintFlags(actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                if (Utility.getBaseUrl().equalsIgnoreCase("https://api.deals.example/api/")) {
                                    actualPrice.setText(mTrendingDetailBean.getCurrency() + " " + reg);
                                } else {
                                    actualPrice.setText(setUpPriceForSEA(mTrendingDetailBean.getRegularPrice(), mTrendingDetailBean.getCurrency()));
                                }
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The image is loaded by Picasso into the main image view, with a placeholder
                    // while loading and no fade-in.
                    offer_url = jsonObject1.getString("FlyerPageURL");
                    Picasso.get()
                            .load(mTrendingDetailBean.getImage())
                            .noFade()
                            .placeholder(R.drawable.placehoder_image)
                            .into(imageView);

                    // This only turns View all on. updateImageList then sets its visibility again
                    // from the parsed list and hides it when the list is empty.
                    if (mJsonArray != null && mJsonArray.length() > 0) {
                        view_all.setVisibility(View.VISIBLE);
                    }
                    if (mJsonArray != null && mJsonArray.length() > 0) {
                        // Each similar offer needs Image, ShoppingCartId, Id, Logo and
                        // OfferImageTypeId. One missing key ends the loop, and with it the rest of
                        // the detail handling, through the outer catch.
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            JSONObject jsonObject2 = mJsonArray.getJSONObject(i);
                            SimilarOffersBean mSimilarOffersBean = new SimilarOffersBean();
                            mSimilarOffersBean.setImage(jsonObject2.getString("Image"));
                            mSimilarOffersBean.setShoppingCartId(jsonObject2.getString("ShoppingCartId"));
                            mSimilarOffersBean.setId(jsonObject2.getString("Id"));
                            mSimilarOffersBean.setRetailorimage(jsonObject2.getString("Logo"));
                            mSimilarOffersBean.setOfferImageTypeId(jsonObject2.getInt("OfferImageTypeId"));

                            similarOffersBeanList.add(mSimilarOffersBean);
                        }
                    }
                    updateImageList(similarOffersBeanList);
                    // The buy-now layout replaces the plain save button only when the flag is set
                    // and BuyNowUrl matches Android's Patterns.WEB_URL. Its label is App_Value in
                    // the saved language. In every other case the plain save button is shown.
                    if (mTrendingDetailBean.getBuyNow() && Patterns.WEB_URL.matcher(mTrendingDetailBean.getBuyNowUrl()).matches()) {
                        save_ll.setVisibility(View.GONE);
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            buy_now_text.setText("" + mTrendingDetailBean.getApp_Value_local());
                        } else {
                            buy_now_text.setText("" + mTrendingDetailBean.getApp_Value_en());
                        }
                        saveBuyLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        save_ll.setVisibility(View.VISIBLE);
                        saveBuyLinearLayout.setVisibility(View.GONE);
                    }
                    // Arabic side: shows the local retailer name and offer name, hiding the name
                    // view when it is null or empty. Each description view is shown only when its
                    // local text is non-empty, and the HTML in descriptions is rendered with
                    // Html.fromHtml.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        mretailorname.setText(mTrendingDetailBean.getRetailerName_local());

                        if (mTrendingDetailBean.getName_local() != null && !mTrendingDetailBean.getName_local().equalsIgnoreCase("")) {
                            name.setVisibility(View.VISIBLE);
                            name.setText(mTrendingDetailBean.getName_local());
                        } else {
                            name.setVisibility(View.GONE);
                        }
                        desc.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local()))
                            desc.setVisibility(View.VISIBLE);
                        else {
                            desc.setVisibility(View.GONE);
                        }
                        desc_two.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local2()))
                            desc_two.setVisibility(View.VISIBLE);
                        else {
                            desc_two.setVisibility(View.GONE);
                        }
                        desc_three.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local3()))
                            desc_three.setVisibility(View.VISIBLE);
                        else {
                            desc_three.setVisibility(View.GONE);
                        }
                        // This save-button styling is not the final one. The block after both
                        // language branches sets both button labels again, from the buy-now flag
                        // and the save state.
                        if (mTrendingDetailBean.getBuyNow()) {
                            if (mTrendingDetailBean.getShoppingCartId() == 0) {
                                cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                                save_ll.setBackgroundResource(R.drawable.curve_grey);
                                white_Cart_text.setText(mContext.getResources().getString(R.string.offer_saved));
                                white_Cart_text.setTextColor(Color.parseColor("#ffffff"));

                                cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                                white_Cart_text_buy.setText(mContext.getResources().getString(R.string.offer_saved));
                                white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                                saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curve_grey);
                            } else {
                                saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                                cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark_blue));
                                white_Cart_text.setText(mContext.getResources().getString(R.string.save));
                                white_Cart_text_buy.setText(mContext.getResources().getString(R.string.save));
                                white_Cart_text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                white_Cart_text_buy.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                            }
                        } else {
                            if (mTrendingDetailBean.getShoppingCartId() != 0) {

                                cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                                save_ll.setBackgroundResource(R.drawable.curve_grey);
                                white_Cart_text.setText(mContext.getResources().getString(R.string.offer_saved));
                                white_Cart_text.setTextColor(Color.parseColor("#ffffff"));

                                cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                                white_Cart_text_buy.setText(mContext.getResources().getString(R.string.offer_saved));
                                white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                                saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curve_grey);
                            } else {
                                saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                                cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark_blue));
                                white_Cart_text.setText(mContext.getResources().getString(R.string.save));
                                white_Cart_text_buy.setText(mContext.getResources().getString(R.string.save));
                                white_Cart_text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                white_Cart_text_buy.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                                white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local()))
                            desc.setText(Html.fromHtml(mTrendingDetailBean.getDescription_local()));
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local2()))
                            desc_two.setText(Html.fromHtml(mTrendingDetailBean.getDescription_local2()));
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local3()))
                            desc_three.setText(Html.fromHtml(mTrendingDetailBean.getDescription_local3()));

                        //code for PromoPrice Start

                        if (Double.parseDouble(mTrendingDetailBean.getPromoPrice()) > 0) {
                            amount.setVisibility(View.VISIBLE);
                            String reg = mTrendingDetailBean.getPromoPrice();
                            if (reg.indexOf(".") >= 0) {
                                reg = reg.replaceAll("0*$", "").replaceAll("\\.$", "");
                            }

                            amount.setText(mTrendingDetailBean.getCurrency() + " " + Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getPromoPrice())));

                        } else {
                            amount.setText("");
                        }
                    } else {
                        // English side: shows the English retailer name and offer name, hiding the
                        // name view when it is null or empty. Descriptions 2 and 3 are shown only
                        // when non-empty, and each description's text is set only when non-empty.
                        mretailorname.setText(mTrendingDetailBean.getRetailerName_en());


                        if (mTrendingDetailBean.getName_en() != null && !mTrendingDetailBean.getName_en().equalsIgnoreCase("")) {
                            name.setVisibility(View.VISIBLE);
                            name.setText(mTrendingDetailBean.getName_en());
                        } else {
                            name.setVisibility(View.GONE);
                        }

                        desc.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en()))
                            desc.setVisibility(View.VISIBLE);
                        else {
                            desc.setVisibility(View.GONE);
                        }

                        desc_two.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en2()))
                            desc_two.setVisibility(View.VISIBLE);
                        else {
                            desc_two.setVisibility(View.GONE);
                        }

                        desc_three.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en3()))
                            desc_three.setVisibility(View.VISIBLE);
                        else {
                            desc_three.setVisibility(View.GONE);
                        }

                        desc.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en()))
                            desc.setText(Html.fromHtml(mTrendingDetailBean.getDescription_en()));
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en2()))
                            desc_two.setText(Html.fromHtml(mTrendingDetailBean.getDescription_en2()));
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en3()))
                            desc_three.setText(Html.fromHtml(mTrendingDetailBean.getDescription_en3()));

                        //code for PromoPrice Start
                        if (Double.parseDouble(mTrendingDetailBean.getPromoPrice()) > 0) {
                            amount.setVisibility(View.VISIBLE);
                            String reg = mTrendingDetailBean.getPromoPrice();
                            if (reg.indexOf(".") >= 0) {
                                reg = reg.replaceAll("0*$", "").replaceAll("\\.$", "");
                            }
                            if (Utility.getBaseUrl().equalsIgnoreCase("https://api.deals.example/api/")) {
                                amount.setText(mTrendingDetailBean.getCurrency() + " " + Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getPromoPrice())));
                            } else {
                                amount.setText(setUpPriceForSEA(mTrendingDetailBean.getPromoPrice(), mTrendingDetailBean.getCurrency()));
                            }
                        } else {
                            amount.setText("");
                        }
                    }

                    // Runs after both language branches and sets both button labels again, so
                    // these are the labels left on screen. onClick reads white_Cart_text: only the
                    // new_offer_save label makes the next tap send "save", and any other label
                    // sends "remove". With buy-now, a ShoppingCartId of 0 gets the save label;
                    // otherwise the button is styled as saved. Without buy-now, a favorite of "0"
                    // gets new_offer_save.
                    if (mTrendingDetailBean.getBuyNow() != null && mTrendingDetailBean.getBuyNow()) {
                        if (mTrendingDetailBean.getShoppingCartId() == 0) {
                            saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                            cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark_blue));
                            cart_icon.setImageResource(R.drawable.bookmark_blue);
                            white_Cart_text.setText(mContext.getResources().getString(R.string.save));
                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.save));
                            white_Cart_text_buy.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                            save_ll.setBackgroundResource(R.drawable.curve_grey);
                            white_Cart_text.setText(mContext.getResources().getString(R.string.offer_saved));
                            white_Cart_text.setTextColor(Color.parseColor("#ffffff"));

                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.offer_saved));
                            white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                            saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curve_grey);
                        }
                    } else {
                        if (favorite != null && favorite.equalsIgnoreCase("0")) {
                            saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                            cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                            save_ll.setBackgroundResource(R.drawable.curver_blue);
                            white_Cart_text.setText(mContext.getResources().getString(R.string.new_offer_save));
                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.new_offer_save));
                            white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                            save_ll.setBackgroundResource(R.drawable.curve_grey);
                            white_Cart_text.setText(mContext.getResources().getString(R.string.offer_saved));
                            white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.offer_saved));
                            white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                            saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curve_grey);
                        }
                    }
                    // The dates are parsed a second time to set the visible validity text. With
                    // IsCustomText it shows the custom text in the saved language; for English it
                    // shows the "start - end" range. Arabic without custom text is left as the
                    // first block set it, in validity1.
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                        Date startDbRange = simpleDateFormat1.parse(jsonObject1.getString("OfferStartDateTime"));
                        String expiryStartDate = simpleDateFormat.format(startDbRange);
                        Date endDbRange = simpleDateFormat1.parse(jsonObject1.getString("OfferEndDateTime"));
                        String expiryEndDate = simpleDateFormat.format(endDbRange);
                        String expiryEndDate1 = Utility.formatingTime(expiryEndDate);
                        String expiryStartDate1 = Utility.formatingTime(expiryStartDate);
                        if (jsonObject1.getBoolean("IsCustomText")) {
                            validity1.setVisibility(View.GONE);
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                validity.setText(jsonObject1.getString("Custom_local"));
                            } else {
                                validity.setText(jsonObject1.getString("Custom_en"));
                            }
                        } else if (!saved_lang.equalsIgnoreCase("ar")) {
                            validity1.setVisibility(View.GONE);
                            validity.setText(expiryStartDate1 + " - " + expiryEndDate1);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equalsIgnoreCase("save")) {
            // A code of "0" means success. AllItemsAddedToShoppingList is required in every
            // language, and message is required outside Arabic; if either is missing, the reply is
            // only logged. In Arabic the message is message_local, or empty when that key is
            // absent.
            if (str != null) {
                try {
                    JSONObject jsonObjecta = new JSONObject(str);
                    String code = jsonObjecta.getString("code");
                    boolean isAllItemsAddedToShoppingList = jsonObjecta.getBoolean("AllItemsAddedToShoppingList");
                    String massage;
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObjecta.has("message_local")) {
                            massage = jsonObjecta.getString("message_local");
                        } else {
                            massage = "";
                        }
                    } else
                        massage = jsonObjecta.getString("message");
                    if (code.equalsIgnoreCase("0")) {

                        try {
                            // Posts a HelloWorldEvent with Positionclicked and "Save" on the
                            // default EventBus. A failure while posting is logged, and the rest of
                            // the reply still updates this screen.
                            EventBus.getDefault().post(new HelloWorldEvent("detailscreen", Positionclicked, "Save"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The new cart count is stored in preferences, where shopingcount and
                            // other screens read it, and is then shown on the badge; 0 hides the
                            // badge. A missing or non-integer count is silently ignored, leaving
                            // the badge as it was.
                            Integer count = jsonObjecta.getInt("count");
                            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount", String.valueOf(count));
                            if (String.valueOf(count).equalsIgnoreCase("") || String.valueOf(count).equalsIgnoreCase("0")) {
                                shooping_count.setVisibility(View.GONE);
                            } else {
                                shooping_count.setText("" + count);
                                shooping_count.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }
                        // The saved look is applied to both save buttons; the non-new_offer_save
                        // label means the next tap sends "remove".
                        cart_icon.setBackground(mContext.getResources().getDrawable(R.drawable.bookmark));
                        save_ll.setBackgroundResource(R.drawable.curve_grey);
                        white_Cart_text.setText(mContext.getResources().getString(R.string.offer_saved));
                        white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                        cart_icon_buy.setBackground(mContext.getResources().getDrawable(R.drawable.bookmark));
                        white_Cart_text_buy.setText(mContext.getResources().getString(R.string.offer_saved));
                        white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                        saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curve_grey);
                        // When the server reports that not all items are on the shopping list, the
                        // similar-offers row is shown and the added-item alert view hidden.
                        if (!isAllItemsAddedToShoppingList) {
                            mRecycler.setVisibility(View.VISIBLE);
                            aler_add_view.setVisibility(View.GONE);
                        }
                        Toast.makeText(mContext, massage, Toast.LENGTH_SHORT).show();
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            added_name.setText("" + mTrendingDetailBean.getItemName_local());
                        } else {
                            added_name.setText("" + mTrendingDetailBean.getItemName_en());
                        }
                        // Success is also logged to Firebase as ADD_CART and counted and logged
                        // through CleverTapManager and CleverTapUtility. Offer id, prices and
                        // retailer id fall back to 0 when null or empty.
                        Utility.saveFirebaseEventOffer(mContext, offerid, "ADD_CART");
                        CleverTapManager.cleverTabAddCart(mContext, "SAVEOFFERCOUNT", 1);
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, mTrendingDetailBean.getId() != null && !mTrendingDetailBean.getId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getId()) : 0,
                                mTrendingDetailBean.getName_en(),
                                mTrendingDetailBean.getRegularPrice() != null && !mTrendingDetailBean.getRegularPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getRegularPrice()) : 0,
                                mTrendingDetailBean.getPromoPrice() != null && !mTrendingDetailBean.getPromoPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getPromoPrice()) : 0,
                                mTrendingDetailBean.getOfferDiscount(),
                                mTrendingDetailBean.getCouponType(),
                                mTrendingDetailBean.getCouponCode(),
                                Utility.getTargetUrlForCleverTap(mTrendingDetailBean.getBuyNowUrl(), mTrendingDetailBean.getBuyNowUrlLocal()),
                                "FLYER OFFER DETAIL PAGE",
                                mTrendingDetailBean.getRetailerId() != null && !mTrendingDetailBean.getRetailerId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getRetailerId()) : 0,
                                mTrendingDetailBean.getRetailerName_en(),
                                0,
                                "NA",
                                0,
                                "NA",
                                "ADD_CART"
                        );
                    } else {
                        Toast.makeText(mContext, "" + massage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equalsIgnoreCase("remove")) {
            if (str != null) {
                try {
                    JSONObject jsonObjecta = new JSONObject(str);
                    String code = jsonObjecta.getString("code");
                    String massage;
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObjecta.has("message_local")) {
                            massage = jsonObjecta.getString("message_local");
                        } else {
                            massage = "";
                        }
                    } else
                        massage = jsonObjecta.getString("message");

                    // On success the toast text comes from the offer_removed resource, not from
                    // the server. The server's message is shown only when the code is not "0".
                    if (code.equalsIgnoreCase("0")) {
                        try {
                            // Tells the screen that opened this one that the offer is now removed.
                            EventBus.getDefault().post(new HelloWorldEvent("detailscreen", Positionclicked, "Remove"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mContext, getResources().getString(R.string.offer_removed), Toast.LENGTH_SHORT).show();

                        try {
                            Integer count = jsonObjecta.getInt("count");
                            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount", String.valueOf(count));
                            if (String.valueOf(count).equalsIgnoreCase("") || String.valueOf(count).equalsIgnoreCase("0")) {
                                shooping_count.setVisibility(View.GONE);
                            } else {
                                shooping_count.setText("" + count);
                                shooping_count.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                        }

                        // After a removal the buttons return to their unsaved look. The
                        // non-buy-now path restores the new_offer_save label, which makes the next
                        // tap send "save" again; the buy-now path sets the save label.
                        if (mTrendingDetailBean.getBuyNow()) {
                            cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark_blue));
                            saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                            white_Cart_text.setText(mContext.getResources().getString(R.string.save));
                            white_Cart_text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark_blue));
                            white_Cart_text_buy.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.save));
                        } else {
                            cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                            save_ll.setBackgroundResource(R.drawable.curver_blue);
                            white_Cart_text.setText(mContext.getResources().getString(R.string.new_offer_save));
                            white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                            cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.new_offer_save));
                            white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                            saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curver_blue);
                        }

                        // If the added-item alert is showing, it is hidden, everything queued on
                        // handler is dropped, and the similar-offers row is shown again.
                        if (aler_add_view.getVisibility() == View.VISIBLE) {
                            aler_add_view.setVisibility(View.GONE);
                            handler.removeCallbacksAndMessages(null);
                            mRecycler.setVisibility(View.VISIBLE);
                        }
                        // The removal is logged to Firebase as REMOVE_CART and through
                        // CleverTapManager and CleverTapUtility, with the same 0 fallbacks as the
                        // save path.
                        Utility.saveFirebaseEventOffer(mContext, offerid, "REMOVE_CART");
                        CleverTapManager.cleverTabRemoveCart(mContext, "SAVEOFFERCOUNT", 1);
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, mTrendingDetailBean.getId() != null && !mTrendingDetailBean.getId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getId()) : 0,
                                mTrendingDetailBean.getName_en(),
                                mTrendingDetailBean.getRegularPrice() != null && !mTrendingDetailBean.getRegularPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getRegularPrice()) : 0,
                                mTrendingDetailBean.getPromoPrice() != null && !mTrendingDetailBean.getPromoPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getPromoPrice()) : 0,
                                mTrendingDetailBean.getOfferDiscount(),
                                mTrendingDetailBean.getCouponType(),
                                mTrendingDetailBean.getCouponCode(),
                                Utility.getTargetUrlForCleverTap(mTrendingDetailBean.getBuyNowUrl(), mTrendingDetailBean.getBuyNowUrlLocal()),
                                "FLYER OFFER DETAIL PAGE",
                                mTrendingDetailBean.getRetailerId() != null && !mTrendingDetailBean.getRetailerId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getRetailerId()) : 0,
                                mTrendingDetailBean.getRetailerName_en(),
                                0,
                                "NA",
                                0,
                                "NA",
                                "REMOVE_CART"
                        );
                    } else {
                        Toast.makeText(mContext, "" + massage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (type.equalsIgnoreCase("SveOfferShoopingList")) {
            if (str != null) {
                try {
                    JSONObject jsonObjecta = new JSONObject(str);
                    String code = jsonObjecta.getString("code");
                    String massage;
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObjecta.has("message_local")) {
                            massage = jsonObjecta.getString("message_local");
                        } else {
                            massage = "";
                        }
                    } else
                        massage = jsonObjecta.getString("message");
                    // A successful shopping-list add relabels the button as Added, which makes
                    // onClick ignore further taps on it. A failure shows the server's message.
                    if (code.equalsIgnoreCase("0")) {
                        add_remove_text.setText(mContext.getResources().getString(R.string.Added));
                        added_image.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.added));
                    } else {
                        Toast.makeText(mContext, "" + massage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void messageClicked(@NonNull InAppMessage inAppMessage, @NonNull Action action) {
        // Firebase in-app message taps pass the action URL to Utility.checkDeepLinkingUrl with
        // false as the third argument. The buy-now path passes a computed flag in that position
        // instead.
        String url = action.getActionUrl();
        Log.d("InAppUrl", url);

        Utility.checkDeepLinkingUrl(url, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the cart badge from preferences whenever a started activity returns a result.
        shopingcount();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the banner timer and removes the pending retry, so neither one fires after the
        // user leaves. Non-premium users are shown an interstitial through showInterstitial.
        if (bannerAdsTimer != null)
            bannerAdsTimer.stopCountDownTimer();
        myHandler.removeCallbacks(myRunnable);
        if (!PrefKeep.getInstance().isUserPremium()) {
            showInterstitial(TrendingDetail.this);
        }
        // When the screen was opened from a notification, HomeScreen is started before finishing,
        // so the user lands there; otherwise the activity only finishes.
        if (isNotificationClick) {
            Intent i = new Intent(TrendingDetail.this, HomeScreen.class);
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Buy now: when offline, only a toast is shown. Online, it logs BUY_NOW_CLICK through both
        // analytics paths. It then gets a flag from
        // NotificationsManager.presentCardFromNotification and hands BuyNowUrl and that flag to
        // Utility.checkDeepLinkingUrl.
        if (view == buy_ll) {
            String webLink = mTrendingDetailBean.getBuyNowUrl();
            if (Utility.isInternetAvailable(TrendingDetail.this)) {

                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, mTrendingDetailBean.getId() != null && !mTrendingDetailBean.getId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getId()) : 0,
                        mTrendingDetailBean.getName_en(),
                        mTrendingDetailBean.getRegularPrice() != null && !mTrendingDetailBean.getRegularPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getRegularPrice()) : 0,
                        mTrendingDetailBean.getPromoPrice() != null && !mTrendingDetailBean.getPromoPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getPromoPrice()) : 0,
                        mTrendingDetailBean.getOfferDiscount(),
                        mTrendingDetailBean.getCouponType(),
                        mTrendingDetailBean.getCouponCode(),
                        Utility.getTargetUrlForCleverTap(mTrendingDetailBean.getBuyNowUrl(), mTrendingDetailBean.getBuyNowUrlLocal()),
                        "FLYER OFFER DETAIL PAGE",
                        mTrendingDetailBean.getRetailerId() != null && !mTrendingDetailBean.getRetailerId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getRetailerId()) : 0,
                        mTrendingDetailBean.getRetailerName_en(),
                        0,
                        "NA",
                        0,
                        "NA",
                        "BUY_NOW_CLICK"
                );
                saveAnalytics(mContext, "" + offerid, "BUY_NOW_CLICK");
                boolean deepLinkStatus = NotificationsManager.presentCardFromNotification(TrendingDetail.this);
                Utility.checkDeepLinkingUrl(webLink, TrendingDetail.this, deepLinkStatus);
            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        } else if (view == cart_rl) {
            // Re-reads userid before opening the cart screen. The badge is refreshed in onResume
            // when the user comes back.
            userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
            CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "FLYER OFFER DETAIL PAGE");
            saveAnalytics(mContext, "", "MYOFFER_ICON_CLICK");
            Intent intent = new Intent(mContext, ShoppingCartHome.class);
            startActivity(intent);
        } else if (view == saveBuyCartLinearLayout) {
            // Both save buttons share this flow. When offline, only a toast is shown. A stored
            // user id of "" or "0" opens the login dialog instead of sending a request. Otherwise
            // the request is chosen by the label: new_offer_save sends "save" and anything else
            // sends "remove", and loadData handles the reply under that tag.
            if (Utility.isInternetAvailable(mContext)) {
                String userID = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                userid = userID;
                if (userID.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                    AutoLoginDialoge(mContext.getResources().getString(R.string.loginAlertSaved));
                } else {
                    List<NameValuePair> deviceDeatils = new ArrayList<NameValuePair>();
                    deviceDeatils.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                    deviceDeatils.add(new BasicNameValuePair("offerid", offerid));

                    Vector<Object> list = new Vector<Object>();
                    list.add(deviceDeatils);
                    if (white_Cart_text.getText().toString().trim().equalsIgnoreCase(mContext.getResources().getString(R.string.new_offer_save))) {
                        new WebserviceRequest(mContext, list, 8, "Loading", "save").execute();
                    } else {
                        new WebserviceRequest(mContext, list, 9, "Loading", "remove").execute();
                    }
                }
            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        } else if (view == save_ll) {
            // Same flow as the buy-now layout's save button above, for the plain save button.
            if (Utility.isInternetAvailable(mContext)) {
                String userID = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                userid = userID;
                if (userID.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                    AutoLoginDialoge(mContext.getResources().getString(R.string.loginAlertSaved));
                } else {
                    List<NameValuePair> deviceDeatils = new ArrayList<NameValuePair>();
                    deviceDeatils.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                    deviceDeatils.add(new BasicNameValuePair("offerid", offerid));

                    Vector<Object> list = new Vector<Object>();
                    list.add(deviceDeatils);
                    if (white_Cart_text.getText().toString().trim().equalsIgnoreCase(mContext.getResources().getString(R.string.new_offer_save))) {
                        new WebserviceRequest(mContext, list, 8, "Loading", "save").execute();
                    } else {
                        new WebserviceRequest(mContext, list, 9, "Loading", "remove").execute();
                    }
                }
            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        } else if (view == back) {
            onBackPressed();
        } else if (view == search_view) {
            Intent i = new Intent(this, SearchScreen.class);
            startActivity(i);

            saveAnalytics(mContext, "", "SEARCH_ICON_CLICK");
            CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "FLYER OFFER DETAIL PAGE");

        } else if (view == stores) {
            // The stores, go-to-offer, image-zoom and share actions respond only while the
            // added-item alert view is hidden.
            if (aler_add_view.getVisibility() == View.GONE) {
                if (mTrendingDetailBean != null) {
                    // RetailerStore receives the retailer id, the offer id and the retailer name
                    // in the saved language.
                    Intent info = new Intent(mContext, RetailerStore.class);
                    Bundle b = new Bundle();
                    b.putString("retailorid", mTrendingDetailBean.getRetailerId());
                    b.putString("offerid", offerid);
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        b.putString("retailor_name", mTrendingDetailBean.getRetailerName_local());
                    } else {
                        b.putString("retailor_name", mTrendingDetailBean.getRetailerName_en());
                    }
                    info.putExtras(b);
                    mContext.startActivity(info);
                }
            }
        } else if (view == go_tooffer) {
            if (aler_add_view.getVisibility() == View.GONE) {
                // Needs a non-empty FlyerPageNo. selectpage is that number minus one, so page "3"
                // is sent as "2"; a non-numeric page number throws NumberFormatException.
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing FlyerDetailPage in the task come
                // forward, with the activities above it closed.
                if (mTrendingDetailBean != null && !TextUtils.isEmpty(mTrendingDetailBean.getFlyerPageNo())) {
                    Intent info = new Intent(mContext, FlyerDetailPage.class);
                    Bundle b = new Bundle();
                    b.putString("flyerid", mTrendingDetailBean.getFlyerId());
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        b.putString("name", mTrendingDetailBean.getFlyerName_local());
                    } else {
                        b.putString("name", mTrendingDetailBean.getFlyerName_en());
                    }
                    b.putString("validity", mTrendingDetailBean.getFlyerEndDate());
                    b.putInt("progress", 0);
                    b.putString("selectpage", String.valueOf(Integer.parseInt(mTrendingDetailBean.getFlyerPageNo()) - 1));
                    b.putString("callingscreen", "viewflyerpages");
                    info.putExtras(b);
                    info.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(info);
                    Utility.saveFirebaseEvent(mTrendingDetailBean.getFlyerId(), "FLYER_CLICK", Constants.TRENDING_DETAIL, mContext);
                }
            }
        } else if (view == imageView) {
            if (aler_add_view != null && aler_add_view.getVisibility() == View.GONE) {
                if (mTrendingDetailBean != null && mTrendingDetailBean.getImage() != null) {
                    // The zoom screen receives the offer image URL from the bean, not the flyer
                    // page URL.
                    Intent info = new Intent(mContext, ZoomClass.class);
                    Bundle b = new Bundle();
                    b.putString("offerurl", mTrendingDetailBean.getImage());
                    info.putExtras(b);
                    mContext.startActivity(info);
                }
            }
        } else if (view == add_remove_text) {
            // Ignores the tap once the label already equals the Added string. Otherwise, when
            // online, it sends the shopping-list request with the current userid and offerid under
            // the "SveOfferShoopingList" tag.
            if (!(add_remove_text.getText().toString().toLowerCase().equalsIgnoreCase(mContext.getResources().getString(R.string.Added)))) {
                if (Utility.isInternetAvailable(mContext)) {

                    List<NameValuePair> deviceDeatils = new ArrayList<NameValuePair>();

                    Vector<Object> list = new Vector<Object>();
                    deviceDeatils.add(new BasicNameValuePair("userid", userid));
                    deviceDeatils.add(new BasicNameValuePair("offerid", offerid));
                    list.add(deviceDeatils);
                    new WebserviceRequest(mContext, list, 15, "Processing..", "SveOfferShoopingList").execute();
                } else {
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        } else if (view == view_all) {
            // View all logs the click, then opens AvailableOfferSimilar with this offer id, its
            // retailer id and the English retailer name, whatever the saved language.
            saveAnalytics(mContext, "" + offerid, "SIMILAR_OFFERS_VIEW_ALL_CLICK");
            CleverTapUtility.cleverTabSimilarOffersViewAllClick(mContext,
                    mTrendingDetailBean.getId() != null && !mTrendingDetailBean.getId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getId()) : 0,
                    mTrendingDetailBean.getName_en(),
                    mTrendingDetailBean.getRegularPrice() != null && !mTrendingDetailBean.getRegularPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getRegularPrice()) : 0,
                    mTrendingDetailBean.getPromoPrice() != null && !mTrendingDetailBean.getPromoPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getPromoPrice()) : 0,
                    mTrendingDetailBean.getOfferDiscount(),
                    mTrendingDetailBean.getRetailerId() != null && !mTrendingDetailBean.getRetailerId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getRetailerId()) : 0,
                    mTrendingDetailBean.getRetailerName_en(),
                    "FLYER OFFER DETAIL PAGE"

            );
            Intent intent = new Intent(mContext, AvailableOfferSimilar.class);
            Bundle bundle = new Bundle();
            bundle.putString("offerid", offerid);
            bundle.putString("retailerid", mTrendingDetailBean.getRetailerId());
            bundle.putString("retailername", mTrendingDetailBean.getRetailerName_en());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view == share_ll) {
            if (aler_add_view.getVisibility() == View.GONE) {
                if (mTrendingDetailBean != null) {
                    // Shares plain text made of the ShareFrom string, the offer's share URL and
                    // the ShareText string, through the system chooser. The share is logged only
                    // when online, but the chooser opens either way.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.ShareFrom) + mTrendingDetailBean.getShareURL() + mContext.getResources().getString(R.string.ShareText));
                    startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.shareAppHeadertext)));
                    if (Utility.isInternetAvailable(this)) {
                        saveAnalytics(mContext, mTrendingDetailBean.getId(), "OFFER_SHARE");
                        CleverTapUtility.cleverTabOfferShare(mContext,
                                mTrendingDetailBean.getId() != null && !mTrendingDetailBean.getId().isEmpty() ? Integer.parseInt(mTrendingDetailBean.getId()) : 0,
                                mTrendingDetailBean.getName_en(),
                                mTrendingDetailBean.getRegularPrice() != null && !mTrendingDetailBean.getRegularPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getRegularPrice()) : 0,
                                mTrendingDetailBean.getPromoPrice() != null && !mTrendingDetailBean.getPromoPrice().equals("") ? Double.parseDouble(mTrendingDetailBean.getPromoPrice()) : 0,
                                mTrendingDetailBean.getOfferDiscount(),
                                mTrendingDetailBean.getCouponType(),
                                mTrendingDetailBean.getCouponCode(),
                                Utility.getTargetUrlForCleverTap(mTrendingDetailBean.getBuyNowUrl(), mTrendingDetailBean.getBuyNowUrlLocal()),
                                "FLYER OFFER DETAIL PAGE"
                        );
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are found before initialize uses them, listeners are bound after
        // that, and the banner is requested before the detail call. The save buttons are first
        // styled from the favorite extra, where a non-null value other than "0" means saved.
        // getOfferDetails then requests the offer, and loadData restyles the buttons from the
        // server's data.
        setContentView(R.layout.trending_detail);
        getWidgetReference();
        initialize();
        bindWidgetEvent();
        handleAddmob(getString(R.string.banner_offer_detail));
        // The similar-offers row is laid out horizontally, without reversing the item order.
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (favorite != null && !favorite.equalsIgnoreCase("0")) {
            cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
            save_ll.setBackgroundResource(R.drawable.curve_grey);
            white_Cart_text.setText(mContext.getResources().getString(R.string.offer_saved));
            white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
            cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.offer_saved));
            white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
            saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curve_grey);
        } else {
            if (mTrendingDetailBean.getBuyNow()) {
                cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                white_Cart_text.setText(mContext.getResources().getString(R.string.save));
                white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                white_Cart_text_buy.setText(mContext.getResources().getString(R.string.save));
                white_Cart_text_buy.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                save_ll.setBackgroundResource(R.drawable.curver_blue);
                white_Cart_text.setText(mContext.getResources().getString(R.string.new_offer_save));
                white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                white_Cart_text_buy.setText(mContext.getResources().getString(R.string.new_offer_save));
                white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curver_blue);
            }
        }
        getOfferDetails();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initialize and bindWidgetEvent set up: the in-app click listener, the banner
        // timer, the pending retry and the EventBus registration. This keeps any of them from
        // calling into the destroyed activity.
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
        if (bannerAdsTimer != null) bannerAdsTimer.stopCountDownTimer();
        myHandler.removeCallbacks(myRunnable);
        EventBus.getDefault().unregister(this);
    }

    // This method will be called when a Event is posted.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        // Runs on the main thread, and only the "ShoppingScreen" message triggers a reload. The
        // bean and both lists are replaced before getOfferDetails, so the reload appends tags to
        // an empty list and starts from fresh offer fields.
        if (event.getMessage().equalsIgnoreCase("ShoppingScreen")) {
            // Re-draw the screen.
            mTrendingDetailBean = new TrendingDetailBean();
            offerTagsClicableArrayList = new ArrayList<>();
            similarOffersBeanList = new ArrayList<>();
            handler = new Handler();
            getOfferDetails();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is swapped. Nothing here re-reads the extras or reloads the
        // offer, so the displayed offer stays the same until extractData and getOfferDetails run
        // again.
        Log.d("TrendingDetail", "onNewIntent");
        setIntent(intent);//must store the new intent unless getIntent() will return the old one
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored cart count each time the screen returns to the foreground, so save
        // or remove changes made on other screens appear on the badge.
        shopingcount();
    }

    public void setAdSize(String adId, AdView adView) {
        // Called through container.post from setAdUnit. An AdView needs both the unit id and the
        // size set before loadAd, so both are set first.
        adView.setAdUnitId(adId);
        adView.setAdSize(getAdSize());
        // Start loading the ad in the background.
        AdRequest adRequest = null;
        // When the stored nPA_Ads value is "1", the request carries the AdMob "npa" extra set to
        // "1", which asks for non-personalized ads. Any other value sends a plain request.
        if (PrefKeep.getInstance().getnPA_Ads().equalsIgnoreCase("1")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(adRequest);
    }
}
