/*
 * Holds the fields of one offer's detail record as plain private fields, each with a getter and
 * setter, with no JSON annotations, checks or derived values. Compared with TrendingBean, it keeps
 * prices and RetailerId as strings, ShoppingCartId as a primitive long and the buy-now flag as a
 * primitive boolean. Values moving between the two types therefore have to be converted by the
 * caller. The only accessors with any logic are the boxed getBuyNow and setBuyNow, which wrap and
 * unwrap the primitive flag. The class does not implement Serializable, so it cannot go through
 * Java serialization as TrendingBean can.
 */
package main.ClicFlyer.Bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null,
 * both booleans false and ShoppingCartId at 0 until setters run.
 */
public class TrendingDetailBean {
    /**
     * Both flags are primitives, so an unset flag reads as false, never null.
     */
    private boolean IsCustomText;
    private boolean IsBuyNow;
    private String FlyerPageId;
    private String FlyerId;
    /**
     * OfferDiscount is the only boxed numeric field, so it alone can be null once the object is
     * built.
     */
    private Double OfferDiscount;
    private String id;
    private String ItemName_local;
    /**
     * PromoPrice and RegularPrice are kept as text, so any comparison or arithmetic needs parsing
     * first. A value such as "9.99" is returned exactly as it was stored.
     */
    private String PromoPrice;
    private String CategoryName_en;
    private String CategoryName_local;
    private String FlyerPageNo;
    /**
     * ItemName_en and Name_en are separate fields with separate accessors, so setting one does not
     * change the other. The same holds for the local variants.
     */
    private String ItemName_en;
    private String Description_local3;
    private String App_Value_local;
    private String Description_local2;
    private String RegularPrice;
    private String Custom_en;
    private String Description_en2;
    private String FlyerName_local;
    private String Description_en3;
    private String FlyerEndDate;
    private String SubCategoryName_en;
    /**
     * RetailerId is a String here, whereas TrendingBean keeps it as an int.
     */
    private String RetailerId;
    private String RetailerName_en;
    private String RetailerName_local;
    private String FlyerName_en;
    private String Description_en;
    private String BuyNowUrl;
    private String App_Value_en;
    /**
     * This is a primitive long that defaults to 0, whereas TrendingBean keeps the same id as a
     * String.
     */
    private long ShoppingCartId;
    private String BuyNowUrlLocal;
    private String Custom_local;
    private String Image;
    private String Name_local;
    private String Description_local;
    private String Currency;
    private String FlyerPageURL;
    private String SubCategoryName_local;
    private String ShareURL;
    private String couponType;
    private String couponCode;
    private String Name_en;
    private String retailorimage;

    public Double getOfferDiscount() {
        return OfferDiscount;
    }

    public void setOfferDiscount(Double offerDiscount) {
        OfferDiscount = offerDiscount;
    }

    public String getApp_Value_en() {
        return App_Value_en;
    }

    public void setApp_Value_en(String App_Value_en) {
        this.App_Value_en = App_Value_en;
    }

    public String getApp_Value_local() {
        return App_Value_local;
    }

    public void setApp_Value_local(String App_Value_local) {
        this.App_Value_local = App_Value_local;
    }

    public String getBuyNowUrl() {
        return BuyNowUrl;
    }

    public void setBuyNowUrl(String BuyNowUrl) {
        this.BuyNowUrl = BuyNowUrl;
    }

    public String getBuyNowUrlLocal() {
        return BuyNowUrlLocal;
    }

    public void setBuyNowUrlLocal(String BuyNowUrlLocal) {
        this.BuyNowUrlLocal = BuyNowUrlLocal;
    }

    public String getCategoryName_en() {
        return CategoryName_en;
    }

    public void setCategoryName_en(String CategoryName_en) {
        this.CategoryName_en = CategoryName_en;
    }

    public String getCategoryName_local() {
        return CategoryName_local;
    }

    public void setCategoryName_local(String CategoryName_local) {
        this.CategoryName_local = CategoryName_local;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    public String getCustom_en() {
        return Custom_en;
    }

    public void setCustom_en(String Custom_en) {
        this.Custom_en = Custom_en;
    }

    public String getCustom_local() {
        return Custom_local;
    }

    public void setCustom_local(String Custom_local) {
        this.Custom_local = Custom_local;
    }

    public String getDescription_en() {
        return Description_en;
    }

    public void setDescription_en(String Description_en) {
        this.Description_en = Description_en;
    }

    public String getDescription_en2() {
        return Description_en2;
    }

    public void setDescription_en2(String Description_en2) {
        this.Description_en2 = Description_en2;
    }

    public String getDescription_en3() {
        return Description_en3;
    }

    public void setDescription_en3(String Description_en3) {
        this.Description_en3 = Description_en3;
    }

    public String getDescription_local() {
        return Description_local;
    }

    public void setDescription_local(String Description_local) {
        this.Description_local = Description_local;
    }

    public String getDescription_local2() {
        return Description_local2;
    }

    public void setDescription_local2(String Description_local2) {
        this.Description_local2 = Description_local2;
    }

    public String getDescription_local3() {
        return Description_local3;
    }

    public void setDescription_local3(String Description_local3) {
        this.Description_local3 = Description_local3;
    }

    public String getFlyerEndDate() {
        return FlyerEndDate;
    }

    public void setFlyerEndDate(String FlyerEndDate) {
        this.FlyerEndDate = FlyerEndDate;
    }

    public String getFlyerId() {
        return FlyerId;
    }

    public void setFlyerId(String FlyerId) {
        this.FlyerId = FlyerId;
    }

    public String getFlyerName_en() {
        return FlyerName_en;
    }

    public void setFlyerName_en(String FlyerName_en) {
        this.FlyerName_en = FlyerName_en;
    }

    public String getFlyerName_local() {
        return FlyerName_local;
    }

    public void setFlyerName_local(String FlyerName_local) {
        this.FlyerName_local = FlyerName_local;
    }

    public String getFlyerPageId() {
        return FlyerPageId;
    }

    public void setFlyerPageId(String FlyerPageId) {
        this.FlyerPageId = FlyerPageId;
    }

    public String getFlyerPageNo() {
        return FlyerPageNo;
    }

    public void setFlyerPageNo(String FlyerPageNo) {
        this.FlyerPageNo = FlyerPageNo;
    }

    public String getFlyerPageURL() {
        return FlyerPageURL;
    }

    public void setFlyerPageURL(String FlyerPageURL) {
        this.FlyerPageURL = FlyerPageURL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getItemName_en() {
        return ItemName_en;
    }

    public void setItemName_en(String ItemName_en) {
        this.ItemName_en = ItemName_en;
    }

    public String getItemName_local() {
        return ItemName_local;
    }

    public void setItemName_local(String ItemName_local) {
        this.ItemName_local = ItemName_local;
    }

    public String getName_en() {
        return Name_en;
    }

    public void setName_en(String Name_en) {
        this.Name_en = Name_en;
    }

    public String getName_local() {
        return Name_local;
    }

    public void setName_local(String Name_local) {
        this.Name_local = Name_local;
    }

    /**
     * Returns the stored text unparsed, with no rounding or formatting applied.
     */
    public String getPromoPrice() {
        return PromoPrice;
    }

    public void setPromoPrice(String PromoPrice) {
        this.PromoPrice = PromoPrice;
    }

    public String getRegularPrice() {
        return RegularPrice;
    }

    public void setRegularPrice(String RegularPrice) {
        this.RegularPrice = RegularPrice;
    }

    public String getRetailerId() {
        return RetailerId;
    }

    public void setRetailerId(String RetailerId) {
        this.RetailerId = RetailerId;
    }

    public String getRetailerName_en() {
        return RetailerName_en;
    }

    public void setRetailerName_en(String RetailerName_en) {
        this.RetailerName_en = RetailerName_en;
    }

    public String getRetailerName_local() {
        return RetailerName_local;
    }

    public void setRetailerName_local(String RetailerName_local) {
        this.RetailerName_local = RetailerName_local;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public void setShareURL(String ShareURL) {
        this.ShareURL = ShareURL;
    }

    public long getShoppingCartId() {
        return ShoppingCartId;
    }

    public void setShoppingCartId(long ShoppingCartId) {
        this.ShoppingCartId = ShoppingCartId;
    }

    public String getSubCategoryName_en() {
        return SubCategoryName_en;
    }

    public void setSubCategoryName_en(String SubCategoryName_en) {
        this.SubCategoryName_en = SubCategoryName_en;
    }

    public String getSubCategoryName_local() {
        return SubCategoryName_local;
    }

    public void setSubCategoryName_local(String SubCategoryName_local) {
        this.SubCategoryName_local = SubCategoryName_local;
    }

    /**
     * isCustomText and setCustomText are the only accessors of IsCustomText.
     */
    public boolean isCustomText() {
        return IsCustomText;
    }

    public void setCustomText(boolean IsCustomText) {
        this.IsCustomText = IsCustomText;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * isBuyNow and getBuyNow return the same flag, one as a primitive and one boxed.
     */
    public boolean isBuyNow() {
        return IsBuyNow;
    }

    /**
     * This is the primitive overload. A call with a boolean literal or primitive variable picks
     * this one, while a Boolean variable or a null literal picks setBuyNow(Boolean) below.
     */
    public void setBuyNow(boolean isBuyNow) {
        this.IsBuyNow = isBuyNow;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getRetailorimage() {
        return this.retailorimage;
    }

    public void setRetailorimage(String retailorimage) {
        this.retailorimage = retailorimage;
    }

    /**
     * Boxes the flag with Boolean.valueOf, so it returns Boolean.TRUE or Boolean.FALSE and never
     * null, unlike TrendingBean's getBuyNow.
     */
    public Boolean getBuyNow() {
        return Boolean.valueOf(this.IsBuyNow);
    }

    /**
     * Unboxes its argument, so setBuyNow(null) throws NullPointerException and leaves the flag
     * unchanged. setBuyNow(Boolean.TRUE) sets it to true.
     */
    public void setBuyNow(Boolean isBuyNow) {
        this.IsBuyNow = isBuyNow.booleanValue();
    }
}
