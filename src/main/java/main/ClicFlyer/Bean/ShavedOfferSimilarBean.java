/*
 * Gson-mapped set of similar offers: a TrendingBean list under "data", with two counts sent beside
 * it.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShavedOfferSimilarBean {

    @Expose
    @SerializedName("buyNowToggleDataCount")
    private Integer buyNowToggleDataCount;
    /**
     * Taken from the JSON as sent, not from data.size(), so the two can differ, for example a
     * count of 40 with 10 entries in data.
     */
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("data")
    private List<TrendingBean> data = null;


    public Integer getBuyNowToggleDataCount() {
        return buyNowToggleDataCount;
    }

    public Integer getCount() {
        return count;
    }

    public List<TrendingBean> getData() {
        return data;
    }

    public void setBuyNowToggleDataCount(Integer buyNowToggleDataCount) {
        this.buyNowToggleDataCount = buyNowToggleDataCount;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setData(List<TrendingBean> data) {
        this.data = data;
    }
}
