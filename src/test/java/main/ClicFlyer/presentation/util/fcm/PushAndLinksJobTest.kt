/*
 * Robolectric tests for the push service and app links. Each test runs inside withBackend, which
 * starts a backend from AppHost and stops it in a finally block. A push is fed to
 * MyFirebaseMessagingService.onMessageReceived, and the posted notification is read back from the
 * shadow NotificationManager. The Intent wrapped by its PendingIntent, or an app-link Intent, is
 * then launched into MainActivity, and await polls until the expected fragment is shown. post
 * clears earlier notifications so that each call finds exactly one.
 */
package main.ClicFlyer.presentation.util.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.presentation.alloffer.AllOfferFragment
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.auth.login.LoginFragment
import main.ClicFlyer.presentation.detail.category.CategoryDetailFragment
import main.ClicFlyer.presentation.detail.coupon.CouponDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragmentArgs
import main.ClicFlyer.presentation.detail.store.StoreDetailFragment
import main.ClicFlyer.presentation.detail.store.StoreDetailFragmentArgs
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.search.fragments.SearchFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Push messages in the app's own payload, the device's push token, and app links: each opens the screen it names
 * in MainActivity of a guest who went through onboarding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class PushAndLinksJobTest {
    init {
        // Boolean.getBoolean reads a system property, so passing -Dstart.log=true sends
        // Robolectric's log to stdout. If the property is absent, it reads false.
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
    }

    @Test
    fun tappedPushOpensItsScreen() = withBackend {
        // Each payload is a JSON fragment spliced into the message object after the title, paired
        // with the fragment it must open.
        val payloads = listOf(
            """"screenName":"Search text","searchtext":"milk"""" to SearchFragment::class.java,
            """"screenName":"Retailer","itemid":1""" to RetailerDetailFragment::class.java,
            """"screenName":"Shoppinglist","itemid":1""" to ShoppingHomeFragment::class.java,
            """"screenName":"Store detail","itemid":1""" to StoreDetailFragment::class.java,
            """"screenName":"Online Coupon","itemid":1""" to CouponDetailFragment::class.java,
        )
        // Onboarding runs once before the loop, so each launch below starts as an onboarded guest.
        onboardThroughTheApp()
        for ((payload, screen) in payloads) {
            val posted = post(mapOf("message" to """{"code":0,"type":"offer","title":"Deals for you",$payload}"""))
            // The push's title is expected in the notification's android.text extra (its content
            // text).
            assertEquals("Deals for you", posted.extras.getCharSequence("android.text")?.toString())
            // savedIntent is the Intent the notification's PendingIntent wraps, and it is launched
            // as a fresh MainActivity.
            val shown = opens(shadowOf(posted.contentIntent).savedIntent, screen)
            // The item id reaches the retailer page as the Int 1 but the store page as the String
            // "1".
            if (shown is RetailerDetailFragment) assertEquals(1, RetailerDetailFragmentArgs.fromBundle(shown.requireArguments()).retailerId)
            if (shown is StoreDetailFragment) assertEquals("1", StoreDetailFragmentArgs.fromBundle(shown.requireArguments()).storeid)
        }
    }

    @Test
    fun pushesStayApartAndOpenOverALinkOpenedRetailerPage() = withBackend {
        // The activity first opens on an app link to retailer 1, and the pushes arrive on top of
        // that page.
        val linked = Journeys.onboardedMainIntent().setData(Uri.parse("https://flyers.example/retailer?RetailerId=1"))
        val manager = AppHost.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both pushes are posted without clearing in between and carry notificationIds 1 and 2, so
        // both must still be there afterwards.
        listOf(
            """"title":"Store deals","screenName":"Store detail","itemid":1,"notificationId":1""",
            """"title":"Milk deals","screenName":"Search text","searchtext":"milk","notificationId":2""",
        ).forEach { payload ->
            Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(
                RemoteMessage.Builder("sender@fcm").setData(mapOf("message" to """{"code":0,"type":"offer",$payload}""")).build()
            )
        }
        val posted = shadowOf(manager).allNotifications
        assertEquals(2, posted.size)
        // single throws unless exactly one notification has this text, so two pushes with the same
        // text would fail here.
        fun tap(title: String) = shadowOf(posted.single { it.extras.getCharSequence("android.text")?.toString() == title }.contentIntent).savedIntent
        // a controller, not ActivityScenario: the scenario loses the activity once it takes the push's intent
        Robolectric.buildActivity(MainActivity::class.java, linked).setup().use { main ->
            await("retailer page") { main.get().shown() is RetailerDetailFragment }
            // newIntent hands the push's Intent to the running activity instead of starting a new
            // one.
            main.newIntent(tap("Milk deals"))
            await("search tapped on the retailer page") { main.get().shown() is SearchFragment }
            // The older push (id 1) must still open its own store page, so the later push did not
            // overwrite its Intent.
            main.newIntent(tap("Store deals"))
            await("the first push opens its own store page") { main.get().shown() is StoreDetailFragment }
        }
    }

    @Test
    fun eachPushToARunningServiceOpensItsOwnScreen() = withBackend {
        onboardThroughTheApp()
        // One service instance receives every push in this test. receive passes it to post instead
        // of a fresh one.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        fun receive(data: Map<String, String>): Intent = shadowOf(post(data, service).contentIntent).savedIntent
        // Only the side effect on the running service matters, so the returned Intent is ignored.
        receive(mapOf("message" to """{"code":0,"type":"offer","title":"Retailer deals","screenName":"Retailer","itemid":1}"""))
        // a general push after it opens the home screen, not the earlier push's retailer
        ActivityScenario.launch<MainActivity>(receive(mapOf("message" to """{"code":0,"type":"offer","title":"Deals for you"}"""))).use { scenario ->
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            await("home") { main.shown() is HomeFragment }
            // After a further pump(5), home must still be shown, so no later navigation to the
            // earlier retailer took place.
            AppHost.pump(5)
            assertEquals(HomeFragment::class.java, main.shown()?.javaClass)
        }
        // a link push with no notification block takes its text from the data
        opens(receive(mapOf("deeplink" to "https://flyers.example/retailer?RetailerId=1", "body" to "Milk deals")), RetailerDetailFragment::class.java)
    }

    @Test
    fun pushTokenReachesTheBackendAtStart() = withBackend { server ->
        ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use {
            // Devices are read from the server's internal store by reflection, and the device is
            // matched by the token text anywhere in its JSON.
            await("device token registered") { devices(server).any { it.toString().contains("test-push-token") } }
            // The registration must carry appversion "1.0".
            assertEquals("1.0", devices(server).first { it.toString().contains("test-push-token") }.get("appversion").asString)
        }
    }

    @Test
    fun appLinksOpenTheirScreens() = withBackend {
        val site = "https://flyers.example/"
        // Each link opens its own MainActivity. The search link opens AllOfferFragment, not
        // SearchFragment.
        listOf(
            "${site}retailer?RetailerId=1" to RetailerDetailFragment::class.java,
            "${site}store?storeid=1" to StoreDetailFragment::class.java,
            "${site}search?searchtext=milk" to AllOfferFragment::class.java,
            "${site}categories/1?subcategoryid=11" to CategoryDetailFragment::class.java,
        ).forEach { (link, screen) -> opens(Journeys.onboardedMainIntent().setData(Uri.parse(link)), screen) }

        ActivityScenario.launch<MainActivity>(Journeys.onboardedMainIntent().setData(Uri.parse("${site}coupons"))).use { scenario ->
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            // The selected tab is compared with the app's own string resource rather than a
            // literal.
            val coupons = main.getString(R.string.coupons)
            await("coupons tab") {
                (main.shown() as? HomeFragment)?.view?.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
                    ?.let { it.getTabAt(it.selectedTabPosition)?.text == coupons } == true
            }
        }

        // my profile asks a guest to log in
        ActivityScenario.launch<MainActivity>(Journeys.onboardedMainIntent().setData(Uri.parse("${site}my-profile"))).use { scenario ->
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            lateinit var auth: Intent
            await("auth screen started") {
                // Each call to nextStartedActivity removes that Intent from the queue, so started
                // activities other than AuthActivity are dropped. The sequence ends at the first
                // null.
                generateSequence { shadowOf(main).nextStartedActivity }
                    .firstOrNull { it.component?.className == AuthActivity::class.java.name }?.also { auth = it } != null
            }
            // Robolectric does not start the recorded activity, so the auth Intent is launched by
            // hand to check its first screen.
            ActivityScenario.launch<FragmentActivity>(auth).use { login ->
                lateinit var activity: FragmentActivity
                login.onActivity { activity = it }
                await("login screen") { activity.shown() is LoginFragment }
            }
        }
    }

    /** Hands [data] to [service] as a push, the notifications shown before cleared, and returns the one it posts. */
    private fun post(
        data: Map<String, String>,
        service: MyFirebaseMessagingService = Robolectric.setupService(MyFirebaseMessagingService::class.java),
    ): Notification {
        val manager = AppHost.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Earlier notifications are cancelled so that singleOrNull sees only this push's
        // notification.
        manager.cancelAll()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(data).build())
        // Both no notification and more than one end in the same "no notification" error.
        return shadowOf(manager).allNotifications.singleOrNull() ?: error("no notification for $data")
    }

    /** Starts MainActivity with [intent] and waits for [screen] to show. */
    private fun opens(intent: Intent, screen: Class<out Fragment>): Fragment =
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            try {
                // The timeout's AssertionError is rethrown with the fragment shown at that moment,
                // keeping the original as its cause.
                await("${screen.simpleName} for ${intent.data ?: intent.extras}") { screen.isInstance(main.shown()) }
            } catch (e: AssertionError) {
                throw AssertionError("${e.message}; shown: ${main.shown()}", e)
            }
            // The fragment is returned after use has closed the scenario, and callers only read
            // its arguments.
            main.shown()!!
        }

    /** Onboarding on the launcher's screen, stored through the app's own data store. */
    private fun onboardThroughTheApp() = ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { scenario ->
        lateinit var auth: FragmentActivity
        scenario.onActivity { auth = it }
        // Journeys.onBoard runs against the launcher's activity while the scenario is open.
        Journeys.onBoard(auth)
    }

    /** The devices the backend replacement has registered. */
    @Suppress("UNCHECKED_CAST")
    private fun devices(server: local.stubs.backend.BackendServer): Collection<JsonObject> {
        // Reflection reads the private field store, then its devices map. A rename of either field
        // breaks this lookup.
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        return (store.javaClass.getDeclaredField("devices").apply { isAccessible = true }.get(store) as Map<String, JsonObject>).values
    }

    private fun withBackend(body: (local.stubs.backend.BackendServer) -> Unit) {
        val server = AppHost.startBackend()
        try {
            body(server)
        } finally {
            // The backend is stopped even when the body throws, so a failed test does not leave it
            // running.
            AppHost.stop(server)
        }
    }
}
