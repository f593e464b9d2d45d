/*
 * Records a finished keyword search to two trackers: notifyPermission sends it to Repro as a
 * search with the keyword and the number of comics found, and trackFirebase logs the same pair as
 * a Firebase event. Each path checks the keyword on its own, so either can be called alone.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import io.repro.android.tracking.SearchProperties
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class CompleteSearch(
    private val inputKeyword: String,
    private val resultComicsCount: Int
) : TrackingEvent, ReproTrackable, FirebaseTrackable {

    override fun notifyPermission() {
        // A keyword that is empty or only whitespace, such as "  ", sends nothing to Repro.
        if (inputKeyword.isBlank()) return

        val properties = SearchProperties()
        properties.searchString = inputKeyword
        properties.value = resultComicsCount

        Repro.trackSearch(properties)
    }

    override fun trackFirebase(instance: FirebaseAnalytics) {
        if (inputKeyword.isBlank()) return

        instance.logEvent(
            AnalyticsEvent.DISCOVERY_SEARCH_KEYWORD.key,
            bundleOf(
                ParamKey.INPUT_KEYWORD.key to inputKeyword,
                ParamKey.RESULT_COMICS_COUNT.key to resultComicsCount
            )
        )
    }
}
