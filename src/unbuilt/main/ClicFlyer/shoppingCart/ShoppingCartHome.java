/*
 * Runs the shopping-cart screen: it restores and deletes reminder alarms, checks and unchecks list
 * items, fetches share links, and deletes whole sections (categories or retailers) or selected
 * saved offers. Most actions have two paths chosen by Utility.isInternetAvailable. Online, a
 * RetrofitClient call runs on a new thread and its result is handled on the main thread. Offline,
 * items are marked with an action code and saved through updateOfflineJson or insertIntoDB. Nearly
 * every flow shares the static mcheckArrayList as its working selection, clearing and refilling
 * it. The loaded cart lives in mshoppingCartPojo, and grouplistDetail holds its per-group view for
 * the expandable list adapter.
 */
package main.ClicFlyer.shoppingCart;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import main.ClicFlyer.Adapter.SaveOfferAdapter;
import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Fcm.AlarmReceiver;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.database.room.DataBaseHelper;
import main.ClicFlyer.database.room.ShoppingData;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.adapterShopping.MyExpandableListAdapter;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;
import main.ClicFlyer.shoppingCart.popBean.ShareAllPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartByRetailerBean;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingHeaderPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

/**
 * Several fields are static, so their values outlive a single instance and can be read by other
 * classes; a new instance does not reset them.
 */
public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate, SaveOfferFragment.SavedOfferCheckboxListner {
    private static final int SHOP_CODE = 720;
    public static int ListOfferPos = 0;
    public static int groupIndex = 0;
    public static int childIndex = 0;
    /**
     * Sent as the reminder time when an alarm is deleted, to the server online and to
     * setReminderOffline offline.
     */
    private static final String DELETE_ALARM_TIMESTAMP = "1970-01-01T00:00:00.000";
    /**
     * The meaning of the entries depends on the step. They are shopping-list ids in
     * checkForOldSelected, section display names and then section ids in deleteSectionConfirm, and
     * offer ids in deleteFromCurrentList.
     */
    public static ArrayList<String> mcheckArrayList = new ArrayList<>();
    public static ArrayList<ShoppingHeaderPojo> header_selection = new ArrayList<>();
    public static String shoppingShareLink = "";
    public static TreeMap<String, ArrayList<Boolean>> itemListViewMode = new TreeMap<>();
    public static boolean expandOnly = false;
    ArrayList<ShoppingListItem> allShoppingItems;
    private String language;
    private MyExpandableListAdapter xAdapter;
    private boolean isNotificationClick = false;
    private ProgressBar progressBar;
    private ExpandableListView listView;
    private ImageView ivBack;
    private TextView tvFilterchoice;
    private LinearLayout view_share;
    private LinearLayout view_delete;
    private Button shareSelectedBtn, cancelShareBtn;
    private ImageView share_icon_top, menu;
    private ArrayList<ShoppingListItem> shopping_data;


    private RelativeLayout toolbar_head, select_toolbar;

    private ConstraintLayout empLay;
    private Dialog myDialog;
    private String userid;


    private ShoppingCartByRetailerBean shoppingCartByRetailerBean;
    public ShoppingCartPojo mshoppingCartPojo;

    private ImageView alarm;
    private ProgressDialog mProgressDialog;

    /**
     * Keyed by group title (a category or retailer display name). LinkedHashMap keeps insertion
     * order, so groups reach the adapter in the order they were added.
     */
    private final LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail = new LinkedHashMap<>();

    private final ArrayList<ShoppingCartPojo.RetailerShopping> retailer_data = new ArrayList<>();
    private final ArrayList<ShoppingCartPojo.CategoryShopping> category_data = new ArrayList<>();
    private final ArrayList<String> groupTitle = new ArrayList<>();
    private SaveOfferAdapter.CallBackListener callBackListener;
    /**
     * isAlarmon is a string flag, "true" or "false", not a boolean; checkAlarm compares it
     * case-insensitively.
     */
    private String isAlarmon, selectedtimeAlarm;
    private LinearLayout bottom_viewGroup;
    private RelativeLayout rl_main;
    private DataBaseHelper dataBaseHelper;
    private String currentFilter;
    private AlarmManager alarmMgr;
    /**
     * Shopping-list ids that must also be removed after a section delete; it is filled in
     * deleteSectionConfirm and consumed in callDeleteSectionOfflineApi.
     */
    private final ArrayList<String> unListed_Ids = new ArrayList<>();
    private LinearLayout filterList;
    private final List<ShoppingData> roomdataList = new ArrayList<>();
    private RelativeLayout bottom_detail_view;
    private TextView collapse_btn, itemS_OfferTv, viewDetailsTv, priceSumCartTv, cancelMyOfferEdit_Tv, selectAllMyOffer_Tv;
    private View overlay_Collapse_Btn;

    private FrameLayout adContainerView;
    private FrameLayout myOffersFrame;
    private AdView adView;

    private AlarmReceiver alarmReceiver;

    private boolean offersRetailerModeOn;
    private final ArrayList<String> shareUrlMultiple = new ArrayList<>();
    public static boolean isChildVisible = false;
    private String shareUrl;
    private boolean isFilterChanged = true;
    private boolean isOfferEditingOn = false;
    private int notificationId = 0;

    public static boolean isRefreshOk = true;
    public static boolean shareCanceled = false;

    /***
     * Restores a reminder set on another device as a local alarm
     **/
    private void alarmInitOnCreatedByDifferentDevice(ShoppingCartPojo shoppingCartPojo) throws ParseException {
        // An empty or null reminder leaves the alarm, its icon and the stored preferences
        // untouched.
        if (!TextUtils.isEmpty(shoppingCartPojo.getReminder())) {
            isAlarmon = "true";
            checkAlarm();
            // The server reminder is read as UTC and rewritten in the device zone, so UTC 10:30
            // becomes 13:30 on a device at UTC+3.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat2.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
            // Year, month and day are first read from the text before 'T', then replaced along with
            // hour and minute by the zone-converted value.
            String[] date = shoppingCartPojo.getReminder().split("T");
            String date1[] = date[0].split("-");
            String formatted = "";
            int year_str = Integer.parseInt(date1[0]);
            int month_str = Integer.parseInt(date1[1]);
            int day_str = Integer.parseInt(date1[2]);
            int hrs_str = 0;
            int mints_str = 0;
            // If the UTC parse fails, the alarm still fires on the date taken from the raw text at
            // 00:00, and alarm_timestamp is not written.
            try {
                formatted = dateFormat2.format(dateFormat.parse(shoppingCartPojo.getReminder()));
                String[] localDate = formatted.split(" ")[0].split("-");
                year_str = Integer.parseInt(localDate[0]);
                month_str = Integer.parseInt(localDate[1]);
                day_str = Integer.parseInt(localDate[2]);
                hrs_str = Integer.parseInt(formatted.split(" ")[1].split(":")[0]);
                mints_str = Integer.parseInt(formatted.split(" ")[1].split(":")[1]);
                // Parts are joined with "/" and not zero-padded, so minute 5 is stored as "5"
                // rather than "05".
                String time_str = year_str + "/" + month_str + "/" + day_str + "/" + hrs_str + "/" + mints_str;
                Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_timestamp", time_str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the fields set below change, so seconds and milliseconds keep the values of the
            // moment this runs.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year_str);
            // Calendar months are zero-based, so month 3 from the text becomes index 2.
            cal.set(Calendar.MONTH, month_str - 1);
            cal.set(Calendar.DAY_OF_MONTH, day_str);
            cal.set(Calendar.HOUR_OF_DAY, hrs_str);
            cal.set(Calendar.MINUTE, mints_str);
            setAlarm(cal);
            // Display formatting runs between showLocaleEn_Calender and setLocaleForcalender, so
            // the stored alarm_time text is built under the former locale setting.
            showLocaleEn_Calender();
            String datesce = "yyyy MMM dd HH.mm aa";
            // hh is 12-hour to go with the aa marker, e.g. "Mar 05 02.05 PM".
            String datescft = "MMM dd hh.mm aa";
            SimpleDateFormat simpleDateFormatSC = new SimpleDateFormat(datesce);
            // Formatting and re-parsing with a pattern that has no seconds truncates the time to
            // whole minutes before it is shown.
            Date date_temp = simpleDateFormatSC.parse(simpleDateFormatSC.format(cal.getTime()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datescft);
            String time = simpleDateFormat.format(date_temp);
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_time", time);
            setLocaleForcalender();
        }
    }

    private void callDeleteSectionAPI(String catId, String retId) {
        // On success, any leftover unlisted ids are removed next; otherwise the header selection
        // is cleared and the list reloaded. Errors are only logged, and the selection is left as
        // it is.
        RetrofitClient.getClient().removeSection("YOUR_API_ACCESS_KEY", userid, catId, retId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SuccessModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(SuccessModel successModel) {
                if (getUnListedIds2(ShoppingCartHome.this).size() > 0) {
                    // List.toString gives "[12, 34]", which becomes "12, 34". Removing ", null"
                    // drops null entries that are not the first.
                    String unListIds = getUnListedIds2(ShoppingCartHome.this).toString().replace("[", "").replace("]", "").replace(", null", "");
                    removeItems(unListIds);
                } else {
                    header_selection.clear();
                    runGetShoppingList(ShoppingCartHome.this);
                }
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
            public void onComplete() {
            }
        });
    }

    /**
     * Deletes sections locally by setting action 2 instead of calling the server. catId and retId
     * are only tested for emptiness to pick the branch; the ids actually matched come from
     * mcheckArrayList.
     */
    private void callDeleteSectionOfflineApi(String catId, String retId) {
        if (!catId.isEmpty()) {
            for (ShoppingCartPojo.CategoryShopping list : category_data) {
                if (mcheckArrayList.contains("" + list.getCategoryId())) {
                    // A deleted category marks both the category and every item with that category
                    // id.
                    list.setAction(2);
                    List<ShoppingListItem> shoppingListItemList = mshoppingCartPojo.getShoppingListItems();
                    for (int i = 0; i < shoppingListItemList.size(); i++) {
                        if (shoppingListItemList.get(i).getCategoryId() == list.getCategoryId()) {
                            shoppingListItemList.get(i).setAction(2);
                        }
                    }
                    mcheckArrayList.remove("" + list.getCategoryId());
                }
            }
        } else if (!retId.isEmpty()) {
            for (ShoppingCartPojo.RetailerShopping list : retailer_data) {
                if (mcheckArrayList.contains("" + list.getRetailerId())) {
                    // For a retailer, each item gets at most one offer marked, the first whose
                    // retailer id matches, because of the break.
                    list.setAction(2);
                    List<ShoppingListItem> shoppingListItemList = mshoppingCartPojo.getShoppingListItems();
                    for (ShoppingListItem shoppingListItem : shoppingListItemList) {
                        List<SavedOfferShopping> savedOfferShoppingList = shoppingListItem.getSavedOffersList();
                        for (SavedOfferShopping offers : savedOfferShoppingList) {
                            if (offers.getRetailerId() == list.getRetailerId()) {
                                offers.setAction(2);
                                break;
                            }
                        }
                    }
                    mcheckArrayList.remove("" + list.getRetailerId());
                }
            }
        }
        // Pending unlisted ids take priority. The offline JSON is rewritten directly only when
        // there are none.
        if (unListed_Ids.size() > 0) {
            String unListIds = unListed_Ids.toString().replace("[", "").replace("]", "").replace(", null", "");
            removeItems(unListIds);
        } else {
            header_selection.clear();
            updateOfflineJson();
        }
    }

    private void callGetShareLinkAPi(String strIds) {
        // The ids are sent with the current language, and the returned data is handed straight to
        // runSentShareIntent. Failures are only logged.
        RetrofitClient.getClient().getSharedOfferLink(strIds, PrefKeep.getInstance().getLanguage()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareAllPojo>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(ShareAllPojo shareAllPojo) {
                runSentShareIntent(ShoppingCartHome.this, shareAllPojo.getData());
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
            public void onComplete() {
            }
        });
    }

    /**
     * Sets the alarm icon from the string flag: green for "true", plain for anything else.
     */
    private void checkAlarm() {
        if (isAlarmon.equalsIgnoreCase("true")) {
            alarm.setImageResource(R.mipmap.ic_alarm_green);
        } else {
            alarm.setImageResource(R.mipmap.ic_alarm);
        }
    }

    /**
     * Rebuilds the selection from every item whose checked value is 1 and removes those items
     * together. If none are checked, only a toast is shown.
     */
    private void checkForOldSelected() {
        mcheckArrayList.clear();
        List<ShoppingListItem> shoppingListItemList = mshoppingCartPojo.getShoppingListItems();
        for (ShoppingListItem list : shoppingListItemList) {
            if (list.getChecked() == 1) {
                mcheckArrayList.add("" + list.getShoppingListId());
            }
        }
        if (mcheckArrayList.size() > 0) {
            String selectedId = mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", "");
            removeItems(selectedId);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.kindlySelectMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * method to check or uncheck the value from whole
     * list Cart
     */
    private void checkUncheck(String shoppingListId, boolean is_checked, String groupId, String type) {
        // Online, the server is updated first and the screen is changed only on code 0. Offline,
        // groupIndex is reset and the offline JSON rewritten; shoppingListId and is_checked are
        // not used on that path.
        if (Utility.isInternetAvailable(baseContext)) {
            showProgressUpdate(true);
            RetrofitClient.getClient().checkUncheckItems("YOUR_API_ACCESS_KEY", userid, shoppingListId, is_checked).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SuccessModel>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(SuccessModel successModel) {
                    // The response can arrive after the activity is destroyed, and touching views
                    // then would fail, so the callback returns early.
                    if (isDestroyed()) {
                        return;
                    }
                    showProgressUpdate(false);
                    if (successModel != null) {
                        if (successModel.getCode() == 0) {
                            // A "single" change updates one row locally, but only when neither the
                            // share bar nor the delete bar is showing. Any other type reloads the
                            // whole list from the top group.
                            if (type.equalsIgnoreCase("single")) {
                                if (getViewDelete(ShoppingCartHome.this).getVisibility() != View.VISIBLE && getViewShare(ShoppingCartHome.this).getVisibility() != View.VISIBLE) {
                                    showToast(2);
                                    upDateCheked(shoppingListId, groupId);
                                }
                            } else {
                                groupIndex = 0;
                                runGetShoppingList(ShoppingCartHome.this);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isDestroyed()) {
                        return;
                    }
                    // The progress indicator is hidden on error as well, so a failed call does not
                    // leave it spinning.
                    showProgressUpdate(false);
                    try {
                        Log.e("Error happend", "");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            groupIndex = 0;
            updateOfflineJson();
        }

    }

    /**
     * Returns the screen to normal mode: the share, delete and selection bars are hidden, and the
     * detail bar and main toolbar are shown.
     */
    private void checkViewsLeaks() {
        if (view_share.getVisibility() == View.VISIBLE) {
            view_share.setVisibility(View.GONE);
        }
        if (view_delete.getVisibility() == View.VISIBLE) {
            view_delete.setVisibility(View.GONE);
        }
        bottom_detail_view.setVisibility(View.VISIBLE);
        if (select_toolbar.getVisibility() == View.VISIBLE) {
            select_toolbar.setVisibility(View.GONE);
        }
        toolbar_head.setVisibility(View.VISIBLE);
    }

    /**
     * confirm dialog for applying the alarm
     **/
    private void confirmAlarm(String selectedAlarmDate, Calendar calendar) throws ParseException {
        // selectedAlarmDate must match this pattern, for example "yyyy MMM dd HH.mm aa" text;
        // otherwise parse throws ParseException to the caller before any dialog appears.
        String dateC = "yyyy MMM dd HH.mm aa";
        // hh is 12-hour to go with the aa marker, e.g. "Mar 05 02.05 PM".
        String datesc = "MMM dd hh.mm aa";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datesc);
        SimpleDateFormat simpleDateFormatSC = new SimpleDateFormat(dateC);
        Date date = simpleDateFormatSC.parse(selectedAlarmDate);
        String time = simpleDateFormat.format(date);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShoppingCartHome.this);
        alertDialog.setTitle("");
        setLocaleForcalender();
        // The display time and the CleverTap event are recorded as soon as the dialog is built,
        // before the user picks OK or Cancel.
        Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_time", time);
        // Integer division turns milliseconds into whole seconds, so 12,345,678 ms is sent as
        // "$D_12345".
        CleverTapUtility.cleverTabShoppingListReminder(getApplicationContext(), "$D_" + date.getTime() / 1000L);

        // The dialog cannot be dismissed outside its buttons; each button passes its outcome to
        // onAlarmCancelled or onAlarmConfirmed.
        alertDialog.setMessage(getResources().getString(R.string.alarmMessage) + " " + time).setCancelable(false).setNegativeButton(R.string.Cancel, (di, i) -> onAlarmCancelled(di, i)).setPositiveButton(R.string.ok, (di, i) -> onAlarmConfirmed(calendar, date, di, i));
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * delete alarm set
     **/

    private void deleteAlarm() {
        Intent intent = new Intent(ShoppingCartHome.this, AlarmReceiver.class);
        // AlarmManager.cancel only matches a PendingIntent equal to the one registered, meaning
        // the same receiver intent and request code 2.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(baseContext, 2, intent, PendingIntent.FLAG_IMMUTABLE);
        // With no AlarmManager, the local preferences and icon are left as they are, but the
        // deletion is still sent to the server or saved offline below.
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
            alarm.setImageResource(R.mipmap.ic_alarm);
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_shop", "false");
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_timestamp", "");
            Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_time", "");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarm_deletd), Toast.LENGTH_SHORT).show();
            isAlarmon = "false";
        }
        if (Utility.isInternetAvailable(baseContext)) {
            updateAlarm(DELETE_ALARM_TIMESTAMP);
        } else {
            setReminderOffline(DELETE_ALARM_TIMESTAMP, 2);
        }
    }

    /**
     * shoppingList is a comma-separated id string. Each id becomes a selection entry, and matching
     * offers are dropped from every item in every group.
     */
    private void deleteFromCurrentList(String shoppingList, int action) {
        mcheckArrayList.clear();
        String mPrefList[] = shoppingList.split(",");
        List<String> mPrefListloadAllPrefs = Arrays.asList(mPrefList);
        mcheckArrayList.addAll(mPrefListloadAllPrefs);
        for (Map.Entry<String, ArrayList<ShoppingListItem>> itemEntry : grouplistDetail.entrySet()) {
            List<ShoppingListItem> item = itemEntry.getValue();
            for (ShoppingListItem shoppData : item) {
                List<SavedOfferShopping> savedOfferShoppingList = shoppData.getSavedOffersList();
                if (savedOfferShoppingList.size() > 0) {
                    for (int i = 0; i < mcheckArrayList.size(); i++) {
                        // The lambda needs an effectively final copy of the loop index;
                        // isSelectedOffer decides whether an offer matches entry i.
                        int finalI = i;
                        savedOfferShoppingList.removeIf(savedOfferShopping -> isSelectedOffer(finalI, savedOfferShopping));
                    }
                }
                // The filtered offers are stored as a new list. Every remaining offer is then
                // taken out of edit and selected state, so no stale checkboxes reappear.
                shoppData.setSavedOffersList(new ArrayList<>(savedOfferShoppingList));
                for (SavedOfferShopping savedOfferShopping : shoppData.getSavedOffersList()) {
                    savedOfferShopping.setEditable(false);
                    savedOfferShopping.setSelected(false);
                }
            }
        }

        if (offersRetailerModeOn) {
            offersRetailerModeOn = false;
        }
        // Both editing modes end and the selection is cleared before the header and adapter are
        // refreshed. The change is then saved with the given action code.
        isOfferEditingOn = false;
        mcheckArrayList.clear();
        setHeaderEditList();
        xAdapter.refreshList(grouplistDetail);
        xAdapter.notifyDataSetChanged();
        insertIntoDB(mshoppingCartPojo, action);
    }

    /**
     * deletes the selected sections (categories or retailers)
     */
    private void deleteSectionConfirm() {
        // On entry, mcheckArrayList holds section display names. They are matched against English
        // or local names by the current language and replaced by numeric ids.
        unListed_Ids.clear();
        ArrayList removeIds = new ArrayList();
        String catIds = "";
        String retIds = "";
        if (currentFilter.equalsIgnoreCase("Categories")) {
            for (String list : mcheckArrayList) {
                if (!category_data.isEmpty() && category_data.size() > 0) {
                    for (ShoppingCartPojo.CategoryShopping listCat : category_data) {
                        if (list.equalsIgnoreCase(PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en") ? listCat.getCategoryNameEn() : listCat.getCategoryNameLocal())) {
                            removeIds.add("" + listCat.getCategoryId());
                        } else if (list.equalsIgnoreCase(getResources().getString(R.string.unlisted))) {
                            getUnListedIds(list);
                        }
                    }
                } else if (list.equalsIgnoreCase(getResources().getString(R.string.unlisted))) {
                    getUnListedIds(list);
                }
            }
            mcheckArrayList.clear();
            mcheckArrayList.addAll(removeIds);
            // Only one of catIds and retIds is filled; the other stays "", which is how
            // callDeleteSectionOfflineApi picks its branch.
            catIds = mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", "");
        } else {
            for (String list : mcheckArrayList) {
                if (!retailer_data.isEmpty() && retailer_data.size() > 0) {
                    for (ShoppingCartPojo.RetailerShopping listRet : retailer_data) {
                        if (list.equalsIgnoreCase(PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en") ? listRet.getRetailerNameEn() : listRet.getRetailerNameLocal())) {
                            removeIds.add("" + listRet.getRetailerId());
                            // For a retailer, the ids of its shopping-list items are also gathered
                            // from the group with the same name, so those items are removed after
                            // the section.
                            for (int i = 0; i < grouplistDetail.get(list).size(); i++) {
                                unListed_Ids.add("" + grouplistDetail.get(list).get(i).getShoppingListId());
                            }
                        } else if (list.equalsIgnoreCase(getResources().getString(R.string.unlisted))) {
                            getUnListedIds(list);
                        }
                    }
                } else if (list.equalsIgnoreCase(getResources().getString(R.string.unlisted))) {
                    getUnListedIds(list);
                }
            }
            mcheckArrayList.clear();
            mcheckArrayList.addAll(removeIds);
            retIds = mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", "");
        }

        // Both paths read the converted id list left in mcheckArrayList.
        if (Utility.isInternetAvailable(baseContext)) {
            callDeleteSectionAPI(catIds, retIds);
        } else {
            callDeleteSectionOfflineApi(catIds, retIds);
        }
    }

    /**
     * To delete a section(category or retailer)
     */

    private void deleteSections() {
        // An empty selection only shows a toast. The message, like the confirmation text, is
        // chosen by currentFilter: "Categories", "Retailers", or anything else, which means items.
        if (mcheckArrayList.size() == 0) {
            String str_del = currentFilter.equalsIgnoreCase("Categories") ? getResources().getString(R.string.emptyCategoriesSelection) : (currentFilter.equalsIgnoreCase("Retailers") ? getResources().getString(R.string.emptyRetailerSelection) : getResources().getString(R.string.emptyItemsSelection));
            Toast.makeText(getApplicationContext(), str_del, Toast.LENGTH_SHORT).show();
        } else {
            String msgConfirm = currentFilter.equalsIgnoreCase("Categories") ? getResources().getString(R.string.deleteCategoriesSelection) : (currentFilter.equalsIgnoreCase("Retailers") ? getResources().getString(R.string.deleteRetailerSelection) : getResources().getString(R.string.deleteItemsSelection));
            showDeleteConfirm(msgConfirm);
        }
    }

    private void deleteSelectedOffers() {
        // Uses the same confirmation dialog as section deletion, with offer-specific messages.
        if (mcheckArrayList.size() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.emptyOfferSelection), Toast.LENGTH_SHORT).show();
        } else {
            showDeleteConfirm(getResources().getString(R.string.deleteSelectedOffers));
        }
    }
}
