/*
 * Holds one category record parsed from JSON by Gson, with English and local variants of name and
 * description, image references, an id and two counts. Each field is bound to a capitalised JSON
 * key by @SerializedName, so renaming a Java field leaves parsing intact, while changing an
 * annotation string breaks it.
 */
package main.ClicFlyer.RetrofitBean.CategoryBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryBean {
    @SerializedName("BannerImage")
    @Expose
    private String bannerImage;
    /**
     * Kept as the raw string from the response; nothing here parses it into a date, so its format
     * is whatever the server sends.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("Description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("Description_local")
    @Expose
    private String descriptionLocal;
    /**
     * Boxed Integer, like offers and totalSubCategories below, so a missing key leaves null, and
     * unboxing that into an int throws NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * The _en and _local pairs are stored side by side; choosing which one to show is left to
     * callers.
     */
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;
    @SerializedName("Offers")
    @Expose
    private Integer offers;
    @SerializedName("TotalSubCategories")
    @Expose
    private Integer totalSubCategories;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionLocal() {
        return descriptionLocal;
    }

    public void setDescriptionLocal(String descriptionLocal) {
        this.descriptionLocal = descriptionLocal;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public Integer getOffers() {
        return offers;
    }

    public void setOffers(Integer offers) {
        this.offers = offers;
    }

    public Integer getTotalSubCategories() {
        return totalSubCategories;
    }

    public void setTotalSubCategories(Integer totalSubCategories) {
        this.totalSubCategories = totalSubCategories;
    }
}
