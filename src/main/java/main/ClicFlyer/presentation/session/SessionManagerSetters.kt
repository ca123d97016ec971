/*
 * Extension functions on SessionManager that change one or a few session fields by replacing
 * state.value with a copy of the current state that carries the new values. Many setters run
 * inside sessionScope.launch and then write the same value, as a string, to appDataStoreManager
 * under a fixed key. The rest change only the in-memory state, synchronously, on the caller's
 * thread. The filter functions keep per-screen maps inside the state, keyed by a fromScreen
 * string. They change the map object taken from the current state in place, then hand that same
 * object to copy. A null state.value usually turns a call into a no-op, with the exceptions noted
 * below.
 */
package main.ClicFlyer.presentation.session

import kotlinx.coroutines.launch

import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.presentation.util.MethodsUtils


/**
 * The update runs later on sessionScope, so the state has not yet changed when this call returns.
 * The flag is stored as "true" or "false". When state.value is null at the time the coroutine
 * runs, both the update and the write are skipped, because both sit inside let.
 */
fun SessionManager.setLocale(isLocaleSet: Boolean) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isLocaleSet = isLocaleSet
                )
            appDataStoreManager.setValue(
                "main.ClicFlyer.SESSION_SET_LOCALE",
                isLocaleSet.toString()
            )
        }

    }

}

/**
 * Synchronous and in memory only, so nothing survives a restart. When state.value is null, nothing
 * happens.
 */
fun SessionManager.setPaAds(paAds: Int) {
    state.value?.let {
        state.value =
            it.copy(
                paAds = paAds
            )
    }
}

/**
 * This setter and the other banner setters below only change the in-memory state, synchronously.
 * None of them is persisted, so each flag keeps its in-memory value only for as long as the state
 * lives.
 */
fun SessionManager.setBannerHomePage(isBannerHomePage: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isBannerHomePage = isBannerHomePage
            )
    }
}

fun SessionManager.setBannerOfferPage(isBannerOfferPage: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isBannerOfferPage = isBannerOfferPage
            )
    }
}

fun SessionManager.setBannerSearchResult(isBannerSearchResult: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isBannerSearchResult = isBannerSearchResult
            )
    }
}

fun SessionManager.setBannerCatOffer(isBannerCatOffer: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isBannerCatOffer = isBannerCatOffer
            )
    }
}

fun SessionManager.setBannerOfferDetail(isBannerOfferDetail: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isBannerOfferDetail = isBannerOfferDetail
            )
    }
}

fun SessionManager.setBannerSimilarOfferDetail(isBannerSimilarOfferDetail: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isBannerSimilarOfferDetail = isBannerSimilarOfferDetail
            )
    }
}

/**
 * Persisted under the bare key "ispremium", not under the "main.ClicFlyer." prefix used by most
 * keys here. updateUserSettings also sets isUserPremium, but it does not write this key.
 */
fun SessionManager.setUserPremium(isUserPremium: Boolean) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isUserPremium = isUserPremium
                )
            appDataStoreManager.setValue(
                "ispremium",
                isUserPremium.toString()
            )
        }

    }

}

/**
 * The filter string is persisted exactly as given, with no check or encoding.
 */
fun SessionManager.setViewByFilterShopping(selectedFilter: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    selectedFilterShopping = selectedFilter
                )
            appDataStoreManager.setValue(
                "SHOPPING_VIEW_BY_FILTER",
                selectedFilter
            )
        }
    }

}

/**
 * The value lives in selectedDataSaver in memory and under the DATA_SAVER key in the store. The
 * write is skipped if the state is null.
 */
fun SessionManager.setDataSaver(dataSaver: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    selectedDataSaver = dataSaver
                )
            appDataStoreManager.setValue("main.ClicFlyer.DATA_SAVER", dataSaver)
        }

    }

}

fun SessionManager.setNewFlyer(newFlyer: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    newFlyer = newFlyer
                )
            appDataStoreManager.setValue("main.ClicFlyer.NEW_FLYER", newFlyer)
        }

    }

}

fun SessionManager.setOfferExpiry(offerExpiry: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    offerExpiry = offerExpiry
                )
            appDataStoreManager.setValue("main.ClicFlyer.OFFER_EXPIRY", offerExpiry)
        }

    }

}

fun SessionManager.setNotificationHeader(notificationHeader: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    selectedNotificationHeader = notificationHeader
                )
            appDataStoreManager.setValue("main.ClicFlyer.NOTIFICATION_HEADER", notificationHeader)
        }

    }

}

/**
 * Despite its name, this function is a setter: it writes the isUserUsedFreeTrail field in memory
 * only and never persists it. updateUserSettings also overwrites this field.
 */
fun SessionManager.isUserUsedFreeTrial(isUserUsedFreeTrial: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isUserUsedFreeTrail = isUserUsedFreeTrial
            )
    }
}

/**
 * Runs on sessionScope like the persisted setters, but it only changes the in-memory state and
 * writes nothing to appDataStoreManager.
 */
fun SessionManager.setIsDrawerLoginClick(
    isDrawerLoginClick: Boolean
) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isDrawerLoginClick = isDrawerLoginClick
                )
        }
    }

}

/**
 * Persists the flag. setHideSkipClick writes the same isSkipClick field without persisting it, so
 * after that call the stored value and the in-memory value can differ.
 */
fun SessionManager.setSkipClick(isSkipClick: Boolean) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isSkipClick = isSkipClick
                )

            appDataStoreManager.setValue(
                "main.ClicFlyer.SESSION_SET_SKIP_CLICK",
                isSkipClick.toString()
            )
        }
    }

}

fun SessionManager.setScreenName(screenName: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    screenName = screenName
                )
            appDataStoreManager.setValue(
                "main.ClicFlyer.SESSION_SCREEN_NAME",
                screenName
            )
        }
    }

}

/**
 * isLogin is a String, not a Boolean, and it is stored exactly as passed.
 */
fun SessionManager.setIsLogin(isLogin: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isLogin = isLogin
                )
            appDataStoreManager.setValue("main.ClicFlyer.IS_LOGIN", isLogin)
        }
    }


}

/**
 * The flag is stored as "true" or "false". The alarm time stamp and the alarm time are kept by the
 * two separate setters below.
 */
fun SessionManager.setIsAlarmOn(isAlarmOn: Boolean) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isAlarmOn = isAlarmOn
                )

            appDataStoreManager.setValue(
                "main.ClicFlyer.IS_ALARM_ON",
                isAlarmOn.toString()
            )
        }
    }

}

fun SessionManager.setAlarmTimeStamp(timeStamp: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    alarmTimeStamp = timeStamp
                )
            appDataStoreManager.setValue(
                "main.ClicFlyer.ALARM_TIME_STAMP",
                timeStamp
            )
        }
    }

}

fun SessionManager.setAlarmTime(time: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    alarmTime = time
                )
            appDataStoreManager.setValue(
                "main.ClicFlyer.ALARM_TIME",
                time
            )
        }
    }

}

fun SessionManager.setTabName(tabName: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    tabName = tabName
                )
            appDataStoreManager.setValue("main.ClicFlyer.SESSION_TAB_NAME", tabName)
        }
    }

}

/**
 * Removes the fromScreen entry from the retailer, category, sub-category and sort maps. It always
 * resets selectAllStatePosition to a new empty list, whichever screen is cleared.
 * buyNowFilterValue is left as it is; removeBuyNowFilter clears that map. When the state is null,
 * every map is null and nothing changes.
 */
fun SessionManager.setClearFilteredId(fromScreen: String?) {
    // These are references to the maps held by the current state, not copies. The remove calls
    // below therefore change them before the new state is set.
    var tmpMapRetailer = state.value?.retailerFilteredValue
    var tmpMapCat = state.value?.categoriesFilteredValue
    var tmpMapSubCat = state.value?.subCategoriesFilteredValue
    var tmpMapSort = state.value?.sortFilteredValue

    tmpMapRetailer?.remove(fromScreen)
    tmpMapCat?.remove(fromScreen)
    tmpMapSubCat?.remove(fromScreen)
    tmpMapSort?.remove(fromScreen)

    state.value?.let {
        state.value =
            it.copy(
                retailerFilteredValue = tmpMapRetailer,
                categoriesFilteredValue = tmpMapCat,
                subCategoriesFilteredValue = tmpMapSubCat,
                sortFilteredValue = tmpMapSort,
                selectAllStatePosition = ArrayList()

            )
    }

}

/**
 * The entry is removed in place from the state's own buy-now map, then the same map is set again
 * through copy.
 */
fun SessionManager.removeBuyNowFilter(fromScreen: String?) {
    val temp = state.value?.buyNowFilterValue

    temp?.remove(fromScreen)

    state.value?.let {
        state.value =
            it.copy(
                buyNowFilterValue = temp
            )
    }
}

/**
 * Replaces, and does not merge, the lists stored for fromScreen in three maps. The sort map is not
 * touched. For example, if the retailer map holds "home" -> ["1"], a call with ["2","3"] for
 * "home" leaves "home" -> ["2","3"]. A map that is null in the state stays null, because put is
 * skipped.
 */
fun SessionManager.setFilteredId(
    retailerFilters: List<String>, categoryFilters: List<String>,
    subCategoryFilters: List<String>, fromScreen: String
) {

    var tmpMapRetailer = state.value?.retailerFilteredValue
    var tmpMapCat = state.value?.categoriesFilteredValue
    var tmpMapSubCat = state.value?.subCategoriesFilteredValue

    tmpMapRetailer?.put(fromScreen, retailerFilters)
    tmpMapCat?.put(fromScreen, categoryFilters)
    tmpMapSubCat?.put(fromScreen, subCategoryFilters)

    state.value?.let {
        state.value =
            it.copy(
                retailerFilteredValue = tmpMapRetailer,
                categoriesFilteredValue = tmpMapCat,
                subCategoriesFilteredValue = tmpMapSubCat
            )
    }
}

/**
 * Stores one Boolean per screen. A later call for the same fromScreen overwrites the earlier
 * value.
 */
fun SessionManager.setBuyNowFilter(fromScreen: String, isBuyNow: Boolean) {
    var temp = state.value?.buyNowFilterValue

    temp?.put(fromScreen, isBuyNow)

    state.value?.let {
        state.value =
            it.copy(
                buyNowFilterValue = temp
            )
    }
}

/**
 * Removes only the retailer entry for the screen. The other filter maps and selectAllStatePosition
 * are left alone.
 */
fun SessionManager.clearRetailerFilteredValue(fromScreen: String?) {
    var temp = state.value?.retailerFilteredValue

    temp?.remove(fromScreen)

    state.value?.let {
        state.value =
            it.copy(
                retailerFilteredValue = temp
            )
    }
}

fun SessionManager.clearSubCategoriesFilteredValue(fromScreen: String?) {
    var temp = state.value?.subCategoriesFilteredValue

    temp?.remove(fromScreen)


    state.value?.let {
        state.value =
            it.copy(
                subCategoriesFilteredValue = temp
            )
    }
}

/**
 * Builds a fresh list from the current entry, so the list object already in the map is not
 * mutated, and then stores the new list in its place. Adding skips a value that is already
 * present; removing drops every occurrence. Example: starting from ["a","b"], adding "c" gives
 * ["a","b","c"], adding "a" leaves ["a","b"], and removing "b" gives ["a"]. A missing entry starts
 * from an empty list. If the whole map is null, the result is discarded.
 */
fun SessionManager.addRemoveSubCategoriesFilteredValue(
    subCategoriesFilteredValue: String, addRemove: Boolean,
    fromScreen: String?
) {
    var temp = state.value?.subCategoriesFilteredValue
    val copy = mutableListOf<String>()
    val existingValues = temp?.get(fromScreen ?: "") ?: mutableListOf()
    copy.addAll(existingValues)

    if (addRemove) {
        if (!copy.contains(subCategoriesFilteredValue)) copy.add(subCategoriesFilteredValue)
    } else
        copy.removeAll { it == subCategoriesFilteredValue }

    // For a null fromScreen the list is read from and stored under "".
    temp?.put(fromScreen ?: "", copy)

    state.value?.let {
        state.value =
            it.copy(
                subCategoriesFilteredValue = temp
            )
    }
}

/**
 * Removes the sort list for the screen. A later updateSortFilteredValue call for that screen then
 * starts from an empty list.
 */
fun SessionManager.clearSortFilteredValue(fromScreen: String?) {
    var temp = state.value?.sortFilteredValue

    temp?.remove(fromScreen)

    state.value?.let {
        state.value =
            it.copy(
                sortFilteredValue = temp
            )
    }
}

/**
 * Appends with no duplicate check, so the list grows by one on each call. Example: ["price"] with
 * "price" added becomes ["price","price"]. Call clearSortFilteredValue first if only one value is
 * meant to remain. As in the add/remove functions, a null fromScreen uses the "" key for both the
 * read and the write.
 */
fun SessionManager.updateSortFilteredValue(sortFilteredValue: String, fromScreen: String?) {

    var temp = state.value?.sortFilteredValue
    val copy = mutableListOf<String>()
    val existingValues = temp?.get(fromScreen ?: "") ?: mutableListOf()
    copy.addAll(existingValues)

    copy.add(sortFilteredValue)

    temp?.put(fromScreen ?: "", copy)
    state.value?.let {
        state.value =
            it.copy(
                sortFilteredValue = temp
            )
    }
}

/**
 * Applies the same rules as addRemoveSubCategoriesFilteredValue to the retailer map: it copies the
 * current list, adds a value only if absent or removes all matches, and stores the copy under
 * fromScreen, or under "" when fromScreen is null.
 */
fun SessionManager.addRemoveRetailerFilteredValue(
    retailerFilteredValue: String, addRemove: Boolean,
    fromScreen: String?
) {

    var temp = state.value?.retailerFilteredValue
    val copy = mutableListOf<String>()
    val existingValues = temp?.get(fromScreen ?: "") ?: mutableListOf()

    copy.addAll(existingValues)

    if (addRemove) {
        if (!copy.contains(retailerFilteredValue)) copy.add(retailerFilteredValue)
    } else
        copy.removeAll { it == retailerFilteredValue }

    temp?.put(fromScreen ?: "", copy)

    state.value?.let {
        state.value =
            it.copy(
                retailerFilteredValue = temp
            )
    }
}

fun SessionManager.addRemoveSelectAllStatePosition(selectAllStatePosition: Int, addRemove: Boolean) {
    val copy = mutableListOf<Int>()
    copy.addAll(state.value!!.selectAllStatePosition)
    if (addRemove) {
        if (!copy.contains(selectAllStatePosition)) copy.add(selectAllStatePosition)
    } else
        copy.removeAll { it == selectAllStatePosition }

    state.value?.let {
        state.value =
            it.copy(
                selectAllStatePosition = copy
            )
    }
}

/**
 * Writes isSkipClick in memory only. Unlike setSkipClick, it does not persist the value, so the
 * stored value stays whatever setSkipClick last wrote.
 */
fun SessionManager.setHideSkipClick(hideSkipClick: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isSkipClick = hideSkipClick
            )
    }
}

fun SessionManager.setIsAlarmNotification(isAlarmNotification: Boolean) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isAlarmNotification = isAlarmNotification
                )

            appDataStoreManager.setValue(
                "main.ClicFlyer.IS_ALARM_NOTIFICATION",
                isAlarmNotification.toString()
            )
        }
    }

}

/**
 * The login type string is stored exactly as passed, alongside the value that setIsLogin keeps.
 */
fun SessionManager.setLoginType(loginType: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    loginType = loginType
                )

            appDataStoreManager.setValue(
                "main.ClicFlyer.LOGIN_TYPE",
                loginType
            )
        }
    }

}

/**
 * Despite the word "List" in its name, this function stores a single string in recentSearch and
 * persists it. Any joining or splitting of several searches is up to the caller.
 */
fun SessionManager.setRecentSearchList(recentSearch: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    recentSearch = recentSearch
                )

            appDataStoreManager.setValue(
                "main.ClicFlyer.RECENT_SEARCH",
                recentSearch
            )
        }
    }

}

/**
 * The cart count is in memory only and is not persisted.
 */
fun SessionManager.setCartItemCount(cartItemCount: Int) {
    state.value?.let {
        state.value =
            it.copy(
                cartItemCount = cartItemCount
            )
    }
}

/**
 * The Country object goes into the state as it is, while the store receives the string produced by
 * MethodsUtils.objectToString. Reading the key back therefore needs the matching conversion from a
 * string.
 */
fun SessionManager.updateOnBoardingInfo(selectedCountry: Country) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    onBoardingInfo = selectedCountry
                )

            appDataStoreManager.setValue(
                "ON_BOARDING_INFO",
                MethodsUtils.objectToString(selectedCountry)
            )
        }

    }

}

fun SessionManager.updateUserSettings(
    isGeoChanged: Boolean,
    customerId: Int,
    offerExpiry: String,
    newFlyer: String,
    isPremium: Boolean,
    freeTrial: Boolean,
    currentSubscribedProductId: String,
    currentSubscriptionEndDate: String
) {
    sessionScope.launch {
        // Copies the existing account with userId set to customerId. If there is no account, it
        // stays null and customerId is not stored anywhere. The !! throws inside the coroutine
        // when the whole state is null.
        val newAccount: Account? = if (state.value!!.account != null) {
            state.value!!.account!!.copy(
                userId = customerId
            )
        } else null
        state.value?.let {
            // The in-memory geo flag is reset; the passed value is only persisted
            state.value =
                it.copy(
                    account = newAccount,
                    offerExpiry = offerExpiry,
                    newFlyer = newFlyer,
                    isGeoChanged = false,
                    isUserPremium = isPremium,
                    isUserUsedFreeTrail = freeTrial,
                    currentSubscribedProductId = currentSubscribedProductId,
                    currentSubscriptionEndDate = currentSubscriptionEndDate

                )
        }
        // Uses the same keys as setOfferExpiry and setNewFlyer, so values written here replace the
        // ones those setters wrote.
        appDataStoreManager.setValue(
            "main.ClicFlyer.OFFER_EXPIRY",
            offerExpiry
        )

        appDataStoreManager.setValue(
            "main.ClicFlyer.NEW_FLYER",
            newFlyer
        )


        appDataStoreManager.setValue(
            "isGeoChanged",
            isGeoChanged.toString()
        )


    }

}

/**
 * The Long is stored as its decimal string. The write sits outside let, so it happens even when
 * the in-memory update is skipped because the state is null.
 */
fun SessionManager.updateConsentFormTime(consentFormTime: Long) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    consentFormTime = consentFormTime
                )
        }

        appDataStoreManager.setValue(
            "consent_timestamp",
            consentFormTime.toString()
        )
    }
}

/**
 * Keeps memory and store in step under the "isGeoChanged" key. updateUserSettings instead persists
 * the value it is given but sets the in-memory flag to false.
 */
fun SessionManager.setIsGeoChanged(isGeoChanged: Boolean) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isGeoChanged = isGeoChanged
                )
        }

        appDataStoreManager.setValue(
            "isGeoChanged",
            isGeoChanged.toString()
        )
    }
}


/**
 * The value is stored under "BASE_URL" even when the state is null, because the write is outside
 * let.
 */
fun SessionManager.setBaseUrl(baseUrl: String) {
    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    baseUrl = baseUrl
                )
        }
        appDataStoreManager.setValue("BASE_URL", baseUrl)
    }
}

/**
 * In memory only, applied synchronously.
 */
fun SessionManager.setLogoutClick(isLogoutClicked: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                isLogoutClicked = isLogoutClicked
            )
    }

}

/**
 * As with setBaseUrl, the write happens even when the state is null. The flag is stored as "true"
 * or "false".
 */
fun SessionManager.setIsSkipButtonShown(isSkipButtonShown: Boolean) {

    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isSkipButtonShown = isSkipButtonShown
                )
        }
        appDataStoreManager.setValue("IS_SKIP_BUTTON_SHOWN", isSkipButtonShown.toString())

    }
}

/**
 * Follows the same pattern as setIsSkipButtonShown: the in-memory update is conditional, and the
 * store write always runs once the coroutine starts.
 */
fun SessionManager.setIsAppExitByBackPress(isAppExitByBackPress: Boolean) {

    sessionScope.launch {
        state.value?.let {
            state.value =
                it.copy(
                    isAppExitByBackPress = isAppExitByBackPress
                )
        }
        appDataStoreManager.setValue("IS_APP_EXIT_BY_BACK_PRESS", isAppExitByBackPress.toString())

    }
}

fun SessionManager.updateRetailerList(updateRetailerList: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                updateRetailerList = updateRetailerList
            )
    }
}

/**
 * Sets all five offer-list flags to the same value in a single state replacement, so observers see
 * one change rather than five. updateRetailerList is not part of this group.
 */
fun SessionManager.updateOfferLists(updateOfferLists: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                updateCouponHomeList = updateOfferLists,
                updateTrendingHomeList = updateOfferLists,
                updateAvailableOfferList = updateOfferLists,
                updateRetailerAllOfferList = updateOfferLists,
                updateSearchOfferList = updateOfferLists,
            )
    }
}

/**
 * Each of the setters from here to the end changes just one of the five flags that
 * updateOfferLists sets together. Each is synchronous and in memory only.
 */
fun SessionManager.updateSearchOfferList(updateSearchOfferList: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                updateSearchOfferList = updateSearchOfferList
            )
    }
}

fun SessionManager.updateAvailableOfferList(updateAvailableOfferList: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                updateAvailableOfferList = updateAvailableOfferList
            )
    }
}

fun SessionManager.updateTrendingHomeList(updateTrendingHomeList: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                updateTrendingHomeList = updateTrendingHomeList
            )
    }
}

fun SessionManager.updateRetailerAllOfferList(updateRetailerAllOfferList: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                updateRetailerAllOfferList = updateRetailerAllOfferList
            )
    }
}

fun SessionManager.updateCouponHomeList(updateCouponHomeList: Boolean) {
    state.value?.let {
        state.value =
            it.copy(
                updateCouponHomeList = updateCouponHomeList
            )
    }
}
