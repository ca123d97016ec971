/*
 * Holds a parsed flyer-list response: a code and message, retailer names in two languages, a
 * banner count, a list of FlyerListingBean entries and a list of BannerBean entries. Gson writes
 * the fields through reflection. The getters return the stored lists themselves, so a caller that
 * changes a returned list changes the bean.
 */
package main.ClicFlyer.RetrofitBean.Flyer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import main.ClicFlyer.RetrofitBean.Retailer.BannerBean;

public class FlyerBean {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("retailer_en")
    @Expose
    private String retailer_en;
    @SerializedName("retailer_local")
    @Expose
    private String retailer_local;
    @SerializedName("Description_en")
    @Expose
    private String Description_en;
    @SerializedName("Description_local")
    @Expose
    private String Description_local;
    /**
     * Primitive int, so an absent key leaves 0 rather than null.
     */
    @SerializedName("bannerads")
    @Expose
    private int bannerads;
    /**
     * Initialised to an empty list so a response without "data" still yields something iterable;
     * an explicit JSON null, or setData(null), replaces it with null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<FlyerListingBean> data = new ArrayList<>();
    /**
     * Same defaulting as data: empty unless the key is present with a value.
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

    public ArrayList<FlyerListingBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRetailer_en() {
        return retailer_en;
    }

    public String getRetailer_local() {
        return retailer_local;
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

    public void setData(ArrayList<FlyerListingBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetailer_en(String retailer_en) {
        this.retailer_en = retailer_en;
    }

    public void setRetailer_local(String retailer_local) {
        this.retailer_local = retailer_local;
    }
}
