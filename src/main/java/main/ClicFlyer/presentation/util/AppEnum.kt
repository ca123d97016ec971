package main.ClicFlyer.presentation.util

object AppEnum {

    /**
     * Row and result kinds of the search lists. type is the SearchModel listType.
     */
    enum class SearchEmptyViewType(val type: Int) {
        OFFERS(1),
        SUGGESTIONS(2),
        SUGGESTION_HEADING(3),
        CATEGORIES_AND_RETAILERS(4),
        NO_OFFER_NO_SUGGESTION(5)
    }

    /**
     * Suggestion.type values sent by the server.
     */
    enum class SuggestionType(val type: String) {
        ITEMS("Items"),
        RETAILERS("Retailers"),
        COUPONS("Coupons")
    }
}
