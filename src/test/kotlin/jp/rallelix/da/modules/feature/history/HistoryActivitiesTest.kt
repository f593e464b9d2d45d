package jp.rallelix.da.modules.feature.history

import android.widget.TextView
import app.navigation.ActivityAction
import com.google.android.material.tabs.TabLayout
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.history.coin.CoinHistoryActivity
import jp.rallelix.da.modules.feature.history.comment.CommentHistoryActivity
import jp.rallelix.da.modules.feature.history.purchase.PurchaseHistoryActivity
import jp.rallelix.da.modules.feature.history.purchase.PurchaseHistoryDialogFragment
import jp.rallelix.da.launchMain
import android.view.View
import android.view.ViewGroup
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
        assertEquals("${user.coin}", activity.findViewById<TextView>(R.id.coinBalance)!!.text.toString())
        assertEquals("coin_balance_format ${user.coin + user.rewardCoin}", activity.findViewById<TextView>(R.id.coinTotal)!!.text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(listOf("tab_expense", "tab_purchase"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    @Test
    fun thePurchaseHistoryDialogListsWhatTheUserSpentOnEpisodes() {
        val activity = launchMain().get()
        val dialog = PurchaseHistoryDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
        settle()
        val texts = views(dialog.requireDialog().window!!.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode.texts() }
        assertTrue(texts.toString(), "purchase_history_title" in texts)
        rule.server.state.user.expenses.forEach { assertTrue("${it.description} in $texts", it.description in texts) }
    }

    @Test
    fun theCommentHistoryListsTheUsersOwnFanLetters() {
        val state = rule.server.state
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
}
