/*
 * Opens LicenseActivity with the intent captured from its own start call, then checks its toolbar
 * title and what its WebView was asked to load. The asset is also read directly to prove the page
 * is packaged and lists its libraries.
 */
package jp.rallelix.da.modules.feature.setting

import android.webkit.WebView
import com.google.android.material.appbar.MaterialToolbar
import hc.StartLicenseAction
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theLicenceScreenShowsTheBundledPage() {
        // startedBy runs the block and returns the intent it produced, so the test uses the intent
        // LicenseActivity.start builds rather than one made by hand.
        val intent = startedBy { LicenseActivity.start(StartLicenseAction(it)) }
        val activity = Robolectric.buildActivity(LicenseActivity::class.java, intent).setup().get()
        settle()
        assertEquals("license_title", activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.title)
        // Robolectric's WebView does not render pages. lastLoadedUrl only records the URL handed
        // to the WebView, here a page from the app's assets folder.
        assertEquals("file:///android_asset/licenses.html", shadowOf(activity.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
        // the page ships with the app and names its libraries
        assertTrue(activity.assets.open("licenses.html").reader().readText().contains("<li>androidx.appcompat:appcompat:"))
    }
}
