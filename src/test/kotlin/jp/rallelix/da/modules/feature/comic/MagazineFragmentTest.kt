package jp.rallelix.da.modules.feature.comic

import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.navController
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A magazine's comics as its route (magazines/{id}) opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MagazineFragmentTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    @Test
    fun theMagazineListsItsComicsAndATapOpensTheComicDetail() {
        val activity = launchMain("palcy://palcy.jp/magazines/m1").get()
        val comic = rule.server.state.comic("1")
        assertTrue(shownTexts().toString(), shownTexts().containsAll(listOf(comic.magazine!!.name, comic.title, comic.summary)))
        tap(comic.title)
        assertEquals(R.id.comicDetailFragment, activity.navController.currentDestination?.id)
        assertEquals("1", activity.navController.currentBackStackEntry?.arguments?.getString("comicId"))
        // back to the magazine: the comic detail left open keeps the next test's screen from settling
        activity.navController.popBackStack()
        settle()
    }
}
