/*
 * Holds one category's data as strings: an id, English and local names, two descriptions, an image
 * and a banner image, an offers value and a creation time. Every member is a plain getter or
 * setter with no conversion.
 */
package main.ClicFlyer.Bean;

public class CategoryBean {
    private String BannerImage;
    private String CreatedOn;
    private String Description_local;
    private String Image;
    private String Name_en;
    private String Name_local;
    /**
     * Offers and CreatedOn stay raw strings, so callers must parse any count or date themselves.
     */
    private String Offers;
    /**
     * category_id and desc are lower-case while the other fields start with capitals, so mapping
     * by field name needs each spelling exactly as written.
     */
    private String category_id;
    private String desc;

    public String getBannerImage() {
        return this.BannerImage;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public String getCreatedOn() {
        return this.CreatedOn;
    }

    /**
     * getDesc and getDescription_local return two separate fields, and setting one leaves the
     * other unchanged.
     */
    public String getDesc() {
        return this.desc;
    }

    public String getDescription_local() {
        return this.Description_local;
    }

    public String getImage() {
        return this.Image;
    }

    public String getName_en() {
        return this.Name_en;
    }

    public String getName_local() {
        return this.Name_local;
    }

    public String getOffers() {
        return this.Offers;
    }

    public void setBannerImage(String BannerImage) {
        this.BannerImage = BannerImage;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription_local(String Description_local) {
        this.Description_local = Description_local;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public void setName_en(String Name_en) {
        this.Name_en = Name_en;
    }

    public void setName_local(String Name_local) {
        this.Name_local = Name_local;
    }

    public void setOffers(String Offers) {
        this.Offers = Offers;
    }
}
