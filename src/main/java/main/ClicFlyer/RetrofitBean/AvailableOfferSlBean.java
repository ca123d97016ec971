/*
 * Holds one parsed JSON response: a code, a count, a message, a list of TrendingBean items and a
 * further count. Gson binds each field through @SerializedName to the key written beside it, and
 * the accessors only read or replace the stored values.
 */
package main.ClicFlyer.RetrofitBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.ClicFlyer.Bean.TrendingBean;

public class AvailableOfferSlBean {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<TrendingBean> data = null;
    @SerializedName("buyNowToggleDataCount")
    @Expose
    private Integer buyNowToggleDataCount;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<TrendingBean> getData() {
        return data;
    }

    public void setData(List<TrendingBean> data) {
        this.data = data;
    }

    public Integer getBuyNowToggleDataCount() {
        return buyNowToggleDataCount;
    }

    public void setBuyNowToggleDataCount(Integer buyNowToggleDataCount) {
        this.buyNowToggleDataCount = buyNowToggleDataCount;
    }

}
