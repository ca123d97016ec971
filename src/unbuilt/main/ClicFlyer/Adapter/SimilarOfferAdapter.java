/*
 * Backs a list of similar-offer cards. refreshview supplies the TrendingBean list, and
 * onBindViewHolder fills each card's image, name, tag chips, prices, discount and buttons from it.
 * Click listeners on the card lead to detail screens, outside links, sharing or tag searches. The
 * save button posts the offer to a save or a remove endpoint through one of the two AsyncTask
 * classes, whose onPostExecute stores the server's cart count and then hands the action, position
 * and list to the CallBackListener. Both listeners must be set before taps or request results
 * arrive, since they are called without a null check, and the display language is read once, at
 * construction.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.AdapterClick;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.AvailableOfferSimilar;
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.flyerClasses.TrendingDetail;

import org.json.JSONObject;

/**
 * Also receives tag chip taps through AdapterClick, because it passes itself as the click target
 * to every CollectionTagAdapter it creates.
 */
public class SimilarOfferAdapter extends RecyclerView.Adapter<SimilarOfferAdapter.CardViewHolder> implements AdapterClick {

    /**
     * Static, so it is shared by all instances; every constructor call resets it to false, and
     * nothing in this class sets it to true.
     */
    public static boolean ImageLoaded;
    /**
     * Used for Glide, resources, analytics and the tag-click activity starts; it stays null until
     * the constructor body runs.
     */
    private Context context = null;
    /**
     * Holds the caller's list itself, not a copy; it is null until refreshview, and the async
     * tasks read it by position when their result arrives.
     */
    private ArrayList<TrendingBean> cardList;
    /**
     * Replaced on each bind that has tags, so the field only ever holds the manager of the latest
     * such bind.
     */
    private FlexboxLayoutManager gridLayoutManager;
    /**
     * Notified on coupon and offer taps; set through setSimilarOfferAdapterInterface.
     */
    private SimilarOfferAdapterInterface mListener;
    private String retailerName;
    private Activity mActivity;
    private String retailerId;
    /**
     * offerid is written by save and buy-now taps and read later by the tasks' analytics, so it
     * holds the offer of the most recent tap; userid is re-read from preferences on each save tap.
     */
    private String offerid, userid;
    /**
     * Receives the result of every save or remove request; set through setCallBackListner.
     */
    private CallBackListener callBackListener;
    /**
     * Records only the last position bound; the listeners use the final parameter they captured,
     * not this field.
     */
    private int position;
    /**
     * Read once, so a language change after construction only shows in a new adapter.
     */
    private final String saved_lang;

    /**
     * Shared empty tag list, handed to the tag adapter for cards that have no tags.
     */
    private List<OfferDetailTagBean> offerDetailTagBeans = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so this first instance is built with a
     * null context and position 0; each bind replaces it.
     */
    private CollectionTagAdapter RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, offerDetailTagBeans, context, 0);


    /**
     * The activity argument becomes mActivity, which is used for dialogs, activity starts and the
     * async tasks; userid comes from the "userdetails1" preference file.
     */
    public SimilarOfferAdapter(Context mContext, AvailableOfferSimilar availableOfferSimilar, String retailerId, String retailerName) {
        ImageLoaded = false;
        this.context = mContext;
        this.mActivity = availableOfferSimilar;
        this.retailerId = retailerId;
        this.retailerName = retailerName;
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    /**
     * Reads the whole stream as UTF-8 and re-joins the lines with a newline, so a body "a\r\nb"
     * comes back as "a\nb\n". A null stream gives an empty string. The stream is closed even when
     * reading fails, and the IOException still reaches the caller.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();

        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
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
     * Swaps the decimal and grouping separators of the formatted price. "1,234.50" splits at the
     * dot into "1,234" and "50" and becomes "1.234,50"; a lone dot, as in "12.50", becomes
     * "12,50"; a lone comma becomes a dot. The input must parse as a double, or Double.parseDouble
     * throws.
     */
    private String setupPriceForSEA(String formatPrice) {
        String formatFinalPrice;
        formatPrice = Utility.formatTheDouble(Double.parseDouble(formatPrice));
        if (formatPrice.contains(".") && formatPrice.contains(",")) {
            String[] formatPriceSplit = formatPrice.split("[.]", 0);
            String priceSeaDouble = formatPriceSplit[0].replace(",", ".") + "," + formatPriceSplit[1];
            formatFinalPrice = priceSeaDouble;
        } else if (formatPrice.contains(".")) {
            formatFinalPrice = formatPrice.replace(".", ",");
        } else if (formatPrice.contains(",")) {
            formatFinalPrice = formatPrice.replace(",", ".");
        } else {
            formatFinalPrice = formatPrice;
        }
        return formatFinalPrice;
    }

    /**
     * Shown when save is tapped with no logged-in user. Yes closes the dialog and opens
     * SplashLoginScreen, while No or a back press only closes it.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The window attributes are changed after show, setting 70% dimming of the screen behind
        // the dialog.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        final TextView no = (TextView) dialog.findViewById(R.id.no);
        final TextView yes = (TextView) dialog.findViewById(R.id.yes);
        final TextView yes_no = (TextView) dialog.findViewById(R.id.header);
        final TextView sms = (TextView) dialog.findViewById(R.id.text);
        yes_no.setText("OfferApp");

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(mActivity, SplashLoginScreen.class);
                mActivity.startActivity(i);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Ids equal positions; they only matter if stable ids are switched on through setHasStableIds,
     * which just delegates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for that same
     * position, and onCreateViewHolder, which ignores viewType, inflates a new card for each
     * position it first meets.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        this.position = position;
        // This sets the first visibility from getBuyNow, with null treated as false; the block at
        // the end of this method sets the visibility again and has the last word.
        if (cardList.get(position).getBuyNow() != null) {
            if (cardList.get(position).getBuyNow()) {
                holder.buyNowBt.setVisibility(View.VISIBLE);
            } else {
                holder.buyNowBt.setVisibility(View.GONE);
            }
        } else {
            holder.buyNowBt.setVisibility(View.GONE);
        }
        // The placeholder shows while Glide loads, and whenever the offer image fails to load.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placehoder_image);
        Glide.with(context).load(cardList.get(position).getImage()).apply(requestOptions).into(holder.trendImage);


        // For tagged offers, a tag whose type is non-null and not "info" makes the clickable chip
        // row visible, and a tag with a null type hides both rows. Later tags can override earlier
        // ones. With neither kind of tag, the row keeps whatever visibility the layout or an
        // earlier bind left.
        if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {
            for (int i = 0; i < cardList.get(position).getOfferTagsdetails().size(); i++) {
                if (cardList.get(position).getOfferTagsdetails().get(i) != null) {
                    if (cardList.get(position).getOfferTagsdetails().get(i).getTagType() != null) {
                        if (!cardList.get(position).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info")
                                && !cardList.get(position).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info")
                                && cardList.get(position).getOfferTagsdetails().get(i).getTagType() != null) {
                            holder.clicableRv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.nonClicableRv.setVisibility(View.GONE);
                        holder.clicableRv.setVisibility(View.GONE);
                    }
                }

            }

            // A row-direction flexbox manager lets the chips wrap onto new lines. It is created
            // fresh for this holder, since one layout manager cannot serve two RecyclerViews.
            gridLayoutManager = new FlexboxLayoutManager(context);
            gridLayoutManager.setFlexDirection(FlexDirection.ROW);
            holder.clicableRv.setLayoutManager(gridLayoutManager);
            if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {
                // The tag adapter gets this adapter as the click target and the card position,
                // which clicked later uses to look up the offer id.
                RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, cardList.get(position).getOfferTagsdetails(), context, position);
            } else {
                RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, new ArrayList<OfferDetailTagBean>(), context, position);
            }

            holder.clicableRv.setAdapter(RecyclerViewHorizontalAdapter);
        } else {
            // Detaching and then attaching a fresh empty adapter drops any chips drawn
            // by an earlier bind of this holder.
            holder.clicableRv.setAdapter(null);
            RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, offerDetailTagBeans, context, position);
            holder.clicableRv.setAdapter(RecyclerViewHorizontalAdapter);
            RecyclerViewHorizontalAdapter.notifyDataSetChanged();
        }

        // Arabic shows the local name and other languages the English name; a null or empty name
        // hides the view rather than showing it blank.
        if (saved_lang.equalsIgnoreCase("ar")) {
            if (cardList.get(position).getName_local() != null && !cardList.get(position).getName_local().equalsIgnoreCase("")) {
                holder.productNameTv.setVisibility(View.VISIBLE);
                holder.productNameTv.setText(cardList.get(position).getName_local());
            } else {
                holder.productNameTv.setVisibility(View.GONE);
            }
        } else {
            if (cardList.get(position).getName_en() != null && !cardList.get(position).getName_en().equalsIgnoreCase("")) {
                holder.productNameTv.setVisibility(View.VISIBLE);
                holder.productNameTv.setText(cardList.get(position).getName_en());
            } else {
                holder.productNameTv.setVisibility(View.GONE);
            }
        }

        Glide.with(context).load(cardList.get(position).getLogo()).into(holder.logoImage);

        // Save button look. shoppingCartId "0" means not yet saved and gets the Save label, and
        // any other id gets the filled Saved look. An unsaved buy-now offer is always outlined,
        // and an unsaved other offer is filled unless its image type id is 2. getShoppingCartId
        // must not be null here.
        if (cardList.get(position).getBuyNow() != null && cardList.get(position).getBuyNow()) {
            if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {
                holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.save));
            } else {
                holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.saved_offers));
            }
        } else {
            if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {
                if (!Integer.valueOf(2).equals(cardList.get(position).getOfferImageTypeId())) {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                } else {
                    holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.save));
            } else {
                if (!Integer.valueOf(2).equals(cardList.get(position).getOfferImageTypeId())) {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                } else {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                }
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.saved_offers));
            }
        }
        try {
            // Timeago must be an integer string. A null or non-numeric value is only logged, and
            // the label keeps its previous text.
            holder.daysTagTv.setText(Utility.DaysLeftOffer(Integer.parseInt(cardList.get(position).getTimeago()), mActivity));

        } catch (NumberFormatException e) {
            Log.e("exception messgage", "exception", e);
        }
        // The tap needs a network and a logged-in user. userid is re-read here so that a login
        // made after construction counts, and an empty or "0" id opens the login dialog instead.
        // The same shoppingCartId test as the styling above chooses between save and remove.
        holder.shaveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isInternetAvailable(context)) {
                    // Stored in the shared field so that the task's onPostExecute can log this
                    // offer's cart event.
                    offerid = String.valueOf(cardList.get(position).getTrendingid());
                    userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
                    if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                        AutoLoginDialoge();
                    } else {
                        if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {
                            // Both requests send userid and offerid as form fields; the list goes
                            // into a Vector whose first element the task casts back to a list.
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            //Here we are passing the parameters to url
                            params.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            params.add(new BasicNameValuePair("offerid", cardList.get(position).getTrendingid()));
                            //Adding the parameters to vectory class Object
                            Vector<Object> requestParamsFirstService = new Vector<Object>();
                            requestParamsFirstService.add(params);


                            //Here calling the aysnc class from where we called the backround process for api calling

                            new webservicesave(mActivity, requestParamsFirstService, position, "Loading", "save").execute();
                        } else {
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            //Here we are passing the parameters to url
                            params.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            params.add(new BasicNameValuePair("offerid", cardList.get(position).getTrendingid()));
                            //Adding the parameters to vectory class Object
                            Vector<Object> requestParamsFirstService = new Vector<Object>();
                            requestParamsFirstService.add(params);

                            //Here calling the aysnc class from where we called the backround process for api calling
                            new webserviceremove(mActivity, requestParamsFirstService, position, "Loading", "update").execute();
                        }
                    }
                } else {
                    Toast.makeText(mActivity, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Discount is rounded half up to a whole number: 12.5 gives "13" and 12.49 gives "12". A
        // null discount yields "", which BigDecimal rejects, so result stays empty and the label
        // shows only the percent sign and its words.
        String discount = (cardList.get(position).getOfferDiscount() != null ? Double.toString(cardList.get(position).getOfferDiscount()) : "");
        String result = "";
        try {
            BigDecimal bd = new BigDecimal(discount);
            result = String.valueOf(bd.setScale(0, BigDecimal.ROUND_HALF_UP));
        } catch (NumberFormatException e) {
            Log.e("exception messgage", "exception", e);
        }
        // The Arabic and English branches read different name, link and label fields, and they
        // decide the crossed-out price's visibility differently.
        if (saved_lang.equalsIgnoreCase("ar")) {
            if (cardList.get(position).getAppValueLocal() != null && !cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                // The button label is the offer's app value text for the language, with the
                // buy_now string as fallback; the block at the end of bind can still replace it.
                holder.buyNowBt.setText(cardList.get(position).getAppValueLocal());
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button's current text decides the action. Any text other than the
                    // seeDetails string opens the buy-now link; seeDetails, which is set at the
                    // end of bind for image type 2, opens CouponDetails. A null link makes the tap
                    // do nothing.
                    if (!holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.seeDetails))) {
                        if (!(cardList.get(position).getBuyNowUrlLocal() == null)) {
                            String url_local = cardList.get(position).getBuyNowUrlLocal();
                            if (!(url_local.startsWith("http://") || url_local.startsWith("https://")))
                                url_local = "http://" + url_local;

                            if (cardList.get(position).getTrendingid() != null) {
                                offerid = cardList.get(position).getTrendingid();
                            }
                            if (Utility.isInternetAvailable(context)) {

                                // For the analytics event the offer id is parsed to an int, and a
                                // null or empty id sends 0.
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("") ? Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRegularPrice(), (cardList.get(position).getPromoPrice()), cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                                Utility.saveAnalyticsdata(context, "" + offerid, "BUY_NOW_CLICK");
                                boolean presentUsingJsBridge = NotificationsManager.presentCardFromNotification(mActivity);
                                Utility.checkDeepLinkingUrl(url_local, mActivity, presentUsingJsBridge);
                            } else {
                                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("") ? Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRegularPrice(), (cardList.get(position).getPromoPrice()), cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                        // The coupon path notifies the listener and opens CouponDetails with the
                        // offer id and the position, both as strings.
                        mListener.onCouponClickEvent(cardList.get(position).getTrendingid());
                        Intent offers = new Intent(context, CouponDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("offerid", "" + cardList.get(position).getTrendingid());
                        bundle.putString("Positionclicked", String.valueOf(position));
                        offers.putExtras(bundle);
                        mActivity.startActivity(offers);
                    }
                }
            });

            // The discount box shows only for a nonzero discount; a null discount leaves its
            // visibility as it was.
            if (cardList.get(position).getOfferDiscount() != null) {
                if (cardList.get(position).getOfferDiscount() != 0.0 && cardList.get(position).getOfferDiscount() != 0.0) {
                    holder.cutLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cutLayout.setVisibility(View.GONE);
                }
            }
            // The Arabic label puts its word before the rounded number.
            holder.percentTv.setText("إيقاف " + result + "%");

            String regular_price = Utility.formatTheDouble(cardList.get(position).getRegularPrice());
            // The strike-through flag is OR-ed into the existing flags, so binding again changes
            // nothing.
            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A regular price whose formatted text is "0", "0.0" or "0.00" hides the crossed-out
            // price. When the price is shown but the currency is null, the text keeps its previous
            // value.
            if (regular_price.equalsIgnoreCase("0.00") || regular_price.equalsIgnoreCase("0.0") || regular_price.equalsIgnoreCase("0")) {
                holder.cutTv.setVisibility(View.GONE);
            } else {
                holder.cutTv.setVisibility(View.VISIBLE);
                if (!(cardList.get(position).getCurrency() == null)) {
                    // For any base URL other than the one compared here, the price is re-formatted
                    // from the raw double with swapped separators through setupPriceForSEA.
                    if (!Utility.getBaseUrl().equalsIgnoreCase("https://offerapp.example/api/")) {
                        regular_price = setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()));
                    }
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + regular_price);
                }
            }

            // The promo price is shown first and hidden again below when it formats to zero, so a
            // zero promo price never shows as an amount.
            holder.amountTv.setVisibility(View.VISIBLE);
            String promo_price = Utility.formatTheDouble(cardList.get(position).getPromoPrice());
            if (promo_price.equalsIgnoreCase("0.0") || promo_price.equalsIgnoreCase("0.00") || promo_price.equalsIgnoreCase("0")) {
                holder.amountTv.setVisibility(View.GONE);
            } else {
                promo_price = Utility.formatTheDouble(cardList.get(position).getPromoPrice());
                if (!Utility.getBaseUrl().equalsIgnoreCase("https://offerapp.example/api/")) {
                    promo_price = setupPriceForSEA(String.valueOf(cardList.get(position).getPromoPrice()));
                }
                holder.amountTv.setText(cardList.get(position).getCurrency() + " " + promo_price);
            }
        } else {
            if (cardList.get(position).getAppValueEn() != null && !cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                holder.buyNowBt.setText(cardList.get(position).getAppValueEn());
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.seeDetails))) {
                        if (!(cardList.get(position).getBuyNowUrl() == null)) {
                            String url = cardList.get(position).getBuyNowUrl();
                            if (!(url.startsWith("http://") || url.startsWith("https://")))
                                url = "http://" + url;

                            if (cardList.get(position).getTrendingid() != null) {
                                offerid = cardList.get(position).getTrendingid();
                            }
                            if (Utility.isInternetAvailable(context)) {

                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("") ? Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRegularPrice(), (cardList.get(position).getPromoPrice()), cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "BUY_NOW_CLICK");
                                Utility.saveAnalyticsdata(context, "" + offerid, "BUY_NOW_CLICK");
                                boolean presentUsingJsBridge = NotificationsManager.presentCardFromNotification(mActivity);
                                Utility.checkDeepLinkingUrl(url, mActivity, presentUsingJsBridge);
                            } else {
                                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("") ? Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRegularPrice(), (cardList.get(position).getPromoPrice()), cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");
                        mListener.onCouponClickEvent(cardList.get(position).getTrendingid());
                        Intent offers = new Intent(context, CouponDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("offerid", "" + cardList.get(position).getTrendingid());
                        bundle.putString("Positionclicked", String.valueOf(position));
                        offers.putExtras(bundle);
                        mActivity.startActivity(offers);
                    }
                }
            });
            // The English branch uses the same discount-box rule as the Arabic one.
            if (cardList.get(position).getOfferDiscount() != null) {
                if (cardList.get(position).getOfferDiscount() != 0.0 && cardList.get(position).getOfferDiscount() != 0.0) {
                    holder.cutLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cutLayout.setVisibility(View.GONE);
                }
            }
            // In the English branch, a zero promo price hides the crossed-out regular price. The
            // check below can hide it again for a zero regular price but never shows it, so it is
            // visible only when both prices are nonzero.
            if (cardList.get(position).getPromoPrice() != 0.0 && cardList.get(position).getPromoPrice() != 0.0 && cardList.get(position).getPromoPrice() != 0.0) {
                holder.cutTv.setVisibility(View.VISIBLE);
            } else {
                holder.cutTv.setVisibility(View.GONE);
            }
            // The English label reads as the rounded number, a percent sign and the localized off
            // word, for example "13% off".
            holder.percentTv.setText(result + "% " + context.getString(R.string.off));
            String regular_price = Utility.formatTheDouble(cardList.get(position).getRegularPrice());
            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (regular_price.equalsIgnoreCase("0.00") || regular_price.equalsIgnoreCase("0.0") || regular_price.equalsIgnoreCase("0")) {
                holder.cutTv.setVisibility(View.GONE);
            } else {
                regular_price = Utility.formatTheDouble(cardList.get(position).getRegularPrice());
                if (!Utility.getBaseUrl().equalsIgnoreCase("https://offerapp.example/api/")) {
                    regular_price = setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()));
                }
                holder.cutTv.setText(cardList.get(position).getCurrency() + " " + regular_price);

            }

            holder.amountTv.setVisibility(View.VISIBLE);
            String promo_price = Utility.formatTheDouble(cardList.get(position).getPromoPrice());
            if (promo_price.equalsIgnoreCase("0.0") || promo_price.equalsIgnoreCase("0.00") || promo_price.equalsIgnoreCase("0")) {
                holder.amountTv.setVisibility(View.GONE);
            } else {
                promo_price = Utility.formatTheDouble(cardList.get(position).getPromoPrice());
                if (!Utility.getBaseUrl().equalsIgnoreCase("https://offerapp.example/api/")) {
                    promo_price = setupPriceForSEA(String.valueOf(cardList.get(position).getPromoPrice()));
                }
                holder.amountTv.setText(cardList.get(position).getCurrency() + " " + promo_price);
            }
        }

        // A card tap needs a network and always sends an OFFER_CLICK event. It then opens
        // CouponDetails for image type 2, or TrendingDetail for any other type, passing the offer
        // id, shoppingCartId as "favorite" and the position. A null image type sends the event but
        // opens nothing.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isInternetAvailable(context)) {
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("") ? Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRegularPrice(), (cardList.get(position).getPromoPrice()), cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "OFFER_CLICK");

                    if (!(cardList.get(position).getOfferImageTypeId() == null)) {
                        Intent offers;
                        if (cardList.get(position).getOfferImageTypeId() == 2) {
                            mListener.onCouponClickEvent(cardList.get(position).getTrendingid());
                            offers = new Intent(context, CouponDetails.class);
                        } else {

                            mListener.onOfferClickEvent(cardList.get(position).getTrendingid());
                            offers = new Intent(context, TrendingDetail.class);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("offerid", cardList.get(position).getTrendingid());
                        bundle.putString("favorite", cardList.get(position).getShoppingCartId());
                        bundle.putString("Positionclicked", String.valueOf(position));
                        offers.putExtras(bundle);
                        mActivity.startActivity(offers);
                    }
                } else {
                    Toast.makeText(mActivity, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Sharing opens the system chooser even offline; only the share analytics need a network.
        // The text is the ShareFrom string, the offer's share URL and the ShareText string, joined
        // with no spaces added.
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String shareBody = "";
                shareIntent.setType("text/plain");
                shareBody = mActivity.getResources().getString(R.string.ShareFrom) + (cardList.get(position).getShareURL()) + mActivity.getResources().getString(R.string.ShareText);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                mActivity.startActivity(Intent.createChooser(shareIntent, mActivity.getResources().getString(R.string.shareAppHeadertext)));

                if (Utility.isInternetAvailable(mActivity)) {
                    Utility.saveAnalyticsdata(context, cardList.get(position).getTrendingid() + "", "OFFER_SHARE");
                    CleverTapUtility.cleverTabOfferShare(context, cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("") ? Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getName_en(), cardList.get(position).getRegularPrice(), (cardList.get(position).getPromoPrice()), cardList.get(position).getOfferDiscount(), cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE");
                }
            }
        });
        // This block has the final say on the buy-now button and overrides the branches above.
        // Image type 2 always shows it labelled seeDetails, which the click listeners read to open
        // coupon details. Any other offer shows it only when getBuyNow is TRUE, with the
        // language's app value text as the label. The equals calls on Integer and Boolean treat
        // null as a non-match.
        if (Integer.valueOf(2).equals(cardList.get(position).getOfferImageTypeId())) {
            holder.buyNowBt.setText(mActivity.getResources().getString(R.string.seeDetails));
            holder.buyNowBt.setVisibility(View.VISIBLE);
        } else {
            if (!Boolean.TRUE.equals(cardList.get(position).getBuyNow())) {
                holder.buyNowBt.setVisibility(View.GONE);
            } else {
                holder.buyNowBt.setVisibility(View.VISIBLE);
                if (saved_lang.equalsIgnoreCase("ar")) {
                    if (cardList.get(position).getAppValueLocal() != null && !cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                        holder.buyNowBt.setText(cardList.get(position).getAppValueLocal());
                    } else {
                        holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                    }
                } else {
                    if (cardList.get(position).getAppValueEn() != null && !cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                        holder.buyNowBt.setText(cardList.get(position).getAppValueEn());
                    } else {
                        holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                    }
                }
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    @NonNull
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; inflating from the
        // parent's context keeps the list's theme.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trendng_grid_list, parent, false);
        return new CardViewHolder(itemView);
    }

    /**
     * Redraws every card. The same list object later goes to the CallBackListener after each save
     * or remove, so changes the callback makes to it appear on the next bind.
     */
    public void refreshview(ArrayList<TrendingBean> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list draws nothing until refreshview is called.
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public void clicked(OfferDetailTagBean offerDetailTagBean, int itemPosition) {
        Utility.saveAnalyticsdata(context, offerDetailTagBean.getTagId() + "", "TAG_CLICK");
        if (offerDetailTagBean.getTagType().equalsIgnoreCase("tag")) {
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                Intent intent = new Intent(context, SearchScreen.class);
                intent.putExtra("offerDetailScreen", "fromTrendingDetail");
                intent.putExtra("searchTextPush", offerDetailTagBean.getTagSearchLocal());
                intent.putExtra("TagId", offerDetailTagBean.getTagId());
                // FLAG_ACTIVITY_NEW_TASK lets context start the activity even when it is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SearchScreen.class);
                intent.putExtra("offerDetailScreen", "fromTrendingDetail");
                intent.putExtra("searchTextPush", offerDetailTagBean.getTagSearchEn());
                intent.putExtra("TagId", offerDetailTagBean.getTagId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } else if (offerDetailTagBean.getTagType().equalsIgnoreCase("link")) {
            Intent intent = new Intent(context, RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                intent.putExtra("retailor_name", offerDetailTagBean.getTagDisplayLocal());
            } else {
                intent.putExtra("retailor_name", offerDetailTagBean.getTagDisplayEn());
            }
            intent.putExtra("offerid", cardList.get(itemPosition).getTrendingid());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Must be set before any save or remove request finishes, because both tasks call the listener
     * unconditionally.
     */
    public void setCallBackListner(CallBackListener callBackListener) {

        this.callBackListener = callBackListener;
    }

    /**
     * Must be set before a coupon or card tap, since both paths call it directly.
     */
    public void setSimilarOfferAdapterInterface(SimilarOfferAdapterInterface offerAdapterListener) {
        mListener = offerAdapterListener;
    }

    /**
     * Each Vector holds, in order, the action string ("add" or "remove"), the position as an
     * Integer and the adapter's card list. It is sent after every request, whether or not it
     * succeeded.
     */
    public interface CallBackListener {
        void addcart(Vector<Object> vector);

        void removecart(Vector<Object> vector);
    }

    /**
     * Receives the offer id of a tapped card: onCouponClickEvent for image type 2 and for
     * seeDetails buttons, onOfferClickEvent for all other card taps.
     */
    public interface SimilarOfferAdapterInterface {
        void onOfferClickEvent(String offerId);

        void onCouponClickEvent(String offerId);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class CardViewHolder extends RecyclerView.ViewHolder {
        protected ImageView trendImage, logoImage, cartImage, shareImage;
        protected CustomTextView daysTagTv;
        @BindView(R.id.rv_tags_clicable)
        RecyclerView clicableRv;
        @BindView(R.id.rv_tags_non_clicable)
        RecyclerView nonClicableRv;
        @BindView(R.id.amount)
        TextView amountTv;
        @BindView(R.id.layout_cut)
        TextView cutTv;
        @BindView(R.id.cut_layout)
        RelativeLayout cutLayout;
        @BindView(R.id.percent_txt)
        TextView percentTv;
        @BindView(R.id.bottom_rl)
        RelativeLayout bottomRl;
        @BindView(R.id.flex_layout_two)
        RelativeLayout rvLayout;
        @BindView(R.id.button_save)
        Button shaveBt;
        @BindView(R.id.button_buy_now)
        Button buyNowBt;
        @BindView(R.id.product_name_tv)
        CustomTextView productNameTv;
        protected RelativeLayout topLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind throws if the layout lacks any annotated id, whereas the
            // findViewById calls below leave a field null when its id is missing.
            ButterKnife.bind(this, itemView);
            trendImage = (ImageView) itemView.findViewById(R.id.trend_image);
            logoImage = (ImageView) itemView.findViewById(R.id.logo_image);
            cartImage = (ImageView) itemView.findViewById(R.id.cart);
            daysTagTv = (CustomTextView) itemView.findViewById(R.id.days_tag);
            topLayout = (RelativeLayout) itemView.findViewById(R.id.top_rl);
            shareImage = (ImageView) itemView.findViewById(R.id.share_trend);
        }
    }

    /**
     * Posts a remove request off the main thread and reports the result back on it. servicenumber
     * is the card position, which is used to read the offer for analytics and is passed to the
     * callback.
     */
    public class webserviceremove extends AsyncTask<String, Void, String> {
        private String loadermessage;
        private int servicenumber;
        private Activity mActivity;
        Vector<Object> requestParams;
        private ProgressDialog mProgressDialog;

        public webserviceremove(Activity a, Vector<Object> requestParamsFirstService, int value, String message, String update) {

            mActivity = a;
            this.requestParams = requestParamsFirstService;
            loadermessage = message;
            servicenumber = value;

        }

        /**
         * Returns the response body, or null if setup fails, the request throws or the response
         * has no entity. Network errors are swallowed here, and the connect and read timeouts are
         * 15 seconds each.
         */
        protected String doInBackground(final String... args) {


            String apiUrl = Utility.getBaseUrl() + "OfferAppAPI/RemoveOffer";

            ArrayList nameValuePairs;
            HttpClient httpclient;
            HttpPost httppost;
            try {
                int timeoutConnection = 15000;
                int timeoutSocket = 15000;
                BasicHttpParams basicHttpParams = new BasicHttpParams();
                HttpConnectionParams
                        .setConnectionTimeout(basicHttpParams, timeoutConnection);
                HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);

                // The Vector's first element must be the form field list built by the save tap.
                nameValuePairs = (ArrayList) requestParams.get(0);
                httpclient = new DefaultHttpClient(basicHttpParams);
                httppost = new HttpPost(apiUrl);
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                return null;
            }
            try {
                // These headers carry the device id, language, platform, app version and city
                // along with the form fields.
                httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httppost.addHeader("devicetype", "android");
                httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());

//         Passing parameter in entity and calling post method
                UrlEncodedFormEntity formentity = new UrlEncodedFormEntity(nameValuePairs);
                httppost.setEntity(formentity);
                HttpResponse response = null;


                response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();

                if (resEntity != null) {

                    InputStream inputStream = resEntity.getContent();

//             Converting Stream to String
                    String result = convertStreamToString(inputStream);
                    return result;
                }

            } catch (Exception e) {
            } finally {
                // Releases the client's connections whether the request succeeded or not; it runs
                // only once the client exists, because a setup failure returns earlier.
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            // Once the activity is destroyed, all UI work is skipped, including closing the
            // progress dialog and calling the callback.
            if (mActivity.isDestroyed()) {
                return;
            }

            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

//         Here verifying the result
            try {
                if (result != null) {
                    JSONObject c = new JSONObject(result);
                    String message = "";

                    // Arabic uses message_local only when present, otherwise it toasts an empty
                    // string; other languages require message. A missing key, bad JSON or a
                    // missing count throws into the empty catch and skips the cart count and
                    // analytics steps.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (c.has("message_local")) {
                            message = c.getString("message_local");
                        }
                    } else {
                        message = c.getString("message");
                    }
                    String status = c.getString("code");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    // The server's count replaces the cart count stored in the "userdetails1"
                    // preferences, as a string.
                    Integer count = c.getInt("count");
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(count));
                    // The Firebase event uses the offerid field, set by the latest tap, while the
                    // analytics call below reads the offer at this task's own position.
                    Utility.saveFirebaseEventOffer(mActivity, offerid, "REMOVE_CART");
                    CleverTapManager.cleverTabRemoveCart(context, "SAVEOFFERCOUNT", 1);

                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(servicenumber).getTrendingid() != null && !cardList.get(servicenumber).getTrendingid().equals("") ? Integer.parseInt(cardList.get(servicenumber).getTrendingid()) : 0, cardList.get(servicenumber).getName_en(), cardList.get(servicenumber).getRegularPrice(), (cardList.get(servicenumber).getPromoPrice()), cardList.get(servicenumber).getOfferDiscount(), cardList.get(servicenumber).getCouponType(), cardList.get(servicenumber).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "REMOVE_CART");
                } else {
                    // Exception Occured
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            // Runs after every result that reaches this point, including failures, so the caller
            // always learns that a remove was attempted.
            Vector<Object> resultdetails = new Vector<Object>();
            resultdetails.add("remove");
            resultdetails.add(servicenumber);
            resultdetails.add(cardList);
            callBackListener.removecart(resultdetails);
        }

        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog appears before the request starts and is closed in onPostExecute.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

    }

    /**
     * Follows the same flow as webserviceremove against the save endpoint, logging ADD_CART events
     * and reporting "add" to the callback.
     */
    public class webservicesave extends AsyncTask<String, Void, String> {
        private String loadermessage;
        private int servicenumber;
        private Activity mActivity;
        //Declaring the Params For Api Call
        Vector<Object> requestParams;
        private ProgressDialog mProgressDialog;

        public webservicesave(Activity a, Vector<Object> requestParamsFirstService, int value, String message, String update) {

            mActivity = a;
            this.requestParams = requestParamsFirstService;
            loadermessage = message;
            servicenumber = value;

        }

        /**
         * The request and failure handling match the remove task: the body is returned, or null on
         * any setup, network or empty-entity failure.
         */
        protected String doInBackground(final String... args) {


            String apiUrl = Utility.getBaseUrl() + "OfferAppAPI/SaveOffer";

            ArrayList nameValuePairs;
            HttpClient httpclient;
            HttpPost httppost;
            try {
                int timeoutConnection = 15000;
                int timeoutSocket = 15000;
                BasicHttpParams basicHttpParams = new BasicHttpParams();
                HttpConnectionParams
                        .setConnectionTimeout(basicHttpParams, timeoutConnection);
                HttpConnectionParams.setSoTimeout(basicHttpParams, timeoutSocket);

                // As in the remove task, the first Vector element must be the form field list.
                nameValuePairs = (ArrayList) requestParams.get(0);
                httpclient = new DefaultHttpClient(basicHttpParams);
                httppost = new HttpPost(apiUrl);
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                return null;
            }
            try {
                httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httppost.addHeader("devicetype", "android");
                httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());

//         Passing parameter in entity and calling post method
                UrlEncodedFormEntity formentity = new UrlEncodedFormEntity(nameValuePairs);
                httppost.setEntity(formentity);
                HttpResponse response = null;


                response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();

                if (resEntity != null) {

                    InputStream inputStream = resEntity.getContent();

//             Converting Stream to String
                    String result = convertStreamToString(inputStream);
                    return result;
                }

            } catch (Exception e) {
            } finally {
                // Closes the connections after the request, whatever its outcome.
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            // A destroyed activity stops all further work, the callback included.
            if (mActivity.isDestroyed()) {
                return;
            }

            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

//         Here verifying the result
            try {
                if (result != null) {
                    JSONObject c = new JSONObject(result);
                    String message = "";
                    // The message choice and the error swallowing match the remove task, so any
                    // parse failure skips the stored count and analytics but still reaches the
                    // callback.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (c.has("message_local")) {
                            message = c.getString("message_local");
                        }
                    } else {
                        message = c.getString("message");
                    }

                    String status = c.getString("code");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    // The stored cart count becomes the server's count after the save.
                    Integer count = c.getInt("count");
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(count));
                    Utility.saveFirebaseEventOffer(mActivity, offerid, "ADD_CART");
                    CleverTapManager.cleverTabAddCart(context, "SAVEOFFERCOUNT", 1);
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(servicenumber).getTrendingid() != null && !cardList.get(servicenumber).getTrendingid().equals("") ? Integer.parseInt(cardList.get(servicenumber).getTrendingid()) : 0, cardList.get(servicenumber).getName_en(), cardList.get(servicenumber).getRegularPrice(), (cardList.get(servicenumber).getPromoPrice()), cardList.get(servicenumber).getOfferDiscount(), cardList.get(servicenumber).getCouponType(), cardList.get(servicenumber).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()), "SIMILAR OFFER LIST PAGE", 0, "NA", 0, "NA", 0, "NA", "ADD_CART");
                } else {
                    // Exception Occured
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
            // The callback gets "add", the position and the card list, even when the request
            // failed.
            Vector<Object> resultdetails = new Vector<Object>();
            resultdetails.add("add");
            resultdetails.add(servicenumber);
            resultdetails.add(cardList);

            callBackListener.addcart(resultdetails);

        }

        protected void onPreExecute() {
            super.onPreExecute();

            // The loader shows the message passed at construction until onPostExecute closes it.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

    }

}
