/*
 * Holds a parsed flyer-detail response: a code and message, flyer and retailer names in English
 * and local forms, start and end dates, a retailer logo, custom-text settings, offer and discount
 * figures, a banner count, a slider flag, a list of FlyerDetailDataBean pages and a list of
 * BannerBean entries. Gson binds each field to the key in its @SerializedName. The mix of boxed
 * and primitive types decides what a missing key leaves: boxed fields become null, primitive ones
 * keep 0 or false.
 */
package main.ClicFlyer.RetrofitBean.FlyerDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;

public class FlyerDetailBean {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("flyer_en")
    @Expose
    private String flyer_en;
    @SerializedName("flyer_local")
    @Expose
    private String flyer_local;
    @SerializedName("retailername_en")
    @Expose
    private String retailernameEn;
    @SerializedName("retailername_local")
    @Expose
    private String retailernameLocal;
    @SerializedName("flyer_startdate")
    @Expose
    private String flyer_startdate;
    @SerializedName("flyer_enddate")
    @Expose
    private String flyer_enddate;
    @SerializedName("retailerlogo")
    @Expose
    private String retailerlogo;
    @SerializedName("IsCustomText")
    @Expose
    private Boolean isCustomText;
    @SerializedName("Custom_local")
    @Expose
    private String customLocal;
    @SerializedName("Custom_en")
    @Expose
    private String customEn;

    /**
     * totalOffers and totalOfferCount come from two different keys, "totalOffers" and
     * "totaloffercount", and are kept apart; nothing here reconciles them, so a response may fill
     * one without the other.
     */
    @SerializedName("totalOffers")
    @Expose
    private Integer totalOffers;
    /**
     * Primitive int: an absent key, or a JSON null, leaves 0, so a 0 here cannot tell "no
     * discount" from "not sent".
     */
    @SerializedName("maxdiscount")
    @Expose
    private int maxDiscount;

    @SerializedName("bannerads")
    @Expose
    private int bannerads;
    @SerializedName("totaloffercount")
    @Expose
    private int totalOfferCount;

    /**
     * Primitive boolean that stays false when the key is missing. The field name starts with a
     * capital, so the accessor pair drops the "Is" and reads isDiscountSliderEnable /
     * setDiscountSliderEnable.
     */
    @SerializedName("IsDiscountSliderEnable")
    @Expose
    private boolean IsDiscountSliderEnable;

    /**
     * Starts empty, so a response with no "data" key still gives an empty page list; a JSON null
     * or setData(null) turns it into null. The getter returns this same list object, not a copy.
     */
    @SerializedName("data")
    @Expose
    private List<FlyerDetailDataBean> data = new ArrayList<>();
    /**
     * Declared as ArrayList rather than List, so setBannerBeans accepts only an ArrayList.
     */
    @SerializedName("bannerdata")
    @Expose
    private ArrayList<BannerBean> bannerBeans = new ArrayList<>();

    public ArrayList<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public int getBannerads() {
        return bannerads;
    }

    public Integer getCode() {
        return code;
    }

    public Integer getCount() {
        return count;
    }

    public String getCustomEn() {
        return customEn;
    }

    public String getCustomLocal() {
        return customLocal;
    }

    public List<FlyerDetailDataBean> getData() {
        return data;
    }

    public String getFlyer_en() {
        return flyer_en;
    }

    public String getFlyer_enddate() {
        return flyer_enddate;
    }

    public String getFlyer_local() {
        return flyer_local;
    }

    public String getFlyer_startdate() {
        return flyer_startdate;
    }

    public Boolean getIsCustomText() {
        return isCustomText;
    }

    public int getMaxDiscount() {
        return maxDiscount;
    }

    public String getMessage() {
        return message;
    }

    public String getRetailerlogo() {
        return retailerlogo;
    }

    public String getRetailernameEn() {
        return retailernameEn;
    }

    public String getRetailernameLocal() {
        return retailernameLocal;
    }

    public int getTotalOfferCount() {
        return totalOfferCount;
    }

    public Integer getTotalOffers() {
        return totalOffers;
    }

    /**
     * Returns false unless the response carried true for IsDiscountSliderEnable or
     * setDiscountSliderEnable was called with true.
     */
    public boolean isDiscountSliderEnable() {
        return IsDiscountSliderEnable;
    }

    public void setBannerBeans(ArrayList<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public void setBannerads(int bannerads) {
        this.bannerads = bannerads;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCustomEn(String customEn) {
        this.customEn = customEn;
    }

    public void setCustomLocal(String customLocal) {
        this.customLocal = customLocal;
    }

    public void setData(List<FlyerDetailDataBean> data) {
        this.data = data;
    }

    public void setDiscountSliderEnable(boolean discountSliderEnable) {
        IsDiscountSliderEnable = discountSliderEnable;
    }

    public void setFlyer_en(String flyer_en) {
        this.flyer_en = flyer_en;
    }

    public void setFlyer_enddate(String flyer_enddate) {
        this.flyer_enddate = flyer_enddate;
    }

    public void setFlyer_local(String flyer_local) {
        this.flyer_local = flyer_local;
    }

    public void setFlyer_startdate(String flyer_startdate) {
        this.flyer_startdate = flyer_startdate;
    }

    public void setIsCustomText(Boolean isCustomText) {
        this.isCustomText = isCustomText;
    }

    public void setMaxDiscount(@Nullable int maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetailerlogo(String retailerlogo) {
        this.retailerlogo = retailerlogo;
    }

    public void setRetailernameEn(String retailernameEn) {
        this.retailernameEn = retailernameEn;
    }

    public void setRetailernameLocal(String retailernameLocal) {
        this.retailernameLocal = retailernameLocal;
    }

    public void setTotalOfferCount(@Nullable int totalOfferCount) {
        this.totalOfferCount = totalOfferCount;
    }

    public void setTotalOffers(Integer totalOffers) {
        this.totalOffers = totalOffers;
    }
}
