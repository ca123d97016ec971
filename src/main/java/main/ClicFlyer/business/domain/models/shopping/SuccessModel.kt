/*
 * Carries a response's code, message and data, each nullable with a default.
 */
package main.ClicFlyer.business.domain.models.shopping

data class SuccessModel(
    val code: Int? = 0,
    val message: String? = "",
    val data: String? = ""
)
