/*
 * Receives Firebase Cloud Messaging tokens and messages, and turns app-defined messages into
 * notifications that open MainActivity with extras naming a target screen. onMessageReceived
 * copies the data payload into a Bundle and lets CleverTap render its own pushes. Otherwise it
 * picks a title/body message, a deeplink message, or a "message" field holding JSON that is
 * dispatched by screenName and type. Each helper builds an Intent for setNotificationBuilder,
 * which reads the notificationId field that onMessageReceived must set before dispatch.
 */
package main.ClicFlyer.presentation.util.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.singular.sdk.Singular

import main.ClicFlyer.R
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.MethodsUtils

import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * These are the importance and name of the my_channel_01 channel. Android fixes a channel's
     * importance once it exists, so changing this value does not affect devices where the channel
     * was already created.
     */
    private val importance = NotificationManager.IMPORTANCE_HIGH
    private val name = "dealbook"
    /**
     * onMessageReceived sets this for each non-CleverTap message, and setNotificationBuilder uses
     * it instead of the helpers' own notificationId parameters. Messages that share a value
     * replace each other's notification.
     */
    private var notificationId = 0
    /**
     * screenName, id and searchText are overwritten from every JSON message and reset to "" when a
     * key is absent, so no value carries over from the previous message.
     */
    private var screenName = ""
    private var id = ""
    private var searchText = ""

    /**
     * Called when FCM issues a new registration token. The token is saved under "FCM_TOKEN" in
     * "clicflyerpref" and also given to Singular and CleverTap so both can reach this device.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        MethodsUtils.createPutSharedPreferenceData(
            this,
            "clicflyerpref",
            "FCM_TOKEN",
            refreshedToken
        )
        Singular.setFCMDeviceToken(refreshedToken)
        val clevertapInstance: CleverTapAPI? =
            CleverTapAPI.getDefaultInstance(applicationContext)
        clevertapInstance!!.pushFcmRegistrationId(refreshedToken, true)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        try {
            // A message without a data payload skips all branches, so this code posts nothing for
            // it.
            if (remoteMessage.data != null && remoteMessage.data.isNotEmpty()) {
                val extras = Bundle()
                // FCM data values are all strings, so the Bundle holds only strings and later code
                // reads them with getString.
                for ((key, value) in remoteMessage.data) {
                    extras.putString(key, value)
                }
                val notificationInfo = CleverTapAPI.getNotificationInfo(extras)
                // CleverTap renders its own pushes, registers its channels on Android 8+ and
                // records a viewed event. The return keeps such messages out of the app's own
                // formats below.
                if (notificationInfo.fromCleverTap) {
                    CleverTapAPI.createNotification(applicationContext, extras)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        CleverTapAPI.createNotificationChannel(applicationContext,"Retailer","Retailer","your favorite Retailer updates",NotificationManager.IMPORTANCE_MAX,true)
                        CleverTapAPI.createNotificationChannel(applicationContext,"Category","Category","your interest based category offer updates",NotificationManager.IMPORTANCE_MAX,true)
                        CleverTapAPI.createNotificationChannel(applicationContext,"General","General","Daily updates just for you",NotificationManager.IMPORTANCE_MAX,false)
                        CleverTapAPI.createNotificationChannel(applicationContext,"Coupons","Coupons","Discount Coupons & Deals",NotificationManager.IMPORTANCE_MAX,true)
                    }
                  val clevertapInstance: CleverTapAPI? =
                        CleverTapAPI.getDefaultInstance(applicationContext)
                    clevertapInstance!!.pushNotificationViewedEvent(extras)
                    return
                }
                // The reset makes title-only and deeplink messages, which carry no id, post under
                // 0 rather than under the previous JSON message's id.
                notificationId = 0
                // This first format needs a non-empty "title" and no "message" key. For example,
                // {title:"Sale", body:"Up to 50%"} lands here, but adding a "message" key sends
                // the same payload to the deeplink or JSON branch instead.
                if (extras.containsKey("title") && extras.getString("title") != "" && extras.containsKey(
                        "message"
                    ).not()
                ) {
                    val title = extras.getString("title")
                    val messageBody = extras.getString("body")
                    // If "body" is absent, messageBody!! throws and the outer catch ends handling,
                    // so no notification is shown.
                    fcmNotification(title!!, messageBody!!, extras)
                } else if (extras.containsKey("deeplink")) {
                    val deeplinkUri = extras.getString("deeplink")
                    // This reads the FCM notification block. A data-only message carrying
                    // "deeplink" has none, so its data "title" and "body" are used instead.
                    val title = remoteMessage.notification?.title ?: extras.getString("title")
                    val messageBody = remoteMessage.notification?.body ?: extras.getString("body")
                    firebaseDeeplinkMessage(deeplinkUri, title, messageBody)
                } else if (remoteMessage.data["message"] != null) {
                    try {
                        val pushJsonObjStr = remoteMessage.data["message"]


                        // Malformed text makes JSONObject throw JSONException, and so do getInt
                        // and getString when the required code, type or title key is missing. The
                        // catch below logs the exception and nothing is posted.
                        val pushJsonObj = JSONObject(pushJsonObjStr as String)

                        // getInt also accepts a numeric string such as "0". The code becomes text
                        // only for the comparison below.
                        val code = pushJsonObj.getInt("code").toString()
                        val type = pushJsonObj.getString("type")
                        val messageValue = pushJsonObj.getString("title")


                        if (pushJsonObj.has("screenName")) {
                            screenName = pushJsonObj.getString("screenName")
                        } else {
                            screenName = ""
                        }

                        // itemid must be an integer or a numeric string and is stored as text, so
                        // 125 becomes "125". Any other value throws and the message is dropped.
                        if (pushJsonObj.has("itemid")) {
                            id = pushJsonObj.getInt("itemid").toString()
                        } else {
                            id = ""
                        }

                        // Without this key the id is 0, the same id that title-only and deeplink
                        // messages use.
                        notificationId = if (pushJsonObj.has("notificationId")) {
                            pushJsonObj.getInt("notificationId")
                        } else {
                            0
                        }

                        // subcategoryid defaults to 0 and is passed on only by the Search branch.
                        val SubcategoryId  = if (pushJsonObj.has("subcategoryid")) {
                            pushJsonObj.getInt("subcategoryid")
                        } else {
                            0
                        }

                        if (pushJsonObj.has("searchtext")) {
                            searchText = pushJsonObj.getString("searchtext")
                        } else {
                            searchText = ""
                        }




                        // Because code comes from an int, only a code of exactly 0 produces a
                        // notification. Any other code ends handling silently.
                        if (code.equals("0", ignoreCase = true)) {

                            // Branches are tried in order and the first match wins. Search uses a
                            // case-sensitive contains plus a non-empty searchtext, so "Search by
                            // brand" with "milk" matches but "search by brand" does not. The other
                            // screens match case-insensitively and need a non-empty itemid.
                            // Otherwise control falls to the type checks and finally to
                            // myOfferScreenNotification, so "Retailer" without itemid becomes a
                            // newflyer, nearbyoffer or plain notification.
                            if (screenName.contains("Search") && !(searchText == null || searchText.equals(
                                    ""
                                ))
                            ) {
                                searchScreenNotification(
                                    messageValue,
                                    id,
                                    notificationId,
                                    searchText,
                                    screenName,
                                    SubcategoryId
                                )
                            } else if (screenName.equals("Retailer", ignoreCase = true)
                                && !(id == null || id.equals("", ignoreCase = true))
                            ) retailerScreenNotification(
                                messageValue,
                                id,
                                notificationId
                            ) else if (screenName.equals("Flyer", ignoreCase = true) && !(id == null || id.equals(
                                    ""
                                ))
                            ) flyerScreenNotification(
                                messageValue,
                                id,
                                notificationId
                            ) else if (screenName.equals(
                                    "Share the app",
                                    ignoreCase = true
                                ) && !(id == null || id.equals(""))
                            ) shareTheAppNotification(
                                messageValue,
                                "Share the app",
                                notificationId,
                                "ShareTheApp"
                            ) else if (screenName.equals(
                                    "Shoppinglist",
                                    ignoreCase = true
                                ) && !(id == null || id.equals(""))
                            ) shoppingNotification(
                                messageValue,
                                "shoppingList",
                                notificationId,
                                "shoppingList"
                            ) else if (screenName.equals(
                                    "Store detail",
                                    ignoreCase = true
                                ) && !(id == null || id.equals(""))
                            ) storeDetailNotification(
                                messageValue,
                                id,
                                notificationId
                            ) else if (screenName.equals(
                                    "Online Coupon",
                                    ignoreCase = true
                                ) && !(id == null || id.equals(""))
                            ) couponDetailNotification(
                                messageValue,
                                id,
                                notificationId
                            ) else if (screenName.equals(
                                    "Flyer Offer",
                                    ignoreCase = true
                                ) && !(id == null || id.equals(""))
                            ) offerDetailNotification(
                                messageValue,
                                id,
                                notificationId
                            ) else if (type.equals("newflyer", ignoreCase = true)) homeScreenNotification( messageValue, notificationId, "newflyer"  )  else if (type.equals("nearbyoffer", ignoreCase = true)) homeScreenNotification( messageValue, notificationId, "nearbyoffer"   )
                            else {
                                // This fallback covers every remaining combination, including
                                // unknown screen names and types.
                                myOfferScreenNotification(messageValue, notificationId)
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("exception messgage", "exception", e)
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }


    /**
     * Sends an empty screenName, so the tap opens MainActivity without one of the screen-specific
     * routes in checkNotificationFromLink.
     */
    private fun myOfferScreenNotification(
        messageValue: String,
        notificationId: Int

    ) {
        sendDataToBetterStack("myOfferScreenNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("notificationclick", true)
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("screenName", "")
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP removes
        // any activities above an existing MainActivity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }

    /**
     * screenName carries the message type here, "newflyer" or "nearbyoffer", and
     * checkNotificationFromLink has no branch for either.
     */
    private fun homeScreenNotification(
        messageValue: String,
        notificationId: Int,
        screenName: String

    ) {
        sendDataToBetterStack("homeScreenNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("notificationclick", true)
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("screenName", screenName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }

    /**
     * The item id goes out as offerId with empty favorite and Positionclicked values, matching
     * what the Flyer Offer branch copies.
     */
    private fun offerDetailNotification(
        messageValue: String,
        id: String,
        notificationId: Int

    ) {
        sendDataToBetterStack("offerDetailNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("offerId", id)
        intent.putExtra("favorite", "")
        intent.putExtra("Positionclicked", "")
        intent.putExtra("notificationclick", true)
        intent.putExtra("screenName", "Flyer Offer")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }

    /**
     * Only offerId, the click flag and the screen name are sent, which is all the Online Coupon
     * branch reads.
     */
    private fun couponDetailNotification(
        messageValue: String,
        id: String,
        notificationId: Int

    ) {
        sendDataToBetterStack("couponDetailNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("offerId", id)

        intent.putExtra("notificationclick", true)
        intent.putExtra("screenName", "Online Coupon")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }

    private fun storeDetailNotification(
        messageValue: String,
        id: String,
        notificationId: Int

    ) {
        sendDataToBetterStack("storeDetailNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        // "idStore" is the key that the Store detail branch of checkNotificationFromLink reads.
        intent.putExtra("idStore", id)

        intent.putExtra("notificationclick", true)
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("screenName", "Store detail")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)


        setNotificationBuilder(messageValue, intent)
    }

    /**
     * Opens the shopping list, and the Shoppinglist branch needs no item id.
     */
    private fun shoppingNotification(
        messageValue: String,
        id: String,
        notificationId: Int,
        notificationType: String

    ) {
        sendDataToBetterStack("shoppingNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)


        intent.putExtra("notificationclick", true)
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("screenName", "Shoppinglist")

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }

    /**
     * onMessageReceived calls this with id "Share the app" and notificationType "ShareTheApp", so
     * the Intent carries shareapp="Share the app" and type="ShareTheApp".
     */
    private fun shareTheAppNotification(
        messageValue: String,
        id: String,
        notificationId: Int,
        notificationType: String
    ) {

        sendDataToBetterStack("shareTheAppNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)

        intent.putExtra("type", notificationType)
        intent.putExtra("shareapp", id)
        intent.putExtra("notificationclick", true)
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("screenName", "Share the app")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }

    private fun flyerScreenNotification(
        messageValue: String,
        id: String,
        notificationId: Int

    ) {
        sendDataToBetterStack("flyerScreenNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("flyerId", id)

        // These fixed values are copied unchanged into the flyer detail arguments by the Flyer
        // branch.
        intent.putExtra("progress", 0)
        intent.putExtra("selectpage", "0")
        intent.putExtra("notificationclick", true)
        intent.putExtra("callingScreen", "viewflyerpages")
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("isFromPush", true)
        intent.putExtra("screenName", "Flyer")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        setNotificationBuilder(messageValue, intent)
    }

    private fun retailerScreenNotification(
        messageValue: String,
        id: String,
        notificationId: Int
    ) {
        sendDataToBetterStack("retailerScreenNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        // retailerId goes out as a string, and the Retailer branch parses it back to an Int,
        // turning a non-numeric value into 0.
        intent.putExtra("retailerId", id)
        intent.putExtra("notificationclick", true)
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("screenName", "Retailer")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        setNotificationBuilder(messageValue, intent)
    }

    /**
     * Maps the Search variant to typePush: "Search by item" gives "Items", brand gives "Brands",
     * offer gives "Offer" and retailer gives "Retailer". "Search text" clears both type and item
     * id, so only searchTextPush carries data. Any other name containing "Search", such as "Search
     * deals", keeps the item id with an empty type.
     */
    private fun searchScreenNotification(
        messageValue: String,
        id: String,
        notificationId: Int,
        searchText: String,
        screenName: String,
        subcategoryid: Int
    ) {
        var type = ""
        var itemId = id

        if (screenName == "Search by item"){
            type = "Items"
            itemId = id

        }else if (screenName == "Search by brand"){
            type = "Brands"
            itemId = id

        }else if (screenName == "Search by offer"){
            type = "Offer"
            itemId = id

        }else if (screenName == "Search by retailer"){
            type = "Retailer"
            itemId = id

        }else if (screenName == "Search text"){
            type = ""
            itemId = ""

        }

        sendDataToBetterStack("searchScreenNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("linkidPush", itemId)
        intent.putExtra("notificationclick", true)
        intent.putExtra("notificationId", notificationId)
        // subcategoryid is sent as text, so 0 becomes "0", because the Search branch reads it with
        // getString.
        intent.putExtra("subcategoryid", subcategoryid.toString())
        intent.putExtra("searchTextPush", searchText)
        intent.putExtra("typePush", type)
        // Every variant shares screenName "Search", the exact value the navigation side matches,
        // so the variant survives only through typePush.
        intent.putExtra("screenName", "Search")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }

    /**
     * Carries only the deeplink, with no screenName or notificationclick extra, so
     * checkNotificationFromLink takes no branch for it. A null messageValue leaves the
     * notification text empty.
     */
    private fun firebaseDeeplinkMessage(deepLinkUri: String?, title: String?, messageValue: String?) {
        sendDataToBetterStack("firebaseDeeplinkMessage-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        val extras = Bundle()
        // putExtras copies the Bundle's entries into the Intent, so "deeplink" becomes a top-level
        // extra.
        extras.putString("deeplink", deepLinkUri)
        intent.putExtras(extras)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }


    private fun fcmNotification(title: String, messageValue: String, extras: Bundle) {
        sendDataToBetterStack("fcmNotification-> opening Home page")

        val intent = Intent(this, MainActivity::class.java)
        // The whole data Bundle is nested under the single extra "push" and must be read back with
        // getBundle("push"), unlike the flat extras of the other helpers.
        intent.putExtra("push", extras)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        setNotificationBuilder(messageValue, intent)
    }


    private fun getNotificationIcon(): Int {
        return R.drawable.appicon_white
    }

    /**
     * Every helper ends here. The content title is fixed, the message serves as both the collapsed
     * text and the expanded BigTextStyle text, and a tap fires the PendingIntent and dismisses the
     * notification via setAutoCancel.
     */
    private fun setNotificationBuilder(messageValue: String?, intent: Intent) {
        // The request code is the id the notification is posted under, so each shown
        // notification keeps its own PendingIntent and extras (extras don't count in the match);
        // FLAG_UPDATE_CURRENT refreshes the extras of a notification posted again under its id.
        // FLAG_IMMUTABLE is a mutability flag, which Android 12 and later require.
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // All notifications built by the app share this channel. It is created on every call on
        // Android 8+, and creating an existing channel keeps its importance and user settings.
        val channelId = "my_channel_01"
        val mBuilder = NotificationCompat.Builder(this, channelId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val mChannel = NotificationChannel(channelId, name, importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        // DEFAULT_ALL requests sound, vibration and lights, but on Android 8+ the channel's
        // settings govern these instead.
        mBuilder.setSmallIcon(getNotificationIcon())
            .setContentTitle("DealBook")
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(pendingIntent)
            .setContentText(messageValue)
            .setAutoCancel(true)
            .setChannelId(channelId)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageValue))

        val notification = mBuilder.build()
        // Posting under an id that is already shown replaces that notification. For example, two
        // title-only pushes, both at id 0, leave only the later one visible.
        notificationManager.notify(notificationId, notification)
    }
}
