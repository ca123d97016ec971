/*
 * Callback for a Facebook login outcome: user details on success, a message on failure.
 */
package main.ClicFlyer.presentation.auth.login

import main.ClicFlyer.presentation.util.FacebookHelper

interface FacebookListener{
    fun onFbLoginSuccess(fbUserDetails : FacebookHelper.FbUser)
    fun onFbError(message:String)
}
