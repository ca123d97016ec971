/*
 * Copies every product-details DTO field unchanged into the domain ProductDetails, keeping any
 * nulls.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.ProductDetails

fun ProductDetailsDto.toProductDetails(): ProductDetails {
    return ProductDetails(
        id,
        products,
        currentSubscribedProductId,
        subscriptionDeviceType
    )
}
