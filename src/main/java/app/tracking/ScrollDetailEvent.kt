/*
 * Groups scroll-depth events for two detail views under one sealed TrackingEvent type. Each
 * subclass logs its own Firebase Analytics event when trackFirebase is called. The day-of-week
 * variant sends the day and the scrolled percentage, and the magazine variant sends only the
 * percentage.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.DayOfWeek
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

sealed class ScrollDetailEvent : TrackingEvent {

    data class DayOfWeekDetailEvent(
        val dayOfWeek: DayOfWeek,
        val percentage: Float
    ) : ScrollDetailEvent(), FirebaseTrackable {

        override fun toString(): String = "DayOfWeekDetail(dayOfWeek=$dayOfWeek, percentage=$percentage)"

        /**
         * The day is sent as its name lowercased, so a name of MONDAY becomes monday. The
         * percentage is passed through as a Float with no scaling or rounding.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.SERIALIZATION_DAYOFWEEK_DETAIL_SCROLLED.key,
                bundleOf(
                    // パラメーター
                    ParamKey.DAYOFWEEK.key to dayOfWeek.name.lowercase(),
                    ParamKey.PERCENTAGE.key to percentage
                )
            )
        }
    }

    data class MagazineEvent(
        val percentage: Float
    ) : ScrollDetailEvent(), FirebaseTrackable {

        /**
         * As in the sibling classes, toString drops the Event suffix from the label.
         */
        override fun toString(): String = "Magazine(percentage=$percentage)"

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.SERIALIZATION_MAGAZINE_SCROLLED.key,
                bundleOf(
                    // パラメーター
                    ParamKey.PERCENTAGE.key to percentage
                )
            )
        }
    }
}
