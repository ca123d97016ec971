package main.ClicFlyer.presentation.util

import android.os.CountDownTimer

/**
 * A countdown for banner reloads: reports the seconds left once a second and tells when the time
 * is up. Must be started on a thread with a looper.
 */
class BannerAdsTimer {

    interface BannerAdsTimerInterface {
        fun googleAdsTimer()
        fun remainingTimer(seconds: Long)
    }

    var bannerAdsTimerInterface: BannerAdsTimerInterface? = null
    private var countDownTimer: CountDownTimer? = null

    fun adsTimer(durationMillis: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(durationMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                bannerAdsTimerInterface?.remainingTimer(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                bannerAdsTimerInterface?.googleAdsTimer()
            }
        }.start()
    }

    fun stopCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
