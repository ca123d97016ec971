/*
 * Turns an incoming link string into an in-app screen change, a share sheet or an external app
 * launch. The single method splits the link on "=" once, then tests substrings in a fixed order,
 * and the first branch that matches handles the link. The order matters: "categories/" is tested
 * before the broader "categories" group, and "trending-all-offers" before "trending". Most
 * branches first pop the main NavController back to homeFragment and then use an action defined on
 * home, so they rely on home being on the back stack. The "my-profile" branch reads the stored
 * user id on a background coroutine and moves back to the main thread before navigating.
 */
package main.ClicFlyer.presentation.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.util.Constants

object CheckDeepLinkingUrl {

    /**
     * Reads ids by their position in the "="-split segments rather than by query key names, so
     * links must keep their parameter order. Values go to destinations as Bundle arguments. When
     * canPresentNotification is true, the flyer and plain retailer branches put notificationId 0,
     * and otherwise -1.
     */
    fun checkDeepLinkingUrl(
        uri: String,
        mContext: Activity,
        canPresentNotification: Boolean,
        firebaseTrackEvent: FirebaseTrackEvent,
        appDataStoreManager: AppDataStore
    ) {
        // For example "...?flyerid=123" gives ["...?flyerid", "123"]. Index 1 is the first value
        // and may still carry a trailing "&nextKey".
        val array = uri.split("=")
        val findNavController = mContext.findNavController(R.id.main_fragments_container)
        val currentDestination = findNavController.currentDestination
        // Read before any navigation happens. The flyer and search branches compare it with
        // "RetailerDetailFragment" to choose their route.
        val screenLabel = currentDestination?.label

        // the bare site root only opens the app, anything else is a deeplink
        if (uri == "https://flyers.example/") {
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.homeFragment)
        }

        //  flyer detail pages
        else if (uri.contains("flyerid")) {

            // A link without any "=" leaves silently without navigating.
            var idFlyer = array.getOrNull(1) ?: return       // flyer id

            // A value such as "123&flyerpageid" is not numeric, so it is replaced by what
            // DigitUtil.extractNumericPart returns for it.
            if (!DigitUtil.isNumeric(idFlyer)) {
                idFlyer = DigitUtil.extractNumericPart(idFlyer)
            }

            var flyerpageId: String? = null   // specific one flyer pageId
            var selectedpage = "0"

            // Page information is read only when the link has exactly five "=" signs. With any
            // other count, flyerpageId stays null and selectedpage stays "0".
            if (array.size == 6) {
                flyerpageId = array[2]

                if (!DigitUtil.isNumeric(flyerpageId)) {
                    flyerpageId = DigitUtil.extractNumericPart(flyerpageId)
                }

                // Takes the fourth "="-segment and cuts it at its first "&". dropLastWhile removes
                // trailing empty segments, and getOrNull falls back to "" if index 3 is gone.
                val regexTemp = "=".toRegex()
                val tempValue =
                    uri.split(regex = regexTemp).dropLastWhile { it.isEmpty() }.getOrNull(3) ?: ""

                val regexAmpersand = "&".toRegex()
                val truePos =
                    tempValue.split(regex = regexAmpersand).dropLastWhile { it.isEmpty() }.getOrNull(0) ?: ""

                val numberInt = truePos.toIntOrNull()
                if (numberInt != null) {
                    // Turns a 1-based page number in the link into a 0-based index, for example
                    // "3" becomes "2". A non-numeric value keeps "0".
                    selectedpage = "" + (numberInt - 1)
                }
            }

            /// send event to fire base
            firebaseTrackEvent
                .saveFirebaseEvent(idFlyer, "FLYER_CLICK", "DEEPLINK")

            val bundle = Bundle()
            bundle.putString("flyerId", idFlyer)
            bundle.putString("flyerpageid", flyerpageId)
            bundle.putString("selectpage", selectedpage)
            bundle.putBoolean("notificationclick", canPresentNotification)
            bundle.putInt(
                "notificationId",
                if (canPresentNotification) 0 else -1
            )
            bundle.putString("callingScreen", "viewflyerpages")
            bundle.putBoolean("isFromPush", false)

            // Inside retailer detail, the link is opened on top of the current screen with that
            // screen's own action. Everywhere else the stack is first reset to home.
            if (screenLabel == "RetailerDetailFragment") {
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_retailerDetail_to_flyerDetailFragment, bundle)
            } else {
                // inclusive=false keeps homeFragment itself, so the home-relative action below can
                // still be resolved. If home is not on the stack, this returns false and the
                // current destination stays as it was.
                findNavController.popBackStack(R.id.homeFragment, false)
                val actionId = R.id.action_homeFragment_to_flyerDetailFragment
                val action =
                    mContext.findNavController(R.id.main_fragments_container).currentDestination
                // Navigates only when the destination now showing defines the action. Otherwise
                // the link is dropped without any message.
                if (action?.getAction(actionId) != null) {
                    mContext.findNavController(R.id.main_fragments_container)
                        .navigate(actionId, bundle)
                }

            }
        }

        // retailer detail fragment
        else if (uri.contains("RetailerId")) {
            val deeplinkUrl = array.getOrNull(1) ?: return

            // With a single "=", the value must be a whole integer. "RetailerId=45" gives 45, but
            // "45&x" does not parse, so the method returns.
            if (array.size == 2) {
                val id = deeplinkUrl.toIntOrNull() ?: return
                val bundle = Bundle()
                bundle.putInt("retailerId", id)
                bundle.putBoolean("isShowTabHeader", true)
                bundle.putBoolean("isFromPush", true)
                bundle.putBoolean("notificationclick", canPresentNotification)
                bundle.putString("callingScreen", "CALLING_SCREEN_RETAILER_VIEW_ALL")
                bundle.putInt(
                    "notificationId",
                    if (canPresentNotification) 0 else -1
                )

                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_retailerDetailFragment, bundle)
            } else if (uri.contains("?")) {
                // pos is the index of the first "&" in the value, or 0 if there is none. The value
                // is cut at a "?" inside it if there is one, otherwise at pos. For example
                // "45&typeId" gives "45". With neither character the cut is empty, and the method
                // returns at the next line.
                val pos = if (deeplinkUrl.indexOf("&") > 0) deeplinkUrl.indexOf("&") else 0
                val index = deeplinkUrl.indexOf("?")
                val temp = deeplinkUrl.substring(0, if (index > 0) index else pos)

                val id = temp.toIntOrNull() ?: return
                // The third segment is used whole as the tab id. If it still carries "&...",
                // toIntOrNull fails and defaultTabId falls back to 0.
                var typeId = if (array.getOrNull(2).isNullOrEmpty()) "0" else array[2]
                val bundle = Bundle()
                bundle.putInt("retailerId", id)
                bundle.putBoolean("isShowTabHeader", true)
                bundle.putBoolean("isFromPush", true)
                bundle.putInt("defaultTabId", typeId.toIntOrNull() ?: 0)
                bundle.putString("callingScreen", "CALLING_SCREEN_RETAILER_VIEW_ALL")
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_retailerDetailFragment, bundle)
            } else if (array.size > 2) {
                val pos = deeplinkUrl.indexOf("&")
                // Cuts the value at "&" when one is present, otherwise keeps the whole value. An
                // empty third segment or a non-numeric one becomes tab 0.
                var temp = if (pos >= 0) deeplinkUrl.substring(0, pos) else deeplinkUrl

                val id = temp.toIntOrNull() ?: return
                var typeId = if (array[2].isEmpty()) "0" else array[2]
                val bundle = Bundle()
                bundle.putInt("retailerId", id)
                bundle.putBoolean("isShowTabHeader", true)
                bundle.putBoolean("isFromPush", true)
                bundle.putInt("defaultTabId", typeId.toIntOrNull() ?: 0)
                bundle.putString("callingScreen", "CALLING_SCREEN_RETAILER_VIEW_ALL")
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_retailerDetailFragment, bundle)
            }
        } else if (uri.contains("shareapp")) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            // Share text is the shareapp string followed by Constants.referrerShortLink. When that
            // is empty, the fallback URL has "api/" replaced, giving one that ends in "shareapp".
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                (mContext.resources.getString(R.string.shareapp) + Constants.referrerShortLink.ifEmpty { "https://flyers.example/api/".replace("api/", "shareapp") })
            )
            mContext.startActivity(
                Intent.createChooser(
                    sendIntent,
                    mContext.resources.getString(R.string.shareAppHeadertext)
                )
            )
        } else if (uri.contains("shoppingList")) {
            val bundle = Bundle()
            bundle.putString("type", "shoppingList")
            bundle.putBoolean("notificationclick", false)
            bundle.putInt("notificationId", 0)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.shoppingHomeFragment, bundle)
        } else if (uri.contains("storeid")) {
            // Passes the whole second segment as the store id, including any "&..." suffix, and
            // does nothing when the link has no "=".
            array.getOrNull(1)?.let {
                val bundle = Bundle()
                bundle.putString("storeid", it)
                bundle.putBoolean("notificationclick", false)
                bundle.putInt("notificationId", 0)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.storeDetailFragment, bundle)
            }
        }

        //  offer share screen
        else if (uri.contains("ShareOffers/Index")) {
            // Requires a non-empty value after some "=". "ShareOffers/Index?Token=" splits to
            // ["...Token", ""], and the trailing empty piece is dropped, leaving size 1, so
            // nothing happens.
            if (uri.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size >= 2) {
                // Reads the Token query parameter through Uri parsing instead of the positional
                // split. It is null when the parameter is absent.
                val idStore = Uri.parse(uri).getQueryParameter("Token")
                val bundle = Bundle()
                bundle.putString("idStore", idStore)
                bundle.putBoolean("notificationclick", false)
                bundle.putBoolean("isToggleEnable", false)
                bundle.putInt("notificationId", 0)
                bundle.putString("callingScreen", "Share Offer")
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_allOfferFragment, bundle)
            }
        }

        // search deeplink
        else if (uri.contains("searchtext")) {
            var searchTextPush = ""
            var typePush = ""
            var offerId = ""
            var categoryID = ""

            val list =
                uri.split("=").toList()
            // Uses positional parsing by segment count. For "searchtext=milk&type=2&offerid=99"
            // the segments are [.., "milk&type", "2&offerid", "99"], which gives search "milk",
            // type "2" and offer "99". Five segments also fill categoryID from the last one. Any
            // other count leaves every field blank.
            if (list.size == 2) {
                searchTextPush = uri.split("=")[1]
            } else if (list.size == 4) {
                searchTextPush = uri.split("=")[1].split("&")[0]
                offerId = uri.split("=")[3]
                typePush = uri.split("=")[2].split("&")[0]
            } else if (list.size == 5) {
                searchTextPush = uri.split("=")[1].split("&")[0]
                offerId = uri.split("=")[3].split("&")[0]
                typePush = uri.split("=")[2].split("&")[0]
                categoryID = uri.split("=")[4]
            }

            val bundle = Bundle()
            bundle.putString("linkidPush", offerId)
            bundle.putBoolean("notificationclick", false)
            bundle.putBoolean("isToggleEnable", false)
            bundle.putInt("notificationId", 0)
            bundle.putString("searchTextPush", searchTextPush)
            bundle.putString("subcategoryid", categoryID)
            bundle.putString("typePush", typePush)
            bundle.putString("offerDetailScreen", "fromTrendingDetail")
            bundle.putString("callingScreen", "Banner offer")

            if (screenLabel == "RetailerDetailFragment") {
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_retailerDetail_to_allOfferFragment, bundle)
            } else {
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_allOfferFragment, bundle)
            }
        }

        // coupon detail
        else if (uri.contains("online-coupon")) {
            // For ".../online-coupon-i5521.html" the "-"-piece "i5521.html" becomes "5521". Every
            // "i" in that piece is removed, not only the leading one.
            val urlSplit = uri.split("-")
            var couponId: String? = null
            val couponLink = urlSplit.firstOrNull { it.contains(".html") }
            couponId = couponLink?.replace("i", "")?.replace(".html", "")?.trim()?.toString()

            // couponId is null only when no "-"-piece contains ".html". In that case the user
            // lands on home.
            if (couponId != null) {
                val bundle = Bundle()
                bundle.putString("offerId", couponId)
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_couponDetailFragment, bundle)
            } else {
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.homeFragment)
            }
        }

        // category detail
        else if (uri.contains("categories/")) {
            val splitUri = uri.split("/")
            if (splitUri.size > 4) {
                val id = splitUri[4]
                val ids = id.split("?")
                val parentCatId = ids[0].toIntOrNull() ?: 0
                val subCatId = ids.getOrNull(1)?.split("=")?.getOrNull(1)?.toIntOrNull() ?: 0
                val bundle = Bundle()
                bundle.putBoolean("fromDeepLink", true)
                bundle.putString("categoryid", parentCatId.toString())
                bundle.putString("subcategoryid", subCatId.toString())
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.action_homeFragment_to_categoryDetailFragment, bundle)
            }
        } else if (uri.contains("trending-all-offers")) {
            val bundle = bundleOf()
            bundle.putBoolean("isToggleEnable", false)
            bundle.putString("callingScreen", "CALLING_SCREEN_TENDING_VIEW_ALL")
            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_allOfferFragment, bundle)
        }

        else if (uri.contains("coupons")
            || uri.contains("trending")
            || uri.contains("retailers")
            || uri.contains("categories")
        ) {
            // The screen name is the text after the last "/", for example ".../retailers" gives
            // "retailers". A trailing slash gives an empty name. Home also receives the full link
            // under "deeplink".
            val lastPosition = uri.lastIndexOf("/")
            val bundle = Bundle()
            bundle.putString("deeplink", uri)
            bundle.putString("screen", uri.substring(lastPosition + 1))
            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.homeFragment, bundle)
        }

        else if (uri.contains("flyer-offer")) {
            var offerId: String? = null
            // Each "-"-piece containing ".html" is cleaned the same way as coupon ids and triggers
            // one navigation. A link without "-i" goes to home instead.
            if (uri.contains("-i")) {
                val newUrl = uri.split("-")
                newUrl.forEach {
                    if (it.contains(".html")) {
                        offerId = it
                            .replace("i", "")
                            .replace(".html", "")
                            .trim().toString()

                        val bundle = Bundle()
                        bundle.putString("offerId", offerId)
                        bundle.putString("favorite", "")
                        bundle.putString("Positionclicked", "")
                        findNavController.popBackStack(R.id.homeFragment, false)
                        mContext.findNavController(R.id.main_fragments_container)
                            .navigate(
                                R.id.action_homeFragment_to_trendingDetailViewPagerFragment,
                                bundle
                            )
                    }
                }
            } else {
                findNavController.popBackStack(R.id.homeFragment, false)
                mContext.findNavController(R.id.main_fragments_container)
                    .navigate(R.id.homeFragment)
            }

        } else if (uri.contains("my-profile")) {
            // Reading from the DataStore can suspend, so it runs off the main thread. Navigation
            // then switches back to Dispatchers.Main.
            GlobalScope.launch {
                val userid =
                    appDataStoreManager.readValue(
                        "main.ClicFlyer.PREVIOUS_AUTH_USER_ID",
                    )

                withContext(Dispatchers.Main) {
                    // The activity may have finished while the stored value was being read.
                    // Navigating on a finishing or destroyed activity is skipped.
                    if (!mContext.isFinishing && !mContext.isDestroyed) {
                        // Counts as signed in only when the stored id parses to a positive
                        // integer. Null, "0" or non-numeric text sends the user to login.
                        if (userid != null && (userid.toIntOrNull() ?: 0) > 0) {
                            val bundle = Bundle()
                            bundle.putString("deeplink", uri)
                            findNavController.popBackStack(R.id.homeFragment, false)
                            mContext.findNavController(R.id.main_fragments_container)
                                .navigate(
                                    R.id.action_homeFragment_to_profileFragment,
                                    bundle
                                )
                        } else {
                            mContext.findNavController(R.id.auth_nav_graph)
                                .navigate(R.id.loginFragment)
                        }
                    }
                }
            }
        } else if (uri.trim().isNotEmpty()) {
            val trimmedValue = uri.trim()
            val uriObj = Uri.parse(trimmedValue)
            // Non-web schemes, for example "tel:" or "mailto:", open only if some activity
            // resolves the intent. Any exception while starting it shows a short toast.
            if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    if (intent.resolveActivity(mContext.packageManager) != null) {
                        mContext.startActivity(intent)
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        mContext,
                        R.string.something_went_wrong,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        // URL is https or http

                        val emptyBrowserIntent = Intent(Intent.ACTION_VIEW)
                        emptyBrowserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // An intent for a blank http URL acts as a selector. Resolution is then
                        // limited to activities that accept plain browsable http views, as
                        // browsers do, instead of an app that claims the link's host.
                        emptyBrowserIntent.data = Uri.fromParts("http", "", null)

                        val openLinkIntent = Intent(Intent.ACTION_VIEW).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            data = uriObj
                            selector = emptyBrowserIntent
                        }

                        // When no browser resolves, the user gets a short error toast instead of a
                        // crash.
                        if (openLinkIntent.resolveActivity(mContext.packageManager) != null) {
                            mContext.startActivity(openLinkIntent)
                        } else {
                            Toast.makeText(
                                mContext,
                                R.string.something_went_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

        }
    }

}
