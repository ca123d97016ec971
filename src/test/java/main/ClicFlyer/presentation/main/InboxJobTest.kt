/*
 * Checks that, for a guest on the home screen, tapping the toolbar's notification area starts an
 * activity whose class name contains Inbox, and that this activity then launches and reaches
 * RESUMED. The tap happens only once the home tabs exist and one of them is selected.
 */
package main.ClicFlyer.presentation.main

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.presentation.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The toolbar's bell opens the notification inbox (alone in its JVM: the notification SDK keeps a static instance). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class InboxJobTest {
    @Test
    fun bellOpensTheNotificationInbox() = Journeys.asGuest { _, main ->
        await("home tabs") {
            main.shown() is HomeFragment && main.findViewById<TabLayout>(R.id.tabLayout).run { tabCount > 0 && selectedTabPosition >= 0 }
        }
        AppHost.pump(2)
        shadowOf(main.application).checkActivities(true) // as on a device: an activity the manifest lacks does not start
        assertTrue(tap(main, R.id.notification_rl))
        lateinit var inbox: Intent
        // Robolectric removes an intent from the started-activity queue when it is read, so the
        // intent is kept inside the wait instead of being read again afterwards.
        await("inbox screen") { shadowOf(main).nextStartedActivity?.also { inbox = it } != null }
        assertTrue(inbox.component!!.className, inbox.component!!.className.contains("Inbox"))
        // Launching the captured intent on its own shows that the inbox activity really starts,
        // and use closes that scenario afterwards.
        ActivityScenario.launch<Activity>(inbox).use { scenario -> await("inbox open") { scenario.state == Lifecycle.State.RESUMED } }
    }
}
