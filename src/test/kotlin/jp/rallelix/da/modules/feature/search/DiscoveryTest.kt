/*
 * Runs the discovery, search, tag and recommendation screens of MainActivity against the server
 * rule's seeded state, reading both classic views and Compose semantics. Each test opens a deep
 * link and waits for a marker text. It then taps, types or picks dialog items, and checks the
 * visible text, the server's search counts or the search history stored through ComicRepository.
 * waitUntil polls up to 150 times, advancing the main looper between checks. tap and tapTileBelow
 * resolve a target to its clickable view or semantics node and settle afterwards.
 */
package jp.rallelix.da.modules.feature.search

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.ComicRepository
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The discovery tab against the server stand-in's seed: the discovery page, the search, a tag's comics
 * and the recommended list. The screen is tall, so that every section of a list is laid out.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1600dp")
class DiscoveryTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * Every test starts as a returning user, before any screen opens.
     */
    @Before
    fun firstRunDone() = rule.pastFirstRun()

    @Test
    fun discoveryPageShowsTheServedComicsAndTags() {
        val texts = open("palcy://discovery", "mostly_search_comic_list_header").get().texts()
        // most searched, completed and short story comics, situation tags (genre, category and emotion tags are pictures)
        listOf("白銀の剣士", "星降る町の喫茶店", "となりの席の転校生", "日常").forEach {
            assertTrue("$it in $texts", it in texts)
        }
    }

    @Test
    fun aGenreTagOpensItsComics() {
        val activity = open("palcy://discovery", "mostly_search_comic_list_header").get()
        // The genre tiles show pictures rather than text, so the tile is found by its position
        // under the header.
        activity.tapTileBelow("discovery_genre_tag_title")
        activity.waitFor("白銀の剣士")
        val texts = activity.texts()
        assertTrue(texts.toString(), "ファンタジー" in texts && "白銀の剣士" in texts)
        // The second title must be absent, which shows the list is narrowed to the tag rather than
        // showing everything.
        assertFalse(texts.toString(), "星降る町の喫茶店" in texts)
    }

    @Test
    fun theGenreHeaderOpensTheGenreListWhoseTagOpensItsComics() {
        val activity = open("palcy://discovery", "mostly_search_comic_list_header").get()
        activity.tap("see_more")
        activity.waitFor("ファンタジー (1)")
        assertTrue(activity.texts().toString(), "genre_list_title_genre" in activity.texts())
        // The tag label carries its comic count in parentheses, so the exact text including the
        // count is tapped.
        activity.tap("ファンタジー (1)")
        activity.waitFor("白銀の剣士")
        assertTrue(activity.texts().toString(), "白銀の剣士" in activity.texts())
    }

    @Test
    fun aKeywordListsTheComicsWhoseTitleHoldsIt() {
        val activity = open("palcy://discovery", "mostly_search_comic_list_header").get()
        activity.type("剣士")
        val texts = activity.texts()
        assertTrue(texts.toString(), "白銀の剣士" in texts)
        assertFalse(texts.toString(), "星降る町の喫茶店" in texts)
        // the search counts on the server: the most searched comics follow them
        assertEquals(6, rule.server.state.discovery.searchCounts["2"])
    }

    @Test
    fun aKeywordThatMatchesNothingOffersTheMostSearchedComics() {
        val activity = open("palcy://discovery", "mostly_search_comic_list_header").get()
        activity.type("存在しない作品")
        val texts = activity.texts()
        // With no match, the empty message and the most searched comics both show.
        assertTrue(texts.toString(), "No comic matches." in texts && "白銀の剣士" in texts)
    }

    @Test
    fun aBlankKeywordSearchesNothingAndShowsTheHistory() {
        // History is written through the repository before the screen opens, so the screen reads
        // it from storage.
        addHistory("1", "星降る町の喫茶店")
        val activity = open("palcy://discovery", "mostly_search_comic_list_header").get()
        // Spaces only: no search may run, so the server's counts stay at their seeded values
        // below.
        activity.type("   ")
        val texts = activity.texts()
        assertTrue(texts.toString(), "History" in texts && "星降る町の喫茶店" in texts)
        // toMap copies the counts into a plain map for the comparison; any extra or changed entry
        // fails it.
        assertEquals(mapOf("2" to 5, "1" to 2), rule.server.state.discovery.searchCounts.toMap())
    }

    @Test
    fun historyEntriesAreRemovedOneByOneAndAllAtOnce() {
        addHistory("1", "星降る町の喫茶店")
        addHistory("2", "白銀の剣士")
        val activity = open("palcy://discovery", "mostly_search_comic_list_header").get()
        activity.type("   ")
        // Every row has a remove button with the same id, so the button is matched by the title in
        // its parent row.
        activity.views().first { it.id == jp.rallelix.da.R.id.remove_button && (it.parent as View).findViewById<TextView>(jp.rallelix.da.R.id.title_text_view)?.text == "白銀の剣士" }.performClick()
        settle()
        // Only the entry for id 2 goes; entry 1 remains.
        assertEquals(listOf("1"), storedHistories())
        activity.tap("Remove all")
        settle()
        assertEquals(emptyList<String>(), storedHistories())
    }

    @Test
    fun aHistoryEntryOpensItsComic() {
        addHistory("1", "星降る町の喫茶店")
        val activity = open("palcy://discovery", "mostly_search_comic_list_header").get()
        activity.type("   ")
        val entry = activity.views().first { it.id == jp.rallelix.da.R.id.title_text_view && (it as TextView).text == "星降る町の喫茶店" }
        // The click goes to the title or its nearest clickable ancestor. runCatching captures any
        // error the click throws, so the branch below can check either outcome.
        val error = runCatching { generateSequence(entry) { it.parent as? View }.first { it.isClickable }.performClick() }.exceptionOrNull()
        // Until the comic screen is in the navigation graph (its own issue), the navigation controller answers
        // the request with its "cannot be found" error, which names the request.
        if (error != null) {
            assertTrue(error.toString(), error is IllegalArgumentException && "palcy://palcy.jp/comics/1" in error.message!!)
        } else {
            settle()
            // The cast reaches supportFragmentManager, which the plain Activity type lacks.
            val navController = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController
            assertTrue(navController.currentDestination!!.hasDeepLink(Uri.parse("palcy://palcy.jp/comics/1")))
        }
    }

    @Test
    fun aTagsComicsAreSortedAsChosen() {
        val activity = open("palcy://palcy.jp/tags/t1", "人気順").get()
        // The tag's comics load asynchronously, so the list is polled until both rows are present.
        activity.waitUntil { comicTitles().size == 2 }
        assertEquals(listOf("星降る町の喫茶店", "となりの席の転校生"), activity.comicTitles())
        activity.tap("人気順")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the item at position 2, the third sort option. The list order and the shown sort
        // label are expected to change to match it.
        dialog.listView.performItemClick(null, 2, 2)
        activity.waitUntil { comicTitles().firstOrNull() == "となりの席の転校生" }
        assertEquals(listOf("となりの席の転校生", "星降る町の喫茶店"), activity.comicTitles())
        assertTrue("タイトル順" in activity.texts())
    }

    @Test
    fun aFilterNarrowsATagsComics() {
        val activity = open("palcy://palcy.jp/tags/t1", "人気順").get()
        activity.tap("Filter")
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The filter option is looked up by its label rather than by a fixed position.
        val gourmet = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it) == "グルメ" }
        dialog.listView.performItemClick(null, gourmet, gourmet.toLong())
        // Clicking an item only marks it; the positive button applies the filter.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        activity.waitUntil { comicTitles().size == 1 }
        assertEquals(listOf("星降る町の喫茶店"), activity.comicTitles())
        assertTrue(activity.texts().toString(), "グルメ" in activity.texts())
    }

    @Test
    fun anUnknownTagShowsTheServersError() {
        // An unknown tag id makes the server answer with an error, and the screen must show its
        // message.
        val texts = open("palcy://palcy.jp/tags/none", "タグが見つかりません").get().texts()
        assertTrue(texts.toString(), texts.any { "タグが見つかりません" in it })
    }

    @Test
    fun theRecommendedListShowsThePickedUpAndTheOtherComics() {
        val texts = open("palcy://palcy.jp/advertises", "advertise_section_title").get().texts()
        // Both section titles and the comics of both sections must appear.
        listOf("advertise_list_title", "白銀の剣士", "advertise_section_title", "星降る町の喫茶店", "となりの席の転校生").forEach {
            assertTrue("$it in $texts", it in texts)
        }
    }

    /** Starts the main screen with [link] and lets it load, until it shows [shown] (a busy machine may take a while). */
    private fun open(link: String, shown: String? = null) = launchMain(link).also { if (shown != null) it.get().waitFor(shown) }

    /** Lets the screen work until some text on it holds [shown]. */
    private fun Activity.waitFor(shown: String) = waitUntil { texts().any { shown in it } }

    /**
     * Lets the screen work until [done], for 15 seconds at most. The main looper's clock moves on too, so that
     * Compose gets the frames in which it draws what has changed.
     */
    private fun Activity.waitUntil(done: Activity.() -> Boolean) = repeat(150) {
        // return leaves waitUntil itself because repeat is inline. After 150 rounds it returns
        // without failing, and the assertion that follows reports the failure.
        if (done()) return
        // idleFor moves the looper clock by 100 ms and runs whatever falls due, including
        // Compose's frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The real sleep gives work on other threads time to finish between looper rounds.
        Thread.sleep(100)
    }

    /**
     * ComicRepository is taken from the Koin container the app started.
     */
    private fun history(): ComicRepository = GlobalContext.get().get()

    /**
     * runBlocking returns only once the entry is stored.
     */
    private fun addHistory(id: String, title: String) = runBlocking { history().addSearchHistory(id, title) }

    /**
     * Reads the first emission of the history flow and keeps only the ids, in the order of its
     * values.
     */
    private fun storedHistories(): List<String> = runBlocking { history().searchHistories.first().values.map { it.id } }

    private fun Activity.views(): List<View> {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // isShown requires the view and every ancestor to be visible and attached, so hidden pages
        // and rows are left out.
        return all(window.decorView).filter { it.isShown }
    }

    private fun Activity.semantics(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // Each Compose host is measured and laid out first, because the test never draws and lazy
        // lists compose their items only when measured.
        return views().filterIsInstance<ViewRootForTest>().flatMap {
            it.measureAndLayoutForTest()
            all(it.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    /**
     * A node without a Text property contributes no text.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** What the screen shows: the views' text and the Compose texts. */
    private fun Activity.texts(): List<String> =
        views().filterIsInstance<TextView>().map { it.text.toString() } + semantics().flatMap { it.texts() }

    /**
     * Reads each comic row's title view, in hierarchy order.
     */
    private fun Activity.comicTitles(): List<String> =
        views().filter { it.id == jp.rallelix.da.R.id.title }.map { (it as TextView).text.toString() }

    /** Taps what shows [text]: a view (or its clickable parent) or a Compose node (or its clickable parent). */
    private fun Activity.tap(text: String) {
        // Views are searched first, by exact text; Compose nodes are the fallback.
        val view = views().firstOrNull { (it as? TextView)?.text?.toString() == text }
        if (view != null) {
            (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        } else {
            // Matches a node that has an element exactly equal to text; first throws if there is
            // none.
            val node = semantics().first { text in it.texts() }
            // Climbs to the nearest ancestor with OnClick; first throws if no ancestor has one.
            val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            clickable.config[SemanticsActions.OnClick].action!!.invoke()
        }
        // Either path is followed by settle, so the tap's effects are visible to the next check.
        settle()
    }

    /** Taps the first picture tile laid out below the header that shows [header]. */
    private fun Activity.tapTileBelow(header: String) {
        val nodes = semantics()
        // bottom is the header's lower edge in root coordinates. Only clickable nodes whose top is
        // at or below it qualify.
        val bottom = nodes.first { header in it.texts() }.boundsInRoot.bottom
        // Takes the topmost node, then the leftmost among equals, which is the first tile under
        // the header. minWith throws if no node qualifies.
        nodes.filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top >= bottom }
            .minWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types into the search box, as the keyboard does. */
    private fun Activity.type(words: String) {
        // The first shown EditText is taken to be the search box.
        views().filterIsInstance<EditText>().first().run {
            requestFocus()
            // Focus is requested first, so the box is active when setText notifies its listeners
            // as typing would.
            setText(words)
        }
        settle()
    }
}
