package main.ClicFlyer.presentation.util

import android.content.Context
import android.os.Bundle

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Keeps one banner for the main screen: loads it ahead of time, hands it to the listener once it
 * has loaded, and after a failure reloads it on RetryHandler's schedule.
 */
class AdHelper(private val context: Context, private val listener: PreAdLoaderStatus) {

    interface PreAdLoaderStatus {
        fun onAdLoadSuccess(adView: AdView)
        fun onAdLoadFailure(adLoadError: LoadAdError?)
    }

    private var adView: AdView? = null
    private var isAdLoaded = false
    private var paAds = 0
    private var retryHandler: RetryHandler? = null

    /** Starts loading the banner of adId unless it is already loading or loaded. */
    fun preloadAd(adId: String, paAds: Int) {
        this.paAds = paAds
        if (adView?.adUnitId != adId) loadAd(adId)
    }

    /** Hands over the loaded banner of adId, or loads it and hands it over when it has loaded. */
    fun getAdView(adId: String, paAds: Int) {
        this.paAds = paAds
        val view = adView
        if (view != null && isAdLoaded && view.adUnitId == adId) listener.onAdLoadSuccess(view) else loadAd(adId)
    }

    fun clearAds() {
        retryHandler?.stop()
        adView?.destroy()
        adView = null
        isAdLoaded = false
    }

    private fun loadAd(adId: String) {
        if (adView?.adUnitId != adId) retryHandler?.stop()
        adView?.destroy()
        isAdLoaded = false
        val metrics = context.resources.displayMetrics
        val view = AdView(context)
        view.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (metrics.widthPixels / metrics.density).toInt()))
        view.adUnitId = adId
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                isAdLoaded = true
                retryHandler?.stop()
                listener.onAdLoadSuccess(view)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                listener.onAdLoadFailure(loadAdError)
                if (retryHandler?.isRunning() != true) {
                    retryHandler = RetryHandler(context, adId, arrayListOf(1L, 2L, 3L, 5L, 8L, 13L, 21L), ::loadAd) {}
                        .also { it.start() }
                }
            }
        }
        adView = view
        view.loadAd(adRequest())
    }

    /** Without consent to personalised ads (paAds other than 1) AdMob is asked for non-personalised ones. */
    private fun adRequest(): AdRequest {
        val builder = AdRequest.Builder()
        if (paAds != 1) builder.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
        return builder.build()
    }
}
