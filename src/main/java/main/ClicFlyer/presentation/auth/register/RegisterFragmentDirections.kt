/*
 * Builds the navigation directions for leaving the registration screen, and the private
 * constructor leaves the companion factory as the only entry point.
 */
package main.ClicFlyer.presentation.auth.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

class RegisterFragmentDirections private constructor() {
    companion object {
        fun actionRegistrationFragmentToLoginFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_registrationFragment_to_loginFragment)
    }
}
