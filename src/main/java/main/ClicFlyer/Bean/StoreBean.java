/*
 * Describes one store for Gson: names, descriptions, address text, coordinates, a distance,
 * contact lists, a website, email and one opening-hours String per weekday. Only the two contact
 * lists carry @SerializedName and @Expose. Gson reads every other field by its exact field name,
 * so renaming a field such as FridayOpen or longi changes the JSON key it matches. Every accessor
 * stores and returns values unchanged.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreBean {
    private String Description_en;
    /**
     * Starts null, so after parsing, null means the key was absent while an empty list means the
     * JSON held []. Callers must handle both before iterating.
     */
    @SerializedName("FlyerStoresWhatsappContact")
    @Expose
    private List<String> flyerStoresWhatsappContact = null;
    /**
     * The seven day fields hold opening times as text; no time parsing or day lookup happens in
     * this class.
     */
    private String FridayOpen;
    private String Id;
    private String Logo;
    private String MondayOpen;

    private String Name_en;
    private String Name_local;
    private String SaturdayOpen;
    private String SundayOpen;
    private String ThursdayOpen;
    private String TuesdayOpen;
    private String Website;
    private String WednesdayOpen;

    /**
     * address and address_local are kept separately; choosing between them is left to the caller.
     */
    private String address;

    /**
     * currentLat and currentLong sit apart from the store's own lat and longi, and all four are
     * Strings. Math on them needs Double.parseDouble, which throws NullPointerException on null
     * and NumberFormatException on text such as an empty string.
     */
    private String currentLat;

    private String lat;
    private String longi;
    private String retailorId;
    private String address_local;
    private String currentLong;

    /**
     * distance is a stored String; this class does not compute it from the coordinates it holds.
     */
    private String distance;
    private String Description_local;
    private String Email;

    /**
     * Behaves like the WhatsApp list: null when the key is absent, empty for [].
     */
    @SerializedName("FlyerStoresCallContact")
    @Expose
    private List<String> flyerStoresCallContact = null;

    public String getAddress() {
        return address;
    }

    public String getAddress_local() {
        return address_local;
    }

    public String getCurrentLat() {
        return currentLat;
    }

    public String getCurrentLong() {
        return currentLong;
    }

    public String getDescription_en() {
        return Description_en;
    }

    public String getDescription_local() {
        return Description_local;
    }

    public String getDistance() {
        return distance;
    }

    public String getEmail() {
        return Email;
    }

    /**
     * Returns the stored list object itself, so adding to or removing from it changes this bean.
     */
    public List<String> getFlyerStoresCallContact() {
        return flyerStoresCallContact;
    }

    /**
     * Returns the same list instance the bean holds, and it may be null.
     */
    public List<String> getFlyerStoresWhatsappContact() {
        return flyerStoresWhatsappContact;
    }

    public String getFridayOpen() {
        return FridayOpen;
    }

    public String getId() {
        return Id;
    }

    public String getLat() {
        return lat;
    }

    public String getLogo() {
        return Logo;
    }

    public String getLongi() {
        return longi;
    }

    public String getMondayOpen() {
        return MondayOpen;
    }

    public String getName_en() {
        return Name_en;
    }

    public String getName_local() {
        return Name_local;
    }

    public String getRetailorId() {
        return retailorId;
    }

    public String getSaturdayOpen() {
        return SaturdayOpen;
    }

    public String getSundayOpen() {
        return SundayOpen;
    }

    public String getThursdayOpen() {
        return ThursdayOpen;
    }

    public String getTuesdayOpen() {
        return TuesdayOpen;
    }

    public String getWebsite() {
        return Website;
    }

    public String getWednesdayOpen() {
        return WednesdayOpen;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_local(String address_local) {
        this.address_local = address_local;
    }

    public void setCurrentLat(String currentLat) {
        this.currentLat = currentLat;
    }

    public void setCurrentLong(String currentLong) {
        this.currentLong = currentLong;
    }

    public void setDescription_en(String description_en) {
        Description_en = description_en;
    }

    public void setDescription_local(String description_local) {
        Description_local = description_local;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setFlyerStoresCallContact(List<String> flyerStoresCallContact) {
        this.flyerStoresCallContact = flyerStoresCallContact;
    }

    public void setFlyerStoresWhatsappContact(List<String> flyerStoresWhatsappContact) {
        this.flyerStoresWhatsappContact = flyerStoresWhatsappContact;
    }

    public void setFridayOpen(String fridayOpen) {
        FridayOpen = fridayOpen;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public void setMondayOpen(String mondayOpen) {
        MondayOpen = mondayOpen;
    }

    public void setName_en(String name_en) {
        Name_en = name_en;
    }

    public void setName_local(String name_local) {
        Name_local = name_local;
    }

    public void setRetailorId(String retailorId) {
        this.retailorId = retailorId;
    }

    public void setSaturdayOpen(String saturdayOpen) {
        SaturdayOpen = saturdayOpen;
    }

    public void setSundayOpen(String sundayOpen) {
        SundayOpen = sundayOpen;
    }

    public void setThursdayOpen(String thursdayOpen) {
        ThursdayOpen = thursdayOpen;
    }

    public void setTuesdayOpen(String tuesdayOpen) {
        TuesdayOpen = tuesdayOpen;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    /**
     * Stores the text as given, like the other day setters; no format is enforced.
     */
    public void setWednesdayOpen(String wednesdayOpen) {
        WednesdayOpen = wednesdayOpen;
    }
}
