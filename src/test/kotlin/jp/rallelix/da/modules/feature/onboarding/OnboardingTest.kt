/*
 * Drives the first-run flow through MainActivity under Robolectric. The test sets a remote config
 * default that selects onboarding before the activity launches. Compose screens are read through
 * their semantics trees: nodes walks the view hierarchy down to each Compose root and gathers its
 * nodes level by level. texts and tap build on nodes, and destination reads the navigation host's
 * current screen after each tap.
 */
package jp.rallelix.da.modules.feature.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.preferences.OnboardingMode
import app.preferences2.PreferencesStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val rule = ServerRule()

    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentDestination?.id

    /**
     * Breadth-first walk. generateSequence starts with the root in a one-element list and replaces
     * each level by all its children, stopping when a level is empty because ifEmpty yields null.
     * Plain views add nothing, and groups recurse into every child.
     */
    private fun nodes(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> generateSequence(listOf(v.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun MainActivity.texts() = nodes(window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun MainActivity.tap(text: String) {
        // first throws NoSuchElementException if no node shows exactly this text, which fails the
        // test with that error.
        val node = nodes(window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // The text node may carry no click action itself, so the walk climbs parents to the
        // nearest node with OnClick. settle then lets navigation finish before destination is
        // read.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    @Test
    fun theOnboardingGroupIsOfferedTheServersRecommendationsAndSkipsToHome() {
        // The default is set and allowed to settle before launchMain, so the first destination
        // already reflects the onboarding mode.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(OnboardingMode.key to "onboarding"))
        settle(5)
        val activity = launchMain().get()
        assertEquals(R.id.onboardingTopFragment, activity.destination())
        activity.tap("onboarding_top_button")
        assertEquals(R.id.onboardingRecommendFragment, activity.destination())
        assertTrue(activity.texts().containsAll(listOf("日常", "ファンタジー")))
        activity.tap("onboarding_skip_button")
        assertEquals(R.id.homeFragment, activity.destination())
        // Skipping is expected to clear the walk-through flag in the stored preferences, which are
        // read from the Koin container.
        assertFalse(GlobalContext.get().get<PreferencesStore>().showWalkThrough)
    }
}
