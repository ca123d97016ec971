/*
 * Sets the search field's end drawable to the given resource id and leaves the other sides empty.
 */
package main.ClicFlyer.presentation.search.fragments

private fun SearchFragment.updateSearchViewCrossIcon(
    crossGrey: Int
) {
    if (binding != null && binding?.searchView != null) {
        binding.searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, crossGrey, 0
        )
    }
}
