/*
 * Mirrors one offer record for Gson, binding each field to a fixed JSON key through
 * @SerializedName and @Expose. Fields hold English and local text, prices, dates, image and page
 * ids, buy-now data and a click count. Getters and setters only store and return, with no
 * derivation or validation. Every numeric and boolean field uses a wrapper type, so an absent key
 * leaves null rather than 0 or false.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization, which writes
 * every field, including whatever object the Object-typed fields currently hold.
 */
public class Similaroffer implements Serializable {

    /**
     * The _en/_local pairs for app value, buy-now URL, custom text, description and name are
     * stored independently. Nothing keeps a pair in step, and the class never chooses between
     * them, so language selection is the caller's job.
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
    /**
     * Buynowid, CollectionViewTags and CouponCode are typed Object, as are CouponType,
     * OfferDiscount and OfferTagsdetails. For such fields Gson's default handling yields a String,
     * a Boolean, a List, a Map, or a Double for any number, so JSON 5 arrives as 5.0. Callers must
     * check the runtime type before casting.
     */
    @SerializedName("Buynowid")
    @Expose
    private Object buynowid;
    @SerializedName("CollectionViewTags")
    @Expose
    private Object collectionViewTags;
    @SerializedName("CouponCode")
    @Expose
    private Object couponCode;
    @SerializedName("CouponType")
    @Expose
    private Object couponType;
    /**
     * Currency is kept as the text sent; no price in this class is formatted or converted with it.
     */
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
     * DaysLeft is an Integer, so a missing key leaves null, and unboxing it into an int then
     * throws NullPointerException.
     */
    @SerializedName("DaysLeft")
    @Expose
    private Integer daysLeft;
    @SerializedName("Description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("Description_local")
    @Expose
    private String descriptionLocal;
    @SerializedName("FlyerPageId")
    @Expose
    private Integer flyerPageId;
    /**
     * Id and RetailerId are wrapper Integers like the other ids; comparing two of them with ==
     * tests identity, so equals is the reliable comparison outside the small cached range.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * IsBuyNow and IsCustomText are Boolean wrappers with three states: true, false and null. A
     * test like if (getIsBuyNow()) throws NullPointerException when the key was absent, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("IsBuyNow")
    @Expose
    private Boolean isBuyNow;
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
    @SerializedName("OfferDiscount")
    @Expose
    private Object offerDiscount;
    /**
     * The start and end dates, each in date and date-time form, stay as raw Strings. No parsing or
     * comparison happens here, and nothing keeps them consistent with DaysLeft.
     */
    @SerializedName("OfferEndDate")
    @Expose
    private String offerEndDate;
    @SerializedName("OfferEndDateTime")
    @Expose
    private String offerEndDateTime;
    /**
     * OfferImageTypeId uses the same JSON key as the field in SimilarOffersBean, so both beans
     * read it identically.
     */
    @SerializedName("OfferImageTypeId")
    @Expose
    private Integer offerImageTypeId;
    @SerializedName("OfferStartDate")
    @Expose
    private String offerStartDate;
    @SerializedName("OfferStartDateTime")
    @Expose
    private String offerStartDateTime;
    @SerializedName("OfferTagsdetails")
    @Expose
    private Object offerTagsdetails;
    /**
     * PromoPrice and RegularPrice are Doubles. Any arithmetic unboxes both, so either one being
     * null throws. Binary floating point is not exact, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("PromoPrice")
    @Expose
    private Double promoPrice;
    @SerializedName("RegularPrice")
    @Expose
    private Double regularPrice;
    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("ShareUrl")
    @Expose
    private String shareUrl;
    @SerializedName("ShoppingCartId")
    @Expose
    private Integer shoppingCartId;
    /**
     * SimilarHeight and SimilarWidth are stored exactly as sent. Any ratio derived from them must
     * handle null, and in int division a zero divisor, since 300 / 0 throws ArithmeticException.
     */
    @SerializedName("SimilarHeight")
    @Expose
    private Integer similarHeight;
    @SerializedName("SimilarWidth")
    @Expose
    private Integer similarWidth;
    /**
     * TotalClicks is only a stored value; nothing in this class counts or increments clicks.
     */
    @SerializedName("TotalClicks")
    @Expose
    private Integer totalClicks;

    public String getAppValueEn() {
        return appValueEn;
    }

    public String getAppValueLocal() {
        return appValueLocal;
    }

    public String getBuyNowUrl() {
        return buyNowUrl;
    }

    public String getBuyNowUrlLocal() {
        return buyNowUrlLocal;
    }

    /**
     * Returns the raw Object that Gson produced, with no cast or conversion.
     */
    public Object getBuynowid() {
        return buynowid;
    }

    public Object getCollectionViewTags() {
        return collectionViewTags;
    }

    public Object getCouponCode() {
        return couponCode;
    }

    public Object getCouponType() {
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

    public Integer getDaysLeft() {
        return daysLeft;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionLocal() {
        return descriptionLocal;
    }

    public Integer getFlyerPageId() {
        return flyerPageId;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * May return null when the JSON lacked IsBuyNow; callers unboxing it must guard for that.
     */
    public Boolean getIsBuyNow() {
        return isBuyNow;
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

    public Object getOfferDiscount() {
        return offerDiscount;
    }

    public String getOfferEndDate() {
        return offerEndDate;
    }

    public String getOfferEndDateTime() {
        return offerEndDateTime;
    }

    public Integer getOfferImageTypeId() {
        return offerImageTypeId;
    }

    public String getOfferStartDate() {
        return offerStartDate;
    }

    public String getOfferStartDateTime() {
        return offerStartDateTime;
    }

    public Object getOfferTagsdetails() {
        return offerTagsdetails;
    }

    /**
     * Returns null when the key was missing, so price comparisons must check both prices first.
     */
    public Double getPromoPrice() {
        return promoPrice;
    }

    public Double getRegularPrice() {
        return regularPrice;
    }

    public Integer getRetailerId() {
        return retailerId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Integer getShoppingCartId() {
        return shoppingCartId;
    }

    public Integer getSimilarHeight() {
        return similarHeight;
    }

    public Integer getSimilarWidth() {
        return similarWidth;
    }

    public Integer getTotalClicks() {
        return totalClicks;
    }

    public void setAppValueEn(String appValueEn) {
        this.appValueEn = appValueEn;
    }

    public void setAppValueLocal(String appValueLocal) {
        this.appValueLocal = appValueLocal;
    }

    public void setBuyNowUrl(String buyNowUrl) {
        this.buyNowUrl = buyNowUrl;
    }

    public void setBuyNowUrlLocal(String buyNowUrlLocal) {
        this.buyNowUrlLocal = buyNowUrlLocal;
    }

    /**
     * Accepts any Object with no type check, so later casts by readers can fail on whatever is
     * stored here.
     */
    public void setBuynowid(Object buynowid) {
        this.buynowid = buynowid;
    }

    public void setCollectionViewTags(Object collectionViewTags) {
        this.collectionViewTags = collectionViewTags;
    }

    public void setCouponCode(Object couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponType(Object couponType) {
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

    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDescriptionLocal(String descriptionLocal) {
        this.descriptionLocal = descriptionLocal;
    }

    public void setFlyerPageId(Integer flyerPageId) {
        this.flyerPageId = flyerPageId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsBuyNow(Boolean isBuyNow) {
        this.isBuyNow = isBuyNow;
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

    /**
     * Stores any Object as the discount; nothing here relates it to PromoPrice or RegularPrice.
     */
    public void setOfferDiscount(Object offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public void setOfferEndDate(String offerEndDate) {
        this.offerEndDate = offerEndDate;
    }

    public void setOfferEndDateTime(String offerEndDateTime) {
        this.offerEndDateTime = offerEndDateTime;
    }

    public void setOfferImageTypeId(Integer offerImageTypeId) {
        this.offerImageTypeId = offerImageTypeId;
    }

    public void setOfferStartDate(String offerStartDate) {
        this.offerStartDate = offerStartDate;
    }

    public void setOfferStartDateTime(String offerStartDateTime) {
        this.offerStartDateTime = offerStartDateTime;
    }

    public void setOfferTagsdetails(Object offerTagsdetails) {
        this.offerTagsdetails = offerTagsdetails;
    }

    public void setPromoPrice(Double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setRegularPrice(Double regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShoppingCartId(Integer shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public void setSimilarHeight(Integer similarHeight) {
        this.similarHeight = similarHeight;
    }

    public void setSimilarWidth(Integer similarWidth) {
        this.similarWidth = similarWidth;
    }

    /**
     * Replaces the stored count outright; there is no accumulation.
     */
    public void setTotalClicks(Integer totalClicks) {
        this.totalClicks = totalClicks;
    }
}
