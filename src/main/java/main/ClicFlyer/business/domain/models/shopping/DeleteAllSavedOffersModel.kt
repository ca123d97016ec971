/*
 * Data class holding a count, two messages and a code, each nullable with a zero or empty default.
 */
package main.ClicFlyer.business.domain.models.shopping

data class DeleteAllSavedOffersModel (
    val count: Int? = 0,
    val message: String? = "",
    val messageLocal: String? = "",
    val code: Int? = 0
)
