/*
 * Tests MainActivity started from the manifest through launchMain, with server.state setting
 * health status, user bonus tickets and gifts. Each check reads the bottom navigation's selected
 * item or the NavHostFragment's current destination. After each interaction the test calls settle,
 * so navigation and server calls finish before it asserts. The fresh-install test alone skips
 * pastFirstRun, so the walk-through and terms gate appear; the others start as returning users.
 */
package jp.rallelix.da.modules.core.app

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.navigation.action.RequestMainFragmentAction
import app.preferences2.PreferencesStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.terms.TermsOfServiceActivity
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * `!!` fails immediately if the layout has no bottom navigation bar.
     */
    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!

    /**
     * Null until the nav graph has a current destination.
     */
    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun launcherOpensHomeAndEachTabShowsItsScreen() {
        rule.pastFirstRun()
        val activity = launchMain().get()
        assertEquals(R.id.home, activity.tabs().selectedItemId)
        assertEquals(R.id.homeFragment, activity.destination())
        // The list ends on home, so the emission check below starts with home already selected.
        listOf(
            R.id.serialization to R.id.serializationFragment, R.id.discovery to R.id.discoveryFragment,
            R.id.favorite to R.id.favoriteFragment, R.id.mypage to R.id.mypageFragment, R.id.home to R.id.homeFragment,
        ).forEach { (tab, screen) ->
            activity.tabs().selectedItemId = tab
            // Five rounds of looper idling and 100 ms sleeps before each check of the destination.
            settle(5)
            assertEquals(screen, activity.destination())
        }
        val emitted = mutableListOf<ScreenType>()
        // Collection starts after the tab cycle, so only later emissions count; reselecting home
        // must emit exactly one ScreenType.Home.
        CoroutineScope(Dispatchers.Main).launch { activity.getViewModel<ScreenTypeViewModel>().sharedFlow.collect { emitted += it } }
        settle(2)
        activity.tabs().selectedItemId = R.id.home
        settle(2)
        assertEquals(listOf<ScreenType>(ScreenType.Home), emitted)
    }

    @Test
    fun maintenanceAndForceUpdateFollowTheServersHealth() {
        rule.pastFirstRun()
        // 503 must lead to the maintenance screen and 412 to the force-update screen; each
        // launchMain builds a new MainActivity that reads the health status set just before.
        rule.server.state.healthStatus = 503
        assertEquals(R.id.maintenanceFragment, launchMain().get().destination())
        rule.server.state.healthStatus = 412
        assertEquals(R.id.forceUpdateFragment, launchMain().get().destination())
    }

    @Test
    fun aFreshInstallShowsTheWalkThroughAndTheTermsGate() {
        val activity = launchMain().get()
        assertEquals(R.id.walkThroughFragment, activity.destination())
        // Launch alone must already have cleared the walk-through flag, while the walk-through is
        // still the destination.
        assertFalse(GlobalContext.get().get<PreferencesStore>().showWalkThrough)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TermsOfServiceActivity::class.java.name, started.component?.className)
    }

    @Test
    fun theDailyLoginShowsItsBonusAndGiftsBadgeMypage() {
        rule.pastFirstRun()
        val tickets = rule.server.state.user.bonusTicket
        val activity = launchMain().get()
        // One launch must grant exactly one bonus ticket on the server, for example 3 becoming 4.
        assertEquals(tickets + 1, rule.server.state.user.bonusTicket)
        val snackbar = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertTrue(snackbar!!.text.startsWith("ログインボーナス"))
        assertNotNull(activity.tabs().getBadge(R.id.mypage))
        // All gifts are marked received on the server, and then a tab switch is made; after
        // settle, the mypage badge must be gone.
        rule.server.state.gifts.forEach { it.received = true }
        activity.tabs().selectedItemId = R.id.serialization
        settle()
        assertEquals(null, activity.tabs().getBadge(R.id.mypage))
    }

    @Test
    fun tabLinksAndTabRequestsSelectTheirTab() {
        rule.pastFirstRun()
        // A tab link given at launch selects the serialization tab.
        val activity = launchMain("palcy://serialization").get()
        assertEquals(R.id.serialization, activity.tabs().selectedItemId)
        // The action is dispatched without any reference to the activity, yet the already-open
        // activity must select the favorite tab after settle.
        RequestMainFragmentAction(RequestMainFragmentAction.Type.FAVORITE).dispatch()
        settle()
        assertEquals(R.id.favorite, activity.tabs().selectedItemId)
    }
}
