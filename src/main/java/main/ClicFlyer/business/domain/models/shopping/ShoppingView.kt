/*
 * Defines the closed set of row types a shopping list shows: category headers and items. Because
 * ShoppingView is sealed, a when over it needs only the CategoryView and ItemView branches to be
 * exhaustive.
 */
package main.ClicFlyer.business.domain.models.shopping

sealed class ShoppingView {

    class CategoryView(
        var categoryId: Int = -1,
        var categoryNameEn: String? = null,
        var categoryNameLocal: String? = null,
        var action: Int? = null,
        var modifiedOn: String? = null,
        var isExpanded: Boolean = true,
    ) : ShoppingView()

    class ItemView(
        val shoppingListId: Int? = null,
        var checked: Int? = null,
        var comment: String? = null,
        val freeText: String? = null,
        val categoryId: Int? = null,
        val itemId: Int? = null,
        val itemOrderNo: Int? = null,
        val itemNameEn: String? = null,
        val itemNameLocal: String? = null,
        val action: Int? = null,
        val modifiedOn: String? = null,
        var savedOffersList: List<SavedOffer>? = null,
        val isExpanded: Boolean? = true,
    ) : ShoppingView()

    /**
     * MyOfferView is nested here but does not extend ShoppingView, so it cannot be used where a
     * ShoppingView is expected.
     */
    class MyOfferView(
        var categoryNameEn: String? = null,
        var categoryNameLocal: String? = null,
        var categoryId: Int? = -1,
    )


}
