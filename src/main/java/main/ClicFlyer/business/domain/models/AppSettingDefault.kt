/*
 * Describes a setting through a nullable wrapped default value, description and value type.
 */
package main.ClicFlyer.business.domain.models

data class AppSettingDefault(

    var defaultValue: AppSettingDefaultValue?,

    var description: String?,

    var valueType: String?

)
