/*
 * Holds one coupon or offer record that Gson reads from JSON. Each field's @SerializedName key
 * must match the JSON key exactly, and the getters and setters only return or replace fields, with
 * no checks or conversion. Most text comes in an _en and a _local pair, and the caller picks which
 * one to show. Numbers, flags and the discount are boxed types, so a key missing from the JSON
 * leaves null. Prices and dates stay as raw strings for the caller to parse.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the two lists together with their elements, so writing a record
 * succeeds only if the objects in CollectionViewTags and OfferTagsdetails are serializable too.
 */
public class CouponBeanData implements Serializable{

    @SerializedName("App_Value_en")
    @Expose
    private String App_Value_en;
    @SerializedName("App_Value_local")
    @Expose
    private String App_Value_local;
    @SerializedName("BuyNowUrl")
    @Expose
    private String BuyNowUrl;
    @SerializedName("BuyNowUrlLocal")
    @Expose
    private String BuyNowUrlLocal;
    /**
     * Buynowid is boxed, so a JSON null or a missing key leaves it null, and unboxing it into an
     * int would throw NullPointerException.
     */
    @SerializedName("Buynowid")
    @Expose
    private Integer Buynowid;
    @SerializedName("CategoryName_en")
    @Expose
    private String CategoryName_en;
    @SerializedName("CategoryName_local")
    @Expose
    private String CategoryName_local;
    /**
     * Because the list is typed List<Object>, Gson fills it with generic values (maps for JSON
     * objects, Double for numbers, String for text), and callers must cast each element. The null
     * initializer matches the default, and Gson replaces it only when the key has a non-null
     * value.
     */
    @SerializedName("CollectionViewTags")
    @Expose
    private List<Object> CollectionViewTags = null;
    /**
     * CouponCode and CouponType are free strings, and this class checks no fixed set of types.
     */
    @SerializedName("CouponCode")
    @Expose
    private String CouponCode;
    @SerializedName("CouponType")
    @Expose
    private String CouponType;
    @SerializedName("Currency")
    @Expose
    private String Currency;
    @SerializedName("Custom_en")
    @Expose
    private String Custom_en;
    @SerializedName("Custom_local")
    @Expose
    private String Custom_local;
    /**
     * DaysLeft is stored exactly as the JSON sends it. Nothing here derives it from the offer or
     * flyer dates, so the two can disagree.
     */
    @SerializedName("DaysLeft")
    @Expose
    private Integer DaysLeft;
    /**
     * Each language has three description slots (Description_en, _en2, _en3 and the matching
     * _local ones) as separate fields. Any joining for display happens outside this class.
     */
    @SerializedName("Description_en")
    @Expose
    private String Description_en;
    @SerializedName("Description_en2")
    @Expose
    private String Description_en2;
    @SerializedName("Description_en3")
    @Expose
    private String Description_en3;
    @SerializedName("Description_local")
    @Expose
    private String Description_local;
    @SerializedName("Description_local2")
    @Expose
    private String Description_local2;
    @SerializedName("Description_local3")
    @Expose
    private String Description_local3;
    /**
     * FlyerEndDate keeps whatever string format the JSON sends. This class does no parsing or
     * time-zone handling.
     */
    @SerializedName("FlyerEndDate")
    @Expose
    private String FlyerEndDate;
    @SerializedName("FlyerId")
    @Expose
    private Integer FlyerId;
    @SerializedName("FlyerName_en")
    @Expose
    private String FlyerName_en;
    @SerializedName("FlyerName_local")
    @Expose
    private String FlyerName_local;
    @SerializedName("FlyerPageId")
    @Expose
    private Integer FlyerPageId;
    @SerializedName("FlyerPageNo")
    @Expose
    private Integer FlyerPageNo;
    @SerializedName("FlyerPageURL")
    @Expose
    private String FlyerPageURL;
    /**
     * Height and Width are boxed integers with no unit fixed here. A caller computing a ratio must
     * check both for null and divide in floating point: Width 600 and Height 800 give 0.75, while
     * 600 / 800 in int arithmetic gives 0.
     */
    @SerializedName("Height")
    @Expose
    private Integer Height;
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("Image")
    @Expose
    private String Image;
    /**
     * IsBuyNow is a Boolean, so it can be true, false or null. Boolean.TRUE.equals(getIsBuyNow())
     * treats null as false, while if (getIsBuyNow()) would unbox and throw on null.
     */
    @SerializedName("IsBuyNow")
    @Expose
    private Boolean IsBuyNow;
    @SerializedName("IsCustomText")
    @Expose
    private Boolean IsCustomText;
    @SerializedName("ItemName_en")
    @Expose
    private String ItemName_en;
    @SerializedName("ItemName_local")
    @Expose
    private String ItemName_local;
    @SerializedName("Logo")
    @Expose
    private String Logo;
    @SerializedName("Name_en")
    @Expose
    private String Name_en;
    @SerializedName("Name_local")
    @Expose
    private String Name_local;
    /**
     * OfferDiscount is the only Double field. A JSON value of 25 or 25.5 parses into it, and a
     * missing key leaves null.
     */
    @SerializedName("OfferDiscount")
    @Expose
    private Double OfferDiscount;
    @SerializedName("OfferEndDate")
    @Expose
    private String OfferEndDate;
    /**
     * OfferEndDate and OfferEndDateTime are separate keys, and both stay strings. Which one a
     * caller compares against the current time, and in which TimeZone, is left to the caller.
     */
    @SerializedName("OfferEndDateTime")
    @Expose
    private String OfferEndDateTime;
    @SerializedName("OfferImageTypeId")
    @Expose
    private Integer OfferImageTypeId;
    @SerializedName("OfferStartDate")
    @Expose
    private String OfferStartDate;
    @SerializedName("OfferStartDateTime")
    @Expose
    private String OfferStartDateTime;
    /**
     * Gson reads the element type from the field's generic signature, so entries come back as
     * OfferDetailTagBean and not as maps.
     */
    @SerializedName("OfferTagsdetails")
    @Expose
    private List<OfferDetailTagBean> OfferTagsdetails = null;
    /**
     * PromoPrice and RegularPrice are strings, so computing a saving means parsing both first.
     * "80" and "100" give 20, while an empty or non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    @SerializedName("PromoPrice")
    @Expose
    private String PromoPrice;
    @SerializedName("RegularPrice")
    @Expose
    private String RegularPrice;
    @SerializedName("RetailerId")
    @Expose
    private Integer RetailerId;
    @SerializedName("RetailerName_en")
    @Expose
    private String RetailerName_en;
    @SerializedName("RetailerName_local")
    @Expose
    private String RetailerName_local;
    /**
     * The key RetailerTNC_En ends in "_En" with a capital E, unlike the "_en" keys above. Gson
     * matches keys case-sensitively, so each key string must stay exactly as the JSON spells it.
     */
    @SerializedName("RetailerTNC_En")
    @Expose
    private String RetailerTNC_En;
    @SerializedName("RetailerTNC_Local")
    @Expose
    private String RetailerTNC_Local;
    @SerializedName("ShareUrl")
    @Expose
    private String ShareUrl;
    @SerializedName("ShoppingCartId")
    @Expose
    private Integer ShoppingCartId;
    @SerializedName("SubCategoryName_en")
    @Expose
    private String SubCategoryName_en;
    @SerializedName("SubCategoryName_local")
    @Expose
    private String SubCategoryName_local;
    /**
     * TimeZone is kept as a raw string and is not checked against any zone list.
     */
    @SerializedName("TimeZone")
    @Expose
    private String TimeZone;
    /**
     * TnC_En and TnC_Local are a separate pair from the RetailerTNC fields. Both pairs are held,
     * and nothing here merges them.
     */
    @SerializedName("TnC_En")
    @Expose
    private String TnC_En;
    @SerializedName("TnC_Local")
    @Expose
    private String TnC_Local;
    @SerializedName("Width")
    @Expose
    private Integer Width;

    /**
     * Getter names drop the underscores of the fields (App_Value_en becomes getAppValueEn). Bean
     * tools that infer properties from getters see these names, not the JSON keys.
     */
    public String getAppValueEn() {
        return App_Value_en;
    }

    public String getAppValueLocal() {
        return App_Value_local;
    }

    public String getBuyNowUrl() {
        return BuyNowUrl;
    }

    public String getBuyNowUrlLocal() {
        return BuyNowUrlLocal;
    }

    public Integer getBuynowid() {
        return Buynowid;
    }

    public String getCategoryNameEn() {
        return CategoryName_en;
    }

    public String getCategoryNameLocal() {
        return CategoryName_local;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this bean.
     * The result may also be null.
     */
    public List<Object> getCollectionViewTags() {
        return CollectionViewTags;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public String getCouponType() {
        return CouponType;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getCustomEn() {
        return Custom_en;
    }

    public String getCustomLocal() {
        return Custom_local;
    }

    /**
     * The result may be null when the JSON lacked DaysLeft, so check it before unboxing.
     */
    public Integer getDaysLeft() {
        return DaysLeft;
    }

    public String getDescriptionEn() {
        return Description_en;
    }

    public String getDescriptionEn2() {
        return Description_en2;
    }

    public String getDescriptionEn3() {
        return Description_en3;
    }

    public String getDescriptionLocal() {
        return Description_local;
    }

    public String getDescriptionLocal2() {
        return Description_local2;
    }

    public String getDescriptionLocal3() {
        return Description_local3;
    }

    public String getFlyerEndDate() {
        return FlyerEndDate;
    }

    public Integer getFlyerId() {
        return FlyerId;
    }

    public String getFlyerNameEn() {
        return FlyerName_en;
    }

    public String getFlyerNameLocal() {
        return FlyerName_local;
    }

    public Integer getFlyerPageId() {
        return FlyerPageId;
    }

    public Integer getFlyerPageNo() {
        return FlyerPageNo;
    }

    public String getFlyerPageURL() {
        return FlyerPageURL;
    }

    public Integer getHeight() {
        return Height;
    }

    public Integer getId() {
        return Id;
    }

    public String getImage() {
        return Image;
    }

    public Boolean getIsBuyNow() {
        return IsBuyNow;
    }

    public Boolean getIsCustomText() {
        return IsCustomText;
    }

    public String getItemNameEn() {
        return ItemName_en;
    }

    public String getItemNameLocal() {
        return ItemName_local;
    }

    public String getLogo() {
        return Logo;
    }

    public String getNameEn() {
        return Name_en;
    }

    public String getNameLocal() {
        return Name_local;
    }

    public Double getOfferDiscount() {
        return OfferDiscount;
    }

    public String getOfferEndDate() {
        return OfferEndDate;
    }

    public String getOfferEndDateTime() {
        return OfferEndDateTime;
    }

    public Integer getOfferImageTypeId() {
        return OfferImageTypeId;
    }

    public String getOfferStartDate() {
        return OfferStartDate;
    }

    public String getOfferStartDateTime() {
        return OfferStartDateTime;
    }

    /**
     * Returns the live list or null, as getCollectionViewTags does.
     */
    public List<OfferDetailTagBean> getOfferTagsdetails() {
        return OfferTagsdetails;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public String getRegularPrice() {
        return RegularPrice;
    }

    public Integer getRetailerId() {
        return RetailerId;
    }

    public String getRetailerNameEn() {
        return RetailerName_en;
    }

    public String getRetailerNameLocal() {
        return RetailerName_local;
    }

    public String getRetailerTNCEn() {
        return RetailerTNC_En;
    }

    public String getRetailerTNCLocal() {
        return RetailerTNC_Local;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public Integer getShoppingCartId() {
        return ShoppingCartId;
    }

    public String getSubCategoryNameEn() {
        return SubCategoryName_en;
    }

    public String getSubCategoryNameLocal() {
        return SubCategoryName_local;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public String getTnCEn() {
        return TnC_En;
    }

    public String getTnCLocal() {
        return TnC_Local;
    }

    public Integer getWidth() {
        return Width;
    }

    /**
     * Setters assign without checks, so passing null is accepted and overwrites any parsed value.
     */
    public void setAppValueEn(String app_Value_en) {
        App_Value_en = app_Value_en;
    }

    public void setAppValueLocal(String app_Value_local) {
        App_Value_local = app_Value_local;
    }

    public void setBuyNowUrl(String buyNowUrl) {
        BuyNowUrl = buyNowUrl;
    }

    public void setBuyNowUrlLocal(String buyNowUrlLocal) {
        BuyNowUrlLocal = buyNowUrlLocal;
    }

    public void setBuynowid(Integer buynowid) {
        Buynowid = buynowid;
    }

    public void setCategoryNameEn(String categoryName_en) {
        CategoryName_en = categoryName_en;
    }

    public void setCategoryNameLocal(String categoryName_local) {
        CategoryName_local = categoryName_local;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean.
     */
    public void setCollectionViewTags(List<Object> collectionViewTags) {
        CollectionViewTags = collectionViewTags;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public void setCouponType(String couponType) {
        CouponType = couponType;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setCustomEn(String custom_en) {
        Custom_en = custom_en;
    }

    public void setCustomLocal(String custom_local) {
        Custom_local = custom_local;
    }

    public void setDaysLeft(Integer daysLeft) {
        DaysLeft = daysLeft;
    }

    public void setDescriptionEn(String description_en) {
        Description_en = description_en;
    }

    public void setDescriptionEn2(String description_en2) {
        Description_en2 = description_en2;
    }

    public void setDescriptionEn3(String description_en3) {
        Description_en3 = description_en3;
    }

    public void setDescriptionLocal(String description_local) {
        Description_local = description_local;
    }

    public void setDescriptionLocal2(String description_local2) {
        Description_local2 = description_local2;
    }

    public void setDescriptionLocal3(String description_local3) {
        Description_local3 = description_local3;
    }

    public void setFlyerEndDate(String flyerEndDate) {
        FlyerEndDate = flyerEndDate;
    }

    public void setFlyerId(Integer flyerId) {
        FlyerId = flyerId;
    }

    public void setFlyerNameEn(String flyerName_en) {
        FlyerName_en = flyerName_en;
    }

    public void setFlyerNameLocal(String flyerName_local) {
        FlyerName_local = flyerName_local;
    }

    public void setFlyerPageId(Integer flyerPageId) {
        FlyerPageId = flyerPageId;
    }

    public void setFlyerPageNo(Integer flyerPageNo) {
        FlyerPageNo = flyerPageNo;
    }

    public void setFlyerPageURL(String flyerPageURL) {
        FlyerPageURL = flyerPageURL;
    }

    public void setHeight(Integer height) {
        Height = height;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setIsBuyNow(Boolean isBuyNow) {
        IsBuyNow = isBuyNow;
    }

    public void setIsCustomText(Boolean isCustomText) {
        IsCustomText = isCustomText;
    }

    public void setItemNameEn(String itemName_en) {
        ItemName_en = itemName_en;
    }

    public void setItemNameLocal(String itemName_local) {
        ItemName_local = itemName_local;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setNameEn(String name_en) {
        Name_en = name_en;
    }

    public void setNameLocal(String name_local) {
        Name_local = name_local;
    }

    public void setOfferDiscount(Double offerDiscount) {
        OfferDiscount = offerDiscount;
    }

    public void setOfferEndDate(String offerEndDate) {
        OfferEndDate = offerEndDate;
    }

    public void setOfferEndDateTime(String offerEndDateTime) {
        OfferEndDateTime = offerEndDateTime;
    }

    public void setOfferImageTypeId(Integer offerImageTypeId) {
        OfferImageTypeId = offerImageTypeId;
    }

    public void setOfferStartDate(String offerStartDate) {
        OfferStartDate = offerStartDate;
    }

    public void setOfferStartDateTime(String offerStartDateTime) {
        OfferStartDateTime = offerStartDateTime;
    }

    /**
     * Stores the given list reference as is. Elements are not checked or copied.
     */
    public void setOfferTagsdetails(List<OfferDetailTagBean> offerTagsdetails) {
        OfferTagsdetails = offerTagsdetails;
    }

    public void setPromoPrice(String promoPrice) {
        PromoPrice = promoPrice;
    }

    public void setRegularPrice(String regularPrice) {
        RegularPrice = regularPrice;
    }

    public void setRetailerId(Integer retailerId) {
        RetailerId = retailerId;
    }

    public void setRetailerNameEn(String retailerName_en) {
        RetailerName_en = retailerName_en;
    }

    public void setRetailerNameLocal(String retailerName_local) {
        RetailerName_local = retailerName_local;
    }

    public void setRetailerTNCEn(String retailerTNC_En) {
        RetailerTNC_En = retailerTNC_En;
    }

    public void setRetailerTNCLocal(String retailerTNC_Local) {
        RetailerTNC_Local = retailerTNC_Local;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public void setShoppingCartId(Integer shoppingCartId) {
        ShoppingCartId = shoppingCartId;
    }

    public void setSubCategoryNameEn(String subCategoryName_en) {
        SubCategoryName_en = subCategoryName_en;
    }

    public void setSubCategoryNameLocal(String subCategoryName_local) {
        SubCategoryName_local = subCategoryName_local;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public void setTnCEn(String tnC_En) {
        TnC_En = tnC_En;
    }

    public void setTnCLocal(String tnC_Local) {
        TnC_Local = tnC_Local;
    }

    public void setWidth(Integer width) {
        Width = width;
    }
}
