/*
 * Lets the user pick English or Arabic and then moves on to SplashLocationScreen. Tapping either
 * row checks its image, clears the other and stores "en" or "ar" in LanguageCode. The confirm
 * button initializes the ads SDK, enables analytics collection and CleverTap network reporting. It
 * then either asks for a language if none was picked, or sets the ads flag from the consent
 * checks, saves the language, records it with CleverTap and finishes. The consent checks read IAB
 * TCF strings from default shared preferences, where each character position is one bit, and test
 * them through hasAttribute.
 */
package main.ClicFlyer.flyerClasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.ClicFlyer.CleverTap.CleverTapUtility;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.Utility.Utility;
import main.ClicFlyer.base.BaseActivity;

public class SplashLanguageScreen extends BaseActivity implements FirebaseInAppMessagingClickListener {
    private RelativeLayout update_profile;
    private SharedPreferences prefs;
    private Context mContext;
    private ImageView eng_im, arab_im;
    /**
     * Empty until a row is tapped; the confirm handler treats a blank value as no choice.
     */
    private String LanguageCode = "";
    /**
     * Log tag used by the consent checks when a purpose is denied.
     */
    private static final String TAG = "AdConsentResponse";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_langugae);
        mContext = this;

        // The listener added here is removed in onDestroy; in-app message display is also
        // suppressed from this point.
        FirebaseInAppMessaging.getInstance().addClickListener(this);
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
        RelativeLayout eng_rl, arabic_rl;
        eng_rl = (RelativeLayout) findViewById(R.id.eng_rl);
        arabic_rl = (RelativeLayout) findViewById(R.id.arabic_rl);
        update_profile = (RelativeLayout) findViewById(R.id.update_profile);
        eng_im = (ImageView) findViewById(R.id.eng_im);
        arab_im = (ImageView) findViewById(R.id.arab_im);
        // Set on every creation of this screen, before any language is chosen.
        PrefKeep.getInstance().setSliderMessageShown(true);

        eng_rl.setOnClickListener(v -> {
            {
                eng_im.setBackgroundResource(R.drawable.checkmark_setting);
                arab_im.setBackground(null);
                LanguageCode = "en";
                // The confirm button gets the same background colour whichever language is chosen.
                update_profile.setBackgroundColor(Color.parseColor("#009BCF"));
            }
        });

        arabic_rl.setOnClickListener(v -> {
            {
                eng_im.setBackground(null);
                arab_im.setBackgroundResource(R.drawable.checkmark_setting);
                LanguageCode = "ar";
                update_profile.setBackgroundColor(Color.parseColor("#009BCF"));
            }
        });

        update_profile.setOnClickListener(v -> {

            // These SDK setup calls run on every tap of the button, including taps with no
            // language chosen that only show the prompt.
            MobileAds.initialize(this, initializationStatus -> {
            });
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);

            CleverTapAPI cleverTapAPIInstance = CleverTapAPI.getDefaultInstance(getApplicationContext());
            cleverTapAPIInstance.enableDeviceNetworkInfoReporting(true);

            // A blank or whitespace-only code means no row was tapped; the toast sits at bottom
            // centre, raised 200 pixels, and the screen stays open.
            if (LanguageCode.trim().equalsIgnoreCase("")) {
                Toast toast = Toast.makeText(mContext, R.string.selectLangText, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 200);
                toast.show();
            } else {

                // The locale is applied here only on API level 25 and below; newer versions skip
                // this step in this handler.
                if (Build.VERSION.SDK_INT <= 25) {
                    setAppLocale(SplashLanguageScreen.this, LanguageCode);
                }

                // The flag is written only when canShowAds passes: "0" when personalized ads also
                // pass, "1" otherwise; when canShowAds fails nothing is stored and any earlier
                // value stays.
                if (canShowAds(SplashLanguageScreen.this)) {
                    if (canShowPersonalizedAds(SplashLanguageScreen.this)) {
                        PrefKeep.getInstance().setnPA_Ads("0");
                    } else {
                        PrefKeep.getInstance().setnPA_Ads("1");
                    }
                }

                // The language is saved before leaving, and finish removes this screen so Back
                // does not return to it.
                PrefKeep.getInstance().setLanguage(LanguageCode);
                CleverTapUtility.cleverTabLanguageSelection(getApplicationContext(), LanguageCode);

                Intent mIntent = new Intent(SplashLanguageScreen.this, SplashLocationScreen.class);
                startActivity(mIntent);
                finish();
            }
        });

        initiate_Ad_consent(SplashLanguageScreen.this, PrefKeep.getInstance().getConsentFormTime());

    }

    // purposeConsents
    private boolean hasConsentFor(List<Integer> indices, String consentString, boolean vendorConsent) {
        // Every listed purpose bit must be '1'; the first missing one is logged and returns false,
        // otherwise the vendor flag decides. For example, indices [1] with consentString "1011"
        // and vendorConsent true gives true.
        for (Integer i : indices)
            if (!hasAttribute(consentString, i)) {
                Log.e(TAG, "hasConsentFor: denied for purpose #" + i);
                return false;
            }

        return vendorConsent;
    }

    // Every purpose needs either consent or legitimate interest, each combined with the vendor's flag
    private boolean hasConsentOrLegitimateInterestFor(List<Integer> indices, String purposeConsents, String purposeLegitimateInterests, boolean hasVendorConsent, boolean hasVendorLegitimateInterest) {
        for (Integer i : indices) {
            // For example, purpose 7 with consent bit '0' but legitimate-interest bit '1' passes
            // only if the vendor legitimate-interest flag is true.
            boolean hasPurposeLegitimateInterest = hasAttribute(purposeLegitimateInterests, i) && hasVendorLegitimateInterest;
            boolean hasPurposeConsent = hasAttribute(purposeConsents, i) && hasVendorConsent;

            boolean hasConsentOrLegitimateInterest = hasPurposeLegitimateInterest || hasPurposeConsent;
            if (!hasConsentOrLegitimateInterest) {
                Log.e(TAG, "hasConsentOrLegitimateInterestFor: denied for #" + i);
                return false;
            }
        }

        return true;
    }

    // Checks whether the 1-based position in the bit string is set to '1'
    private boolean hasAttribute(String input, int index) {
        if (input == null) return false;
        // The index is 1-based, so index 1 reads charAt(0); a string shorter than the index gives
        // false instead of throwing, so an unset preference denies every bit.
        return input.length() >= index && input.charAt(index - 1) == '1';
    }

    /**
     * Sets the JVM default locale and the resource configuration of the given context, including
     * layout direction, so "ar" gives right-to-left layout for resources loaded from it
     * afterwards.
     */
    public static void setAppLocale(Context context, String localeCode) {
        Locale locale = new Locale(localeCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, dm);
    }

    public boolean canShowAds(Context context) {
        prefs = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());

        String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
        String vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

        // Both vendor flags read position 755 of their strings; the same position is checked in
        // canShowPersonalizedAds.
        boolean vendorConsentAccess = hasAttribute(vendorConsent, 755);
        boolean vendorLIAccess = hasAttribute(vendorLI, 755);

        List<Integer> indexes = new ArrayList<>();
        indexes.add(1);

        List<Integer> indexesLI = new ArrayList<>();
        indexesLI.add(2);
        indexesLI.add(7);
        indexesLI.add(9);
        indexesLI.add(10);

        // Purpose 1 needs consent plus vendor consent; purposes 2, 7, 9 and 10 each need consent
        // or legitimate interest.
        boolean result = hasConsentFor(indexes, purposeConsent, vendorConsentAccess);
        // The && short-circuits, so the second check and its logging run only when the first
        // passes.
        boolean resultLI = result && hasConsentOrLegitimateInterestFor(indexesLI, purposeConsent, purposeLI, vendorConsentAccess, vendorLIAccess);

        return result && resultLI;
    }

    /**
     * Same as canShowAds except that purposes 3 and 4 join the consent-only list, so a true result
     * here implies canShowAds is true too.
     */
    public boolean canShowPersonalizedAds(Context context) {
        prefs = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());

        String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
        String vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

        boolean vendorConsentAccess = hasAttribute(vendorConsent, 755);
        boolean vendorLIAccess = hasAttribute(vendorLI, 755);

        List<Integer> indexes = new ArrayList<>();
        indexes.add(1);

        indexes.add(3);
        indexes.add(4);

        List<Integer> indexesLI = new ArrayList<>();
        indexesLI.add(2);
        indexesLI.add(7);
        indexesLI.add(9);
        indexesLI.add(10);

        boolean result = hasConsentFor(indexes, purposeConsent, vendorConsentAccess);
        boolean resultLI = result && hasConsentOrLegitimateInterestFor(indexesLI, purposeConsent, purposeLI, vendorConsentAccess, vendorLIAccess);

        return result && resultLI;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addClickListener in onCreate so the listener is not held after this activity
        // is destroyed.
        FirebaseInAppMessaging.getInstance().removeClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void messageClicked(@NonNull InAppMessage inAppMessage,
                               @NonNull Action action) {

        // Only actions with a URL are handled; the URL is logged and passed to the deep-link
        // helper with false as its third argument.
        if (action.getActionUrl() != null) {
            String url = action.getActionUrl();
            Log.d("InAppUrl", url);
            Utility.checkDeepLinkingUrl(url, this, false);
        }
    }
}
