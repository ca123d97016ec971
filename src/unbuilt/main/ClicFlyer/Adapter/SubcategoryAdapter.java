/*
 * Shows subcategory offers as cards in a RecyclerView and handles taps on them. setFilter copies a
 * list into cardList, and refreshview replaces cardList by reference. onBindViewHolder fills a
 * card from the entry at its position and installs listeners that read cardList again when tapped.
 * The save button starts a webservicesave or webserviceremove task, whose result stores the cart
 * count, logs analytics and passes an action name, the position and the list to CallBackListener.
 * Tag taps come back through clicked, offer and coupon taps go to SubCategoryAdapterInterface, and
 * several handlers parse categoryId and subCategoryId as integers, so the listeners and
 * refreshSubCategory must be set before cards are tapped.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.request.RequestOptions;
import com.facebook.notifications.NotificationsManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Interface.AdapterClick;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.SubCategoryBean.SubCategoryBean;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.flyerClasses.TrendingDetail;

import org.json.JSONObject;

/**
 * Acts as the AdapterClick receiver for each card's CollectionTagAdapter. That adapter is built
 * with this adapter and the card position, so a tag tap arrives in clicked with the index of its
 * card in cardList.
 */
public class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryAdapter.CardViewHolder> implements AdapterClick {
    /**
     * Entries shown, one card per index. setFilter swaps in a private copy, while refreshview
     * stores the caller's own list, so later changes made by that caller show up here without any
     * notification. Listeners index this field when tapped rather than when bound, so they see
     * whatever list is current at that moment.
     */
    private List<SubCategoryBean> cardList = new ArrayList<>();
    /**
     * Replaced by a new manager each time a card with tags is bound. Only the most recent instance
     * is kept here.
     */
    private FlexboxLayoutManager gridLayoutManager;
    /**
     * Empty list behind the initial tag adapter below, so recyclerViewHorizontalAdapter is not
     * null before any card with tags has been bound.
     */
    private List<OfferDetailTagBean> offerDetailTagBeans = new ArrayList<>();
    private Context context = null;
    /**
     * Holds the tag adapter most recently created in onBindViewHolder. The no-tags branch calls
     * notifyDataSetChanged on it, which is why it starts as an adapter over an empty list rather
     * than as null.
     */
    private CollectionTagAdapter recyclerViewHorizontalAdapter = new CollectionTagAdapter(this, offerDetailTagBeans, null, 0);
    private Activity mActivity;
    /**
     * categoryId and subCategoryId are kept as strings and turned into integers for analytics when
     * a card is tapped or a cart task finishes. subCategoryId and subCategoryName change only
     * through refreshSubCategory.
     */
    private String categoryId, categoryName, subCategoryId, subCategoryName;
    private CallBackListener callBackListener;
    /**
     * Shared by all cards. It is written on each bind and again by save and buy-now taps, and it
     * is read by the cart tasks when they log the offer, so it holds the offer touched last.
     */
    private int offerid;
    /**
     * Written on each bind with the position of the card being bound.
     */
    private int poition;
    /**
     * userid is read from the userdetails1 preferences at construction and read again on each save
     * tap. saved_lang is read only once, here, so cards keep the language that was set when the
     * adapter was created; the value ar selects the local texts.
     */
    private String userid, saved_lang;
    private SubCategoryAdapterInterface mListener;

    /**
     * Reads the user id and language once. categoryId is expected as a numeric string, because the
     * buy-now handlers and the cart tasks parse it with Integer.parseInt.
     */
    public SubcategoryAdapter(Context context, Activity activity, String categoryId, String categoryName) {
        this.context = context;
        this.mActivity = activity;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after every line, so the result
     * ends with a newline even if the body did not; a body of a, CRLF, b becomes a, LF, b, LF. A
     * null stream yields an empty string. The stream is closed in the finally block even when
     * reading throws, and the exception still reaches the caller.
     */
    private String convertStreamToString(InputStream inputStream)
            throws IOException {
        StringBuilder sb = new StringBuilder();
        String line = null;
        if (inputStream != null) {
            BufferedReader inn = null;
            try {
                inn = new BufferedReader((new InputStreamReader(inputStream, StandardCharsets.UTF_8)));

                while ((line = inn.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
            } finally {
                inputStream.close();
            }
        }
        return sb.toString();

    }

    /**
     * Swaps the decimal and grouping separators in the text that Utility.formatTheDouble produces,
     * then prefixes the currency and a space. With both marks, 1,234.50 splits at the dot, the
     * commas in the whole part become dots and the fraction is joined with a comma, giving
     * 1.234,50. A lone dot, as in 12.5, gives 12,5, and a lone comma, as in 1,234, gives 1.234.
     * priceEn must be text that Double.parseDouble accepts, or the method throws
     * NumberFormatException.
     */
    private String setupPriceForSEA(String priceEn, String currency) {
        String strdiscount = Utility.formatTheDouble(Double.parseDouble(priceEn));
        if (strdiscount.contains(".") && strdiscount.contains(",")) {
            String[] split = strdiscount.split("[.]", 0);
            strdiscount = (split[0].replace(",", ".")) + "," + split[1];
        } else if (strdiscount.contains(".")) {
            strdiscount = strdiscount.replace(".", ",");

        } else if (strdiscount.contains(",")) {
            strdiscount = strdiscount.replace(",", ".");

        }
        strdiscount = currency + " " + strdiscount;
        return strdiscount;
    }

    /**
     * Shown from the save tap when no user is logged in. The dialog has no title, dims what is
     * behind it and can be cancelled with back. yes closes it and opens SplashLoginScreen from
     * mActivity, and no only closes it.
     */
    public void AutoLoginDialoge() {
        final Dialog dialog = new Dialog(mActivity);
        // Window features must be requested before setContentView, because the platform rejects a
        // feature request once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = (float) 0.7;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView tvno = (TextView) dialog.findViewById(R.id.no);
        TextView tvyes = (TextView) dialog.findViewById(R.id.yes);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        header.setText("ShopDeals");

        tvyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(mActivity, SplashLoginScreen.class);
                mActivity.startActivity(i);
            }
        });
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Logs the tap with CleverTapUtility, using tag id 0 when the id is null or empty and offer id
     * 0 when the card id is null, and then opens a screen chosen by tag type. The card data comes
     * from cardList at listPosition, the index the tag adapter was built with. The three prices go
     * through String.valueOf before Double.parseDouble, so each of them must be present.
     */
    @Override
    public void clicked(OfferDetailTagBean trendingtagsbean, int listPosition) {
        CleverTapUtility.cleverTabTagClick(
                context,
                (trendingtagsbean.getTagId() != null && !(trendingtagsbean.getTagId().isEmpty())) ? trendingtagsbean.getTagId() : "0",
                trendingtagsbean.getTagDisplayEn(),
                trendingtagsbean.getTagSearchEn(),
                (cardList.get(listPosition).getId() != null) ? cardList.get(listPosition).getId() : 0,
                cardList.get(listPosition).getNameEn(),
                Double.parseDouble(String.valueOf(cardList.get(listPosition).getRegularPrice())),
                Double.parseDouble(String.valueOf(cardList.get(listPosition).getPromoPrice())),
                Double.parseDouble(String.valueOf(cardList.get(listPosition).getOfferDiscount())),
                cardList.get(listPosition).getCouponType(),
                cardList.get(listPosition).getCouponCode(),
                Utility.getTargetUrlForCleverTap(cardList.get(listPosition).getBuyNowUrl(), cardList.get(listPosition).getBuyNowUrlLocal()),
                "SUBCATEGORY OFFER LIST PAGE");
        Utility.saveAnalyticsdata(context, "" + trendingtagsbean.getTagId(), "TAG_CLICK");
        // A tag of type tag opens the search screen with the search text in the current language.
        // Type link opens RetailerStore with the display name and this card's offer id. Any other
        // type is only logged. getTagType is dereferenced, so the tag must carry a type.
        if (trendingtagsbean.getTagType().equalsIgnoreCase("tag")) {
            Intent i = new Intent(context, SearchScreen.class);
            i.putExtra("offerDetailScreen", "fromTrendingDetail");
            // The language is read from PrefKeep at tap time here, unlike the card texts, which
            // use saved_lang from construction.
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                i.putExtra("searchTextPush", trendingtagsbean.getTagSearchLocal());
            } else {
                i.putExtra("searchTextPush", trendingtagsbean.getTagSearchEn());
            }
            i.putExtra("TagId", trendingtagsbean.getTagId());
            // The screen is started from context, which need not be an Activity;
            // FLAG_ACTIVITY_NEW_TASK lets that start succeed in that case.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (trendingtagsbean.getTagType().equalsIgnoreCase("link")) {
            Intent i = new Intent(context, RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                i.putExtra("retailor_name", trendingtagsbean.getTagDisplayLocal());
            } else {
                i.putExtra("retailor_name", trendingtagsbean.getTagDisplayEn());
            }
            i.putExtra("offerid", cardList.get(listPosition).getId());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }
    }

    /**
     * Returns, in input order, the entries whose English name contains the query, ignoring case.
     * The adapter itself is not changed until the result is passed to setFilter. An empty query
     * matches every entry, and the query Rice keeps an entry named Basmati rice. Both
     * lower-casings use the default locale, and each entry needs a non-null English name.
     */
    public List<SubCategoryBean> filter(List<SubCategoryBean> subCategoryBeans, String query) {
        query = query.toLowerCase();
        final List<SubCategoryBean> filteredModeList = new ArrayList<>();
        for (SubCategoryBean model : subCategoryBeans) {
            final String text = model.getNameEn().toLowerCase();
            if (text.contains(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }

    /**
     * Only stores the values; no card is redrawn. The values are read when a card is tapped or a
     * cart task finishes, so a change here applies to later taps on cards already shown.
     */
    public void refreshSubCategory(String subCategoryId, String subCategoryName) {
        this.subCategoryId = subCategoryId;
        this.subCategoryName = subCategoryName;
    }

    /**
     * Copies the entries into a fresh list, so later changes to the caller's list do not reach the
     * adapter, and then redraws every card.
     */
    public void setFilter(List<SubCategoryBean> filteredModeList) {
        cardList = new ArrayList<>();
        cardList.addAll(filteredModeList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout parameters be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trendng_grid_list, parent, false);
        return new CardViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Both fields are shared across cards, so they reflect the card bound most recently until
        // a tap writes offerid again.
        poition = position;
        offerid = cardList.get(position).getId();
        // Sets the initial button visibility. The block at the end of this method sets it again
        // from the image type and the same flag.
        if (cardList.get(position).getBuyNow() != null) {
            if (cardList.get(position).getBuyNow()) {
                holder.buyNowBt.setVisibility(View.VISIBLE);
            } else {
                holder.buyNowBt.setVisibility(View.GONE);
            }
        } else {
            holder.buyNowBt.setVisibility(View.GONE);
        }

        // The image, logo, save button, name, days label and listener setup all sit inside this
        // guard. The discount, price and tag parts after it run for every bound position.
        if (cardList != null && cardList.size() > 0 && position <= cardList.size()) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placehoder_image);
            // Loads the offer image scaled to the ImageView's current width, keeping the source
            // aspect ratio. An 800 by 600 bitmap in a view 400 pixels wide has a ratio of 0.75 and
            // becomes 400 by 300. When the view has not been laid out, its width is 0, the height
            // is therefore 0 and the source is returned unscaled. Bitmaps whose config is not
            // ARGB_8888, or is unknown, are also returned unchanged.
            Picasso.get().load(cardList.get(position).getImage()).noFade().placeholder(R.drawable.placehoder_image).transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    if (source.getConfig() != null && source.getConfig().equals(Bitmap.Config.ARGB_8888)) {
                        int targetWidth = holder.trendImage.getWidth();
                        if ((holder.trendImage.getWidth()) != 0) {
                            targetWidth = holder.trendImage.getWidth();
                        }

                        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                        int targetHeight = (int) (targetWidth * aspectRatio);
                        if ((targetHeight != 0) && (targetWidth != 0)) {
                            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                            // Picasso's Transformation contract asks for the input to be recycled
                            // when a different bitmap is returned. createScaledBitmap can hand
                            // back the same object when no scaling is needed, and that object must
                            // stay alive.
                            if (result != source) {
                                source.recycle();
                            }
                            return result;
                        } else {
                            return source;
                        }
                    } else {
                        return source;
                    }
                }

                // Uses the same key for every image and width. Picasso uses the key together with
                // the request to name cached transformed results.
                @Override
                public String key() {
                    return "transformation" + " desiredWidth";
                }
            }).into(holder.trendImage, new Callback() {
                @Override
                public void onSuccess() {
                }

                // On failure the image is requested once more without the transformation, keeping
                // the placeholder. This retry has no callback of its own. position is the value
                // captured when this card was bound.
                @Override
                public void onError(Exception e) {
                    if (cardList != null && cardList.size() > 0 && position <= cardList.size()) {
                        Picasso.get().load(cardList.get(position).getImage()).noFade().placeholder(R.drawable.placehoder_image).into(holder.trendImage);
                    }
                }
            });
            // The retailer logo is loaded as it comes, without resizing.
            Picasso.get().load(cardList.get(position).getLogo()).noFade().placeholder(R.drawable.placehoder_image).into(holder.logoImage);
            // Chooses how the save button looks; a shopping cart id of 0 means the offer is not
            // saved. Buy-now offers that are not saved use an outlined drawable with primary text
            // and the save label. Saved buy-now offers use the saved colour with white text and
            // the offer saved label. Other offers that are not saved show save, on a filled
            // primary background with white text, or with the outlined look for image type 2.
            // Other offers that are saved get the saved look.
            if (cardList.get(position).getBuyNow() != null && cardList.get(position).getBuyNow()) {
                if (cardList.get(position).getShoppingCartId() == 0) {
                    holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.shaveBt.setText(context.getResources().getString(R.string.save));
                } else {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                    holder.shaveBt.setText(context.getResources().getString(R.string.offer_saved));
                }
            } else if (cardList.get(position).getShoppingCartId() == 0) {
                if (cardList.get(position).getOfferImageTypeId() != 2) {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                }else {
                    holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                holder.shaveBt.setText(context.getResources().getString(R.string.save));
            } else {
                cardList.get(position).getOfferImageTypeId().intValue();
                holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                holder.shaveBt.setText(context.getResources().getString(R.string.offer_saved));
            }            //Product image click listener
            // Tapping the image logs an OFFER_CLICK event, using 0 in place of a missing id or
            // price and of an empty category or subcategory id. It then tells mListener, which
            // must be set, and opens CouponDetails for image type 2 or TrendingDetail otherwise.
            // The extras carry the offer id, the cart id under favorite and the card position, all
            // as strings.
            holder.trendImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                            context,
                            cardList.get(position).getId() != null ? cardList.get(position).getId() : 0,
                            cardList.get(position).getNameEn(),
                            cardList.get(position).getRegularPrice() != null ? Double.parseDouble(String.valueOf(cardList.get(position).getRegularPrice())) : 0,
                            cardList.get(position).getPromoPrice() != null ? Double.parseDouble(String.valueOf(cardList.get(position).getPromoPrice())) : 0,
                            cardList.get(position).getOfferDiscount() != null ? Double.parseDouble(String.valueOf(cardList.get(position).getOfferDiscount())) : 0,
                            cardList.get(position).getCouponType(),
                            cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "SUBCATEGORY OFFER LIST PAGE",
                            0,
                            "NA",
                            ((categoryId != null && !categoryId.equalsIgnoreCase("")) ? Integer.parseInt(categoryId) : 0),
                            categoryName,
                            (subCategoryId != null && !subCategoryId.equalsIgnoreCase("") ? Integer.parseInt(subCategoryId) : 0),
                            subCategoryName,
                            "OFFER_CLICK"
                    );

                    Intent i;
                    if (cardList.get(position).getOfferImageTypeId() == 2) {
                        mListener.onCouponClickEvent(cardList.get(position).getId().toString());
                        i = new Intent(context, CouponDetails.class);
                    } else {
                        mListener.onOfferClickEvent(cardList.get(position).getId().toString());
                        i = new Intent(context, TrendingDetail.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("offerid", "" + cardList.get(position).getId());
                    bundle.putString("favorite", "" + cardList.get(position).getShoppingCartId());
                    bundle.putString("Positionclicked", String.valueOf(position));
                    i.putExtras(bundle);
                    mActivity.startActivity(i);

                }
            });
//Product image share button
            holder.shareImage.setOnClickListener(new View.OnClickListener() {
                // Shares only when online. The text is the ShareFrom string, the offer's share URL
                // and the ShareText string joined without separators, sent as text/plain through a
                // chooser. The share is then logged twice, once through Utility and once through
                // CleverTapUtility. Offline, the handler shows the internet check toast instead.
                @Override
                public void onClick(View view) {
                    if (Utility.isInternetAvailable(context)) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.ShareFrom) + cardList.get(position).getShareUrl() + mActivity.getResources().getString(R.string.ShareText));
                        sendIntent.setType("text/plain");
                        mActivity.startActivity(Intent.createChooser(sendIntent, mActivity.getResources().getString(R.string.shareAppHeadertext)));
                        Utility.saveAnalyticsdata(context, "" + cardList.get(position).getId(), "OFFER_SHARE");
                        CleverTapUtility.cleverTabOfferShare(context,
                                cardList.get(position).getId(),
                                cardList.get(position).getNameEn(),
                                cardList.get(position).getRegularPrice(),
                                cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(),
                                cardList.get(position).getCouponType(),
                                cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SUBCATEGORY OFFER LIST PAGE"

                        );
                    } else {
                        Toast.makeText(mActivity, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The name follows saved_lang. An empty or null name in that language hides the view,
            // with no fallback to the other language.
            if (saved_lang.equalsIgnoreCase("ar")) {
                if (cardList.get(position).getNameLocal() != null && !cardList.get(position).getNameLocal().equalsIgnoreCase("")) {
                    holder.productNameTv.setVisibility(View.VISIBLE);
                    holder.productNameTv.setText(cardList.get(position).getNameLocal());
                } else {
                    holder.productNameTv.setVisibility(View.GONE);
                }
            } else {
                if (cardList.get(position).getNameEn() != null && !cardList.get(position).getNameEn().equalsIgnoreCase("")) {
                    holder.productNameTv.setVisibility(View.VISIBLE);
                    holder.productNameTv.setText(cardList.get(position).getNameEn());
                } else {
                    holder.productNameTv.setVisibility(View.GONE);
                }
            }
//get the savedText or day left label
            if (cardList.get(position).getIsCustomText()) {
                // An offer with custom text shows that text in the saved language. Otherwise the
                // label comes from Utility.DaysLeftOffer with the offer's days left.
                // getIsCustomText is unboxed, so it must be set.
                if (saved_lang.equalsIgnoreCase("ar")) {
                    holder.daysTagTv.setText(cardList.get(position).getCustomLocal());
                } else {
                    holder.daysTagTv.setText(cardList.get(position).getCustomEn());
                }
            } else {
                holder.daysTagTv.setText(Utility.DaysLeftOffer(cardList.get(position).getDaysLeft(), context));
            }
            //Add or remove offer from shopping cart
            holder.shaveBt.setOnClickListener(new View.OnClickListener() {
                // On a save tap the user id is read from preferences again, since the user may
                // have logged in after the adapter was built; empty or 0 means no user and opens
                // the login prompt. Otherwise an offer with cart id 0 is saved and any other offer
                // is removed, in both cases by posting the user id and offer id as form fields.
                // The card position goes to the task as servicenumber so that its result handler
                // can look the offer up in cardList.
                @Override
                public void onClick(View view) {
                    if (Utility.isInternetAvailable(context)) {
                        // Recorded so the task's result handler logs this offer in its Firebase
                        // event.
                        offerid = cardList.get(position).getId();
                        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");

                        if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                            AutoLoginDialoge();
                        } else {
                            if (cardList.get(position).getShoppingCartId() == 0) {

                                List<BasicNameValuePair> registervalue = new ArrayList<>();
                                registervalue.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                                registervalue.add(new BasicNameValuePair("offerid", "" + cardList.get(position).getId()));
                                // The task reads element 0 of this Vector and casts it to
                                // ArrayList, so the pair list must be added first and must be an
                                // ArrayList.
                                Vector<Object> requestpacket = new Vector<Object>();
                                requestpacket.add(registervalue);
                                new webservicesave(mActivity, requestpacket, position, "Loading", "save").execute();
                            } else {
                                List<BasicNameValuePair> registervalue = new ArrayList<>();
                                registervalue.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                                registervalue.add(new BasicNameValuePair("offerid", "" + cardList.get(position).getId()));
                                Vector<Object> requestpacket = new Vector<Object>();
                                requestpacket.add(registervalue);
                                new webserviceremove(mActivity, requestpacket, position, "Loading", "update").execute();

                            }
                        }
                    } else {
                        Toast.makeText(mActivity, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        // Rounds the discount to a whole number. The float value is printed with Double.toString
        // and rounded half up by BigDecimal, so 12.5 gives 13 and 33.33 gives 33. A null discount
        // leaves the text empty, BigDecimal rejects the empty text and the catch keeps it empty,
        // so the label then shows only the percent sign and its fixed words.
        String strdiscount = "";
        if (cardList.get(position).getOfferDiscount() != null) {
            strdiscount = Double.toString(cardList.get(position).getOfferDiscount().floatValue());
        }
        try {
            BigDecimal a1 = new BigDecimal(strdiscount);
            a1 = a1.setScale(0, BigDecimal.ROUND_HALF_UP);
            strdiscount = String.valueOf(a1);
        } catch (NumberFormatException e) {
            Log.e("exception messgage", "exception", e);
            strdiscount = "";
        }
        // Arabic layout: local button label and local buy-now URL, fixed text before the
        // percentage, and promo amounts formatted without the separator swap.
        if (saved_lang.equalsIgnoreCase("ar")) {
            // Arabic text

            if (cardList.get(position).getAppValueLocal() != null && !cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                holder.buyNowBt.setText(cardList.get(position).getAppValueLocal());
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }

            //Buy Now button click
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                // Decides by the button's current text. The end of onBindViewHolder sets the
                // see-details label for image type 2, so those offers open CouponDetails after an
                // OFFER_CLICK log and an mListener call. Any other offer needs a local buy-now
                // URL, or the tap does nothing. When online the tap is logged as BUY_NOW_CLICK and
                // the URL goes to Utility.checkDeepLinkingUrl; offline a toast is shown.
                // categoryId and subCategoryId are parsed with Integer.parseInt here, so both must
                // be numeric.
                @Override
                public void onClick(View view) {
                    if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                                context,
                                cardList.get(position).getId(),
                                cardList.get(position).getNameLocal(),
                                cardList.get(position).getRegularPrice(),
                                cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(),
                                cardList.get(position).getCouponType(),
                                cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SUBCATEGORY OFFER LIST PAGE",
                                0,
                                "NA",
                                Integer.parseInt(categoryId),
                                categoryName,
                                Integer.parseInt(subCategoryId),
                                subCategoryName,
                                "OFFER_CLICK");
                        mListener.onCouponClickEvent(cardList.get(position).getId().toString());
                        Intent iend = new Intent(context, CouponDetails.class);
                        Bundle b = new Bundle();
                        b.putString("offerid", "" + cardList.get(position).getId());
                        b.putString("Positionclicked", String.valueOf(position));
                        iend.putExtras(b);
                        mActivity.startActivity(iend);
                    } else {
                        if (cardList.get(position).getBuyNowUrlLocal() != null) {
                            String buyNowUrl = cardList.get(position).getBuyNowUrlLocal();
                            // offerid changes only when the device is online and the id is
                            // non-null; the local analytics call below logs whatever value offerid
                            // then holds.
                            if (Utility.isInternetAvailable(context) && cardList.get(position).getId() != null) {
                                offerid = cardList.get(position).getId();
                            }

                            if (Utility.isInternetAvailable(context)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                                        context,
                                        cardList.get(position).getId(),
                                        cardList.get(position).getNameLocal(),
                                        cardList.get(position).getRegularPrice(),
                                        cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(),
                                        cardList.get(position).getCouponType(),
                                        cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "SUBCATEGORY OFFER LIST PAGE",
                                        0,
                                        "NA",
                                        Integer.parseInt(categoryId),
                                        categoryName,
                                        Integer.parseInt(subCategoryId),
                                        subCategoryName,
                                        "BUY_NOW_CLICK");
                                Utility.saveAnalyticsdata(context, "" + offerid, "BUY_NOW_CLICK");

                                // Whether the activity was presented from a notification card is
                                // passed to the link handler together with the URL.
                                boolean isNotification = NotificationsManager.presentCardFromNotification(mActivity);
                                Utility.checkDeepLinkingUrl(buyNowUrl, mActivity, isNotification);
                            } else {
                                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            // The discount strip appears only for a non-null, non-zero discount.
            if (cardList.get(position).getOfferDiscount() != null) {
                if (cardList.get(position).getOfferDiscount().floatValue() == 0 || cardList.get(position).getOfferDiscount().floatValue() == 0) {
                    holder.cutLayout.setVisibility(View.GONE);
                } else {
                    holder.cutLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.cutLayout.setVisibility(View.GONE);
            }
            // For a discount of 12.5 the label is the fixed prefix followed by 13%.
            holder.percentTv.setText("خصم " + strdiscount + "%");
            // The struck-through regular price is shown only when its formatted text is none of 0,
            // 0.0 and 0.00, so any of the three zero forms hides it. getRegularPrice is unboxed
            // through floatValue and must be present.
            String regularValue1 = Utility.formatTheDouble(cardList.get(position).getRegularPrice().floatValue());
            // OR keeps the view's other paint flags, and setting the strike flag again on a
            // recycled view changes nothing.
            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (!(regularValue1.equalsIgnoreCase("0.00")) && (!regularValue1.equalsIgnoreCase("0.0")) && (!regularValue1.equalsIgnoreCase("0"))) {
                holder.cutTv.setVisibility(View.VISIBLE);

                // For the base URL compared here, prices keep the formatter's separators. For any
                // other base URL, setupPriceForSEA swaps them.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://shopdeals.example/api/")) {
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + regularValue1);
                } else {
                    String strdiscount1 = setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), cardList.get(position).getCurrency());
                    holder.cutTv.setText(strdiscount1);
                }
            } else {
                holder.cutTv.setVisibility(View.GONE);
            }
            // The amount is shown first and hidden again below when the promo price formats to
            // zero. In this branch the promo price uses plain formatting for every base URL.
            holder.amountTv.setVisibility(View.VISIBLE);

            if (!(Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue()).equalsIgnoreCase("0.0")) && (!Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue()).equalsIgnoreCase("0.00")) && (!Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue()).equalsIgnoreCase("0"))) {
                holder.amountTv.setText(cardList.get(position).getCurrency() + " " + Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue()));
            } else {
                holder.amountTv.setVisibility(View.GONE);
            }

        } else {
            // non-Arabic text
            if (cardList.get(position).getAppValueEn() != null && !cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                // Same label rule as the Arabic branch, using the English app value, with the
                // buy_now string as the fallback for a null or empty value.
                holder.buyNowBt.setText(cardList.get(position).getAppValueEn());
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }

            //Buy Now button click
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                // Same flow as the Arabic handler, but it logs the English name and opens the main
                // buy-now URL. A null URL makes the tap do nothing.
                @Override
                public void onClick(View view) {
                    if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                                context,
                                cardList.get(position).getId(),
                                cardList.get(position).getNameEn(),
                                cardList.get(position).getRegularPrice(),
                                cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(),
                                cardList.get(position).getCouponType(),
                                cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SUBCATEGORY OFFER LIST PAGE",
                                0,
                                "NA",
                                Integer.parseInt(categoryId),
                                categoryName,
                                Integer.parseInt(subCategoryId),
                                subCategoryName,
                                "OFFER_CLICK");
                        mListener.onCouponClickEvent(cardList.get(position).getId().toString());
                        Intent iend = new Intent(context, CouponDetails.class);
                        Bundle b = new Bundle();
                        b.putString("offerid", "" + cardList.get(position).getId());
                        b.putString("Positionclicked", String.valueOf(position));
                        iend.putExtras(b);
                        mActivity.startActivity(iend);
                    } else {
                        if (cardList.get(position).getBuyNowUrl() != null) {
                            String buyNowUrl = cardList.get(position).getBuyNowUrl();
                            if (Utility.isInternetAvailable(context) && cardList.get(position).getId() != null) {
                                offerid = cardList.get(position).getId();
                            }

                            if (Utility.isInternetAvailable(context)) {
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                                        context,
                                        cardList.get(position).getId(),
                                        cardList.get(position).getNameEn(),
                                        cardList.get(position).getRegularPrice(),
                                        cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(),
                                        cardList.get(position).getCouponType(),
                                        cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "SUBCATEGORY OFFER LIST PAGE",
                                        0,
                                        "NA",
                                        Integer.parseInt(categoryId),
                                        categoryName,
                                        Integer.parseInt(subCategoryId),
                                        subCategoryName,
                                        "BUY_NOW_CLICK");
                                Utility.saveAnalyticsdata(context, "" + offerid, "BUY_NOW_CLICK");

                                boolean isNotification = NotificationsManager.presentCardFromNotification(mActivity);
                                Utility.checkDeepLinkingUrl(buyNowUrl, mActivity, isNotification);
                            } else {
                                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            // Same rule as in the Arabic branch: the strip appears only for a non-null, non-zero
            // discount.
            if (cardList.get(position).getOfferDiscount() != null) {
                if (cardList.get(position).getOfferDiscount().floatValue() == 0 || cardList.get(position).getOfferDiscount().floatValue() == 0) {
                    holder.cutLayout.setVisibility(View.GONE);
                } else {
                    holder.cutLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.cutLayout.setVisibility(View.GONE);
            }
            // In this branch a zero promo price hides the struck-through regular price. The
            // regular-price check below can only hide it further or set its text, so it is visible
            // only when both prices are non-zero.
            if (cardList.get(position).getPromoPrice().floatValue() == 0 || cardList.get(position).getPromoPrice().floatValue() == 0 || cardList.get(position).getPromoPrice().floatValue() == 0) {
                holder.cutTv.setVisibility(View.GONE);
            } else {
                holder.cutTv.setVisibility(View.VISIBLE);
            }
            // For a discount of 12.5 this reads 13% followed by the off string.
            holder.percentTv.setText(strdiscount + "%" + " " + context.getString(R.string.off));
            String regularValue1 = Utility.formatTheDouble(cardList.get(position).getRegularPrice().floatValue());
            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Unlike the Arabic branch, a non-zero regular price does not make the view visible
            // here. Visibility was already settled by the promo check above.
            if (!(regularValue1.equalsIgnoreCase("0.00")) && (!regularValue1.equalsIgnoreCase("0.0")) && (!regularValue1.equalsIgnoreCase("0"))) {

                if (Utility.getBaseUrl().equalsIgnoreCase("https://shopdeals.example/api/")) {
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + regularValue1);
                } else {
                    String formatTheDouble = setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), cardList.get(position).getCurrency());
                    holder.cutTv.setText(formatTheDouble);
                }
            } else {
                holder.cutTv.setVisibility(View.GONE);
            }
            holder.amountTv.setVisibility(View.VISIBLE);

            if (!(Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue()).equalsIgnoreCase("0.0")) && (!Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue()).equalsIgnoreCase("0.00")) && (!Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue()).equalsIgnoreCase("0"))) {
                // The promo price follows the same base-URL rule as the regular price, so other
                // base URLs get swapped separators here as well.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://shopdeals.example/api/")) {
                    holder.amountTv.setText(cardList.get(position).getCurrency() + " " + (Utility.formatTheDouble(cardList.get(position).getPromoPrice().floatValue())));
                } else {
                    String formatTheDouble = setupPriceForSEA(String.valueOf(cardList.get(position).getPromoPrice()), cardList.get(position).getCurrency());
                    holder.amountTv.setText(formatTheDouble);
                }
            } else {
                holder.amountTv.setVisibility(View.GONE);
            }
        }
        // Walks the card's tags in order. A tag whose type is anything but info shows the
        // clickable list, and a tag with a null type hides both lists, so a later tag can undo
        // what an earlier one set. Null tags are skipped, and nothing in this loop shows the
        // non-clickable list.
        if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {
            for (int q = 0; q < cardList.get(position).getOfferTagsdetails().size(); q++) {
                if (cardList.get(position).getOfferTagsdetails().get(q) != null) {
                    if (cardList.get(position).getOfferTagsdetails().get(q).getTagType() != null) {
                        if (!cardList.get(position).getOfferTagsdetails().get(q).getTagType().equalsIgnoreCase("info") && !cardList.get(position).getOfferTagsdetails().get(q).getTagType().equalsIgnoreCase("info")) {

                            if (cardList.get(position).getOfferTagsdetails().get(q).getTagType() != null) {
                                holder.clicableRv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        holder.nonClicableRv.setVisibility(View.GONE);
                        holder.clicableRv.setVisibility(View.GONE);

                    }

                }

            }
            // The new flexbox manager lays tags out in a row from the start edge. Each bind builds
            // its own manager because a layout manager can serve only one RecyclerView at a time.
            gridLayoutManager = new FlexboxLayoutManager(context);
            gridLayoutManager.setFlexDirection(FlexDirection.ROW);
            gridLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.clicableRv.setLayoutManager(gridLayoutManager);
            //TagsAdapter
            recyclerViewHorizontalAdapter = new CollectionTagAdapter(this, cardList.get(position).getOfferTagsdetails(), context, position);

            // The tag adapter gets this adapter as its click receiver and the card position, which
            // clicked later uses to look up the offer.
            holder.clicableRv.setAdapter(recyclerViewHorizontalAdapter);
            recyclerViewHorizontalAdapter.notifyDataSetChanged();
        } else {
            // Removing the adapter empties the tag list of a recycled row that had tags. The
            // notify call afterwards goes to the last tag adapter created, which may belong to
            // another row.
            holder.clicableRv.setAdapter(null);
            recyclerViewHorizontalAdapter.notifyDataSetChanged();
        }
        // Runs after the language branches and overrides their button label and visibility. Offers
        // with image type 2 always show the see-details label. Other offers follow getBuyNow,
        // where a null flag counts as false.
        if (cardList.get(position).getOfferImageTypeId() == 2) {
            holder.buyNowBt.setText(mActivity.getResources().getString(R.string.seeDetails));
            holder.buyNowBt.setVisibility(View.VISIBLE);
        } else {

            if (!Boolean.TRUE.equals(cardList.get(position).getBuyNow())) {
                holder.buyNowBt.setVisibility(View.GONE);
            } else {
                holder.buyNowBt.setVisibility(View.VISIBLE);

                // Reapplies the same language-based label as the branches above, because this
                // block decides the final text for offers that are not of image type 2.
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

    /**
     * Holds the views of one card. Fields marked with BindView are filled by ButterKnife.bind
     * through the matching binding class, which throws when an id is missing. The other fields
     * come from findViewById, which returns null for a missing id instead.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        protected ImageView trendImage;
        protected ImageView logoImage;
        protected ImageView cartImage;
        protected CustomTextView daysTagTv;
        protected RelativeLayout topLayout;
        protected ImageView shareImage;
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
        @BindView(R.id.button_save)
        Button shaveBt;
        @BindView(R.id.button_buy_now)
        Button buyNowBt;
        @BindView(R.id.product_name_tv)
        CustomTextView productNameTv;
        @BindView(R.id.flex_layout_two)
        RelativeLayout rvLayout;

        public CardViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            trendImage = itemView.findViewById(R.id.trend_image);
            logoImage = itemView.findViewById(R.id.logo_image);
            cartImage = itemView.findViewById(R.id.cart);
            daysTagTv = itemView.findViewById(R.id.days_tag);
            topLayout = itemView.findViewById(R.id.top_rl);
            shareImage = itemView.findViewById(R.id.share_trend);

        }

    }

    @Override
    public int getItemCount() {
        // Null-safe because refreshview can store a null list.
        return (cardList == null) ? 0 : cardList.size();
    }

    /**
     * Ids are the positions themselves, so an offer's id changes when filtering moves it to
     * another index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position index, and onCreateViewHolder runs for each new position. The inflated layout is
     * the same for every type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Stores the caller's list without copying it and without notifying, so the caller must
     * trigger a redraw. A null list makes getItemCount return 0.
     */
    public void refreshview(List<SubCategoryBean> cardList) {

        this.cardList = cardList;
    }

    /**
     * Must be set before a save or remove task receives a response, because both tasks call the
     * listener after any non-null response.
     */
    public void setCallBackListner(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;

    }

    /**
     * Each callback receives a Vector of three elements: the action string add or remove, the card
     * position as an Integer and the current cardList.
     */
    public interface CallBackListener {

        void addcart(Vector<Object> callbacking);

        void removecart(Vector<Object> callbacking);

    }

    /**
     * Removes an offer from the saved list on the server off the main thread, showing a progress
     * dialog meanwhile. servicenumber is the card position used to find the offer in cardList when
     * the response arrives.
     */
    public class webserviceremove extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        private String loadermessage;
        private int servicenumber;
        Vector<Object> requestData;

        public webserviceremove(Activity mActivity, Vector<Object> requestData, int servicenumber, String loadermessage, String servername) {
            this.mActivity = mActivity;
            this.requestData = requestData;
            this.loadermessage = loadermessage;
            this.servicenumber = servicenumber;
        }

        /**
         * Posts the form pairs to the RemoveOffer endpoint with 15-second connect and read
         * timeouts. Headers carry the device id, language, platform, app version and city. The
         * body is returned as text; a missing entity or any exception inside the request gives
         * null, and the connection manager is shut down in every case.
         */
        @Override
        protected String doInBackground(String... params) {
            String URLT = Utility.getBaseUrl() + "ClicFlyerAPI/RemoveOffer";
            try {
                int TIMEOUT_MILLISEC = 15000;
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
                HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
                // Unchecked cast of the first Vector element. A different element type throws
                // ClassCastException here, which the outer catch logs before returning null.
                ArrayList<BasicNameValuePair> nameValuePair = ((ArrayList<BasicNameValuePair>) requestData.get(0));
                HttpClient httpClient = new DefaultHttpClient(httpParams);
                HttpPost httpPost = new HttpPost(URLT);
                try {
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));

                    httpPost.addHeader("language", PrefKeep.getInstance().getLanguage());
                    httpPost.addHeader("devicetype", "android");
                    httpPost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httpPost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        return convertStreamToString(inputStream);
                    }
                    return null;
                } catch (Exception ex) {
                    return null;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (Exception ex) {
                Log.e("exception messgage", "exception", ex);
                return null;
            }
        }

        /**
         * The result is ignored entirely if the activity was destroyed, including the dialog. A
         * null response shows a generic error toast and skips the listener. Otherwise the message
         * is shown in the saved language, left empty when ar is set and message_local is absent.
         * The cart count is then stored in preferences and the removal is logged.
         */
        @Override
        protected void onPostExecute(String serverResponse) {
            if (mActivity.isDestroyed()) {
                return;
            }
            if ((mProgressDialog != null) && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            if (serverResponse != null) {
                try {
                    JSONObject response = new JSONObject(serverResponse);
                    String str_message = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (response.has("message_local")) {
                            str_message = response.getString("message_local");
                        }
                    } else {
                        // Outside Arabic the message key is required; if it is missing, the JSON
                        // exception skips the toast, count and analytics.
                        str_message = response.getString("message");
                    }
                    Toast.makeText(context, "" + str_message, Toast.LENGTH_SHORT).show();
                    // A missing code or count key throws JSONException, so the stored cart count
                    // and analytics are skipped while the callback below still runs.
                    String statuscode = response.getString("code");
                    Integer cart_count = response.getInt("count");
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(cart_count));
                    Utility.saveFirebaseEventOffer(mActivity, String.valueOf(offerid), "REMOVE_CART");
                    CleverTapManager.cleverTabRemoveCart(context, "SAVEOFFERCOUNT", 1);

                    // The offer is looked up in cardList by servicenumber when the response
                    // arrives, not when the tap happened.
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                            context,
                            cardList.get(servicenumber).getId(),
                            cardList.get(servicenumber).getNameEn(),
                            cardList.get(servicenumber).getRegularPrice(),
                            cardList.get(servicenumber).getPromoPrice(),
                            cardList.get(servicenumber).getOfferDiscount(),
                            cardList.get(servicenumber).getCouponType(),
                            cardList.get(servicenumber).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                            "SUBCATEGORY OFFER LIST PAGE",
                            0,
                            "NA",
                            Integer.parseInt(categoryId),
                            categoryName,
                            Integer.parseInt(subCategoryId),
                            subCategoryName,
                            "REMOVE_CART");

                } catch (final Exception ignored) {

                }
                // Sent after the try block, so the listener hears about every non-null response
                // even when parsing or logging failed.
                Vector<Object> data = new Vector<Object>();
                data.add("remove");
                data.add(servicenumber);
                data.add(cardList);
                callBackListener.removecart(data);
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is skipped when the activity is finishing. onPostExecute checks for null
            // before dismissing it.
            if (!mActivity.isFinishing()) {
                mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
                mProgressDialog.show();
            }
        }
    }

    /**
     * Same flow as webserviceremove, but it posts to SaveOffer, logs ADD_CART and reports add to
     * the listener.
     */
    public class webservicesave extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        private Activity mActivity;
        private String loadermessage;
        private int servicenumber;
        Vector<Object> requestData;

        public webservicesave(Activity mActivity, Vector<Object> requestData, int servicenumber, String loadermessage, String servername) {
            this.mActivity = mActivity;
            this.requestData = requestData;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        /**
         * Unlike the remove task, a missing entity falls through to the final return null, and an
         * outer exception is logged before that return.
         */
        @Override

        protected String doInBackground(String... params) {
            String URLT = Utility.getBaseUrl() + "ClicFlyerAPI/SaveOffer";
            try {
                int TIMEOUT_MILLISEC = 15000;
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
                HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);

                ArrayList<BasicNameValuePair> nameValuePair = ((ArrayList<BasicNameValuePair>) requestData.get(0));
                HttpClient httpClient = new DefaultHttpClient(httpParams);
                HttpPost httpPost = new HttpPost(URLT);
                try {
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    httpPost.addHeader("language", PrefKeep.getInstance().getLanguage());
                    httpPost.addHeader("devicetype", "android");
                    httpPost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httpPost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        return convertStreamToString(inputStream);

                    }
                } catch (Exception ex) {
                    return null;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (Exception ex) {
                Log.e("exception messgage", "exception", ex);
            }
            return null;
        }

        /**
         * Reads code before the message, so a response without code skips the toast as well as the
         * count and analytics, while the add callback still runs.
         */
        @Override
        protected void onPostExecute(String serverResponse) {
            if (mActivity.isDestroyed()) {
                return;
            }
            if ((mProgressDialog != null) && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            if (serverResponse != null) {

                try {
                    JSONObject response = new JSONObject(serverResponse);
                    String statuscode = response.getString("code");
                    String str_message = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (response.has("message_local")) {
                            str_message = response.getString("message_local");
                        }
                    } else {
                        str_message = response.getString("message");
                    }
                    Toast.makeText(context, "" + str_message, Toast.LENGTH_SHORT).show();

                    // count is read with getInt, so it must be numeric in the JSON. Its string
                    // form is what the preferences keep under shoppingcartcount.
                    Integer cart_count = response.getInt("count");
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(cart_count));
                    Utility.saveFirebaseEventOffer(mActivity, String.valueOf(offerid), "ADD_CART");
                    CleverTapManager.cleverTabAddCart(context, "SAVEOFFERCOUNT", 1);

                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(
                            context,
                            cardList.get(servicenumber).getId(),
                            cardList.get(servicenumber).getNameEn(),
                            cardList.get(servicenumber).getRegularPrice(),
                            cardList.get(servicenumber).getPromoPrice(),
                            cardList.get(servicenumber).getOfferDiscount(),
                            cardList.get(servicenumber).getCouponType(),
                            cardList.get(servicenumber).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                            "SUBCATEGORY OFFER LIST PAGE",
                            0,
                            "NA",
                            Integer.parseInt(categoryId),
                            categoryName,
                            Integer.parseInt(subCategoryId),
                            subCategoryName,
                            "ADD_CART"
                    );
                } catch (Exception ignored) {
                }

                // Payload order matches the remove task: action, position, list.
                Vector<Object> data = new Vector<Object>();
                data.add("add");
                data.add(servicenumber);
                data.add(cardList);
                callBackListener.addcart(data);
            } else {

                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!mActivity.isFinishing()) {
                mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
                mProgressDialog.show();
            }
        }
    }

    /**
     * Must be set before an image tap or a see-details tap, since both call mListener.
     */
    public void setSubCategoryAdapterInterface(SubCategoryAdapterInterface listener) {
        mListener = listener;
    }

    /**
     * Receives the offer or coupon id as a string just before the matching detail screen is
     * opened.
     */
    public interface SubCategoryAdapterInterface {
        void onOfferClickEvent(String offerId);

        void onCouponClickEvent(String couponId);
    }
}
