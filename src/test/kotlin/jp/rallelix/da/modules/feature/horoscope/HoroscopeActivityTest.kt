package jp.rallelix.da.modules.feature.horoscope

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.todaysFortune

/** The horoscope of another version, opened from HoroscopeActivity's own intent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HoroscopeActivityTest {
    @get:Rule
    val rule = ServerRule()

    private fun semantics(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> v.run { measureAndLayoutForTest(); listOf(semanticsOwner.unmergedRootSemanticsNode) }
        is ViewGroup -> (0 until v.childCount).flatMap { semantics(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    @Test
    fun theHoroscopeActivityShowsTodaysFortune() {
        rule.pastFirstRun()
        val fortune = rule.server.state.todaysFortune()
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = Robolectric.buildActivity(HoroscopeActivity::class.java, HoroscopeActivity.createIntent(starter, null, "home")).setup()
        var texts = emptyList<String>()
        repeat(5) {
            texts = semantics(controller.get().window.decorView).flatMap { it.texts() }
            if (fortune.message in texts) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            settle()
        }
        assertTrue(texts.toString(), fortune.message in texts && fortune.luckyText in texts)
        controller.pause().stop().destroy()
    }
}
