/*
 * Holds an int code with two non-null strings, message and messageLocal.
 */
package main.ClicFlyer.business.domain.models

data class ForgotPwd(val code: Int, val message: String, val messageLocal: String)
