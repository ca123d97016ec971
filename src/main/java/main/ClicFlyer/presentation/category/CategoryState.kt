package main.ClicFlyer.presentation.category

import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Each new state builds its own empty queue by default, but copy() keeps the same Queue unless
 * another is passed.
 */
data class CategoryState(

    //LOADING
    val isLoading: Boolean = false,


    //DISPLAY CATEGORY BANNER
    val isBannerDisplayed: Boolean = false,

    //BANNER LIST
    val banners: List<HomeBanner> = ArrayList(),


    //DISPLAY CATEGORY LIST
    val isCategoryListDisplayed: Boolean = false,

    //CATEGORY LIST
    val categoryList: List<Category> = ArrayList(),


    //QUEUE
    val queue: Queue<StateMessage> = Queue(mutableListOf()),


    //Save Language
    val selectedLanguage : String? = ""
)
