/*
 * Wraps a shopping-list response. Gson fills a message, a code and a count alongside a "data"
 * array of TrendingBean rows and two item-name strings, and the accessors hand them back exactly
 * as stored.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parsing shopping  list bean
 */

public class UserModelShoppingList {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is a boxed Integer that is null when absent, so comparing it with == against an int
     * literal unboxes it and would throw NullPointerException.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * The count is read separately from data, and nothing here checks it against the size of data.
     */
    @SerializedName("count")
    @Expose
    private Integer count;

    /**
     * Null, not an empty list, when "data" is missing, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<TrendingBean> data = null;
    @SerializedName("itemname_en")
    @Expose
    private String itemnameEn;
    @SerializedName("itemname_local")
    @Expose
    private String itemnameLocal;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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



    public List<TrendingBean> getData() {
        return data;
    }

    public void setData(List<TrendingBean> data) {
        this.data = data;
    }

    public String getItemnameEn() {
        return itemnameEn;
    }

    public void setItemnameEn(String itemnameEn) {
        this.itemnameEn = itemnameEn;
    }

    public String getItemnameLocal() {
        return itemnameLocal;
    }

    public void setItemnameLocal(String itemnameLocal) {
        this.itemnameLocal = itemnameLocal;
    }

}
