/*
 * Copies the stored previous auth unique id into the caller's reference holder.
 */
package main.ClicFlyer.presentation.auth.onboarding

import kotlin.jvm.internal.Ref

suspend fun OnBoardingFragment.loadCleverTabUniqueId(uniqueId: Ref.ObjectRef<String>) {
    val storedUniqueId =   appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

           // Throws if no value is stored.
           uniqueId.element = storedUniqueId!!

}
