/*
 * Runs a shopping-list search screen. On creation it loads a four-column grid of popular items,
 * and as the user types it waits briefly, then asks the server for suggestions that replace the
 * grid with a vertical list. Picking a suggestion or pressing the keyboard's search action opens
 * AvailableOfferShoppingList with a bundle that describes either the chosen suggestion or a
 * free-text keyword. The text watcher, touch listener and editor listener share searchText,
 * changedtext and the suggestion list, and they detach and reattach the watcher so that text set
 * in code sends no request. Timers, delayed callbacks and request subscriptions are collected so
 * onDestroy can cancel them, and a banner ad appears only when preferences allow it.
 */
package main.ClicFlyer.shoppingCart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.ClicFlyer.Adapter.SuggestionAdapter;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.SearchScreen.ItemSuggestionBean;
import main.ClicFlyer.RetrofitBean.SearchScreen.SuggestionRetrofit;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.flyerClasses.AvailableOfferShoppingList;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.adapterShopping.PopularAdapter;
import main.ClicFlyer.shoppingCart.popBean.PopdataBean;
import main.ClicFlyer.shoppingCart.popBean.PopularModel;

/**
 * Registers itself as SuggestionAdapter's click listener, so onSuggestionItemClick receives the
 * suggestion row the user tapped.
 */
public class ShoppingcartSearch extends BaseActivity  implements SuggestionAdapter.MyClickListener {
    private EditText mSearchView;
    private ImageView back;

    private RelativeLayout cart_rl;
    private TextView tvShopping_count, tvPopHeading;
    private String shoopingcount, userid;
    private ProgressBar pBarPop;
    private RecyclerView rvPopular;
    private ArrayList<PopdataBean> populatList;
    private PopularAdapter pAdapter;
    private String searchTextPush;
    private AdView adView;
    private FrameLayout adContainerView;
    private ProgressBar pSuggestion;
    private RecyclerView rvSuggestion;
    private TextView tvSuggestion;
    private RelativeLayout llSuggestion;
    private final List<ItemSuggestionBean> suggestionModelItemList = new ArrayList<>();
    private SuggestionAdapter suggestionAdapter;
    private TextWatcher suggestionWatcher;
    /**
     * Public and static, so the last trimmed query is shared by every instance of this screen and
     * is visible to other classes; the watcher and the touch listener write it.
     */
    public static String searchText = "";
    private String city_id;
    private Context mContext;
    private TextView tvSearchHistory;
    private Runnable workRunnable;
    private Disposable disposable;
    /**
     * Timer disposables come from RxJava 2 and request disposables from RxJava 3, and the two
     * libraries have separate Disposable types, so each kind gets its own container.
     */
    private final io.reactivex.disposables.CompositeDisposable suggestionTimers = new io.reactivex.disposables.CompositeDisposable();
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so posted runnables may touch views.
     */
    private final Handler suggestionHandler = new Handler();
    /**
     * Holds the trimmed text that the next suggestion request will send; a delayed callback reads
     * it when it fires, not when it is scheduled.
     */
    private String changedtext = "";
    private boolean isType = false;
    private String saved_lang;

    /**
     * Drops a single typed space while the field is empty, so a query cannot start with a space:
     * typing " " into an empty field returns "" and nothing is inserted, while "a", or a space
     * after other text, passes through unchanged.
     */
    InputFilter noLeadingSpaceFilter = new InputFilter() {
        public CharSequence filter(CharSequence src, int start,
                                   int end, Spanned dst, int dstart, int dend) {
            if (src.toString().equalsIgnoreCase(" ") && mSearchView.getText().toString().length() == 0) {
                return "";
            } else {
                return src;
            }
        }

    };


    /**
     * Reads the city and user ids from shared preferences, binds views and adapters, starts the
     * popular-items request, and only then attaches the search listeners, because those listeners
     * use views bound here.
     */
    private void initViews() {
        city_id = Utility.getSharedPreferenceData(ShoppingcartSearch.this, "userdetails1", "city_id");
        tvShopping_count = findViewById(R.id.shooping_count);
        userid = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");

        tvPopHeading = findViewById(R.id.item_tv_pop);
        adContainerView = findViewById(R.id.adView);
        populatList = new ArrayList<>();
        back = findViewById(R.id.img_back_pop);
        cart_rl = findViewById(R.id.cart_rl);
        pBarPop = findViewById(R.id.progress_bar_pop);
        rvPopular = findViewById(R.id.rv_popular);
        // Popular items are laid out in a grid with four columns.
        rvPopular.setLayoutManager(new GridLayoutManager(mContext, 4));
        pAdapter = new PopularAdapter(ShoppingcartSearch.this, populatList);
        rvPopular.setAdapter(pAdapter);
        // Must run before the listeners below are attached, because it assigns mSearchView and
        // suggestionAdapter; attaching a listener to a null mSearchView would throw a
        // NullPointerException.
        initSearchactionViews();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Relies on userid, pBarPop and pAdapter, which are set above.
        getPopulardata();

        suggestionWatcher = new TextWatcher() {
            // Set on every text change and cleared by the first timer that fires, so overlapping
            // timers send only one request. For example, typing "mil" starts one timer, and adding
            // "k" within 500 ms starts a second; the first timer fires, finds pending true and
            // sends the latest changedtext, "milk"; the second then finds pending false and does
            // nothing.
            boolean pending = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isType = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isType = true;
                pending = true;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty here and takes the else branch.
                if (s.toString().trim().length() > 0 && isType) {
                    rvPopular.setVisibility(View.GONE);
                    tvPopHeading.setVisibility(View.GONE);
                    pSuggestion.setVisibility(View.VISIBLE);


                    searchText = s.toString().trim();
                    mSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cross_grey, 0);
                    changedtext = s.toString().trim();
                    // Suggestions are requested only when the trimmed text has at least 3
                    // characters and a connection is available. Otherwise the progress bar
                    // shown above is hidden again and no request is sent.
                    if (Utility.isInternetAvailable(mContext.getApplicationContext()) && searchText.trim().length() > 2) {
                        changedtext = mSearchView.getText().toString().trim();

                        // Wait briefly before asking for suggestions while the user is typing
                        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(l -> {
                                    if (pending) {
                                        pending = false;
                                        CallSuggestionWebservice(changedtext);
                                    }
                                });
                        // Every timer goes into the composite, so onDestroy can dispose all of
                        // them, not just the last one held in disposable.
                        suggestionTimers.add(disposable);
                    } else {
                        pSuggestion.setVisibility(View.GONE);
                    }
                } else {
                    // Restores the idle state: the search icon comes back, suggestions are
                    // cleared, and the popular grid and its heading are shown again.
                    mSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.search_grey, 0, 0, 0);
                    suggestionModelItemList.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    tvSuggestion.setVisibility(View.GONE);
                    llSuggestion.setVisibility(View.GONE);
                    rvPopular.setVisibility(View.VISIBLE);
                    tvPopHeading.setVisibility(View.VISIBLE);
                }
            }
        };
        mSearchView.addTextChangedListener(suggestionWatcher);
        mSearchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Removing the watcher before adding it keeps exactly one copy attached; TextView
                // keeps a list of watchers, and adding the same one twice would call it twice for
                // each change.
                mSearchView.removeTextChangedListener(suggestionWatcher);
                mSearchView.addTextChangedListener(suggestionWatcher);
                if (searchTextPush != null)
                    searchTextPush = "";
                // Clearing and re-querying happen only when the finger lifts, not on the down or
                // move events.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveAnalytics(ShoppingcartSearch.this, "0", "SHOPPINGLIST_SEARCHOFFERS");

                    // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                    // right slot, where the cross icon sits while there is text.
                    if (mSearchView.getCompoundDrawables()[2] != null) {
                        // Touch x is relative to the view, so the cross counts as hit when x lies
                        // within the icon's width of the right edge. For example, in a 600 px wide
                        // field with a 48 px icon, any x of 552 or more counts.
                        if (event.getX() >= (mSearchView.getRight() - mSearchView.getLeft() -
                                mSearchView.getCompoundDrawables()[2].getBounds().width())) {
                            // The watcher is removed before setText("") so that clearing the field
                            // does not trigger afterTextChanged, and all icons are removed.
                            mSearchView.removeTextChangedListener(suggestionWatcher);
                            mSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            mSearchView.setText("");
                            suggestionModelItemList.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            tvSuggestion.setVisibility(View.GONE);
                            // Whichever view was showing, the suggestion panel ends up hidden, and
                            // the grid is hidden too if it was visible.
                            if (rvPopular.getVisibility() == View.VISIBLE) {
                                llSuggestion.setVisibility(View.GONE);
                                rvPopular.setVisibility(View.GONE);
                            } else {
                                llSuggestion.setVisibility(View.GONE);
                            }
                        }
                    } else if (mSearchView.getCompoundDrawables()[0] != null) {
                        if (event.getX() <= (mSearchView.getCompoundDrawables()[0].getBounds().width())) {
                            mSearchView.removeTextChangedListener(suggestionWatcher);
                            mSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            mSearchView.setText("");
                            suggestionModelItemList.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            tvSuggestion.setVisibility(View.GONE);
                            if (rvPopular.getVisibility() == View.VISIBLE) {
                                llSuggestion.setVisibility(View.GONE);
                                rvPopular.setVisibility(View.GONE);
                            } else {
                                llSuggestion.setVisibility(View.GONE);
                            }
                        }
                    }

                    // After a clear the text is empty, so the else branch runs and restores the
                    // grid and search icon. Two characters, such as "ab", show the suggestion
                    // panel, but a request needs at least three.
                    if (mSearchView.getText().toString().trim().length() > 1) {
                        llSuggestion.setVisibility(View.VISIBLE);
                        searchText = mSearchView.getText().toString().trim();
                        mSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cross_grey, 0);
                        rvPopular.setVisibility(View.GONE);
                        changedtext = mSearchView.getText().toString().trim();
                        if (Utility.isInternetAvailable(mContext.getApplicationContext()) && searchText.trim().length() > 2) {
                            changedtext = mSearchView.getText().toString().trim();
                            // Uses the Handler rather than an Rx timer; onDestroy removes pending
                            // callbacks with removeCallbacksAndMessages(null).
                            suggestionHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CallSuggestionWebservice(changedtext);
                                }
                            }, 500);
                        }
                    } else {
                        mSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.search_grey, 0, 0, 0);
                        suggestionModelItemList.clear();
                        suggestionAdapter.notifyDataSetChanged();
                        tvSuggestion.setVisibility(View.GONE);
                        llSuggestion.setVisibility(View.GONE);
                        rvPopular.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event to the EditText, so cursor placement and the
                // keyboard still work.
                return false;
            }
        });
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed by returning true; any other
                // action returns false and keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchView.removeTextChangedListener(suggestionWatcher);
                    mSearchView.addTextChangedListener(suggestionWatcher);
                    if (searchTextPush != null)
                        searchTextPush = "";
                    // The length check here is on the trimmed text, and the search itself
                    // receives the trimmed keyword.
                    if (mSearchView.getText().toString().trim().length() > 0) {
                        // The watcher stays detached while the results screen opens; the next
                        // touch or search action reattaches it.
                        mSearchView.removeTextChangedListener(suggestionWatcher);
                        llSuggestion.setVisibility(View.GONE);
                        rvPopular.setVisibility(View.VISIBLE);
                        tvPopHeading.setVisibility(View.VISIBLE);
                        ItemSuggestionBean data = new ItemSuggestionBean();
                        data.setSearchTextLocal(changedtext);
                        data.setSearchTextEn(changedtext);
                        data.setNameLocal(changedtext);
                        data.setNameEn(changedtext);
                        data.setSubCategoryId("");
                        data.setType("");

                        hitGlobalSearch(mSearchView.getText().toString().trim());
                    } else {
                        // Empty or whitespace-only input shows a toast instead of searching.
                        Toast.makeText(ShoppingcartSearch.this.getApplicationContext(), ShoppingcartSearch.this.getResources().getString(R.string.search_empty), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
        // FLAG_ACTIVITY_CLEAR_TOP means that if ShoppingCartHome is already on the back stack, the
        // activities above it, this one included, are finished instead of a new copy being
        // stacked.
        cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnalytics(mContext, getVersionName(), "MYOFFER_ICON_CLICK");
                CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(), "SHOPPINGLIST_SEARCHOFFERS_PAGE");
                Intent intent = new Intent(mContext, ShoppingCartHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        updateAdVisibility();

    }

    /**
     * The banner is shown only when the home-page banner flag is on and the user is not premium;
     * otherwise the container is hidden and no AdView is created.
     */
    private void updateAdVisibility() {
        if (PrefKeep.getInstance().isBannerHomePageVisible() && !PrefKeep.getInstance().isUserPremium()){
            adContainerView.setVisibility(View.VISIBLE);
            handleAddmob();
        }else{
            adContainerView.setVisibility(View.GONE);
        }
    }

    private void initSearchactionViews() {
        mSearchView = findViewById(R.id.ev_search);
        llSuggestion = findViewById(R.id.ll_suggestion);
        pSuggestion = findViewById(R.id.progress_bar_suggestion);
        tvSuggestion = findViewById(R.id.no_suggestion);
        rvSuggestion = findViewById(R.id.rv_suggestion);
        rvSuggestion.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes need no re-measure of the list.
        rvSuggestion.setHasFixedSize(true);

        // The adapter holds the same final list instance, so clear, addAll and
        // notifyDataSetChanged on suggestionModelItemList update the screen; assigning a new list
        // would break that link.
        suggestionAdapter = new SuggestionAdapter(ShoppingcartSearch.this, suggestionModelItemList, this);
        rvSuggestion.setAdapter(suggestionAdapter);

    }

    /**
     * Sends query s with the device id, the language and city_id, and fills the suggestion panel
     * from the reply on the main thread.
     */
    private void CallSuggestionWebservice(String s) {
        pSuggestion.setVisibility(View.VISIBLE);
        String lang_App = "en";
        // saved_lang is read in onCreate before any call can reach this point; any value other
        // than "ar", compared without case, sends "en".
        if (saved_lang.equalsIgnoreCase("ar")) {
            lang_App = "ar";
        } else {
            lang_App = "en";
        }
        RetrofitClient.getClient()
                .getSuggestion(Utility.getUniqueId(ShoppingcartSearch.this), "YOUR_API_KEY", lang_App, s, city_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuggestionRetrofit>() {

                    @Override
                    public void onError(Throwable e) {
                        pSuggestion.setVisibility(View.GONE);
                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
                        // Each request's subscription is kept so onDestroy can cancel replies that
                        // are still in flight.
                        subscriptions.add(d);
                    }

                    @Override
                    public void onNext(SuggestionRetrofit response) {
                        Log.e("response", "");
                        pSuggestion.setVisibility(View.GONE);
                        // Drops replies that no longer match the field. For example, a request
                        // sent for "milk" whose reply arrives after the user typed "milky" hides
                        // the progress bar and changes nothing else.
                        if (!s.equals(mSearchView.getText().toString().trim())) {
                            return;
                        }
                        // Suggestion groups are appended in a fixed order: items, brands,
                        // retailers, then offers.
                        suggestionModelItemList.clear();
                        // A code of 0 is treated as success; any other code shows the generic
                        // error toast.
                        if (response.getCode() == 0) {
                            if (response.getItemsuggestions() != null && response.getItemsuggestions().size() > 0) {
                                suggestionModelItemList.addAll(response.getItemsuggestions());
                            }
                            if (response.getBrandsuggestions() != null && response.getBrandsuggestions().size() > 0) {
                                suggestionModelItemList.addAll(response.getBrandsuggestions());
                            }
                            if (response.getRetailersuggestions() != null && response.getRetailersuggestions().size() > 0) {
                                suggestionModelItemList.addAll(response.getRetailersuggestions());
                            }
                            if (response.getOffersuggestions() != null && response.getOffersuggestions().size() > 0) {
                                suggestionModelItemList.addAll(response.getOffersuggestions());
                            }

                            // The panel is shown in both outcomes; with no results, the "no
                            // suggestion" text replaces the list.
                            llSuggestion.setVisibility(View.VISIBLE);
                            if (suggestionModelItemList.size() > 0) {
                                tvSuggestion.setVisibility(View.GONE);
                                rvSuggestion.setVisibility(View.VISIBLE);
                                suggestionAdapter.notifyDataSetChanged();
                            } else {
                                tvSuggestion.setVisibility(View.VISIBLE);
                                rvSuggestion.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is re-read on every resume, so it shows whatever count was stored while this
        // screen was in the background; an empty string or "0" hides it.
        shoopingcount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (!shoopingcount.equalsIgnoreCase("") && !shoopingcount.equalsIgnoreCase("0")) {
            tvShopping_count.setText(shoopingcount);
            tvShopping_count.setVisibility(View.VISIBLE);
        } else {
            tvShopping_count.setVisibility(View.GONE);
            tvShopping_count.setText("0");
        }
    }


    /**
     * mContext and saved_lang must be set before initViews, because the code it starts reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcart_search);
        mContext = this;
        saved_lang = PrefKeep.getInstance().getLanguage();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the debounce timers and the delayed suggestion call so they cannot call the
        // service after the activity is gone, and disposes running requests.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // Disposing the composites also means that any disposable added to them later is disposed
        // at once.
        suggestionTimers.dispose();
        suggestionHandler.removeCallbacksAndMessages(null);
        subscriptions.dispose();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Appends the server's popular items to populatList with addAll; the list is not cleared
     * first, so each call adds to what is already there.
     */
    public void getPopulardata() {
        try {
            pBarPop.setVisibility(View.VISIBLE);
            RetrofitClient.getClient()
                    .getPopularItems(Utility.getUniqueId(ShoppingcartSearch.this), "YOUR_API_KEY", userid)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<PopularModel>() {

                        @Override
                        public void onError(Throwable e) {
                            try {
                                pBarPop.setVisibility(View.GONE);
                                Log.e("Error happend", "");
                                // A message of "HTTP 403 Forbidden" opens the account-deleted
                                // dialog. The surrounding try also catches the exception thrown
                                // when getMessage() returns null.
                                if (e.getMessage().equalsIgnoreCase("HTTP 403 Forbidden")) {

                                    Utility.showAlertDialogAccountDeleted(ShoppingcartSearch.this, "", "");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(@NonNull io.reactivex.rxjava3.disposables.Disposable d) {
                            subscriptions.add(d);
                        }

                        @Override
                        public void onNext(PopularModel response) {
                            pBarPop.setVisibility(View.GONE);
                            populatList.addAll(response.getData());
                            pAdapter.notifyDataSetChanged();
                        }
                    });

        } catch (NumberFormatException e) {
            e.printStackTrace();
            pBarPop.setVisibility(View.GONE);
        }
    }

    /**
     * A new AdView replaces anything already in the container; setAdSize is posted so that it runs
     * after the current main-thread work, once the view has been added.
     */
    public void handleAddmob() {
        adView = new AdView(this);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adContainerView.post(this::setAdSize);
    }

    @Override
    public void onSuggestionItemClick(ItemSuggestionBean modelItem) {
        // A null or empty id is sent to analytics as 0; a non-numeric id would make
        // Integer.parseInt throw NumberFormatException.
        CleverTapUtility.cleverTabShoppingListSearchClick(mContext, modelItem.getNameEn(), modelItem.getId() != null && !modelItem.getId().equals("") ? Integer.parseInt(modelItem.getId()) : 0, 0, "SHOPPINGLIST_SEARCHOFFERS_PAGE");
        Utility.saveFirebaseEventSearch(ShoppingcartSearch.this, modelItem.getSearchTextEn(), modelItem.getId() != null ? modelItem.getId() : "", "Search");
        mSearchView.removeTextChangedListener(suggestionWatcher);
        Intent offerList = new Intent(mContext, AvailableOfferShoppingList.class);
        Bundle bundle = new Bundle();
        bundle.putString("offerid", modelItem.getId());
        // freeText false tells the results screen that a concrete suggestion, identified by
        // offerid, linkId and type, was chosen.
        bundle.putBoolean("freeText", false);
        bundle.putString("retailerId", "");
        bundle.putString("screen", "searchPopular");
        bundle.putString("linkId", modelItem.getLinkId());
        bundle.putString("type", modelItem.getType());
        // The local name is used for Arabic and the English name for any other language.
        if (saved_lang.equalsIgnoreCase("ar"))
            bundle.putString("itemname", modelItem.getNameLocal());
        else
            bundle.putString("itemname", modelItem.getNameEn());
        offerList.putExtras(bundle);
        mContext.startActivity(offerList);
    }

    /**
     * The ad unit and size must be set before loadAd. When the stored flag is "1", the "npa" extra
     * asks AdMob for non-personalised ads.
     */
    public void setAdSize() {

        adView.setAdUnitId(getString(R.string.search_shopping_result));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest;
        if ("1".equals(PrefKeep.getInstance().getnPA_Ads())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(adRequest);
        adContainerView.setVisibility(View.VISIBLE);
    }

    /**
     * Converts the screen width from pixels to dp. For example, 1080 px at density 2.75 gives
     * 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts a free-text search: offerid, linkId and type are empty, freeText is true, and
     * analytics record the keyword with id 0.
     */
    private void hitGlobalSearch(String keyword) {
        CleverTapUtility.cleverTabShoppingListSearchClick(mContext, keyword, 0, 0, "SHOPPINGLIST_SEARCHOFFERS_PAGE");
        Utility.saveFirebaseEventSearch(ShoppingcartSearch.this, keyword, "0", "Search");
        Intent offerList = new Intent(mContext, AvailableOfferShoppingList.class);
        Bundle bundle = new Bundle();
        bundle.putString("offerid", "");
        bundle.putString("retailerId", "");
        bundle.putString("itemname", keyword);
        bundle.putBoolean("freeText", true);
        bundle.putString("screen", "searchPopular");
        bundle.putString("linkId", "");
        bundle.putString("type", "");
        offerList.putExtras(bundle);
        mContext.startActivity(offerList);

    }
}
