package main.ClicFlyer.presentation.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun MainActivity.delayedDownloadStringValues(){
    // wait one minute before enqueuing the download
    delay(60000L)
    // After the one-minute wait, the enqueue is done on the main dispatcher.
    withContext(Dispatchers.Main){
        enqueueDownloadStringValues()
    }
}
