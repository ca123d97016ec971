/*
 * Pairs a SavedOffer with its callingScreen string; modifiedTime defaults to 0.
 */
package main.ClicFlyer.business.domain.models.shopping

data class GridItem (
    val savedOffer : SavedOffer,
    val callingScreen : String,
    val modifiedTime: Long? = 0L
    )
