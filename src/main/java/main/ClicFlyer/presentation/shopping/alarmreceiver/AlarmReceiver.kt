package main.ClicFlyer.presentation.shopping.alarmreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.NotificationUtils

/**
 * Fires at the shopping-list reminder time set on the shopping list screen. Posts the reminder
 * notification, whose tap opens the shopping list, and marks the reminder as no longer pending.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class AlarmReceiver : Hilt_AlarmReceiver() {

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        sessionManager.onTriggerEvent(SessionEvents.IsAlarmOn(false))
        val notificationUtils = NotificationUtils(context)
        notificationUtils.getManager()
            .notify(NOTIFICATION_ID, notificationUtils.getNotificationBuilder().build())
    }

    companion object {
        private const val NOTIFICATION_ID = 3
    }
}
