/*
 * Backs an Android ExpandableListView of shopping-list items grouped under group titles, where
 * each title maps to its list of items. getGroupView draws headers with an offer count and price
 * total from getSumOfOffers, an edit-mode checkbox and a share button. When the filter is "Items",
 * it uses a layout whose title is hidden. getChildView draws each item row with check, comment,
 * add-offer, delete and expand controls, plus a nested two-column grid of that item's saved
 * offers. User actions change the item object in place, record analytics, then pass persistence to
 * the hosting activity through OnShoppingListUpdate, taking an offline path when no connection is
 * reported. Expand, selection and index state lives in static fields of ShoppingCartHome, which
 * this adapter both reads and writes.
 */
package main.ClicFlyer.shoppingCart.adapterShopping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import main.ClicFlyer.Bean.SuccessModel;
import main.ClicFlyer.CleverTap.CleverTapManager;
import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.Interface.OnShoppingListUpdate;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.flyerClasses.AvailableOfferShoppingList;
import main.ClicFlyer.retrofit.RetrofitClient;
import main.ClicFlyer.shoppingCart.ShoppingCartHome;
import main.ClicFlyer.shoppingCart.popBean.SavedOfferShopping;
import main.ClicFlyer.shoppingCart.popBean.ShoppingCartPojo;
import main.ClicFlyer.shoppingCart.popBean.ShoppingListItem;

/**
 * Group positions index groupTitle, and child positions index the list stored under that title in
 * grouplistDetail, so the two collections must stay in step.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {


    /**
     * The hosting activity, cast to the update callback; every save, check, delete and comment
     * change ends in a call on this object.
     */
    private final OnShoppingListUpdate shoppingListUpdate;
    private final String currentFilter;
    private final String userid;
    private final Activity mActivity;
    private final Context context;
    /**
     * Scratch buffer used only by toggleItemExpanded to build a modified copy of one group's
     * expand flags before it is stored back into ShoppingCartHome.itemListViewMode.
     */
    public ArrayList<Boolean> itemViewModeData = new ArrayList<>();
    private final List<String> groupTitle;
    /**
     * Must hold a key for every entry in groupTitle; getChild, getChildrenCount, shareSectionBlock
     * and getSumOfOffers look lists up by title and dereference the result without a null check.
     */
    private LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail;
    private ShoppingOfferAdapter sAdapter;
    /**
     * Single buffer reused by every getChildView call: it is cleared and refilled with the current
     * item's visible offers, then handed to that row's new ShoppingOfferAdapter.
     */
    ArrayList<SavedOfferShopping> savedOffers = new ArrayList<SavedOfferShopping>();
    private long mTextLostFocusTimestamp;
    private final ArrayList<ShoppingCartPojo.CategoryShopping> category_data;
    private MyExpandableListAdapterInterface mListener;
    /**
     * Analytics id derived from currentFilter by setActivityID: "1" for Retailers, "2" for
     * Categories, "3" for anything else; sent with expand and collapse events.
     */
    private String activityID = "";

    /**
     * The activity must implement OnShoppingListUpdate, or the cast below throws
     * ClassCastException during construction.
     */
    public MyExpandableListAdapter(Context context, Activity activity, List<String> listTitle,
                                   LinkedHashMap<String, ArrayList<ShoppingListItem>> listDetail,
                                   String currentFilter,
                                   ArrayList<ShoppingCartPojo.CategoryShopping> category_data
                                   ) {
        this.context = context;
        this.groupTitle = listTitle;
        this.grouplistDetail = listDetail;
        this.mActivity = activity;
        this.currentFilter=currentFilter;
        this.category_data=category_data;
        this.shoppingListUpdate = (OnShoppingListUpdate) activity;
        // The user id is read from shared preferences once, here, and reused for every comment
        // update request.
        this.userid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        setActivityID();
    }

    /**
     * Swaps in new item lists but keeps the old group titles and does not redraw; the caller must
     * call notifyDataSetChanged, and the new map needs a key for each existing title.
     */
    public void refreshList(LinkedHashMap<String, ArrayList<ShoppingListItem>> listDetail) {
        this.grouplistDetail = listDetail;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Looks the group's title up, then indexes its item list; an unknown title gives a
        // NullPointerException and a bad child index gives IndexOutOfBoundsException.
        return this.grouplistDetail.get(this.groupTitle.get(listPosition))
                .get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Child ids are just positions, so they change when items move; hasStableIds returning
        // false matches this.
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds one item row. The listeners set below close over this item and listPosition, so
        // each rebind replaces them with handlers for the row's current item.
        final ShoppingListItem item = (ShoppingListItem) getChild(listPosition, expandedListPosition);
        CheckBox checkBox;
        TextView addCommentLink;
        // Rows are recycled; a new one is inflated with no parent only when the list has none to
        // reuse.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.shopping_child_items, null);
        }

        final TextView commentSectionHolder = convertView.findViewById(R.id.comment_section);
        // Each clickable view stores its child position as a tag, and its handler parses the tag
        // back into ShoppingCartHome.childIndex before acting.
        commentSectionHolder.setTag(expandedListPosition);
        final View divider = convertView.findViewById(R.id.child_divider);

        commentSectionHolder.setOnClickListener(v -> {
            ShoppingCartHome.childIndex = Integer.parseInt(v.getTag().toString().trim());
            openCommentDialog("" + item.getShoppingListId(), item, listPosition);
        });


        try {
            // The divider is hidden only under the group's last child; the try block keeps a
            // failed lookup from stopping the rest of the binding.
            int lastIndex = getChildrenCount(listPosition) - 1;
            if (expandedListPosition == lastIndex) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkBox = convertView.findViewById(R.id.check_item);
        checkBox.setTag(expandedListPosition);
        TextView itemTitle = convertView.findViewById(R.id.item_title);
        if (item.getChecked() == 1) {
            checkBox.setChecked(true);
            // Checked items get strike-through. Unchecked items lose only the strike-through flag.
            itemTitle.setPaintFlags(checkBox.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            checkBox.setChecked(false);
            itemTitle.setPaintFlags(itemTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The listener is attached after setChecked above, so on a recycled row the previous
        // listener may still see that programmatic change; the isPressed check limits the handler
        // to real user taps.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isPressed()) {
                int checkedFlag = 1;
                String checkStatus;
                if (b) {
                    checkedFlag = 1;
                    item.setChecked(checkedFlag);
                    CleverTapUtility.cleverTabShoppingListItemIntents(context,
                            "CHECK",
                            item.getItemNameEn(),
                            getSortByOptionForCleverTap(),
                            item.getCategoryId(),
                            getCategoryNameForCleverTap(item),
                            item.getItemId(),
                            "SHOPPING LIST PAGE");
                    Utility.saveAnalyticsdata(context, item.getShoppingListId() + "", "SHOPPINGLIST_ITEM_CHECK_UNCHECK");

                    checkStatus = "checked";
                } else {
                    checkedFlag = 0;
                    item.setChecked(checkedFlag);
                    checkStatus = "Unchecked";
                    CleverTapUtility.cleverTabShoppingListItemIntents(context,
                            "UNCHECK",
                            item.getItemNameEn(),
                            getSortByOptionForCleverTap(),
                            item.getCategoryId(),
                            getCategoryNameForCleverTap(item),
                            item.getItemId(),
                            "SHOPPING LIST PAGE");
                    Utility.saveAnalyticsdata(context, item.getShoppingListId() + "", "SHOPPINGLIST_ITEM_CHECK_UNCHECK");

                }

                // The item gets a fresh UTC modified time and action 1, which marks it as changed;
                // the redraw then repaints it, and the recent timestamp triggers the highlight
                // test at the end of getChildView.
                setCurrentModifyTime(item);
                item.setAction(1);
                notifyDataSetChanged();
                // Offline, the state goes to the host as the text "checked" or "Unchecked";
                // online, the same change goes as the boolean from the checkbox.
                if (!Utility.isInternetAvailable(context)) {
                    shoppingListUpdate.upDateChekedOffline(item.getShoppingListId() + "", checkStatus);
                } else
                    shoppingListUpdate.checkUncheckAll(item.getShoppingListId() + "", b);
            }


        });

        // Category id 0 marks a free-text item, shown by its free text; other items use the local
        // name when the language preference is "ar" and the English name otherwise.
        if (item.getCategoryId() == 0)
            itemTitle.setText(item.getFreeText());
        else {
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                itemTitle.setText(item.getItemNameLocal());
            } else {
                itemTitle.setText(item.getItemNameEn());
            }
        }

        addCommentLink = convertView.findViewById(R.id.add_offer_link);
        addCommentLink.setTag(expandedListPosition);
        addCommentLink.setOnClickListener(view -> {
            if (Utility.isInternetAvailable(mActivity.getApplicationContext())) {
                CleverTapUtility.cleverTabShoppingListItemIntents(context,
                        "ADD OFFER",
                        item.getItemNameEn(),
                        getSortByOptionForCleverTap(),
                        item.getCategoryId(),
                        getCategoryNameForCleverTap(item),
                        item.getItemId(),
                        "SHOPPING LIST PAGE");
                Utility.saveAnalyticsdata(context, item.getShoppingListId() + "", "SHOPPINGLIST_ITEM_ADD_OFFER");
                // In Retailers mode the group title is the retailer name, and it is passed on to
                // the choice dialog.
                String filterValue = (String) getGroup(listPosition);
                // Only a retailer group other than the localized "unlisted" group offers the
                // choice between this retailer's offers and all offers; every other case opens the
                // offer search with no retailer restriction.
                if (currentFilter.equalsIgnoreCase("Retailers") && !filterValue.equalsIgnoreCase(context.getResources().getString(R.string.unlisted))) {
                    showCustomAddOffer(item, filterValue);
                } else {
                    addOfferMethod(item, false);
                }

            } else {
                Toast.makeText(mActivity.getApplicationContext(), mActivity.getApplicationContext().getString(R.string.internetCheck), Toast.LENGTH_SHORT).show();
            }
        });

        final ImageView addCommentImage = convertView.findViewById(R.id.item_comment);
        addCommentImage.setTag(expandedListPosition);
        // A non-empty comment switches the icon to its highlighted resource and shows the comment
        // text under the title; otherwise the text view is hidden.
        if (!TextUtils.isEmpty(item.getComment())) {
            addCommentImage.setImageResource(R.mipmap.ic_comment_blue);
            commentSectionHolder.setText(item.getComment());
            commentSectionHolder.setVisibility(View.VISIBLE);
        } else {
            addCommentImage.setImageResource(R.mipmap.ic_comment);
            commentSectionHolder.setVisibility(View.GONE);
        }

        addCommentImage.setOnClickListener(v -> {
            ShoppingCartHome.childIndex = Integer.parseInt(v.getTag().toString().trim());
            openCommentDialog("" + item.getShoppingListId(), item, listPosition);
            CleverTapUtility.cleverTabShoppingListItemIntents(context,
                    "ADD COMMENT",
                    item.getItemNameEn(),
                    getSortByOptionForCleverTap(),
                    item.getCategoryId(),
                    getCategoryNameForCleverTap(item),
                    item.getItemId(),
                    "SHOPPING LIST PAGE");
        });

        final ImageView deleteItem = convertView.findViewById(R.id.item_delete);
        deleteItem.setTag(expandedListPosition);
        deleteItem.setOnClickListener(view -> {
            CleverTapUtility.cleverTabShoppingListItemIntents(context,
                    "DELETE",
                    item.getItemNameEn(),
                    getSortByOptionForCleverTap(),
                    item.getCategoryId(),
                    getCategoryNameForCleverTap(item),
                    item.getItemId(),
                    "SHOPPING LIST PAGE");
            // Both static indices are reset to 0 before the delete confirmation is shown.
            ShoppingCartHome.childIndex = 0;
            ShoppingCartHome.groupIndex = 0;
            // The raw saved-offer count is passed through for the delete analytics event,
            // including offers marked with action 2.
            showOkcancelDialog(mActivity, context.getResources().getString(R.string.deleteSelectedItem), item.getShoppingListId(), item.getSavedOffersList().size(), item);
        });

        RecyclerView offerList = convertView.findViewById(R.id.list_offer);
        ImageView imgExpand = convertView.findViewById(R.id.item_expand);
        imgExpand.setTag(expandedListPosition);

        imgExpand.setOnClickListener(v -> onItemExpandClick(this, listPosition, imgExpand, offerList, item, v));
        String titleItem = groupTitle.get(listPosition);
        // itemListViewMode maps each group title to one expand flag per child; a missing title or
        // a list shorter than the group throws here.
        if (ShoppingCartHome.itemListViewMode.get(titleItem).get(expandedListPosition)) {
            offerList.setVisibility(View.VISIBLE);
            imgExpand.setImageResource(R.drawable.ic_collapse);
            ShoppingCartHome.isChildVisible = true;
        } else {
            imgExpand.setImageResource(R.drawable.ic_expand);
            offerList.setVisibility(View.GONE);
            ShoppingCartHome.isChildVisible = false;
        }
        offerList.setNestedScrollingEnabled(false);
        // Offers whose action is 2 are dropped from the displayed grid, the same rule
        // getSumOfOffers applies to counts and totals.
        savedOffers.clear();
        savedOffers.addAll(item.getSavedOffersList());
        savedOffers.removeIf(o -> o.getAction() == 2);
        // Each offer's modified-time difference is computed only on API 26 and above; older
        // devices store 0.
        for (int k = 0; k < savedOffers.size(); k++) {
            long time = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                time = Utility.calculateTimeModifiedDiff(savedOffers.get(k).getModifiedOn());
            }
            savedOffers.get(k).setModifiedtime(time);
        }

        // The sort uses SavedOfferShopping's own compareTo, run after the modified times are
        // filled in.
        if (savedOffers.size() > 0)
            Collections.sort(savedOffers);

        offerList.setLayoutManager(new GridLayoutManager(context, 2));
        // A new offer adapter is built on every bind, carrying this item's shopping id, group
        // position, English name and the current filter.
        sAdapter = new ShoppingOfferAdapter(context, item.getShoppingListId(), mActivity, savedOffers, shoppingListUpdate, listPosition, item.getItemNameEn(), currentFilter);
        sAdapter.setShoppingOfferAdapterInterface(new ShoppingOfferAdapter.ShoppingOfferAdapterInterface() {
            @Override
            public void onCouponClickEvent(String couponID) {
                // Offer and coupon clicks are recorded only when the list's context is a
                // ShoppingCartHome; otherwise they are ignored.
                if (parent.getContext() instanceof ShoppingCartHome) {
                    ShoppingCartHome shoppingCartHome = (ShoppingCartHome) parent.getContext();
                    shoppingCartHome.saveAnalytics(shoppingCartHome, couponID, "COUPON_CLICK");
                }
            }

            @Override
            public void onOfferClickEvent(String offerID) {
                if (parent.getContext() instanceof ShoppingCartHome) {
                    ShoppingCartHome shoppingCartHome = (ShoppingCartHome) parent.getContext();
                    shoppingCartHome.saveAnalytics(shoppingCartHome, offerID, "OFFER_CLICK");
                }
            }
        });


        offerList.setHasFixedSize(true);
        offerList.setAdapter(sAdapter);

        ConstraintLayout rowParent = convertView.findViewById(R.id.row_parent);

        // The default of 70 is above the 60 threshold, so below API 26 rows are never highlighted.
        // Otherwise a difference of, say, 30 from calculateTimeModifiedDiff gives the highlight
        // background, and 61 or more gives white.
        long time = 70;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            time = Utility.calculateTimeModifiedDiff(item.getModifiedOn());
        }
        if (time <= 60) {
            rowParent.setBackgroundColor(Color.parseColor("#FFEDDC"));
        } else {
            rowParent.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Same lookup as getChild, so it fails the same way on a title with no list.
        return this.grouplistDetail.get(this.groupTitle.get(listPosition))
                .size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.groupTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header layout is picked only when a row is inflated; currentFilter is final for
            // this adapter, so recycled header rows always come from the matching layout.
            if (currentFilter.equals("Items"))
                convertView = layoutInflater.inflate(R.layout.shopping_group_no_header, null);
            else convertView = layoutInflater.inflate(R.layout.shopping_group_items, null);
        }

        if (!currentFilter.equals("Items")) {
            TextView listTitleTextView = convertView.findViewById(R.id.header_title);
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            listTitleTextView.setText(headerTitle.toUpperCase());
            ImageView imgExpanded = convertView.findViewById(R.id.img_header_drop);
            TextView shoppingViewqtyTxt = convertView.findViewById(R.id.header_qanty_view);
            RelativeLayout headerTile = convertView.findViewById(R.id.header_tile);
            // The header subtitle is the offer summary string, for example "2 offers | CUR 14" or
            // just "3 offers" when the priced total is 0.
            shoppingViewqtyTxt.setText(getSumOfOffers(listPosition));
            headerTile.setVisibility(View.VISIBLE);
            CheckBox checboxHeader = convertView.findViewById(R.id.checkBox_selector_header);
            // In edit mode a header tap updates that group's header_selection entry and adds or
            // removes the title in mcheckArrayList, then the host is told about the change.
            checboxHeader.setOnCheckedChangeListener((compoundButton, b) -> {
                if (compoundButton.isPressed()) {
                    if (b) {
                        ShoppingCartHome.header_selection.get(listPosition).setSelected(true);
                        ShoppingCartHome.mcheckArrayList.add(headerTitle);
                    } else {
                        ShoppingCartHome.header_selection.get(listPosition).setSelected(false);
                        ShoppingCartHome.mcheckArrayList.remove(headerTitle);
                    }
                    shoppingListUpdate.updateHeaderPojo(b, listPosition);
                    notifyDataSetChanged();
                }
            });

            final ImageView shareButton = convertView.findViewById(R.id.img_share_header);

            // header_selection is indexed by group position; if it has no entry here the exception
            // is logged, and the recycled row keeps whatever visibility it had before.
            try {
                if (ShoppingCartHome.header_selection.get(listPosition).isEditable()) {
                    imgExpanded.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    checboxHeader.setVisibility(View.VISIBLE);
                    checboxHeader.setChecked(ShoppingCartHome.header_selection.get(listPosition).isSelected());
                } else {
                    imgExpanded.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    checboxHeader.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // mListener must be set through setMyExpandableListAdapterInterface before a share
            // tap, because it is called without a null check.
            shareButton.setOnClickListener(view -> {
                CleverTapUtility.cleverTabShoppingListIntents(context, "SHARE_SECTION", "SHOPPING LIST PAGE");
                mListener.onShoppingListShareCloseClickEvent(currentFilter);
                shareSectionBlock(headerTitle, listPosition);
            });


            if (isExpanded) {
                imgExpanded.setImageDrawable(null);
                imgExpanded.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_collapse, null));
            } else {
                imgExpanded.setImageDrawable(null);
                imgExpanded.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_expand, null));
            }
        } else {
            // In "Items" mode the group row still carries a title view, but it is hidden.
            TextView listTitleTextView = convertView.findViewById(R.id.header_title);
            listTitleTextView.setTypeface(null, Typeface.BOLD);
            listTitleTextView.setText(headerTitle.toUpperCase());
            listTitleTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /*Toggle the expanded state of each child */
    private void toggleItemExpanded(int listPosition, ImageView imgExpand, RecyclerView offerList, ShoppingListItem item, View view) {

        // Reads the child position from the tapped view's tag, copies the group's flags, flips
        // that one flag and stores a new list, so ShoppingCartHome never holds a reference to the
        // scratch buffer.
        int expandedListPosition = Integer.parseInt(view.getTag().toString().trim());
        ShoppingCartHome.childIndex = expandedListPosition;

        itemViewModeData.clear();
        String groupLevel = groupTitle.get(listPosition);
        itemViewModeData.addAll(ShoppingCartHome.itemListViewMode.get(groupLevel));

        // The view is updated at once for quick feedback; the notifyDataSetChanged at the end then
        // rebinds every row from the stored flags.
        if (ShoppingCartHome.itemListViewMode.get(groupLevel).get(expandedListPosition)) {
            itemViewModeData.set(expandedListPosition, false);
            imgExpand.setImageResource(R.drawable.ic_expand);
            offerList.setVisibility(View.GONE);
            ShoppingCartHome.isChildVisible = false;
            CleverTapUtility.cleverTabShoppingListItemIntents(context, "ITEM_COLLAPSE", item.getItemNameEn(), getSortByOptionForCleverTap(), item.getCategoryId(), getCategoryNameForCleverTap(item), item.getItemId(), "SHOPPING LIST PAGE");
            Utility.saveAnalyticsdata(context, activityID, "SHOPPINGLIST_ITEM_EXPAND_COLLAPSE");

        } else {
            itemViewModeData.set(expandedListPosition, true);
            imgExpand.setImageResource(R.drawable.ic_collapse);
            offerList.setVisibility(View.VISIBLE);
            ShoppingCartHome.isChildVisible = true;
            CleverTapUtility.cleverTabShoppingListItemIntents(context, "ITEM_EXPAND", item.getItemNameEn(), getSortByOptionForCleverTap(), item.getCategoryId(), getCategoryNameForCleverTap(item), item.getItemId(), "SHOPPING LIST PAGE");
            Utility.saveAnalyticsdata(context, activityID, "SHOPPINGLIST_ITEM_EXPAND_COLLAPSE");
        }
        ShoppingCartHome.itemListViewMode.put(groupLevel, new ArrayList<>(itemViewModeData));
        notifyDataSetChanged();
    }

    /**
     * Linear search of the category list by id; an item with no match, such as a free-text item,
     * yields an empty string for analytics.
     */
    private String getCategoryNameForCleverTap(ShoppingListItem item) {

        for (int i = 0; i < category_data.size(); i++) {
            if (item.getCategoryId().equals(category_data.get(i).getCategoryId())) {
                return category_data.get(i).getCategoryNameEn();
            }
        }
        return "";
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * Builds plain share text: a header with the current date, the group title and summary, one
     * "-name" line per item, a total line and a closing line with the static share link. It then
     * opens the system chooser.
     */
    public void shareSectionBlock(String categoryHeader, int listPosition) {
        String currentDateForShopList = Utility.getCurrentDate();
        String shareText = context.getResources().getString(R.string.your_shop_list)
                + currentDateForShopList +
                "\t\t\n\n---------------------------------------------------------------\n" +

                categoryHeader + " : "
                + getSumOfOffers(listPosition) + "\n";

        ArrayList<ShoppingListItem> list = grouplistDetail.get(groupTitle.get(listPosition));
        for (ShoppingListItem shoppingListItem : list) {
            // Here English names are used only when the language is exactly "en", and local names
            // for any other setting; other methods test for "ar" instead.
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
                shareText = shareText + "-" + shoppingListItem.getItemNameEn() + "\n";
            } else {
                shareText = shareText + "-" + shoppingListItem.getItemNameLocal() + "\n";
            }
        }

        shareText = shareText +
                "---------------------------------------------------------------\n" + context.getResources().getString(R.string.totalTxt) +
                ":" + getSumOfOffers(listPosition) +
                "\n---------------------------------------------------------------";
        String lastRow = context.getResources().getString(R.string.viewCompleteShop) + " " + ShoppingCartHome.shoppingShareLink;
        shareText = shareText + "\n" + lastRow;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser is started for a result, so the hosting activity's result callback receives
        // this request code when it closes.
        mActivity.startActivityForResult(Intent.createChooser(sendIntent, context.getResources().getString(R.string.shareAppHeadertext)), 400);
    }

    public void setMyExpandableListAdapterInterface(MyExpandableListAdapterInterface mListener) {
        this.mListener = mListener;
    }

    /**
     * Callback the host registers to learn that a group's share button was tapped, along with the
     * current filter.
     */
    public interface MyExpandableListAdapterInterface {
        void onShoppingListShareCloseClickEvent(String screenID);
    }

    /**
     * Opens the available-offers screen for one item. For example, in Retailers mode with
     * checkRetailer true and a first saved offer from retailer 12, retailerId is "12"; in any
     * other case it ends up empty.
     */
    private void addOfferMethod(ShoppingListItem item, boolean checkRetailer) {
        Intent it = new Intent(context, AvailableOfferShoppingList.class);

        Bundle b = new Bundle();
        b.putString("shoppingID", String.valueOf(item.getShoppingListId()));
        b.putBoolean("freeText", false);
        // Item id 0 sends an empty link id.
        if (item.getItemId() != 0)
            b.putString("linkId", item.getItemId() + "");
        else b.putString("linkId", "");
        b.putString("type", "Items");
        String retailerIds = "";
        if (currentFilter.equalsIgnoreCase("Retailers")) {
            if (item.getSavedOffersList().size() > 0)
                retailerIds = item.getSavedOffersList().get(0).getRetailerId() + "";
        } else {
            b.putString("retailerId", "");
        }
        b.putString("retailerId", checkRetailer ? retailerIds : "");
        b.putString("screen", "ShoppingHome");
        // The display name comes from the free text when the item id is 0, otherwise from the
        // language-matched name.
        if (item.getItemId() == 0) {
            b.putString("itemname", item.getFreeText());
        } else {
            if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
                b.putString("itemname", item.getItemNameLocal());
            } else {
                b.putString("itemname", item.getItemNameEn());
            }
        }
        ShoppingCartHome.isRefreshOk = true;
        it.putExtras(b);
        context.startActivity(it);
    }

    /**
     * Opens a full-width comment editor that cannot be cancelled from outside, so only its Cancel
     * and Save buttons close it. Window attributes are adjusted after show().
     */
    private void openCommentDialog(final String shoppingId, final ShoppingListItem item, int flagPosition) {
        Utility.saveAnalyticsdata(context, item.getShoppingListId() + "", "SHOPPINGLIST_ITEM_ADD_COMMENT");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_comment_edit);
        dialog.show();
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText commentHolder = dialog.findViewById(R.id.edit_comment);
        commentHolder.requestFocus(View.FOCUS_RIGHT);
        commentHolder.setText(item.getComment());
        // The cursor is placed at the end of the existing comment; this requires getComment() to
        // be non-null.
        commentHolder.setSelection(item.getComment().length());
        showKeyboard();
        TextView cancelText = dialog.findViewById(R.id.comment_cancel);
        cancelText.setOnClickListener(v -> {
            hideKeyboard(commentHolder);
            dialog.dismiss();
        });

        TextView saveText = dialog.findViewById(R.id.comment_save);
        // Save trims the text and picks the online or offline update; the dialog closes right away
        // without waiting for the network result.
        saveText.setOnClickListener(view -> {
            if (Utility.isInternetAvailable(context)) {
                updateComment(commentHolder.getText().toString().trim(), shoppingId, item, flagPosition);
            } else {
                updateCommentOffline(commentHolder.getText().toString().trim(), shoppingId, item, flagPosition);

            }
            ShoppingCartHome.groupIndex = 0;
            hideKeyboard(commentHolder);
            dialog.dismiss();

        });

    }

    /**
     * Shows progress, sends the update on a new thread and handles the reply on the main thread.
     * The local item is changed only when the response code is 0; any other code just hides the
     * progress.
     */
    private void updateComment(String commentData, String shoppingId, final ShoppingListItem item, final int flagPosition) {
        shoppingListUpdate.showProgressUpdate(true);
        RetrofitClient.getClient().updateComment("YOUR_API_KEY", userid, shoppingId, commentData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessModel successModel) {
                        // Progress is hidden before the result is checked, so it is cleared on
                        // every reply, including failures.
                        shoppingListUpdate.showProgressUpdate(false);
                        if (successModel != null) {
                            if (successModel.getCode() == 0) {
                                shoppingListUpdate.showToast(2);
                                item.setComment(commentData);
                                setCurrentModifyTime(item);
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse error the local comment is left unchanged and a
                        // generic error toast is shown.
                        shoppingListUpdate.showProgressUpdate(false);
                        try {
                            Log.e("Error happend", String.valueOf(e.getMessage()));
                            Toast.makeText(context, context.getString(R.string.exceptionmessage), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps the filter to an analytics label, ignoring case; an unrecognised filter gives an empty
     * string.
     */
    private String getSortByOptionForCleverTap() {
        if (currentFilter.equalsIgnoreCase("Retailers")) {
            return "RETAILER";
        } else {
            if (currentFilter.equalsIgnoreCase("Categories")) {
                return "CATEGORY";
            } else {
                if (currentFilter.equalsIgnoreCase("Items")) {
                    return "ITEMS";
                }
            }
        }
        return "";
    }

    /**
     * Offline path: the comment is applied to the item at once, marked as changed with action 1,
     * and the host updates its stored JSON for that shopping id.
     */
    private void updateCommentOffline(String commentData, String shoppingId, ShoppingListItem itemappData, final int flagPosition) {
        setCurrentModifyTime(itemappData);
        itemappData.setComment(commentData);
        itemappData.setAction(1);
        shoppingListUpdate.updateItemJsonForComment(shoppingId, commentData);
        notifyDataSetChanged();
    }

    /**
     * Yes logs the saved-offer count and asks the host to remove the item by its shopping list id;
     * No only closes the dialog.
     */
    private void showOkcancelDialog(final Activity activity, String message, final Integer shoppingListID, int savedOfferCount, ShoppingListItem item) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getResources().getString(R.string.app_name);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        CleverTapManager.cleverTabRemoveCart(context, "SAVEOFFERCOUNT", savedOfferCount);
                        shoppingListUpdate.removeCheckedItems(shoppingListID + "");
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Lets the user choose offers from this group's retailer only, passing checkRetailer true, or
     * from all retailers, passing false. Either choice then closes the dialog.
     */
    private void showCustomAddOffer(ShoppingListItem item, String categoryValue) {
        String itemNme;
        if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("ar")) {
            itemNme = item.getItemNameLocal();
        } else {
            itemNme = item.getItemNameEn();
        }

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_addoffer_dialog);

        TextView headOneText = dialog.findViewById(R.id.head_one);
        TextView headTwoText = dialog.findViewById(R.id.head_two);
        TextView ctaOne = dialog.findViewById(R.id.cta_one);
        TextView ctaTwo = dialog.findViewById(R.id.cta_two);
        // The prompt joins localized fragments around the item name and the group title, separated
        // by single spaces.
        String dialogText = context.getResources().getString(R.string.addOfferChoiceTextOne) + " " + itemNme + " " + context.getResources().getString(R.string.onlyfor) + " " + categoryValue + " " + context.getResources().getString(R.string.orAllOffers);
        headOneText.setText(dialogText);
        ctaOne.setText(context.getString(R.string.only) + " " + categoryValue);
        ctaOne.setOnClickListener(v -> {
            addOfferMethod(item, true);
            dialog.dismiss();
        });
        ctaTwo.setText(context.getResources().getString(R.string.allAvailable));
        ctaTwo.setOnClickListener(v -> {
            addOfferMethod(item, false);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED so it appears while the comment dialog has focus.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Hides the keyboard using the edit field's window token; this is called before each comment
     * dialog dismissal.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Counts and totals a group's offers, skipping any with action 2. For example, offers at 5.5
     * with quantity 2 and 3.0 with quantity 0 (counted as 1) give a count of 2 and a total of
     * 14.0. Any exception returns an empty string.
     */
    private String getSumOfOffers(int listPosition) {
        String offersTxt = "";
        try {
            double promoPrice = 0;
            String currency = "";
            int offerSize = 0;

            for (ShoppingListItem item : grouplistDetail.get(groupTitle.get(listPosition))) {
                // Counts only offers whose action is not 2, matching the filter used for the total
                // below.
                offerSize = offerSize + item.getSavedOffersList().stream()
                        .filter(shopping -> shopping.getAction() != 2)
                        .collect(Collectors.toList()).size();

                for (SavedOfferShopping savedOffer : item.getSavedOffersList()) {
                    if (savedOffer.getAction() != 2) {
                        int qty = savedOffer.getOfferQty();
                        if (qty == 0)
                            qty = 1;
                        promoPrice = promoPrice + (savedOffer.getPromoPrice() * qty);
                        // The currency of the last counted offer is used for the whole total.
                        currency = savedOffer.getCurrency();
                    }

                }
            }

            // The singular label is used only when exactly one offer is counted.
            String offerTextStr = (offerSize == 1) ? context.getResources().getString(R.string.offer) : context.getResources().getString(R.string.offers);

            // A zero total, including a group with no priced offers, shows only the count.
            if (promoPrice == 0) {
                offersTxt = offerSize + " " + offerTextStr;
            } else {
                String offerFee = Utility.formatTheDouble(promoPrice);
                // Unless the configured base URL matches the one hardcoded here, the total is
                // reformatted by setupPriceForSEA with its separators swapped.
                if (!Utility.getBaseUrl().equalsIgnoreCase("https://flyers.example/api/")) {
                    offerFee = setupPriceForSEA(String.valueOf(promoPrice));
                }
                offersTxt = offerSize + " " + offerTextStr + " | " + currency + " " + offerFee;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offersTxt;
    }


    /**
     * Swaps the decimal and grouping separators in formatTheDouble's output. "1,234.50" becomes
     * "1.234,50", "12.5" becomes "12,5", and "1,234" becomes "1.234".
     */
    private String setupPriceForSEA(String price) {
        String formatedPRice = "";
        double offerPrice = Double.parseDouble(price);
        formatedPRice = Utility.formatTheDouble(offerPrice);
        // With both separators present, the text is split at the dot; commas before it become dots
        // and the fraction follows a comma.
        if (formatedPRice.contains(".") && formatedPRice.contains(",")) {
            String[] split = formatedPRice.split("[.]", 0);
            formatedPRice = split[0].replace(",", ".") + "," + split[1];
        } else if (formatedPRice.contains(".")) {
            formatedPRice = formatedPRice.replace(".", ",");
        } else if (formatedPRice.contains(",")) {
            formatedPRice = formatedPRice.replace(",", ".");
        }
        return formatedPRice;
    }

    /**
     * Stamps the item with the current UTC time, which drives the recent-change highlight in
     * getChildView.
     */
    private void setCurrentModifyTime(ShoppingListItem pojo) {
        pojo.setModifiedOn(Utility.getCurrentTimeinUTC());
    }

    private void setActivityID() {
        if (currentFilter.equalsIgnoreCase("Retailers")) {
            activityID = "1";
        } else if (currentFilter.equalsIgnoreCase("Categories")) {
            activityID = "2";
        } else {
            activityID = "3";
        }
    }

    /**
     * Casts the activity to ShoppingCartHome and asks it to write the shopping data to its local
     * database.
     */
    private void setOfflinechangesCheckUcheck(ShoppingListItem pojo) {
        ShoppingCartHome home = (ShoppingCartHome) mActivity;
        home.insertShoppingDB();
    }


    /**
     * Static entry point used by the expand icon's click listener to reach the private
     * toggleItemExpanded for a given adapter.
     */
    public static void onItemExpandClick(MyExpandableListAdapter adapter, int groupPosition, ImageView imgExpand, RecyclerView offerList, ShoppingListItem item, View view) {
        adapter.toggleItemExpanded(groupPosition, imgExpand, offerList, item, view);
    }
}
