package jp.rallelix.da

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.net.BindException
import java.net.URL
import jp.rallelix.da.modules.core.resources.R
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The outside world of a test: the server stand-in on the address the app is set to (the device's
 * id is set by DeviceIdPlugin, before the app starts).
 */
class ServerRule : ExternalResource() {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val server = StubServer()

    /**
     * Another build's tests on this machine may hold the port for a while: wait for it.
     * Crashlytics passes an uncaught exception on to the platform's handler, which a JVM lacks, and else
     * ends the JVM; here an uncaught exception of a background thread is printed, as the JVM does.
     */
    override fun before() {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread: ${e.stackTraceToString()}") }
        val port = URL(app.getString(R.string.api_base_url)).port
        repeat(600) {
            try {
                server.start(port)
                return
            } catch (e: BindException) {
                Thread.sleep(500)
            }
        }
        server.start(port)
    }

    /**
     * Runs what the test left queued on the main looper before the looper is thrown away: Compose's main
     * dispatcher, one for the whole JVM, otherwise keeps waiting for a queued run that never comes, and the
     * Compose screens of the later tests never redraw.
     */
    override fun after() {
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        try {
            closeScreens()
        } finally {
            server.stop()
        }
    }
}
