/*
 * Defaults are code 0 and empty message strings, which may also be null.
 */
package main.ClicFlyer.business.domain.models

data class Generic(val code: Int = 0, val message: String? = "", val messageLocal: String? ="" )
