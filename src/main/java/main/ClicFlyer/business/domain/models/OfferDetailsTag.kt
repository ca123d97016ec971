/*
 * Holds an offer tag's type, display and search text in English and local forms, and click fields;
 * @Parcelize generates the Parcel code.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferDetailsTag(
    var tagId: String? ="",
    val tagType: String? ="",
    val tagDisplayEn: String? ="",
    val tagDisplayLocal: String? ="",
    val tagSearchEn: String? ="",
    val tagSearchLocal: String? ="",
    val tagClick: String? ="",
    val tagClickAction: String? ="",

    ) : Parcelable
