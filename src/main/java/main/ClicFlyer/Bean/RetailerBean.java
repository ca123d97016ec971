/*
 * Plain holder for one retailer's listing data: names and descriptions in English and local text,
 * image, flyer count, favourite and new flags, and a checked flag; there are no annotations and no
 * logic beyond getters and setters.
 */
package main.ClicFlyer.Bean;

public class RetailerBean {


    private String Description_en;
    private String Description_local;
    private String Name_local;
    /**
     * Primitive, so it starts false and can never be null; unlike isnew, it is read through
     * isCheckedstatus.
     */
    private boolean checkedstatus;
    /**
     * Flyer count and the favourite flag are kept as text, so a numeric or true/false test needs
     * parsing at the caller.
     */
    private String flyercount;
    private String image;
    private String isfavorite;
    private Boolean isnew;
    private String name;
    private String retailor_id;

    public String getDescription_en() {
        return Description_en;
    }

    public String getDescription_local() {
        return Description_local;
    }

    public String getFlyercount() {
        return flyercount;
    }

    public String getImage() {
        return image;
    }

    public String getIsfavorite() {
        return isfavorite;
    }

    /**
     * Returns a boxed Boolean that is null until set; unboxing it into a boolean while null throws
     * NullPointerException.
     */
    public Boolean getIsnew() {
        return isnew;
    }

    public String getName() {
        return name;
    }

    public String getName_local() {
        return Name_local;
    }

    public String getRetailor_id() {
        return retailor_id;
    }

    public boolean isCheckedstatus() {
        return checkedstatus;
    }

    public void setCheckedstatus(boolean checkedstatus) {
        this.checkedstatus = checkedstatus;
    }

    /**
     * Field and parameter differ only in the case of the first letter, so the assignment needs no
     * this prefix.
     */
    public void setDescription_en(String description_en) {
        Description_en = description_en;
    }

    public void setDescription_local(String description_local) {
        Description_local = description_local;
    }

    public void setFlyercount(String flyercount) {
        this.flyercount = flyercount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setIsnew(Boolean isnew) {
        this.isnew = isnew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_local(String name_local) {
        Name_local = name_local;
    }

    public void setRetailor_id(String retailor_id) {
        this.retailor_id = retailor_id;
    }
}
