/*
 * Opens each history screen and checks it against the user data in the ServerRule's state. Most
 * tests get the launch intent from startedBy, which runs the screen's own start or launch call
 * with an action built on the host. The activity is then built from that intent and settled before
 * anything is read. Texts come either from the TextViews in the window's view tree or, for Compose
 * screens, from composeTexts. Data a test relies on is added to the state before the screen loads,
 * because loading happens during setup and settle.
 */
package jp.rallelix.da.modules.feature.history

import android.widget.TextView
import app.navigation.ActivityAction
import com.google.android.material.tabs.TabLayout
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.history.coin.CoinHistoryActivity
import jp.rallelix.da.modules.feature.history.comment.CommentHistoryActivity
import jp.rallelix.da.modules.feature.history.event.EventHistoryActivity
import jp.rallelix.da.modules.feature.history.gift.GiftHistoryActivity
import jp.rallelix.da.modules.feature.history.purchase.PurchaseHistoryActivity
import jp.rallelix.da.modules.feature.history.purchase.PurchaseHistoryDialogFragment
import jp.rallelix.da.modules.feature.history.yell.YellHistoryActivity
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.feature.comic.tap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import routing.NavigationAction
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryActivitiesTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun firstRunDone() = rule.pastFirstRun()

    @Test
    fun theCoinHistoryShowsTheUsersCoinsAboveItsTabs() {
        val intent = startedBy { CoinHistoryActivity.launch(ActivityAction.create(it)) }
        val activity = Robolectric.buildActivity(CoinHistoryActivity::class.java, intent).setup().get()
        settle()
        val user = rule.server.state.user
        // coinBalance shows coin alone, while coinTotal shows coin plus rewardCoin after the
        // format key; with coin 10 and rewardCoin 5, that reads coin_balance_format 15.
        assertEquals("${user.coin}", activity.findViewById<TextView>(R.id.coinBalance)!!.text.toString())
        assertEquals("coin_balance_format ${user.coin + user.rewardCoin}", activity.findViewById<TextView>(R.id.coinTotal)!!.text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // Tab labels are compared in order, so the expense tab must come first.
        assertEquals(listOf("tab_expense", "tab_purchase"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    /**
     * Walks the view and all its descendants in pre-order, hidden ones included.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** The texts Compose shows under a view. */
    private fun composeTexts(root: View): List<String> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode.texts() }

    @Test
    fun thePurchaseHistoryDialogListsWhatTheUserSpentOnEpisodes() {
        val activity = launchMain().get()
        val dialog = PurchaseHistoryDialogFragment()
        // The dialog is shown on MainActivity's fragment manager with no tag, and its texts are
        // read from the dialog's own window, not from the activity's.
        dialog.show(activity.supportFragmentManager, null)
        settle()
        val texts = composeTexts(dialog.requireDialog().window!!.decorView)
        assertTrue(texts.toString(), "purchase_history_title" in texts)
        // Every expense's description must appear, and the failure message names the one that is
        // missing.
        rule.server.state.user.expenses.forEach { assertTrue("${it.description} in $texts", it.description in texts) }
    }

    @Test
    fun theCommentHistoryListsTheUsersOwnFanLetters() {
        val state = rule.server.state
        // The added letter carries the user's own userHash, which makes it one of the user's
        // comments, unlike the seeded letters.
        state.fanletters += stubserver.Fanletter(id = "mine", comicId = "1", userId = state.user.userHash, nickname = state.user.nickname, message = "毎週楽しみにしています", postedTimestamp = 1714575600)
        val intent = startedBy { CommentHistoryActivity.start(navigation.Action(it)) }
        val activity = Robolectric.buildActivity(CommentHistoryActivity::class.java, intent).setup().get()
        settle()
        val texts = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "毎週楽しみにしています" in texts)
        assertTrue(texts.toString(), state.comic("1").title in texts)
        // the other users' letters are not the user's comments
        state.fanletters.filter { it.userId != state.user.userHash }.forEach { assertTrue(it.message !in texts) }
    }

    @Test
    fun theGiftHistoryListsTheReceivedGifts() {
        // apply returns the same gift, so gift is the state's own g2, now marked received with
        // timestamp 1.
        val gift = rule.server.state.run { synchronized(this) { gifts.first { it.id == "g2" }.apply { received = true; receivedTimestamp = 1 } } }
        val intent = startedBy { GiftHistoryActivity.start(routing.NavigationAction(it)) }
        val activity = Robolectric.buildActivity(GiftHistoryActivity::class.java, intent).setup().get()
        settle()
        val texts = composeTexts(activity.window.decorView)
        // The reward shows as × followed by rewardInt, for example ×5 when rewardInt is 5.
        assertTrue(texts.toString(), gift.title in texts && "×${gift.rewardInt}" in texts)
        // the gifts not received yet are no history
        rule.server.state.gifts.filterNot { it.received }.forEach { assertTrue(it.title !in texts) }
    }

    @Test
    fun theYellHistoryListsWhatThePointsWereSpentOnNewestFirst() {
        val state = rule.server.state
        // Adds a use with id 2; the expected order sorts by id descending, so the screen must list
        // it above uses with lower ids.
        state.user.yellUses += stubserver.YellUse(id = 2, item = "オリジナルポストカード", yell = 1, usedTimestamp = 1714700000)
        val intent = startedBy { YellHistoryActivity.start(NavigationAction(it)) }
        val activity = Robolectric.buildActivity(YellHistoryActivity::class.java, intent).setup().get()
        settle()
        val texts = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        val items = state.user.yellUses.sortedByDescending { it.id }.map { it.item }
        assertEquals(texts.toString(), items, texts.filter { it in items })
        // The count lines follow the same newest-first order, so the added use's yell of 1 comes
        // before the other entry's 2.
        assertEquals(texts.toString(), listOf("yell_history_count 1", "yell_history_count 2"), texts.filter { it.startsWith("yell_history_count") })
    }

    @Test
    fun theEventHistoryListsTheStampRallies() {
        val intent = startedBy { EventHistoryActivity.start(routing.NavigationAction(it)) }
        val activity = Robolectric.buildActivity(EventHistoryActivity::class.java, intent).setup().get()
        settle()
        val texts = composeTexts(activity.window.decorView)
        val rally = rule.server.state.stampRallies.first()
        assertTrue(texts.toString(), rally.title in texts)
        // a tapped rally opens its sheet through the app's link
        tap(rally.title)
        // The tap must start an activity whose data is the stamp-sheet link built from the rally's
        // id.
        assertEquals("palcy://palcy.jp/stamp_sheets/${rally.id}", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun thePurchaseHistoryActivityListsWhatTheUserSpentOnEpisodes() {
        val intent = startedBy { PurchaseHistoryActivity.start(routing.NavigationAction(it)) }
        val activity = Robolectric.buildActivity(PurchaseHistoryActivity::class.java, intent).setup().get()
        settle()
        val texts = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "purchase_history_title" in texts)
        rule.server.state.user.expenses.forEach {
            assertTrue("${it.title} in $texts", it.title in texts)
            assertTrue("${it.description} in $texts", it.description in texts)
        }
    }

    @Test
    fun thePurchaseHistoryActivityKeepsTheFirstPageWhenTheNextLoads() {
        val expenses = rule.server.state.user.expenses
        // Replaces the seeded expenses with 25 numbered ones, enough that scrolling to the end
        // triggers loading the next page.
        expenses.clear()
        (1..25).forEach { expenses += stubserver.Expense(id = it, comicId = "1", title = "購入$it", description = "第${it}話") }
        val intent = startedBy { PurchaseHistoryActivity.start(routing.NavigationAction(it)) }
        val activity = Robolectric.buildActivity(PurchaseHistoryActivity::class.java, intent).setup().get()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Showing the last row's loading line loads the older page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle()
        // Scrolling back to the top once the next page has loaded checks that the first page, with
        // the entry numbered 25, is still in the list and has not been replaced.
        list.scrollToPosition(0)
        settle()
        val texts = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "購入25" in texts)
    }
}
