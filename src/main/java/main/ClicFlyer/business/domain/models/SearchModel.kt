package main.ClicFlyer.business.domain.models

/**
 * Base of the search result rows (offers, suggestions, headings, facets and the nested classes
 * below). Each passes its listType through unchanged.
 */
abstract class SearchModel protected constructor(
        val listType: Int,

        ){

    class SearchHeaderModel(
            listType : Int,
            val headerValue: String
    ): SearchModel(listType)
    class SearchStoreModel(
            listType : Int,
            val searchStores: List<Store>
    ): SearchModel(listType)

    class SearchWeekModel(
            listType : Int,
            val searchWeeks: List<String>
    ): SearchModel(listType)


    class SearchCategoryModel(
            listType : Int,
            val searchCategories: List<Category>,
    ): SearchModel(listType)

}
