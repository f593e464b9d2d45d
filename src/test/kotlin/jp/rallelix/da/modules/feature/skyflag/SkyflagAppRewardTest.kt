/*
 * Reaches the offerwall through a deep link into MainActivity. It checks three things: the
 * navigation destination, the WebView's loaded URL, and Compose semantics text. Each Compose root
 * is measured and laid out before its semantics are read. One test clears the offerwall URL in the
 * server state to reach the error screen instead.
 */
package jp.rallelix.da.modules.feature.skyflag

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Skyflag offerwall (palcy://palcy.jp/offerwall/skyflag): the page the server names, in a WebView. */
@RunWith(RobolectricTestRunner::class)
class SkyflagAppRewardTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() = rule.pastFirstRun()

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Collects this node's Text values, then its children's, recursively and in order. A node
     * without Text adds nothing.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /**
     * Reads the unmerged semantics tree, so texts inside merged nodes are listed one by one.
     */
    private fun MainActivity.texts() = views(window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode.texts() }

    /**
     * Null when the nav controller has no current destination. The cast fails if the nav_host
     * fragment is not a NavHostFragment.
     */
    private val MainActivity.destination
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentDestination?.id

    private fun MainActivity.webView() = views(window.decorView).filterIsInstance<WebView>().single()

    @Test
    fun theOfferwallPageOfTheServerOpensAndBackOnItsTopPageClosesTheScreen() {
        val activity = launchMain("palcy://palcy.jp/offerwall/skyflag").get()
        assertEquals(R.id.skyflagAppRewardFragment, activity.destination)
        // no advertising id on this machine: the page opens without it
        assertEquals(rule.server.state.coinShop.skyflagUrl, shadowOf(activity.webView()).lastLoadedUrl)
        // Back on the page the offerwall first loaded must leave the fragment rather than step
        // back in the WebView, so the destination has to change.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertNotEquals(R.id.skyflagAppRewardFragment, activity.destination)
    }

    @Test
    fun withoutAnOfferwallTheScreenShowsTheErrorAndItsRetry() {
        // Cleared before launch, so the screen reads a null URL when it loads.
        rule.server.state.coinShop.skyflagUrl = null
        val activity = launchMain("palcy://palcy.jp/offerwall/skyflag").get()
        // The texts are gathered twice: once for the failure message and once for the check.
        assertTrue(activity.texts().toString(), activity.texts().contains("error_message"))
        assertTrue(views(activity.window.decorView).none { it is WebView })
    }
}
