/*
 * Pairs a name with an age as an immutable data class.
 */
package main.ClicFlyer.business.domain.models.shopping

data class VerticalItem(
    val name: String,
    val age: Int
)
