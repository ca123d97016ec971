/*
 * Shows saved offers as cards in a RecyclerView and lets the user open, share, buy, save or unsave
 * each one. refreshview supplies the list, and onBindViewHolder fills each card from its
 * TrendingBean, wires the click handlers and builds a nested tag list whose taps come back through
 * clicked. The save button starts webservicesave or webserviceremove, which post the user and
 * offer ids off the main thread. When a request finishes, the task stores the returned cart count,
 * logs analytics events and hands the row position and list to the CallBackListener. Both listener
 * setters must run before the user can tap a card or a request can finish. The fields position and
 * offerid are shared between binds, clicks and the tasks.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.notifications.NotificationsManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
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
import cz.msebera.android.httpclient.params.HttpParams;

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
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.flyerClasses.TrendingDetail;

import org.json.JSONObject;

public class SavedOfferShoopingListAdapter extends RecyclerView.Adapter<SavedOfferShoopingListAdapter.CardViewHolder> implements AdapterClick {
    /**
     * Rows shown by the adapter, held by reference from refreshview. Every bind and click reads it
     * by position. The request tasks read it again when they finish, so it must still contain the
     * row index a task was started with.
     */
    private ArrayList<TrendingBean> cardList;
    private Context context = null;
    /**
     * Replaced with a new CollectionTagAdapter on every bind, so it only points at the adapter of
     * the row bound last. Each row's clickable tag list keeps its own instance through setAdapter.
     */
    private CollectionTagAdapter RecyclerViewHorizontalAdapter;
    public static boolean ImageLoaded = false;
    /**
     * Empty list that backs only the tag adapter created in the constructor.
     */
    private List<OfferDetailTagBean> offerDetailTagBeans = new ArrayList<>();
    /**
     * userid is read from shared preferences at construction and re-read on each save click.
     * offerid is written by save and buy-now clicks and read by the tasks when they finish, not
     * when they start, so a task logs whichever id was set last.
     */
    private String userid, offerid;
    private CallBackListener callBackListener;
    /**
     * Replaced on every bind that has tags, so it holds the layout manager of the last such row.
     */
    private FlexboxLayoutManager gridLayoutManager;
    /**
     * Row position of the most recent onBindViewHolder call. The product name lookup reads it,
     * while the click handlers use the final position parameter they captured.
     */
    private int position;
    private Activity mActivity;
    /**
     * Language code read once at construction. "ar" selects the local text fields, the Arabic
     * discount label and the plain price layout on every bind and task response, so a language
     * change needs a new adapter.
     */
    private final String saved_lang;
    private SavedOfferShoppingListAdapterInterface mListener;

    /**
     * Needs both a Context and an Activity. The context drives resources, toasts, Glide and the
     * tag screens, while the Activity hosts the dialogs, progress dialogs and detail screens. The
     * user id is captured here and refreshed later on save clicks.
     */
    public SavedOfferShoopingListAdapter(Context context, Activity mActivity) {
        RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, offerDetailTagBeans, this.context, 0);
        ImageLoaded = false;
        this.context = context;
        this.mActivity = mActivity;
        this.userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        this.saved_lang = PrefKeep.getInstance().getLanguage();
    }

    /**
     * Reads the whole stream as UTF-8 line by line and adds a newline after each line. CRLF
     * endings therefore come back as LF, and a non-empty body always ends with a newline. A null
     * stream gives an empty string. The stream is closed even if a read throws, and the
     * IOException passes to the caller.
     */
    private String convertStreamToString(InputStream inputStream) throws IOException {
        BufferedReader reader = null;
        String line = null;
        StringBuilder sb = new StringBuilder();

        if (inputStream != null) {
            try {
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                inputStream.close();
            }
        }
        return sb.toString();
    }

    /**
     * Renders a price with its separators swapped. price must parse as a double, and the callers pass
     * String.valueOf of a double. If formatTheDouble returns "1,234.50" the number becomes
     * "1.234,50", "12.5" becomes "12,5" and "1,234" becomes "1.234". The result is currency, a space,
     * then the number.
     */
    private String setupPriceForSEA(String price, String currency) {
        String valueA = Utility.formatTheDouble(Double.parseDouble(price));
        String finalValue;

        if (valueA.contains(".") && valueA.contains(",")) {
            // The character class matches a literal dot, whereas a bare "." pattern would match
            // every character and leave no parts. The grouping commas in part 0 become dots, and
            // part 1 keeps the decimals.
            String[] split =valueA.split("[.]", 0);
            finalValue = split[0].replace(",", ".") + "," + split[1];

        } else if (valueA.contains(".")) {
            finalValue = valueA.replace(".", ",");
        } else if (valueA.contains(",")) {
            finalValue = valueA.replace(",", ".");
        } else {
            finalValue = valueA;
        }
        return (currency + " " + finalValue);
    }

    /**
     * Shown when a save click finds no logged-in user. Yes closes the dialog and opens
     * SplashLoginScreen from mActivity. No, or a back press (allowed by setCancelable(true)), only
     * closes it.
     */
    public void AutoLoginDialoge() {

        Dialog dailog = new Dialog(mActivity);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(R.layout.auto_login_dialog);
        dailog.show();
        // The 0.7 dim amount only darkens the screen behind because FLAG_DIM_BEHIND is added on
        // the next line.
        dailog.getWindow().getAttributes().dimAmount = 0.7f;
        dailog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dailog.setCancelable(true);

        TextView no = (TextView) dailog.findViewById(R.id.no);
        TextView yes = (TextView) dailog.findViewById(R.id.yes);
        TextView header = (TextView) dailog.findViewById(R.id.header);
        TextView text = (TextView) dailog.findViewById(R.id.text);
        header.setText("OfferHub");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dailog.dismiss();
                Intent intent = new Intent(mActivity, SplashLoginScreen.class);
                mActivity.startActivity(intent);

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.dismiss();
            }
        });
    }

    /**
     * Called by a row's CollectionTagAdapter when one of its tags is tapped. position is the row
     * index that tag adapter was built with in onBindViewHolder. Every tap is first logged as
     * TAG_CLICK. A "tag" type opens SearchScreen with the tag's search text, a "link" type opens
     * RetailerStore for this row's offer, and any other type is only logged. The language is read
     * from PrefKeep at tap time rather than from saved_lang, and getTagType must not be null.
     */
    @Override
    public void clicked(OfferDetailTagBean offerTag, int position) {

        Utility.saveAnalyticsdata(context, offerTag.getTagId() + "", "TAG_CLICK");
        if (offerTag.getTagType().equalsIgnoreCase("tag")) {
            Intent intent = new Intent(context, SearchScreen.class);
            intent.putExtra("offerDetailScreen", "fromTrendingDetail");
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                intent.putExtra("searchTextPush", offerTag.getTagSearchLocal());
            }
            else {
                intent.putExtra("searchTextPush", offerTag.getTagSearchEn());
            }
            intent.putExtra("TagId", offerTag.getTagId());
            // The context here need not be an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else if (offerTag.getTagType().equalsIgnoreCase("link")) {
            Intent intent = new Intent(this.context, RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                intent.putExtra("retailor_name", offerTag.getTagDisplayLocal());
            }
            else {
                intent.putExtra("retailor_name", offerTag.getTagDisplayEn());
            }
            // Picks the row with the position supplied by the tag adapter, so that index must
            // still be valid for cardList.
            intent.putExtra("offerid", cardList.get(position).getTrendingid());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row. A null list is
     * shown as empty by getItemCount.
     */
    public void refreshview(ArrayList<TrendingBean> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    /**
     * Fills one card in a fixed order: buy-now visibility, image, tags, name, logo, save button
     * look, days left, save click, discount and prices with the buy-now click for the current
     * language, card and share clicks, and finally the buy-now text and visibility. That last step
     * overrides the first. Every handler captures position, so it acts on the row index the card
     * had at bind time.
     */
    @Override
    public void onBindViewHolder(final CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Kept in a field for the name block below. The next bind overwrites it.
        this.position = position;
        // Provisional only; the block at the end of this method sets the visibility again and
        // decides the final state.
        if (cardList.get(position).getBuyNow() != null) {
            if (cardList.get(position).getBuyNow()) {
                holder.buyNowBt.setVisibility(View.VISIBLE);
            } else {
                holder.buyNowBt.setVisibility(View.GONE);
            }
        } else {
            holder.buyNowBt.setVisibility(View.GONE);
        }

        // Loads the offer image at high priority with a placeholder and a resizing transformation.
        // If that fails, onError loads the same url once more without the transformation.
        Picasso.get().load(cardList.get(position).getImage())
                .noFade()
                .priority(Picasso.Priority.HIGH)
                .placeholder(R.drawable.placehoder_image)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Only ARGB_8888 bitmaps are resized. A null config or any other config
                        // passes through unchanged.
                        if (source.getConfig() != null && source.getConfig().equals(Bitmap.Config.ARGB_8888)) {
                            // Scales to the card's current width and keeps the aspect ratio. For
                            // example, an 800x600 source in a card 400 pixels wide gives a ratio
                            // of 0.75 and a 400x300 result.
                            int targetWidth = holder.itemView.getWidth();
                            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                            int targetHeight = (int) (targetWidth * aspectRatio);
                            // Before the card is laid out its width is 0, and a very wide image
                            // can round the height down to 0. Either way the source is returned as
                            // it is, since createScaledBitmap rejects zero sizes.
                            if (targetHeight != 0 && targetWidth != 0) {
                                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);

                                // Picasso requires a transformation that returns a different
                                // bitmap to recycle the source it was given.
                                if (result != source) {
                                    // Same bitmap is returned if sizes are the same
                                    source.recycle();
                                }
                                return result;
                            }
                        }

                        return source;
                    }

                    @Override
                    public String key() {
                        // Picasso uses this key to tell this transformed result apart from other
                        // transforms of the same url. The key is the same whatever the card width.
                        return "transformation" + " desiredWidth";
                    }
                })
                .into(holder.trendImage, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    // The retry has no transform, priority or callback, so a second failure leaves
                    // the placeholder and is not retried.
                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(cardList.get(position).
                                getImage()).
                                noFade().
                                placeholder(R.drawable.placehoder_image).
                                into(holder.trendImage);
                    }
                });


        // A tag with a null type hides both tag lists, any other type except "info" shows the
        // clickable list, and "info" tags change nothing. Later tags win: types [link, null] end
        // with both lists hidden, while [null, link] ends with the clickable list shown and the
        // other hidden.
        if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {

            for (int i = 0; i < cardList.get(position).getOfferTagsdetails().size(); i++) {
                // Null entries in the tag list are skipped.
                if (cardList.get(position).getOfferTagsdetails().get(i) != null) {
                    if (cardList.get(position).getOfferTagsdetails().get(i).getTagType() != null) {
                        if (cardList.get(position).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info") ||
                                cardList.get(position).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info")) {
                        } else if (cardList.get(position).getOfferTagsdetails().get(i).getTagType() != null) {
                            holder.clicableRv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.nonClicableRv.setVisibility(View.GONE);
                        holder.clicableRv.setVisibility(View.GONE);
                    }
                }
            }
            // A fresh FlexboxLayoutManager in row direction lets the tags wrap onto new lines. A
            // layout manager can belong to only one RecyclerView, so every bind makes its own.
            gridLayoutManager = new FlexboxLayoutManager(context);
            gridLayoutManager.setFlexDirection(FlexDirection.ROW);
            holder.clicableRv.setLayoutManager(gridLayoutManager);

            if (cardList.get(position).getOfferTagsdetails() != null && cardList.get(position).getOfferTagsdetails().size() > 0) {
                // Each row gets its own tag adapter built with this row's position, which the tag
                // adapter hands back through clicked.
                RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, cardList.get(position).getOfferTagsdetails(), context, position);
            } else {
                RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, new ArrayList<OfferDetailTagBean>(), context, position);
            }
            holder.clicableRv.setAdapter(RecyclerViewHorizontalAdapter);
        } else {
            // With no tags, an empty adapter replaces whatever this holder showed before.
            holder.clicableRv.setAdapter(null);
            RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, new ArrayList<OfferDetailTagBean>(), context, position);
            holder.clicableRv.setAdapter(RecyclerViewHorizontalAdapter);
            RecyclerViewHorizontalAdapter.notifyDataSetChanged();
        }

        // Product name in the stored language. A null or empty name hides the view rather than
        // showing blank text.
        if (saved_lang.equalsIgnoreCase("ar")) {
            if (cardList.get(this.position).getName_local() != null && !cardList.get(this.position).getName_local().equalsIgnoreCase("")) {
                holder.productNameTv.setVisibility(View.VISIBLE);
                holder.productNameTv.setText(cardList.get(this.position).getName_local());
            } else {
                holder.productNameTv.setVisibility(View.GONE);
            }
        } else {
            if (cardList.get(this.position).getName_en() != null && !cardList.get(this.position).getName_en().equalsIgnoreCase("")) {
                holder.productNameTv.setVisibility(View.VISIBLE);
                holder.productNameTv.setText(cardList.get(this.position).getName_en());
            } else {
                holder.productNameTv.setVisibility(View.GONE);
            }

        }


        //load logo
        Glide.with(context).load(cardList.get(position).getLogo()).
                into(holder.logoImage);

        // A shopping cart id of "0" means the offer is not saved yet and the button reads save;
        // any other id means saved. getShoppingCartId must not be null here. Buy-now offers that
        // are not saved get the outlined drawable with primary-colored text.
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
                // Not saved and not buy-now: coupons (image type 2) get the outlined drawable with
                // primary text, and every other type, or a null type, gets a filled primary button
                // with white text.
                if (cardList.get(position).getOfferImageTypeId() == null || cardList.get(position).getOfferImageTypeId() != 2) {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                } else {
                    holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.save));
            } else {
                // Saved offers get the saved color with white text, whatever the image type.
                if (cardList.get(position).getOfferImageTypeId() == null || cardList.get(position).getOfferImageTypeId() != 2) {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                } else {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                }
                holder.shaveBt.setText(mActivity.getResources().getString(R.string.saved_offers));
            }
        }


        // Timeago must parse as an integer. Null or non-numeric text throws NumberFormatException,
        // which is logged, and the days label keeps its earlier text.
        try {

            holder.daysTagTv.setText(Utility.DaysLeftOffer(Integer.parseInt(cardList.get(position).getTimeago()), mActivity));
        } catch (NumberFormatException ex) {
            Log.e("exception messgage", "exception", ex);
        }


        // Save click. It needs a connection, then re-reads the user id because the user may log in
        // after the adapter is built. An empty or "0" id counts as logged out and opens the login
        // dialog. Otherwise a cart id of "0" starts webservicesave and any other id starts
        // webserviceremove, each given the row position so it can report back.
        holder.shaveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //save or remove the offer in the shopping list
                if (Utility.isInternetAvailable(context)) {
                    offerid = cardList.get(position).getTrendingid();
                    userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");

                    if (!userid.equalsIgnoreCase("") && !userid.equalsIgnoreCase("0")) {
                        if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {

                            //hit the save offer service
                            List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
                            nameValuePairs.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            nameValuePairs.add(new BasicNameValuePair("offerid", cardList.get(position).getTrendingid()));
                            // Element 0 must be an ArrayList of pairs, because the task casts
                            // requestParams.get(0) to ArrayList before posting it.
                            Vector<Object> requestParams2 = new Vector<>();
                            requestParams2.add(nameValuePairs);
                            // The task shows its Loading dialog on mActivity in onPreExecute,
                            // posts in the background, and then runs onPostExecute back on the
                            // main thread.
                            new webservicesave(mActivity, requestParams2, position, "Loading", "save").execute();

                        } else {
                            //hit the remove offer service
                            List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
                            nameValuePairs.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                            nameValuePairs.add(new BasicNameValuePair("offerid", cardList.get(position).getTrendingid()));
                            Vector<Object> requestParams2 = new Vector<>();
                            requestParams2.add(nameValuePairs);
                            // Same request shape as the save request, sent to the remove endpoint.
                            new webserviceremove(mActivity, requestParams2, position, "Loading", "update").execute();

                        }

                    } else {
                        AutoLoginDialoge();
                    }

                } else {
                    Toast.makeText(mActivity, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });


        // The discount goes through Double.toString and is then rounded half-up to a whole number,
        // so 12.5 gives "13" and 12.4 gives "12". A null discount leaves desValue empty, new
        // BigDecimal("") throws NumberFormatException, and discountVal stays empty, so the label
        // shows only the percent part.
        String desValue = "";
        if (cardList.get(position).getOfferDiscount() != null) {

            desValue = Double.toString(cardList.get(position).getOfferDiscount());

        }
        String discountVal = "";
        try {
            BigDecimal d = new BigDecimal(desValue);
            d = d.setScale(0, BigDecimal.ROUND_HALF_UP);
            discountVal = String.valueOf(d);
        } catch (NumberFormatException ex) {
            Log.e("exception messgage", "exception", ex);
        }
        // Arabic branch: local button text, local buy-now url, the Arabic discount label and plain
        // currency-then-price text. The English branch below differs in these points and can
        // reformat prices.
        if (saved_lang.equalsIgnoreCase("ar")) {
            if (cardList.get(position).getAppValueLocal() != null && !cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                holder.buyNowBt.setText(cardList.get(position).getAppValueLocal());
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }
            // The handler decides by the button's text at click time. The last block of this
            // method sets that text to seeDetails for coupons (image type 2). Matching text opens
            // CouponDetails, and any other text opens the buy-now url.
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.seeDetails))){

                            //clevertap offer click event
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context,
                                    Integer.parseInt(cardList.get(position).getTrendingid()),
                                    cardList.get(position).getNameLocal(),
                                    cardList.get(position).getRegularPrice(),
                                    cardList.get(position).getPromoPrice(),
                                    cardList.get(position).getOfferDiscount(),
                                    cardList.get(position).getCouponType(),
                                    cardList.get(position).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                    "SHOPPINGLIST OFFER LIST PAGE",
                                    cardList.get(position).getRetailerId(),
                                    cardList.get(position).getRetailerName_en(),
                                    0, "NA", 0, "NA",
                                    "OFFER_CLICK");

                            //notify the listener about the clicked coupon
                            mListener.onCouponClickEvent(cardList.get(position).getTrendingid());

                            // The row position travels as a string extra named Positionclicked,
                            // along with the offer id.
                            Intent intent = new Intent(context, CouponDetails.class);
                            Bundle b = new Bundle();
                            b.putString("offerid", "" + cardList.get(position).getTrendingid());
                            b.putString("Positionclicked", String.valueOf(position));
                            intent.putExtras(b);
                            mActivity.startActivity(intent);

                        }
                        else {
                            // With no local buy-now url the click does nothing.
                            if (cardList.get(position).getBuyNowUrlLocal() != null) {

                                String url = cardList.get(position).getBuyNowUrlLocal();
                                if (!url.startsWith("http://") && !url.startsWith("https://"))
                                    url = "http://" + url;

                                if (cardList.get(position).getTrendingid() != null) {
                                    offerid = cardList.get(position).getTrendingid();
                                }
                                if (Utility.isInternetAvailable(context)) {
                                    //clevertap buy now click event
                                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context,
                                            Integer.parseInt(cardList.get(position).getTrendingid()),
                                            cardList.get(position).getNameLocal(),
                                            cardList.get(position).getRegularPrice(),
                                            cardList.get(position).getPromoPrice(),
                                            cardList.get(position).getOfferDiscount(),
                                            cardList.get(position).getCouponType(),
                                            cardList.get(position).getCouponCode(),
                                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                            "SHOPPINGLIST OFFER LIST PAGE",
                                            cardList.get(position).getRetailerId(),
                                            cardList.get(position).getRetailerName_en(),
                                            0, "NA", 0, "NA",
                                            "BUY_NOW_CLICK");
                                    // Logged under the offer id set just above. The boolean from
                                    // presentCardFromNotification is passed on to
                                    // checkDeepLinkingUrl together with the url.
                                    Utility.saveAnalyticsdata(context, "" + offerid, "BUY_NOW_CLICK");
                                    boolean notification = NotificationsManager.presentCardFromNotification(mActivity);
                                    Utility.checkDeepLinkingUrl(url, mActivity, notification);
                                } else {
                                    Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                   }
            });


            // The discount badge shows only for a non-null, non-zero discount and is hidden
            // otherwise.
            if (cardList.get(position).getOfferDiscount() != null && cardList.get(position).getOfferDiscount() != 0.0 && cardList.get(position).getOfferDiscount() != 0.0) {
                holder.cutLayout.setVisibility(View.VISIBLE);
            } else {
                holder.cutLayout.setVisibility(View.GONE);
            }
            // A literal prefix, then the rounded discount and a percent sign. The English label
            // instead puts the number first and the off string after it.
            holder.percentTv.setText("خصم " + discountVal + "%");


            // The regular price is shown struck through. A formatted value of "0", "0.0" or "0.00"
            // hides it, and a null currency leaves its previous text in place.
            String valuePrice = Utility.formatTheDouble(cardList.get(position).getRegularPrice());

            // OR-ing the flag keeps the paint flags already on the view, and repeating it on a
            // reused holder changes nothing.
            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (valuePrice.equalsIgnoreCase("0.00") || valuePrice.equalsIgnoreCase("0.0") || valuePrice.equalsIgnoreCase("0")) {
                holder.cutTv.setVisibility(View.GONE);
            } else {
                holder.cutTv.setVisibility(View.VISIBLE);
                if (cardList.get(position).getCurrency() != null) {
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + valuePrice);
                }
            }
            // Made visible first so that a view hidden by an earlier bind comes back. It is then
            // hidden again only if the promo price formats as zero.
            holder.amountTv.setVisibility(View.VISIBLE);
            if (Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.0") ||
                    Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.00") ||
                    Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0")) {
                holder.amountTv.setVisibility(View.GONE);
            } else {
                holder.amountTv.setText(cardList.get(position).getCurrency() + " " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));
            }

        } else {
            // English branch: English button text and buy-now url, the off label, and prices that
            // may be reformatted depending on the base URL.
            if (cardList.get(position).getAppValueEn() != null && !cardList.get(position).getAppValueEn().equalsIgnoreCase("")) {
                holder.buyNowBt.setText(cardList.get(position).getAppValueEn());
            } else {
                holder.buyNowBt.setText(context.getResources().getString(R.string.buy_now));
            }
            holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same decision as the Arabic handler: seeDetails text opens CouponDetails,
                    // and other text opens getBuyNowUrl.
                    if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.seeDetails))){

                        //clevertap offer click event
                        CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context,
                                Integer.parseInt(cardList.get(position).getTrendingid()),
                                cardList.get(position).getNameLocal(),
                                cardList.get(position).getRegularPrice(),
                                cardList.get(position).getPromoPrice(),
                                cardList.get(position).getOfferDiscount(),
                                cardList.get(position).getCouponType(),
                                cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SHOPPINGLIST OFFER LIST PAGE",
                                cardList.get(position).getRetailerId(),
                                cardList.get(position).getRetailerName_en(),
                                0, "NA", 0, "NA",
                                "OFFER_CLICK");

                        //notify the listener about the clicked coupon
                        mListener.onCouponClickEvent(cardList.get(position).getTrendingid());

                        Intent intent = new Intent(context, CouponDetails.class);
                        Bundle b = new Bundle();
                        b.putString("offerid", "" + cardList.get(position).getTrendingid());
                        b.putString("Positionclicked", String.valueOf(position));
                        intent.putExtras(b);
                        mActivity.startActivity(intent);

                    }
                    else {
                        // With no buy-now url the click does nothing.
                        if (cardList.get(position).getBuyNowUrl() != null) {

                            String url = cardList.get(position).getBuyNowUrl();
                            if (!url.startsWith("http://") && !url.startsWith("https://"))
                                url = "http://" + url;

                            if (cardList.get(position).getTrendingid() != null) {
                                offerid = cardList.get(position).getTrendingid();
                            }
                            if (Utility.isInternetAvailable(context)) {
                                //clevertap buy now click event
                                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context,
                                        Integer.parseInt(cardList.get(position).getTrendingid()),
                                        cardList.get(position).getNameEn(),
                                        cardList.get(position).getRegularPrice(),
                                        cardList.get(position).getPromoPrice(),
                                        cardList.get(position).getOfferDiscount(),
                                        cardList.get(position).getCouponType(),
                                        cardList.get(position).getCouponCode(),
                                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                        "SHOPPINGLIST OFFER LIST PAGE",
                                        cardList.get(position).getRetailerId(),
                                        cardList.get(position).getRetailerName_en(),
                                        0, "NA", 0, "NA",
                                        "BUY_NOW_CLICK");
                                Utility.saveAnalyticsdata(context, "" + offerid, "BUY_NOW_CLICK");
                                boolean notification = NotificationsManager.presentCardFromNotification(mActivity);
                                Utility.checkDeepLinkingUrl(url, mActivity, notification);
                            } else {
                                Toast.makeText(context, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            // Here a null discount leaves the badge as it was, whereas the Arabic branch hides it.
            if (cardList.get(position).getOfferDiscount() != null) {
                if (cardList.get(position).getOfferDiscount() != 0.0 && cardList.get(position).getOfferDiscount() != 0.0) {
                    holder.cutLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cutLayout.setVisibility(View.GONE);
                }
            }

            // The struck price becomes visible only when the promo price is non-zero, and the
            // regular-price check below can still hide it. For example, promo 5 with regular 0
            // ends hidden, and promo 0 ends hidden whatever the regular price.
            if (cardList.get(position).getPromoPrice() != 0.0 && cardList.get(position).getPromoPrice() != 0.0 && cardList.get(position).getPromoPrice() != 0.0) {
                holder.cutTv.setVisibility(View.VISIBLE);
            } else {
                holder.cutTv.setVisibility(View.GONE);
            }

            holder.percentTv.setText(discountVal + "% " + context.getString(R.string.off));
            String value = Utility.formatTheDouble(cardList.get(position).getRegularPrice());

            holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (value.equalsIgnoreCase("0.00") || value.equalsIgnoreCase("0.0") || value.equalsIgnoreCase("0")) {
                holder.cutTv.setVisibility(View.GONE);
            } else {
                // When the base URL equals this literal, the formatTheDouble text is kept. Any
                // other base URL gets the separator-swapped form from setupPriceForSEA.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://offerhub.example/api/")) {
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + value);
                } else {
                    holder.cutTv.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getRegularPrice()), cardList.get(position).getCurrency()));
                }
            }
            holder.amountTv.setVisibility(View.VISIBLE);
            if (Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.0") ||
                    Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0.00") ||
                    Utility.formatTheDouble(cardList.get(position).getPromoPrice()).equalsIgnoreCase("0")) {
                holder.amountTv.setVisibility(View.GONE);
            } else {
                // Same base URL choice as for the regular price above.
                if (Utility.getBaseUrl().equalsIgnoreCase("https://offerhub.example/api/")) {
                    holder.amountTv.setText(cardList.get(position).getCurrency() + " " + Utility.formatTheDouble(cardList.get(position).getPromoPrice()));
                } else {
                    holder.amountTv.setText(setupPriceForSEA(String.valueOf(cardList.get(position).getPromoPrice()), cardList.get(position).getCurrency()));
                }
            }
        }


        //on click to view the detail Page
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            // Card tap. The OFFER_CLICK analytics event is sent before the connection check, so it
            // fires offline too. Online, image type 2 opens CouponDetails and any other non-null
            // type opens TrendingDetail, each with the offer id, the cart id as favorite and the
            // position. A null type opens nothing. getTrendingid must parse as an int.
            @Override
            public void onClick(View view) {

                //clevertap offer click event
                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context,
                        Integer.parseInt(cardList.get(position).getTrendingid()),
                        cardList.get(position).getNameEn(),
                        cardList.get(position).getRegularPrice(),
                        cardList.get(position).getPromoPrice(),
                        cardList.get(position).getOfferDiscount(),
                        cardList.get(position).getCouponType(),
                        cardList.get(position).getCouponCode(),
                        Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                        "SHOPPINGLIST OFFER LIST PAGE",
                        cardList.get(position).getRetailerId(),
                        cardList.get(position).getRetailerName_en(),
                        0, "NA", 0, "NA",
                        "OFFER_CLICK");


                if (Utility.isInternetAvailable(context)) {
                    if (cardList.get(position).getOfferImageTypeId() != null) {
                        if (cardList.get(position).getOfferImageTypeId() == 2) {

                            //notify the listener about the clicked coupon
                            mListener.onCouponClickEvent(cardList.get(position).getTrendingid());
                            Intent i = new Intent(context, CouponDetails.class);
                            Bundle b = new Bundle();
                            b.putString("offerid", cardList.get(position).getTrendingid());
                            b.putString("favorite", cardList.get(position).getShoppingCartId());
                            b.putString("Positionclicked", String.valueOf(position));
                            i.putExtras(b);
                            mActivity.startActivity(i);
                        } else {
                            //notify the listener about the clicked offer
                            mListener.onOfferClickEvent(cardList.get(position).getTrendingid());
                            Intent i = new Intent(context, TrendingDetail.class);
                            Bundle b = new Bundle();
                            b.putString("offerid", cardList.get(position).getTrendingid());
                            b.putString("favorite", cardList.get(position).getShoppingCartId());
                            b.putString("Positionclicked", String.valueOf(position));
                            i.putExtras(b);
                            mActivity.startActivity(i);
                        }
                    }
                } else {
                    Toast.makeText(mActivity, "" + context.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Share opens the system chooser with the share url placed between two string resources,
        // whatever the connection. The share analytics are sent only when online.
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.ShareFrom)
                        + (cardList.get(position)).getShareURL()
                        + mActivity.getResources().getString(R.string.ShareText));
                mActivity.startActivity(Intent.createChooser(shareIntent, mActivity.getResources().getString(R.string.shareAppHeadertext)));
                if (Utility.isInternetAvailable(mActivity)) {
                    Utility.saveAnalyticsdata(context, "" + cardList.get(position).getTrendingid(), "OFFER_SHARE");
                    CleverTapUtility.cleverTabOfferShare(context,
                            Integer.parseInt(cardList.get(position).getTrendingid()),
                            cardList.get(position).getNameEn(),
                            cardList.get(position).getRegularPrice(),
                            cardList.get(position).getPromoPrice(),
                            cardList.get(position).getOfferDiscount(),
                            cardList.get(position).getCouponType(),
                            cardList.get(position).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                            "SHOPPINGLIST OFFER LIST PAGE");
                }

            }
        });

        // Final buy-now state, which overrides the first block of this method. Coupons (image type
        // 2) always show the button with the seeDetails text that the click handlers test for.
        // Otherwise the button is hidden when buyNow is null or false. When it is true, the button
        // shows the custom label in the stored language or falls back to buy_now.
        if (cardList.get(position).getOfferImageTypeId() != null && cardList.get(position).getOfferImageTypeId() == 2) {
            holder.buyNowBt.setText(mActivity.getResources().getString(R.string.seeDetails));
            holder.buyNowBt.setVisibility(View.VISIBLE);

        } else if (cardList.get(position).getBuyNow() == null || cardList.get(position).getBuyNow() == false) {
            holder.buyNowBt.setVisibility(View.GONE);
        } else if (cardList.get(position).getBuyNow() == true) {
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

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, whatever the view type.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trendng_grid_list, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != cardList ? cardList.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id. This only matters when stable ids are turned on
        // through setHasStableIds.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position it was built for.
        return position;
    }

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
        @BindView(R.id.flex_layout_two)
        RelativeLayout rvLayout;
        @BindView(R.id.button_save)
        Button shaveBt;
        @BindView(R.id.button_buy_now)
        Button buyNowBt;
        @BindView(R.id.product_name_tv)
        CustomTextView productNameTv;

        public CardViewHolder(View view) {

            super(view);
            // Fills the eleven annotated fields and throws if any of them is missing from the
            // layout. The fields assigned below stay null if their id is missing.
            ButterKnife.bind(this, view);
            this.trendImage = (ImageView) view.findViewById(R.id.trend_image);
            this.logoImage = (ImageView) view.findViewById(R.id.logo_image);
            this.cartImage = (ImageView) view.findViewById(R.id.cart);
            this.daysTagTv = (CustomTextView) view.findViewById(R.id.days_tag);
            this.topLayout = (RelativeLayout) view.findViewById(R.id.top_rl);
            this.shareImage = (ImageView) view.findViewById(R.id.share_trend);

        }
    }

    /**
     * Must be set before a save or remove request finishes, since both tasks call it after a
     * response.
     */
    public void setCallBackListner(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * addcart receives the save task's result and removecart the remove task's. Each Vector holds
     * the action word, the row position as an Integer and the adapter's list.
     */
    public interface CallBackListener {
        void addcart(Vector<Object> response);

        void removecart(Vector<Object> response);
    }


    /**
     * Posts the user and offer ids to the RemoveOffer endpoint off the main thread. Back on the
     * main thread it stores the new cart count, logs the remove events and reports to
     * callBackListener. As an inner class it reads the adapter's cardList, offerid, context and
     * saved_lang at the time it finishes.
     */
    public class webserviceremove extends AsyncTask<String, Void, String> {

        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        Vector<Object> requestParams;
        private String loadermessage;

        /**
         * Row position of the clicked card. It is used to read that row's bean for analytics and
         * is passed back through the callback.
         */
        private int servicenumber;

        /**
         * The second argument must hold the name-value list at index 0.
         */
        public webserviceremove(Activity activity, Vector<Object> params2, int loadingpos, String loaderstringpopup, String updateFavoriteOffers) {
            this.mActivity = activity;
            this.requestParams = params2;
            this.loadermessage = loaderstringpopup;
            this.servicenumber = loadingpos;
        }

        @Override
        protected String doInBackground(String... params) {

            String urlString = Utility.getBaseUrl() + "OfferHubAPI/RemoveOffer"; // URL to call
            InputStream in = null;
            String stringResponce = null;
            HttpClient httpclient = null;

            try {
                HttpParams httpParameters = new BasicHttpParams();
                // 15-second connect and read timeouts. A timeout throws into the catch below, so
                // doInBackground returns null.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                HttpConnectionParams.setSoTimeout(httpParameters, 15000);
                ArrayList<BasicNameValuePair> nameValuePairs = (ArrayList<BasicNameValuePair>) requestParams.get(0);
                httpclient = new DefaultHttpClient(httpParameters);
                HttpPost httppost = new HttpPost(urlString);//Post Url

                //adding header params
                httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                // The headers carry the device id, the current language, the platform, the app
                // version and the city id. The language here is read at request time, not taken
                // from saved_lang.
                httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httppost.addHeader("devicetype", "android");
                httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                // Sends the pairs as an application/x-www-form-urlencoded body.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                // A response with no entity leaves the result null, the same as a failure.
                if (entity != null) {
                    in = entity.getContent();
                    stringResponce = convertStreamToString(in);

                }
            } catch (Exception ex) {
                // Any failure is logged and yields null, which onPostExecute turns into the error
                // toast.
                Log.e("exception messgage", "exception", ex);
            } finally {
                if (httpclient != null) {
                    // Shuts down the client's connections whether the call worked or failed; every
                    // request builds its own client.
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return stringResponce;
        }


        @Override
        protected void onPostExecute(String result) {

            // If the activity was destroyed while the request ran, nothing else happens, including
            // the dialog dismissal and the callback.
            if (mActivity.isDestroyed()) return;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }

            // Any JSON error (a non-JSON body, a missing "message" outside Arabic, a missing
            // "code" or "count") jumps to the catch, which shows the error toast, and skips every
            // step after the one that failed, the callback below included.
            try {

                // A null result, from a network failure or an empty entity, shows the error toast
                // but still reaches the callback below.
                if (result != null) {
                    JSONObject Resobj = new JSONObject(result);
                    String message = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (Resobj.has("message_local")) {
                            message = Resobj.getString("message_local");
                        }
                    } else {
                        message = Resobj.getString("message");
                    }
                    String code = Resobj.getString("code");

                    // The removed toast is shown before count is read. A response that has code
                    // but no count therefore shows this toast and then the error toast.
                    Toast.makeText(context, "" + context.getResources().getString(R.string.offer_removed), Toast.LENGTH_SHORT).show();
                    Integer count = Resobj.getInt("count");
                    // Stored as text, so a count of 3 is saved as "3".
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(count));

                    //add the firebase offer event
                    Utility.saveFirebaseEventOffer(mActivity, offerid, "REMOVE_CART");

                    //CleverTapApi offer REMOVE CART
                    CleverTapManager.cleverTabRemoveCart(context, "SAVEOFFERCOUNT", 1);

                    //clevertap remove cart event
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context,
                            Integer.parseInt(cardList.get(servicenumber).getTrendingid()),
                            cardList.get(servicenumber).getNameLocal(),
                            cardList.get(servicenumber).getRegularPrice(),
                            cardList.get(servicenumber).getPromoPrice(),
                            cardList.get(servicenumber).getOfferDiscount(),
                            cardList.get(servicenumber).getCouponType(),
                            cardList.get(servicenumber).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                            "SHOPPINGLIST OFFER LIST PAGE",
                            cardList.get(servicenumber).getRetailerId(),
                            cardList.get(servicenumber).getRetailerName_en(),
                            0, "NA", 0, "NA", "REMOVE_CART");

                } else {
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e)
            {
                Log.e("exception messgage", "exception", e);
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                return;
            }

            // Also reached for a null result; only the JSON error path returns before the
            // callback.
            Vector<Object> requestParams = new Vector<>();
            requestParams.add("remove");
            requestParams.add(servicenumber);
            requestParams.add(cardList);
            callBackListener.removecart(requestParams);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on mActivity with no title and the loader message, and dismissed in
            // onPostExecute unless the activity is gone by then.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }


    /**
     * Same flow as webserviceremove, but against the SaveOffer endpoint, with the saved toast,
     * ADD_CART events and the addcart callback.
     */
    public class webservicesave extends AsyncTask<String, Void, String> {

        private Activity mActivity;
        private ProgressDialog mProgressDialog;
        Vector<Object> requestParams;
        private String loadermessage;

        /**
         * Row position of the clicked card, used for the analytics bean and the callback.
         */
        private int servicenumber;

        public webservicesave(Activity activity, Vector<Object> params2, int loadingpos, String loaderstringpopup, String updateFavoriteOffers) {
            this.mActivity = activity;
            this.requestParams = params2;
            this.servicenumber = loadingpos;
            this.loadermessage = loaderstringpopup;
        }

        @Override
        protected String doInBackground(String... params) {

            String urlString = Utility.getBaseUrl() + "OfferHubAPI/SaveOffer"; // URL to call
            InputStream in = null;
            String stringResponce = null;
            HttpClient httpclient = null;

            try {
                HttpParams httpParameters = new BasicHttpParams();
                // 15-second connect and read timeouts; a timeout lands in the catch and leaves the
                // result null.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                HttpConnectionParams.setSoTimeout(httpParameters, 15000);
                ArrayList<BasicNameValuePair> nameValuePairs = (ArrayList<BasicNameValuePair>) requestParams.get(0);
                httpclient = new DefaultHttpClient(httpParameters);
                HttpPost httppost = new HttpPost(urlString);//Post Url

                //adding header params
                httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httppost.addHeader("devicetype", "android");
                httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    in = entity.getContent();
                    stringResponce = convertStreamToString(in);

                }
            } catch (Exception ex) {
                Log.e("exception messgage", "exception", ex);
            } finally {
                if (httpclient != null) {
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return stringResponce;
        }


        @Override
        protected void onPostExecute(String result) {

            // Nothing happens once the activity is destroyed, not even dismissing the dialog.
            if (mActivity.isDestroyed()) return;
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }

            // A JSON error skips the remaining steps through the catch, which shows the error
            // toast, and the callback below does not run.
            try {
                // A null result shows the error toast and then still reaches the callback.
                if (result != null) {
                    JSONObject Resobj = new JSONObject(result);
                    String message = "";
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (Resobj.has("message_local")) {
                            message = Resobj.getString("message_local");
                        }
                    } else {
                        message = Resobj.getString("message");
                    }
                    String code = Resobj.getString("code");

                    // As with removal, the saved toast appears before count is read, so a response
                    // missing count shows both toasts.
                    Toast.makeText(context, "" + context.getResources().getString(R.string.offer_saved), Toast.LENGTH_SHORT).show();
                    Integer count = Resobj.getInt("count");
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(count));

                    //add the firebase offer event
                    Utility.saveFirebaseEventOffer(mActivity, offerid, "ADD_CART");

                    //CleverTapApi offer add CART
                    CleverTapManager.cleverTabAddCart(context, "SAVEOFFERCOUNT", 1);

                    //clevertap add cart event
                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context,
                            Integer.parseInt(cardList.get(servicenumber).getTrendingid()),
                            cardList.get(servicenumber).getNameLocal(),
                            cardList.get(servicenumber).getRegularPrice(),
                            cardList.get(servicenumber).getPromoPrice(),
                            cardList.get(servicenumber).getOfferDiscount(),
                            cardList.get(servicenumber).getCouponType(),
                            cardList.get(servicenumber).getCouponCode(),
                            Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                            "SHOPPINGLIST OFFER LIST PAGE",
                            cardList.get(servicenumber).getRetailerId(),
                            cardList.get(servicenumber).getRetailerName_en(),
                            0, "NA", 0, "NA",
                            "ADD_CART");

                } else {
                    Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e)
            {
                Log.e("exception messgage", "exception", e);
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                return;
            }
            // This runs for every outcome but a JSON error, with the element order [0] "add", [1]
            // row position, [2] current list.
            Vector<Object> requestParams = new Vector<>();
            requestParams.add("add");
            requestParams.add(servicenumber);
            requestParams.add(cardList);
            callBackListener.addcart(requestParams);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on mActivity with the loader message and dismissed in onPostExecute.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }
    }

    /**
     * Only passes through to RecyclerView. Stable ids then come from getItemId, which returns the
     * position.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Must be set before a card, coupon or see-details button is tapped, since those handlers call
     * the listener directly.
     */
    public void setSavedOfferShoppingListAdapterInterface(SavedOfferShoppingListAdapterInterface mListener) {
        this.mListener = mListener;
    }


    /**
     * onCouponClickEvent is raised when a coupon detail screen is opened and onOfferClickEvent
     * when an offer detail screen is opened, each with the offer id.
     */
    public interface SavedOfferShoppingListAdapterInterface {
        void onCouponClickEvent(String couponId);

        void onOfferClickEvent(String offerId);
    }


}
