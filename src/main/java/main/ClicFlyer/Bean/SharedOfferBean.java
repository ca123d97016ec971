/*
 * Plain holder for a shared offer: offer id, names, item names and descriptions in English and
 * local text, image, promo price, who shared it and when, plus a separate date. Every field is a
 * String, and the methods only read and replace them; nothing is parsed or validated.
 */
package main.ClicFlyer.Bean;

public class SharedOfferBean {

    private String ItemName_local;
    private String offerid;
    private String Name_local;
    private String Name_en;
    private String Image;
    private String SharedByName;
    /**
     * SharedOn and date are both raw text with nothing linking them, so one can be set without the
     * other.
     */
    private String SharedOn;
    private String description_en;
    private String description_local;
    private String ItemName_en;
    private String date;
    /**
     * The promo price is text, so sorting these by price as strings puts "100" before "9"; parse
     * before comparing numbers.
     */
    private String PromoPrice;

    public String getDate() {
        return date;
    }

    public String getDescription_en() {
        return description_en;
    }

    public String getDescription_local() {
        return description_local;
    }

    public String getImage() {
        return Image;
    }

    public String getItemName_en() {
        return ItemName_en;
    }

    public String getItemName_local() {
        return ItemName_local;
    }

    public String getName_en() {
        return Name_en;
    }

    public String getName_local() {
        return Name_local;
    }

    public String getOfferid() {
        return offerid;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public String getSharedByName() {
        return SharedByName;
    }

    public String getSharedOn() {
        return SharedOn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public void setDescription_local(String description_local) {
        this.description_local = description_local;
    }

    /**
     * Field and parameter differ only in case, so no this prefix is needed.
     */
    public void setImage(String image) {
        Image = image;
    }

    public void setItemName_en(String itemName_en) {
        ItemName_en = itemName_en;
    }

    public void setItemName_local(String itemName_local) {
        ItemName_local = itemName_local;
    }

    public void setName_en(String name_en) {
        Name_en = name_en;
    }

    public void setName_local(String name_local) {
        Name_local = name_local;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public void setPromoPrice(String promoPrice) {
        PromoPrice = promoPrice;
    }

    public void setSharedByName(String sharedByName) {
        SharedByName = sharedByName;
    }

    public void setSharedOn(String sharedOn) {
        SharedOn = sharedOn;
    }
}
