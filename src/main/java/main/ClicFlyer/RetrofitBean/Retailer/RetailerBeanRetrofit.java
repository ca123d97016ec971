/*
 * Models the retailer listing response: RetailerBean entries under data, banners under bannerdata,
 * filter options under retailerFilterGroupList, plus code, message and duration. The three lists
 * start empty, so a response that lacks one of those keys still gives callers an empty list
 * instead of null.
 */
package main.ClicFlyer.RetrofitBean.Retailer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RetailerBeanRetrofit {
    @SerializedName("data")
    @Expose
    private ArrayList<RetailerBean> data = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("bannerdata")
    @Expose
    private ArrayList<BannerBean> bannerBeans=new ArrayList<>();

    public ArrayList<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(ArrayList<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public Integer getCode() {
        return code;
    }

    public ArrayList<RetailerBean> getData() {
        return data;
    }

    /**
     * Returns the duration field declared further down; it is text and is null when the key is
     * missing.
     */
    public String getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }

    @SerializedName("duration")
    @Expose
    private String duration;


    @SerializedName("retailerFilterGroupList")
    @Expose
    private ArrayList<FilterBean> retailerFilterGroupList=new ArrayList<>();

    /**
     * Named getFilterBeans, but it returns the list under the retailerFilterGroupList key; the
     * matching setter swaps that same reference.
     */
    public ArrayList<FilterBean> getFilterBeans() {
        return retailerFilterGroupList;
    }

    public void setFilterBeans(ArrayList<FilterBean> filterBeans) {
        this.retailerFilterGroupList = filterBeans;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(ArrayList<RetailerBean> data) {
        // Replaces the list reference outright, so passing null here gives up the empty-list
        // default.
        this.data = data;

    }

    @Override
    public String toString() {
        // Concatenates every field. Lists print their elements, and RetailerBean, BannerBean and
        // FilterBean do not override toString, so each element shows as its class name and hash
        // code.
        return "RetailerBeanRetrofit{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", bannerBeans=" + bannerBeans +
                ", duration='" + duration + '\'' +
                ", retailerFilterGroupList=" + retailerFilterGroupList +
                '}';
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
