/*
 * Holds one flyer page as parsed by Gson from JSON: an id, a page number, several image
 * references, page and share links, a thumbnail, an offer count, an image-mapping string and
 * untyped size and language values. It implements Serializable, so it can also be written with
 * Java serialization, which stores every non-transient field, including the Object-typed ones.
 */
package main.ClicFlyer.RetrofitBean.FlyerDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlyerDetailDataBean implements Serializable {

    /**
     * Held as one opaque string; nothing here parses it, so any structure inside it is the
     * caller's to decode.
     */
    @SerializedName("flyerimagemapping")
    @Expose
    private String flyerImageMapping;
    /**
     * Object-typed, so the runtime value is whatever Gson chose for the JSON token: Double for a
     * number, String for text, a map for an object. For Java serialization that value must itself
     * be serializable.
     */
    @SerializedName("Height")
    @Expose
    private Object height;
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Language")
    @Expose
    private Object language;
    @SerializedName("PageNo")
    @Expose
    private Integer pageNo;
    /**
     * Four image variants come from four separate keys; this class neither chooses between them
     * nor falls back when one is null, so that choice is the caller's.
     */
    @SerializedName("FlyerImage")
    @Expose
    private String flyerImage;
    @SerializedName("FlyerImageHigh")
    @Expose
    private String flyerImageHigh;
    @SerializedName("FlyerImageLow")
    @Expose
    private String flyerImageLow;
    /**
     * The key is "FlyerImageOriginal" while the field and accessors use flyerOriginalImage, so a
     * search by key name will not find the getter.
     */
    @SerializedName("FlyerImageOriginal")
    @Expose
    private String flyerOriginalImage;
    @SerializedName("PageURL")
    @Expose
    private String pageURL;
    @SerializedName("ShareURL")
    @Expose
    private String shareURL;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Boxed Integer, null when the page arrives without "TotalOffers".
     */
    @SerializedName("TotalOffers")
    @Expose
    private Integer totalOffers;
    @SerializedName("Width")
    @Expose
    private Object width;

    public String getFlyerImage() {
        return flyerImage;
    }

    public String getFlyerImageHigh() {
        return flyerImageHigh;
    }

    public String getFlyerImageLow() {
        return flyerImageLow;
    }

    public String getFlyerImageMapping() {
        return flyerImageMapping;
    }

    public String getFlyerOriginalImage() {
        return flyerOriginalImage;
    }

    public Object getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public Object getLanguage() {
        return language;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getTotalOffers() {
        return totalOffers;
    }

    public Object getWidth() {
        return width;
    }

    public void setFlyerImage(String flyerImage) {
        this.flyerImage = flyerImage;
    }

    public void setFlyerImageHigh(String flyerImageHigh) {
        this.flyerImageHigh = flyerImageHigh;
    }

    public void setFlyerImageLow(String flyerImageLow) {
        this.flyerImageLow = flyerImageLow;
    }

    public void setFlyerImageMapping(String flyerImageMapping) {
        this.flyerImageMapping = flyerImageMapping;
    }

    public void setFlyerOriginalImage(String flyerOriginalImage) {
        this.flyerOriginalImage = flyerOriginalImage;
    }

    public void setHeight(Object height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageURL(String pageURL) {
        this.pageURL = pageURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTotalOffers(Integer totalOffers) {
        this.totalOffers = totalOffers;
    }

    public void setWidth(Object width) {
        this.width = width;
    }


}
