package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class AppSettingDataDto(

    @SerializedName("forceRecommendedAndroid")
    var forceRecommendedAndroid: AppSettingDefaultDto?,

    @SerializedName("interstitialAdSessionTimeAndroid")
    var interstitialAdSessionTimeAndroid: AppSettingDefaultDto?,

    @SerializedName("inAppNotificationCouponCountries")
    var inAppNotificationCouponCountries: AppSettingDefaultDto?,

    @SerializedName("livesearchApiEndPoint")
    var livesearchApiEndPoint: AppSettingDefaultDto?,

    @SerializedName("interstitialCachingAndroid")
    var interstitialCachingAndroid: AppSettingDefaultDto?,

    @SerializedName("updateRecommendedAndroid")
    var updateRecommendedAndroid: AppSettingDefaultDto?,

    @SerializedName("interstitialAdEventCountAndroid")
    var interstitialAdEventCountAndroid: AppSettingDefaultDto?,

    @SerializedName("liveAppVersionCodeAndroid")
    var liveAppVersionCodeAndroid: AppSettingDefaultDto?,

    @SerializedName("APP_LAUNCH")
    var APP_LAUNCHSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("BANNERIMAGE_VIEW")
    var BANNERIMAGE_VIEWSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("BANNERIMAGE_CLICK")
    var BANNERIMAGE_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("RETAILER_CLICK")
    var RETAILER_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("OFFER_CLICK")
    var OFFER_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("FLYER_PAGE_CLICK")
    var FLYER_PAGE_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("FLYER_CLICK")
    var FLYER_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("SEARCH_ICON_CLICK")
    var SEARCH_ICON_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("RETAILER_FLYER_TAB")
    var RETAILER_FLYER_TABSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("ADD_CART")
    var ADD_CARTSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("base_url")
    var baseUrl: AppSettingDefaultDto?,

    @SerializedName("adFetchTimesForBannerAd")
    var adFetchTimesForBannerAd: AppSettingDefaultDto?,

    @SerializedName("IsBetterStack")
    var IsBetterStack: AppSettingDefaultDto?,

    @SerializedName("BetterStackKey")
    var BetterStackKey: AppSettingDefaultDto?,

    @SerializedName("prefetchBannerAdId")
    var prefetchBannerAdId: AppSettingDefaultDto?,

    @SerializedName("singularReferrerBaseUrlAndroid")
    var singularReferrerBaseUrlAndroid: AppSettingDefaultDto?,
)
