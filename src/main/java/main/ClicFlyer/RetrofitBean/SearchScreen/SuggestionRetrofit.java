/*
 * Models the whole suggestion response: a status code and message beside four lists of
 * ItemSuggestionBean, one each for brands, items, offers and retailers, all filled by Gson from
 * the matching JSON keys. Callers read the lists through getters, and the class does not merge or
 * filter them.
 */
package main.ClicFlyer.RetrofitBean.SearchScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestionRetrofit {

    /**
     * Each list starts as null and stays null when its key is absent from the response, while an
     * empty JSON array gives an empty list, so callers should handle both cases for any group.
     */
    @SerializedName("brandsuggestions")
    @Expose
    private List<ItemSuggestionBean> brandsuggestions = null;
    /**
     * A response without a code key leaves this null, so unboxing it straight into an int throws
     * NullPointerException.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("itemsuggestions")
    @Expose
    private List<ItemSuggestionBean> itemsuggestions = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("offersuggestions")
    @Expose
    private List<ItemSuggestionBean> offersuggestions = null;
    @SerializedName("retailersuggestions")
    @Expose
    private List<ItemSuggestionBean> retailersuggestions = null;

    public List<ItemSuggestionBean> getBrandsuggestions() {
        return brandsuggestions;
    }

    public Integer getCode() {
        return code;
    }

    public List<ItemSuggestionBean> getItemsuggestions() {
        return itemsuggestions;
    }

    public String getMessage() {
        return message;
    }

    public List<ItemSuggestionBean> getOffersuggestions() {
        return offersuggestions;
    }

    public List<ItemSuggestionBean> getRetailersuggestions() {
        return retailersuggestions;
    }

    public void setBrandsuggestions(List<ItemSuggestionBean> brandsuggestions) {
        this.brandsuggestions = brandsuggestions;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setItemsuggestions(List<ItemSuggestionBean> itemsuggestions) {
        this.itemsuggestions = itemsuggestions;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOffersuggestions(List<ItemSuggestionBean> offersuggestions) {
        this.offersuggestions = offersuggestions;
    }

    public void setRetailersuggestions(List<ItemSuggestionBean> retailersuggestions) {
        this.retailersuggestions = retailersuggestions;
    }
}
