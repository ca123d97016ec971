/*
 * Describes one tab entry from the payload: whether it is displayed, its screen id, and its
 * English and local titles, each bound to a JSON key by the annotations.
 */
package main.ClicFlyer.Bean.customerSetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * * Creates Pojo class for below values are receiving from api
 * * Variable are as below,IsTabDisplay,ScreenId,TabName_en, TabName_local
 **/

public class Tabdatum {

    /**
     * A Boolean object, so it is null when the key is absent; unboxing it in a check throws
     * NullPointerException.
     */
    @SerializedName("IsTabDisplay")
    @Expose
    private Boolean isTabDisplay;
    /**
     * A primitive int, so a missing ScreenId reads as 0.
     */
    @SerializedName("ScreenId")
    @Expose
    private int screenId;
    @SerializedName("TabName_en")
    @Expose
    private String tabNameEn;
    @SerializedName("TabName_local")
    @Expose
    private String tabNameLocal;

    public Boolean getIsTabDisplay() {
        return isTabDisplay;
    }

    public int getScreenId() {
        return screenId;
    }

    public String getTabNameEn() {
        return tabNameEn;
    }

    public String getTabNameLocal() {
        return tabNameLocal;
    }

    public void setIsTabDisplay(Boolean isTabDisplay) {
        this.isTabDisplay = isTabDisplay;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setTabNameEn(String tabNameEn) {
        this.tabNameEn = tabNameEn;
    }

    public void setTabNameLocal(String tabNameLocal) {
        this.tabNameLocal = tabNameLocal;
    }
}
