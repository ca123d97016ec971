/*
 * Wraps one setting: a nested default value object plus two free-text fields, description and
 * valueType, each bound to a payload key by its annotation.
 */
package main.ClicFlyer.Bean.appsetting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * * Creates Pojo class for below values are receiving from api
 * * Variable are as below,defaultValue,description,valueType
 **/
public class AppSettingDefault {

    /**
     * Null when the key is missing, so check it before reading the value.
     */
    @SerializedName("defaultValue")
    @Expose
    public AppSettingDefaultValue defaultValue;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Kept as a plain string; nothing here checks it against the actual shape of defaultValue.
     */
    @SerializedName("valueType")
    @Expose
    public String valueType;

    public AppSettingDefaultValue getDefaultValue() {
        return defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public String getValueType() {
        return valueType;
    }

    public void setDefaultValue(AppSettingDefaultValue defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
