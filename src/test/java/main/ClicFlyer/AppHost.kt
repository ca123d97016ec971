package main.ClicFlyer

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import local.stubs.backend.BackendServer
import org.minidns.DnsClient
import org.minidns.dnsserverlookup.AbstractDnsServerLookupMechanism
import org.minidns.dnsserverlookup.AndroidUsingExec
import org.minidns.dnsserverlookup.AndroidUsingReflection
import org.minidns.dnsserverlookup.UnixUsingEtcResolvConf
import org.minidns.hla.DnssecResolverApi
import org.minidns.iterative.ReliableDnsClient
import org.robolectric.Shadows.shadowOf

/**
 * What the host (a device) gives the app under Robolectric: the backend replacement, a device id, started content
 * providers, a push token, DNS that stays on this machine, a running main looper.
 */
object AppHost {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    private var lastPort = 0

    /**
     * Starts the backend replacement and points the app at it through its own base-URL setting. Later starts in the
     * same JVM take the first one's port: the app's network singleton keeps the address it was first given.
     */
    fun startBackend(port: Int = lastPort): BackendServer {
        val server = BackendServer.start(port)
        lastPort = server.port()
        context.getSharedPreferences("PREFERENCE_NAME_NETWORK", Context.MODE_PRIVATE).edit()
            .putString("PREFERENCE_NETWORK_BASE_URL", server.baseUrl()).commit()
        // a device has an id; Robolectric's has none until one is set
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c0a1e9b2d4c67")
        keepDnsOnThisMachine()
        // a device starts the manifest's content providers before the app; Robolectric only on first use
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        // the push token a device gets from its messaging service
        context.getSharedPreferences("clicflyerpref", Context.MODE_PRIVATE).edit()
            .putString("FCM_TOKEN", "test-push-token").commit()
        return server
    }

    /**
     * Lets the app's last calls reach the backend before it stops: a call that fails after the stop would post its
     * error handling into the next test of the JVM, before that test has set up the device.
     */
    fun stop(server: BackendServer) {
        pump(2)
        server.stop()
    }

    /** The home screen's DNS tracer resolves through minidns: let it ask this machine only (nothing answers there). */
    private fun keepDnsOnThisMachine() {
        listOf(UnixUsingEtcResolvConf.INSTANCE, AndroidUsingExec.INSTANCE, AndroidUsingReflection.INSTANCE)
            .forEach { DnsClient.removeDNSServerLookupMechanism(it) }
        DnsClient.addDnsServerLookupMechanism(object : AbstractDnsServerLookupMechanism("this machine", 1) {
            override fun isAvailable() = true
            override fun getDnsServerAddresses() = listOf("127.0.0.1")
        })
        DnssecResolverApi.INSTANCE.dnssecClient.apply {
            setMode(ReliableDnsClient.Mode.recursiveOnly)
            setUseHardcodedDnsServers(false)
        }
    }

    fun launcherIntent(): Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

    /** Lets the main looper run while the app's network and database threads work, until [done] or the time is up. */
    fun pump(seconds: Int, done: () -> Boolean = { false }) {
        repeat(seconds * 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (done()) return
            Thread.sleep(250)
        }
    }
}
