package main.ClicFlyer.Bean.countrycityBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One country in the data list of CityCountryBean, each carrying its own cities and languages.
 */
public class CityCountryDatum {

    /**
     * Domain and FlagImage are kept as the server's raw strings; nothing here checks them as host
     * names or URLs.
     */
    @SerializedName("Domain")
    @Expose
    private String domain;
    @SerializedName("FlagImage")
    @Expose
    private String flagImage;
    /**
     * Id is an Integer and is null when the key is absent, unlike the primitive int ids in the
     * customer classes.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;
    /**
     * Both lists start null and stay null when the key is missing, while an empty JSON array gives
     * an empty list, so callers must handle both cases.
     */
    @SerializedName("availableCities")
    @Expose
    private List<AvailableCity> availableCities = null;
    /**
     * The key is singular "availableLanguage" while the cities key is plural; the annotation must
     * keep that exact spelling.
     */
    @SerializedName("availableLanguage")
    @Expose
    private List<AvailableLanguage> availableLanguage = null;


    /**
     * * To retrive  domain
     **/
    public String getDomain() {
        return domain;
    }

    /**
     * * To retrive  flagImage
     **/
    public String getFlagImage() {
        return flagImage;
    }

    /**
     * * To retrive  id
     **/
    public Integer getId() {
        return id;
    }

    /**
     * * To retrive  nameEn
     **/
    public String getNameEn() {
        return nameEn;
    }

    /**
     * * To retrive  nameLocal
     **/
    public String getNameLocal() {
        return nameLocal;
    }

    /**
     * * To retrive available cities
     **/
    public List<AvailableCity> getAvailableCities() {
        return availableCities;
    }

    /**
     * * To retrive available languages
     **/
    public List<AvailableLanguage> getAvailableLanguage() {
        return availableLanguage;
    }

    /**
     * * To set domain
     **/
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * * To set flag image
     **/
    public void setFlagImage(String flagImage) {
        this.flagImage = flagImage;
    }

    /**
     * * To set ID
     **/
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * * To set name_en
     **/
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * * To set nameLocal
     **/

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    /**
     * * To set available cities
     **/
    public void setAvailableCities(List<AvailableCity> availableCities) {
        this.availableCities = availableCities;
    }

    /**
     * *To set available languages
     **/
    public void setAvailableLanguage(List<AvailableLanguage> availableLanguage) {
        this.availableLanguage = availableLanguage;
    }

}
