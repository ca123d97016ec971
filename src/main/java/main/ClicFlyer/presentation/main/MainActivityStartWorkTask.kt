package main.ClicFlyer.presentation.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Start the work task on the main thread.
 */
internal suspend fun MainActivity.startWorkTaskOnMain() {
    // Runs startWorkTask on the main thread whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        viewModel.startWorkTask()
    }
}
