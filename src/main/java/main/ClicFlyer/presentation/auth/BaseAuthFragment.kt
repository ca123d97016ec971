/*
 * Serves as the base for auth-screen fragments. Hilt fills in the analytics, data-store and
 * session fields when the fragment attaches, and onAttach then stores the host context as the UI
 * communication listener. Subclasses should only use these fields after attachment.
 */
package main.ClicFlyer.presentation.auth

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
abstract class BaseAuthFragment : Hilt_BaseAuthFragment(){

  @Inject
  lateinit var firebaseTrackEvent: FirebaseTrackEvent

  @Inject
  lateinit var cleverTapUtil: CleverTapUtil

  @Inject
  lateinit var appDataStoreManager: AppDataStore


  @Inject
  lateinit var sessionManager: SessionManager

  lateinit var uiCommunicationListener: UICommunicationListener

  val TAG = "AppDebug"


  override fun onAttach(context: Context) {
    // This must run first, because the Hilt superclass sets the @Inject fields during its
    // onAttach.
    super.onAttach(context)
    try {
      // If the host does not implement UICommunicationListener, the exception is swallowed and the
      // lateinit field stays unset, so reading it later throws
      // UninitializedPropertyAccessException.
      uiCommunicationListener = context as UICommunicationListener
    }catch (e : ClassCastException){
    }
  }

}
