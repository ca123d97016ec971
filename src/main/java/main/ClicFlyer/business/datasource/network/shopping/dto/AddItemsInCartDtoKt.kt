/*
 * Converts between the cart response DTO and the domain AddItemsInCart, copying message and code
 * unchanged in both directions.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.domain.models.shopping.AddItemsInCart

fun AddItemsInCartDto.toAddItemsInCart(): AddItemsInCart {
    return AddItemsInCart(
        message = message,
        code = code
    )
}

fun AddItemsInCart.toAddItemsInCartDto(): AddItemsInCartDto {
    return AddItemsInCartDto(
        message = message,
        code = code
    )
}
