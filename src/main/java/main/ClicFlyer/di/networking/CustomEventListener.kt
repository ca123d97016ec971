/*
 * Reports each HTTP call's start and the arrival of its response headers through
 * sendDataToBetterStack, tagging each report with the current network type. The listener keeps one
 * startTime field, written in callStart and read in responseHeadersEnd. Elapsed time is therefore
 * measured from the most recent callStart seen by this listener instance.
 */
package main.ClicFlyer.di.networking

import android.content.Context

import java.util.concurrent.TimeUnit

import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request
import okhttp3.Response

class CustomEventListener(
    val context: Context
) : EventListener() {

    /**
     * Holds a System.nanoTime reading, so it is meaningful only when subtracted from another
     * nanoTime reading, never as a wall-clock time.
     */
    private var startTime: Long = 0

    override fun callStart(call: Call) {
        startTime = System.nanoTime()
        val request: Request = call.request()

        // The flag is read but does not gate the logging below
        val isBetterStackEnabled = MethodsUtils.getSharedPreferenceData(
            context, "userdetails1", "IsBetterStack"
        ).toBoolean()
        var headersLog = ""
        for (headerName in request.headers.names()) {
            headersLog += "$headerName: ${request.headers.get(headerName)}, "
        }
        // The report contains the request's toString form, which is built by OkHttp.
        sendDataToBetterStack(message = "network_type: ${ValidityCheckUtil.getNetworkType(context)}, Request : ${request.toString()}")
    }

    /**
     * OkHttp invokes this once the headers arrive, before the body is read. The reported time
     * therefore excludes body download.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        val endTime = System.nanoTime()
        val durationNanos = endTime - startTime
        // Conversion to milliseconds truncates. For example, 1,999,999 ns becomes 1 ms and 999,999
        // ns becomes 0 ms.
        val durationMillis = TimeUnit.NANOSECONDS.toMillis(durationNanos)
        // The flag is read but does not gate the logging below
        val isBetterStackEnabled = MethodsUtils.getSharedPreferenceData(
            context, "userdetails1", "IsBetterStack"
        ).toBoolean()
        var headersLog = ""
        for (headerName in response.headers.names()) {
            headersLog += "$headerName: ${response.headers.get(headerName)}, "
        }
        sendDataToBetterStack(message = "network_type: ${ValidityCheckUtil.getNetworkType(context)}, Response : response_code : ${response.code}, : response_time : $durationMillis ms, request : ${response.request}")
    }
}
