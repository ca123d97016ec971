package main.ClicFlyer.presentation.search.fragments

import android.view.View

// Read as statements by the search view helpers, e.g. `binding.trendingGrid.gone`.
internal val View.gone: Unit
    get() { visibility = View.GONE }

internal val View.visible: Unit
    get() { visibility = View.VISIBLE }
