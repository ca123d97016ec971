/*
 * Holds an account's unique id string, numeric user id and email.
 */
package main.ClicFlyer.business.domain.models

data class Account(

    var uniqueId: String,

    var userId: Int,

    val email: String,

)
