/*
 * Factory for the navigation actions that leave the login screen, toward registration or password
 * recovery. Each returns an argument-free NavDirections built from a fixed action id.
 */
package main.ClicFlyer.presentation.auth.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

/**
 * The private constructor means only the companion functions are used.
 */
class LoginFragmentDirections private constructor() {

    companion object {
        fun actionLoginFragmentToRegistrationFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_loginFragment_to_registrationFragment)

        }

        fun actionLoginFragmentToForgotPwdFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPwdFragment)

        }
    }
}
