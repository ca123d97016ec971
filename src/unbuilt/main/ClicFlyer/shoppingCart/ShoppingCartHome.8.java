/*
 * Drives the shopping-list screen's bulk-edit menu and the callbacks that list adapters make back
 * into the screen. showMenuSheet opens a bottom dialog whose actions gather item or offer ids into
 * the static mcheckArrayList. It then passes them on as one comma-separated string, or switches
 * the list into an edit mode before rebuilding it. The callbacks change entries of
 * mshoppingCartPojo in place, mark them with action 1 and a UTC modified time, and write the whole
 * cart back through insertIntoDB(mshoppingCartPojo, 1). mshoppingCartPojo must be loaded before
 * the callbacks that use it without a null check, and currentFilter must be set before the menu
 * opens.
 */
package main.ClicFlyer.shoppingCart;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.Adapter.SaveOfferAdapter;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Fragment.SaveOfferFragment;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingHeaderPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate, SaveOfferFragment.SavedOfferCheckboxListner{
    /**
     * Shared across instances because it is static; the offer-delete action resets it to 0 just
     * before rebuilding the list with setUpCartFilter.
     */
    public static int groupIndex = 0;
    /**
     * Holds ids as strings, either shopping-list item ids or offer ids depending on the action.
     * Each bulk action clears it before collecting, so ids from an earlier action don't leak into
     * the next one.
     */
    public static ArrayList<String> mcheckArrayList = new ArrayList<>();
    /**
     * Indexed by list position; updateHeaderPojo writes into it by that position.
     */
    public static ArrayList<ShoppingHeaderPojo> header_selection = new ArrayList<>();
    public ShoppingCartPojo mshoppingCartPojo;
    private ExpandableListView listView;
    private ProgressBar progressBar;
    private Dialog myDialog;
    private TextView collapse_btn;
    private RelativeLayout bottom_detail_view;
    private View overlay_Collapse_Btn;
    private LinearLayout bottom_viewGroup,view_delete ,view_share;
    private String currentFilter;
    private ProgressDialog mProgressDialog;
    private SaveOfferAdapter.CallBackListener callBackListener;
    private FrameLayout myOffersFrame;
    private boolean offersRetailerModeOn;
    private final ArrayList<String> unListed_Ids = new ArrayList<>();
    private boolean isFilterChanged = true;
    private String selectedtimeAlarm;
    private String isAlarmon;
    private boolean isOfferEditingOn = false;
    /**
     * Shows the dialog before looking up its views and styling its window, and attaches one click
     * handler per menu option. Every option handler ends by dismissing the dialog.
     */
    public void showMenuSheet() {
        myDialog = new Dialog(ShoppingCartHome.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.edit_shopping_cart_new);
        // Back and outside taps can't close the sheet; only the cross icon or an option dismisses
        // it.
        myDialog.setCancelable(false);
        myDialog.show();

        TextView delAllCheckTv = (TextView) myDialog.findViewById(R.id.delAll_check_tv);
        TextView checkAllTv = (TextView) myDialog.findViewById(R.id.checkAll_tv);
        TextView uncheckAllTv = (TextView) myDialog.findViewById(R.id.uncheckAll_tv);
        TextView delRetailersTv = (TextView) myDialog.findViewById(R.id.del_retailers_tv);
        TextView delOffersTv = (TextView) myDialog.findViewById(R.id.del_offers_tv);
        final TextView delExpiredTv = (TextView) myDialog.findViewById(R.id.del_expired_tv);

        delExpiredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcheckArrayList.clear();

                CleverTapUtility.cleverTabShoppingListMoreOptionIntent(getApplicationContext(), delExpiredTv.getText().toString().toUpperCase().trim());
                saveAnalytics(ShoppingCartHome.this, "1", "SHOPPINGLIST_MOREOPTIONS");

                if (mshoppingCartPojo != null) {
                    List<ShoppingListItem> shoppingListItems = mshoppingCartPojo.getShoppingListItems();

                    for (ShoppingListItem shoppingListItem : shoppingListItems) {
                        List<SavedOfferShopping> savedOffersList = shoppingListItem.getSavedOffersList();

                        for (SavedOfferShopping eachSavedOffer : savedOffersList) {
                            // Only a negative day count counts as expired. An offer with
                            // getDaysLeft() == 0 is kept, while one with -1 is collected.
                            if (eachSavedOffer.getDaysLeft() < 0)
                                mcheckArrayList.add(eachSavedOffer.getOfferId() + "");
                        }
                    }
                }

                if (mcheckArrayList.size() == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.NoOfferExpired), Toast.LENGTH_SHORT).show();
                } else {
                    // The list's toString gives "[12, 34]", and stripping the brackets leaves "12,
                    // 34". The ", null" removal drops null entries that follow the first one. The
                    // value 2 is passed through to showOkcancelDialog along with that id string.
                    showOkcancelDialog(ShoppingCartHome.this, getResources().getString(R.string.expiredOfferString), 2, mcheckArrayList.toString().replace("[", "").replace("]", "").replace(", null", ""));
                }

                myDialog.dismiss();
            }
        });


        // Picks the label for the section-delete option from the active filter,
        // case-insensitively. Any filter other than "Categories" or "Retailers" hides the option
        // entirely.
        if (currentFilter.equalsIgnoreCase("Categories")) {
            delRetailersTv.setVisibility(View.VISIBLE);
            delRetailersTv.setText(getResources().getString(R.string.del_caters));
        } else if (currentFilter.equalsIgnoreCase("Retailers")) {
            delRetailersTv.setVisibility(View.VISIBLE);
            delRetailersTv.setText(getResources().getString(R.string.del_retailers));
        } else
            delRetailersTv.setVisibility(View.GONE);

        // The dim amount is set on the attributes object before FLAG_DIM_BEHIND is added, so the
        // dim takes effect together with the bottom gravity and transparent background.
        myDialog.getWindow().getAttributes().dimAmount = 0.7f;
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cross_menu = (ImageView) myDialog.findViewById(R.id.cross_menu);
        cross_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        delOffersTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleverTapUtility.cleverTabShoppingListMoreOptionIntent(getApplicationContext(), delOffersTv.getText().toString().toUpperCase().trim());
                saveAnalytics(ShoppingCartHome.this, "6", "SHOPPINGLIST_MOREOPTIONS");
                if (mshoppingCartPojo != null) {
                    isOfferEditingOn = true;
                    mcheckArrayList.clear();
                    // In the "Retailers" view only offersRetailerModeOn is set. In every other
                    // view each saved offer of each item is made editable one by one.
                    if (currentFilter.equalsIgnoreCase("Retailers")){
                        offersRetailerModeOn = true;
                    }else {
                        for (ShoppingListItem shoppingListItem : mshoppingCartPojo.getShoppingListItems()) {
                            for (SavedOfferShopping savedOffersDataPojo : shoppingListItem.getSavedOffersList()) {
                                savedOffersDataPojo.setEditable(true);
                            }
                        }

                        offersRetailerModeOn = false;
                    }

                    view_delete.setVisibility(View.VISIBLE);
                    // The tag records which edit mode opened the delete bar: "Offer" here and
                    // "Section" from the retailer or category option.
                    view_delete.setTag("Offer");
                    bottom_detail_view.setVisibility(View.GONE);
                    groupIndex = 0;
                    setUpCartFilter(mshoppingCartPojo);
                }
                myDialog.dismiss();
            }
        });

        delRetailersTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleverTapUtility.cleverTabShoppingListMoreOptionIntent(getApplicationContext(), delRetailersTv.getText().toString().toUpperCase().trim());
                saveAnalytics(ShoppingCartHome.this, "5", "SHOPPINGLIST_MOREOPTIONS");
                if (mshoppingCartPojo != null) {
                    view_delete.setVisibility(View.VISIBLE);
                    bottom_detail_view.setVisibility(View.GONE);
                    view_delete.setTag("Section");
                    sectionEditCall();
                }
                myDialog.dismiss();
            }
        });


        uncheckAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnalytics(ShoppingCartHome.this, "2", "SHOPPINGLIST_MOREOPTIONS");
                CleverTapUtility.cleverTabShoppingListMoreOptionIntent(getApplicationContext(), uncheckAllTv.getText().toString().toUpperCase().trim());
                mcheckArrayList.clear();
                if (mshoppingCartPojo != null) {
                    List<ShoppingListItem> shoppingListItems = mshoppingCartPojo.getShoppingListItems();
                    for (ShoppingListItem item : shoppingListItems) {
                        // Only items with checked == 1 are collected. When offline, the item is
                        // also unchecked locally with action 1 and a fresh UTC stamp, so the
                        // change can be saved; when online the item object is left as is. Its id
                        // is added in both cases.
                        if (item.getChecked() == 1) {
                            if (!Utility.isInternetAvailable(baseContext)) {
                                item.setAction(1);
                                item.setChecked(0);
                                // This timestamp uses Utility.getCurrentTimeinUTC(), like the
                                // stamps used by the other edits.
                                item.setModifiedOn(Utility.getCurrentTimeinUTC());
                            }
                            mcheckArrayList.add(item.getShoppingListId() + "");
                        }
                    }
                    // The id string is built from a copy of the list, and the list is cleared
                    // right after. The call passes the string with false, "unchecked" and "multi".
                    checkUncheck((new ArrayList<>(mcheckArrayList)).toString().replace("[", "").replace("]", "").replace(", null", ""), false, "unchecked", "multi");
                    mcheckArrayList.clear();
                }
                myDialog.dismiss();
            }
        });
        // Check-all is handled in onCheckAllClicked, which gets the label view for the analytics
        // text.
        checkAllTv.setOnClickListener(v -> onCheckAllClicked(checkAllTv, v));
        delAllCheckTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnalytics(ShoppingCartHome.this, "4", "SHOPPINGLIST_MOREOPTIONS");
                CleverTapUtility.cleverTabShoppingListMoreOptionIntent(getApplicationContext(), delAllCheckTv.getText().toString().toUpperCase().trim());
                // Removing checked items is left to checkForOldSelected.
                checkForOldSelected();
                myDialog.dismiss();
            }
        });

    }


    @Override
    public void showProgressUpdate(boolean show) {
        // The first call creates and shows the dialog whatever show says, so a first call with
        // false still displays it. Later calls reuse the same dialog and show or dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.processing));
        } else {
            mProgressDialog.setCancelable(false);
            if (show)
                mProgressDialog.show();
            else
                mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(int msg) {
        // A code of 2 refreshes through getUpdatedshopping; any other value reloads through
        // getShoppingList.
        if (msg == 2)
            getUpdatedshopping();
        else
            getShoppingList();
    }


    @Override
    public void upDateCheked(String id, String action) {
        // The action is matched case-insensitively: "checked" adds the id, and any other value
        // removes it. add doesn't check for duplicates, and remove drops only the first match, so
        // an id added twice needs two removals.
        if (action.equalsIgnoreCase("checked")) {
            mcheckArrayList.add(id);
        } else
            mcheckArrayList.remove(id);
    }

    @Override
    public void upDateChekedOffline(String id, String action) {
        // Finds the item whose id string matches, sets checked to 1 or 0, and keeps
        // mcheckArrayList in step. It stops at the first match, then saves the whole cart even
        // when no item matched.
        List<ShoppingListItem> shoppingListItems = mshoppingCartPojo.getShoppingListItems();
        for (ShoppingListItem item : shoppingListItems) {
            String shoppingListId = item.getShoppingListId() + "";
            if (shoppingListId.equalsIgnoreCase(id)) {
                if (action.equalsIgnoreCase("checked")) {
                    mcheckArrayList.add(id);
                    item.setChecked(1);
                } else {
                    mcheckArrayList.remove(id);
                    item.setChecked(0);
                }
                item.setAction(1);
                item.setModifiedOn(Utility.getCurrentTimeinUTC());
                break;
            }
        }

        insertIntoDB(mshoppingCartPojo, 1);
    }



    @Override
    public void updateHeaderPojo(boolean check, int pos) {
        // pos must be a valid index into header_selection, or get throws
        // IndexOutOfBoundsException.
        ShoppingHeaderPojo item = header_selection.get(pos);
        item.setSelected(check);
        header_selection.set(pos, item);
    }

    @Override
    public void updateItemJsonForComment(String item_id, String comment) {

        ShoppingListItem shoppingListItem;
        List<ShoppingListItem> shoppingListItems = mshoppingCartPojo.getShoppingListItems();
        for (int i = 0; i < shoppingListItems.size(); i++) {
            shoppingListItem = shoppingListItems.get(i);
            // Ids are compared as strings, so a numeric id of 15 matches the argument "15".
            if ((shoppingListItem.getShoppingListId() + "").equalsIgnoreCase(item_id)) {
                shoppingListItem.setComment(comment);
                shoppingListItem.setAction(1);
                shoppingListItem.setModifiedOn(Utility.getCurrentTimeinUTC());
                break;
            }
        }
        // The whole cart is written back, including when no item matched item_id.
        insertIntoDB(mshoppingCartPojo, 1);
    }

    @Override
    public void updateOfflineJson() {
        // The write comes first so that the reload from local storage sees the latest in-memory
        // changes.
        insertShoppingDB();
        getLocalShoppingList();
    }


    @Override
    public void updateRetailersJson(int qty, String item_id) {

        List<ShoppingListItem> shoppingListItems = mshoppingCartPojo.getShoppingListItems();
        for (ShoppingListItem shoppingItem : shoppingListItems) {
            List<SavedOfferShopping> savedOffersList = shoppingItem.getSavedOffersList();
            // The break leaves only the inner loop. The outer loop goes on, so the same offer id
            // saved under another item also gets the new quantity.
            for (SavedOfferShopping eachOffer : savedOffersList) {
                String itemId = eachOffer.getOfferId() + "";
                if (itemId.equalsIgnoreCase(item_id)) {
                    eachOffer.setOfferQty(qty);
                    eachOffer.setAction(1);
                    eachOffer.setModifiedOn(Utility.getCurrentTimeinUTC());
                    break;
                }
            }
        }
        insertIntoDB(mshoppingCartPojo, 1);
    }

    private boolean isValidItem(ShoppingListItem item) {
        // Because && binds tighter than ||, an item is valid when its English name is non-empty or
        // its free text is non-empty; either one is enough.
        return !TextUtils.isEmpty(item.getItemNameEn()) && !TextUtils.isEmpty(item.getItemNameEn()) || !TextUtils.isEmpty(item.getFreeText());
    }




    /**
     * True when the category's action code equals 2.
     */
    private static boolean isCategoryActionTwo(ShoppingCartPojo.CategoryShopping cs) {
        return cs.getAction() == 2;
    }

    /**
     * True when the retailer's action code equals 2.
     */
    private static boolean isRetailerActionTwo(ShoppingCartPojo.RetailerShopping rs) {
        return rs.getAction() == 2;
    }

    /**
     * Its parameters match DialogInterface.OnClickListener.onClick, so it can serve as a method
     * reference that just closes the dialog.
     */
    private static void dismissDeleteConfirm(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Its parameters fit a view click handler that takes the dialog to close as well.
     */
    private static void dismissDisclaimer(Dialog myDialog, View v) {
        myDialog.dismiss();
    }


    /**
     * Saves the current in-memory cart with the same mode value, 1, that the per-item callbacks
     * use.
     */
    public void insertShoppingDB() {
        insertIntoDB(mshoppingCartPojo, 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void removeCheckedItems(String ids) {
        // Hands the comma-separated id string straight to removeItems.
        removeItems(ids);

    }

    @Override
    public void removeSavedOffers(String ids) {
        // Hands the id string straight to removeOffers.
        removeOffers(ids);
    }

    public void setCallBackListner(SaveOfferAdapter.CallBackListener callBackListner) {
        // Keeps the adapter's listener in callBackListener; a later call replaces the earlier one.
        this.callBackListener = callBackListner;

    }

}
