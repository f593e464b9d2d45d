/*
 * Checks the offerwall in both of its hosts: the careward route in MainActivity's nav graph and
 * CARewardActivity. With no store, both show errorText and hide the WebView and progress, and a
 * retry gives the same result. With PaidStore bound, both load the coin shop's appRewardUrl from
 * the server state and show the WebView.
 */
package jp.rallelix.da.modules.feature.careward

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.feature.coin.PaidStore
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CA Reward offerwall (palcy://palcy.jp/offerwall/careward, and its Activity that deep links open). Its address
 * comes with the coin products, which the code reads only after the store has priced them: with no store here it
 * shows its error. One test sets the store to paid ([PaidStore]).
 */
@RunWith(RobolectricTestRunner::class)
class CARewardTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() = rule.pastFirstRun()

    /**
     * An extension on FragmentActivity, so the same check serves MainActivity and
     * CARewardActivity. The error text is compared as its raw resource name.
     */
    private fun FragmentActivity.assertShowsTheErrorAndNoPage() {
        assertEquals(View.VISIBLE, findViewById<View>(R.id.errorText)!!.visibility)
        assertEquals("error_message", findViewById<TextView>(R.id.errorText)!!.text.toString())
        assertEquals(View.GONE, findViewById<WebView>(R.id.webView)!!.visibility)
        assertEquals(View.GONE, findViewById<View>(R.id.progress)!!.visibility)
    }

    @Test
    fun theOfferwallScreenAsksForItsPageAndShowsTheStoresError() {
        val activity = launchMain("palcy://palcy.jp/offerwall/careward").get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The route must resolve to caRewardFragment before the screen is checked.
        assertEquals(R.id.caRewardFragment, host.navController.currentDestination?.id)
        activity.assertShowsTheErrorAndNoPage()
        // retry asks again, with the same answer
        activity.findViewById<View>(R.id.retryButton)!!.performClick()
        settle()
        activity.assertShowsTheErrorAndNoPage()
    }

    @Test
    fun theActivityThatDeepLinksOpenShowsTheSame() {
        // Built with no intent.
        val activity = Robolectric.buildActivity(CARewardActivity::class.java).setup().get()
        settle()
        activity.assertShowsTheErrorAndNoPage()
    }

    @Test
    fun withAPaidStoreTheScreenAndTheActivityOpenTheServersPage() {
        // One priced product is enough. The binding holds only inside the block, so both screens
        // are built there.
        PaidStore(mapOf("coin_100" to 120)).bound {
            val main = launchMain("palcy://palcy.jp/offerwall/careward").get()
            val activity = Robolectric.buildActivity(CARewardActivity::class.java).setup().get()
            // One settle serves both screens, since both are built before it.
            settle()
            for (screen in listOf(main, activity)) {
                val web = screen.findViewById<WebView>(R.id.webView)!!
                // Both hosts must load the same address, taken from the server's coin shop state.
                assertEquals(rule.server.state.coinShop.appRewardUrl, shadowOf(web).lastLoadedUrl)
                assertEquals(View.VISIBLE, web.visibility)
                assertEquals(View.GONE, screen.findViewById<View>(R.id.errorText)!!.visibility)
                assertEquals(View.GONE, screen.findViewById<View>(R.id.progress)!!.visibility)
            }
        }
    }
}
