/*
 * Holds a set of named app settings as one mutable value, where updatedTime is a nullable String
 * and each other property is a nullable AppSettingDefault.
 */
package main.ClicFlyer.business.domain.models

/**
 * As a data class, equals, hashCode, toString and copy use all constructor properties, and copy
 * reuses the same AppSettingDefault references. No property has a default, so a caller must pass
 * every argument and use null for an absent setting. Because each property is var, changing one
 * alters the hash code.
 */
data class AppSettingData(
    var forceRecommendedAndroid: AppSettingDefault?,
    var interstitialAdSessionTimeAndroid: AppSettingDefault?,
    var inAppNotificationCouponCountries: AppSettingDefault?,
    var livesearchApiEndPoint: AppSettingDefault?,
    var interstitialCachingAndroid: AppSettingDefault?,
    var updateRecommendedAndroid: AppSettingDefault?,
    var interstitialAdEventCountAndroid: AppSettingDefault?,
    var liveAppVersionCodeAndroid: AppSettingDefault?,
    var updatedTime: String?,
    var APP_LAUNCHSaveAnalyticEvent:AppSettingDefault?,
    var BANNERIMAGE_VIEWSaveAnalyticEvent : AppSettingDefault?,
    var BANNERIMAGE_CLICKSaveAnalyticEvent : AppSettingDefault?,
    var RETAILER_CLICKSaveAnalyticEvent : AppSettingDefault?,
    var OFFER_CLICKSaveAnalyticEvent : AppSettingDefault?,
    var FLYER_PAGE_CLICKSaveAnalyticEvent : AppSettingDefault?,
    var FLYER_CLICKSaveAnalyticEvent : AppSettingDefault?,
    var SEARCH_ICON_CLICKSaveAnalyticEvent : AppSettingDefault?,
    var RETAILER_FLYER_TABSaveAnalyticEvent : AppSettingDefault?,
    var ADD_CARTSaveAnalyticEvent : AppSettingDefault?,
    var baseUrl : AppSettingDefault?,
    var adFetchTimesForPreFetchBannerAds : AppSettingDefault?,
    var IsBetterStack : AppSettingDefault?,
    var BetterStackKey : AppSettingDefault?,
    var prefetchBannerAdId:AppSettingDefault?,
    var singularReferrerBaseUrlAndroid:AppSettingDefault?
) {

}
