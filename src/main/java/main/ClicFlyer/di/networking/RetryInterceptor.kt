/*
 * Re-sends a request through the OkHttp chain while its response is not successful, up to
 * maxRetries more times, and keeps the call registered with NetworkManager for the whole
 * interception.
 */
package main.ClicFlyer.di.networking

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor constructor(
    private val networkManager: NetworkManager,
    private val maxRetries: Int
): Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        networkManager.addOngoingCall(chain.call())
        try {
            var response = chain.proceed(chain.request())

            var retryCount = 0
            // With maxRetries 2 and a request that fails every time, the request is sent three
            // times and the last response is returned.
            while (!response.isSuccessful && retryCount < maxRetries) {
                retryCount++
                response.close()
                response = chain.proceed(chain.request())
            }
            return response
        } finally {
            networkManager.removeOngoingCall(chain.call())
        }
    }
}
