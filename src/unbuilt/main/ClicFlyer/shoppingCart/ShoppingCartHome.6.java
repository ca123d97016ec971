/*
 * Drives a shopping-list screen that keeps saved offers grouped by a chosen filter (retailers,
 * categories, items or "My Offers"), totals their prices and counts, and routes toolbar clicks to
 * share, delete, reminder, search and view-mode actions. Cart data arrives as a ShoppingCartPojo:
 * insertIntoDB stores it as JSON and then refreshes the summary through sumUpCart, while
 * getSumOffers builds per-group summary text from grouplistDetail and groupTitle. Offer check
 * events from the list fragment come back through checkUncheckOffer and checkUncheckAll, filling
 * shareUrlMultiple and the static mcheckArrayList that the share and delete buttons later consume.
 * Several static fields (groupIndex, isRefreshOk, shareCanceled, header_selection, isChildVisible)
 * carry screen state across instances and are reset on exit and on filter changes.
 */
package main.ClicFlyer.shoppingCart;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.Login.HomeScreen;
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

public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate, SaveOfferFragment.SavedOfferCheckboxListner {

    /**
     * Offers per group, keyed by group title; the LinkedHashMap keeps insertion order so that
     * position i here lines up with groupTitle.get(i), which checkUncheckOffer and getSumOffers
     * rely on.
     */
    private final LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail = new LinkedHashMap<>();
    /**
     * Group titles in display order; must hold the same keys as grouplistDetail, because lookups
     * go by position through this list.
     */
    private final ArrayList<String> groupTitle = new ArrayList<>();
    private final ArrayList<String> unListed_Ids = new ArrayList<>();
    /**
     * Share URLs of the offers currently checked; a URL is appended on each check and one matching
     * copy is removed on uncheck.
     */
    private final ArrayList<String> shareUrlMultiple = new ArrayList<>();
    /**
     * When true, back navigation opens HomeScreen instead of the default back behaviour.
     */
    private boolean isNotificationClick = false;
    private Button cancelShareBtn, shareSelectedBtn;
    private String shareUrl;
    private RelativeLayout toolbar_head;
    private RelativeLayout select_toolbar;
    private String userid;
    public ShoppingCartPojo mshoppingCartPojo;
    private DataBaseHelper dataBaseHelper;
    private TextView itemS_OfferTv;
    private TextView priceSumCartTv;
    private String currentFilter;
    /**
     * Compared case-insensitively with "true" to choose between the update-alarm dialog and the
     * date picker.
     */
    private String isAlarmon;
    /**
     * Static, so the value outlives this activity; it is reset to 0 on back, on filter change to
     * offers and before opening search.
     */
    public static int groupIndex = 0;
    /**
     * Set in onActivityResult for request code 400: true only when the result was cancelled while
     * isRefreshOk was false.
     */
    public static boolean shareCanceled = false;
    /**
     * Offer IDs, as strings, of the offers checked for sharing; static and shared by every
     * instance, and an empty list blocks the share-selected action.
     */
    public static ArrayList<String> mcheckArrayList = new ArrayList<String>();

    public static ArrayList<ShoppingHeaderPojo> header_selection = new ArrayList<>();
    public static boolean isChildVisible = false;
    /**
     * Static refresh switch; set back to true on exit, before search and when sharing selected
     * items, and read when a share result returns.
     */
    public static boolean isRefreshOk = true;
    private LinearLayout view_delete;
    private LinearLayout view_share;
    private Dialog myDialog;
    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Builds the reminder dialog shown when an alarm is already set; the message is the alarmset
     * string followed by the stored time from the "userdetails1" preferences on a new line.
     */
    private void showUpdateAlarmDialog() {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_update_alarm);
        // The dialog is shown before its window is adjusted, so the dim amount, gravity, size and
        // transparent background are applied to a window that is already visible.
        myDialog.show();
        myDialog.getWindow().getAttributes().dimAmount = 0.7f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.setCancelable(true);
        myDialog.getWindow().setGravity(Gravity.CENTER);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvDel, tvUpdate, tvAlarmMsg;

        tvAlarmMsg = (TextView) myDialog.findViewById(R.id.alarm_msg_tv);

        String alarmSetTime = Utility.getSharedPreferenceData(baseContext, "userdetails1", "alarm_time");

        tvAlarmMsg.setText(getResources().getString(R.string.alarmset) + "\n" + alarmSetTime);

        tvDel = (TextView) myDialog.findViewById(R.id.del_alarm);
        tvDel.setOnClickListener(v -> onDeleteAlarmClicked(v));

        tvUpdate = (TextView) myDialog.findViewById(R.id.update_alarm);
        tvUpdate.setOnClickListener(v -> onUpdateAlarmClicked(v));
    }

    /**
     * Totals the saved offers of all items and writes the count and the price sum to the header
     * views, then stores the count in preferences under "shoppingcartcount". Each offer adds promo
     * price times quantity, with a quantity of 0 counted as 1: offers at 5.0 with qty 0 and 2.0
     * with qty 3 give 5.0 + 6.0 = 11.0 and a count of 2. The currency shown is taken from the last
     * offer counted.
     */
    private void sumUpCart(final List<ShoppingListItem> shoppingListItemList) {
        int size = shoppingListItemList.size();

        List<SavedOfferShopping> list;

        double sum = 0;
        int totalOffers = 0;
        String currency = "";
        int savedOfferPos = 0;
        SavedOfferShopping savedOffer;
        // Online, every offer counts; offline, entries still marked with action 2 are left out, so
        // the totals match what the user sees locally.
        final boolean isInternetAvailable = Utility.isInternetAvailable(baseContext);
        if (isInternetAvailable) {
            for (int i = 0; i < size; i++) {
                // Online the count is taken as the list size, so it equals the number of offers
                // summed in the inner loop.
                totalOffers = totalOffers + shoppingListItemList.get(i).getSavedOffersList().size();

                list = shoppingListItemList.get(i).getSavedOffersList();

                for (savedOfferPos = 0; savedOfferPos < list.size(); savedOfferPos++) {
                    savedOffer = list.get(savedOfferPos);
                    int qty = savedOffer.getOfferQty();
                    if (qty == 0)
                        qty = 1;
                    sum = sum + (savedOffer.getPromoPrice() * qty);
                    currency = savedOffer.getCurrency();
                }
            }
        } else {
            // offline: skip items and offers marked with action 2
            for (int i = 0; i < size; i++) {
                if (shoppingListItemList.get(i).getAction() != 2) {
                    list = shoppingListItemList.get(i).getSavedOffersList();
                    for (savedOfferPos = 0; savedOfferPos < list.size(); savedOfferPos++) {
                        savedOffer = list.get(savedOfferPos);
                        if (savedOffer.getAction() != 2) {
                            totalOffers = totalOffers + 1;
                            int qty = savedOffer.getOfferQty();
                            if (qty == 0)
                                qty = 1;
                            sum = sum + (savedOffer.getPromoPrice() * qty);
                            currency = savedOffer.getCurrency();
                        }
                    }
                }
            }
        }

        // Zero and one both use the singular "offer saved" string; two or more use the plural.
        if (totalOffers <= 1)
            itemS_OfferTv.setText(totalOffers + " " + getResources().getString(R.string.offer_Saved));
        else
            itemS_OfferTv.setText(totalOffers + " " + getResources().getString(R.string.offers_Saved));


        // With no offers the price view shows the no-price text instead of a currency and a zero
        // sum.
        if (totalOffers == 0)
            priceSumCartTv.setText(getResources().getString(R.string.noPriceTag));
        else
            {
                String strSum = Utility.formatTheDouble(sum);
                // Outside the compared base URL, the price text comes from setupPriceForSEA given
                // the plain String.valueOf(sum) rather than the formatTheDouble result.
                if(!Utility.getBaseUrl().equalsIgnoreCase("https://shop.example/api/"))   { //SEACountry
                    strSum = setupPriceForSEA(String.valueOf(sum));
                }
                priceSumCartTv.setText(currency + " " + strSum);
            }

        // The count is stored as a string, so other screens can read the cart size from shared
        // preferences.
        Utility.createPutSharedPreferenceData(getApplicationContext(), "userdetails1", "shoppingcartcount", String.valueOf(totalOffers));
    }

    /**
     * Sends the new alarm time for this user over the network on a new thread and handles the
     * reply on the main thread; only a successful onNext cancels the local alarm through
     * cancelAlarm.
     */
    private void updateAlarm(final String alarmTime) {
        RetrofitClient.getClient().updateAlarm("YOUR_API_KEY", userid, alarmTime).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            Log.e("Error happend", "");

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(SuccessModel successModel) {
                        cancelAlarm(ShoppingCartHome.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps the current filter to the analytics ID: "Retailers" gives "1", "Categories" gives "2",
     * and any other value, including "Items" and "My Offers", gives "3". currentFilter must be
     * non-null when this is called.
     */
    public String getActivityID() {
        String activityID;
        if (currentFilter.equalsIgnoreCase("Retailers"))
            activityID = "1";
        else if (currentFilter.equalsIgnoreCase("Categories"))
            activityID = "2";
        else
            activityID = "3";

        return activityID;
    }

    /**
     * Shows the view-by dialog at the top of the screen with a check mark on the row matching
     * currentFilter; each row's click handler switches the filter and dismisses the dialog.
     */
    public void categoryFilterPop() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.saved_offer_dialoge);
        dialog.show();
        RelativeLayout category_rl = (RelativeLayout) dialog.findViewById(R.id.category_rl);
        RelativeLayout retailer_rl = (RelativeLayout) dialog.findViewById(R.id.retailer_rl);
        RelativeLayout items_rl = (RelativeLayout) dialog.findViewById(R.id.items_rl);
        RelativeLayout offers_rl = (RelativeLayout) dialog.findViewById(R.id.offers_rl);

        ImageView offer_icon = (ImageView) dialog.findViewById(R.id.offers_icon);
        ImageView category_icon = (ImageView) dialog.findViewById(R.id.category_icon);
        ImageView retailer_icon = (ImageView) dialog.findViewById(R.id.retailor_icon);
        ImageView items_icon = (ImageView) dialog.findViewById(R.id.items_icon);

        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Any filter that is not categories, retailers or items falls through to marking the
        // offers row.
        if (currentFilter.equalsIgnoreCase("Categories")) {
            category_icon.setBackgroundResource(R.drawable.checkmark_setting);
            retailer_icon.setBackground(null);
        } else if (currentFilter.equalsIgnoreCase("Retailers")) {
            category_icon.setBackground(null);
            retailer_icon.setBackgroundResource(R.drawable.checkmark_setting);
        } else if (currentFilter.equalsIgnoreCase("Items")) {
            items_icon.setBackground(null);
            items_icon.setBackgroundResource(R.drawable.checkmark_setting);
        } else {
            offer_icon.setBackground(null);
            offer_icon.setBackgroundResource(R.drawable.checkmark_setting);
        }

        category_rl.setOnClickListener(v -> onCategoryRowClicked(category_icon, retailer_icon, dialog, v));
        retailer_rl.setOnClickListener(v -> onRetailerRowClicked(category_icon, retailer_icon, dialog, v));
        items_rl.setOnClickListener(v -> onItemsRowClicked(items_icon, dialog, v));
        // Switching to "My Offers" stores the filter in preferences, flags it as changed, clears
        // header selections and groupIndex, and swaps a new SaveOfferFragment into flContent
        // before hiding the list and bottom bar.
        offers_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentFilter(ShoppingCartHome.this, "My Offers");
                runSetEngArabinHeaderFilter(ShoppingCartHome.this, getCurrentFilter(ShoppingCartHome.this),
                        getResources().getString(R.string.saved_offer));

                // Retailer mode for offers is turned off, so the new fragment starts in its
                // default layout.
                setOffersRetailerModeOn(ShoppingCartHome.this, false);
                offer_icon.setBackground(null);
                offer_icon.setBackgroundResource(R.drawable.checkmark_setting);

                runCheckViewsLeaks(ShoppingCartHome.this);

                //add settings
                Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "current_filter", getCurrentFilter(ShoppingCartHome.this));
                setFilterChanged(ShoppingCartHome.this, true);
                isChildVisible = false;
                header_selection.clear();
                groupIndex = 0;

                // replace() drops whatever fragment was in flContent; later casts of that
                // container to SaveOfferFragment depend on this.
                getSupportFragmentManager().beginTransaction().replace(R.id.flContent,
                        new SaveOfferFragment()).commit();

                getMyOffersFrame(ShoppingCartHome.this).setVisibility(View.VISIBLE);
                getListView(ShoppingCartHome.this).setVisibility(View.GONE);
                getBottomViewGroup(ShoppingCartHome.this).setVisibility(View.GONE);
                // The collapse button is made unclickable and an overlay shown over it, since
                // view-mode toggling does not apply to the offers view.
                getCollapseBtn(ShoppingCartHome.this).setClickable(false);
                getOverlayCollapseBtn(ShoppingCartHome.this).setVisibility(View.VISIBLE);
                CleverTapUtility.cleverTabShoppingListSortBy(getApplicationContext(), "OFFERS", "SHOPPING LIST PAGE");

                saveAnalytics(ShoppingCartHome.this, "4", "SHOPPINGLIST_VIEWBY");
                dialog.dismiss();
            }
        });
    }

    /**
     * Puts a fresh AdView into the container, removing any earlier views first so only one ad view
     * is present.
     */
    public void handleAddmob() {
        adView = new AdView(this);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // post queues setAdSize to run later on the UI thread, after the new view has been added
        // to the container.
        adContainerView.post(this::setAdSize);
    }

    /**
     * Saves the cart for the current user as a ShoppingData row holding the pojo as JSON plus
     * networkCallOn, then recomputes the header totals. Any exception, including a
     * NumberFormatException when userid is not a number, is printed and swallowed, and then
     * neither the row nor the totals are updated.
     */
    public void insertIntoDB(final ShoppingCartPojo model, final int networkCallOn) {
        try {
            /**
             * if not logged in do not call
             */
            if (!userid.isEmpty() && !userid.equalsIgnoreCase("0")) {
                dataBaseHelper.shoppingDao().getShoppingData(Integer.parseInt(userid));
            }
            Gson gson = new Gson();
            ShoppingData shoppingData = new ShoppingData(Integer.parseInt(userid), gson.toJson(model), networkCallOn);

            // insertorUpdate writes one row per user ID, so a later save for the same user
            // replaces the stored JSON.
            dataBaseHelper.shoppingDao().insertorUpdate(shoppingData);

            sumUpCart(model.getShoppingListItems());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 400 is handled; other results pass through to the superclass with no
     * further effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400) {
            if (resultCode == RESULT_CANCELED) {
                // A cancelled result counts as a cancelled share only when isRefreshOk is false at
                // that moment.
                shareCanceled = !isRefreshOk;
            } else {
                shareCanceled = false;
            }
        }
    }

    /**
     * Resets the static refresh flag and group index so that the next visit starts from the first
     * group.
     */
    @Override
    public void onBackPressed() {
        isRefreshOk = true;
        groupIndex = 0;

        if (isNotificationClick) {
            startActivity(new Intent(this, HomeScreen.class));
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Dispatches every click on this activity's views by view ID; IDs with no matching case are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_shop:
                isRefreshOk = true;
                groupIndex = 0;
                finish();

                break;
            case R.id.alarm:
                final String activityID = getActivityID();

                // Reminder clicks are ignored while the share or delete selection bar is showing,
                // so a selection in progress is not interrupted.
                if (!(view_share.getVisibility() == View.VISIBLE) && !(view_delete.getVisibility() == View.VISIBLE)) {
                    CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(), "REMINDER", "SHOPPING LIST PAGE");
                    saveAnalytics(ShoppingCartHome.this, activityID, "SHOPPINGLIST_REMINDER_ICON_CLICK");

                    if (isAlarmon.equalsIgnoreCase("true")) {
                        showUpdateAlarmDialog();
                    } else
                        showDatePicker();
                }

                break;
            case R.id.filter_lay:
                // The filter dialog opens only after cart data has loaded into mshoppingCartPojo.
                if (mshoppingCartPojo != null) {
                    CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(), "CHANGE VIEW", "SHOPPING LIST PAGE");
                    categoryFilterPop();
                }

                break;
            case R.id.add_items_btn:
                CleverTapUtility.cleverTabShoppingListSearchIntent(getApplicationContext(), "SHOPPING LIST PAGE");
                // A userid of "" or "0" means not logged in: the login dialogue is shown instead
                // of search, and analytics records "0" rather than "1".
                if (userid.isEmpty() || userid.equalsIgnoreCase("0")) {

                    AutoNewLoginDialogue("shoppinglist", ShoppingCartHome.this, this);

                    saveAnalytics(ShoppingCartHome.this, "0", "SHOPPINGLIST_SEARCH_CLICK");
                } else {
                    startActivity(new Intent(ShoppingCartHome.this, ShoppingcartSearch.class));
                    saveAnalytics(ShoppingCartHome.this, "1", "SHOPPINGLIST_SEARCH_CLICK");
                }
                break;
            case R.id.collapse_btn:
                if (mshoppingCartPojo != null)
                    setViewModeOnClick();
                break;
            case R.id.menu:
                // With no cart data or with the "My Offers" filter, the offer-list menu is shown
                // instead of the sheet for grouped lists.
                if (mshoppingCartPojo != null) {
                    if (!currentFilter.equalsIgnoreCase("My Offers")) {
                        final String activityId = getActivityID();
                        saveAnalytics(ShoppingCartHome.this, activityId, "SHOPPINGLIST_MOREOPTIONS_ICON_CLICK");
                        CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(), "MORE OPTIONS", "SHOPPING LIST PAGE");

                        if (!(view_share.getVisibility() == View.VISIBLE) && !(view_delete.getVisibility() == View.VISIBLE)) {
                            showMenuSheet();
                        }
                    } else
                        showMyOfferListMenuPopUp();
                } else
                    showMyOfferListMenuPopUp();
                break;
            case R.id.share_shop:
                if (mshoppingCartPojo != null) {
                    if (!currentFilter.equalsIgnoreCase("My Offers")) {
                        final String activityId = getActivityID();
                        saveAnalytics(ShoppingCartHome.this, activityId, "SHOPPINGLIST_SHARE_ICON_CLICK");
                        CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(), "SHARE", "SHOPPING LIST PAGE");

                        if (!(view_share.getVisibility() == View.VISIBLE) && !(view_delete.getVisibility() == View.VISIBLE)) {
                            showShareSheet();
                        }
                    } else
                        showMyOfferListSharingPopUp();
                } else
                    showMyOfferListSharingPopUp();
                break;

            case R.id.cancel_btn_share:
                // The cancel button's tag tells which selection is active: "Offers" clears checked
                // offers and their share URLs; any other tag clears section selection.
                if (cancelShareBtn.getTag().toString().trim().equalsIgnoreCase("Offers")) {
                    removeOffersSelectedinShare();
                    shareUrlMultiple.clear();
                } else
                    removeShareSelection();
                break;

            case R.id.share_sel_btn:
                isRefreshOk = true;
                if (shareSelectedBtn.getTag().toString().trim().equalsIgnoreCase("Offers")) {
                    shareSelectedOffers();
                } else {
                    // Sharing sections needs at least one checked entry; otherwise an alert shows
                    // the categories message for the "Categories" filter and the retailer message
                    // for any other filter.
                    if (mcheckArrayList.size() == 0) {
                        String message = "";
                        if (currentFilter.equalsIgnoreCase("Categories"))
                            message = getResources().getString(R.string.emptyCategoriesSelection);
                        else
                            message = getResources().getString(R.string.emptyRetailerSelection);

                        Utility.showAlertDialog(this, getResources().getString(R.string.app_name), message);
                    } else
                        shareSections();
                }
                break;
            // Casts whatever is in flContent to SaveOfferFragment, so this is only valid after the
            // offers view has replaced that container; any other fragment there throws
            // ClassCastException.
            case R.id.selectAll_Tv:
                ((SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent)).selectAllEventHome();

                break;
            case R.id.cancelAll_tv:

                // Restores the normal toolbar before telling the fragment to cancel its selection.
                toolbar_head.setVisibility(View.VISIBLE);
                select_toolbar.setVisibility(View.GONE);
                ((SaveOfferFragment) getSupportFragmentManager().findFragmentById(R.id.flContent)).CancelEventHome();

                break;
            case R.id.viewDetails_tv_shop:
                showDisclaimer();
                break;
            case R.id.cancel_btn_shop:
                // Clears the row selection first and then the list of unlisted IDs gathered during
                // that selection.
                removeSelection();
                unListed_Ids.clear();
                break;
            case R.id.btn_srch_offer:
                // Search needs a connection; offline, only a toast is shown and the static state
                // is left unchanged.
                if (Utility.isInternetAvailable(getApplicationContext())) {
                    CleverTapUtility.cleverTabShoppingListSearchIntent(getApplicationContext(), "SHOPPING LIST PAGE");
                    groupIndex = 0;
                    if (userid.isEmpty() || userid.equalsIgnoreCase("0"))
                        saveAnalytics(ShoppingCartHome.this, "0", "SHOPPINGLIST_SEARCH_CLICK");
                    else
                        saveAnalytics(ShoppingCartHome.this, "1", "SHOPPINGLIST_SEARCH_CLICK");
                    isRefreshOk = true;
                    Intent intent = new Intent(ShoppingCartHome.this, ShoppingcartSearch.class);
                    startActivity(intent);

                } else
                    Toast.makeText(getApplicationContext(), R.string.internetCheck, Toast.LENGTH_SHORT).show();
                break;

            case R.id.del_btn_shop:
                //delete the shopping list offers or sections
                if (view_delete.getTag().toString().equalsIgnoreCase("Offer")) {
                    deleteSelectedOffers();
                } else if (view_delete.getTag().toString().equalsIgnoreCase("Section")) {
                    deleteSections();
                }
                break;
        }
    }

    /**
     * Applies a check or uncheck to the whole group named goupTitle, always with the "single"
     * mode.
     */
    @Override
    public void checkUncheckAll(String goupTitle, boolean isCheked) {
        if (isCheked) {
            checkUncheck(goupTitle, isCheked, "checked", "single");
        } else {
            checkUncheck(goupTitle, isCheked, "unchecked", "single");
        }
    }

    /**
     * Records one offer's check state. In retailer view it finds the offer in grouplistDetail by
     * shopping list ID, retailer ID and position; in other views pos is used directly as the index
     * into that item's saved offers. Checked offer IDs go into mcheckArrayList, and the share URL
     * is added or removed in shareUrlMultiple.
     */
    @Override
    public void checkUncheckOffer(boolean isCheked, int pos, String shoppingListId, String shareUrl, String retailerId) {
        if (isCheked) {
            shareUrlMultiple.add(shareUrl);
        } else {
            if (shareUrlMultiple.size() > 0)
                shareUrlMultiple.remove(shareUrl);
        }
        // The last touched URL is kept whatever the check state.
        this.shareUrl = shareUrl;

        if (currentFilter.equalsIgnoreCase("Retailers")) {

            int savedOfferShoppingPos = 0;
            boolean flag = false;
            // Walks the groups by position, so grouplistDetail and groupTitle must be the same
            // size and in the same order.
            for (int i = 0; i < grouplistDetail.size(); i++) {
                final ArrayList<ShoppingListItem> shoppingListItemList = grouplistDetail.get(groupTitle.get(i));

                for (int j = 0; j < shoppingListItemList.size(); j++) {
                    ShoppingListItem shoppingListItem = shoppingListItemList.get(j);
                    if ((shoppingListId).equalsIgnoreCase(String.valueOf(shoppingListItem.getShoppingListId()))) {
                        List<SavedOfferShopping> savedOfferShoppingList = shoppingListItem.getSavedOffersList();

                        for (SavedOfferShopping savedOfferShopping : savedOfferShoppingList) {
                            // In retailer view the offer list holds offers from several retailers;
                            // only those whose retailer ID matches are compared with pos.
                            if (("" + savedOfferShopping.getRetailerId()).equalsIgnoreCase(retailerId)) {

                                // indexOf returns the first equal entry, so pos is compared with a
                                // position in the whole offer list, not just among this retailer's
                                // offers.
                                savedOfferShoppingPos = savedOfferShoppingList.indexOf(savedOfferShopping);

                                if (pos == savedOfferShoppingPos) {
                                    if (isCheked) {
                                        mcheckArrayList.add("" + savedOfferShopping.getOfferId());
                                    } else
                                        mcheckArrayList.remove(String.valueOf(savedOfferShopping.getOfferId()));

                                    savedOfferShopping.setSelected(isCheked);
                                    savedOfferShoppingList.set(savedOfferShoppingPos, savedOfferShopping);

                                    // The item gets a new copy of its offer list and the group is
                                    // later stored back as a new list, so each level is reassigned
                                    // after the change.
                                    shoppingListItem.setSavedOffersList(new ArrayList(savedOfferShoppingList));
                                    shoppingListItemList.set(j, shoppingListItem);

                                    flag = true;
                                    break;
                                }
                            }
                        }
                    }

                    // flag stops the item loop and then the group loop after the first match, so
                    // at most one offer changes per call.
                    if (flag)
                        break;
                }

                if (flag) {
                    grouplistDetail.put(groupTitle.get(i), new ArrayList(shoppingListItemList));
                    break;
                }
            }
        } else {
            // Outside retailer view the change is made in place on the pojo's items; the first
            // item whose ID matches is updated, and pos must be a valid index into its offers.
            final List<ShoppingListItem> shoppingListItemList = mshoppingCartPojo.getShoppingListItems();
            for (ShoppingListItem item : shoppingListItemList) {
                if (("" + item.getShoppingListId()).equalsIgnoreCase(shoppingListId)) {
                    List<SavedOfferShopping> savedOfferShoppingList = item.getSavedOffersList();
                    SavedOfferShopping savedOfferShopping = savedOfferShoppingList.get(pos);

                    if (isCheked) {
                        savedOfferShopping.setSelected(true);
                        mcheckArrayList.add("" + savedOfferShopping.getOfferId());
                    } else {
                        savedOfferShopping.setSelected(false);
                        mcheckArrayList.remove("" + savedOfferShopping.getOfferId());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds the summary text for the group at position pos, such as "3 offers | CUR 12.5". Each
     * offer adds promo price times quantity, with a zero quantity counted as 1: offers at 3.5 with
     * qty 2 and 1.0 with qty 0 give 7.0 + 1.0 = 8.0 over 2 offers.
     */
    public String getSumOffers(int pos) {
        final ArrayList<ShoppingListItem> shoppingListItemList = grouplistDetail.get(groupTitle.get(pos));

        List<SavedOfferShopping> list;

        double sum = 0;
        int totalOffers = 0;
        String currency = "";
        int savedOfferPos = 0;
        SavedOfferShopping savedOffer;

        for (ShoppingListItem listItem : shoppingListItemList) {
            totalOffers = totalOffers + listItem.getSavedOffersList().size();
            list = listItem.getSavedOffersList();

            for (savedOfferPos = 0; savedOfferPos < list.size(); savedOfferPos++) {
                savedOffer = list.get(savedOfferPos);

                int cart_qty = savedOffer.getOfferQty();
                if (cart_qty == 0) {
                    cart_qty = 1;
                }
                sum = sum + (savedOffer.getPromoPrice() * cart_qty);
                currency = savedOffer.getCurrency();
            }
        }

        String offers;
        // Only exactly one offer takes the singular word here; zero offers use the plural, unlike
        // the header count in sumUpCart.
        if (totalOffers == 1)
            offers = getResources().getString(R.string.offer);
        else
            offers = getResources().getString(R.string.offers);


        // A zero sum, from an empty group or zero-priced offers, leaves out the price part and its
        // separator.
        if (sum == 0)
            return totalOffers + " " + offers;
        else {
            String strSum = Utility.formatTheDouble(sum);
            if(!Utility.getBaseUrl().equalsIgnoreCase("https://shop.example/api/"))   { //SEACountry
                strSum = setupPriceForSEA(String.valueOf(sum));
            }

            return totalOffers + " " + offers + " " + "|" + " " + currency + " " + strSum;
        }
    }
}
