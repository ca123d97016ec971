/*
 * Runs a search screen that switches one activity between three panels: saved recent searches,
 * live suggestions fetched while typing, and a two-column offer grid loaded page by page. A
 * suggestion pick, a recent entry, the keyboard search key or pushed text without a tag id all
 * reach callSearchOffers, which saves history, resets the shared filter Singleton and requests
 * page 1. Scrolling to the grid's end fetches more pages, and a return from the filter screen
 * reloads page 1 with its filters. These requests share pageNo, totalSize, loading and the search
 * fields, and all fill mTrendingBeen, the list the grid adapter shows.
 */
package main.ClicFlyer.AutoSuggession;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.RecentSearchAdapter;
import main.ClicFlyer.Adapter.SuggestionAdapter;
import main.ClicFlyer.Adapter.TrendingAdapter;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.CustomImage.HelloWorldEvent;
import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.SearchScreen.ItemSuggestionBean;
import main.ClicFlyer.RetrofitBean.SearchScreen.SuggestionRetrofit;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBean;
import main.ClicFlyer.RetrofitBean.TrendingBean.TrendingBeanRetrofit;
import main.ClicFlyer.SortFilter.AllSortFilterScreen;
import main.ClicFlyer.SortFilter.Singleton;
import main.ClicFlyer.Utility.Constants;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.flyerClasses.SplashLocationScreen;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for the recent and suggestion lists and for every header view
 * bound in bindWidgetEvent. onItemClick and onSuggestionItemClick both switch to the offer panel
 * and hand the chosen bean to callSearchOffers, while onDeletehistory edits the saved history in
 * place. The three request methods near the end differ in how they treat the grid:
 * CallOffersWebservice replaces it, while the paging and filter requests append to it.
 */
public class SearchScreen extends BaseActivity implements RecentSearchAdapter.MyClickListener, SuggestionAdapter.MyClickListener, View.OnClickListener {
    /**
     * pageSize stays a string because it is sent unchanged to the offer request and parsed only by
     * the scroll listener. type, linkId, subCategoryId and TagId are read by every offer request,
     * paging included, so whatever the last search left in them carries into later pages until a
     * new search resets them.
     */
    private String userId = "", pageSize = "12", type = "", linkId = "", TagId = "", changedText = "", strRecentSearch = "", subCategoryId = "", callingScreen = "", linkIdPush = "", typePush = "";
    private RelativeLayout rlCart, tutorialRl, rlToggle;
    private ProgressBar progressBar, pbSuggestion;
    private String cityId;
    /**
     * pageNo is the last page requested, starting at 1, and totalSize is the row count the server
     * last reported. The other three are scratch values that the scroll listener refreshes on each
     * scroll step.
     */
    private int pageNo = 1, totalSize = 0, pastVisibleItems, visibleItemCount, localTotalItemCount;
    private LinearLayoutManager layoutManager;
    /**
     * Never reassigned. Requests clear and refill this same list, so the grid adapter, which
     * receives it in setTrendingAdapter, always sees the current rows.
     */
    private final ArrayList<TrendingBean> mTrendingBeen = new ArrayList<>();
    private TrendingAdapter mTrendingGridAdapter;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * True while no page request is pending. The scroll listener clears it before asking for the
     * next page, and the paging callbacks and the filtered load set it back, which reopens paging.
     */
    private boolean loading = true;
    /**
     * buyNowToggleDataCount holds the server's count for the buy-now toggle and decides whether
     * the toggle row is shown after a page-1 response.
     */
    private  int notificationId = 0, buyNowToggleDataCount;
    private Button btnSkip;
    /**
     * The next four fields hold copies of the filter Singleton's selections. They are re-read
     * before each offer request that builds filter parameters, so they never need to be kept in
     * sync by hand.
     */
    private HashMap<String, List<String>> getCategoryList;
    private ArrayList<String> getSortList;
    private ArrayList<String> brandList, categoryIds;
    private ArrayList<String> getRetailList;
    private TextView tvOfferAvailable, tvSearchHistory, tvSuggestion, tvShoppingCount;
    private RelativeLayout llOffer, llSuggestion, llRecentHeader;
    private LinearLayout llRecentSearch;
    private EditText etSearchView;
    private ImageView ivSortIcon, ivBack, ivToggleButtonNew;
    private RecyclerView recyclerView, rvRecentSearch, rvSuggestion;
    private RecentSearchAdapter recentSearchAdapter;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Being static, this value belongs to the class rather than to one screen instance. It keeps
     * the last trimmed query set by the watcher or the touch handler even after the activity
     * closes.
     */
    public static String searchText = "";
    private String splashLangScreen, shoppingCount;
    private CustomTextView ctvAllOffers, ctvBuyOnline, ctvBuyOnlineTutorial;
    private FrameLayout adContainer;
    private AdView adView;

    private RelativeLayout rlSearch;

    private final Gson gson = new Gson();

    /**
     * isType is raised by the watcher and lowered after callSearchOffers fills the field.
     * isToggleOn flips with the toggle button and is sent as the last argument of every offer
     * request.
     */
    private boolean isType = false, isNotificationClick = false, isToggleOn=false;

    /**
     * Replaced with the parsed history in onCreate, then edited in place by callSearchOffers,
     * onDeletehistory and the clear link. Each edit is written back to preferences right after it.
     */
    private List<ItemSuggestionBean> recentSearchList = new ArrayList<>();

    private Context mContext;

    private String savedLang;
    private TextView tvClear;

    private String fromScreen;
    private Singleton mInstance;
    /**
     * Handed to the suggestion adapter once. Each successful response clears and refills it in
     * place, and clearing the field empties it.
     */
    private final List<ItemSuggestionBean> suggestionModelItemList = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so posted runnables run there. onDestroy drops
     * any that are still pending, so no suggestion request starts after the screen is gone.
     */
    private final Handler suggestionHandler = new Handler();
    /**
     * Only suggestion requests register here, through their onSubscribe, so onDestroy cancels
     * those. Offer requests are not tracked and rely on isDestroyed checks in their callbacks.
     */
    private final CompositeDisposable suggestionSubscriptions = new CompositeDisposable();
    private String searchTextPush;
    /**
     * Created on first use by showProgressDialog and reused for every later offer request.
     */
    private ProgressDialog mProgressDialog;

    /**
     * initialize() sets this as the only filter on the search field, replacing any filters the
     * layout declared.
     */
    InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only a single typed space into an empty field is dropped, so the query cannot start
            // with a space keystroke. Pasted text, or a space typed after other characters, passes
            // unchanged.
            if (source.toString().equalsIgnoreCase(" ")) {
                // The field length is read before this keystroke is applied, so it describes the
                // text as it was before the space.
                if (etSearchView.getText().toString().length() == 0) {
                    return "";
                }
            }
            return source;
        }
    };

    /**
     * Assigned in onCreate after the scroll listener. Code that writes the field programmatically
     * detaches it first, so those writes do not reopen the suggestion panel.
     */
    private TextWatcher suggestionWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getWidgetReference must run before bindWidgetEvent and initialize, which use the views.
        // initialize reads the intent and preferences that the history parse and the push search
        // below depend on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_screen);

        getWidgetReference();
        bindWidgetEvent();
        initialize();
        setSuggestionAdapter();


        Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name");
        Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "country_name_arabic");

        // Recent searches are kept as a JSON array in preferences. An empty string means no
        // history, which shows the empty-history text instead of the list.
        if (!strRecentSearch.equalsIgnoreCase("")) {
            recentSearchList = gson.fromJson(strRecentSearch, new TypeToken<ArrayList<ItemSuggestionBean>>() {
            }.getType());
        } else {
            llRecentHeader.setVisibility(View.GONE);
            tvClear.setVisibility(View.GONE);
            rvRecentSearch.setVisibility(View.GONE);
            tvSearchHistory.setVisibility(View.VISIBLE);
        }


        // Both result panels start hidden, so the screen opens on the recent-search panel, or on
        // the empty-history text when nothing is saved.
        llSuggestion.setVisibility(View.GONE);
        llOffer.setVisibility(View.GONE);
        // The recent adapter is built only now, after recentSearchList was replaced by the parsed
        // history, so the adapter holds the parsed list rather than the empty one from field
        // initialisation.
        setRecentSearchAdapter();
        setTrendingAdapter();
        // The listener can be set only after setTrendingAdapter has created the adapter. addcart
        // and removecart each mark one row and then refresh the badge.
        mTrendingGridAdapter.setCallBackListner(new TrendingAdapter.CallBackListener() {

            @Override
            public void addcart(Vector<Object> taskVector) {
                // The cast needs an Integer at index 1 for unboxing and an ArrayList of
                // TrendingBean at index 2, or a ClassCastException is thrown.
                int index = (int) taskVector.get(1);
                ArrayList<TrendingBean> detailsBeans = (ArrayList<TrendingBean>) taskVector.get(2);
                // The copy is shallow, so changing the element's cart id changes the same
                // TrendingBean the adapter shows. The vector carries the position at index 1 and
                // the list at index 2.
                ArrayList<TrendingBean> detailsBeans1 = new ArrayList<>(detailsBeans);
                detailsBeans1.get(index).setShoppingCartId(1);
                // notifyDataSetChanged redraws the whole grid. shoppingCount() then re-reads the
                // badge from preferences rather than counting marked rows here.
                mTrendingGridAdapter.notifyDataSetChanged();
                shoppingCount();
            }

            @Override
            public void removecart(Vector<Object> taskVector) {
                // Same steps as addcart, but the cart id becomes 0, which unmarks the row.
                int index = (int) taskVector.get(1);
                ArrayList<TrendingBean> detailsBeans = (ArrayList<TrendingBean>) taskVector.get(2);
                ArrayList<TrendingBean> detailsBeans1 = new ArrayList<>(detailsBeans);
                detailsBeans1.get(index).setShoppingCartId(0);
                mTrendingGridAdapter.notifyDataSetChanged();
                shoppingCount();
            }
        });

        // The cart badge is hidden for an empty or "0" count.
        if (!shoppingCount.equalsIgnoreCase("") && !shoppingCount.equalsIgnoreCase("0")) {
            tvShoppingCount.setVisibility(View.VISIBLE);
            tvShoppingCount.setText(shoppingCount);
        } else {
            tvShoppingCount.setVisibility(View.GONE);
            tvShoppingCount.setText("0");
        }



        // Runs on every scroll step, not only at the end of the list. When offline, each step
        // shows the toast in the else branch.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Utility.isInternetAvailable(getApplicationContext())) {
                    // getChildCount gives the attached item views, getItemCount the adapter rows,
                    // and findFirstVisibleItemPositions one first-visible position per span, which
                    // is two entries here.
                    visibleItemCount = gridLayoutManager.getChildCount();
                    localTotalItemCount = gridLayoutManager.getItemCount();
                    int[] firstVisibilteItems = gridLayoutManager.findFirstVisibleItemPositions(null);

                    if (firstVisibilteItems != null && firstVisibilteItems.length > 0) {
                        pastVisibleItems = firstVisibilteItems[0];
                        if (loading) {
                            // The bottom is reached when the first visible position in span 0 plus
                            // the number of attached children reaches the item count. For example,
                            // 18 + 6 >= 24.
                            if ((pastVisibleItems + visibleItemCount) >= localTotalItemCount) {
                                // More pages are requested only while the pages already asked for
                                // cover fewer rows than the server count. With pageSize 12 and
                                // totalSize 30: 12 < 30 fetches page 2, 24 < 30 fetches page 3,
                                // and 36 is not < 30, so it stops. pageSize must stay a numeric
                                // string for parseInt.
                                if (pageNo * Integer.parseInt(pageSize) < totalSize) {
                                    // The bottom spinner stays visible until the paging callback
                                    // hides it.
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Clearing loading blocks further page requests while this one
                                    // is in flight. It is set back to true on the page response,
                                    // error or completion.
                                    loading = false;
                                    pageNo += 1;

                                    // Filters are re-read from the Singleton on each page request,
                                    // so a page fetched after a filter change uses the new
                                    // selection.
                                    brandList = (ArrayList<String>) mInstance.getBrandList();
                                    getSortList = (ArrayList<String>) mInstance.getSortList();
                                    getCategoryList = mInstance.getCategoryMap();
                                    getRetailList = (ArrayList<String>) mInstance.getRetailList();
                                    categoryIds = new ArrayList<>();

                                    // The category map is flattened into one id list. For example,
                                    // {A:[7], B:[9]} gives [7, 9] in the map's own iteration
                                    // order.
                                    for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                                        List<String> strings = entry.getValue();
                                        categoryIds.addAll(strings);
                                    }

                                    // Each id string defaults to "0", which stands for no
                                    // selection in the request.
                                    String strSortIds = "0";

                                    if (getSortList != null && getSortList.size() > 0) {
                                        // List.toString gives "[a, b]", and stripping the brackets
                                        // leaves "a, b", a comma-and-space separated id list. A
                                        // null or empty list sends "0" instead.
                                        strSortIds = getSortList.toString();
                                        strSortIds = strSortIds.replace("]", "");
                                        strSortIds = strSortIds.replace("[", "");
                                    }

                                    String strRetailer = "0";
                                    if (getRetailList != null && getRetailList.size() > 0) {
                                        strRetailer = getRetailList.toString();
                                        strRetailer = strRetailer.replace("]", "");
                                        strRetailer = strRetailer.replace("[", "");
                                    }

                                    String strCategories = "0";
                                    if (categoryIds != null && categoryIds.size() > 0) {
                                        strCategories = categoryIds.toString();
                                        strCategories = strCategories.replace("]", "");
                                        strCategories = strCategories.replace("[", "");
                                    }

                                    String strBrands = "0";
                                    if (brandList != null && brandList.size() > 0) {
                                        strBrands = brandList.toString();
                                        strBrands = strBrands.replace("]", "");
                                        strBrands = strBrands.replace("[", "");
                                    }

                                    String strSubCategory;
                                    // The filter screen's category ids are appended after the
                                    // incoming sub-category. With subCategoryId "5" and categories
                                    // "7, 9" the result is "5,7, 9". With no categories picked,
                                    // only subCategoryId is sent.
                                    if (strCategories.equalsIgnoreCase("0")) {
                                        strSubCategory = subCategoryId;
                                    } else {
                                        strSubCategory = subCategoryId + "," + strCategories;
                                    }


                                    // The fifth argument is a fixed "0", and the category ids
                                    // reach the server inside strSubCategory. The called method
                                    // reads type, linkId, TagId, callingScreen and isToggleOn from
                                    // the fields.
                                    CallOffersPaginationService(etSearchView.getText().toString().trim(), userId, strSortIds, strRetailer,
                                            "0", strBrands, strSubCategory, String.valueOf(pageNo), pageSize, cityId);
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
                }
            }
        });

        suggestionWatcher = new TextWatcher() {
            // isOpen throttles the 500 ms suggestion requests. Every keystroke sets it, and the
            // first delayed runnable to fire after that clears it and sends changedText, which by
            // then holds the newest text. Runnables posted by earlier keystrokes then find it
            // false and send nothing.
            boolean isOpen = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // isType is set by every text change, including programmatic setText. That is why
                // callSearchOffers detaches this watcher before it writes the chosen suggestion
                // into the field.
                isType = true;
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Each change re-arms isOpen, so the next delayed runnable to fire after this
                // keystroke will send a request.
                isType = true;
                isOpen = true;
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // beforeTextChanged sets isType for the same change, so it is already true by now,
                // and the branch depends only on whether the trimmed text is empty.
                if (s.toString().trim().length() > 0 && isType) {
                    llRecentSearch.setVisibility(View.GONE);
                    // Typing hides the offer grid's sort and cart controls and shows only the
                    // suggestion panel.
                    llSuggestion.setVisibility(View.VISIBLE);
                    llOffer.setVisibility(View.GONE);
                    ivSortIcon.setVisibility(View.GONE);
                    rlCart.setVisibility(View.GONE);

                    searchText = s.toString().trim();

                    etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cross_grey, 0);
                    // changedText keeps the latest trimmed text for the delayed runnable and for
                    // the keyboard search key.
                    changedText = s.toString().trim();
                    // The suggestion panel opens at one non-blank character, but the server is
                    // asked only from three trimmed characters up. With "ab" the panel shows
                    // whatever the last request left in it.
                    if (Utility.isInternetAvailable(mContext.getApplicationContext()) && searchText.trim().length() > 2) {
                        changedText = etSearchView.getText().toString().trim();

                        suggestionHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isOpen) {
                                    isOpen = false;
                                    CallSuggestionWebservice(changedText);
                                }
                            }
                        }, 500);
                    }

                } else {
                    // Empty text removes the cross icon, clears stale suggestions and brings back
                    // the recent panel.
                    etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    suggestionModelItemList.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    tvSuggestion.setVisibility(View.GONE);
                    llRecentSearch.setVisibility(View.VISIBLE);
                    llSuggestion.setVisibility(View.GONE);
                    llOffer.setVisibility(View.GONE);
                    ivSortIcon.setVisibility(View.GONE);
                    rlCart.setVisibility(View.GONE);

                    recentSearchAdapter.notifyDataSetChanged();
                }
            }
        };
        etSearchView.addTextChangedListener(suggestionWatcher);

        // searchTextPush comes from the intent and stays null when the extra is missing.
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(searchTextPush)) {
            // The watcher is still attached, so this setText runs it once. For non-blank text it
            // briefly shows the suggestion panel, which the lines below replace with the offer
            // panel.
            etSearchView.setText(searchTextPush);
            // The length counts raw characters, so a one-character pushed text is placed in the
            // field but no search runs.
            if (etSearchView.getText().toString().length() > 1) {
                // With the watcher detached, the programmatic text set above cannot reopen the
                // suggestion panel. Touching the field, clicking it or pressing search attaches it
                // again.
                etSearchView.removeTextChangedListener(suggestionWatcher);
                llRecentSearch.setVisibility(View.GONE);
                llSuggestion.setVisibility(View.GONE);
                llOffer.setVisibility(View.VISIBLE);
                ivSortIcon.setVisibility(View.VISIBLE);
                rlCart.setVisibility(View.VISIBLE);


                // The pushed text fills all four name fields, so callSearchOffers shows and stores
                // it the same way whatever the language.
                ItemSuggestionBean itemSuggestionBean = new ItemSuggestionBean();
                itemSuggestionBean.setSearchTextLocal(searchTextPush);
                itemSuggestionBean.setSearchTextEn(searchTextPush);
                itemSuggestionBean.setNameLocal(searchTextPush);
                itemSuggestionBean.setNameEn(searchTextPush);
                itemSuggestionBean.setSubCategoryId(subCategoryId);
                itemSuggestionBean.setType(typePush);
                itemSuggestionBean.setLinkId(linkIdPush);

                // A tag id from the intent goes straight to the offer request with TagId attached.
                // Otherwise the pushed text is searched as if it were a picked suggestion carrying
                // the pushed type and link id.
                if (!TagId.isEmpty()) {
                    // type and linkId still hold their initial empty values here, since
                    // callSearchOffers has not run.
                    CallOffersWebservice(etSearchView.getText().toString().trim(), "");
                } else callSearchOffers(itemSuggestionBean);

            }
        } else {
            // With no pushed text, the keyboard is asked to open so typing can start at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // Offline, the toast replaces all notification analytics, and nothing is retried later.
        if (Utility.isInternetAvailable(mContext)) {
            if (isNotificationClick) {
                // Notification analytics are sent only when online. A non-empty APP_STATE also
                // logs one APP_LAUNCH and is then cleared, so it is counted once.
                saveAnalytics(this, ""+notificationId,"NOTIFICATION_CLICK");
                String strAppState = Utility.getSharedPreferenceData(mContext, "APP_KILL", "APP_STATE");
                if (!strAppState.equalsIgnoreCase("")) {
                    Utility.createPutSharedPreferenceData(this, "APP_KILL", "APP_STATE", "");
                    saveAnalytics(this, "","APP_LAUNCH");
                }
            }
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }

        // Runs before the EditText's own touch handling and before its click listener.
        etSearchView.setOnTouchListener((view, motionEvent) -> {
            // A TextView keeps its listeners in a list, so adding without removing first would
            // register the watcher twice and run it twice per change.
            etSearchView.removeTextChangedListener(suggestionWatcher);
            etSearchView.addTextChangedListener(suggestionWatcher);
            // Any touch on the field ends a push-driven search, so later requests no longer carry
            // the pushed tag id or text.
            if (TagId != null) {
                TagId = "";
            }
            if (searchTextPush != null) {
                searchTextPush = "";
            }
            // The clear and restore work below happens once per gesture, when the finger lifts.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The cross icon is set only while there is text, so a filled end slot means a tap
                // there can clear the field.
                if (etSearchView.getCompoundDrawables()[2] != null) {
                    // The end drawable is hit-tested at the right edge: with a 1000px-wide field
                    // and a 48px icon, only touches at x >= 952 clear the text.
                    // getCompoundDrawables() reports left, top, right, bottom, so slot 2 is filled
                    // only when the end side is on the right (left-to-right layout).
                    if (motionEvent.getX() >= (etSearchView.getRight() - etSearchView.getLeft() - etSearchView.getCompoundDrawables()[2].getBounds().width())) {
                        // The watcher is detached before clearing so that setText("") does not run
                        // it. The click listener that follows this touch attaches it again.
                        etSearchView.removeTextChangedListener(suggestionWatcher);
                        etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        etSearchView.setText("");
                        suggestionModelItemList.clear();
                        suggestionAdapter.notifyDataSetChanged();
                        tvSuggestion.setVisibility(View.GONE);

                        // When offers were on screen, their sort and cart controls are hidden too.
                        // Otherwise only the suggestion panel gives way to the recent searches.
                        if (llOffer.getVisibility() == View.VISIBLE) {
                            llSuggestion.setVisibility(View.GONE);
                            llOffer.setVisibility(View.GONE);
                            ivSortIcon.setVisibility(View.GONE);
                            rlCart.setVisibility(View.GONE);
                            llRecentSearch.setVisibility(View.VISIBLE);
                        } else {
                            llSuggestion.setVisibility(View.GONE);
                            llRecentSearch.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (etSearchView.getCompoundDrawables()[0] != null) {
                    if (motionEvent.getX() <= etSearchView.getCompoundDrawables()[0].getBounds().width()) {
                        etSearchView.removeTextChangedListener(suggestionWatcher);
                        etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        etSearchView.setText("");
                        suggestionModelItemList.clear();
                        suggestionAdapter.notifyDataSetChanged();
                        tvSuggestion.setVisibility(View.GONE);

                        if (llOffer.getVisibility() == View.VISIBLE) {
                            llSuggestion.setVisibility(View.GONE);
                            llOffer.setVisibility(View.GONE);
                            ivSortIcon.setVisibility(View.GONE);
                            rlCart.setVisibility(View.GONE);
                            llRecentSearch.setVisibility(View.VISIBLE);
                        } else {
                            llSuggestion.setVisibility(View.GONE);
                            llRecentSearch.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // After a clear, the text is empty, so this falls to the else branch and restores
                // the recent-search panel. A remaining query of two or more characters reopens
                // suggestions.
                if (etSearchView.getText().toString().trim().length() > 1) {
                    // This branch runs when the touch leaves two or more trimmed characters in the
                    // field, for example when the user taps back into a typed query.
                    llRecentSearch.setVisibility(View.GONE);
                    llSuggestion.setVisibility(View.VISIBLE);
                    llOffer.setVisibility(View.GONE);
                    ivSortIcon.setVisibility(View.GONE);
                    rlCart.setVisibility(View.GONE);
                    searchText = etSearchView.getText().toString().trim();

                    // The cross icon is restored in case the field lost it. The repeated
                    // visibility calls leave only the suggestion panel showing.
                    etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cross_grey, 0);
                    llRecentSearch.setVisibility(View.GONE);
                    llOffer.setVisibility(View.GONE);
                    ivSortIcon.setVisibility(View.GONE);
                    rlCart.setVisibility(View.GONE);

                    changedText = etSearchView.getText().toString().trim();

                    // This post has no isOpen guard, so every finger-up on a field with three or
                    // more trimmed characters sends one suggestion request 500 ms later, even when
                    // the text did not change.
                    if (Utility.isInternetAvailable(mContext.getApplicationContext()) && searchText.trim().length() > 2) {
                        changedText = etSearchView.getText().toString().trim();
                        suggestionHandler.postDelayed(() -> {
                            CallSuggestionWebservice(changedText);
                        }, 500);
                    }
                } else {
                    // One non-blank character, or none, returns the screen to the recent-search
                    // panel and drops any listed suggestions.
                    etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    suggestionModelItemList.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    tvSuggestion.setVisibility(View.GONE);
                    llRecentSearch.setVisibility(View.VISIBLE);
                    llSuggestion.setVisibility(View.GONE);
                    llOffer.setVisibility(View.GONE);
                    ivSortIcon.setVisibility(View.GONE);
                    rlCart.setVisibility(View.GONE);
                }
            }
            // Returning false leaves the touch to the EditText itself, so focus, cursor placement
            // and the click listener still run after this handler.
            return false;
        });

        // Handles only the keyboard's search action. Any other action returns false and gets the
        // default behaviour.
        etSearchView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearchView.removeTextChangedListener(suggestionWatcher);
                etSearchView.addTextChangedListener(suggestionWatcher);
                if (TagId != null) {
                    TagId = "";
                }
                if (searchTextPush != null) {
                    searchTextPush = "";
                }
                // The offer search uses changedText, the last text recorded by the watcher or the
                // touch handler, rather than re-reading the field. Type and sub-category are
                // blank, so this is a plain text search.
                if (etSearchView.getText().toString().length() > 0) {
                    // The watcher is detached again right after being re-added, and
                    // callSearchOffers also detaches it before it sets the field.
                    etSearchView.removeTextChangedListener(suggestionWatcher);
                    llRecentSearch.setVisibility(View.GONE);
                    llSuggestion.setVisibility(View.GONE);
                    llOffer.setVisibility(View.VISIBLE);
                    ivSortIcon.setVisibility(View.VISIBLE);
                    rlCart.setVisibility(View.VISIBLE);

                    // No link id is set here. callSearchOffers sends "0" when getLinkId returns
                    // null.
                    ItemSuggestionBean itemSuggestionBean = new ItemSuggestionBean ();
                    itemSuggestionBean.setSearchTextLocal(changedText);
                    itemSuggestionBean.setSearchTextEn(changedText);
                    itemSuggestionBean.setNameLocal(changedText);
                    itemSuggestionBean.setNameEn(changedText);
                    itemSuggestionBean.setSubCategoryId("");
                    itemSuggestionBean.setType("");

                    callSearchOffers(itemSuggestionBean);

                } else {
                    // Pressing search on an empty field only shows this message, and no request is
                    // made.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.search_empty), Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the action as handled, so the keyboard does not apply its
                // own default for it.
                return true;
            }
            return false;
        });
    }

    /**
     * Every view routes to onClick, which tells them apart by identity. getWidgetReference must
     * have run first so that none of these references is null.
     */
    private void bindWidgetEvent() {
        btnSkip.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        ivToggleButtonNew.setOnClickListener(this);
        etSearchView.setOnClickListener(this);
        ivSortIcon.setOnClickListener(this);
        rlCart.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
    }

    /**
     * Looks up views in the search_screen layout set in onCreate. It must run after
     * setContentView, or each lookup returns null.
     */
    private void getWidgetReference() {
        ctvAllOffers = (CustomTextView) findViewById(R.id.ctv_all_offers);
        ctvBuyOnline = (CustomTextView) findViewById(R.id.ctv_buy_Online);
        ctvBuyOnlineTutorial = (CustomTextView) findViewById(R.id.ctv_buy_Online_tutorial);
        tutorialRl = (RelativeLayout) findViewById(R.id.tutorial_rl);
        btnSkip = (Button) findViewById(R.id.bt_skip);
        adContainer = findViewById(R.id.container);
        rlToggle = (RelativeLayout) findViewById(R.id.rl_toggle);
        ivToggleButtonNew = (ImageView) findViewById(R.id.toggleButton);
        etSearchView = (EditText) findViewById(R.id.search_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ivSortIcon = (ImageView) findViewById(R.id.sort_icon);
        tvShoppingCount = (TextView) findViewById(R.id.shooping_count);
        rlCart = (RelativeLayout) findViewById(R.id.cart_rl);
        tvOfferAvailable = (TextView) findViewById(R.id.offer_available);
        ivBack = (ImageView) findViewById(R.id.back);

        tvSearchHistory = (TextView) findViewById(R.id.tv_no_search_history);
        tvSuggestion = (TextView) findViewById(R.id.no_suggestion);
        llRecentSearch = (LinearLayout) findViewById(R.id.ll_search_history);
        llRecentHeader = (RelativeLayout) findViewById(R.id.ll_recentHeader);
        tvClear = (TextView) findViewById(R.id.clearTxt);
        llOffer = (RelativeLayout) findViewById(R.id.ll_offer);
        llSuggestion = (RelativeLayout) findViewById(R.id.ll_suggestion);
        pbSuggestion = (ProgressBar) findViewById(R.id.progress_bar_suggestion);
        rvSuggestion = (RecyclerView) findViewById(R.id.rv_suggestion);
        recyclerView = (RecyclerView) findViewById(R.id.trending_grid);
        rvRecentSearch = (RecyclerView) findViewById(R.id.recent_search);
        rlSearch = findViewById(R.id.rlSearch);
    }

    private void initialize() {
        EventBus.getDefault().register(this);
        mContext = SearchScreen.this;
        // savedLang decides the suggestion locale, the offer language and which name
        // callSearchOffers puts in the field.
        savedLang = PrefKeep.getInstance().getLanguage();
        // The tutorial overlay and the buy-now toggle start hidden. The first page-1 offer
        // response decides whether to show them.
        tutorialRl.setVisibility(View.GONE);
        rlToggle.setVisibility(View.GONE);
        // setSpanText enlarges the first three characters to 1.5x, so each of these texts must be
        // at least three characters long or setSpan throws.
        setSpanText(ctvAllOffers);
        setSpanText(ctvBuyOnlineTutorial);
        setSpanText(ctvBuyOnline);
        // Intent extras and preferences are independent of each other, but both must be read
        // before onCreate parses the history and checks the pushed text.
        getDataFromBundle();
        getDataFromPref();
        mInstance = Singleton.getInstance();
        // Filter selections from an earlier visit are dropped on every open.
        if (mInstance != null) {
            // resetdata is called on the instance shared with the filter screen, so that screen
            // also opens without old selections.
            mInstance.resetdata();
        }
        // The field takes focus so that a user can type without tapping it first.
        etSearchView.requestFocus();
        etSearchView.setFilters(new InputFilter[]{spaceFilter});
        // ORing in the underline flag keeps the label's other paint flags.
        tvClear.setPaintFlags(tvClear.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The banner is shown only when remote config enables it and the user is not premium.
        if (PrefKeep.getInstance().isBannerSearchResultVisible() && !PrefKeep.getInstance().isUserPremium()) {
            adContainer.setVisibility(View.VISIBLE);
            handleAddmob();
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new AdView, and removeAllViews drops any earlier one, so the container
     * holds one banner. The field keeps only the newest AdView for onDestroy.
     */
    public void handleAddmob() {

        adView = new AdView(this);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The ad size depends on the window width, so it is set after the container's first layout
        // pass.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setAdSize();
            }
        });
    }

    /**
     * Called on resume, after any activity result and after a grid cart change, so the badge
     * follows the stored count.
     */
    private void shoppingCount() {
        // retrieve shopping count from local storage.
        shoppingCount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        if (shoppingCount.equalsIgnoreCase("") || shoppingCount.equalsIgnoreCase("0")) {
            tvShoppingCount.setVisibility(View.GONE);
            tvShoppingCount.setText("0");
        } else {
            tvShoppingCount.setVisibility(View.VISIBLE);
            tvShoppingCount.setText(shoppingCount);
        }
    }

    /**
     * Each value is read only when its key exists, so missing extras keep the field defaults:
     * empty strings, false, 0, or null for searchTextPush and fromScreen.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("notificationclick")) {
                isNotificationClick = bundle.getBoolean("notificationclick");
            }
            if (bundle.containsKey("notificationId")) {
                notificationId = bundle.getInt("notificationId");
            }
            if (bundle.containsKey("searchTextPush")) {
                searchTextPush = bundle.getString("searchTextPush");
            }
            if (bundle.containsKey("offerDetailScreen")) {
                fromScreen = bundle.getString("offerDetailScreen");
            }
            if (bundle.containsKey("linkidPush")) {
                linkIdPush = bundle.getString("linkidPush");
            }
            if (bundle.containsKey("TagId")) {
                TagId = bundle.getString("TagId");
            }
            if (bundle.containsKey("typePush")) {
                typePush = bundle.getString("typePush");
            }
            if (bundle.containsKey("subcategoryid")) {
                // A sub-category of "0" is stored as empty, meaning none.
                subCategoryId = bundle.getString("subcategoryid").equalsIgnoreCase("0") ? "" : bundle.getString("subcategoryid");
            }
        }
    }

    /**
     * Loads the language-splash flag, history, user, city and cart count from the "userdetails1"
     * group. cityId and userId are then sent with every request.
     */
    private void getDataFromPref() {
        splashLangScreen = Utility.getSharedPreferenceData(SearchScreen.this, "userdetails1", "splash_lang_screen");
        strRecentSearch = Utility.getSharedPreferenceData(SearchScreen.this, "userdetails1", "recentSearch");
        userId = Utility.getSharedPreferenceData(SearchScreen.this, "userdetails1", "userid");
        cityId = Utility.getSharedPreferenceData(SearchScreen.this, "userdetails1", "city_id");
        shoppingCount = Utility.getSharedPreferenceData(mContext, "userdetails1", "shoppingcartcount");
        // A missing user id is sent to the server as "0".
        if(userId.equalsIgnoreCase(""))
            userId = "0";
    }


    /**
     * Two columns mean findFirstVisibleItemPositions returns two entries in the scroll listener.
     * setHasFixedSize tells the RecyclerView that adapter changes do not resize it.
     */
    private void setTrendingAdapter() {
        // Two vertical columns. With no item animator, notifyDataSetChanged redraws rows without
        // change animations.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        // The adapter receives the shared mTrendingBeen list and the activity. Its coupon and
        // offer callbacks only log analytics with the clicked name.
        mTrendingGridAdapter = new TrendingAdapter(mContext, mTrendingBeen, SearchScreen.this);
        mTrendingGridAdapter.setTrendingAdapterInterface(new TrendingAdapter.TrendingAdapterInterface() {
            @Override
            public void onCouponClickEvent(String couponName) {
                saveAnalytics(mContext,couponName,"COUPON_CLICK");

            }

            @Override
            public void onOfferClickEvent(String offerName) {
                saveAnalytics(mContext,offerName,"OFFER_CLICK");
            }
        });
        recyclerView.setAdapter(mTrendingGridAdapter);
    }

    private void setItemAnimator() {
        // Every animate call returns false, so no item animation is ever scheduled.
        recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
            @Override
            public boolean animateAppearance(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder,
                                             RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                             @androidx.annotation.NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animateChange(@androidx.annotation.NonNull RecyclerView.ViewHolder oldHolder,
                                         @androidx.annotation.NonNull RecyclerView.ViewHolder newHolder,
                                         @androidx.annotation.NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                         @androidx.annotation.NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animateDisappearance(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder,
                                                @androidx.annotation.NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                                RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public boolean animatePersistence(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder,
                                              @androidx.annotation.NonNull RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo,
                                              @androidx.annotation.NonNull RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
                return false;
            }

            @Override
            public void endAnimation(@androidx.annotation.NonNull RecyclerView.ViewHolder item) {
            }

            @Override
            public void endAnimations() {
            }

            @Override
            public boolean isRunning() {
                return false;
            }

            @Override
            public void runPendingAnimations() {
            }
        });
    }

    private void setRecentSearchAdapter() {
        // setSuggestionAdapter also assigns this field. Each RecyclerView keeps the manager it was
        // given, so the field ends up holding whichever was built last.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRecentSearch.setLayoutManager(layoutManager);
        rvRecentSearch.setHasFixedSize(true);

        // The adapter holds recentSearchList by reference, so in-place edits need only
        // notifyDataSetChanged, but a reassignment of the field would leave the adapter on the old
        // list.
        recentSearchAdapter = new RecentSearchAdapter(SearchScreen.this, recentSearchList, this);
        rvRecentSearch.setAdapter(recentSearchAdapter);

    }

    private void setSuggestionAdapter() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvSuggestion.setLayoutManager(layoutManager);
        rvSuggestion.setHasFixedSize(true);

        // Responses refill suggestionModelItemList in place and notify this adapter. Because the
        // adapter holds that same list, the list must never be reassigned.
        suggestionAdapter = new SuggestionAdapter(SearchScreen.this, suggestionModelItemList, this);
        rvSuggestion.setAdapter(suggestionAdapter);
    }


    @Override
    public void onClick(View view) {
        if (view == btnSkip) {
            // Skip only hides the tutorial overlay. The seen flag was already saved when the
            // overlay was shown.
            tutorialRl.setVisibility(View.GONE);
        } else if (view == tvClear) {
            // The adapter holds this list, so clearing it in place and notifying empties the
            // visible history. The saved value becomes an empty string, the same marker onCreate
            // treats as no history.
            recentSearchList.clear();
            recentSearchAdapter.notifyDataSetChanged();
            llRecentHeader.setVisibility(View.GONE);
            tvClear.setVisibility(View.GONE);
            tvSearchHistory.setVisibility(View.VISIBLE);
            Utility.createPutSharedPreferenceData(SearchScreen.this, "userdetails1", "recentSearch", "");
        } else if (view == ivToggleButtonNew) {
            // Flipping the toggle swaps the icon and the caption. It logs "1" when turning on and
            // "0" when turning off.
            if (isToggleOn) {
                isToggleOn = false;
                ivToggleButtonNew.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.buy_now, mContext.getTheme()));
                ctvBuyOnline.setVisibility(View.VISIBLE);
                ctvAllOffers.setVisibility(View.GONE);
                saveAnalytics(mContext, "0","BUY_NOW_TOGGLE_CLICK");

            } else {
                isToggleOn = true;
                ivToggleButtonNew.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.all_offer, mContext.getTheme()));
                ctvBuyOnline.setVisibility(View.GONE);
                ctvAllOffers.setVisibility(View.VISIBLE);
                ctvBuyOnlineTutorial.setVisibility(View.GONE);
                saveAnalytics(mContext, "1","BUY_NOW_TOGGLE_CLICK");
            }
            // Switching between buy-now and all offers restarts paging from page 1 with an empty
            // grid.
            pageNo = 1;
            // The grid empties right away, so rows from the other mode are not left on screen
            // while the new request runs.
            if (mTrendingBeen !=  null && !mTrendingBeen.isEmpty()) {
                mTrendingBeen.clear();
                mTrendingGridAdapter.notifyDataSetChanged();
            }
            // Reloads with the current text. CallOffersWebservice reads the new isToggleOn value
            // and pageNo 1.
            CallOffersWebservice(etSearchView.getText().toString().trim(), "");

        } else if (view == etSearchView) {
            // A click only makes sure the watcher is attached exactly once.
            etSearchView.removeTextChangedListener(suggestionWatcher);
            etSearchView.addTextChangedListener(suggestionWatcher);

        } else if (view == ivSortIcon) {
            // Request code 100 is not checked in onActivityResult, which reacts to the result code
            // alone.
            Intent intent = new Intent(mContext, AllSortFilterScreen.class);
            startActivityForResult(intent, 100);
            saveAnalytics(mContext, getVersionName(),"FILTER_ICON_CLICK");
        } else if (view == rlCart) {
            userId = Utility.getSharedPreferenceData(mContext, "userdetails1", "userid");
            Intent intent1 = new Intent(mContext, ShoppingCartHome.class);
            // REORDER_TO_FRONT brings an existing cart screen in this task forward instead of
            // creating another one.
            intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent1);
            saveAnalytics(mContext, getVersionName(),"MYOFFER_ICON_CLICK");
            CleverTapUtility.cleverTabShoppingListIconClick(getApplicationContext(),"SEARCH OFFER LIST PAGE");

        } else if (view == ivBack) {
            onBackPressed();
        } else if (view == rlSearch){
            // A search from the icon needs at least two characters. It drops any type, link,
            // sub-category and tag, so it is a plain text search from page 1 with 12 rows.
            if (etSearchView.getText().toString().trim().length() > 1) {
                hideKeyBoard();
                type = "";
                linkId = "";
                // Clearing these fields makes this request and its later pages a plain text
                // search, even right after a suggestion or pushed search.
                subCategoryId = "";
                TagId = "";

                pageNo = 1;
                // pageSize is reset to "12" so that the paging arithmetic in the scroll listener
                // matches this first page.
                pageSize = "12";

                CallOffersWebservice(etSearchView.getText().toString().trim(), "");
                saveAnalytics(mContext, getVersionName(),"SEARCH_ICON_CLICK");
                CleverTapUtility.cleverTabSearchClick(mContext, etSearchView.getText().toString().trim(),0,"NA");
            } else {
                if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
                    // The hint is shown only online, so offline a too-short query gives no
                    // feedback.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.search_empty), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shoppingCount();
        // Both RESULT_OK and result code 900 from the filter screen reload page 1 with the chosen
        // filters. Every return, whatever the code, refreshes the cart badge.
        if (resultCode == RESULT_OK || resultCode == 900) {
            // callingScreen starts empty and becomes "filter" below only when some selection is
            // non-empty.
            callingScreen = "";
            pageNo = 1;
            brandList = (ArrayList<String>) mInstance.getBrandList();
            getSortList = (ArrayList<String>) mInstance.getSortList();
            getCategoryList = mInstance.getCategoryMap();
            // The grid is emptied before the request because CallOffersFilterService appends rows
            // instead of replacing them.
            if (mTrendingBeen != null && !mTrendingBeen.isEmpty()) {
                mTrendingBeen.clear();
                mTrendingGridAdapter.notifyDataSetChanged();
            }
            getRetailList = (ArrayList<String>) mInstance.getRetailList();
            categoryIds = new ArrayList<>();

            for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
                List<String> strings = entry.getValue();
                categoryIds.addAll(strings);
            }
            // Offline, the selection stays in the Singleton, but nothing reloads and the grid
            // remains empty.
            if (Utility.isInternetAvailable(mContext)) {
                String strSortIds = "0";
                if (getSortList != null && getSortList.size() > 0) {
                    // Any chosen filter marks the request as coming from the filter screen.
                    callingScreen = "filter";
                    strSortIds = getSortList.toString();
                    strSortIds = strSortIds.replace("]", "");
                    strSortIds = strSortIds.replace("[", "");
                }

                String strRetailer = "0";
                if (getRetailList != null && getRetailList.size() > 0) {
                    callingScreen = "filter";
                    strRetailer = getRetailList.toString();
                    strRetailer = strRetailer.replace("]", "");
                    strRetailer = strRetailer.replace("[", "");
                }

                String strCategories = "0";
                if (categoryIds != null && categoryIds.size() > 0) {
                    callingScreen = "filter";
                    strCategories = categoryIds.toString();
                    strCategories = strCategories.replace("]", "");
                    strCategories = strCategories.replace("[", "");
                }

                String strBrands = "0";
                if (brandList != null && brandList.size() > 0) {
                    callingScreen = "filter";
                    strBrands = brandList.toString();
                    strBrands = strBrands.replace("]", "");
                    strBrands = strBrands.replace("[", "");
                }

                String strSubCategory;
                if (strCategories.equalsIgnoreCase("0")) {
                    strSubCategory = subCategoryId;
                } else {
                    // Here the join uses ", ", so subCategoryId "5" and categories "7, 9" give "5,
                    // 7, 9".
                    strSubCategory = subCategoryId + ", " + strCategories;
                }

                // pageNo is 1 here, so the filtered response also refreshes the buy-now count.
                // type, linkId and TagId keep their values from the last search.
                CallOffersFilterService(etSearchView.getText().toString().trim(), userId, strSortIds, strRetailer,
                        "0", strBrands, strSubCategory, String.valueOf(pageNo), pageSize, cityId);

            } else {
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onItemClick(ItemSuggestionBean itemSuggestion) {
        llRecentSearch.setVisibility(View.GONE);
        llSuggestion.setVisibility(View.GONE);
        llOffer.setVisibility(View.VISIBLE);
        // Shows the offer panel and the cross icon before searching. callSearchOffers detaches the
        // watcher again and repeats the panel switch.
        ivSortIcon.setVisibility(View.VISIBLE);
        rlCart.setVisibility(View.VISIBLE);

        etSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.cross_grey, 0);
        etSearchView.removeTextChangedListener(suggestionWatcher);
        callSearchOffers(itemSuggestion);

    }

    /**
     * Needs a non-null bean. Offline, it only shows a toast and leaves the watcher detached until
     * the next touch or click.
     */
    public void callSearchOffers(ItemSuggestionBean itemSuggestion) {
        etSearchView.removeTextChangedListener(suggestionWatcher);
        if (Utility.isInternetAvailable(mContext.getApplicationContext())) {
            llRecentSearch.setVisibility(View.GONE);
            llSuggestion.setVisibility(View.GONE);
            llOffer.setVisibility(View.VISIBLE);
            ivSortIcon.setVisibility(View.VISIBLE);
            rlCart.setVisibility(View.VISIBLE);

            // Every search from here starts again at page 1, and type and linkId are rebuilt from
            // the bean alone.
            pageNo = 1;
            type = "";
            // Without a link id from the suggestion, "0" is sent, while the type defaults to
            // empty.
            linkId = "0";
            if (itemSuggestion.getType() != null)
                type = itemSuggestion.getType();
            if (itemSuggestion.getLinkId() != null)
                linkId = itemSuggestion.getLinkId();

            // Arabic users see the local name in the field, and everyone else sees the English
            // name.
            if (savedLang.equalsIgnoreCase("ar")) {
                // The watcher was removed at the start of this method, so this setText does not
                // reopen suggestions.
                etSearchView.setText(itemSuggestion.getNameLocal());
            } else {
                etSearchView.setText(itemSuggestion.getNameEn());
            }
            // isType is lowered after the programmatic text, so the flag does not stay raised from
            // this write.
            isType = false;

            changedText = etSearchView.getText().toString().trim();
            etSearchView.setSelection(etSearchView.getText().length());

            // The recent list is capped at 10. When full, the oldest entry is dropped before the
            // duplicate check, so searching a term already in a full list leaves 9 entries.
            if (recentSearchList.size() == 10) {
                recentSearchList.remove(9);
            }
            if (recentSearchList.size() > 0) {
                // an existing entry with the same text is moved to the top
                for (int i = 0; i < recentSearchList.size(); i++) {
                    // Entries are matched by English search text, ignoring case. Entries with no
                    // English text are never matched, and only the first match is removed.
                    if (recentSearchList.get(i).getSearchTextEn() != null) {
                        if (recentSearchList.get(i).getSearchTextEn().equalsIgnoreCase(itemSuggestion.getSearchTextEn())) {
                            recentSearchList.remove(i);
                            break;
                        }
                    }
                }
                // The newest search always goes to index 0 and is saved to preferences right
                // after.
                recentSearchList.add(0, itemSuggestion);
            } else {
                recentSearchList.add(0, itemSuggestion);
            }

            // Saved immediately, so the history persists even if the offer request then fails.
            checkRecentSearchData();

            rvRecentSearch.setVisibility(View.VISIBLE);
            llRecentHeader.setVisibility(View.VISIBLE);
            tvClear.setVisibility(View.VISIBLE);
            tvSearchHistory.setVisibility(View.GONE);

            if (mTrendingBeen != null && !mTrendingBeen.isEmpty()) {
                mTrendingBeen.clear();
                mTrendingGridAdapter.notifyDataSetChanged();
            }
            // The suggestion's sub-category replaces any value from the intent and is sent with
            // this request and its later pages.
            subCategoryId = itemSuggestion.getSubCategoryId();

            // Every new search drops the filter-screen selections, so a fresh query starts
            // unfiltered.
            if (mInstance != null) {
                mInstance.resetdata();
            }
            // Uses the search field's window token, so, unlike hideKeyBoard, it needs no focused
            // view.
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(etSearchView.getWindowToken(), 0);

            int id = 0;
            // A non-empty suggestion id must be numeric, or parseInt throws NumberFormatException.
            // An absent or empty id is reported as 0.
            if (itemSuggestion.getId() != null && !itemSuggestion.getId().equals("")){
                id = Integer.parseInt(itemSuggestion.getId());
            }
            // The analytics type falls back to "NA" when the suggestion has no type, and the id is
            // 0 when it has none.
            CleverTapUtility.cleverTabSearchClick(mContext, etSearchView.getText().toString().trim(),id,(itemSuggestion.getType() != null && !itemSuggestion.getType().isEmpty())? itemSuggestion.getType() : "NA");
            // The request uses the text just placed in the field, so Arabic users search by the
            // local name.
            CallOffersWebservice(etSearchView.getText().toString().trim(),itemSuggestion.getId());
        } else {
            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.internetCheck), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuggestionItemClick(ItemSuggestionBean suggestion) {
        // The same panel switch as onItemClick, without the cross icon, is done before
        // callSearchOffers repeats it.
        etSearchView.removeTextChangedListener(suggestionWatcher);
        llRecentSearch.setVisibility(View.GONE);
        llSuggestion.setVisibility(View.GONE);
        llOffer.setVisibility(View.VISIBLE);
        ivSortIcon.setVisibility(View.VISIBLE);
        rlCart.setVisibility(View.VISIBLE);
        callSearchOffers(suggestion);
    }

    @Override
    public void onBackPressed() {
        // When opened from an offer detail, back only closes this screen. When opened from a
        // notification, it first starts the home screen if splash_lang_screen is "1", else the
        // location splash.
        if (fromScreen != null && !fromScreen.isEmpty()) {
            finish();
        } else {
            if (isNotificationClick) {
                Intent intent = null;
                // "1" opens the home screen, and any other stored value, including an empty one,
                // opens the location splash.
                if (splashLangScreen.equalsIgnoreCase("1")) {
                    intent = new Intent(SearchScreen.this, HomeScreen.class);
                } else {
                    intent = new Intent(SearchScreen.this, SplashLocationScreen.class);
                }

                startActivity(intent);
            }
            // finish runs on every path outside the offer-detail case, whether or not a new screen
            // was started.
            finish();
        }
    }

    /**
     * Called from the runnable posted in handleAddmob, so adView exists and the window already has
     * its width.
     */
    public void setAdSize() {
        adView.setAdUnitId(getString(R.string.banner_search_result));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest;
        // An "npa" extra of "1" asks AdMob for non-personalized ads.
        if (PrefKeep.getInstance().getnPA_Ads().equalsIgnoreCase("1")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // The extras bundle is attached for the AdMob adapter only, and without "1" a default
            // request is sent.
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // The adaptive banner width is in dp. For example, a 1080px screen at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //--------------------------------------WEB SERVICES SUGGESTIONS -----------------------------------------

    private void CallSuggestionWebservice(String searchText) {
        // The spinner shows for this request and is hidden on error, completion or a response.
        pbSuggestion.setVisibility(View.VISIBLE);
        // Only "ar" and "en" are sent, so any other saved language is treated as English.
        String locale = "en";
        if (savedLang.equalsIgnoreCase("ar")) {
            locale = "ar";
        } else {
            locale = "en";
        }

        // Sends the device id, an app id, the locale, the text and the city. searchText here is
        // the parameter, which hides the static field of the same name.
        Observable<SuggestionRetrofit> apiCall = RetrofitClient.getClient().getSuggestion(Utility.getUniqueId(this),
                "YOUR_APP_ID", locale, searchText, cityId);

        // The request runs off the main thread and results come back on the main thread, since the
        // callbacks touch views.
        apiCall.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SuggestionRetrofit>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                suggestionSubscriptions.add(d);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // A 403 is recognised only by its exact message text and opens the
                    // account-deleted dialog. A null message is not a 403 and gets the toast.
                    if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                        // The empty title and message are passed as given, and the dialog is left
                        // to supply its own text.
                        Utility.showAlertDialogAccountDeleted(SearchScreen.this, "", "");
                    } else if (!(e instanceof Error)) {
                        Toast.makeText(SearchScreen.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                pbSuggestion.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                pbSuggestion.setVisibility(View.GONE);
                Log.e("response", "");
            }

            @Override
            public void onNext(SuggestionRetrofit suggestionRetrofit) {
                Log.e("response", "");
                pbSuggestion.setVisibility(View.GONE);
                // A response for older text is dropped. For example, a reply for "shoe" that
                // arrives after the field reads "shoes" leaves the list as it was.
                if (!searchText.equals(etSearchView.getText().toString().trim())) {
                    return;
                }
                // The old suggestions are cleared before the result code is checked. A non-zero
                // code is treated as failure and leaves the list empty.
                suggestionModelItemList.clear();

                // Code 0 is success. The groups are shown in the order items, brands, retailers,
                // then offers.
                if (suggestionRetrofit.getCode() == 0) {
                    if(suggestionRetrofit.getItemsuggestions() != null && suggestionRetrofit.getItemsuggestions().size()>0)
                        suggestionModelItemList.addAll(suggestionRetrofit.getItemsuggestions());

                    if(suggestionRetrofit.getBrandsuggestions() != null && suggestionRetrofit.getBrandsuggestions().size()>0)
                        suggestionModelItemList.addAll(suggestionRetrofit.getBrandsuggestions());

                    if(suggestionRetrofit.getRetailersuggestions() != null && suggestionRetrofit.getRetailersuggestions().size()>0)
                        suggestionModelItemList.addAll(suggestionRetrofit.getRetailersuggestions());

                    if(suggestionRetrofit.getOffersuggestions() != null && suggestionRetrofit.getOffersuggestions().size()>0)
                        suggestionModelItemList.addAll(suggestionRetrofit.getOffersuggestions());
                    if (suggestionModelItemList.size() > 0) {
                        tvSuggestion.setVisibility(View.GONE);
                        rvSuggestion.setVisibility(View.VISIBLE);
                        // An empty successful result shows the no-suggestion text instead of the
                        // list, and the list is hidden rather than redrawn.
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


    /**
     * Loads the current query into an emptied grid. Every caller sets or leaves pageNo at 1, and
     * the response replaces rather than extends the rows.
     */
    private void CallOffersWebservice(String searchText, String searchId) {

        // Filters come from the shared Singleton, which is used here without the null check that
        // initialize() makes.
        brandList = (ArrayList<String>) mInstance.getBrandList();
        getSortList = (ArrayList<String>) mInstance.getSortList();
        getCategoryList = mInstance.getCategoryMap();
        // The grid is emptied before the request, so the previous query's rows are gone while the
        // dialog shows.
        if (mTrendingBeen != null && !mTrendingBeen.isEmpty()) {
            mTrendingBeen.clear();
            mTrendingGridAdapter.notifyDataSetChanged();
        }
        getRetailList = (ArrayList<String>) mInstance.getRetailList();
        categoryIds = new ArrayList<>();

        for (Map.Entry<String, List<String>> entry : getCategoryList.entrySet()) {
            List<String> strings = entry.getValue();
            categoryIds.addAll(strings);
        }

        String strSortIds = "0";
        if (getSortList != null && getSortList.size() > 0) {
            callingScreen = "filter";
            strSortIds = getSortList.toString();
            strSortIds = strSortIds.replace("]", "");
            strSortIds = strSortIds.replace("[", "");
        }

        String strRetailer = "0";
        if (getRetailList != null && getRetailList.size() > 0) {
            callingScreen = "filter";
            strRetailer = getRetailList.toString();
            strRetailer = strRetailer.replace("]", "");
            strRetailer = strRetailer.replace("[", "");
        }

        String strCategories = "0";
        if (categoryIds != null && categoryIds.size() > 0) {
            callingScreen = "filter";
            strCategories = categoryIds.toString();
            strCategories = strCategories.replace("]", "");
            strCategories = strCategories.replace("[", "");
        }

        String strSubCategory;
        // As in the scroll listener, picked category ids are appended after subCategoryId with a
        // bare comma.
        if (strCategories.equalsIgnoreCase("0")) {
            strSubCategory = subCategoryId;
        } else {
            strSubCategory = subCategoryId + "," + strCategories;
        }

        // Whatever the checks above assigned, this request always sends an empty callingScreen.
        // The paging request later sends the field as it stands, and "filter" reaches the server
        // only through onActivityResult.
        callingScreen = "";

        // The same two-way language choice as for suggestions, applied to both language arguments
        // below.
        String language = "en";
        if (savedLang.equalsIgnoreCase("ar")) {
            language = "ar";
        } else {
            language = "en";
        }
        // The dialog is dismissed in onNext or onError. onComplete does nothing.
        showProgressDialog();
        // language is passed twice, and pageNo, type, linkId, TagId and isToggleOn come from the
        // fields. searchId is not sent and reaches only the analytics event.
        Observable<TrendingBeanRetrofit> apiCall = RetrofitClient.getClient().gerSearchOffer(Constants.LIVE_SEARCH_API_END_POINT, Utility.getUniqueId(this), "YOUR_APP_ID", language, cityId, userId,
                searchText, String.valueOf(pageNo), pageSize, type, linkId, strRetailer, strSubCategory, TagId, strSortIds, language, callingScreen,isToggleOn);

        apiCall.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrendingBeanRetrofit>() {
            // The disposable is not kept, so onDestroy cannot cancel this request. The isDestroyed
            // checks guard the callbacks instead.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // The activity may already be gone when the response arrives, and touching its
                // dialog or views then is skipped.
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    if ("HTTP 403 Forbidden".equalsIgnoreCase(e.getMessage())) {
                        Utility.showAlertDialogAccountDeleted(SearchScreen.this, "", "");
                    } else if (!(e instanceof Error)) {
                        Toast.makeText(SearchScreen.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();

                // Every response to this page-1 request logs a search event with the query and the
                // suggestion id.
                Utility.saveFirebaseEventSearch(SearchScreen.this,searchText, searchId,"Search");

                if (trendingBeanRetrofit != null) {
                    // A null count leaves totalSize as the last request set it, and that value
                    // then drives paging and the empty message.
                    if (trendingBeanRetrofit.getCount() != null)
                        totalSize = trendingBeanRetrofit.getCount();

                    // The clear made before the request already emptied the grid. This second
                    // clear drops anything added to the list since then.
                    if (mTrendingBeen != null && !mTrendingBeen.isEmpty()) {
                        // Page 1 replaces the grid contents, and later pages append to them.
                        if (pageNo == 1) {
                            mTrendingBeen.clear();
                        }
                    }
                    if (trendingBeanRetrofit.getData() != null && mTrendingBeen != null)
                        mTrendingBeen.addAll(trendingBeanRetrofit.getData());

                    mTrendingGridAdapter.notifyDataSetChanged();

                    // A missing count is treated as 0, which hides the toggle row and the
                    // tutorial.
                    if (trendingBeanRetrofit.getBuyNowToggleDataCount()!= null)
                        buyNowToggleDataCount = trendingBeanRetrofit.getBuyNowToggleDataCount();
                    else
                        buyNowToggleDataCount = 0;
                    // The buy-now toggle appears only when the server reports buy-now offers. Its
                    // tutorial is shown once ever, because the seen flag is saved the first time.
                    if (buyNowToggleDataCount > 0) {
                        rlToggle.setVisibility(View.VISIBLE);
                        if (!PrefKeep.getInstance().isUserTutorialSeenSs()) {
                            tutorialRl.setVisibility(View.VISIBLE);
                            PrefKeep.getInstance().setUserTutorialSeenSs(true);
                        }
                        else {
                            tutorialRl.setVisibility(View.GONE);
                        }
                    } else {
                        rlToggle.setVisibility(View.GONE);
                        tutorialRl.setVisibility(View.GONE);
                    }

                } else {
                    // A null response body counts as zero results, so the grid is hidden and the
                    // empty message is shown.
                    totalSize = 0;
                }

                // The empty-result message is driven by the server count, not by how many rows
                // arrived.
                if (totalSize > 0) {
                    llSuggestion.setVisibility(View.GONE);
                    llOffer.setVisibility(View.VISIBLE);
                    tvOfferAvailable.setVisibility(View.GONE);
                    ivSortIcon.setVisibility(View.VISIBLE);
                    rlCart.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    llSuggestion.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    llOffer.setVisibility(View.VISIBLE);
                    tvOfferAvailable.setVisibility(View.VISIBLE);
                }
            }


        });
    }

    /**
     * Appends the next page to the grid. The scroll listener computes every filter string, and
     * pageNo and pageSize arrive as strings that hide the fields of the same name.
     */
    private void CallOffersPaginationService(String searchText, String strUserId, String strSortIds, String strRetailer, String strCategories,
                                             String strBrands, String strSubCategory, String pageNo, String pageSize, String strCityId) {

        String language = "en";

        if (savedLang.equalsIgnoreCase("ar")) {
            language = "ar";
        } else {
            language = "en";
        }

        // Apart from the page number, the request matches the one for the first page: type,
        // linkId, TagId and callingScreen come from the fields as they stand now.
        Observable<TrendingBeanRetrofit> apiCall = RetrofitClient.getClient().gerSearchOffer(Constants.LIVE_SEARCH_API_END_POINT, Utility.getUniqueId(this), "YOUR_APP_ID", language, strCityId, strUserId,
                searchText, pageNo, pageSize, type, linkId, strRetailer, strSubCategory, TagId, strSortIds, language, callingScreen, isToggleOn);


        apiCall.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrendingBeanRetrofit>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }


            @Override
            public void onError(Throwable throwable) {
                if (isDestroyed()) {
                    return;
                }
                // Resetting loading lets the next scroll to the bottom try again.
                loading = true;
                // Rolls the page back only if no other load has changed the field. A requested "3"
                // with the field at 3 gives 2, so the next scroll asks for page 3 again. After a
                // reset to 1, nothing is undone.
                if (String.valueOf(SearchScreen.this.pageNo).equals(pageNo)) {
                    SearchScreen.this.pageNo -= 1;
                }
                // The bottom spinner is hidden on failure, as on success.
                progressBar.setVisibility(View.GONE);
                try {
                    if ("HTTP 403 Forbidden".equalsIgnoreCase(throwable.getMessage())) {
                        Utility.showAlertDialogAccountDeleted(SearchScreen.this, "", "");
                    } else if (!(throwable instanceof Error)) {
                        Toast.makeText(SearchScreen.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // loading is also raised here after onNext, so either callback reopens paging.
                loading = true;
            }


            @Override
            public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                Log.e("response", "");
                progressBar.setVisibility(View.GONE);
                if (trendingBeanRetrofit != null) {
                    if (trendingBeanRetrofit.getCount() != null)
                        totalSize = trendingBeanRetrofit.getCount();

                    if (trendingBeanRetrofit.getData() != null) {
                        // Rows are appended after the existing ones, without clearing. The adapter
                        // is notified only when data arrived.
                        mTrendingBeen.addAll(trendingBeanRetrofit.getData());
                        mTrendingGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    totalSize = 0;
                }

                // A count of 0 hides the whole grid, including rows from earlier pages.
                if (totalSize > 0) {
                    tvOfferAvailable.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    tvOfferAvailable.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                loading = true;
            }
        });
    }


    /**
     * Loads page 1 after the filter screen returns. onActivityResult has already emptied the grid,
     * so appending here fills it from an empty list.
     */
    private void CallOffersFilterService(String searchText, String strUserId, String strSortIds, String strRetailer, String strCategories, String strBrands,
                                         String strSubCategory, String pageNo, String pageSize, String strCityId) {

        showProgressDialog();
        String language = "en";

        if (savedLang.equalsIgnoreCase("ar")) {
            language = "ar";
        } else {
            language = "en";
        }

        Observable<TrendingBeanRetrofit> apiCall = RetrofitClient.getClient().gerSearchOffer(Constants.LIVE_SEARCH_API_END_POINT, Utility.getUniqueId(this), "YOUR_APP_ID", language, strCityId, strUserId,
                searchText, pageNo, pageSize, type, linkId, strRetailer, strSubCategory, TagId, strSortIds, language, callingScreen, isToggleOn);

        apiCall.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrendingBeanRetrofit>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                try {
                    // Here a 403 gets the generic toast like any other failure that is not an
                    // Error.
                    if (!(e instanceof Error)) {
                        Toast.makeText(SearchScreen.this, "" + getResources().getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(TrendingBeanRetrofit trendingBeanRetrofit) {
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();
                if (trendingBeanRetrofit != null) {
                    if (trendingBeanRetrofit.getCount() != null)
                        totalSize = trendingBeanRetrofit.getCount();

                    if (trendingBeanRetrofit.getData() != null) {
                        mTrendingBeen.addAll(trendingBeanRetrofit.getData());
                        mTrendingGridAdapter.notifyDataSetChanged();
                    }

                    // The toggle count is refreshed only for page 1 of a filtered load. Other
                    // pages keep the previous count. pageNo here is the String parameter, not the
                    // field.
                    if (pageNo.equalsIgnoreCase("1")) {
                        if (trendingBeanRetrofit.getBuyNowToggleDataCount()!= null)
                            buyNowToggleDataCount = trendingBeanRetrofit.getBuyNowToggleDataCount();
                        else
                            buyNowToggleDataCount = 0;
                    }
                    // The toggle row follows the stored count, but the tutorial overlay is left
                    // unchanged here.
                    if (buyNowToggleDataCount > 0) {
                        rlToggle.setVisibility(View.VISIBLE);
                    } else {
                        rlToggle.setVisibility(View.GONE);
                    }

                } else {
                    totalSize = 0;
                }

                if (totalSize > 0) {
                    tvOfferAvailable.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    tvOfferAvailable.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                // Raising loading lets the scroll listener fetch the pages after this filtered
                // first page.
                loading = true;
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the focused view's token rather than the search field's, so it closes the keyboard for
     * whichever view has focus.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus() returns null and the resulting exception is
            // caught, leaving the keyboard as it is.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Wraps the view's current text, so spans already on it are copied and the view keeps its
     * other styling along with the enlarged prefix.
     */
    private void setSpanText(CustomTextView textView) {
        Spannable spanString = new SpannableString(textView.getText());
        spanString.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as current in the shared constant each time it comes to the front.
        Constants.FRAGMENT_NAME = Constants.SEARCH_SCREEN;
        // Re-reading on every resume keeps the badge equal to the stored count.
        shoppingCount();


    }

    private void checkRecentSearchData() {
        // The whole recent list, already capped at 10, is written back as JSON.
        String json = gson.toJson(recentSearchList);
        Utility.createPutSharedPreferenceData(SearchScreen.this, "userdetails1", "recentSearch", json);
    }

    @Override
    protected void onDestroy() {
        // The banner exists only when initialize allowed ads, hence the null check.
        if (adView != null) {
            adView.destroy();
        }
        // Pending suggestion runnables are removed and suggestion requests cancelled before
        // super.onDestroy. Offer callbacks that arrive later stop at their isDestroyed check.
        suggestionHandler.removeCallbacksAndMessages(null);
        suggestionSubscriptions.dispose();
        super.onDestroy();
        dismissProgressDialog();
        // Pairs with the register call in initialize, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One dialog is created lazily and reused for every request. It cannot be cancelled by the
     * user.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Processing..");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }
        // show() is called on the same dialog for every request. Two overlapping requests share
        // one dialog, and the first response dismisses it.
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //------------------------onEvent Listener-------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelloWorldEvent helloWorldEvent) {
        // A "ShoppingScreen" message reloads page 1 with the city id re-read from preferences.
        // "save" and "Remove" mark one grid row in or out of the cart.
        if (helloWorldEvent.getMessage().equalsIgnoreCase("ShoppingScreen")) {
            cityId = Utility.getSharedPreferenceData(getApplicationContext(), "userdetails1", "city_id");
            pageNo = 1;
            // The text is sent untrimmed here, unlike the other callers, and the request replaces
            // the grid from page 1.
            CallOffersWebservice(etSearchView.getText().toString(), "");
        } else if (helloWorldEvent.getType().equalsIgnoreCase("save")) {
            // An empty grid ignores both the "save" and the "Remove" events. Otherwise the
            // position marks one row as in the cart (1) or out of it (0).
            if (mTrendingBeen != null && !mTrendingBeen.isEmpty()) {
                // The event position must be a numeric string within the grid range, or parseInt
                // or get throws.
                int position = Integer.parseInt(helloWorldEvent.getPosition());
                mTrendingBeen.get(position).setShoppingCartId(1);
                // refreshview receives the same list the adapter already holds, and a full redraw
                // follows.
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
            }
        } else if (helloWorldEvent.getType().equalsIgnoreCase("Remove")) {

            if (mTrendingBeen != null && !mTrendingBeen.isEmpty()) {
                int position = Integer.parseInt(helloWorldEvent.getPosition());
                mTrendingBeen.get(position).setShoppingCartId(0);
                mTrendingGridAdapter.refreshview(mTrendingBeen);
                mTrendingGridAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Removing the last history entry stores an empty string rather than "[]", matching the empty
     * check made on open.
     */
    @Override
    public void onDeletehistory(int position) {
        // position must be a valid index into the list, or remove throws.
        recentSearchList.remove(position);
        // The JSON is built before the branch but written only when entries remain.
        String json = gson.toJson(recentSearchList);

        recentSearchAdapter.notifyDataSetChanged();
        if (recentSearchList.size() == 0) {
            Utility.createPutSharedPreferenceData(SearchScreen.this, "userdetails1", "recentSearch", "");
            llRecentHeader.setVisibility(View.GONE);
            tvClear.setVisibility(View.GONE);
            tvSearchHistory.setVisibility(View.VISIBLE);
        } else {
            Utility.createPutSharedPreferenceData(SearchScreen.this, "userdetails1", "recentSearch", json);
        }
    }

    /**
     * Offers login for premium use. Yes opens the login splash and no only closes the dialog.
     */
    public void AutoNewLoginDialoge() {
        // Builds a cancelable dialog from auto_login_dialog with the premium login text. Dimming
        // is set after show, on the window that show created.
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);

        dialog.show();
        // dimAmount 0.7 darkens what lies behind the dialog, and FLAG_DIM_BEHIND turns the dim on.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        TextView tvno = (TextView) dialog.findViewById(R.id.no);
        TextView tvyes = (TextView) dialog.findViewById(R.id.yes);
        TextView tvHeader = (TextView) dialog.findViewById(R.id.header);
        TextView tvPremium = (TextView) dialog.findViewById(R.id.text);
        tvHeader.setText(mContext.getResources().getString(R.string.clic_flyer));
        tvPremium.setText(mContext.getResources().getString(R.string.premium_login_str));


        tvyes.setOnClickListener(view -> {
            dialog.dismiss();
            // Yes dismisses the dialog first and then starts the login splash. This screen stays
            // in the back stack behind it.
            startActivity(new Intent(SearchScreen.this, SplashLoginScreen.class));
        });
        tvno.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * The same dialog as above, worded for going to saved offers.
     */
    public void AutoLoginDialoge() {
        // Built the same way as AutoNewLoginDialoge: only the message string differs, and both
        // answers behave the same.
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.auto_login_dialog);

        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);

        TextView tvno = (TextView) dialog.findViewById(R.id.no);
        TextView tvyes = (TextView) dialog.findViewById(R.id.yes);
        TextView tvHeader = (TextView) dialog.findViewById(R.id.header);
        TextView tvPremium = (TextView) dialog.findViewById(R.id.text);
        tvHeader.setText(mContext.getResources().getString(R.string.clic_flyer));
        tvPremium.setText(mContext.getResources().getString(R.string.gotomyoffer));
        tvyes.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(SearchScreen.this, SplashLoginScreen.class));
        });
        tvno.setOnClickListener(view -> dialog.dismiss());
    }

}
