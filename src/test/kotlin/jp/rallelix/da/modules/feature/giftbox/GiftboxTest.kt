/*
 * Drives the gift box route through MainActivity and checks the user's balances and the gift flags
 * in the ServerRule's state after each tap. open and press both end with frames(), so the screen
 * has redrawn before shownTexts reads it. Tests that add or change gifts do so inside
 * synchronized(state) before opening the route, because the same object is what the app's requests
 * change.
 */
package jp.rallelix.da.modules.feature.giftbox

import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.feature.comic.frames
import jp.rallelix.da.modules.feature.comic.shownTexts
import jp.rallelix.da.modules.feature.comic.tap
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import stubserver.Gift
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gift box as its route opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class GiftboxTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun returningUser() {
        rule.pastFirstRun()
    }

    private fun open(link: String) {
        launchMain(link)
        frames()
    }

    private fun press(text: String) {
        tap(text)
        frames()
    }

    @Test
    fun theBoxListsTheGiftsAndReceivingAllAddsThemToTheUserAndEmptiesIt() {
        val state = rule.server.state
        val user = state.user
        open("palcy://palcy.jp/giftbox")
        // Balances are captured after the box has loaded, so the differences checked below count
        // only what receiving adds.
        val (tickets, yell) = user.bonusTicket to user.yell
        val texts = shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("連載開始記念", "エールプレゼント", "giftbox_receive_all")))

        press("giftbox_receive_all")
        // With the two seeded gifts, g1 adds 2 bonus tickets and g2 adds 5 yell, so receiving all
        // raises each balance by that amount.
        assertEquals(tickets + 2, user.bonusTicket)
        assertEquals(yell + 5, user.yell)
        assertTrue(state.gifts.all { it.received })
        val after = shownTexts()
        assertTrue(after.toString(), "2件のギフトを受け取りました" in after && "giftbox_empty_title" in after)
        assertFalse(after.toString(), "連載開始記念" in after)
    }

    @Test
    fun receivingOneGiftAddsOnlyThatGift() {
        val state = rule.server.state
        open("palcy://palcy.jp/giftbox")
        val tickets = state.user.bonusTicket
        press("連載開始記念")
        assertEquals(tickets + 2, state.user.bonusTicket)
        // Only g2 may remain unreceived, which shows that the single tap received g1 alone.
        assertEquals(listOf("g2"), state.gifts.filter { !it.received }.map { it.id })
        val texts = shownTexts()
        assertTrue(texts.toString(), "エールプレゼント" in texts && "連載開始記念" !in texts)
    }

    @Test
    fun aGiftPastItsDayIsNeitherListedNorGiven() {
        val state = rule.server.state
        // This gift's expiry has already passed, so it must stay off the list, and receiving all
        // must leave it unreceived and the reward coins unchanged.
        synchronized(state) { state.gifts += Gift(id = "old", title = "去年の贈り物", itemType = "reward_coin", rewardInt = 50, receiveExpiredDateStr = "2020-01-01") }
        val coins = state.user.rewardCoin
        open("palcy://palcy.jp/giftbox")
        assertFalse(shownTexts().toString(), "去年の贈り物" in shownTexts())
        press("giftbox_receive_all")
        assertEquals(coins, state.user.rewardCoin)
        assertFalse(state.gifts.first { it.id == "old" }.received)
    }

    @Test
    fun coinsReceivedFromTheBoxShowOnMyPage() {
        val state = rule.server.state
        synchronized(state) { state.gifts += Gift(id = "c", title = "お詫び", itemType = "reward_coin", rewardInt = 30, receiveExpiredDateStr = "2030-12-31") }
        // My page should show coin plus rewardCoin as one number; for a total of 100 before,
        // receiving the 30-coin gift makes it show 130.
        val total = state.user.coin + state.user.rewardCoin
        open("palcy://palcy.jp/giftbox")
        press("giftbox_receive_all")
        open("palcy://mypage")
        assertTrue(shownTexts().toString(), "${total + 30}" in shownTexts())
    }

    @Test
    fun theHistoryListsTheReceivedGifts() {
        open("palcy://palcy.jp/giftbox")
        press("giftbox_history")
        assertTrue(shownTexts().toString(), "gift_history_empty_message" in shownTexts())
        // Marks g2 received directly in the state, as if it had been received before, and then
        // reopens the box so the history loads again.
        rule.server.state.run { synchronized(this) { gifts.first { it.id == "g2" }.apply { received = true; receivedTimestamp = 1 } } }
        open("palcy://palcy.jp/giftbox")
        press("giftbox_history")
        val texts = shownTexts()
        assertTrue(texts.toString(), "エールプレゼント" in texts && "×5" in texts && "連載開始記念" !in texts)
    }
}
