// Stand-in for Google Mobile Ads' AdMobAdapter: only named as the key of a request's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
