package jp.rallelix.da.modules.feature.comic.viewer

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.rallelix.da.ServerRule
import jp.rallelix.da.closeScreens
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.feature.comic.all
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.tap
import jp.rallelix.da.modules.feature.comic.texts
import jp.rallelix.da.modules.feature.comic.views
import jp.rallelix.da.modules.feature.comic.windowRoots
import jp.rallelix.da.navController
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.R
import jp.rallelix.da.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The viewer as the comic detail opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ViewerFragmentTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    @After
    fun close() = closeScreens()

    @Test
    fun freeEpisodeOpensTheViewerWithItsPages() {
        val main = launchMain("palcy://palcy.jp/comics/2")
        tap("追放")
        assertEquals(R.id.viewerFragment, main.get().navController.currentDestination?.id)
        val texts = shownTexts()
        // its four pages and the last page, the episode's title in the app bar, the next episode offered
        assertTrue(texts.toString(), "viewer_page_number 1 5" in texts)
        assertTrue(texts.toString(), "追放" in texts)
        assertTrue(texts.toString(), "雪の国" in texts)
        // opened, not yet finished: the finish is recorded only once the last comic page shows
        assertEquals("reading", rule.server.state.user.readStatus["201"])
    }

    @Test
    fun readingToTheLastComicPageRecordsTheFinish() {
        launchMain("palcy://palcy.jp/comics/2")
        tap("追放")
        // the pages run right to left: a tap on the left edge turns to the next page
        repeat(3) { tapViewer(0.1f) }
        assertTrue(shownTexts().toString(), "viewer_page_number 4 5" in shownTexts())
        assertEquals("finish", rule.server.state.user.readStatus["201"])
    }

    @Test
    fun theNextEpisodeIsReadWithATicketInTheSameViewer() {
        launchMain("palcy://palcy.jp/comics/2")
        tap("追放")
        repeat(4) { tapViewer(0.1f) }
        tap("viewer_last_page_read_next_episode")
        tap("stringGotoMoviePrice")
        val user = rule.server.state.user
        assertTrue("202" in user.rentals)
        assertEquals(0, user.comicTickets["2"]?.remain)
        assertEquals("reading", user.readStatus["202"])
        val texts = shownTexts()
        assertTrue(texts.toString(), "雪の国" in texts && "氷の城" in texts && "viewer_page_number 1 5" in texts)
    }

    @Test
    fun aSecondLikeIsAskedForAndCounted() {
        val user = rule.server.state.user
        launchMain("palcy://palcy.jp/comics/2")
        tap("追放")
        repeat(4) { tapViewer(0.1f) }
        tapButtonAbove("stringLike")
        assertTrue("201" in user.likedEpisodeIds)
        assertTrue(shownTexts().toString(), "89" in shownTexts())
        tapButtonAbove("stringLike")
        assertTrue(shownTexts().toString(), "このエピソードにもう一度いいねしますか？" in shownTexts())
        tap("OK")
        assertEquals(1, user.additionalLikes["201"])
        assertTrue(shownTexts().toString(), "90" in shownTexts())
    }
}

/** Taps the viewer (episode 追放 open) at [fraction] of its width, half way down, as a finger does. */
fun tapViewer(fraction: Float) {
    val view = windowRoots().flatMap(::views).filterIsInstance<ViewRootForTest>().map { it.view }.last { "追放" in texts(it) }
    val x = view.width * fraction
    val y = view.height / 2f
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    settle()
}

/** Taps the icon button drawn right above the label [text] (the last page's like and favorite buttons). */
fun tapButtonAbove(text: String) {
    val nodes = windowRoots().flatMap(::views).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    val label = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot
    val button = nodes.filter { SemanticsActions.OnClick in it.config }
        .filter { it.boundsInRoot.left <= label.center.x && label.center.x <= it.boundsInRoot.right && it.boundsInRoot.bottom <= label.top + 1 }
        .maxBy { it.boundsInRoot.bottom }
    button.config[SemanticsActions.OnClick].action?.invoke()
    settle()
}
