/*
 * Models one popular item with names, image, search text and ranking numbers; the getter below
 * builds a new placeholder list on every read.
 */
package main.ClicFlyer.business.domain.models.shopping

/**
 * Every field is nullable with a default, so an instance can be built from any subset of values,
 * as the placeholders are from id alone.
 */
class PopularItems(
    val createdOn: String? = "",
    val id: String? = "",
    val image: String? = "",
    val isDeleted: Boolean? = false,
    val linkId: String? = "",
    val nameEn: String? = "",
    val nameLocal: String? = "",
    val popularityCount: Int? = 0,
    val score: Double? = 0.0,
    val searcen: String? = "",
    val searchTextHighlight: String? = "",
    val searchTextEn: String? = "",
    val searchTextLocal: String? = "",
    val subCategoryId: String? = "",
    val type: String? = ""
)

/**
 * Two placeholder items (id "-1") shown when the server sends no popular items.
 */
val defaultData: List<PopularItems> get() = listOf(PopularItems(id = "-1"), PopularItems(id = "-1"))
