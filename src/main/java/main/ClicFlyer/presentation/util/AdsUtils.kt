package main.ClicFlyer.presentation.util

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import main.ClicFlyer.R
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager

/**
 * Ad consent and the interstitial shown when a non-premium user leaves a detail screen.
 */
object AdsUtils {

    /** The loaded interstitial; null until one loads, and again once it has been shown. */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Asks for the user's ad consent where it is required and records in the session whether
     * personalised ads may be asked for (paAds 1) or not (0).
     */
    fun initiateAdsConsent(activity: Activity, sessionManager: SessionManager) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                sessionManager.onTriggerEvent(SessionEvents.SetPaAds(if (consentInformation.canRequestAds()) 1 else 0))
            }
        }, {
            sessionManager.onTriggerEvent(SessionEvents.SetPaAds(0))
        })
    }

    fun loadInterstitialAds(activity: Activity) {
        MobileAds.initialize(activity) {}
        MobileAds.setAppMuted(true)
        loadInterstitial(activity.applicationContext)
    }

    private fun loadInterstitial(context: Context) {
        InterstitialAd.load(context, context.getString(R.string.flyer_interstitial), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            // A shown ad is single-use: the next one is loaded at once.
                            interstitialAd = null
                            loadInterstitial(context)
                        }
                    })
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /** Shows the loaded interstitial; with none loaded, nothing is shown. */
    fun showInterstitial(activity: Activity) {
        interstitialAd?.show(activity)
    }
}
