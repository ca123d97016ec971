/*
 * Describes one offer within a subcategory listing as Gson reads it from JSON: names and custom
 * text in English and local variants, prices and discount, offer dates, image data with its size,
 * coupon and buy-now details and a list of tag beans. SubCategoryRetrofit holds a list of these as
 * its data. The class only stores values and does no conversion, validation or price math, so any
 * derived value must be computed by the caller.
 */
package main.ClicFlyer.RetrofitBean.SubCategoryBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.ClicFlyer.Bean.OfferDetailTagBean;

public class SubCategoryBean {

    /**
     * Several values come in pairs with an _en and a _local key; both are stored and the caller
     * chooses which one to show for the current language.
     */
    @SerializedName("App_Value_en")
    @Expose
    private String appValueEn;
    @SerializedName("App_Value_local")
    @Expose
    private String appValueLocal;
    /**
     * Both buy-now links are kept as raw strings, with no URL parsing or checking here.
     */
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
     * DaysLeft is the number sent by the server; nothing here derives it from OfferStartDate or
     * OfferEndDate or keeps them in step.
     */
    @SerializedName("DaysLeft")
    @Expose
    private Integer daysLeft;
    /**
     * Height and Width are separate Integers that may each be null; a caller computing an aspect
     * ratio, for example Width 300 over Height 200 giving 1.5, must check both and guard against a
     * zero height.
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
     * isBuyNow and isCustomText are boxed Booleans, so a missing key gives null, not false, and
     * unboxing null in an if condition throws NullPointerException.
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
    /**
     * OfferDiscount, PromoPrice and RegularPrice are parsed into 32-bit Float, which keeps about
     * seven significant digits, so longer JSON numbers are rounded on read.
     */
    @SerializedName("OfferDiscount")
    @Expose
    private Float offerDiscount;
    /**
     * Offer dates stay as the raw JSON strings; no format is enforced, so parsing and time zone
     * handling belong to the caller.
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
     * Null when the JSON omits OfferTagsdetails; an empty JSON array gives an empty list instead.
     */
    @SerializedName("OfferTagsdetails")
    @Expose
    private List<OfferDetailTagBean> offerTagsdetails = null;
    @SerializedName("PromoPrice")
    @Expose
    private Float promoPrice;
    @SerializedName("RegularPrice")
    @Expose
    private Float regularPrice;
    @SerializedName("ShareUrl")
    @Expose
    private String shareUrl;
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

    /**
     * Named without the is prefix of its field; setBuyNow is its matching setter.
     */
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

    /**
     * getCustomText and getIsCustomText both return the same isCustomText field, and setCustomText
     * and setIsCustomText both write it, so either pair can be used and each sees changes made
     * through the other.
     */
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

    public Float getOfferDiscount() {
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

    public Float getPromoPrice() {
        return promoPrice;
    }

    public Float getRegularPrice() {
        return regularPrice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Integer getShoppingCartId() {
        return shoppingCartId;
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

    public void setOfferDiscount(Float offerDiscount) {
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

    public void setOfferTagsdetails(List<OfferDetailTagBean> offerTagsdetails) {
        this.offerTagsdetails = offerTagsdetails;
    }

    public void setPromoPrice(Float promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setRegularPrice(Float regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShoppingCartId(Integer shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
