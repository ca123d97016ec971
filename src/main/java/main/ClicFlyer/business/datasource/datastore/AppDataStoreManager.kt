/*
 * Stores string settings in a Preferences DataStore named "app", reached through the application.
 * Both methods wrap the same key string in stringPreferencesKey, so a value written under a name
 * is read back under it.
 */
package main.ClicFlyer.business.datasource.datastore

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private const val APP_DATASTORE = "app"

class AppDataStoreManager(val context: Application) : AppDataStore {

    /**
     * The delegate opens the DataStore on first use and reuses it afterwards.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = APP_DATASTORE)

    override suspend fun setValue(key: String, value: String) {
        try {
            context.dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = value

            }
        } catch (e: Exception) {
        }
    }

    override suspend fun readValue(key: String): String? = try {
        // first() takes one current snapshot and stops collecting. An absent key yields null, but
        // an exception yields an empty string.
        context.dataStore.data.first()[stringPreferencesKey(key)]
    } catch (e: Exception) {
        ""
    }
}
