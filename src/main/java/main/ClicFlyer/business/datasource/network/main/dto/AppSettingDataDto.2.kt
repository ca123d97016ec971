package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.domain.models.AppSettingData
import main.ClicFlyer.business.domain.models.AppSettingDefault
import main.ClicFlyer.business.domain.models.AppSettingDefaultValue

/**
 * Gson fills these by the SerializedName keys, not the property names, so a property can be
 * renamed but its key must match the server exactly; for example betterStackKey reads
 * "BetterStack2Key". A key missing from the response leaves its property null.
 */
data class AppSettingDataDto(

    @SerializedName("ForceRecommendedAndroid")
    var forceRecommendedAndroid: AppSettingDefaultDto?,

    @SerializedName("InterstitialAdSessionTimeAndroid")
    var interstitialAdSessionTimeAndroid: AppSettingDefaultDto?,

    @SerializedName("InAppNotificationCouponCountries")
    var inAppNotificationCouponCountries: AppSettingDefaultDto?,

    @SerializedName("LivesearchApiEndPoint")
    var livesearchApiEndPoint: AppSettingDefaultDto?,

    @SerializedName("InterstitialCachingAndroid")
    var interstitialCachingAndroid: AppSettingDefaultDto?,

    @SerializedName("UpdateRecommendedAndroid")
    var updateRecommendedAndroid: AppSettingDefaultDto?,

    @SerializedName("InterstitialAdEventCountAndroid")
    var interstitialAdEventCountAndroid: AppSettingDefaultDto?,

    @SerializedName("LiveAppVersionCodeAndroid")
    var liveAppVersionCodeAndroid: AppSettingDefaultDto?,

    @SerializedName("APP_LAUNCHSaveAnalyticEvent")
    var APP_LAUNCHSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("BANNERIMAGE_VIEWSaveAnalyticEvent")
    var BANNERIMAGE_VIEWSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("BANNERIMAGE_CLICKSaveAnalyticEvent")
    var BANNERIMAGE_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("RETAILER_CLICKSaveAnalyticEvent")
    var RETAILER_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("OFFER_CLICKSaveAnalyticEvent")
    var OFFER_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("FLYER_PAGE_CLICKSaveAnalyticEvent")
    var FLYER_PAGE_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("FLYER_CLICKSaveAnalyticEvent")
    var FLYER_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("SEARCH_ICON_CLICKSaveAnalyticEvent")
    var SEARCH_ICON_CLICKSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("RETAILER_FLYER_TABSaveAnalyticEvent")
    var RETAILER_FLYER_TABSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("ADD_CARTSaveAnalyticEvent")
    var ADD_CARTSaveAnalyticEvent: AppSettingDefaultDto?,

    @SerializedName("BaseUrl")
    var baseUrl: AppSettingDefaultDto?,

    @SerializedName("AdFetchTimesForBannerAd")
    var adFetchTimesForBannerAd: AppSettingDefaultDto?,

    @SerializedName("IsBetterStack")
    var IsBetterStack: AppSettingDefaultDto?,

    @SerializedName("BetterStack2Key")
    var betterStackKey: AppSettingDefaultDto?,

    @SerializedName("PrefetchBannerAdID")
    var prefetchBannerAdId: AppSettingDefaultDto?,

    @SerializedName("SingularReferrerBaseUrlAndroid")
    var singularReferrerBaseUrlAndroid: AppSettingDefaultDto?
)

/**
 * A setting missing from the response becomes null in the result instead of failing the whole
 * mapping. updatedTime is not part of this payload, so the caller supplies it.
 */
fun AppSettingDataDto.toAppSettingData(updatedTime: String?): AppSettingData {
    // Arguments are positional and nearly all share one type, so a reordering still compiles but
    // silently swaps settings. updatedTime must stay ninth, between liveAppVersionCodeAndroid and
    // APP_LAUNCHSaveAnalyticEvent.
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
 * A missing defaultValue maps to null, while description and valueType pass through as they are,
 * null included.
 */
fun AppSettingDefaultDto.toAppSettingDefault(): AppSettingDefault {
    return AppSettingDefault(
        defaultValue?.toAppSettingDefaultValue(),
        description,
        valueType
    )
}

/**
 * The value stays text, null included, and is not converted using valueType here.
 */
fun AppSettingDefaultValueDto.toAppSettingDefaultValue(): AppSettingDefaultValue {
    return AppSettingDefaultValue(value)
}
