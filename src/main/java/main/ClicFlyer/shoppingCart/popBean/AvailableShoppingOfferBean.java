/*
 * Holds a response envelope that Gson fills from JSON, with its data array parsed into
 * TrendingBean items alongside code, count, message and a buy-now toggle count. Each field has a
 * plain getter and setter.
 */
package main.ClicFlyer.shoppingCart.popBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import main.ClicFlyer.Bean.TrendingBean;

public class AvailableShoppingOfferBean {

    @SerializedName("buyNowToggleDataCount")
    @Expose
    private Integer buyNowToggleDataCount;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Starts as an empty list, so getData returns a list when the JSON has no data key. An
     * explicit null in the JSON, or setData(null), still leaves it null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<TrendingBean> data = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getBuyNowToggleDataCount() {
        return buyNowToggleDataCount;
    }

    public Integer getCode() {
        return code;
    }

    public Integer getCount() {
        return count;
    }

    public ArrayList<TrendingBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setBuyNowToggleDataCount(Integer buyNowToggleDataCount) {
        this.buyNowToggleDataCount = buyNowToggleDataCount;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setData(ArrayList<TrendingBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
