/*
 * Handles the shopping list screen's menus and edit modes: confirming or removing a reminder
 * alarm, checking every item, and entering or leaving delete and share modes for saved offers or
 * whole sections. Items are grouped in grouplistDetail, keyed by the titles kept in the same order
 * in groupTitle. header_selection holds one header state per group, matched by index. The static
 * mcheckArrayList gathers the ids picked in the current action; it is joined into a comma string
 * for the network or list calls and cleared afterwards. Each dialog handler ends by dismissing
 * myDialog. The mode in force is shown by which bar is visible (view_delete or view_share) and by
 * the tag on that bar or its buttons.
 */
package main.ClicFlyer.shoppingCart;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import main.ClicFlyer.Adapter.SaveOfferAdapter;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Fcm.AlarmReceiver;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.shoppingCart.adapterShopping.MyExpandableListAdapter;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingHeaderPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate, SaveOfferFragment.SavedOfferCheckboxListner {
    /**
     * Offer position sent as the second element of the vector passed to the saved-offer callback
     * when offer delete mode starts.
     */
    public static int ListOfferPos = 0;
    /**
     * Keys are group titles in insertion order and must stay in step with groupTitle, so any
     * removal has to touch both.
     */
    private final LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail = new LinkedHashMap<>();
    private  final ArrayList<ShoppingCartPojo.CategoryShopping> category_data = new ArrayList<>();
    ArrayList<ShoppingListItem> allShoppingItems;
    private final ArrayList<String> groupTitle = new ArrayList<>();
    public ShoppingCartPojo mshoppingCartPojo;
    /**
     * Static, so the ids survive across instances; each action clears it before collecting and
     * again after use.
     */
    public static ArrayList<String> mcheckArrayList = new ArrayList<>();
    /**
     * One entry per group, matched to groupTitle by index; loops bound it by
     * grouplistDetail.size(), so both sizes must stay equal.
     */
    public static ArrayList<ShoppingHeaderPojo> header_selection = new ArrayList<>();
    private MyExpandableListAdapter xAdapter;
    private ImageView alarm;
    private AlarmManager alarmMgr;
    private String isAlarmon;
    private RelativeLayout bottom_detail_view;
    private LinearLayout view_delete,view_share;
    private TextView viewDetailsTv;
    private Button cancelShareBtn, shareSelectedBtn;
    private boolean offersRetailerModeOn, isOfferEditingOn=false;
    private Dialog myDialog;
    private TextView tvFilterchoice, collapse_btn;
    /**
     * Set to false while sharing the whole list and to true when sections are edited or their
     * selection is cleared.
     */
    public static boolean isRefreshOk = true;
    private RelativeLayout select_toolbar, toolbar_head;
    private String currentFilter;
    private SaveOfferAdapter.CallBackListener callBackListener;
    private ExpandableListView listView;

    /**
     * Restores the app language on the resources, since the date picker is shown with
     * showLocaleEn_Calender.
     */
    private void confirmAlarmCancelClick(DialogInterface dialog, int which) {
        setLocaleForcalender();
        dialog.dismiss();
    }

    /**
     * Schedules the reminder, then stores it online or offline. The profile value is in whole
     * seconds: a getTime() of 90,500 ms gives "$D_90", because integer division drops the
     * remainder.
     */
    private void confirmAlarmOkClick(Calendar calendar, Date date, DialogInterface dialog, int which) {
        showLocaleEn_Calender();
        setNotification(calendar);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // UTC makes the reminder string the same whatever the device time zone; the pattern adds
        // no zone suffix.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String reminder = dateFormat.format(date);
        CleverTapUtility.cleverTabAlarmProfileUpdate(getApplicationContext(), "$D_" + date.getTime() / 1000L);
        // With a connection the reminder goes through updateAlarm; without one it is saved on the
        // cart with action 1 and written to the offline copy.
        if (Utility.isInternetAvailable(baseContext))
            updateAlarm(reminder);
        else
            setReminderOffline(reminder, 1);
        dialog.dismiss();
    }

    /**
     * Matches when the offer id and the checked id at index are equal after trimming, ignoring
     * case; index must be within mcheckArrayList.
     */
    private static boolean matchesCheckedOffer(int index, SavedOfferShopping offer) {
        return String.valueOf(offer.getOfferId()).trim().equalsIgnoreCase(mcheckArrayList.get(index).trim());
    }

    private static boolean removeItemsMatches(int index, ShoppingListItem item) {
        return String.valueOf(item.getShoppingListId()).trim().equalsIgnoreCase(mcheckArrayList.get(index).trim());
    }

    private static boolean removeItemsFromListMatches(int index, ShoppingListItem item) {
        return String.valueOf(item.getShoppingListId()).trim().equalsIgnoreCase(mcheckArrayList.get(index).trim());
    }

    private static boolean matchesOfferId(String offerId, SavedOfferShopping offer) {
        return String.valueOf(offer.getOfferId()).trim().equalsIgnoreCase(offerId.trim());
    }

    /**
     * Unlike the checked-id predicates, these compare without trimming.
     */
    private static boolean isSameItem(ShoppingListItem item, ShoppingListItem other) {
        return String.valueOf(other.getShoppingListId()).equalsIgnoreCase(String.valueOf(item.getShoppingListId()));
    }

    private static boolean isSameListItem(ShoppingListItem item, ShoppingListItem other) {
        return String.valueOf(other.getShoppingListId()).equalsIgnoreCase(String.valueOf(item.getShoppingListId()));
    }

    private static boolean isSameShoppingItem(ShoppingListItem item, ShoppingListItem other) {
        return String.valueOf(other.getShoppingListId()).equalsIgnoreCase(String.valueOf(item.getShoppingListId()));
    }

    /**
     * view_delete must carry a tag: "Offer" removes the checked offers and "Section" deletes the
     * selected sections. The delete bar is hidden and the normal bottom bar shown first.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        bottom_detail_view.setVisibility(View.VISIBLE);
        view_delete.setVisibility(View.GONE);
        if (view_delete.getTag().toString().equalsIgnoreCase("Offer")) {
            CleverTapManager.cleverTabRemoveCart(getApplicationContext(), "SAVEOFFERCOUNT", mcheckArrayList.size());
            // ["7", "9"] prints as "[7, 9]", and stripping the brackets sends "7, 9".
            removeOffers(mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", ""));
        } else if (view_delete.getTag().toString().equalsIgnoreCase("Section")) {
            deleteSectionConfirm();
        }
        dialog.dismiss();
    }

    /**
     * Collects every unchecked item that isValidItem accepts, then sends them in one "multi"
     * checkUncheck call. Already checked items are skipped, so nothing is sent twice.
     */
    private void onMenuCheckAllClick(TextView optionView, View view) {
        mcheckArrayList.clear();
        CleverTapUtility.cleverTabShoppingListMoreOptionIntent(getApplicationContext(),
                optionView.getText().toString().toUpperCase().trim());
        saveAnalytics(this, "3", "SHOPPINGLIST_MOREOPTIONS");
        if (mshoppingCartPojo != null) {
            for (ShoppingListItem item : mshoppingCartPojo.getShoppingListItems()) {
                if (item.getChecked() == 0 && isValidItem(item)) {
                    // offline: mark the item checked locally so it can be synced later
                    if (!Utility.isInternetAvailable(baseContext)) {
                        item.setAction(1);
                        item.setChecked(1);
                        // This timestamp uses Utility.getCurrentTimeinUTC(), like the
                        // stamps used by the other edits.
                        item.setModifiedOn(Utility.getCurrentTimeinUTC());
                    }
                    mcheckArrayList.add("" + item.getShoppingListId());
                }
            }
            // Removing ", null" drops null ids that follow another entry. For example "[3, null]"
            // becomes "3".
            checkUncheck(mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", ""), true,
                    "checked", "multi");
        }
        myDialog.dismiss();
    }

    private void onOfferMenuCloseClick(View view) {
        saveAnalytics(this, getActivityID(), "SHOPPINGLIST_SHARE_CLOSE");
        myDialog.dismiss();
    }

    /**
     * Shows the selection toolbar and asks the saved-offer list to enter delete mode. The vector
     * holds the mode "deleteOnly", ListOfferPos and an empty list. Nothing is sent if no callback
     * is registered.
     */
    private void onOfferMenuDeleteClick(View view) {
        select_toolbar.setVisibility(View.VISIBLE);
        toolbar_head.setVisibility(View.GONE);
        Vector<Object> vector = new Vector<>();
        vector.add("deleteOnly");
        vector.add(ListOfferPos);
        vector.add(new ArrayList());
        if (callBackListener != null) {
            callBackListener.checkstatus(vector);
        }
        myDialog.dismiss();
    }

    /**
     * Deletes all saved offers only when the content frame holds a SaveOfferFragment; otherwise
     * the dialog just closes.
     */
    private void onOfferMenuDeleteAllClick(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (fragment instanceof SaveOfferFragment) {
            ((SaveOfferFragment) fragment).DeleteAllsavedOffers();
        }
        myDialog.dismiss();
    }

    private void onShareSheetCloseClick(View view) {
        saveAnalytics(this, getActivityID(), "SHOPPINGLIST_SHARE_CLOSE");
        myDialog.dismiss();
    }

    /**
     * Shares the whole list. The selection is cleared and isRefreshOk turned off first.
     */
    private void onShareAllClick(View view) {
        mcheckArrayList.clear();
        isRefreshOk = false;
        CleverTapUtility.cleverTabShoppingListShare(getApplicationContext(), "SHOPPING CART");
        saveAnalytics(this, getActivityID(), "SHOPPINGLIST_SHARE_ALL");
        if (mshoppingCartPojo != null) {
            shareShoppingList();
        }
        myDialog.dismiss();
    }

    private void onShareSectionsClick(View view) {
        // currentFilter must be set, which happens in setFilterTextHeader.
        if (currentFilter.equalsIgnoreCase("Categories")) {
            CleverTapUtility.cleverTabShoppingListShare(getApplicationContext(), "CATEGORY");
        } else if (currentFilter.equalsIgnoreCase("Retailers")) {
            CleverTapUtility.cleverTabShoppingListShare(getApplicationContext(), "RETAILER");
        }
        if (mshoppingCartPojo != null) {
            sectionEditCall();
            // An empty tag on both buttons marks a section share, as opposed to the "Offers" tag
            // set by the offer share.
            cancelShareBtn.setTag("");
            shareSelectedBtn.setTag("");
            view_share.setVisibility(View.VISIBLE);
            bottom_detail_view.setVisibility(View.GONE);
        }
        myDialog.dismiss();
    }

    private void onShareOffersClick(View view) {
        mcheckArrayList.clear();
        if (mshoppingCartPojo != null) {
            isOfferEditingOn = true;
            // In the Retailers view a single flag turns on offer selection; in other views each
            // saved offer is made editable one by one. setUpCartFilter then redraws with the new
            // state.
            if (currentFilter.equalsIgnoreCase("Retailers")) {
                offersRetailerModeOn = true;
            } else {
                for (ShoppingListItem shoppingListItem : mshoppingCartPojo.getShoppingListItems()) {
                    for (SavedOfferShopping item : shoppingListItem.getSavedOffersList()) {
                        item.setEditable(true);
                    }
                }
                offersRetailerModeOn = false;
            }
            CleverTapUtility.cleverTabShoppingListShare(getApplicationContext(), "OFFERS");
            saveAnalytics(this, getActivityID(), "SHOPPINGLIST_SHARE_OFFERS");
            setUpCartFilter(mshoppingCartPojo);
            view_share.setVisibility(View.VISIBLE);
            cancelShareBtn.setTag("Offers");
            shareSelectedBtn.setTag("Offers");
            bottom_detail_view.setVisibility(View.GONE);
        }
        myDialog.dismiss();
    }

    private void onDeleteAlarmClick(View view) {
        deleteAlarm();
        myDialog.dismiss();
    }

    private void onEditAlarmClick(View view) {
        showLocaleEn_Calender();
        showDatePicker();
        myDialog.dismiss();
    }

    /**
     * Removes the given ids from every group, drops groups left empty, rebuilds the headers and
     * refreshes the adapter. Ids are added to mcheckArrayList without clearing it, so ids already
     * there are removed too. "4, 8" splits into "4" and " 8"; the trimmed compare still matches id
     * 8.
     */
    private void removeItemsFromList(String ids) {
        mcheckArrayList.addAll(Arrays.asList(ids.split(",")));
        for (String key : grouplistDetail.keySet()) {
            ArrayList<ShoppingListItem> list = grouplistDetail.get(key);
            for (int i = 0; i < mcheckArrayList.size(); i++) {
                if (list.size() > 0) {
                    // The lambda needs an effectively final copy of the loop index.
                    final int index = i;
                    list.removeIf(item -> removeItemsFromListMatches(index, item));
                }
            }
        }
        // drop emptied groups, restarting the scan after each removal
        for (int i = 0; i < groupTitle.size(); i++) {
            if (grouplistDetail.get(groupTitle.get(i)).size() == 0) {
                grouplistDetail.remove(groupTitle.get(i));
                groupTitle.remove(i);
                // Set to -1 so the loop increment brings the scan back to 0, because removal
                // shifts later titles down.
                i = -1;
            }
        }
        mcheckArrayList.clear();
        // With groups left, the headers are rebuilt so their count matches the remaining groups
        // again.
        if (grouplistDetail.size() == 0)
            header_selection.clear();
        else
            setHeaderEditList();
        // Shows toast 2, then refreshes the adapter and switches between the empty and filled cart
        // views.
        showToast(2);
        xAdapter.refreshList(grouplistDetail);
        xAdapter.notifyDataSetChanged();
        if (grouplistDetail.size() == 0) {
            showEmptyCart();
        } else {
            hideEmtyCart();
        }
    }

    /**
     * Turns off offer editing and selection on every saved offer, then redraws through
     * setUpCartFilter.
     */
    private void removeOfferEditing() {
        for (ShoppingListItem shoppingListItem : mshoppingCartPojo.getShoppingListItems()) {
            for (SavedOfferShopping item : shoppingListItem.getSavedOffersList()) {
                item.setEditable(false);
                item.setSelected(false);
            }
        }
        isOfferEditingOn = false;
        setUpCartFilter(mshoppingCartPojo);
    }

    /**
     * Leaves delete mode using the view_delete tag. For offers it undoes what the offer share set
     * up. For sections it resets every header, rebuilds the adapter and saves "Expanded" as the
     * view mode, with the collapse label and icon to match.
     */
    private void removeSelection() {
        mcheckArrayList.clear();
        if (view_delete.getTag().toString().equalsIgnoreCase("Offer")) {
            if (currentFilter.equalsIgnoreCase("Retailers")) {
                offersRetailerModeOn = false;
            } else {
                for (ShoppingListItem shoppingListItem : mshoppingCartPojo.getShoppingListItems()) {
                    for (SavedOfferShopping item : shoppingListItem.getSavedOffersList()) {
                        item.setEditable(false);
                        item.setSelected(false);
                    }
                }
            }
        } else if (view_delete.getTag().toString().equalsIgnoreCase("Section")) {
            for (int i = 0; i < grouplistDetail.size(); i++) {
                header_selection.get(i).setEditable(false);
                header_selection.get(i).setSelected(false);
            }
            isRefreshOk = true;
            xAdapter = new MyExpandableListAdapter(ShoppingCartHome.this, ShoppingCartHome.this,
                    groupTitle, grouplistDetail,currentFilter,category_data);
            this.listView.setAdapter(xAdapter);
            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.ic_collapse);
            collapse_btn.setText(getResources().getString(R.string.collapseTxt));
            setExpCollapseIcon(img);
            PrefKeep.getInstance().setShopListViewMode("Expanded");
        }
        view_delete.setVisibility(View.GONE);
        bottom_detail_view.setVisibility(View.VISIBLE);
        setUpCartFilter(mshoppingCartPojo);
    }

    private void setLocaleForcalender()
    {
        // Any language other than "en" is treated as Arabic.
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);

        } else {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);

        }

    }

    /**
     * Leaves section share mode: headers are reset, a new adapter is set and the list goes back to
     * the expanded view mode.
     */
    private void removeShareSelection() {
        for (int i = 0; i < grouplistDetail.size(); i++) {
            header_selection.get(i).setEditable(false);
            header_selection.get(i).setSelected(false);
        }
        xAdapter = new MyExpandableListAdapter(ShoppingCartHome.this, ShoppingCartHome.this,
                groupTitle, grouplistDetail,currentFilter,category_data);
        this.listView.setAdapter(xAdapter);
        view_share.setVisibility(View.GONE);
        bottom_detail_view.setVisibility(View.VISIBLE);
        setUpCartFilter(mshoppingCartPojo);
        Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.ic_collapse);
        collapse_btn.setText(getResources().getString(R.string.collapseTxt));
        setExpCollapseIcon(img);
        PrefKeep.getInstance().setShopListViewMode("Expanded");
    }

    /**
     * Enters section selection. The headers are rebuilt, every group is made editable, and the
     * list is shown collapsed with click mode 0.
     */
    private void sectionEditCall() {
        mcheckArrayList.clear();
        isRefreshOk=true;
        setHeaderEditList();
        if (view_delete.getVisibility() == View.VISIBLE && view_delete.getTag().toString().equalsIgnoreCase("Section")) {
            if (groupTitle.contains(getResources().getString(R.string.unlisted))) {
                grouplistDetail.remove(getResources().getString(R.string.unlisted));
                // The header index is looked up before the title is removed; afterwards indexOf
                // would return -1 and the wrong entry, or none, would go.
                header_selection.remove(groupTitle.indexOf(getResources().getString(R.string.unlisted)));
                groupTitle.remove(getResources().getString(R.string.unlisted));
            }
        }

        for (int i = 0; i < grouplistDetail.size(); i++) {
            header_selection.get(i).setEditable(true);
        }
        xAdapter = new MyExpandableListAdapter(ShoppingCartHome.this, ShoppingCartHome.this,
                groupTitle, grouplistDetail,currentFilter,category_data);
        this.listView.setAdapter(xAdapter);
        Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.ic_expand);
        collapse_btn.setText(getResources().getString(R.string.expandTxt));
        setExpCollapseIcon(img);
        PrefKeep.getInstance().setShopListViewMode("Collapsed");
        setclickMode(0);
    }

    /**
     * Creates one unselected, non-editable header per current group, discarding the old ones.
     */
    private void setHeaderEditList() {
        header_selection.clear();
        for (int i = 0; i < grouplistDetail.size(); i++) {
            ShoppingHeaderPojo header = new ShoppingHeaderPojo();
            header.setEditable(false);
            header.setSelected(false);
            header_selection.add(header);
        }
    }

    /**
     * Leaves offer share mode. Each saved offer is cleared, the Retailers flag is reset, the share
     * bar is hidden and the list is redrawn.
     */
    private void removeOffersSelectedinShare() {

        for (ShoppingListItem shoppingListItem : mshoppingCartPojo.getShoppingListItems()) {
            for (SavedOfferShopping item : shoppingListItem.getSavedOffersList()) {
                item.setEditable(false);
                item.setSelected(false);
            }
        }
        offersRetailerModeOn=false;
        view_share.setVisibility(View.GONE);
        bottom_detail_view.setVisibility(View.VISIBLE);
        setUpCartFilter(mshoppingCartPojo);
    }
    /**
     * Sends the link as plain text through the system chooser, titled with the share header
     * string.
     */
    private void sentShareIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.shareAppHeadertext)));
    }

    private void setAlarm(Calendar calendar) {
        Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_shop", "true");
        isAlarmon = "true";
        Intent myIntent = new Intent(this, AlarmReceiver.class);

        // Request code 2 with this receiver intent identifies the PendingIntent. Scheduling it
        // again through AlarmManager replaces the earlier alarm rather than adding another.
        final PendingIntent pending = PendingIntent.getBroadcast(baseContext, 2, myIntent, PendingIntent.FLAG_IMMUTABLE);
        Calendar today = Calendar.getInstance();

        // Only year, month, day, hour and minute are copied. Seconds and milliseconds are cleared,
        // so a reminder picked for 09:30 fires at 09:30:00.
        today.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        today.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        today.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));

        today.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        alarm.setImageResource(R.mipmap.ic_alarm_green);
        // RTC_WAKEUP uses wall-clock time and wakes the device; setExact asks for delivery at that
        // exact time.
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, today.getTimeInMillis(), pending);
    }

    /**
     * Puts the icon after the text for English and before it otherwise, to suit right-to-left
     * layout.
     */
    private void setExpCollapseIcon(Drawable img) {

        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en"))
            collapse_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        else
            collapse_btn.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }

    private void setEngArabinHeaderFilter(String header_eng, String header_arb) {

        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {

            tvFilterchoice.setText(header_eng);

        } else {

            tvFilterchoice.setText(header_arb);

        }

    }

    private void setFilterTextHeader() {
        // header
        tvFilterchoice = (TextView) findViewById(R.id.tv_filter_lay);
        // The saved filter name picks the header. When it is empty it defaults to "My Offers".
        // English shows the stored name itself, and any unknown name falls back to the saved-offer
        // string.
        currentFilter = Utility.getSharedPreferenceData(baseContext, "userdetails1", "current_filter");
        if (currentFilter.isEmpty())
            currentFilter = "My Offers";

        if (currentFilter.equalsIgnoreCase("Retailers"))
            setEngArabinHeaderFilter(currentFilter, getResources().getString(R.string.retailor));

        else if (currentFilter.equalsIgnoreCase("Categories"))
            setEngArabinHeaderFilter(currentFilter, getResources().getString(R.string.categories));

        else if (currentFilter.equalsIgnoreCase("Items"))
            setEngArabinHeaderFilter(currentFilter, getResources().getString(R.string.items));
        else
            setEngArabinHeaderFilter(currentFilter, getResources().getString(R.string.saved_offer));
    }

    private void setFontsType() {
        // OR-ing the underline flag keeps the flags already set on the text.
        viewDetailsTv.setPaintFlags(viewDetailsTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewDetailsTv.setOnClickListener(this);
    }

    /**
     * Stores the reminder and action on the cart, which must already be loaded. It then runs
     * checkAlarm, restores the app language and writes the offline copy.
     */
    private void setReminderOffline(String reminder, int action) {
        mshoppingCartPojo.setReminder(reminder);
        mshoppingCartPojo.setAction(action);
        checkAlarm();
        setLocaleForcalender();
        updateOfflineJson();
    }
}
