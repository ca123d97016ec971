/*
 * Holds one entry that Gson maps from JSON by the serialized names, pairing a screen name with a
 * visibility flag and a "$id" key.
 */
package main.ClicFlyer.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdVisibilityModel {
    @Expose
    @SerializedName("$id")
    private String $id;
    @Expose
    @SerializedName("IsVisible")
    private Integer isVisible;
    @Expose
    @SerializedName("ScreenName")
    private String screenName;

    public String get$id() {
        return this.$id;
    }

    public Integer getIsVisible() {
        return this.isVisible;
    }

    public String getScreenName() {
        return this.screenName;
    }

    public void set$id(String id) {
        this.$id = id;
    }

    public void setIsVisible(Integer isVisible) {
        this.isVisible = isVisible;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
