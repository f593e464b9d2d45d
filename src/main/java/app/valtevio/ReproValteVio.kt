/*
 * Defines tap and favorite add/remove events that go to Repro and, for comic taps, to Firebase
 * Analytics as well. Every subclass implements notifyPermission by calling Repro.track with a
 * fixed Japanese event name and a map holding only comic_id and comic_title. The three subclasses
 * that also implement FirebaseTrackable log a separate Bundle to Firebase Analytics, adding the
 * sequence and a lowercased enum. The two calls read only the instance's immutable fields and do
 * not depend on each other, so either may run first. ListComic and ListAllComic also exist in
 * FavoriteValteVio, and the enclosing class tells them apart.
 */
package app.valtevio

import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.ComicAction
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import androidx.core.os.bundleOf

/**
 * Every subclass implements ReproTrackable, and only those that carry a comicSequence also
 * implement FirebaseTrackable.
 */
sealed class ReproValteVio : TrackingEvent {

    /* タップした作品 作品名 */
    data class ListAllComic(
        val comicId: String,
        val comicTitle: String,
        val comicSequence: Int,
        val favoriteOrder: ComicAction
    ) : ReproValteVio(), ReproTrackable, FirebaseTrackable {
        /**
         * Repro receives only the id and title; the sequence and favoriteOrder reach Firebase
         * Analytics alone, through trackFirebase below.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_お気に入り全件",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                )
            )
        }

        /**
         * Logs under FAVORITE_ALL_TAP_COMIC, the counterpart of FAVORITE_TAP_COMIC in ListComic,
         * with favoriteOrder sent as its lowercased enum name.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.FAVORITE_ALL_TAP_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                    ParamKey.FAVORITE_ORDER.key to favoriteOrder.name.lowercase()
                )
            )
        }
    }

    /* タップした作品 作品名 */
    data class ListComic(
        val comicId: String,
        val comicTitle: String,
        val comicSequence: Int,
        val favoriteOrder: ComicAction
    ) : ReproValteVio(), ReproTrackable, FirebaseTrackable {
        /**
         * Sends the same two keys as ListAllComic, so the Repro event name string is the only
         * thing that separates these two taps in Repro.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_お気に入り",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                )
            )
        }

        /**
         * Matches ListAllComic.trackFirebase except that it uses the FAVORITE_TAP_COMIC event key.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.FAVORITE_TAP_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                    ParamKey.FAVORITE_ORDER.key to favoriteOrder.name.lowercase()
                )
            )
        }
    }

    /* お気に入り解除 作品 */
    data class HistoryFavoriteRemove(
        val comicId: String,
        val comicTitle: String
    ) : ReproValteVio(), ReproTrackable {
        /**
         * Nothing reaches Firebase Analytics for a removal, because this class implements only
         * ReproTrackable.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】お気に入り解除_読んだ作品",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle
                )
            )
        }
    }

    /* お気に入りに追加 作品 */
    data class HistoryFavoriteAdd(
        val comicId: String,
        val comicTitle: String
    ) : ReproValteVio(), ReproTrackable {
        /**
         * Uses the same map keys as HistoryFavoriteRemove, differing from it only in the event
         * name string.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】お気に入りに追加_読んだ作品",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle
                )
            )
        }
    }

    /* 既読作品　タップ */
    data class HistoryComic(
        val comicId: String,
        val comicTitle: String,
        val comicSequence: Int,
        val favoriteHistoryType: FavoriteHistoryType
    ) : ReproValteVio(), ReproTrackable, FirebaseTrackable {
        /**
         * The Repro map leaves out comicSequence and favoriteHistoryType, which are logged only by
         * trackFirebase.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_読んだ作品",
                mapOf(
                    "comic_id" to comicId,
                    "comic_title" to comicTitle
                )
            )
        }

        /**
         * Uses FAVORITE_HISTORY_TYPE in place of FAVORITE_ORDER, matching the HistoryComic
         * impression in FavoriteValteVio.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            // For example, READ_HISTORY is sent as "read_history" under FAVORITE_HISTORY_TYPE,
            // alongside the comic's id, title and sequence.
            instance.logEvent(
                AnalyticsEvent.FAVORITE_READ_HISTORY_TAP_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                    ParamKey.FAVORITE_HISTORY_TYPE.key to favoriteHistoryType.name.lowercase()
                )
            )
        }
    }
}
