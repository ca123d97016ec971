/*
 * Works out a display height in pixels for a banner ad from the AdView's ad size and the screen
 * height.
 */
package main.ClicFlyer.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdView;

import main.ClicFlyer.R;

public class AdDimenUtil {
    Context context;
    AdView adView;

    public AdDimenUtil(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;
    }

    /**
     * Caps the height at 15% of the screen height and raises it to the _50sdp dimension when the
     * ad is smaller. For example, on a 2000 px screen a 350 px ad gives 300. Returns 0 when a
     * needed object is null or the ad height already lies between those bounds.
     */
    public double getHeightOfBanner() {
        double endHeightOfBanner = 0;
        if (adView != null && adView.getAdSize() != null && context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            int maxH = context.getResources().getDisplayMetrics().heightPixels;
            int adheight = adView.getAdSize().getHeightInPixels(context);
            if (adheight > (.15f * maxH)) {
                endHeightOfBanner = (.15f * maxH);
                Log.e(getClass().getCanonicalName(), adView.getAdSize().getHeightInPixels(context) + " //.15f * maxH endHeightOfBanner " + endHeightOfBanner);
            } else if (adView.getAdSize().getHeightInPixels(context) < context.getResources().getDimension(R.dimen._50sdp)) {
                endHeightOfBanner = context.getResources().getDimension(R.dimen._50sdp);
                Log.e(getClass().getCanonicalName(), adView.getAdSize().getHeightInPixels(context) + " //R.dimen._50sdp endHeightOfBanner " + endHeightOfBanner);
            }
        }
        return endHeightOfBanner;
    }
}
