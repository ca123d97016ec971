/*
 * Holds one flyer entry as parsed by Gson from JSON: ids, a page number, names, descriptions and
 * custom text in English and local forms, start and end dates, an image reference, a share link, a
 * view count and several flags. Every field is boxed or a reference type, so any key missing from
 * the response leaves its field null, and each getter hands that null straight back. Callers
 * reading the Boolean flags in a condition, or the Integer ids into an int, must guard against
 * null first.
 */
package main.ClicFlyer.RetrofitBean.Flyer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlyerListingBean{
    @SerializedName("Custom_en")
    @Expose
    private String customEn;
    @SerializedName("Custom_local")
    @Expose
    private String customLocal;
    @SerializedName("Description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("Description_local")
    @Expose
    private String descriptionLocal;
    /**
     * Both dates stay as the raw strings from the response; no parsing or ordering check happens
     * here, so an end date earlier than the start date passes through unchanged.
     */
    @SerializedName("FlyerEndDate")
    @Expose
    private String flyerEndDate;
    @SerializedName("FlyerImage")
    @Expose
    private String flyerImage;
    @SerializedName("FlyerPageId")
    @Expose
    private Integer flyerPageId;
    @SerializedName("FlyerStartDate")
    @Expose
    private String flyerStartDate;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON value: a number becomes Double,
     * text becomes String, a JSON object becomes a map. The same holds for language and width. A
     * height sent as 800 therefore arrives as the Double 800.0, not an Integer, and callers must
     * test the type before casting.
     */
    @SerializedName("Height")
    @Expose
    private Object height;
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Boxed Boolean: null when absent, and unboxing null in a condition throws
     * NullPointerException.
     */
    @SerializedName("IsCustomText")
    @Expose
    private Boolean isCustomText;
    /**
     * The field name starts with a capital, unlike its neighbours; Gson takes the key from the
     * annotation, and the accessors drop the "Is" (getLowOrHigh, setLowOrHigh).
     */
    @SerializedName("IsLowOrHigh")
    @Expose
    private Boolean IsLowOrHigh;
    @SerializedName("IsNew")
    @Expose
    private Boolean isNew;
    /**
     * Bound to the lowercase key "segment", while every other key in this class starts with a
     * capital; Gson matches keys case-sensitively, so the spelling must agree exactly.
     */
    @SerializedName("segment")
    @Expose
    private String segment;
    @SerializedName("Language")
    @Expose
    private Object language;
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;
    @SerializedName("PageNo")
    @Expose
    private Integer pageNo;
    @SerializedName("RetailerId")
    @Expose
    private Integer retailerId;
    @SerializedName("ShareURL")
    @Expose
    private String shareURL;
    /**
     * Kept as a String, not a number, so arithmetic or sorting by views must parse it first and
     * cope with text that is not numeric.
     */
    @SerializedName("TotalViews")
    @Expose
    private String totalViews;
    @SerializedName("Width")
    @Expose
    private Object width;

    public String getCustomEn() {
        return customEn;
    }

    public String getCustomLocal() {
        return customLocal;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionLocal() {
        return descriptionLocal;
    }

    public String getFlyerEndDate() {
        return flyerEndDate;
    }

    public String getFlyerImage() {
        return flyerImage;
    }

    public Integer getFlyerPageId() {
        return flyerPageId;
    }

    public String getFlyerStartDate() {
        return flyerStartDate;
    }

    public Object getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getIsCustomText() {
        return isCustomText;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public Object getLanguage() {
        return language;
    }

    public Boolean getLowOrHigh() {
        return IsLowOrHigh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getRetailerId() {
        return retailerId;
    }

    public String getSegment() {
        return segment;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public Object getWidth() {
        return width;
    }

    public void setCustomEn(String customEn) {
        this.customEn = customEn;
    }

    public void setCustomLocal(String customLocal) {
        this.customLocal = customLocal;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public void setDescriptionLocal(String descriptionLocal) {
        this.descriptionLocal = descriptionLocal;
    }

    public void setFlyerEndDate(String flyerEndDate) {
        this.flyerEndDate = flyerEndDate;
    }

    public void setFlyerImage(String flyerImage) {
        this.flyerImage = flyerImage;
    }

    public void setFlyerPageId(Integer flyerPageId) {
        this.flyerPageId = flyerPageId;
    }

    public void setFlyerStartDate(String flyerStartDate) {
        this.flyerStartDate = flyerStartDate;
    }

    public void setHeight(Object height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsCustomText(Boolean isCustomText) {
        this.isCustomText = isCustomText;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    /**
     * The parameter name differs from the field, so no this. qualifier is needed to reach it.
     */
    public void setLowOrHigh(Boolean lowOrHigh) {
        IsLowOrHigh = lowOrHigh;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setRetailerId(Integer retailerId) {
        this.retailerId = retailerId;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setWidth(Object width) {
        this.width = width;
    }
}
