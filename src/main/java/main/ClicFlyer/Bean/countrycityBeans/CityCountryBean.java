package main.ClicFlyer.Bean.countrycityBeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level response envelope: data holds the country list, while code and message come from the
 * server alongside it.
 */
public class CityCountryBean {
    @SerializedName("data")
    @Expose
    private List<CityCountryDatum> cityCountryData = null;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;


    /**
     * * To ruturn city country data
     **/
    public List<CityCountryDatum> getCityCountryData() {
        return cityCountryData;
    }

    /**
     * * To retrun code
     **/

    public Integer getCode() {
        return code;
    }

    /**
     * * To return message
     **/

    public String getMessage() {
        return message;
    }

    /**
     * * To set city  country data
     **/

    public void setCityCountryData(List<CityCountryDatum> cityCountryData) {
        this.cityCountryData = cityCountryData;
    }

    /**
     * * To set code to pojo class
     **/

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * * To set message
     **/
    public void setMessage(String message) {
        this.message = message;
    }

}
