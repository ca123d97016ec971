/*
 * Holds a message and a code, defaulting to empty text and zero.
 */
package main.ClicFlyer.business.domain.models.shopping

class AddItemsInCart(val message: String? = "", val code: Int? = 0)
