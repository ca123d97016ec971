package main.ClicFlyer.business.domain.models

/**
 * One flyer of a retailer's flyer list. The constructor order is the one FlyerDto.toFlyer passes;
 * retailerName and retailerNameLocal come from the caller.
 */
data class Flyer(
    val id: Int?,
    val nameEn: String?,
    val nameLocal: String?,
    val descriptionEn: String?,
    val descriptionLocal: String?,
    val flyerStartDate: String?,
    val flyerEndDate: String?,
    val flyerPageId: String?,
    val flyerImage: String?,
    val retailerId: Int?,
    val retailerName: String,
    val retailerNameLocal: String,
    val pageNo: Int?,
    val isNew: Boolean?,
    val totalViews: String?,
    val width: String?,
    val height: String?,
    val shareURL: String?,
    val language: String?,
    val isCustomText: Boolean?,
    val customEn: String?,
    val customLocal: String?,
    val segment: String?,
    val isLowOrHigh: Boolean?
)
