package main.ClicFlyer.business.domain.models

/**
 * The private constructor means only the nested classes below can extend it. Each passes its
 * listType through unchanged.
 */
abstract class SearchModel private constructor(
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
