/*
 * Holds one search suggestion entry as Gson reads it from a JSON response, with each field bound
 * to a JSON key through @SerializedName and reached through plain getters and setters.
 * SuggestionRetrofit uses this type for every one of its suggestion lists, so item, brand, offer
 * and retailer suggestions all share this one shape.
 */
package main.ClicFlyer.RetrofitBean.SearchScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemSuggestionBean {

    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("LinkId")
    @Expose
    private String linkId;
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;
    /**
     * Score is kept as the Double sent by the server; nothing in this class sorts or ranks
     * suggestions by it.
     */
    @SerializedName("Score")
    @Expose
    private Double score;
    @SerializedName("SearchText_en")
    @Expose
    private String searchTextEn;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value itself: a string
     * gives a String, a number a Double, an array an ArrayList and an object a map. Callers must
     * test the type before casting.
     */
    @SerializedName("SearchText_Highlight")
    @Expose
    private Object searchTextHighlight;
    @SerializedName("SearchText_local")
    @Expose
    private String searchTextLocal;
    @SerializedName("SubCategoryId")
    @Expose
    private String subCategoryId;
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

    public Double getScore() {
        return score;
    }

    public String getSearchTextEn() {
        return searchTextEn;
    }

    public Object getSearchTextHighlight() {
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

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSearchTextEn(String searchTextEn) {
        this.searchTextEn = searchTextEn;
    }

    public void setSearchTextHighlight(Object searchTextHighlight) {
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
