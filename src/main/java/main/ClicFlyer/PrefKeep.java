/*
 * Keeps app settings and user state in one private SharedPreferences file, reached through a
 * single lazily created instance. Callers must call setContext before the first getInstance,
 * because the constructor opens the file from that static context; without it prefs stays null and
 * every accessor throws NullPointerException. Each getter reads one key with a fixed default, and
 * each setter writes that same key either with commit, which writes to disk synchronously, or with
 * apply, which updates memory at once and writes in the background. clearData wipes every key, so
 * later reads fall back to their defaults.
 */
package main.ClicFlyer;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefKeep {

    /**
     * Built once by getInstance and reused for the life of the process, so a later setContext call
     * does not reopen the file for an instance that already exists.
     */
    private static PrefKeep keeper;
    /**
     * Read only when getInstance builds the first instance.
     */
    private static Context context;

    private SharedPreferences prefs;
    private String nPA_Ads;

    /**
     * A null ctx skips opening the file and leaves prefs null.
     */
    private PrefKeep(Context ctx) {
        if (ctx != null) {
            prefs = ctx.getSharedPreferences("clicflyerpref",
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static PrefKeep getInstance() {
        if (keeper == null) {
            keeper = new PrefKeep(context);
        }
        return keeper;
    }
    /**
     * Removes every key, not only user data, so reads fall back to their defaults: getLanguage
     * gives "en", each banner check gives true and getAppLaunchCount gives 0. The apply call means
     * the disk write finishes in the background.
     */
    public void clearData(){
        SharedPreferences.Editor edit=prefs.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Gives "en" until setLanguage stores another value.
     */
    public String getLanguage(){
        return prefs.getString("language","en");
    }
    public void setLanguage(String language){
        prefs.edit().putString("language",language).apply();
    }


    public String getnPA_Ads() {
        return prefs.getString("nonpersonalAd","");
    }

    public void setnPA_Ads(String nPA_Ads) {
        this.nPA_Ads = nPA_Ads;
        // The boolean returned by commit is ignored, and the calling thread waits until the disk
        // write ends.
        prefs.edit().putString("nonpersonalAd",nPA_Ads).commit();
    }


    public static void setContext(Context ctx) {
        PrefKeep.context = ctx;
    }

    /**
     * Gives an empty string until setUserId, further down, stores an id under the same key.
     */
    public String getUserId() {
        return prefs.getString("userid", "");
    }

    public String getRetailerId() {
        return prefs.getString("retailerId", "");
    }

    public void setRetailerId(String retailerId) {
        prefs.edit().putString("retailerId", retailerId).commit();
    }

    /**
     * setUserAsPremium writes this key, so the flag stays false until that call.
     */
    public boolean isUserPremium() {
        return prefs.getBoolean("ispremium", false);
    }

    /**
     * Each of these four launch flags reads its own key, defaults to false, and is set by the
     * matching setter just below.
     */
    public boolean istTutorialSeenAtLaunchOne() {
        return prefs.getBoolean("isshownatone", false);
    }

    public boolean istTutorialSeenAtLaunchTwo() {
        return prefs.getBoolean("isshownattwo", false);
    }

    public boolean istTutorialSeenAtLaunchSeven() {
        return prefs.getBoolean("isshownatseven", false);
    }

    public boolean istTutorialSeenAtLaunchEight() {
        return prefs.getBoolean("isshownateight", false);
    }

    public void setTutorialSeenAtLaunchOne(boolean value) {
        prefs.edit().putBoolean("isshownatone", value).commit();
    }

    public void setTutorialSeenAtLaunchTwo(boolean value) {
        prefs.edit().putBoolean("isshownattwo", value).commit();
    }

    public void setTutorialSeenAtLaunchSeven(boolean value) {
        prefs.edit().putBoolean("isshownatseven", value).commit();
    }

    public void setTutorialSeenAtLaunchEight(boolean value) {
        prefs.edit().putBoolean("isshownateight", value).commit();
    }

    public void setUserId(String userId) {
        prefs.edit().putString("userid", userId).commit();
    }

    /**
     * Each tutorial flag has a setter and a getter on one shared key. setUserTutorialSeencd and
     * isUserTutorialSeenCd differ in case but both use "isuserseentutorialcd".
     */
    public void setUserTutorialSeenAo(boolean value) {
        prefs.edit().putBoolean("isuserseentutorialao", value).commit();
    }

    public boolean isUserTutorialSeenAo() {
        return prefs.getBoolean("isuserseentutorialao", false);
    }


    public void setUserTutorialSeencd(boolean value) {
        prefs.edit().putBoolean("isuserseentutorialcd", value).commit();
    }

    public boolean isUserTutorialSeenCd() {
        return prefs.getBoolean("isuserseentutorialcd", false);
    }

    public void setUserTutorialSeenSs(boolean value) {
        prefs.edit().putBoolean("isuserseentutorialss", value).commit();
    }

    public boolean isUserTutorialSeenSs() {
        return prefs.getBoolean("isuserseentutorialss", false);
    }

    public void setUserTutorialSeenAs(boolean value) {
        prefs.edit().putBoolean("isuserseentutorialas", value).commit();
    }

    public boolean isUserTutorialSeenAs() {
        return prefs.getBoolean("isuserseentutorialas", false);
    }

    public void setUserTutorialSeenTr(boolean value) {
        prefs.edit().putBoolean("isuserseentutorialtr", value).commit();
    }

    public boolean isUserTutorialSeenTr() {
        return prefs.getBoolean("isuserseentutorialtr", false);
    }


    /**
     * Writes the key read by isUserTutorialSeenAoA, even though this name starts with a capital
     * letter.
     */
    public void SetUserTutorialSeenAoA(boolean value) {
        prefs.edit().putBoolean("isuserseentutorialaoa", value).commit();
    }

    public boolean isUserTutorialSeenAoA() {
        return prefs.getBoolean("isuserseentutorialaoa", false);
    }

    /**
     * Banner flags default to true, so each banner counts as visible until its setter stores
     * false.
     */
    public boolean isBannerHomePageVisible() {
        return prefs.getBoolean("bannerhomepage", true);
    }

    public void setBannerHomePage(boolean value) {
        prefs.edit().putBoolean("bannerhomepage", value).commit();
    }

    public boolean isBannerAtRetailorVisible() {
        return prefs.getBoolean("banneratretailor", true);
    }

    public void setBannerAtRetailor(boolean value) {
        prefs.edit().putBoolean("banneratretailor", value).commit();
    }

    public boolean isBannerCatOfferVisible() {
        return prefs.getBoolean("bannercatoffer", true);
    }

    public void setBannerCatOffer(boolean value) {
        prefs.edit().putBoolean("bannercatoffer", value).commit();
    }

    public boolean isBannerOfferDetailVisible() {
        return prefs.getBoolean("bannerofferdetail", true);
    }

    public void setBannerOfferDetail(boolean value) {
        prefs.edit().putBoolean("bannerofferdetail", value).commit();
    }

    public boolean isBannerSimilarOfferVisible() {
        return prefs.getBoolean("bannersimilaroffer", true);
    }

    /**
     * Writes "bannersimilaroffer", the same key that isBannerSimilarOfferVisible reads.
     */
    public void setBannerSimilarOfferDetail(boolean value) {
        prefs.edit().putBoolean("bannersimilaroffer", value).commit();
    }

    public boolean isBannerOfferPageVisible() {
        return prefs.getBoolean("banneralloffer", true);
    }

    public void setBannerOfferPage(boolean value) {
        prefs.edit().putBoolean("banneralloffer", value).commit();
    }

    public boolean isBannerSearchResultVisible() {
        return prefs.getBoolean("bannersearchresult", true);
    }

    public void setBannerSearchResult(boolean value) {
        prefs.edit().putBoolean("bannersearchresult", value).commit();
    }

    /**
     * The shopping list flag lives under "tsetScreen" and defaults to true.
     */
    public boolean isShoppingListVisible() {
        return prefs.getBoolean("tsetScreen", true);
    }

    public void setShoppingList(boolean value) {
        prefs.edit().putBoolean("tsetScreen", value).commit();
    }


    public void setUserAsPremium(boolean value) {
        prefs.edit().putBoolean("ispremium", value).commit();
    }

    /**
     * setUserFreeTrial writes this key, and it reads false until then.
     */
    public boolean isUserUsedFreeTrial() {
        return prefs.getBoolean("isFreeTrialused", false);
    }

    /**
     * Gives 0 until setUserSwiped stores a value. The setter overwrites rather than adds, so to
     * count one more swipe a caller reads 4 and writes 5.
     */
    public int getUserSwipe() {
        return prefs.getInt("user_swipe_count", 0);
    }

    public void setUserFreeTrial(boolean value) {
        prefs.edit().putBoolean("isFreeTrialused", value).commit();
    }

    public void setUserSwiped(int value) {
        prefs.edit().putInt("user_swipe_count", value).commit();
    }

    /**
     * Overwrites the stored count, so any increment happens in the caller.
     */
    public void setAppLaunchCount(int value) {
        prefs.edit().putInt("AppLaunchCount", value).commit();
    }

    public int getAppLaunchCount() {
        return prefs.getInt("AppLaunchCount", 0);
    }

    /**
     * Returns a boxed Boolean. setIsDomainUrlChange unboxes its argument, so passing null throws
     * NullPointerException.
     */
    public Boolean getIsDomainUrlChange() {
        return prefs.getBoolean("IS_DOMAIN_URL_CHANGE", false);
    }

    public void setIsDomainUrlChange(Boolean value) {
        prefs.edit().putBoolean("IS_DOMAIN_URL_CHANGE", value).apply();
    }


    /**
     * Returns the built-in default URL until setBaseDomainUrl stores another one.
     */
    public String getBaseDomainUrl() {
        return prefs.getString("BASE_DOMAIN_URL", "https://shop-deals.example/api/");
    }

    public void setBaseDomainUrl(String url) {
        prefs.edit().putString("BASE_DOMAIN_URL", url).apply();
    }

    public void setCityID(String cityID) {
        prefs.edit().putString("cityid", cityID).apply();
    }

    public String getCityID() {
        return prefs.getString("cityid", "");
    }

    /**
     * Paired with setUserutoRenewal, which writes the same "isautorenew" key.
     */
    public boolean isUserutoRenewal() {
        return prefs.getBoolean("isautorenew", false);
    }

    /**
     * Gives 0 when no time is stored. setConsentFormTime unboxes its Long, so passing null throws
     * NullPointerException.
     */
    public Long getConsentFormTime() {
        return prefs.getLong("CONSENT_FORM_TIME", 0);
    }

    public void setConsentFormTime(Long currentTimeStamp) {
        prefs.edit().putLong("CONSENT_FORM_TIME", currentTimeStamp).apply();
    }

    public void setUserutoRenewal(boolean value) {
        prefs.edit().putBoolean("isautorenew", value).commit();
    }

    /**
     * The end date is a plain string kept exactly as given and never parsed here, with an empty
     * string as the default.
     */
    public String getCurrentSubscriptionEndDate() {
        return prefs.getString("CurrentSubscriptionEndDate", "");
    }

    public void setCurrentSubscriptionEndDate(String strEndDate) {
        prefs.edit().putString("CurrentSubscriptionEndDate", strEndDate).apply();
    }

    public void setTagId(String tid) {
        prefs.edit().putString("tid", tid).commit();
    }

    public String getTagId() {
        return prefs.getString("tid", "");
    }

    /**
     * Each version value is stored as the caller's string with no checks, and reads as an empty
     * string when absent.
     */
    public void setAppVersion(String appVersion) {
        prefs.edit().putString("appversion", appVersion).apply();
    }

    public String getAppVersion() {
        return prefs.getString("appversion", "");
    }

    public void setAppVersionCode(String appVersionCode) {
        prefs.edit().putString("appversioncode", appVersionCode).apply();
    }

    public String getAppVersionCode() {
        return prefs.getString("appversioncode", "");
    }

    public void setAppOldVersionCode(String appOldVersionCode) {
        prefs.edit().putString("oldappversioncode", appOldVersionCode).apply();
    }

    public String getAppOldVersionCode() {
        return prefs.getString("oldappversioncode", "");
    }

    public void setSliderMessageShown(boolean value) {
        prefs.edit().putBoolean("slider_used_once", value).commit();
    }

    /**
     * Stays false until setSliderMessageShown(true) is called.
     */
    public boolean getSliderMessageShown() {
        return prefs.getBoolean("slider_used_once", false);
    }

    public void setBannerViewHomeAdAdaptive(String value) {
        prefs.edit().putString("bannerViewHomeAdaptiveAndroid", value).apply();
    }
    /**
     * The value is a string whose default is "true", so callers compare text rather than read a
     * boolean.
     */
    public String getBannerViewHomeAdAdaptive() {
        return prefs.getString("bannerViewHomeAdaptiveAndroid", "true");
    }

    public void setInterstitialCachingAndroid(int value) {
        prefs.edit().putInt("interstitialCachingAndroid", value).apply();
    }

    /**
     * Gives 1800 until a value is stored. The next two getters fall back the same way to 300 and
     * 100.
     */
    public int getInterstitialCachingAndroid() {
        return prefs.getInt("interstitialCachingAndroid", 1800);
    }

    public void setInterstitialAdSessionTimeAndroid(int value) {
        prefs.edit().putInt("interstitialAdSessionTimeAndroid", value).apply();
    }

    public int getInterstitialAdSessionTimeAndroid() {
        return prefs.getInt("interstitialAdSessionTimeAndroid", 300);
    }

    public void setInterstitialAdEventCountAndroid(int value) {
        prefs.edit().putInt("interstitialAdEventCountAndroid", value).apply();
    }

    public int getInterstitialAdEventCountAndroid() {
        return prefs.getInt("interstitialAdEventCountAndroid", 100);
    }

    /**
     * Stores the count as given, replacing the old one.
     */
    public void setShopCount(int newCount) {
        prefs.edit().putInt("shoppingcartcount", newCount).commit();
    }

    public int getShopCount() {
        return prefs.getInt("shoppingcartcount", 0);
    }

    public void setShopListViewMode(String viewMode) {
        prefs.edit().putString("view_shop_mode", viewMode).commit();
    }

    public String getShopListViewMode() {
        return prefs.getString("view_shop_mode", "");
    }

    public boolean getLoginHeader() {
        return prefs.getBoolean("login_header", false);
    }

    public void setLoginHeader(boolean b) {
        prefs.edit().putBoolean("login_header", b).commit();
    }

    /**
     * Stores the string exactly as passed. getHomeTabData returns an empty string when nothing has
     * been saved.
     */
    public void setHomeTabData(String data) {
        prefs.edit().putString("home_tab_data", data).commit();
    }

    public String getHomeTabData() {
        return prefs.getString("home_tab_data", "");
    }

    public void setCouponList(String data) {
        prefs.edit().putString("coupon_list_data", data).commit();
    }

    public String getCouponList() {
        return prefs.getString("coupon_list_data", "");
    }

    /**
     * Removes only the coupon key, after which getCouponList returns an empty string. Other keys
     * are left in place.
     */
    public void deleteCouponList() {
        prefs.edit().remove("coupon_list_data").commit();
    }
}
