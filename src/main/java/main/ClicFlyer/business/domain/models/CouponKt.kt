/*
 * Builds a list of two identical Coupon entries with id -1, blank strings, zero counts, empty
 * lists and isShowTabHeader set to true. The JvmName annotations make these callable from Java as
 * CouponKt members.
 */
@file:JvmName("CouponKt")

package main.ClicFlyer.business.domain.models

/**
 * Each call builds new Coupon objects in a new mutable list, so a caller that changes the list or
 * a favoriteId does not affect any other caller.
 */
fun getDefaultCouponData() : MutableList<Coupon> {

    val couponList = mutableListOf<Coupon>()
    // filters and groupIds are empty lists, not null, so when parcelled they write a presence flag
    // of 1 and a count of 0.
    couponList.add(
        Coupon(
            id = -1,
            address = "",
            descriptionEn = "",
            descriptionLocal = "",
            displayIcon = arrayListOf(),
            favoriteId = 0,
            flyers = 0,
            IsBuyOnline = false,
            isNew = false,
            logo= "",
            nameEn = "",
            nameLocal = "",
            retailerTabs = arrayListOf(),
            filters = arrayListOf(),
            groupIds = arrayListOf(),
            lastFlyerStartDate = "",
            defaultTabId = 0,
            isShowTabHeader = true
        )
    )

    couponList.add(
        Coupon(
            id = -1,
            address = "",
            descriptionEn = "",
            descriptionLocal = "",
            displayIcon = arrayListOf(),
            favoriteId = 0,
            flyers = 0,
            IsBuyOnline = false,
            isNew = false,
            logo= "",
            nameEn = "",
            nameLocal = "",
            retailerTabs = arrayListOf(),
            filters = arrayListOf(),
            groupIds = arrayListOf(),
            lastFlyerStartDate = "",
            defaultTabId = 0,
            isShowTabHeader = true
        )
    )
    return couponList
}

/**
 * The getter calls getDefaultCouponData on every read, so two reads give two separate lists.
 * Without the JvmName, its JVM getter name would clash with getDefaultCouponData.
 */
@get:JvmName("defaultCouponDataValue")
val defaultCouponData: List<Coupon> get() = getDefaultCouponData()
