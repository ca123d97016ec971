package main.ClicFlyer.RetrofitBean.Retailer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Models a banner response envelope: a status code and message, the BannerBean list under
 * bannerdata, and a duration kept as text.
 */
public class HomeBannerPayload {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("bannerdata")
    @Expose
    private ArrayList<BannerBean> bannerdata = null;
    /**
     * Arrives as a string, so any numeric use needs parsing by the caller.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    public ArrayList<BannerBean> getBannerdata() {
        return bannerdata;
    }

    public Integer getCode() {
        return code;
    }

    public String getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }

    public void setBannerdata(ArrayList<BannerBean> bannerdata) {
        this.bannerdata = bannerdata;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
