package main.ClicFlyer.business.domain.models

/**
 * Builds a fresh list of two identical placeholder entries: -1 as second argument, blank strings,
 * and both trailing numbers 0.
 */
fun getDefaultCategoryData(): List<Category> {
    val list = mutableListOf<Category>()
    list.add(
        Category(
            "",
            -1,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            0,0
        )
    )
    list.add(
        Category(
            "",
            -1,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            0,0
        )
    )

    return list
}
