/*
 * Builds a one-time WorkManager request for DownloadStringValuesWorker, with no constraints set,
 * and enqueues it on the application's WorkManager.
 */
package main.ClicFlyer.presentation.main

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import main.ClicFlyer.presentation.util.DownloadStringValuesWorker

suspend fun MainActivity.enqueueDownloadStringValues(){
    val oneTimeWorkRequest = OneTimeWorkRequest.Builder(
        DownloadStringValuesWorker ::class.java).build()
    WorkManager.getInstance(application).enqueue(oneTimeWorkRequest)
}
