/*
 * Renders the user's saved offers in a staggered grid, where a row whose key value is "0" becomes
 * a full-width category header and every other row becomes an offer card with prices, discount
 * badge, logo, tags and save and buy buttons. The host supplies the list through refreshview. It
 * receives selection, long-press and delete events through CallBackListener as Vectors whose first
 * element marks the kind of event, and offer or coupon ids through SaveOfferAdapterInterface.
 * Tapping the save button opens a confirmation dialog. On confirm, the inner webservicedelete task
 * posts the removal when a connection exists, and otherwise an offline deletion is reported; the
 * adapter itself never removes a row from the list. Tag chips come from a CollectionTagAdapter per
 * row, which calls back into clicked with that row's index.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.SaveofferBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.AdapterClick;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.RetailerStore;
import main.ClicFlyer.flyerClasses.TrendingDetail;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.json.JSONObject;

/**
 * This is the Adapter for the to display the list of offer
 * fetched from the back end
 */
@SuppressWarnings({"deprecation", "UnusedReturnValue"})
public class SaveOfferAdapter extends RecyclerView.Adapter<SaveOfferAdapter.CardViewHolder> implements AdapterClick {
    // Rows in display order, headers and offers mixed. It is held by reference, so refreshview
    // swaps in the caller's own list, and every callback payload hands this same list object back
    // out.
    private ArrayList<SaveofferBean> cardList = new ArrayList<>();
    // Optional host listener. Every call through it is null-checked, so selection and delete
    // events are dropped silently until setCallBackListner has been called.
    private CallBackListener callBackListener;
    // Read once in the constructor. DeleteOffers reads the user id from preferences again at
    // confirm time instead of using this copy.
    private String userid;
    // gridLayoutManager is rebuilt on every bind of a row with tags and set on that row's
    // clickable tag list, so the field only ever refers to the most recently bound row's manager.
    private FlexboxLayoutManager gridLayoutManager, mGridLayoutManager;
    // Language code captured at construction. "ar" selects the Arabic texts, the local button
    // label and the local buy-now URL throughout the bind code and in the delete response
    // handling, while clicked() reads PrefKeep afresh on each tap.
    private final String saved_lang;
    // Trending id of the most recently bound row, or of the last buy-now tap. The buy-now
    // analytics event reads it right after the tap has set it from the tapped row.
    private String offerid;
    // Empty tag list that backs only the initial tag adapter below.
    private List<OfferDetailTagBean> offerDetailTagBeans = new ArrayList<>();
    private Context context = null;
    // Starts as an adapter over an empty list with no context, so a row without tags can call
    // notifyDataSetChanged on it even before any tagged row has been bound. Each tagged bind
    // replaces it with that row's own adapter.
    private CollectionTagAdapter RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, offerDetailTagBeans, null, 0);
    private Activity mActivity;
    // Delete confirmation dialog. DeleteOffers replaces it on each call, and dismissAlert closes
    // whichever one was created last.
    private Dialog myDialog;
    // Index of the last row bound. onBindViewHolder's parameter of the same name shadows it, so
    // the click listeners created there capture the parameter and not this field.
    private int position;
    private String currentCategoryName;
    // Must be set through setSaveOfferAdapterInterface before any coupon or offer tap, because
    // those taps call it without a null check.
    private SaveOfferAdapterInterface mListener;

    // Resets the shared static ImageLoaded flag and caches the user id and language. Both cached
    // values keep their values for the adapter's lifetime.
    public SaveOfferAdapter(Context context, Activity mActivity) {
        ImageLoaded = false;
        this.context = context;
        this.mActivity = mActivity;
        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    // Reads the whole stream as UTF-8 line by line and appends '\n' after every line, so "a\r\nb"
    // comes back as "a\nb\n". A null stream yields an empty string, and the stream is closed even
    // when reading throws.
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    // Static, so a single flag is shared by all adapter instances, and each new adapter sets it
    // back to false.
    public static boolean ImageLoaded = false;
    // Builds a remaining-time label from a day count shifted up by one. remainingDays -1 gives tmp
    // 0 and the expired text; 0 gives tmp 1 and the last-day text; 2 gives tmp 3 and, in English,
    // "3 days left".
    private String setDate(int remainingDays) {
        String back = "";
        int tmp = remainingDays + 1;
        if (tmp <= 0) {
            if (saved_lang.equalsIgnoreCase("ar")) {
                back = "منتهية";
            } else {
                back = "Expired";
            }

        } else if (tmp == 1) {
            if (saved_lang.equalsIgnoreCase("ar")) {
                back = "اليوم الأخير";
            } else {
                back = "last day";
            }
        } else {
            if (saved_lang.equalsIgnoreCase("ar")) {
                back = tmp + " " + "اليوم الأخير";
            } else {
                back = tmp + " " + "days left";
            }
        }
        return back;
    }

    // Swaps the decimal and grouping separators of a formatted price; the bind code uses it
    // whenever Utility.getBaseUrl() differs from the fixed API address it compares against. If
    // Utility.formatTheDouble yields "1,234.50", the result is "1.234,50", and "12.50" becomes
    // "12,50". convertPrice must parse as a double, or NumberFormatException is thrown.
    private String setupPriceForSEA(String convertPrice) {
        double amount = Double.parseDouble(convertPrice);
        String convert = Utility.formatTheDouble(amount);
        // When both separators are present, the part before the first '.' has its ',' turned into
        // '.', then ',' and the part after the '.' from a second formatting call are appended.
        // With only one kind of separator it is swapped for the other kind, and text with neither
        // is returned unchanged.
        convert = convert.contains(".") && convert.contains(",") ? convert.split("[.]", 0)[0].replace(",", ".") + "," + Utility.formatTheDouble(amount).split("[.]", 0)[1] : convert.contains(".") ? convert.replace(".", ",") : convert.contains(",") ? convert.replace(",", ".") : convert;
        return convert;
    }

    // shows the confirmation dialog for deleting an offer
    public void DeleteOffers(int pos) {
        // A new dialog is built on every call, and the field is overwritten, so only the latest
        // one stays reachable through dismissAlert.
        myDialog = new Dialog(mActivity);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.delete_offers_view);
        myDialog.show();
        // The window is fetched after show(), and its attributes are then changed so the 0.7 dim
        // applies to the screen behind the dialog.
        Window window = myDialog.getWindow();
        //getting instance of attrubutes and setting dimAmount;
        window.getAttributes().dimAmount = 0.7f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.setCancelable(true);

        TextView no = (TextView) myDialog.findViewById(R.id.no);
        final TextView yes = (TextView) myDialog.findViewById(R.id.yes);
        TextView header = (TextView) myDialog.findViewById(R.id.header);
        TextView text = (TextView) myDialog.findViewById(R.id.text);
        text.setText(mActivity.getResources().getText(R.string.deleting_save_single));
        header.setText("DealBoard");
        // pos is the adapter index captured when the dialog opened. It supplies both the offer id
        // sent to the server and the row index handed on to the host.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
                // The user id is read from preferences at confirm time instead of from the cached
                // userid field.
                requestParams.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                requestParams.add(new BasicNameValuePair("offerid", cardList.get(pos).getTrendingid()));
                Vector<Object> offerslist = new Vector<Object>();
                // The form pairs go in at index 0 because webservicedelete.doInBackground reads
                // requestParams.get(0) as the list of name-value pairs to post.
                offerslist.add(requestParams);
                if (Utility.isInternetAvailable(context)) {
                    // Online path: the task posts the removal and, on any non-null response,
                    // reports ["add", pos, offerId, cardList] to deleteoffer.
                    new webservicedelete(mActivity, offerslist, pos, "Loading", "save", cardList.get(pos).getTrendingid()).execute();
                } else {
                    // Offline path: no request is made. The first element, "offline" instead of
                    // "add", is what distinguishes this case in the payload deleteoffer receives.
                    Vector<Object> offerslist1 = new Vector<Object>();
                    offerslist1.add("offline");
                    offerslist1.add(pos);
                    offerslist1.add(cardList.get(pos).getTrendingid());
                    offerslist1.add(cardList);
                    if (callBackListener != null) {
                        callBackListener.deleteoffer(offerslist1);
                    }
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog; no request is made and no callback runs.
                myDialog.dismiss();
            }
        });
    }

    // Ids equal positions, so an item's id changes whenever a row before it is added or removed.
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every row, header or offer, shares the single
        // save_grid_list layout, and onBindViewHolder tells them apart only by showing and hiding
        // views.
        return super.getItemViewType(position);
    }

    @Override
    public void clicked(OfferDetailTagBean offerDetailTagBean, int pos) {
        // A null or empty tag id is sent as "0". An empty trending id, regular price or promo
        // price is sent as 0, so each parse call here only sees non-empty text.
        CleverTapUtility.cleverTabTagClick(context, offerDetailTagBean.getTagId() != null && !offerDetailTagBean.getTagId().isEmpty() ? offerDetailTagBean.getTagId() : "0", offerDetailTagBean.getTagDisplayEn(), offerDetailTagBean.getTagSearchEn(), cardList.get(pos).getTrendingid() != null && !cardList.get(pos).getTrendingid().equals("") ? Integer.parseInt(cardList.get(pos).getTrendingid()) : 0, cardList.get(pos).getName_en(), cardList.get(pos).getRegularPrice() != null && !cardList.get(pos).getRegularPrice().equals("") ? Double.parseDouble(cardList.get(pos).getRegularPrice()) : 0, cardList.get(pos).getPromoPrice() != null && !cardList.get(pos).getPromoPrice().equals("") ? Double.parseDouble(cardList.get(pos).getPromoPrice()) : 0, cardList.get(pos).getOfferDiscount(), cardList.get(pos).getCouponType(), cardList.get(pos).getCouponCode(), Utility.getTargetUrlForCleverTap(cardList.get(pos).getBuyNowUrl(), cardList.get(pos).getBuyNowUrlLocal()), "SHOPPING LIST PAGE");
        Utility.saveAnalyticsdata(context, (offerDetailTagBean.getTagId() + ""), "TAG_CLICK");
        if (offerDetailTagBean.getTagType().equalsIgnoreCase("tag")) {
            Intent intent = new Intent(context, SearchScreen.class);
            intent.putExtra("offerDetailScreen", "fromTrendingDetail");
            // Arabic sends the tag's local search text and any other language the English one; the
            // tag id is passed alongside in both cases.
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                intent.putExtra("searchTextPush", offerDetailTagBean.getTagSearchLocal());
            else intent.putExtra("searchTextPush", offerDetailTagBean.getTagSearchEn());
            intent.putExtra("TagId", offerDetailTagBean.getTagId());
            mActivity.startActivity(intent);
        } else if (offerDetailTagBean.getTagType().equalsIgnoreCase("link")) {
            Intent retailerIntent = new Intent(context, RetailerStore.class);
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar"))
                retailerIntent.putExtra("retailor_name", offerDetailTagBean.getTagDisplayLocal());
            else retailerIntent.putExtra("retailor_name", offerDetailTagBean.getTagDisplayEn());
            retailerIntent.putExtra("offerid", cardList.get(pos).getTrendingid());
            // The NEW_TASK flag is added only on this retailer path, not on the search path.
            retailerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(retailerIntent);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView;
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed, so the view gets layout params from the grid, which onBindViewHolder casts
        // to StaggeredGridLayoutManager.LayoutParams.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.save_grid_list, parent, false);
        return new CardViewHolder(itemView);
    }

    // Closes the delete confirmation if it is showing. It does nothing when no dialog has been
    // created yet or the last one is already closed.
    public void dismissAlert() {
        if (myDialog != null) {
            if (myDialog.isShowing())
                myDialog.dismiss();
        }
    }

    // Binds one row. A key value of "0" makes a full-span category header and skips all offer
    // binding; any other value binds an offer card. The tag block at the end runs for both kinds.
    // Holders are recycled between headers and cards, so a view this method leaves untouched keeps
    // whatever the previous row set on it.
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(final CardViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        this.position = position;

        // Initial buy-now visibility from the Boolean flag, with null treated as false. For offer
        // cards, the image-type block near the end of the card branch decides it again.
        if (cardList.get(position).getBuyNow() != null) {
            if (cardList.get(position).getBuyNow()) {
                holder.buyNowBt.setVisibility(View.VISIBLE);
            } else {
                holder.buyNowBt.setVisibility(View.GONE);
            }
        } else {
            holder.buyNowBt.setVisibility(View.GONE);
        }
        // getAbsoluteAdapterPosition() is the holder's current position. During a bind it equals
        // position, but click listeners below that call it get the position at tap time, while
        // those reading position keep the index from this bind.
        if (cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid() != null) {
            offerid = cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid();
        }
        if (cardList.get(holder.getAbsoluteAdapterPosition()).getKeyvalue().equalsIgnoreCase("0")) {

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Full span stretches the header across all grid columns. The card branch sets it back
            // to false, since this holder may next show an offer.
            layoutParams.setFullSpan(true);
            holder.topView.setVisibility(View.GONE);
            holder.categoryNameTv.setVisibility(View.VISIBLE);
            // currentCategoryName always takes the English name, whatever the language.
            currentCategoryName = cardList.get(position).getName_en();
            if (saved_lang.equalsIgnoreCase("ar")) {
                holder.categoryNameTv.setText("" + cardList.get(holder.getAbsoluteAdapterPosition()).getName_local());
            } else {
                holder.categoryNameTv.setText("" + cardList.get(holder.getAbsoluteAdapterPosition()).getName_en());
            }
        } else {

            holder.topView.setVisibility(View.VISIBLE);
            holder.categoryNameTv.setVisibility(View.GONE);
            // Long.MAX_VALUE lies outside the -60 to 60 window tested below.
            long diff = Long.MAX_VALUE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                diff = Utility.calculateTimeModifiedDiff(cardList.get(position).getModifiedOn());
            }
            // Below API 26 diff is not computed and stays outside the window, so on those devices
            // no offer gets the highlight colour.
            if (diff >= -60 && diff <= 60) {
                holder.topView.setBackgroundColor(Color.parseColor("#FFEDDC"));
            } else {
                holder.topView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(false);
            // Picasso shows the placeholder while loading and the same drawable on failure; noFade
            // skips the fade-in animation.
            Picasso.get().load(cardList.get(position).getImage()).noFade().placeholder(R.drawable.placehoder_image).error(R.drawable.placehoder_image).into(holder.trendImage);
            String per = "";
            // The discount is rounded half up to a whole number: 12.5 becomes "13" and 12.4
            // becomes "12". A null discount leaves per empty. A NaN or infinite discount makes
            // BigDecimal throw NumberFormatException, which is logged and also leaves per empty.
            try {
                if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferDiscount() != null) {
                    String amount = Double.toString(cardList.get(holder.getAbsoluteAdapterPosition()).getOfferDiscount());
                    BigDecimal bd_up = new BigDecimal(amount).setScale(0, BigDecimal.ROUND_HALF_UP);
                    per = String.valueOf(bd_up);
                } else {
                    per = "";
                }
            } catch (NumberFormatException e) {
                Log.e("exception messgage", "exception", e);
            }
            // Arabic branch: local button label, local buy-now URL, prefixed discount text, and no
            // promo-based check on the struck price. The English branch below sets the same views
            // with the English label and URL.
            if (saved_lang.equalsIgnoreCase("ar")) {
                if (cardList.get(holder.getAbsoluteAdapterPosition()).getAppValueLocal() != null && !cardList.get(position).getAppValueLocal().equalsIgnoreCase("")) {
                    holder.buyNowBt.setText(cardList.get(holder.getAbsoluteAdapterPosition()).getAppValueLocal());
                } else {
                    holder.buyNowBt.setText(mActivity.getResources().getString(R.string.buy_now));
                }
                // The branch inside this listener is picked from the button's text at tap time,
                // not at bind time. The image-type block further down relabels type-2 offers with
                // the see-details text, which routes their taps to coupon details instead of the
                // buy-now URL.
                holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null &&
                                            !cardList.get(position).getTrendingid().equals("") ? Integer
                                            .parseInt(cardList.get(position).getTrendingid()) : 0,
                                    cardList.get(holder.getAbsoluteAdapterPosition()).getName_en(),
                                    cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice() != null && !cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice().equals("") ?
                                            Double.parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice()) : 0,
                                    cardList.get(position).getPromoPrice() != null && !cardList.get(position).getPromoPrice().equals("") ? Double
                                            .parseDouble(cardList.get(position).getPromoPrice()) : 0.0,
                                    cardList.get(holder.getAbsoluteAdapterPosition()).getOfferDiscount(),
                                    cardList.get(holder.getAbsoluteAdapterPosition()).getCouponType(),
                                    cardList.get(holder.getAbsoluteAdapterPosition()).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(holder.getAbsoluteAdapterPosition()).getBuyNowUrl(), cardList.get(holder.getAbsoluteAdapterPosition()).getBuyNowUrlLocal()),
                                    "SHOPPING LIST PAGE", 0, "NA", 0, cardList.get(holder.getAbsoluteAdapterPosition()).getCategoryName(), 0, "NA", "OFFER_CLICK");

                            mListener.onCouponClickEvent(cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid());

                            // Coupon details receive the offer id, the shopping cart id under
                            // "favorite", and the bind-time position as a string.
                            Intent cropintent = new Intent(context, CouponDetails.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("offerid", cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid());
                            bundle.putString("favorite", cardList.get(holder.getAbsoluteAdapterPosition()).getShoppingCartId());
                            bundle.putString("Positionclicked", String.valueOf(position));
                            cropintent.putExtras(bundle);
                            mActivity.startActivity(cropintent);


                        } else {
                            // A null local URL makes the tap do nothing. Without a connection,
                            // only a toast is shown.
                            if (cardList.get(holder.getAbsoluteAdapterPosition()).getBuyNowUrlLocal() != null) {
                                String offerUrl = cardList.get(holder.getAbsoluteAdapterPosition()).getBuyNowUrlLocal();
                                boolean connected = Utility.isInternetAvailable(context);
                                if (connected) {

                                    if (cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid() != null) {
                                        offerid = cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid();
                                    }
                                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid() != null &&
                                                    !cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid().equals("") ? Integer
                                                    .parseInt(cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid()) : 0,
                                            cardList.get(holder.getAbsoluteAdapterPosition()).getName_en(),
                                            cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice() != null && !cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice().equals("") ?
                                                    Double.parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice()) : 0,
                                            cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice() != null && !cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice().equals("") ? Double
                                                    .parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice()) : 0,
                                            cardList.get(holder.getAbsoluteAdapterPosition()).getOfferDiscount(),
                                            cardList.get(holder.getAbsoluteAdapterPosition()).getCouponType(),
                                            cardList.get(holder.getAbsoluteAdapterPosition()).getCouponCode(),
                                            Utility.getTargetUrlForCleverTap(cardList.get(holder.getAbsoluteAdapterPosition()).getBuyNowUrl(), cardList.get(holder.getAbsoluteAdapterPosition()).getBuyNowUrlLocal()),
                                            "SHOPPING LIST PAGE", 0, "NA", 0, cardList.get(holder.getAbsoluteAdapterPosition()).getCategoryName(), 0, "NA", "BUY_NOW_CLICK");

                                    Utility.saveAnalyticsdata(context, offerid + "", "BUY_NOW_CLICK");
                                    // The boolean returned by
                                    // NotificationsManager.presentCardFromNotification is passed
                                    // to Utility.checkDeepLinkingUrl together with the URL.
                                    boolean openWindowFlag = NotificationsManager.presentCardFromNotification(mActivity);
                                    Utility.checkDeepLinkingUrl(offerUrl, mActivity, openWindowFlag);
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.internetCheck) + "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
                // The discount badge shows only for a non-null, non-zero discount; null and 0.0
                // both hide it.
                if (cardList.get(position).getOfferDiscount() != null) {
                    if (cardList.get(position).getOfferDiscount() == 0.0 || cardList.get(position).getOfferDiscount() == 0.0) {
                        holder.cutLayout.setVisibility(View.GONE);
                    } else {
                        holder.cutLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.cutLayout.setVisibility(View.GONE);
                }
                // per sits between a fixed prefix and "%", so an empty per still shows the prefix
                // and the percent sign.
                holder.percentTv.setText("خصم " + per + "%");
                // The regular price must parse as a double here; unlike the analytics calls, there
                // is no fallback for null or empty text. A zero price, whether it formats as "0",
                // "0.0" or "0.00", hides the struck price.
                String formatCutPrice = Utility.formatTheDouble(Double.parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice()));
                holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (!formatCutPrice.equalsIgnoreCase("0.00") && !formatCutPrice.equalsIgnoreCase("0.0") && !formatCutPrice.equalsIgnoreCase("0")) {
                    // setupPriceForSEA is applied only when Utility.getBaseUrl() differs from the
                    // fixed API address; with that address the formatted text is used as is. For
                    // currency X and price 12.50, the default address gives "X 12.50".
                    String cutPrice = !Utility.getBaseUrl().equalsIgnoreCase("https://dealboard.example/api/") ? setupPriceForSEA(cardList.get(holder.getAbsoluteAdapterPosition()).getRegularPrice()) : formatCutPrice;
                    holder.cutTv.setVisibility(View.VISIBLE);
                    holder.cutTv.setText(cardList.get(holder.getAbsoluteAdapterPosition()).getCurrency() + " " + cutPrice);
                } else {
                    holder.cutTv.setVisibility(View.GONE);
                }
                // amountTv is shown first and hidden again only if the promo price formats to
                // zero, so a recycled holder that had it hidden gets it back.
                holder.amountTv.setVisibility(View.VISIBLE);

                // The promo price is parsed and formatted up to four times. The promo text shows
                // only when the formatted value is none of "0", "0.0" or "0.00".
                if (!Utility.formatTheDouble(Double.parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice())).equalsIgnoreCase("0.0") && !Utility.formatTheDouble(Double.parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice())).equalsIgnoreCase("0.00") && !Utility.formatTheDouble(Double.parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice())).equalsIgnoreCase("0")) {
                    String formatPrice = Utility.formatTheDouble(Double.parseDouble(cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice()));
                    String offerPrice = !Utility.getBaseUrl().equalsIgnoreCase("https://dealboard.example/api/") ? setupPriceForSEA(cardList.get(holder.getAbsoluteAdapterPosition()).getPromoPrice()) : formatPrice;
                    holder.amountTv.setText(cardList.get(holder.getAbsoluteAdapterPosition()).getCurrency() + " " + offerPrice);
                } else {
                    holder.amountTv.setVisibility(View.GONE);
                }

            } else {

                if (cardList.get(holder.getAbsoluteAdapterPosition()).getAppValueEn() != null && !cardList.get(holder.getAbsoluteAdapterPosition()).getAppValueEn().equalsIgnoreCase("")) {
                    holder.buyNowBt.setText(cardList.get(holder.getAbsoluteAdapterPosition()).getAppValueEn());
                } else {
                    holder.buyNowBt.setText(mActivity.getResources().getString(R.string.buy_now));
                }
                holder.buyNowBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same routing as the Arabic listener, except that every read here uses
                        // the bind-time position and the buy-now path opens the English URL.
                        if (holder.buyNowBt.getText().toString().equalsIgnoreCase(mActivity.getString(R.string.seeDetails))) {

                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null &&
                                            !cardList.get(position).getTrendingid().equals("") ? Integer
                                            .parseInt(cardList.get(position).getTrendingid()) : 0,
                                    cardList.get(position).getName_en(),
                                    cardList.get(position).getRegularPrice() != null && !cardList.get(position).getRegularPrice().equals("") ?
                                            Double.parseDouble(cardList.get(position).getRegularPrice()) : 0,
                                    cardList.get(position).getPromoPrice() != null && !cardList.get(position).getPromoPrice().equals("") ? Double
                                            .parseDouble(cardList.get(position).getPromoPrice()) : 0.0,
                                    cardList.get(position).getOfferDiscount(),
                                    cardList.get(position).getCouponType(),
                                    cardList.get(position).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                    "SHOPPING LIST PAGE", 0, "NA", 0, cardList.get(position).getCategoryName(), 0, "NA", "OFFER_CLICK");

                            mListener.onCouponClickEvent(cardList.get(position).getTrendingid());

                            Intent cropintent = new Intent(context, CouponDetails.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("offerid", cardList.get(position).getTrendingid());
                            bundle.putString("favorite", cardList.get(position).getShoppingCartId());
                            bundle.putString("Positionclicked", String.valueOf(position));
                            cropintent.putExtras(bundle);
                            mActivity.startActivity(cropintent);

                        } else {

                            // A null English URL makes the tap do nothing. Analytics still receive
                            // both URLs through Utility.getTargetUrlForCleverTap.
                            if (cardList.get(position).getBuyNowUrl() != null) {
                                String offerUrl = cardList.get(position).getBuyNowUrl();
                                boolean connected = Utility.isInternetAvailable(context);
                                if (connected) {

                                    if (cardList.get(position).getTrendingid() != null) {
                                        offerid = cardList.get(position).getTrendingid();
                                    }
                                    CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null &&
                                                    !cardList.get(position).getTrendingid().equals("") ? Integer
                                                    .parseInt(cardList.get(position).getTrendingid()) : 0,
                                            cardList.get(position).getName_en(),
                                            cardList.get(position).getRegularPrice() != null && !cardList.get(position).getRegularPrice().equals("") ?
                                                    Double.parseDouble(cardList.get(position).getRegularPrice()) : 0,
                                            cardList.get(position).getPromoPrice() != null && !cardList.get(position).getPromoPrice().equals("") ? Double
                                                    .parseDouble(cardList.get(position).getPromoPrice()) : 0,
                                            cardList.get(position).getOfferDiscount(),
                                            cardList.get(position).getCouponType(),
                                            cardList.get(position).getCouponCode(),
                                            Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                            "SHOPPING LIST PAGE", 0, "NA", 0, cardList.get(position).getCategoryName(), 0, "NA", "BUY_NOW_CLICK");

                                    Utility.saveAnalyticsdata(context, offerid + "", "BUY_NOW_CLICK");
                                    boolean openWindowFlag = NotificationsManager.presentCardFromNotification(mActivity);
                                    Utility.checkDeepLinkingUrl(offerUrl, mActivity, openWindowFlag);
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.internetCheck) + "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
                if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferDiscount() != null) {
                    if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferDiscount() == 0.0 || cardList.get(holder.getAbsoluteAdapterPosition()).getOfferDiscount() == 0.0) {
                        holder.cutLayout.setVisibility(View.GONE);
                    } else {
                        holder.cutLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.cutLayout.setVisibility(View.GONE);
                }
                // the struck-through price shows only when there is a promo price
                if (!cardList.get(position).getPromoPrice().equalsIgnoreCase("0.0") && !cardList.get(position).getPromoPrice().equalsIgnoreCase("0.00")) {
                    holder.cutTv.setVisibility(View.VISIBLE);
                } else {
                    holder.cutTv.setVisibility(View.GONE);
                }
                // The English discount text is per, then "% ", then the off string; a discount of
                // 24.6 gives "25% " followed by that text.
                holder.percentTv.setText(per + "% " + context.getString(R.string.off));
                String formatCutPrice = Utility.formatTheDouble(Double.parseDouble(cardList.get(position).getRegularPrice()));
                holder.cutTv.setPaintFlags(holder.cutTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // In this branch, a zero regular price only hides the struck text and never shows
                // it again, so the text is visible only when both the promo check above and this
                // check pass.
                if (!formatCutPrice.equalsIgnoreCase("0.00") && !formatCutPrice.equalsIgnoreCase("0.0") && !formatCutPrice.equalsIgnoreCase("0")) {
                    String cutPrice = !Utility.getBaseUrl().equalsIgnoreCase("https://dealboard.example/api/") ? setupPriceForSEA(cardList.get(position).getRegularPrice()) : formatCutPrice;
                    holder.cutTv.setText(cardList.get(position).getCurrency() + " " + cutPrice);
                } else {
                    holder.cutTv.setVisibility(View.GONE);
                }
                holder.amountTv.setVisibility(View.VISIBLE);

                if (!Utility.formatTheDouble(Double.parseDouble(cardList.get(position).getPromoPrice())).equalsIgnoreCase("0.0") && !Utility.formatTheDouble(Double.parseDouble(cardList.get(position).getPromoPrice())).equalsIgnoreCase("0.00") && !Utility.formatTheDouble(Double.parseDouble(cardList.get(position).getPromoPrice())).equalsIgnoreCase("0")) {
                    String formatPrice = Utility.formatTheDouble(Double.parseDouble(cardList.get(position).getPromoPrice()));
                    String offerPrice = !Utility.getBaseUrl().equalsIgnoreCase("https://dealboard.example/api/") ? setupPriceForSEA(cardList.get(position).getPromoPrice()) : formatPrice;
                    holder.amountTv.setText(cardList.get(position).getCurrency() + " " + offerPrice);
                } else {
                    holder.amountTv.setVisibility(View.GONE);
                }

            }
            // Glide loads the retailer logo, while the offer image above goes through Picasso.
            Glide.with(context).load(cardList.get(position).getLogo()).into(holder.logoImage);
            // Save button style: shopping cart id "0" means not saved and shows the save label;
            // any other id shows the saved label on the saved colour. For buy-now offers the
            // unsaved style is the outlined background. Otherwise it is outlined only for offer
            // image type 2 and filled with the primary colour for the rest.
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
            } else {
                if (cardList.get(position).getShoppingCartId().equalsIgnoreCase("0")) {
                    if (cardList.get(position).getOfferImageTypeId() == 2) {
                        holder.shaveBt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_background));
                        holder.shaveBt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                    }
                    holder.shaveBt.setText(mActivity.getResources().getString(R.string.save));
                } else {
                    holder.shaveBt.setBackgroundColor(context.getResources().getColor(R.color.color_shave_button));
                    holder.shaveBt.setTextColor(context.getResources().getColor(R.color.white_color));
                    holder.shaveBt.setText(mActivity.getResources().getString(R.string.offer_saved));
                }
            }
            // The product name uses only the name in the active language. If that name is null or
            // empty the view is hidden, with no fallback to the other language.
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

            holder.daysTag.setText(cardList.get(position).getTimeago());

            // the save button opens the delete confirmation for this offer
            holder.shaveBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position at tap time, so the dialog targets the row the holder
                    // shows when tapped.
                    DeleteOffers(holder.getAbsoluteAdapterPosition());
                }
            });

            // shares the offer url
            holder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser is launched before the connectivity check, so sharing itself
                    // does not wait on a connection; only the analytics calls do.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // The share text joins the ShareFrom string, the offer's share URL and the
                    // ShareText string with no spaces added.
                    i.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.ShareFrom) + cardList.get(position).getShareURL() + mActivity.getResources().getString(R.string.ShareText));
                    mActivity.startActivity(Intent.createChooser(i, mActivity.getResources().getString(R.string.shareAppHeadertext)));
                    boolean isInternetPresent = Utility.isInternetAvailable(mActivity);

                    if (isInternetPresent) {

                        CleverTapUtility.cleverTabOfferShare(context, cardList.get(position).getTrendingid() != null &&
                                        !cardList.get(position).getTrendingid().equals("") ? Integer
                                        .parseInt(cardList.get(position).getTrendingid()) : 0,
                                cardList.get(position).getName_en(),
                                cardList.get(position).getRegularPrice() != null && !cardList.get(position).getRegularPrice().equals("") ?
                                        Double.parseDouble(cardList.get(position).getRegularPrice()) : 0,
                                cardList.get(position).getPromoPrice() != null && !cardList.get(position).getPromoPrice().equals("") ? Double
                                        .parseDouble(cardList.get(position).getPromoPrice()) : 0,
                                cardList.get(position).getOfferDiscount(),
                                cardList.get(position).getCouponType(),
                                cardList.get(position).getCouponCode(),
                                Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                "SHOPPING LIST PAGE");

                        Utility.saveAnalyticsdata(context, cardList.get(position).getTrendingid() + "", "OFFER_SHARE");
                    }
                }
            });

            // Check visibility "1" puts the row in selection mode, with only the checkbox shown.
            // Any other value hides the checkbox along with the delete and share views.
            if (cardList.get(position).getCheckvisiblity().equalsIgnoreCase("1")) {
                holder.deleteOfferImage.setVisibility(View.GONE);
                holder.shareImage.setVisibility(View.GONE);
                holder.checkboxImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkboxImage.setVisibility(View.GONE);
                holder.deleteOfferImage.setVisibility(View.GONE);
                holder.shareImage.setVisibility(View.GONE);
            }

            // The checkbox drawable follows checked status "1". It is set in both modes, even
            // while the checkbox is hidden.
            if (cardList.get(position).getCheckedstatusvalue().equalsIgnoreCase("1")) {
                holder.checkboxImage.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox_active));
            } else {
                holder.checkboxImage.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.checkbox_inactive));
            }


            //interface is called when we long press the trending image view
            holder.trendImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    Vector<Object> offerslist = new Vector<Object>();
                    offerslist.add("add");
                    offerslist.add(position);
                    offerslist.add(cardList);
                    if (callBackListener != null) {
                        callBackListener.checkstatus(offerslist);
                    }
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver an ordinary click when the finger lifts. The payload ["add",
                    // position, cardList] goes to checkstatus.
                    return false;
                }
            });

            //interface is called by image for select the particular offer from fragment
            holder.trendImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode, the tap toggles the offer's trending id in the static
                    // SaveOfferFragment.mcheckedoferid list. checkvalue gets "0" when the id was
                    // removed and "1" when it was added, with the current position and the list.
                    // That position is also written to the static ShoppingCartHome.ListOfferPos
                    // before the callback.
                    if (cardList.get(position).getCheckvisiblity().equalsIgnoreCase("1")) {
                        if (SaveOfferFragment.mcheckedoferid.contains(cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid())) {
                            SaveOfferFragment.mcheckedoferid.remove(cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid());
                            Vector<Object> offerslist = new Vector<Object>();
                            offerslist.add("0");
                            offerslist.add(holder.getAbsoluteAdapterPosition());
                            ShoppingCartHome.ListOfferPos = holder.getAbsoluteAdapterPosition();
                            offerslist.add(cardList);
                            if (callBackListener != null) {
                                callBackListener.checkvalue(offerslist);
                            }

                        } else {
                            SaveOfferFragment.mcheckedoferid.add(cardList.get(holder.getAbsoluteAdapterPosition()).getTrendingid());
                            Vector<Object> offerslist = new Vector<Object>();
                            offerslist.add("1");
                            offerslist.add(holder.getAbsoluteAdapterPosition());
                            ShoppingCartHome.ListOfferPos = holder.getAbsoluteAdapterPosition();
                            offerslist.add(cardList);
                            if (callBackListener != null) {
                                callBackListener.checkvalue(offerslist);
                            }
                        }
                    } else {
                        // Outside selection mode, the tap opens details only when online. Offer
                        // image type 2 goes to coupon details through onCouponClickEvent, and
                        // every other type goes to the trending detail screen through
                        // onOfferClickEvent; both get the same three extras.
                        boolean connected = Utility.isInternetAvailable(context);
                        if (connected) {
                            CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(context, cardList.get(position).getTrendingid() != null &&
                                            !cardList.get(position).getTrendingid().equals("") ? Integer
                                            .parseInt(cardList.get(position).getTrendingid()) : 0,
                                    cardList.get(position).getName_en(),
                                    cardList.get(position).getRegularPrice() != null && !cardList.get(position).getRegularPrice().equals("") ?
                                            Double.parseDouble(cardList.get(position).getRegularPrice()) : 0,
                                    cardList.get(position).getPromoPrice() != null && !cardList.get(position).getPromoPrice().equals("") ? Double
                                            .parseDouble(cardList.get(position).getPromoPrice()) : 0,
                                    cardList.get(position).getOfferDiscount(),
                                    cardList.get(position).getCouponType(),
                                    cardList.get(position).getCouponCode(),
                                    Utility.getTargetUrlForCleverTap(cardList.get(position).getBuyNowUrl(), cardList.get(position).getBuyNowUrlLocal()),
                                    "SHOPPING LIST PAGE", 0, "NA", 0, cardList.get(position).getCategoryName(), 0, "NA", "OFFER_CLICK");
                            if (cardList.get(position).getOfferImageTypeId() == 2) {
                                mListener.onCouponClickEvent(cardList.get(position).getTrendingid());

                                Intent intent = new Intent(context, CouponDetails.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("offerid", cardList.get(position).getTrendingid());
                                bundle.putString("favorite", cardList.get(position).getShoppingCartId());
                                bundle.putString("Positionclicked", String.valueOf(position));
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);
                            } else {

                                mListener.onOfferClickEvent(cardList.get(position).getTrendingid());
                                Intent intent = new Intent(context, TrendingDetail.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("offerid", cardList.get(position).getTrendingid());
                                bundle.putString("favorite", cardList.get(position).getShoppingCartId());
                                bundle.putString("Positionclicked", String.valueOf(position));
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);
                            }
                        } else {
                            Toast.makeText(mActivity.getApplicationContext(), context.getResources().getString(R.string.internetCheck) + "", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            // Final buy-now decision for cards, overriding the one at the start of the bind. Image
            // type 2 always shows the see-details label that the listeners above compare against.
            // Otherwise the buy-now flag decides visibility, and the label is the localized app
            // value or the default buy-now text.
            if (cardList.get(position).getOfferImageTypeId() != null && cardList.get(position).getOfferImageTypeId() == 2) {
                holder.buyNowBt.setVisibility(View.VISIBLE);
                holder.buyNowBt.setText(mActivity.getResources().getString(R.string.seeDetails));
            } else {
                if (cardList.get(position).getBuyNow() != null) {
                    if (cardList.get(position).getBuyNow()) {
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
                    } else {
                        holder.buyNowBt.setVisibility(View.GONE);
                    }
                } else {
                    holder.buyNowBt.setVisibility(View.GONE);
                }
            }
        }
        // The tag block runs for headers and cards alike. Each non-null tag adjusts visibility:
        // "info" hides the non-clickable list, any other type shows the clickable list, and a null
        // type hides both. For tags [info, link], the non-clickable list is hidden and then the
        // clickable one shown.
        if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails() != null && cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails().size() > 0) {
            for (int i = 0; i < cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails().size(); i++) {
                if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails().get(i) != null) {
                    if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails().get(i).getTagType() != null) {
                        if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info")) {
                            holder.nonClicableRv.setVisibility(View.GONE);
                        } else if (!cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails().get(i).getTagType().equalsIgnoreCase("info")) {
                            if (cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails().get(i).getTagType() != null) {
                                holder.clicableRv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        holder.nonClicableRv.setVisibility(View.GONE);
                        holder.clicableRv.setVisibility(View.GONE);
                    }
                }
            }
            // A fresh flexbox layout manager lays the tags out in rows from the start edge; it is
            // rebuilt for every tagged bind.
            gridLayoutManager = new FlexboxLayoutManager(context);
            gridLayoutManager.setFlexDirection(FlexDirection.ROW);
            gridLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.clicableRv.setLayoutManager(gridLayoutManager);
            // The tag adapter gets this adapter as its click handler and the row's position, which
            // comes back as pos in clicked(). The field is overwritten on every tagged bind.
            RecyclerViewHorizontalAdapter = new CollectionTagAdapter(this, cardList.get(holder.getAbsoluteAdapterPosition()).getOfferTagsdetails(), context, holder.getAbsoluteAdapterPosition());
            holder.clicableRv.setAdapter(RecyclerViewHorizontalAdapter);
            mGridLayoutManager = new FlexboxLayoutManager(context);
            mGridLayoutManager.setFlexDirection(FlexDirection.ROW);
            mGridLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        } else {
            // A row without tags gets no tag adapter. The field's last adapter is notified, and
            // the initial empty adapter covers the case where no tagged row has been bound yet.
            holder.clicableRv.setAdapter(null);
            RecyclerViewHorizontalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (cardList == null) ? 0 : cardList.size();
    }

    // callbacks to the hosting screen for selecting and deleting offers
    public interface CallBackListener {
        /**
         * Payload [flag, position, list], where flag is "1" when the offer was just selected and
         * "0" when it was deselected.
         */
        void checkvalue(Vector<Object> checkedposition);

        /**
         * Payload ["add", position, list], sent on a long press of the offer image.
         */
        void checkstatus(Vector<Object> checkedlongposition);

        /**
         * Payload [kind, position, offerId, list], where kind is "add" after a server response and
         * "offline" when no request could be made.
         */
        void deleteoffer(Vector<Object> checkposition);
    }

    public void setCallBackListner(CallBackListener listner) {
        this.callBackListener = listner;
    }

    // Swaps the list reference without notifying, so the caller has to notify the adapter before
    // the new rows appear. Later edits to the caller's list show up here directly.
    public void refreshview(ArrayList<SaveofferBean> feedlist) {
        this.cardList = feedlist;
    }

    /**
     * This is the holder class of the created adapter and maps all the view from parent screen
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_tags_clicable)
        RecyclerView clicableRv;
        @BindView(R.id.rv_tags_non_clicable)
        RecyclerView nonClicableRv;
        @BindView(R.id.amount)
        TextView amountTv;
        @BindView(R.id.layout_cut)
        CustomTextView cutTv;
        @BindView(R.id.cut_layout)
        RelativeLayout cutLayout;
        @BindView(R.id.percent_txt)
        CustomTextView percentTv;
        @BindView(R.id.flex_layout_two)
        RelativeLayout rvLayout;
        @BindView(R.id.bottom_rl)
        RelativeLayout bottomRl;
        @BindView(R.id.button_save)
        Button shaveBt;
        @BindView(R.id.button_buy_now)
        Button buyNowBt;
        @BindView(R.id.product_name_tv)
        CustomTextView productNameTv;
        protected ImageView trendImage;
        protected ImageView logoImage;
        protected ImageView deleteOfferImage;
        protected CustomTextView daysTag;
        protected RelativeLayout topRl;
        protected CustomTextView categoryNameTv;
        protected RelativeLayout topView;
        protected ImageView checkboxImage;
        protected ImageView shareImage;

        public CardViewHolder(final View v) {
            super(v);
            // ButterKnife.bind fills the annotated fields first and throws if any of those ids is
            // missing. The plain findViewById calls after it return null for a missing id instead.
            ButterKnife.bind(this, v);
            trendImage = (ImageView) v.findViewById(R.id.trend_image);
            logoImage = (ImageView) v.findViewById(R.id.logo_image);
            deleteOfferImage = (ImageView) v.findViewById(R.id.delete_offer);
            daysTag = (CustomTextView) v.findViewById(R.id.days_tag);
            topRl = (RelativeLayout) v.findViewById(R.id.top_rl);
            categoryNameTv = (CustomTextView) v.findViewById(R.id.category_name);
            topView = (RelativeLayout) v.findViewById(R.id.top_view);
            checkboxImage = (ImageView) v.findViewById(R.id.checkbox);
            shareImage = (ImageView) v.findViewById(R.id.share_trend);
        }
    }

    // Posts the removal of one offer off the main thread and handles the reply back on it. Being a
    // non-static inner class, it reads the adapter's cardList, saved_lang, context and
    // callBackListener directly.
    public class webservicedelete extends AsyncTask<String, Void, String> {
        Vector<Object> requestParams;
        private ProgressDialog mProgressDialog;
        /**
         * Row index of the offer being removed; it picks the bean for the analytics calls and goes
         * into the callback payload.
         */
        private int servicenumber;
        private String loadermessage;
        private String offerID;
        private Activity mActivity;

        public webservicedelete(Activity actvity, Vector<Object> requestParams, int pos, String message, String type, String offerid) {
            this.mActivity = actvity;
            this.requestParams = requestParams;
            this.servicenumber = pos;
            this.loadermessage = message;
            this.offerID = offerid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = Utility.getBaseUrl() + "DealBoardAPI/RemoveOffer";
            String result = null;
            List<NameValuePair> test;
            HttpClient httpclient;
            HttpPost httppost;
            // Setup sits in its own try so that, if it fails, the method returns before httpclient
            // is used. Past it, httpclient is definitely assigned for the finally block below.
            try {
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 15000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 15000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                // Unchecked cast of element 0, which DeleteOffers fills with the userid and
                // offerid pairs.
                test = (List<NameValuePair>) requestParams.get(0);
                httpclient = new DefaultHttpClient(httpParameters);
                httppost = new HttpPost(url);
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);
                return null;
            }
            try {
                // The headers carry the device id, current language, platform, app version and
                // city id, taken from preferences at request time.
                httppost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                httppost.addHeader("language", PrefKeep.getInstance().getLanguage());
                httppost.addHeader("devicetype", "android");
                httppost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                httppost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                UrlEncodedFormEntity p_entity1 = new UrlEncodedFormEntity(test);
                httppost.setEntity(p_entity1);
                // Any failure from here on leaves result null, and a response with no entity also
                // returns null. The connection manager is shut down in the finally block whether
                // or not the request succeeds.
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    result = convertStreamToString(instream);
                }
            } catch (Exception e) {
                // a failed request leaves the result empty
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the activity has been destroyed, this returns before touching dialogs or toasts,
            // and the delete callback is skipped as well.
            if (mActivity.isDestroyed()) return;

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Any non-null body counts as success for the local removal. Only a null result, from
            // a failure or a missing entity, shows the error toast and leaves the row in place.
            if (result != null) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    String msg = "";
                    // Arabic takes message_local when present and otherwise an empty message.
                    // Other languages require "message", and its absence throws into the catch,
                    // skipping both toast and count.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jobj.has("message_local")) {
                            msg = jobj.getString("message_local");
                        }
                    } else {
                        msg = jobj.getString("message");
                    }
                    // a response without a code skips the message and the count
                    jobj.getString("code");

                    Toast.makeText(context, msg + "", Toast.LENGTH_SHORT).show();
                    // The server's count is stored as text under shoppingcartcount in the
                    // userdetails1 preferences. A missing count throws after the toast has already
                    // shown.
                    Integer count = jobj.getInt("count");
                    Utility.createPutSharedPreferenceData(mActivity, "userdetails1", "shoppingcartcount", String.valueOf(count));
                } catch (Exception e) {
                    // a malformed response still removes the offer locally
                }
                Vector<Object> offerslist = new Vector<Object>();
                offerslist.add("add");
                offerslist.add(servicenumber);
                offerslist.add(offerID);
                offerslist.add(cardList);
                // These reads of cardList.get(servicenumber) happen before deleteoffer runs.
                // Because deleteoffer receives this same list, anything removed from it there
                // would shift what servicenumber points to.
                Utility.saveFirebaseEventOffer(mActivity, cardList.get(servicenumber).getTrendingid(), "REMOVE_CART");

                CleverTapUtility.cleverTabOfferAndBuyNowClickAddRemoveCart(mActivity.getApplicationContext(), cardList.get(servicenumber).getTrendingid() != null &&
                                !cardList.get(servicenumber).getTrendingid().equals("") ? Integer
                                .parseInt(cardList.get(servicenumber).getTrendingid()) : 0,
                        cardList.get(servicenumber).getName_en(),
                        cardList.get(servicenumber).getRegularPrice() != null && !cardList.get(servicenumber).getRegularPrice().equals("") ?
                                Double.parseDouble(cardList.get(servicenumber).getRegularPrice()) : 0,
                        cardList.get(servicenumber).getPromoPrice() != null && !cardList.get(servicenumber).getPromoPrice().equals("") ? Double
                                .parseDouble(cardList.get(servicenumber).getPromoPrice()) : 0,
                        cardList.get(servicenumber).getOfferDiscount(),
                        cardList.get(servicenumber).getCouponType(),
                        cardList.get(servicenumber).getCouponCode(),
                        Utility.getTargetUrlForCleverTap(cardList.get(servicenumber).getBuyNowUrl(), cardList.get(servicenumber).getBuyNowUrlLocal()),
                        "SHOPPING LIST PAGE", 0, "NA", 0, cardList.get(servicenumber).getCategoryName(), 0, "NA", "REMOVE_CART");

                if (callBackListener != null) {
                    callBackListener.deleteoffer(offerslist);
                }

            } else {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.exceptionmessage) + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setSaveOfferAdapterInterface(SaveOfferAdapterInterface listener) {
        this.mListener = listener;
    }

    // Click hooks for the host. onOfferClickEvent fires on a regular offer image tap, and
    // onCouponClickEvent fires on coupon taps from the image or the see-details button; both
    // receive the trending id.
    public interface SaveOfferAdapterInterface {
        void onOfferClickEvent(String id);

        void onCouponClickEvent(String id);
    }
}
