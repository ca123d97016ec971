/*
 * Holds one shopping-list offer row that Gson reads from JSON, with each field bound to a server
 * key through @SerializedName. The getters and setters only read and write fields and hold no
 * logic. Many fields have two or three accessor pairs under different spellings that read and
 * write the same field, so a value set through one is seen through all of them. Because the class
 * is Serializable, an instance can be passed whole wherever Java serialization is used. Nothing
 * here copies or checks values, so whatever the JSON held, nulls included, comes back unchanged.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Used in shopping list
 */

public class TrendingBean implements Serializable {
    /**
     * Filled from the JSON key "Id". getTrendingid and setTrendingid are its only accessors, and
     * no other field aliases it.
     */
    @SerializedName("Id")
    private String trendingid;
    @SerializedName("ShoppingCartId")
    private String ShoppingCartId;
    @SerializedName("maincategory")
    private String maincategory;

    @SerializedName("CategoryName_en")
    private String CategoryName_en;
    @SerializedName("CategoryName_local")
    private String CategoryName_local;
    /**
     * This is a primitive int, so a response with no "RetailerId", or with a null there, leaves it
     * at 0 rather than null. Callers cannot tell a missing retailer from id 0.
     */
    @SerializedName("RetailerId")
    private int RetailerId;
    @SerializedName("RetailerName_en")
    private String RetailerName_en;
    private String RetailerName_local;
    @SerializedName("Name_en")
    private String NameEn;
    @SerializedName("Name_local")
    private String NameLocal;
    @SerializedName("Custom_en")
    private String CustomEn;
    @SerializedName("Custom_local")
    private String CustomLocal;
    @SerializedName("Image")
    private String image;
    @SerializedName("Logo")
    private String Logo;
    /**
     * Both prices are boxed Doubles, so a missing key leaves null. getRegularPrice and
     * getPromoPrice unbox them to double, while getRegular_Price and getPromo_Price return the
     * stored Double, null included.
     */
    @SerializedName("RegularPrice")
    private Double Regular_Price;
    @SerializedName("PromoPrice")
    private Double Promo_Price;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("ShareUrl")
    private String Share_URL;

    @SerializedName("OfferDiscount")
    private Double offer_Discount;

    /**
     * Filled from the JSON key "DaysLeft" and kept as the raw string. getTimeago and getTimeAgo
     * both return it unparsed.
     */
    @SerializedName("DaysLeft")
    private String timeAgo;
    /**
     * This is a primitive boolean, so an absent "IsCustomText" reads as false, never null.
     * isCustomText and isIs_Custom_Text both return this one field.
     */
    @SerializedName("IsCustomText")
    private boolean Is_Custom_Text;

    @SerializedName("OfferStartDate")
    private String Offer_StartDate;
    @SerializedName("OfferEndDate")
    private String OfferEndDate;

    /**
     * Stays null, not an empty list, when the key is missing. Both setters store the caller's list
     * reference as given. Java serialization of this bean also writes this list, so its elements
     * must be Serializable for that to succeed.
     */
    @SerializedName("OfferTagsdetails")
    private List<OfferDetailTagBean> offer_Tagsdetails = null;

    @SerializedName("App_Value_en")
    @Expose
    private String app_ValueEn;
    @SerializedName("App_Value_local")
    @Expose
    private String app_ValueLocal;
    @SerializedName("OfferImageTypeId")
    @Expose
    private Integer offerImageTypeId;
    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("CouponType")
    @Expose
    private String couponType;
    /**
     * This is a boxed Boolean, so an absent "IsBuyNow" gives null. getIs_BuyNow and getBuyNow both
     * return that null, so a caller that unboxes the result must check for it first.
     */
    @SerializedName("IsBuyNow")
    @Expose
    private Boolean is_BuyNow;
    @Expose
    @SerializedName("BuyNowUrl")
    private String buy_NowUrl;
    @Expose
    @SerializedName("BuyNowUrlLocal")
    private String buy_NowUrlLocal;

    public String getTrendingid() {
        return trendingid;
    }

    public void setTrendingid(String trendingid) {
        this.trendingid = trendingid;
    }

    public int getRetailerId() {
        return RetailerId;
    }

    public void setRetailerId(int retailerId) {
        RetailerId = retailerId;
    }

    public String getNameLocal() {
        return NameLocal;
    }

    public void setNameLocal(String nameLocal) {
        NameLocal = nameLocal;
    }

    /**
     * Unboxes Regular_Price, so it needs a non-null value to have been set first. For example,
     * JSON with "RegularPrice": 12.5 returns 12.5, but a response without the key makes this throw
     * NullPointerException.
     */
    public double getRegularPrice() {
        return Regular_Price;
    }

    public void setRegularPrice(Double regularPrice) {
        Regular_Price = regularPrice;
    }

    /**
     * Unboxes Promo_Price in the same way as getRegularPrice, so a null promo price throws
     * NullPointerException here.
     */
    public double getPromoPrice() {
        return Promo_Price;
    }

    public void setPromoPrice(Double promoPrice) {
        Promo_Price = promoPrice;
    }

    public boolean isCustomText() {
        return Is_Custom_Text;
    }

    public void setCustomText(boolean isCustomText) {
        Is_Custom_Text = isCustomText;
    }

    public String getTimeago() {
        return timeAgo;
    }

    public void setTimeago(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    /**
     * A second name for the NameLocal accessors above. Both pairs read and write one field, so
     * after setName_local("x"), getNameLocal also returns "x".
     */
    public String getName_local() {
        return NameLocal;
    }

    public void setName_local(String name_local) {
        this.NameLocal = name_local;
    }

    public String getNameEn() {
        return NameEn;
    }

    public void setNameEn(String nameEn) {
        NameEn = nameEn;
    }

    public String getCustomEn() {
        return CustomEn;
    }

    public void setCustomEn(String customEn) {
        CustomEn = customEn;
    }

    /**
     * Same field as getNameEn and setNameEn; a value written through either pair is read back
     * through both.
     */
    public String getName_en() {
        return NameEn;
    }

    public void setName_en(String name_en) {
        this.NameEn = name_en;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getCustomLocal() {
        return CustomLocal;
    }

    public void setCustomLocal(String customLocal) {
        CustomLocal = customLocal;
    }

    public String getOfferEndDate() {
        return OfferEndDate;
    }

    public void setOfferEndDate(String offerEndDate) {
        OfferEndDate = offerEndDate;
    }

    public String getOfferStartDate() {
        return Offer_StartDate;
    }

    public void setOfferStartDate(String offerStartDate) {
        Offer_StartDate = offerStartDate;
    }

    public Integer getOfferImageTypeId() {
        return offerImageTypeId;
    }

    public void setOfferImageTypeId(Integer offerImageTypeId) {
        this.offerImageTypeId = offerImageTypeId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the boxed value, which is null when "OfferDiscount" was absent. getOffer_Discount
     * reads the same field.
     */
    public Double getOfferDiscount() {
        return offer_Discount;
    }

    public void setOfferDiscount(Double offer_Discount) {
        this.offer_Discount = offer_Discount;
    }

    public List<OfferDetailTagBean> getOfferTagsdetails() {
        return offer_Tagsdetails;
    }

    public void setOfferTagsdetails(List<OfferDetailTagBean> offer_Tagsdetails) {
        this.offer_Tagsdetails = offer_Tagsdetails;
    }

    public String getApp_ValueEn() {
        return app_ValueEn;
    }

    public void setApp_ValueEn(String app_ValueEn) {
        this.app_ValueEn = app_ValueEn;
    }

    public String getApp_ValueLocal() {
        return app_ValueLocal;
    }

    public void setApp_ValueLocal(String app_ValueLocal) {
        this.app_ValueLocal = app_ValueLocal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    /**
     * getShareURL and getShare_URL share the single field filled from "ShareURL".
     */
    public String getShareURL() {
        return Share_URL;
    }

    public void setShareURL(String shareURL) {
        this.Share_URL = shareURL;
    }

    public String getShoppingCartId() {
        return ShoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.ShoppingCartId = shoppingCartId;
    }

    public String getMaincategory() {
        return maincategory;
    }

    public void setMaincategory(String maincategory) {
        this.maincategory = maincategory;
    }

    public String getRetailerName_local() {
        return RetailerName_local;
    }

    public void setRetailerName_local(String retailerName_local) {
        this.RetailerName_local = retailerName_local;
    }

    public String getCategoryName_en() {
        return CategoryName_en;
    }

    public void setCategoryName_en(String categoryName_en) {
        this.CategoryName_en = categoryName_en;
    }

    public String getCategoryName_local() {
        return CategoryName_local;
    }

    public void setCategoryName_local(String categoryName_local) {
        this.CategoryName_local = categoryName_local;
    }

    public String getRetailerName_en() {
        return RetailerName_en;
    }

    public void setRetailerName_en(String retailerName_en) {
        this.RetailerName_en = retailerName_en;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Same field as getBuyNow and setBuyNow; storing null here makes both getters return null.
     */
    public Boolean getIs_BuyNow() {
        return is_BuyNow;
    }

    public void setIs_BuyNow(Boolean is_BuyNow) {
        this.is_BuyNow = is_BuyNow;
    }

    public String getBuy_NowUrl() {
        return buy_NowUrl;
    }

    public void setBuy_NowUrl(String buy_NowUrl) {
        this.buy_NowUrl = buy_NowUrl;
    }

    public String getBuy_NowUrlLocal() {
        return buy_NowUrlLocal;
    }

    public void setBuy_NowUrlLocal(String buy_NowUrlLocal) {
        this.buy_NowUrlLocal = buy_NowUrlLocal;
    }

    /**
     * Counterpart of getRegularPrice that does not unbox, so it returns null instead of throwing
     * when no price was set.
     */
    public Double getRegular_Price() {
        return Regular_Price;
    }

    public void setRegular_Price(Double regular_Price) {
        this.Regular_Price = regular_Price;
    }

    /**
     * Counterpart of getPromoPrice that does not unbox; it is safe to call when "PromoPrice" was
     * absent.
     */
    public Double getPromo_Price() {
        return Promo_Price;
    }

    public void setPromo_Price(Double promo_Price) {
        this.Promo_Price = promo_Price;
    }

    public String getCustom_en() {
        return CustomEn;
    }

    public void setCustom_en(String custom_en) {
        this.CustomEn = custom_en;
    }

    public String getCustom_local() {
        return CustomLocal;
    }

    public void setCustom_local(String custom_local) {
        this.CustomLocal = custom_local;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public void setShare_URL(String share_URL) {
        this.Share_URL = share_URL;
    }

    public Double getOffer_Discount() {
        return offer_Discount;
    }

    public void setOffer_Discount(Double offer_Discount) {
        this.offer_Discount = offer_Discount;
    }

    /**
     * Reads the same primitive field as isCustomText, so it is false until a value is set.
     */
    public boolean isIs_Custom_Text() {
        return Is_Custom_Text;
    }

    public void setIs_Custom_Text(boolean is_Custom_Text) {
        this.Is_Custom_Text = is_Custom_Text;
    }

    public String getOffer_StartDate() {
        return Offer_StartDate;
    }

    public void setOffer_StartDate(String offer_StartDate) {
        this.Offer_StartDate = offer_StartDate;
    }

    public List<OfferDetailTagBean> getOffer_Tagsdetails() {
        return offer_Tagsdetails;
    }

    public void setOffer_Tagsdetails(List<OfferDetailTagBean> offer_Tagsdetails) {
        this.offer_Tagsdetails = offer_Tagsdetails;
    }

    /**
     * getAppValueEn and getApp_ValueEn are interchangeable; both read the field filled from
     * "App_Value_en".
     */
    public String getAppValueEn() {
        return app_ValueEn;
    }

    public void setAppValueEn(String app_ValueEn) {
        this.app_ValueEn = app_ValueEn;
    }

    /**
     * Alias of getApp_ValueLocal over the field filled from "App_Value_local".
     */
    public String getAppValueLocal() {
        return app_ValueLocal;
    }

    public void setAppValueLocal(String app_ValueLocal) {
        this.app_ValueLocal = app_ValueLocal;
    }

    /**
     * Same field as getTimeago; the two differ only in capitalisation.
     */
    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    /**
     * Alias of getIs_BuyNow; setBuyNow(null) stores null rather than false.
     */
    public Boolean getBuyNow() {
        return is_BuyNow;
    }

    public void setBuyNow(Boolean buyNow) {
        is_BuyNow = buyNow;
    }

    /**
     * getBuyNowUrl and getBuy_NowUrl read one field, filled from "BuyNowUrl"; the local variant
     * below pairs with getBuy_NowUrlLocal the same way.
     */
    public String getBuyNowUrl() {
        return buy_NowUrl;
    }

    public void setBuyNowUrl(String buyNowUrl) {
        buy_NowUrl = buyNowUrl;
    }

    public String getBuyNowUrlLocal() {
        return buy_NowUrlLocal;
    }

    public void setBuyNowUrlLocal(String buyNowUrlLocal) {
        buy_NowUrlLocal = buyNowUrlLocal;
    }
}
