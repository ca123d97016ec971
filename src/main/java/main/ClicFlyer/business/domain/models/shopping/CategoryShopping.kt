/*
 * A shopping category with no item list; every field but isExpanded is nullable and defaults to
 * -1, empty or zero.
 */
package main.ClicFlyer.business.domain.models.shopping

class CategoryShopping(
    var categoryId: Int? = -1,
    val categoryNameEn: String? = "",
    val categoryNameLocal: String? = "",
    val action: Int? = 0,
    var modifiedOn: String? = "",
    var modifiedTime: Long? = 0,
     var isExpanded: Boolean = true,
)
