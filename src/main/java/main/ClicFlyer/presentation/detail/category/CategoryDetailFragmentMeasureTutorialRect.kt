package main.ClicFlyer.presentation.detail.category

internal suspend fun CategoryDetailFragment.measureTutorialRect() {
    // Reading the lateinit binding fails fast when it has not been initialized yet
    _binding
    val width = binding.rlToggle.width
    val height = binding.rlToggle.height
    val location = IntArray(2)
    // Window coordinates of the toggle place the tutorial rectangle over it.
    binding.rlToggle.getLocationInWindow(location)
    val x = location[0]
    val y = location[1]
    binding.categoryTutorial.transparentRecView
        .setRectangleSize(languageId, x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat(), 40F)
}
