/*
 * Holds one grid entry's flyer and retailer details as sixteen String fields, each read or
 * replaced through a matching getter and setter with no checks or conversion. Counts such as
 * offer_count and page_count are strings as well, so callers must parse them. Any field left unset
 * returns null.
 */
package main.ClicFlyer.Bean;

public class FlyerDetailGridBean {
    private String Name_en;
    private String Name_local;
    private String FlyerPageId;
    private String image;
    private String flyerid;
    private String ShareURL;
    /**
     * This count is text. Integer.parseInt("12") gives 12, while null or an empty string throws
     * NumberFormatException, so callers should guard before parsing.
     */
    private String offer_count;
    private String retailerlogo;
    /**
     * The retailer name is kept in local and English forms as separate fields, and picking one is
     * left to the caller.
     */
    private String retailername_local;
    private String retailername_en;
    private String page_count;
    /**
     * The offfer_name and offfer_image spelling also appears in the accessor names
     * (getOfffer_name, setOfffer_image), so callers must use the names exactly as written.
     */
    private String offfer_name;
    private String offfer_image;
    private String weburl;
    private String validity;
    /**
     * status and validity are free strings, and this class checks no set of allowed values.
     */
    private String status;

    public String getFlyerPageId() {
        return FlyerPageId;
    }

    public String getFlyerid() {
        return flyerid;
    }

    public String getImage() {
        return image;
    }

    public String getName_en() {
        return Name_en;
    }

    public String getName_local() {
        return Name_local;
    }

    public String getOffer_count() {
        return offer_count;
    }

    public String getOfffer_image() {
        return offfer_image;
    }

    public String getOfffer_name() {
        return offfer_name;
    }

    public String getPage_count() {
        return page_count;
    }

    public String getRetailerlogo() {
        return retailerlogo;
    }

    public String getRetailername_en() {
        return retailername_en;
    }

    public String getRetailername_local() {
        return retailername_local;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public String getStatus() {
        return status;
    }

    public String getValidity() {
        return validity;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setFlyerPageId(String flyerPageId) {
        FlyerPageId = flyerPageId;
    }

    public void setFlyerid(String flyerid) {
        this.flyerid = flyerid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName_en(String name_en) {
        Name_en = name_en;
    }

    public void setName_local(String name_local) {
        Name_local = name_local;
    }

    public void setOffer_count(String offer_count) {
        this.offer_count = offer_count;
    }

    public void setOfffer_image(String offfer_image) {
        this.offfer_image = offfer_image;
    }

    public void setOfffer_name(String offfer_name) {
        this.offfer_name = offfer_name;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public void setRetailerlogo(String retailerlogo) {
        this.retailerlogo = retailerlogo;
    }

    public void setRetailername_en(String retailername_en) {
        this.retailername_en = retailername_en;
    }

    public void setRetailername_local(String retailername_local) {
        this.retailername_local = retailername_local;
    }

    public void setShareURL(String shareURL) {
        ShareURL = shareURL;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
