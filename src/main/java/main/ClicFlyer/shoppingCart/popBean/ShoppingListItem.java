/*
 * Gson data model for one shopping-list entry. JSON keys named in @SerializedName fill the fields,
 * and plain getters and setters expose them. Two long timestamps with no JSON mapping sit beside
 * those fields. compareTo orders items by one of them, so sorting a list of items arranges it by
 * modifiedtime.
 */
package main.ClicFlyer.shoppingCart.popBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListItem implements Comparable<ShoppingListItem> {
    @SerializedName("Action")
    @Expose
    private Integer action;
    @SerializedName("CategoryId")
    @Expose
    private Integer categoryId;
    @SerializedName("Checked")
    @Expose
    private Integer checked;
    @SerializedName("Comment")
    @Expose
    private String comment;
    @SerializedName("FreeText")
    @Expose
    private String freeText;



    @SerializedName("ItemId")
    @Expose
    private Integer itemId;

    @SerializedName("ItemName_en")
    @Expose
    private String itemNameEn;
    @SerializedName("ItemName_local")
    @Expose
    private String itemNameLocal;
    @SerializedName("ItemOrderNo")
    @Expose
    private Integer itemOrderNo;
    private long modifiedHiglightTime;
    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;
    private long modifiedtime;
    @SerializedName("ShoppingListId")
    @Expose
    private Integer shoppingListId;
    /**
     * Starts null, so getSavedOffersList returns null until JSON or setSavedOffersList supplies a
     * list.
     */
    @SerializedName("SavedOffersList")
    @Expose
    private ArrayList<SavedOfferShopping> savedOffersList = null;

    /**
     * Sorts ascending by modifiedtime: an item at 100 compared with one at 200 gives a negative
     * result, so sorting puts the 100 item first. Long.compare avoids the overflow that
     * subtracting far-apart long values could cause.
     */
    @Override
    public int compareTo(ShoppingListItem o) {

        long otherDate = o.getModifiedtime();
        return Long.compare(getModifiedtime(), otherDate);

    }

    public Integer getAction() {
        return action;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getChecked() {
        return checked;
    }

    public String getComment() {
        return comment;
    }

    public String getFreeText() {
        return freeText;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getItemNameEn() {
        return itemNameEn;
    }

    public String getItemNameLocal() {
        return itemNameLocal;
    }

    public Integer getItemOrderNo() {
        return itemOrderNo;
    }

    public long getModifiedHiglightTime() {
        return modifiedHiglightTime;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public long getModifiedtime() {
        return modifiedtime;
    }

    /**
     * Returns the stored list itself, typed as List, so changes made through it alter this item's
     * offers.
     */
    public List<SavedOfferShopping> getSavedOffersList() {
        return savedOffersList;
    }

    public Integer getShoppingListId() {
        return shoppingListId;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemNameEn(String itemNameEn) {
        this.itemNameEn = itemNameEn;
    }

    public void setItemNameLocal(String itemNameLocal) {
        this.itemNameLocal = itemNameLocal;
    }

    public void setItemOrderNo(Integer itemOrderNo) {
        this.itemOrderNo = itemOrderNo;
    }

    public void setModifiedHiglightTime(long modifiedHiglightTime) {
        this.modifiedHiglightTime = modifiedHiglightTime;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setModifiedtime(long modifiedtime) {
        this.modifiedtime = modifiedtime;
    }

    public void setSavedOffersList(ArrayList<SavedOfferShopping> savedOffersList) {
        this.savedOffersList = savedOffersList;
    }

    public void setShoppingListId(Integer shoppingListId) {
        this.shoppingListId = shoppingListId;
    }
}
