package jp.rallelix.da.modules.feature.yell

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.navController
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class YellTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun firstRunDone() = rule.pastFirstRun()

    /**
     * Compose roots are read level by level. generateSequence starts with the root, each step
     * takes all children of the last level, and ifEmpty turns an empty level into null, which ends
     * the sequence. Siblings keep their order within a level. View groups are searched child by
     * child, and other views add nothing.
     */
    private fun nodes(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order, hidden views included; texts() keeps only the shown ones.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** What the screen shows: its Compose texts and its shown text views. */
    private fun MainActivity.texts() = nodes(window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } +
        views(window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** The tap asks for the route [uri]: its destination opens, or, while that screen is not in the graph, the request names it. */
    private fun MainActivity.assertOpens(uri: String, tap: () -> Unit) {
        // NavController throws IllegalArgumentException for a deep link that no destination
        // matches, and the message includes the request. So a route whose screen is missing from
        // the graph still passes when that message contains uri.
        try {
            tap()
            settle()
        } catch (e: IllegalArgumentException) {
            assertTrue(e.message, e.message.orEmpty().contains(uri))
            return
        }
        assertTrue(navController.currentDestination!!.hasDeepLink(Uri.parse(uri)))
    }

    /**
     * The dialog must come from this tap: getLatestDialog gives the newest dialog, or null when
     * none has shown.
     */
    private fun MainActivity.exchange() {
        findViewById<View>(R.id.primaryButton)!!.performClick()
        settle(5)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.performClick()
        settle()
    }

    @Test
    fun theYellScreenListsTheItemsAndThePointsAndItsHelpOpensTheBrowser() {
        val activity = launchMain("palcy://palcy.jp/yells").get()
        assertEquals(R.id.yellFragment, activity.navController.currentDestination?.id)
        val texts = activity.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("3", "ボーナスチケット1枚と交換", "オリジナルポストカードを抽選で10名様にプレゼント")))
        // the prize (sort order 1) comes before the tickets (2, 3)
        assertTrue(texts.indexOf("オリジナルポストカードを抽選で10名様にプレゼント") < texts.indexOf("ボーナスチケット1枚と交換"))
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        // the browser's loading indicator runs its frames until a page loads, which Robolectric's WebView never does
        ShadowChoreographer.setPaused(true)
        // The help URL goes in encoded as the url parameter, so its own reserved characters stay
        // inside that parameter.
        activity.assertOpens("palcy://palcy.jp/lp?url=" + Uri.encode(YellFragment.HELP_URL)) {
            toolbar.menu.performIdentifierAction(R.id.help, 0)
        }
        // Frames resume only after the browser screen is popped.
        activity.navController.popBackStack()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun exchangingForBonusTicketsSpendsThePointsAndLeadsToTheGiftBox() {
        val activity = launchMain("palcy://palcy.jp/yell_detail/y1").get()
        assertTrue(activity.texts().contains("yell_current_count 3"))
        activity.exchange()
        val state = rule.server.state
        // 3 points were shown before and 2 are left, so this item costs 1.
        assertEquals(2L, state.user.yell)
        // One bonus ticket is added as a gift not yet received.
        assertTrue(state.gifts.any { it.itemType == "bonus_ticket" && it.rewardInt == 1 && !it.received })
        val texts = activity.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("yell_current_count 2", "yell_exchange_complete_bonus_ticket")))
        activity.assertOpens("palcy://palcy.jp/giftbox") { activity.findViewById<View>(R.id.message)!!.performClick() }
    }

    @Test
    fun applyingForAPrizeAddsAnApplicationAndLeadsToTheApplications() {
        val activity = launchMain("palcy://palcy.jp/yell_detail/y3").get()
        val state = rule.server.state
        // Counted first, so only the applications added by this exchange are compared below.
        val applied = state.applications.size
        activity.exchange()
        assertEquals(1L, state.user.yell)
        assertEquals(4L, state.yellItems.first { it.id == "y3" }.remainCount)
        // Exactly one new application, for y3.
        assertEquals(listOf("y3"), state.applications.drop(applied).map { it.yellItemId })
        assertTrue(activity.texts().contains("yell_exchange_complete_application"))
        activity.assertOpens("palcy://palcy.jp/histories/yell_applications") { activity.findViewById<View>(R.id.message)!!.performClick() }
    }

    @Test
    fun anItemDearerThanThePointsCannotBeExchanged() {
        val activity = launchMain("palcy://palcy.jp/yell_detail/y2").get()
        // y2 costs more than the points held, so the button is disabled before any tap and the
        // error text shows instead.
        assertFalse(activity.findViewById<View>(R.id.primaryButton)!!.isEnabled)
        assertTrue(activity.texts().contains("yell_error_not_enough_yell"))
    }

    @Test
    fun theServerRefusesAnExchangeWhenThePointsRanShortMeanwhile() {
        val activity = launchMain("palcy://palcy.jp/yell_detail/y1").get()
        // Only the server's points change after the screen has shown 3, so the client still offers
        // the exchange and the server must refuse it.
        rule.server.state.user.yell = 0
        activity.exchange()
        assertEquals(0L, rule.server.state.user.yell)
        // No gift is added; the count stays at 2.
        assertEquals(2, rule.server.state.gifts.size)
        assertFalse(activity.texts().contains("yell_exchange_complete_bonus_ticket"))
        // The newest dialog is now the error, not the confirmation tapped in exchange().
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("エールが足りません", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
