/*
 * Describes one retailer's store count in a list, with checked and select-all flags that change in
 * place.
 */
package main.ClicFlyer.business.domain.models

data class RetailerStoreList(
    var retailerId: Int? = 0,
    val retailerNameEn: String? = "",
    val retailerNameLocal: String? = "",
    val storeCount: Int? = 0,
    var isChecked: Boolean = false,
    var isSelectAllClicked: Boolean = false
 )
