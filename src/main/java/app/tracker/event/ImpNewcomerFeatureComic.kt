/*
 * Firebase impression event for a comic shown inside a newcomer feature. trackFirebase logs
 * NEWCOMER_FEATURE_IMPRESSION_COMIC with a bundle of five parameters: the feature's ID and title,
 * the comic's ID and title, and the comic's position taken from comicSequence.
 */
package app.tracker.event

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import app.tracker.TrackingEvent

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.feature.NewcomerFeature
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class ImpNewcomerFeatureComic(
    private val newcomerFeature: NewcomerFeature,
    private val comic: ComicShrink,
    private val comicSequence: Int
) : TrackingEvent, FirebaseTrackable {
    /**
     * bundleOf picks each Bundle entry type from the runtime value, so comicSequence is stored as
     * an Int.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.NEWCOMER_FEATURE_IMPRESSION_COMIC.key,
            bundleOf(
                ParamKey.NEWCOMER_FEATURE_ID.key to newcomerFeature.newcomerFeatureId,
                ParamKey.NEWCOMER_FEATURE_TITLE.key to newcomerFeature.title,
                ParamKey.COMIC_ID.key to comic.id,
                ParamKey.COMIC_TITLE.key to comic.title,
                ParamKey.COMIC_SEQUENCE.key to comicSequence,
            )
        )
    }
}
