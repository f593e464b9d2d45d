package jp.rallelix.da.modules.feature.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.cache.entity.LocalAnnouncement
import app.database.dao.AnnouncementDao
import app.preferences2.PreferencesStore
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.core.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab as MainActivity opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val rule = ServerRule()
    private val home get() = rule.server.state.home
    private lateinit var activity: MainActivity

    /** A user who has seen the walk-through, so the app opens on the home tab. */
    @Before
    fun returningUser() = GlobalContext.get().get<PreferencesStore>().updateShowWalkThrough(false)

    private fun open() {
        activity = jp.rallelix.da.launchMain("palcy://home").get()
        settle()
    }

    private fun settle(times: Int = 15) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup && v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private val list get() = views(activity.window.decorView).filterIsInstance<RecyclerView>().first()

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** The text of the rows on screen, Compose rows included. */
    private fun shown(): List<String> = views(list).flatMap { v ->
        when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewRootForTest -> v.semanticsOwner.unmergedRootSemanticsNode.texts()
            else -> emptyList()
        }
    }

    /** The text of every row, scrolling the list from top to bottom. */
    private fun allShown(): Set<String> {
        val texts = mutableSetOf<String>()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            settle(times = 4)
            texts += shown()
        }
        return texts
    }

    /** The first view on the list that shows [text] (inside the row that shows [row], if given), scrolled to. */
    private fun find(text: String, row: String? = null): View {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val rows = if (row == null) listOf(list) else views(list).filter { it.shows(row) }.map { it.parent as View }
            rows.flatMap { views(it) }.firstOrNull { it.shows(text) }?.let { return it }
        }
        throw AssertionError("no \"$text\" on the home")
    }

    private fun View.shows(text: String) = this is TextView && visibility == View.VISIBLE && this.text.toString() == text

    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /** Taps the Compose node on the list that shows [text], scrolled to. */
    private fun tapCompose(text: String) {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            settle()
            val node = views(list).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
                .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } ?: continue
            generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
            return
        }
        throw AssertionError("no \"$text\" on the home")
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Taps [view] (or does [tap]) and checks that the app asked to navigate to [uri]. Until the screen of that route is in the
     * navigation graph (its own issue brings it), the navigation controller answers the request with its
     * "cannot be found in the navigation graph" error, which names the request.
     */
    private fun assertTapNavigates(view: View, uri: String) = assertNavigates(uri) { tap(view) }

    private fun assertNavigates(uri: String, tap: () -> Unit) {
        val navController = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController
        val error = runCatching { tap() }.exceptionOrNull()
        if (error != null) {
            assertTrue(error.toString(), error is IllegalArgumentException && error.message!!.contains(uri))
        } else {
            settle()
            assertTrue(navController.currentDestination!!.hasDeepLink(Uri.parse(uri)))
            navController.popBackStack()
            settle()
        }
    }

    @Test
    fun homeListsTheServedSections() {
        open()
        val texts = allShown()
        val comics = rule.server.state.comics
        val expected = listOf(
            home.announcements.first { it.id == "n1" }.title, // announcement
            home.announcements.first { it.id == home.personalAnnouncementId }.title, // personal announcement
            "総合", // ranking tabs
            "最近読んだ作品", // reading history: the comic of the episodes read
            "今週のおすすめ", // feature in two columns
            "試し読み", // read trial
            "急上昇", // trends
            "あなたへのおすすめ", // recommendations
            "春の新連載", // topic
            "home_recommend_tag_button ${comics.first().tags.first().name}", // tags
            "同時連載", // magazines
            home.newcomerFeatures.first().title, // newcomer feature
            "PR", // advertised comics
        ) + comics.map { it.title }
        assertEquals(emptyList<String>(), expected.filter { it !in texts })
    }

    @Test
    fun tapOnAComicOpensItsDetail() {
        open()
        val comic = rule.server.state.comics.first { it.id == "2" }
        assertTapNavigates(find(comic.title), "palcy://palcy.jp/comics/2")
    }

    @Test
    fun tapsOnTagsAndTopicsFollowTheirRoutes() {
        open()
        val tag = rule.server.state.comics.first().tags.first()
        assertTapNavigates(find("home_recommend_tag_button ${tag.name}"), "palcy://palcy.jp/tags/${tag.id}")
        assertTapNavigates(find(home.announcements.first { it.id == "n1" }.title), "palcy://palcy.jp/announcements/n1")
        assertTapNavigates(find("春の新連載"), "palcy://palcy.jp/features/f1")
    }

    @Test
    fun theNavigationRowsAndMoreLinksOpenTheirScreens() {
        open()
        assertTapNavigates(find("home_horoscope_title"), "palcy://palcy.jp/horoscopes?referrer=home")
        assertTapNavigates(find("home_mission_title"), "palcy://palcy.jp/missions")
        assertTapNavigates(find(rule.server.state.gifts.count { !it.received }.toString()), "palcy://palcy.jp/giftbox")
        assertTapNavigates(find("home_stamprally_title"), "palcy://palcy.jp/stamp_sheets/s1")
        assertTapNavigates(find(home.announcements.first { it.id == home.personalAnnouncementId }.title), "palcy://palcy.jp/personal_announcements/n2")
        assertTapNavigates(find("More", row = "ランキング"), "palcy://palcy.jp/rankings")
        assertNavigates("palcy://palcy.jp/serialization/magazines/m1") { tapCompose("magazine_detail") }
    }

    @Test
    fun announcementsAlreadyReadLeaveTheHome() {
        val read = home.announcements.first { it.id == "n1" }
        // the app keeps the announcements opened; a personal one under "personal_" and its id
        runBlocking {
            listOf(read.id, "personal_${home.personalAnnouncementId}").forEach {
                GlobalContext.get().get<AnnouncementDao>().insertAnnouncement(LocalAnnouncement(it, read.title, 0, "", "", "", "", ""))
            }
        }
        open()
        val texts = allShown()
        assertTrue(texts.contains("今週のおすすめ"))
        assertFalse(home.announcements.any { it.title in texts })
    }

    @Test
    fun theGiftBoxCountsTheGiftsWaiting() {
        open()
        val waiting = rule.server.state.gifts.count { !it.received }.toString()
        assertEquals(waiting, (find(waiting) as TextView).text.toString())
    }

    @Test
    fun aServerErrorShowsTheErrorAndReloadBringsTheHomeBack() {
        home.status = 500
        open()
        assertTrue(shown().contains("ホームを読み込めませんでした"))
        home.status = 200
        tap(views(list).first { it.id == activity.resources.getIdentifier("reload", "id", activity.packageName) })
        settle()
        assertFalse(shown().contains("ホームを読み込めませんでした"))
        assertTrue(allShown().contains("今週のおすすめ"))
    }

    @Test
    fun pullToRefreshLoadsTheHomeAgain() {
        open()
        home.status = 503
        val refresh = views(activity.window.decorView).filterIsInstance<SwipeRefreshLayout>().first()
        // The pull ends in the listener that the home set, when the spinner's view animation ends; Robolectric
        // doesn't play view animations, so the test calls that listener as the end of the pull does.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        assertFalse(refresh.isRefreshing)
        assertTrue(shown().contains("ホームを読み込めませんでした"))
    }
}
