/*
 * Shows a user's shopping list: it loads the cart from a stored JSON row or a remote service,
 * groups it by categories, retailers or items, binds the screen's views and banner ad, and totals
 * the offers under checked headers. Fetched carts are saved with insertIntoDB, kept in
 * mshoppingCartPojo and handed to setUpCartFilter on the main thread. Static fields such as
 * groupIndex, header_selection and mcheckArrayList are shared by every instance and reset on each
 * grouping change. grouplistDetail maps header labels to their items for the id and total helpers.
 * View fields are assigned in initzviews, so the methods that touch them rely on it having run
 * first.
 */
package main.ClicFlyer.shoppingCart;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.database.room.DataBaseHelper;
import main.ClicFlyer.database.room.ShoppingData;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingHeaderPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate,
        SaveOfferFragment.SavedOfferCheckboxListner {

    /**
     * Position of the group last tapped open; each grouping change sets it back to 0. Being
     * static, its value outlives this activity instance.
     */
    public static int groupIndex = 0;
    /**
     * Header keys the user has checked; initzviews empties it, and the offer total looks each key
     * up in grouplistDetail.
     */
    public static ArrayList<String> mcheckArrayList = new ArrayList<>();
    /**
     * Emptied on every grouping change, so no header choice carries over from one grouping to the
     * next.
     */
    public static ArrayList<ShoppingHeaderPojo> header_selection = new ArrayList<>();
    /**
     * Share link taken from the last non-empty remote cart; it stays empty until such a response
     * arrives.
     */
    public static String shoppingShareLink = "";
    /**
     * Set true when a tap opens a group and false when a tap closes one.
     */
    public static boolean expandOnly = false;
    public static boolean isChildVisible = false;
    public ShoppingCartPojo mshoppingCartPojo;
    private LinearLayout view_delete;
    private LinearLayout view_share;
    private ImageView share_icon_top;
    private LinearLayout filterList;
    private RelativeLayout bottom_detail_view, select_toolbar, toolbar_head;
    private TextView viewDetailsTv;
    private TextView collapse_btn;
    private ExpandableListView listView;
    private String userid;
    private ProgressBar progressBar;
    private ConstraintLayout empLay;
    private RelativeLayout rl_main;
    private DataBaseHelper dataBaseHelper;
    /**
     * Ids gathered as strings by getUnListedIds; passing the same header twice adds its ids twice,
     * since nothing here removes entries.
     */
    private final ArrayList<String> unListed_Ids = new ArrayList<>();
    private String currentFilter;
    private FrameLayout adContainerView;
    private AdView adView;
    private LinearLayout bottom_viewGroup;
    private FrameLayout myOffersFrame;
    private ImageView alarm;
    private TextView selectAllMyOffer_Tv, cancelMyOfferEdit_Tv;
    private ImageView ivBack;
    private boolean offersRetailerModeOn;
    private boolean isOfferEditingOn = false;
    private TextView itemS_OfferTv;
    /**
     * Header label to items, in the order headers were put in, which LinkedHashMap keeps for
     * iteration.
     */
    private final LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail = new LinkedHashMap<>();
    private Button cancelShareBtn;
    private Button shareSelectedBtn;
    private ImageView menu;
    private View overlay_Collapse_Btn;
    private TextView priceSumCartTv;
    /**
     * True after a grouping change, false once the user taps a group header.
     */
    private boolean isFilterChanged = true;

    /**
     * Reports true only once per version change: on a mismatch it writes the current code as the
     * old one, so with stored A and current B the first call returns true and the next returns
     * false.
     */
    private boolean isAppUpdated() {
        String oldVersionCode = PrefKeep.getInstance().getAppOldVersionCode();
        String currentVersionCode = PrefKeep.getInstance().getAppVersionCode();
        if (!oldVersionCode.equalsIgnoreCase(currentVersionCode)) {
            PrefKeep.getInstance().setAppOldVersionCode(currentVersionCode);
            return true;
        }
        return false;
    }

    /**
     * A header that is not a key makes get return null and the loop throw NullPointerException.
     * Each numeric id becomes a string by concatenation with an empty string.
     */
    private void getUnListedIds(String header) {
        for (ShoppingListItem mitem : grouplistDetail.get(header)) {
            unListed_Ids.add(mitem.getShoppingListId() + "");
        }
    }

    /**
     * Returns the ID of the device's default time zone, since Calendar.getInstance() uses it, for
     * example "Europe/London".
     */
    private String getCurrentTimeZone() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        return tz.getID();
    }

    /**
     * The text "null" is turned into the guest id "0". Only a non-empty, non-zero id is used for
     * the database lookup, so a guest always reaches the empty-cart branch.
     */
    private void getLocalShoppingList() {
        if (userid.equalsIgnoreCase("null")) userid = "0";
        ShoppingData shoppingData = null;
        if (!userid.isEmpty() && !userid.equalsIgnoreCase("0")) {
            // Integer.parseInt throws NumberFormatException if the stored id is not a number.
            shoppingData = dataBaseHelper.shoppingDao().getShoppingData(Integer.parseInt(userid));
        }
        if (shoppingData != null) {
            String retecod_elementsjson = shoppingData.getJsondata();
            if (!TextUtils.isEmpty(retecod_elementsjson)) {
                Gson gson = new Gson();
                // Gson rebuilds the whole cart from the stored text, and setUpCartFilter regroups
                // the list from it.
                mshoppingCartPojo = gson.fromJson(retecod_elementsjson, ShoppingCartPojo.class);
                setUpCartFilter(mshoppingCartPojo);
            }
            // This runs even when the stored JSON is empty, so it totals whatever
            // mshoppingCartPojo already holds, if it has been set. If it has not, the empty cart is
            // shown as when no row is stored.
            if (mshoppingCartPojo != null)
                sumUpCart(mshoppingCartPojo.getShoppingListItems());
            else {
                showEmptyCart();
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Reached for guests and for users with no stored row; the spinner is hidden only if
            // it was showing.
            showEmptyCart();
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a guest or empty id. The request runs on a new thread and its callbacks run
     * on the main thread, so the views can be changed directly.
     */
    private void getShoppingList() {
        if (!userid.equalsIgnoreCase("0") && !userid.isEmpty()) {
            RetrofitClient.getClient().getShoppingdata("YOUR_API_KEY",
                    PrefKeep.getInstance().getCityID(), PrefKeep.getInstance().getLanguage(), userid)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShoppingCartPojo>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(final ShoppingCartPojo mShoppingCartPojo) {
                    getProgressBar(ShoppingCartHome.this).setVisibility(View.GONE);
                    // The response is cached before the item check, so an empty cart is passed to
                    // insertIntoDB as well.
                    insertIntoDB(mShoppingCartPojo, 0);
                    // A cart with no items falls to the empty screen, and the share link and
                    // in-memory cart keep their old values.
                    if (mShoppingCartPojo != null && mShoppingCartPojo.getShoppingListItems().size() > 0) {
                        runHideEmptyCart(ShoppingCartHome.this);
                        shoppingShareLink = mShoppingCartPojo.getShoppingListShareLink();
                        mshoppingCartPojo = mShoppingCartPojo;
                        runSetUpCartFilter(ShoppingCartHome.this, mShoppingCartPojo);
                        // Only an "Expanded" mode changes anything: the button gets the collapse
                        // text and icon, and the same value is written back.
                        if (PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Expanded")) {
                            Drawable txtblue = getApplicationContext().getResources().getDrawable(R.drawable.ic_collapse);
                            getCollapseBtn(ShoppingCartHome.this).setText(getResources().getString(R.string.collapseTxt));
                            runSetExpCollapseIcon(ShoppingCartHome.this, txtblue);
                            PrefKeep.getInstance().setShopListViewMode("Expanded");
                        }
                        // Reminder handling runs only on Android 8.0 (API 26) and up; older
                        // devices skip both setting and removing the alarm.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // A non-empty reminder with a positive result from the utility re-arms
                            // the alarm from this cart. Otherwise an alarm flagged "true" is
                            // deleted.
                            if (!mShoppingCartPojo.getReminder().isEmpty() && Utility.calculateTimeModifiedDiffInAscendOrder(
                                    mShoppingCartPojo.getReminder()) > 0) {
                                try {
                                    runAlarmInitOnOtherDevice(ShoppingCartHome.this, mshoppingCartPojo);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    if (getIsAlarmon(ShoppingCartHome.this).equalsIgnoreCase("true")) {
                                        runDeleteAlarm(ShoppingCartHome.this);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        runShowEmptyCart(ShoppingCartHome.this);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        Log.e("Error happend", "");
                        String absolute = e.getMessage();
                        // The account-deleted dialog is shown only when the error text equals
                        // "HTTP 403 Forbidden", ignoring case. Any other failure just hides the
                        // spinner.
                        if ("HTTP 403 Forbidden".equalsIgnoreCase(absolute)) {
                            Utility.showAlertDialogAccountDeleted(ShoppingCartHome.this, "", "");
                        }
                        getProgressBar(ShoppingCartHome.this).setVisibility(View.GONE);
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    getProgressBar(ShoppingCartHome.this).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Refreshes totals only. Unlike getShoppingList it shows the spinner first, does not check the
     * user id, and neither regroups the list nor shows the empty screen. An empty response still
     * goes to insertIntoDB but leaves the in-memory cart and totals as they were.
     */
    private void getUpdatedshopping() {
        progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getClient().getShoppingdata("YOUR_API_KEY",
                PrefKeep.getInstance().getCityID(), PrefKeep.getInstance().getLanguage(), userid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShoppingCartPojo>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(final ShoppingCartPojo mShoppingCartPojo) {
                getProgressBar(ShoppingCartHome.this).setVisibility(View.GONE);
                insertIntoDB(mShoppingCartPojo, 0);
                if (mShoppingCartPojo != null && mShoppingCartPojo.getShoppingListItems().size() > 0) {
                    mshoppingCartPojo = mShoppingCartPojo;
                    runSumUpCart(ShoppingCartHome.this, mShoppingCartPojo.getShoppingListItems());
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    Log.e("Error happend", "");
                    getProgressBar(ShoppingCartHome.this).setVisibility(View.GONE);
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                getProgressBar(ShoppingCartHome.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reverses the empty state by showing the list, bottom summary, alarm, share and menu
     * controls.
     */
    private void hideEmtyCart() {
        empLay.setVisibility(View.GONE);
        rl_main.setVisibility(View.VISIBLE);
        bottom_detail_view.setVisibility(View.VISIBLE);
        alarm.setVisibility(View.VISIBLE);
        share_icon_top.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);

    }

    /**
     * setFilterTextHeader runs first and the check for "My Offers" later reads currentFilter, so
     * that field must be set before this point. userid is read from the "userdetails1" preferences
     * before any lookup uses it.
     */
    private void initzviews() {
        setFilterTextHeader();
        mcheckArrayList.clear();
        userid = Utility.getSharedPreferenceData(baseContext,
                "userdetails1", "userid");
        empLay = findViewById(R.id.emp_layout);
        rl_main = findViewById(R.id.main_layout);
        viewDetailsTv = findViewById(R.id.viewDetails_tv_shop);
        bottom_detail_view = findViewById(R.id.bottom_cartDetail_view);
        bottom_viewGroup = findViewById(R.id.bottom_view_group);
        overlay_Collapse_Btn = findViewById(R.id.overlay_btn_collapse);
        findViewById(R.id.add_items_btn).setOnClickListener(this);
        // The listener set here is replaced later in this method by one that calls onBackPressed.
        // ivBack is looked up from the same id.
        ImageView backButton = findViewById(R.id.img_back_shop);
        backButton.setOnClickListener(this);
        TextView btnSearch = findViewById(R.id.btn_srch_offer);
        collapse_btn = findViewById(R.id.collapse_btn);
        filterList = findViewById(R.id.filter_lay);
        btnSearch.setOnClickListener(this);
        collapse_btn.setOnClickListener(this);
        filterList.setOnClickListener(this);
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(this);
        alarm = findViewById(R.id.alarm);
        alarm.setOnClickListener(this);
        view_share = findViewById(R.id.layout_share_bottom);
        cancelShareBtn = findViewById(R.id.cancel_btn_share);
        cancelShareBtn.setOnClickListener(this);
        shareSelectedBtn = findViewById(R.id.share_sel_btn);
        shareSelectedBtn.setOnClickListener(this);

        Button cancelBtn = findViewById(R.id.cancel_btn_shop);
        cancelBtn.setOnClickListener(this);
        Button del_btn = findViewById(R.id.del_btn_shop);
        del_btn.setOnClickListener(this);
        view_delete = findViewById(R.id.layout_del);
        share_icon_top = findViewById(R.id.share_shop);
        share_icon_top.setOnClickListener(this);
        itemS_OfferTv = findViewById(R.id.offers_Itemstv);
        priceSumCartTv = findViewById(R.id.price_bottom_tv);
        adContainerView = findViewById(R.id.adView);
        progressBar = findViewById(R.id.pBar);
        myOffersFrame = findViewById(R.id.flContent);
        toolbar_head = findViewById(R.id.toolbar_header);
        select_toolbar = findViewById(R.id.select_unSelect_toolbar);
        selectAllMyOffer_Tv = findViewById(R.id.selectAll_Tv);
        cancelMyOfferEdit_Tv = findViewById(R.id.cancelAll_tv);
        ivBack = findViewById(R.id.img_back_shop);
        selectAllMyOffer_Tv.setOnClickListener(this);
        cancelMyOfferEdit_Tv.setOnClickListener(this);
        listView = findViewById(R.id.list);
        // Lets views inside rows, such as checkboxes, take focus before the list itself does.
        listView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        listView.setChildDivider(getResources().getDrawable(R.color.grey));
        if (currentFilter.equalsIgnoreCase("My Offers"))
            collapse_btn.setClickable(false);
        // isGroupExpanded reports the state before the tap, so an open group takes the collapse
        // branch. Returning false lets the list do its own expand or collapse afterwards. The
        // analytics value is "0" for collapse and "1" for expand.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View itemView, int itemPos, long id) {
                arg0.smoothScrollToPosition(itemPos);
                ImageView imgDrop = itemView.findViewById(R.id.img_header_drop);
                isFilterChanged = false;
                if (arg0.isGroupExpanded(itemPos)) {
                    expandOnly = false;
                    imgDrop.setBackgroundResource(R.drawable.ic_expand);

                    //-------Analytics section collaps event
                    saveAnalytics(ShoppingCartHome.this,"0","SHOPPINGLIST_SECTION_EXPAND_COLLAPSE");

                    // CleverTap event
                    CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(),"SECTION_COLLAPSE","SHOPPING LIST PAGE");
                } else {
                    imgDrop.setBackgroundResource(R.drawable.ic_collapse);
                    groupIndex = itemPos;
                    expandOnly = true;

                    //-------Analytics section expand event
                    saveAnalytics(ShoppingCartHome.this,"1","SHOPPINGLIST_SECTION_EXPAND_COLLAPSE");

                    // CleverTap event
                    CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(),"SECTION_EXPAND","SHOPPING LIST PAGE");
                }
                return false;
            }
        });
        // Returning true consumes every child tap, so the list's default child handling never
        // runs.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, int arg3, long arg4) {
                return true;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // These run last because they use view fields bound above; updateAdVisibility also reads
        // userid.
        updateAdVisibility();
        setViewMode();
        setFontsType();
    }

    /**
     * The banner loads only when the home banner flag is on and the user is not premium. A
     * signed-in user then gets the list with the spinner running, and a guest gets the empty
     * layout.
     */
    private void updateAdVisibility() {
        if (PrefKeep.getInstance().isBannerHomePageVisible()
                && !PrefKeep.getInstance().isUserPremium()) {
            adContainerView.setVisibility(View.VISIBLE);
            handleAddmob();
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userid) && !userid.equalsIgnoreCase("0")) {
            empLay.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            bottom_detail_view.setVisibility(View.VISIBLE);
        } else {
            empLay.setVisibility(View.VISIBLE);
            rl_main.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            bottom_detail_view.setVisibility(View.GONE);
        }
    }

    /**
     * Every grouping method follows the same order: restore the toolbar, store the grouping under
     * "current_filter", reset the shared group state, rebuild the list, show it and dismiss the
     * dialog last. The analytics value is "2" for categories.
     */
    private void applyCategoriesFilter(ImageView imgc, ImageView imgr,
                                       Dialog dialog, View pv) {
        select_toolbar.setVisibility(View.GONE);
        toolbar_head.setVisibility(View.VISIBLE);

        currentFilter = "Categories";
        setEngArabinHeaderFilter("Categories", getResources()
                .getString(R.string.categories));

        imgc.setBackgroundResource(R.drawable.checkmark_setting);
        imgr.setBackground(null);
        checkViewsLeaks();

        Utility.createPutSharedPreferenceData(baseContext, "userdetails1",
                "current_filter", currentFilter);
        isFilterChanged = true;
        isChildVisible = false;
        groupIndex = 0;
        header_selection.clear();
        offersRetailerModeOn = false;
        // Either offer editing is torn down or the list is regrouped from the current cart, never
        // both in one call.
        if (isOfferEditingOn) {
            removeOfferEditing();
        } else setUpCartFilter(mshoppingCartPojo);
        myOffersFrame.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        bottom_viewGroup.setVisibility(View.VISIBLE);
        collapse_btn.setClickable(true);
        overlay_Collapse_Btn.setVisibility(View.GONE);

        // CleverTap event
        CleverTapUtility.cleverTabShoppingListSortBy(getApplicationContext(),"CATEGORY","SHOPPING LIST PAGE");

        //store value in analytics
        saveAnalytics(ShoppingCartHome.this,"2","SHOPPINGLIST_VIEWBY");

        dialog.dismiss();
    }

    /**
     * Here the second image gets the check mark and the first is cleared. The analytics value is
     * "1" for retailers.
     */
    private void applyRetailersFilter(ImageView imgr, ImageView imgc,
                                      Dialog dialog, View pv) {
        select_toolbar.setVisibility(View.GONE);
        toolbar_head.setVisibility(View.VISIBLE);
        currentFilter = "Retailers";
        setEngArabinHeaderFilter("Retailers",
                getResources().getString(R.string.retailor));

        // Clearing this before the rebuild means the list is regrouped outside the retailer offers
        // mode.
        offersRetailerModeOn = false;
        imgr.setBackground(null);
        imgc.setBackgroundResource(R.drawable.checkmark_setting);
        checkViewsLeaks();

        Utility.createPutSharedPreferenceData(baseContext, "userdetails1",
                "current_filter", currentFilter);
        isFilterChanged = true;
        isChildVisible = false;
        groupIndex = 0;
        header_selection.clear();
        if (isOfferEditingOn) {
            removeOfferEditing();
        } else setUpCartFilter(mshoppingCartPojo);

        myOffersFrame.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        bottom_viewGroup.setVisibility(View.VISIBLE);
        collapse_btn.setClickable(true);
        overlay_Collapse_Btn.setVisibility(View.GONE);

        //Store value for Analytics
        saveAnalytics(ShoppingCartHome.this,"1","SHOPPINGLIST_VIEWBY");

        // CleverTap event
        CleverTapUtility.cleverTabShoppingListSortBy(getApplicationContext(),"RETAILER","SHOPPING LIST PAGE");
        dialog.dismiss();
    }

    /**
     * The image is cleared and then given the check mark, so it ends up showing the mark. The
     * analytics value is "3" for items.
     */
    private void applyItemsFilter(ImageView imgi, Dialog dialog, View pv) {
        select_toolbar.setVisibility(View.GONE);
        toolbar_head.setVisibility(View.VISIBLE);

        currentFilter = "Items";
        setEngArabinHeaderFilter("Items", getResources()
                .getString(R.string.items));
        offersRetailerModeOn = false;
        imgi.setBackground(null);
        imgi.setBackgroundResource(R.drawable.checkmark_setting);
        checkViewsLeaks();
        Utility.createPutSharedPreferenceData(baseContext, "userdetails1",
                "current_filter", currentFilter);
        isFilterChanged = true;

        // This reset matches the other groupings, so a later group tap starts from index 0 with no
        // saved header choices.
        isChildVisible = false;
        header_selection.clear();
        groupIndex = 0;
        if (isOfferEditingOn) {
            removeOfferEditing();
        } else setUpCartFilter(mshoppingCartPojo);

        myOffersFrame.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        bottom_viewGroup.setVisibility(View.VISIBLE);
        collapse_btn.setClickable(true);
        overlay_Collapse_Btn.setVisibility(View.GONE);

        // CleverTap event
        CleverTapUtility.cleverTabShoppingListSortBy(getApplicationContext(),"ITEMS","SHOPPING LIST PAGE");

        //store value in analytics
        saveAnalytics(ShoppingCartHome.this,"3","SHOPPINGLIST_VIEWBY");
        dialog.dismiss();
    }

    /**
     * Width in dp is pixels divided by density, so 1080 px at density 3.0 gives 360. That width
     * sets the anchored adaptive banner size for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return it for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Counts and prices the saved offers of every item under each checked header. A quantity of 0
     * counts as 1, and the currency shown comes from the last offer read. Example: offers of 5.0
     * with quantity 0 and 2.5 with quantity 2 give 5.0 + 5.0 = 10.0 over 2 offers, giving "2" plus
     * the plural word, then the currency and formatted price.
     */
    private String getTotalSumOffersSelectedHeaders() {
        String setunit, priceCountry = "";
        int pos, quan, numberItems, numberOffers = 0;
        double price = 0.0;
        String mCurrency = "";
        for (pos = 0; pos < mcheckArrayList.size(); pos++) {
            // A checked key missing from grouplistDetail makes get return null and this loop throw
            // NullPointerException.
            for (ShoppingListItem shoppingListItem : grouplistDetail.get(mcheckArrayList.get(pos))) {
                numberItems = shoppingListItem.getSavedOffersList().size();
                numberOffers += numberItems;

                for (SavedOfferShopping shoppingListItem1 : shoppingListItem.getSavedOffersList()) {
                    quan = shoppingListItem1.getOfferQty();
                    if (quan == 0)
                        quan = 1;
                    price += shoppingListItem1.getPromoPrice() * quan;
                    mCurrency = shoppingListItem1.getCurrency();
                }
            }
        }
        // Only exactly one offer takes the singular word; zero and two or more take the plural.
        if (numberOffers == 1) {
            setunit = getResources().getString(R.string.offer);
        } else setunit = getResources().getString(R.string.offers);
        // With a zero total the text is just the count and word, with no currency or price.
        if (price == 0.0) {
            priceCountry = numberOffers + " " + setunit;
        } else {
            String formatss = Utility.formatTheDouble(price);
            // When the base URL differs from the one it is compared with, the price is formatted
            // by setupPriceForSEA from the raw double's text instead of formatTheDouble's result.
            if (!Utility.getBaseUrl().equalsIgnoreCase("https://shop.example/api/"))
                priceCountry = setupPriceForSEA(String.valueOf(price));
            else priceCountry = formatss;
            priceCountry = numberOffers + " " + setunit + " | " + mCurrency + " " + priceCountry;
        }
        return priceCountry;
    }
}
