/*
 * Reports taps on stamp rally screens. GiftBox goes only to Firebase. Comic goes to both Repro and
 * Firebase, through two separate methods that build their own payloads. Every payload sends the
 * sheet id and title under the same keys.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import jp.rallelix.da.modules.model.palcy.StamprallyStamp
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

sealed class StampRallyTrackEvent : TrackingEvent {

    data class GiftBox(private val stampRallySheet: StamprallySheet) :
        StampRallyTrackEvent(), FirebaseTrackable {
        /**
         * The event name and the parameter names are the key strings of the AnalyticsEvent and
         * ParamKey entries, not literals.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.STAMPRALLY_TAP_GIFTBOX.key,
                bundleOf(
                    ParamKey.STAMPRALLY_SHEET_ID.key to stampRallySheet.id,
                    ParamKey.STAMPRALLY_SHEET_TITLE.key to stampRallySheet.title,
                )
            )
        }
    }

    data class Comic(
        private val stampRallySheet: StamprallySheet,
        private val stampRallyStamp: StamprallyStamp,
    ) : StampRallyTrackEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * The Repro payload leaves out the comic title and the stamp status, which the Firebase
         * payload includes.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_スタンプラリー", mapOf(
                    "comic_id" to stampRallyStamp.comicId,
                    "stamprally_sheet_id" to stampRallySheet.id,
                    "stamprally_sheet_title" to stampRallySheet.title,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            // The status is sent as its name passed through lowercase(), which Kotlin performs
            // with the invariant locale. The result therefore does not depend on the device
            // language.
            instance.logEvent(
                AnalyticsEvent.STAMPRALLY_TAP_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to stampRallyStamp.comicId,
                    ParamKey.COMIC_TITLE.key to stampRallyStamp.title,
                    ParamKey.STAMPRALLY_SHEET_ID.key to stampRallySheet.id,
                    ParamKey.STAMPRALLY_SHEET_TITLE.key to stampRallySheet.title,
                    ParamKey.STAMPRALLY_STATUS.key to stampRallyStamp.status.name.lowercase(),
                )
            )
        }
    }
}
