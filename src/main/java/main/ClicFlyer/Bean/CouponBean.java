/*
 * Wraps a coupon response mapped by Gson. It holds a status code and message, the coupon details
 * in a CouponBeanData object, and a list of similar offers with a separate count.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance also needs CouponBeanData and
 * Similaroffer to be serializable, or it throws NotSerializableException.
 */
public class CouponBean implements Serializable {
    @Expose
    @SerializedName("code")
    private Integer code;
    /**
     * The JSON key is "data", while the field and its accessors are named couponBeandata.
     */
    @Expose
    @SerializedName("data")
    private CouponBeanData couponBeandata;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("similaroffercount")
    private Integer similaroffercount;
    /**
     * Starts null and stays null when the JSON has no similaroffers key, so callers must check it
     * before iterating. similaroffercount is read separately and is not computed from the list
     * size.
     */
    @Expose
    @SerializedName("similaroffers")
    private List<Similaroffer> similaroffers = null;

    public Integer getCode() {
        return this.code;
    }

    public CouponBeanData getCouponBeandata() {
        return this.couponBeandata;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getSimilaroffercount() {
        return this.similaroffercount;
    }

    public List<Similaroffer> getSimilaroffers() {
        return this.similaroffers;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCouponBeandata(CouponBeanData couponBeanData) {
        this.couponBeandata = couponBeanData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSimilaroffercount(Integer similaroffercount) {
        this.similaroffercount = similaroffercount;
    }

    public void setSimilaroffers(List<Similaroffer> similaroffers) {
        this.similaroffers = similaroffers;
    }
}
