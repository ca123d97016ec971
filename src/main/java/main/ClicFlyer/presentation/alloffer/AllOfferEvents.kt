/*
 * Defines the closed set of events the all-offer presentation layer can receive; because the class
 * is sealed, a when over these events can cover every case without an else branch.
 */
package main.ClicFlyer.presentation.alloffer

import main.ClicFlyer.business.domain.util.StateMessage

sealed class AllOfferEvents{

    data class OnList(
        val retailerId: String,
        val categoryId: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val storeId: String,
        val fromScreen: String?,
        val offerImageTypeId: Int
    ) : AllOfferEvents()

    /**
     * Carries exactly the same fields as OnList, so only the event type tells the two requests
     * apart.
     */
    data class OnNextPage(
        val retailerId: String,
        val categoryId: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val storeId: String,
        val fromScreen: String?,
        val offerImageTypeId: Int
    ) : AllOfferEvents()

    data class OnSharedOffer(
        val token: String
    ) : AllOfferEvents()

    data class OnSimilarList(
        val offerId: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val fromScreen: String?
    ) : AllOfferEvents()

    /**
     * Has the same fields as OnSimilarList, so the type alone separates the two.
     */
    data class OnSimilarNextPage(
        val offerId: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val fromScreen: String?
    ) : AllOfferEvents()

    data class OnBannerOfferList(
        val searchText:String,
        val subCategoryId : String,
        val type:String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val linkedId:String
    ): AllOfferEvents()

    /**
     * Singleton object events such as this one carry no data, so every instance is the same.
     */
    object OnAllOfferBanner: AllOfferEvents()

    data class Error(
        val stateMessage: StateMessage
    ): AllOfferEvents()

    data class OnSaveClicked(val position: Int): AllOfferEvents()

    object OnLogout: AllOfferEvents()

    object OnRemoveHeadFromQueue: AllOfferEvents()

    data class SetIsLoginClick (val isLoginClick:Boolean): AllOfferEvents()

    /**
     * Action is a plain String, so any value can be sent with this event.
     */
    data class OnAddOrRemoveOffer(val offerId: String, val action: String, val position: Int):
        AllOfferEvents()


}
