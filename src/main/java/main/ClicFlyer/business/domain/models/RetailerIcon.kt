/*
 * Parcelable icon with English and local image URLs, size and sort order, defaulting to empty
 * strings or zero.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RetailerIcon (
    val imageUrlEn: String? = "",
    val imageUrlLocal: String? = "",
    val height : Int? = 0,
    val width : Int? = 0,
    val sortingOrder : Int? = 0
) : Parcelable
