/*
 * Opens the mission sheets through MainActivity's routes and through MissionsActivity. It checks
 * sheet names, mission titles and "score/goal" progress against the server state, and it checks
 * that changed progress shows after a resume. It also checks that opening a URL mission raises its
 * score to its goal, adds its prize gift and leaves the navigation on landingPageFragment. The
 * last test also adds MissionFragment by hand, over a sheet taken from the activity's
 * MissionViewModel, and compares that fragment's list rows in order.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import actions.MissionSheetAction
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.feature.comic.frames
import jp.rallelix.da.modules.feature.comic.listTexts
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.tap
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.startedBy
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The mission sheets as their routes open them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MissionsTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    @Test
    fun theSheetsAndTheFirstSheetsMissionsShowWithTheirProgress() {
        launchMain("palcy://palcy.jp/missions")
        frames()
        val texts = shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("デイリー", "ウィークリー", "春の読書イベント", "作品を1話読む", "作品を3話読む", "1/3")))
    }

    @Test
    fun comingBackToTheSheetShowsTheNewProgress() {
        val main = launchMain("palcy://palcy.jp/missions")
        frames()
        // Sets every mission with a goal of 3 to a score of 2, so "1/3" must disappear and "2/3"
        // must take its place.
        rule.server.state.missionSheets.flatMap { it.missions }.filter { it.goal == 3 }.forEach { it.currentScore = 2 }
        // The sheet is fetched again on each resume.
        main.pause().resume()
        frames()
        val texts = shownTexts()
        assertTrue(texts.toString(), "2/3" in texts && "1/3" !in texts)
    }

    @Test
    fun openingAUrlMissionAchievesItAndItsPrizeReachesTheGiftBox() {
        val state = rule.server.state
        val main = launchMain("palcy://palcy.jp/missions/s3")
        frames()
        tap("お知らせを見る")
        frames()
        assertTrue(shownTexts().toString(), "イベントのお知らせを開くと達成" in shownTexts())

        // The in-app browser's loading indicator would run its frames for ever: no frames while it shows.
        ShadowChoreographer.setPaused(true)
        // The assertions that follow read the server state and the navigation, not the screen's
        // frames.
        tap("お知らせを開く")
        settle()
        // The mission with id m4 must end with its score equal to its goal.
        val mission = state.missionSheets.flatMap { it.missions }.first { it.id == "m4" }
        assertEquals(mission.goal, mission.currentScore)
        // Exactly one gift with this id must exist. Comparing the pair reports both the item type
        // and the amount in a single failure.
        val prize = state.gifts.single { it.id == "mission-m4-0" }
        assertEquals("reward_coin" to 10, prize.itemType to prize.rewardInt)
        // The activity's NavHostFragment must now be at landingPageFragment.
        val host = main.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.landingPageFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theActivityOfTheOtherVersionOpensItsSheetAndTheSheetsFragmentListsItsMissions() {
        val served = rule.server.state.missionSheets.single { it.id == "s2" }
        val intent = startedBy { MissionsActivity.start(MissionSheetAction(it, served.id)) }
        val missions = Robolectric.buildActivity(MissionsActivity::class.java, intent).setup().get()
        frames()
        assertTrue(shownTexts().toString(), served.missions.all { it.title in shownTexts() })

        // The View-based page of one sheet, in the activity of its version, over the sheets the activity loaded.
        val sheet = missions.getViewModel<MissionViewModel>().sheetDetail.value.model!!.sortedList.single { it.id == served.id }
        // commitNow adds the fragment synchronously, so that requireView below finds its view.
        missions.supportFragmentManager.beginTransaction().add(android.R.id.content, MissionFragment.newInstance(sheet)).commitNow()
        settle()
        val list = missions.supportFragmentManager.fragments.filterIsInstance<MissionFragment>().single().requireView() as RecyclerView
        val rows = served.missions.flatMap { listOf(it.title, "${it.currentScore}/${it.goal}") }
        // The expected order is the sheet's title and "0/goal", then each mission's title and
        // progress. Two missions, for example, give six texts.
        assertEquals(listOf(served.title, "0/${served.goal}") + rows, listTexts(list))

        // Tapping a mission title must show its description.
        tap(served.missions.first().title)
        assertTrue(shownTexts().toString(), served.missions.first().description in shownTexts())
    }
}
