/*
 * Holds one banner entry that Gson fills from a JSON object, mapping the keys Image, ImageListId,
 * ImageOrder, TargetUrl and ScreenId onto private fields behind plain getters and setters.
 * HomeBannerPayload and RetailerBeanRetrofit keep lists of it, and it is Serializable so a banner
 * can be passed through Java serialization.
 */
package main.ClicFlyer.RetrofitBean.Retailer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerBean implements Serializable{

    @SerializedName("Image")
    @Expose
    private String Image;
    /**
     * Boxed Integer rather than int, so a missing key leaves null instead of zero and callers must
     * check before unboxing.
     */
    @SerializedName("ImageListId")
    @Expose
    private Integer ImageListId;
    @SerializedName("ImageOrder")
    @Expose
    private Integer ImageOrder;
    @SerializedName("TargetUrl")
    @Expose
    private String TargetUrl;
    /**
     * The JSON key ScreenId fills a field spelled screenID, because Gson matches on the
     * SerializedName value and not on the field name.
     */
    @SerializedName("ScreenId")
    @Expose
    private Integer screenID;


    public String getImage() {
        return Image;
    }

    public Integer getImageListId() {
        return ImageListId;
    }

    public Integer getImageOrder() {
        return ImageOrder;
    }

    public Integer getScreenID() {
        return screenID;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setImageListId(Integer imageListId) {
        ImageListId = imageListId;
    }

    public void setImageOrder(Integer imageOrder) {
        ImageOrder = imageOrder;
    }

    public void setScreenID(Integer screenID) {
        this.screenID = screenID;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }
}
