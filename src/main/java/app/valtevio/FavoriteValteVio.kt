/*
 * Defines analytics events for comics shown in the favorites and read-history lists, and logs each
 * one to Firebase Analytics. Every subclass carries a comic's id, title and sequence plus one list
 * attribute. Its trackFirebase builds a Bundle from those fields and logs it under a fixed
 * AnalyticsEvent key. Enum attributes travel as lowercased names, so READ_HISTORY arrives as
 * "read_history". The three classes share no state, and each call depends only on the instance's
 * own fields.
 */
package app.valtevio

import androidx.core.os.bundleOf
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import jp.rallelix.da.modules.model.palcy.ComicAction
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Implements TrackingEvent; each subclass also implements FirebaseTrackable, which supplies the
 * actual logging call.
 */
sealed class FavoriteValteVio : TrackingEvent {

    /* 既読作品　閲覧 */
    data class HistoryComic(
        val comicId: String,
        val comicTitle: String,
        val comicSequence: Int,
        val favoriteHistoryType: FavoriteHistoryType
    ) : FavoriteValteVio(), FirebaseTrackable {
        /**
         * Logs under FAVORITE_READ_HISTORY_IMPRESSION_COMIC, putting the history type under
         * FAVORITE_HISTORY_TYPE instead of the FAVORITE_ORDER key used by the other two classes;
         * for example, TREND becomes "trend".
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.FAVORITE_READ_HISTORY_IMPRESSION_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                    ParamKey.FAVORITE_HISTORY_TYPE.key to favoriteHistoryType.name.lowercase()
                )
            )
        }
    }

    /* お気に入り作品 閲覧 */
    data class ListComic(
        val comicId: String,
        val comicTitle: String,
        val comicSequence: Int,
        val favoriteOrder: ComicAction
    ) : FavoriteValteVio(), FirebaseTrackable {
        /**
         * Sends the ComicAction as its lowercased name under FAVORITE_ORDER, with comicSequence
         * kept as an Int in the Bundle.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.FAVORITE_IMPRESSION_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                    ParamKey.FAVORITE_ORDER.key to favoriteOrder.name.lowercase()
                )
            )
        }
    }

    /* お気に入り作品全件 閲覧 */
    data class ListAllComic(
        val comicId: String,
        val comicTitle: String,
        val comicSequence: Int,
        val favoriteOrder: ComicAction
    ) : FavoriteValteVio(), FirebaseTrackable {
        /**
         * Carries exactly the same parameters as ListComic; the FAVORITE_ALL_IMPRESSION_COMIC
         * event key is the only difference between the two.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.FAVORITE_ALL_IMPRESSION_COMIC.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comicId,
                    ParamKey.COMIC_TITLE.key to comicTitle,
                    ParamKey.COMIC_SEQUENCE.key to comicSequence,
                    ParamKey.FAVORITE_ORDER.key to favoriteOrder.name.lowercase()
                )
            )
        }
    }

}
