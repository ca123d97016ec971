/*
 * Holds one offer category with its offer count, a mutable selection flag and nested
 * subcategories; it is parcelable so it can be passed in Android bundles.
 */
package main.ClicFlyer.business.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryItem(
    val categoryID: Long,
    val categoryNameEn: String?,
    val categoryNameLocal: String?,
    val offerCount: Long,
    var isSelected: Boolean = false,
    val subCategoryList:  MutableList<SubCategoryItem>?= arrayListOf())  :
    Parcelable
