/*
 * Groups the purchase-dialog tap events under one sealed TrackingEvent type. Each of the three
 * subclasses reports the same comic and episode data twice: to Repro through notifyPermission and
 * to Firebase Analytics through trackFirebase. The Repro properties carry the comic ID, comic
 * title and episode ID, while the Firebase bundles also add the episode title. Only Yes changes
 * its Repro event name and its Firebase purchase type with the user's read eligibility, and it can
 * skip the Repro call.
 */
package app.tracking

import androidx.core.os.bundleOf

import app.repro.ReproTrackable

import app.tracker.TrackingEvent

import com.google.firebase.analytics.FirebaseAnalytics

import io.repro.android.Repro

import jp.rallelix.da.modules.model.palcy.EpisodeBuyConfirmV2
import jp.rallelix.da.modules.model.palcy.ReadEligibility

import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import jp.rallelix.da.modules.wrapper.tracker.firebase.PaymentType as PurchaseType

/**
 * Sealed, so every purchase-dialog event is one of the subclasses declared here; the base class
 * adds nothing beyond TrackingEvent.
 */
sealed class PurchaseEvent : TrackingEvent {

    /**
     * 購入ダイアログで「動画を見て読む」をタップしたとき
     */
    data class UseVideoReward(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ) : PurchaseEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            // The Repro properties leave out episodeTitle, which only the Firebase bundle below
            // carries.
            Repro.track(
                "【タップ】購入ダイアログ動画を見て読む",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            // Logs under the reward-tap event key, with string parameters keyed by the shared
            // ParamKey names.
            instance.logEvent(
                AnalyticsEvent.EPISODE_PURCHASE_TAP_REWARD.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle
                )
            )
        }
    }

    /**
     * 購入ダイアログで「コイン購入」をタップしたとき
     */
    data class PurchaseCoin(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ) : PurchaseEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            // This is the same Repro event name that Yes sends for CANNOT_PURCHASE, so Repro
            // counts both taps as one event.
            Repro.track(
                "【タップ】購入ダイアログコイン購入",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.EPISODE_PURCHASE_TAP_BUY_COIN.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle
                )
            )
        }
    }

    /**
     * 購入ダイアログでエピソードの購入をタップしたとき
     */
    data class Yes(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String,
        private val userPurchaseStatus: ReadEligibility,
        private val ticketType: EpisodeBuyConfirmV2.TicketType
    ) : PurchaseEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            // The when is an expression that feeds also, so it must stay exhaustive: a new
            // ReadEligibility constant will not compile until it gets a branch here.
            when (userPurchaseStatus) {
                // For UNKNOWN or CAN_READ the method returns before also runs, so no Repro event
                // is sent; trackFirebase still logs for these statuses.
                ReadEligibility.UNKNOWN,
                ReadEligibility.CAN_READ -> {
                    return
                }
                ReadEligibility.ENOUGH_TICKET -> {
                    "【タップ】購入ダイアログチケットで読む"
                }
                ReadEligibility.ENOUGH_COIN -> {
                    "【タップ】購入ダイアログコインで読む"
                }
                ReadEligibility.ENOUGH_LIMITED_COIN -> {
                    "【タップ】購入ダイアログ限定コインで読む"
                }
                ReadEligibility.CANNOT_PURCHASE -> {
                    "【タップ】購入ダイアログコイン購入"
                }
            }.also {
                // Here it is the event name picked above; the properties match the other
                // subclasses and leave out the episode title.
                Repro.track(
                    it,
                    mapOf(
                        "comic_id" to comicId,
                        "comic_title" to comicTitle,
                        "episode_id" to episodeId
                    )
                )
            }
        }

        /**
         * Unlike notifyPermission, this logs for every eligibility status and adds the purchase
         * type to the same parameters the other events send.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            // PurchaseType.fromPurchaseStatus may yield null for some status and ticket combinations.
            val purchaseType = PurchaseType.fromPurchaseStatus(
                userPurchaseStatus,
                ticketType
            )

            // A null purchaseType puts a null value under the purchase-type key; the key is not
            // dropped.
            instance.logEvent(
                AnalyticsEvent.EPISODE_PURCHASE_TAP_BUY_EPISODE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle,
                    ParamKey.PURCHASE_TYPE.key to purchaseType?.key
                )
            )
        }
    }
}
