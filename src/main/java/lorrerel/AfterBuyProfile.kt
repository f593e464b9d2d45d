/*
 * Pushes post-purchase ticket and stamp rally data to Repro user profiles. AfterBuy wraps one
 * ReproUserProfilesAfterBuy snapshot. When notifyPermission is called, it turns the ticket counts
 * into "有"/"無" string flags and sets them along with the completed stamp rally sheet id.
 */
package lorrerel

import io.repro.android.Repro
import profile.ReproUserProfilesAfterBuy as UserProfilesAfterBuy
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

internal interface AfterBuyProfile : TrackingEvent, ReproTrackable {
    data class AfterBuy (
        private val reproUserProfilesAfterBuy: UserProfilesAfterBuy
    ) : AfterBuyProfile {
        companion object {
            // 受け取り可能チケット保持者か判定するためのフラグ
            private const val KEY_RECEIVABLE_TICKETS_HOLDERS = "受け取り可能チケット"
            // 所持チケット
            private const val KEY_POSSESSION_TICKET = "所持チケット"
            // スタンプラリー達成
            private const val KEY_STAMP_RALLY_ACHIEVED = "スタンプラリーを達成した"
        }

        /**
         * A count above zero gives "有", and zero or a negative count gives "無". For example, 3
         * receivable tickets give "有".
         */
        private val receivableTicketStatus: String
            get() = if (reproUserProfilesAfterBuy.receivableTickets > 0) "有" else "無"

        private val possessionTicketStatus: String
            get() = if (reproUserProfilesAfterBuy.tickets > 0) "有" else "無"

        private val stampRallyAchieved: String?
            get() = reproUserProfilesAfterBuy.completedStamprallySheetId

        override fun notifyPermission() {
            // The sheet id is sent only when it is non-null, so a snapshot with no completed rally
            // writes nothing to that profile key.
            stampRallyAchieved?.apply {
                // スタンプラリーを達成したID
                Repro.setStringUserProfile(KEY_STAMP_RALLY_ACHIEVED, this)
            }
            // 受け取れるチケット保持者のステータス
            Repro.setStringUserProfile(KEY_RECEIVABLE_TICKETS_HOLDERS, receivableTicketStatus)
            // 所持しているチケットのステータス
            Repro.setStringUserProfile(KEY_POSSESSION_TICKET, possessionTicketStatus)
        }
    }
}
