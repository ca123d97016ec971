/*
 * Common base for the main screens: Hilt injects the session, data store, analytics and CleverTap
 * helpers into the lateinit fields, and onAttach takes the host as the UI callback.
 */
package main.ClicFlyer.presentation.main.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.presentation.UICommunicationListener
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.FirebaseTrackEvent
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil

@AndroidEntryPoint(Fragment::class)
abstract class BaseMainFragment : Hilt_BaseMainFragment() {
    val TAG: String = "AppDebug"

    lateinit var uiCommunicationListener: UICommunicationListener

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var appDataStoreManager: AppDataStore

    @Inject
    lateinit var firebaseTrackEvent: FirebaseTrackEvent

    @Inject
    lateinit var cleverTapUtil: CleverTapUtil

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement UICommunicationListener, the cast failure is ignored
            // and uiCommunicationListener stays unset, so any later read throws
            // UninitializedPropertyAccessException.
            uiCommunicationListener = context as UICommunicationListener
        } catch (e: ClassCastException) {
        }
    }
}
