/*
 * Holds one saved offer for display, mixing Gson-annotated fields with unannotated ones such as
 * category names, check state, key value and modification time. Six fields carry @Expose and
 * @SerializedName; the rest have no annotations, so under Gson's defaults they bind to JSON keys
 * equal to their field names, such as "Custom_en". Instances order by modifiedtime through
 * compareTo, so sorting a list of them arranges offers from the oldest timestamp to the newest.
 * Apart from that comparison, the methods only read and replace fields.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveofferBean implements Comparable<SaveofferBean> {

    private String Custom_en;
    private String Currency;
    private String Custom_local;
    /**
     * Boxed Boolean read through getBuyNow, which returns null when the key was missing; unboxing
     * that null throws NullPointerException.
     */
    @Expose
    @SerializedName("IsBuyNow")

    private Boolean isBuyNow;
    @Expose
    @SerializedName("BuyNowUrlLocal")

    private String buyNowUrlLocal;
    @Expose
    @SerializedName("App_Value_local")

    private String appValueLocal;
    @Expose
    @SerializedName("App_Value_en")

    private String appValueEn;
    @Expose
    @SerializedName("BuyNowUrl")

    private String buyNowUrl;
    /**
     * Prices are kept as text here while OfferDiscount is a Double, so arithmetic needs parsing
     * first: Double.parseDouble("12.50") gives 12.5 and throws NumberFormatException on
     * non-numeric text.
     */
    private String RegularPrice;
    private String categoryName;
    private String PromoPrice;
    private String Image;
    private String Logo;
    private String Name_en;
    private String Name_local;
    private String checkedstatusvalue;
    private String checkvisiblity;
    private String CouponCode;
    private String CouponType;
    /**
     * Primitive, so false until set; its accessors are named isCustomText and setCustomText rather
     * than the get and set forms.
     */
    private boolean IsCustomText;
    private String OfferEndDate;
    private String OfferStartDate;
    private String ShareURL;
    /**
     * Stored as a String; when Gson fills it from a JSON number such as 42, it holds the text
     * "42".
     */
    private String ShoppingCartId;
    private String keyvalue;
    /**
     * Primitive int, so an unset value reads 0, not null.
     */
    private int daysLeft;
    private Double OfferDiscount;
    private String trendingid;
    private String maincategory;
    /**
     * Sort key for compareTo; an unset value is 0, which orders before every positive time.
     */
    private long modifiedtime;
    private String modifiedOn;
    private String timeago;
    /**
     * Boxed, so null until set; callers switching on it must check for null first.
     */
    private Integer action;
    @Expose
    @SerializedName("OfferImageTypeId")
    private Integer offerImageTypeId;

    /**
     * Holds typed OfferDetailTagBean entries; null until set, so callers must check before
     * iterating.
     */
    private List<OfferDetailTagBean> offerTagsdetails = null;

    public String getCustom_en() {
        return Custom_en;
    }

    public String getCustom_local() {
        return Custom_local;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public String getImage() {
        return Image;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName_en() {
        return Name_en;
    }

    public String getName_local() {
        return Name_local;
    }

    public String getRegularPrice() {
        return RegularPrice;
    }

    public String getCheckedstatusvalue() {
        return checkedstatusvalue;
    }

    public String getCheckvisiblity() {
        return checkvisiblity;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public String getCouponType() {
        return CouponType;
    }

    public boolean isCustomText() {
        return IsCustomText;
    }

    public String getOfferEndDate() {
        return OfferEndDate;
    }

    public String getOfferStartDate() {
        return OfferStartDate;
    }

    public Double getOfferDiscount() {
        return OfferDiscount;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public String getShoppingCartId() {
        return ShoppingCartId;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public void setKeyvalue(String keyvalue) {
        this.keyvalue = keyvalue;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setCustom_en(String custom_en) {
        Custom_en = custom_en;
    }

    public void setCustom_local(String custom_local) {
        Custom_local = custom_local;
    }

    public void setPromoPrice(String promoPrice) {
        PromoPrice = promoPrice;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setName_en(String name_en) {
        Name_en = name_en;
    }

    public void setName_local(String name_local) {
        Name_local = name_local;
    }

    public void setRegularPrice(String regularPrice) {
        RegularPrice = regularPrice;
    }

    public void setCheckedstatusvalue(String checkedstatusvalue) {
        this.checkedstatusvalue = checkedstatusvalue;
    }

    public void setCheckvisiblity(String checkvisiblity) {
        this.checkvisiblity = checkvisiblity;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public void setCouponType(String couponType) {
        CouponType = couponType;
    }

    public void setCustomText(boolean customText) {
        IsCustomText = customText;
    }

    public void setOfferEndDate(String offerEndDate) {
        OfferEndDate = offerEndDate;
    }

    public void setOfferStartDate(String offerStartDate) {
        OfferStartDate = offerStartDate;
    }

    public void setOfferDiscount(Double offerDiscount) {
        OfferDiscount = offerDiscount;
    }

    public void setShareURL(String shareURL) {
        ShareURL = shareURL;
    }

    public void setShoppingCartId(String shoppingCartId) {
        ShoppingCartId = shoppingCartId;
    }

    public String getTrendingid() {
        return trendingid;
    }

    public void setTrendingid(String trendingid) {
        this.trendingid = trendingid;
    }

    public String getMaincategory() {
        return maincategory;
    }

    public void setMaincategory(String maincategory) {
        this.maincategory = maincategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public long getModifiedtime() {
        return modifiedtime;
    }

    public void setModifiedtime(long modifiedtime) {
        this.modifiedtime = modifiedtime;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public String getTimeago() {
        return timeago;
    }

    public void setTimeago(String timeago) {
        this.timeago = timeago;
    }

    /**
     * Orders by modifiedtime ascending: with this at 100 and the other at 250, Long.compare
     * returns a negative value and this sorts first, without the overflow a subtraction cast to
     * int could cause. A null argument throws NullPointerException, and two beans with equal times
     * compare as 0, so a TreeSet or TreeMap keyed by them keeps only one.
     */
    @Override
    public int compareTo(SaveofferBean saveofferBean) {
        long modifiedtimeobj = saveofferBean.getModifiedtime();

        return Long.compare(this.getModifiedtime(), modifiedtimeobj);
    }

    public Boolean getBuyNow() {
        return isBuyNow;
    }

    public void setBuyNow(Boolean buyNow) {
        isBuyNow = buyNow;
    }

    public String getBuyNowUrlLocal() {
        return buyNowUrlLocal;
    }

    public void setBuyNowUrlLocal(String buyNowUrlLocal) {
        this.buyNowUrlLocal = buyNowUrlLocal;
    }

    public String getAppValueLocal() {
        return appValueLocal;
    }

    public void setAppValueLocal(String appValueLocal) {
        this.appValueLocal = appValueLocal;
    }

    public String getAppValueEn() {
        return appValueEn;
    }

    public void setAppValueEn(String appValueEn) {
        this.appValueEn = appValueEn;
    }

    public String getBuyNowUrl() {
        return buyNowUrl;
    }

    public void setBuyNowUrl(String buyNowUrl) {
        this.buyNowUrl = buyNowUrl;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    /**
     * Boxed Integer bound to "OfferImageTypeId"; null when that key is absent.
     */
    public Integer getOfferImageTypeId() {
        return offerImageTypeId;
    }

    public void setOfferImageTypeId(Integer offerImageTypeId) {
        this.offerImageTypeId = offerImageTypeId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<OfferDetailTagBean> getOfferTagsdetails() {
        return offerTagsdetails;
    }

    /**
     * Keeps the caller's list by reference; null is accepted.
     */
    public void setOfferTagsdetails(List<OfferDetailTagBean> offerTagsdetails) {
        this.offerTagsdetails = offerTagsdetails;
    }
}
