/*
 * Drives repeated banner ad reloads for one ad id from the callbacks of a BannerAdsTimer. start
 * replaces any running timer with a new one. Each remainingTimer callback advances a counter and
 * calls loadAd when the counter matches a configured interval, and the finish callback reports
 * through isTimerStopped and stops everything. stop resets the counter, so a later start counts
 * from zero again.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class RetryHandler(
    private val context: Context,
    private val adId: String,
    private var intervals: ArrayList<Long>,
    private val loadAd: (String) -> Unit,
    private val isTimerStopped: (Boolean) -> Unit
) {
    private var isTimerRunning = false
    private var bannerAdsTimer: BannerAdsTimer? = null
    /**
     * Counts remainingTimer callbacks since the last start; it is not the seconds value passed in
     * by the timer.
     */
    private var secondsElapsed = 0
    private val handler = Handler(Looper.getMainLooper())

    private val TAG = "AdHelper"

    fun start() {
        Log.e(TAG, "reload_Ads2     adId : $adId")
        stop() // Ensure any previously running timer is stopped

        bannerAdsTimer = BannerAdsTimer()
        bannerAdsTimer?.adsTimer(30000L) // Set timer duration
        bannerAdsTimer?.bannerAdsTimerInterface = object : BannerAdsTimer.BannerAdsTimerInterface {
            override fun googleAdsTimer() {
                isTimerStopped(true)
                Log.e(TAG, "reload_Ads3    adId : $adId")
                stop()
            }

            override fun remainingTimer(seconds: Long) {
                secondsElapsed++
                if (DataStoreKeys.AD_FETCH_TIMES_FOR_PRE_FETCH_BANNER_ADS.isNotEmpty()) {
                    // A non-empty comma list in DataStoreKeys replaces the constructor intervals
                    // on every tick, e.g. "5,15" makes loadAd run on the 5th and 15th callback.
                    intervals.clear()
                    intervals.addAll(DataStoreKeys.AD_FETCH_TIMES_FOR_PRE_FETCH_BANNER_ADS.split(",").map { it.toLong() })
                }
                if (intervals.contains(secondsElapsed.toLong())) {
                    Log.e(TAG, "reload_Ads4    seconds : $seconds, adId : $adId")
                    loadAd(adId)
                }
                isTimerStopped(false)

            }
        }
        isTimerRunning = true
    }

    fun stop() {
        Log.e(TAG, "reload_Ads5  adId : $adId")
        handler.removeCallbacksAndMessages(null)
        bannerAdsTimer?.stopCountDownTimer()
        isTimerRunning = false
        secondsElapsed = 0
    }

    fun isRunning(): Boolean = isTimerRunning

}
