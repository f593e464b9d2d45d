/*
 * Drives DeeplinkActivity with VIEW intents and checks which activities it asks to start. Normally
 * it starts MainActivity and then the target screen; with the push extra it starts only the
 * target, and for links it does not handle it starts nothing. started() collects those intents in
 * order, and opened() then builds the target from the last one, lets it load from the stub server
 * and reads its texts. The @Before hook stores returning-user preferences before any activity is
 * built. The @After hook destroys every screen opened, so pending Compose frames do not carry over
 * into later tests.
 */
package jp.rallelix.da.modules.core.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import java.time.Duration
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.feature.comic.magazine.MagazineActivity
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.views
import jp.rallelix.da.modules.feature.comic.windowRoots
import jp.rallelix.da.modules.feature.giftbox.GiftboxActivity
import jp.rallelix.da.modules.feature.search.tagsearch.TagActivity
import jp.rallelix.da.modules.feature.stamprally.StamprallyActivity
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** Links opened through DeeplinkActivity: each screen over the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        // Runs before each test body, so the preferences are in place before DeeplinkActivity or
        // any target screen is created.
        rule.pastFirstRun()
    }

    /** Opens [link] through DeeplinkActivity and returns the intents it started, in order. */
    private fun started(link: String, fromPush: Boolean = false): List<Intent> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Only a true boolean under the resource-named key marks the intent as coming from a push;
        // without the flag nothing is added.
        if (fromPush) intent.putExtra(rule.app.getString(R.string.extra_from_push), true)
        val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        // DeeplinkActivity must finish itself during setup; it only forwards.
        assertTrue(deeplink.isFinishing)
        // Robolectric hands back the started intents newest first
        return generateSequence { shadowOf(deeplink).nextStartedActivity }.toList().reversed()
    }

    /** The screens a test opened, to close at its end (a Compose screen's frames outlive it otherwise). */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closeTheScreens() {
        // Controllers already destroyed are skipped. The 10 idles of 100 ms each afterwards run
        // whatever the teardown queued on the main looper.
        screens.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    /** Checks that [link] starts MainActivity and then [target], opens the target and returns the texts it shows. */
    private fun opened(link: String, target: Class<out Activity>): List<String> {
        val intents = started(link)
        // Requires exactly two intents in this order; an intent with no component maps to null and
        // fails the check.
        assertEquals(listOf(MainActivity::class.java.name, target.name), intents.map { it.component?.className })
        // the lists' loading rows run their frames until the server answers: frames wait meanwhile
        ShadowChoreographer.setPaused(true)
        screens += Robolectric.buildActivity(target, intents.last()).setup()
        settle()
        ShadowChoreographer.setPaused(false)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        return shownTexts()
    }

    @Test
    fun aTagLinkOpensTheTagsComics() {
        // The expected texts are tag t3's name and the title of the first comic carrying that tag,
        // both read from the server's state.
        val tag = rule.server.state.discovery.tags.first { it.id == "t3" }
        val tagged = rule.server.state.comics.first { comic -> comic.tags.any { it.id == tag.id } }
        val texts = opened("palcy://palcy.jp/tags/t3", TagActivity::class.java)
        assertTrue(texts.toString(), texts.containsAll(listOf(tag.name, tagged.title)))
    }

    @Test
    fun aMagazineLinkOpensTheMagazinesComics() {
        val comic = rule.server.state.comic("1")
        // The https form of the link goes through the same path; the magazine's name comes from
        // comic 1, which must have a magazine, or `!!` throws.
        val texts = opened("https://palcy.jp/magazines/m1", MagazineActivity::class.java)
        assertTrue(texts.toString(), texts.containsAll(listOf(comic.magazine!!.name, comic.title)))
    }

    @Test
    fun aStampSheetLinkOpensTheSheet() {
        val texts = opened("palcy://palcy.jp/stamp_sheets/s1", StamprallyActivity::class.java)
        // These literal texts must match what the stub server returns for sheet s1.
        assertTrue(texts.toString(), texts.containsAll(listOf("春のスタンプラリー", "星降る町の喫茶店")))
    }

    @Test
    fun theGiftboxLinkOpensTheGiftBox() {
        opened("palcy://palcy.jp/giftbox", GiftboxActivity::class.java)
        // Robolectric draws no frames: lay the Compose screen out as a draw would once the server has answered
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            windowRoots().flatMap(::views).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            settle(5)
        }
        val texts = shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("連載開始記念", "エールプレゼント")))
    }

    @Test
    fun fromAPushOnlyTheScreenOpensWithoutTheMainScreenBelow() {
        // With the push flag, exactly one intent is started, and it targets TagActivity, with no
        // MainActivity before it.
        assertEquals(listOf(TagActivity::class.java.name), started("palcy://palcy.jp/tags/t3", fromPush = true).map { it.component?.className })
    }

    @Test
    fun otherLinksStartNothingAndTheManifestSendsDeeplinkActivityOnlyItsPaths() {
        // started() still asserts that DeeplinkActivity finishes; these links only yield an empty
        // list of started intents.
        assertEquals(emptyList<Intent>(), started("palcy://palcy.jp/offerwall/careward/more"))
        assertEquals(emptyList<Intent>(), started("palcy://palcy.jp/comics/1"))
        // The query is limited to the app's own package, so the result reflects only this
        // manifest's intent filters.
        fun handlers(link: String) = rule.app.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(rule.app.packageName), 0)
            .map { it.activityInfo.name }
        assertTrue(DeeplinkActivity::class.java.name in handlers("palcy://palcy.jp/offerwall/careward"))
        assertTrue(DeeplinkActivity::class.java.name in handlers("https://palcy.jp/stamp_sheets/s1"))
        // The manifest does not route comic links to DeeplinkActivity, even though opening one
        // there directly starts nothing.
        assertTrue(DeeplinkActivity::class.java.name !in handlers("palcy://palcy.jp/comics/1"))
        assertTrue(DeeplinkActivity::class.java.name !in handlers("palcy://home"))
        assertTrue(DeeplinkActivity::class.java.name !in handlers("https://reader.example/tags/t3"))
    }
}
