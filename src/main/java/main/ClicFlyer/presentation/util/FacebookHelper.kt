/*
 * Signs a user in with Facebook and hands a filled FbUser or an error message to a
 * FacebookListener. facebookSignIn registers a callback on the shared LoginManager through the
 * given CallbackManager. On success it asks the Graph API for the signed-in user's profile fields
 * and passes the parsed user to the listener. Cancel and error go to the listener's error method
 * as text.
 */
package main.ClicFlyer.presentation.util

import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import main.ClicFlyer.presentation.auth.login.FacebookListener

object FacebookHelper {
    /**
     * Profile data collected from the Graph response; every field defaults to an empty string
     * rather than null.
     */
    data class FbUser(
        var userID: String? = "",
        var email: String? = "",
        var name: String? = "",
        var gender: String? = ""
    )
    fun facebookSignIn(callbackManager:CallbackManager,listener:FacebookListener) {
        var user :FbUser = FbUser()

        LoginManager.getInstance().registerCallback(callbackManager,object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {


                // The listener is only called when the Graph response has a JSON body and parsing
                // succeeds, so a null body or a parse error ends the sign-in with no callback at
                // all.
                val graphRequest = GraphRequest.newMeRequest(result.accessToken){ jsonObject, graphResponse ->
                    if (jsonObject != null) {
                        try {
                            val firstName = if (jsonObject.has("first_name")) jsonObject.getString("first_name") else ""
                            val lastName = if (jsonObject.has("last_name")) jsonObject.getString("last_name") else ""
                            // Missing name parts become empty strings, so only a first name "Ana"
                            // yields "Ana " with a trailing space.
                            val name = "${firstName ?: ""} ${lastName ?: ""}"

                            val email = if (jsonObject.has("email")) jsonObject.getString("email") else ""
                            val gender = if (jsonObject.has("gender")) jsonObject.getString("gender") else ""


                            // The user ID comes from the access token, not from the Graph
                            // response's id field.
                            user.userID = result.accessToken.userId
                            user.email = email ?: ""
                            user.name = name ?: ""
                            user.gender = gender ?: ""
                            listener.onFbLoginSuccess(user)
                        } catch (e: Exception) {
                            // Unreadable profile data is ignored
                        }
                    }
                }
                val parameters = Bundle()
                // The Graph API returns only the fields named here, so a profile value read in the
                // parsing block must also be listed here.
                parameters.putString("fields", "id,first_name,last_name,email,gender,picture.type(large)")
                graphRequest.parameters = parameters
                graphRequest.executeAsync()
            }

            override fun onCancel() {
                // Cancellation is reported through the same error method as a real failure, with a
                // fixed message.
                listener.onFbError("Facebook login canceled...")

            }

            override fun onError(exception: FacebookException) {
                // Falls back to the exception's toString when it has no localized message.
                listener.onFbError(exception.localizedMessage ?: exception.toString())
            }
        })
    }

}
