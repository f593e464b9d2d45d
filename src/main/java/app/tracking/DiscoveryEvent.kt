/*
 * Records taps on the discovery screen as analytics events, with one sealed subclass per tapped
 * element, and sends each tap to two sinks. Every subclass implements both ReproTrackable and
 * FirebaseTrackable. notifyPermission sends a Repro event with a fixed Japanese name and a map
 * with string keys. trackFirebase logs an AnalyticsEvent key with a Bundle built from ParamKey
 * keys. The two payloads carry the same values under separately named keys, so a new field must be
 * added to both methods. Instances hold only constructor values, so one event can be sent to
 * either sink in any order.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.SearchHistory
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Because the class is sealed, every kind of discovery tap is one of the subclasses in this file,
 * so a when over DiscoveryEvent can be exhaustive.
 */
sealed class DiscoveryEvent : TrackingEvent {
    data class Tag(private val tag: ComicTag, private val type: TagType) : DiscoveryEvent(),
        ReproTrackable,
        FirebaseTrackable {
        /**
         * The constant name is lowercased before sending, so GENRE is reported as "genre" and
         * SITUATION as "situation"; renaming a constant changes the reported value.
         */
        enum class TagType {
            GENRE,
            CATEGORY,
            EMOTION,
            SITUATION,
        }

        override fun notifyPermission() {
            // Lowercased on each call rather than stored, so both sinks get the same string; for
            // example, EMOTION becomes "emotion".
            val tagTypeStr = type.name.lowercase()
            Repro.track(
                "【タップ】タグ_さがす", mapOf(
                    "tag_id" to tag.id,
                    "tag_name" to tag.name,
                    "tag_type" to tagTypeStr,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            val tagTypeStr = type.name.lowercase()
            instance.logEvent(
                AnalyticsEvent.DISCOVERY_TAP_TAG.key,
                bundleOf(
                    ParamKey.TAG_ID.key to tag.id,
                    ParamKey.TAG_NAME.key to tag.name,
                    ParamKey.TAG_CATEGORY.key to tagTypeStr
                )
            )
        }
    }

    /**
     * bannerUrl may be null, and bannerSequence is passed unchanged as an Int in both payloads.
     */
    data class Banner(
        private val bannerId: String,
        private val bannerUrl: String?,
        private val bannerSequence: Int,
    ) : DiscoveryEvent(),
        ReproTrackable,
        FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】さがすのバナー", mapOf(
                    "content_url" to bannerUrl,
                    "banner_id" to bannerId,
                    "banner_sequence" to bannerSequence,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.DISCOVERY_TAP_BANNER.key,
                bundleOf(
                    ParamKey.BANNER_ID.key to bannerId,
                    ParamKey.BANNER_URL.key to bannerUrl,
                    ParamKey.BANNER_SEQUENCE.key to bannerSequence
                )
            )
        }
    }

    /**
     * CompletedComic, MonthlySearchComic and ShortStoryComic have the same three fields and
     * payload keys; they differ only in the Repro event name and the AnalyticsEvent key, which is
     * how the tapped section is told apart.
     */
    data class CompletedComic(
        private val comicId: String,
        private val comicTitle: String,
        private val comicSequence: Int,
    ) : DiscoveryEvent(),
        ReproTrackable,
        FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_さがす_全話開放", mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "comic_sequence" to comicSequence,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.DISCOVERY_TAP_COMPLETED_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                )
            )
        }
    }

    data class MonthlySearchComic(
        private val comicId: String,
        private val comicTitle: String,
        private val comicSequence: Int
    ) : DiscoveryEvent(),
        ReproTrackable,
        FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_さがす_よく検索されている作品", mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "comic_sequence" to comicSequence,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.DISCOVERY_TAP_MOSTLY_SEARCH_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                )
            )
        }
    }

    data class ShortStoryComic(
        private val comicId: String,
        private val comicTitle: String,
        private val comicSequence: Int,
    ) : DiscoveryEvent(),
        ReproTrackable,
        FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_さがす_よみもの", mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "comic_sequence" to comicSequence,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.DISCOVERY_TAP_SHORT_STORY_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                )
            )
        }
    }

    /**
     * inputKeyword is used only on the Firebase path; the Repro event carries just the comic id
     * and title, whatever the keyword.
     */
    data class ResultComic(
        private val comicId: String,
        private val comicTitle: String,
        private val inputKeyword: String?,
    ) : DiscoveryEvent(),
        ReproTrackable,
        FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_さがす_検索結果", mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            // Only logged to Firebase when a search keyword was entered
            if (inputKeyword.isNullOrBlank()) return
            // Execution reaches this point only with a keyword that is neither null nor blank, so
            // INPUT_KEYWORD always holds text; a keyword of "  " returns above, and Firebase logs
            // nothing.
            instance.logEvent(
                AnalyticsEvent.DISCOVERY_SEARCH_TAP_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.INPUT_KEYWORD.key to inputKeyword,
                )
            )
        }
    }

    /**
     * The id and title are read from the SearchHistory entry at send time, and both sinks use the
     * same two fields; no sequence or keyword is reported for history taps.
     */
    data class HistoryComic(private val history: SearchHistory) : DiscoveryEvent(),
        ReproTrackable,
        FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_さがす_検索履歴", mapOf(
                    "comic_id" to history.id,
                    "comic_title" to history.title,
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.DISCOVERY_SEARCH_TAP_HISTORY.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to history.id,
                    ParamKey.COMIC_TITLE.key to history.title,
                )
            )
        }
    }
}
