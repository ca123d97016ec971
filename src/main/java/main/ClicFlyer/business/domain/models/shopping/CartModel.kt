package main.ClicFlyer.business.domain.models.shopping

/**
 * Sealed: only code next to it may subclass, so when over CartModel can be exhaustive.
 */
sealed class CartModel
