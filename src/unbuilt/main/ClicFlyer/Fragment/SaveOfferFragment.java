/*
 * Shows the user's saved offers as a two-column staggered grid grouped under category header rows,
 * and lets the user select, share or remove them both online and offline. Shopping data arrives as
 * a ShoppingCartPojo, either from the host activity, from the Retrofit call or from the Room
 * table. showLocalListSavedNew or showLocalExpOfers flattens it into the mTrendingBeen row list
 * that the adapter draws, and insertIntoDB caches it back as JSON. Selection state lives in the
 * static mcheckedoferid id list and the shareMultipleListOffLine URL list; adapter and host
 * callbacks fill both, and cancel or removal clears them. Online deletes and shares run as
 * AsyncTask form posts whose success handlers reload the list, while offline deletes set action 2
 * on offers in the cached pojo, store it and rebuild the rows.
 */
package main.ClicFlyer.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;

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
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import main.ClicFlyer.Adapter.SaveOfferAdapter;
import main.ClicFlyer.Bean.SaveofferBean;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.SaveOfferHomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseFragment;
import main.ClicFlyer.database.room.DataBaseHelper;
import main.ClicFlyer.database.room.ShoppingData;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.ClicFlyer.shoppingCart.ShoppingcartSearch;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragment for saveofferlayout and add the adapter to the recycler view
 */
public class SaveOfferFragment extends BaseFragment {

    /**
     * Language code read once in onCreateView; "ar" selects the local texts and the "ar" request
     * parameter, and any other value falls back to English.
     */
    private String saved_lang;
    /**
     * Read from the "userdetails1" preferences. An empty value or "0" is treated as no logged-in
     * user, and insertIntoDB and getLocalShoppingList parse it as the integer Room key.
     */
    private String userid;
    /**
     * Bottom-bar buttons whose labels are swapped by the selection callbacks; both click handlers
     * decide what to do by comparing the current label with the Remove string.
     */
    private TextView remove, share;
    private RecyclerView recyclerView;

    /**
     * Host activity set in onAttach and cleared in onDetach; it receives status strings such as
     * "menu_visible", "search_visible", "removeAll", "checked" and "delete".
     */
    private SavedOfferCheckboxListner mListener;
    /**
     * Bottom bar holding the remove and share buttons, shown when checkboxes appear and hidden
     * again by CancelEventHome or updateOfferListing.
     */
    private LinearLayout bottm_delete_ll;
    private TextView saveoffer_hint;

    /**
     * Only DeleteOffers stores its dialog here, so it is the one dialog onPause can dismiss; the
     * other dialogs live in local variables.
     */
    private Dialog myDialogDeleteOffer;
    private LinearLayout saveoffer_hint_ll;
    /**
     * Flat row list that the adapter draws: each category contributes one header row with keyvalue
     * "0", followed by its offer rows with keyvalue "1". Positions reported by the adapter index
     * into this list.
     */
    private ArrayList<SaveofferBean> mTrendingBeen = new ArrayList<>();
    /**
     * Progress dialog used only by the Retrofit fetches through showProgress and dismissProgress;
     * each AsyncTask keeps its own dialog.
     */
    private ProgressDialog mProgressDialog;

    private SaveOfferAdapter mSaveOfferAdapter;
    /**
     * Last loaded shopping snapshot. The offline delete paths change the action of its offers,
     * persist it with insertIntoDB and rebuild the rows from it.
     */
    private ShoppingCartPojo mShoppingCartPojo;
    /**
     * Ids of the selected offers as strings. Because the field is static, every instance of this
     * fragment shares it and it outlives any one view. The share and delete requests send it
     * joined with commas.
     */
    public static ArrayList<String> mcheckedoferid = new ArrayList<>();
    /**
     * Categories of the current snapshot, refilled on every rebuild. They drive the grouping order
     * and give the header row names.
     */
    ArrayList<ShoppingCartPojo.CategoryShopping> categoryList = new ArrayList<>();
    /**
     * Current grouping filter. savedofferpopup sets it to "Categories" or "Retailers" and every
     * comparison ignores case, so the initial lowercase value counts as Categories.
     */
    private String currentfilter = "categories";
    private Button saveoffer_hint_btn;
    private Calendar cal;
    private Activity myActivity;
    /**
     * Number of visible offers found during the last rebuild, stored in preferences under
     * "shoppingcartcount".
     */
    private int shoppingcardCount = 0;
    /**
     * Share URLs of the checked offers. The share button uses them instead of the server link when
     * there is no connection.
     */
    private final ArrayList<String> shareMultipleListOffLine = new ArrayList<>();

    private DataBaseHelper dataBaseHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            myActivity = (ShoppingCartHome) context;
        }

        if (context instanceof SavedOfferCheckboxListner) {
            mListener = (SavedOfferCheckboxListner) context;
        } else {
            // Fails fast at attach time so a host without the listener is caught before any
            // callback tries to use mListener.
            throw new RuntimeException(context + " must implement SavedOfferCheckboxListner");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not hold on to the activity.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_saved, container, false);
        SimpleDateFormat startDate = new SimpleDateFormat("MM/dd/yyyy");
        // EventBus refuses a second registration of the same subscriber, so the guard keeps a
        // re-created view from throwing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        saved_lang = PrefKeep.getInstance().getLanguage();
        // The user id and the Room helper need the activity, so they are only read while attached;
        // later calls such as insertIntoDB rely on both being set here.
        if (isAttachedToActivity()) {
            userid = Utility.getSharedPreferenceData(requireActivity(), "userdetails1", "userid");
            dataBaseHelper = DataBaseHelper.getDB(requireActivity());
        }
        bottm_delete_ll = view.findViewById(R.id.bottom_ll);
        remove = view.findViewById(R.id.remove);
        share = view.findViewById(R.id.share);
        saveoffer_hint = view.findViewById(R.id.saveoffer_hint);
        saveoffer_hint_ll = view.findViewById(R.id.saveoffer_hint_ll);
        saveoffer_hint_btn = view.findViewById(R.id.saveoffer_hint_btn);

        recyclerView = view.findViewById(R.id.trending_grid);

        String currentdate = startDate.format(new Date());
        // The grid uses a fixed size and no item animator, so the full notifyDataSetChanged
        // refreshes used throughout redraw rows without change animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // Two columns stacked vertically; header and offer rows share the same grid.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        if (isAttachedToActivity()) {
            mSaveOfferAdapter = new SaveOfferAdapter(requireActivity().getApplicationContext(), requireActivity());

            // The adapter reports coupon and offer taps with a cart id, which go to the host's
            // saveAnalytics as COUPON_CLICK or OFFER_CLICK. The four host classes are tried in
            // order, and any other host records nothing.
            mSaveOfferAdapter.setSaveOfferAdapterInterface(new SaveOfferAdapter.SaveOfferAdapterInterface() {
                @Override
                public void onCouponClickEvent(String cartId) {
                    if (requireActivity() instanceof HomeScreen) {
                        HomeScreen host = (HomeScreen) requireActivity();
                        host.saveAnalytics(host, cartId, "COUPON_CLICK");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ShoopingListHomeScreen host = (ShoopingListHomeScreen) requireActivity();
                        host.saveAnalytics(host, cartId, "COUPON_CLICK");
                    } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                        SaveOfferHomeScreen host = (SaveOfferHomeScreen) requireActivity();
                        host.saveAnalytics(host, cartId, "COUPON_CLICK");
                    } else if (requireActivity() instanceof ShoppingCartHome) {
                        ShoppingCartHome host = (ShoppingCartHome) requireActivity();
                        host.saveAnalytics(host, cartId, "COUPON_CLICK");
                    }
                }

                @Override
                public void onOfferClickEvent(String cartId) {
                    if (requireActivity() instanceof HomeScreen) {
                        HomeScreen host = (HomeScreen) requireActivity();
                        host.saveAnalytics(host, cartId, "OFFER_CLICK");
                    } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                        ShoopingListHomeScreen host = (ShoopingListHomeScreen) requireActivity();
                        host.saveAnalytics(host, cartId, "OFFER_CLICK");
                    } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                        SaveOfferHomeScreen host = (SaveOfferHomeScreen) requireActivity();
                        host.saveAnalytics(host, cartId, "OFFER_CLICK");
                    } else if (requireActivity() instanceof ShoppingCartHome) {
                        ShoppingCartHome host = (ShoppingCartHome) requireActivity();
                        host.saveAnalytics(host, cartId, "OFFER_CLICK");
                    }
                }
            });
        }

        // The layout manager and adapter are detached and then attached again, so the RecyclerView
        // binds fresh to the adapter built above rather than keeping any earlier binding.
        recyclerView.setLayoutManager(null);
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mSaveOfferAdapter);
        // Reads the snapshot the host holds, which insertIntoDB keeps in step with the Room table,
        // so an offline start can show data without a database read.
        mShoppingCartPojo = ((ShoppingCartHome) myActivity).mshoppingCartPojo;
        // Offline with a snapshot shows it at once; offline without one falls to the empty state;
        // online always goes to the server fetch.
        if (!Utility.isInternetAvailable(myActivity)) {
            if (mShoppingCartPojo != null) {
                if (isAdded()) {
                    showLocalListSavedNew(mShoppingCartPojo);
                }
            } else {
                checkEmptyOffers();
            }
        } else {
            getSavedOffer();
        }


        // The share button does two jobs: in "deleteOnly" mode its label is Remove and it deletes
        // the selection; otherwise it shares the selection.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAttachedToActivity()) {
                    // Compares the button text with the localized Remove string, so the mode
                    // follows whatever label the last checkstatus callback set.
                    if (share.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Remove))) {
                        if (mcheckedoferid.size() > 0) {
                            DeleteOffers();
                        } else {
                            Toast.makeText(requireContext(), getResources().getString(R.string.emptyOfferSelection), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                        Vector<Object> apiParams = new Vector<Object>();
                        // Nothing is sent and a toast is shown when no offer is checked.
                        if (mcheckedoferid.size() > 0) {
                            if (Utility.isInternetAvailable(requireContext())) {
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                // The id list is turned into text and its brackets removed, so
                                // ["12", "34"] prints as "[12, 34]" and is sent as "12, 34".
                                WebRequestItems.add(new BasicNameValuePair("offerids", (mcheckedoferid.toString().replace("[", "").replace("]", ""))));
                                if (saved_lang.equalsIgnoreCase("ar")) {
                                    WebRequestItems.add(new BasicNameValuePair("language", "ar"));
                                } else {
                                    WebRequestItems.add(new BasicNameValuePair("language", "en"));
                                }
                                apiParams.add(WebRequestItems);
                                // WebShareofer posts to GetShareOfferLink and opens the share
                                // chooser with the link returned in "data".
                                new WebShareofer(requireActivity(), apiParams, 1, "Processing..", "saved_offer").execute();
                            } else {
                                // Offline sharing uses the stored URLs instead. ["u1", "u2"]
                                // prints as "[u1, u2]"; removing the brackets and turning each
                                // comma into a newline gives one URL per line.
                                if (shareMultipleListOffLine.size() > 0) {
                                    shareOffersOffline(shareMultipleListOffLine.toString().replace("[", "").replace("]", "").replace(",", "\n"));
                                } else {
                                    Toast.makeText(requireContext(), getResources().getString(R.string.emptyOfferSelection), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(requireContext(), getResources().getString(R.string.emptyOfferSelection), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        /*Offer remove on submit click event*/
        remove.setOnClickListener(new View.OnClickListener() {
            // Handles both labels of the remove button: Remove deletes the checked offers, while
            // any other label (Cancel) leaves selection mode.
            @Override
            public void onClick(View v) {
                if (isAttachedToActivity()) {
                    if (remove.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Remove))) {
                        if (mcheckedoferid.size() > 0) {
                            DeleteOffers();
                        } else {
                            Toast.makeText(requireContext(), getResources().getString(R.string.emptyOfferSelection), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Cancel hides the checkboxes and clears the ids, clears the offline URL
                        // list, and swaps the selection toolbar back to the normal header.
                        CancelEventHome();
                        shareMultipleListOffLine.clear();
                        requireActivity().findViewById(R.id.select_unSelect_toolbar).setVisibility(View.GONE);
                        requireActivity().findViewById(R.id.toolbar_header).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        saveoffer_hint_btn.setOnClickListener(new View.OnClickListener() {
            // Opens the shopping-list search for a logged-in user, or the login dialog otherwise.
            // In both cases it records SHOPPINGLIST_SEARCH_CLICK with "1" for logged in or "0" for
            // not.
            @Override
            public void onClick(View v) {
                if (isAttachedToActivity()) {
                    CleverTapUtility.cleverTabShoppingListSearchIntent(requireActivity(), "SHOPPING LIST PAGE");
                    // An empty id or "0" means no logged-in user, the same test getSavedOffer uses
                    // before fetching.
                    if (!userid.isEmpty() && !userid.equalsIgnoreCase("0")) {
                        Intent toShopping = new Intent(requireActivity(), ShoppingcartSearch.class);
                        startActivity(toShopping);
                        if (requireActivity() instanceof HomeScreen) {
                            HomeScreen host = (HomeScreen) requireActivity();
                            host.saveAnalytics(host, "1", "SHOPPINGLIST_SEARCH_CLICK");
                        } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                            ShoopingListHomeScreen host = (ShoopingListHomeScreen) requireActivity();
                            host.saveAnalytics(host, "1", "SHOPPINGLIST_SEARCH_CLICK");
                        } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                            SaveOfferHomeScreen host = (SaveOfferHomeScreen) requireActivity();
                            host.saveAnalytics(host, "1", "SHOPPINGLIST_SEARCH_CLICK");
                        } else if (requireActivity() instanceof ShoppingCartHome) {
                            ShoppingCartHome host = (ShoppingCartHome) requireActivity();
                            host.saveAnalytics(host, "1", "SHOPPINGLIST_SEARCH_CLICK");
                        }
                    } else {
                        // Not logged in: the login dialog from the base class is opened with the
                        // "shoppinglist" key instead of starting the search screen.
                        AutoNewLoginDialoge("shoppinglist", requireActivity(), requireActivity());
                        if (requireActivity() instanceof HomeScreen) {
                            HomeScreen host = (HomeScreen) requireActivity();
                            host.saveAnalytics(host, "0", "SHOPPINGLIST_SEARCH_CLICK");
                        } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                            ShoopingListHomeScreen host = (ShoopingListHomeScreen) requireActivity();
                            host.saveAnalytics(host, "0", "SHOPPINGLIST_SEARCH_CLICK");
                        } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                            SaveOfferHomeScreen host = (SaveOfferHomeScreen) requireActivity();
                            host.saveAnalytics(host, "0", "SHOPPINGLIST_SEARCH_CLICK");
                        } else if (requireActivity() instanceof ShoppingCartHome) {
                            ShoppingCartHome host = (ShoppingCartHome) requireActivity();
                            host.saveAnalytics(host, "0", "SHOPPINGLIST_SEARCH_CLICK");
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Online, it fetches through getShoppingOffersNew, but only for a logged-in user; a logged-out
     * user online gets no load at all. Offline, it reads the Room snapshot and shows it, or the
     * empty state if nothing is stored.
     */
    private void getSavedOffer() {
        if (isAttachedToActivity()) {
            if (Utility.isInternetAvailable(requireContext())) {
                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                Vector<Object> apiParams = new Vector<Object>();
                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                WebRequestItems.add(new BasicNameValuePair("retailerid", "0"));
                WebRequestItems.add(new BasicNameValuePair("categoryid", "1"));
                WebRequestItems.add(new BasicNameValuePair("IsBuyNowToogle", String.valueOf(1)));
                if (saved_lang.equalsIgnoreCase("ar")) {
                    WebRequestItems.add(new BasicNameValuePair("language", "ar"));
                } else {
                    WebRequestItems.add(new BasicNameValuePair("language", "en"));
                }
                apiParams.add(WebRequestItems);
                // The Retrofit fetch is keyed by user, so it only runs for a real user id.
                if (!userid.isEmpty() && !userid.equalsIgnoreCase("0")) {
                    getShoppingOffersNew();
                }
            } else {
                // Offline fallback: the snapshot last written by insertIntoDB replaces the field,
                // so later offline deletes change this copy.
                mShoppingCartPojo = getLocalShoppingList();
                if (mShoppingCartPojo != null) {
                    if (isAdded()) {
                        showLocalListSavedNew(mShoppingCartPojo);
                    }
                } else {
                    checkEmptyOffers();
                }
            }
        }
    }

    /**
     * Fetches the shopping data for the user, city and language. The request runs on a new thread
     * and the result comes back on the main thread. A result is stored in the field, cached in
     * Room with action 0, written to the host, and drawn with showLocalListSavedNew.
     */
    private void getShoppingOffersNew() {
        showProgress();
        String Language = PrefKeep.getInstance().getLanguage();
        RetrofitClient.getClient()
                .getShoppingdata(
                        "YOUR_API_TOKEN",
                        PrefKeep.getInstance().getCityID(),
                        Language,
                        userid
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShoppingCartPojo>() {
                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is dismissed only while attached; otherwise
                        // onDestroy's dismissProgress takes care of it.
                        if (isAttachedToActivity()) {
                            dismissProgress();
                        }
                        try {
                            Log.e("Error happend", "");
                            // A 403 reply is shown as the account-deleted alert. getMessage can
                            // return null, and the surrounding try catches the exception that
                            // follows.
                            if (e.getMessage().equalsIgnoreCase("HTTP 403 Forbidden")) {
                                if (isAdded()) {
                                    Utility.showAlertDialogAccountDeleted(getActivity(), "", "");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ShoppingCartPojo result) {
                        // A result that arrives after the fragment left its activity is dropped,
                        // so nothing touches views or preferences without a context.
                        if (isAdded()) {
                            dismissProgress();
                            mShoppingCartPojo = result;
                            insertIntoDB(result, 0);
                            showLocalListSavedNew(result);
                        }
                    }
                });
    }

    /**
     * Same request as getShoppingOffersNew, but the result is drawn with showLocalExpOfers and
     * both callbacks stop early once the host activity is destroyed.
     */
    private void getExpiredSavedOffers() {
        showProgress();
        String Language = PrefKeep.getInstance().getLanguage();
        RetrofitClient.getClient()
                .getShoppingdata(
                        "YOUR_API_TOKEN",
                        PrefKeep.getInstance().getCityID(),
                        Language,
                        userid
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShoppingCartPojo>() {
                    @Override
                    public void onError(Throwable e) {
                        try {
                            // The destroyed check comes before any dialog or view work; any
                            // exception thrown here lands in the catch below.
                            if (requireActivity().isDestroyed()) {
                                return;
                            }

                            dismissProgress();
                            Log.e("Error happend", "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ShoppingCartPojo result) {
                        if (requireActivity().isDestroyed()) {
                            return;
                        }

                        dismissProgress();
                        // The fetched data is cached with action 0, like the main fetch, before
                        // the rows are rebuilt from it.
                        insertIntoDB(result, 0);
                        showLocalExpOfers(result);
                    }
                });
    }

    /**
     * Opens a non-cancelable progress dialog; ProgressDialog.show already displays it, so the
     * extra show call has no further effect.
     */
    private void showProgress() {
        if (isAttachedToActivity()) {
            mProgressDialog = ProgressDialog.show(requireActivity(), "", getString(R.string.processing));
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
        }
    }

    /**
     * Rebuilds the rows like showLocalListSavedNew. Here grouping keeps items whose action is 2,
     * and the item order is copied into a new list first. Afterward it only stores the count,
     * refreshes the adapter and lets checkEmptyOffers set visibility; it does not register the
     * selection callbacks again. The offline delete paths and the offline branch of
     * getSavedNewList use it.
     */
    private void showLocalExpOfers(ShoppingCartPojo mShoppingCartPojoo) {
        // Count, rows and categories all restart from empty, so a null or empty snapshot ends as
        // an empty list with count 0.
        shoppingcardCount = 0;
        mTrendingBeen.clear();
        categoryList.clear();
        if (mShoppingCartPojoo != null) {
            if (mShoppingCartPojoo.getShoppingListItems().size() > 0) {
                categoryList.addAll(mShoppingCartPojoo.getCategoryList());
                List<ShoppingListItem> realmResult = new ArrayList<ShoppingListItem>();
                realmResult.addAll(mShoppingCartPojoo.getShoppingListItems());
                List<ShoppingListItem> combinedList = new ArrayList<ShoppingListItem>();
                // Groups items by category, in the order of categoryList: each category collects
                // the items whose category id equals its own.
                for (ShoppingCartPojo.CategoryShopping shop : categoryList) {
                    List<ShoppingListItem> innerFilteredList = realmResult.stream()
                            .filter(itemID -> itemID.getCategoryId().equals(shop.getCategoryId()))
                            .collect(Collectors.toList());
                    // Several items in one category are merged into a single item. It copies the
                    // first item's fields and holds every item's offers, so items with 2 and 3
                    // offers become one item with 5.
                    if (innerFilteredList.size() > 1) {
                        long modtime = 0;
                        String modifieddate = "0001-01-01T00:00:00";
                        // Below Android O the time differences are never computed: modtime stays
                        // 0, the base timestamp string is kept, and every sort key stays 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            modtime = Utility.calculateTimeModifiedDiff(modifieddate);
                        }

                        ArrayList<SavedOfferShopping> savedOfferShoppings = new ArrayList<>();
                        for (ShoppingListItem shoppingListItem : innerFilteredList) {
                            savedOfferShoppings.addAll(shoppingListItem.getSavedOffersList());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                long timediff = Utility.calculateTimeModifiedDiff(shoppingListItem.getModifiedOn());
                                // Keeps the modifiedOn whose computed difference is the smallest
                                // so far, starting from the value of the base string; if none is
                                // smaller, the base string stays.
                                if (modtime > timediff) {
                                    modtime = timediff;
                                    modifieddate = shoppingListItem.getModifiedOn();
                                }
                            }
                        }

                        ShoppingListItem shoppingListItem1 = new ShoppingListItem();
                        shoppingListItem1.setAction(innerFilteredList.get(0).getAction());
                        shoppingListItem1.setChecked(innerFilteredList.get(0).getChecked());
                        shoppingListItem1.setComment(innerFilteredList.get(0).getComment());
                        shoppingListItem1.setItemId(innerFilteredList.get(0).getItemId());
                        shoppingListItem1.setCategoryId(innerFilteredList.get(0).getCategoryId());
                        shoppingListItem1.setFreeText(innerFilteredList.get(0).getFreeText());
                        shoppingListItem1.setItemNameEn(innerFilteredList.get(0).getItemNameEn());
                        shoppingListItem1.setItemNameLocal(innerFilteredList.get(0).getItemNameLocal());
                        shoppingListItem1.setShoppingListId(innerFilteredList.get(0).getShoppingListId());
                        shoppingListItem1.setItemOrderNo(innerFilteredList.get(0).getItemOrderNo());
                        shoppingListItem1.setSavedOffersList(savedOfferShoppings);
                        shoppingListItem1.setModifiedOn(modifieddate);
                        combinedList.add(shoppingListItem1);
                    } else if (innerFilteredList.size() == 1) {
                        combinedList.add(innerFilteredList.get(0));
                    }
                }

                // Each offer stores its own time difference, and each item stores the smallest
                // difference among its offers, again starting from the base string's value.
                for (ShoppingListItem shoppingListItem : combinedList) {
                    long modtime = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        modtime = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                    }

                    for (SavedOfferShopping savedOfferShopping : shoppingListItem.getSavedOffersList()) {
                        long timediff = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            timediff = Utility.calculateTimeModifiedDiff(savedOfferShopping.getModifiedOn());
                            if (modtime > timediff) {
                                modtime = timediff;
                            }
                        }

                        savedOfferShopping.setModifiedtime(timediff);
                    }

                    shoppingListItem.setModifiedtime(modtime);
                }
                // Sorted with ShoppingListItem's natural ordering, and only after every item's
                // modifiedtime has been set above.
                Collections.sort(combinedList);
                for (ShoppingListItem mShoppingListpojo : combinedList) {
                    // Items with action 2, or with no offers, produce no header and no rows.
                    if (mShoppingListpojo.getAction() != 2) {
                        if (mShoppingListpojo.getSavedOffersList().size() > 0) {
                            int categoryidd = mShoppingListpojo.getCategoryId();
                            // Every item in combinedList came from a category in categoryList, so
                            // this lookup finds at least one match and get(0) gives that
                            // category's names.
                            List<ShoppingCartPojo.CategoryShopping> filteredList = categoryList
                                    .stream()
                                    .filter(itemID -> itemID.getCategoryId() == categoryidd)
                                    .collect(Collectors.toList());

                            String category_namee = filteredList.get(0).getCategoryNameEn();

                            // Header row: only the names are set, and keyvalue "0" marks it as a
                            // header for the adapter and for the row-removal logic.
                            SaveofferBean mSaveofferBean = new SaveofferBean();
                            mSaveofferBean.setName_en(filteredList.get(0).getCategoryNameEn());
                            String category_name = filteredList.get(0).getCategoryNameEn();
                            mSaveofferBean.setName_local(filteredList.get(0).getCategoryNameLocal());
                            mSaveofferBean.setKeyvalue("0");
                            mTrendingBeen.add(mSaveofferBean);
                            // The count first adds every offer of the item and later subtracts
                            // those with action 2: 5 offers, 2 of them removed, add 5 then
                            // subtract 2, leaving 3.
                            shoppingcardCount = shoppingcardCount + mShoppingListpojo.getSavedOffersList().size();

                            List<SavedOfferShopping> arrayListOffers = mShoppingListpojo.getSavedOffersList();
                            ArrayList<SaveofferBean> mtemtrendingList = new ArrayList<>();
                            int offminus = 0;
                            for (SavedOfferShopping savedOfferShopping : arrayListOffers) {
                                // Offers with action 2 are the ones the offline delete paths set;
                                // they get no row and are counted in offminus instead.
                                if (savedOfferShopping.getAction() != 2) {
                                    SaveofferBean mSaveofferBeann = new SaveofferBean();
                                    mSaveofferBeann.setTrendingid("" + savedOfferShopping.getOfferId());
                                    mSaveofferBeann.setName_en(savedOfferShopping.getNameEn());
                                    mSaveofferBeann.setImage(savedOfferShopping.getImage());
                                    mSaveofferBeann.setPromoPrice("" + savedOfferShopping.getPromoPrice());
                                    mSaveofferBeann.setRegularPrice("" + savedOfferShopping.getRegularPrice());
                                    mSaveofferBeann.setOfferStartDate(savedOfferShopping.getOfferStartDate());
                                    mSaveofferBeann.setOfferEndDate(savedOfferShopping.getOfferEndDate());
                                    mSaveofferBeann.setLogo(savedOfferShopping.getLogo());
                                    mSaveofferBeann.setShoppingCartId("" + savedOfferShopping.getShoppingCartId());
                                    // New offer rows start unchecked with hidden checkboxes, and
                                    // keyvalue "1" marks them as offers.
                                    mSaveofferBeann.setCheckedstatusvalue("0");
                                    mSaveofferBeann.setCheckvisiblity("0");
                                    mSaveofferBeann.setKeyvalue("1");
                                    mSaveofferBeann.setShareURL(savedOfferShopping.getShareUrl());
                                    mSaveofferBeann.setCustomText(savedOfferShopping.getIsCustomText());
                                    mSaveofferBeann.setCustom_en(savedOfferShopping.getCustomEn());
                                    // Currency is copied only when it is not empty, so an empty
                                    // server value leaves the bean's own default.
                                    if (!savedOfferShopping.getCurrency().isEmpty()) {
                                        mSaveofferBeann.setCurrency(savedOfferShopping.getCurrency());
                                    }
                                    mSaveofferBeann.setBuyNowUrlLocal(savedOfferShopping.getBuyNowUrlLocal());
                                    mSaveofferBeann.setModifiedOn(savedOfferShopping.getModifiedOn());
                                    mSaveofferBeann.setModifiedtime(savedOfferShopping.getModifiedtime());
                                    mSaveofferBeann.setBuyNow(savedOfferShopping.getIsBuyNow());
                                    mSaveofferBeann.setAppValueEn(savedOfferShopping.getAppValueEn());
                                    mSaveofferBeann.setAppValueLocal(savedOfferShopping.getAppValueLocal());
                                    mSaveofferBeann.setBuyNowUrl(savedOfferShopping.getBuyNowUrl());
                                    mSaveofferBeann.setCustom_local(savedOfferShopping.getCustomLocal());
                                    mSaveofferBeann.setOfferDiscount(savedOfferShopping.getOfferDiscount());
                                    // A missing image type id becomes 0, so the bean always holds
                                    // a number.
                                    if (savedOfferShopping.getOfferImageTypeId() == null) {
                                        mSaveofferBeann.setOfferImageTypeId(0);
                                    } else {
                                        mSaveofferBeann.setOfferImageTypeId(savedOfferShopping.getOfferImageTypeId());
                                    }
                                    mSaveofferBeann.setCouponCode(savedOfferShopping.getCouponCode());
                                    mSaveofferBeann.setCouponType(savedOfferShopping.getCouponType());
                                    mSaveofferBeann.setCategoryName(category_namee);
                                    mSaveofferBeann.setOfferTagsdetails(savedOfferShopping.getOfferTagsdetails());
                                    mSaveofferBeann.setDaysLeft(savedOfferShopping.getDaysLeft());
                                    // Offers with custom text show the local or English custom
                                    // text according to saved_lang; others get a days-left text
                                    // from Utility.
                                    if (savedOfferShopping.getIsCustomText()) {
                                        if (saved_lang.equalsIgnoreCase("ar")) {
                                            mSaveofferBeann.setTimeago(savedOfferShopping.getCustomLocal());
                                        } else {
                                            mSaveofferBeann.setTimeago(savedOfferShopping.getCustomEn());
                                        }
                                    } else {
                                        // The days-left text needs a context, so it is only set
                                        // while attached; otherwise timeago stays unset for that
                                        // row.
                                        if (isAdded() && requireContext() != null) {
                                            mSaveofferBeann.setTimeago(Utility.DaysLeftOffer(savedOfferShopping.getDaysLeft(), requireContext()));
                                        }
                                    }
                                    mtemtrendingList.add(mSaveofferBeann);
                                } else {
                                    offminus++;
                                }
                            }

                            // Offers within one category are ordered with SaveofferBean's natural
                            // ordering before they are appended after their header.
                            Collections.sort(mtemtrendingList);
                            mTrendingBeen.addAll(mtemtrendingList);
                            // If every offer of the category had action 2, nothing was appended
                            // and the header is the last row, so it is removed. [H1, A, H2]
                            // becomes [H1, A].
                            int pos = mTrendingBeen.size();
                            if (pos > 0) {
                                if (mTrendingBeen.get(pos - 1).getKeyvalue().equalsIgnoreCase("0")) {
                                    mTrendingBeen.remove(pos - 1);
                                }
                            }
                            shoppingcardCount = shoppingcardCount - offminus;
                        }
                    }
                }
            }
        }
        // The count is stored for the other screens only while attached, since preferences need
        // the activity.
        if (isAttachedToActivity()) {
            Utility.createPutSharedPreferenceData(
                    requireActivity(),
                    "userdetails1",
                    "shoppingcartcount",
                    String.valueOf(shoppingcardCount));
        }
        // The adapter is given the same list object, and the full refresh redraws every row.
        mSaveOfferAdapter.refreshview(mTrendingBeen);
        mSaveOfferAdapter.notifyDataSetChanged();
        checkEmptyOffers();
    }

    /**
     * Rebuilds the rows from a snapshot, as described for showLocalExpOfers, and also sets the
     * grid and hint visibility and tells the host "menu_visible" or "search_visible". It then
     * registers the selection callbacks with the ShoppingCartHome host and with the adapter, so
     * every rebuild replaces them.
     */
    private void showLocalListSavedNew(ShoppingCartPojo mShoppingCartPojoo) {
        shoppingcardCount = 0;
        mTrendingBeen.clear();
        categoryList.clear();
        if (mShoppingCartPojoo != null) {
            if (mShoppingCartPojoo.getShoppingListItems().size() > 0) {
                categoryList.addAll(mShoppingCartPojoo.getCategoryList());
                List<ShoppingListItem> realmResult = mShoppingCartPojoo.getShoppingListItems();
                List<ShoppingListItem> combinedList = new ArrayList<ShoppingListItem>();
                for (ShoppingCartPojo.CategoryShopping shop : categoryList) {
                    // Unlike showLocalExpOfers, items with action 2 are filtered out before
                    // grouping, so they never enter a merged item.
                    List<ShoppingListItem> innerFilteredList = realmResult.stream()
                            .filter(itemID -> itemID.getCategoryId().equals(shop.getCategoryId()) && itemID.getAction() != 2)
                            .collect(Collectors.toList());
                    if (innerFilteredList.size() > 1) {
                        long modtime = 0;
                        String modifieddate = "0001-01-01T00:00:00";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            modtime = Utility.calculateTimeModifiedDiff(modifieddate);
                        }

                        ArrayList<SavedOfferShopping> savedOfferShoppings = new ArrayList<>();
                        for (ShoppingListItem shoppingListItem : innerFilteredList) {
                            savedOfferShoppings.addAll(shoppingListItem.getSavedOffersList());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                long timediff = Utility.calculateTimeModifiedDiff(shoppingListItem.getModifiedOn());
                                if (modtime > timediff) {
                                    modtime = timediff;
                                    modifieddate = shoppingListItem.getModifiedOn();
                                }
                            }
                        }

                        ShoppingListItem shoppingListItem1 = new ShoppingListItem();
                        shoppingListItem1.setAction(innerFilteredList.get(0).getAction());
                        shoppingListItem1.setChecked(innerFilteredList.get(0).getChecked());
                        shoppingListItem1.setComment(innerFilteredList.get(0).getComment());
                        shoppingListItem1.setItemId(innerFilteredList.get(0).getItemId());
                        shoppingListItem1.setCategoryId(innerFilteredList.get(0).getCategoryId());
                        shoppingListItem1.setFreeText(innerFilteredList.get(0).getFreeText());
                        shoppingListItem1.setItemNameEn(innerFilteredList.get(0).getItemNameEn());
                        shoppingListItem1.setItemNameLocal(innerFilteredList.get(0).getItemNameLocal());
                        shoppingListItem1.setShoppingListId(innerFilteredList.get(0).getShoppingListId());
                        shoppingListItem1.setItemOrderNo(innerFilteredList.get(0).getItemOrderNo());
                        shoppingListItem1.setSavedOffersList(savedOfferShoppings);
                        shoppingListItem1.setModifiedOn(modifieddate);
                        combinedList.add(shoppingListItem1);
                    } else if (innerFilteredList.size() > 0) {
                        combinedList.add(innerFilteredList.get(0));
                    }
                }

                for (ShoppingListItem shoppingListItem : combinedList) {
                    long modtime = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        modtime = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                    }

                    for (SavedOfferShopping savedOfferShopping : shoppingListItem.getSavedOffersList()) {
                        long timediff = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            timediff = Utility.calculateTimeModifiedDiff(savedOfferShopping.getModifiedOn());
                            if (modtime > timediff) {
                                modtime = timediff;
                            }
                        }

                        savedOfferShopping.setModifiedtime(timediff);
                    }

                    shoppingListItem.setModifiedtime(modtime);
                }
                Collections.sort(combinedList);
                for (ShoppingListItem mShoppingListpojo : combinedList) {
                    if (mShoppingListpojo.getAction() != 2) {
                        if (mShoppingListpojo.getSavedOffersList().size() > 0) {
                            int categoryidd = mShoppingListpojo.getCategoryId();
                            List<ShoppingCartPojo.CategoryShopping> filteredList = categoryList
                                    .stream()
                                    .filter(itemID -> itemID.getCategoryId() == categoryidd)
                                    .collect(Collectors.toList());

                            String category_namee = filteredList.get(0).getCategoryNameEn();

                            SaveofferBean mSaveofferBean = new SaveofferBean();
                            mSaveofferBean.setName_en(filteredList.get(0).getCategoryNameEn());
                            String category_name = filteredList.get(0).getCategoryNameEn();
                            mSaveofferBean.setName_local(filteredList.get(0).getCategoryNameLocal());
                            mSaveofferBean.setKeyvalue("0");
                            mTrendingBeen.add(mSaveofferBean);
                            shoppingcardCount = shoppingcardCount + mShoppingListpojo.getSavedOffersList().size();

                            List<SavedOfferShopping> arrayListOffers = mShoppingListpojo.getSavedOffersList();
                            ArrayList<SaveofferBean> mtemtrendingList = new ArrayList<>();
                            int offminus = 0;
                            for (SavedOfferShopping savedOfferShopping : arrayListOffers) {
                                if (savedOfferShopping.getAction() != 2) {
                                    SaveofferBean mSaveofferBeann = new SaveofferBean();
                                    mSaveofferBeann.setTrendingid("" + savedOfferShopping.getOfferId());
                                    mSaveofferBeann.setName_en(savedOfferShopping.getNameEn());
                                    mSaveofferBeann.setImage(savedOfferShopping.getImage());
                                    mSaveofferBeann.setPromoPrice("" + savedOfferShopping.getPromoPrice());
                                    mSaveofferBeann.setRegularPrice("" + savedOfferShopping.getRegularPrice());
                                    mSaveofferBeann.setOfferStartDate(savedOfferShopping.getOfferStartDate());
                                    mSaveofferBeann.setOfferEndDate(savedOfferShopping.getOfferEndDate());
                                    mSaveofferBeann.setLogo(savedOfferShopping.getLogo());
                                    mSaveofferBeann.setShoppingCartId("" + savedOfferShopping.getShoppingCartId());
                                    mSaveofferBeann.setCheckedstatusvalue("0");
                                    mSaveofferBeann.setCheckvisiblity("0");
                                    mSaveofferBeann.setKeyvalue("1");
                                    mSaveofferBeann.setShareURL(savedOfferShopping.getShareUrl());
                                    mSaveofferBeann.setCustomText(savedOfferShopping.getIsCustomText());
                                    mSaveofferBeann.setCustom_en(savedOfferShopping.getCustomEn());
                                    if (!savedOfferShopping.getCurrency().isEmpty()) {
                                        mSaveofferBeann.setCurrency(savedOfferShopping.getCurrency());
                                    }
                                    mSaveofferBeann.setBuyNowUrlLocal(savedOfferShopping.getBuyNowUrlLocal());
                                    mSaveofferBeann.setModifiedOn(savedOfferShopping.getModifiedOn());
                                    mSaveofferBeann.setModifiedtime(savedOfferShopping.getModifiedtime());
                                    mSaveofferBeann.setBuyNow(savedOfferShopping.getIsBuyNow());
                                    mSaveofferBeann.setAppValueEn(savedOfferShopping.getAppValueEn());
                                    mSaveofferBeann.setAppValueLocal(savedOfferShopping.getAppValueLocal());
                                    mSaveofferBeann.setBuyNowUrl(savedOfferShopping.getBuyNowUrl());
                                    mSaveofferBeann.setCustom_local(savedOfferShopping.getCustomLocal());
                                    mSaveofferBeann.setOfferDiscount(savedOfferShopping.getOfferDiscount());
                                    if (savedOfferShopping.getOfferImageTypeId() == null) {
                                        mSaveofferBeann.setOfferImageTypeId(0);
                                    } else {
                                        mSaveofferBeann.setOfferImageTypeId(savedOfferShopping.getOfferImageTypeId());
                                    }
                                    mSaveofferBeann.setCouponCode(savedOfferShopping.getCouponCode());
                                    mSaveofferBeann.setCouponType(savedOfferShopping.getCouponType());
                                    mSaveofferBeann.setCategoryName(category_namee);
                                    mSaveofferBeann.setOfferTagsdetails(savedOfferShopping.getOfferTagsdetails());
                                    mSaveofferBeann.setDaysLeft(savedOfferShopping.getDaysLeft());
                                    if (savedOfferShopping.getIsCustomText()) {
                                        if (saved_lang.equalsIgnoreCase("ar")) {
                                            mSaveofferBeann.setTimeago(savedOfferShopping.getCustomLocal());
                                        } else {
                                            mSaveofferBeann.setTimeago(savedOfferShopping.getCustomEn());
                                        }
                                    } else {
                                        if (isAdded() && requireContext() != null) {
                                            mSaveofferBeann.setTimeago(Utility.DaysLeftOffer(savedOfferShopping.getDaysLeft(), requireContext()));
                                        }
                                    }
                                    mtemtrendingList.add(mSaveofferBeann);
                                } else {
                                    offminus++;
                                }
                            }

                            Collections.sort(mtemtrendingList);
                            mTrendingBeen.addAll(mtemtrendingList);
                            int pos = mTrendingBeen.size();
                            if (pos > 0) {
                                if (mTrendingBeen.get(pos - 1).getKeyvalue().equalsIgnoreCase("0")) {
                                    mTrendingBeen.remove(pos - 1);
                                }
                            }
                            shoppingcardCount = shoppingcardCount - offminus;
                        }
                    }
                }
            }
        }
        // Rows exist: the host gets "menu_visible", the grid is shown and the computed count is
        // stored.
        if (mTrendingBeen.size() > 0) {
            if (mListener != null) {
                mListener.oncheckboxlistner("menu_visible");
            }
            recyclerView.setVisibility(View.VISIBLE);
            saveoffer_hint_ll.setVisibility(View.GONE);
            if (isAttachedToActivity()) {
                Utility.createPutSharedPreferenceData(
                        requireActivity(),
                        "userdetails1",
                        "shoppingcartcount",
                        String.valueOf(shoppingcardCount));
            }
        } else {
            // No rows: the "no offers" hint is shown, the host gets "search_visible" and the
            // stored count is reset to "0".
            if (isAttachedToActivity()) {
                saveoffer_hint.setText(requireActivity().getResources().getString(R.string.Nooffersfound));
            }
            recyclerView.setVisibility(View.GONE);
            saveoffer_hint_ll.setVisibility(View.VISIBLE);
            mListener.oncheckboxlistner("search_visible");
            if (isAttachedToActivity()) {
                Utility.createPutSharedPreferenceData(
                        requireActivity(),
                        "userdetails1",
                        "shoppingcartcount",
                        "0");
            }
        }
        mSaveOfferAdapter.refreshview(mTrendingBeen);
        mSaveOfferAdapter.notifyDataSetChanged();

        // Callbacks registered on the ShoppingCartHome host work on mTrendingBeen directly. Their
        // Vector holds the action or check value at 0, the position at 1 and a list at 2.
        if (isAttachedToActivity()) {
            FragmentActivity activity = requireActivity();
            if (activity instanceof ShoppingCartHome) {
                ShoppingCartHome host = (ShoppingCartHome) activity;
                host.setCallBackListner(new SaveOfferAdapter.CallBackListener() {
                    @Override
                    public void checkstatus(Vector<Object> vector) {
                        String action = (String) vector.get(0);
                        int vale = (int) vector.get(1);
                        ArrayList<SaveofferBean> mTrendingtmpBeen = (ArrayList<SaveofferBean>) vector.get(2);
                        // Entering selection mode clears earlier ids, shows every row's checkbox
                        // and reveals the bottom bar.
                        mcheckedoferid.clear();
                        for (int i = 0; i < mTrendingBeen.size(); i++) {
                            mTrendingBeen.get(i).setCheckvisiblity("1");
                        }
                        mSaveOfferAdapter.refreshview(mTrendingBeen);
                        mSaveOfferAdapter.notifyDataSetChanged();
                        bottm_delete_ll.setVisibility(View.VISIBLE);

                        // "shareOnly" turns the buttons into Cancel and Share. "deleteOnly" moves
                        // Remove onto the share button, so its click handler deletes. Any other
                        // action shows Remove and Share side by side.
                        if (action.equalsIgnoreCase("shareOnly")) {
                            remove.setText(R.string.Cancel);
                            share.setText(R.string.Share);
                            share.setBackgroundColor(Color.parseColor("#009BCF"));
                            remove.setBackgroundColor(Color.parseColor("#A8A8A8"));
                        } else if (action.equalsIgnoreCase("deleteOnly")) {
                            share.setText(R.string.Remove);
                            share.setBackgroundColor(Color.parseColor("#F44336"));
                            remove.setText(R.string.Cancel);
                            remove.setBackgroundColor(Color.parseColor("#A8A8A8"));
                        } else {
                            remove.setText(R.string.Remove);
                            share.setText(R.string.Share);
                            share.setBackgroundColor(Color.parseColor("#009BCF"));
                            remove.setBackgroundColor(Color.parseColor("#F44336"));
                        }
                    }

                    @Override
                    public void checkvalue(Vector<Object> vector) {
                        String chkvale = (String) vector.get(0);
                        int vale = (int) vector.get(1);
                        ArrayList<SaveofferBean> mTrendingtmpBeen = (ArrayList<SaveofferBean>) vector.get(2);
                        for (int i = 0; i < mTrendingBeen.size(); i++) {
                            // Only the row at the reported position changes its checked value; the
                            // id list is left as it is.
                            if (vale == i) {
                                mTrendingBeen.get(i).setCheckedstatusvalue(chkvale);
                            }
                        }
                        mSaveOfferAdapter.refreshview(mTrendingBeen);
                        mSaveOfferAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void deleteoffer(Vector<Object> vector) {
                        String chkvale = (String) vector.get(0);
                        int vale = (int) vector.get(1);
                        ArrayList<SaveofferBean> mTrendingBeenn = (ArrayList<SaveofferBean>) vector.get(2);
                        // Takes the host's list as the new row list, then removes the deleted row
                        // and, if it was the only offer in its category, the header as well.
                        mTrendingBeen = new ArrayList<>(mTrendingBeenn);
                        // In [H1, A, H2, B], deleting A (1) finds headers on both sides and
                        // removes rows 1 and 0. Deleting B (3) is at the end with a header before
                        // it, and removes rows 3 and 2. Removing the higher index first keeps the
                        // lower one valid.
                        if (vale + 1 < mTrendingBeen.size()) {
                            if (mTrendingBeen.get(vale - 1).getKeyvalue().equals("0") && mTrendingBeen.get(vale + 1).getKeyvalue().equals("0")) {
                                mTrendingBeen.remove(vale);
                                mTrendingBeen.remove(vale - 1);
                            } else {
                                mTrendingBeen.remove(vale);
                            }
                        } else {
                            if (mTrendingBeen.get(vale - 1).getKeyvalue().equals("0")) {
                                mTrendingBeen.remove(vale);
                                mTrendingBeen.remove(vale - 1);
                            } else {
                                mTrendingBeen.remove(vale);
                            }
                        }

                        mSaveOfferAdapter.refreshview(mTrendingBeen);
                        mSaveOfferAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        // The adapter's own callbacks work on the list the adapter passes in. For deleteoffer the
        // Vector holds the check value at 0, the position at 1, the offer id at 2 and the list at
        // 3.
        mSaveOfferAdapter.setCallBackListner(new SaveOfferAdapter.CallBackListener() {
            @Override
            public void checkstatus(Vector<Object> vector) {
                String action = (String) vector.get(0);
                int vale = (int) vector.get(1);
                ArrayList<SaveofferBean> mTrendingtmpBeen = (ArrayList<SaveofferBean>) vector.get(2);
                // Selection started from the adapter always shows both Remove and Share, tells the
                // host "checked" and swaps in the selection toolbar.
                mcheckedoferid.clear();
                for (int i = 0; i < mTrendingtmpBeen.size(); i++) {
                    mTrendingtmpBeen.get(i).setCheckvisiblity("1");
                }
                mSaveOfferAdapter.refreshview(mTrendingtmpBeen);
                mSaveOfferAdapter.notifyDataSetChanged();
                bottm_delete_ll.setVisibility(View.VISIBLE);
                mListener.oncheckboxlistner("checked");

                remove.setText(R.string.Remove);
                share.setText(R.string.Share);
                share.setBackgroundColor(Color.parseColor("#009BCF"));
                remove.setBackgroundColor(Color.parseColor("#F44336"));

                if (isAttachedToActivity()) {
                    requireActivity().findViewById(R.id.select_unSelect_toolbar).setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.toolbar_header).setVisibility(View.GONE);
                }
            }

            @Override
            public void checkvalue(Vector<Object> vector) {
                String chkvale = (String) vector.get(0);
                int vale = (int) vector.get(1);
                ArrayList<SaveofferBean> mTrendingtmpBeen = (ArrayList<SaveofferBean>) vector.get(2);
                for (int i = 0; i < mTrendingtmpBeen.size(); i++) {
                    if (vale == i) {
                        mTrendingtmpBeen.get(i).setCheckedstatusvalue(chkvale);
                    }
                }
                // The offline share list follows the checkbox: checking adds the row's URL and
                // unchecking removes it. The position is read from mTrendingBeen, so it must match
                // the adapter's list.
                if (chkvale.equalsIgnoreCase("1")) {
                    shareMultipleListOffLine.add((mTrendingBeen.get(vale).getShareURL()));
                } else {
                    shareMultipleListOffLine.remove((mTrendingBeen.get(vale).getShareURL()));
                }
                mSaveOfferAdapter.refreshview(mTrendingtmpBeen);
                mSaveOfferAdapter.notifyDataSetChanged();
            }

            @Override
            public void deleteoffer(Vector<Object> vector) {
                String chkvale = (String) vector.get(0);
                int vale = (int) vector.get(1);
                ArrayList<SaveofferBean> mTrendingBeenn = (ArrayList<SaveofferBean>) vector.get(3);
                // Same row and orphan-header removal as the host callback above, applied to the
                // list taken from index 3.
                mTrendingBeen = new ArrayList<>(mTrendingBeenn);
                if (vale + 1 < mTrendingBeen.size()) {
                    if (mTrendingBeen.get(vale - 1).getKeyvalue().equals("0") && mTrendingBeen.get(vale + 1).getKeyvalue().equals("0")) {
                        mTrendingBeen.remove(vale);
                        mTrendingBeen.remove(vale - 1);
                    } else {
                        mTrendingBeen.remove(vale);
                    }
                } else {
                    if (mTrendingBeen.get(vale - 1).getKeyvalue().equals("0")) {
                        mTrendingBeen.remove(vale);
                        mTrendingBeen.remove(vale - 1);
                    } else {
                        mTrendingBeen.remove(vale);
                    }
                }

                try {
                    // Lets other subscribers know a single offer was removed; a failure to post is
                    // only logged.
                    EventBus.getDefault().post(new HelloWorldEvent("ShoppingScreen", "offerids", "Remove", "single"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Offline removal sets action 2 on every offer with the matching id in the
                // snapshot, caches it with action 1, and rebuilds it, which also recounts the
                // offers.
                if (chkvale.equalsIgnoreCase("offline")) {
                    String offerId = (String) vector.get(2);
                    for (ShoppingListItem listItem : mShoppingCartPojo.getShoppingListItems()) {
                        for (SavedOfferShopping offerShopping : listItem.getSavedOffersList()) {
                            if (String.valueOf(offerShopping.getOfferId()).equalsIgnoreCase(offerId)) {
                                offerShopping.setAction(2);
                            }
                        }
                    }
                    insertIntoDB(mShoppingCartPojo, 1);
                    if (isAdded()) {
                        showLocalListSavedNew(mShoppingCartPojo);
                    }
                } else {
                    // Online, only the local rows are redrawn here.
                    mSaveOfferAdapter.refreshview(mTrendingBeen);
                    mSaveOfferAdapter.notifyDataSetChanged();
                }
                // Shows the hint or the grid to match the rows left, and stores the count.
                checkEmptyOffers();
            }
        });
    }

    private void checkEmptyOffers() {
        // Sends "removeAll" to the host, then shows the hint and stores "0" when there are no
        // rows, or shows the grid and stores the computed count.
        if (isAttachedToActivity()) {
            mListener.oncheckboxlistner("removeAll");
            if (mTrendingBeen.size() == 0) {
                saveoffer_hint.setText(requireActivity().getResources().getString(R.string.Nooffersfound));
                saveoffer_hint_ll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Utility.createPutSharedPreferenceData(
                        requireActivity(),
                        "userdetails1",
                        "shoppingcartcount",
                        "0");
            } else {
                saveoffer_hint_ll.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Utility.createPutSharedPreferenceData(
                        requireActivity(),
                        "userdetails1",
                        "shoppingcartcount",
                        String.valueOf(shoppingcardCount));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent event) {
        if (event.getType().equalsIgnoreCase("save")) {
            mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("1");
            mSaveOfferAdapter.refreshview(mTrendingBeen);
            mSaveOfferAdapter.notifyDataSetChanged();
        } else if (event.getType().equalsIgnoreCase("Remove")) {
            mTrendingBeen.get(Integer.parseInt(event.getPosition())).setShoppingCartId("0");
            mSaveOfferAdapter.refreshview(mTrendingBeen);
            mSaveOfferAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myDialogDeleteOffer != null
                && myDialogDeleteOffer.isShowing()
        ) {
            myDialogDeleteOffer.dismiss();
        }
        if (isAttachedToActivity() && !requireActivity().isFinishing()) {
            mSaveOfferAdapter.dismissAlert();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissProgress();
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void DeleteAllsavedOffers() {
        // Asks for confirmation, then deletes every saved offer. Online it posts the user id to
        // DeleteAllSavedOffers; offline it sets action 2 on every offer in the snapshot.
        if (isAttachedToActivity()) {
            final Dialog myDialogDeleteOffer = new Dialog(requireActivity());
            myDialogDeleteOffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialogDeleteOffer.setContentView(R.layout.delete_offers_view);
            myDialogDeleteOffer.show();
            // Dims what lies behind the dialog to 70 percent.
            myDialogDeleteOffer.getWindow().getAttributes().dimAmount = 0.7f;//Adjust the transparency of the background.
            myDialogDeleteOffer.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            myDialogDeleteOffer.setCancelable(true);

            TextView no = (TextView) myDialogDeleteOffer.findViewById(R.id.no);

            TextView yes = (TextView) myDialogDeleteOffer.findViewById(R.id.yes);
            TextView header = (TextView) myDialogDeleteOffer.findViewById(R.id.header);
            TextView viewtext = (TextView) myDialogDeleteOffer.findViewById(R.id.text);
            header.setText("OfferBox");
            viewtext.setText(requireActivity().getResources().getString(R.string.deletesavedoffer));
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the attach check, so it also goes away when the
                    // fragment has already left.
                    myDialogDeleteOffer.dismiss();
                    if (isAttachedToActivity()) {
                        if (Utility.isInternetAvailable(requireContext())) {
                            List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                            Vector<Object> apiParams = new Vector<Object>();
                            WebRequestItems.add(new BasicNameValuePair("userid", userid));
                            apiParams.add(WebRequestItems);
                            new deleteallsavedoffer(requireActivity(), apiParams, 1, "Processing..", "saved_offer").execute();
                        } else {
                            DeleteAllSavedOffline();
                        }
                    }
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialogDeleteOffer.dismiss();
                }
            });
        }
    }

    public void DeleteAllExpiredOffers() {
        // Collects the ids of offer rows whose daysLeft is below zero. A row with -1 is included
        // and one with 0 is not; header rows are skipped by the keyvalue test.
        if (isAttachedToActivity()) {
            mcheckedoferid.clear();
            for (SaveofferBean mbean : mTrendingBeen) {
                if (mbean.getKeyvalue().equalsIgnoreCase("1")) {
                    if (mbean.getDaysLeft() < 0) {
                        mcheckedoferid.add(mbean.getTrendingid());
                    }
                }
            }
            // No expired offer means no dialog, only the NoOfferExpired toast.
            if (mcheckedoferid.size() > 0) {
                final Dialog myDialogDeleteOffer = new Dialog(requireActivity());
                myDialogDeleteOffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialogDeleteOffer.setContentView(R.layout.delete_offers_view);
                myDialogDeleteOffer.show();
                myDialogDeleteOffer.getWindow().getAttributes().dimAmount = 0.7f;//Adjust the transparency of the background.
                myDialogDeleteOffer.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                myDialogDeleteOffer.setCancelable(true);

                TextView no = (TextView) myDialogDeleteOffer.findViewById(R.id.no);

                TextView yes = (TextView) myDialogDeleteOffer.findViewById(R.id.yes);
                TextView header = (TextView) myDialogDeleteOffer.findViewById(R.id.header);
                TextView viewtext = (TextView) myDialogDeleteOffer.findViewById(R.id.text);
                header.setText("OfferBox");
                viewtext.setText(requireActivity().getResources().getString(R.string.deleting_expired));
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialogDeleteOffer.dismiss();
                        if (isAttachedToActivity()) {
                            if (Utility.isInternetAvailable(requireContext())) {
                                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                                Vector<Object> apiParams = new Vector<Object>();
                                // The server request carries only the user id; offline,
                                // DeleteExpiredAllOffline finds expired offers by daysLeft on its
                                // own.
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                apiParams.add(WebRequestItems);
                                new deleteallexpireoffer(requireActivity(), apiParams, 1, "Processing..", "saved_offer").execute();
                            } else {
                                DeleteExpiredAllOffline();
                            }
                        }
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialogDeleteOffer.dismiss();
                    }
                });
            } else {
                if (isAttachedToActivity()) {
                    Toast.makeText(requireContext(), getResources().getString(R.string.NoOfferExpired), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private boolean isAttachedToActivity() {
        // isAdded is checked first, so requireActivity, which throws when detached, is only
        // reached while attached.
        return isAdded() && (requireActivity() != null);
    }

    /*
    from here all async tasks are managed
     */

    public class deleteallexpireoffer extends AsyncTask<String, Void, String> {
        Vector<Object> params;
        private ProgressDialog mProgressDialog;
        private final String loadermessage;
        private final Activity mActivity;
        private final int servicenumber;

        // Constructor
        public deleteallexpireoffer(Activity activity, Vector<Object> params, int servicenumber, String loadermessage, String source) {
            this.mActivity = activity;
            this.params = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This three-argument ProgressDialog.show gives a dialog that cannot be cancelled; the
            // other tasks make theirs cancelable.
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params1) {
            // Only service number 1 sends a request; any other value returns null and ends in the
            // generic error toast.
            if (servicenumber == 1) {
                HttpClient client;
                HttpPost post;
                String output;
                List<NameValuePair> WebRequestItems;
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/DeleteAllExpiredOffers";
                try {
                    // Setup errors, such as params[0] not being a name-value list, are logged and
                    // turn into a null result.
                    WebRequestItems = (List<NameValuePair>) params.get(0);
                    client = new DefaultHttpClient();
                    post = new HttpPost(url);
                } catch (Exception ex) {
                    Log.e("exception messgage", "exception", ex);
                    return null;
                }
                try {
                    // Every request in this class carries the device's unique id header from
                    // Utility.
                    post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    UrlEncodedFormEntity sendentity = new UrlEncodedFormEntity(WebRequestItems);
                    post.setEntity(sendentity);
                    HttpResponse response = client.execute(post);
                    HttpEntity httpEntity = response.getEntity();
                    // A reply without a body returns null, just like a failed request.
                    if (httpEntity != null) {
                        InputStream serverResponse = httpEntity.getContent();
                        output = convertStreamToString(serverResponse);
                        return output;
                    }
                } catch (Exception ex) {
                    // a failed request yields null and the generic error toast
                } finally {
                    // The client is shut down in every case, whether the request succeeded, failed
                    // or had no body.
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Once the activity is destroyed nothing is touched, not even the progress dialog,
            // since the activity owns both.
            if (mActivity.isDestroyed()) {
                return;
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // A null result means the request failed; the generic exception message is shown if
            // the fragment is still attached.
            if ((result != null) && isAdded()) {
                String message = "";
                String code = "";
                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    // Arabic uses "message_local" when present, or an empty text when not. Other
                    // languages need "message"; if it is missing, a JSONException is logged and
                    // nothing is shown.
                    message = saved_lang.equalsIgnoreCase("ar") ?
                            jsonResponse.has("message_local") ?
                                    jsonResponse.getString("message_local") : "" :
                            jsonResponse.getString("message");
                    code = jsonResponse.getString("code");
                    // "count" must be present even though only "code" decides success; without it
                    // the success branch never runs.
                    int count = jsonResponse.getInt("count");
                    // Code "0" is success. The host gets "removeAll", the server message is shown,
                    // and the list reloads under the current filter.
                    if (code.equalsIgnoreCase("0")) {
                        mListener.oncheckboxlistner("removeAll");
                        Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();
                        if (currentfilter.equalsIgnoreCase("Retailers")) {
                            if (Utility.isInternetAvailable(requireContext())) {
                                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                                Vector<Object> apiParams = new Vector<Object>();
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                WebRequestItems.add(new BasicNameValuePair("retailerid", "1"));
                                WebRequestItems.add(new BasicNameValuePair("categoryid", "0"));
                                apiParams.add(WebRequestItems);
                            } else {
                                Toast.makeText(requireContext(), "" + requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            if (Utility.isInternetAvailable(requireContext())) {
                                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                                Vector<Object> apiParams = new Vector<Object>();
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                WebRequestItems.add(new BasicNameValuePair("retailerid", "0"));
                                WebRequestItems.add(new BasicNameValuePair("categoryid", "1"));
                                apiParams.add(WebRequestItems);
                                // With the categories filter the list reloads through
                                // getSavedNewList, which fetches again.
                                getSavedNewList();
                            } else {
                                // Offline, the snapshot in memory is drawn again with
                                // showLocalExpOfers, or the empty state if there is none.
                                if (mShoppingCartPojo != null) {
                                    showLocalExpOfers(mShoppingCartPojo);
                                } else {
                                    checkEmptyOffers();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);
                }
            } else {
                if (isAttachedToActivity()) {
                    Toast.makeText(requireContext(), "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts the user id to DeleteAllSavedOffers with 15-second connect and read timeouts. Success
     * clears the screen at once and then reloads.
     */
    public class deleteallsavedoffer extends AsyncTask<String, Void, String> {
        Vector<Object> params;
        private ProgressDialog mProgressDialog;
        private final String loadermessage;
        private final Activity mActivity;
        private final int servicenumber;

        // Constructor
        public deleteallsavedoffer(Activity activity, Vector<Object> params, int servicenumber, String loadermessage, String source) {
            this.mActivity = activity;
            this.params = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
            mProgressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params1) {
            if (servicenumber == 1) {
                HttpClient client;
                HttpPost post;
                String output;
                List<NameValuePair> WebRequestItems;
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/DeleteAllSavedOffers";
                try {
                    HttpParams httpParameters = new BasicHttpParams();

                    // Both timeouts are in milliseconds: 15000 allows 15 seconds to connect and 15
                    // seconds between reads.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 15000);
                    WebRequestItems = (List<NameValuePair>) params.get(0);
                    client = new DefaultHttpClient(httpParameters);
                    post = new HttpPost(url);
                } catch (Exception ex) {
                    Log.e("exception messgage", "exception", ex);
                    return null;
                }
                try {
                    post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    UrlEncodedFormEntity sendentity = new UrlEncodedFormEntity(WebRequestItems);
                    post.setEntity(sendentity);
                    HttpResponse response = client.execute(post);
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        InputStream serverResponse = httpEntity.getContent();
                        output = convertStreamToString(serverResponse);
                        return output;
                    }
                } catch (Exception ex) {
                    // a failed request yields null and the generic error toast
                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed()) {
                return;
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if ((result != null) && isAdded()) {
                String message = "";
                String code = "";
                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    message = saved_lang.equalsIgnoreCase("ar") ?
                            jsonResponse.has("message_local") ?
                                    jsonResponse.getString("message_local") : "" :
                            jsonResponse.getString("message");
                    code = jsonResponse.getString("code");
                    int count = jsonResponse.getInt("count");
                    // Success first sets the stored count to "0" (a failure there is ignored),
                    // then posts a Remove event, tells the host "removeAll" and shows the empty
                    // hint before any reload.
                    if (code.equalsIgnoreCase("0")) {
                        try {
                            Utility.createPutSharedPreferenceData(
                                    mActivity,
                                    "userdetails1",
                                    "shoppingcartcount",
                                    "0");
                        } catch (Exception ex) {
                            // the stored count is only a cache
                        }

                        try {
                            EventBus.getDefault().post(new HelloWorldEvent("ShoppingScreen", "Offids", "Remove", ""));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mListener.oncheckboxlistner("removeAll");
                        saveoffer_hint.setText(requireActivity().getResources().getString(R.string.Nooffersfound));
                        recyclerView.setVisibility(View.GONE);
                        saveoffer_hint_ll.setVisibility(View.VISIBLE);

                        if (currentfilter.equalsIgnoreCase("Retailers")) {
                            if (Utility.isInternetAvailable(requireContext())) {
                                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                                Vector<Object> apiParams = new Vector<Object>();
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                WebRequestItems.add(new BasicNameValuePair("retailerid", "1"));
                                WebRequestItems.add(new BasicNameValuePair("categoryid", "0"));
                                apiParams.add(WebRequestItems);
                            } else {
                                Toast.makeText(requireContext(), "" + requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Utility.isInternetAvailable(requireContext())) {
                                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                                Vector<Object> apiParams = new Vector<Object>();
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                WebRequestItems.add(new BasicNameValuePair("retailerid", "0"));
                                WebRequestItems.add(new BasicNameValuePair("categoryid", "1"));
                                apiParams.add(WebRequestItems);
                                // The reload replaces the empty state if the server still returns
                                // offers.
                                getSavedNewList();
                            } else {
                                Toast.makeText(requireContext(), "" + requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);
                }
            } else {
                if (isAttachedToActivity()) {
                    Toast.makeText(requireContext(), "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private String convertStreamToString(InputStream is)
            throws IOException {
        // Converting InputStream to String

        StringBuilder sb = new StringBuilder();

        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, StandardCharsets.UTF_8));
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
     * Posts the user id, the comma-joined offer ids and the language to GetShareOfferLink. On
     * success it shares the "data" text through the system chooser and records OFFER_SHARE with
     * the same ids.
     */
    public class WebShareofer extends AsyncTask<String, Void, String> {
        Vector<Object> params;
        private ProgressDialog mProgressDialog;
        private final String loadermessage;
        private final Activity mActivity;
        private final int servicenumber;

        // Constructor
        public WebShareofer(Activity activity, Vector<Object> params, int servicenumber, String loadermessage, String source) {
            this.mActivity = activity;
            this.params = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
            mProgressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params1) {
            if (servicenumber == 1) {
                HttpClient client;
                HttpPost post;
                String output;
                List<NameValuePair> WebRequestItems;
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/GetShareOfferLink";
                try {
                    WebRequestItems = (List<NameValuePair>) params.get(0);
                    client = new DefaultHttpClient();
                    post = new HttpPost(url);
                } catch (Exception ex) {
                    Log.e("exception messgage", "exception", ex);
                    return null;
                }
                try {
                    post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    UrlEncodedFormEntity sendentity = new UrlEncodedFormEntity(WebRequestItems);
                    post.setEntity(sendentity);
                    HttpResponse response = client.execute(post);
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        InputStream serverResponse = httpEntity.getContent();
                        output = convertStreamToString(serverResponse);
                        return output;
                    }
                } catch (Exception ex) {
                    // a failed request yields null and the generic error toast
                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed()) {
                return;
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if ((result != null) && isAdded()) {
                String message = "";
                String code = "";
                String urlresponse = "";
                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    message = saved_lang.equalsIgnoreCase("ar") ?
                            jsonResponse.has("message_local") ?
                                    jsonResponse.getString("message_local") : "" :
                            jsonResponse.getString("message");
                    code = jsonResponse.getString("code");
                    if (code.equalsIgnoreCase("0")) {
                        // The link is read only when code is "0"; on other codes the server
                        // message is shown.
                        urlresponse = jsonResponse.getString("data");

                        final Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, urlresponse);
                        requireActivity().startActivity(Intent.createChooser(share, requireActivity().getResources().getString(R.string.shareAppHeadertext)));

                        // Analytics is recorded only with a connection, and only for the four
                        // known host classes.
                        if (Utility.isInternetAvailable(requireContext())) {
                            if (requireActivity() instanceof HomeScreen) {
                                HomeScreen host = (HomeScreen) requireActivity();
                                host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                            } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                                ShoopingListHomeScreen host = (ShoopingListHomeScreen) requireActivity();
                                host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                            } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                                SaveOfferHomeScreen host = (SaveOfferHomeScreen) requireActivity();
                                host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                            } else if (requireActivity() instanceof ShoppingCartHome) {
                                ShoppingCartHome host = (ShoppingCartHome) requireActivity();
                                host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                            }
                        }

                    } else {
                        Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);
                }
            } else {
                if (isAttachedToActivity()) {
                    Toast.makeText(requireContext(), "" + requireActivity().getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts the user id and language to GetAllShareOfferLink, started from shareOfferList. It
     * shares the returned link wrapped in the ShareFrom and ShareText strings, with one targeted
     * intent for each app that can send plain text.
     */
    public class sharealloffer extends AsyncTask<String, Void, String> {
        Vector<Object> params;
        private ProgressDialog mProgressDialog;
        private final String loadermessage;
        private final Activity mActivity;
        private final int servicenumber;

        // Constructor
        public sharealloffer(Activity activity, Vector<Object> params, int servicenumber, String loadermessage, String source) {
            this.mActivity = activity;
            this.params = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
            mProgressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params1) {
            if (servicenumber == 1) {
                HttpClient client;
                HttpPost post;
                String output;
                List<NameValuePair> WebRequestItems;
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/GetAllShareOfferLink";
                try {
                    WebRequestItems = (List<NameValuePair>) params.get(0);
                    client = new DefaultHttpClient();
                    post = new HttpPost(url);
                } catch (Exception ex) {
                    Log.e("exception messgage", "exception", ex);
                    return null;
                }
                try {
                    post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    UrlEncodedFormEntity sendentity = new UrlEncodedFormEntity(WebRequestItems);
                    post.setEntity(sendentity);
                    HttpResponse response = client.execute(post);
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        InputStream serverResponse = httpEntity.getContent();
                        output = convertStreamToString(serverResponse);
                        return output;
                    }
                } catch (Exception ex) {
                    // a failed request yields null and the generic error toast
                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed()) {
                return;
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if ((result != null) && isAdded()) {
                String message = "";
                String code = "";
                String urlresponse = "";
                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    message = saved_lang.equalsIgnoreCase("ar") ?
                            jsonResponse.has("message_local") ?
                                    jsonResponse.getString("message_local") : "" :
                            jsonResponse.getString("message");
                    code = jsonResponse.getString("code");
                    if (code.equalsIgnoreCase("0")) {
                        urlresponse = jsonResponse.getString("data");

                        // One targeted share intent per app that can send text, Pinterest excluded
                        List<Intent> mShareIntent1 = new ArrayList<>();

                        // This is the share intent
                        Intent mShareIntent = new Intent();
                        mShareIntent.setAction(Intent.ACTION_SEND);
                        mShareIntent.setType("text/plain");

                        // Apps whose package name contains this prefix are left out of the
                        // chooser.
                        final String pinterest = "com.pinterest";

                        // Finds every activity that accepts a plain-text ACTION_SEND; an empty
                        // result means no chooser is opened.
                        List<ResolveInfo> mResolveInfoList = mActivity.getPackageManager().queryIntentActivities(mShareIntent, 0);

                        if (!mResolveInfoList.isEmpty()) {
                            for (int i = 0; i < mResolveInfoList.size(); i++) {
                                final String targetedAppPackage = mResolveInfoList.get(i).activityInfo.packageName;
                                if (targetedAppPackage.contains(pinterest)) {
                                    continue;
                                }
                                Intent mShareIndent = new Intent();
                                mShareIndent.setAction(Intent.ACTION_SEND);
                                // Message text is ShareFrom, then the link, then ShareText, and
                                // each intent is bound to one package.
                                mShareIndent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.ShareFrom) + urlresponse + mActivity.getResources().getString(R.string.ShareText));
                                mShareIndent.setType("text/plain");
                                mShareIndent.setPackage(targetedAppPackage);
                                mShareIntent1.add(mShareIndent);
                            }

                            // The first targeted intent becomes the chooser's base and the rest
                            // are passed as initial intents, so each app appears once.
                            Intent chooserIntent = Intent.createChooser(mShareIntent1.remove(0), mActivity.getResources().getString(R.string.ChooseAppShare));
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mShareIntent1.toArray(new Parcelable[0]));
                            mActivity.startActivity(chooserIntent);
                        }
                    } else {
                        Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);
                }
            } else {
                if (isAttachedToActivity()) {
                    Toast.makeText(requireContext(), "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts the user id and comma-joined selected ids to RemoveOffers. On success it leaves
     * selection mode, posts a Remove event, clears the ids and reloads the list.
     */
    public class Webremoveofer extends AsyncTask<String, Void, String> {
        Vector<Object> params;
        private ProgressDialog mProgressDialog;
        private final String loadermessage;
        private final Activity mActivity;
        private final int servicenumber;

        // Constructor
        public Webremoveofer(Activity activity, Vector<Object> params, int servicenumber, String loadermessage, String source) {
            this.mActivity = activity;
            this.params = params;
            this.servicenumber = servicenumber;
            this.loadermessage = loadermessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mActivity, "", loadermessage);
            mProgressDialog.show();
            mProgressDialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params1) {
            if (servicenumber == 1) {
                HttpClient client;
                HttpPost post;
                String output;
                List<NameValuePair> WebRequestItems;
                String url = Utility.getBaseUrl() + "ClicFlyerAPI/RemoveOffers";
                try {
                    WebRequestItems = (List<NameValuePair>) params.get(0);
                    client = new DefaultHttpClient();
                    post = new HttpPost(url);
                } catch (Exception ex) {
                    Log.e("exception messgage", "exception", ex);
                    return null;
                }
                try {
                    post.addHeader("uniqueid", Utility.getUniqueId(mActivity));
                    UrlEncodedFormEntity sendentity = new UrlEncodedFormEntity(WebRequestItems);
                    post.setEntity(sendentity);
                    HttpResponse response = client.execute(post);
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        InputStream serverResponse = httpEntity.getContent();
                        output = convertStreamToString(serverResponse);
                        return output;
                    }
                } catch (Exception ex) {
                    // a failed request yields null and the generic error toast
                } finally {
                    client.getConnectionManager().shutdown();
                }

                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mActivity.isDestroyed()) {
                return;
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if ((result != null) && isAdded()) {
                String message = "";
                String code = "";
                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    message = saved_lang.equalsIgnoreCase("ar") ?
                            jsonResponse.has("message_local") ?
                                    jsonResponse.getString("message_local") : "" :
                            jsonResponse.getString("message");
                    code = jsonResponse.getString("code");
                    if (code.equalsIgnoreCase("0")) {
                        // Selection mode ends before the ids are cleared, and the event is built
                        // from the ids while they are still set.
                        CancelEventHome();
                        try {
                            EventBus.getDefault().post(new HelloWorldEvent("ShoppingScreen", mcheckedoferid.toString().replace("[", "").replace("]", ""), "Remove", "single"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // "count" must be present for the success branch to continue past this
                        // line.
                        int count = jsonResponse.getInt("count");
                        Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();
                        mcheckedoferid.clear();

                        if (currentfilter.equalsIgnoreCase("Retailers")) {
                            if (Utility.isInternetAvailable(requireContext())) {
                                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                                Vector<Object> apiParams = new Vector<Object>();
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                WebRequestItems.add(new BasicNameValuePair("IsBuyNowToogle", String.valueOf(1)));
                                WebRequestItems.add(new BasicNameValuePair("retailerid", "1"));
                                WebRequestItems.add(new BasicNameValuePair("categoryid", "0"));
                                apiParams.add(WebRequestItems);
                            } else {
                                Toast.makeText(requireContext(), "" + requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            if (Utility.isInternetAvailable(requireContext())) {
                                List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                                Vector<Object> apiParams = new Vector<Object>();
                                WebRequestItems.add(new BasicNameValuePair("userid", userid));
                                WebRequestItems.add(new BasicNameValuePair("retailerid", "0"));
                                WebRequestItems.add(new BasicNameValuePair("categoryid", "1"));
                                apiParams.add(WebRequestItems);
                                getSavedNewList();
                            } else {
                                Toast.makeText(requireContext(), "" + requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("exception messgage", "exception", e);
                }
            } else {
                if (isAttachedToActivity()) {
                    Toast.makeText(requireContext(), "" + mActivity.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void selectAllEventHome() {
        // Both lists are cleared first so select-all never adds duplicates. Then every offer row
        // is checked and its id and share URL recorded; header rows are skipped.
        mcheckedoferid.clear();
        shareMultipleListOffLine.clear();
        for (int i = 0; i < mTrendingBeen.size(); i++) {
            if (mTrendingBeen.get(i).getKeyvalue().equalsIgnoreCase("1")) {
                mTrendingBeen.get(i).setCheckedstatusvalue("1");
                mcheckedoferid.add(mTrendingBeen.get(i).getTrendingid());
                shareMultipleListOffLine.add(mTrendingBeen.get(i).getShareURL());
            }
        }
        mSaveOfferAdapter.refreshview(mTrendingBeen);
        mSaveOfferAdapter.notifyDataSetChanged();
        bottm_delete_ll.setVisibility(View.VISIBLE);
    }

    public void CancelEventHome() {
        // Hides and unchecks every checkbox, hides the bottom bar, clears the ids and tells the
        // host "delete". The offline URL list is left alone; the Cancel button clears it itself.
        for (int i = 0; i < mTrendingBeen.size(); i++) {
            mTrendingBeen.get(i).setCheckvisiblity("0");
            mTrendingBeen.get(i).setCheckedstatusvalue("0");
        }
        mSaveOfferAdapter.refreshview(mTrendingBeen);
        mSaveOfferAdapter.notifyDataSetChanged();
        bottm_delete_ll.setVisibility(View.GONE);
        mcheckedoferid.clear();
        mListener.oncheckboxlistner("delete");
    }

    public void DeleteOffers() {
        // The confirmation cannot be cancelled by touch or back, so the user must choose Yes or
        // No.
        myDialogDeleteOffer = new Dialog(requireActivity());
        myDialogDeleteOffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialogDeleteOffer.setContentView(R.layout.delete_offers_view);
        myDialogDeleteOffer.show();
        myDialogDeleteOffer.getWindow().getAttributes().dimAmount = 0.7f;
        myDialogDeleteOffer.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialogDeleteOffer.setCancelable(false);

        TextView no = (TextView) myDialogDeleteOffer.findViewById(R.id.no);
        TextView yes = (TextView) myDialogDeleteOffer.findViewById(R.id.yes);
        TextView header = (TextView) myDialogDeleteOffer.findViewById(R.id.header);
        TextView viewtext = (TextView) myDialogDeleteOffer.findViewById(R.id.text);
        // With more than one selected offer the question names the count, as in "remove 3 offers";
        // with one it uses the single-offer string.
        if (mcheckedoferid.size() > 1) {
            if (saved_lang.equalsIgnoreCase("ar")) {
                // Localized variant of the same counted question.
                viewtext.setText("هل تريد إزالة " + mcheckedoferid.size() + " عروض؟");
            } else {
                viewtext.setText("Do you want to remove " + mcheckedoferid.size() + " offers?");
            }
        } else {
            viewtext.setText(requireActivity().getResources().getText(R.string.new_deleting_save));
        }
        header.setText("OfferBox");
        yes.setOnClickListener(view -> {
                    // Both buttons do nothing once the activity is destroyed.
                    if (requireActivity().isDestroyed()) {
                        return;
                    }
                    if (myDialogDeleteOffer != null) {
                        if (myDialogDeleteOffer.isShowing()) {
                            myDialogDeleteOffer.dismiss();
                        }
                    }
                    if (isAttachedToActivity()) {
                        if (Utility.isInternetAvailable(requireContext())) {
                            List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                            Vector<Object> apiParams = new Vector<Object>();
                            WebRequestItems.add(new BasicNameValuePair("userid", userid));
                            // Same comma-joined id format as the share request: ["12", "34"] is
                            // sent as "12, 34".
                            WebRequestItems.add(new BasicNameValuePair("offerids", (mcheckedoferid.toString().replace("[", "").replace("]", ""))));
                            apiParams.add(WebRequestItems);
                            new Webremoveofer(requireActivity(), apiParams, 1, "Processing..", "saved_offer").execute();
                        } else {
                            // Offline removal marks the offers in the snapshot and rebuilds
                            // through updateOfferListing.
                            DeleteMultipleOffline(mcheckedoferid);
                        }
                    }
                }
        );
        no.setOnClickListener(view -> {
                    if (requireActivity().isDestroyed()) {
                        return;
                    }
                    if (myDialogDeleteOffer != null) {
                        if (myDialogDeleteOffer.isShowing()) {
                            myDialogDeleteOffer.dismiss();
                        }
                    }
                }

        );
    }

    /**
     * Online, it reloads through getSavedOffer, which draws with showLocalListSavedNew; offline,
     * it draws the stored Room snapshot with showLocalExpOfers or shows the empty state.
     */
    private void getSavedNewList() {
        if (isAttachedToActivity()) {
            if (Utility.isInternetAvailable(requireContext())) {
                getSavedOffer();
            } else {
                mShoppingCartPojo = getLocalShoppingList();
                if (mShoppingCartPojo != null) {
                    showLocalExpOfers(mShoppingCartPojo);
                } else {
                    checkEmptyOffers();
                }
            }
        }
    }

    public void moredialoge() {
        // Bottom-anchored, full-width menu dialog: it can open the shopping list through the host,
        // delete all saved offers, delete expired ones, or share all.
        if (isAttachedToActivity()) {
            Dialog myDialogDeleteOffer = new Dialog(requireActivity());

            myDialogDeleteOffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialogDeleteOffer.setContentView(R.layout.savedoffer_more);
            myDialogDeleteOffer.show();
            myDialogDeleteOffer.getWindow().getAttributes().dimAmount = 0.7f;//Adjust the transparency of the background.
            myDialogDeleteOffer.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            myDialogDeleteOffer.setCancelable(true);
            myDialogDeleteOffer.getWindow().setGravity(Gravity.BOTTOM);
            myDialogDeleteOffer.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            LinearLayout shoping_list = myDialogDeleteOffer.findViewById(R.id.shoping_list);
            LinearLayout del_saved_offer = myDialogDeleteOffer.findViewById(R.id.del_saved_offer);
            LinearLayout del_expired_offer = myDialogDeleteOffer.findViewById(R.id.del_expired_offer);
            LinearLayout share = myDialogDeleteOffer.findViewById(R.id.share);

            shoping_list.setOnClickListener(view -> {
                myDialogDeleteOffer.dismiss();
                mListener.oncheckboxlistner("shoppinglist");
            });
            del_saved_offer.setOnClickListener(view -> {
                myDialogDeleteOffer.dismiss();
                DeleteAllsavedOffers();
            });
            del_expired_offer.setOnClickListener(view -> {
                myDialogDeleteOffer.dismiss();
                DeleteAllExpiredOffers();
            });
            share.setOnClickListener(view -> {
                myDialogDeleteOffer.dismiss();
                shareOfferList();
            });
        }
    }

    public void savedofferpopup() {
        // Top-anchored choice between grouping by category or by retailer. The checkmark follows
        // currentfilter, and a choice updates it and sends the localized filter name to the host.
        if (isAttachedToActivity()) {
            Dialog myDialogDeleteOffer = new Dialog(requireActivity());
            myDialogDeleteOffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialogDeleteOffer.setContentView(R.layout.saved_offer_dialoge);
            myDialogDeleteOffer.show();

            RelativeLayout category_rl = myDialogDeleteOffer.findViewById(R.id.category_rl);
            RelativeLayout retailer_rl = myDialogDeleteOffer.findViewById(R.id.retailer_rl);
            ImageView category_icon = myDialogDeleteOffer.findViewById(R.id.category_icon);
            ImageView retailor_icon = myDialogDeleteOffer.findViewById(R.id.retailor_icon);

            myDialogDeleteOffer.getWindow().getAttributes().dimAmount = 0.7f;//Adjust the transparency of the background.
            myDialogDeleteOffer.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            myDialogDeleteOffer.setCancelable(true);
            myDialogDeleteOffer.getWindow().setGravity(Gravity.TOP);
            myDialogDeleteOffer.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            if (currentfilter.equalsIgnoreCase("Categories")) {
                category_icon.setBackgroundResource(R.drawable.checkmark_setting);
                retailor_icon.setBackgroundDrawable(null);
            } else {
                category_icon.setBackgroundDrawable(null);
                retailor_icon.setBackgroundResource(R.drawable.checkmark_setting);
            }

            category_rl.setOnClickListener(view -> {
                // Choosing categories reloads the list, online through getSavedNewList and offline
                // from the Room snapshot.
                currentfilter = "Categories";
                mListener.oncheckboxlistner(requireActivity().getResources().getString(R.string.Categories));
                myDialogDeleteOffer.dismiss();
                if (isAttachedToActivity()) {
                    if (Utility.isInternetAvailable(requireContext())) {
                        List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                        Vector<Object> apiParams = new Vector<Object>();
                        WebRequestItems.add(new BasicNameValuePair("userid", userid));
                        WebRequestItems.add(new BasicNameValuePair("retailerid", "0"));
                        WebRequestItems.add(new BasicNameValuePair("categoryid", "1"));
                        apiParams.add(WebRequestItems);
                        getSavedNewList();
                    } else {
                        mShoppingCartPojo = getLocalShoppingList();
                        if (mShoppingCartPojo != null) {
                            showLocalExpOfers(mShoppingCartPojo);
                        } else {
                            checkEmptyOffers();
                        }
                    }
                }
            });

            retailer_rl.setOnClickListener(view -> {
                // With the retailer choice, offline only shows the connection toast.
                currentfilter = "Retailers";
                mListener.oncheckboxlistner(requireActivity().getResources().getString(R.string.Retailers));
                myDialogDeleteOffer.dismiss();
                if (isAttachedToActivity()) {
                    if (Utility.isInternetAvailable(requireContext())) {
                        List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
                        Vector<Object> apiParams = new Vector<Object>();
                        WebRequestItems.add(new BasicNameValuePair("userid", userid));
                        WebRequestItems.add(new BasicNameValuePair("retailerid", "1"));
                        WebRequestItems.add(new BasicNameValuePair("categoryid", "0"));
                        WebRequestItems.add(new BasicNameValuePair("IsBuyNowToogle", String.valueOf(1)));
                        apiParams.add(WebRequestItems);
                    } else {
                        Toast.makeText(requireContext(), "" + requireActivity().getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }

    /**
     * Sends the user id and language ("ar" or "en") to the share-all task; the task starts only
     * while attached.
     */
    public void shareOfferList() {
        List<NameValuePair> WebRequestItems = new ArrayList<NameValuePair>();
        Vector<Object> apiParams = new Vector<Object>();
        WebRequestItems.add(new BasicNameValuePair("userid", userid));
        if (saved_lang.equalsIgnoreCase("ar")) {
            WebRequestItems.add(new BasicNameValuePair("language", "ar"));
        } else {
            WebRequestItems.add(new BasicNameValuePair("language", "en"));
        }
        apiParams.add(WebRequestItems);
        if (isAttachedToActivity()) {
            new sharealloffer(requireActivity(), apiParams, 1, "Processing..", "saved_offer").execute();
        }
    }

    /**
     * Stores the whole snapshot as Gson JSON under the integer user id with the given action (0
     * after a server fetch, 1 after local changes). It also hands the same object to the host, so
     * the host and the fragment share one snapshot.
     */
    private void insertIntoDB(ShoppingCartPojo shoppinglistitem, int action) {
        Gson gson = new Gson();
        ShoppingData shoppingData = new ShoppingData(
                Integer.parseInt(userid),
                gson.toJson(shoppinglistitem),
                action
        );
        dataBaseHelper.shoppingDao().
                insertorUpdate(shoppingData);

        ((ShoppingCartHome) myActivity).mshoppingCartPojo = shoppinglistitem;
    }

    /**
     * Shares the given text through the system chooser. With a connection it also records
     * OFFER_SHARE with the comma-joined selected ids.
     */
    private void shareOffersOffline(String stringOfferUrls) {
        if (isAttachedToActivity()) {
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, stringOfferUrls);
            requireActivity().startActivity(Intent.createChooser(share, getResources().getString(R.string.shareAppHeadertext)));
            if (Utility.isInternetAvailable(requireContext())) {
                if (requireActivity() instanceof HomeScreen) {
                    HomeScreen host = (HomeScreen) requireActivity();
                    host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                } else if (requireActivity() instanceof ShoopingListHomeScreen) {
                    ShoopingListHomeScreen host = (ShoopingListHomeScreen) requireActivity();
                    host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                } else if (requireActivity() instanceof SaveOfferHomeScreen) {
                    SaveOfferHomeScreen host = (SaveOfferHomeScreen) requireActivity();
                    host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                } else if (requireActivity() instanceof ShoppingCartHome) {
                    ShoppingCartHome host = (ShoppingCartHome) requireActivity();
                    host.saveAnalytics(host, mcheckedoferid.toString().replace("[", "").replace("]", ""), "OFFER_SHARE");
                }

            }
        }
    }

    /**
     * Loads the snapshot stored for this user; it returns null when there is no row or the stored
     * JSON is empty.
     */
    private ShoppingCartPojo getLocalShoppingList() {
        ShoppingCartPojo shoppingCartPojo = null;
        ShoppingData shoppingData = dataBaseHelper.shoppingDao().
                getShoppingData(Integer.parseInt(userid));
        if (shoppingData != null) {
            String data = shoppingData.getJsondata();
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                shoppingCartPojo = gson.fromJson(data, ShoppingCartPojo.class);
            }
        }

        return shoppingCartPojo;
    }

    private void DeleteMultipleOffline(ArrayList<String> mcheckedoferid) {
        // Sets action 2 on every offer whose id matches any selected id; the parameter is the
        // static selection list itself. Matching is by text, so ids compare as strings.
        for (ShoppingListItem listItem : mShoppingCartPojo.getShoppingListItems()) {
            for (SavedOfferShopping offerShopping : listItem.getSavedOffersList()) {
                for (int i = 0; i < mcheckedoferid.size(); i++) {
                    if (String.valueOf(offerShopping.getOfferId()).equalsIgnoreCase(mcheckedoferid.get(i))) {
                        offerShopping.setAction(2);
                    }
                }
            }
        }
        updateOfferListing();
    }

    private void DeleteAllSavedOffline() {
        // Marks every offer in the snapshot as removed, caches it with action 1 and rebuilds,
        // which leaves an empty list and a count of 0.
        for (ShoppingListItem listItem : mShoppingCartPojo.getShoppingListItems()) {
            for (SavedOfferShopping offerShopping : listItem.getSavedOffersList()) {
                offerShopping.setAction(2);
            }
        }
        insertIntoDB(mShoppingCartPojo, 1);
        showLocalExpOfers(mShoppingCartPojo);
    }

    private void DeleteExpiredAllOffline() {
        // Marks the offers with daysLeft below zero and counts them; the snapshot is saved and
        // rebuilt only when the count is above zero, otherwise a toast says nothing has expired.
        int removecount = 0;
        for (ShoppingListItem listItem : mShoppingCartPojo.getShoppingListItems()) {
            for (SavedOfferShopping savedOfferShopping : listItem.getSavedOffersList()) {
                if (savedOfferShopping.getDaysLeft() < 0) {
                    savedOfferShopping.setAction(2);
                    removecount = removecount + 1;
                }
            }
        }
        if (removecount > 0) {
            insertIntoDB(mShoppingCartPojo, 1);
            showLocalExpOfers(mShoppingCartPojo);
        } else {
            if (isAttachedToActivity()) {
                Toast.makeText(requireContext(), getResources().getString(R.string.NoOfferExpired), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void updateOfferListing() {
        // Persists the changed snapshot before the redraw, then leaves selection mode and clears
        // the ids. It rebuilds only while attached.
        insertIntoDB(mShoppingCartPojo, 1);

        bottm_delete_ll.setVisibility(View.GONE);
        mListener.oncheckboxlistner("delete");
        mcheckedoferid.clear();
        if (isAdded()) {
            showLocalListSavedNew(mShoppingCartPojo);
        }
    }

    /**
     * Implemented by the host, which receives each status string this fragment sends.
     */
    public interface SavedOfferCheckboxListner {
        void oncheckboxlistner(String father);
    }
}
