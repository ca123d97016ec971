/*
 * Wraps a trending-list response for Gson: a code and message, a count, buyNowToggleDataCount, and
 * a data list whose elements are main.ClicFlyer.Bean.TrendingBean rather than the TrendingBean in
 * this package. It binds the same JSON keys as TrendingBeanRetrofit, so one body can be read into
 * either, and the two differ only in that element type.
 */
package main.ClicFlyer.RetrofitBean.TrendingBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrendingBeanNew {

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
     * Starts as an empty list, so a body without a data key yields an empty list, not null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<main.ClicFlyer.Bean.TrendingBean> data = new ArrayList<>();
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

    public ArrayList<main.ClicFlyer.Bean.TrendingBean> getData() {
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

    public void setData(ArrayList<main.ClicFlyer.Bean.TrendingBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
