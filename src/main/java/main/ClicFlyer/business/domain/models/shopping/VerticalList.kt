/*
 * Wraps an ordered list of VerticalItem values as one CartModel variant.
 */
package main.ClicFlyer.business.domain.models.shopping

data class VerticalList(val items : List<VerticalItem>) : CartModel()
