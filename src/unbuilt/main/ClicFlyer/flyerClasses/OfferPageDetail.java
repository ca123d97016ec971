/*
 * Shows the detail screen for one offer: the offer id taken from the launching intent is sent to a
 * web service, and the JSON reply becomes a TrendingDetailBean whose values fill the price,
 * discount, validity, description, tag and similar-offer views. Every service reply comes back
 * through loadData. It picks a branch by the service-type string given when each WebserviceRequest
 * was built: the detail load, save, remove or add-to-shopping-list. The save button's label text
 * also serves as its saved-or-not state. The cart badge count lives in shared preferences and is
 * read again in onResume and onActivityResult. onCreate binds every view before it starts the
 * first load, and onNewIntent empties the lists and loads again for a new id.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.notifications.NotificationsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.math.BigDecimal;
import java.text.DateFormat;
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
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.AdapterClick;
import main.ClicFlyer.Interface.ServiceResponsed;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.GridSpacingItemDecoration;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.Webservice.WebserviceRequest;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.CustomFonts.Bold;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferPageDetail extends BaseActivity implements ServiceResponsed, AdapterClick {
    RecyclerView.LayoutManager layoutManager;
    /**
     * Horizontal manager for the tag row clicableRv; a new one replaces it on each detail reply.
     */
    LinearLayoutManager linearLayoutManager;
    private ImageView imageView, cart_icon, back, added_image, search_view, cart_icon_buy;
    private TextView mretailorname, percentTv, shooping_count, added_name;
    /**
     * mRecycler is the horizontal similar-offer row and clicableRv the horizontal row of offer
     * tags; both are bound in onCreate.
     */
    private RecyclerView mRecycler, rvNonClicable, clicableRv;
    private Context mContext;
    /**
     * offerIdExtra is the raw "offerid" extra, and offerid is the part after its last slash, which
     * every request sends. userid, saved_lang and city_id are read from preferences in onCreate,
     * and the save handlers read userid again on each tap. A saved_lang of "ar", in any case,
     * selects the local-language fields and other values fall back to English, except in the tag
     * row, which tests for "en".
     */
    private String offerIdExtra, offerid, shoopingcount, favorite, userid, saved_lang, city_id;
    /**
     * white_Cart_text and white_Cart_text_buy are the labels of the two save buttons; their text
     * is set from the saved state and read back by the click handlers to choose between save and
     * remove.
     */
    private CustomTextView name, category_name, amount, validity, validity1, view_all, actualPrice, desc, desc_two, similarofer, desc_three, buy_now_text, white_Cart_text, white_Cart_text_buy;
    /**
     * Stays null until the first detail reply is parsed; the go-to-offer, store, image and share
     * handlers check for null before reading it.
     */
    private TrendingDetailBean mTrendingDetailBean;
    /**
     * aler_add_view and saved_ll make up the banner shown after a save reply reports that not
     * every item was added; while aler_add_view is visible, taps on go-to-offer, stores, image and
     * share do nothing. saveBuyLinearLayout is the save-plus-buy area that replaces save_ll when
     * the offer has a valid Buy Now URL, and saveBuyCartLinearLayout is the save button inside it.
     */
    private LinearLayout saved_ll, image_ll, aler_add_view, go_tooffer, stores, share_ll, buy_ll, saveBuyCartLinearLayout, saveBuyLinearLayout;
    private Bold add_remove_text;
    /**
     * save_ll is the plain save button, shown when the offer has no usable Buy Now link; cart_rl
     * opens the shopping cart.
     */
    private RelativeLayout cart_rl, save_ll;
    private AdView adView;
    private ScrollView scroll;
    private HorizontallScrollViewAdapter adapter;
    /**
     * Starts as the "offer_url" extra and is replaced by FlyerPageURL when a detail reply is
     * parsed.
     */
    private String offer_url;
    /**
     * Holds the discount label percentTv and is hidden when the discount is exactly zero or null.
     */
    private RelativeLayout cutRl;
    /**
     * Adapter for clicableRv over offerTagBeans, built again on each detail reply; its taps arrive
     * in clicked.
     */
    private ClicableAdapter mAdapter;

    /**
     * Filled from the reply's OfferTagsdetails array; each reply appends to it, and onNewIntent
     * empties it.
     */
    List<OfferDetailTagBean> offerTagBeans = new ArrayList<>();
    List<OfferDetailTagBean> otherTagBeans = new ArrayList<>();

    /**
     * Created with no Looper argument while the activity is constructed, so it posts to the main
     * thread. The shown code only schedules resetListRunnable on it, and a successful remove reply
     * drops everything pending.
     */
    private Handler handler = new Handler();

    /**
     * Backs the similar-offer row; updateImageList receives this list after each detail reply.
     */
    private ArrayList<SimilarOffersBean> similarOffersBeanList = new ArrayList<SimilarOffersBean>();

    /**
     * Sends the detail request for offerid with the user, city and a language code. When offline
     * it only shows a toast, so the screen keeps its empty or previous content. loadData reads the
     * reply in its "offerpagedetail" branch.
     */
    private void loadDataFromApi() {
        if (Utility.isInternetAvailable(mContext)) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            Vector<Object> request = new Vector<>();

            nameValuePairs.add(new BasicNameValuePair("userid", userid));
            nameValuePairs.add(new BasicNameValuePair("offerid", offerid));
            nameValuePairs.add(new BasicNameValuePair("cityid", city_id));


            // Only "ar", in any case, is sent as "ar"; any other saved language, for example "fr",
            // is sent as "en". saved_lang must already be set, which onCreate does before the
            // first call.
            if (saved_lang.equalsIgnoreCase("ar")) {
                nameValuePairs.add(new BasicNameValuePair("language", "ar"));

            } else {
                nameValuePairs.add(new BasicNameValuePair("language", "en"));

            }
            request.add(nameValuePairs);
            // The last argument is the service-type string that loadData compares to decide how to
            // read the reply.
            WebserviceRequest taskcat1 = new WebserviceRequest(mContext, request, 7, "Processing..", "offerpagedetail");
            taskcat1.execute();
        } else {

            Toast.makeText(mContext, mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the offer id from the intent extras. The intent must carry extras, since getExtras
     * returns null otherwise and the next line would throw.
     */
    private void processIntent() {
        Bundle bundle = getIntent().getExtras();
        offerIdExtra = bundle.getString("offerid");
        offer_url = bundle.getString("offer_url");
        if (null != offerIdExtra && offerIdExtra.length() > 0) {
            // lastIndexOf gives -1 when there is no slash, so index becomes 0 and the whole extra
            // is used; for "offer/1234" the slash is at 5, index is 6 and offerid becomes "1234".
            // When the extra is null or empty, offerid keeps its earlier value.
            int index = offerIdExtra.lastIndexOf("/") + 1;
            if (index != -1) {
                offerid = offerIdExtra.substring(index);
            }

        }

    }

    /**
     * Shows the cart count saved in preferences. A count that is empty or "0" only sets the text
     * to "0" and leaves visibility alone, so a badge hidden by a save or remove reply stays
     * hidden. The stored value must not be null, since equalsIgnoreCase is called on it.
     */
    private void shopingcount() {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");

        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {

            shooping_count.setVisibility(View.VISIBLE);
            shooping_count.setText(shoopingcount);
        } else
            shooping_count.setText("0");
    }

    /**
     * Attaches a new similar-offer adapter to mRecycler over the similarOffersBeanList field, with
     * the same analytics callbacks as updateImageList, and leaves the row's visibility as it is.
     */
    private void updateAllImageList(ArrayList<SimilarOffersBean> list) {
        adapter = new HorizontallScrollViewAdapter(this);
        adapter.setHorizontalScrollViewAdapterInterface(new HorizontallScrollViewAdapter.HorizontalScrollViewAdapterInterface() {
            @Override
            public void onCouponClickEvent(String couponId) {
                // saveAnalytics is inherited; taps on coupons and offers inside the row are
                // recorded as COUPON_CLICK and OFFER_CLICK with the tapped id.
                saveAnalytics(mContext, couponId, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "OFFER_CLICK");
            }
        });
        mRecycler.setAdapter(adapter);
        adapter.setmList(similarOffersBeanList, offerid);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the similar-offer row and its header only for a non-null, non-empty list. It then sets
     * a newly built adapter on mRecycler on every call, passing the list together with the current
     * offerid.
     */
    private void updateImageList(ArrayList<SimilarOffersBean> list) {
        if (null != list && list.size() > 0) {
            mRecycler.setVisibility(View.VISIBLE);
            similarofer.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.GONE);
            similarofer.setVisibility(View.GONE);
        }
        adapter = new HorizontallScrollViewAdapter(this);
        adapter.setHorizontalScrollViewAdapterInterface(new HorizontallScrollViewAdapter.HorizontalScrollViewAdapterInterface() {
            @Override
            public void onCouponClickEvent(String couponId) {
                saveAnalytics(mContext, couponId, "COUPON_CLICK");
            }

            @Override
            public void onOfferClickEvent(String offerId) {
                saveAnalytics(mContext, offerId, "OFFER_CLICK");
            }
        });
        // The adapter is attached first; notifyDataSetChanged then makes the row draw the list
        // handed over by setmList.
        mRecycler.setAdapter(adapter);
        adapter.setmList(list, offerid);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the user to log in, showing the given message. Yes closes the dialog and opens
     * SplashLoginScreen, and No only closes it. The save handlers call it when the stored userid
     * is empty or "0".
     */
    public void AutoLoginDialoge(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The dim amount is changed on the live attributes after show. addFlags then pushes the
        // window attributes again, which applies 0.7 together with FLAG_DIM_BEHIND, so this line
        // must stay before addFlags.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // setCancelable(true) also lets the back key close the dialog without either button.
        dialog.setCancelable(true);
        TextView no_btn = (TextView) dialog.findViewById(R.id.no);
        TextView yes_btn = (TextView) dialog.findViewById(R.id.yes);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ClicFlyer");
        text.setText(message);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent login = new Intent(OfferPageDetail.this, SplashLoginScreen.class);
                startActivity(login);
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same login prompt as AutoLoginDialoge, but its message is always the premium_login_str
     * resource.
     */
    public void AutoNewLoginDialoge() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView no_btn = (TextView) dialog.findViewById(R.id.no);
        TextView yes_btn = (TextView) dialog.findViewById(R.id.yes);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ClicFlyer");
        text.setText(mContext.getResources().getString(R.string.premium_login_str));
        yes_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent login = new Intent(OfferPageDetail.this, SplashLoginScreen.class);
                startActivity(login);
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles a tap on a tag chip from ClicableAdapter. Type "tag" opens SearchScreen with search
     * text and TagId, type "link" opens RetailerStore for this offer's retailer, and any other
     * type does nothing. getTagType must not be null. Chips exist only after a reply has set
     * mTrendingDetailBean, so the link case has a bean to read.
     */
    @Override
    public void clicked(OfferDetailTagBean offerDetailTagBean, int position) {
        if (offerDetailTagBean.getTagType().equalsIgnoreCase("tag")) {
            Intent tagIntent = new Intent(getBaseContext(), SearchScreen.class);
            tagIntent.putExtra("searchTextPush", offerDetailTagBean.getTagDisplayEn());
            // Extras are keyed, so the language-specific search text set here replaces the display
            // text put just above. The language is read from PrefKeep at tap time rather than
            // taken from saved_lang.
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                tagIntent.putExtra("searchTextPush", offerDetailTagBean.getTagSearchLocal());
            } else {
                tagIntent.putExtra("searchTextPush", offerDetailTagBean.getTagSearchEn());
            }
            tagIntent.putExtra("TagId", offerDetailTagBean.getTagId());
            tagIntent.putExtra("offerDetailScreen", "fromTrendingDetail");
            startActivity(tagIntent);
        } else if (offerDetailTagBean.getTagType().equalsIgnoreCase("link")) {
            Intent intent = new Intent(getBaseContext(), RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                intent.putExtra("retailor_name", mTrendingDetailBean.getRetailerName_local());
            } else {
                intent.putExtra("retailor_name", mTrendingDetailBean.getRetailerName_en());
            }
            // The bean's Id, the offer id from the reply, is passed as "offerid".
            intent.putExtra("offerid", mTrendingDetailBean.getId());
            startActivity(intent);
        }
    }

    /**
     * Undoes the post-save banner: it shows the similar-offer row again and hides both banner
     * views. A save reply posts it with a 6000 ms delay, and a remove reply may cancel it.
     */
    Runnable resetListRunnable = new Runnable() {
        @Override
        public void run() {
            mRecycler.setVisibility(View.VISIBLE);
            saved_ll.setVisibility(View.GONE);
            aler_add_view.setVisibility(View.GONE);
        }
    };

    /**
     * Loads a default ad request into adView and logs when the ad is closed; adView must be bound
     * to a view before this is called.
     */
    public void handleAddmob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Akash", "Ad is closed!");
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    /**
     * Every WebserviceRequest reply arrives here, with the body text at index 0 and the
     * service-type string at index 1; both must be Strings. Each branch ignores a null body, and
     * an unknown type does nothing.
     */
    @Override
    public void loadData(Vector<Object> responseObject) {
        String response = (String) responseObject.get(0);
        String serviceType = (String) responseObject.get(1);
        // The detail reply must hold a "data" object and a "similaroffers" array. A required key
        // missing from data throws JSONException, which the catch at the end of this branch only
        // logs, so views not yet filled when it is thrown stay as they were.
        if (serviceType.equalsIgnoreCase("offerpagedetail")) {

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONArray similarOffer = jsonObject.getJSONArray("similaroffers");
                    mTrendingDetailBean = new TrendingDetailBean();
                    // getString, getInt, getBoolean and getDouble throw for a missing key, so
                    // every field read in this block is required. Names, descriptions and retailer
                    // names are trimmed before they are stored.
                    mTrendingDetailBean.setId(jsonObject1.getString("Id"));
                    mTrendingDetailBean.setFlyerPageId(jsonObject1.getString("FlyerPageId"));

                    if (jsonObject1.getString("Name_en") != null)
                        mTrendingDetailBean.setName_en(jsonObject1.getString("Name_en").trim());
                    if (jsonObject1.getString("Name_local") != null)
                        mTrendingDetailBean.setName_local(jsonObject1.getString("Name_local").trim());
                    mTrendingDetailBean.setDescription_en(jsonObject1.getString("Description_en").trim());
                    mTrendingDetailBean.setDescription_local(jsonObject1.getString("Description_local").trim());
                    mTrendingDetailBean.setCategoryName_en(jsonObject1.getString("CategoryName_en").trim());
                    mTrendingDetailBean.setCategoryName_local(jsonObject1.getString("CategoryName_local").trim());
                    mTrendingDetailBean.setImage(jsonObject1.getString("Image"));
                    mTrendingDetailBean.setRegularPrice(jsonObject1.getString("RegularPrice"));
                    mTrendingDetailBean.setRetailerName_en(jsonObject1.getString("RetailerName_en").trim());
                    mTrendingDetailBean.setPromoPrice(jsonObject1.getString("PromoPrice"));
                    mTrendingDetailBean.setFlyerPageURL(jsonObject1.getString("FlyerPageURL"));
                    mTrendingDetailBean.setRetailerName_local(jsonObject1.getString("RetailerName_local").trim());
                    // A ShoppingCartId of 0 means this offer is not saved for the user; the
                    // save-button block below chooses its look and label from it.
                    mTrendingDetailBean.setShoppingCartId(Long.parseLong(String.valueOf(jsonObject1.getInt("ShoppingCartId"))));
                    mTrendingDetailBean.setCurrency(jsonObject1.getString("Currency"));
                    mTrendingDetailBean.setRetailorimage(jsonObject1.getString("Logo"));
                    mTrendingDetailBean.setItemName_en(jsonObject1.getString("ItemName_en").trim());
                    mTrendingDetailBean.setItemName_local(jsonObject1.getString("ItemName_local").trim());
                    mTrendingDetailBean.setSubCategoryName_en(jsonObject1.getString("SubCategoryName_en").trim());
                    mTrendingDetailBean.setSubCategoryName_local(jsonObject1.getString("SubCategoryName_local").trim());
                    mTrendingDetailBean.setRetailerId(String.valueOf(jsonObject1.getInt("RetailerId")).trim());
                    mTrendingDetailBean.setShareURL(jsonObject1.getString("ShareUrl"));
                    // IsCustomText decides, in the second validity block, between the server's
                    // custom text and the date range.
                    mTrendingDetailBean.setCustomText(jsonObject1.getBoolean("IsCustomText"));
                    mTrendingDetailBean.setOfferDiscount(jsonObject1.getDouble("OfferDiscount"));
                    mTrendingDetailBean.setCustom_en(jsonObject1.getString("Custom_en"));
                    mTrendingDetailBean.setCustom_local(jsonObject1.getString("Custom_local"));
                    mTrendingDetailBean.setFlyerName_en(jsonObject1.getString("FlyerName_en").trim());
                    mTrendingDetailBean.setFlyerName_local(jsonObject1.getString("FlyerName_local").trim());
                    mTrendingDetailBean.setFlyerId(jsonObject1.getString("FlyerId"));
                    mTrendingDetailBean.setFlyerPageNo(jsonObject1.getString("FlyerPageNo"));
                    mTrendingDetailBean.setApp_Value_en(jsonObject1.getString("App_Value_en"));
                    mTrendingDetailBean.setApp_Value_local(jsonObject1.getString("App_Value_local"));
                    // The setter runs only when IsBuyNow is true, so otherwise the bean keeps its
                    // own default; the later check for the save-button look allows that default to
                    // be null.
                    if (jsonObject1.getBoolean("IsBuyNow"))
                        mTrendingDetailBean.setBuyNow(jsonObject1.getBoolean("IsBuyNow"));
                    mTrendingDetailBean.setBuyNowUrl(jsonObject1.getString("BuyNowUrl"));
                    // The extra description lines are stored only when non-empty, though each key
                    // must still be present. An empty one leaves the bean's value unset, and its
                    // view is hidden below.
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

                    // The discount is rounded half up to a whole percent through its decimal text.
                    // 12.5 becomes "12.5", then 13, and is shown as "13% " followed by the off
                    // string. Only an exact 0.0 hides the label, so 0.4 is shown as 0%.
                    if (mTrendingDetailBean.getOfferDiscount() != null) {
                        String doubleValue = Double.toString(mTrendingDetailBean.getOfferDiscount());

                        BigDecimal bigDecimal = new BigDecimal(doubleValue);
                        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);

                        String sRoundValue = String.valueOf(bigDecimal);
                        // English puts the number first and the off label after it; the Arabic
                        // text puts its label first.
                        if (!saved_lang.equalsIgnoreCase("ar")) {
                            if (!doubleValue.equalsIgnoreCase("0.0"))
                                percentTv.setText(sRoundValue + "% " + getString(R.string.off));
                            else cutRl.setVisibility(View.GONE);
                        } else {
                            if (!doubleValue.equalsIgnoreCase("0.0"))
                                percentTv.setText("خصم " + sRoundValue + "%");
                            else cutRl.setVisibility(View.GONE);
                        }
                    } else cutRl.setVisibility(View.GONE);

                    // Only a saved language equal to "en", in any case, takes this branch; "ar"
                    // and every other value use the second one. The tags come from parsing the
                    // whole reply again, with each array element mapped by Gson into an
                    // OfferDetailTagBean and appended to offerTagBeans.
                    if (saved_lang.equalsIgnoreCase("en")) {
                        Gson gson = new Gson();
                        // When OfferTagsdetails is null, this branch builds no adapter and leaves
                        // the row as it was, unlike the second branch.
                        if (!new JSONObject(response).getJSONObject("data").isNull("OfferTagsdetails")) {
                            JSONArray jsonArray = new JSONObject(response).getJSONObject("data").getJSONArray("OfferTagsdetails");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                OfferDetailTagBean offerDetailTagBean = gson.fromJson(String.valueOf(jsonArray.getJSONObject(index)), OfferDetailTagBean.class);
                                offerTagBeans.add(offerDetailTagBean);
                            }

                            layoutManager = new LinearLayoutManager(this);
                            mAdapter = new ClicableAdapter(offerTagBeans, this, this);
                            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                            clicableRv.setLayoutManager(linearLayoutManager);
                            // The decoration is added only once, so a reload for a new intent
                            // does not widen the spacing.
                            if (clicableRv.getItemDecorationCount() == 0) {
                                clicableRv.addItemDecoration(new GridSpacingItemDecoration(20, 10, true));
                            }
                            clicableRv.setAdapter(mAdapter);
                        }
                    } else {
                        // Here a malformed tag list is caught locally, so the rest of the screen
                        // is still filled; in the English branch the same error jumps to the outer
                        // catch and skips all later views. The adapter is set even when
                        // OfferTagsdetails is null, showing whatever offerTagBeans already holds.
                        try {
                            if (!new JSONObject(response).getJSONObject("data").isNull("OfferTagsdetails")) {
                                Gson gson = new Gson();
                                JSONArray jsonArray = new JSONObject(response).getJSONObject("data").getJSONArray("OfferTagsdetails");
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    OfferDetailTagBean offerDetailTagBean = gson.fromJson(String.valueOf(jsonArray.getJSONObject(index)), OfferDetailTagBean.class);
                                    offerTagBeans.add(offerDetailTagBean);
                                }
                            }
                            layoutManager = new LinearLayoutManager(this);
                            mAdapter = new ClicableAdapter(offerTagBeans, this, this);
                            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                            clicableRv.setLayoutManager(linearLayoutManager);
                            if (clicableRv.getItemDecorationCount() == 0) {
                                // Uses different spacing arguments from the English branch.
                                clicableRv.addItemDecoration(new GridSpacingItemDecoration(20, 20, true));
                            }
                            clicableRv.setAdapter(mAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Parses the offer start and end from the API's "MM/dd/yyyy HH:mm:ss" form and
                    // writes them as "dd MMM yyyy HH:mm", then passes each through
                    // Utility.formatingTime. Locale.ENGLISH keeps the month names and parsing
                    // independent of the device locale. The range stored in the bean is what
                    // go_tooffer hands to FlyerDetailPage. The later validity block writes
                    // validity again and, unless IsCustomText is true, replaces this range in the
                    // bean too.
                    try {
                        DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm",
                                Locale.ENGLISH);
                        DateFormat apiDateFormat = new SimpleDateFormat(
                                "MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                        Date startDate = apiDateFormat.parse(jsonObject1
                                .getString("OfferStartDateTime"));
                        Date endDate = apiDateFormat.parse(jsonObject1
                                .getString("OfferEndDateTime"));
                        String flyerEndDateTime = df.format(endDate);
                        String flyerStartDateTime = df.format(startDate);
                        flyerEndDateTime = Utility.formatingTime(flyerEndDateTime);
                        flyerStartDateTime = Utility.formatingTime(flyerStartDateTime);
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            // Arabic dates also go through Utility.GetFormatedDate and are joined
                            // by "-" without spaces.
                            mTrendingDetailBean.setFlyerEndDate(Utility.GetFormatedDate(flyerStartDateTime) + "-" + Utility.GetFormatedDate(flyerEndDateTime));
                            validity.setVisibility(View.VISIBLE);
                            validity.setText(mTrendingDetailBean.getFlyerEndDate());
                        } else {
                            validity1.setVisibility(View.GONE);
                            mTrendingDetailBean.setFlyerEndDate(flyerStartDateTime + " - " + flyerEndDateTime);
                            validity.setText(mTrendingDetailBean.getFlyerEndDate());
                        }
                    } catch (ParseException e) {
                        // A date that fails to parse only skips the validity text; the rest of the
                        // reply is still shown.
                        e.printStackTrace();
                    }


                    offer_url = jsonObject1.getString("FlyerPageURL");
                    // Picasso shows the placeholder drawable until the offer image loads, and
                    // shows the image without a fade.
                    Picasso.get().load(mTrendingDetailBean.getImage()).noFade().placeholder(R.drawable.placehoder_image).into(imageView);
                    if (similarOffer.length() > 0) {
                        view_all.setVisibility(View.VISIBLE);
                    }
                    // Appends to the field list, so the similar offers from every response
                    // received since the last new intent stay in it.
                    for (int i = 0; i < similarOffer.length(); i++) {
                        // Each element must have Image, ShoppingCartId, Id and Logo keys;
                        // otherwise the outer catch ends the fill here, with the earlier views
                        // already set.
                        JSONObject object = similarOffer.getJSONObject(i);
                        SimilarOffersBean similarOffersBean = new SimilarOffersBean();
                        similarOffersBean.setImage(object.getString("Image"));
                        similarOffersBean.setShoppingCartId(String.valueOf(object.getString("ShoppingCartId")));
                        similarOffersBean.setId(String.valueOf(object.getString("Id")));
                        similarOffersBean.setRetailorimage(object.getString("Logo"));
                        similarOffersBeanList.add(similarOffersBean);

                    }
                    // Passes the field list itself, so the row shows every similar offer collected
                    // since the list was last emptied.
                    updateImageList(similarOffersBeanList);
                    // The Buy Now area replaces the plain save button only when IsBuyNow is true
                    // and BuyNowUrl matches Patterns.WEB_URL; an empty URL, for example, fails the
                    // match and keeps save_ll. The buy button's text comes from App_Value in the
                    // chosen language.
                    if (mTrendingDetailBean.getBuyNow() && Patterns.WEB_URL.matcher(mTrendingDetailBean.getBuyNowUrl()).matches()) {
                        save_ll.setVisibility(View.GONE);
                        if (saved_lang.equalsIgnoreCase("ar"))
                            buy_now_text.setText("" + mTrendingDetailBean.getApp_Value_local());
                        else
                            buy_now_text.setText("" + mTrendingDetailBean.getApp_Value_en());
                        saveBuyLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        save_ll.setVisibility(View.VISIBLE);
                        saveBuyLinearLayout.setVisibility(View.GONE);
                    }
                    // Arabic fill: retailer, name, subcategory and up to three description lines
                    // come from the local fields, and each description is shown only when
                    // non-empty. The category view shows the subcategory name.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        desc.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local())) {
                            desc.setVisibility(View.VISIBLE);
                        } else desc.setVisibility(View.GONE);
                        mretailorname.setText(mTrendingDetailBean.getRetailerName_local());
                        name.setText(mTrendingDetailBean.getName_local());
                        category_name.setText(mTrendingDetailBean.getSubCategoryName_local());
                        desc.setText(mTrendingDetailBean.getDescription_local());
                        desc_two.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local2())) {
                            desc_two.setVisibility(View.VISIBLE);
                        } else desc_two.setVisibility(View.GONE);
                        desc_three.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_local3())) {
                            desc_three.setVisibility(View.VISIBLE);
                        } else desc_three.setVisibility(View.GONE);
                        desc_two.setText(mTrendingDetailBean.getDescription_local2());
                        desc_three.setText(mTrendingDetailBean.getDescription_local3());
                        // PromoPrice must parse as a number, since NumberFormatException is not
                        // among the caught exceptions. A price above zero is shown as the
                        // currency, a space and Utility.formatTheDouble of the price, and zero or
                        // less clears the text.
                        if (Double.parseDouble(mTrendingDetailBean.getPromoPrice()) > 0) {
                            String noTralingZero = mTrendingDetailBean.getPromoPrice();
                            if (noTralingZero.indexOf(".") >= 0) {
                                noTralingZero = noTralingZero.replaceAll("0*$", "").replaceAll("\\.$", "");
                            }
                            amount.setText(mTrendingDetailBean.getCurrency() + " " + Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getPromoPrice())));
                        } else amount.setText("");
                    } else {
                        // English fill uses the _en fields; the braced block below sets the
                        // description views and the price once more.
                        mretailorname.setText(mTrendingDetailBean.getRetailerName_en());
                        name.setText(mTrendingDetailBean.getName_en());
                        category_name.setText(mTrendingDetailBean.getSubCategoryName_en());
                        desc.setText(mTrendingDetailBean.getDescription_en());
                        if (Double.parseDouble(mTrendingDetailBean.getPromoPrice()) > 0) {
                            String noTralingZero = mTrendingDetailBean.getPromoPrice();
                            if (noTralingZero.indexOf(".") >= 0) {
                                noTralingZero = noTralingZero.replaceAll("0*$", "").replaceAll("\\.$", "");
                            }
                            amount.setText(mTrendingDetailBean.getCurrency() + " " + Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getPromoPrice())));
                        } else amount.setText("");
                        {
                            desc.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en())) {
                                desc.setVisibility(View.VISIBLE);
                            } else desc.setVisibility(View.GONE);
                            desc_two.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en2())) {
                                desc_two.setVisibility(View.VISIBLE);
                            } else desc_two.setVisibility(View.GONE);

                            desc_three.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mTrendingDetailBean.getDescription_en3())) {
                                desc_three.setVisibility(View.VISIBLE);
                            } else desc_three.setVisibility(View.GONE);

                            desc.setText(mTrendingDetailBean.getDescription_en());
                            desc_two.setText(mTrendingDetailBean.getDescription_en2());
                            desc_three.setText(mTrendingDetailBean.getDescription_en3());
                            if (Double.parseDouble(mTrendingDetailBean.getPromoPrice()) > 0) {
                                // Only here is amount made visible again; the validity block
                                // further down hides it when PromoPrice is the text "0.00".
                                amount.setVisibility(View.VISIBLE);
                                String noTralingZero = mTrendingDetailBean.getPromoPrice();
                                if (noTralingZero.indexOf(".") >= 0) {
                                    noTralingZero = noTralingZero.replaceAll("0*$", "").replaceAll("\\.$", "");
                                }
                                amount.setText(mTrendingDetailBean.getCurrency() + " " + Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getPromoPrice())));
                            } else amount.setText("");
                        }
                    }
                    // The save buttons' look follows ShoppingCartId: 0 gets the unsaved look and
                    // the save label, and any other value gets the grey look and the offer_saved
                    // label. The save_ll and saveBuyCartLinearLayout handlers compare
                    // white_Cart_text with new_offer_save to choose between saving and removing,
                    // so the label set here is also that toggle's state.
                    if (null != mTrendingDetailBean.getBuyNow() && mTrendingDetailBean.getBuyNow()) {

                        // For Buy Now offers the unsaved buy-side label uses the primary colour on
                        // the default button background, with blue bookmarks.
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
                        if (mTrendingDetailBean.getShoppingCartId() == 0) {
                            saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                            cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                            save_ll.setBackgroundResource(R.drawable.curver_blue);
                            white_Cart_text.setText(mContext.getResources().getString(R.string.save));
                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.save));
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

                    // This second pass decides the final validity text. When IsCustomText is true
                    // it is the custom text in the chosen language; otherwise it is the date
                    // range, which is also stored in the bean again. The same pass sets the
                    // struck-through regular price.
                    try {
                        DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm",
                                Locale.ENGLISH);
                        DateFormat apiDateFormat = new SimpleDateFormat(
                                "MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                        Date startDate = apiDateFormat.parse(jsonObject1
                                .getString("OfferStartDateTime"));
                        Date endDate = apiDateFormat.parse(jsonObject1
                                .getString("OfferEndDateTime"));
                        String flyerEndDateTime = df.format(endDate);
                        String flyerStartDateTime = df.format(startDate);
                        flyerEndDateTime = Utility.formatingTime(flyerEndDateTime);
                        flyerStartDateTime = Utility.formatingTime(flyerStartDateTime);
                        // With custom text, the bean keeps the range from the first date block,
                        // and the regular-price views are left untouched.
                        if (jsonObject1.getBoolean("IsCustomText")) {
                            validity1.setVisibility(View.GONE);
                            if (saved_lang.equalsIgnoreCase("ar"))
                                validity.setText(jsonObject1.getString("Custom_local"));
                            else
                                validity.setText(jsonObject1.getString("Custom_en"));

                        } else {
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                mTrendingDetailBean.setFlyerEndDate(Utility.GetFormatedDate(flyerStartDateTime) + " - " + Utility.GetFormatedDate(flyerEndDateTime));
                                validity.setText(mTrendingDetailBean.getFlyerEndDate());
                                validity.setVisibility(View.VISIBLE);
                                // The regular price is hidden only for the exact text "0.00"; any
                                // other text is parsed and shown struck through as the currency
                                // plus Utility.formatTheDouble.
                                if (mTrendingDetailBean.getRegularPrice().equalsIgnoreCase("0.00"))
                                    actualPrice.setVisibility(View.GONE);
                                else {
                                    actualPrice.setVisibility(View.VISIBLE);
                                    String noTralingZero = mTrendingDetailBean.getRegularPrice();
                                    if (noTralingZero.indexOf(".") >= 0) {
                                        noTralingZero = noTralingZero.replaceAll("0*$", "").replaceAll("\\.$", "");

                                    }
                                    actualPrice.setText(mTrendingDetailBean.getCurrency() + " " + Utility.formatTheDouble(Double.parseDouble(mTrendingDetailBean.getRegularPrice())));
                                    // OR-ing in the strike-through flag keeps the view's other
                                    // paint flags.
                                    actualPrice.setPaintFlags(actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                            } else {
                                validity1.setVisibility(View.GONE);
                                mTrendingDetailBean.setFlyerEndDate(flyerStartDateTime + " - " + flyerEndDateTime);
                                validity.setText(mTrendingDetailBean.getFlyerEndDate());
                                if (mTrendingDetailBean.getRegularPrice().equalsIgnoreCase("0.00"))
                                    actualPrice.setVisibility(View.GONE);
                                else {
                                    // In English, a promo price of exactly "0.00" hides amount and
                                    // leaves actualPrice's visibility as it was.
                                    if (mTrendingDetailBean.getPromoPrice().equalsIgnoreCase("0.00"))
                                        amount.setVisibility(View.GONE);
                                    else {
                                        actualPrice.setVisibility(View.VISIBLE);
                                        String tralingPrize = "";
                                        if (null != mTrendingDetailBean.getRegularPrice()) {
                                            tralingPrize = mTrendingDetailBean.getRegularPrice();
                                        }
                                        // Trailing zeros are cut only when the text has a dot.
                                        // "25.50" becomes "25.5", and "30.00" becomes "30." and
                                        // then "30". Without the dot check, "100" would lose its
                                        // zeros and read "1".
                                        if (tralingPrize.indexOf(".") >= 0) {
                                            tralingPrize = tralingPrize.replaceAll("0*$", "").replaceAll("\\.$", "");
                                        }
                                        actualPrice.setText(mTrendingDetailBean.getCurrency() + " " + tralingPrize);
                                        actualPrice.setPaintFlags(actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    }
                                }
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (serviceType.equalsIgnoreCase("save")) {
            // A save reply needs code and AllItemsAddedToShoppingList, and in English also
            // message; in Arabic message_local is optional, and the toast is empty without it.
            // Code "0" means success, and any other code only shows the message.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    boolean allItemAddedToList = jsonObject.getBoolean("AllItemsAddedToShoppingList");
                    String message = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObject.has("message_local"))
                            message = jsonObject.getString("message_local");
                    } else {
                        message = jsonObject.getString("message");
                    }
                    if (code.equalsIgnoreCase("0")) {
                        try {
                            // The new count is stored in preferences for shopingcount and shown on
                            // the badge, which is hidden when the count is 0. Any exception here,
                            // such as a missing count, is swallowed, and the badge keeps its old
                            // value.
                            Integer count = jsonObject.getInt("count");
                            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount", String.valueOf(count));
                            if (!String.valueOf(count).equalsIgnoreCase("") && !String.valueOf(count).equalsIgnoreCase("0")) {
                                shooping_count.setText("" + count);
                                shooping_count.setVisibility(View.VISIBLE);

                            } else {
                                shooping_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }

                        // Switches both save buttons to the grey look and the offer_saved label,
                        // which the click handlers read when they choose between save and remove.
                        cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                        save_ll.setBackgroundResource(R.drawable.curve_grey);
                        white_Cart_text.setText(mContext.getResources().getString(R.string.offer_saved));
                        white_Cart_text.setTextColor(Color.parseColor("#ffffff"));
                        cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark));
                        white_Cart_text_buy.setText(mContext.getResources().getString(R.string.offer_saved));
                        white_Cart_text_buy.setTextColor(Color.parseColor("#ffffff"));
                        saveBuyCartLinearLayout.setBackgroundResource(R.drawable.curve_grey);


                        // When the reply says not every item was added, the similar-offer row is
                        // swapped for the banner for 6000 ms. While the banner shows, taps on
                        // go-to-offer, stores, image and share are ignored. Otherwise only a toast
                        // is shown.
                        if (!allItemAddedToList) {
                            mRecycler.setVisibility(View.GONE);
                            aler_add_view.setVisibility(View.VISIBLE);
                            saved_ll.setVisibility(View.VISIBLE);

                            handler.postDelayed(resetListRunnable, 6000);
                        } else Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();

                        // added_name gets the saved item's name in the chosen language.
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            added_name.setText("" + mTrendingDetailBean.getItemName_local());
                        } else
                            added_name.setText("" + mTrendingDetailBean.getItemName_en());
                    } else {
                        Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        } else if (serviceType.equalsIgnoreCase("remove")) {
            // A remove reply shows its message whatever the code; only code "0" updates the count
            // and resets the buttons.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObject.has("message_local"))
                            message = jsonObject.getString("message_local");
                    } else {
                        message = jsonObject.getString("message");
                    }
                    if (!code.equalsIgnoreCase("0")) {
                        Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();
                        try {
                            Integer count = jsonObject.getInt("count");
                            Utility.createPutSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount", String.valueOf(count));
                            if (!String.valueOf(count).equalsIgnoreCase("") && !String.valueOf(count).equalsIgnoreCase("0")) {
                                shooping_count.setText("" + count);
                                shooping_count.setVisibility(View.VISIBLE);

                            } else {
                                shooping_count.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                        // Buy Now offers go back to the primary-colour save label and blue
                        // bookmarks. Other offers get the blue curve background and the
                        // new_offer_save label, which the click handlers treat as not saved.
                        if (mTrendingDetailBean.getBuyNow()) {
                            saveBuyCartLinearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_background));
                            white_Cart_text.setText(mContext.getResources().getString(R.string.save));
                            white_Cart_text_buy.setText(mContext.getResources().getString(R.string.save));
                            white_Cart_text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            cart_icon_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark_blue));
                            white_Cart_text_buy.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            cart_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bookmark_blue));
                            cart_icon.setBackground(mContext.getResources().getDrawable(R.drawable.bookmark_blue));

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
                        // If the post-save banner is still up, the pending reset is cancelled and
                        // carried out at once. removeCallbacksAndMessages(null) drops everything
                        // queued on handler, which in this class is only resetListRunnable.
                        if (aler_add_view.getVisibility() == View.VISIBLE) {
                            aler_add_view.setVisibility(View.GONE);
                            handler.removeCallbacksAndMessages(null);
                            mRecycler.setVisibility(View.VISIBLE);
                            saved_ll.setVisibility(View.GONE);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if (serviceType.equalsIgnoreCase("SveOfferShoopingList")) {
            // A successful add-to-shopping-list reply turns add_remove_text into the Added label,
            // which stops its click handler from sending again; a failure only shows the message.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObject.has("message_local"))
                            message = jsonObject.getString("message_local");
                    } else {
                        message = jsonObject.getString("message");

                    }
                    if (code.equalsIgnoreCase("0")) {
                        add_remove_text.setText(mContext.getResources().getString(R.string.Added));
                        added_image.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.added));

                    } else {
                        Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Whenever an activity result comes back here, the badge is refreshed from preferences.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shopingcount();
    }

    /**
     * mContext must be set and the extras read before preferences and views are used. Every view
     * is bound before loadDataFromApi runs, since loadData writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trending_detail);
        mContext = this;
        processIntent();
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        // saved_lang is read only here, so a language change while this activity lives is seen
        // only by clicked, which asks PrefKeep on each tap.
        saved_lang = PrefKeep.getInstance().getLanguage();
        // Must not be null, as equalsIgnoreCase is called on it below.
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        similarofer = (CustomTextView) findViewById(R.id.similarofer);
        city_id = Utility.getSharedPreferenceData(mContext, "userdetails1", "city_id");
        rvNonClicable = (RecyclerView) findViewById(R.id.rv_non_clicable);
        clicableRv = (RecyclerView) findViewById(R.id.rv_clicable);
        percentTv = (TextView) findViewById(R.id.percent_txt);
        imageView = (ImageView) findViewById(R.id.image);
        search_view = (ImageView) findViewById(R.id.search_view);
        back = (ImageView) findViewById(R.id.back);
        actualPrice = (CustomTextView) findViewById(R.id.layout_cut);
        cart_icon = (ImageView) findViewById(R.id.cart_icon);
        added_image = (ImageView) findViewById(R.id.added_image);
        shooping_count = (TextView) findViewById(R.id.shooping_count);
        saved_ll = (LinearLayout) findViewById(R.id.saved_ll);
        image_ll = (LinearLayout) findViewById(R.id.image_ll);
        white_Cart_text = (CustomTextView) findViewById(R.id.white_Cart_text);
        aler_add_view = (LinearLayout) findViewById(R.id.aler_add_view);
        add_remove_text = (Bold) findViewById(R.id.add_remove_text);
        stores = (LinearLayout) findViewById(R.id.stores);
        added_name = (TextView) findViewById(R.id.added_name);
        mretailorname = (TextView) findViewById(R.id.retailor_name);
        name = (CustomTextView) findViewById(R.id.name);
        category_name = (CustomTextView) findViewById(R.id.category_name);
        amount = (CustomTextView) findViewById(R.id.amount);
        validity = (CustomTextView) findViewById(R.id.validity);
        validity1 = (CustomTextView) findViewById(R.id.validity1);
        desc = (CustomTextView) findViewById(R.id.desc);
        go_tooffer = (LinearLayout) findViewById(R.id.go_to_offer);
        cart_rl = (RelativeLayout) findViewById(R.id.cart_rl);
        desc_two = (CustomTextView) findViewById(R.id.desc_two);
        desc_three = (CustomTextView) findViewById(R.id.desc_three);
        save_ll = (RelativeLayout) findViewById(R.id.save_ll);
        view_all = (CustomTextView) findViewById(R.id.view_all);
        // Adds underline while keeping view_all's other paint flags.
        view_all.setPaintFlags(view_all.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        share_ll = (LinearLayout) findViewById(R.id.share_ll);
        scroll = (ScrollView) findViewById(R.id.scroll);
        cutRl = (RelativeLayout) findViewById(R.id.cut_layout);
        buy_ll = (LinearLayout) findViewById(R.id.buy_ll);
        saveBuyLinearLayout = (LinearLayout) findViewById(R.id.save_ll_buy);
        saveBuyCartLinearLayout = (LinearLayout) findViewById(R.id.save_buy_cart_ll);
        white_Cart_text_buy = (CustomTextView) findViewById(R.id.white_Cart_text_buy);
        buy_now_text = (CustomTextView) findViewById(R.id.buy_now_text);
        cart_icon_buy = (ImageView) findViewById(R.id.icon_buy);
        // desc_two stays hidden until a reply with a second description line arrives.
        desc_two.setVisibility(View.GONE);
        // Starts the page scrolled to the top.
        scroll.smoothScrollTo(0, 0);

        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Unlike shopingcount, this always leaves the badge visible, showing "0" when nothing or
        // zero is stored.
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setText(shoopingcount);
            shooping_count.setVisibility(View.VISIBLE);

        } else {
            shooping_count.setText("0");
            shooping_count.setVisibility(View.VISIBLE);

        }

        // Opens the offer's BuyNowUrl through Utility.checkDeepLinkingUrl and passes along whether
        // NotificationsManager.presentCardFromNotification presented a card for this activity. It
        // needs mTrendingDetailBean to be loaded. When offline it only shows a toast.
        buy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobiurl = mTrendingDetailBean.getBuyNowUrl();
                if (Utility.isInternetAvailable(OfferPageDetail.this)) {
                    boolean hasNotificationCard = NotificationsManager.presentCardFromNotification(OfferPageDetail.this);
                    Utility.checkDeepLinkingUrl(mobiurl, OfferPageDetail.this, hasNotificationCard);
                } else {

                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Opens the cart; when the user comes back, onResume refreshes the badge.
        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                Intent intent = new Intent(mContext, ShoppingCartHome.class);
                startActivity(intent);
            }
        });


        // Tap on the save button in the Buy Now area. userid is read again on every tap, so a
        // login made meanwhile counts, and an empty or "0" id opens the login prompt. A label
        // equal to new_offer_save, ignoring case and surrounding spaces, sends "save"; any other
        // label sends "remove", both with userid and offerid.
        saveBuyCartLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isInternetAvailable(mContext)) {
                    userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                    if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                        if (white_Cart_text.getText().toString().trim().equalsIgnoreCase(mContext.getResources().getString(R.string.new_offer_save))) {

                            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                            nameValuePairList.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                            nameValuePairList.add(new BasicNameValuePair("offerid", offerid));

                            Vector<Object> request = new Vector<>();
                            request.add(nameValuePairList);
                            WebserviceRequest taskcat = new WebserviceRequest(mContext, request, 8, "Loading", "save");
                            taskcat.execute();

                        } else {
                            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                            nameValuePairList.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                            nameValuePairList.add(new BasicNameValuePair("offerid", offerid));
                            Vector<Object> request = new Vector<>();
                            request.add(nameValuePairList);
                            WebserviceRequest taskcat1 = new WebserviceRequest(mContext, request, 9, "Loading", "remove");
                            taskcat1.execute();
                        }
                    } else AutoLoginDialoge(OfferPageDetail.this.mContext.getResources().getString(R.string.loginAlertSaved));
                } else {
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the detail load; saved_lang, userid and city_id have been read above, and every
        // view the reply writes into is already bound.
        loadDataFromApi();

        // Same save-or-remove toggle as the Buy Now save button, for the plain save area; only the
        // offline toast stays longer.
        save_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isInternetAvailable(mContext)) {
                    userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                    if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                        if (white_Cart_text.getText().toString().trim().equalsIgnoreCase(mContext.getResources().getString(R.string.new_offer_save))) {

                            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                            nameValuePairList.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                            nameValuePairList.add(new BasicNameValuePair("offerid", offerid));

                            Vector<Object> request = new Vector<>();
                            request.add(nameValuePairList);
                            WebserviceRequest taskcat = new WebserviceRequest(mContext, request, 8, "Loading", "save");
                            taskcat.execute();

                        } else {
                            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                            nameValuePairList.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                            nameValuePairList.add(new BasicNameValuePair("offerid", offerid));
                            Vector<Object> request = new Vector<>();
                            request.add(nameValuePairList);
                            WebserviceRequest taskcat1 = new WebserviceRequest(mContext, request, 9, "Loading", "remove");
                            taskcat1.execute();
                        }
                    } else AutoLoginDialoge(OfferPageDetail.this.mContext.getResources().getString(R.string.loginAlertSaved));
                } else {
                    Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchScreen without any query extra.
                Intent intent = new Intent(OfferPageDetail.this, SearchScreen.class);
                startActivity(intent);
            }
        });
        // Opens the flyer page that holds this offer. The page index is FlyerPageNo minus one, so
        // "3" is sent as "2", under the key made of one space, and FlyerPageNo must parse as an
        // integer. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing FlyerDetailPage
        // in the task.
        go_tooffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aler_add_view.getVisibility() == View.GONE && null != mTrendingDetailBean) {
                    Intent intent = new Intent(mContext, FlyerDetailPage.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flyerid", mTrendingDetailBean.getFlyerId());
                    if (saved_lang.equalsIgnoreCase("ar"))
                        bundle.putString("name", mTrendingDetailBean.getFlyerName_local());
                    else
                        bundle.putString("name", mTrendingDetailBean.getFlyerName_en());
                    bundle.putString("validity", mTrendingDetailBean.getFlyerEndDate());
                    bundle.putString(" ", String.valueOf(Integer.parseInt(mTrendingDetailBean.getFlyerPageNo()) - 1));
                    bundle.putString("callingscreen", "viewflyerpages");
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

            }
        });
        // Opens RetailerStore with the retailer id from the reply, offerid, and the retailer name
        // in the chosen language.
        stores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (aler_add_view.getVisibility() == View.GONE && null != mTrendingDetailBean) {
                    Intent intent = new Intent(mContext, RetailerStore.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("retailorid", mTrendingDetailBean.getRetailerId());
                    bundle.putString("offerid", offerid);
                    if (saved_lang.equalsIgnoreCase("ar"))
                        bundle.putString("retailor_name", mTrendingDetailBean.getRetailerName_local());
                    else
                        bundle.putString("retailor_name", mTrendingDetailBean.getRetailerName_en());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        // Opens ZoomClass with the offer image URL from the reply.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aler_add_view.getVisibility() == View.GONE && null != mTrendingDetailBean) {
                    Intent intent = new Intent(mContext, ZoomClass.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("offerurl", mTrendingDetailBean.getImage());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }
        });

        // Sends the add-to-shopping-list request unless the label already shows the Added string.
        // It uses the userid field as last read, not a fresh value from preferences.
        add_remove_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = add_remove_text.getText().toString();
                text = text.toLowerCase();
                if (!text.equalsIgnoreCase(mContext.getResources().getString(R.string.Added))) {
                    if (Utility.isInternetAvailable(mContext)) {
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        Vector<Object> request = new Vector<>();
                        nameValuePairs.add(new BasicNameValuePair("userid", userid));
                        nameValuePairs.add(new BasicNameValuePair("offerid", offerid));
                        request.add(nameValuePairs);
                        WebserviceRequest taskcat1 = new WebserviceRequest(mContext, request, 15, "Processing..", "SveOfferShoopingList");
                        taskcat1.execute();
                    } else {

                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        // Opens AvailableOfferSimilar for the current offerid; it needs only offerid, so it works
        // before the reply is parsed.
        view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AvailableOfferSimilar.class);
                Bundle bundle = new Bundle();
                bundle.putString("offerid", offerid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Shares ShareFrom, the share URL and ShareText as one plain-text message through the
        // system chooser. The OFFER_SHARE analytics call runs only when online, after the chooser
        // has been started.
        share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aler_add_view.getVisibility() == View.GONE && null != mTrendingDetailBean) {
                    if (null != mTrendingDetailBean.getShareURL()) {

                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.ShareFrom) + mTrendingDetailBean.getShareURL() + mContext.getResources().getString(R.string.ShareText));
                        startActivity(Intent.createChooser(i, OfferPageDetail.this.mContext.getResources().getString(R.string.shareAppHeadertext))); // passing the app title to use in share as header
                        if (Utility.isInternetAvailable(OfferPageDetail.this)) {
                            saveAnalytics(OfferPageDetail.this.mContext, mTrendingDetailBean.getId() + "", "OFFER_SHARE");
                        }
                    }
                }
            }
        });

    }

    /**
     * setIntent must come before processIntent so that the new extras are read. The offer for the
     * new offerid is then loaded again, starting from empty similar-offer and tag lists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("Andi", "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
        processIntent();
        similarOffersBeanList.clear();
        offerTagBeans.clear();
        // Both rows still show adapters over these lists, so they are told the lists are empty.
        if (adapter != null) adapter.notifyDataSetChanged();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        // Until the new reply is parsed, the previous offer's bean and texts stay in place, and
        // the guarded handlers act on that old bean. If the new intent has no offerid extra,
        // offerid is unchanged and the same offer is loaded again.
        loadDataFromApi();
    }

    /**
     * Refreshes the badge each time the screen comes back, for example after leaving
     * ShoppingCartHome.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shopingcount();
    }
}
