/*
 * Holds one language entry as Gson reads it from JSON, with each field bound to a fixed payload
 * key by its annotation, so the Java names can differ from the keys. Every property has a plain
 * getter and setter that does no checking.
 */
package main.ClicFlyer.Bean.countrycityBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableLanguage {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name_en")
    @Expose
    private String nameEn;
    @SerializedName("Name_local")
    @Expose
    private String nameLocal;


    /**
     * * To reterive  id
     **/
    public String getId() {
        return id;
    }

    /**
     * * To reterive namen_en
     **/
    public String getNameEn() {
        return nameEn;
    }

    /**
     * * To reterive namen_local
     **/
    public String getNameLocal() {
        return nameLocal;
    }

    /**
     * * To set id
     **/
    public void setId(String id) {
        this.id = id;
    }

    /**
     * * To set name_en
     **/
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    /**
     * * To set name_local
     **/
    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

}
