/*
 * Logs one comic impression in discovery search results to Firebase Analytics, pairing the comic's
 * ID and title with the keyword the user typed, all sent as string parameters.
 */
package app.discovery.tracking

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class SearchComicImpression(val comicId: String, val comicTitle: String, val inputKeyword: String) : TrackingEvent, FirebaseTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        // Unlike the other discovery impressions here, no sequence is sent, and inputKeyword takes
        // its place under the INPUT_KEYWORD key.
        instance.logEvent(AnalyticsEvent.DISCOVERY_SEARCH_IMPRESSION_COMIC.key, bundleOf(
                ParamKey.COMIC_ID.key to comicId,
                ParamKey.COMIC_TITLE.key to comicTitle,
                ParamKey.INPUT_KEYWORD.key to inputKeyword
        ))
    }

    override fun toString(): String =
        "ImpressionDiscoverySearchComic(comicId=$comicId, comicTitle=$comicTitle, inputKeyword=$inputKeyword)"
}
