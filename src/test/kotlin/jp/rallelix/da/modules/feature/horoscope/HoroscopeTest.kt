package jp.rallelix.da.modules.feature.horoscope

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.todaysFortune

/** The horoscope as Home's route (palcy://palcy.jp/horoscopes?referrer=home) opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HoroscopeTest {
    @get:Rule
    val rule = ServerRule()
    private val horoscope get() = rule.server.state.horoscope

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    private fun MainActivity.texts() = semantics(window.decorView).flatMap { it.texts() }

    /** The screen's texts once [shown] holds for them (the type and then the fortune load one after the other), or after 10 s. */
    private fun open(shown: (List<String>) -> Boolean = { true }): List<String> {
        val activity = launchMain("palcy://palcy.jp/horoscopes?referrer=home").get()
        repeat(5) {
            if (shown(activity.texts())) return activity.texts()
            // lets the screen's cross-fade run its frames too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            settle()
        }
        return activity.texts()
    }

    @Test
    fun showsTodaysFortuneOfTheUsersSignAndItsComic() {
        val fortune = rule.server.state.todaysFortune()
        val texts = open { fortune.message in it }
        assertTrue(texts.toString(), fortune.message in texts)
        assertTrue(texts.toString(), fortune.luckyText in texts)
        assertTrue(texts.toString(), rule.server.state.comic(fortune.comicId).title in texts)
    }

    @Test
    fun aHoroscopeOfAnotherKindShowsNoFortune() {
        horoscope.type = "palcy2021"
        val texts = open()
        assertFalse(texts.toString(), horoscope.fortunes.any { it.message in texts })
    }
}

/** The Compose semantics under [v], each root laid out first (the layout pass runs where the view draws; no drawing here). */
internal fun semantics(v: View): List<SemanticsNode> = when (v) {
    is ViewRootForTest -> v.run { measureAndLayoutForTest(); listOf(semanticsOwner.unmergedRootSemanticsNode) }
    is ViewGroup -> (0 until v.childCount).flatMap { semantics(v.getChildAt(it)) }
    else -> emptyList()
}

internal fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
