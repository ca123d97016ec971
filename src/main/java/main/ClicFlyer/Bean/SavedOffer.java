/*
 * Gson-mapped record of one saved offer: names, custom text and app values in English and local
 * pairs, prices and discount, start and end dates, image and logo with their sizes, buy-now and
 * share links, a cart id and two tag lists. Each field is bound to one JSON key by
 * @SerializedName, and every getter and setter simply reads or replaces that field. All numbers
 * and flags are boxed, so any key missing from the JSON leaves null rather than a zero or false
 * value.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavedOffer {
    @Expose
    @SerializedName("App_Value_en")
    private String appValueEn;
    @Expose
    @SerializedName("App_Value_local")
    private String appValueLocal;
    @Expose
    @SerializedName("BuyNowUrl")
    private String buyNowUrl;
    @Expose
    @SerializedName("BuyNowUrlLocal")
    private String buyNowUrlLocal;
    /**
     * Typed as List<Object>, so Gson builds each JSON object in it as a LinkedTreeMap of keys to
     * values and each number as a Double, not as OfferDetailTagBean; reading entries needs casts.
     */
    @Expose
    @SerializedName("CollectionViewTags")
    private List<Object> collectionViewTags = null;
    @Expose
    @SerializedName("Currency")
    private String currency;
    @Expose
    @SerializedName("Custom_en")
    private String customEn;
    @Expose
    @SerializedName("Custom_local")
    private String customLocal;
    /**
     * Taken as sent; nothing here recomputes it from OfferEndDate, so the two can disagree.
     */
    @Expose
    @SerializedName("DaysLeft")
    private Integer daysLeft;
    /**
     * Boxed, so null when absent, and both sizes must be checked before use; also, with Integer
     * values, 300 / 200 evaluates to 1, not 1.5, unless one side is converted to double first.
     */
    @Expose
    @SerializedName("Height")
    private Integer height;
    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Image")
    private String image;
    /**
     * Boxed Boolean: an absent "IsBuyNow" gives null, and using it directly in an if statement
     * throws NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("IsBuyNow")
    private Boolean isBuyNow;
    @Expose
    @SerializedName("IsCustomText")
    private Boolean isCustomText;
    @Expose
    @SerializedName("Logo")
    private String logo;
    @Expose
    @SerializedName("LogoHeight")
    private Integer logoHeight;
    @Expose
    @SerializedName("LogoWidth")
    private Integer logoWidth;
    @Expose
    @SerializedName("Name_en")
    private String nameEn;
    @Expose
    @SerializedName("Name_local")
    private String nameLocal;
    /**
     * Prices and discount are Double, so a JSON value such as 19.99 is held in binary floating
     * point; display code should round, for example to two decimals.
     */
    @Expose
    @SerializedName("OfferDiscount")
    private Double offerDiscount;
    /**
     * Dates stay as the raw JSON strings; nothing here parses them, checks their format or checks
     * that the start precedes the end.
     */
    @Expose
    @SerializedName("OfferEndDate")
    private String offerEndDate;
    @Expose
    @SerializedName("OfferStartDate")
    private String offerStartDate;
    /**
     * Same List<Object> typing as CollectionViewTags, whereas SaveofferBean holds offer tags as
     * typed OfferDetailTagBean objects.
     */
    @Expose
    @SerializedName("OfferTagsdetails")
    private List<Object> offerTagsdetails = null;
    @Expose
    @SerializedName("PromoPrice")
    private Double promoPrice;
    @Expose
    @SerializedName("RegularPrice")
    private Double regularPrice;
    @Expose
    @SerializedName("ShareUrl")
    private String shareUrl;
    /**
     * Integer here, while SaveofferBean keeps the same-named value as a String, so copying between
     * the two needs a conversion.
     */
    @Expose
    @SerializedName("ShoppingCartId")
    private Integer shoppingCartId;
    @Expose
    @SerializedName("Width")
    private Integer width;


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

    public List<Object> getCollectionViewTags() {
        return collectionViewTags;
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

    public Integer getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIsBuyNow() {
        return isBuyNow;
    }

    public Boolean getIsCustomText() {
        return isCustomText;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getLogoHeight() {
        return logoHeight;
    }

    public Integer getLogoWidth() {
        return logoWidth;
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

    public String getOfferStartDate() {
        return offerStartDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<Object> getOfferTagsdetails() {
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

    public void setBuyNowUrl(String buyNowUrl) {
        this.buyNowUrl = buyNowUrl;
    }

    public void setBuyNowUrlLocal(String buyNowUrlLocal) {
        this.buyNowUrlLocal = buyNowUrlLocal;
    }

    /**
     * Stores the caller's list by reference; later changes to that list are visible through this
     * object.
     */
    public void setCollectionViewTags(List<Object> collectionViewTags) {
        this.collectionViewTags = collectionViewTags;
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

    public void setHeight(Integer height) {
        this.height = height;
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

    public void setLogoHeight(Integer logoHeight) {
        this.logoHeight = logoHeight;
    }

    public void setLogoWidth(Integer logoWidth) {
        this.logoWidth = logoWidth;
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

    public void setOfferStartDate(String offerStartDate) {
        this.offerStartDate = offerStartDate;
    }

    public void setOfferTagsdetails(List<Object> offerTagsdetails) {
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

    public void setShoppingCartId(Integer shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    /**
     * Any value, including null, is accepted; nothing checks for zero or negative sizes.
     */
    public void setWidth(Integer width) {
        this.width = width;
    }
}
