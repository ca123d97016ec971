package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one icon. Unlike CouponBeanData it is not Serializable, so it cannot sit inside a
 * Java-serialized object graph.
 */
public class DisplayIcon {

    @SerializedName("Height")
    @Expose
    private Integer Height;
    @SerializedName("ImageUrl_en")
    @Expose
    private String ImageUrlEn;
    @SerializedName("ImageUrl_local")
    @Expose
    private String ImageUrlLocal;
    /**
     * Null when the key is absent. A comparator that unboxes it must handle null or it throws
     * while sorting.
     */
    @SerializedName("SortingOrder")
    @Expose
    private Integer SortingOrder;
    @SerializedName("Width")
    @Expose
    private Integer Width;

    public Integer getHeight() {
        return Height;
    }

    public String getImageUrlEn() {
        return ImageUrlEn;
    }

    public String getImageUrlLocal() {
        return ImageUrlLocal;
    }

    public Integer getSortingOrder() {
        return SortingOrder;
    }

    public Integer getWidth() {
        return Width;
    }

    public void setHeight(Integer height) {
        Height = height;
    }

    public void setImageUrlEn(String imageUrlEn) {
        ImageUrlEn = imageUrlEn;
    }

    public void setImageUrlLocal(String imageUrlLocal) {
        ImageUrlLocal = imageUrlLocal;
    }

    public void setSortingOrder(Integer sortingOrder) {
        SortingOrder = sortingOrder;
    }

    public void setWidth(Integer width) {
        Width = width;
    }
}
