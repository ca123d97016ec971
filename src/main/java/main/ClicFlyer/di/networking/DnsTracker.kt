/*
 * Resolves a domain's A records through the minidns DNSSEC resolver and reports the result text,
 * URL-encoded, together with the device's unique ID via sendDataToBetterStack. Resolution runs
 * synchronously on the thread that calls traceDnsDelegation. Any exception is logged under the
 * DnsTracer tag rather than rethrown.
 */
package main.ClicFlyer.di.networking

import android.util.Log

import java.net.URLEncoder
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.MethodsUtils

import org.minidns.hla.DnssecResolverApi
import org.minidns.hla.ResolverResult
import org.minidns.record.A

class DnsTracker {

    private var executor: Executor? = null

    init {
        executor = Executors.newSingleThreadExecutor()
    }

    fun traceDnsDelegation(domain: String) {
        // Any failure, whether in resolution, encoding or sending, ends up in the catch block, so
        // callers never see an exception from this method.
        try {
            val result: ResolverResult<A> =
                DnssecResolverApi.INSTANCE.resolve<A>(domain, A::class.java)
            val baseApp = BaseApplication.app
            val context = baseApp?.baseContext
            // When the application object or its base context is absent, the ID is null, and the
            // message then contains the text "null".
            val uniqueID = if (baseApp != null && context != null) MethodsUtils.getUniqueId(context) else null
            // URLEncoder uses form encoding, so spaces become '+' and line breaks become percent
            // escapes, which keeps the result on one line.
            val dnsMessage_ret = URLEncoder.encode(result.toString(), "UTF-8")
            sendDataToBetterStack(message = "DNS_TRACER...UNIQUE_ID...${uniqueID}...DNS_MESSAGES_QUESTION...$dnsMessage_ret")

        } catch (e: Exception) {
            Log.e(TAG, "Exception in DNS resolution: ${e.message}")
        }
    }

    /**
     * The last chunk can be shorter than the others. For example, 25 characters with the default
     * size of 10 give chunks of 10, 10 and 5. A size of zero or less makes chunked throw
     * IllegalArgumentException.
     */
    fun splitIntoChunks(text: String, chunkSize: Int = 10): List<String> {
        return text.chunked(chunkSize)
    }

    companion object {
        private const val TAG = "DnsTracer"
    }

}
