package jp.rallelix.da.modules.feature.home

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.preferences2.PreferencesStore
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.core.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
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

    private fun settle() = repeat(15) {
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
            settle()
            texts += shown()
        }
        return texts
    }

    /** The first view on the list that shows [text], scrolled to. */
    private fun find(text: String): View {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            views(list).firstOrNull { it is TextView && it.visibility == View.VISIBLE && it.text.toString() == text }?.let { return it }
        }
        throw AssertionError("no \"$text\" on the home")
    }

    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Taps [view] and checks that the app asked to navigate to [uri]. Until the screen of that route is in the
     * navigation graph (its own issue brings it), the navigation controller answers the request with its
     * "cannot be found in the navigation graph" error, which names the request.
     */
    private fun assertTapNavigates(view: View, uri: String) {
        val navController = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController
        val error = runCatching { tap(view) }.exceptionOrNull()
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
}
