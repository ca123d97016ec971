/*
 * Immutable value holding a numeric code, a message and its local-language variant.
 */
package main.ClicFlyer.business.domain.models

data class ResendLink (
    val code : Int,
    val message : String,
    val messageLocal : String
){

}
