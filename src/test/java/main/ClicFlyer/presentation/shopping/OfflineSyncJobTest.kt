package main.ClicFlyer.presentation.shopping

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.find
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.business.datasource.cache.AppDatabase
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeViewModel
import main.ClicFlyer.presentation.util.OfflineCartSyncWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * Job 51, offline shopping-list sync: a change made to the list offline is sent to the backend when the network comes
 * back on the home screen: the backend then holds it, and the app shows its toast and clears its offline flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OfflineSyncJobTest {
    @Test
    fun itemTickedOfflineIsSyncedWhenTheNetworkReturnsOnHome() {
        // a device names the app's main process after its package; WorkManager runs work only there
        AppHost.context.applicationInfo.processName = AppHost.context.packageName
        Journeys.signedIn("offline@example.com") { server, home ->
            val manager = home.getSystemService(ConnectivityManager::class.java)
            val connectivity = shadowOf(manager)
            @Suppress("DEPRECATION") val online = manager.activeNetworkInfo
            // the OS reports the current network to a callback as it is registered, and later changes to all
            connectivity.setNetworkCallbacksEnabled(true)
            await("network callback") { home.shown() is HomeFragment && home.networkCallback in connectivity.networkCallbacks }
            home.networkCallback.onAvailable(manager.activeNetwork!!)

            // Brown bread saved from the trending offers puts Bread on the list, opened once online
            await("trending offers") { selectTab(home, "Retailers") && selectTab(home, "Trending") && near(home, "Brown bread", R.id.button_save) != null }
            assertTrue(tap(near(home, "Brown bread", R.id.button_save)))
            await("offer saved") { home.findViewById<View>(R.id.shopping_count_home).isShown }
            await("list") { list(home)?.any { it.itemNameEn == "Bread" } == true || tap(home, R.id.cart_home) && false }

            // the signal drops while the user ticks Bread off
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false))
            connectivity.setDefaultNetworkActive(false)
            assertTrue(tap(home, R.id.filter_lay))
            assertTrue(tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.items_rl)))
            await("Bread ticked offline") { list(home)?.first { it.itemNameEn == "Bread" }?.checked == 1 ||
                tap(near(home, "Bread", R.id.subHeaderCheckItem) as? CheckBox) && false }
            assertEquals("true", offlineFlag())
            AppHost.pump(1) // a person looks before going back; the list screen redraws 300 ms after a tick

            // back on the home screen the network returns
            assertTrue(tap(home, R.id.img_back_shop))
            await("home") { home.shown() is HomeFragment }
            connectivity.setActiveNetworkInfo(online)
            connectivity.setDefaultNetworkActive(true)
            await("synced") { ShadowToast.getTextOfLatestToast() == "Data Synching completed.." }
            assertEquals("false", offlineFlag())
            assertEquals(listOf("Bread"), server.checkedItems("offline@example.com"))
        }
    }

    /** With no list cached offline (an empty list table), the sync work ends as done at once, not to be retried. */
    @Test
    fun syncWithAnEmptyListTableEndsDone() {
        AppHost.context.applicationInfo.processName = AppHost.context.packageName
        Journeys.asGuest { _, main ->
            await("home") { main.shown() is HomeFragment }
            val db = Room.databaseBuilder(main, AppDatabase::class.java, AppDatabase.DATABASE_NAME).build()
            runBlocking { db.getShoppingListDao().deleteAll() }
            db.close()
            val sync = OneTimeWorkRequest.from(OfflineCartSyncWorker::class.java)
            WorkManager.getInstance(main).enqueue(sync)
            await("sync done") { WorkManager.getInstance(main).getWorkInfoById(sync.id).get()?.state == WorkInfo.State.SUCCEEDED }
        }
    }

    private fun offlineFlag() = AppHost.context.getSharedPreferences("userdetails1", Context.MODE_PRIVATE).getString("OFFLINE_SHOP_DATA_PRESENT", null)

    /** The items of the shopping list screen when it is shown and loaded. */
    private fun list(home: MainActivity) = (home.shown() as? ShoppingHomeFragment)
        ?.let { ViewModelProvider(it)[ShoppingHomeViewModel::class.java].state.value?.shoppingList?.shoppingListItems }

    /** The view [id] next to the shown text [text]: in the nearest enclosing view that has one. */
    private fun near(home: MainActivity, text: String, id: Int): View? =
        generateSequence(find(home.window.decorView, text)) { it.parent as? View }.firstNotNullOfOrNull { it.findViewById(id) }
}
