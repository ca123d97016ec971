/*
 * Plain holder for one flyer's fields, filled and read through getters and setters that only
 * assign or return them. It has no Gson annotations and does not implement Serializable. Every
 * value except the two flags is a String, including ids, dates and the view count, so callers must
 * parse any value they need as a number or date.
 */
package main.ClicFlyer.Bean;

public class FlyerBean {
    private String flyerid;
    private String Name_en;
    private String Name_local;
    private String FlyerPageId;
    private String FlyerImage;
    private String RetailerId;
    private String FlyerStartDate;
    private String FlyerEndDate;
    private String Custom_en;
    private String Custom_local;
    /**
     * IsCustomText is a primitive boolean, so it defaults to false and can never be null. By
     * contrast, isnew is a Boolean that stays null until it is set.
     */
    private boolean IsCustomText;
    /**
     * TotalViews is text, so numeric use needs parsing. Integer.parseInt("120") gives 120, while
     * null or non-digit text throws NumberFormatException.
     */
    private String TotalViews;
    private String ShareURL;
    private Boolean isnew;
    private String validity;


    public String getCustom_en() {
        return Custom_en;
    }

    public String getCustom_local() {
        return Custom_local;
    }

    public String getFlyerEndDate() {
        return FlyerEndDate;
    }

    public String getFlyerImage() {
        return FlyerImage;
    }

    public String getFlyerPageId() {
        return FlyerPageId;
    }

    public String getFlyerStartDate() {
        return FlyerStartDate;
    }

    public String getFlyerid() {
        return flyerid;
    }

    /**
     * Returns the Boolean as stored, so null means setIsnew was never called. Unboxing it directly
     * would throw.
     */
    public Boolean getIsnew() {
        return isnew;
    }

    public String getName_en() {
        return Name_en;
    }

    public String getName_local() {
        return Name_local;
    }

    public String getRetailerId() {
        return RetailerId;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public String getTotalViews() {
        return TotalViews;
    }

    public String getValidity() {
        return validity;
    }

    /**
     * The pair isCustomText and setCustomText defines a bean property named customText, not
     * IsCustomText. Introspection-based tools see that name.
     */
    public boolean isCustomText() {
        return IsCustomText;
    }

    public void setCustomText(boolean customText) {
        IsCustomText = customText;
    }

    public void setCustom_en(String custom_en) {
        Custom_en = custom_en;
    }

    public void setCustom_local(String custom_local) {
        Custom_local = custom_local;
    }

    public void setFlyerEndDate(String flyerEndDate) {
        FlyerEndDate = flyerEndDate;
    }

    public void setFlyerImage(String flyerImage) {
        FlyerImage = flyerImage;
    }

    public void setFlyerPageId(String flyerPageId) {
        FlyerPageId = flyerPageId;
    }

    public void setFlyerStartDate(String flyerStartDate) {
        FlyerStartDate = flyerStartDate;
    }

    public void setFlyerid(String flyerid) {
        this.flyerid = flyerid;
    }

    public void setIsnew(Boolean isnew) {
        this.isnew = isnew;
    }

    public void setName_en(String name_en) {
        Name_en = name_en;
    }

    public void setName_local(String name_local) {
        Name_local = name_local;
    }

    public void setRetailerId(String retailerId) {
        RetailerId = retailerId;
    }

    public void setShareURL(String shareURL) {
        ShareURL = shareURL;
    }

    public void setTotalViews(String totalViews) {
        TotalViews = totalViews;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
