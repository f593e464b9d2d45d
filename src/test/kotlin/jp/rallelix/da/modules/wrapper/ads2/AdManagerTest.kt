/*
 * Resolves the AdManager from Koin's global context and asks for a rewarded ad, and, through a
 * MaxAdState, for a banner. idleUntil then pumps the main looper until the outcome shows. Only
 * failure paths are checked: the rewarded callback gets an exception carrying MAX's error, and the
 * banner state moves from Loading to LoadFailed.
 */
package jp.rallelix.da.modules.wrapper.ads2

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import jp.rallelix.da.ServerRule
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadAdViewException
import jp.rallelix.da.modules.wrapper.ads.exception.FailedToLoadRewardedAdException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import jp.rallelix.da.modules.wrapper.ads.MaxAdState as maxAdState

/**
 * The app's AdManager (AppLovin MAX, Amazon's stand-in) with no ad to be had: the host has no network, so
 * every load ends in the SDK's failure callback.
 */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    @get:Rule
    val rule = ServerRule()
    private val ads get() = GlobalContext.get().get<AdManager>()
    // created only: a resumed activity starts Firebase's session messages, which fail under Robolectric
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).create().get() }

    /**
     * Runs the main looper, then sleeps 20 ms so other threads can post to it, until done() holds
     * or 20 s pass. A timeout does not fail here; the assertions after the call do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun rewardedAdWithoutFillReportsTheLoadFailureAndNoReward() {
        var failure: FailedToLoadRewardedAdException? = null
        var dismissed: Boolean? = null
        ads.loadRewardedAd(activity, { failure = it }, { dismissed = it })
        idleUntil { failure != null }
        assertNotNull(failure!!.getMaxError())
        // The exception's message is the MAX error's own message.
        assertEquals(failure!!.getMaxError()!!.message, failure!!.message)
        assertNull(dismissed)
    }

    @Test
    fun bannerWithoutBidOrFillEndsLoadFailed() {
        val state = maxAdState(activity, ads, 3)
        state.loadBannerAd()
        // Loading is set at once, before any callback comes.
        assertEquals(MaxAdState.LoadingState.Loading, state.loadingState)
        idleUntil { state.loadingState is MaxAdState.LoadingState.LoadFailed }
        val failed = state.loadingState as MaxAdState.LoadingState.LoadFailed
        assertTrue(failed.cause is FailedToLoadAdViewException)
    }
}
