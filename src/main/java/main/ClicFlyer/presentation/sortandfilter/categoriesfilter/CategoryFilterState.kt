/*
 * Holds one snapshot of the category filter screen: the loaded categories, selections keyed by
 * Int, pending messages, and expansion and click flags.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter

import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * copy() is shallow, so the mutable list, maps and queue stay shared between a state and its
 * copies; position and childPosition default to -1.
 */
data class CategoryFilterState(
    val isLoading: Boolean = false,
    val categoryFilterList: MutableList<Category> = mutableListOf(),
    val selectedCategoryFilterList: MutableMap<Int, Boolean> = mutableMapOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage: String? = "",
    val position: Int = -1,
    val isExpanded: Boolean = false,
    val selectAll: Boolean = false,
    val selectedSubCategoryList: MutableMap<Int, Boolean> = mutableMapOf(),
    val subCategoryClicked: Boolean = false,
    val parentClick: Boolean = false,
    val childPosition: Int = -1,
    val isSelectAll: Boolean = false,
    val isGetCategoryApiCalled: Boolean = false,
    val isRetailerFilterChanged: Boolean = false
)
