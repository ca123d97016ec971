/*
 * Abstract base for activities that implements the shared UICommunicationListener calls for hiding
 * the keyboard and showing toasts, and leaves progress display and app-bar expansion to
 * subclasses. Before the base context attaches it pins the font scale to 1.0, and every onCreate
 * reapplies the locale. On pause it drops any dialog it still holds. The lateinit injected fields
 * must be filled before they are read, or Kotlin throws UninitializedPropertyAccessException.
 */
package main.ClicFlyer.presentation

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.FirebaseTrackEvent
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil

abstract class BaseActivity : AppCompatActivity(),
    UICommunicationListener {

    val TAG = "AppDebug"

    @Inject
    lateinit var cleverTapUtil: CleverTapUtil
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var firebaseTrackEvent: FirebaseTrackEvent

    @Inject
    lateinit var appDataStoreManager: AppDataStore

    /**
     * Held only so onPause can dismiss it and release the reference.
     */
    private var dialogInView: MaterialDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including re-creation after a configuration change, so the
        // locale is applied again each time.
        MethodsUtils.changeLocale(this, "7")
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // A flags value of 0 hides the keyboard even if it was shown explicitly.
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // dismiss a dialog that is still shown, unless the state is already saved
        if (dialogInView != null) {
            if (!this.supportFragmentManager.isStateSaved) {
                dialogInView!!.dismiss()
            }
            // The reference is cleared even when the dismiss was skipped, so a later pause does
            // not act on it again.
            dialogInView = null
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // This edits newBase's configuration object in place. With fontScale at 1.0, sp-sized text
        // ignores the system font-size setting.
        val configuration = newBase.getResources().getConfiguration()
        configuration.fontScale = 1.0f

        // This must come before anything reads this activity's resources. ContextThemeWrapper
        // throws IllegalStateException once resources exist or an override is already set.
        applyOverrideConfiguration(configuration)

        super.attachBaseContext(newBase)

    }

    override fun showToast(toastMessage: String, toastDuration: Int) {
        Toast.makeText(this, toastMessage, toastDuration).show()
    }

    /**
     * This is redeclared abstract so each subclass decides how loading is shown. expandAppBar is
     * not implemented here, so subclasses must provide it too.
     */
    abstract override fun displayProgressBar(isLoading: Boolean)

}
