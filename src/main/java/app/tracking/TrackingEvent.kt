/*
 * Models user tap events as immutable values that each report themselves to one or more analytics
 * backends. Every subclass stores the identifiers and titles it needs at construction. Each
 * tracker method builds a fresh payload from those fields and hands it to a backend: a Bundle
 * keyed by ParamKey values for FirebaseAnalytics.logEvent, a map with literal snake_case keys for
 * Repro.track, and, for FavoriteAdd alone, a camelCase map for AppsFlyerLib.logEvent. No state is
 * shared between events and no method here depends on another having run, so the caller may invoke
 * the implemented methods in any order. Which backends receive an event is decided solely by the
 * interfaces a subclass lists.
 */
package app.tracking

import android.content.Context
import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.appsflyer.AppsFlyerTrackingEvent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodeShrink
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Sealing the class keeps every concrete event in this file, so a `when` over this TrackingEvent
 * can be exhaustive, and adding a subclass makes such expressions require a new branch.
 */
sealed class TrackingEvent : app.tracker.TrackingEvent {

    /**
     * Reports only to Firebase: it does not implement ReproTrackable, so no Repro event exists for
     * it. Because it holds a whole Episode instead of loose strings, the comic and episode values
     * are read from that object when trackFirebase runs, not when the event is constructed.
     */
    data class ReadLike(
        private val episode: Episode
    ): TrackingEvent(), FirebaseTrackable {
        /**
         * Builds a four-entry Bundle: the comic id and title come from the episode itself
         * (episode.comicId, episode.comicTitle), and the episode's own id and title fill the
         * episode keys.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READ_LIKE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to episode.comicId,
                    ParamKey.COMIC_TITLE.key to episode.comicTitle,
                    ParamKey.EPISODE_ID.key to episode.id,
                    ParamKey.EPISODE_TITLE.key to episode.title
                )
            )
        }
    }

    /**
     * Same Firebase-only payload shape as ReadLike, but built from four plain strings, which lets
     * it be created without an Episode; only the event constant (VIEWER_TAP_READING_LIKE) differs.
     */
    data class ReadingLike(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ): TrackingEvent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READING_LIKE.key,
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
     * Sends a payload identical to ReadLike's; the two can be told apart in Firebase only by the
     * AnalyticsEvent constant.
     */
    data class ReadLikeAdditional(
        private val episode: Episode
    ): TrackingEvent(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READ_LIKE_ADDITIONAL.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to episode.comicId,
                    ParamKey.COMIC_TITLE.key to episode.comicTitle,
                    ParamKey.EPISODE_ID.key to episode.id,
                    ParamKey.EPISODE_TITLE.key to episode.title
                )
            )
        }
    }

    /**
     * Reported to both Repro and Firebase; both methods send the same four values, and only the
     * keys and event names differ between the two backends.
     */
    data class Dalrero(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * The Repro event name and property keys are string literals rather than ParamKey values,
         * so changing a ParamKey key does not change what Repro receives; the two sets of keys
         * must be kept in step by hand if they are meant to match.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】ファンレターを送る",mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_DALRERO_WRITE.key,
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
     * advertisementSequence is the only non-string field. As an Int it makes mapOf infer
     * Map<String, Any>, and bundleOf stores it as an int, not a string. Example:
     * Advertisement("c1", "T", "e1", "E", 3) sends advertisement_sequence = 3 to Repro and 3 under
     * ADVERTISEMENT_SEQUENCE to Firebase.
     */
    data class Advertisement(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String,
        private val advertisementSequence: Int
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】広告_ビューア", mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle,
                    "advertisement_sequence" to advertisementSequence
                )
            )
        }

        /**
         * bundleOf accepts the String and Int values used here; a value type it does not support
         * would throw IllegalArgumentException at this call, so any new field must stay within the
         * types bundleOf handles.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_ADVERTISEMENT.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle,
                    ParamKey.ADVERTISEMENT_SEQUENCE.key to advertisementSequence
                )
            )
        }
    }

    /**
     * Flattens the nested MinimumComic into separate id and title properties, so each payload
     * carries the comic being read and the recommended comic side by side; recommendComicSequence
     * and recommendType are passed through unchanged.
     */
    data class RecommendedComic(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String,
        private val recommendComic: MinimumComic,
        private val recommendComicSequence: Int,
        private val recommendType: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * Eight properties: four describe the current episode, then recommend_comic_id and
         * recommend_comic_title come from recommendComic, then the sequence (Int) and type
         * (String). For a recommendComic with id "r9", sequence 2 and type "x", the map ends with
         * recommend_comic_id=r9, recommend_comic_sequence=2, recommend_type=x.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_ビューア_おすすめ",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle,
                    "recommend_comic_id" to recommendComic.id,
                    "recommend_comic_title" to recommendComic.title,
                    "recommend_comic_sequence" to recommendComicSequence,
                    "recommend_type" to recommendType
                )
            )
        }

        /**
         * Mirrors the Repro map key for key through the matching ParamKey constants, and reads
         * recommendComic.id and .title again at call time.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_RECOMMEND_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle,
                    ParamKey.RECOMMEND_COMIC_ID.key to recommendComic.id,
                    ParamKey.RECOMMEND_COMIC_TITLE.key to recommendComic.title,
                    ParamKey.RECOMMEND_COMIC_SEQUENCE.key to recommendComicSequence,
                    ParamKey.RECOMMEND_TYPE.key to recommendType
                )
            )
        }
    }

    /**
     * ReadingShare and ReadShare carry identical fields and payloads; they differ only in the
     * Repro event literal and the Firebase constant (READING_SHARE versus READ_SHARE).
     */
    data class ReadingShare(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】シェア_ビューア_読書中",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READING_SHARE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle
                )
            )
        }
    }

    data class ReadShare(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】シェア_ビューア_読了",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READ_SHARE.key,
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
     * Adds the target episode's id and title as two extra strings on top of the four base fields,
     * and both backends receive all six.
     */
    data class ReadingNextEpisode(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String,
        private val nextEpisodeId: String,
        private val nextEpisodeTitle: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】次話_読書中",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle,
                    "next_episode_id" to nextEpisodeId,
                    "next_episode_title" to nextEpisodeTitle
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READING_NEXT_EPISODE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle,
                    ParamKey.NEXT_EPISODE_ID.key to nextEpisodeId,
                    ParamKey.NEXT_EPISODE_TITLE.key to nextEpisodeTitle
                )
            )
        }
    }

    /**
     * Same six-field layout as ReadingNextEpisode, with previous_episode_* keys in place of
     * next_episode_*. Constructing the wrong one of these two types would send the right values
     * under the wrong keys, so the class must match the direction.
     */
    data class ReadingPreviousEpisode(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String,
        private val previousEpisodeId: String,
        private val previousEpisodeTitle: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】前話_読書中",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle,
                    "previous_episode_id" to previousEpisodeId,
                    "previous_episode_title" to previousEpisodeTitle
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READING_PREVIOUS_EPISODE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle,
                    ParamKey.PREVIOUS_EPISODE_ID.key to previousEpisodeId,
                    ParamKey.PREVIOUS_EPISODE_TITLE.key to previousEpisodeTitle
                )
            )
        }
    }

    /**
     * Unlike ReadingNextEpisode, this takes an Episode and an EpisodeShrink. The comic and
     * current-episode values come from episode, and only id and title are read from nextEpisode.
     * It lists FirebaseTrackable before ReproTrackable, which does not change behaviour.
     */
    data class ReadNextEpisode(
        private val episode: Episode,
        private val nextEpisode: EpisodeShrink
    ): TrackingEvent(), FirebaseTrackable, ReproTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】次の話を読む",
                mapOf(
                    "comic_id" to episode.comicId,
                    "comic_title" to episode.comicTitle,
                    "episode_id" to episode.id,
                    "episode_title" to episode.title,
                    "next_episode_id" to nextEpisode.id,
                    "next_episode_title" to nextEpisode.title
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_READ_NEXT_EPISODE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to episode.comicId,
                    ParamKey.COMIC_TITLE.key to episode.comicTitle,
                    ParamKey.EPISODE_ID.key to episode.id,
                    ParamKey.EPISODE_TITLE.key to episode.title,
                    ParamKey.NEXT_EPISODE_ID.key to nextEpisode.id,
                    ParamKey.NEXT_EPISODE_TITLE.key to nextEpisode.title
                )
            )
        }
    }

    /**
     * SideNextPage and SidePreviousPage share one four-field shape; the direction is carried only
     * by the Repro event name and the Firebase constant, never by a parameter.
     */
    data class SideNextPage(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】画面端_次ページ",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_SIDE_NEXT_PAGE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.EPISODE_ID.key to episodeId,
                    ParamKey.EPISODE_TITLE.key to episodeTitle
                )
            )
        }
    }

    data class SidePreviousPage(
        private val comicId: String,
        private val comicTitle: String,
        private val episodeId: String,
        private val episodeTitle: String
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】画面端_前ページ",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                    "episode_id" to episodeId,
                    "episode_title" to episodeTitle
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_SIDE_PREVIOUS_PAGE.key,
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
     * The only event that also implements AppsFlyerTrackingEvent. It holds both a Comic and an
     * Episode: the Repro and Firebase payloads read the comic id and title from episode, while the
     * AppsFlyer payload reads them from comic. For the backends to agree, both objects must
     * describe the same work.
     */
    data class FavoriteAdd(
        private val comic: Comic,
        private val episode: Episode
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable, AppsFlyerTrackingEvent {
        /**
         * Keys the same four episode-derived values as the Firebase call below with literal
         * strings.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】お気に入りに追加_ビューア",
                mapOf(
                    "comic_id" to episode.comicId,
                    "comic_title" to episode.comicTitle,
                    "episode_id" to episode.id,
                    "episode_title" to episode.title
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_FAVORITE_ADD.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to episode.comicId,
                    ParamKey.COMIC_TITLE.key to episode.comicTitle,
                    ParamKey.EPISODE_ID.key to episode.id,
                    ParamKey.EPISODE_TITLE.key to episode.title
                )
            )
        }

        /**
         * Needs a Context because AppsFlyerLib.logEvent takes one as its first argument. The event
         * name and the camelCase keys are literals, and the payload carries only the comic's id
         * and title, with no episode data.
         */
        override fun trackTo(context: Context, instance: AppsFlyerLib) {
            instance.logEvent(
                context,
                "follow_comic",
                mapOf(
                    "comicId" to comic.id,
                    "comicTitle" to comic.title
                )
            )
        }
    }

    /**
     * Matches FavoriteAdd for Repro and Firebase, but it does not implement
     * AppsFlyerTrackingEvent, so it produces no AppsFlyer event.
     */
    data class FavoriteRemove(
        private val comic: Comic,
        private val episode: Episode
    ): TrackingEvent(), ReproTrackable, FirebaseTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】お気に入り解除_ビューア",
                mapOf(
                    "comic_id" to episode.comicId,
                    "comic_title" to episode.comicTitle,
                    "episode_id" to episode.id,
                    "episode_title" to episode.title
                )
            )
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.VIEWER_TAP_FAVORITE_REMOVE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to episode.comicId,
                    ParamKey.COMIC_TITLE.key to episode.comicTitle,
                    ParamKey.EPISODE_ID.key to episode.id,
                    ParamKey.EPISODE_TITLE.key to episode.title
                )
            )
        }
    }
}
