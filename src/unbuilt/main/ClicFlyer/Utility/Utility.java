/*
 * Static helpers shared across screens: they route deep-link URLs to the matching screen, read and
 * write string values in private SharedPreferences files (mostly "userdetails1"), format dates,
 * numbers and text, log the user out, report analytics and load interstitial ads. All members are
 * static. Shared state is a lazily created FirebaseAnalytics instance reused by the event helpers,
 * the single loaded InterstitialAd, and the ad cut-off numbers copied from PrefKeep. The logout
 * helpers and the analytics helpers both go through getSharedPreferenceData and
 * createPutSharedPreferenceData, so key names must match between them. getInterstitialAds returns
 * null until loadInterstitialAds has completed a load, and the cut-off fields stay 0 until
 * getRemoteConfigForAdsUpdate runs.
 */
package main.ClicFlyer.Utility;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.ClicFlyer.CustomView.CustomTextView;
import main.ClicFlyer.Login.GPSTracker;
import main.ClicFlyer.Login.HomeScreen;
import main.ClicFlyer.Login.ShoopingListHomeScreen;
import main.ClicFlyer.MyApplication;
import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.R;
import main.ClicFlyer.RetrofitBean.Analytics.AnalyticsBean;
import main.ClicFlyer.coupons.CouponDetails;
import main.ClicFlyer.flyerClasses.BannerOffer;
import main.ClicFlyer.flyerClasses.CategoryDetail;
import main.ClicFlyer.flyerClasses.FlyerDetailPage;
import main.ClicFlyer.flyerClasses.RetailerDetail;
import main.ClicFlyer.flyerClasses.SharedOffers;
import main.ClicFlyer.flyerClasses.SplashLoginScreen;
import main.ClicFlyer.flyerClasses.StoreDetail;
import main.ClicFlyer.flyerClasses.TrendingDetail;
import main.ClicFlyer.flyerClasses.ViewAllOffer;
import main.ClicFlyer.retrofit.RetrofitClient;

public class Utility {
    /**
     * Set by saveAnalyticsdata and the three Firebase event helpers. saveFirebaseEvent creates it
     * only when it is still null, while the other helpers fetch the instance again on every call.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Copied from PrefKeep by getRemoteConfigForAdsUpdate. They hold 0 until that method runs and
     * are not refreshed unless it is called again.
     */
    public static int cutOffEvent, cutOffAdSession, staleTimeAd;

    /**
     * Holds at most one loaded interstitial. It is set in onAdLoaded and reset to null when the ad
     * is shown, dismissed, fails to show or fails to load, so a non-null value means an ad is
     * ready to display.
     */
    private static InterstitialAd mInterstitialAds;


    /**
     * Adds one to days so that a remaining count of 0 means the offer's final day. An input of 0
     * gives the last-day string, -1 or less gives the expired string, and 4 gives "5 " followed by
     * the days-left string.
     */
    public static String DaysLeftOffer(int days, Context context) {
        days = days + 1;
        if (days <= 0) {
            return context.getResources().getString(R.string.Expired);
        } else if (days == 1) {
            return context.getResources().getString(R.string.lastday);
        } else {
            return days + " " + context.getResources().getString(R.string.DaysLeft);
        }
    }

    /**
     * Replaces an English three-letter month abbreviation with the Arabic month name from the
     * matching branch. Branches are tested from January to December and only the first matching
     * month is replaced. When a month matches, the whole result is lowercased, so "12 Feb" becomes
     * "12 " plus the February literal. A string with no month comes back unchanged and in its
     * original case.
     */
    public static String GetFormatedDate(String str) {
        String Date = str;

        if (str.toLowerCase().contains("jan")) {
            Date = str.toLowerCase().replace("jan", "يناير");
        } else if (str.toLowerCase().contains("feb")) {
            Date = str.toLowerCase().replace("feb", "فبراير");
        } else if (str.toLowerCase().contains("mar")) {
            Date = str.toLowerCase().replace("mar", "مارس");
        } else if (str.toLowerCase().contains("apr")) {
            Date = str.toLowerCase().replace("apr", "إبريل");
        } else if (str.toLowerCase().contains("may")) {
            Date = str.toLowerCase().replace("may", "مايو");
        } else if (str.toLowerCase().contains("jun")) {
            Date = str.toLowerCase().replace("jun", "يونيو");
        } else if (str.toLowerCase().contains("jul")) {
            Date = str.toLowerCase().replace("jul", "يوليو");
        } else if (str.toLowerCase().contains("aug")) {
            Date = str.toLowerCase().replace("aug", "أغسطس");
        } else if (str.toLowerCase().contains("sep")) {
            Date = str.toLowerCase().replace("sep", "سبتمبر");
        } else if (str.toLowerCase().contains("oct")) {
            Date = str.toLowerCase().replace("oct", "أكتوبر");
        } else if (str.toLowerCase().contains("nov")) {
            Date = str.toLowerCase().replace("nov", "نوفمبر");
        } else if (str.toLowerCase().contains("dec")) {
            Date = str.toLowerCase().replace("dec", "ديسمبر");
        }
        return Date;
    }

    /**
     * Hides the keyboard using the window token of the view that holds focus in the activity, so a
     * focused view must exist when this is called.
     */
    public static void HideSoftWindowForActivity(Activity context) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
                .getWindowToken(), 0);
    }

    /**
     * Hides the keyboard for the window that contains main. Only the window token is used, so any
     * attached view of that window works.
     */
    public static void HidesoftWindow(final ViewGroup main, FragmentActivity act) {
        InputMethodManager inputManager = (InputMethodManager) act
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(main.getWindowToken(), 0);

    }

    /**
     * Returns the absolute number of seconds between Date and now. The earlier value is always
     * passed first to getTimeDiff, so the result is never negative. If either value fails to
     * parse, the starting value of 100 is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long calculateTimeModifiedDiff(String Date) {
        long timeDiff = 100;
        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dateStart;
        Date dateEnd;
        try {
            dateStart = inputSDF.parse(Date);
            // String.valueOf of the OffsetDateTime gives ISO text with a trailing offset and
            // possibly fractions. SimpleDateFormat.parse reads only the leading part that fits the
            // pattern, so the extra trailing characters do not stop the parse.
            dateEnd = inputSDF.parse(String.valueOf(getCurrentUtcTime()));
            if (dateStart.before(dateEnd))
                timeDiff = Utility.getTimeDiff(dateStart, dateEnd);
            else
                timeDiff = Utility.getTimeDiff(dateEnd, dateStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeDiff;
    }

    /**
     * Signed variant of calculateTimeModifiedDiff. It returns the seconds from now until Date:
     * positive when Date is in the future, negative once it has passed, or 100 when parsing fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long calculateTimeModifiedDiffInAscendOrder(String Date) {
        long timeDiff = 100;
        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dateStart;
        Date dateEnd;
        try {
            dateStart = inputSDF.parse(Date);
            dateEnd = inputSDF.parse(String.valueOf(getCurrentUtcTime()));
            timeDiff = Utility.getTimeDiffForAlarmOnly(dateStart, dateEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeDiff;
    }

    /**
     * Uppercases the first letter at the start of the text and after any whitespace, leaving every
     * other character untouched, so "samsung galaxy" gives "Samsung Galaxy". Null or empty input
     * is returned as is.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The continue skips the generic append below, because the uppercased letter has
            // already been added.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }


    /**
     * check for deep linking URl
     */

    public static void checkDeepLinkingUrl(String url, Activity activity, boolean fromNotification) {
        /*
         * Perform action based on the passed/associated deep link url
         * */
        if (url.equalsIgnoreCase("https://shop.example/")) { // home page

            // Branches are tested in order and the first matching URL substring wins, so the order
            // matters. For example, "categories/" is checked before plain "categories", and
            // "trending-all-offers" before "trending". This first branch needs the URL to equal
            // the home address exactly, ignoring case.
            activity.startActivity(new Intent(activity, HomeScreen.class));

        } else if (url.contains("flyerid")) { //flyer pages
            // Shapes not handled below leave all three values null, and the flyer screen is still
            // opened with those null extras.
            String flyerId = null, pageNum = null, flyerpageId = null;
            // With exactly one "=", everything after it is the flyer id, so "...?flyerid=42" gives
            // "42".
            if (url.split("=").length == 2) {
                flyerId = url.split("=")[1];
            } else if (url.split("=").length == 6) {
                flyerId = url.split("=")[1].split("&")[0];
                flyerpageId = url.split("=")[2].split("&")[0];
                // The URL page number counts from 1 while the selectpage extra counts from 0, so 3
                // becomes "2". A non-numeric value throws NumberFormatException, which is not
                // caught in this method.
                int pagenumberuuid = Integer.parseInt(url.split("=")[3].split("&")[0]);
                pageNum = pagenumberuuid - 1 + "";
            }
            Utility.saveFirebaseEvent(String.valueOf(flyerId), "FLYER_CLICK", "DEEPLINK", activity);
            Bundle offerBundle = new Bundle();
            offerBundle.putString("flyerid", flyerId);
            offerBundle.putString("flyerpageid", flyerpageId);
            offerBundle.putString("selectpage", pageNum);
            offerBundle.putBoolean("notificationclick", fromNotification);
            offerBundle.putInt("notificationId", (fromNotification) ? 0 : -1);
            offerBundle.putString("callingscreen", "viewflyerpages");
            offerBundle.putBoolean("isFromPush", false);
            Intent iOne = new Intent(activity, FlyerDetailPage.class);
            iOne.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            iOne.putExtras(offerBundle);
            activity.startActivity(iOne);
        } else if (url.contains("RetailerId")) { //retailerId
            String retailerId = null, TabId = null;
            // A single "=" means the id is the rest of the URL. This is the only retailer branch
            // that passes the notification flags and sets ACTION_VIEW. Every retailer branch
            // finishes the calling activity after starting the retailer screen.
            if (url.split("=").length == 2) {
                retailerId = url.split("=")[1];
                Bundle offerBundle = new Bundle();
                offerBundle.putString("retailorid", retailerId);
                offerBundle.putBoolean("isShowTabHeader", true);
                offerBundle.putBoolean("notificationclick", fromNotification);
                offerBundle.putInt("notificationId", (fromNotification) ? 0 : -1);

                Intent intent = new Intent(activity, RetailerDetail.class);
                intent.putExtras(offerBundle);
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent);
                activity.finish();
            } else if (url.split("=").length > 2 && url.contains("?")) {
                retailerId = url.split("=")[1];
                int retailerId1 = (retailerId.indexOf("?"));
                if (retailerId1 != -1) {
                    retailerId = retailerId.substring(0, retailerId1);
                    TabId = url.split("=")[2];
                    Bundle offerBundle = new Bundle();
                    offerBundle.putString("retailorid", retailerId);
                    offerBundle.putBoolean("isShowTabHeader", true);
                    offerBundle.putString("defaultTabId", TabId);

                    Intent intent = new Intent(activity, RetailerDetail.class);
                    intent.putExtras(offerBundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else if (url.split("=").length > 2) {
                retailerId = url.split("=")[1];
                int retailerId1 = (retailerId.indexOf("&"));
                if (retailerId1 != -1) {
                    retailerId = retailerId.substring(0, retailerId1);
                    TabId = url.split("=")[2];
                    Bundle offerBundle = new Bundle();
                    offerBundle.putString("retailorid", retailerId);
                    offerBundle.putBoolean("isShowTabHeader", true);
                    offerBundle.putString("defaultTabId", TabId);

                    Intent intent = new Intent(activity, RetailerDetail.class);
                    intent.putExtras(offerBundle);
                    activity.startActivity(intent);
                    activity.finish();
                }

            }
        } else if (url.contains("shareapp")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.shareapp) + getBaseUrl().replace("api/", "shareapp"));
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.shareAppHeadertext)));
        } else if (url.contains("shoppingList")) {
            Bundle list = new Bundle();
            list.putString("type", "Shoppinglist");
            list.putBoolean("notificationclick", false);
            list.putInt("notificationId", 0);
            Intent i = new Intent(activity, ShoopingListHomeScreen.class);
            i.putExtras(list);
            activity.startActivity(i);
            activity.finish();
        } else if (url.contains("storeid")) {//storeid
            String store_id = null;
            // Only a URL with exactly one "=" opens the store screen; any other shape does
            // nothing.
            if (url.split("=").length == 2) {
                store_id = url.split("=")[1];
                Bundle offerBundle = new Bundle();
                offerBundle.putString("Idstore", store_id);
                offerBundle.putBoolean("notificationclick", false);
                offerBundle.putInt("notificationId", 0);
                Intent intent = new Intent(activity, StoreDetail.class);
                intent.putExtras(offerBundle);
                activity.startActivity(intent);
            }
        } else if (url.contains("ShareOffers/Index")) {//offershared
            // The token is read by query-parameter name rather than by position, so parameter
            // order does not matter. A missing Token parameter leaves the extra null.
            if (url.split("=").length >= 2) {
                String token = null;
                Uri uri = Uri.parse(url);
                token = uri.getQueryParameter("Token");

                Bundle offerBundle = new Bundle();
                offerBundle.putString("token", token);
                offerBundle.putBoolean("notificationclick", false);
                offerBundle.putInt("notificationId", 0);
                Intent intent = new Intent(activity, SharedOffers.class);
                intent.putExtras(offerBundle);
                activity.startActivity(intent);
            }
        } else if (url.contains("searchtext")) {//searchtext
            String searchTxt = null, linkid = null, subcatid = null, type = null;
            // Handles one, three or four "=" signs. Each value is read up to the next "&", and the
            // last value runs to the end of the URL. Other counts leave all four values null, yet
            // they still reach the offer screen. In that case subcatid becomes the text "null"
            // through the concatenation in the subcategoryid put.
            if (url.split("=").length == 2) {
                searchTxt = url.split("=")[1];
                subcatid = "";
                type = "";
                linkid = "";
            } else if (url.split("=").length == 4) {
                searchTxt = url.split("=")[1].split("&")[0];
                type = url.split("=")[2].split("&")[0];
                linkid = url.split("=")[3];
                subcatid = "";
            } else if (url.split("=").length == 5) {
                searchTxt = url.split("=")[1].split("&")[0];
                type = url.split("=")[2].split("&")[0];
                linkid = url.split("=")[3].split("&")[0];
                subcatid = url.split("=")[4];
            }
            Bundle pushDataBundle = new Bundle();
            pushDataBundle.putString("linkidPush", linkid);
            pushDataBundle.putBoolean("notificationclick", false);
            pushDataBundle.putInt("notificationId", 0);
            pushDataBundle.putString("searchTextPush", searchTxt);
            pushDataBundle.putString("subcategoryid", subcatid + "");
            pushDataBundle.putString("typePush", type);
            Intent i = new Intent(activity, BannerOffer.class);
            i.putExtra("offerDetailScreen", "fromTrendingDetail");
            i.putExtras(pushDataBundle);
            activity.startActivity(i);
        } else if (url.contains("online-coupon")) {//coupondetail
            try {
                // The id is the "-" separated piece that contains ".html", with every "i" and the
                // ".html" suffix removed, so "...-i123.html" gives "123". If no piece contains
                // ".html", the id stays empty.
                if (url.contains("-i")) {
                    String[] split = url.split("-");
                    String couponId = "";
                    Bundle extras = new Bundle();
                    for (String s1 : split) {
                        if (s1.contains(".html")) {
                            couponId = s1.replace("i", "");
                            couponId = couponId.replace(".html", "").trim();
                        }
                    }
                    Intent i = new Intent(activity, CouponDetails.class);
                    extras.putString("offerid", couponId);
                    i.putExtras(extras);
                    activity.startActivity(i);
                } else {
                    activity.startActivity(new Intent(activity, HomeScreen.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("categories/")) { //categorydetails
            String cat_id = "";
            String subcat_id = null;
            String[] strTemp = url.split("/");
            // strTemp[2] is the third "/" separated segment. A one-character segment is the
            // category id, with subcategory "0". A longer segment must contain both "?" and "=";
            // otherwise the category id stays empty and the subcategory stays null.
            if (strTemp[2].length() == 1) {
                cat_id = strTemp[2];
                subcat_id = "0";

            } else if (strTemp[2].length() > 1 && strTemp[2].contains("?") && strTemp[2].contains("=")) {
                subcat_id = strTemp[2].split("=")[1];
                int catIdLength = strTemp[2].indexOf("?");
                // The substring ends one character before the "?", so the character just before it
                // is dropped too. "12x?sub=4" gives category "12" and subcategory "4".
                cat_id = strTemp[2].substring(0, catIdLength - 1);
            }
            Bundle extras = new Bundle();
            Intent i = new Intent(activity, CategoryDetail.class);
            extras.putString("fromDeepLink", "true");
            extras.putString("categoryid", cat_id);
            extras.putString("subcategoryid", subcat_id);
            i.putExtras(extras);
            activity.startActivity(i);
        } else if (url.contains("trending-all-offers")) {//viewalloffer
            activity.startActivity(new Intent(activity, ViewAllOffer.class));
        } else if (url.contains("coupons") || url.contains("retailers")
                || url.contains("trending") || url.contains("categories")) {
            // These broader pages are not opened directly. HomeScreen is started with the raw URL
            // in its deeplink extra.
            Intent i = new Intent(activity, HomeScreen.class);
            Bundle extras = new Bundle();
            extras.putString("deeplink", url);
            i.putExtras(extras);
            activity.startActivity(i);
        } else if (url.contains("flyer-offer")) {//offerdetailScreen
            // Uses the same id extraction as the coupon branch. Here a URL with no ".html" piece
            // passes a null offer id.
            if (url.contains("-i")) {
                String[] split = url.split("-");
                String productId = null;
                Bundle extras = new Bundle();
                for (String s1 : split) {
                    if (s1.contains(".html")) {
                        productId = s1.replace("i", "");
                        productId = productId.replace(".html", "").trim();
                    }
                }
                Intent i = new Intent(activity, TrendingDetail.class);
                extras.putString("offerid", productId);
                extras.putString("favorite", "");
                extras.putString("Positionclicked", "");
                i.putExtras(extras);
                activity.startActivity(i);
            } else {
                activity.startActivity(new Intent(activity, HomeScreen.class));
            }
        } else if (url.contains("my-profile")) {//my profile
            String useridCurrent = Utility.getSharedPreferenceData(activity, "userdetails1", "userid");
            Intent i;
            // A user counts as logged in when the stored userid is neither empty nor "0", which is
            // the value the logout helpers write. Everyone else goes to the login splash screen.
            if (!useridCurrent.isEmpty() && !useridCurrent.equalsIgnoreCase("0")) {
                i = new Intent(activity, HomeScreen.class);
                Bundle extras = new Bundle();
                extras.putString("deeplink", url);
                i.putExtras(extras);
            } else {
                i = new Intent(activity, SplashLoginScreen.class);
            }
            activity.startActivity(i);
        } else {
            // Any other non-empty URL is opened outside the app; an empty URL is ignored.
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
                Uri urls = Uri.parse(url);
                // Non-web schemes are started only when some app can resolve them, so an unhandled
                // scheme is skipped without starting anything. Any exception while building or
                // starting the intent shows the generic error toast.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setData(Uri.parse(url));
                        if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(sendIntent);
                        }
                    } catch (Exception ex) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        // selector restricts the chooser to apps that handle plain browsable http links
                        Intent browserIntent = new Intent();
                        browserIntent.setAction(Intent.ACTION_VIEW);
                        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        browserIntent.setData(Uri.fromParts("http", "", null));
                        Intent intentt = new Intent();
                        intentt.setAction(Intent.ACTION_VIEW);
                        intentt.addCategory(Intent.CATEGORY_BROWSABLE);
                        intentt.setData(urls);
                        intentt.setSelector(browserIntent);
                        activity.startActivity(intentt);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * Removes every key in the named preferences file. commit writes synchronously on the calling
     * thread.
     */
    public static void clearSharedPreferenceData(Context context,
                                                 String prefKey) {
        SharedPreferences pref = context.getSharedPreferences(
                prefKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Reads the whole stream as UTF-8 and ends every line, including the last, with "\n". The
     * stream is closed even when reading fails, and a null stream gives an empty string.
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        if (is != null) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, StandardCharsets.UTF_8));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                is.close();
            }
        }
        return sb.toString();
    }

    /**
     * Builds an animator that moves v from its current translationY to -delta, that is, delta
     * pixels upward. The animator is not started, so the caller must call start().
     */
    public static ObjectAnimator createBottomUpAnimation(final View v,
                                                         final AnimatorListenerAdapter listener, final float delta) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationY", -delta);
        // A freshly built animator has no listeners, so this only ensures the passed listener is
        // the sole one.
        oa.removeAllListeners();
        if (listener != null) {
            oa.addListener(listener);
        }
        return oa;
    }

    /**
     * Stores one string and returns the result of commit, which is true when the write reached
     * storage. The write blocks the calling thread.
     */
    public static boolean createPutSharedPreferenceData(Context context,
                                                        String prefKey, String key, String Value) {
        SharedPreferences pref = context.getSharedPreferences(
                prefKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, Value);
        return editor.commit();
    }

    /**
     * Moves v delta pixels above its resting position immediately, then returns an unstarted
     * animator that slides it back to 0.
     */
    public static ObjectAnimator createTopDownAnimation(final View v,
                                                        final AnimatorListenerAdapter listener, final float delta) {
        v.setTranslationY(-delta);
        ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationY", 0);
        oa.removeAllListeners();
        if (listener != null) {
            oa.addListener(listener);
        }
        return oa;
    }

    /**
     * Returns false only when minDate is strictly earlier than maxDate. It returns true when
     * minDate is on or after maxDate, and also when either string fails to parse as MM/dd/yyyy,
     * because the flag starts as true.
     */
    public static boolean datecomparison(String minDate, String maxDate) {
        boolean betweenDates = true;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

            Date fromDate = dateFormat.parse(minDate);
            Date toDate = dateFormat.parse(maxDate);

            if (fromDate.compareTo(toDate) >= 0) {
                betweenDates = true;
            } else {
                betweenDates = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return betweenDates;
    }

    /**
     * Deletes the app cache directory and everything in it; any failure is only logged.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, removing children before their directory. The first child that cannot
     * be deleted stops the walk with false and leaves the rest in place. Null, or a path that is
     * neither a file nor a directory, gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Loads a font from assets at path/fontname. Typeface.createFromAsset throws if that asset
     * does not exist.
     */
    public static Typeface findTypeface(Context c, String path, String fontname) {
        return Typeface.createFromAsset(c.getAssets(), path + File.separator + fontname);
    }

    /**
     * Resets the login keys in "userdetails1" to their logged-out values, then clears PrefKeep
     * while carrying over three values. Unlike logoutFromCurrentAccount, it leaves the caller on
     * its current screen and does not keep the language.
     */
    public static void forceLogoutFromCurrentAccount(Activity context) {
        Utility.createPutSharedPreferenceData(context, "userdetails1", "sharingdialogeprefrencedisplayed", "false");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "sharingdialogeprefrence", "");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "SharingDialogePrefrenceDisplayedStatus", "");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "notiHeader", "1");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "islogin", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "userid", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "cleverTapCurrentLoginUserId", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "login_type", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "shoppingcartcount", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "current_filter", "");
        // These three values must be read before clearData and written back after it, because
        // reading them later would return cleared values. The Retrofit client is then pointed at
        // the kept domain.
        Long consentTime = PrefKeep.getInstance().getConsentFormTime();
        String baseDomain = Utility.getBaseUrl();
        Boolean isDomainUrlChange = PrefKeep.getInstance().getIsDomainUrlChange();
        PrefKeep.getInstance().clearData();
        PrefKeep.getInstance().setConsentFormTime(consentTime);
        PrefKeep.getInstance().setBaseDomainUrl(baseDomain);
        PrefKeep.getInstance().setIsDomainUrlChange(isDomainUrlChange);
        RetrofitClient.changeApiBaseUrl(baseDomain);
        // getVersionName and getVersionCode already store their results in PrefKeep. The
        // old-version code is then set to the code just written, so both values match after
        // logout.
        PrefKeep.getInstance().setAppVersion(Utility.getVersionName(context));
        PrefKeep.getInstance().setAppVersionCode(String.valueOf(Utility.getVersionCode(context)));
        PrefKeep.getInstance().setAppOldVersionCode(PrefKeep.getInstance().getAppVersionCode());
    }

    /**
     * Formats with English digits, grouping and the default limit of three fraction digits, so
     * 1234.5678 gives "1,234.568" and 2.0 gives "2".
     */
    public static String formatTheDouble(double s) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);
        return formatter.format(s);
    }

    /**
     * Removes "00:00" from the text, or removes "23:59" only when no "00:00" is present. Every
     * occurrence of the chosen text is removed, so "10 Jan 00:00" becomes "10 Jan ".
     */
    public static String formatingTime(String val) {
        String time2check = val;
        if (time2check.contains("00:00")) {
            time2check = time2check.replace("00:00", "");
        } else if (time2check.contains("23:59")) {
            time2check = time2check.replace("23:59", "");
        }
        return time2check;
    }

    /**
     * Returns the age in whole years from a dd/MM/yyyy birth date, or 0 when the date cannot be
     * parsed. The year difference drops by one when today's day of the year comes before the birth
     * day's. For example, a birth on day 200 with today being day 150 thirty years later gives 29.
     */
    public static int getAge(String dobString) {

        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        try {
            date = sdf.parse(dobString);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        if (date == null) return 0;

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.setTime(date);

        dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH),
                dob.get(Calendar.DATE));

        int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            year--;
        }

        return year;
    }

    public static String getBaseUrl() {

        String url = "";

        String url2 = PrefKeep.getInstance().getBaseDomainUrl();

        if (url2.contains("api/"))
            url = url2;
        else
            url = url2 + "api/";
        return url;
    }

    /**
     * Returns today's date as dd/MM/yyyy in the device's default time zone, unlike
     * getCurrentTimeinUTC.
     */
    public static String getCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String currentdate = df.format(new Date());
        return currentdate;
    }

    /**
     * Returns the current moment as yyyy-MM-dd'T'HH:mm:ss with English digits. Both branches
     * produce the present time, and the formatter's UTC zone is what turns it into UTC text.
     */
    public static String getCurrentTimeinUTC() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            date = Date.from(Instant.now());
        }
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = simpleDateFormat.format(date);
        return utcTime;
    }

    /**
     * Returns the capitalized model alone when the model already begins with the manufacturer;
     * that check is case-sensitive. Otherwise it returns the capitalized manufacturer, a space and
     * the model as given.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Turns a list into comma-separated text by dropping the brackets from ArrayList.toString, so
     * [3, 5] becomes "3, 5". Brackets inside elements are removed as well, and a null or empty
     * list gives "0".
     */
    public static String getList(ArrayList<String> xAxisArrayLabelList) {
        String xAxisListToServer = "0";

        if (xAxisArrayLabelList != null && xAxisArrayLabelList.size() > 0) {
            xAxisListToServer = xAxisArrayLabelList.toString().replace("]", "");
            xAxisListToServer = xAxisListToServer.replace("[", "");
        }

        return xAxisListToServer;
    }

    /**
     * Refreshes the three static ad cut-off fields from PrefKeep.
     */
    public static void getRemoteConfigForAdsUpdate(Activity context) {

        cutOffAdSession = PrefKeep.getInstance().getInterstitialAdSessionTimeAndroid();
        cutOffEvent = PrefKeep.getInstance().getInterstitialAdEventCountAndroid();
        staleTimeAd = PrefKeep.getInstance().getInterstitialCachingAndroid();

    }

    /**
     * Returns "" for a missing key, so callers test with isEmpty rather than for null.
     */
    public static String getSharedPreferenceData(Context context,
                                                 String prefKey, String key) {
        SharedPreferences pref = context.getSharedPreferences(
                prefKey, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * Picks the URL for the current app language and falls back to the other URL when that one is
     * empty. Null arguments are treated as empty, and a language other than "en" or "ar" yields
     * "".
     */
    public static String getTargetUrlForCleverTap(String englishVersionUrl
            , String arabicVersionUrl) {

        if (englishVersionUrl == null)
            englishVersionUrl = "";
        if (arabicVersionUrl == null)
            arabicVersionUrl = "";

        String urlForCleverTap = "";
        String currentLocalLanguage = PrefKeep.getInstance().getLanguage();
        if (currentLocalLanguage.equalsIgnoreCase("en")) {
            // need to send englishVersionUrl if exist in clevertap,else send the arabic version url
            if (!englishVersionUrl.isEmpty())
                urlForCleverTap = englishVersionUrl;
            else
                urlForCleverTap = arabicVersionUrl;
        } else if (currentLocalLanguage.equalsIgnoreCase("ar")) {
            // need to send arabicVersionUrl if exist in clevertap,else send the english version url
            if (!arabicVersionUrl.isEmpty())
                urlForCleverTap = arabicVersionUrl;
            else
                urlForCleverTap = englishVersionUrl;
        }
        return urlForCleverTap;
    }

    /**
     * Returns the seconds from date1 to date2, truncated toward zero by integer division. The
     * result is negative when date2 is earlier.
     */
    public static long getTimeDiff(Date date1, Date date2) {
        return (date2.getTime() - date1.getTime()) / 1000; //return seconds between the 2 dates
    }

    /**
     * Reverse of getTimeDiff: the seconds from date2 to date1, positive when date1 is later.
     */
    public static long getTimeDiffForAlarmOnly(Date date1, Date date2) {
        return (date1.getTime() - date2.getTime()) / 1000; //return seconds between the 2 dates
    }

    /**
     * Reads the cached id from "userdetails1". On first use it stores ANDROID_ID there, and later
     * calls return that stored value.
     */
    public static String getUniqueId(Context context) {
        String uniqueID = getSharedPreferenceData(context, "userdetails1", "UniqueId");
        if (uniqueID.equalsIgnoreCase("")) {
            uniqueID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Utility.createPutSharedPreferenceData(context, "userdetails1", "UniqueId", uniqueID);
        }

        return uniqueID;
    }

    /**
     * Also saves the code in PrefKeep as a string. It returns 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int v = 0;
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            PrefKeep.getInstance().setAppVersionCode(String.valueOf(v));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns null if the package lookup fails. On success the name is also saved in PrefKeep.
     */
    public static String getVersionName(Context context) {
        String v = null;
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            PrefKeep.getInstance().setAppVersion(v);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Colours each match of filter green. Matching runs on a copy with accents stripped and
     * lowercased, so filter must already be lowercase and free of accents. For example, "café
     * Latte" with filter "latte" colours characters 5 to 10. The copy can differ in length from
     * the original, so span bounds are clamped to the original's length.
     */
    public static CharSequence highlightText(String filter, String originalString) {
        if (filter == null || filter.equalsIgnoreCase("")) {
            return originalString;
        }

        String modifiedString = Normalizer.normalize(originalString, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
        int spanStart = modifiedString.indexOf(filter);
        if (spanStart < 0) {
            return originalString;
        }

        Spannable spannable = new SpannableString(originalString);
        while (spanStart >= 0) {
            final int spanEnd = Math.min(spanStart + filter.length(), originalString.length());
            spannable.setSpan(new ForegroundColorSpan(Color.GREEN), Math.min(spanStart, originalString.length()), spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the end of the current match, so overlapping matches are
            // never coloured twice.
            spanStart = modifiedString.indexOf(filter, spanEnd);
        }

        return spannable;
    }

    /**
     * Scales the first occurrence of sp within txt by Proportion. sp must occur in txt, because a
     * missing sp gives a start of -1.
     */
    public static void increaseFontSizeForPath(Spannable txt, String sp, float Proportion) {
        String text = txt.toString();
        int start = text.indexOf(sp);
        int end = start + sp.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(Proportion);
        txt.setSpan(sizeSpan, start, end, 0);
    }

    public static boolean isEmailValid(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Returns true only when some network is CONNECTED and its type name is MOBILE or WIFI. A
     * connected network of any other type, such as Ethernet, does not count.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager conMrg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMrg != null) {
            NetworkInfo[] netInfo = conMrg.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        if (ni.getTypeName().equalsIgnoreCase("MOBILE")
                                || (ni.getTypeName().equalsIgnoreCase("WIFI")))
                            return true;
                }
            }
        }
        return false;
    }

    /**
     * A URL must pass three checks: java.net.URL must accept its protocol, URLUtil must accept its
     * form, and Patterns.WEB_URL must match the whole string.
     */
    public static boolean isValidURL(String url) {
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        boolean isURL = URLUtil.isValidUrl(url);
        boolean check = isURL && Patterns.WEB_URL.matcher(url).matches();

        return check;
    }

    /**
     * Returns null until a load succeeds, and null again after the ad is shown, dismissed or
     * fails.
     */
    public static InterstitialAd getInterstitialAds() {
        return mInterstitialAds;
    }

    /**
     * Starts the Mobile Ads SDK, mutes ad audio and begins loading one interstitial for the ad
     * unit id stored in resources. The load is asynchronous, so the result arrives in the
     * callbacks below rather than as a return value.
     */
    public static void loadInterstitialAds(Activity activity, Context context) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setAppMuted(true);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, context.getResources().getString(R.string.flyer_interstitial), adRequest,

                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ads) {
                        // The application object must be MyApplication; the moment the ad loaded
                        // is recorded there.
                        MyApplication application = ((MyApplication) activity.getApplication());
                        mInterstitialAds = ads;
                        application.adsLoadTime = System.currentTimeMillis();

                        // set  full content call for each ads
                        mInterstitialAds.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Once shown, the ad is cleared, the event count and
                                        // session timers in MyApplication restart, and a new load
                                        // begins at once so another ad can be ready later.
                                        mInterstitialAds = null;
                                        application.globalEventCount = 0;
                                        application.lastOpenSessionTime = 0;
                                        application.appOpenTime = System.currentTimeMillis();
                                        loadInterstitialAds(activity, context);
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAds = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        mInterstitialAds = null;
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAds = null;
                    }
                });

    }

    /**
     * Performs the same reset as forceLogoutFromCurrentAccount, with four differences. It also
     * keeps the language, sets the login header flag, and restores the city id from
     * "userdetails1", since city_id is not among the keys reset above. It then opens the login
     * splash screen with screenname "Homescreen".
     */
    private static void logoutFromCurrentAccount(Context context) {
        Utility.createPutSharedPreferenceData(context, "userdetails1", "sharingdialogeprefrencedisplayed", "false");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "sharingdialogeprefrence", "");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "SharingDialogePrefrenceDisplayedStatus", "");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "notiHeader", "1");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "islogin", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "userid", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "cleverTapCurrentLoginUserId", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "login_type", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "shoppingcartcount", "0");
        Utility.createPutSharedPreferenceData(context, "userdetails1", "current_filter", "");
        String language = PrefKeep.getInstance().getLanguage();
        Long consentTime = PrefKeep.getInstance().getConsentFormTime();
        String baseDomain = Utility.getBaseUrl();
        Boolean isDomainUrlChange = PrefKeep.getInstance().getIsDomainUrlChange();
        PrefKeep.getInstance().clearData();
        PrefKeep.getInstance().setConsentFormTime(consentTime);
        PrefKeep.getInstance().setBaseDomainUrl(baseDomain);
        PrefKeep.getInstance().setIsDomainUrlChange(isDomainUrlChange);
        RetrofitClient.changeApiBaseUrl(baseDomain);
        PrefKeep.getInstance().setLoginHeader(true);
        PrefKeep.getInstance().setLanguage(language);

        PrefKeep.getInstance().setCityID(Utility.getSharedPreferenceData(context, "userdetails1", "city_id"));
        PrefKeep.getInstance().setAppVersion(Utility.getVersionName(context));
        PrefKeep.getInstance().setAppVersionCode(String.valueOf(Utility.getVersionCode(context)));
        PrefKeep.getInstance().setAppOldVersionCode(PrefKeep.getInstance().getAppVersionCode());
        Intent i = new Intent(context, SplashLoginScreen.class);
        i.putExtra("screenname", "Homescreen");
        context.startActivity(i);
    }

    /**
     * Returns the current time with a UTC offset. calculateTimeModifiedDiff parses its text form
     * back into a Date.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static OffsetDateTime getCurrentUtcTime() {
        return OffsetDateTime.now(ZoneOffset.UTC);
    }

    /**
     * Works like formatTheDouble but keeps up to ten fraction digits, so 0.125 gives "0.125" and
     * 1234.5 gives "1,234.5".
     */
    public static String nFormate(double value) {
        NumberFormat numberFormat;
        String TempVal;
        numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
        numberFormat.setMaximumFractionDigits(10);
        TempVal = numberFormat.format(value);


        return TempVal;

    }

    /**
     * Computes the SHA-1 digest of each signing certificate and Base64-encodes it with default
     * flags, which append a line break. Each hash is logged and the last one is returned, or null
     * if the lookup or hashing fails.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {

            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));
                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }

    /**
     * Reports each event twice: to the app's analytics endpoint through Retrofit, and to Firebase
     * through saveFirebaseEvent. The screen name is the simple class name of context, so an
     * Activity context gives its own name, and the two shopping-list screens are mapped to
     * SHOPPINGLIST_PAGE.
     */
    public static void saveAnalyticsdata(final Context context, final String activityId, final String event) {

        String screenName = context.getClass().getSimpleName();
        if (screenName.equalsIgnoreCase("ShoppingCartHome") || screenName.equalsIgnoreCase("ShoppingcartSearch"))
            screenName = "SHOPPINGLIST_PAGE";
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String userId = getSharedPreferenceData(context, "userdetails1", "userid");
        // The request runs on a new thread and its callbacks run on the main thread. The result is
        // only logged and failures are swallowed, so callers get no feedback.
        RetrofitClient.getClient()
                .getAalyticsData(Utility.getUniqueId(context), userId, activityId, event, screenName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnalyticsBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(AnalyticsBean analyticsBean) {
                        Log.e("saveclick", event);
                    }


                    @Override
                    public void onError(Throwable e) {
                        try {
                            if (e instanceof Error)
                                ;
                            else
                                Log.e("response", "");
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e("response", "");
                    }
                });
        ((MyApplication) context.getApplicationContext()).globalEventCount++;
        // The application's event counter is incremented just above, right after subscribing and
        // without waiting for the server. The interstitial callback resets it to 0 when an ad is
        // shown.
        Utility.saveFirebaseEvent(activityId, event, screenName, context);
    }

    /**
     * Logs a Firebase event with the user, device, language, city, country and current GPS
     * coordinates. The instance is created only if none exists yet. A null eventname becomes the
     * event name "null" through the string concatenation.
     */
    public static void saveFirebaseEvent(String id, String eventname, String screenName, Context context) {
        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // A new GPSTracker is created for each event, and its latitude and longitude are sent as
        // decimal strings.
        GPSTracker gpsTracker = new GPSTracker(context);
        double lat = gpsTracker.getLatitude();
        double lon = gpsTracker.getLongitude();
        String userId = getSharedPreferenceData(context, "userdetails1", "userid");
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("UniqueId", Utility.getUniqueId(context));
        bundle.putString("appversion", PrefKeep.getInstance().getAppVersion());
        bundle.putString("activityId", id);
        bundle.putString("screenName", screenName);
        bundle.putString("devicetype", "android");
        bundle.putString("language", PrefKeep.getInstance().getLanguage());
        bundle.putString("cityid", PrefKeep.getInstance().getCityID());
        bundle.putString("countryid", Utility.getSharedPreferenceData(context, "userdetails1", "country_id"));
        bundle.putString("Latitude", String.valueOf(lat));
        bundle.putString("Longitude", String.valueOf(lon));
        mFirebaseAnalytics.logEvent("" + eventname, bundle);
    }

    /**
     * Sends the same payload as saveFirebaseEvent, with the screen label derived from the simple
     * class name of context. Class names not listed below are sent unchanged.
     */
    public static void saveFirebaseEventOffer(Context context, String flyerId, String event) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        GPSTracker gpsTracker = new GPSTracker(context);
        double lat = gpsTracker.getLatitude();
        double lon = gpsTracker.getLongitude();
        Bundle bundle;

        String screenName = context.getClass().getSimpleName();
        if (screenName.equalsIgnoreCase("ShoppingCartHome") || screenName.equalsIgnoreCase("ShoppingcartSearch"))
            screenName = "SHOPPINGLIST_PAGE";
        else if (screenName.equalsIgnoreCase("HomeScreen"))
            screenName = "TRENDING HOME PAGE";
        else if (screenName.equalsIgnoreCase("ViewAllOffer"))
            screenName = "ALL OFFER LIST PAGE";
        else if (screenName.equalsIgnoreCase("SearchScreen"))
            screenName = "SEARCH OFFER LIST PAGE";
        else if (screenName.equalsIgnoreCase("AvailableOfferSimilar"))
            screenName = "SIMILAR OFFER LIST PAGE";
        else if (screenName.equalsIgnoreCase("TrendingDetail"))
            screenName = "FLYER OFFER DETAIL PAGE";
        else if (screenName.equalsIgnoreCase("CategoryDetail"))
            screenName = "SUBCATEGORY OFFER LIST PAGE";
        else if (screenName.equalsIgnoreCase("RetailerDetail"))
            screenName = "RETAILER OFFER LIST PAGE";
        else if (screenName.equalsIgnoreCase("AvailableOfferShoppingList"))
            screenName = "SHOPPINGLIST OFFER LIST PAGE";
        else if (screenName.equalsIgnoreCase("SharedOffers"))
            screenName = "SHARED OFFER LIST PAGE";
        else if (screenName.equalsIgnoreCase("CouponDetails"))
            screenName = "COUPON OFFER DETAIL PAGE";


        bundle = new Bundle();
        bundle.putString("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid"));
        bundle.putString("UniqueId", Utility.getUniqueId(context));
        bundle.putString("appversion", PrefKeep.getInstance().getAppVersion());
        bundle.putString("activityId", flyerId);
        bundle.putString("screenName", screenName);
        bundle.putString("devicetype", "android");
        bundle.putString("language", PrefKeep.getInstance().getLanguage());
        bundle.putString("cityid", PrefKeep.getInstance().getCityID());
        bundle.putString("countryid", Utility.getSharedPreferenceData(context, "userdetails1", "country_id"));
        bundle.putString("Latitude", String.valueOf(lat));
        bundle.putString("Longitude", String.valueOf(lon));
        mFirebaseAnalytics.logEvent("" + event, bundle);
    }

    /**
     * Logs a search event with the same user and location fields plus the typed text and the
     * chosen suggestion. A null suggestion id is sent as an empty string.
     */
    public static void saveFirebaseEventSearch(Context context, String searchText, String suggestionId, String event) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String screenName = context.getClass().getSimpleName();
        if (screenName.equalsIgnoreCase("ShoppingCartHome") || screenName.equalsIgnoreCase("ShoppingcartSearch"))
            screenName = "SHOPPINGLIST_PAGE";
        if (suggestionId == null)
            suggestionId = "";

        GPSTracker gpsTracker = new GPSTracker(context);
        double lat = gpsTracker.getLatitude();
        double lon = gpsTracker.getLongitude();
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("userid", Utility.getSharedPreferenceData(context, "userdetails1", "userid"));
        bundle.putString("UniqueId", Utility.getUniqueId(context));
        bundle.putString("appversion", PrefKeep.getInstance().getAppVersion());
        bundle.putString("searchText", searchText);
        bundle.putString("screenName", screenName);
        bundle.putString("suggestionId", suggestionId);
        bundle.putString("devicetype", "android");
        bundle.putString("language", PrefKeep.getInstance().getLanguage());
        bundle.putString("cityid", PrefKeep.getInstance().getCityID());
        bundle.putString("countryid", Utility.getSharedPreferenceData(context, "userdetails1", "country_id"));
        bundle.putString("Latitude", String.valueOf(lat));
        bundle.putString("Longitude", String.valueOf(lon));
        mFirebaseAnalytics.logEvent("" + event, bundle);
    }

    /**
     * Enlarges the first three characters of the view's text by 1.5 times, so the text must be at
     * least three characters long.
     */
    public static void setSpanText(CustomTextView custom_title) {
        Spannable spn = new SpannableString(custom_title.getText());
        spn.setSpan(new RelativeSizeSpan(1.5f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        custom_title.setText(spn);
    }

    /**
     * Returns the display width in pixels from the system resources, measured for the whole
     * display rather than the app's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Sets the view to full width and to a height of 0.3125 of the screen width. A 1080-pixel
     * screen gives 337.5, truncated to 337. The view must already have layout params.
     */
    public static void setViewPagerHeight(View pagerLayout) {

        int width = Utility.getScreenWidth();
        double height = (double) (width * 0.3125); // 16:5 aspect ratio
        ViewGroup.LayoutParams layoutParams = pagerLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) height;
        pagerLayout.requestLayout();
    }

    /**
     * Shows a one-button dialog whose OK button only dismisses it.
     */
    public static void showAlertDialog(final Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The title and message come from string resources. The dialog cannot be cancelled with back
     * or an outside tap, so OK is the only way to close it, and OK logs out and opens the login
     * screen.
     */
    public static void showAlertDialogAccountDeleted(final Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.clic_flyer);
        builder.setMessage(R.string.accountNotFound);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                logoutFromCurrentAccount(context);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Inflates the custom toast layout and shows the message near the bottom, raised by 400
     * pixels. The layout must contain a TextView with the id toastMessage.
     */
    public static void showToastOverLayout(Activity activity1, String message) {
        LayoutInflater inflater1 = (LayoutInflater) activity1
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater1
                .inflate(R.layout.toast_layout,
                        null);
        TextView text = (TextView) layout1.findViewById(R.id.toastMessage);
        text.setText(message);
        Toast toast = new Toast(activity1);
        toast.setView(layout1);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 400);
        toast.show();
    }

    /**
     * Returns "ar" for "ar" in any case and "en" for every other code.
     */
    public static String getLanguage(String languageCode) {
        String language = "";
        if (languageCode.equalsIgnoreCase("ar"))
            language = "ar";
        else
            language = "en";
        return language;
    }
}
