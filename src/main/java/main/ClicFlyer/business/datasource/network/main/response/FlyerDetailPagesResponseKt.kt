/*
 * Converts the flyer detail-pages response into the domain FlyerDetailPage, copying each header
 * field unchanged and turning every page entry into a domain page through toFlyerPage.
 */
package main.ClicFlyer.business.datasource.network.main.response

import main.ClicFlyer.business.datasource.network.main.dto.toFlyerPage
import main.ClicFlyer.business.domain.models.FlyerDetailPage

/**
 * Each domain argument is filled by name from the property of the same name, so a field added to
 * either class needs a matching line here.
 */
fun FlyerDetailPagesResponse.toFlyerDetailPage() : FlyerDetailPage
{
    // data is mapped in order into a new mutable list. An empty response list gives an empty list,
    // and later edits to the domain list leave the response untouched.
    return FlyerDetailPage(
        retailerId = retailerId,
        retailerNameEn = retailerNameEn,
        retailerNameLocal = retailerNameLocal,
        retailerLogo = retailerLogo,
        isCustomText = isCustomText,
        flyerEn = flyerEn,
        flyerLocal = flyerLocal,
        flyerEndDate = flyerEndDate,
        flyerStartDate = flyerStartDate,
        IsDiscountSliderEnable = IsDiscountSliderEnable,
        data = data.map{it.toFlyerPage()}.toMutableList(),
        message = message,
        code = code,
        count = count,
        maxDisCount = maxDisCount,
        totalOfferCount = totalOfferCount,
        bannerAds = bannerAds,
        duration = duration
    )

}
