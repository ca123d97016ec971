/*
 * Wraps a banner response for Gson: a code and message, a duration string and the bannerdata list
 * of BannerModel entries.
 */
package main.ClicFlyer.RetrofitBean.bannerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerPayload {

    /**
     * Null, not empty, when the key is absent, so callers check before iterating.
     */
    @SerializedName("bannerdata")
    @Expose
    private List<BannerModel> bannerdata = null;
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Duration is kept as text; it is not parsed into a number here.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("message")
    @Expose
    private String message;

    public List<BannerModel> getBannerdata() {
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

    public void setBannerdata(List<BannerModel> bannerdata) {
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
