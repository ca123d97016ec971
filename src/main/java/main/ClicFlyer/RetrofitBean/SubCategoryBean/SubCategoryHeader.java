/*
 * Carries the id, creation time and English and local names of a subcategory as Gson reads them
 * from JSON, with plain getters and setters and no other logic.
 */
package main.ClicFlyer.RetrofitBean.SubCategoryBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryHeader {
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    /**
     * Id is a boxed Integer, so a header without an Id key yields null and must be checked before
     * unboxing.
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

    public String getCreatedOn() {
        return createdOn;
    }

    public Integer getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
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
}
