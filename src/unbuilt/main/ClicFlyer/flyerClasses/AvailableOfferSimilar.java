/*
 * Shows a two-column, page-by-page grid of offers similar to the offer whose id arrives in the
 * intent extras, with a cart badge, a sort/filter entry and an optional banner ad. Every load goes
 * through getShoppingList, which calls the remote similar-offers endpoint off the main thread and,
 * in onNext, appends the page to mTrendingBeen and hands the whole list to the adapter. The scroll
 * listener asks for the next page, gated by the loading flag and by pageno * pagesize < totalsize.
 * Returning from the filter screen, flipping the toggle, or a "ShoppingScreen" EventBus event each
 * restart at page 1. The sort and retailer choices live in the fields shorting and retailorId,
 * which the request reads at call time.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.SimilarOfferAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.ShavedOfferSimilarBean;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.SortFilter.SortFilterScreen;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the default EventBus in onCreate and unregisters in onDestroy, so the two
 * calls must stay paired or events would reach a destroyed activity.
 */
public class AvailableOfferSimilar extends BaseActivity {

    /**
     * Set to the MM/dd/yyyy pattern in onCreate; currentDate holds today's date in that same
     * pattern, formatted once at creation.
     */
    SimpleDateFormat dateFormat;
    String currentDate;
    private ProgressBar progress_bar;
    /**
     * userid is replaced with "0" whenever the stored preference is empty; shoopingcount is the
     * cart count exactly as stored, as a string.
     */
    private String userid= "", city_id, shoopingcount;
    private String language;
    /**
     * Shared sort/filter state, reset in onCreate so selections from an earlier screen do not leak
     * into this one; read back in onActivityResult.
     */
    private Singleton mInstance;
    /**
     * Two vertical spans; the scroll listener reads child count, item count and first visible
     * positions from it.
     */
    private StaggeredGridLayoutManager gridLayoutManager;
    private Context mContext;
    private ImageView back, sort_icon, search_view, toggleButtonNew;
    private RelativeLayout mviewmore, cart_rl;
    private RecyclerView recyclerView;
    private TextView offer_available, shooping_count, header_text;
    private String offerid;
    private TextView validity;
    private Toast mToast;
    private ProgressDialog mProgressDialog;
    private SimilarOfferAdapter similarOfferAdapter;
    /**
     * All items of every page loaded so far, in order; the adapter receives this list through
     * refreshview. It is cleared or replaced whenever loading restarts at page 1.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    private CustomTextView ctvAllOffers, ctvBuyOnline, ctvBuyOnlineTutorial;
    /**
     * Sent with every request; flipping it through the toggle button restarts the list at page 1.
     */
    private boolean isToggleOn = false;
    private RelativeLayout tutorialRl, rlToggle;
    private Button skipBt;
    /**
     * Comma-separated retailer ids chosen on the filter screen, or "0" for none; sent with every
     * request. It is distinct from retailerId, which comes from the intent and only goes to the
     * adapter.
     */
    private String retailorId = "0";
    /**
     * Taken from each response; on page 1 a value above zero shows the toggle row, while zero or
     * less hides it along with the tutorial.
     */
    private int buyNowToggleDataCount;

    private String retailerId="0";

    /**
     * Holds the banner AdView created in setAdUnit; stays GONE when banners are off or the user is
     * premium.
     */
    private FrameLayout adContainerView;
    private AdView adView;
    private String retailerName="";


    /**
     * Reads the stream line by line as UTF-8 and appends "\n" after every line, including the
     * last, so "a\nb" comes back as "a\nb\n". The stream is closed in finally even if reading
     * throws. A null stream gives "".
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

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
     * Converts the display width from pixels to dp for the adaptive banner, e.g. 1080 px at
     * density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Replaces whatever is in the container with a fresh AdView. Sizing and loading are posted to
     * the container's queue, so they run after the current layout work rather than inside
     * onCreate.
     */
    private void setAdUnit() {
        adView = new AdView(this);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adContainerView.post(this::setAdSize);
    }

    /**
     * An empty or "0" stored count hides the badge and resets its text to "0"; any other value is
     * shown as stored. Called on create, on resume and after each cart change from the adapter.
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
     * Cancelable, dimmed dialog offering to go to the login screen: yes dismisses and opens
     * SplashLoginScreen, no only dismisses. It differs from AutoNewLoginDialoge only in the
     * message string.
     */
    public void AutoLoginDialoge() {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();

        // The attributes are changed after show(); FLAG_DIM_BEHIND is what makes the 0.7 dim
        // amount take effect.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView no, yes;
        TextView header, text;
        no = dialog.findViewById(R.id.no);
        yes = dialog.findViewById(R.id.yes);
        header = dialog.findViewById(R.id.header);
        text = dialog.findViewById(R.id.text);

        header.setText("ClicFlyer");
        text.setText(mContext.getResources().getString(R.string.gotomyoffer));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(AvailableOfferSimilar.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog and buttons as AutoLoginDialoge, but with the premium login message.
     */
    public void AutoNewLoginDialoge() {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();

        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView no, yes;
        TextView header, text;
        no = dialog.findViewById(R.id.no);
        yes = dialog.findViewById(R.id.yes);
        header = dialog.findViewById(R.id.header);
        text = dialog.findViewById(R.id.text);

        header.setText("ClicFlyer");
        text.setText(mContext.getResources().getString(R.string.premium_login_str));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(AvailableOfferSimilar.this, SplashLoginScreen.class);
                startActivity(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Page 1 shows a blocking ProgressDialog, while later pages show the bottom progress_bar
     * instead. Every caller passes offerid as cuisine_id. Sorting, retailer filter and toggle
     * state come from fields, not parameters.
     */
    public void getShoppingList(String userid, String city_id, String cuisine_id, int pageno, String pagesize, String lng) {


        if (pageno == 1) {
            mProgressDialog = ProgressDialog.show(this, "",
                    "Processing");
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        } else {
            if (progress_bar != null) {
                progress_bar.setVisibility(View.VISIBLE);
            }
        }

        // The toggle is disabled until onNext or onError runs, so a second toggle cannot start an
        // overlapping page-1 reload.
        toggleButtonNew.setClickable(false);
        io.reactivex.rxjava3.core.Observable<ShavedOfferSimilarBean> observable = RetrofitClient.getClient().getSimilarOffers(Utility.getUniqueId(this), userid, city_id, cuisine_id, String.valueOf(pageno), pagesize, lng, isToggleOn, shorting, retailorId);
        // The request runs on a new thread and results are delivered on the main thread, because
        // both callbacks update views.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShavedOfferSimilarBean>() {

            @Override
            public void onError(Throwable e) {
                Log.e("response","");
                // The response can arrive after the activity is finished; touching its views or
                // dialogs then is skipped.
                if(AvailableOfferSimilar.this.isDestroyed()){
                    return;
                }
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                if (progress_bar != null && progress_bar.getVisibility() == View.VISIBLE) {
                    progress_bar.setVisibility(View.GONE);
                }
                toggleButtonNew.setClickable(true);
                // A page that did not load is requested again on the next scroll.
                loading = true;
                // Undoes the scroll listener's increment only if no reset happened meanwhile. For
                // example, page 3 fails while pageno is still 3, so pageno becomes 2 and the next
                // scroll asks for page 3 again. If the toggle had already reset pageno to 1, it is
                // left alone.
                if (pageno > 1 && AvailableOfferSimilar.this.pageno == pageno) {
                    AvailableOfferSimilar.this.pageno = pageno - 1;
                }

                // The try catches failures while showing UI.
                try {
                    // A failure whose message equals "HTTP 403 Forbidden" shows the
                    // account-deleted alert. Any other non-Error throwable shows the generic
                    // toast, and Error subclasses show nothing.
                    if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                        Utility.showAlertDialogAccountDeleted(AvailableOfferSimilar.this, "", "");
                    } else if (!(e instanceof Error)) {
                        Toast.makeText(AvailableOfferSimilar.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(ShavedOfferSimilarBean response) {
                if(AvailableOfferSimilar.this.isDestroyed()){
                    return;
                }
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Log.e("on Next", "On Next");
                toggleButtonNew.setClickable(true);
                if (progress_bar != null && progress_bar.getVisibility() == View.VISIBLE) {
                    progress_bar.setVisibility(View.GONE);
                }

                    // The total count from the server drives both the header text and the scroll
                    // listener's stop condition. A count of zero hides the grid and shows the
                    // empty message instead.
                    totalsize = response.getCount();
                    validity.setText(totalsize + " " + getResources().getString(R.string.AvailableOffers));

                    if (totalsize > 0) {
                        Log.e("recyclerview", "recyclerview visibility on");
                        offer_available.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("recyclerview", "recyclerview visibility off");
                        offer_available.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Re-arms the scroll listener for the next page once this one has arrived.
                    loading = true;

                buyNowToggleDataCount = response.getBuyNowToggleDataCount();
                // The toggle row and tutorial are decided only on the first page. The tutorial
                // shows once ever, because the seen flag is saved as soon as it is displayed.
                if(pageno == 1){
                    if (buyNowToggleDataCount > 0) {
                        rlToggle.setVisibility(View.VISIBLE);

                        if (!PrefKeep.getInstance().isUserTutorialSeenAs()) {
                            tutorialRl.setVisibility(View.VISIBLE);
                            PrefKeep.getInstance().setUserTutorialSeenAs(true);
                        } else {
                            tutorialRl.setVisibility(View.GONE);
                        }
                    } else {
                        rlToggle.setVisibility(View.GONE);
                        tutorialRl.setVisibility(View.GONE);
                    }
                }


                // Pages are appended, not merged, so a restart must clear mTrendingBeen before
                // requesting page 1, or old items would stay ahead of the new ones.
                mTrendingBeen.addAll(response.getData());
                similarOfferAdapter.refreshview(mTrendingBeen);
                similarOfferAdapter.notifyDataSetChanged();

                // The listener is set again on every response. Each callback's vector must carry,
                // in order, the message string, the Integer position and the adapter's ArrayList
                // of TrendingBean.
                similarOfferAdapter.setCallBackListner(new SimilarOfferAdapter.CallBackListener() {
                    @Override
                    public void addcart(Vector<Object> vector) {
                        String message = (String) vector.get(0);
                        int position = (int) vector.get(1);
                        mTrendingBeen = (ArrayList<TrendingBean>) vector.get(2);
                        mTrendingBeen = new ArrayList<>(mTrendingBeen);
                        mTrendingBeen.get(position).setShoppingCartId("1");
                        similarOfferAdapter.refreshview(mTrendingBeen);
                        similarOfferAdapter.notifyDataSetChanged();
                        shopingcount();
                    }

                    @Override
                    public void removecart(Vector<Object> vector) {
                        String message = (String) vector.get(0);
                        int position = (int) vector.get(1);
                        mTrendingBeen = (ArrayList<TrendingBean>) vector.get(2);
                        mTrendingBeen = new ArrayList<>(mTrendingBeen);
                        mTrendingBeen.get(position).setShoppingCartId("0");
                        similarOfferAdapter.refreshview(mTrendingBeen);
                        similarOfferAdapter.notifyDataSetChanged();
                        shopingcount();
                    }
                });


            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || resultCode == 900) {
            if (Utility.isInternetAvailable(mContext)) {
                getSortList = (ArrayList<String>) mInstance.getSortList();
                getRetailList = (ArrayList<String>) mInstance.getRetailList();
                pageno = 1;
                mTrendingBeen = new ArrayList<>();

                List<NameValuePair> query = new ArrayList<>();
                Vector<Object> vector = new Vector<>();
                if (getSortList != null) {
                    if (getSortList.size() > 0) {
                        query.add(new BasicNameValuePair("sorting", getSortList.toString().replace("]", "").replace("[", "")));
                        shorting = getSortList.toString().replace("]", "").replace("[", "");
                    } else {
                        query.add(new BasicNameValuePair("sorting", "0"));
                        shorting = "0";
                    }
                } else {
                    query.add(new BasicNameValuePair("sorting", "0"));
                    shorting = "0";
                }

                if (getRetailList != null) {
                    if (getRetailList.size() > 0) {
                        query.add(new BasicNameValuePair("retailerid", getRetailList.toString().replace("]", "").replace("[", "")));
                        retailorId = getRetailList.toString().replace("]", "").replace("[", "");
                    } else {
                        query.add(new BasicNameValuePair("retailerid", "0"));
                        retailorId = "0";
                    }
                } else {
                    query.add(new BasicNameValuePair("retailerid", "0"));
                    retailorId = "0";
                }

                query.add(new BasicNameValuePair("userid", userid));
                query.add(new BasicNameValuePair("cityid", city_id));
                query.add(new BasicNameValuePair("offerid", offerid));
                query.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                query.add(new BasicNameValuePair("pagesize", pagesize));
                vector.add(query);
                getShoppingList(userid, city_id, offerid, pageno, pagesize, language);
            }

        }
    }

    /**
     * pagesize is a string because it goes to the request as is; the scroll check parses it.
     * pageno is the last page requested, loading gates scroll-triggered requests, and totalsize is
     * the server's count from the latest response.
     */
    private int visibleItemCount, localtotalItemCount, pastVisiblesItems;
    private String pagesize = "12";
    private int pageno = 1;
    private ArrayList<String> getSortList, getRetailList;
    private String shorting = "0";
    private boolean loading = true;
    private int totalsize = 0;

    /**
     * Non-premium users get an interstitial on leaving; finish() runs in every case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(!PrefKeep.getInstance().isUserPremium()) {
            showInterstitial(this);
        }
        finish();
    }

    /**
     * Requires intent extras with "offerid", "retailerid" and "retailername"; getExtras() must not
     * be null, since it is dereferenced directly. Views are bound before the first load, because
     * getShoppingList touches toggleButtonNew and the dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.available_similar_offer);

        Utility.getRemoteConfigForAdsUpdate(this);
        mContext = this;
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        offerid = bundle.getString("offerid");
        retailerId = bundle.getString("retailerid");
        retailerName = bundle.getString("retailername");

        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");

        mviewmore = findViewById(R.id.view_more);

        tutorialRl = findViewById(R.id.tutorial_rl);
        tutorialRl.setVisibility(View.GONE);
        skipBt = findViewById(R.id.bt_skip);
        skipBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialRl.setVisibility(View.GONE);
            }
        });

        shooping_count = findViewById(R.id.shooping_count);
        progress_bar = findViewById(R.id.progress_bar);
        adContainerView = findViewById(R.id.container);

        validity = findViewById(R.id.validity);
        offer_available = findViewById(R.id.offer_available);
        header_text = findViewById(R.id.header_text);
        cart_rl = findViewById(R.id.cart_rl);
        search_view = findViewById(R.id.search_view);
        ctvAllOffers = findViewById(R.id.ctv_all_offers);
        ctvBuyOnline = findViewById(R.id.ctv_buy_Online);
        ctvBuyOnlineTutorial = findViewById(R.id.ctv_buy_Online_tutorial);
        back = findViewById(R.id.back);
        sort_icon = findViewById(R.id.sort_icon);
        rlToggle = findViewById(R.id.rl_toggle);
        rlToggle.setVisibility(View.GONE);

        toggleButtonNew = findViewById(R.id.toggleButton);



        Spannable wordtoSpan = new SpannableString(ctvBuyOnline.getText());
        // Enlarges the first three characters to 1.5x; the label text must be at least three
        // characters long, or setSpan throws.
        wordtoSpan.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvBuyOnline.setText(wordtoSpan);

        Spannable wordtoSpanTutorial = new SpannableString(ctvBuyOnlineTutorial.getText());
        wordtoSpanTutorial.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvBuyOnlineTutorial.setText(wordtoSpanTutorial);

        Spannable wordtoSpanAll = new SpannableString(ctvAllOffers.getText());
        wordtoSpanAll.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ctvAllOffers.setText(wordtoSpanAll);

        header_text.setText(getResources().getString(R.string.SimilarOffers));

        dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        mInstance = Singleton.getInstance();
        if (mInstance != null)
            mInstance.resetdata();

        if (userid.equals("")) {
            userid = "0";
        }

        SimpleDateFormat formater = new SimpleDateFormat("MM/dd/yyyy");
        currentDate = formater.format(new Date());
        recyclerView = (RecyclerView) findViewById(R.id.trending_grid);
        recyclerView.setHasFixedSize(true);
        // Removing the animator keeps appended pages and cart-state refreshes from animating the
        // staggered grid.
        recyclerView.setItemAnimator(null);
        mviewmore.setVisibility(View.GONE);
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives retailerId and retailerName from the intent, not the filter
        // screen's retailorId.
        similarOfferAdapter = new SimilarOfferAdapter(mContext, AvailableOfferSimilar.this,retailerId,retailerName);
        similarOfferAdapter.setSimilarOfferAdapterInterface(new SimilarOfferAdapter.SimilarOfferAdapterInterface() {
            @Override
            public void onCouponClickEvent(String message) {
                saveAnalytics(mContext, message, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String message) {
                saveAnalytics(mContext, message, "OFFER_CLICK");
            }
        });

        recyclerView.setAdapter(similarOfferAdapter);
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        if (userid.equals("")) {
            userid = "0";
        }
        // Any language other than "ar" is sent as "en". language is assigned only in the online
        // branch below, and later requests reuse it.
        saved_lang = PrefKeep.getInstance().getLanguage();

        if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
            List<NameValuePair> query = new ArrayList<>();
            Vector<Object> vector = new Vector<>();
            query.add(new BasicNameValuePair("userid", userid));
            query.add(new BasicNameValuePair("cityid", city_id));
            query.add(new BasicNameValuePair("offerid", offerid));
            query.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
            query.add(new BasicNameValuePair("pagesize", pagesize));
            if (saved_lang.equalsIgnoreCase("ar")) {
                language = "ar";
            } else {
                language = "en";
            }
            vector.add(query);
            getShoppingList(userid, city_id, offerid, pageno, pagesize, language);
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
        // Requests the next page when the last item comes into view and more remain. With 6
        // visible, the first visible at 6 and 12 items, 6 + 6 >= 12, and for page 1 of totalsize
        // 30, 1 * 12 < 30, so page 2 is requested. Page 3 follows because 24 < 30. After page 3,
        // 36 >= 30 stops paging.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (Utility.isInternetAvailable(mContext.getApplicationContext())) {

                    visibleItemCount = gridLayoutManager.getChildCount();
                    localtotalItemCount = gridLayoutManager.getItemCount();
                    int[] firstVisibleItems = null;
                    // Passing null lets the layout manager allocate an array sized to the span
                    // count; only the first span's position is used below.
                    firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                    if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                        pastVisiblesItems = firstVisibleItems[0];

                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= localtotalItemCount) {
                                if ((pageno * Integer.parseInt(pagesize)) < totalsize) {
                                    // Cleared before the request so further scroll events cannot
                                    // request the same page again; onNext or onError sets it back.
                                    loading = false;
                                    pageno = pageno + 1;
                                    progress_bar.setVisibility(View.VISIBLE);
                                    List<NameValuePair> query = new ArrayList<>();
                                    Vector<Object> vector = new Vector<>();

                                    if (getSortList != null) {
                                        if (getSortList.size() > 0) {
                                            query.add(new BasicNameValuePair("sorting", getSortList.toString().replace("]", "").replace("[", "")));
                                        } else {
                                            query.add(new BasicNameValuePair("sorting", "0"));
                                        }
                                    } else {
                                        query.add(new BasicNameValuePair("sorting", "0"));
                                    }

                                    if (getRetailList != null) {
                                        if (getRetailList.size() > 0) {
                                            query.add(new BasicNameValuePair("retailerid", getRetailList.toString().replace("]", "").replace("[", "")));
                                        } else {
                                            query.add(new BasicNameValuePair("retailerid", "0"));
                                        }
                                    } else {
                                        query.add(new BasicNameValuePair("retailerid", "0"));
                                    }

                                    query.add(new BasicNameValuePair("userid", userid));
                                    query.add(new BasicNameValuePair("cityid", city_id));
                                    query.add(new BasicNameValuePair("offerid", offerid));
                                    query.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
                                    query.add(new BasicNameValuePair("pagesize", pagesize));
                                    vector.add(query);
                                    getShoppingList(userid, city_id, offerid, pageno, pagesize, language);


                                }
                            }
                        }
                    }
                } else {
                    // Shown on every scroll event while offline, not once per session.
                    mToast = Toast.makeText(mContext.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG);
                    mToast.show();
                }
            }
        });
        // Flips the toggle, swaps the button image and the visible label, clears the loaded items
        // in place, logs "1" or "0" as the new state, and reloads from page 1 with the new
        // isToggleOn.
        toggleButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToggleOn) {
                    isToggleOn = false;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.buy_now));
                    ctvBuyOnline.setVisibility(View.VISIBLE);
                    ctvAllOffers.setVisibility(View.GONE);
                    pageno = 1;
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        similarOfferAdapter.notifyDataSetChanged();
                    }
                    saveAnalytics(mContext, "0", "BUY_NOW_TOGGLE_CLICK");
                } else {
                    isToggleOn = true;
                    pageno = 1;
                    toggleButtonNew.setBackground(getResources().getDrawable(R.drawable.all_offer));
                    ctvAllOffers.setVisibility(View.VISIBLE);
                    ctvBuyOnline.setVisibility(View.GONE);
                    ctvBuyOnlineTutorial.setVisibility(View.GONE);
                    if (mTrendingBeen != null && mTrendingBeen.size() > 0) {
                        mTrendingBeen.clear();
                        similarOfferAdapter.notifyDataSetChanged();
                    }
                    saveAnalytics(mContext, "1", "BUY_NOW_TOGGLE_CLICK");
                }
                // Runs after the list is cleared, so onNext appends page 1 to an empty list.
                getShoppingList(userid, city_id, offerid, pageno, pagesize, language);

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchScreen.class);
                startActivity(intent);
                saveAnalytics(mContext, getVersionName(), "SEARCH_ICON_CLICK");
                CleverTapUtility.cleverTabSearchIntent(getApplicationContext(), "SIMILAR OFFER LIST PAGE");
            }
        });

        sort_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SortFilterScreen.class);
                Bundle bundle = new Bundle();
                bundle.putString("screen_type", "categorydetail");
                intent.putExtras(bundle);
                // The result comes back through onActivityResult, which reloads using the
                // singleton's selections.
                startActivityForResult(intent, 100);
                saveAnalytics(mContext, getVersionName(), "FILTER_ICON_CLICK");
            }
        });

        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the user id, because it can change while this screen is in the back
                // stack.
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                if (userid.equals("")) {
                    userid = "0";
                }
                Intent intent = new Intent(mContext, ShoppingCartHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "SIMILAR OFFER LIST PAGE");

            }
        });

        shopingcount();

        // The banner is loaded only when the remote preference enables it for this screen and the
        // user is not premium.
        if(PrefKeep.getInstance().isBannerSimilarOfferVisible() && !PrefKeep.getInstance().isUserPremium()) {
            adContainerView.setVisibility(View.VISIBLE);
            handleAddmob();
        } else {
            adContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adView != null) {
            adView.destroy();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if (event.getMessage().equalsIgnoreCase("ShoppingScreen")) {
            city_id = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id");
            pageno = 1;
            if (mTrendingBeen.size() > 0) {
                mTrendingBeen.clear();
            }
            getShoppingList(userid, city_id, offerid, pageno, pagesize, language);
        } else if (event.getType().equalsIgnoreCase("save")) {
            mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("1");
            similarOfferAdapter.refreshview(mTrendingBeen);
        } else if (event.getType().equalsIgnoreCase("Remove")) {
            mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("0");
            similarOfferAdapter.refreshview(mTrendingBeen);
        }


    }

    private String saved_lang;

    @Override
    protected void onResume() {
        // Refreshes the badge when returning from other screens, such as the cart, that may have
        // changed the stored count.
        super.onResume();
        shopingcount();
    }


    /**
     * Installs an animator that reports every animation as not started and never running, so item
     * changes appear immediately.
     */
    private void setItemAnimator() {
        // Disable item Animator
        recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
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
            public void runPendingAnimations() {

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

    /**
     * Uses the banner unit id from resources and an adaptive width from getAdSize. When the stored
     * non-personalized preference is "1", the request carries the npa=1 extra through
     * AdMobAdapter.
     */
    public void setAdSize() {
        adView.setAdUnitId(getString(R.string.banner_similar_offer));

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest;
        if ("1".equals(PrefKeep.getInstance().getnPA_Ads())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);
        Log.e("ad is being loaded", "ad is loading Retailor");
    }

    /**
     * Entry point for the banner; just creates and attaches the AdView, with loading following
     * through the posted setAdSize.
     */
    public void handleAddmob() {
        setAdUnit();
    }
}
