/*
 * Builds the offerwall activity from its own createIntent after pastFirstRun and finds the one
 * WebView in its view tree. It checks that the WebView loaded the offerwall URL held in the coin
 * shop part of the server state. The views helper is imported from the comic tests' package.
 */
package jp.rallelix.da.modules.feature.skyflag

import android.webkit.WebView
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.views
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Skyflag offerwall as an activity of its own (another version's container), hosting the current screen. */
@RunWith(RobolectricTestRunner::class)
class SkyflagAppRewardActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theActivityOpensTheOfferwallPageOfTheServer() {
        rule.pastFirstRun()
        val screen = Robolectric.buildActivity(SkyflagAppRewardActivity::class.java, SkyflagAppRewardActivity.createIntent(rule.app)).setup()
        settle()
        // single fails if the screen holds no WebView or more than one.
        val web = views(screen.get().window.decorView).filterIsInstance<WebView>().single()
        assertEquals(rule.server.state.coinShop.skyflagUrl, shadowOf(web).lastLoadedUrl)
        // The controller is driven through pause, stop and destroy so the activity's teardown also
        // runs inside the test.
        screen.pause().stop().destroy()
    }
}
