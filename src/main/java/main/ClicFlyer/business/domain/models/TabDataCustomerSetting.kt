/*
 * Carries one tab's screen id, English and local names, and display flag.
 */
package main.ClicFlyer.business.domain.models

data class TabDataCustomerSetting(
    val screenId: Int?,
    val tabNameEn: String?,
    val tabNameLocal: String?,
    val isTabDisplay:Boolean?
)
