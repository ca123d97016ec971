/*
 * Builds shopping-list reminder notifications and cancels posted ones. Creating an instance
 * registers a high-importance vibrating channel on API 26 and later. The manager is fetched lazily
 * and cached for reuse. getNotificationBuilder picks Arabic or English text from the stored locale
 * and wires a tap intent that opens MainActivity. dismissNotification reads cancel details from an
 * intent's extras.
 */
package main.ClicFlyer.presentation.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import main.ClicFlyer.R
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

class NotificationUtils(base: Context) : ContextWrapper(base) {

    private var manager: NotificationManager? = null
    private val MYCHANNEL_ID = "ALarm_channel"
    private val MYCHANNEL_NAME = "App Alert Notification"

    /**
     * Notification channels only exist from API 26, so older devices skip registration and post
     * with the builder's channel id ignored.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannels() {

        // create android channel
        val mChannel =
            NotificationChannel(MYCHANNEL_ID, MYCHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        // Sets whether notification posted to this channel should vibrate.
        mChannel.enableVibration(true)
        getManager().createNotificationChannel(mChannel)
    }

    /**
     * The system service is looked up once, on first use, and the same instance is returned on
     * every later call.
     */
    fun getManager(): NotificationManager {
        if (manager == null) {
            manager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        return manager as NotificationManager
    }

    fun getNotificationBuilder(): NotificationCompat.Builder {
        // Each builder request sends a log line before anything is built.
        sendDataToBetterStack("Notification getNotificationBuilder-> opening Home page")
        val notificationIntent =
            Intent(this, MainActivity::class.java).apply {
                // The extra marks the launch of MainActivity as coming from this reminder.
                putExtra(
                    "alarmNotification",
                    "alarmNotification"
                )
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        var title = ""
        var text = ""

        DefaultLocaleHelper.getInstance(baseContext).currentLocale =
            DefaultLocaleHelper.getInstance(baseContext).currentLocale
        // Only the exact locale code "ar" selects the Arabic strings. Any other value, including
        // an unset one, gets English.
        if (DefaultLocaleHelper.getInstance(baseContext).currentLocale == "ar") {
             title = "تذكير بقائمة التسوق لتطبيق كليك"
            text =  "انقر هنا لمشاهدة  قائمة التسوق الخاصة بك"
        } else {
            title = "ClicFlyer Shopping List Reminder"
            text = "Click here to view your shopping list"
        }


        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent slot
        // and overwrites its extras. FLAG_IMMUTABLE stops receivers from changing the intent.
        val pendingNotificationIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationAlarm = NotificationCompat.Builder(
            baseContext,
            MYCHANNEL_ID
        )
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.appicon)
            .setContentIntent(pendingNotificationIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)

        // The builder is returned unposted, so the caller chooses the id and calls notify.
        return notificationAlarm
    }


    /**
     * A cancel happens only when the extras hold a non-null actionId, autoCancel is not false (a
     * missing value defaults to true), and notificationId is 0 or more. For example, id 7 with no
     * autoCancel cancels 7, while a missing id reads as -1 and nothing happens.
     */
    fun dismissNotification(intent: Intent, applicationContext: Context) {
        val bundle = intent.extras
        if (bundle != null) {
            val actionId = bundle.getString("actionId")
            val autoCancel = bundle.getBoolean("autoCancel", true)
            val notificationId = bundle.getInt("notificationId", -1)
            if (actionId != null && autoCancel && notificationId > -1) {
                // Close notification...
                val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
            }
        }
    }

}
