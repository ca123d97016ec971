/*
 * Converts a RetailerShoppingDto into the domain RetailerShopping, unwrapping all five fields with
 * !! so that any null field throws NullPointerException, and always sets isExpanded to true.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.domain.models.shopping.RetailerShopping

fun RetailerShoppingDto.toRetailerShopping() =
    RetailerShopping(
        retailerId = retailerId!!,
        retailerNameEn = retailerNameEn!!,
        retailerNameLocal = retailerNameLocal!!,
        action = action!!,
        modifiedOn = modifiedOn!!,
        isExpanded = true
    )
