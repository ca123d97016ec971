/*
 * Holds one tag attached to an offer, read from or written to JSON by Gson: each of the eight
 * String fields is bound to a fixed JSON key by @SerializedName, and the getters and setters only
 * read and replace those fields. Display and search texts come in English and local pairs, and
 * SaveofferBean keeps a typed list of these objects.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization; with no
 * serialVersionUID declared, the JVM derives one from the class shape, so changing the fields
 * makes earlier serialized copies unreadable.
 */
public class OfferDetailTagBean implements Serializable {

    @Expose
    @SerializedName("Tag_Click")
    private String tagClick;
    @Expose
    @SerializedName("Tag_Click_Action")
    private String tagClickAction;
    @Expose
    @SerializedName("Tag_Display_En")
    private String tagDisplayEn;
    @Expose
    @SerializedName("Tag_Display_Local")
    private String tagDisplayLocal;
    /**
     * TagId is a String even when the JSON sends a number: Gson's string adapter turns 12 into
     * "12", so any match on it is a text comparison.
     */
    @Expose
    @SerializedName("TagId")
    private String tagId;
    @Expose
    @SerializedName("Tag_Search_En")
    private String tagSearchEn;
    @Expose
    @SerializedName("Tag_Search_Local")
    private String tagSearchLocal;
    @Expose
    @SerializedName("TagType")
    private String tagType;

    public String getTagClick() {
        return tagClick;
    }

    public String getTagClickAction() {
        return tagClickAction;
    }

    public String getTagDisplayEn() {
        return tagDisplayEn;
    }

    public String getTagDisplayLocal() {
        return tagDisplayLocal;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagSearchEn() {
        return tagSearchEn;
    }

    public String getTagSearchLocal() {
        return tagSearchLocal;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagClick(String tagClick) {
        this.tagClick = tagClick;
    }

    public void setTagClickAction(String tagClickAction) {
        this.tagClickAction = tagClickAction;
    }

    public void setTagDisplayEn(String tagDisplayEn) {
        this.tagDisplayEn = tagDisplayEn;
    }

    public void setTagDisplayLocal(String tagDisplayLocal) {
        this.tagDisplayLocal = tagDisplayLocal;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagSearchEn(String tagSearchEn) {
        this.tagSearchEn = tagSearchEn;
    }

    public void setTagSearchLocal(String tagSearchLocal) {
        this.tagSearchLocal = tagSearchLocal;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }
}
