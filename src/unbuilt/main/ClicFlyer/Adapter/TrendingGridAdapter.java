/*
 * Binds a list of offer beans into grid cards and turns taps on a card into navigation, sharing,
 * deep-link opening and save or unsave requests. onBindViewHolder fills each card from cardList by
 * its position, choosing Arabic or English text from the language captured at construction, and
 * attaches click listeners that read cardList again when tapped. The save button starts
 * webservicesave or webserviceremove, which post the user and offer ids on a background thread. On
 * a parsed reply they store the cart count, log analytics and hand an "add" or "remove" vector to
 * the CallBackListener. Tag chips come from a CollectionTagAdapter that calls back into clicked
 * with the row position, and the list, listeners and retailer fields arrive through setters that
 * must run before the matching events fire.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.notifications.NotificationsManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.squareup.picasso.Picasso;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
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
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.flyerClasses.TrendingDetail;

import org.json.JSONObject;

public class TrendingGridAdapter extends RecyclerView.Adapter<TrendingGridAdapter.CardViewHolder> implements AdapterClick {
    /**
     * Used for resources, Glide loads, toasts and intent construction, while every activity launch
     * in this class goes through mActivity instead.
     */
    private Context context;
    private Activity mActivity;
    private ArrayList<TrendingBean> cardList;
    private CallBackListener callBackListener;
    /**
     * Holds the id from the last successful parse in getItemId, so a row whose id fails to parse
     * reports the previous row's value rather than a fresh one.
     */
    private Long trendingId;
    /**
     * offerid is written by the save and buy-now clicks and read later by both request tasks when
     * they log the cart event, so the event carries whichever offer was clicked last before the
     * reply arrived. userid is first read at construction and read again on every save click, so a
     * login that happens after binding is seen.
     */
    private String offerid, userid;
    /**
     * Receives offer and coupon open events from image taps and "see details" taps; it has to be
     * set through setTrendingGridAdapterInterface before the first such tap, because those
     * handlers call it directly.
     */
    private TrendingGridAdapterInterface mListener;
    /**
     * Rebuilt on every bind of a row that has tags; the field only ever keeps the manager of the
     * most recently bound row.
     */
    private com.google.android.flexbox.FlexboxLayoutManager gridLayoutManager;
    /**
     * Sent with analytics events; an empty or null retailerId is logged as 0, and any other value
     * goes through Integer.parseInt, so it must be a decimal integer string.
     */
    private String retailerId, retailerName;
    /**
     * Captured once when the adapter is built, so bind-time text and reply parsing keep the old
     * language even if the preference changes, while clicked() and the request headers read the
     * preference afresh each time.
     */
    private final String saved_lang;
    Picasso picasso;
    /**
     * Field initializers run before the constructor body, so this tag adapter is built with an
     * empty list and with context still holding its default null value.
     */
    private List<OfferDetailTagBean> offerDetailTagBeans = new ArrayList<>();
    /**
     * Rows with tags replace this adapter with one built for their own tag list; rows without tags
     * call notifyDataSetChanged on whichever instance was assigned last.
     */
    private CollectionTagAdapter recyclerViewHorizontalAdapter = new CollectionTagAdapter(this, offerDetailTagBeans, context, 0);

    /**
     * Static, so it is shared by every adapter instance; each new adapter resets it to false in
     * its constructor.
     */
    public static boolean ImageLoaded = false;

    /**
     * retailerId and retailerName seed the analytics fields and can be replaced later through
     * refreshRetailer.
     */
    public TrendingGridAdapter(Context context, Activity activity, String retailerId, String retailerName) {
        ImageLoaded = false;
        this.context = context;
        mActivity = activity;
        // Reads the stored user id from the "userdetails1" preference file; an empty string or "0"
        // is treated by the save click as not logged in.
        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
        picasso = Picasso.get();
        this.retailerId = retailerId;
        this.retailerName = retailerName;
    }

    /**
     * Reads the whole stream as UTF-8 text line by line and appends a newline after each line, so
     * "{...}" comes back as "{...}\n". A null stream yields an empty string, and the stream is
     * closed in finally even when reading throws.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        if (is != null) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while ((line = in.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    /**
     * Shows a modal prompt offering login; "yes" dismisses it and starts SplashLoginScreen from
     * mActivity, "no" only dismisses it. The save click opens it when no usable user id is stored.
     */
    public void AutoLoginDialoge() {
        final Dialog alertDialog = new Dialog(mActivity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.auto_login_dialog);
        alertDialog.show();
        // dimAmount 0.7 together with FLAG_DIM_BEHIND darkens the screen behind the dialog to 70
        // percent.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setCancelable(true);
        // These ids must exist in auto_login_dialog, otherwise findViewById returns null and the
        // setText and listener calls below throw.
        TextView no = (TextView) alertDialog.findViewById(R.id.no);
        TextView yes = (TextView) alertDialog.findViewById(R.id.yes);
        TextView header = (TextView) alertDialog.findViewById(R.id.header);
        TextView text = (TextView) alertDialog.findViewById(R.id.text);
        header.setText("DealsApp");

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(mActivity, SplashLoginScreen.class);
                mActivity.startActivity(intent);


            }
        });
        no.setOnClickListener(new View.OnClickListener() {

                                  @Override
                                  public void onClick(View v) {
                                      alertDialog.dismiss();


                                  }
                              }
        );


    }

    // Overriding the method of this interface
    @Override
    public void clicked(OfferDetailTagBean bean, int resId) {
        // resId is used as an index into cardList, so the tag adapter must report the card row it
        // was built for, not the tag's own index. The tag click is logged first, then navigation
        // depends on the tag type.
        Utility.saveAnalyticsdata(context, bean.getTagId() + "", "TAG_CLICK");
        // A null or empty tag id is logged as "0", and a null or empty trending id is logged as 0;
        // any other trending id must parse as an int or this throws before navigation happens.
        CleverTapUtility.cleverTabTagClick(context, (bean.getTagId() != null && !bean.getTagId().isEmpty()) ? bean.getTagId() : "0",
                bean.getTagDisplayEn(), bean.getTagSearchEn(),
                cardList.get(resId).getTrendingid() != null && !cardList.get(resId).getTrendingid().equals("") ? Integer.parseInt(cardList.get(resId).getTrendingid()) : 0,
                cardList.get(resId).getNameEn(), cardList.get(resId).getRegularPrice(), cardList.get(resId).getPromo_Price(), cardList.get(resId).getOffer_Discount(),
                cardList.get(resId).getCouponType(), cardList.get(resId).getCouponCode(), cardList.get(resId).getBuyNowUrl(),
                "OFFERS LIST PAGE");

        // "tag" opens the search screen with the tag's search text, and "link" opens the retailer
        // store; any other tag type only logs analytics. getTagType must be non-null here.
        if (bean.getTagType().equalsIgnoreCase("tag")) {
            Intent intent = new Intent(context, SearchScreen.class);
            intent.putExtra("offerDetailScreen", "fromTrendingDetail");
            // The language is read from PrefKeep at click time, so the Arabic search text is
            // chosen whenever the current preference is "ar", regardless of saved_lang.
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                intent.putExtra("searchTextPush", bean.getTagSearchLocal());
            else
                intent.putExtra("searchTextPush", bean.getTagSearchEn());

            intent.putExtra("TagId", bean.getTagId());
            // FLAG_ACTIVITY_NEW_TASK is set because the intent is built with context, which need
            // not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } else if (bean.getTagType().equalsIgnoreCase("link")) {
            Intent intent = new Intent(context, RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                intent.putExtra("retailor_name", bean.getTagDisplayLocal());
            else
                intent.putExtra("retailor_name", bean.getTagDisplayEn());

            // The retailer store receives the card's trending id as "offerid" and the tag's
            // display text as the retailer name.
            intent.putExtra("offerid", cardList.get(resId).getTrendingid());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }


    }


    /**
     * Implemented by the host screen; addcart follows a parsed save reply and removecart a parsed
     * unsave reply, each carrying the vector described inside the tasks.
     */
    public interface CallBackListener {

        void addcart(Vector<Object> data);

        void removecart(Vector<Object> data);
    }

    /**
     * Must be called before the first save or unsave reply is processed, because both tasks invoke
     * the listener directly once the reply parses.
     */
    public void setCallBackListner(CallBackListener callBack) {

        callBackListener = callBack;

    }


    /**
     * Holds one card's views; some are bound by ButterKnife from the annotations and the rest are
     * looked up with findViewById in the constructor, so both sets of ids must exist in
     * trendng_grid_list.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_tags_clicable)
        RecyclerView clicableRv;
        @BindView(R.id.rv_tags_non_clicable)
        RecyclerView nonClicableRv;
        @BindView(R.id.product_name_tv)
        CustomTextView productNameTv;
        @BindView(R.id.percent_txt)
        TextView percentTv;
        @BindView(R.id.layout_cut)
        TextView cutTv;
        @BindView(R.id.amount)
        TextView amountTv;
        @BindView(R.id.button_save)
        Button shaveBt;
        @BindView(R.id.button_buy_now)
        Button buyNowBt;
        @BindView(R.id.cut_layout)
        RelativeLayout cutLayout;
        protected RelativeLayout topLayout;
        @BindView(R.id.bottom_rl)
        RelativeLayout bottomRl;
        protected ImageView shareImage;
        @BindView(R.id.flex_layout_two)
        RelativeLayout rvLayout;
        protected ImageView trendImage;
        protected ImageView logoImage;
        protected ImageView cartImage;
        protected CustomTextView daysTag;

        public CardViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field before the manual lookups below run.
            ButterKnife.bind(this, itemView);
            trendImage = (ImageView) itemView.findViewById(R.id.trend_image);
            logoImage = (ImageView) itemView.findViewById(R.id.logo_image);
            cartImage = (ImageView) itemView.findViewById(R.id.cart);
            daysTag = (CustomTextView) itemView.findViewById(R.id.days_tag);
            topLayout = (RelativeLayout) itemView.findViewById(R.id.top_rl);
            shareImage = (ImageView) itemView.findViewById(R.id.share_trend);


        }


    }

    @Override
    public int getItemCount() {
        // A list that was never supplied counts as zero rows, so the grid can be attached before
        // refreshview is called.
        return (cardList == null) ? 0 : cardList.size();
    }

    /**
     * Only swaps the reference and does not notify observers, so the caller has to trigger a
     * notify for the grid to redraw. Click listeners already bound read this new list when tapped.
     */
    public void refreshview(ArrayList<TrendingBean> list) {
        cardList = list;
    }

    @Override
    public long getItemId(int position) {
        // The trending id must be a decimal long; on NumberFormatException the failure is logged
        // and the id kept from the previous successful parse is returned.
        try {
            trendingId = Long.parseLong(cardList.get(position).getTrendingid());

        } catch (NumberFormatException e) {
            Log.e("exception", "exception messgage" + e);
        }
        return trendingId;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only reuses a holder for the same
        // position and never rebinds a holder across rows.
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Delegates unchanged to RecyclerView.Adapter.
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same card layout whatever viewType is passed; attachToRoot is false because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trendng_grid_list, parent, false);
        return new CardViewHolder(itemView);
    }

    /**
     * Later analytics events read these fields when a click or reply happens, so listeners bound
     * earlier also pick up the new retailer.
     */
    public void refreshRetailer(String retailerId, String retailerName) {
        this.retailerId = retailerId;
        this.retailerName = retailerName;
    }

    /**
     * Records the most recent bind position; the listeners inside onBindViewHolder capture the
     * final parameter of the same name, not this field.
     */
    private int position;

    @Override
    public void onBindViewHolder(final CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        this.position = position;

        // A null buy-now flag is treated as false. This visibility is provisional: the block at
        // the end of the method decides the final state and the label.
        if (cardList.get(position).getBuyNow() != null) {
            if (cardList.get(position).getBuyNow()) {
                holder.buyNowBt.setVisibility(View.VISIBLE);
            } else {
                holder.buyNowBt.setVisibility(View.GONE);
            }
        } else {
            holder.buyNowBt.setVisibility(View.GONE);
        }
        // For "ar" the local name is shown, otherwise the English one; a null or empty name hides
        // the title instead of leaving the previous text visible.
        if (saved_lang.equalsIgnoreCase("ar")) {
            if (cardList.get(position).getName_local() != null) {
                if (!cardList.get(position).getName_local().equalsIgnoreCase("")) {
                    holder.productNameTv.setVisibility(View.VISIBLE);
                    holder.productNameTv.setText(cardList.get(position).getName_local());
                } else
                    holder.productNameTv.setVisibility(View.GONE);
            } else {
                holder.productNameTv.setVisibility(View.GONE);
            }
        } else {
            if (cardList.get(position).getName_en() != null) {
                if (!cardList.get(position).getName_en().equalsIgnoreCase("")) {
                    holder.productNameTv.setVisibility(View.VISIBLE);
                    holder.productNameTv.setText(cardList.get(position).getName_en());
                } else
                    holder.productNameTv.setVisibility(View.GONE);
            } else {
                holder.productNameTv.setVisibility(View.GONE);
            }


        }
        // The placeholder shows while Glide loads the offer image; the logo is loaded without one.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placehoder_image);

        Glide.with(context).load(cardList.get(position).getImage())
                .apply(options).into(holder.trendImage);
        Glide.with(context).load(cardList.get(position).getLogo())
                .into(holder.logoImage);


        // Save button styling has three cases. Buy-now offers use the outlined drawable while
        // unsaved and a solid color once saved. Other unsaved offers depend on the image type. Any
        // other saved offer gets the solid "saved" style. A cart id of "0" means not saved, and
        // the cart id must be non-null.
        if (cardList.get(position).getBuyNow() != null && cardList.get(position).getBuyNow()) {
            if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {
                holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.save));
            } else {
                holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.offer_saved));
            }

        } else if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {
            // A null image type or any type other than 2 gets a filled primary background with
            // white text; type 2 gets the outlined drawable with primary text.
            if (cardList.get(position).getOfferImageTypeId() == null || cardList.get(position).getOfferImageTypeId() != 2) {
                holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));


            } else {
                holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }

            holder.shaveBt.setText(mActivity.getResources().getString(R.string.save));
        } else {
            if (cardList.get(position).getOfferImageTypeId() != null) {
                if (cardList.get(position).getOfferImageTypeId() == 2) {
                }
            }
            // Saved offers get the saved color and white "offer saved" text whatever their image
            // type.
            holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
            holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
            holder.shaveBt.setText(mActivity.getResources().getString(R.string.offer_saved));
        }

        // Logs an offer-click event for the two known fragment names, then opens a detail screen
        // if online. Any other Constants.FRAGMENT_NAME logs nothing but still navigates.
        holder.trendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                    // The trending id and retailerId each fall back to 0 when null or empty; the
                    // page label tells the analytics which list the tap came from.
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                    Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                            cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "RETAILER OFFER LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "OFFER_CLICK");

                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                    Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                            cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "RETAILER COUPON LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "OFFER_CLICK");
                }
                if (Utility.isInternetAvailable(context)) {
                    Intent intent = null;
                    // Image type 2 marks a coupon, which opens CouponDetails and reports
                    // onCouponClickEvent; everything else opens TrendingDetail and reports
                    // onOfferClickEvent. mListener must already be set.
                    if (cardList.get(position).getOfferImageTypeId() != null && cardList.get(position).getOfferImageTypeId() == 2) {
                        mListener.onCouponClickEvent(cardList.get(position).getTrendingid());
                        intent = new Intent(context, CouponDetails.class);
                    } else {
                        mListener.onOfferClickEvent(cardList.get(position).getTrendingid());
                        intent = new Intent(context, TrendingDetail.class);

                    }
                    // The detail screen receives the offer id, the cart id as "favorite" and the
                    // row position as a string, all read from cardList at the moment of the tap.
                    Bundle bundle = new Bundle();
                    bundle.putString("offerid", cardList.get(position).getTrendingid());
                    bundle.putString("favorite", cardList.get(position).getShoppingCartId());
                    bundle.putString("Positionclicked", String.valueOf(position));
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                } else
                    Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

            }
        });

        try {
            // Timeago must be an integer string; if parsing fails the error is logged and the
            // label keeps whatever text the view already had.
            holder.daysTag.setText(Utility.DaysLeftOffer(Integer.parseInt(cardList.get(position).getTimeago()), mActivity));
        } catch (NumberFormatException e) {
            Log.e("exception messgage", "exception", e);
        }

        // Shares plain text through the system chooser, then logs an OFFER_SHARE event and, for
        // the two known fragments, a share event with the offer details. Nothing is shared while
        // offline.
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.isInternetAvailable(context)) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The body is the ShareFrom string, then the offer's share URL, then the
                    // ShareText string, joined with no separators added.
                    String shareBody = mActivity.getResources().getString(R.string.ShareFrom) +
                            cardList.get(position).getShareURL()
                            + mActivity.getResources().getString(R.string.ShareText);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    mActivity.startActivity(Intent.createChooser(sharingIntent, mActivity.getResources().getString(R.string.shareAppHeadertext)));
                    Utility.saveAnalyticsdata(context, cardList.get(position).getTrendingid() + "", "OFFER_SHARE");
                    if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferShare(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                        Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "RETAILER OFFER LIST PAGE");

                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferShare(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                        Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "RETAILER COUPON LIST PAGE");

                    }
                } else
                    Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();


            }
        });


        // Saving needs connectivity and a logged-in user: a stored user id other than "" and "0".
        // A cart id of "0" starts the save request, any other value the remove request, and a user
        // who is not logged in gets the login prompt.
        holder.shaveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isInternetAvailable(context)) {
                    // offerid is stored on the adapter so the task's reply handler can log the
                    // cart event for this offer.
                    offerid = cardList.get(position).getTrendingid();
                    userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");

                    if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                        if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {
                            // Both requests send the same two form fields, userid and offerid; the
                            // list is wrapped as element 0 of the vector because each task's
                            // doInBackground reads it from there.
                            ArrayList<NameValuePair> p = new ArrayList<NameValuePair>();
                            p.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            p.add(new BasicNameValuePair("offerid", cardList.get(position).getTrendingid()));
                            Vector<Object> vector = new Vector<Object>();
                            vector.add(p);
                            // The row position travels with the task so its reply handler can log
                            // analytics for the right bean and report the row to the listener.
                            new webservicesave(mActivity, vector, position, "Loading", "save").execute();

                        } else {
                            ArrayList<NameValuePair> p = new ArrayList<NameValuePair>();
                            p.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            p.add(new BasicNameValuePair("offerid", cardList.get(position).getTrendingid()));
                            Vector<Object> vector = new Vector<Object>();
                            vector.add(p);
                            new webserviceremove(mActivity, vector, position, "Loading", "update").execute();
                        }
                    } else {
                        AutoLoginDialoge();
                    }

                } else
                    Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

            }
        });

        // Rounds the discount half-up to a whole number for the percent label, going through
        // Double.toString so BigDecimal sees the decimal text: 12.5 gives "13", 12.49 gives "12".
        // A null discount gives an empty string.
        String result = null;
        try {
            if (cardList.get(position).getOfferDiscount() != null) {
                String str = Double.toString(cardList.get(position).getOfferDiscount());
                BigDecimal bd = new BigDecimal(str);
                bd = bd.setScale(0, RoundingMode.HALF_UP);

                result = String.valueOf(bd);
            } else
                result = "";


        } catch (NumberFormatException e) {
            Log.e("exception messgage", "exception", e);
            result = "";

        }


        // The Arabic and English branches differ in three ways: the buy-now URL field used, the
        // percent label format, and how the promo price is formatted.
        if (saved_lang.equalsIgnoreCase("ar")) {

            // The label comes from the local app value; null or empty falls back to the buy_now
            // string. The final block of this method may overwrite it.
            if (cardList.get(position).getAppValueLocal() != null) {
                if (!cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                    holder.buyNowBt.setText(cardList.get(position).getAppValueLocal());
                } else {
                    holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                }
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // What a click does is decided from the label text at click time: if it equals
                    // the seeDetails string, set for image type 2 at the end of the bind, the tap
                    // opens coupon details; otherwise it opens the buy-now link.
                    if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {

                        if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                            Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                    cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                    "RETAILER OFFER LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "OFFER_CLICK");

                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                            Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                    cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                    "RETAILER COUPON LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "OFFER_CLICK");

                        }

                        mListener.onCouponClickEvent(cardList.get(position).getTrendingid());
                        Intent intent = new Intent(context, CouponDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("offerid", cardList.get(position).getTrendingid());
                        bundle.putString("favorite", cardList.get(position).getShoppingCartId());
                        bundle.putString("Positionclicked", String.valueOf(position));
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else {
                        // The Arabic branch uses the local buy-now URL, and when that URL is null
                        // the tap does nothing at all.
                        if (cardList.get(position).getBuyNowUrlLocal() != null) {
                            if (cardList.get(position).getTrendingid() != null) {
                                offerid = cardList.get(position).getTrendingid();
                            }
                            String urllink = cardList.get(position).getBuyNowUrlLocal();
                            if (Utility.isInternetAvailable(context)) {

                                if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                                    Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                            cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                            "RETAILER OFFER LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "BUY_NOW_CLICK");

                                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                                    Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                            cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                            "RETAILER COUPON LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "BUY_NOW_CLICK");

                                }


                                Utility.saveAnalyticsdata(context, offerid + "", "BUY_NOW_CLICK");
                                // The notifications library's return value is passed on as
                                // fromNotification to the deep-link helper, which opens urllink.
                                boolean fromNotification = NotificationsManager.presentCardFromNotification(mActivity);
                                Utility.checkDeepLinkingUrl(urllink, mActivity, fromNotification);

                            } else
                                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();

                        }

                    }
                }
            });
            // The discount strip shows only for a non-null, non-zero discount.
            if (cardList.get(position).getOfferDiscount() != null) {
                if (cardList.get(position).getOfferDiscount() != 0.00 && cardList.get(position).getOfferDiscount() != 0.00) {

                    holder.cutLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cutLayout.setVisibility(View.GONE);
                    // When the discount is zero and the row has tags, bottomRl is repositioned
                    // below flex_layout_two at full width and wrapped height; only the Arabic
                    // branch does this.
                    if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rl.addRule(RelativeLayout.BELOW, R.id.flex_layout_two);
                        holder.bottomRl.setLayoutParams(rl);

                    }
                }
            } else {
                holder.cutLayout.setVisibility(View.GONE);
            }

            // A fixed prefix is followed by the rounded discount and a percent sign; with a 12.5
            // discount this ends in "13%". A null discount leaves just the prefix and "%".
            holder.percentTv.setText("خصم " + result + "%");
            String amount = Utility.formatTheDouble(cardList.get(position).getRegularPrice());
            // The strike-through flag is OR-ed into the existing flags, so other paint flags on
            // the view are kept.
            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The regular price is hidden when its formatted text is any of the three zero
            // spellings this code checks.
            if (amount.equalsIgnoreCase("0.00") || amount.equalsIgnoreCase("0.0") || amount.equalsIgnoreCase("0")) {
                holder.cutTv.setVisibility(View.GONE);
            } else {
                holder.cutTv.setVisibility(View.VISIBLE);
                // For one fixed base URL the price is currency, a space and the formatted amount;
                // for any other base URL setupPriceForSEA swaps the separators.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://deals.example/api/"))
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + amount);
                else
                    holder.cutTv.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), cardList.get(position).getCurrency()));

            }
            // Unlike the English branch, the Arabic promo price never goes through
            // setupPriceForSEA; it is always currency, a space and the formatted amount.
            holder.amountTv.setVisibility(View.VISIBLE);
            if (Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.0") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.00") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0")) {
                holder.amountTv.setVisibility(View.GONE);
            } else {
                holder.amountTv.setText(cardList.get(position).getCurrency() + " " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));
            }
        } else {
            // The same label rule as the Arabic branch, using the English app value.
            if (cardList.get(position).getAppValueEn() != null) {
                if (!cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                    holder.buyNowBt.setText(cardList.get(position).getAppValueEn());
                } else {
                    holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                }
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {

                        if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                            Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                    cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                    "RETAILER OFFER LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "OFFER_CLICK");

                        } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                            Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                    cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                    "RETAILER COUPON LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "OFFER_CLICK");

                        }
                        mListener.onCouponClickEvent(cardList.get(position).getTrendingid());
                        Intent intent = new Intent(context, CouponDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("offerid", cardList.get(position).getTrendingid());
                        bundle.putString("favorite", cardList.get(position).getShoppingCartId());
                        bundle.putString("Positionclicked", String.valueOf(position));
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else {
                        // The English branch uses getBuyNowUrl; when it is null the tap does
                        // nothing.
                        if (cardList.get(position).getBuyNowUrl() != null) {
                            String urllink = cardList.get(position).getBuyNowUrl();
                            if (Utility.isInternetAvailable(context)) {
                                if (cardList.get(position).getTrendingid() != null) {
                                    offerid = String.valueOf(cardList.get(position).getTrendingid());
                                }

                                if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                                    Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                            cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                            "RETAILER OFFER LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "BUY_NOW_CLICK");

                                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(position).getTrendingid() != null && !cardList.get(position).getTrendingid().equals("")) ?
                                                    Integer.parseInt(cardList.get(position).getTrendingid()) : 0, cardList.get(position).getNameEn(), cardList.get(position).getRegularPrice(), cardList.get(position).getPromoPrice(), cardList.get(position).getOfferDiscount(),
                                            cardList.get(position).getCouponType(), cardList.get(position).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                            "RETAILER COUPON LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(position).getCategoryName_en(), 0, "NA", "BUY_NOW_CLICK");

                                }
                                Utility.saveAnalyticsdata(context, offerid + "", "BUY_NOW_CLICK");
                                boolean fromNotification = NotificationsManager.presentCardFromNotification(mActivity);
                                Utility.checkDeepLinkingUrl(urllink, mActivity, fromNotification);

                            } else
                                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();


                        }
                    }
                }
            });
            // Mirrors the Arabic discount-strip rule but never moves bottomRl.
            if (cardList.get(position).getOfferDiscount() != null) {
                if (cardList.get(position).getOfferDiscount() != 0.00 && cardList.get(position).getOfferDiscount() != 0.00) {

                    holder.cutLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cutLayout.setVisibility(View.GONE);
                }
            } else {
                holder.cutLayout.setVisibility(View.GONE);
            }

            // Shows the struck-through price only when there is a non-zero promo price. The
            // regular-price check below runs afterwards and can hide it again, so both prices must
            // be non-zero for it to stay visible.
            if (cardList.get(position).getPromoPrice() != 0.00 && cardList.get(position).getPromoPrice() != 0.00 && cardList.get(position).getPromoPrice() != 0.00) {
                holder.cutTv.setVisibility(View.VISIBLE);
            }else{
                holder.cutTv.setVisibility(View.GONE);
            }

            // English label: rounded discount, "% " and the off string, so 12.5 gives "13% "
            // followed by that string.
            holder.percentTv.setText(result + "% " + context.getString(R.string.off));
            String amount = Utility.formatTheDouble(cardList.get(position).getRegularPrice());
            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            if (amount.equalsIgnoreCase("0.00") || amount.equalsIgnoreCase("0.0") || amount.equalsIgnoreCase("0")) {
                holder.cutTv.setVisibility(View.GONE);
            } else {
                // Same base-URL rule as the Arabic branch, except that this branch does not set
                // the view visible here and relies on the promo check above.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://deals.example/api/"))
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + amount);
                else
                    holder.cutTv.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), cardList.get(position).getCurrency()));

            }
            holder.amountTv.setVisibility(View.VISIBLE);
            // A zero promo hides the amount. Otherwise the same base-URL rule chooses between the
            // plain format and setupPriceForSEA; for instance "1,234.50" would become "1.234,50".
            if (Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.0") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.00") || Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0")) {
                holder.amountTv.setVisibility(View.GONE);
            } else {
                if (Utility.getBaseUrl().equalsIgnoreCase("https://deals.example/api/"))
                    holder.amountTv.setText(cardList.get(position).getCurrency() + " " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));
                else
                    holder.amountTv.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getPromoPrice()), cardList.get(position).getCurrency()));

            }
        }


        // Visibility is set tag by tag, so the last non-null tag in the list decides the final
        // state. An "info" tag hides the non-clickable list, any other type shows the clickable
        // one, and a tag with a null type hides both.
        if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {

            for (int i = 0; i < cardList.get(position).getOfferTagsdetails().size(); i++) {
                if (cardList.get(position).getOfferTagsdetails().get(i) != null) {
                    if (cardList.get(position).getOfferTagsdetails().get(i).getTagType() != null) {
                        if (cardList.get(position).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info"))
                            holder.nonClicableRv.setVisibility(View.GONE);
                        else if (!cardList.get(position).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info")) {
                            if (cardList.get(position).getOfferTagsdetails().get(i).getTagType() != null)
                                holder.clicableRv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.nonClicableRv.setVisibility(View.GONE);
                        holder.clicableRv.setVisibility(View.GONE);
                    }
                }
            }

            // FlexboxLayoutManager lays out the chips in rows that wrap, starting from the leading
            // edge, and each bind gets a fresh manager.
            gridLayoutManager = new com.google.android.flexbox.FlexboxLayoutManager(context);
            gridLayoutManager.setFlexDirection(FlexDirection.ROW);
            gridLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.clicableRv.setLayoutManager(gridLayoutManager);
            // The whole tag list, info tags included, goes to the clickable list, and the row
            // position is passed in so clicked() can index cardList.
            recyclerViewHorizontalAdapter = new CollectionTagAdapter(this,
                    cardList.get(position).getOfferTagsdetails(), context, position);
            holder.clicableRv.setAdapter(recyclerViewHorizontalAdapter);

        } else {
            // Clearing the adapter stops a row without tags from showing chips. The notify reaches
            // only whichever tag adapter was assigned last, not this holder's own.
            holder.clicableRv.setAdapter(null);

            recyclerViewHorizontalAdapter.notifyDataSetChanged();
        }

        // Runs last, so it overrides the earlier buy-now visibility and label. Coupons (image type
        // 2) always show the seeDetails label, which the click handler compares against; other
        // offers show the button only when buy-now is true, labelled as above.
        if (cardList.get(position).getOfferImageTypeId() != null && cardList.get(position).getOfferImageTypeId() == 2) {
            holder.buyNowBt.setVisibility(View.VISIBLE);
            holder.buyNowBt.setText(mActivity.getResources().getString(R.string.seeDetails));

        } else {
            if (cardList.get(position).getBuyNow() == null || !cardList.get(position).getBuyNow())
                holder.buyNowBt.setVisibility(View.GONE);
            else {
                holder.buyNowBt.setVisibility(View.VISIBLE);

                if (saved_lang.equalsIgnoreCase("ar")) {
                    if (cardList.get(position).getAppValueLocal() != null) {
                        if (!cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                            holder.buyNowBt.setText(cardList.get(position).getAppValueLocal());
                        } else {
                            holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                        }
                    } else {
                        holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                    }
                } else {
                    if (cardList.get(position).getAppValueEn() != null) {
                        if (!cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                            holder.buyNowBt.setText(cardList.get(position).getAppValueEn());
                        } else {
                            holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                        }
                    } else {
                        holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host screen to learn which offer or coupon was opened; both methods
     * receive the trending id string.
     */
    public interface TrendingGridAdapterInterface {
        void onOfferClickEvent(String offerID);

        void onCouponClickEvent(String offerID);

    }

    /**
     * Must be called before any tap that opens a detail screen.
     */
    public void setTrendingGridAdapterInterface(TrendingGridAdapterInterface listener) {
        mListener = listener;
    }

    // Swaps the decimal and thousands separators of the formatted price
    private String setupPriceForSEA(String price, String currency_local) {
        // price must parse as a double, or Double.parseDouble throws to the caller. For instance,
        // if formatTheDouble produced "1,234.50", splitting on the dot gives "1,234" and "50", the
        // commas become dots and the result is "1.234,50". "12.50" alone becomes "12,50", and
        // "1,234" alone becomes "1.234".
        String seaPrice = Utility.formatTheDouble(Double.parseDouble(price));
        if (seaPrice.contains(".") && seaPrice.contains(",")) {
            // The regex "[.]" is needed because split takes a pattern and a bare dot would match
            // every character. Only the first two pieces are used.
            String[] price_lh_split = seaPrice.split("[.]", 0); //price left hand side
            price_lh_split[0] = price_lh_split[0].replace(",", ".");
            seaPrice = price_lh_split[0] + "," + price_lh_split[1];
        } else if (seaPrice.contains(".")) {
            seaPrice = seaPrice.replace(".", ",");
        } else if (seaPrice.contains(",")) {
            seaPrice = seaPrice.replace(",", ".");
        }
        // The currency and a single space are prepended, for example "SAR 1.234,50" when
        // currency_local is "SAR".
        return currency_local + " " + seaPrice;

    }

    /**
     * Posts a save for one offer, with a progress dialog shown during the call. On a reply that
     * parses it shows the server message, stores the new cart count, logs add-to-cart events and
     * calls callBackListener.addcart; a null or unparsable reply shows the generic error toast.
     */
    public class webservicesave extends AsyncTask<String, Void, String> {

        Vector<Object> requestData;
        private Activity mActivity;
        private String loadermessage;
        private ProgressDialog mProgressDialog;

        private int servicenumber;

        /**
         * position becomes servicenumber, the cardList index used for analytics and the callback;
         * loader is the progress dialog text.
         */
        public webservicesave(Activity context, Vector<Object> data, int position, String loader,
                              String url) {
            mActivity = context;
            requestData = data;
            servicenumber = position;
            loadermessage = loader;

        }

        @Override
        protected String doInBackground(String... params) {
            // The endpoint is built from the current base URL at request time, not when the task
            // is created.
            String url = Utility.getBaseUrl() + "DealsAppAPI/SaveOffer";
            ArrayList<NameValuePair> postparameters = new ArrayList<NameValuePair>();
            String result = null;
            InputStream is = null;
            HttpClient httpclient;
            HttpPost httppost;
            try {
                HttpParams httpParams = new BasicHttpParams();
                // Both the connect and socket-read timeouts are 15000 ms, so a stalled server ends
                // the call with an exception, which turns into a null result.
                HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                HttpConnectionParams.setSoTimeout(httpParams, 15000);

                // Element 0 must be the ArrayList of form pairs built by the save click; a wrong
                // type throws ClassCastException, which is caught and returns null.
                postparameters = (ArrayList<NameValuePair>) requestData.get(0);

                httpclient = new DefaultHttpClient(httpParams);
                httppost = new HttpPost(url);
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                return null;
            }
            // Setup sits in its own try whose catch returns, so httpclient is definitely assigned
            // by the time this finally uses it.
            try {
                // The device id, language, device type, app version and city id go as headers on
                // every request, read from preferences at send time.
                httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httppost.addHeader("devicetype", "android");
                httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                // UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded
                // body.
                httppost.setEntity(new UrlEncodedFormEntity(postparameters));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                // A response without an entity leaves result null, which onPostExecute reports as
                // an error.
                if (entity != null) {
                    is = entity.getContent();
                    result = convertStreamToString(is);

                }
            } catch (Exception e) {
                // Any network or read failure becomes null; the finally still shuts down the
                // connection manager, so this one-shot client releases its connections.
                return null;
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            // Nothing touches views or toasts once the activity is destroyed; the early return
            // also skips dismissing the progress dialog.
            if ((mActivity.isDestroyed())) {
                return;
            }
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            String message = "";
            String code = "";
            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // For "ar", message_local is used when present and an empty message otherwise;
                    // for other languages "message" is required, and getString throws if it is
                    // missing, which sends control to the error toast.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObject.has("message_local"))
                            message = jsonObject.getString("message_local");
                        else
                            message = "";
                    } else
                        message = jsonObject.getString("message");
                    // "code" and an integer "count" are required keys; a missing one throws
                    // JSONException and the catch below shows the error toast.
                    code = jsonObject.getString("code");
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    Integer count = jsonObject.getInt("count");
                    // The cart count is stored as a string under "shoppingcartcount" in the same
                    // preference file that holds the user id.
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(count));
                    // This event uses the adapter's offerid field, set by the last save or buy-now
                    // click, together with an add counter of 1.
                    Utility.saveFirebaseEventOffer(mActivity, offerid, "ADD_CART");
                    CleverTapManager.cleverTabAddCart(context, "SAVEOFFERCOUNT", 1);

                    // cardList and servicenumber are read when the reply arrives, so if the list
                    // was swapped in between, this logs the bean at that index in the new list.
                    if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(servicenumber).getTrendingid() != null && !cardList.get(servicenumber).getTrendingid().equals("")) ?
                                        Integer.parseInt(cardList.get(servicenumber).getTrendingid()) : 0, cardList.get(servicenumber).getNameEn(), cardList.get(servicenumber).getRegularPrice(),
                                cardList.get(servicenumber).getPromoPrice(), cardList.get(servicenumber).getOfferDiscount(),
                                cardList.get(servicenumber).getCouponType(), cardList.get(servicenumber).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                                "RETAILER OFFER LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(servicenumber).getCategoryName_en(), 0, "NA", "ADD_CART");

                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(servicenumber).getTrendingid() != null && !cardList.get(servicenumber).getTrendingid().equals("")) ?
                                        Integer.parseInt(cardList.get(servicenumber).getTrendingid()) : 0, cardList.get(servicenumber).getNameEn(), cardList.get(servicenumber).getRegularPrice(),
                                cardList.get(servicenumber).getPromoPrice(), cardList.get(servicenumber).getOfferDiscount(),
                                cardList.get(servicenumber).getCouponType(), cardList.get(servicenumber).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                                "RETAILER COUPON LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(servicenumber).getCategoryName_en(), 0, "NA", "ADD_CART");

                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The callback fires only for a response that parsed and held every key. When the
                // catch above runs, the generic error toast is shown and the listener is not
                // called. The vector is always "add", then the row position as an Integer, then
                // the whole cardList.
                Vector<Object> vector = new Vector<Object>();
                vector.add("add");
                vector.add(servicenumber);
                vector.add(cardList);
                callBackListener.addcart(vector);
            } else
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show already creates and displays the dialog; the loader message is
            // the "Loading" text passed in by the save click.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }

    /**
     * The unsave counterpart of webservicesave: it posts the same form fields to the remove
     * endpoint, logs remove-from-cart events and calls callBackListener.removecart.
     */
    public class webserviceremove extends AsyncTask<String, Void, String> {

        Vector<Object> requestData;
        private Activity mActivity;
        private int servicenumber;
        private String loadermessage;
        private ProgressDialog mProgressDialog;

        public webserviceremove(Activity context, Vector<Object> data, int position, String loader,
                                String url) {
            mActivity = context;
            requestData = data;
            servicenumber = position;
            loadermessage = loader;

        }

        @Override
        protected String doInBackground(String... params) {
            // The request setup, headers, timeouts and failure handling match the save task; only
            // the endpoint differs.
            String url = Utility.getBaseUrl() + "DealsAppAPI/RemoveOffer";
            ArrayList<NameValuePair> postparameters = new ArrayList<NameValuePair>();
            String result = null;
            InputStream is = null;
            HttpClient httpclient;
            HttpPost httppost;
            try {
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
                HttpConnectionParams.setSoTimeout(httpParams, 15000);
                // Expects the same vector layout as the save task, with the form pair list at
                // index 0.
                postparameters = (ArrayList<NameValuePair>) requestData.get(0);

                httpclient = new DefaultHttpClient(httpParams);
                httppost = new HttpPost(url);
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
                httppost.setEntity(new UrlEncodedFormEntity(postparameters));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    is = entity.getContent();
                    result = convertStreamToString(is);

                }
            } catch (Exception e) {
                return null;
            } finally {
                // Runs after a successful read and after a caught failure, closing the client's
                // connections either way.
                httpclient.getConnectionManager().shutdown();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            // Like the save task, this returns early once the activity is destroyed.
            if ((mActivity.isDestroyed())) {
                return;
            }
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            String code = "";
            String message = "";
            if (result != null) {

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // The same rule as the save reply: Arabic uses message_local if present, and
                    // other languages require "message".
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonObject.has("message_local"))
                            message = jsonObject.getString("message_local");
                        else
                            message = "";

                    } else
                        message = jsonObject.getString("message");

                    code = jsonObject.getString("code");

                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    // The server's count replaces the stored cart count, so the stored value
                    // follows the server rather than being decremented locally.
                    Integer count = jsonObject.getInt("count");
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(count));
                    // Logs the removal against the adapter's offerid field and decrements the
                    // analytics counter by 1.
                    Utility.saveFirebaseEventOffer(mActivity, offerid, "REMOVE_CART");
                    CleverTapManager.cleverTabRemoveCart(context, "SAVEOFFERCOUNT", 1);
                    if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.ALL_OFFER_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(servicenumber).getTrendingid() != null && !cardList.get(servicenumber).getTrendingid().equals("")) ?
                                        Integer.parseInt(cardList.get(servicenumber).getTrendingid()) : 0, cardList.get(servicenumber).getNameEn(), cardList.get(servicenumber).getRegularPrice(),
                                cardList.get(servicenumber).getPromoPrice(), cardList.get(servicenumber).getOfferDiscount(),
                                cardList.get(servicenumber).getCouponType(), cardList.get(servicenumber).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                                "RETAILER OFFER LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(servicenumber).getCategoryName_en(), 0, "NA", "REMOVE_CART");

                    } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_COUPONS_FRAGMENT)) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, (cardList.get(servicenumber).getTrendingid() != null && !cardList.get(servicenumber).getTrendingid().equals("")) ?
                                        Integer.parseInt(cardList.get(servicenumber).getTrendingid()) : 0, cardList.get(servicenumber).getNameEn(), cardList.get(servicenumber).getRegularPrice(),
                                cardList.get(servicenumber).getPromoPrice(), cardList.get(servicenumber).getOfferDiscount(),
                                cardList.get(servicenumber).getCouponType(), cardList.get(servicenumber).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                                "RETAILER COUPON LIST PAGE", (retailerId != null && !retailerId.equals("")) ? Integer.parseInt(retailerId) : 0, retailerName, 0, cardList.get(servicenumber).getCategoryName_en(), 0, "NA", "REMOVE_CART");

                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    return;
                }
                // As in the save task, this runs only for a response that parsed and held every
                // key. The first element is "remove" so a listener can tell the two results apart.
                Vector<Object> vector = new Vector<Object>();
                vector.add("remove");
                vector.add(servicenumber);
                vector.add(cardList);
                callBackListener.removecart(vector);
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it for a live activity.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }
}
