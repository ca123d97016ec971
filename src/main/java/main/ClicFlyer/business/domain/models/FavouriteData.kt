/*
 * Holds three plain values as an immutable data class.
 */
package main.ClicFlyer.business.domain.models

data class FavouriteData(val first:String,val second:Boolean,val third:Int)
