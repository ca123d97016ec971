/*
 * Part of the shopping cart screen. It keeps the grouped expandable list in step with a stored
 * "Collapsed"/"Expanded" view-mode preference. It builds plain-text share messages from the groups
 * (groupTitle and grouplistDetail), the selected entries in mcheckArrayList and the share links.
 * It runs a date picker and then a time picker to set an alarm, saving the choice in shared
 * preferences. It also builds bottom-sheet and confirm dialogs whose buttons call handler methods.
 * Static flags (expandOnly, groupIndex, isChildVisible, isRefreshOk) and currentFilter link these
 * steps to the list rebuild in setUpCartFilter.
 */
package main.ClicFlyer.shoppingCart;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import main.ClicFlyer.Adapter.SaveOfferAdapter;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate, SaveOfferFragment.SavedOfferCheckboxListner {
    private RelativeLayout toolbar_head;
    private ImageView share_icon_top;
    private ImageView alarm;
    private ImageView menu;
    private TextView priceSumCartTv;
    private RelativeLayout rl_main;
    private RelativeLayout bottom_detail_view;
    private LinearLayout view_share;
    private RelativeLayout select_toolbar;
    private LinearLayout view_delete;
    private ExpandableListView listView;

    ArrayList<ShoppingListItem> allShoppingItems;
    /**
     * Group title to the items shown under it; a LinkedHashMap keeps insertion order, so
     * shareShoppingList writes groups in the order they were added.
     */
    private final LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail = new LinkedHashMap<>();
    /**
     * Group titles by group position; setclickMode loops over its size and the share methods use
     * indexOf to get a group's position for getSumOffers.
     */
    private final ArrayList<String> groupTitle = new ArrayList<>();

    public ShoppingCartPojo mshoppingCartPojo;
    /**
     * Compared with "Items", "Categories" and "Retailers" through equalsIgnoreCase, so it must be
     * set before any of these methods run.
     */
    private String currentFilter;
    /**
     * Static, so the selection is shared beyond one instance; shareSections reads it as group
     * titles, shareSelectedOffers as offer ids.
     */
    public static ArrayList<String> mcheckArrayList = new ArrayList<>();
    /**
     * Links collected for the selected offers; shareSingleOffer empties it after each share.
     */
    private final ArrayList<String> shareUrlMultiple = new ArrayList<>();
    /**
     * May be null; showMyOfferListSharingPopUp only notifies it when set.
     */
    private SaveOfferAdapter.CallBackListener callBackListener;
    public static int ListOfferPos = 0;

    /**
     * Appended after the "view complete shop" text in both full-list and section shares.
     */
    public static String shoppingShareLink = "";
    private TextView collapse_btn;
   /**
    * Only when true does setclickMode re-expand the single group at groupIndex after collapsing
    * all; setViewModeOnClick turns it off.
    */
   public static boolean expandOnly = false;
    /**
     * Starts true, which blocks the single-group re-expand in setclickMode until
     * setViewModeOnClick sets it false.
     */
    private boolean isFilterChanged = true;
    /**
     * Position of the one group setclickMode re-expands in collapsed mode; reset to 0 when the
     * user expands all.
     */
    public static int groupIndex = 0;
    public static boolean isChildVisible = false;
    public static boolean isRefreshOk = true;

    /**
     * Text flag; showDatePicker calls equalsIgnoreCase on it, so it must not be null, and only
     * "true" seeds the picker from the stored alarm.
     */
    private String isAlarmon;
    /**
     * Link shared when exactly one offer is selected.
     */
    private String shareUrl;

    private ConstraintLayout empLay;
    /**
     * Holds the most recent bottom sheet; showShareSheet and showMyOfferListMenuPopUp each replace
     * it with a new Dialog.
     */
    private Dialog myDialog;

    /* Applies the stored expand/collapse mode to the list */
    private void setViewMode() {
        // The stored mode must be non-null here because equalsIgnoreCase is called on it;
        // "Collapsed" collapses every group and sets the expand label and icon.
        if (PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Collapsed")) {
            PrefKeep.getInstance().setShopListViewMode("Collapsed");
            collapse_btn.setText(getResources().getString(R.string.expandTxt));
            setExpCollapseIcon(getApplicationContext().getResources().getDrawable(R.drawable.ic_expand));
            setclickMode(0);
        } else if (PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Expanded")) {
            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.ic_collapse);
            collapse_btn.setText(getResources().getString(R.string.collapseTxt));
            setExpCollapseIcon(img);
            PrefKeep.getInstance().setShopListViewMode("Expanded");
            setclickMode(1);
        } else {
            Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.ic_collapse);
            collapse_btn.setText(R.string.collapseTxt);
            setExpCollapseIcon(img);
            PrefKeep.getInstance().setShopListViewMode("Expanded");
            setclickMode(1);
        }
    }





    /* Expand and collapse list */
    private void setViewModeOnClick() {
        // Clearing both flags first means the setclickMode calls below never re-expand a single
        // group.
        isFilterChanged = false;
        expandOnly = false;

        // Toggles the mode: a stored "Collapsed" switches to Expanded, anything else switches to
        // Collapsed.
        if (PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Collapsed")) {
            PrefKeep.getInstance().setShopListViewMode("Expanded");
            collapse_btn.setText(getResources().getString(R.string.collapseTxt));
            setExpCollapseIcon(getApplicationContext().getResources().getDrawable(R.drawable.ic_collapse));
            setclickMode(1);
            saveAnalytics(this, "1", "SHOPPINGLIST_EXPAND_COLLAPSE");
            CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(), "EXPAND ALL", "SHOPPING LIST PAGE");
            groupIndex = 0;
            // With the delete or share bar showing, the list is rebuilt only under the Items
            // filter. Otherwise it is rebuilt only when offline; online it calls showToast(1)
            // instead.
            if (view_delete.getVisibility() == View.VISIBLE || view_share.getVisibility() == View.VISIBLE) {
                if (currentFilter.equalsIgnoreCase("Items")) {
                    isRefreshOk = true;
                    setUpCartFilter(mshoppingCartPojo);
                }
            } else {
                if (Utility.isInternetAvailable(this)) {
                    showToast(1);
                } else {
                    if (currentFilter.equalsIgnoreCase("Items")) {
                        isRefreshOk = true;
                        setUpCartFilter(mshoppingCartPojo);
                    }
                }

            }
        } else {
            // Collapse branch: also clears isChildVisible and rebuilds only under the Items
            // filter, without touching isRefreshOk.
            PrefKeep.getInstance().setShopListViewMode("Collapsed");
            collapse_btn.setText(getResources().getString(R.string.expandTxt));
            isChildVisible = false;
            setExpCollapseIcon(getApplicationContext().getResources().getDrawable(R.drawable.ic_expand));
            setclickMode(0);
            CleverTapUtility.cleverTabShoppingListIntents(getApplicationContext(), "COLLAPSE ALL", "SHOPPING LIST PAGE");
            saveAnalytics(this, "0", "SHOPPINGLIST_EXPAND_COLLAPSE");
            if (currentFilter.equalsIgnoreCase("Items")) {
                setUpCartFilter(mshoppingCartPojo);
            }
        }
    }

    /* expands (mode 1) or collapses all groups of the list */
    private void setclickMode(int mode) {
        // Expands or collapses every position up to groupTitle.size(), so groupTitle must hold one
        // entry per list group.
        for (int position = 0; position < groupTitle.size(); position++) {
            if (mode == 1) {
                listView.expandGroup(position);
            } else {
                listView.collapseGroup(position);
            }
        }
        // Example: four groups, groupIndex 2, expandOnly true, isFilterChanged false, mode 0 with
        // "Collapsed" stored: all four collapse, then group 2 alone is expanded again. The size
        // check skips this when groupIndex is past the last group.
        if (expandOnly && PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Collapsed")) {
            if (!isFilterChanged) {
                if (groupIndex < grouplistDetail.size()) {
                    listView.expandGroup(groupIndex);
                }
            }
        }
    }




    /* swaps the decimal and grouping separators of the formatted price */
    private String setupPriceForSEA(String priceTV) {
        String finalPriceTv;
        // parseDouble throws on text that is not a number; the formatting is done by
        // Utility.formatTheDouble before separators are swapped.
        priceTV = Utility.formatTheDouble(Double.parseDouble(priceTV));
        if (priceTV.contains(".") && priceTV.contains(",")) {
            // The character class makes the dot literal, since a bare "." in a regex matches any
            // character. Example: "1,234.50" splits into "1,234" and "50" and becomes "1.234,50".
            String[] str = priceTV.split("[.]", 0);
            finalPriceTv = str[0].replace(",", ".") + "," + str[1];
        } else if (priceTV.contains(".")) {
            // Only a dot: "12.50" becomes "12,50"; only a comma, below: "1,234" becomes "1.234";
            // no separator leaves the text as is.
            finalPriceTv = priceTV.replace(".", ",");
        } else if (priceTV.contains(",")) {
            finalPriceTv = priceTV.replace(",", ".");
        } else {
            finalPriceTv = priceTV;
        }

        return finalPriceTv;
    }


    /**
     * Shares the selected sections as text
     */
    private void shareSections() {

        // Header line with the current date, followed by a dashed rule; each selected section
        // below adds its title, its offer sum and one line per item.
        String header = getResources().getString(R.string.your_shop_list) + Utility.getCurrentDate() + "\t\t\n---------------------------------------------------------------\n";
        String shareText = header;
        for (int i = 0; i < mcheckArrayList.size(); i++) {
            String header2 = mcheckArrayList.get(i) + " : " + getSumOffers(groupTitle.indexOf(mcheckArrayList.get(i)));
            shareText = shareText + header2 + "\n";
            // Every selected entry must be a key of grouplistDetail, or the loop below has no list
            // to walk.
            ArrayList<ShoppingListItem> list = grouplistDetail.get(mcheckArrayList.get(i));
            for (ShoppingListItem shoppingListItem : list) {
                // Item names are English when the language preference is "en", and the local name
                // for any other language.
                if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en"))
                    shareText = shareText + "-" + shoppingListItem.getItemNameEn() + "\n";
                else
                    shareText = shareText + "-" + shoppingListItem.getItemNameLocal() + "\n";
            }
            shareText = shareText + "---------------------------------------------------------------\n";
        }
        // Unlike shareShoppingList, the total here covers only the selected headers.
        String totalSum = getTotalSumOffersSelectedHeaders();
        String totalText = getResources().getString(R.string.totalTxt) + ":" + totalSum;
        shareText = shareText + "---------------------------------------------------------------\n"
                + totalText+"\n---------------------------------------------------------------";
        String distributerAddress = getResources().getString(R.string.viewCompleteShop) + " " + shoppingShareLink;
        shareText = shareText + "\n" + distributerAddress;
        // The text goes to the system chooser as a plain-text ACTION_SEND, so the user picks the
        // target app.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.shareAppHeadertext)));
    }

    /**
     * Shares one selected offer directly; several are shared through a share link when online
     */
    private void shareSelectedOffers() {
        // Both the selection and the collected links must be non-empty; otherwise an alert asks
        // the user to select offers.
        if (mcheckArrayList.size() != 0 && shareUrlMultiple.size() != 0) {
            // A single selection shares shareUrl directly, with no network call.
            if (mcheckArrayList.size() == 1) {
                shareSingleOffer(shareUrl);
            } else if (Utility.isInternetAvailable(baseContext)) {
                // The list's toString is turned into a comma list of ids. Example: [12, 15, null]
                // gives "[12, 15, null]", then "12, 15, null", then "12, 15".
                callGetShareLinkAPi(mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", ""));
            } else {
                // Offline fallback joins the links themselves. Example: [a, b] gives "a, b", then
                // "a" and " b" on separate lines, keeping the space.
                shareSingleOffer(shareUrlMultiple.toString().replace("[", "").replace("]", "").replace(",", "\n"));
            }
        } else {
            Utility.showAlertDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.emptyOfferSelection));
        }
    }

    /**
     * Shares the whole shopping list as text with the share link
     */

    private void shareShoppingList() {
        String header = getResources().getString(R.string.your_shop_list) + Utility.getCurrentDate() + "\t\t\n---------------------------------------------------------------\n";
        String shareText = header;
        String header2;
        int itemCount = 0;
        // Walks every group in map order, not just the selected ones.
        for (Map.Entry<String, ArrayList<ShoppingListItem>> entry : grouplistDetail.entrySet()) {
            header2 = entry.getKey() + " : " + getSumOffers(groupTitle.indexOf(entry.getKey())) + "\n";
            shareText = shareText + header2;
            ArrayList<ShoppingListItem> list = grouplistDetail.get(entry.getKey());
            for (ShoppingListItem shoppingListItem : list) {
                if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en"))
                    shareText = shareText + "-" + shoppingListItem.getItemNameEn() + "\n";
                else
                    shareText = shareText + "-" + shoppingListItem.getItemNameLocal() + "\n";
                // Counts saved offers within each item, so the total is an offer count rather than
                // an item count.
                itemCount += shoppingListItem.getSavedOffersList().size();
            }
            shareText = shareText + "---------------------------------------------------------------\n";
        }
        // Example: 0 or 1 gives the singular "offer" string, and 3 gives "offers".
        String itemCountText = itemCount <= 1 ? getResources().getString(R.string.offer) : getResources().getString(R.string.offers);
        // The price part is copied from the text already shown in priceSumCartTv, so that view
        // must be filled before sharing.
        String totalText = getResources().getString(R.string.totalTxt) + ":" + itemCount + " " + itemCountText + "|" + priceSumCartTv.getText().toString().trim();
        shareText = shareText + "---------------------------------------------------------------\n"
                + totalText + "\n---------------------------------------------------------------";

        String distributerAddress = getResources().getString(R.string.viewCompleteShop) + " " + shoppingShareLink;
        shareText = shareText + "\n" + distributerAddress;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.shareAppHeadertext)));
    }


    /**
     * Shares the given text and clears the collected share links
     */

    private void shareSingleOffer(String shareUrl) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.shareAppHeadertext)));
        // Runs right after the chooser is started, so the next selection begins with no links.
        shareUrlMultiple.clear();
    }

    private void showLocaleEn_Calender() {
        // Only for Arabic, the default Locale and the resource configuration are switched to
        // English so the pickers and the date format use English. Nothing here restores the
        // previous locale.
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, null);
        }
    }

    /* here we open a date and then a time picker dialog to set an alarm, and store the selected date and time in shared pref*/
    private void showDatePicker() {

        // Runs before Calendar.getInstance and SimpleDateFormat so both pick up the English
        // default when the app language is Arabic.
        showLocaleEn_Calender();

        // date picker dialog
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        int currentMinute = calendar.get(Calendar.MINUTE);
        // With an alarm on, the pickers start at the stored alarm time instead of now.
        if (isAlarmon.equalsIgnoreCase("true")) {
            String date = Utility.getSharedPreferenceData(baseContext, "userdetails1", "alarm_timestamp");
            /* here we extract every token from stored date in shared preference*/
            if (!TextUtils.isEmpty(date)) {
                // The stored text must have five numeric parts: year/month/day/hour/minute. The
                // month is kept 1-based, so a stored 3 becomes Calendar month 2.
                String time[] = date.split("/");
                currentYear = Integer.parseInt(time[0]);
                currentMonth = Integer.parseInt(time[1]) - 1;
                currentDay = Integer.parseInt(time[2]);
                currentHour = Integer.parseInt(time[3]);
                currentMinute = Integer.parseInt(time[4]);
            } else {
                // Alarm flagged on but nothing stored: the picker is seeded with the current date and time.
                currentYear = calendar.get(Calendar.YEAR);
                currentMonth = calendar.get(Calendar.MONTH);
                currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                currentMinute = calendar.get(Calendar.MINUTE);
            }
        }

        // Final copies are needed because the anonymous time listener captures them, and
        // currentHour and currentMinute are reassigned above.
        final int launchHour = currentHour;
        final int launchMinute = currentMinute;

        /* open a date picker dialog for selecting date*/
        DatePickerDialog datePickerDialog = new DatePickerDialog(ShoppingCartHome.this,
                android.R.style.Theme_Material_Light_Dialog_Alert,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, final int year,
                                          final int monthOfYear, final int dayOfMonth) {
                        // Saves the chosen day as year-month-day with a 1-based month; the time
                        // listener later appends hour and minute to what getSelectedDate returns.
                        ShoppingCartHome.setSelectedTimeAlarm(ShoppingCartHome.this, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);


                        //open a time picker dialog for selecting time
                        TimePickerDialog dialog = new TimePickerDialog(ShoppingCartHome.this, android.R.style.Theme_Material_Light_Dialog_Alert, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                ShoppingCartHome.setSelectedTimeAlarm(ShoppingCartHome.this, ShoppingCartHome.getSelectedDate(ShoppingCartHome.this) + " " + hour + " " + minute);
                                /* here we create a calendar instance for the selected date and time*/
                                Calendar calendar = Calendar.getInstance();
                                // Seconds and milliseconds stay at the moment of creation, and the
                                // set month is 0-based as the picker gives it.
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                /* only a time in the future is accepted, otherwise the alarm is cancelled
                                 *  and the user is notified*/

                                if (Calendar.getInstance().getTimeInMillis()
                                        < calendar.getTimeInMillis()) {

                           /* here we store the date in shared preference as it is valid*/
                                    // The month is stored 1-based, as alarmInitOnCreatedByDifferentDevice
                                    // stores it and as the reader above expects.
                                    Utility.createPutSharedPreferenceData(baseContext, "userdetails1", "alarm_timestamp", year + "/" + (monthOfYear + 1) + "/" + dayOfMonth + "/" + hour + "/" + minute);
                                    // confirmAlarm parses this text back with the same pattern, so
                                    // HH stays; the text the user sees is formatted there. Month
                                    // name and marker follow the default locale, which
                                    // showLocaleEn_Calender sets to English for Arabic.
                                    SimpleDateFormat date_format = new SimpleDateFormat("yyyy MMM dd HH.mm aa");
                                    // The formatted text and the Calendar are handed together to
                                    // runConfirmAlarm.
                                    String date = date_format.format(calendar.getTime());
                                    ShoppingCartHome.runConfirmAlarm(ShoppingCartHome.this, date, calendar);
                                } else {
                                    // A past choice also cancels any alarm already set, not just
                                    // the new request.
                                    ShoppingCartHome.cancelAlarm(ShoppingCartHome.this);
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_time), Toast.LENGTH_LONG).show();

                                }
                            }
                        }, launchHour, launchMinute, false);  // starts at the stored or current time
                        // Cancelling the time picker cancels the alarm even though the date was
                        // already stored above.
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    ShoppingCartHome.cancelAlarm(ShoppingCartHome.this);
                                }
                            }
                        });
                        dialog.show();

                    }
                }, currentYear, currentMonth, currentDay);

        /* dates can be chosen from now until the end of the year */
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        // Month 11 is December in Calendar's 0-based months, so the last selectable day is
        // December 31 of currentYear, which is the stored alarm's year when one was loaded.
        calendar.set(currentYear, 11, 31);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // Cancelling at the date step cancels the alarm too.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    ShoppingCartHome.cancelAlarm(ShoppingCartHome.this);
                }
            }
        });
        datePickerDialog.show();
    }



    private void showDeleteConfirm(String message) {
        // Not cancelable, so the dialog closes only through Yes or No, each passed to its handler.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.No, (dialog, id) -> onDeleteConfirmNo(dialog, id))
                .setPositiveButton(R.string.Yes, (dialog, id) -> onDeleteConfirmYes(dialog, id));
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /* share menu pop up on menu item button call */
    private void showShareSheet() {
        // A new Dialog is built on every call; the dim amount is set after show and applied
        // together with FLAG_DIM_BEHIND.
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_share_shopping);
        myDialog.show();
        myDialog.getWindow().getAttributes().dimAmount = 0.7f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.setCancelable(true);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView img = myDialog.findViewById(R.id.cross_menu);
        img.setOnClickListener(v -> onShareSheetCloseClick(v));
        TextView shareShoppingListTv = myDialog.findViewById(R.id.share_shopcart_Tv);
        shareShoppingListTv.setOnClickListener(v -> onShareShopCartClick(v));

        TextView shareRetailerTV = myDialog.findViewById(R.id.share_retailer_Tv);
        // The second option reads "share categories" or "share retailer" by filter; under any
        // other filter it is hidden, though its listener is still attached.
        if (currentFilter.equalsIgnoreCase("Categories")) {

            shareRetailerTV.setText(getResources().getString(R.string.shareCategories));

        } else if (currentFilter.equalsIgnoreCase("Retailers")) {
            shareRetailerTV.setText(getResources().getString(R.string.shareRetailer));

        } else {
            shareRetailerTV.setVisibility(View.GONE);
        }
        shareRetailerTV.setOnClickListener(v -> onShareRetailerClick(v));


        TextView shareOffers = myDialog.findViewById(R.id.share_offer_Tv);
        shareOffers.setOnClickListener(v -> onShareOfferClick(v));

    }

    /* switches to the selection toolbar and puts the offer list into share selection mode */
    private void showMyOfferListSharingPopUp() {
        select_toolbar.setVisibility(View.VISIBLE);
        toolbar_head.setVisibility(View.GONE);
        // Tells the listener to enter share selection mode, packing in this order: the "shareOnly"
        // mode, the offer list position ListOfferPos and an empty list.
        Vector<Object> vector = new Vector<>();
        vector.add("shareOnly");
        vector.add(ListOfferPos);
        vector.add(new ArrayList());
        if (callBackListener != null) {
            callBackListener.checkstatus(vector);
        }
    }

    /*menu sheet for the saved offers list*/
    private void showMyOfferListMenuPopUp() {
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_myoffer_menu_sheet);
        myDialog.show();
        myDialog.getWindow().getAttributes().dimAmount = 0.7f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.setCancelable(true);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView img = myDialog.findViewById(R.id.cross_menu);
        img.setOnClickListener(v -> onOfferMenuCloseClick(v));
        // This entry is bound to the del_offer view and calls onDelOfferClick.
        LinearLayout shareOffers = myDialog.findViewById(R.id.del_offer);
        shareOffers.setOnClickListener(v -> onDelOfferClick(v));

        LinearLayout deleteSavedOffers = myDialog.findViewById(R.id.del_saved_offer);
        deleteSavedOffers.setOnClickListener(v -> onDelSavedOfferClick(v));

        LinearLayout deleteExpirySavedOffers = myDialog.findViewById(R.id.del_expired_offer);
        deleteExpirySavedOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expired offers are deleted only when the fragment in flContent is a
                // SaveOfferFragment; the sheet is dismissed either way.
                Fragment someFragment = getSupportFragmentManager().findFragmentById(R.id.flContent);
                if (someFragment instanceof SaveOfferFragment) {
                    ((SaveOfferFragment) someFragment).DeleteAllExpiredOffers();
                }
                ShoppingCartHome.getMyDialog(ShoppingCartHome.this).dismiss();
            }
        });


    }

    // Shows the disclaimer dialog
    private void showDisclaimer() {

        // Uses its own local dialog rather than myDialog. Being non-cancelable, it closes only
        // through the close button handler.
        final Dialog mDialog = new Dialog(ShoppingCartHome.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.custom_detail_dialog);
        TextView closeDetail = (TextView) mDialog.findViewById(R.id.close_detail);
        TextView disclaimerOne = (TextView) mDialog.findViewById(R.id.disclaimer_one);
        TextView disclaimerTwo = (TextView) mDialog.findViewById(R.id.disclaimer_two);
        TextView discclaimerThree = (TextView) mDialog.findViewById(R.id.disc_three);
        TextView howwe_title = (TextView) mDialog.findViewById(R.id.how_we_tv);
        closeDetail.setOnClickListener(v -> onDisclaimerCloseClick(mDialog, v));
        mDialog.show();


    }

    private void showEmptyCart() {
        // Shows the empty layout and hides the list, the toolbar icons and the bottom summary bar.
        empLay.setVisibility(View.VISIBLE);
        rl_main.setVisibility(View.GONE);
        alarm.setVisibility(View.GONE);
        share_icon_top.setVisibility(View.GONE);
        menu.setVisibility(View.GONE);
        bottom_detail_view.setVisibility(View.GONE);
    }
}
