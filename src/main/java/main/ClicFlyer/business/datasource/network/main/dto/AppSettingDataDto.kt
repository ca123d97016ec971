/*
 * Converts the Gson-parsed app settings response into domain models, one level at a time.
 * toAppSettingData maps each setting wrapper through toAppSettingDefault, which in turn maps its
 * nested default value through toAppSettingDefaultValue. Every step uses safe calls, so a key
 * missing from the response stays null all the way into AppSettingData instead of throwing. The
 * only value that does not come from the response is updatedTime, which the caller supplies.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.domain.models.AppSettingData
import main.ClicFlyer.business.domain.models.AppSettingDefault
import main.ClicFlyer.business.domain.models.AppSettingDefaultValue

/**
 * Gson fills these by the SerializedName keys, not the property names, so a property can be
 * renamed but its key must match the server exactly; for example betterStackKey reads
 * "BetterStackKey". A key missing from the response leaves its property null.
 */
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
    var betterStackKey: AppSettingDefaultDto?,

    @SerializedName("prefetchBannerAdId")
    var prefetchBannerAdId: AppSettingDefaultDto?,

    @SerializedName("singularReferrerBaseUrlAndroid")
    var singularReferrerBaseUrlAndroid: AppSettingDefaultDto?,
)

/**
 * Builds AppSettingData from 25 positional arguments: 24 converted settings plus updatedTime.
 * Because nothing is named, each argument must sit exactly where the AppSettingData constructor
 * expects it. updatedTime is the ninth argument, between liveAppVersionCodeAndroid and
 * APP_LAUNCHSaveAnalyticEvent, and the analytic events follow it. A new setting therefore has to
 * be added in the same slot here and in the constructor.
 */
fun AppSettingDataDto.toAppSettingData(updatedTime: String?): AppSettingData {
    // Each ?. converts only settings that are present. For example, a response without
    // "BetterStackKey" leaves betterStackKey null, so the 23rd argument is null, while the other
    // settings still convert normally.
    return AppSettingData(
        forceRecommendedAndroid?.toAppSettingDefault(),
        interstitialAdSessionTimeAndroid?.toAppSettingDefault(),
        inAppNotificationCouponCountries?.toAppSettingDefault(),
        livesearchApiEndPoint?.toAppSettingDefault(),
        interstitialCachingAndroid?.toAppSettingDefault(),
        updateRecommendedAndroid?.toAppSettingDefault(),
        interstitialAdEventCountAndroid?.toAppSettingDefault(),
        liveAppVersionCodeAndroid?.toAppSettingDefault(),
        updatedTime,
        APP_LAUNCHSaveAnalyticEvent?.toAppSettingDefault(),
        BANNERIMAGE_VIEWSaveAnalyticEvent?.toAppSettingDefault(),
        BANNERIMAGE_CLICKSaveAnalyticEvent?.toAppSettingDefault(),
        RETAILER_CLICKSaveAnalyticEvent?.toAppSettingDefault(),
        OFFER_CLICKSaveAnalyticEvent?.toAppSettingDefault(),
        FLYER_PAGE_CLICKSaveAnalyticEvent?.toAppSettingDefault(),
        FLYER_CLICKSaveAnalyticEvent?.toAppSettingDefault(),
        SEARCH_ICON_CLICKSaveAnalyticEvent?.toAppSettingDefault(),
        RETAILER_FLYER_TABSaveAnalyticEvent?.toAppSettingDefault(),
        ADD_CARTSaveAnalyticEvent?.toAppSettingDefault(),
        baseUrl?.toAppSettingDefault(),
        adFetchTimesForBannerAd?.toAppSettingDefault(),
        IsBetterStack?.toAppSettingDefault(),
        betterStackKey?.toAppSettingDefault(),
        prefetchBannerAdId?.toAppSettingDefault(),
        singularReferrerBaseUrlAndroid?.toAppSettingDefault()
    )
}

/**
 * Copies description and valueType unchanged. The nested defaultValue is converted only when it is
 * non-null, so a setting with no default keeps its description and type but gets a null default
 * value.
 */
fun AppSettingDefaultDto.toAppSettingDefault(): AppSettingDefault {
    return AppSettingDefault(
        defaultValue?.toAppSettingDefaultValue(),
        description,
        valueType
    )
}

/**
 * Wraps the single raw value unchanged. This is the innermost step of the conversion, reached only
 * through toAppSettingDefault when a setting carries a default value.
 */
fun AppSettingDefaultValueDto.toAppSettingDefaultValue(): AppSettingDefaultValue {
    return AppSettingDefaultValue(value)
}
