package jp.rallelix.da

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.net.BindException
import java.net.URL
import jp.rallelix.da.modules.core.resources.R
import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * The outside world of a test: the server stand-in on the address the app is set to (the device's
 * id is set by DeviceIdPlugin, before the app starts).
 */
class ServerRule : ExternalResource() {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val server = StubServer()

    /** Another build's tests on this machine may hold the port for a while: wait for it. */
    override fun before() {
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

    override fun after() {
        closeScreens()
        server.stop()
    }
}
