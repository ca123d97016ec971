/*
 * Holds a retailer's id, English and local names, action code and modification details.
 */
package main.ClicFlyer.business.domain.models.shopping

/**
 * retailerId defaults to -1, and isExpanded starts as true.
 */
class RetailerShopping(
    var retailerId: Int? = -1,
    val retailerNameEn: String? = "",
    val retailerNameLocal: String? = "",
    val action: Int? = 0,
    var modifiedOn: String? = "",
    var modifiedTime: Long? = 0L,
    var isExpanded: Boolean = true
)
