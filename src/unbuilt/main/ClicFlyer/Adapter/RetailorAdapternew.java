/*
 * Binds a grid of retailer cards to a RecyclerView and lets the user open a retailer or mark it as
 * a favorite. onBindViewHolder fills each CardViewHolder from cardList, which refreshview
 * replaces. It picks Arabic or English text and images from the language read once in the
 * constructor. Tapping the logo passes the retailer id to the RetailerAdapterNewInterface listener
 * and starts RetailerDetail with the retailer's tabs. Tapping the heart either asks the user to
 * log in or runs one of two AsyncTasks that POST the user and retailer ids to the server. On
 * success each task reports back through CallBackListener with a tag, the row position and the
 * list, then records analytics and shows the server's message.
 */
package main.ClicFlyer.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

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
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerBean;
import main.ClicFlyer.RetrofitBean.Retailer.RetailerTabsBean;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method here calls a notify method on the adapter, so callers that change cardList or react to
 * favorite callbacks must refresh the view themselves.
 */
public class RetailorAdapternew extends RecyclerView.Adapter<RetailorAdapternew.CardViewHolder> {
    /**
     * Read once when the adapter is built, so a language change made later is not seen by this
     * instance; the value "ar", in any case, selects Arabic text, drawables and icon URLs
     * throughout.
     */
    private final String saved_lang;
    private final Activity mActivity;
    /**
     * Compared with the coupons string resource to tell the coupon screen from the retailer
     * screen. The coupon screen hides the flyer count, opens tab "5" and uses a different
     * analytics screen name.
     */
    private final String fragmentName;
    private final Context context;
    public static boolean ImageLoaded;
    /**
     * Read at construction and read again on every heart tap, so a login completed after the
     * adapter was built is picked up. An empty value or "0" counts as logged out.
     */
    private String userid;
    /**
     * Must be set through setCallBackListner before any favorite request succeeds, because both
     * tasks call it directly in onPostExecute.
     */
    private CallBackListener callBackListener;
    /**
     * Hold the most recently started task of each kind; every heart tap replaces the matching
     * reference with a new task.
     */
    private webserviceaddFavorite myAsyncTasksAddFavorite;
    private webserviceremoveFavorite myAsyncTasksRemoveFavorite;
    /**
     * Starts empty so getItemCount returns 0 before refreshview is first called; refreshview may
     * later set it to null, which getItemCount also handles.
     */
    private ArrayList<RetailerBean> cardList = new ArrayList<>();
    /**
     * Receives the retailer id as a string each time a card logo with at least one tab is tapped.
     */
    private RetailerAdapterNewInterface mListener;
    /**
     * Rebuilt on every logo tap from the tapped retailer's tabs and sent to RetailerDetail as a
     * parcelable list.
     */
    private ArrayList<RetailerTabsBean> tabList;

    /**
     * context is used for shared preferences, Glide and toasts; mActivity supplies resources and
     * themes, hosts dialogs and starts the next activities.
     */
    public RetailorAdapternew(Context context, Activity mActivity, String fragmentName) {
        this.context = context;
        this.mActivity = mActivity;
        this.fragmentName = fragmentName;
        userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        saved_lang = PrefKeep.getInstance().getLanguage();
    }

    /**
     * Builds the analytics payload from the retailer id and its English name. The screen name is
     * "COUPON HOME PAGE" when fragmentName matches the coupons string and "RETAILER HOME PAGE"
     * otherwise. The event is sent as "ADD_FAVORITE" through the application context.
     */
    private void cleverTabAddFavorite(int retailerId, String retailerName) {
        HashMap<String, Object> favoriteRetailer = new HashMap<>();
        favoriteRetailer.put("RETAILER_ID", retailerId);
        favoriteRetailer.put("RETAILER_NAME_EN", retailerName);
        if (fragmentName.equals(mActivity.getResources().getString(R.string.coupons))) {
            favoriteRetailer.put("SCREENNAME", "COUPON HOME PAGE");
        } else {
            favoriteRetailer.put("SCREENNAME", "RETAILER HOME PAGE");

        }
        CleverTapManager.cleverTabPushEvent(mActivity.getApplicationContext(), favoriteRetailer, "ADD_FAVORITE");
    }

    /**
     * Same payload and screen-name rule as the add event, but sent as "REMOVE_FAVORITE" after a
     * successful removal.
     */
    private void cleverTabRemoveFavorite(int retailerId, String retailerName) {
        HashMap<String, Object> favoriteRetailer = new HashMap<>();
        favoriteRetailer.put("RETAILER_ID", retailerId);
        favoriteRetailer.put("RETAILER_NAME_EN", retailerName);
        if (fragmentName.equals(mActivity.getResources().getString(R.string.coupons))) {
            favoriteRetailer.put("SCREENNAME", "COUPON HOME PAGE");
        } else {
            favoriteRetailer.put("SCREENNAME", "RETAILER HOME PAGE");

        }
        CleverTapManager.cleverTabPushEvent(mActivity.getApplicationContext(), favoriteRetailer, "REMOVE_FAVORITE");


    }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after each line, including the
     * last, so a body of "ok" comes back as "ok\n". A null stream returns an empty string. The
     * stream is closed by the try-with-resources reader and again in finally.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {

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
     * Shows a dialog asking the user to log in before adding a favorite.
     */
    public void AutoLoginDialoge() {
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The dim amount of 0.7 together with FLAG_DIM_BEHIND darkens the activity behind the
        // dialog to 70 percent; both are applied after show() on the dialog's window.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView notext = dialog.findViewById(R.id.no);
        TextView yestext = dialog.findViewById(R.id.yes);
        TextView textHeader = dialog.findViewById(R.id.header);
        TextView text = dialog.findViewById(R.id.text);

        // Shows the Arabic prompt when saved_lang is "ar" and the English one for any other
        // language.
        text.setText((saved_lang.equalsIgnoreCase("ar")) ? ("يرجى تسجيل الدخول أو إنشاء حساب لإضافة المفضلة ") : ("Kindly Log in or create account to add to favorites"));
        textHeader.setText(mActivity.getResources().getString(R.string.clic_flyer));
        // "Yes" closes the dialog and opens SplashLoginScreen; "No" only closes it. No favorite
        // request is sent from either button.
        yestext.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(mActivity, SplashLoginScreen.class);
            mActivity.startActivity(intent);
        });
        notext.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * The bound values come from cardList at this position. Most views get both of their states
     * set (flyer count shown or hidden, new tag set or cleared, heart active or inactive) because
     * holders are recycled and would otherwise keep the previous row's look.
     */
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder vh, @SuppressLint("RecyclerView") int position) {
        // Arabic shows the local name and every other language shows the English name; the same
        // rule picks the name sent to RetailerDetail.
        if (saved_lang.equalsIgnoreCase("ar")) {
            vh.nameView.setText(cardList.get(position).getNameLocal());
        } else {
            vh.nameView.setText(cardList.get(position).getNameEn());

        }
        // The coupon screen hides the flyer count. The text is still built and set below, so
        // switching back to VISIBLE shows a correct count.
        if (fragmentName.equals(mActivity.getResources().getString(R.string.coupons))) {
            vh.flyerCountView.setVisibility(View.GONE);
        } else {
            vh.flyerCountView.setVisibility(View.VISIBLE);

        }
        String strflayercount;
        // The plural label is used only above one: 3 flyers gives "3 " plus the plural string,
        // while 1 or 0 gives the singular string.
        if (cardList.get(position).getFlyers() > 1) {
            strflayercount = cardList.get(position).getFlyers() + " " + mActivity.getResources().getString(R.string.flyers);
        } else {
            strflayercount = cardList.get(position).getFlyers() + " " + mActivity.getResources().getString(R.string.flyer);
        }
        vh.flyerCountView.setText(strflayercount);
        // The placeholder drawable shows in the logo view until Glide finishes loading the
        // retailer's logo URL.
        Glide.with(context)
                .load(cardList.get(position).getLogo())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placehoder_image)).into(vh.logoView);
        // New retailers get a language-specific badge drawable. Setting null for the others
        // removes a badge left by a recycled holder.
        if (cardList.get(position).getIsNew()) {
            if (saved_lang.equalsIgnoreCase("ar")) {
                vh.newTagView.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.new_arabic, mActivity.getTheme()));
            } else {
                vh.newTagView.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.new_tag_again, mActivity.getTheme()));
            }
        } else {
            vh.newTagView.setBackground(null);

        }
        // The favorite id is compared as a string with "0": 0 means not a favorite (inactive
        // heart), and any other value means it is one. The same test decides whether a tap adds or
        // removes.
        if (String.valueOf(cardList.get(position).getFavoriteid()).equalsIgnoreCase("0")) {
            vh.favoriteView.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.like_inactive, mActivity.getTheme()));
        } else {
            vh.favoriteView.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.like_active, mActivity.getTheme()));
        }


        // The logo tap does nothing for retailers whose tab list is empty; otherwise it notifies
        // the listener, logs analytics and opens the detail screen.
        vh.logoView.setOnClickListener(view -> {
            if (cardList.get(position).getRetailerTabsBeans().size() != 0) {
                mListener.onRetailerClickEvent(cardList.get(position).getId().toString());

                // The analytics screen name here comes from the global Constants.FRAGMENT_NAME,
                // not from fragmentName. If it matches neither the retailer nor the coupon
                // fragment constant, no click event is sent.
                if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.RETAILER_FRAGMENT)) {
                    CleverTapUtility.cleverTabRetailerClick(mActivity.getApplicationContext(), cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getNameLocal(),
                            cardList.get(position).getFlyers(), "RETAILER HOME PAGE");
                } else if (Constants.FRAGMENT_NAME.equalsIgnoreCase(Constants.COUPON_FRAGMENT)) {
                    CleverTapUtility.cleverTabRetailerClick(mActivity.getApplicationContext(), cardList.get(position).getId(),
                            cardList.get(position).getNameEn(), cardList.get(position).getNameLocal(),
                            cardList.get(position).getFlyers(), "COUPON HOME PAGE");
                }
                // A fresh list copy is needed because putParcelableArrayListExtra takes an
                // ArrayList of the retailer's tab beans.
                tabList = new ArrayList<>();
                tabList.addAll(cardList.get(position).getRetailerTabsBeans());
                Intent intent = new Intent(mActivity, RetailerDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString("retailorid", String.valueOf(cardList.get(position).getId()));
                // On the coupon screen the detail opens on tab id "5"; otherwise it opens on the
                // retailer's own default tab id, turned into a string.
                if (fragmentName.equals(mActivity.getResources().getString(R.string.coupons))) {
                    bundle.putString("defaultTabId", "5");
                } else {
                    bundle.putString("defaultTabId", String.valueOf(cardList.get(position).getDefaultTabId()));
                }
                bundle.putBoolean("isShowTabHeader", cardList.get(position).getShowTabHeader());
                if (saved_lang.equalsIgnoreCase("ar")) {
                    bundle.putString("retailorname", cardList.get(position).getNameLocal());
                } else {
                    bundle.putString("retailorname", cardList.get(position).getNameEn());
                }
                intent.putExtras(bundle);
                // The tabs go under the "TabList" key as a parcelable list beside the bundle's id,
                // default tab, header flag and name.
                intent.putParcelableArrayListExtra("TabList", tabList);
                mActivity.startActivity(intent);
            }
        });
        vh.favoriteView.setOnClickListener(view -> {
            // Reads the user id again at tap time so the login check below uses the current
            // session, not the one from construction.
            userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
            if (userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("0")) {
                AutoLoginDialoge();
            } else {
                // The favorite id picks the request: "0" sends an add, anything else a remove.
                // Both send a Vector whose only element is the list of form pairs userid and
                // retailerid; doInBackground reads that list as element 0.
                if (String.valueOf(cardList.get(position).getFavoriteid()).equalsIgnoreCase("0")) {
                    List<NameValuePair> nameValuePairs1 = new ArrayList<>();
                    nameValuePairs1.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                    nameValuePairs1.add(new BasicNameValuePair("retailerid", String.valueOf(cardList.get(position).getId())));
                    Vector<Object> requestrequired1 = new Vector<>();
                    requestrequired1.add(nameValuePairs1);

                    // The row position becomes the task's serviceNumber and is passed back to the
                    // callback. "Loading" is the progress dialog text, and the retailer id and
                    // English name feed the analytics event.
                    myAsyncTasksAddFavorite = new webserviceaddFavorite(mActivity, requestrequired1, position, "Loading", "update", cardList.get(position).getId(), cardList.get(position).getNameEn());
                    myAsyncTasksAddFavorite.execute();

                } else {
                    List<NameValuePair> nameValuePairs1 = new ArrayList<>();
                    nameValuePairs1.add(new BasicNameValuePair("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid")));
                    nameValuePairs1.add(new BasicNameValuePair("retailerid", String.valueOf(cardList.get(position).getId())));
                    Vector<Object> requestrequired1 = new Vector<>();
                    requestrequired1.add(nameValuePairs1);
                    // Built the same way as the add task, but it posts to the remove endpoint and
                    // reports through CallBackListener.remove.
                    myAsyncTasksRemoveFavorite = new webserviceremoveFavorite(mActivity, requestrequired1, position, "Loading", "update", cardList.get(position).getId(), cardList.get(position).getNameEn());
                    myAsyncTasksRemoveFavorite.execute();
                }

            }

        });
        // Shows at most two display icons: entry 0 goes into imageSecond at once, and entry 1 goes
        // into imageFirst after a delay, only if both fit. Entries with an empty URL for the
        // current language are skipped, and entries past index 1 are ignored.
        if (cardList != null && cardList.get(position).getDisplayIcon() != null && cardList.get(position).getDisplayIcon().size() > 0) {

            if (saved_lang.equalsIgnoreCase("ar")) {

                for (int index = 0; index < cardList.get(position).getDisplayIcon().size(); index++) {
                    if ((cardList.get(position).getDisplayIcon().size() > index) &&
                            cardList.get(position).getDisplayIcon().get(index).getImageUrlLocal() != null &&
                            !cardList.get(position).getDisplayIcon().get(index).getImageUrlLocal().equalsIgnoreCase("")) {

                        // The first icon is shown straight away, with no width check.
                        if (index == 0) {
                            vh.imageSecond.setVisibility(View.VISIBLE);
                            if (cardList.get(position).getDisplayIcon().get(index).getImageUrlLocal() != null && !cardList.get(position).getDisplayIcon().get(index).getImageUrlLocal().equalsIgnoreCase("")) {
                                // Glide is asked for twice the icon's stated size: an icon listed
                                // as 40 by 20 is loaded at 80 by 40 pixels.
                                Glide.with(context)
                                        .load(cardList.get(position).getDisplayIcon().get(index).getImageUrlLocal())
                                        .apply(new RequestOptions().override(cardList.get(position).getDisplayIcon().get(index).getWidth() * 2, cardList.get(position).getDisplayIcon().get(index).getHeight() * 2)).into(vh.imageSecond);
                            } else {
                                vh.imageSecond.setVisibility(View.GONE);
                            }
                        } else if (index == 1) {
                            // Copies the loop index into a final variable so the delayed lambda
                            // can use it; inside this branch its value is always 1.
                            final int enterposition = index;
                            Handler handler = new Handler();
                            // Wait for layout so the available width is known before showing the second icon
                            handler.postDelayed(() -> {

                                // The combined width is the sum of icon 0 and icon 1 as reported
                                // by the data, not the drawn size of the views.
                                int cardsize = cardList.get(position).getDisplayIcon().get(0).getWidth() + cardList.get(position).getDisplayIcon().get(1).getWidth();

                                // Half the bottom layout's width must exceed the combined width: a
                                // 400-pixel layout gives 200, so icons 80 and 90 wide (170) are
                                // shown, while 120 and 90 (210) hide the second icon.
                                if (vh.bottomLayout.getWidth() / 2 > cardsize) {
                                    vh.imageFirst.setVisibility(View.VISIBLE);
                                    if (cardList.get(position).getDisplayIcon().get(enterposition).getImageUrlLocal() != null && !cardList.get(position).getDisplayIcon().get(enterposition).getImageUrlLocal().equalsIgnoreCase("")) {
                                        Glide.with(context)
                                                .load(cardList.get(position).getDisplayIcon().get(enterposition).getImageUrlLocal())
                                                .apply(new RequestOptions().override(cardList.get(position).getDisplayIcon().get(enterposition).getWidth() * 2, cardList.get(position).getDisplayIcon().get(enterposition).getHeight() * 2)).into(vh.imageFirst);
                                    } else {
                                        vh.imageFirst.setVisibility(View.GONE);
                                    }
                                } else {
                                    vh.imageFirst.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                    }
                }
            } else {
                // English repeats the Arabic logic with the English image URLs but measures
                // against topLayout and adds a 20-pixel margin to the combined width.
                if (cardList != null && cardList.get(position).getDisplayIcon() != null) {

                    for (int index = 0; index < cardList.get(position).getDisplayIcon().size(); index++) {
                        if ((cardList.get(position).getDisplayIcon().size() > index) &&
                                cardList.get(position).getDisplayIcon().get(index).getImageUrlEn() != null &&
                                !cardList.get(position).getDisplayIcon().get(index).getImageUrlEn().equalsIgnoreCase("")) {
                            if (index == 0) {

                                vh.imageSecond.setVisibility(View.VISIBLE);
                                if (cardList.get(position).getDisplayIcon().get(index).getImageUrlEn() != null && !cardList.get(position).getDisplayIcon().get(index).getImageUrlEn().equalsIgnoreCase("")) {
                                    Glide.with(context)
                                            .load(cardList.get(position).getDisplayIcon().get(index).getImageUrlEn()).
                                            apply(new RequestOptions().override(cardList.get(position).getDisplayIcon().get(index).getWidth() * 2, cardList.get(position).getDisplayIcon().get(index).getHeight() * 2)).into(vh.imageSecond);

                                } else {
                                    vh.imageSecond.setVisibility(View.GONE);
                                }
                            } else if (index == 1) {
                                final int enterposition = index;
                                Handler handler = new Handler();
                                // Wait for layout so the available width is known before showing the second icon
                                handler.postDelayed(() -> {
                                    int cardwidth = cardList.get(position).getDisplayIcon().get(0).getWidth() + cardList.get(position).getDisplayIcon().get(1).getWidth();
                                    // With a 400-pixel top layout the limit is 200: icons summing
                                    // to 170 pass because 190 is less than 200, but a sum of 185
                                    // fails because 205 is more than 200.
                                    if (vh.topLayout.getWidth() / 2 > cardwidth + 20) {
                                        vh.imageFirst.setVisibility(View.VISIBLE);
                                        if (cardList.get(position).getDisplayIcon().get(enterposition).getImageUrlEn() != null && !cardList.get(position).getDisplayIcon().get(enterposition).getImageUrlEn().equalsIgnoreCase("")) {
                                            Glide.with(context)
                                                    .load(cardList.get(position).getDisplayIcon().get(enterposition).getImageUrlEn())
                                                    .apply(new RequestOptions().override(cardList.get(position).getDisplayIcon().get(enterposition).getWidth() * 2, cardList.get(position).getDisplayIcon().get(enterposition).getHeight() * 2)).into(vh.imageFirst);
                                        } else {
                                            vh.imageFirst.setVisibility(View.GONE);
                                        }

                                    } else {
                                        vh.imageFirst.setVisibility(View.GONE);
                                    }

                                }, 500);

                            }

                        }
                    }
                }

            }
        } else {
            // With no display icons, both icon views are hidden so a recycled holder does not show
            // another retailer's icons.
            vh.imageFirst.setVisibility(View.GONE);
            vh.imageSecond.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the host to react to a logo tap; it receives the retailer id as a string
     * before RetailerDetail is started.
     */
    public interface RetailerAdapterNewInterface {
        void onRetailerClickEvent(String accessId);
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_grid_list, parent, false);
        return new CardViewHolder(v);
    }

    /*
     * Replaces the list of retailers shown by the adapter
     *
     * */
    public void refreshview(ArrayList<RetailerBean> cardList) {
        // Swaps in the caller's list reference; it does not copy the list or refresh the rows.
        this.cardList = cardList;
    }

    /*
     * Sets the listener notified after a favorite is added or removed
     *
     * */
    public void setCallBackListner(CallBackListener mCallBackListener) {
        // The listener stored here is called by both favorite tasks after a successful response.
        callBackListener = mCallBackListener;
    }

    /**
     * onRowClick receives a Vector of "add", the row position and cardList; remove receives the
     * same with "remove". The host uses these to update its data.
     */
    public interface CallBackListener {
        void onRowClick(Vector<Object> getDataFromFragment);

        void remove(Vector<Object> remove);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are row positions, so an id identifies a slot in the list, not a retailer.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid shows no rows instead of failing.
        return (null != cardList ? cardList.size() : 0);
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Only passes the flag to the superclass; item ids still come from getItemId.
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Looks up each child view once per inflated layout so binding does not repeat findViewById.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        protected CustomTextView nameView;
        protected CustomTextView flyerCountView;
        protected ImageView logoView;
        protected ImageView favoriteView;
        protected ImageView newTagView;
        /**
         * imageFirst shows the second display icon (entry 1) and imageSecond the first (entry 0);
         * onBindViewHolder sets them that way.
         */
        ImageView imageFirst;
        ImageView imageSecond;
        /**
         * The Arabic branch measures this layout's width before it shows the second icon; the
         * English branch uses topLayout.
         */
        RelativeLayout bottomLayout;
        protected RelativeLayout topLayout;

        public CardViewHolder(View v) {
            super(v);
            imageFirst = v.findViewById(R.id.image_first);
            imageSecond = v.findViewById(R.id.image_second);
            nameView = v.findViewById(R.id.retailor_name);
            flyerCountView = v.findViewById(R.id.flyer_count);
            logoView = v.findViewById(R.id.retailer_image);
            favoriteView = v.findViewById(R.id.fav_img);
            newTagView = v.findViewById(R.id.new_tag);
            topLayout = v.findViewById(R.id.top_rl);
            bottomLayout = v.findViewById(R.id.bottom_ll);
        }
    }


    /*
     * Async Webservice call for add favorite Retailor
     * The first element of requestParams holds the form parameters posted to the server
     * serviceNumber is the adapter position passed back to the callback listener
     * loaderMessage is shown in the progress dialog while the request runs
     * */
    @SuppressLint("StaticFieldLeak")
    public class webserviceaddFavorite extends AsyncTask<String, Void, String> {
        /**
         * myActivity supplies the application context for the unique-id header and hosts the
         * progress dialog and the error toast.
         */
        private final Activity myActivity;
        /**
         * The adapter position of the tapped row, returned to the callback as the second element
         * of its Vector.
         */
        private final int serviceNumber;
        Vector<Object> requestParams;
        private final String loaderMessage;
        private ProgressDialog mProgressDialog;
        private final int retailerId;
        private final String retailerName;


        public webserviceaddFavorite(Activity myActivity, Vector<Object> requestParams, int serviceNumber, String loaderMessage, String urlstring, int retailerId, String retailerName) {
            WeakReference<Activity> weakActivity = new WeakReference<>(myActivity);
            this.myActivity = weakActivity.get();
            this.requestParams = requestParams;
            this.serviceNumber = serviceNumber;
            this.loaderMessage = loaderMessage;
            this.retailerId = retailerId;
            this.retailerName = retailerName;

        }


        @Override
        protected String doInBackground(String... params) {
            // The endpoint is fixed here to the base URL plus the add-favorite path.
            String url = Utility.getBaseUrl() + "ClicFlyerAPI/AddFavoriteRetailer";
            HttpResponse response = null;
            try {
                HttpParams parameters = new BasicHttpParams();
                // Connection and read timeouts are both 15000 ms, so a stalled server makes the
                // request fail after 15 seconds and return null.
                HttpConnectionParams.setConnectionTimeout(parameters, 15000);
                HttpConnectionParams.setSoTimeout(parameters, 15000);
                @SuppressWarnings("unchecked")
                List<NameValuePair> values = (List<NameValuePair>) requestParams.get(0);
                @SuppressWarnings("deprecation")
                HttpClient client = new DefaultHttpClient(parameters);
                HttpPost request = new HttpPost(url);
                try {
                    // The device id, language, platform, app version and city go in headers, and
                    // the form fields go in the body.
                    request.addHeader("uniqueid", Utility.getUniqueId(myActivity.getApplicationContext()));
                    request.addHeader("language", PrefKeep.getInstance().getLanguage());
                    request.addHeader("devicetype", "android");
                    request.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    request.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    // The pairs are sent as an application/x-www-form-urlencoded body, for example
                    // userid and retailerid fields.
                    request.setEntity(new UrlEncodedFormEntity(values));
                    response = client.execute(request);
                    if (response != null) {
                        int statusCode = response.getStatusLine().getStatusCode();
                        // Any status outside 200 to 299 counts as failure: 204 is read as success,
                        // while 404 or 500 returns null and leads to the error toast.
                        if (statusCode < 200 || statusCode >= 300) {
                            return null;
                        }
                        HttpEntity entity = response.getEntity();
                        // A successful status with no entity falls through to the final return and
                        // counts as a failure.
                        if (entity != null) {
                            InputStream instream = entity.getContent();
                            return convertStreamToString(instream);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Shutting down the connection manager in finally frees its connections on
                    // every path, including the early returns above.
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);

            }
            return null;

        }


        @Override
        protected void onPostExecute(String result) {
            // Skips all UI work, callbacks included, when the adapter's activity has already been
            // destroyed.
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // A non-null body is treated as success: the callback runs first, so it still fires
            // even if the JSON that follows cannot be parsed.
            if (result != null) {
                Vector<Object> dataForCallBack = new Vector<>();
                dataForCallBack.add("add");
                dataForCallBack.add(serviceNumber);
                dataForCallBack.add(cardList);
                callBackListener.onRowClick(dataForCallBack);


                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    String succ;
                    // Arabic uses "message_local" when present and an empty toast text otherwise.
                    // Other languages need "message"; if it is missing, getString throws and the
                    // analytics and toast below are skipped.
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonRootObject.has("message_local")) {
                            succ = jsonRootObject.getString("message_local");
                        } else {
                            succ = "";
                        }
                    } else {
                        succ = jsonRootObject.getString("message");
                    }

                    // Analytics are recorded only once the response has parsed and its message has
                    // been read.
                    Utility.saveAnalyticsdata(context, String.valueOf(retailerId), "ADD_FAVOURITE");
                    cleverTabAddFavorite(retailerId, retailerName);
                    Toast.makeText(context, "" + succ, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);

                }


            } else {
                // A null result (network error, non-2xx status or empty entity) shows the generic
                // error string instead.
                Toast.makeText(myActivity.getApplicationContext(), "" + myActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
            if (myAsyncTasksAddFavorite != null) {
                myAsyncTasksAddFavorite.cancel(true);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is already up while the
            // request runs; onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(myActivity, "", loaderMessage);
            mProgressDialog.show();
        }
    }


    /*
     * Async Webservice call for remove favorite Retailor
     * The first element of requestParams holds the form parameters posted to the server
     * serviceNumber is the adapter position passed back to the callback listener
     * loaderMessage is shown in the progress dialog while the request runs
     * */
    @SuppressLint("StaticFieldLeak")
    public class webserviceremoveFavorite extends AsyncTask<String, Void, String> {
        /**
         * Same fields and roles as in the add task; only the endpoint, callback method and
         * analytics event differ.
         */
        Vector<Object> requestParams;
        private final Activity myActivity;
        private final String loaderMessage;
        private final int serviceNumber;
        private ProgressDialog mProgressDialog;
        private final int retailerId;
        private final String retailerName;

        public webserviceremoveFavorite(Activity myActivity, Vector<Object> requestParams, int serviceNumber, String loaderMessage, String urlstring, int retailerId, String retailerName) {
            WeakReference<Activity> weakActivity = new WeakReference<>(myActivity);
            this.myActivity = weakActivity.get();
            this.requestParams = requestParams;
            this.loaderMessage = loaderMessage;
            this.serviceNumber = serviceNumber;
            this.retailerId = retailerId;
            this.retailerName = retailerName;
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts to the remove-favorite path under the same base URL.
            String url = Utility.getBaseUrl() + "ClicFlyerAPI/RemoveFavoriteRetailer";
            HttpResponse response;
            try {
                HttpParams parameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(parameters, 15000);
                // The same 15-second connection and read timeouts as the add request.
                HttpConnectionParams.setSoTimeout(parameters, 15000);
                @SuppressWarnings("unchecked")
                List<NameValuePair> values = (List<NameValuePair>) requestParams.get(0);
                @SuppressWarnings("deprecation")
                HttpClient client = new DefaultHttpClient(parameters);
                HttpPost request = new HttpPost(url);
                try {
                    request.addHeader("uniqueid", Utility.getUniqueId(myActivity.getApplicationContext()));
                    request.addHeader("language", PrefKeep.getInstance().getLanguage());
                    request.addHeader("devicetype", "android");
                    request.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    request.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    request.setEntity(new UrlEncodedFormEntity(values));
                    response = client.execute(request);
                    if (response != null) {
                        int statusCode = response.getStatusLine().getStatusCode();
                        // Statuses outside 200 to 299 return null, which onPostExecute turns into
                        // the error toast.
                        if (statusCode < 200 || statusCode >= 300) {
                            return null;
                        }
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            InputStream instream = entity.getContent();
                            return convertStreamToString(instream);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The connection manager is shut down on every exit path, as in the add task.
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                Log.e("exception messgage", "exception", e);

            }
            return null;


        }


        @Override
        protected void onPostExecute(String result) {
            // Nothing below runs once the adapter's activity is destroyed.
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Reports "remove" with the row position and list through CallBackListener.remove
            // before the response body is parsed.
            if (result != null) {
                Vector<Object> dataForCallBack = new Vector<>();
                dataForCallBack.add("remove");
                dataForCallBack.add(serviceNumber);
                dataForCallBack.add(cardList);
                callBackListener.remove(dataForCallBack);


                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    String succ;
                    // Same message rule as the add task: Arabic prefers "message_local" and falls
                    // back to empty text, while other languages need "message".
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        if (jsonRootObject.has("message_local")) {
                            succ = jsonRootObject.getString("message_local");
                        } else {
                            succ = "";
                        }
                    } else {
                        succ = jsonRootObject.getString("message");
                    }
                    // Records the "REMOVE_FAVOURITE" analytics entry and the matching event only
                    // after the message has parsed.
                    Utility.saveAnalyticsdata(context, String.valueOf(retailerId), "REMOVE_FAVOURITE");
                    cleverTabRemoveFavorite(retailerId, retailerName);
                    Toast.makeText(myActivity.getApplicationContext(), "" + succ, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);

                }


            } else {
                // Shown when the request failed or returned a non-2xx status.
                Toast.makeText(myActivity.getApplicationContext(), "" + myActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
            if (myAsyncTasksRemoveFavorite != null) {
                myAsyncTasksRemoveFavorite.cancel(true);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog with loaderMessage on the UI thread before the background
            // request starts.
            mProgressDialog = ProgressDialog.show(myActivity, "", loaderMessage);
            mProgressDialog.show();
        }
    }
}
