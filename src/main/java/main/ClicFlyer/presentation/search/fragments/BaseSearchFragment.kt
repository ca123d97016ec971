/*
 * Base for the search fragments: Hilt injects the tracking, session, CleverTap and data store
 * helpers, and onAttach takes the host as the UICommunicationListener.
 */
package main.ClicFlyer.presentation.search.fragments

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
abstract class BaseSearchFragment : Hilt_BaseSearchFragment() {

    /**
     * Set only when the host implements UICommunicationListener. Otherwise the cast failure is
     * swallowed, the field stays uninitialised, and any read of it throws.
     */
    lateinit var uiCommunicationListener: UICommunicationListener

    @Inject
    lateinit var firebaseTrackEvent: FirebaseTrackEvent

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var cleverTapUtil: CleverTapUtil

    @Inject
    lateinit var appDataStoreManager: AppDataStore

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            uiCommunicationListener = context as UICommunicationListener
        } catch (e: ClassCastException) {
        }
    }
}
