/*
 * Holds everything the category detail screen shows or tracks: loading and paging counters,
 * subcategory and trending results, filter and toggle choices, tab and language selection, a
 * category list, and a queue of messages for the UI; some fields are read-only and change only
 * through copy, while the var fields can be changed on an existing instance.
 */
package main.ClicFlyer.presentation.detail.category

import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.SubCategory
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Defaults describe a fresh screen: page 1, zero items, position -1, empty lists and strings, and
 * every flag false.
 */
data class CategoryDetailState(
    val  isLoading: Boolean = false,
    var pageNo: Int = 1,
    var totalItems: Int = 0,
    var isSubCategoryApiCalled:Boolean = false,
    var isTrendingApiCalled:Boolean = false,
    var subCategoryId: String = "",
    val subCategoryList: List<SubCategory> = arrayListOf(),
    var trendingList: MutableList<Trending> = arrayListOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()), // messages to be displayed on UI
    val isBuyOnlineToggle : Boolean = false, //if buyonline toogle is selected
    val tabPosition:Int?=0,
    val selectedLanguage:String? = "",
    var sortingFilterId:String? ="",
    var retailerFilterId:String? ="",
    var isUserNavigate: Boolean = false,
    var saveState:String ="",
    val isAddRemovedClicked: Boolean = false,
    val position: Int = -1,
    val isCategoryListDisplayed: Boolean = false,
    val categoryList: List<Category> = arrayListOf(),
)
