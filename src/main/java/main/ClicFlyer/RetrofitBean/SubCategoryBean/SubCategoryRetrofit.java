/*
 * Models a subcategory listing response: a status code and message, two counts and the list of
 * SubCategoryBean offers in data, all bound by Gson to the JSON keys named on each field.
 */
package main.ClicFlyer.RetrofitBean.SubCategoryBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoryRetrofit {

    /**
     * Both counts are taken as sent; nothing here checks them against the size of data, so count
     * can differ from data.size() and code relying on one must not assume the other.
     */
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
     * Stays null when data is absent from the JSON, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<SubCategoryBean> data = null;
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

    public List<SubCategoryBean> getData() {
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

    public void setData(List<SubCategoryBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
