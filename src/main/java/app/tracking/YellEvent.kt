/*
 * Reports gift-receipt completions to Repro. All and Single first send a completion event, then
 * call trackYellReceived, which may add one milestone event for the yell now held.
 * AfterDismissDialog sends only a bonus-ticket threshold event. YellEvent does not implement
 * TrackingEvent; each subclass implements only ReproTrackable.
 */
package app.tracking

import app.repro.ReproTrackable
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.Gift
import jp.rallelix.da.modules.model.palcy.ReceivedAllGiftsDetailV2
import jp.rallelix.da.modules.model.palcy.ReceivedSingleGiftDetailV2

sealed class YellEvent {
    data class All(
        private val receivedYell: Int,
        private val updatedYell: Int
    ) : YellEvent(), ReproTrackable {
        /**
         * updatedYell is the user's total yell after the receipt, taken from updatedUserStats.
         */
        constructor(detail: ReceivedAllGiftsDetailV2) : this(
            detail.receivedYell,
            detail.updatedUserStats.yell
        )

        override fun notifyPermission() {
            Repro.track("【完了】まとめて受け取る")
            trackYellReceived(receivedYell, updatedYell)
        }
    }

    data class Single(
        private val itemType: Gift.GiftItemType,
        private val receivedYell: Int,
        private val updatedYell: Int
    ) : YellEvent(), ReproTrackable {
        constructor(detail: ReceivedSingleGiftDetailV2) : this(
            detail.receivedGift.itemType,
            detail.receivedYell,
            detail.updatedUserStats.yell
        )

        override fun notifyPermission() {
            Repro.track(
                when (itemType) {
                    Gift.GiftItemType.YELL -> "【完了】エール受け取る"
                    Gift.GiftItemType.BONUS_TICKET -> "【完了】ボーナスチケット受け取る"
                    Gift.GiftItemType.REWARD_COIN -> "【完了】リワードコイン受け取る"
                    // UNKNOWN returns before any tracking happens, so no milestone event is sent
                    // either. Since there is no else branch, every GiftItemType must be listed.
                    Gift.GiftItemType.UNKNOWN -> return
                }
            )
            trackYellReceived(receivedYell, updatedYell)
        }
    }

    data class AfterDismissDialog(
        private val receivedBonusTicket: Int
    ) : YellEvent(), ReproTrackable {
        override fun notifyPermission() {
            // The threshold is inclusive: 30 tickets sends the event and 29 does not.
            if (receivedBonusTicket >= 30) {
                Repro.track("【完了】ボーナスチケット30枚増")
            }
        }
    }

    // Tracks the highest held-yell milestone crossed by this receipt, if any.
    protected fun trackYellReceived(receivedYell: Int, updatedYell: Int) {
        // A receipt of zero or less sends no milestone event.
        if (receivedYell <= 0) return
        // This is the yell held before this receipt. For example, updated 2500 minus received 2250
        // gives 250.
        val acquisitionYell = updatedYell - receivedYell
        Repro.track(
            when {
                // A milestone counts as crossed when before ≤ threshold < after. The checks run
                // from the highest threshold down, and the first match wins. With 250 before and
                // 2500 after, 10000 fails and 2000 matches, so only the 2000 event is sent, even
                // though 300 was also crossed. If none match, the result is null and nothing is
                // sent.
                acquisitionYell <= 10000 && 10000 < updatedYell -> "【完了】所持エール_10000"
                acquisitionYell <= 2000 && 2000 < updatedYell -> "【完了】所持エール_2000"
                acquisitionYell <= 300 && 300 < updatedYell -> "【完了】所持エール_300"
                else -> null
            } ?: return
        )
    }
}
