/*
 * Copies the stored previous auth unique id, possibly null, into the caller's holder.
 */
package main.ClicFlyer.presentation.auth.onboarding

import kotlin.jvm.internal.Ref

suspend fun OnBoardingFragment.loadOnConfirmUniqueId(uniqueId: Ref.ObjectRef<String?>) {
        uniqueId.element = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
}
