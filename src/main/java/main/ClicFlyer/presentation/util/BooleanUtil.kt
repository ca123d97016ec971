package main.ClicFlyer.presentation.util

object BooleanUtil {

    /**
     * A null flag counts as false.
     */
    fun safeFalse(value: Boolean?): Boolean = value ?: false
}
