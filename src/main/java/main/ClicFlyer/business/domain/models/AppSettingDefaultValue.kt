/*
 * Wraps one nullable string used as AppSettingDefault's default value.
 */
package main.ClicFlyer.business.domain.models

data class AppSettingDefaultValue(

    var value: String?

)
