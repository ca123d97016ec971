/*
 * Holds a customer's saved settings from the JSON payload. These are the chosen city with its
 * English and local names, the customer id, the language code and three notification flags. Each
 * field is bound to a payload key by its annotations and is reached through a plain getter and
 * setter.
 */
package main.ClicFlyer.Bean.customerSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * * Creates Pojo class for below values are receiving from api
 * * Variable are as below,CityId,CityName,CityName_en, CityName_local,CustomerId,LanguageCode,NearByOfferAlerts,NewFlyer,OfferExpiry
 **/

public class Customerdata {

    /**
     * Integer rather than int, so an absent CityId reads back as null instead of a number.
     */
    @SerializedName("CityId")
    @Expose
    private Integer cityId;
    /**
     * CityName is a separate key from the English and local names; this class does not derive one
     * from the others.
     */
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("CityName_en")
    @Expose
    private String cityNameEn;
    @SerializedName("CityName_local")
    @Expose
    private String cityNameLocal;
    /**
     * A primitive int, so a missing CustomerId key leaves it at 0 rather than null, and that 0
     * looks the same as a real zero id.
     */
    @SerializedName("CustomerId")
    @Expose
    private int customerId;
    @SerializedName("LanguageCode")
    @Expose
    private String languageCode;
    /**
     * The three alert flags are Boolean objects and are null when their keys are absent; using a
     * getter directly in a condition unboxes it and throws NullPointerException on null.
     */
    @SerializedName("NearByOfferAlerts")
    @Expose
    private Boolean nearByOfferAlerts;
    @SerializedName("NewFlyer")
    @Expose
    private Boolean newFlyer;
    @SerializedName("OfferExpiry")
    @Expose
    private Boolean offerExpiry;

    public Integer getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public String getCityNameLocal() {
        return cityNameLocal;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public Boolean getNearByOfferAlerts() {
        return nearByOfferAlerts;
    }

    public Boolean getNewFlyer() {
        return newFlyer;
    }

    public Boolean getOfferExpiry() {
        return offerExpiry;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public void setCityNameLocal(String cityNameLocal) {
        this.cityNameLocal = cityNameLocal;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setNearByOfferAlerts(Boolean nearByOfferAlerts) {
        this.nearByOfferAlerts = nearByOfferAlerts;
    }

    public void setNewFlyer(Boolean newFlyer) {
        this.newFlyer = newFlyer;
    }

    public void setOfferExpiry(Boolean offerExpiry) {
        this.offerExpiry = offerExpiry;
    }
}
