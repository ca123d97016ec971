/*
 * Wraps a trending-list response for Gson, with code, message, count, buyNowToggleDataCount and a
 * data list of this package's TrendingBean records. Each getter and setter just reads or writes
 * its field; count is never checked against the list size.
 */
package main.ClicFlyer.RetrofitBean.TrendingBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrendingBeanRetrofit {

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
     * Initialized empty so a missing data key leaves an empty list; setData can still replace it
     * with null, after which getData returns null.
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
