/*
 * Plain mapping of one icon's JSON keys onto fields, read and replaced through getters and setters
 * that do no checks.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one icon. Serializable, as it sits inside Java-serialized beans such as RetailerBean.
 */
public class DisplayIcon implements Serializable {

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
     * SortingOrder is boxed and is null when the key is absent. A comparator over icons must
     * handle null first, for example with Comparator.nullsLast, or unboxing throws
     * NullPointerException.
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
