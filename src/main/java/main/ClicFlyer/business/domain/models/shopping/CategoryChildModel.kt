/*
 * Holds one shopping category and its list of items; categoryId defaults to -1 and isExpanded
 * starts true.
 */
package main.ClicFlyer.business.domain.models.shopping

class CategoryChildModel(
    var categoryId: Int = -1 ,
    var categoryNameEn: String?=null,
    var categoryNameLocal: String?=null,
    var action: Int?=null,
    var modifiedOn: String?=null,
    var shoppingListItems: List<ShoppingListItem> = ArrayList(),

    var isExpanded: Boolean = true
)
