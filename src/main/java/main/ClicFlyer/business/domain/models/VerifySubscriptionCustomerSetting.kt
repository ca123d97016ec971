/*
 * Carries two nullable flags; only isActive can be reassigned after construction.
 */
package main.ClicFlyer.business.domain.models

data class VerifySubscriptionCustomerSetting(var isActive: Boolean?, val freeTrial: Boolean?)
