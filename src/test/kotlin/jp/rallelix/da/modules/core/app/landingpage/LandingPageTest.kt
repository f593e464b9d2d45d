/*
 * Tests the in-app browser in two hosts: MainActivity opened by a deep link whose url parameter
 * holds the page, and LandingPageActivity started through its own start method. Each test pauses
 * the choreographer before the screen is built. It then polls with webViewOf until the WebView
 * exists, checks the address it was asked to load, and reports the page finished through the
 * shadow's WebViewClient before unpausing and settling. The first test then gives
 * handleOverrideUrlLoading four kinds of address and checks where each one goes.
 */
package jp.rallelix.da.modules.core.app.landingpage

import action.OpenUrlAction
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import com.helpshift.Helpshift
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.core.app.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import android.os.Looper
import java.time.Duration
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandingPageTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * Pre-order list of v and all its descendants; a leaf gives a one-element list, and a group
     * with two leaf children gives [group, child0, child1].
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The screen's WebView, once the paused frames have let the page's fragment make it. */
    private fun webViewOf(activity: Activity): WebView = (1..100).firstNotNullOf {
        // Each try advances the clock by one 16 ms frame and runs the main looper's due tasks.
        // That gives at most 100 frames, 1.6 s of clock; firstNotNullOf throws if no try finds the
        // view.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        shadowOf(Looper.getMainLooper()).idle()
        // singleOrNull is null for zero or several WebViews, so polling continues in either case.
        views(activity.window.decorView).filterIsInstance<WebView>().singleOrNull()
    }

    @Test
    fun theInAppBrowserShowsItsPageAndSendsOnTheLinksItDoesNotShow() {
        rule.pastFirstRun()
        // Robolectric's WebView loads nothing, and the loading indicator would run its frames for ever: frames wait
        // until the page has told that it is loaded, as a device's WebView does.
        ShadowChoreographer.setPaused(true)
        // Uri.encode keeps the inner address's colon and slashes inside the url parameter instead
        // of splitting the outer link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("palcy://palcy.jp/lp?url=" + Uri.encode("https://palcy.jp/about")))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The link must have been routed to landingPageFragment; a null destination fails here
        // too.
        assertEquals(R.id.landingPageFragment, host.navController.currentDestination?.id)
        val web = webViewOf(activity)
        // Shows that the fragment decoded the url parameter and passed it to loadUrl unchanged.
        assertEquals("https://palcy.jp/about", shadowOf(web).lastLoadedUrl)
        // Called by hand because no load ever finishes; it has to come before unpausing, or the
        // loading indicator keeps drawing frames.
        shadowOf(web).webViewClient.onPageFinished(web, "https://palcy.jp/about")
        ShadowChoreographer.setPaused(false)
        settle()
        // The child manager's primary navigation fragment is the current destination's fragment;
        // the cast fails if it is any other type.
        val page = host.childFragmentManager.primaryNavigationFragment as LandingPageFragment
        // The service's own pages stay in the browser; its support page opens the help centre.
        assertFalse(page.handleOverrideUrlLoading(Uri.parse("https://palcy.jp/news")))
        // The request count is taken first, so only the request from the support link below is
        // checked.
        val asked = Helpshift.requests.size
        assertTrue(page.handleOverrideUrlLoading(Uri.parse("https://palcy.jp/support")))
        settle(5)
        // single() fails if the link made no request or more than one.
        assertEquals("faqs", Helpshift.requests.drop(asked).single().screen)
        // Other sites go to the system browser, and the app's routes open in the app.
        assertTrue(page.handleOverrideUrlLoading(Uri.parse("https://example.com/x")))
        // nextStartedActivity takes the launched intent off the shadow's queue; its data must be
        // the same address.
        assertEquals(Uri.parse("https://example.com/x"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(page.handleOverrideUrlLoading(Uri.parse("palcy://palcy.jp/tags/t3")))
        settle(5)
        // The app route moved the same NavController to tagFragment.
        assertEquals(R.id.tagFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theActivityOfAnotherVersionShowsThePageItsStartAsksFor() {
        rule.pastFirstRun()
        ShadowChoreographer.setPaused(true)
        // The bare activity only records the intent that start launches.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LandingPageActivity.start(OpenUrlAction(host, "https://palcy.jp/about"))
        val activity = Robolectric.buildActivity(LandingPageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = webViewOf(activity)
        assertEquals("https://palcy.jp/about", shadowOf(web).lastLoadedUrl)
        // The same finish-then-unpause order as the first test, so the test ends with frames
        // running.
        shadowOf(web).webViewClient.onPageFinished(web, "https://palcy.jp/about")
        ShadowChoreographer.setPaused(false)
        settle()
    }
}
