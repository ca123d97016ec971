/*
 * Groups the app settings returned by the server under fixed keys, and holds each key's value as
 * an AppSettingDefault wrapper rather than a bare value. Gson matches fields to keys through the
 * annotations, so field order and Java names do not affect parsing. The fields are public and also
 * have getters and setters, so callers can reach the same value either way.
 */
package main.ClicFlyer.Bean.appsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * * Creates Pojo class for below values are receiving from api
 * * Variable are as below,
 * * liveAppVersionCodeAndroid
 * * updateRecommendedAndroid
 * * forceRecommendedAndroid
 * * interstitialAdEventCountAndroid
 * * interstitialCachingAndroid
 * * interstitialAdSessionTimeAndroid
 * * inAppNotificationCouponCountries
 * * livesearchApiEndPoint
 **/


public class AppSettingData {

    /**
     * Each setting is a nested object; a key missing from the payload leaves its field null, so
     * callers must check the wrapper before reading its default value.
     */
    @SerializedName("forceRecommendedAndroid")
    @Expose
    public AppSettingDefault forceRecommendedAndroid;

    @SerializedName("inAppNotificationCouponCountries")
    @Expose
    public AppSettingDefault inAppNotificationCouponCountries;

    @SerializedName("interstitialAdEventCountAndroid")
    @Expose
    public AppSettingDefault interstitialAdEventCountAndroid;
    @SerializedName("interstitialAdSessionTimeAndroid")

    @Expose
    public AppSettingDefault interstitialAdSessionTimeAndroid;

    @SerializedName("interstitialCachingAndroid")
    @Expose
    public AppSettingDefault interstitialCachingAndroid;

    /**
     * This class holds each setting as given and does no conversion, comparison or defaulting; any
     * interpretation happens in the code that reads it.
     */
    @SerializedName("liveAppVersionCodeAndroid")
    @Expose
    public AppSettingDefault liveAppVersionCodeAndroid;

    /**
     * All eight fields share one type, so nothing in this class tells one kind of setting from
     * another; the wrapper's own valueType text is the only such marker it carries.
     */
    @SerializedName("livesearchApiEndPoint")
    @Expose
    public AppSettingDefault livesearchApiEndPoint;

    @SerializedName("updateRecommendedAndroid")
    @Expose
    public AppSettingDefault updateRecommendedAndroid;

    /**
     * Getters return the same reference held in the public field, so changes made through the
     * returned object show in this instance.
     */
    public AppSettingDefault getForceRecommendedAndroid() {
        return forceRecommendedAndroid;
    }

    public AppSettingDefault getInAppNotificationCouponCountries() {
        return inAppNotificationCouponCountries;
    }

    public AppSettingDefault getInterstitialAdEventCountAndroid() {
        return interstitialAdEventCountAndroid;
    }

    public AppSettingDefault getInterstitialAdSessionTimeAndroid() {
        return interstitialAdSessionTimeAndroid;
    }

    public AppSettingDefault getInterstitialCachingAndroid() {
        return interstitialCachingAndroid;
    }

    public AppSettingDefault getLiveAppVersionCodeAndroid() {
        return liveAppVersionCodeAndroid;
    }

    public AppSettingDefault getLivesearchApiEndPoint() {
        return livesearchApiEndPoint;
    }

    public AppSettingDefault getUpdateRecommendedAndroid() {
        return updateRecommendedAndroid;
    }

    public void setForceRecommendedAndroid(AppSettingDefault forceRecommendedAndroid) {
        this.forceRecommendedAndroid = forceRecommendedAndroid;
    }

    public void setInAppNotificationCouponCountries(AppSettingDefault inAppNotificationCouponCountries) {
        this.inAppNotificationCouponCountries = inAppNotificationCouponCountries;
    }

    public void setInterstitialAdEventCountAndroid(AppSettingDefault interstitialAdEventCountAndroid) {
        this.interstitialAdEventCountAndroid = interstitialAdEventCountAndroid;
    }

    public void setInterstitialAdSessionTimeAndroid(AppSettingDefault interstitialAdSessionTimeAndroid) {
        this.interstitialAdSessionTimeAndroid = interstitialAdSessionTimeAndroid;
    }

    public void setInterstitialCachingAndroid(AppSettingDefault interstitialCachingAndroid) {
        this.interstitialCachingAndroid = interstitialCachingAndroid;
    }

    public void setLiveAppVersionCodeAndroid(AppSettingDefault liveAppVersionCodeAndroid) {
        this.liveAppVersionCodeAndroid = liveAppVersionCodeAndroid;
    }

    public void setLivesearchApiEndPoint(AppSettingDefault livesearchApiEndPoint) {
        this.livesearchApiEndPoint = livesearchApiEndPoint;
    }

    public void setUpdateRecommendedAndroid(AppSettingDefault updateRecommendedAndroid) {
        this.updateRecommendedAndroid = updateRecommendedAndroid;
    }
}
