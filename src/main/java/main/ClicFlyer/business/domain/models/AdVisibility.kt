/*
 * Pairs a screen name with an integer visibility flag and an id.
 */
package main.ClicFlyer.business.domain.models

class AdVisibility(
    val id: String,
    val screenName: String,
    val isVisible: Int
)
