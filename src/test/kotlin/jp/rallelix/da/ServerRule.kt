package jp.rallelix.da

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.net.URL
import jp.rallelix.da.modules.core.resources.R
import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * The outside world of a test: the server stand-in on the address the app is set to, and the
 * device's id, which Robolectric's device leaves empty.
 */
class ServerRule : ExternalResource() {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val server = StubServer()

    override fun before() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server.start(URL(app.getString(R.string.api_base_url)).port)
    }

    override fun after() = server.stop()
}
