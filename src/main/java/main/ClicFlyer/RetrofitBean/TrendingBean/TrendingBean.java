/*
 * Holds one trending offer as read from JSON by Gson: each field is bound to a payload key through
 * @SerializedName, and @Expose marks it for a Gson instance built to skip unannotated fields.
 * Every field is a boxed type or a reference, so a key missing from the payload leaves its field
 * null rather than zero or false. The getters and setters only read and write those fields, except
 * getShoppingCartId, which turns a null into 0. TrendingBeanRetrofit carries a list of these in
 * its data field.
 */
package main.ClicFlyer.RetrofitBean.TrendingBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.ClicFlyer.Bean.OfferDetailTagBean;

/**
 * Has only the implicit no-argument constructor, which Gson can call, so field initializers run
 * before the JSON values are written in.
 */
public class TrendingBean {

    /**
     * The paired _en and _local fields (App_Value, Custom, Name, BuyNowUrl) hold two variants of
     * the same text; nothing here picks between them, so callers choose which one to read.
     */
    @SerializedName("App_Value_en")
    @Expose
    private String appValueEn;
    @SerializedName("App_Value_local")
    @Expose
    private String appValueLocal;
    @SerializedName("BuyNowUrl")
    @Expose
    private String buyNowUrl;
    @SerializedName("BuyNowUrlLocal")
    @Expose
    private String buyNowUrlLocal;
    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("CouponType")
    @Expose
    private String couponType;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("Custom_en")
    @Expose
    private String customEn;
    @SerializedName("Custom_local")
    @Expose
    private String customLocal;
    /**
     * DaysLeft is taken as given from the JSON; it is not computed from OfferStartDate or
     * OfferEndDate in this class.
     */
    @SerializedName("DaysLeft")
    @Expose
    private Integer daysLeft;
    /**
     * Height and Width are nullable Integers, so unboxing a missing one into an int throws
     * NullPointerException.
     */
    @SerializedName("Height")
    @Expose
    private Integer height;
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * Read and written through getBuyNow and setBuyNow, not through an is-prefixed accessor.
     */
    @SerializedName("IsBuyNow")
    @Expose
    private Boolean isBuyNow;
    /**
     * Two accessor pairs, getCustomText/setCustomText and getIsCustomText/setIsCustomText, read
     * and write this same field, so a value set through one is seen by the other.
     */
    @SerializedName("IsCustomText")
    @Expose
    private Boolean isCustomText;
    @SerializedName("Logo")
    @Expose
    private String logo;
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;
    /**
     * The three prices are Doubles kept exactly as parsed; no arithmetic links OfferDiscount,
     * PromoPrice and RegularPrice in this class.
     */
    @SerializedName("OfferDiscount")
    @Expose
    private Double offerDiscount;
    /**
     * Start and end dates stay raw strings; no date format is parsed or checked here.
     */
    @SerializedName("OfferEndDate")
    @Expose
    private String offerEndDate;
    @SerializedName("OfferImageTypeId")
    @Expose
    private Integer offerImageTypeId;
    @SerializedName("OfferStartDate")
    @Expose
    private String offerStartDate;
    /**
     * Stays null, not empty, when the key is absent, so callers must null-check before iterating.
     */
    @SerializedName("OfferTagsdetails")
    @Expose
    private List<OfferDetailTagBean> offerTagsdetails = null;
    @SerializedName("PromoPrice")
    @Expose
    private Double promoPrice;
    @SerializedName("RegularPrice")
    @Expose
    private Double regularPrice;
    @SerializedName("ShareUrl")
    @Expose
    private String shareUrl;
    /**
     * Kept boxed so an absent key is stored as null; getShoppingCartId decides how that null is
     * read back.
     */
    @SerializedName("ShoppingCartId")
    @Expose
    private Integer shoppingCartId;
    @SerializedName("Width")
    @Expose
    private Integer width;

    public String getAppValueEn() {
        return appValueEn;
    }

    public String getAppValueLocal() {
        return appValueLocal;
    }

    public Boolean getBuyNow() {
        return isBuyNow;
    }

    public String getBuyNowUrl() {
        return buyNowUrl;
    }

    public String getBuyNowUrlLocal() {
        return buyNowUrlLocal;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustomEn() {
        return customEn;
    }

    public String getCustomLocal() {
        return customLocal;
    }

    public Boolean getCustomText() {
        return isCustomText;
    }

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIsCustomText() {
        return isCustomText;
    }

    public String getLogo() {
        return logo;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public Double getOfferDiscount() {
        return offerDiscount;
    }

    public String getOfferEndDate() {
        return offerEndDate;
    }

    public Integer getOfferImageTypeId() {
        return offerImageTypeId;
    }

    public String getOfferStartDate() {
        return offerStartDate;
    }

    public List<OfferDetailTagBean> getOfferTagsdetails() {
        return offerTagsdetails;
    }

    public Double getPromoPrice() {
        return promoPrice;
    }

    public Double getRegularPrice() {
        return regularPrice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns a primitive: an absent or null ShoppingCartId reads as 0, not in the cart.
     */
    public int getShoppingCartId() {
        // Unboxing happens only on the non-null branch; for example a stored 37 returns 37, while
        // both null and a stored 0 return 0, so callers cannot tell those two apart.
        return shoppingCartId == null ? 0 : shoppingCartId;
    }

    public Integer getWidth() {
        return width;
    }

    public void setAppValueEn(String appValueEn) {
        this.appValueEn = appValueEn;
    }

    public void setAppValueLocal(String appValueLocal) {
        this.appValueLocal = appValueLocal;
    }

    public void setBuyNow(Boolean buyNow) {
        isBuyNow = buyNow;
    }

    public void setBuyNowUrl(String buyNowUrl) {
        this.buyNowUrl = buyNowUrl;
    }

    public void setBuyNowUrlLocal(String buyNowUrlLocal) {
        this.buyNowUrlLocal = buyNowUrlLocal;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomEn(String customEn) {
        this.customEn = customEn;
    }

    public void setCustomLocal(String customLocal) {
        this.customLocal = customLocal;
    }

    public void setCustomText(Boolean customText) {
        isCustomText = customText;
    }

    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsCustomText(Boolean isCustomText) {
        this.isCustomText = isCustomText;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setOfferDiscount(Double offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public void setOfferEndDate(String offerEndDate) {
        this.offerEndDate = offerEndDate;
    }

    public void setOfferImageTypeId(Integer offerImageTypeId) {
        this.offerImageTypeId = offerImageTypeId;
    }

    public void setOfferStartDate(String offerStartDate) {
        this.offerStartDate = offerStartDate;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getOfferTagsdetails.
     */
    public void setOfferTagsdetails(List<OfferDetailTagBean> offerTagsdetails) {
        this.offerTagsdetails = offerTagsdetails;
    }

    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setRegularPrice(Double regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Accepts null, which getShoppingCartId then reports as 0.
     */
    public void setShoppingCartId(Integer shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
