/*
 * Exposes one navigation action that leads from the forgot-password screen back to login, carrying
 * no arguments.
 */
package main.ClicFlyer.presentation.auth.forgotPassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R

class ForgotPwdFragmentDirections private constructor() {
  companion object {
    fun actionForgotPwdFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_forgotPwdFragment_to_loginFragment)
  }
}
