/*
 * A CartModel section heading with English and local titles that can carry its own list of
 * ShoppingListItem entries.
 */
package main.ClicFlyer.business.domain.models.shopping

/**
 * The var fields let callers change expansion, offer count and visibility flags in place.
 */
data class Header(
    val id: Int, 
    val titleEn: String, 
    val titleLocal: String, 
    val action: Int, 
    val modifiedOn: String, 
    var expandable: Boolean,
    val savedOffers: List<ShoppingListItem>? = arrayListOf(),
    val modifiedTime: Long? = 0L,
    var offerCount: String? = "",
    var isEditableHeader: Boolean? = false,
    var checkVisibilityHeader: Boolean? = false
): CartModel()
