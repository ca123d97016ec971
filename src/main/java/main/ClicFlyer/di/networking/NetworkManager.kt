/*
 * Builds the one Retrofit instance used by the app's service interfaces and tracks ongoing calls
 * so they can all be cancelled. At construction, it reads a saved base URL from SharedPreferences,
 * falling back to BASE_URL. It then wires an OkHttpClient with the base-URL interceptor, the retry
 * interceptor and a CustomEventListener. The lock-guarded call set is shared with
 * DynamicBaseUrlInterceptor, which removes finished calls from it. Only getInstance creates an
 * instance.
 */
package main.ClicFlyer.di.networking

import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkManager private constructor(context: Context) {
    val retrofit: Retrofit
    val dynamicBaseUrlInterceptor: DynamicBaseUrlInterceptor
    /**
     * This value is set again in init. Retrofit reads it only once, during construction, so later
     * assignments do not change the URL requests go to.
     */
    var currentBaseUrl: HttpUrl? = BASE_URL.toHttpUrlOrNull()
    private val ongoingCalls: MutableSet<Call> = HashSet()
    private val sharedPreferences: SharedPreferences

    init {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val retryInterceptor = RetryInterceptor(this, maxRetries = 3) // Pass the NetworkManager instance
        dynamicBaseUrlInterceptor = DynamicBaseUrlInterceptor(this)
        sharedPreferences = context.getSharedPreferences("PREFERENCE_NAME_NETWORK", Context.MODE_PRIVATE)
        val url: String = sharedPreferences.getString("PREFERENCE_NETWORK_BASE_URL", BASE_URL)!!
        // If the saved string is not a valid HTTP URL, the parser returns null and BASE_URL is
        // used instead.
        currentBaseUrl = url.toHttpUrlOrNull() ?: BASE_URL.toHttpUrlOrNull()!!

        // Application interceptors run in the order they are added. The base URL is rewritten
        // first, so the retry interceptor only sees the rewritten request.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(dynamicBaseUrlInterceptor)
            .eventListener(CustomEventListener(context))
            .addInterceptor(retryInterceptor)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()

        // Retrofit's base URL is fixed here. Switching servers later has to go through
        // dynamicBaseUrlInterceptor.newBaseUrl.
        retrofit = Retrofit.Builder()
            .baseUrl(currentBaseUrl!!)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @Synchronized
    fun addOngoingCall(call: Call) {
        ongoingCalls.add(call)
    }

    @Synchronized
    fun removeOngoingCall(call: Call) {
        ongoingCalls.remove(call)
    }

    /**
     * Each call is cancelled before the set is cleared. Holding the lock means no call can be
     * added or removed while the loop runs.
     */
    @Synchronized
    fun cancelAllCalls() {
        for (call in ongoingCalls) {
            call.cancel()
        }
        ongoingCalls.clear()
    }

    @Synchronized
    fun hasOngoingCall(call: Call): Boolean {
        return ongoingCalls.contains(call)
    }

    companion object {
        private const val BASE_URL = "https://api.shopdeals.example"

        @Volatile
        private var instance: NetworkManager? = null

        fun getInstance(context: Context): NetworkManager {
            return instance ?: synchronized(this) {
                instance ?: NetworkManager(context).also { instance = it }
            }
        }
    }
}
