/*
 * Opens MainActivity's MyPage routes by deep link and checks what they show against the rule's
 * server state: the hub's stats, the nickname editor, the histories, the notices and the settings.
 * Compose screens are read as semantics nodes from each ViewRootForTest under the window, and each
 * of those roots is laid out before it is read. View-based screens are read from their TextViews.
 * A tap finds the node whose own text matches and runs the nearest OnClick found from that node
 * upward. Every helper walks the tree afresh on each call, so it reflects the screen after the
 * most recent settle().
 */
package jp.rallelix.da.modules.feature.mypage

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.repository.AnnouncementRepository
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.navController
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.modules.feature.history.coin.CoinHistoryChildFragment
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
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

/** The MyPage tab as MainActivity opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MypageTest {
    @get:Rule
    val rule = ServerRule()
    /**
     * Set by open or directly by a test. Every helper reads this activity's window, so it must be
     * set before any of them is called.
     */
    private lateinit var activity: MainActivity

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    private fun open(link: String) {
        activity = launchMain(link).get()
    }

    /**
     * Walks the views in pre-order. A ViewGroup that is not VISIBLE is listed itself, but its
     * children are not. This means a hidden page's TextViews stay out of viewTexts, which the
     * exactly-once counts below depend on.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup && v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /**
     * Lists this node and its whole subtree in pre-order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Robolectric draws nothing, and Compose lays out again after a change only when drawn: lay out first, so that a
     * list that came later (a lazy list composes its rows while measured) is on screen.
     */
    private fun nodes(): List<SemanticsNode> = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
        .flatMap { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode.all() }

    /** The text on screen, Compose included. */
    private fun shown(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** The text of the screen's views. */
    private fun viewTexts(): List<String> = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun tap(text: String) {
        // Matches a node whose Text entries include one equal to the whole string. first throws if
        // no node on screen carries it.
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // The text node is often not clickable itself, so the walk goes up through its parents,
        // starting with the node itself, to the first one with OnClick. It throws if no ancestor
        // has one.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Resolves to the first node that accepts SetText, and does so anew on every access, so it
     * follows the screen that is currently shown.
     */
    private val field get() = nodes().first { SemanticsActions.SetText in it.config }
    private val fieldText get() = field.config[SemanticsProperties.EditableText].text

    private fun type(words: String) {
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(words))
        settle(5)
    }

    /** The nickname screen's complete button: the last button of its app bar. */
    private val complete get() = nodes().last { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

    /**
     * The hub shows the sum of coin and rewardCoin. For example, 100 coins and 20 reward coins
     * must show as "120".
     */
    @Test
    fun theHubShowsTheUsersStatsFromTheServer() {
        open("palcy://mypage")
        val user = rule.server.state.user
        val texts = shown()
        listOf(user.nickname, "${user.coin + user.rewardCoin}", "bonus_ticket_count_format ${user.bonusTicket}", "${user.yell}", "デイリー")
            .forEach { assertTrue("$it in $texts", it in texts) }
    }

    @Test
    fun aNewNicknameIsSavedOnTheServerAndShownOnTheHub() {
        open("palcy://mypage")
        // Tapping the current nickname opens the editor, which must start out filled with that
        // nickname.
        tap(rule.server.state.user.nickname)
        assertEquals(rule.server.state.user.nickname, fieldText)
        type("よみびと")
        // The complete button is found by its role rather than by a text, so its OnClick is run
        // directly instead of through tap.
        complete.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertEquals("よみびと", rule.server.state.user.nickname)
        assertTrue(shown().toString(), "よみびと" in shown())
    }

    /**
     * Seventeen characters leave the field at its previous value while sixteen are taken, so
     * sixteen is the longest accepted nickname. An empty field disables complete, and the server
     * keeps hasName false.
     */
    @Test
    fun anEmptyOrTooLongNicknameIsRefused() {
        open("palcy://palcy.jp/mypage/nickname")
        type("a".repeat(17))
        assertEquals(rule.server.state.user.nickname, fieldText)
        type("a".repeat(16))
        assertEquals("a".repeat(16), fieldText)
        type("")
        assertTrue(SemanticsProperties.Disabled in complete.config)
        assertFalse(rule.server.state.user.hasName)
    }

    @Test
    fun theHistoryMenuListsTheHistoriesAndOpensTheEventHistory() {
        open("palcy://mypage")
        tap("mypage_history")
        listOf("purchase_history", "coin_history", "yell_history", "stamprally_history")
            .forEach { assertTrue("$it in ${shown()}", it in shown()) }
        tap("stamprally_history")
        val titles = rule.server.state.stampRallies.map { it.title }
        (titles + "event_history_title").forEach { assertTrue("$it in ${shown()}", it in shown()) }
    }

    /**
     * The coin history is View-based, so its texts come from viewTexts rather than from semantics.
     */
    @Test
    fun theCoinHistoryShowsTheCoinsAndThePurchasesTheServerRecorded() {
        open("palcy://palcy.jp/coin_history")
        val user = rule.server.state.user
        val texts = viewTexts()
        (listOf("${user.coin + user.rewardCoin}") + user.coinPurchases.map { it.title }).forEach { assertTrue("$it in $texts", it in texts) }
    }

    /**
     * Going to takeoverInformationFragment and back must not duplicate rows, so each purchase
     * title is counted exactly once. After recreation, there must still be two
     * CoinHistoryChildFragment instances across all nested fragment managers, and they must still
     * show the purchases.
     */
    @Test
    fun theCoinHistoryKeepsItsTwoPagesWhenLeftReturnedToAndRecreated() {
        val main = launchMain("palcy://palcy.jp/coin_history")
        activity = main.get()
        activity.navController.navigate(jp.rallelix.da.R.id.takeoverInformationFragment)
        settle()
        activity.navController.popBackStack()
        settle()
        val purchases = rule.server.state.user.coinPurchases.map { it.title }
        purchases.forEach { title -> assertEquals(viewTexts().toString(), 1, viewTexts().count { it == title }) }
        activity = main.recreate().get()
        settle()
        // Collects fragments depth-first through each fragment's child manager, so that pages
        // nested inside other fragments are counted too.
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        assertEquals(2, all(activity.supportFragmentManager).count { it is CoinHistoryChildFragment })
        purchases.forEach { title -> assertTrue(viewTexts().toString(), title in viewTexts()) }
    }

    @Test
    fun thePurchaseHistoryListsWhatTheUserSpentOnEpisodes() {
        open("palcy://palcy.jp/purchase_history")
        rule.server.state.user.expenses.forEach { assertTrue("${it.description} in ${shown()}", it.description in shown()) }
    }

    /**
     * After leaving and returning, each yell use must appear exactly once among the visible
     * TextViews.
     */
    @Test
    fun theYellHistoryListsTheYellPointsSpentOnceAlsoWhenLeftAndReturnedTo() {
        open("palcy://palcy.jp/yell_history")
        rule.server.state.user.yellUses.forEach { assertTrue("${it.item} in ${viewTexts()}", it.item in viewTexts()) }
        activity.navController.navigate(jp.rallelix.da.R.id.takeoverInformationFragment)
        settle()
        activity.navController.popBackStack()
        settle()
        rule.server.state.user.yellUses.forEach { use -> assertEquals(viewTexts().toString(), 1, viewTexts().count { it == use.item }) }
    }

    @Test
    fun theNoticesListTheCommonOnesAndATapOpensTheNoticeAndKeepsItRead() {
        open("palcy://palcy.jp/announcements")
        // Common notices must be listed and personal ones must not. Tapping the first common
        // notice must record only that one as read.
        val (personal, common) = rule.server.state.home.announcements.partition { it.personal }
        common.forEach { assertTrue("${it.title} in ${shown()}", it.title in shown()) }
        personal.forEach { assertFalse("${it.title} in ${shown()}", it.title in shown()) }
        tap(common.first().title)
        assertTrue(viewTexts().toString(), "announcement" in viewTexts())
        // getReadAnnouncements is called inside runBlocking, and the repository is fetched from
        // Koin's global context. The read list must hold only the tapped notice's id.
        val read = runBlocking { GlobalContext.get().get<AnnouncementRepository>().getReadAnnouncements() }
        assertEquals(listOf(common.first().id), read.map { it.id })
    }

    @Test
    fun thePersonalNoticesListTheUsersOwnAndATapOpensOne() {
        open("palcy://palcy.jp/personal_announcements")
        val personal = rule.server.state.home.announcements.filter { it.personal }
        personal.forEach { assertTrue("${it.title} in ${shown()}", it.title in shown()) }
        tap(personal.first().title)
        assertTrue(viewTexts().toString(), "personal_announcement" in viewTexts())
    }

    @Test
    fun theSettingsOpenTheNotificationSettingsAndTheLicences() {
        open("palcy://palcy.jp/setting")
        listOf("setting_notification", "setting_privacy_policy", "setting_terms", "setting_license")
            .forEach { assertTrue("$it in ${shown()}", it in shown()) }
        tap("setting_notification")
        // The notification settings intent must carry this app's package name as
        // EXTRA_APP_PACKAGE.
        val notification = shadowOf(rule.app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.action)
        assertEquals(rule.app.packageName, notification.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        tap("setting_license")
        // component!! fails the test if the started intent is implicit.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(rule.app).nextStartedActivity.component!!.className)
    }
}
