/*
 * Tap event for a comic inside a newcomer feature, sent to two analytics backends with the same
 * five values: feature ID and title, comic ID and title, and comicSequence. trackFirebase logs
 * NEWCOMER_FEATURE_TAP_COMIC with ParamKey names. notifyPermission sends a Repro event whose
 * parameter names are written out as literal snake_case strings.
 */
package app.tracker.event

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import io.repro.android.Repro

import app.repro.ReproTrackable
import app.tracker.TrackingEvent

import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.feature.NewcomerFeature
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

data class TapNewcomerFeatureComic(
    private val newcomerFeature: NewcomerFeature,
    private val comic: ComicShrink,
    private val comicSequence: Int
) : TrackingEvent, FirebaseTrackable, ReproTrackable {
    override fun trackFirebase(instance: FirebaseAnalytics) {
        instance.logEvent(
            AnalyticsEvent.NEWCOMER_FEATURE_TAP_COMIC.key,
            bundleOf(
                ParamKey.NEWCOMER_FEATURE_ID.key to newcomerFeature.newcomerFeatureId,
                ParamKey.NEWCOMER_FEATURE_TITLE.key to newcomerFeature.title,
                ParamKey.COMIC_ID.key to comic.id,
                ParamKey.COMIC_TITLE.key to comic.title,
                ParamKey.COMIC_SEQUENCE.key to comicSequence,
            )
        )
    }

    /**
     * Sends the same five values as trackFirebase under a fixed Repro event name, with keys
     * written here rather than taken from ParamKey.
     */
    override fun notifyPermission() {
        Repro.track(
            "【タップ】作品_初回起動ユーザー用特集",
            mapOf(
                "newcomer_feature_id" to newcomerFeature.newcomerFeatureId,
                "newcomer_feature_title" to newcomerFeature.title,
                "comic_id" to comic.id,
                "comic_title" to comic.title,
                "comic_sequence" to comicSequence,
            )
        )
    }

}
