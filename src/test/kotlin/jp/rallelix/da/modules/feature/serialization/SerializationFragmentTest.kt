package jp.rallelix.da.modules.feature.serialization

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
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.repository.MagazineApi
import com.google.android.material.tabs.TabLayout
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.DayOfWeek
import jp.rallelix.da.modules.repository.palcy.SerializationBadgeRepository
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.showInPlainHost
import org.koin.androidx.viewmodel.ext.android.getViewModel
import stubserver.Episode
import stubserver.nowSeconds
import kotlinx.coroutines.runBlocking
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
import java.time.Duration
import stubserver.weekdayOf

/** The serialization tab and the magazine detail as MainActivity opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SerializationFragmentTest {
    @get:Rule
    val rule = ServerRule()
    private lateinit var activity: MainActivity

    @Before
    fun returningUser() = rule.pastFirstRun()

    private fun open(link: String) {
        activity = launchMain(link).get()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup && v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The text that [root] shows, Compose included. */
    private fun shown(root: View): List<String> = views(root).flatMap { v ->
        when {
            v is TextView -> listOf(v.text.toString())
            // Compose measures (and so composes lazy items) when it draws, which the test never does.
            v is ViewRootForTest -> v.run { measureAndLayoutForTest(); semanticsOwner.unmergedRootSemanticsNode.all().flatMap { it.texts() } }
            else -> emptyList()
        }
    }

    @Test
    fun theDailyPageOfAnotherVersionListsTheComicsUpdatedToday() {
        // The app keeps the day's serialization for the life of the process, and an earlier test of this JVM may have
        // filled it: start as a new process does.
        SerializationBadgeRepository::class.java.getDeclaredField("memoryCacheTimestamp").apply { isAccessible = true }.setLong(null, 0L)
        // Comic 2 has an episode out now; comic 1's latest is older than a day.
        rule.server.state.comic("2").episodes += Episode(id = "205", title = "新章", publishTimestamp = nowSeconds())
        val page = showInPlainHost(SerializationDailyFragment.newInstance())
        // The serialization tab loads the shared serialization, as SerializationFragment does.
        page.requireActivity().getViewModel<SerializationViewModel>().loadSerialization()
        settle()
        val texts = shown(page.requireView())
        assertTrue(texts.toString(), "白銀の剣士" in texts && "星降る町の喫茶店" !in texts)
    }

    private val navController get() =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController

    private fun fragments(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** The weekday page on screen (the pager resumes only the page it shows). */
    private val dayPage get() = fragments(activity.supportFragmentManager.fragments).single { it is SerializationDayOfWeekFragment && it.isResumed }
    private val tabLayouts get() = views(activity.window.decorView).filterIsInstance<TabLayout>()
    private val weekTabs get() = tabLayouts.single { it.tabCount == DayOfWeek.values().size }
    private val weekPager get() = views(activity.window.decorView).filterIsInstance<ViewPager2>().single { it.adapter!!.itemCount == Int.MAX_VALUE }
    private val magazineTab get() = tabLayouts.single { it.tabCount == 2 }.getTabAt(1)!!
    private fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)
    private fun TabLayout.Tab.badge(): View = customView!!.findViewById<View>(id("image_view"))!!

    /** Lets page changes, the loads they start and their animations run to the end. */
    private fun settlePages() {
        settle(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        settle(5)
    }

    private val comics get() = rule.server.state.comics

    /** The titles of the comics that a weekday page shows. */
    private fun titlesOn(page: Fragment) = shown(page.requireView()).filter { text -> comics.any { it.title == text } }

    /** The first thing on screen showing [text], a view or a Compose node, tapped. */
    private fun tap(text: String) {
        val root = activity.window.decorView
        views(root).firstOrNull { it is TextView && it.text.toString() == text }?.let { view ->
            generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            return
        }
        val node = views(root).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .first { text in it.texts() }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Taps [text] and checks that the app asked for the comic detail of [comicId]. Until that screen is in the
     * navigation graph (its own issue brings it), the navigation controller refuses with an error naming the link.
     */
    private fun assertTapOpensComic(text: String, comicId: String) {
        val error = runCatching { tap(text) }.exceptionOrNull()
        if (error != null) {
            assertTrue(error.toString(), error is IllegalArgumentException && error.message!!.contains("palcy.jp/comics/$comicId"))
        } else {
            settle()
            assertTrue(navController.currentDestination!!.hasDeepLink(Uri.parse("palcy://palcy.jp/comics/$comicId")))
        }
    }

    @Test
    fun opensOnTodayAndEachWeekdayPageListsThatDaysComics() {
        open("palcy://serialization")
        val today = DayOfWeek.today().ordinal
        assertEquals(today, weekTabs.selectedTabPosition)
        repeat(DayOfWeek.values().size) { swipes ->
            val day = (today + swipes) % DayOfWeek.values().size
            assertEquals(day, weekTabs.selectedTabPosition)
            assertEquals(comics.filter { weekdayOf(it) == day }.map { it.title }, titlesOn(dayPage))
            weekPager.currentItem = weekPager.currentItem + 1
            settlePages()
        }
        val friday = comics.first { weekdayOf(it) == DayOfWeek.FRIDAY.ordinal }
        weekTabs.getTabAt(DayOfWeek.FRIDAY.ordinal)!!.select()
        settlePages()
        assertEquals(listOf(friday.title), titlesOn(dayPage))
        assertTapOpensComic(friday.title, friday.id)
    }

    @Test
    fun todaysBadgeShowsUntilAnotherDayIsSeen() {
        open("palcy://serialization")
        val today = DayOfWeek.today().ordinal
        assertTrue(weekTabs.getTabAt(today)!!.badge().visibility == View.VISIBLE)
        weekPager.currentItem = weekPager.currentItem + 1
        settlePages()
        assertTrue((0 until weekTabs.tabCount).none { weekTabs.getTabAt(it)!!.badge().visibility == View.VISIBLE })
        assertFalse(runBlocking { GlobalContext.get().get<MagazineApi>().hasUnreadMagazines(System.currentTimeMillis()) })
    }

    @Test
    fun theMagazineTabListsTheMagazinesClearsItsBadgeAndOpensAMagazine() {
        open("palcy://serialization")
        assertEquals(View.VISIBLE, magazineTab.badge().visibility)
        magazineTab.select()
        settlePages()
        assertEquals(View.GONE, magazineTab.badge().visibility)
        val magazine = comics.first { it.magazine != null }.magazine!!
        val magazineComics = comics.filter { it.magazine?.id == magazine.id }
        val page = fragments(activity.supportFragmentManager.fragments).single { it is SerializationMagazineFragment }
        val listed = shown(page.requireView())
        assertTrue(listed.toString(), listed.containsAll(listOf(magazine.releaseDateMessage!!) + magazineComics.map { it.title }))

        tap("more")
        settlePages()
        assertEquals(id("serializationMagazineDetailFragment"), navController.currentDestination!!.id)
        val detail = shown(activity.window.decorView)
        assertTrue(detail.toString(), detail.containsAll(listOf(magazine.name) + magazineComics.map { it.title }))
        assertTapOpensComic(magazineComics.first().title, magazineComics.first().id)

        // Seen: the badge stays off when the tab opens again (back from comic detail and the magazine).
        while (navController.currentDestination!!.id != id("serializationFragment")) {
            activity.onBackPressedDispatcher.onBackPressed()
            settlePages()
        }
        assertEquals(View.GONE, magazineTab.badge().visibility)
    }

    @Test
    fun aMagazineTheServerLacksShowsTheErrorWithReload() {
        open("palcy://palcy.jp/serialization/magazines/none")
        val texts = shown(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.error_message), activity.getString(R.string.error_button_text))))
    }
}
