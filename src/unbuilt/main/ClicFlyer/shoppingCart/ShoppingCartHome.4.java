/*
 * Builds the grouped shopping-cart list from a ShoppingCartPojo and shows it in an
 * ExpandableListView. setUpCartFilter sorts items into groups in one of three ways: by category,
 * by retailer, or into two item groups, depending on the text in currentFilter. Groups are ordered
 * by modification times computed with Utility.calculateTimeModifiedDiff, and leftover items go
 * into an "unlisted" group. It then fills the static per-child visibility map and rebuilds the
 * header selection if needed. Finally it installs a new MyExpandableListAdapter and restores the
 * selection from the static groupIndex and childIndex. currentFilter, listView and progressBar
 * must be set before the call, because each is used without a null check.
 */
package main.ClicFlyer.shoppingCart;
import android.os.Build;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.TreeMap;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that also acts as click listener, shopping-list update listener and saved-offer checkbox
 * listener; the part shown is the list rebuild that the other screen code relies on.
 */
public class ShoppingCartHome extends BaseActivity implements View.OnClickListener, OnShoppingListUpdate, SaveOfferFragment.SavedOfferCheckboxListner {
    /**
     * Position to select after a rebuild; childIndex is compared against a child's index inside
     * the group at groupIndex. Being static, it outlives this activity instance.
     */
    public static int groupIndex = 0, childIndex = 0;
    /**
     * Shared header state: it is cleared when isRefreshOk is true and refilled by
     * setHeaderEditList whenever it is empty.
     */
    public static ArrayList<ShoppingHeaderPojo> header_selection = new ArrayList<>();
    /**
     * Maps a group title to one Boolean per child, in the same order as that group's list in
     * grouplistDetail. A TreeMap keeps keys sorted, so lookups must go by title, not by display
     * position.
     */
    public static TreeMap<String, ArrayList<Boolean>> itemListViewMode = new TreeMap<>();
    /**
     * isChildVisible is a one-shot request: the first child that matches groupIndex and childIndex
     * consumes it. isRefreshOk controls whether header_selection is rebuilt.
     */
    public static boolean isChildVisible = false, isRefreshOk = true;
    /**
     * Group title to children; the LinkedHashMap's insertion order is the display order, and
     * groupTitle is filled from its key set.
     */
    private final LinkedHashMap<String, ArrayList<ShoppingListItem>> grouplistDetail = new LinkedHashMap<>();
    /**
     * Retailers and categories from the last cart, with id-0 entries removed and then sorted in
     * place by the filter branches.
     */
    private final ArrayList<ShoppingCartPojo.RetailerShopping> retailer_data = new ArrayList<>();
    private final ArrayList<ShoppingCartPojo.CategoryShopping> category_data = new ArrayList<>();
    /**
     * Scratch list for the group being built; it is replaced rather than cleared after being
     * stored, because the map keeps the reference.
     */
    ArrayList<ShoppingListItem> allShoppingItems;
    /**
     * offersRetailerModeOn becomes the editable flag on offers built in retailer mode.
     * isOfferEditingOn opens children in non-Items views when no other view mode applies.
     */
    private boolean offersRetailerModeOn,isOfferEditingOn = false;
    /**
     * Compared case-insensitively against "Categories", "Retailers" and "Items"; any other value
     * uses the item grouping, and null throws.
     */
    private String currentFilter;
    private ExpandableListView listView;
    private MyExpandableListAdapter xAdapter;
    private ProgressBar progressBar;
    /**
     * Group titles in display order, passed to the adapter together with grouplistDetail.
     */
    private final ArrayList<String> groupTitle = new ArrayList<>();


    /**
     * Rebuilds every list field from cartData, so a call fully replaces the previous grouping. Any
     * groups put before a JSONException in the retailer branch still reach the display code below.
     */
    private void setUpCartFilter(ShoppingCartPojo cartData) {
        category_data.clear();
        retailer_data.clear();
        grouplistDetail.clear();
        groupTitle.clear();
        allShoppingItems = new ArrayList<>();
        ArrayList<ShoppingListItem> unlistedShoppingItems = new ArrayList<>();
        String currentGroup;
        // Reused for each group; safe because its contents are copied into itemListViewMode before
        // the next clear.
        ArrayList<Boolean> localBooleans = new ArrayList<Boolean>();
        // Set when the one-shot child request is consumed, so the selection step can choose
        // setSelectedChild.
        boolean childOpened = false;
        // Cleared because its keys are group titles from the previous grouping, which may no
        // longer exist.
        itemListViewMode.clear();


        // The id-0 filter below runs on these copies only, so cartData's own lists keep their
        // entries.
        category_data.addAll(cartData.getCategoryList());

        // Drops categories whose id equals a boxed 0. Items with category 0 then match no category
        // and are caught by the noneMatch pass into the unlisted group.
        category_data.removeIf(i -> Objects.equals(i.getCategoryId(), 0));
        retailer_data.addAll(cartData.getRetailerList());

        // Likewise drops retailers with id 0; an offer with no RetailerId reads as 0 through
        // optInt and so matches no retailer.
        retailer_data.removeIf(r -> Objects.equals(r.getRetailerId(), 0));

        // Both times start at 0. Below API 26 (O) none of the time calculations run, so these stay
        // at 0 or keep their last value. In the category pass that means items and categories all
        // get the same time.
        long ModifiedtimeDiff = 0;
        long offerModifiedOn = 0;
        // Category grouping: item times first, then category times, then sort categories and fill
        // one group per category.
        if (currentFilter.equalsIgnoreCase("Categories")) {


            ArrayList<ShoppingListItem> listvalue = new ArrayList<>();
            for (ShoppingListItem item : cartData.getShoppingListItems()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Each item starts from the fixed base time and keeps the smallest offer time.
                    // For example, offers giving 5 and 3 leave 3. An item without offers keeps the
                    // base value.
                    ModifiedtimeDiff = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                }
                for (SavedOfferShopping offer : item.getSavedOffersList()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        offerModifiedOn = Utility.calculateTimeModifiedDiff(offer.getModifiedOn());
                        if (ModifiedtimeDiff > offerModifiedOn) {
                            ModifiedtimeDiff = offerModifiedOn;
                        }
                    }
                }
                item.setModifiedtime(ModifiedtimeDiff);
                item.setModifiedHiglightTime(ModifiedtimeDiff);


                listvalue.add(item);

            }
            /* For Sorting Item */
            Collections.sort(listvalue);
            // A category's time is the smallest of its own time and the times of its valid items,
            // whatever their action. For example, a category at 10 with items at 7 and 12 becomes
            // 7.
            for (ShoppingCartPojo.CategoryShopping retailersItemsName : category_data) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ModifiedtimeDiff = Utility.calculateTimeModifiedDiff(retailersItemsName.getModifiedOn());
                }
                for (ShoppingListItem categoryItemsName : listvalue)
                    if (isValidItem(categoryItemsName)) {
                        if (Objects.equals(retailersItemsName.getCategoryId(), categoryItemsName.getCategoryId())) {

                            if (ModifiedtimeDiff > categoryItemsName.getModifiedtime())
                                ModifiedtimeDiff = categoryItemsName.getModifiedtime();

                        }
                    }
                retailersItemsName.setModifiedtime(ModifiedtimeDiff);
            }
            /* Sorting the list depending on the categories Modification */
            Collections.sort(category_data);
            // Walks categories in their sorted order, so group insertion order, and therefore
            // display order, follows that sort.
            for (ShoppingCartPojo.CategoryShopping retailersItemsName : category_data) {


                // listvalue is already sorted, so children inside a category group keep that item
                // order.
                for (ShoppingListItem categoryItemsName : listvalue)

                    if (categoryItemsName.getCategoryId().equals(retailersItemsName.getCategoryId()) && categoryItemsName.getAction() < 2) {
                        // A valid, non-deleted item becomes unlisted when it has category 0 or no
                        // saved offers. Otherwise it is listed only if at least one offer has
                        // action below 2.
                        if (isValidItem(categoryItemsName)) {
                            /*for Unlisted Item */
                            if (categoryItemsName.getCategoryId() == 0 || categoryItemsName.getSavedOffersList().size() == 0) {
                                unlistedShoppingItems.add(categoryItemsName);
                            } else {
                                /*For detecting offer deletion*/
                                boolean isOfferListed = false;
                                // One active offer is enough here (break), whereas the item
                                // grouping further down uses the last offer only.
                                for (SavedOfferShopping offersItems : categoryItemsName.getSavedOffersList()) {
                                    if (offersItems.getAction() < 2) {
                                        isOfferListed = true;
                                        break;
                                    }
                                }
                                if (isOfferListed) {
                                    allShoppingItems.add(categoryItemsName);

                                } else unlistedShoppingItems.add(categoryItemsName);

                            }


                        }

                    }
                String currentItem;
                // Only the language code "en" selects English names; any other language uses the
                // local name.
                if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
                    currentItem = retailersItemsName.getCategoryNameEn();
                } else {
                    currentItem = retailersItemsName.getCategoryNameLocal();
                }

                // Categories with no listed items produce no group. If two categories share a
                // name, the later put replaces the list but the key keeps its first position.
                if (allShoppingItems.size() > 0) {
                    grouplistDetail.put(currentItem, allShoppingItems);
                }


                // A new list is needed because the previous one is now owned by grouplistDetail.
                allShoppingItems = new ArrayList<>();
            }
            // Adds items whose category is missing from category_data, including the id-0 ones
            // removed earlier. For example, an active item with category 0 lands here even though
            // the per-category pass skipped it.
            for (ShoppingListItem categoryItemsName : listvalue) {
                if (categoryItemsName.getAction() < 2 && isValidItem(categoryItemsName) && category_data.stream().noneMatch(c -> Objects.equals(c.getCategoryId(), categoryItemsName.getCategoryId()))) {
                    unlistedShoppingItems.add(categoryItemsName);
                }
            }
            // Put after all category groups, so the unlisted group displays last. It is copied
            // before the clear, which would otherwise empty the stored list.
            if (unlistedShoppingItems.size() > 0) {
                String currentItem;
                currentItem = getResources().getString(R.string.unlisted);

                grouplistDetail.put(currentItem, new ArrayList<ShoppingListItem>(unlistedShoppingItems));
                unlistedShoppingItems.clear();


            }
        } else if (currentFilter.equalsIgnoreCase("Retailers")) {
            Gson gson = new Gson();
            // Round-trips the cart through JSON so ShoppingListItems and SavedOffersList can each
            // be read as either an object or an array. The key names used below must match the
            // names Gson writes for these fields. Gson leaves out null fields, so a missing key
            // reads back as null text, 0, 0.0 or false. Only a missing ModifiedOn, which the
            // times below need, throws JSONException and stops the rest of this branch.
            String json = gson.toJson(cartData);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                ArrayList<ShoppingListItem> listvalue = new ArrayList<>();
                // Starts the retailer pass with no unlisted items.
                unlistedShoppingItems.clear();
                JSONObject jsonObject1;
                JSONArray jsonData1;
                // ShoppingListItems can come back as a single object instead of an array; both
                // shapes are handled.
                if (jsonObject.has("ShoppingListItems")) {
                    jsonObject1 = jsonObject.optJSONObject("ShoppingListItems");
                    if (jsonObject1 != null) {
                        // Runs once and keeps only ShoppingListId. Nothing later in this branch
                        // puts this listvalue into grouplistDetail, so with this shape no group is
                        // added here.
                        for (int i = 0; i < 1; i++) {

                            ShoppingListItem cartDatum = new ShoppingListItem();
                            cartDatum.setShoppingListId(jsonObject1.getInt("ShoppingListId"));

                            listvalue.add(cartDatum);


                        }
                    } else {
                        // Array shape: the retailer passes below read each item straight from this
                        // JSONArray.
                        jsonData1 = jsonObject.optJSONArray("ShoppingListItems");
                        // With no retailers, the else branch puts every active, valid item into
                        // the unlisted group without its offers.
                        if (retailer_data.size() > 0) {
                            for (ShoppingCartPojo.RetailerShopping retailersItemsName : retailer_data) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // A retailer's time starts at its own ModifiedOn and is
                                    // lowered by the offers for that retailer across all items.
                                    ModifiedtimeDiff = Utility.calculateTimeModifiedDiff(retailersItemsName.getModifiedOn());
                                }


                                for (int i = 0; i < jsonData1.length(); i++) {

                                    String itemModifiedOn = jsonData1.getJSONObject(i).getString("ModifiedOn");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // Reset to the base time for each item, so one item's
                                        // smallest offer time does not limit the next item's
                                        // comparison.
                                        offerModifiedOn = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                                    }
                                    JSONArray savedOffers = jsonData1.getJSONObject(i).optJSONArray("SavedOffersList");

                                    // optJSONArray returns a JSONArray only when the value is an
                                    // array; the length check then skips items with no offers.
                                    if (savedOffers.length() > 0) {
                                        for (int j = 0; j < savedOffers.length(); j++) {

                                            int retailerIdFromOffer;
                                            retailerIdFromOffer = savedOffers.getJSONObject(j).optInt("RetailerId");


                                            // Ids are compared as decimal strings, so retailer 12
                                            // matches an offer whose RetailerId reads as 12.
                                            if (String.valueOf(retailersItemsName.getRetailerId()).equalsIgnoreCase(String.valueOf(retailerIdFromOffer))) {


                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    // Example: retailer at 9, item A with this
                                                    // retailer's offers at 6 and 8, item B with an offer
                                                    // at 4. offerModifiedOn gives 6 then 4, and the
                                                    // retailer ends at 4.
                                                    long savedOfferModifiedOn = Utility.calculateTimeModifiedDiff(savedOffers.getJSONObject(j).getString("ModifiedOn"));
                                                    if (offerModifiedOn > savedOfferModifiedOn) {
                                                        offerModifiedOn = savedOfferModifiedOn;
                                                    }
                                                    if (ModifiedtimeDiff > offerModifiedOn) {
                                                        ModifiedtimeDiff = offerModifiedOn;
                                                    }
                                                }


                                            }


                                        }


                                    }
                                }


                                // Retailers use setModifiedTime with a capital T; items use
                                // setModifiedtime.
                                retailersItemsName.setModifiedTime(ModifiedtimeDiff);
                            }
                            /* For Sorting Retailers */
                            Collections.sort(retailer_data);
                            // Second pass: one group per retailer in sorted order. Every JSON item
                            // is visited again for each retailer.
                            for (ShoppingCartPojo.RetailerShopping retailersItemsName : retailer_data) {
                                for (int i = 0; i < jsonData1.length(); i++) {

                                    // Items with any saved offers, for whatever retailer, take
                                    // this path; items with an empty offer array go to the else
                                    // path.
                                    if (jsonData1.getJSONObject(i).optJSONArray("SavedOffersList").length() > 0) {


                                        // A new object is built for each retailer pass, so one
                                        // JSON item appearing under two retailers becomes two
                                        // separate objects.
                                        ShoppingListItem cartDatum = new ShoppingListItem();
                                        cartDatum.setShoppingListId(jsonData1.getJSONObject(i).optInt("ShoppingListId"));
                                        cartDatum.setChecked(jsonData1.getJSONObject(i).optInt("Checked"));
                                        cartDatum.setComment(jsonData1.getJSONObject(i).optString("Comment", null));
                                        cartDatum.setFreeText(jsonData1.getJSONObject(i).optString("FreeText", null));
                                        cartDatum.setCategoryId(jsonData1.getJSONObject(i).optInt("CategoryId"));
                                        cartDatum.setItemId(jsonData1.getJSONObject(i).optInt("ItemId"));
                                        cartDatum.setItemOrderNo(jsonData1.getJSONObject(i).optInt("ItemOrderNo"));
                                        cartDatum.setItemNameEn(jsonData1.getJSONObject(i).optString("ItemName_en", null));
                                        cartDatum.setItemNameLocal(jsonData1.getJSONObject(i).optString("ItemName_local", null));
                                        cartDatum.setAction(jsonData1.getJSONObject(i).optInt("Action"));
                                        cartDatum.setModifiedOn(jsonData1.getJSONObject(i).getString("ModifiedOn"));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                            // The item time starts at the base value and is
                                            // lowered only by offers matching this retailer.
                                            offerModifiedOn = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                                            cartDatum.setModifiedtime(offerModifiedOn);
                                            cartDatum.setModifiedHiglightTime(offerModifiedOn);

                                        }
                                        ArrayList<SavedOfferShopping> list2 = new ArrayList<>();
                                        // Becomes true when any of this retailer's offers has
                                        // action below 2; it decides listed versus unlisted below.
                                        boolean ifOfferHasElement = false;

                                        if (jsonData1.getJSONObject(i).has("SavedOffersList")) {
                                            JSONObject jsonObject2 = jsonData1.getJSONObject(i).optJSONObject("SavedOffersList");

                                            // Single-object offer shape: only OfferId is copied,
                                            // the retailer is not checked and ifOfferHasElement
                                            // stays false. An active item with this shape
                                            // therefore goes unlisted.
                                            if (jsonObject2 != null) {

                                                SavedOfferShopping cartDatum2 = new SavedOfferShopping();
                                                cartDatum2.setOfferId(jsonData1.getJSONObject(i).optJSONObject("SavedOffersList").getInt("OfferId"));

                                                list2.add(cartDatum2);

                                            } else {

                                                JSONArray jsonData2 = jsonData1.getJSONObject(i).optJSONArray("SavedOffersList");


                                                // Only offers whose RetailerId equals this
                                                // retailer's id, compared as boxed values, are
                                                // copied into list2.
                                                for (int k = 0; k < jsonData2.length(); k++) {

                                                    if (retailersItemsName.getRetailerId().equals(jsonData2.getJSONObject(k).optInt("RetailerId"))) {

                                                        SavedOfferShopping cartDatum1 = new SavedOfferShopping();
                                                        cartDatum1.setOfferId(jsonData2.getJSONObject(k).optInt("OfferId"));

                                                        cartDatum1.setNameEn(jsonData2.getJSONObject(k).optString("Name_en", null));
                                                        cartDatum1.setNameLocal(jsonData2.getJSONObject(k).optString("Name_local", null));
                                                        cartDatum1.setOfferQty(jsonData2.getJSONObject(k).optInt("OfferQty"));
                                                        cartDatum1.setImage(jsonData2.getJSONObject(k).optString("Image", null));
                                                        cartDatum1.setDaysLeft(jsonData2.getJSONObject(k).optInt("DaysLeft"));
                                                        cartDatum1.setPromoPrice(jsonData2.getJSONObject(k).optDouble("PromoPrice", 0));
                                                        cartDatum1.setRegularPrice(jsonData2.getJSONObject(k).optDouble("RegularPrice", 0));
                                                        cartDatum1.setOfferStartDate(jsonData2.getJSONObject(k).optString("OfferStartDate", null));
                                                        cartDatum1.setOfferEndDate(jsonData2.getJSONObject(k).optString("OfferEndDate", null));
                                                        cartDatum1.setLogo(jsonData2.getJSONObject(k).optString("Logo", null));
                                                        cartDatum1.setShoppingCartId(jsonData2.getJSONObject(k).optInt("ShoppingCartId"));
                                                        cartDatum1.setWidth(jsonData2.getJSONObject(k).optInt("Width"));
                                                        cartDatum1.setHeight(jsonData2.getJSONObject(k).optInt("Height"));
                                                        cartDatum1.setLogoWidth(jsonData2.getJSONObject(k).optInt("LogoWidth"));
                                                        cartDatum1.setLogoHeight(jsonData2.getJSONObject(k).optInt("LogoHeight"));
                                                        cartDatum1.setShareUrl(jsonData2.getJSONObject(k).optString("ShareUrl", null));
                                                        cartDatum1.setIsCustomText(jsonData2.getJSONObject(k).optBoolean("IsCustomText"));
                                                        cartDatum1.setCustomEn(jsonData2.getJSONObject(k).optString("Custom_en", null));
                                                        cartDatum1.setCustomLocal(jsonData2.getJSONObject(k).optString("Custom_local", null));
                                                        cartDatum1.setOfferDiscount(jsonData2.getJSONObject(k).optDouble("OfferDiscount", 0));
                                                        cartDatum1.setCouponCode(jsonData2.getJSONObject(k).optString("CouponCode", null));
                                                        cartDatum1.setCouponType(jsonData2.getJSONObject(k).optString("CouponType", null));
                                                        cartDatum1.setCurrency(jsonData2.getJSONObject(k).optString("Currency", null));
                                                        cartDatum1.setIsBuyNow(jsonData2.getJSONObject(k).optBoolean("IsBuyNow"));
                                                        cartDatum1.setBuyNowUrl(jsonData2.getJSONObject(k).optString("BuyNowUrl", null));
                                                        cartDatum1.setBuyNowUrlLocal(jsonData2.getJSONObject(k).optString("BuyNowUrlLocal", null));
                                                        cartDatum1.setAppValueEn(jsonData2.getJSONObject(k).optString("App_Value_en", null));
                                                        cartDatum1.setAppValueLocal(jsonData2.getJSONObject(k).optString("App_Value_local", null));
                                                        cartDatum1.setRetailerId(jsonData2.getJSONObject(k).optInt("RetailerId"));
                                                        cartDatum1.setShoppingListId(jsonData2.getJSONObject(k).optInt("ShoppingListId"));
                                                        cartDatum1.setAction(jsonData2.getJSONObject(k).optInt("Action"));
                                                        cartDatum1.setModifiedOn(jsonData2.getJSONObject(k).getString("ModifiedOn"));
                                                        // Editable follows offersRetailerModeOn at build
                                                        // time; selection is reset on every rebuild.
                                                        cartDatum1.setEditable(offersRetailerModeOn);
                                                        cartDatum1.setSelected(false);
                                                        long savedOfferModifiedOn = 0;
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                            savedOfferModifiedOn = Utility.calculateTimeModifiedDiff(cartDatum1.getModifiedOn());

                                                        }
                                                        // offerModifiedOn starts from the fixed base value for
                                                        // each item and keeps the smallest time, so the item
                                                        // gets the smallest among its qualifying offers.
                                                        if (offerModifiedOn > savedOfferModifiedOn) {
                                                            offerModifiedOn = savedOfferModifiedOn;
                                                            cartDatum.setModifiedtime(savedOfferModifiedOn);
                                                            cartDatum.setModifiedHiglightTime(savedOfferModifiedOn);
                                                        }
                                                        // An offer with action below 2 counts as active; a
                                                        // deleted offer is still kept in list2.
                                                        if (cartDatum1.getAction() < 2) {
                                                            ifOfferHasElement = true;
                                                        }
                                                        list2.add(cartDatum1);

                                                    }


                                                }


                                            }
                                        }
                                        // list2 holds only this retailer's offers, so the same
                                        // item in two retailer groups carries different offer
                                        // lists.
                                        cartDatum.setSavedOffersList(list2);
                                        // If no offer matched this retailer, list2 is empty and
                                        // the item is skipped for this retailer.
                                        if (list2.size() > 0) {
                                            if (isValidItem(cartDatum)) {
                                                // An active item with at least one active offer for
                                                // this retailer joins the retailer group.
                                                if (cartDatum.getAction() < 2 && ifOfferHasElement) {
                                                    listvalue.add(cartDatum);

                                                } else if (cartDatum.getAction() < 2) {
                                                    // add, removeIf and add leave exactly one equal
                                                    // entry, at the end. For example, an item seen for
                                                    // retailers R1 and R2 with no active offers goes
                                                    // [X], then [X, X'], then [], then [X']. This
                                                    // depends on ShoppingListItem.equals.
                                                    unlistedShoppingItems.add(cartDatum);
                                                    unlistedShoppingItems.removeIf(os -> os.equals(cartDatum));
                                                    unlistedShoppingItems.add(cartDatum);
                                                }
                                            }
                                        }


                                    } else {
                                        // Items with an empty offer array are rebuilt on every
                                        // retailer pass and kept once in the unlisted group
                                        // through the same dedupe.
                                        ShoppingListItem cartDatum = new ShoppingListItem();
                                        cartDatum.setShoppingListId(jsonData1.getJSONObject(i).optInt("ShoppingListId"));
                                        cartDatum.setChecked(jsonData1.getJSONObject(i).optInt("Checked"));
                                        cartDatum.setComment(jsonData1.getJSONObject(i).optString("Comment", null));
                                        cartDatum.setFreeText(jsonData1.getJSONObject(i).optString("FreeText", null));
                                        int categoryId = jsonData1.getJSONObject(i).optInt("CategoryId");
                                        cartDatum.setCategoryId(jsonData1.getJSONObject(i).optInt("CategoryId"));
                                        cartDatum.setItemId(jsonData1.getJSONObject(i).optInt("ItemId"));
                                        cartDatum.setItemOrderNo(jsonData1.getJSONObject(i).optInt("ItemOrderNo"));
                                        cartDatum.setItemNameEn(jsonData1.getJSONObject(i).optString("ItemName_en", null));
                                        cartDatum.setItemNameLocal(jsonData1.getJSONObject(i).optString("ItemName_local", null));
                                        cartDatum.setAction(jsonData1.getJSONObject(i).optInt("Action"));
                                        cartDatum.setModifiedOn(jsonData1.getJSONObject(i).getString("ModifiedOn"));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            offerModifiedOn = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                                            cartDatum.setModifiedtime(offerModifiedOn);
                                            cartDatum.setModifiedHiglightTime(offerModifiedOn);
                                        }
                                        ArrayList<SavedOfferShopping> list2 = new ArrayList<>();
                                        // The item gets its own empty offer list.
                                        cartDatum.setSavedOffersList(new ArrayList<>(list2));

                                        if (cartDatum.getAction() < 2) {
                                            if (isValidItem(cartDatum)) {
                                                unlistedShoppingItems.add(cartDatum);
                                                unlistedShoppingItems.removeIf(os -> os.equals(cartDatum));
                                                unlistedShoppingItems.add(cartDatum);
                                            }
                                        }


                                    }
                                }
                                // Group title comes from the retailer name in the current
                                // language, "en" selecting English.
                                String currentItem;
                                if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
                                    currentItem = retailersItemsName.getRetailerNameEn();
                                } else {
                                    currentItem = retailersItemsName.getRetailerNameLocal();
                                }

                                // Retailers without active matches produce no group. Children are
                                // sorted inside the group, and a duplicate retailer name replaces
                                // the earlier list but keeps its position.
                                if (listvalue.size() > 0) {
                                    Collections.sort(listvalue);
                                    grouplistDetail.put(currentItem, listvalue);
                                }


                                // New list for the next retailer, since the map holds the old one.
                                listvalue = new ArrayList<>();
                            }

                            // Sorted and added after all retailer groups, so it displays last.
                            if (unlistedShoppingItems.size() > 0) {
                                Collections.sort(unlistedShoppingItems);
                                String currentItem;
                                currentItem = getResources().getString(R.string.unlisted);
                                grouplistDetail.put(currentItem, new ArrayList<ShoppingListItem>(unlistedShoppingItems));
                                unlistedShoppingItems.clear();


                            }
                        } else {
                            // No retailers: every item is rebuilt without offers, and each active,
                            // valid one goes into the unlisted group.
                            for (int i = 0; i < jsonData1.length(); i++) {

                                ShoppingListItem cartDatum = new ShoppingListItem();
                                cartDatum.setShoppingListId(jsonData1.getJSONObject(i).optInt("ShoppingListId"));
                                cartDatum.setChecked(jsonData1.getJSONObject(i).optInt("Checked"));
                                cartDatum.setComment(jsonData1.getJSONObject(i).optString("Comment", null));
                                cartDatum.setFreeText(jsonData1.getJSONObject(i).optString("FreeText", null));
                                int categoryId = jsonData1.getJSONObject(i).optInt("CategoryId");
                                cartDatum.setCategoryId(jsonData1.getJSONObject(i).optInt("CategoryId"));
                                cartDatum.setItemId(jsonData1.getJSONObject(i).optInt("ItemId"));
                                cartDatum.setItemOrderNo(jsonData1.getJSONObject(i).optInt("ItemOrderNo"));
                                cartDatum.setItemNameEn(jsonData1.getJSONObject(i).optString("ItemName_en", null));
                                cartDatum.setItemNameLocal(jsonData1.getJSONObject(i).optString("ItemName_local", null));
                                cartDatum.setAction(jsonData1.getJSONObject(i).optInt("Action"));
                                cartDatum.setModifiedOn(jsonData1.getJSONObject(i).getString("ModifiedOn"));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    offerModifiedOn = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                                    cartDatum.setModifiedtime(offerModifiedOn);
                                    cartDatum.setModifiedHiglightTime(offerModifiedOn);
                                }
                                ArrayList<SavedOfferShopping> list2 = new ArrayList<>();
                                cartDatum.setSavedOffersList(new ArrayList<>(list2));

                                if (cartDatum.getAction() < 2) {
                                    if (isValidItem(cartDatum)) {
                                        unlistedShoppingItems.add(cartDatum);
                                        unlistedShoppingItems.removeIf(os -> os.equals(cartDatum));
                                        unlistedShoppingItems.add(cartDatum);

                                    }
                                }


                            }
                            if (unlistedShoppingItems.size() > 0) {
                                Collections.sort(unlistedShoppingItems);
                                String currentItem;
                                currentItem = getResources().getString(R.string.unlisted);
                                grouplistDetail.put(currentItem, new ArrayList<ShoppingListItem>(unlistedShoppingItems));

                            }
                            // Cleared after copying, so the stored group is unaffected.
                            unlistedShoppingItems.clear();

                        }
                    }


                }

            } catch (JSONException e) {
                // Groups already put before the failure stay in grouplistDetail and are still
                // shown below.
                e.printStackTrace();
            }

        } else {
            // Item grouping: at most two groups, one for items with an active offer and one for
            // the rest.
            allShoppingItems = new ArrayList<>();
            ArrayList<ShoppingListItem> singleShoppingItems = new ArrayList<>();
            mainloop:
            for (ShoppingListItem listItem : cartData.getShoppingListItems()) {
                // Invalid items are dropped entirely, not even placed in the single group.
                if (isValidItem(listItem)) {


                    if (PrefKeep.getInstance().getLanguage().equalsIgnoreCase("en")) {
                        currentGroup = listItem.getItemNameEn();
                    } else {
                        currentGroup = listItem.getItemNameLocal();
                    }
                    // Reset for each item so a previous item's time never carries over.
                    ModifiedtimeDiff = 0;
                    offerModifiedOn = 0;


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Same rule as the category pass. For example, offers at 9 and 4 give the
                        // item 4, and no offers leave the base time.
                        ModifiedtimeDiff = Utility.calculateTimeModifiedDiff("0001-01-01T00:00:00");
                    }
                    for (SavedOfferShopping offer : listItem.getSavedOffersList()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            offerModifiedOn = Utility.calculateTimeModifiedDiff(offer.getModifiedOn());
                            if (ModifiedtimeDiff > offerModifiedOn) {
                                ModifiedtimeDiff = offerModifiedOn;
                            }
                        }
                    }
                    listItem.setModifiedtime(ModifiedtimeDiff);
                    listItem.setModifiedHiglightTime(ModifiedtimeDiff);


                    // Items with action 2 or more are left out of both groups.
                    if (listItem.getAction() < 2) {
                        if (listItem.getSavedOffersList().size() > 0) {

                            // The last saved offer decides whether the item counts as listed
                            boolean isOfferListed = false;
                            // Trace: offer actions [0, 2] leave false, so the item is single; [2,
                            // 0] leave true, so the item is listed.
                            for (SavedOfferShopping offersItems : listItem.getSavedOffersList()) {
                                if (offersItems.getAction() < 2) {
                                    isOfferListed = true;
                                } else {
                                    isOfferListed = false;
                                }
                            }
                            if (isOfferListed) {
                                allShoppingItems.add(listItem);

                            } else {
                                singleShoppingItems.add(listItem);
                            }

                        } else {
                            singleShoppingItems.add(listItem);

                        }


                    }
                }
            }

            String allItem;

            // Sorted first so the key is the English name of the first item in sort order,
            // whatever the current language.
            Collections.sort(allShoppingItems);
            if (allShoppingItems.size() > 0) {
                allItem = allShoppingItems.get(0).getItemNameEn();

                grouplistDetail.put(allItem, new ArrayList<ShoppingListItem>(allShoppingItems));

            }
            // If this first English name equals the listed group's key, the put replaces that
            // group's list. For example, both lists starting with an item named Milk leave one
            // group Milk holding only the single items.
            if (singleShoppingItems.size() > 0) {
                Collections.sort(singleShoppingItems);
                grouplistDetail.put(singleShoppingItems.get(0).getItemNameEn(), new ArrayList<ShoppingListItem>(singleShoppingItems));
            }


        }


        // With no groups, only the empty-cart view is shown; the adapter and sumUpCart are not
        // touched.
        if (grouplistDetail.size() == 0) {
            showEmptyCart();
        } else {
            hideEmtyCart();


            // groupTitle follows the map's insertion order, so titles line up with the group
            // order.
            groupTitle.addAll(grouplistDetail.keySet());
            // Looks the unlisted group up by its resource string, the same key used when the
            // groups were built.
            if (groupTitle.contains(getString(R.string.unlisted))) {
                ArrayList<ShoppingListItem> temp = grouplistDetail.get(getString(R.string.unlisted));

                grouplistDetail.remove(R.string.unlisted);
                // put on an existing key replaces the value with a copy; a LinkedHashMap keeps
                // that key in its original place.
                grouplistDetail.put(getResources().getString(R.string.unlisted), new ArrayList<ShoppingListItem>(temp));

                // Titles are rebuilt from the key set so they match the map again.
                groupTitle.clear();
                groupTitle.addAll(grouplistDetail.keySet());


            }
            // groupTitle.get(i) is valid because groupTitle has exactly as many entries as
            // grouplistDetail.
            for (int i = 0; i < grouplistDetail.size(); i++) {
                currentGroup = groupTitle.get(i);
                /* Creating Items List visibility */
                localBooleans.clear();
                // Uses the same list object held by the adapter, so the Boolean at a position
                // belongs to the child at that position.
                ArrayList<ShoppingListItem> currentItemList = grouplistDetail.get(currentGroup);

                for (ShoppingListItem pojo : currentItemList) {
                    // Pending child request in collapsed mode: only the requested child opens, and
                    // clearing the flag lets later children fall through to the other rules.
                    if (isChildVisible && PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Collapsed")) {
                        // indexOf returns the first equal element, so with equal duplicates only
                        // the first can match. For example, groupIndex 1 and childIndex 2 open the
                        // third child of the second group.
                        if (currentItemList.indexOf(pojo) == childIndex && groupIndex == i) {
                            localBooleans.add(true);
                            isChildVisible = false;
                            childOpened = true;
                        } else {
                            localBooleans.add(false);
                        }
                    } else if (PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Expanded")) {
                        localBooleans.add(true);
                    } else {
                        // Collapsed or any other mode: Items children start closed, while other
                        // filters open them only while offers are being edited.
                        if (currentFilter.equalsIgnoreCase("Items")){
                            localBooleans.add(false);
                        }else {
                            if (isOfferEditingOn){
                                localBooleans.add(true);
                            }else {
                                localBooleans.add(false);
                            }

                        }

                    }

                }
                // A copy is stored because localBooleans is cleared for the next group.
                itemListViewMode.put(currentGroup, new ArrayList<Boolean>(localBooleans));


            }

            // A refresh request discards the header selection so it is rebuilt below.
            if (isRefreshOk) {
                header_selection.clear();
            }
            // For Saved Offer Edit Header Values
            if (header_selection.size() == 0) {
                // Cleared before the rebuild, so later calls keep header_selection until something
                // sets the static flag back to true.
                isRefreshOk = false;
                setHeaderEditList();
            }
            // The adapter receives the live list and map objects, not copies, so later changes to
            // them are visible to it.
            xAdapter = new MyExpandableListAdapter(ShoppingCartHome.this, this, groupTitle, grouplistDetail, currentFilter, category_data);
            xAdapter.setMyExpandableListAdapterInterface(new MyExpandableListAdapter.MyExpandableListAdapterInterface() {
                @Override
                public void onShoppingListShareCloseClickEvent(String shareClickFrom) {
                    // Maps the section the share came from to an analytics code: Retailers gives
                    // 1, Categories gives 2 and anything else gives 3.
                    String sectionName = "";
                    // condition to check section click
                    if (shareClickFrom.equalsIgnoreCase("Retailers")) {
                        sectionName = "1";
                    } else if (shareClickFrom.equalsIgnoreCase("Categories")) {
                        sectionName = "2";
                    } else {
                        sectionName = "3";
                    }
                    // Logs the share under the SHOPPINGLIST_SHARE_SECTION event with the section
                    // code.
                    saveAnalytics(ShoppingCartHome.this, sectionName, "SHOPPINGLIST_SHARE_SECTION");

                }
            });


            listView.setAdapter(xAdapter);
            listView.setSmoothScrollbarEnabled(true);
            // The progress bar is hidden only on this non-empty path.
            progressBar.setVisibility(View.GONE);
            // Non-Items filters follow the saved view mode: Collapsed gives mode 0 and anything
            // else gives 1.
            if (!currentFilter.equalsIgnoreCase("Items")) {
                if (PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Collapsed")) {
                    setclickMode(0); //Collapse

                } else {
                    setclickMode(1); //Expand

                }
            } else {
                // The Items filter always uses mode 1, whatever the saved view mode.
                setclickMode(1);
            }

            // This uses the same literal "Items" as the filter checks above, and selects the child
            // only when it was opened above.
            if (childOpened && currentFilter.equalsIgnoreCase("Items") && PrefKeep.getInstance().getShopListViewMode().equalsIgnoreCase("Collapsed")) {
                listView.setSelectedChild(groupIndex, childIndex, true);
            } else {
                // Otherwise the stored group is selected; with the default groupIndex of 0 that is
                // the first group.
                listView.setSelectedGroup(groupIndex);
            }
            // Totals are computed from the full item list in cartData, including items that were
            // left out of every group.
            sumUpCart(cartData.getShoppingListItems());
        }


    }
}
