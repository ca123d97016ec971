/*
 * Background job that uploads the locally saved shopping list to the server. It opens its own Room
 * database and reads all saved offers. If none are found it succeeds at once. Otherwise it
 * serialises them with Gson, strips three offline-only keys and posts the JSON with the user id
 * and token from the input data. A "success" reply clears the offline-data flag in shared
 * preferences and shows a toast. Any exception asks WorkManager to retry, and the database is
 * closed in every case.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.room.Room
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.clevertap.android.sdk.Utils
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import main.ClicFlyer.business.datasource.cache.AppDatabase
import main.ClicFlyer.business.datasource.network.shopping.ShoppingService
import main.ClicFlyer.business.datasource.network.shopping.response.SyncCartDataOfflineToOnlineRequest
import main.ClicFlyer.di.networking.NetworkManager

import org.json.JSONException
import org.json.JSONObject

class OfflineCartSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * The application context outlives the worker, so holding it does not pin an activity.
     */
    private val context: Context = context.applicationContext

    override fun doWork(): Result {
        // Retrieve the user ID and jwt from the input data
        val userId = inputData.getString("userId")
        val jwt = inputData.getString("jwtToken")


        val db =
            Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()

        // doWork already runs off the main thread, so blocking here until the coroutine ends is
        // how a synchronous Result is produced.
        return runBlocking(Dispatchers.IO) {
            try {
                val response = db.getShoppingListDao().getAllSavedOffers()

                // A null response or an empty item list means there is nothing to sync, which
                // still counts as success.
                if(response?.shoppingListItems.isNullOrEmpty()){
                    return@runBlocking Result.success()
                }
                val shoppingRequestDto = Gson().toJson(response)
                var filteredJson = shoppingRequestDto
                // Each pass parses and re-serialises the whole string but drops only a key at the
                // top level of the object.
                filteredJson = removeKeyFromJson(filteredJson, "isOfflineModifiedOn")
                filteredJson = removeKeyFromJson(filteredJson, "modifiedtime")
                filteredJson = removeKeyFromJson(filteredJson, "isOfflineQtyChange")

                val responseDto = NetworkManager.getInstance(context)
                    .retrofit
                    .create(ShoppingService::class.java)
                    .syncCartDataOfflineToOnline(jwt, "<SHOPPING_SYNC_API_KEY>", SyncCartDataOfflineToOnlineRequest(userId, filteredJson))



                // Any other message still falls through to success, so the work is not retried and
                // the offline flag stays set.
                if(responseDto.message == "success") {
                    MethodsUtils.createPutSharedPreferenceData(
                        context.applicationContext, "userdetails1",
                        "OFFLINE_SHOP_DATA_PRESENT",
                        "false"
                    )

                    // Toasts must be shown on the main thread, and this block runs on an IO
                    // thread.
                    Utils.runOnUiThread {
                        Toast.makeText(
                            context.applicationContext,
                            "Data Synching completed..",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
                Result.success()
            } catch (e: Exception) {

                // Failures, including JSON errors, are logged and the work is retried. An exception without a message
                // leaves no log line.
                e.localizedMessage?.let { Log.e("TAG", "worker - " + it) }
                Result.retry()
            } finally {
                db.close()
            }
        }
    }


    /**
     * If the input is not a JSON object, a JSONException is thrown. In doWork this lands in the
     * catch and triggers a retry.
     */
    @Throws(JSONException::class)
    fun removeKeyFromJson(jsonString: String, key: String): String {
        val jsonObject = JSONObject(jsonString)
        jsonObject.remove(key)
        return jsonObject.toString()
    }
}
