/*
 * Carries an integer code with a message and a messageLocal string.
 */
package main.ClicFlyer.business.domain.models

data class BookMark(


    val code: Int,

    val message: String,

    val messageLocal: String,

)
