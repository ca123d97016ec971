package main.ClicFlyer.Bean;

import com.google.gson.annotations.SerializedName;

public class AddTokenRequest {
    @SerializedName("appversion")
    String appVersion;
    @SerializedName("cityid")
    String cityId;
    String deviceModel;
    @SerializedName("deviceid")
    String deviceId;
    @SerializedName("devicetype")
    String deviceType;
    @SerializedName("language")
    String language;
    @SerializedName("osversion")
    String osVersion;
    @SerializedName("uniqueid")
    String uniqueId;
    @SerializedName("userid")
    String userId;

    /**
     * Getter names follow the JSON keys rather than the field names, e.g. getAppversion returns
     * appVersion.
     */
    public String getAppversion() {
        return this.appVersion;
    }

    public String getCityid() {
        return this.cityId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceid() {
        return this.deviceId;
    }

    public String getDevicetype() {
        return this.deviceType;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getOsversion() {
        return this.osVersion;
    }

    public String getUniqueid() {
        return this.uniqueId;
    }

    public String getUserid() {
        return this.userId;
    }

    public void setAppversion(String str) {
        this.appVersion = str;
    }

    public void setCityid(String str) {
        this.cityId = str;
    }

    public void setDeviceModel(String str) {
        this.deviceModel = str;
    }

    public void setDeviceid(String str) {
        this.deviceId = str;
    }

    public void setDevicetype(String str) {
        this.deviceType = str;
    }

    public void setLanguage(String str) {
        this.language = str;
    }

    public void setOsversion(String str) {
        this.osVersion = str;
    }

    public void setUniqueid(String str) {
        this.uniqueId = str;
    }

    public void setUserid(String str) {
        this.userId = str;
    }
}
