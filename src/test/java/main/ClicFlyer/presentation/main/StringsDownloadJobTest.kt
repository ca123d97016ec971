package main.ClicFlyer.presentation.main

import android.os.Looper
import android.widget.TextView
import androidx.room.Room
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.time.Duration
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.openDrawer
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.business.datasource.cache.AppDatabase
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.settings.SettingsFragment
import main.ClicFlyer.presentation.util.DownloadStringValuesWorker
import main.ClicFlyer.presentation.util.MethodsUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 52: a minute after the main screen opens, DownloadStringValuesWorker fetches the text table; screens opened
 * afterwards show its texts instead of the bundled ones.
 */
@RunWith(RobolectricTestRunner::class)
class StringsDownloadJobTest {
    @Test
    fun textTableDownloadedAMinuteAfterStartShowsOnTheNextScreen() {
        // a device names the app's main process after its package; WorkManager runs work only there
        AppHost.context.applicationInfo.processName = AppHost.context.packageName
        Journeys.asGuest { server, main ->
            // the worker's fixed host resolves nowhere: this machine's backend replacement answers for it; nothing leaves
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection =
                        if (u.host == "strings-cdn.example") URL(server.baseUrl() + u.file.removePrefix("/")).openConnection()
                        else throw IOException("no network beyond this machine")
                }
            }
            await("home") { main.shown() is HomeFragment }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            await("text table stored") { BaseApplication.app?.getLocalStringValue("notpref", main) == "Notification settings" }
            openDrawer(main, R.id.settingDrawerLabel)
            tap(main, R.id.settingDrawerLabel)
            await("settings screen") { main.shown() is SettingsFragment }
            assertEquals("Notification settings", main.findViewById<TextView>(R.id.noti_header).text.toString())

            // the backend's texts changed after the stored copy: the download runs again and keeps each text once
            MethodsUtils.createPutSharedPreferenceData(main, "userdetails1", "apiUpdateTime", "9999")
            val again = OneTimeWorkRequest.from(DownloadStringValuesWorker::class.java)
            WorkManager.getInstance(main).enqueue(again)
            await("text table downloaded again") { WorkManager.getInstance(main).getWorkInfoById(again.id).get()?.state == WorkInfo.State.SUCCEEDED }
            val db = Room.databaseBuilder(main, AppDatabase::class.java, AppDatabase.DATABASE_NAME).build()
            val stored = runBlocking { db.getLocalizedDao().getLocalizedStringsByLanguage("en") }
            db.close()
            assertEquals(1, stored.count { it.key == "notpref" })
        }
    }
}
