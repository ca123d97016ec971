package main.ClicFlyer.presentation.category

import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Events for the category screen; only Error carries data, a StateMessage.
 */
sealed class CategoryEvents {

    //CATEGORY BANNERS
    object OnCategoryBanner : CategoryEvents()


    //CATEGORY LIST
    object OnCategoryDetail : CategoryEvents()


    //REMOVE TOP ITEM FROM QUEUE
    object OnRemoveHeadFromQueue : CategoryEvents()


    //LOGOUT
    object OnLogout : CategoryEvents()


    //ERROR
    data class Error(
        val stateMessage: StateMessage
    ) : CategoryEvents()
}
