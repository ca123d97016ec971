/*
 * Describes one banner entry that Gson parses from a BannerPayload's bannerdata list: an image,
 * its list id and order, a retailer id, a screen id and a target URL. It implements Serializable
 * and all its fields are String or Integer, so a whole instance can pass through Java object
 * serialization.
 */
package main.ClicFlyer.RetrofitBean.bannerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerModel  implements Serializable {

    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("ImageListId")
    @Expose
    private Integer imageListId;
    /**
     * ImageOrder is only stored; nothing here sorts banners by it, and it is null when the key is
     * missing.
     */
    @SerializedName("ImageOrder")
    @Expose
    private Integer imageOrder;
    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("ScreenId")
    @Expose
    private Integer screenId;
    /**
     * TargetUrl is kept as a raw string with no validation or parsing.
     */
    @SerializedName("TargetUrl")
    @Expose
    private String targetUrl;

    public String getImage() {
        return image;
    }

    public Integer getImageListId() {
        return imageListId;
    }

    public Integer getImageOrder() {
        return imageOrder;
    }

    public Integer getRetailerId() {
        return retailerId;
    }

    public Integer getScreenId() {
        return screenId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageListId(Integer imageListId) {
        this.imageListId = imageListId;
    }

    public void setImageOrder(Integer imageOrder) {
        this.imageOrder = imageOrder;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public void setScreenId(Integer screenId) {
        this.screenId = screenId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
