/*
 * Holds category and retailer facet lists, each starting as an empty mutable list.
 */
package main.ClicFlyer.business.datasource.network.main.dto

data class FacetDataDto(
    val categoryList: MutableList<CategoryListDto>? = mutableListOf(),
    val retailerList: MutableList<RetailerListDto>? = mutableListOf(),
)
