/*
 * Suspending contract to save and look up string values by string key.
 */
package main.ClicFlyer.business.datasource.datastore

interface AppDataStore {
    suspend fun setValue(key: String, value: String)
    suspend fun readValue(key: String): String?



}
