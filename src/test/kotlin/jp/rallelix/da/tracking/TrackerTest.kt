/*
 * Checks that app events reach the tracking SDKs. A resumed screen and a tap each add events to
 * Repro.events, and the tap also shows up in AppsFlyer's debug log. A new push token becomes
 * Repro's push registration id. Each case goes through the app's own path (activity lifecycle,
 * track(), the declared messaging service) and idles the main looper before reading the result.
 */
package jp.rallelix.da.tracking

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.FirebaseMessagingService
import app.repository.ComicRepository
import app.tracking.ComicDetailEvent
import com.appsflyer.AppsFlyerLib
import io.repro.android.Repro
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TrackerTest {
    @get:Rule
    val rule = ServerRule()

    /** A screen as the app's screens are (none of them is in the build yet): a FragmentActivity that tells its type. */
    class HomeScreen : FragmentActivity(), PalcyScreenTypeProvider {
        // Home is the type behind the screen-view name 【画面】ホーム checked below.
        override val palcyScreenType: ScreenType get() = ScreenType.Home
    }

    @Test
    fun resumingAScreenSendsOneScreenView() {
        // Repro.events is not cleared here, so each test notes its size and compares only what it
        // adds.
        val before = Repro.events.size
        // setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(HomeScreen::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Repro.Event("【画面】ホーム")), Repro.events.drop(before))
    }

    @Test
    fun aTapReachesEveryTracker() = runBlocking {
        // AppsFlyer tells in its log which event it sends (from its own thread).
        AppsFlyerLib.getInstance().setDebugLog(true)
        val comic = GlobalContext.get().get<ComicRepository>().getComicDetail("1", null).comic
        val before = Repro.events.size
        ComicDetailEvent.FavoriteAdd(comic).track()
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf(Repro.Event("【タップ】お気に入りに追加_作品詳細", mapOf("comic_id" to comic.id, "comic_title" to comic.title))),
            Repro.events.drop(before)
        )
        // Polls Robolectric's captured log for up to 10 s, 50 ms apart.
        val sentToAppsFlyer = { ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && it.msg.endsWith("sendTrackingWithEvent: follow_comic") } }
        val deadline = System.currentTimeMillis() + 10_000
        while (!sentToAppsFlyer() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(sentToAppsFlyer())
    }

    @Test
    fun aNewPushTokenReachesTheTracker() {
        val messaging = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(rule.app.packageName)
        // Finds the service the manifest declares for Firebase messaging events instead of naming
        // it; single() fails unless there is exactly one.
        val declared = rule.app.packageManager.queryIntentServices(messaging, 0).single().serviceInfo.name
        val service = Robolectric.buildService(Class.forName(declared).asSubclass(FirebaseMessagingService::class.java)).create().get()
        service.onNewToken("token-1")
        assertEquals("token-1", Repro.pushRegistrationId)
    }
}
