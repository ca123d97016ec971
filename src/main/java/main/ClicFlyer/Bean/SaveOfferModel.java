/*
 * Gson-mapped group of saved offers: an integer id, English and local names, and the TrendingBean
 * list under the "SavedOffers" key; the accessors pass fields through unchanged.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveOfferModel {


    /**
     * Boxed Integer, so a missing "Id" key leaves null rather than 0.
     */
    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("Name_en")
    private String nameEn;
    @Expose
    @SerializedName("Name_local")
    private String nameLocal;
    /**
     * Null when "SavedOffers" is absent and an empty list when it is an empty array; callers must
     * handle both.
     */
    @Expose
    @SerializedName("SavedOffers")
    private List<TrendingBean> savedOffers = null;

    public Integer getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public List<TrendingBean> getSavedOffers() {
        return savedOffers;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setSavedOffers(List<TrendingBean> savedOffers) {
        this.savedOffers = savedOffers;
    }
}
