/*
 * Shows the local category name when languageId is "ar", and the English name otherwise.
 */
package main.ClicFlyer.presentation.detail.category

internal fun CategoryDetailFragment.showCategoryName(categoryNameLocal: String?, categoryNameEn: String?) {
    if (languageId == "ar") {
        binding.offername.text = categoryNameLocal
    } else {
        binding.offername.text = categoryNameEn
    }
}
