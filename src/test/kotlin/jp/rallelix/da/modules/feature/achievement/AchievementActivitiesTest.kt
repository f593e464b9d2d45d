/*
 * Tests the achievement list, its detail dialog and the clear card, with pastFirstRun applied
 * before each test. The list test starts AchievementListActivity from the intent its start
 * launches and reads all TextView texts. It then clicks one achievement's row and builds
 * AchievementDialogActivity from the intent that click started. The card test fetches the seasons
 * through the Koin-bound AchievementsRepository, takes the first cleared achievement and opens
 * IllustcardActivity for it.
 */
package jp.rallelix.da.modules.feature.achievement

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cf.AchievementsRepository
import com.google.android.material.tabs.TabLayout
import ib.AchievementClearAction
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.illustcard.IllustcardActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import kotlinx.coroutines.runBlocking
import navigation.AchievementListAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AchievementActivitiesTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun firstRunDone() = rule.pastFirstRun()

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Texts of every TextView in this view's tree, in pre-order.
     */
    private fun View.texts() = views(this).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun theListShowsEachSeasonsAchievementsAndATapOpensItsDetail() {
        // startedBy returns the intent that the start call launched, which then builds the
        // activity.
        val intent = startedBy { AchievementListActivity.start(AchievementListAction(it)) }
        val activity = Robolectric.buildActivity(AchievementListActivity::class.java, intent).setup().get()
        settle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals("シーズン1", tabs.getTabAt(0)!!.text.toString())
        val texts = activity.window.decorView.texts()
        // one finished episode clears the first; one like of five leaves the second open
        assertTrue(texts.toString(), "1/2" in texts && "はじめの一話" in texts)
        // Compared as the resource name followed by its arguments, 1 and 5, as the screen shows it
        // here.
        assertTrue(texts.toString(), "achievement_season_item_progress 1 5" in texts)
        // performClick goes to the title's parent view, not to the TextView itself.
        views(activity.window.decorView).filterIsInstance<TextView>().first { it.text == "いいね名人" }.let { (it.parent as View).performClick() }
        // The dialog is built from the intent the click started.
        val dialog = Robolectric.buildActivity(AchievementDialogActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        settle()
        val detail = dialog.window.decorView.texts()
        // "あと4" is five likes minus the one already given.
        assertTrue(detail.toString(), detail.containsAll(listOf("いいね名人", "エピソードに5回いいねする", "あと4", "エール×10")))
    }

    @Test
    fun aClearedAchievementsCardShowsItsNameAndText() {
        // runBlocking is used because fetchAchievementSeasons suspends; first throws if no
        // achievement is cleared.
        val cleared = runBlocking { GlobalContext.get().get<AchievementsRepository>().fetchAchievementSeasons() }
            .requireValue.seasons.flatMap { it.achievements }.first { it.isCleared }
        val intent = startedBy { IllustcardActivity.start(AchievementClearAction(it, cleared)) }
        val activity = Robolectric.buildActivity(IllustcardActivity::class.java, intent).setup().get()
        settle()
        assertTrue(activity.window.decorView.texts().containsAll(listOf("はじめの一話", "エピソードを1話読み終える")))
    }
}
