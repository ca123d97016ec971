/*
 * Routes a tapped push notification to an in-app screen. checkNotificationFromLink reads the
 * "screenName" extra, copies the extras that the chosen screen expects into a new Bundle, and
 * navigates the NavController of main_fragments_container. Matching is exact and case-sensitive,
 * so a null or unlisted screen name leads to no navigation. The extras are the ones
 * MyFirebaseMessagingService puts on its notification Intents, sometimes under other keys or
 * types, so both sides must change together.
 */
package main.ClicFlyer.presentation.util.fcm

import android.app.Activity
import android.os.Bundle

import androidx.navigation.findNavController

import main.ClicFlyer.R

object CheckFcmNotificationClick {

    /**
     * mContext must be an Activity whose layout hosts main_fragments_container, because
     * findNavController throws when no NavController is found for that id.
     */
    fun checkNotificationFromLink(mContext: Activity, extras: Bundle) {
        val findNavController = mContext.findNavController(R.id.main_fragments_container)
        // Kotlin's nullable equals returns false for a null receiver, so a missing "screenName"
        // matches no branch, not even the empty-string one. With ignoreCase = false, "search" or
        // "retailer" does not match, although the service compares case-insensitively.
        if (extras.getString("screenName").equals("Search", ignoreCase = false)) {
            val bundle = Bundle()
            // All four search values come from searchScreenNotification as strings, including
            // subcategoryid. A missing key gives null here, not an error.
            bundle.putString("linkidPush", extras!!.getString("linkidPush"))
            bundle.putBoolean("notificationclick", extras.getBoolean("notificationclick"))
            // getInt and getBoolean return 0 and false for absent keys, so the target screen
            // cannot tell a missing notificationId from 0.
            bundle.putInt("notificationId", extras.getInt("notificationId"))
            bundle.putString("subcategoryid", extras.getString("subcategoryid"))
            bundle.putString("searchTextPush", extras.getString("searchTextPush"))
            bundle.putString("typePush", extras.getString("typePush"))
            // These action ids start from the home fragment, so each branch first goes back to it.
            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_searchFragment, bundle)
        } else if (extras.getString("screenName").equals("Retailer", ignoreCase = false)) {
            val bundle = Bundle()
            // retailerId arrives as a string. "125" becomes 125, while a missing or non-numeric
            // value such as "12a" becomes 0.
            bundle.putInt("retailerId", extras!!.getString("retailerId")?.toIntOrNull() ?: 0)
            bundle.putBoolean("notificationclick", extras.getBoolean("notificationclick"))
            // callingScreen is fixed here rather than copied from the extras, unlike the Flyer
            // branch below.
            bundle.putString("callingScreen", "CALLING_SCREEN_RETAILER_VIEW_ALL")
            bundle.putInt("notificationId", extras.getInt("notificationId"))
            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_retailerDetailFragment, bundle)
        } else if (extras.getString("screenName").equals("Flyer", ignoreCase = false)) {
            val bundle = Bundle()
            bundle.putString("flyerId", extras!!.getString("flyerId"))
            // progress, selectpage, callingScreen and isFromPush are passed through as sent.
            // flyerScreenNotification sets them to 0, "0", "viewflyerpages" and true.
            bundle.putInt("progress", extras.getInt("progress"))
            bundle.putString("selectpage", extras.getString("selectpage"))
            bundle.putBoolean("notificationclick", extras.getBoolean("notificationclick"))
            bundle.putString("callingScreen", extras.getString("callingScreen"))
            bundle.putInt("notificationId", extras.getInt("notificationId"))
            bundle.putBoolean("isFromPush", extras.getBoolean("isFromPush"))
            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_flyerDetailFragment, bundle)
        } else if (extras.getString("screenName").equals("Shoppinglist", ignoreCase = false)) {
            val bundle = Bundle()
            bundle.putBoolean("notificationclick", extras!!.getBoolean("notificationclick"))
            bundle.putInt("notificationId", extras.getInt("notificationId"))
            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_shoppingHomeFragment, bundle)
        } else if (extras.getString("screenName").equals("Store detail", ignoreCase = false)) {
            val bundle = Bundle()
            // The service sends the store id under "idStore", and the screen receives it as
            // "storeid".
            bundle.putString("storeid", extras!!.getString("idStore"))
            bundle.putBoolean("notificationclick", extras!!.getBoolean("notificationclick"))
            bundle.putInt("notificationId", extras.getInt("notificationId"))
            // This branch navigates by destination id, not by an action, and does not pop to home
            // first. The store screen is therefore pushed on top of whatever destination is
            // current.
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.storeDetailFragment, bundle)
        } else if (extras.getString("screenName").equals("Online Coupon", ignoreCase = false)) {
            val bundle = Bundle()
            // Neither offer branch reads notificationId, and the service puts none on these two
            // Intents.
            bundle.putString("offerId", extras!!.getString("offerId"))
            bundle.putBoolean("notificationclick", extras.getBoolean("notificationclick"))
            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_couponDetailFragment, bundle)
        } else if (extras.getString("screenName").equals("Flyer Offer", ignoreCase = false)) {
            val bundle = Bundle()
            bundle.putString("offerId", extras!!.getString("offerId"))
            // offerDetailNotification always sends favorite and Positionclicked as empty strings.
            bundle.putString("favorite", extras.getString("favorite"))
            bundle.putString("Positionclicked", extras.getString("Positionclicked"))
            bundle.putBoolean("notificationclick", extras.getBoolean("notificationclick"))

            findNavController.popBackStack(R.id.homeFragment, false)
            mContext.findNavController(R.id.main_fragments_container)
                .navigate(R.id.action_homeFragment_to_trendingDetailViewPagerFragment, bundle)
        } else if (extras.getString("screenName").equals("", ignoreCase = false)) {
            val bundle = Bundle()
            bundle.putBoolean("notificationclick", extras.getBoolean("notificationclick"))
            bundle.putInt("notificationId", extras.getInt("notificationId"))
        }
    }
}
