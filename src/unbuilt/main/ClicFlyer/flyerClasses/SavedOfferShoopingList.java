/*
 * Shows a two-column grid of the user's saved offers for one shopping item, whose id arrives as
 * the "offerid" intent extra. onCreate reads the user id, cart count and language from preferences
 * and starts the first load through getShoppingList. That request runs on a new thread and
 * delivers its result on the main thread, where the rows are appended to mTrendingBeen, a new
 * adapter is attached, and add/remove cart callbacks are wired to flip a row's ShoppingCartId and
 * refresh the cart badge. mTrendingBeen is shared by the network callback, the adapter callbacks,
 * the EventBus handler and onActivityResult, which clears it and reloads page 1 whenever another
 * screen returns here. A nested AsyncTask can fill the same list and views from a form POST with
 * hand-parsed JSON, and the EventBus and in-app messaging registrations made in onCreate are
 * undone in onDestroy.
 */
package main.ClicFlyer.flyerClasses;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import main.ClicFlyer.Adapter.SavedOfferShoopingListAdapter;
import main.ClicFlyer.AutoSuggession.SearchScreen;
import main.ClicFlyer.Bean.OfferDetailTagBean;
import main.ClicFlyer.Bean.TrendingBean;
import main.ClicFlyer.Bean.UserModelShoppingList;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the in-app messaging click listener so that message buttons carrying a URL are routed
 * into the app's deep-link handling in messageClicked.
 */
public class SavedOfferShoopingList extends BaseActivity implements FirebaseInAppMessagingClickListener {
    private Context mContext;
    private String userid = "";
    private String offerid;
    private String itemname;
    private RecyclerView recyclerView;
    private SavedOfferShoopingListAdapter mSavedOfferShoopingListAdapter;
    /**
     * Rows shown in the grid. Each successful load appends to it, the adapter callbacks replace it
     * with a copy, onActivityResult clears it, and onEvent indexes it by position, so any position
     * coming from the adapter or an event must match its current order.
     */
    private ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    String todayDate;
    SimpleDateFormat dateFormat;
    private TextView validity, header_text, shooping_count, offer_available;
    private RelativeLayout mviewmore, cart_rl,rlToggle,rlTutorial;
    /**
     * Not assigned anywhere in this class, so the default false is what getShoppingList passes to
     * the service.
     */
    private boolean isToggleOn;
    private AdView adView;

    /**
     * Sent to the service as text. Together with pageno, which is reset to 1 before each reload,
     * it asks for a single page of up to 1000 rows.
     */
    private String pagesize = "1000";
    private int pageno = 1;
    /**
     * Row count reported by the server. It decides whether the grid or the empty-state text is
     * shown, separately from how many rows actually arrived.
     */
    private int totalsize = 0;
    private String shoopingcount;
    private ImageView back, search_view, sort_icon;
    private String itemname_en, itemname_local;
    private String saved_lang;
    private String shavedLang;
    private StaggeredGridLayoutManager gridLayoutManager;


    /**
     * Reads the stream as UTF-8 line by line and appends a newline after every line, so any
     * non-empty result ends with a trailing newline. A null stream yields an empty string. The
     * stream is closed in finally even when reading throws, and the IOException still propagates
     * to the caller.
     */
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
     * Refreshes the cart badge from the stored count. An empty value and "0" both display "0", and
     * the badge is made visible in every branch. It is called from onResume and after each add or
     * remove callback.
     */
    private void shopingcount() {
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (shoopingcount.equalsIgnoreCase("") || shoopingcount.equalsIgnoreCase("0")) {
            shooping_count.setText("0");
            shooping_count.setVisibility(View.VISIBLE);
        } else {
            shooping_count.setVisibility(View.VISIBLE);
            shooping_count.setText(shoopingcount);
        }
    }

    /**
     * Shows a dimmed, cancelable yes/no dialog. Yes dismisses it and opens SplashLoginScreen; no
     * only dismisses it. It differs from AutoNewLoginDialoge only in the message string resource.
     */
    public void AutoLoginDialoge() {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        // The dim settings are applied to the window of the dialog after it is shown. An amount of
        // 0.7 darkens the screen behind it by 70 percent.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        final TextView noBt = dialog.findViewById(R.id.no);
        final TextView yesBt = dialog.findViewById(R.id.yes);
        final TextView header = dialog.findViewById(R.id.header);
        final TextView message = dialog.findViewById(R.id.text);
        header.setText("DealSpot");
        message.setText(mContext.getResources().getString(R.string.gotomyoffer));
        yesBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent mIntent = new Intent(SavedOfferShoopingList.this, SplashLoginScreen.class);
                startActivity(mIntent);
            }
        });
        noBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


    }

    /**
     * Uses the same layout and button behaviour as AutoLoginDialoge, but shows the premium login
     * message.
     */
    public void AutoNewLoginDialoge() {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        final TextView noBt = dialog.findViewById(R.id.no);
        final TextView yesBt = dialog.findViewById(R.id.yes);
        final TextView header = dialog.findViewById(R.id.header);
        final TextView message = dialog.findViewById(R.id.text);
        header.setText("DealSpot");
        message.setText(mContext.getResources().getString(R.string.premium_login_str));
        yesBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent mIntent = new Intent(SavedOfferShoopingList.this, SplashLoginScreen.class);
                startActivity(mIntent);
            }
        });
        noBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


    }

    /**
     * Shows a cancelable progress dialog, then calls the service on a new thread and handles the
     * result on the main thread. Rows are appended to mTrendingBeen rather than replacing it, so a
     * caller that reloads must clear the list first, as onActivityResult does. The callers pass
     * "ar" or "en" as the language.
     */
    public void getShoppingList(String userid, String offerid, int pageno, String pagesize, String language, boolean isToggleOn) {
        final ProgressDialog progressDialog = ProgressDialog.show(SavedOfferShoopingList.this, "", "Processing");
        progressDialog.setCancelable(true);
        progressDialog.show();
        RetrofitClient.getClient()
                .getShavedOfferShoppingList(userid, offerid, String.valueOf(pageno), pagesize, language,isToggleOn)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModelShoppingList>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("response", "");
                        // Stops before any dialog or view work once the activity has been
                        // destroyed.
                        if (isDestroyed()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // Only non-Error throwables produce the generic error toast; a
                            // java.lang.Error that reaches onError shows nothing. Any failure
                            // while building or showing the toast is caught and dropped.
                            if (!(e instanceof Error)) {
                                Toast.makeText(SavedOfferShoopingList.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(UserModelShoppingList model) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (model != null) {
                            // The server count drives the empty-state check further down, and it
                            // can differ from the number of rows in data.
                            totalsize = model.getCount();
                            itemname_en = model.getItemnameEn();
                            itemname_local = model.getItemnameLocal();
                            // Appends instead of replacing. For example, a list that already holds
                            // 3 rows plus a response with 5 rows gives 8 rows unless the list was
                            // cleared first.
                            mTrendingBeen.addAll(model.getData());
                            mviewmore.setVisibility(View.VISIBLE);
                            // The label uses the size of this response's data, not the size of the
                            // accumulated list, so 5 new rows show "5" followed by the SavedOffers
                            // text.
                            validity.setText(model.getData().size() + " " + getResources().getString(R.string.SavedOffers));
                            // Arabic shows the item's local name; any other language shows the
                            // English one.
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                header_text.setText("" + itemname_local);

                            } else {
                                header_text.setText("" + itemname_en);

                            }

                            // A new adapter is built on every successful response. Clearing both
                            // the layout manager and the adapter first makes the recycler detach
                            // its current layout and views before the same gridLayoutManager and
                            // the new adapter are attached.
                            mSavedOfferShoopingListAdapter = new SavedOfferShoopingListAdapter(mContext, SavedOfferShoopingList.this);
                            recyclerView.setLayoutManager(null);
                            recyclerView.setAdapter(null);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(mSavedOfferShoopingListAdapter);
                            mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                            mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                            // The listener is registered on each newly built adapter, so every
                            // adapter created here handles cart changes in the same way.
                            mSavedOfferShoopingListAdapter.setCallBackListner(new SavedOfferShoopingListAdapter.CallBackListener() {
                                @Override
                                public void addcart(Vector<Object> response) {
                                    // The adapter sends [action, row position, its current list].
                                    // The position must be a valid index into that list.
                                    String action = ((String) response.get(0));
                                    int pos = ((int) response.get(1));
                                    mTrendingBeen = ((ArrayList<TrendingBean>) response.get(2));
                                    // Copying into a new ArrayList makes the activity's list a
                                    // separate object from the one the adapter sent. The copy is
                                    // shallow, so the row objects are shared, and
                                    // setShoppingCartId changes the row seen through both lists.
                                    mTrendingBeen = new ArrayList<>(mTrendingBeen);
                                    // "1" marks the row as in the cart. shopingcount afterwards
                                    // only rereads the stored count; it does not compute the count
                                    // from the rows.
                                    mTrendingBeen.get(pos).setShoppingCartId("1");
                                    mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                                    mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                                    shopingcount();
                                }

                                @Override
                                public void removecart(Vector<Object> response) {
                                    // Mirrors addcart but writes "0" to mark the row as out of the
                                    // cart. The position must index the list sent as element 2 of
                                    // the response.
                                    String action = ((String) response.get(0));
                                    int pos = ((int) response.get(1));
                                    mTrendingBeen = ((ArrayList<TrendingBean>) response.get(2));
                                    mTrendingBeen = new ArrayList<>(mTrendingBeen);
                                    mTrendingBeen.get(pos).setShoppingCartId("0");
                                    mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                                    mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                                    shopingcount();
                                }

                            });
                            // The empty state depends on the server count. A count of 0 hides the
                            // grid even if data held rows, and a positive count shows the grid
                            // even if data was empty.
                            if (totalsize > 0) {
                                offer_available.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                offer_available.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            //Scroll on top of the recyclerview
                            recyclerView.smoothScrollToPosition(0);

                        }

                    }
                });
    }

    /**
     * Runs for every request and result code, including a cancelled return, so each return to this
     * screen reloads page 1 from scratch. The list is cleared and the adapter refreshed before the
     * request is sent, so stale rows disappear at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageno = 1;
        mTrendingBeen.clear();
        mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
        mSavedOfferShoopingListAdapter.notifyDataSetChanged();
        if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
            // The pairs are wrapped as element 0 of a Vector, which is the shape WebtrendingList's
            // doInBackground reads.
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            final Vector<Object> requestArgs = new Vector<Object>();
            nameValuePairs.add(new BasicNameValuePair("userid", userid));
            nameValuePairs.add(new BasicNameValuePair("itemid", offerid));
            nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
            nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize));
            // Any language other than "ar" is sent as "en".
            if (saved_lang.equalsIgnoreCase("ar")) {
                shavedLang = "ar";
            } else {
                shavedLang = "en";
            }

            requestArgs.add(nameValuePairs);
            getShoppingList(userid, offerid, pageno, pagesize, shavedLang,isToggleOn);
        } else
            Toast.makeText(mContext,
                    "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

    }


    /**
     * Reads the extras, wires the views, registers the listeners, and starts the first load if the
     * network is available; otherwise it shows a toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_offer_shooping_list);
        mContext = this;
        // Paired with removeClickListener in onDestroy so the listener does not outlive the
        // activity.
        FirebaseInAppMessaging.getInstance().addClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // The extras bundle must be present. offerid is sent to the service as the item id and is
        // also forwarded to the view-more screen together with itemname.
        offerid = bundle.getString("offerid");
        itemname = bundle.getString("itemname");
        //Register Eventbus
        EventBus.getDefault().register(this);
        rlToggle = findViewById(R.id.rl_toggle);
        rlToggle.setVisibility(View.GONE);
        rlTutorial = findViewById(R.id.tutorial_rl);
        rlTutorial.setVisibility(View.GONE);

        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        mviewmore = findViewById(R.id.view_more);
        shooping_count = findViewById(R.id.shooping_count);
        validity = findViewById(R.id.validity);
        header_text = findViewById(R.id.header_text);
        back = findViewById(R.id.back);
        search_view = findViewById(R.id.search_view);
        sort_icon = findViewById(R.id.sort_icon);
        cart_rl = findViewById(R.id.cart_rl);
        offer_available = findViewById(R.id.offer_available);
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // todayDate holds today's date in the same month/day/year pattern as dateFormat. A
        // ParseException from parsing it back is only printed.
        todayDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        Calendar.getInstance();
        try {
            dateFormat.parse(todayDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sort_icon.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.trending_grid);
        // Fixed size tells the recycler that item changes do not alter its own size. The null
        // animator set here is replaced right after by the no-op animator from setItemAnimator.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        // Two columns with vertical scrolling. The manager is kept in a field so that each load
        // can re-attach the same instance.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        setItemAnimator();
        recyclerView.setLayoutManager(gridLayoutManager);
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
        // Must be read before the first load, because getShoppingList and the JSON parsing both
        // compare it with "ar".
        saved_lang = PrefKeep.getInstance().getLanguage();



        // Shows the raw stored count. onResume runs after onCreate and calls shopingcount, which
        // turns an empty value into "0".
        shooping_count.setText(shoopingcount);
        if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
            final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            final Vector<Object> requestArgs = new Vector<Object>();
            nameValuePairs.add(new BasicNameValuePair("userid", userid));
            nameValuePairs.add(new BasicNameValuePair("itemid", offerid));
            nameValuePairs.add(new BasicNameValuePair("pageno", String.valueOf(pageno)));
            nameValuePairs.add(new BasicNameValuePair("pagesize", pagesize));
            // The language goes both into the form pairs and into shavedLang, but only shavedLang
            // reaches getShoppingList.
            if (saved_lang.equalsIgnoreCase("ar")) {
                nameValuePairs.add(new BasicNameValuePair("language", "ar"));
                shavedLang = "ar";

            } else {
                nameValuePairs.add(new BasicNameValuePair("language", "en"));
                shavedLang = "en";
            }
            requestArgs.add(nameValuePairs);
            getShoppingList(userid, offerid, pageno, pagesize, shavedLang,isToggleOn);
        } else
            Toast.makeText(mContext,
                    "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

        // View more opens AvailableOfferShoppingList with request code 200. Returning from it
        // triggers onActivityResult, which reloads this list.
        mviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
                    Intent mIntent = new Intent(mContext, AvailableOfferShoppingList.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("offerid", offerid);
                    bundle.putString("itemname", itemname);
                    mIntent.putExtras(bundle);
                    startActivityForResult(mIntent, 200);
                } else
                    Toast.makeText(mContext,
                            "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();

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
                Intent mIntent = new Intent(mContext, SearchScreen.class);
                startActivity(mIntent);
            }
        });

        // Logs the click to both analytics services, rereads the user id from preferences, then
        // opens the cart screen.
        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save analytics
                saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "SHOPPINGLIST OFFER LIST PAGE");
                userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
                Intent mIntent = new Intent(mContext, ShoppingCartHome.class);
                startActivity(mIntent);
            }
        });

    }

    /**
     * Undoes both registrations made in onCreate. If EventBus stayed registered, it would keep
     * delivering events to a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
        //Unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and handles only "detailscreen" messages. Type "save" sets
     * ShoppingCartId to "1" on the row at the event's position, and any other type sets "0". The
     * position string must parse as an int that indexes mTrendingBeen; for example, "2" marks the
     * third row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if (event.getMessage().equalsIgnoreCase("detailscreen")) {
            if (event.getType().equalsIgnoreCase("save")) {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("1");
                mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                mSavedOfferShoopingListAdapter.notifyDataSetChanged();

            } else {
                mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("0");
                mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                mSavedOfferShoopingListAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Refreshes the cart badge every time the screen comes to the foreground, so cart changes made
     * on other screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shopingcount();
    }


    /**
     * Installs an animator whose animate methods all return false, whose run and end methods do
     * nothing, and whose isRunning always returns false. As a result the recycler never plays or
     * waits for item animations.
     */
    private void setItemAnimator() {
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
     * Handles only actions that carry a URL. The URL is logged and passed to
     * Utility.checkDeepLinkingUrl with this activity and false.
     */
    @Override
    public void messageClicked(@androidx.annotation.NonNull InAppMessage inAppMessage, @androidx.annotation.NonNull Action action) {
        if (action.getActionUrl() != null) {

            String url = action.getActionUrl();
            Log.d("InAppUrl", url);
            Utility.checkDeepLinkingUrl(url, SavedOfferShoopingList.this, false);
        }

    }

    /**
     * AsyncTask that posts form fields to the saved-offer endpoint and fills the same list and
     * views as getShoppingList. Element 0 of requestArgs must be the ArrayList of NameValuePair.
     * The loader message is shown in onPreExecute.
     */
    public class WebtrendingList extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;
        Vector<Object> requestArgs;
        private int servicenumber;
        private String loadermessage;
        private Activity mActivity;


        public WebtrendingList(Activity activity, Vector<Object> requestArgs, int servicenumber, String loadermessage,
                               String FATCompanycode) {
            this.mActivity = activity;
            this.requestArgs = requestArgs;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected String doInBackground(String... urls) {
            String response = null;
            String webserviceMethodName = "DealSpotAPI/GetSavedOfferForShoppingItem";
            String mainurl = Utility.getBaseUrl() + webserviceMethodName;
            try {
                HttpParams httpParameters = new BasicHttpParams();
                // Sets 15-second limits for connecting and for waiting on data. A timeout throws,
                // the inner catch swallows it, and response stays null.
                int timeoutConnection = 15000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 15000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                // Throws ClassCastException if element 0 is not an ArrayList of pairs; the outer
                // catch then returns null.
                ArrayList<NameValuePair> param = (ArrayList<NameValuePair>) requestArgs.get(0);
                HttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpPost httpPost = new HttpPost(mainurl);
                try {
                    // The headers carry the device id, language, platform, app version and city id
                    // taken from preferences.
                    httpPost.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    httpPost.addHeader("language", PrefKeep.getInstance().getLanguage());
                    httpPost.addHeader("devicetype", "android");
                    httpPost.addHeader("appversion", PrefKeep.getInstance().getAppVersion());
                    httpPost.addHeader("cityid", PrefKeep.getInstance().getCityID());
                    // The pairs are form-encoded as the POST body.
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(param);
                    httpPost.setEntity(urlEncodedFormEntity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    if (httpEntity != null) {
                        InputStream is = httpEntity.getContent();
                        response = convertStreamToString(is);

                    }
                } catch (Exception e) {
                } finally {
                    // The connection manager is shut down whether or not the request succeeded.
                    httpClient.getConnectionManager().shutdown();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stops if the owning activity was destroyed before the result arrived.
            if (mActivity.isDestroyed()) {
                return;
            }
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // A null result, from any network or read failure, leads to the generic error toast in
            // the else branch.
            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray mJsonArray = jsonObject.getJSONArray("data");
                    // Any missing key throws JSONException, which ends the parse. Rows added
                    // before the failure stay in mTrendingBeen, but the views are not refreshed.
                    totalsize = jsonObject.getInt("count");
                    itemname_en = jsonObject.getString("itemname_en");
                    itemname_local = jsonObject.getString("itemname_local");
                    mviewmore.setVisibility(View.VISIBLE);
                    // Each element of data becomes one TrendingBean appended to mTrendingBeen.
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject secondjsonobj = mJsonArray.getJSONObject(i);
                        TrendingBean mTrendingBean = new TrendingBean();
                        mTrendingBean.setTrendingid(secondjsonobj.getString("Id"));
                        mTrendingBean.setName_en(secondjsonobj.getString("Name_en"));
                        mTrendingBean.setImage(secondjsonobj.getString("Image"));
                        mTrendingBean.setPromoPrice(secondjsonobj.getDouble("PromoPrice"));
                        mTrendingBean.setRegularPrice(secondjsonobj.getDouble("RegularPrice"));
                        mTrendingBean.setOfferStartDate(secondjsonobj.getString("OfferStartDate"));
                        mTrendingBean.setOfferEndDate(secondjsonobj.getString("OfferEndDate"));
                        mTrendingBean.setLogo(secondjsonobj.getString("Logo"));
                        mTrendingBean.setShoppingCartId(secondjsonobj.getString("ShoppingCartId"));
                        mTrendingBean.setShareURL(secondjsonobj.getString("ShareUrl"));
                        mTrendingBean.setCurrency(secondjsonobj.getString("Currency"));
                        mTrendingBean.setOfferDiscount(secondjsonobj.getDouble("OfferDiscount"));
                        // setBuyNow is called only when IsBuyNow is true, so a false value leaves
                        // the bean's own default in place.
                        if (secondjsonobj.getBoolean("IsBuyNow")) {
                            mTrendingBean.setBuyNow(secondjsonobj.getBoolean("IsBuyNow"));
                        }
                        mTrendingBean.setBuyNowUrlLocal(secondjsonobj.getString("BuyNowUrlLocal"));
                        mTrendingBean.setBuyNowUrl(secondjsonobj.getString("BuyNowUrl"));
                        mTrendingBean.setAppValueEn(secondjsonobj.getString("App_Value_en"));


                        //Offer Tag Details
                        Gson gson = new Gson();
                        // Gson, together with a TypeToken, turns the OfferTagsdetails array into a
                        // typed list of OfferDetailTagBean.
                        Type type = new TypeToken<List<OfferDetailTagBean>>() {
                        }.getType();
                        List<OfferDetailTagBean> mOfferDetailTagBeanList = gson.fromJson(mJsonArray.getJSONObject(i).getJSONArray("OfferTagsdetails").toString(), type);
                        // For a non-empty list, the whole list is attached to the bean; an empty
                        // array leaves the bean's tags unset.
                        for (int k = 0; k < mOfferDetailTagBeanList.size(); k++) {
                            OfferDetailTagBean mOfferDetailTagBean = mOfferDetailTagBeanList.get(k);
                            mTrendingBean.setOfferTagsdetails(mOfferDetailTagBeanList);
                        }

                        mTrendingBean.setCustomText(secondjsonobj.getBoolean("IsCustomText"));
                        mTrendingBean.setCustom_en(secondjsonobj.getString("Custom_en"));
                        mTrendingBean.setCustom_local(secondjsonobj.getString("Custom_local"));
                        // When IsCustomText is true, the time label is the custom text in the
                        // current language; otherwise it is built by Utility.DaysLeftOffer from
                        // the DaysLeft number.
                        if (secondjsonobj.getBoolean("IsCustomText")) {
                            if (saved_lang.equalsIgnoreCase("ar")) {
                                mTrendingBean.setTimeago(secondjsonobj.getString("Custom_local"));
                            } else {
                                mTrendingBean.setTimeago(secondjsonobj.getString("Custom_en"));
                            }

                        } else {
                            mTrendingBean.setTimeago(Utility.DaysLeftOffer(secondjsonobj.getInt("DaysLeft"), mContext));
                        }

                        mTrendingBeen.add(mTrendingBean);
                    }

                    // As in getShoppingList, the count label uses this response's array length
                    // rather than the size of the accumulated list.
                    validity.setText(mJsonArray.length() + " " + mActivity.getResources().getString(R.string.SavedOffers));
                    if (saved_lang.equalsIgnoreCase("ar")) {
                        header_text.setText("" + itemname_local);

                    } else {
                        header_text.setText("" + itemname_en);

                    }
                    // Rebuilds and re-attaches the adapter and registers the cart callbacks in the
                    // same way as getShoppingList, so both load paths behave the same once rows
                    // are in.
                    mSavedOfferShoopingListAdapter = new SavedOfferShoopingListAdapter(mContext, SavedOfferShoopingList.this);
                    recyclerView.setLayoutManager(null);
                    recyclerView.setAdapter(null);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(mSavedOfferShoopingListAdapter);
                    mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                    mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                    mSavedOfferShoopingListAdapter.setCallBackListner(new SavedOfferShoopingListAdapter.CallBackListener() {
                        @Override
                        public void addcart(Vector<Object> response) {
                            String action = ((String) response.get(0));
                            int pos = ((int) response.get(1));
                            mTrendingBeen = ((ArrayList<TrendingBean>) response.get(2));
                            mTrendingBeen = new ArrayList<>(mTrendingBeen);
                            mTrendingBeen.get(pos).setShoppingCartId("1");
                            mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                            mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                            shopingcount();
                        }

                        @Override
                        public void removecart(Vector<Object> response) {
                            String action = ((String) response.get(0));
                            int pos = ((int) response.get(1));
                            mTrendingBeen = ((ArrayList<TrendingBean>) response.get(2));
                            mTrendingBeen = new ArrayList<>(mTrendingBeen);
                            mTrendingBeen.get(pos).setShoppingCartId("0");
                            mSavedOfferShoopingListAdapter.refreshview(mTrendingBeen);
                            mSavedOfferShoopingListAdapter.notifyDataSetChanged();
                            shopingcount();
                        }

                    });

                    if (totalsize > 0) {
                        offer_available.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        offer_available.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    //Scroll on top of the recyclerview
                    recyclerView.smoothScrollToPosition(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mActivity, "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Shows the cancelable loader with the caller's message on the UI thread before
         * doInBackground starts; onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    /**
     * Builds a default ad request and loads it into adView, which must already be assigned, then
     * attaches a listener that only logs when the ad is closed.
     */
    public void handleAddmob() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Log.d("Rowan", "Ad is closed!");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
}
