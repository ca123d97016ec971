/*
 * Carries the app, device, user, city and language details of a token request. Gson serializes the
 * fields directly, writing each one under its @SerializedName as a lower-case JSON key. The
 * getters and setters only read and write those fields.
 */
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
     * Getter names follow the JSON keys, such as getAppversion, rather than the field names. Gson
     * reads fields and not getters, so renaming these methods does not change the JSON.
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

    public void setAppversion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCityid(String cityId) {
        this.cityId = cityId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceid(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevicetype(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOsversion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUniqueid(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserid(String userId) {
        this.userId = userId;
    }
}
