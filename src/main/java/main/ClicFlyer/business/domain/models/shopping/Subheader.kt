/*
 * Holds one shopping-list entry as a CartModel subtype, with every field required except
 * modifiedTime and modifiedHighlightTime, which have defaults.
 */
package main.ClicFlyer.business.domain.models.shopping

data class Subheader(
    val shoppingListId: Int,
    var checked: Int,
    val comment: String,
    val freeText: String,
    val categoryId: Int,
    val itemId: Int,
    val itemOrderNo: Int,
    val titleEn: String,
    val titleLocal: String,
    val action: Int,
    val modifiedOn: String,
    val savedOffersList: List<SavedOffer>,
    var expandable: Boolean,
    var modifiedTime : Long? = 0L,
    val modifiedHighlightTime : String? = "",
    var isOfflineModifiedOn: String
) : CartModel() {
}
