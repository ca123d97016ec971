package main.ClicFlyer.presentation.shopping.adapter

import main.ClicFlyer.business.domain.models.shopping.SavedOffer

/**
 * Holds the callbacks of the category and item rows of the shopping list; the list itself is
 * shown by ShopCartAdapter.
 */
class ShoppingHomeAdapter {

    interface ShoppingListInterface {
        fun onOfferClick(position: Int, offer: SavedOffer)
    }
}
