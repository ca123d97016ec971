package main.ClicFlyer.Bean.countrycityBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city in CityCountryDatum.availableCities, read by Gson from the keys Id, Name_en and
 * Name_local.
 */
public class AvailableCity {
    /**
     * Id is a boxed Integer, so a missing or null key gives null rather than 0, and unboxing it
     * without a check throws NullPointerException.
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
     * * To reterive id value
     **/

    public Integer getId() {
        return id;
    }

    /**
     * * To reterive name_en value
     **/


    public String getNameEn() {
        return nameEn;
    }

    /**
     * * To reterive name_local value
     **/

    public String getNameLocal() {
        return nameLocal;
    }

    /**
     * * To set id value
     **/

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * * To set nameEn value
     **/


    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * * To set nameLocal value
     **/

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

}
