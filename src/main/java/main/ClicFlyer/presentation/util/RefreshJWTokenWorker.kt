/*
 * Exchanges a cached access token and a refresh token for a new access token as a WorkManager job.
 * doWork reads the tokens and the request headers from the work input and runs the refreshToken
 * call in a coroutine on the IO dispatcher. It then blocks the worker thread until that call
 * finishes and reports the outcome through the work result: success with the token under
 * "newToken", or failure.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import main.ClicFlyer.business.datasource.network.account.AccountService
import main.ClicFlyer.business.datasource.network.account.response.JWTokenRefreshRequest
import main.ClicFlyer.di.networking.NetworkManager

class RefreshJWTokenWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val appContext: Context = context.applicationContext
    val scope = CoroutineScope(Dispatchers.IO)

    override fun doWork(): Result {
        // Any key missing from the input reads as null; a null token or deviceId makes the !!
        // below throw inside the try, which ends in failure.
        val cacheJWToken = inputData.getString("cacheJWToken")
        val refreshJWToken = inputData.getString("refreshJWToken")

        val uniqueId = inputData.getString("uniqueId")
        val authToken = inputData.getString("authToken")
        val deviceType = inputData.getString("deviceType")
        val languageId = inputData.getString("languageId")
        val appVersion = inputData.getString("appVersion")
        val cityId = inputData.getString("cityId")
        val osVersion = inputData.getString("osVersion")
        val deviceModel = inputData.getString("deviceModel")
        val deviceId = inputData.getString("deviceId")

        Log.e("TAG", "newToken refresh doWork")
        // Stays empty unless the server answers with message "success", so an empty value is what
        // signals failure to the check below.
        var newToken: String = ""

        val job = scope.launch() {
            try {
                val accountService = NetworkManager.getInstance(appContext).retrofit.create(AccountService::class.java)

                val response = accountService.refreshToken(
                    uniqueId, authToken, deviceType, languageId, appVersion, cityId, osVersion, deviceModel, deviceId!!,
                    JWTokenRefreshRequest(cacheJWToken!!, refreshJWToken!!)
                )

                if (response.message == "success") {
                    Log.e("TAG", "newToken refresh response - " + response.accessToken)
                    newToken = response.accessToken
                }
            } catch (e: Exception) {
                e.localizedMessage?.let { Log.e("TAG", "newToken refresh worker - $it") }
                // Any thrown error, including one from a missing input value, leaves the token
                // empty and so ends in failure.
                newToken = ""
            }
        }
        // Wait for the refresh call so the result carries the new token
        runBlocking { job.join() }

        // The outcome depends only on whether a token was captured, and this method never returns
        // retry.
        return if (newToken.isEmpty())
            Result.failure()
        else {
            val data = Data.Builder()
                .putString("newToken", newToken)
                .build()
            Result.success(data)
        }
    }
}
