/*
 * Shows a list of TrendingBean offers as cards in a RecyclerView grid. Each card gets an image,
 * logo, name, a days-left or custom tag, regular and promo prices, a rounded discount percentage,
 * tag chips, and save, share and buy-now buttons. onBindViewHolder wires every click. Image taps
 * open a detail or coupon screen, buy-now taps open a URL or coupon details, share taps open a
 * chooser, and save taps start an AsyncTask that POSTs to the SaveOffer or RemoveOffer endpoint.
 * Each task then shows the server message, stores the returned cart count, logs analytics and
 * passes the list back through CallBackListener. Analytics page labels are picked from the static
 * Constants.FRAGMENT_NAME.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.notifications.NotificationsManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.AdapterDiffUtils.TrendingDiffUtils;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.AdapterClick;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBean;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.flyerClasses.TrendingDetail;

import org.json.JSONObject;

/**
 * Also acts as the AdapterClick for each card's CollectionTagAdapter, so tag-chip taps arrive in
 * clicked() along with the card position that adapter was built with.
 */
public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.CardViewHolder> implements AdapterClick {
    /**
     * Offer id written by the save and buy-now click handlers and read later by the save and
     * remove tasks for the Firebase event. Because one field is shared by every card, a task
     * reports whatever id the most recent click stored.
     */
    private String offerId;
    /**
     * Receives the updated list after a save or remove request succeeds. It must be set through
     * setCallBackListner before any of those requests finishes, because onPostExecute calls it
     * without a null check.
     */
    private CallBackListener callBackListener;
    /**
     * Backing list for all positions. The click lambdas and the async tasks index it with
     * positions captured earlier, so they read whatever entry sits at that index when they run.
     */
    private ArrayList<TrendingBean> cardList;
    private Context mContext;
    private final Activity mActivity;
    /**
     * Read from the "userdetails1" shared preferences at construction and read again on every save
     * tap. An empty value or "0" makes the save button open the login dialog instead of calling
     * the server.
     */
    private String userid;
    /**
     * Language code fixed when the adapter is built. "ar" selects local-language names, button
     * texts, server messages and the Arabic price layout, so a language change only shows after a
     * new adapter is created.
     */
    private final String saved_lang;
    /**
     * Static flag that the constructor resets to false. Nothing else in this class reads or writes
     * it.
     */
    public static boolean ImageLoaded;
    private final List<OfferDetailTagBean> offerDetailTagBeans = new ArrayList<>();
    /**
     * Placeholder tag adapter. onBindViewHolder replaces it with a new CollectionTagAdapter for
     * each card that has tags, and calls notifyDataSetChanged on whichever instance it holds when
     * a card has none.
     */
    private CollectionTagAdapter RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, offerDetailTagBeans, mContext, 0);
    /**
     * Most recently started save request. It is replaced on every save tap, so it does not always
     * refer to the task that is currently finishing.
     */
    private webservicesave myAsyncTasksSave;
    private webserviceremove myAsyncTasksRemove;
    /**
     * Receives the coupon and offer click events raised from image and see-details taps. It must
     * be set through setTrendingAdapterInterface before those taps happen, because it is called
     * without a null check.
     */
    private TrendingAdapterInterface mListener;

    /**
     * Keeps both a Context and an Activity. mContext is used for Glide, colours, strings and
     * preferences, and mActivity for starting activities, resources, dialogs and the destroyed
     * check in the tasks.
     */
    public TrendingAdapter(Context mContext, ArrayList<TrendingBean> list, Activity mActivity) {
        ImageLoaded = false;
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.cardList = list;
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    /**
     * Holds the views of one card inflated from trendng_grid_list. Every field is found with
     * findViewById on the item view.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        protected ImageView trendImage, logoImage, cartImage;
        protected CustomTextView daysTag;
        protected RelativeLayout topLayout;
        protected ImageView shareImage;
        protected RecyclerView clickableTagsList;
        protected RecyclerView nonClickableTagsList;
        protected TextView amountText;
        protected CustomTextView cutPriceText;
        protected RelativeLayout cutPriceLayout;
        protected TextView percentText;
        protected RelativeLayout bottomLayout;
        protected RelativeLayout flexLayoutTwo;
        protected Button saveButton;
        protected Button buyNowButton;
        protected CustomTextView productNameText;

        public CardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            trendImage = v.findViewById(R.id.trend_image);
            logoImage = v.findViewById(R.id.logo_image);
            cartImage = v.findViewById(R.id.cart);
            daysTag = v.findViewById(R.id.days_tag);
            topLayout = v.findViewById(R.id.top_rl);
            shareImage = v.findViewById(R.id.share_trend);
            clickableTagsList = v.findViewById(R.id.rv_tags_clicable);
            nonClickableTagsList = v.findViewById(R.id.rv_tags_non_clicable);
            amountText = v.findViewById(R.id.amount);
            cutPriceText = v.findViewById(R.id.layout_cut);
            cutPriceLayout = v.findViewById(R.id.cut_layout);
            percentText = v.findViewById(R.id.percent_txt);
            bottomLayout = v.findViewById(R.id.bottom_rl);
            flexLayoutTwo = v.findViewById(R.id.flex_layout_two);
            saveButton = v.findViewById(R.id.button_save);
            buyNowButton = v.findViewById(R.id.button_buy_now);
            productNameText = v.findViewById(R.id.product_name_tv);
        }
    }


    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the item layout params from the
        // RecyclerView without adding it yet. RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.trendng_grid_list, viewGroup, false);
        CardViewHolder cdvh = new CardViewHolder(itemView);
        return cdvh;
    }

    /**
     * Reads the whole stream as UTF-8 text and appends a newline after every line, including the
     * last one. A null stream returns an empty string. The stream is closed when the reader closes
     * and again in the finally block, whether or not reading throws.
     */
    private String convertStreamToString(InputStream stream) throws IOException {
        StringBuilder textBuilder = new StringBuilder();
        if (stream != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    textBuilder.append(line);
                    textBuilder.append("\n");
                }
            } finally {
                stream.close();
            }
        }
        return textBuilder.toString();
    }

    // Swaps decimal and thousands separators of the formatted price.
    private String setupPriceForSEA(String strPrice, String currency) {
        // strPrice must parse as a double: null throws NullPointerException and non-numeric text
        // throws NumberFormatException, and neither is caught here. The value is first formatted
        // by Utility.formatTheDouble, and the checks below work on that formatted text.
        String strValuePrice = Utility.formatTheDouble(Double.parseDouble(strPrice));

        // When both separators appear, the text is split at the first dot. Commas in the integer
        // part become dots, and the fraction follows a comma. For example "1,234.50" splits into
        // "1,234" and "50" and becomes "1.234,50". Only the first two pieces are kept if more dots
        // appear.
        if (strValuePrice.contains(".") && strValuePrice.contains(",")) {
            String[] arrTemp = strValuePrice.split("[.]", 0);
            strValuePrice = arrTemp[0].replace(",", ".") + "," + arrTemp[1];
        } else if (strValuePrice.contains(".")) {
            // With only a decimal point, for example "12.5", the point becomes a comma: "12,5".
            strValuePrice = strValuePrice.replace(".", ",");
        } else if (strValuePrice.contains(",")) {
            // With only a grouping comma, for example "1,000", the comma becomes a dot: "1.000".
            strValuePrice = strValuePrice.replace(",", ".");
        }

        // The currency and a single space are put in front. An empty currency therefore yields a
        // leading space, for example " 12,5".
        return currency + " " + strValuePrice;
    }

    /**
     * Fills one card. The steps run in this order: buy-now and save button state, images, image
     * tap, name, days tag, rounded discount, then a language-specific branch for prices and the
     * buy-now tap, then share, save, tag chips, and last the final buy-now visibility. Every
     * listener captures this position at bind time, so it keeps that index until the card is bound
     * again.
     */
    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, @SuppressLint("RecyclerView") int position) {
        // Set to true only when saved_lang is "ar". It then selects the local-language buy-now
        // label and click handler, the Arabic price layout, and the local app value in the closing
        // buy-now block.
        boolean native_lang = false;
        // Provisional buy-now visibility from getBuyNow(). The closing block of this method sets
        // it again. When getBuyNow() is null the save button is made visible; otherwise the save
        // button's visibility is left as it already was.
        if (cardList.get(position).getBuyNow() != null) {
            if (cardList.get(position).getBuyNow()) {
                cardViewHolder.buyNowButton.setVisibility(View.VISIBLE);
            } else {
                cardViewHolder.buyNowButton.setVisibility(View.GONE);
            }
        } else {
            cardViewHolder.saveButton.setVisibility(View.VISIBLE);
        }
        // Glide loads the offer image into the card and shows placehoder_image until it arrives.
        // The logo below is loaded with no placeholder.
        Glide.with(mContext).load(cardList.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.placehoder_image)).into(cardViewHolder.trendImage);

        Glide.with(mContext).load(cardList.get(position).getLogo()).into(cardViewHolder.logoImage);

        // Save button styling. A zero shopping cart id means the offer is not saved: it shows the
        // outlined button_background with primary-coloured "save" text. A non-zero id shows the
        // filled color_shave_button with white "offer_saved" text. Buy-now cards always get the
        // outlined look when not saved.
        if (cardList.get(position).getBuyNow() != null && cardList.get(position).getBuyNow()) {

            if (cardList.get(position).getShoppingCartId() == 0) {
                cardViewHolder.saveButton.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.button_background, mActivity.getTheme()));
                cardViewHolder.saveButton.setTextColor(mContext.getColor(R.color.colorPrimary));
                cardViewHolder.saveButton.setText(mActivity.getResources().getString(R.string.save));

            } else {
                cardViewHolder.saveButton.setBackgroundColor(mContext.getColor(R.color.color_shave_button));
                cardViewHolder.saveButton.setTextColor(mContext.getColor(R.color.white_color));
                cardViewHolder.saveButton.setText(mActivity.getResources().getString(R.string.offer_saved));
            }

        } else if (cardList.get(position).getShoppingCartId() == 0) {

            // For cards without buy-now that are not yet saved, image type 2 gets the outlined
            // style and every other type gets a solid primary background with white text. Both
            // show the "save" label.
            if (cardList.get(position).getOfferImageTypeId() != 2) {
                cardViewHolder.saveButton.setBackgroundColor(mContext.getColor(R.color.colorPrimary));
                cardViewHolder.saveButton.setTextColor(mContext.getColor(R.color.white_color));
            } else {
                cardViewHolder.saveButton.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.button_background, mActivity.getTheme()));
                cardViewHolder.saveButton.setTextColor(mContext.getColor(R.color.colorPrimary));
            }

            cardViewHolder.saveButton.setText(mActivity.getResources().getString(R.string.save));
        } else {
            if (cardList.get(position).getOfferImageTypeId() != 2) {
            }
            cardViewHolder.saveButton.setBackgroundColor(mContext.getColor(R.color.color_shave_button));
            cardViewHolder.saveButton.setTextColor(mContext.getColor(R.color.white_color));
            cardViewHolder.saveButton.setText(mActivity.getResources().getString(R.string.offer_saved));

        }
        // Image tap. It needs connectivity, logs an OFFER_CLICK event under the page label that
        // matches Constants.FRAGMENT_NAME, and opens the detail screen. If the name matches none
        // of the checked constants, no CleverTap event is sent but navigation still happens.
        // SEARCH_SCREEN and BANNER_OFFER share one label.
        cardViewHolder.trendImage.setOnClickListener(view -> {


            if (Utility.isInternetAvailable(mContext)) {
                if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "TRENDING HOME PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "ALL OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                        Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "SEARCH OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "SHARED OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");

                }

                Intent i;
                // Image type 2 opens CouponDetails and reports onCouponClickEvent. Every other
                // type opens TrendingDetail and reports onOfferClickEvent. Both use the offer id
                // as a string.
                if (cardList.get(position).getOfferImageTypeId() == 2) {
                    mListener.onCouponClickEvent(cardList.get(position).getId().toString());
                    i = new Intent(mContext, CouponDetails.class);
                } else {
                    mListener.onOfferClickEvent(cardList.get(position).getId().toString());
                    i = new Intent(mContext, TrendingDetail.class);
                }
                // The extras are all strings: the offer id, the cart id as "favorite" (a zero id
                // becomes "0"), and the bound position as "Positionclicked".
                Bundle dataBundle = new Bundle();
                dataBundle.putString("offerid", "" + cardList.get(position).getId());
                dataBundle.putString("favorite", "" + cardList.get(position).getShoppingCartId());
                dataBundle.putString("Positionclicked", String.valueOf(position));
                i.putExtras(dataBundle);
                mActivity.startActivity(i);
            } else {
                // Offline taps only show the internetCheck toast and start nothing.
                Toast.makeText(mActivity.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }

        });

        // The name shown follows saved_lang: NameLocal for "ar", NameEn otherwise. The text view
        // is hidden when the chosen name is null or empty, and there is no fallback to the other
        // language.
        if (saved_lang.equalsIgnoreCase("ar")) {
            native_lang = true;
            if (cardList.get(position).getNameLocal() != null && !cardList.get(position).getNameLocal().equalsIgnoreCase(""))
            {
                cardViewHolder.productNameText.setVisibility(View.VISIBLE);
                cardViewHolder.productNameText.setText(cardList.get(position).getNameLocal());
            } else
            {
                cardViewHolder.productNameText.setVisibility(View.GONE);
            }
        } else
        {
            if (cardList.get(position).getNameEn() != null && !cardList.get(position).getNameEn().equalsIgnoreCase(""))
            {
                cardViewHolder.productNameText.setVisibility(View.VISIBLE);
                cardViewHolder.productNameText.setText(cardList.get(position).getNameEn());
            } else
            {
                cardViewHolder.productNameText.setVisibility(View.GONE);
            }
        }

        // When the custom-text flag is set, the days tag shows CustomLocal or CustomEn for the
        // current language. Otherwise Utility.DaysLeftOffer builds the text from getDaysLeft().
        if(cardList.get(position).getIsCustomText()){
            if(saved_lang.equalsIgnoreCase("ar")){
                cardViewHolder.daysTag.setText(cardList.get(position).getCustomLocal());
            }else{
                cardViewHolder.daysTag.setText(cardList.get(position).getCustomEn());
            }
        }else{
            cardViewHolder.daysTag.setText(Utility.DaysLeftOffer(cardList.get(position).getDaysLeft(), mActivity));
        }



        // Rounds the discount to a whole number for the percentage label. Double.toString(24.6) is
        // "24.6", and setScale(0, ROUND_HALF_UP) turns it into "25"; 12.5 becomes "13" and 12.4
        // becomes "12". A null discount leaves outPrice empty, so the label shows only the percent
        // sign and its words.
        String inpPrice = null;
        if (cardList.get(position).getOfferDiscount() != null) {
            inpPrice = Double.toString(cardList.get(position).getOfferDiscount());
        } else {
            inpPrice = "";
        }
        String outPrice = "";
        try {
            if (!TextUtils.isEmpty(inpPrice)) {
                BigDecimal score = new BigDecimal(inpPrice);
                score = score.setScale(0, BigDecimal.ROUND_HALF_UP);
                outPrice = String.valueOf(score);
            } else {
                outPrice = "";
            }
        } catch (Exception e) {
            // A parse failure is only logged, and outPrice keeps the empty value it started with.
            Log.e("exception messgage", "exception", e);
        }


        // Arabic branch. The buy-now label is AppValueLocal, or R.string.buy_now when that is null
        // or empty. The closing block may set the label again.
        if (native_lang) {
            if (cardList.get(position).getAppValueLocal() != null && !cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                cardViewHolder.buyNowButton.setText(cardList.get(position).getAppValueLocal());
            } else {
                cardViewHolder.buyNowButton.setText(mContext.getResources().getString(R.string.buy_now));
            }
            cardViewHolder.buyNowButton.setOnClickListener(v -> {

                // The tap is handled by comparing the button's current text with
                // R.string.seeDetails, which the closing block sets for image type 2. A match logs
                // OFFER_CLICK and opens CouponDetails, with the offer id and the bound position in
                // the extras.
                if (cardViewHolder.buyNowButton.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {
                    if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "TRENDING HOME PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "ALL OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                            Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SEARCH OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SHARED OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");

                    }

                    mListener.onCouponClickEvent(cardList.get(position).getId().toString());

                    Intent i = new Intent(mContext, CouponDetails.class);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("offerid", "" + cardList.get(position).getId());
                    dataBundle.putString("Positionclicked", String.valueOf(position));
                    i.putExtras(dataBundle);
                    mActivity.startActivity(i);
                } else {
                    // The boolean from NotificationsManager.presentCardFromNotification is read
                    // before any navigation and passed to Utility.checkDeepLinkingUrl together
                    // with the URL.
                    boolean checkDeepLinking = NotificationsManager.presentCardFromNotification(mActivity);
                    // Only the local buy-now URL is used in this branch. When it is null the tap
                    // does nothing at all, not even the offline toast.
                    if (cardList.get(position).getBuyNowUrlLocal() != null) {
                        String proceedUrl = cardList.get(position).getBuyNowUrlLocal();
                        if (!proceedUrl.startsWith("http://") && !proceedUrl.startsWith("https://"))
                            proceedUrl = "http://" + proceedUrl;
                        if (cardList.get(position).getId() != null) {
                            offerId = String.valueOf(cardList.get(position).getId());
                        }
                        // When online, a BUY_NOW_CLICK event goes to CleverTap under the matching
                        // page label, and Utility.saveAnalyticsdata records it with offerId.
                        // offerId may still hold an older card's id if this card's id is null.
                        if (Utility.isInternetAvailable(mContext)) {
                            if (cardList.get(position).getId() != null) {
                                offerId = String.valueOf(cardList.get(position).getId());
                            }
                            if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "TRENDING HOME PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "ALL OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                                    Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "SEARCH OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "SHARED OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");

                            }
                            Utility.saveAnalyticsdata(mContext, "" + offerId, "BUY_NOW_CLICK");


                            // Opens the URL through an ACTION_VIEW intent, then passes the same
                            // URL and the notification flag to Utility.checkDeepLinkingUrl.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            Uri data = Uri.parse(proceedUrl);
                            i.setData(data);
                            mActivity.startActivity(i);
                            Utility.checkDeepLinkingUrl(proceedUrl, mActivity, checkDeepLinking);


                        } else {
                            Toast.makeText(mActivity.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });


            // Arabic discount layout. A null discount or one of exactly 0.0 hides the cut-price
            // block, and any other value shows it.
            if (cardList.get(position).getOfferDiscount() != null) {


                if (cardList.get(position).getOfferDiscount() == 0.0 || cardList.get(position).getOfferDiscount() == 0.0) {
                    cardViewHolder.cutPriceLayout.setVisibility(View.GONE);
                    // When there is no discount and the card has tags, bottomLayout gets new
                    // params that put it below flex_layout_two at full width and wrap-content
                    // height. The other branches leave these params as they are.
                    if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.flex_layout_two);
                        cardViewHolder.bottomLayout.setLayoutParams(params);
                    }
                } else {

                    cardViewHolder.cutPriceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                cardViewHolder.cutPriceLayout.setVisibility(View.GONE);
            }

            // The percent label is a fixed Arabic word, then the rounded discount, then "%". For
            // example outPrice "25" gives that word followed by "25%".
            cardViewHolder.percentText.setText("خصم " + outPrice + "%");
            // The regular price is formatted once and struck through. Formatted zero values
            // ("0.00", "0.0" or "0") hide the cut-price text, so a zero price never shows with a
            // strike.
            String PriceAfterFormatted = Utility.formatTheDouble(cardList.get(position).getRegularPrice());
            cardViewHolder.cutPriceText.setPaintFlags(cardViewHolder.cutPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (PriceAfterFormatted.equalsIgnoreCase("0.00") || PriceAfterFormatted.equalsIgnoreCase("0.0") || PriceAfterFormatted.equalsIgnoreCase("0")) {
                cardViewHolder.cutPriceText.setVisibility(View.GONE);
            } else {
                cardViewHolder.cutPriceText.setVisibility(View.VISIBLE);
                // When the base URL equals this constant, the regular price is shown as formatted
                // with the currency in front. With any other base URL it goes through
                // setupPriceForSEA, which swaps the separators.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://flyers.example/api/")) {
                    cardViewHolder.cutPriceText.setText(cardList.get(position).getCurrency() + " " + PriceAfterFormatted);
                } else {
                    cardViewHolder.cutPriceText.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), cardList.get(position).getCurrency()));
                }
            }
            // The promo amount is shown first and then hidden if its formatted text is a zero
            // form. A null currency falls back to a leading space before the number.
            cardViewHolder.amountText.setVisibility(View.VISIBLE);
            if (Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.0") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.00") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0")) {
                cardViewHolder.amountText.setVisibility(View.GONE);
            } else {
                if (cardList.get(position).getCurrency() != null) {
                    cardViewHolder.amountText.setText(cardList.get(position).getCurrency() + " " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));

                } else {
                    cardViewHolder.amountText.setText(" " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));
                }
            }
        } else {

            // English branch. The buy-now label is AppValueEn, or R.string.buy_now when that is
            // null or empty. The closing block of the method may set it again.
            if (cardList.get(position).getAppValueEn() != null && !cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                cardViewHolder.buyNowButton.setText(cardList.get(position).getAppValueEn());
            } else {
                cardViewHolder.buyNowButton.setText(mContext.getResources().getString(R.string.buy_now));
            }
            cardViewHolder.buyNowButton.setOnClickListener(v -> {

                // Same seeDetails text test as the Arabic handler. A match logs OFFER_CLICK under
                // the page label, reports onCouponClickEvent, and opens CouponDetails with the
                // offer id and position.
                if (cardViewHolder.buyNowButton.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {

                    if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "TRENDING HOME PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "ALL OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                            Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SEARCH OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SHARED OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");

                    }

                    mListener.onCouponClickEvent(cardList.get(position).getId().toString());


                    Intent i = new Intent(mContext, CouponDetails.class);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("offerid", "" + cardList.get(position).getId());
                    dataBundle.putString("Positionclicked", String.valueOf(position));
                    i.putExtras(dataBundle);
                    mActivity.startActivity(i);
                } else {
                    boolean checkDeepLinking = NotificationsManager.presentCardFromNotification(mActivity);
                    if (cardList.get(position).getBuyNowUrl() != null) {
                        String proceedUrl = cardList.get(position).getBuyNowUrl();
                        if (!proceedUrl.startsWith("http://") && !proceedUrl.startsWith("https://"))
                            proceedUrl = "http://" + proceedUrl;
                        if (cardList.get(position).getId() != null) {
                            offerId = String.valueOf(cardList.get(position).getId());
                        }
                        // When online, BUY_NOW_CLICK is logged to CleverTap and to
                        // saveAnalyticsdata. The URL and the notification flag then go to
                        // Utility.checkDeepLinkingUrl. No ACTION_VIEW intent is started in this
                        // branch.
                        if (Utility.isInternetAvailable(mContext)) {
                            if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "TRENDING HOME PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "ALL OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                                    Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "SEARCH OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "SHARED OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");

                            }
                            Utility.saveAnalyticsdata(mContext, "" + offerId, "BUY_NOW_CLICK");
                            Utility.checkDeepLinkingUrl(proceedUrl, mActivity, checkDeepLinking);


                        } else {
                            Toast.makeText(mActivity.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });

            // The cut-price block is shown only when the discount is non-null and not exactly 0.0.
            if (cardList.get(position).getOfferDiscount() != null) {


                if (cardList.get(position).getOfferDiscount() == 0.0 || cardList.get(position).getOfferDiscount() == 0.0) {
                    cardViewHolder.cutPriceLayout.setVisibility(View.GONE);
                } else {

                    cardViewHolder.cutPriceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                cardViewHolder.cutPriceLayout.setVisibility(View.GONE);
            }
            // A promo price of exactly 0.0 hides the struck-through regular price; otherwise it is
            // made visible. The regular-price check that follows can still hide it.
            if (cardList.get(position).getPromoPrice() == 0.0 || cardList.get(position).getPromoPrice() == 0.0 || cardList.get(position).getPromoPrice() == 0.0) {
                cardViewHolder.cutPriceText.setVisibility(View.GONE);
            } else {
                cardViewHolder.cutPriceText.setVisibility(View.VISIBLE);
            }
            // English percent label: the rounded discount, "% ", then R.string.off. A discount of
            // 24.6 reads "25% " followed by that string.
            cardViewHolder.percentText.setText(outPrice + "% " + mContext.getString(R.string.off));
            String PriceAfterFormatted = Utility.formatTheDouble(cardList.get(position).getRegularPrice());
            cardViewHolder.cutPriceText.setPaintFlags(cardViewHolder.cutPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (PriceAfterFormatted.equalsIgnoreCase("0.00") || PriceAfterFormatted.equalsIgnoreCase("0.0") || PriceAfterFormatted.equalsIgnoreCase("0")) {
                cardViewHolder.cutPriceText.setVisibility(View.GONE);
            } else {
                // With the matching base URL the formatted regular price follows the currency, or
                // just a space when the currency is null. Any other base URL goes through
                // setupPriceForSEA, which gets an empty currency when it is null.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://flyers.example/api/")) {
                    if (cardList.get(position).getCurrency() != null) {
                        cardViewHolder.cutPriceText.setText(cardList.get(position).getCurrency() + " " + PriceAfterFormatted);
                    } else {
                        cardViewHolder.cutPriceText.setText(" " + PriceAfterFormatted);
                    }
                } else {
                    if (cardList.get(position).getCurrency() != null) {
                        cardViewHolder.cutPriceText.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), cardList.get(position).getCurrency()));
                    } else {
                        cardViewHolder.cutPriceText.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), ""));
                    }

                }
            }
            // The promo amount is hidden when it formats to a zero form. Otherwise it is shown
            // with the same base-URL rule as the regular price: the formatted value as is for the
            // matching URL, setupPriceForSEA for any other.
            cardViewHolder.amountText.setVisibility(View.VISIBLE);
            if (Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.0") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.00") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0")) {
                cardViewHolder.amountText.setVisibility(View.GONE);
            } else {
                if (Utility.getBaseUrl().equalsIgnoreCase("https://flyers.example/api/")) {
                    if (cardList.get(position).getCurrency() != null) {
                        cardViewHolder.amountText.setText(cardList.get(position).getCurrency() + " " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));

                    } else {
                        cardViewHolder.amountText.setText(" " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));
                    }
                } else {
                    if (cardList.get(position).getCurrency() != null) {
                        cardViewHolder.amountText.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getPromoPrice()), cardList.get(position).getCurrency()));

                    } else {
                        cardViewHolder.amountText.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getPromoPrice()), ""));
                    }

                }
            }
        }


        // Share tap. With connectivity it sends plain text made of the ShareFrom string, the
        // offer's share URL and the ShareText string through a chooser titled shareAppHeadertext.
        // It then records OFFER_SHARE and a CleverTap share event for the matching page.
        cardViewHolder.shareImage.setOnClickListener(v -> {
            if (Utility.isInternetAvailable(mContext)) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.ShareFrom) + cardList.get(position).getShareUrl() + mActivity.getResources().getString(R.string.ShareText));
                mActivity.startActivity(Intent.createChooser(sharingIntent, mActivity.getResources().getString(R.string.shareAppHeadertext)));
                Utility.saveAnalyticsdata(mContext, "" + cardList.get(position).getId(), "OFFER_SHARE");
                if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                    CleverTapUtility.cleverTabOfferShare(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "TRENDING HOME PAGE");

                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                    CleverTapUtility.cleverTabOfferShare(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "ALL OFFER LIST PAGE");

                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                        Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                    CleverTapUtility.cleverTabOfferShare(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SEARCH OFFER LIST PAGE");

                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                    CleverTapUtility.cleverTabOfferShare(mContext, cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SHARED OFFER LIST PAGE");

                }
            } else {
                Toast.makeText(mActivity.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        });

        // Save tap. It needs connectivity and a logged-in user id. A cart id of 0 starts the save
        // request; any other id starts the remove request. Both send the user id and the offer id
        // as form fields.
        cardViewHolder.saveButton.setOnClickListener(v -> {
            if (Utility.isInternetAvailable(mContext)) {
                offerId = String.valueOf(cardList.get(position).getId());
                // The user id is read again from preferences at tap time, so a login that happened
                // after the adapter was built is picked up.
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {


                    if (cardList.get(position).getShoppingCartId() == 0) {

                        List<NameValuePair> args = new ArrayList<NameValuePair>();
                        args.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                        args.add(new BasicNameValuePair("offerid", "" + cardList.get(position).getId()));
                        // The tasks expect the form-field list at index 0 of this Vector, which
                        // doInBackground casts back to List<NameValuePair>.
                        Vector<Object> params = new Vector<Object>();
                        params.add(args);
                        // The card position is passed as serviceNumber. onPostExecute uses it to
                        // index cardList for analytics and to report the changed card to the
                        // callback.
                        myAsyncTasksSave = new webservicesave(mActivity, params, position, "Loading", "save");
                        myAsyncTasksSave.execute();
                    } else {

                        List<NameValuePair> args = new ArrayList<NameValuePair>();
                        args.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(mContext, "userdetails1", "userid")));
                        args.add(new BasicNameValuePair("offerid", "" + cardList.get(position).getId()));
                        Vector<Object> params = new Vector<Object>();
                        params.add(args);
                        myAsyncTasksRemove = new webserviceremove(mActivity, params, position, "Loading", "update");
                        myAsyncTasksRemove.execute();

                    }
                } else {
                    // A missing id (empty string) or "0" counts as not logged in, so the login
                    // prompt opens instead of any request.
                    AutoLoginDialoge();
                }
            } else {
                Toast.makeText(mActivity.getApplicationContext(), "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }

        });
        // Tag chips. Each non-null tag updates visibility in list order: a non-null type other
        // than "info" shows the list, and a null type hides it. The last tag that changes it
        // decides. For example [link, null type] ends hidden and [null type, tag] ends visible.
        // "info" tags leave it unchanged.
        if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {

            for (int a = 0; a < cardList.get(position).getOfferTagsdetails().size(); a++) {
                if (cardList.get(position).getOfferTagsdetails().get(a) != null) {
                    if (cardList.get(position).getOfferTagsdetails().get(a).getTagType() != null) {
                        if (!cardList.get(position).getOfferTagsdetails().get(a).getTagType().equalsIgnoreCase("info")) {
                            if (cardList.get(position).getOfferTagsdetails().get(a).getTagType() != null) {
                                cardViewHolder.clickableTagsList.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        cardViewHolder.clickableTagsList.setVisibility(View.GONE);
                    }
                }
            }

            // FlexboxLayoutManager in ROW direction lays chips left to right and wraps them onto
            // new lines. A fresh manager and adapter are set on every bind.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            cardViewHolder.clickableTagsList.setLayoutManager(layoutManager);
            // The new adapter gets this card's tag list and position, so clicked() receives the
            // position of the card that owns the chip.
            RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, cardList.get(position).getOfferTagsdetails(), mContext, position);
            cardViewHolder.clickableTagsList.setAdapter(RecyclerViewHorizontalAdapter);
        } else {
            // A card without tags has its chip adapter removed. The shared field adapter is then
            // notified, which is whichever instance was last created for some other card.
            cardViewHolder.clickableTagsList.setAdapter(null);
            RecyclerViewHorizontalAdapter.notifyDataSetChanged();
        }
        // This block has the final say on buyNowButton. Type 2 cards always show it, labelled
        // seeDetails, which is the text the click listeners test for. Other cards hide it when
        // getBuyNow() is false or null. Otherwise they show the app value for the current
        // language, falling back to R.string.buy_now when that value is null or empty.
        if (cardList.get(position).getOfferImageTypeId() == 2) {
            cardViewHolder.buyNowButton.setText(mActivity.getResources().getString(R.string.seeDetails));
            cardViewHolder.buyNowButton.setVisibility(View.VISIBLE);
        } else if (!Boolean.TRUE.equals(cardList.get(position).getBuyNow())) {
            cardViewHolder.buyNowButton.setVisibility(View.GONE);
        } else {
            cardViewHolder.buyNowButton.setVisibility(View.VISIBLE);
            if (native_lang) {
                if (cardList.get(position).getAppValueLocal() != null && !cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                    cardViewHolder.buyNowButton.setText(cardList.get(position).getAppValueLocal());
                } else {
                    cardViewHolder.buyNowButton.setText(mContext.getResources().getString(R.string.buy_now));
                }
            } else {
                if (cardList.get(position).getAppValueEn() != null && !cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                    cardViewHolder.buyNowButton.setText(cardList.get(position).getAppValueEn());
                } else {
                    cardViewHolder.buyNowButton.setText(mContext.getResources().getString(R.string.buy_now));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no cards instead of throwing.
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it only identifies an item while the list order does
        // not change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every position its own type. RecyclerView
        // only reuses a holder for a position with the same type, which here is the same position.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Swaps the backing list without notifying the RecyclerView. The caller must call a notify
     * method before the new data appears; diffUtilsChangeData does both.
     */
    public void refreshview(ArrayList<TrendingBean> result) {
        cardList = result;
    }

    public void setCallBackListner(CallBackListener result) {
        callBackListener = result;
    }

    /**
     * Gets the adapter's list after a save or remove request succeeds.
     */
    public interface CallBackListener {

        /**
         * Called after a successful save. The Vector holds "add", the card position as an Integer,
         * and the current cardList, in that order.
         */
        void addcart(Vector<Object> cardList);

        /**
         * Called after a successful remove. It uses the same layout as addcart, with "remove" as
         * the first element.
         */
        void removecart(Vector<Object> cardList);
    }

    /**
     * Shows the login prompt using the auto_login_dialog layout. "Yes" dismisses it and opens
     * SplashLoginScreen, "no" only dismisses it, and back or an outside tap can also cancel it
     * because it is cancelable.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mActivity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();

        // Window attributes are changed after show(), setting the dim amount to 0.7 and turning on
        // FLAG_DIM_BEHIND so the screen behind the dialog darkens.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView noView = (TextView) dialog.findViewById(R.id.no);
        TextView yesView = (TextView) dialog.findViewById(R.id.yes);
        TextView headerText = (TextView) dialog.findViewById(R.id.header);
        headerText.setText(mActivity.getResources().getString(R.string.clic_flyer));

        yesView.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intoff = new Intent(mActivity, SplashLoginScreen.class);
            mActivity.startActivity(intoff);

        });

        noView.setOnClickListener(v -> dialog.dismiss());


    }

    /**
     * Save request. onPreExecute shows a progress dialog on the main thread. doInBackground POSTs
     * the form fields to the SaveOffer endpoint. onPostExecute, back on the main thread, handles
     * the JSON reply and the callback. It is an inner class so it can read cardList, saved_lang
     * and callBackListener.
     */
    @SuppressLint("StaticFieldLeak")
    public class webservicesave extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        Vector<Object> requestParams;
        private final Activity myActivity;
        private final String loaderMessage;
        private final int serviceNumber;

        /**
         * The activity is wrapped in a WeakReference and unwrapped straight away into myActivity,
         * which is then held as a normal field. The call argument is not stored.
         */
        public webservicesave(Activity activity, Vector<Object> request, int ServiceNumber, String LoadingMessage, String call) {

            WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);
            requestParams = request;
            serviceNumber = ServiceNumber;
            loaderMessage = LoadingMessage;
            myActivity = activityWeakReference.get();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show already displays the dialog with an empty title and the loader
            // message. The extra show() call leaves it on screen.
            mProgressDialog = ProgressDialog.show(myActivity, "", loaderMessage);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            InputStream in = null;
            // The endpoint is Utility.getBaseUrl() plus "ClicFlyerAPI/SaveOffer", so it follows
            // whichever base URL the app is using.
            String URL = Utility.getBaseUrl()+"ClicFlyerAPI/SaveOffer";

            try {

                // Connect and socket timeouts are both 15000 ms, so a stalled server makes execute
                // throw after about 15 seconds. The exception is caught below and the method
                // returns null.
                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                HttpConnectionParams.setSoTimeout(httpParameters, 15000);


                // Unchecked cast of the first Vector element. A different element type throws
                // ClassCastException, which the outer catch logs before null is returned.
                final List<NameValuePair> request = (List<NameValuePair>) requestParams.get(0);

                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpPost httpPost = new HttpPost(URL);

                try {

                    // Every request carries the device unique id, the language, the device type
                    // "android", the app version and the city id as headers, ahead of the
                    // URL-encoded form body.
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(myActivity.getApplicationContext()));
                    httpPost.addHeader("language", PrefKeep.getInstance().getLanguage());
                    httpPost.addHeader("devicetype", "android");
                    httpPost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httpPost.addHeader("cityid", PrefKeep.getInstance().getCityID());

                    httpPost.setEntity(new UrlEncodedFormEntity(request));

                    HttpResponse httpResponse = client.execute(httpPost);

                    HttpEntity httpEntity = httpResponse.getEntity();

                    // A reply without an entity leaves response null, and onPostExecute then shows
                    // the generic exceptionmessage toast.
                    if (httpEntity != null) {
                        in = httpEntity.getContent();

                        response = convertStreamToString(in);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection manager is shut down after every attempt, whether it
                    // succeeded or failed, which releases the client's connections.
                    client.getConnectionManager().shutdown();
                }

            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);

            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            // Checks the adapter's mActivity. If it has been destroyed, nothing else here runs:
            // the dialog is not dismissed, no toast appears, the count is not stored and there is
            // no callback.
            if (mActivity.isDestroyed()) {
                return;
            } else {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {

                    mProgressDialog.dismiss();
                }


                // A null response means the request failed or the reply had no body. Only a
                // non-null response is parsed and reaches the callback.
                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String message = "";

                        // For "ar", message_local is used when present; otherwise the message
                        // stays empty and an empty toast appears. Other languages read "message"
                        // with getString, which throws JSONException when the key is missing.
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            if (jsonObj.has("message_local")) {
                                message = jsonObj.getString("message_local");
                            }
                        } else {
                            message = jsonObj.getString("message");
                        }

                        Toast.makeText(myActivity.getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                        // getInt throws when "count" is missing or not numeric. The catch then
                        // skips the preference update and the analytics, but the callback below
                        // still runs.
                        Integer count = jsonObj.getInt("count");
                        String Stringcount = String.valueOf(count);
                        // The server's cart count is stored as a string under "shoppingcartcount"
                        // in the "userdetails1" preferences, replacing any local count.
                        Utility.createPutSharedPreferenceData(myActivity.getApplicationContext(), "userdetails1", "shoppingcartcount", Stringcount);
                        // The Firebase event uses the shared offerId field, which holds the id
                        // from the latest click and not necessarily this task's card.
                        Utility.saveFirebaseEventOffer(mActivity, offerId, "ADD_CART");

                        //CleverTap Data
                        CleverTapManager.cleverTabAddCart(mContext, "SAVEOFFERCOUNT", 1);
                        // serviceNumber indexes the current cardList. If refreshview or
                        // diffUtilsChangeData replaced the list after the tap, this reads whatever
                        // offer now sits at that index.
                        if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "TRENDING HOME PAGE", 0, "NA", 0, "NA", 0, "NA", "ADD_CART");
                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "ALL OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "ADD_CART");
                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                                Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "SEARCH OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "ADD_CART");
                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "SHARED OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "ADD_CART");

                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // The callback runs for any non-null response, even when JSON parsing failed
                    // above. The receiver gets "add", the position and the list, and decides how
                    // to refresh.
                    Vector<Object> list = new Vector<Object>();
                    list.add("add");
                    list.add(serviceNumber);
                    list.add(cardList);
                    callBackListener.addcart(list);
                } else {
                    // A null response shows the exceptionmessage string from myActivity's
                    // resources.
                    Toast.makeText(myActivity.getApplicationContext(), "" + myActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
            // myAsyncTasksSave is the adapter-wide field holding the most recently started save
            // task, which may be a later one than this instance.
            if (myAsyncTasksSave != null) {
                myAsyncTasksSave.cancel(true);

            }
        }
    }

    /**
     * Remove request. It follows the same three steps as webservicesave, but POSTs to RemoveOffer,
     * logs REMOVE_CART and calls removecart.
     */
    @SuppressLint("StaticFieldLeak")
    public class webserviceremove extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        Vector<Object> requestParams;
        private final Activity myActivity;
        private final String loaderMessage;
        private final int serviceNumber;

        /**
         * Stores the request Vector, the card position and the loader message. The activity goes
         * through a WeakReference that is unwrapped straight away.
         */
        public webserviceremove(Activity activity, Vector<Object> request, int ServiceNumber, String LoadingMessage, String Call) {
            WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);
            requestParams = request;
            serviceNumber = ServiceNumber;
            loaderMessage = LoadingMessage;
            myActivity = activityWeakReference.get();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(myActivity, "", loaderMessage);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String response = null;
            InputStream in = null;
            // The endpoint is Utility.getBaseUrl() plus "ClicFlyerAPI/RemoveOffer". The same
            // headers, form body and 15-second timeouts are used as for saving.
            String URL = Utility.getBaseUrl()+"ClicFlyerAPI/RemoveOffer";

            try {

                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                HttpConnectionParams.setSoTimeout(httpParameters, 15000);


                final List<NameValuePair> request = (List<NameValuePair>) requestParams.get(0);

                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpPost httpPost = new HttpPost(URL);

                try {

                    httpPost.addHeader("uniqueid", Utility.getUniqueId(myActivity.getApplicationContext()));
                    httpPost.addHeader("language", PrefKeep.getInstance().getLanguage());
                    httpPost.addHeader("devicetype", "android");
                    httpPost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httpPost.addHeader("cityid", PrefKeep.getInstance().getCityID());

                    httpPost.setEntity(new UrlEncodedFormEntity(request));

                    HttpResponse httpResponse = client.execute(httpPost);

                    HttpEntity httpEntity = httpResponse.getEntity();

                    if (httpEntity != null) {
                        in = httpEntity.getContent();

                        response = convertStreamToString(in);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Shuts the client's connection manager down after each attempt, whether the
                    // request succeeded or threw.
                    client.getConnectionManager().shutdown();
                }

            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);

            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            // If the adapter's activity is destroyed, the method returns at once, so the dialog,
            // toast, count update and callback are all skipped.
            if (mActivity.isDestroyed()) {
                return;
            } else {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {

                    mProgressDialog.dismiss();
                }


                if (response != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String message = "";

                        // The message is chosen by language as in the save task. For "ar" a
                        // missing message_local gives an empty toast; for other languages a
                        // missing "message" throws and skips the rest of the try block.
                        if (saved_lang.equalsIgnoreCase("ar")) {
                            if (jsonObj.has("message_local")) {
                                message = jsonObj.getString("message_local");
                            }
                        } else {
                            message = jsonObj.getString("message");
                        }

                        Toast.makeText(myActivity.getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                        Integer count = jsonObj.getInt("count");
                        String Stringcount = String.valueOf(count);
                        // The cart count returned after removal replaces the stored
                        // "shoppingcartcount" value.
                        Utility.createPutSharedPreferenceData(myActivity.getApplicationContext(), "userdetails1", "shoppingcartcount", Stringcount);
                        Utility.saveFirebaseEventOffer(mActivity, offerId, "REMOVE_CART");
                        //CleverTap Data
                        CleverTapManager.cleverTabRemoveCart(mContext, "SAVEOFFERCOUNT", 1);
                        if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "TRENDING HOME PAGE", 0, "NA", 0, "NA", 0, "NA", "REMOVE_CART");
                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "ALL OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "REMOVE_CART");
                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                                Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "SEARCH OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "REMOVE_CART");
                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mContext, cardList.get(serviceNumber).getId(),
                                    cardList.get(serviceNumber).getNameEn(), cardList.get(serviceNumber).getRegularPrice(), cardList.get(serviceNumber).getPromoPrice(),
                                    cardList.get(serviceNumber).getOfferDiscount(), cardList.get(serviceNumber).getCouponType(), cardList.get(serviceNumber).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(serviceNumber).getBuyNowUrl(), cardList.get(serviceNumber).getBuyNowUrlLocal()),
                                    "SHARED OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "REMOVE_CART");

                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // Runs for any non-null response, even when parsing failed. The Vector holds
                    // "remove", the card position and the current list.
                    Vector<Object> list = new Vector<Object>();
                    list.add("remove");
                    list.add(serviceNumber);
                    list.add(cardList);
                    callBackListener.removecart(list);
                } else {
                    Toast.makeText(myActivity.getApplicationContext(), "" + myActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
            // myAsyncTasksRemove is the field holding the most recently started remove task.
            if (myAsyncTasksRemove != null) {
                myAsyncTasksRemove.cancel(true);

            }
        }
    }

    /**
     * Tag-chip tap from CollectionTagAdapter, with the card position it was built with. It records
     * TAG_CLICK, logs a CleverTap tag event when the position is still inside cardList, then opens
     * a search or a retailer screen depending on the tag type.
     */
    @Override
    public void clicked(OfferDetailTagBean offerDetailBeanList, int position) {
        // The TAG_CLICK record uses the tag id concatenated with "", so a null id is recorded as
        // the text "null".
        Utility.saveAnalyticsdata(mContext, offerDetailBeanList.getTagId() + "", "TAG_CLICK");
        if (cardList.size() > position) {
            if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.TRENDING_FRAGMENT)) {
                // A null or empty tag id is sent to CleverTap as "0". The event also carries the
                // tag's English display and search texts and the owning offer's details.
                CleverTapUtility.cleverTabTagClick(mContext, (offerDetailBeanList.getTagId() != null && !offerDetailBeanList.getTagId().isEmpty() ? offerDetailBeanList.getTagId() : "0"),
                        offerDetailBeanList.getTagDisplayEn(), offerDetailBeanList.getTagSearchEn(), cardList.get(position).getId(),
                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "TRENDING HOME PAGE"
                );
            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.VIEW_ALL_OFFER)) {
                CleverTapUtility.cleverTabTagClick(mContext, (offerDetailBeanList.getTagId() != null && !offerDetailBeanList.getTagId().isEmpty() ? offerDetailBeanList.getTagId() : "0"),
                        offerDetailBeanList.getTagDisplayEn(), offerDetailBeanList.getTagSearchEn(), cardList.get(position).getId(),
                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "ALL OFFER LIST PAGE"
                );
            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SEARCH_SCREEN) ||
                    Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.BANNER_OFFER)) {
                CleverTapUtility.cleverTabTagClick(mContext, (offerDetailBeanList.getTagId() != null && !offerDetailBeanList.getTagId().isEmpty() ? offerDetailBeanList.getTagId() : "0"),
                        offerDetailBeanList.getTagDisplayEn(), offerDetailBeanList.getTagSearchEn(), cardList.get(position).getId(),
                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SEARCH OFFER LIST PAGE"
                );
            } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.SHARED_OFFERS)) {
                CleverTapUtility.cleverTabTagClick(mContext, (offerDetailBeanList.getTagId() != null && !offerDetailBeanList.getTagId().isEmpty() ? offerDetailBeanList.getTagId() : "0"),
                        offerDetailBeanList.getTagDisplayEn(), offerDetailBeanList.getTagSearchEn(), cardList.get(position).getId(),
                        cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(),
                        cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(),
                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SHARED OFFER LIST PAGE"
                );
            }
        }

        // "tag" opens SearchScreen with the search text for the current language and the tag id.
        // "link" opens RetailerStore. Any other type only logs analytics.
        if (offerDetailBeanList.getTagType().equalsIgnoreCase("tag")) {
            Intent i = new Intent(mContext, SearchScreen.class);
            i.putExtra("offerDetailScreen", "fromTrendingDetail");
            // The language is read from PrefKeep at tap time, not from saved_lang, so it follows
            // the current preference.
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                i.putExtra("searchTextPush", offerDetailBeanList.getTagSearchLocal());
            } else {
                i.putExtra("searchTextPush", offerDetailBeanList.getTagSearchEn());
            }

            i.putExtra("TagId", offerDetailBeanList.getTagId());
            // FLAG_ACTIVITY_NEW_TASK is set before starting the search screen from mActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(i);
        } else if (offerDetailBeanList.getTagType().equalsIgnoreCase("link")) {
            // The retailer name comes from the local or English display text. The offer id is read
            // with cardList.get(position) without the size check used above, so the position must
            // still be inside the list.
            Intent i = new Intent(mContext, RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                i.putExtra("retailor_name", offerDetailBeanList.getTagDisplayLocal());
            } else {
                i.putExtra("retailor_name", offerDetailBeanList.getTagDisplayEn());
            }
            i.putExtra("offerid", cardList.get(position).getId());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(i);
        }

    }

    /**
     * Replaces the list and animates the changes. The diff must be computed against the old list
     * before cardList is swapped, and the swap must happen before dispatchUpdatesTo, so the
     * rebinds it triggers read the new data.
     */
    public void diffUtilsChangeData(ArrayList<TrendingBean> updatedList) {
        // TrendingDiffUtils compares the current and updated lists. calculateDiff runs on the
        // calling thread, so a long list costs time there.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TrendingDiffUtils(cardList, updatedList));
        cardList = updatedList;
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Registers the receiver of coupon and offer click events. onBindViewHolder's image and
     * see-details taps call it unguarded.
     */
    public void setTrendingAdapterInterface(TrendingAdapterInterface listener) {
        this.mListener = listener;
    }

    /**
     * Gets the offer id as a string when an image or see-details tap opens a coupon or offer
     * screen. onCouponClickEvent is used for image type 2 and see-details taps, and
     * onOfferClickEvent for other image taps.
     */
    public interface TrendingAdapterInterface {
        void onCouponClickEvent(String clickEvent);

        void onOfferClickEvent(String clickEvent);
    }

}
