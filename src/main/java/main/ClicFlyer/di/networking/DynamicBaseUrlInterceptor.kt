/*
 * OkHttp interceptor that can redirect every request to another server while keeping its path and
 * query. When newBaseUrl is set, only the scheme, host and port are replaced. After the call
 * returns, the call is removed from NetworkManager's set of tracked calls.
 */
package main.ClicFlyer.di.networking

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class DynamicBaseUrlInterceptor(
    private val networkManager: NetworkManager
) : Interceptor {

     /**
      * Public and mutable, so other code can switch hosts at runtime. A value of null leaves
      * requests unchanged.
      */
     var newBaseUrl: HttpUrl? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The local copy makes the null check and the use below see one value, even if the field
        // is changed during the call.
        val newBaseUrl = newBaseUrl
        var newRequest = request
        if (newBaseUrl != null) {
            // Path segments, query and fragment come from the original request, so a call to
            // /v1/items keeps /v1/items on the new host.
            val newUrl = request.url.newBuilder()
                .scheme(newBaseUrl.scheme)
                .host(newBaseUrl.host)
                .port(newBaseUrl.port)
                .build()

            newRequest = request.newBuilder().url(newUrl).build()
        }
        val response =  chain.proceed(newRequest)
        // The removal happens only when proceed returns. If proceed throws, the call stays in the
        // tracked set.
        if (networkManager.hasOngoingCall(chain.call())) {
            networkManager.removeOngoingCall(chain.call())
        }

        return response
    }
}
