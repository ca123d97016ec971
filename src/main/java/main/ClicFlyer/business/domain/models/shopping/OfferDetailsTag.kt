/*
 * Holds one offer tag's type, click action, and display and search text in English and local
 * forms.
 */
package main.ClicFlyer.business.domain.models.shopping

/**
 * Every field is nullable and defaults to an empty string.
 */
class OfferDetailsTag(
    val tagId: String? = "",
    val tagType: String? = "",
    val tagClick: String? = "",
    val tagClickAction: String? = "",
    val tagDisplayEn: String? = "",
    val tagDisplayLocal: String? = "",
    val tagSearchEn: String? = "",
    val tagSearchLocal: String? = ""
)
