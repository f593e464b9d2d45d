/*
 * Starts HoroscopeActivity from the intent HoroscopeActivity.createIntent builds over a plain
 * Activity. It then reads the texts of the Compose semantics under the window until today's
 * fortune message appears, idling the main looper one second between tries. It asserts that both
 * the message and the lucky text show, then tears the activity down. The semantics and texts
 * helpers it uses are the internal functions of HoroscopeTest.kt in the same package.
 */
package jp.rallelix.da.modules.feature.horoscope

import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import jp.rallelix.da.ServerRule
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.todaysFortune

/** The horoscope of another version, opened from HoroscopeActivity's own intent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HoroscopeActivityTest {
    /**
     * The get: target puts the annotation on the property's getter, where JUnit can find the rule,
     * so that JUnit applies it around each test.
     */
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theHoroscopeActivityShowsTodaysFortune() {
        rule.pastFirstRun()
        val fortune = rule.server.state.todaysFortune()
        // This bare activity is only the context that createIntent takes.
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = Robolectric.buildActivity(HoroscopeActivity::class.java, HoroscopeActivity.createIntent(starter, null, "home")).setup()
        var texts = emptyList<String>()
        // The loop runs at most five times. return@repeat ends only the current pass, so once the
        // message is found the later passes still re-read the texts but skip the wait.
        repeat(5) {
            texts = semantics(controller.get().window.decorView).flatMap { it.texts() }
            if (fortune.message in texts) return@repeat
            // Moves the main looper's clock on by one second so posted and delayed work runs,
            // which bounds the wait to about five seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            settle()
        }
        // Passing the collected texts as the message makes a failure show everything that was on
        // screen.
        assertTrue(texts.toString(), fortune.message in texts && fortune.luckyText in texts)
        // Drives the activity through pause, stop and destroy once the check is done.
        controller.pause().stop().destroy()
    }
}
