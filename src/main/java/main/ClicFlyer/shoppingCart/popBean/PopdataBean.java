/*
 * Carries one popular search item as Gson maps it from JSON keys such as Name_en and
 * SubCategoryId. PopularAdapter shows the item's localized name and image, and passes its id, link
 * and type on when the item is tapped. Boxed types leave missing numbers and flags as null rather
 * than zero or false.
 */
package main.ClicFlyer.shoppingCart.popBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopdataBean {

    /**
     * Kept as the raw text from the JSON; nothing here parses it into a date.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    /**
     * Stored as text, but PopularAdapter runs Integer.parseInt on it when an item is clicked, so
     * it must hold a decimal integer.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * Passed straight to Glide as the load source for the item's image.
     */
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;
    /**
     * Forwarded unchanged as the linkId extra when the item is clicked.
     */
    @SerializedName("LinkId")
    @Expose
    private String linkId;
    /**
     * Title shown when the saved language is anything other than ar, compared case-insensitively.
     */
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    /**
     * Title shown when the saved language equals ar, ignoring case.
     */
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;
    /**
     * Boxed Integer, so any caller that unboxes it must handle null when the key was absent.
     */
    @SerializedName("PopularityCount")
    @Expose
    private Integer popularityCount;
    @SerializedName("Score")
    @Expose
    private Double score;
    @SerializedName("SearchText_en")
    @Expose
    private String searchTextEn;
    @SerializedName("SearchText_Highlight")
    @Expose
    private String searchTextHighlight;
    @SerializedName("SearchText_local")
    @Expose
    private String searchTextLocal;
    @SerializedName("SubCategoryId")
    @Expose
    private String subCategoryId;
    /**
     * Forwarded unchanged as the type extra when the item is clicked.
     */
    @SerializedName("Type")
    @Expose
    private String type;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public Integer getPopularityCount() {
        return popularityCount;
    }

    public Double getScore() {
        return score;
    }

    public String getSearchTextEn() {
        return searchTextEn;
    }

    public String getSearchTextHighlight() {
        return searchTextHighlight;
    }

    public String getSearchTextLocal() {
        return searchTextLocal;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getType() {
        return type;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setPopularityCount(Integer popularityCount) {
        this.popularityCount = popularityCount;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSearchTextEn(String searchTextEn) {
        this.searchTextEn = searchTextEn;
    }

    public void setSearchTextHighlight(String searchTextHighlight) {
        this.searchTextHighlight = searchTextHighlight;
    }

    public void setSearchTextLocal(String searchTextLocal) {
        this.searchTextLocal = searchTextLocal;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
