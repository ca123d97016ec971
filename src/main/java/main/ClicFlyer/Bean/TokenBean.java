/*
 * Collects device and session details as nine Strings: app and OS versions, device id, model and
 * type, language, city, a unique id and a user id. Each is set on its own with no checks or
 * defaults, so any field left unset stays null.
 */
package main.ClicFlyer.Bean;

public class TokenBean {
    private String appversion;
    private String cityid;
    private String deviceid;
    private String devicemodel;
    private String devicetype;
    private String language;
    private String osversion;
    /**
     * uniqueid and deviceid are separate fields; nothing here derives one from the other or
     * requires them to match.
     */
    private String uniqueid;
    private String userid;


    public String getAppversion() {
        return appversion;
    }

    public String getCityid() {
        return cityid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getLanguage() {
        return language;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public String getUserid() {
        return userid;
    }



    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    /**
     * Setters may be called in any order, since none reads or depends on another field.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
