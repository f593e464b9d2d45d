/*
 * Opens feature and newcomer-feature routes through MainActivity and reads back what the screen
 * shows. Texts come from a pre-order walk of the window's view tree: a TextView adds its text when
 * it is shown, and a Compose root is laid out first and then has its unmerged semantics read depth
 * first, so the result keeps screen order. Expected values come from the ServerRule's state, never
 * from fixed titles.
 */
package jp.rallelix.da.modules.feature.feature

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.pastFirstRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The features (palcy://palcy.jp/features/{id}) and newcomer features as their routes open them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeatureFragmentTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    /**
     * Lists the view before its descendants, depth first, so callers see views in layout order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Takes this node's Text values and then its children's, recursively; a node without Text adds
     * nothing.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** The screen's texts in order: Compose text and the views' text. */
    private fun MainActivity.texts(): List<String> = views(window.decorView).flatMap { v ->
        when (v) {
            // a lazy list lays its rows out in the layout pass that draws the view (no drawing here): run it
            is ViewRootForTest -> v.run { measureAndLayoutForTest(); semanticsOwner.unmergedRootSemanticsNode.texts() }
            is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
            else -> emptyList()
        }
    }

    private fun titlesOf(comicIds: List<String>) = comicIds.map { rule.server.state.comic(it).title }

    @Test
    fun aFeatureShowsItsTitleAndItsComicsInTheCuratedOrder() {
        val feature = rule.server.state.features.first()
        val activity = launchMain("palcy://palcy.jp/features/${feature.id}").get()
        val texts = activity.texts()
        assertTrue(texts.toString(), feature.title in texts)
        assertEquals(texts.toString(), titlesOf(feature.comicIds), texts.filter { it in titlesOf(feature.comicIds) })
    }

    @Test
    fun anUnknownFeatureShowsTheServersError() {
        // No seeded feature has the id none, and the check only needs the error text inside some
        // shown string, not an exact match.
        val texts = launchMain("palcy://palcy.jp/features/none").get().texts()
        assertTrue(texts.toString(), texts.any { "特集が見つかりません" in it })
    }

    @Test
    fun aNewcomerFeatureListsItsComics() {
        val feature = rule.server.state.home.newcomerFeatures.first()
        val activity = launchMain("palcy://palcy.jp/newcomer_features/${feature.id}").get()
        // Newcomer comics are plain TextViews with the title id, so they are compared exactly and
        // in order: an extra, missing or misplaced title fails.
        val titles = views(activity.window.decorView).filter { it.id == R.id.title }.map { (it as TextView).text.toString() }
        assertEquals(titlesOf(feature.comicIds), titles)
        assertTrue(activity.texts().toString(), feature.title in activity.texts())
    }
}
