package jp.rallelix.da.modules.feature.yell

import actions.ShowYellAction
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.startedBy
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
        assertTrue(texts.toString(), "${state.user.yell}" in texts)
        val names = state.yellItems.sortedBy { it.sortOrder }.map { it.name }
        assertTrue(texts.toString(), texts.filter { it in names } == names)
    }
}
