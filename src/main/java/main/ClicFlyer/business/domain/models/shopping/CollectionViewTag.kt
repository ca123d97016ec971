/*
 * Holds one tag's click and display data as nullable strings that default to empty.
 */
package main.ClicFlyer.business.domain.models.shopping

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CollectionViewTag(
    val tagId: String? = "",
    val tagType: String? = "",
    val tagClick: String? = "",
    val tagClickAction: String? = "",
    val tagDisplayEn: String? = "",
    val tagDisplayLocal: String? = "",
    val tagSearchEn: String? = "",
    val tagSearchLocal: String? = ""
): Parcelable
