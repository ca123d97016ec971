/*
 * Drives the settings, feedback, About and premium screens, and the home screen's ad area, under
 * Robolectric. Each test starts either as an onboarded guest through asGuest, which also waits for
 * HomeFragment, or as a signed-in user through Journeys.signedIn. It then reaches a screen through
 * fromDrawer or a toolbar icon. Results are checked against the backend replacement's customer
 * settings, feedback and subscription, against the latest toast, against the URL a web view
 * loaded, and against view model state. touch waits for the drawer to shut and then sends a press
 * and release through the window's decor view, aimed at the centre of a control brought on screen.
 */
package main.ClicFlyer.presentation.main.settings

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import local.stubs.backend.BackendServer
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.openDrawer
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingFragment
import main.ClicFlyer.presentation.feedback.FeedBackFragment
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.AboutUsFragment
import main.ClicFlyer.presentation.main.fragments.BuyOnlineFragment
import main.ClicFlyer.presentation.main.fragments.PrivacyFragment
import main.ClicFlyer.presentation.main.fragments.TermConditionFragment
import main.ClicFlyer.presentation.premium.PremiumFragment
import main.ClicFlyer.presentation.premium.PremiumViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 44-47 and 55: settings, feedback, About and premium, reached from the drawer or the toolbar; ads by premium.
 */
@RunWith(RobolectricTestRunner::class)
class InfoJobTest {
    @Test
    fun dataSaverIsHeldByTheBackendAndLocationOpensOnboarding() = asGuest { server, main ->
        fromDrawer(main, R.id.settingDrawerLabel)
        await("settings screen") { main.shown() is SettingsFragment }
        // the screen saves changes only once the backend's customer settings have arrived
        var loaded = false
        // Once any emitted state carries settings, loaded stays true, because the OR keeps it from
        // turning back to false on a later state without settings.
        ViewModelProvider(main.shown()!!)[SettingsViewModel::class.java].state.observeForever { loaded = loaded || it.settings != null }
        await("settings loaded") { loaded }
        val toggle = main.findViewById<CompoundButton>(R.id.data_saver_toggle)
        // The expected value is the opposite of the current one: a switch that is off before the
        // touch means IsDataSaverMode must become "true".
        val on = !toggle.isChecked
        touch(main, toggle) // a finger on the switch, past the login-only options that are locked for a guest
        assertFalse("login prompt", dialogShown())
        await("backend holds data saver") { server.customerSettings().any { it["IsDataSaverMode"] == on.toString() } }

        // The tap branch always yields false because of && false, so the wait ends only on
        // OnBoardingFragment while the tap is retried each round; the same pattern is used for the
        // About links and the toolbar icons.
        await("onboarding inside the main graph") { main.shown() is OnBoardingFragment || tap(main, R.id.countryCityText) && false }
    }

    @Test
    fun feedbackIsHeldByTheBackendAndAnEmptyMessageIsRefused() = asGuest { server, main ->
        fromDrawer(main, R.id.feedbackDrawerLabel)
        await("feedback screen") { main.shown() is FeedBackFragment }
        // The spinner entry at position 2 is expected to come back as the title Problem with the
        // app in the final assertion.
        main.findViewById<Spinner>(R.id.spinner).setSelection(2)
        main.findViewById<EditText>(R.id.etEmail).setText("guest@example.com")
        await("empty message refused") {
            // The message is still empty here, so submit is tapped again each round until the
            // refusal toast appears.
            tap(main, R.id.submit) && ShadowToast.getTextOfLatestToast() == "Please enter your feedback"
        }

        main.findViewById<EditText>(R.id.feedback_text).setText("The flyer pages load slowly")
        AppHost.pump(3) // the button is disabled for two seconds after a tap
        tap(main, R.id.submit)
        await("thanks") { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback." }
        // Each stored feedback object is flattened to title|comments|email, and exactly one entry
        // must exist.
        assertEquals(listOf("Problem with the app|The flyer pages load slowly|guest@example.com"),
            server.feedback().map { o -> listOf("title", "comments", "email").joinToString("|") { o[it].asString } })
    }

    @Test
    fun aboutOpensPrivacyTermsAndTheWebSite() = asGuest { _, main ->
        fromDrawer(main, R.id.aboutDrawerLabel)
        await("about") { main.shown() is AboutUsFragment }
        assertEquals("Version 1.0", main.findViewById<android.widget.TextView>(R.id.version_text).text.toString())
        await("privacy") { main.shown() is PrivacyFragment || tap(main, R.id.privacy_text) && false }
        assertEquals("https://shopoffers.example/Home/privacy-policy", loaded(main))
        main.onBackPressedDispatcher.onBackPressed()
        // Terms is tapped only once the back press has returned to About, so a tap never lands on
        // the privacy page.
        await("terms") { main.shown() is TermConditionFragment || main.shown() is AboutUsFragment && tap(main, R.id.term_text) && false }
        assertEquals("https://shopoffers.example/Home/terms-of-service", loaded(main))
        main.onBackPressedDispatcher.onBackPressed()
        await("web site") { main.shown() is BuyOnlineFragment || main.shown() is AboutUsFragment && tap(main, R.id.websiteLink) && false }
        assertEquals("https://www.shop-site.example", loaded(main))
        // None of the back presses may have raised the dialog that asks to exit the app.
        assertFalse("back asked to exit the app", dialogShown())
    }

    @Test
    fun crownListsTheBackendsProductsAndNothingTurnsPremium() {
        Journeys.signedIn("premium@example.com") { _, main ->
            await("premium screen") { main.shown() is PremiumFragment || tap(main, R.id.iv_premium) && false }
            val premium = ViewModelProvider(main.shown()!!)[PremiumViewModel::class.java]
            // The product ids must come from the backend replacement in exactly this order.
            await("products") { premium.state.value?.products == listOf("premium_monthly", "premium_yearly") }
            tap(main, R.id.continue_btn_rl)
            assertEquals("Please select a plan first", ShadowToast.getTextOfLatestToast())
            // With no plan chosen, continue only shows a toast, and the session must not report
            // premium.
            assertFalse(main.sessionManager.state.value!!.isUserPremium)
        }
    }

    @Test
    fun adAreaShowsUntilTheSubscriptionIsPaidThenStaysHidden() {
        Journeys.signedIn("ads@example.com") { server, main ->
            await("home") { main.shown() is HomeFragment }
            val ads = main.findViewById<View>(R.id.adView)
            // isShown needs this view and all its ancestors visible; only the area is checked,
            // since the ad service fills nothing here.
            await("ad area shown (the ad service fills nothing here)") { ads.isShown }
            // the test's own call: the store has been paid; the app learns it from its customer settings
            server.markSubscriptionPaid("ads@example.com", "premium_monthly")
            fromDrawer(main, R.id.settingDrawerLabel)
            // The wait ends only when the settings screen is shown and the session also reports
            // premium.
            await("premium from the settings") { main.shown() is SettingsFragment && main.sessionManager.state.value!!.isUserPremium }
            main.onBackPressedDispatcher.onBackPressed()
            await("home") { main.shown() is HomeFragment }
            // The pumps give home time to apply the premium state, and the ad area must then be
            // GONE, not merely invisible.
            AppHost.pump(3)
            assertEquals(View.GONE, ads.visibility)
        }
    }

    /** A guest who went through onboarding, on the home screen with the backend replacement running. */
    private fun asGuest(job: (BackendServer, MainActivity) -> Unit) = Journeys.asGuest { server, main ->
        await("home") { main.shown() is HomeFragment }
        job(server, main)
    }

    /** Opens the drawer by the toolbar's menu button and taps the label [id]. */
    private fun fromDrawer(main: MainActivity, id: Int) {
        openDrawer(main, id)
        // tap returns whether the label accepted the tap, and false fails the test.
        assertTrue(tap(main, id))
    }

    /** A finger's tap at the middle of [view], brought into sight, through the window as the screen hands it on. */
    private fun touch(main: MainActivity, view: View) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout) // it slides shut as frames are drawn; Robolectric draws none
        // computeScroll moves the slide on by hand each round, because no drawn frames move it
        // here.
        await("drawer shut") { drawer.computeScroll(); !drawer.isOpen }
        // Brings the whole control on screen so that its window position can be hit.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        AppHost.pump(1)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Each event is sent at the control's centre in window coordinates: a view at (40,
            // 900) that is 80 by 40 gets (80, 920).
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        AppHost.pump(1)
    }

    /** The page the shown screen's web view loaded. */
    private fun loaded(main: MainActivity): String? =
        shadowOf(main.shown()!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
}
