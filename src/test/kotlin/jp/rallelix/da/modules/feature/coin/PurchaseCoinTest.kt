/*
 * Drives the Compose coin shop at the buy_coins route through its semantics tree rather than its
 * views. semantics finds each Compose root in a view tree, all flattens its nodes, texts reads
 * their text, and tap invokes the OnClick of the nearest clickable node and settles. With no
 * store, the tests check the billing error dialog, its Play Store button, retry, and the
 * settlement terms link. With PaidStore bound, one purchase must add coins and tickets in the
 * server state and be consumed.
 */
package jp.rallelix.da.modules.feature.coin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Buying coins (palcy://palcy.jp/buy_coins) against the server stand-in. Play billing is the real library; with
 * no store on this machine it answers BILLING_UNAVAILABLE, so the screen lists no product (it lists only what
 * the store prices) and grants nothing. One test sets the store to paid ([PaidStore]).
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCoinTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() = rule.pastFirstRun()

    /**
     * Layout is measured first so the semantics tree is current. The unmerged root keeps each text
     * as its own node; other ViewGroups are searched and plain views give nothing.
     */
    private fun semantics(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> v.run { measureAndLayoutForTest(); listOf(semanticsOwner.unmergedRootSemanticsNode) }
        is ViewGroup -> (0 until v.childCount).flatMap { semantics(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order list of the node and all its descendants.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Joins the node's text parts with ", "; a node with no Text property gives "".
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * A null root, such as no dialog, gives an empty list.
     */
    private fun nodes(root: View?) = root?.let(::semantics).orEmpty().flatMap { it.all() }

    /**
     * Only the latest dialog, and only while it is showing; after a dismiss this is null.
     */
    private fun dialogRoot() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /**
     * Nodes without text are dropped.
     */
    private fun texts(root: View?) = nodes(root).map { it.text() }.filter { it.isNotEmpty() }

    /** Taps the control that shows [text] (the node itself or the nearest clickable one holding it). */
    private fun tap(root: View?, text: String) {
        // Exact match; first throws if no node shows the text.
        val node = nodes(root).first { it.text() == text }
        // Starts at the node itself and goes up parents; it throws if none has OnClick, and the !!
        // fails if the action is null.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun open(): MainActivity = launchMain("palcy://palcy.jp/buy_coins").get()

    /**
     * The current destination's id in the nav host's controller.
     */
    private val MainActivity.destination
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun theStoreAnswersUnavailableSoTheScreenShowsTheBillingErrorAndNoCoinsChange() {
        // Read before opening, so the equality at the end shows nothing was granted.
        val coins = rule.server.state.user.coin
        val activity = open()
        assertEquals(R.id.purchaseCoinFragment, activity.destination)
        val screen = texts(activity.window.decorView)
        assertTrue(screen.toString(), screen.containsAll(listOf("purchase_coin_title", "coin_settlement", "coin_commercial")))
        assertFalse(screen.toString(), "purchase_coin_app_reward_button" in screen)
        val dialog = texts(dialogRoot())
        // The first dialog text must start with the resource name, then the error on the next
        // line.
        assertTrue(dialog.toString(), dialog.first().startsWith("billing_unavailable\n(BillingUnavailable [3]"))
        assertEquals(coins, rule.server.state.user.coin)
    }

    @Test
    fun aPaidStoreSellsTheServersCoinsWhichTheServerAddsAndTheStoreConsumes() {
        // queryProductDetails formats each price as "¥%,d", so 1480 shows as "¥1,480".
        val store = PaidStore(mapOf("coin_100" to 120, "coin_500" to 610, "coin_1200" to 1480))
        store.bound {
            val activity = open()
            val user = rule.server.state.user
            val (coins, tickets) = user.coin to user.bonusTicket
            // A store that prices products raises no error dialog.
            assertEquals(null, dialogRoot())
            val screen = texts(activity.window.decorView)
            assertTrue(screen.toString(), screen.containsAll(listOf("100", "¥120", "500", "¥610", "1,200", "¥1,480")))
            // Tapping the price starts coin_1200's billing flow; PaidStore then emits a purchased
            // purchase for it.
            tap(activity.window.decorView, "¥1,480")
            // coin_1200: 1200 coins and 100 additional ones, 3 bonus tickets
            assertEquals(coins + 1300, user.coin)
            assertEquals(tickets + 3, user.bonusTicket)
            // Exactly one purchase was consumed, and it was coin_1200.
            assertEquals(listOf("coin_1200"), store.consumed.map { it.productId })
            assertTrue(shownTexts().toString(), "charge_coin_result 1200" in shownTexts())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The balance is shown with grouping: a balance of 200 becomes 1500, shown as "1,500".
            assertTrue(texts(activity.window.decorView).toString(), "%,d".format(coins + 1300) in texts(activity.window.decorView))
        }
    }

    @Test
    fun theBillingErrorOffersThePlayStore() {
        open()
        tap(dialogRoot(), "coin_dialog_play_store_button")
        // The Play Store button launched a view intent to the Play host.
        val started = shadowOf(rule.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("play.google.com", started.data?.host)
    }

    @Test
    fun closingTheErrorLeavesRetryWhichAsksTheStoreAgain() {
        val activity = open()
        tap(dialogRoot(), "coin_dialog_dismiss_button")
        // After the dismiss, no dialog is showing.
        assertEquals(null, dialogRoot())
        // The screen's retry asks the store again; it still answers unavailable, so the error
        // dialog returns.
        tap(activity.window.decorView, "error_button_text")
        assertTrue(texts(dialogRoot()).first().startsWith("billing_unavailable"))
    }

    @Test
    fun theSettlementTermsOpenInTheInAppBrowser() {
        val activity = open()
        tap(dialogRoot(), "coin_dialog_dismiss_button")
        // Robolectric's WebView never finishes loading: the browser's loading indicator would draw frames for ever
        ShadowChoreographer.setPaused(true)
        tap(activity.window.decorView, "coin_settlement")
        // The terms link navigates to the in-app browser destination.
        assertEquals(R.id.landingPageFragment, activity.destination)
    }
}
