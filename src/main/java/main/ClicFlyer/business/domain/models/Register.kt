/*
 * Only userId has a default, 0; the code and both messages are required.
 */
package main.ClicFlyer.business.domain.models

data class Register(
    val userId : Int = 0,
    val message: String,
    val code: Int,
    val messageLocal: String
)
