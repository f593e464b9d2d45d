/*
 * Opens the yell screens as standalone activities, each from the intent its own start builds. They
 * are read through texts, which joins shown TextViews with Compose semantics text. The list test
 * checks the user's points and that item names appear in sortOrder. The detail test exchanges item
 * y1 and confirms in Robolectric's latest dialog. It then checks the points, the gift added to the
 * server state and where the message leads.
 */
package jp.rallelix.da.modules.feature.yell

import actions.ShowYellAction
import actions.YellDetailAction
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.giftbox.GiftboxActivity
import jp.rallelix.da.modules.feature.yell.detail.YellDetailActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The yell screens of another version, each opened by the intent its own start builds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class YellActivitiesTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun firstRunDone() = rule.pastFirstRun()

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** What the screen shows: its shown text views and its Compose texts. */
    private fun View.texts(): List<String> = views(this).let { all ->
        all.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } +
            all.filterIsInstance<ViewRootForTest>().flatMap { root ->
                root.measureAndLayoutForTest()
                // Breadth-first walk. Each step replaces the current level with all its children,
                // and ifEmpty returns null after the deepest level, which ends the sequence.
                // flatten then yields the nodes level by level.
                generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }
                    .flatten().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }.toList()
            }
    }

    @Test
    fun theYellScreenShowsThePointsAndTheItemsInTheirOrder() {
        val intent = startedBy { YellActivity.start(ShowYellAction(it)) }
        val activity = Robolectric.buildActivity(YellActivity::class.java, intent).setup().get()
        settle()
        val texts = activity.window.decorView.texts()
        val state = rule.server.state
        // The points are shown as their plain number.
        assertTrue(texts.toString(), "${state.user.yell}" in texts)
        val names = state.yellItems.sortedBy { it.sortOrder }.map { it.name }
        // Filtering the texts down to item names must give exactly the sorted name list. Every
        // item must appear once and in sortOrder. For names A and B, the filtered texts must be A
        // then B, so a missing name or a duplicate fails.
        assertTrue(texts.toString(), texts.filter { it in names } == names)
        // a row's tap opens that item's detail
        (views(activity.window.decorView).first { it is TextView && it.text == names[0] }.parent.parent as View).performClick()
        settle()
        // A row's tap must queue the detail activity as the next started activity.
        assertEquals(YellDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theDetailExchangesTheItemForPointsOnTheServer() {
        val intent = startedBy { YellDetailActivity.start(YellDetailAction(it, "y1", null)) }
        val activity = Robolectric.buildActivity(YellDetailActivity::class.java, intent).setup().get()
        settle()
        val state = rule.server.state
        // The detail for y1 shows its name and the count line, which is the resource key followed
        // by 3.
        assertTrue(activity.window.decorView.texts().containsAll(listOf(state.yellItems.first { it.id == "y1" }.name, "yell_current_count 3")))
        activity.findViewById<View>(R.id.primaryButton)!!.performClick()
        settle(5)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.performClick()
        settle()
        // After confirming, the points drop from 3 to 2, and the server state gains one bonus
        // ticket gift of 1 that is not yet received.
        assertEquals(2L, state.user.yell)
        assertTrue(state.gifts.any { it.itemType == "bonus_ticket" && it.rewardInt == 1 && !it.received })
        // The screen updates in place to the new count and shows the bonus ticket message.
        assertTrue(activity.window.decorView.texts().containsAll(listOf("yell_current_count 2", "yell_exchange_bonus_ticket_message")))
        // the message leads to the gift box that holds the tickets
        activity.findViewById<View>(R.id.message)!!.performClick()
        settle()
        // Tapping the message must queue the gift box activity next.
        assertEquals(GiftboxActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
