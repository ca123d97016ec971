/*
 * Holds one shopping-list entry as plain mutable state: an item id and names, English and local
 * category labels, several status flags and an offer count. Each value is read and written through
 * its own getter and setter. No method checks or converts anything, so whatever a caller stores
 * comes back unchanged.
 */
package main.ClicFlyer.Bean;

public class ShoopingListBean {
    /**
     * ActiveOffersCount is a primitive int, so an instance that was never set reports 0 rather
     * than null. Offercount, by contrast, is a String and reads as null until it is set.
     */
    private int ActiveOffersCount;
    private String ItemId;
    private String Offercount;

    private String category_en;
    private String category_local;
    /**
     * checkedstatus, deletestatus and ischecked are all free-form Strings. Nothing here ties them
     * together or limits them to particular values, so every caller that compares them must agree
     * on the exact text used.
     */
    private String checkedstatus;
    private String deletestatus;
    private String ischecked;

    /**
     * item_local and item_name sit side by side, as do category_en and category_local; the class
     * never picks one of a pair, so choosing by language is left to the caller.
     */
    private String item_local;
    private String item_name;
    private String tag;

    public int getActiveOffersCount() {
        return ActiveOffersCount;
    }

    public String getCategory_en() {
        return category_en;
    }

    public String getCategory_local() {
        return category_local;
    }

    public String getCheckedstatus() {
        return checkedstatus;
    }

    public String getDeletestatus() {
        return deletestatus;
    }

    public String getIschecked() {
        return ischecked;
    }

    public String getItemId() {
        return ItemId;
    }

    public String getItem_local() {
        return item_local;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getOffercount() {
        return Offercount;
    }

    public String getTag() {
        return tag;
    }

    public void setActiveOffersCount(int activeOffersCount) {
        ActiveOffersCount = activeOffersCount;
    }

    public void setCategory_en(String category_en) {
        this.category_en = category_en;
    }

    public void setCategory_local(String category_local) {
        this.category_local = category_local;
    }

    public void setCheckedstatus(String checkedstatus) {
        this.checkedstatus = checkedstatus;
    }

    public void setDeletestatus(String deletestatus) {
        this.deletestatus = deletestatus;
    }

    public void setIschecked(String ischecked) {
        this.ischecked = ischecked;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setItem_local(String item_local) {
        this.item_local = item_local;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setOffercount(String offercount) {
        Offercount = offercount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
