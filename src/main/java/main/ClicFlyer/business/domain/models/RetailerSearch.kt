/*
 * Holds a retailer's name and string id with a changeable selection flag.
 */
package main.ClicFlyer.business.domain.models

data class RetailerSearch(
    var retailerName: String,
    var retailerId: String,
    var isSelected: Boolean
)
