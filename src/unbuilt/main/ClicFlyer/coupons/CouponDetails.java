/*
 * Shows the details of one coupon offer, fetched by the offer id passed in the launching intent.
 * onCreate looks up the views, reads the intent extras and stored user data, wires every click to
 * onClick, sets up a banner ad for non-premium users, and then requests the coupon through
 * RetrofitClient. A successful response is kept in mCouponBean and rendered by setDetails in
 * English or local text. The copy, share, zoom and buy-now actions run only once mCouponBean is
 * set. Save and remove go through WebserviceRequest and come back in loadData, which updates the
 * cart badge, logs analytics, posts a HelloWorldEvent and fetches the coupon again so the save
 * button shows the new state.
 */
package main.ClicFlyer.coupons;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.notifications.NotificationsManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import main.ClicFlyer.Adapter.ClicableAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.CouponBean;
import main.ClicFlyer.Bean.CouponBeanData;
import main.ClicFlyer.Bean.OfferDetailTagBean;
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
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.GridSpacingItemDecoration;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.Webservice.WebserviceRequest;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.ZoomClass;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.CustomFonts.Bold;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for several callbacks. View clicks arrive in onClick, WebserviceRequest
 * results arrive in loadData, and tag-chip taps from ClicableAdapter arrive in clicked. Firebase
 * in-app message clicks arrive in messageClicked, and EventBus events arrive in onEvent.
 */
public class CouponDetails extends BaseActivity implements  View.OnClickListener, ServiceResponsed, FirebaseInAppMessagingClickListener, AdapterClick {
    private ImageView ivdrop1, ivdrop2, ivdrop3, banner, ivBookmark, ivRedeem, ivShare;
    private LinearLayout bannerImg, layoutSave, layoutRedeem;
    private ScrollView mainLayout;
    private NestedScrollView scroll1, scroll2, scroll3;
    private CustomTextView tvCode, tv_couponName, tv_titleDesc, tv_valid, btnSave, btnRedeem;
    /**
     * Holds the retailer names and offer id that setDetails copies from the coupon. clicked reads
     * them when a "link" tag opens RetailerStore.
     */
    private TrendingDetailBean mTrendingDetailBean;
    private RecyclerView clicableRv, rvNonClicable;
    private TextView tv_offerDetail, tv_stepsDetail, tv_aboutDetail, tvCopy, tv_disclaimerDetail, tv_cartCount;
    private ImageView back, search;
    private Context mContext;
    private ClicableAdapter mAdapter;
    /**
     * Both values come from the "userdetails1" shared preferences in getDataFromPref. saveCoupon
     * treats an empty or "0" userId as a user who is not logged in.
     */
    private String cityId, userId;
    /**
     * offerid comes from the "offerid" intent extra and is sent with the details, save and remove
     * requests and most analytics calls. shoopingcount is the last cart count read by
     * shopingcount.
     */
    private String language, offerid, shoopingcount;
    private CustomTextView tvShare;
    /**
     * sourceFormat parses the offer end date from the server, and originalFormat turns it into the
     * text shown in tv_valid.
     */
    private DateFormat sourceFormat, originalFormat;
    private Bold tvHeader;
    /**
     * Stays null until the first details response with a non-null body arrives. The click cases
     * that read coupon data check it first.
     */
    private CouponBean mCouponBean;
    private boolean isAdaptive = false;
    private ProgressBar progressBar;
    private RelativeLayout rlcart, rlCoupnCode;
    private LinearLayoutManager mHorizontalLayoutManager;
    private RecyclerView.LayoutManager mRecyclerViewLayoutManager;
    /**
     * Set from the "notificationclick" extra. When true, onBackPressed opens HomeScreen instead of
     * only closing this screen.
     */
    private boolean isNotificationClick=false;
    /**
     * Read from the "notificationId" extra and sent as the analytics id of the NOTIFICATION_CLICK
     * event.
     */
    private int notificationId=0;
    private FrameLayout adContainerView;
    /**
     * Created only in setAdUnit, which runs only for non-premium users. It stays null otherwise,
     * which is why onDestroy checks it.
     */
    private AdView adView;
    /**
     * Read from the "Positionclicked" extra and stays null when that extra is absent. It is passed
     * back in the HelloWorldEvent posted after a save or remove.
     */
    private String positionClicked;

    /**
     * Routes every tappable widget to onClick, which dispatches on the view id. It must run after
     * getWidgetReference, because each field used here is still null before that.
     */
    private void bindWidgetEvent() {

        ivdrop1.setOnClickListener(this);
        ivdrop2.setOnClickListener(this);
        ivdrop3.setOnClickListener(this);
        bannerImg.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        back.setOnClickListener(this);//handle back click
        layoutSave.setOnClickListener(this);
        layoutRedeem.setOnClickListener(this);
        search.setOnClickListener(this);
        rlcart.setOnClickListener(this);
    }

    /**
     * Toggles one expandable section. A visible section is hidden and its arrow set to d_down,
     * while a hidden section is shown and its arrow set to d_up.
     */
    public void viewUpdateOnDropclick(ImageView dropImage, NestedScrollView dropView) {
        if (dropView.getVisibility() == View.VISIBLE) {
            dropView.setVisibility(View.GONE);
            dropImage.setImageResource(R.mipmap.d_down);
        } else {
            dropView.setVisibility(View.VISIBLE);
            dropImage.setImageResource(R.mipmap.d_up);
        }
    }

    /**
     * Collapses section 1 only when it is open and leaves it alone otherwise. onClick calls two of
     * these checkscroll methods before toggling the third section, so at most one section is open.
     * For example, with section 2 open, tapping the first arrow hides section 2, does nothing to
     * section 3, and then opens section 1.
     */
    private void checkscroll_1() {
        if (scroll1.getVisibility() == View.VISIBLE) {
            scroll1.setVisibility(View.GONE);
            ivdrop1.setImageResource(R.mipmap.d_down);
        }
    }

    /**
     * Same as checkscroll_1, for the second section and its arrow.
     */
    private void checkscroll_2() {
        if (scroll2.getVisibility() == View.VISIBLE) {
            scroll2.setVisibility(View.GONE);
            ivdrop2.setImageResource(R.mipmap.d_down);
        }
    }

    /**
     * Same as checkscroll_1, for the third section and its arrow.
     */
    private void checkscroll_3() {
        if (scroll3.getVisibility() == View.VISIBLE) {
            scroll3.setVisibility(View.GONE);
            ivdrop3.setImageResource(R.mipmap.d_down);
        }
    }

    /**
     * Binds every widget field to the layout set in onCreate. It runs before initialize, which
     * already uses progressBar.
     */
    private void getWidgetReference() {
        rvNonClicable = findViewById(R.id.rv_non_clicable);
        clicableRv = findViewById(R.id.rv_clicable);
        adContainerView =  findViewById(R.id.container);
        mainLayout = findViewById(R.id.layout_main);
        progressBar = findViewById(R.id.pBar);
        ivdrop1 = findViewById(R.id.iv_drop_down);
        ivdrop2 = findViewById(R.id.iv_drop_down_2);
        ivdrop3 = findViewById(R.id.iv_drop_down_3);
        tvCopy = findViewById(R.id.tv_copy);
        tvCode = findViewById(R.id.tv_code);
        scroll1 = findViewById(R.id.scroll_bottom_1);
        scroll2 = findViewById(R.id.scroll_bottom_2);
        scroll3 = findViewById(R.id.scroll_bottom_3);
        banner = findViewById(R.id.imgBanner);
        btnRedeem = findViewById(R.id.btn_redeem);
        layoutRedeem = findViewById(R.id.lay_redeem);
        ivBookmark = findViewById(R.id.bookmark);
        ivRedeem = findViewById(R.id.img_redeem);
        ivShare = findViewById(R.id.im_share);
        layoutSave = findViewById(R.id.lay_save);
        btnSave = findViewById(R.id.btn_save);
        tvShare = findViewById(R.id.tv_share);
        tv_couponName = findViewById(R.id.tv_coupon_title);
        tv_titleDesc = findViewById(R.id.tv_detail);
        tv_valid = findViewById(R.id.tv_valid);
        tv_offerDetail = findViewById(R.id.tv_inner_detail_1);
        tv_stepsDetail = findViewById(R.id.tv_inner_detail_2);
        tv_aboutDetail = findViewById(R.id.tv_inner_detail_3);
        tv_disclaimerDetail = findViewById(R.id.tv_inner_detail_4);
        tvHeader = findViewById(R.id.tv_header);
        back = findViewById(R.id.img_back);
        tv_cartCount = findViewById(R.id.shooping_count);
        bannerImg = findViewById(R.id.img_coup_banner);
        search = findViewById(R.id.search_view_coupon);
        rlcart = findViewById(R.id.cart_rl);
        rlCoupnCode = findViewById(R.id.ly_coupn_code);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested only for non-premium users. Both branches below finish
        // this activity.
        super.onBackPressed();
        if (!PrefKeep.getInstance().isUserPremium()) {
            showInterstitial(CouponDetails.this);
        }

        // When the screen was opened from a notification, HomeScreen is started so the user lands
        // inside the app rather than leaving it.
        if(isNotificationClick)
        {
            Intent i = new Intent(CouponDetails.this, HomeScreen.class);
            startActivity(i);
            CouponDetails.this.finish();
        }else{
            finish();
        }
    }

    /**
     * Requests the coupon for the current device id, user, city, offer and language. The call is
     * subscribed on a new thread and observed on the main thread so the callbacks can update
     * views. It is called from onCreate, at the end of every loadData, and when a "ShoppingScreen"
     * event arrives.
     */
    private void getCouponDetails() {

        RetrofitClient.getClient().couponDetails(Utility.getUniqueId(mContext), userId,cityId,offerid,language)
                .subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CouponBean>() {
                    // The Disposable is not stored, so this subscription is never cancelled from
                    // here.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(CouponBean response) {
                        // The progress bar is hidden on every outcome. The main layout is made
                        // visible only here, in the success path.
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        // A null response or null coupon data leaves all fields and views as they
                        // were, including any values shown from an earlier load.
                        if (response != null) {
                            mCouponBean = response;
                            CouponBeanData coupnBean = response.getCouponBeandata();
                            if(coupnBean!=null){
                                setDetails(coupnBean);
                            }

                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the progress bar. No message is shown and mCouponBean
                        // keeps its previous value.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.GONE);

                    }
                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the calls below matters. getWidgetReference fills the view fields,
        // initialize sets mContext and reads the extras and preferences, and only then can the
        // click binding, the ad setup and the network check use them.
        setContentView(R.layout.activity_coupon_details);
        getWidgetReference();
        initialize();
        bindWidgetEvent();
        handleAddmob();
        // Without a connection, only a toast is shown and the progress bar started in initialize
        // stays visible.
        if (Utility.isInternetAvailable(mContext))
            getCouponDetails();
        else Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

    }

    /**
     * handle addmob
     */
    public void handleAddmob(){
        // For premium users, no AdView is created and the container is hidden, so adView stays
        // null.
        if (!PrefKeep.getInstance().isUserPremium()) {
            setAdUnit();
            adContainerView.setVisibility(View.VISIBLE);
        }else{
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen from the coupon data. The language "en" selects the *En fields and any
     * other language selects the *Local fields. Each text that is null or empty becomes "", and
     * the longer texts are parsed as HTML in legacy mode. setDetails then sets up the tag chips,
     * the validity text and the save and redeem buttons.
     */
    private void setDetails(CouponBeanData coupnBean) {

        // Picasso shows the placeholder until the image loads, and noFade swaps it in without an
        // animation.
        Picasso.get().load(coupnBean.getImage()).noFade()
                .placeholder(R.drawable.placehoder_image)
                .into(banner);
        // The coupon-code row, which also holds the copy button, is hidden when the coupon has no
        // code.
        if(coupnBean.getCouponCode()!=null && !coupnBean.getCouponCode().isEmpty())
        {
            rlCoupnCode.setVisibility(View.VISIBLE);
            tvCode.setText(coupnBean.getCouponCode());
        }else{
            rlCoupnCode.setVisibility(View.GONE);
        }

        // This check compares against "en", while the validity and redeem-label sections below
        // compare against "ar". With any third language, this part shows local text and those
        // parts show English text.
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
            if (coupnBean.getNameEn()!=null && !coupnBean.getNameEn().isEmpty())
                tv_couponName.setText(coupnBean.getNameEn().trim());
            else
                tv_couponName.setText("");
            if (coupnBean.getDescriptionEn()!=null && !coupnBean.getDescriptionEn().isEmpty())
                tv_titleDesc.setText(coupnBean.getDescriptionEn().trim());
            else
                tv_titleDesc.setText("");

            if (coupnBean.getTnCEn()!=null && !coupnBean.getTnCEn().isEmpty())
                tv_offerDetail.setText(HtmlCompat.fromHtml(coupnBean.getTnCEn(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            else
                tv_offerDetail.setText("");

            if (coupnBean.getDescriptionEn2()!=null && !coupnBean.getDescriptionEn2().isEmpty())
                tv_stepsDetail.setText( HtmlCompat.fromHtml(coupnBean.getDescriptionEn2(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            else
                tv_stepsDetail.setText("");

            if (coupnBean.getRetailerNameEn()!=null && !coupnBean.getRetailerNameEn().isEmpty())
                tvHeader.setText(coupnBean.getRetailerNameEn());
            else
                tvHeader.setText("");

            if (coupnBean.getRetailerTNCEn()!=null && !coupnBean.getRetailerTNCEn().isEmpty())
                tv_aboutDetail.setText(HtmlCompat.fromHtml(coupnBean.getRetailerTNCEn(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            else
                tv_aboutDetail.setText("");

            // The disclaimer view is hidden entirely when the text is null or empty, rather than
            // shown blank like the other sections.
            if(coupnBean.getDescriptionEn3()==null || coupnBean.getDescriptionEn3().equalsIgnoreCase("")){
                tv_disclaimerDetail.setVisibility(View.GONE);
                tv_disclaimerDetail.setText("");
            }else{
                tv_disclaimerDetail.setVisibility(View.VISIBLE);
                if (coupnBean.getDescriptionEn3()!=null && !coupnBean.getDescriptionEn3().isEmpty())
                    tv_disclaimerDetail.setText(HtmlCompat.fromHtml(coupnBean.getDescriptionEn3(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                else
                    tv_disclaimerDetail.setText("");
            }

        } else {
            if (coupnBean.getNameLocal()!=null && !coupnBean.getNameLocal().isEmpty())
                tv_couponName.setText(coupnBean.getNameLocal().trim());
            else
                tv_couponName.setText("");

            if (coupnBean.getDescriptionLocal()!=null && !coupnBean.getDescriptionLocal().isEmpty())
                tv_titleDesc.setText(coupnBean.getDescriptionLocal().trim());
            else
                tv_titleDesc.setText("");

            if (coupnBean.getTnCLocal()!=null && !coupnBean.getTnCLocal().isEmpty())
                tv_offerDetail.setText(HtmlCompat.fromHtml(coupnBean.getTnCLocal(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            else
                tv_offerDetail.setText("");

            if (coupnBean.getDescriptionLocal2()!=null && !coupnBean.getDescriptionLocal2().isEmpty())
                tv_stepsDetail.setText(HtmlCompat.fromHtml(coupnBean.getDescriptionLocal2(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            else
                tv_stepsDetail.setText("");

            if (coupnBean.getRetailerNameLocal()!=null && !coupnBean.getRetailerNameLocal().isEmpty())
                tvHeader.setText(coupnBean.getRetailerNameLocal());
            else
                tvHeader.setText("");

            if (coupnBean.getRetailerTNCLocal()!=null && !coupnBean.getRetailerTNCLocal().isEmpty())
                tv_aboutDetail.setText(HtmlCompat.fromHtml(coupnBean.getRetailerTNCLocal(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            else
                tv_aboutDetail.setText("");

            if(coupnBean.getDescriptionLocal3()==null || coupnBean.getDescriptionLocal3().equalsIgnoreCase("")){
                tv_disclaimerDetail.setVisibility(View.GONE);
                tv_disclaimerDetail.setText("");
            }else{
                tv_disclaimerDetail.setVisibility(View.VISIBLE);
                if (coupnBean.getDescriptionLocal3()!=null && !coupnBean.getDescriptionLocal3().isEmpty())
                    tv_disclaimerDetail.setText(HtmlCompat.fromHtml(coupnBean.getDescriptionLocal3(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                else
                    tv_disclaimerDetail.setText("");
            }
        }


        // A null tag list leaves the recycler's visibility as the layout set it. An empty list
        // hides it.
        if(coupnBean.getOfferTagsdetails()!=null)
        {
            if(!coupnBean.getOfferTagsdetails().isEmpty()){
                clicableRv.setVisibility(View.VISIBLE);
                mRecyclerViewLayoutManager = new LinearLayoutManager(CouponDetails.this);
                mAdapter = new ClicableAdapter(coupnBean.getOfferTagsdetails(), this, this);
                mHorizontalLayoutManager = new LinearLayoutManager(CouponDetails.this, LinearLayoutManager.HORIZONTAL, false);
                clicableRv.setLayoutManager(mHorizontalLayoutManager);
                // The spacing decoration is added only when none is present, because setDetails
                // runs again after every save or remove. Without the count check, a decoration
                // would be added on each reload.
                int spanCount = 20;
                int spacing = 0;
                boolean includeEdge = true;
                if (clicableRv.getItemDecorationCount() == 0) {
                    clicableRv.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                }
                clicableRv.setAdapter(mAdapter);
            }else{
                clicableRv.setVisibility(View.GONE);
            }
        }


        // These values are copied so that clicked can open RetailerStore with the retailer name
        // and the offer id. A null value is stored as "".
        if (coupnBean.getAppValueLocal() != null)
            mTrendingDetailBean.setApp_Value_local(coupnBean.getAppValueLocal());
        else mTrendingDetailBean.setApp_Value_local("");

        if (coupnBean.getRetailerNameEn() != null)
            mTrendingDetailBean.setRetailerName_en(coupnBean.getRetailerNameEn().trim());
        else mTrendingDetailBean.setRetailerName_en("");

        if (coupnBean.getRetailerNameLocal() != null)
            mTrendingDetailBean.setRetailerName_local(coupnBean.getRetailerNameLocal().trim());
        else mTrendingDetailBean.setRetailerName_local("");

        if (coupnBean.getId() != null)
            mTrendingDetailBean.setId(coupnBean.getId().toString());
        else mTrendingDetailBean.setId("");

        // When the custom-text flag is set, the server's custom text is shown as-is, local for
        // "ar" and English otherwise. Otherwise the text is built from the expiry label and the
        // end date.
        if (coupnBean.getIsCustomText()) {
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                if (coupnBean.getCustomLocal() != null)
                    tv_valid.setText("" + coupnBean.getCustomLocal());
                else tv_valid.setText("");
            } else {
                if (coupnBean.getCustomEn()!= null)
                    tv_valid.setText("" + coupnBean.getCustomEn());
                else tv_valid.setText("");
            }
        } else {
            // The end date is parsed with the month/day/year 24-hour pattern and reformatted as
            // day, short English month name, year and 12-hour time with AM/PM. For "ar" it is also
            // passed through Utility.GetFormatedDate. If parsing fails, for example on a null or
            // differently shaped date, the exception is printed and tv_valid keeps its previous
            // text.
            String validText=""+getResources().getText(R.string.expiresTxt);
            try {
                Date sDate = sourceFormat.parse(coupnBean.getOfferEndDateTime());
                String formattedDate = originalFormat.format(sDate);
                if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                    tv_valid.setText(validText+" "+Utility.GetFormatedDate(formattedDate));
                else
                    tv_valid.setText(validText+" "+formattedDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A null buy-now flag leaves the redeem and save controls exactly as the layout or the
        // previous load left them.
        if (coupnBean.getIsBuyNow() != null) {
            if (coupnBean.getIsBuyNow()) {
                layoutRedeem.setVisibility(View.VISIBLE);
                // A shoppingCartId of 0 means the offer is not saved, so the button shows the
                // "save" label. Any other value shows the "saved" label. saveCoupon later compares
                // this label to decide between the save and remove requests.
                if (coupnBean.getShoppingCartId() == 0) {
                    btnSave.setText(getResources().getString(R.string.new_offer_save));
                    layoutSave.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_background, getTheme()));
                    btnSave.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getTheme()));
                    ivBookmark.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.bookmark_blue,getTheme()));
                } else {
                    btnSave.setText(getResources().getString(R.string.offer_saved));
                    layoutSave.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_shave_button, getTheme()));
                    btnSave.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white_color, getTheme()));
                    ivBookmark.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.bookmark,getTheme()));
                }
                // The else branch pairs with the outer language check, because the inner if
                // already has its own else. So "ar" uses the local app value and every other
                // language uses the English one.
                if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                    if (coupnBean.getAppValueLocal() != null)
                        btnRedeem.setText((coupnBean.getAppValueLocal()));
                    else btnRedeem.setText("");
                else
                if (coupnBean.getAppValueEn() != null)
                    btnRedeem.setText((coupnBean.getAppValueEn()));
                else btnRedeem.setText("");
            } else {
                // Without buy-now, the redeem button is hidden. The save button then uses a solid
                // accent or saved color with white text and the plain bookmark icon in both
                // states, and only the label and background color change.
                layoutRedeem.setVisibility(View.GONE);

                if (coupnBean.getShoppingCartId() == 0) {
                    btnSave.setText(getResources().getString(R.string.new_offer_save));
                    layoutSave.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getTheme()));
                } else {
                    btnSave.setText(getResources().getString(R.string.offer_saved));
                    layoutSave.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_shave_button, getTheme()));
                }
                btnSave.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white_color, getTheme()));
                ivBookmark.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.bookmark,getTheme()));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus and in-app messaging registrations made in initialize, so this
        // finished activity stops receiving events. The banner ad is destroyed only if one was
        // created.
        EventBus.getDefault().unregister(this);
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Fills language, cityId and userId, which getCouponDetails and saveCoupon send to the server.
     * initialize calls it last, after mContext is set.
     */
    private void getDataFromPref() {
        language = PrefKeep.getInstance().getLanguage();
        cityId = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        userId = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
    }

    private void initialize() {
        // mContext is assigned here, and every later use of mContext, including the network check
        // in onCreate, depends on this running first.
        Utility.getRemoteConfigForAdsUpdate(this);
        mContext = CouponDetails.this;
        // Registration lets onEvent receive HelloWorldEvent posts on the main thread until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mTrendingDetailBean = new TrendingDetailBean();
        // Both formats use Locale.ENGLISH, so the server's date pattern parses, and month names
        // and AM/PM are formatted the same way whatever the device locale is.
        sourceFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        originalFormat = new SimpleDateFormat("dd MMM yyyy,  hh:mm a", Locale.ENGLISH);
        progressBar.setVisibility(View.VISIBLE);
        FirebaseInAppMessaging.getInstance().addClickListener(this);

        Bundle bundlebar = getIntent().getExtras();
        if (bundlebar != null) {
            offerid = bundlebar.getString("offerid");

            // The notification flag and id are read only when each key is present. The
            // NOTIFICATION_CLICK analytics event is sent only when the flag is true.
            if(bundlebar.get("notificationclick")!=null){
                isNotificationClick = bundlebar.getBoolean("notificationclick", false);
                if(bundlebar.get("notificationId")!=null){
                    notificationId = bundlebar.getInt("notificationId", 0);
                }
                if(isNotificationClick){
                    saveAnalytics(CouponDetails.this, notificationId+"", "NOTIFICATION_CLICK");

                }

            }
            if (bundlebar.get("Positionclicked") != null) {
                positionClicked = bundlebar.getString("Positionclicked");
            }

        }
        getDataFromPref();

    }


    /**
     * Clicks on Firebase in-app messages are received here and ignored.
     */
    @Override
    public void messageClicked(@androidx.annotation.NonNull InAppMessage inAppMessage, @androidx.annotation.NonNull Action action) {

    }

    /**
     * Opens the coupon's buy-now target. The URL is the English one for "en" and the local one for
     * every other language, and it stays "" when that URL is null. The caller in onClick runs this
     * only after mCouponBean is set, because every step reads from it.
     */
    private void buyNow() {
        String targetUrl = "";
        if(PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
            if (mCouponBean.getCouponBeandata().getBuyNowUrl()!=null) {
                targetUrl = mCouponBean.getCouponBeandata().getBuyNowUrl();
            }
        }
        else {
            if (mCouponBean.getCouponBeandata().getBuyNowUrlLocal()!=null) {
                targetUrl = mCouponBean.getCouponBeandata().getBuyNowUrlLocal();
            }
        }

        if (Utility.isInternetAvailable(mContext)) {

            // Prices arrive as strings and are parsed only when non-null and non-empty, so a
            // missing price is reported as 0.0.
            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                    getApplicationContext(),
                    mCouponBean.getCouponBeandata().getId(),
                    mCouponBean.getCouponBeandata().getNameEn(),
                    mCouponBean.getCouponBeandata().getRegularPrice() != null && !mCouponBean.getCouponBeandata().getRegularPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getRegularPrice()) : 0.0,
                    mCouponBean.getCouponBeandata().getPromoPrice() != null && !mCouponBean.getCouponBeandata().getPromoPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getPromoPrice()) : 0.0,
                    mCouponBean.getCouponBeandata().getOfferDiscount(),
                    mCouponBean.getCouponBeandata().getCouponType(),
                    mCouponBean.getCouponBeandata().getCouponCode(),
                    Utility.getTargetUrlForCleverTap(mCouponBean.getCouponBeandata().getBuyNowUrl(),mCouponBean.getCouponBeandata().getBuyNowUrlLocal()),
                    "COUPON OFFER DETAIL PAGE",
                    mCouponBean.getCouponBeandata().getRetailerId(),
                    mCouponBean.getCouponBeandata().getRetailerNameEn(),
                    0,
                    mCouponBean.getCouponBeandata().getCategoryNameEn(),
                    0,
                    mCouponBean.getCouponBeandata().getSubCategoryNameEn(),
                    "BUY_NOW_CLICK"
            );

            saveAnalytics(mContext, offerid,Constants.Coupon_Redeem_click);
            // Both analytics events are sent before the target URL is handed to
            // Utility.checkDeepLinkingUrl.
            Utility.checkDeepLinkingUrl(targetUrl,CouponDetails.this,NotificationsManager.presentCardFromNotification(CouponDetails.this));


        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }

    }

    private void saveCoupon() {

        if (Utility.isInternetAvailable(mContext)) {
            // A user id of "" or "0" counts as not logged in and gets the login prompt instead of
            // a request.
            if (!userId.equalsIgnoreCase("") && !userId.equalsIgnoreCase("0")) {

                // The action is chosen from the save button's current label. The "save" label
                // sends request code 8 tagged "save", and any other label sends code 9 tagged
                // "remove". Both send the same userid and offerid pair, and the tag comes back as
                // the second element in loadData.
                if ((btnSave.getText().toString().trim()).equalsIgnoreCase(mContext.getResources().getString(R.string.new_offer_save))) {

                        List<BasicNameValuePair> pairList = new ArrayList<>();
                        pairList.add(new BasicNameValuePair("userid", userId));
                        pairList.add(new BasicNameValuePair("offerid", offerid));
                        Vector<Object> vector = new Vector<>();
                        vector.add(pairList);
                        new WebserviceRequest(mContext, vector, 8, "Loading", "save").execute();


                } else {

                        List<BasicNameValuePair> pairList = new ArrayList<>();
                        pairList.add(new BasicNameValuePair("userid", userId));
                        pairList.add(new BasicNameValuePair("offerid", offerid));
                        Vector<Object> vector = new Vector<>();
                        vector.add(pairList);
                        new WebserviceRequest(mContext, vector, 9, "Loading", "remove").execute();


                }

            } else {
                AutoLoginDialogue(mContext.getResources().getString(R.string.loginAlertSaved), this);
            }
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides the given section and resets its arrow without first checking whether it was visible,
     * unlike the checkscroll methods.
     */
    private void collapseView(NestedScrollView view, ImageView dropImage) {
        view.setVisibility(View.GONE);
        dropImage.setImageResource(R.mipmap.d_down);
    }


    private void setAdUnit() {
        adView = new AdView(this);
        // The new AdView replaces whatever the container held. Posting setAdSize queues the sizing
        // and loading to run on the main thread after the current onCreate pass finishes.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adContainerView.post(
                this::setAdSize);

    }

    /**
     * handle banner add
     */
    public void setAdSize() {
        // The ad unit id comes from a string resource. isAdaptive is set before the size is
        // computed.
        adView.setAdUnitId(getString(R.string.banner_offer_detail));
        isAdaptive = true;
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        AdRequest adRequest;
        // When the stored preference equals "1", the request carries the AdMob "npa" extra, which
        // asks for non-personalized ads. Any other value, including null, builds a plain request.
        if ("1".equals(PrefKeep.getInstance().getnPA_Ads())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);

        Log.e("ad is being loaded", "ad is loading Retailor");
    }

    /**
     * Converts the display width from pixels to density-independent pixels and asks AdMob for an
     * anchored adaptive banner of that width. For example, 1080 px at density 2.75 gives 392.7,
     * which truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * Shares plain text made by joining the "share from" string, the coupon's share URL and the
     * share text with no separator added. It then logs OFFER_SHARE and sends an analytics event in
     * which a null coupon id becomes 0.
     */
    private void shareOffer() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.ShareFrom) + mCouponBean.getCouponBeandata() .getShareUrl() + mContext.getResources().getString(R.string.ShareText));
        startActivity(Intent.createChooser(sharingIntent, mContext.getResources().getString(R.string.shareAppHeadertext)));


        saveAnalytics(mContext, offerid, "OFFER_SHARE");

        CleverTapUtility.cleverTabOfferShare(
                mContext,
                mCouponBean.getCouponBeandata().getId()!=null?mCouponBean.getCouponBeandata().getId():0,
                mCouponBean.getCouponBeandata().getNameEn(),
                mCouponBean.getCouponBeandata().getRegularPrice() != null && !mCouponBean.getCouponBeandata().getRegularPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getRegularPrice()) : 0.0,
                mCouponBean.getCouponBeandata().getPromoPrice() != null && !mCouponBean.getCouponBeandata().getPromoPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getPromoPrice()) : 0.0,
                mCouponBean.getCouponBeandata().getOfferDiscount(),
                mCouponBean.getCouponBeandata().getCouponType(),
                mCouponBean.getCouponBeandata().getCouponCode(),
                Utility.getTargetUrlForCleverTap(mCouponBean.getCouponBeandata().getBuyNowUrl(),mCouponBean.getCouponBeandata().getBuyNowUrlLocal()),
                "COUPON OFFER DETAIL PAGE"
        );

    }

    /**
     * Opens ZoomClass with the coupon image URL under the "offerurl" key.
     */
    private void zoomImage() {
        Intent intent = new Intent(mContext, ZoomClass.class);
        Bundle bundle = new Bundle();
        bundle.putString("offerurl", mCouponBean.getCouponBeandata().getImage());
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Cases that read coupon data check mCouponBean, so
        // they do nothing until the details have loaded.
        switch (view.getId()) {
            case R.id.iv_drop_down: //first block on click
                checkscroll_2();
                checkscroll_3();
                viewUpdateOnDropclick(ivdrop1, scroll1);
                break;
            case R.id.iv_drop_down_2: //second block on click
                checkscroll_1();
                checkscroll_3();
                viewUpdateOnDropclick(ivdrop2, scroll2);
                break;
            case R.id.iv_drop_down_3: // third block on click
                checkscroll_1();
                checkscroll_2();
                viewUpdateOnDropclick(ivdrop3, scroll3);
                break;
            case R.id.tv_copy: //coupon code copy
                // The copied value is the text shown in tvCode. The label changes to "copied", and
                // nothing in this class sets it back.
                if (mCouponBean != null) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("CouponCode", tvCode.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, getResources().getString(R.string.code_clip_toast), Toast.LENGTH_SHORT).show();
                    tvCopy.setText(getResources().getString(R.string.copied));
                    saveAnalytics(mContext, offerid, "COPY_CODE_CLICK");

                    CleverTapUtility.cleverTabCopyCodeClick(getApplicationContext(),
                            mCouponBean.getCouponBeandata().getCouponType(),
                            mCouponBean.getCouponBeandata().getId(), mCouponBean.getCouponBeandata().getNameEn(),
                            mCouponBean.getCouponBeandata().getCouponCode(),
                            mCouponBean.getCouponBeandata().getImage(),
                            mCouponBean.getCouponBeandata().getRetailerId(),
                            mCouponBean.getCouponBeandata().getRetailerNameEn(),
                            "COUPON OFFER DETAIL PAGE");
                }
                break;
            case R.id.lay_redeem:
                if (mCouponBean != null) {
                    buyNow();
                }
                break;
            // Save is not gated on mCouponBean, because saveCoupon needs only the user id, offerid
            // and the save button's label.
            case R.id.lay_save: // save offer
                saveCoupon();
                break;
            case R.id.im_share: // share offer
            // The share icon and the share text run the same case.
            case R.id.tv_share:
                if (mCouponBean != null) {
                    shareOffer();
                }
                break;

            case R.id.img_back: // back click
                // Uses onBackPressed so the interstitial and the notification-to-HomeScreen
                // handling apply here too.
                onBackPressed();
                break;
            case R.id.img_coup_banner:
                if (mCouponBean != null) {
                    zoomImage();
                }
                break;
            case R.id.search_view_coupon:
                saveAnalytics(CouponDetails.this, offerid, "SEARCH_ICON_CLICK");


                CleverTapUtility.cleverTabSearchIntent(
                        getApplicationContext(),
                        "COUPON OFFER DETAIL PAGE"
                );

                Intent intent_search = new Intent(CouponDetails.this, SearchScreen.class);
                startActivity(intent_search);
                break;

            case R.id.cart_rl:
                // The app version name is sent as the analytics id for this event.
                // REORDER_TO_FRONT brings an existing ShoppingCartHome instance forward instead of
                // stacking a new one.
                saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");


                CleverTapUtility.cleverTabShoppingListIconClick(
                        getApplicationContext(),
                        "SEARCH OFFER LIST PAGE"
                );

                Intent i = new Intent(mContext, ShoppingCartHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            default:
                break;
        }
    }


    @Override
    public void loadData(Vector<Object> vec) {
        // vec holds the raw JSON response first and the request tag ("save" or "remove") second,
        // as set in saveCoupon.
        String response = (String) vec.get(0);
        String reqCode = (String) vec.get(1);

        // The cart count is read first and stored in preferences, and then the badge is refreshed.
        // If parsing fails, only the count update is skipped and the rest of this method still
        // runs.
        try {
            JSONObject jobj = new JSONObject(response);
            int count = jobj.getInt("count");
            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount", String.valueOf(count));
            shopingcount();
        } catch (Exception io) {
            io.printStackTrace();
        }
        // A save logs ADD_CART events, then tells other screens through EventBus that the item at
        // positionClicked is now "Saved". It then shows the server message, using message_local
        // for "ar" and message otherwise.
        if (reqCode.equalsIgnoreCase("save")) {
            if (response != null) {
                //handle analytics firebase
                Utility.saveFirebaseEventOffer(mContext, offerid, "ADD_CART");
                CleverTapManager.cleverTabAddCart(this, "SAVEOFFERCOUNT", 1);

                // This analytics call reads mCouponBean, which is set once details have loaded.
                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                        mContext,
                        mCouponBean.getCouponBeandata().getId(),
                        mCouponBean.getCouponBeandata().getNameEn(),
                        mCouponBean.getCouponBeandata().getRegularPrice() != null && !mCouponBean.getCouponBeandata().getRegularPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getRegularPrice()) : 0.0,
                        mCouponBean.getCouponBeandata().getPromoPrice() != null && !mCouponBean.getCouponBeandata().getPromoPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getPromoPrice()) : 0.0,
                        mCouponBean.getCouponBeandata().getOfferDiscount(),
                        mCouponBean.getCouponBeandata().getCouponType(),
                        mCouponBean.getCouponBeandata().getCouponCode(),
                        Utility.getTargetUrlForCleverTap(mCouponBean.getCouponBeandata().getBuyNowUrl(),mCouponBean.getCouponBeandata().getBuyNowUrlLocal()),
                        "COUPON OFFER DETAIL PAGE",
                        mCouponBean.getCouponBeandata().getRetailerId(),
                        mCouponBean.getCouponBeandata().getRetailerNameEn(),
                        0,
                        mCouponBean.getCouponBeandata().getCategoryNameEn(),
                        0,
                        mCouponBean.getCouponBeandata().getSubCategoryNameEn(),
                        "ADD_CART"
                );

                try {
                    EventBus.getDefault().post(new HelloWorldEvent("couponClick", positionClicked, "Saved"));

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    final JSONObject obj = new JSONObject(response);
                    String message;
                    if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                        message = obj.getString("message_local");
                    } else {
                        message = obj.getString("message");
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (reqCode.equalsIgnoreCase("remove")) {
            // The remove path mirrors the save path, with REMOVE_CART events and a "Remove" status
            // in the posted HelloWorldEvent.
            if (response != null) {

                //handle analytics firebase
                CleverTapManager.cleverTabRemoveCart(this, "SAVEOFFERCOUNT", 1);
                Utility.saveFirebaseEventOffer(mContext, offerid, "REMOVE_CART");

                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                        mContext,
                        mCouponBean.getCouponBeandata().getId(),
                        mCouponBean.getCouponBeandata().getNameEn(),
                        mCouponBean.getCouponBeandata().getRegularPrice() != null && !mCouponBean.getCouponBeandata().getRegularPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getRegularPrice()) : 0.0,
                        mCouponBean.getCouponBeandata().getPromoPrice() != null && !mCouponBean.getCouponBeandata().getPromoPrice().equals("") ? Double.parseDouble(mCouponBean.getCouponBeandata().getPromoPrice()) : 0.0,
                        mCouponBean.getCouponBeandata().getOfferDiscount(),
                        mCouponBean.getCouponBeandata().getCouponType(),
                        mCouponBean.getCouponBeandata().getCouponCode(),
                        Utility.getTargetUrlForCleverTap(mCouponBean.getCouponBeandata().getBuyNowUrl(),mCouponBean.getCouponBeandata().getBuyNowUrlLocal()),
                        "COUPON OFFER DETAIL PAGE",
                        mCouponBean.getCouponBeandata().getRetailerId(),
                        mCouponBean.getCouponBeandata().getRetailerNameEn(),
                        0,
                        mCouponBean.getCouponBeandata().getCategoryNameEn(),
                        0,
                        mCouponBean.getCouponBeandata().getSubCategoryNameEn(),
                        "REMOVE_CART"


                        );

                try {
                    EventBus.getDefault().post(new HelloWorldEvent("couponClick", positionClicked, "Remove"));

                } catch (Exception e) {

                    e.printStackTrace();
                }
                try {
                    final JSONObject obj = new JSONObject(response);
                    String message;
                    if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                        message = obj.getString("message_local");
                    } else {
                        message = obj.getString("message");
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The details are fetched again after every response so that setDetails redraws the save
        // button from the new shoppingCartId. Without this, the label would keep its old value and
        // the next tap would repeat the same request.
        getCouponDetails();
    }

    /**
     * Delivered on the main thread. Only a "ShoppingScreen" message triggers a reload, and only
     * when a connection is available. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if(event.getMessage().equalsIgnoreCase("ShoppingScreen")){
            if (Utility.isInternetAvailable(mContext)) {
                getCouponDetails();
            }

        }
    }

    /**
     * Reads the stored cart count and hides the badge when the count is "" or "0". Any other value
     * is shown unchanged.
     */
    private void shopingcount() {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (shoopingcount.equalsIgnoreCase("") || shoopingcount.equalsIgnoreCase("0")) {
            tv_cartCount.setVisibility(View.GONE);
            tv_cartCount.setText("0");
        } else {
            tv_cartCount.setVisibility(View.VISIBLE);

            tv_cartCount.setText(shoopingcount);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge whenever the screen returns to the foreground, for example after
        // ShoppingCartHome changes the cart.
        shopingcount();
    }

    @Override
    public void clicked(OfferDetailTagBean offerTagBean, int pos) {
        // The tag id is logged for every tap. Types other than "tag" and "link" only produce this
        // analytics event.
        Utility.saveAnalyticsdata(this, offerTagBean.getTagId() + "", "TAG_CLICK");

        // A "tag" chip opens SearchScreen with the local search text for "ar" and the English text
        // otherwise, along with the tag id and the source marker.
        if (offerTagBean.getTagType().equalsIgnoreCase("tag")) {
            Intent intent = new Intent(getBaseContext(), SearchScreen.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                intent.putExtra("searchTextPush", offerTagBean.getTagSearchLocal());
            else
                intent.putExtra("searchTextPush", offerTagBean.getTagSearchEn());

            intent.putExtra("TagId", offerTagBean.getTagId());
            intent.putExtra("offerDetailScreen", "fromTrendingDetail");
            startActivity(intent);
        } else if (offerTagBean.getTagType().equalsIgnoreCase("link")) {
            Intent intent = new Intent(getBaseContext(), RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                intent.putExtra("retailor_name", mTrendingDetailBean.getRetailerName_local());
            else
                intent.putExtra("retailor_name", mTrendingDetailBean.getRetailerName_en());
            intent.putExtra("offerid", mTrendingDetailBean.getId());
            startActivity(intent);
        }
    }
}
