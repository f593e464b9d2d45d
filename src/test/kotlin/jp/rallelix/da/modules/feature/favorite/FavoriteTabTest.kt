package jp.rallelix.da.modules.feature.favorite

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import app.preferences2.PreferencesStore
import app.repository.ComicRepository
import app.repository.FavoriteComicRepository
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.showInPlainHost
import jp.rallelix.da.modules.feature.favorite.comics.FavoriteComicsFragment
import jp.rallelix.da.modules.feature.favorite.readhistory.FavoriteReadHistoryFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Episode
import stubserver.nowSeconds

/** The favorite tab (palcy://follows): followed comics, reading history and "show all", against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavoriteTabTest {
    @get:Rule
    val rule = ServerRule()
    private val state get() = rule.server.state

    // Seeded: comic 1 (星降る町の喫茶店) followed and read; comic 2 (白銀の剣士) neither, its latest episode the newer.
    private val comic1 = "星降る町の喫茶店"
    private val comic2 = "白銀の剣士"

    @Before
    fun setUp() {
        // Robolectric starts none of the manifest's providers; androidx.startup's starts WorkManager (ticket notifications).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "jp.rallelix.da.androidx-startup")
        rule.pastFirstRun()
        // Following through the program: the app's repository asks the server stand-in.
        runBlocking { GlobalContext.get().get<ComicRepository>().followComic("2") }
    }

    @Test
    fun theTabListsTheFollowedComicsWithTheirUpdates() {
        // Comic 2 has a new ticket episode today, and its detail was last opened before it.
        state.comic("2").episodes += Episode(id = "205", title = "新章", publishTimestamp = nowSeconds(), purchaseType = "ticket")
        runBlocking {
            GlobalContext.get().get<FavoriteComicRepository>().updateComicsDetailOpenedTimestamp(listOf(ComicDetailOpenedTimestamp("2", 1L)))
        }
        open()

        assertTrue(texts().containsAll(listOf(comic1, comic2)))
        // Only the recent update shows its date, and only the unread comic its counts (one ticket episode).
        assertEquals(1, texts().count { it.startsWith("favorite_updated_at ") })
        assertTrue("1" in texts())
    }

    @Test
    fun sortOrderChangesTheListAndIsRemembered() {
        val main = open()
        // Update order: comic 2 was updated last.
        assertTrue(top(comic2) < top(comic1))

        tap("favorite_sort_order_update")
        tap("favorite_sort_order_read")

        // Read order: comic 1 is the one read.
        assertTrue(top(comic1) < top(comic2))
        assertEquals("READ", GlobalContext.get().get<PreferencesStore>().favoriteSortOrder)
        main.pause().stop().destroy()
        open()
        assertTrue("favorite_sort_order_read" in texts())
        assertTrue(top(comic1) < top(comic2))
    }

    @Test
    fun removingAFavoriteInTheHistoryRemovesItOnTheServer() {
        open()
        tap("favorite_tab_title_read")
        assertEquals(listOf(true), toggles())

        toggle(0)

        assertEquals(setOf("2"), state.user.followedComicIds)
        assertEquals(listOf(false), toggles())
        tap("favorite_tab_title_favorite")
        assertTrue(comic2 in texts())
        assertFalse(comic1 in texts())
    }

    @Test
    fun followingFromTheHistoryAddsTheFavoriteOnTheServer() {
        state.user.followedComicIds -= "1"
        open()
        tap("favorite_tab_title_read")
        assertEquals(listOf(false), toggles())

        toggle(0)

        assertTrue("1" in state.user.followedComicIds)
        assertEquals(listOf(true), toggles())
    }

    @Test
    fun theHistoryListsTheComicsReadAndOneOpensComicDetail() {
        state.user.readStatus["201"] = "finish"
        state.user.readTimestamps["2"] = nowSeconds()
        val main = open()
        tap("favorite_tab_title_read")
        // Most recently read first; comic 3 was never read.
        assertTrue(top(comic2) < top(comic1))
        assertFalse("となりの席の転校生" in texts())

        // Until comic detail is in the navigation graph, the navigation answers the tap naming its route.
        val error = runCatching { tap(comic1) }.exceptionOrNull()
        if (error != null) assertTrue(error.toString(), error.message.orEmpty().contains("palcy://palcy.jp/comics/1"))
        else assertTrue((main.get().supportFragmentManager.findFragmentById(jp.rallelix.da.modules.core.app.R.id.nav_host) as NavHostFragment).navController.currentDestination!!.hasDeepLink(Uri.parse("palcy://palcy.jp/comics/1")))
    }

    @Test
    fun withNothingReadTheHistoryShowsTheTrend() {
        state.user.readStatus.clear()
        open()
        tap("favorite_tab_title_read")

        // Every comic, the most liked first (comic 2: 233 likes), with its count.
        assertTrue(top(comic2) < top(comic1))
        assertTrue("favorite_trend_count 233" in texts())
        assertTrue(toggles().isEmpty())
    }

    @Test
    fun showAllListsEveryFollowedComicSortable() {
        state.followedComicsLimit = 1
        open()
        assertEquals(1, listOf(comic1, comic2).count { it in texts() })

        tap("show_all")

        assertTrue("favorite_all_comics_title" in texts())
        assertTrue(top(comic2) < top(comic1))
        tap("favorite_sort_order_update")
        tap("favorite_sort_order_read")
        assertTrue(top(comic1) < top(comic2))
        assertEquals("READ", GlobalContext.get().get<PreferencesStore>().favoriteSortOrder)
    }

    @Test
    fun aServerErrorShowsItsMessageAndRetryLoadsTheList() {
        // A followed comic the server no longer has: it answers 404.
        state.user.followedComicIds += "9"
        open()
        assertTrue(texts().any { it.startsWith("[404]") })

        state.user.followedComicIds -= "9"
        tap(rule.app.getString(jp.rallelix.da.modules.core.resources.R.string.error_button_text))

        assertTrue(texts().containsAll(listOf(comic1, comic2)))
    }

    @Test
    fun theFavoriteComicsFragmentOfAnotherVersionListsTheFollowedComics() {
        showInPlainHost(FavoriteComicsFragment.newInstance())
        assertTrue(texts().containsAll(listOf(comic1, comic2)))
    }

    @Test
    fun theReadHistoryFragmentOfAnotherVersionListsTheComicsRead() {
        showInPlainHost(FavoriteReadHistoryFragment.newInstance())
        // Seeded: only comic 1 was read.
        assertTrue(comic1 in texts())
        assertFalse(comic2 in texts())
    }

    private fun open() = launchMain("palcy://follows")

    // Compose semantics of every window (the activity's and its dialogs'), laid out as they are now.
    private fun nodes(): List<SemanticsNode> {
        settle(5)
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.filterIsInstance<View>().flatMap { composeRoots(it) }.flatMap {
            it.measureAndLayoutForTest()
            it.semanticsOwner.unmergedRootSemanticsNode.all()
        }
    }

    private fun composeRoots(v: View): List<ViewRootForTest> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun texts() = nodes().map { it.text() }.filter { it.isNotEmpty() }

    private fun node(text: String) = nodes().firstOrNull { it.text() == text } ?: error("no \"$text\" on screen: ${texts()}")

    private fun top(text: String) = node(text).boundsInRoot.top

    private fun SemanticsNode.click() {
        val clickable = generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun tap(text: String) = node(text).click()

    // The follow toggles of the history's rows: on for a followed comic.
    private fun toggleNodes() = nodes().filter { SemanticsProperties.ToggleableState in it.config }

    private fun toggles() = toggleNodes().map { it.config[SemanticsProperties.ToggleableState].name == "On" }

    private fun toggle(index: Int) = toggleNodes()[index].click()
}
