/*
 * Defines the taps on a comic's episode-list screen as a closed set of immutable tracking events,
 * each holding the models it needs and building its own payload. All four send a Firebase
 * Analytics event, named by AnalyticsEvent, with a Bundle whose keys come from ParamKey.
 * PurchaseLink, PurchaseButton and Sort also implement ReproTrackable and send the same values to
 * Repro under literal snake_case keys. No state is shared between events.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import jp.rallelix.da.modules.model.palcy.comic.Volume
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Sealed, so a `when` over this type must cover all four subclasses and needs no else branch.
 */
sealed class ComicDetailEvent2 : TrackingEvent {
    /**
     * Reports only to Firebase, because it is not ReproTrackable; the comic id and title come from
     * the Episode itself rather than from a separate Comic.
     */
    data class EpisodeLine(val episode: Episode): ComicDetailEvent2(), FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(AnalyticsEvent.COMIC_DETAIL_EPISODES_TAP_EPISODE.key, bundleOf(
                ParamKey.COMIC_ID.key to episode.comicId,
                ParamKey.COMIC_TITLE.key to episode.comicTitle,
                ParamKey.EPISODE_ID.key to episode.id,
                ParamKey.EPISODE_TITLE.key to episode.title
            ))
        }
    }

    /**
     * The Firebase bundle and the Repro map carry the same six values, so a field added to one
     * should be added to the other.
     */
    data class PurchaseLink(val comic: Comic, val volume: Volume, val purchaseLink: Link): ComicDetailEvent2(), FirebaseTrackable, ReproTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(AnalyticsEvent.COMIC_DETAIL_EPISODES_TAP_PURCHASE_LINK.key, bundleOf(
                ParamKey.COMIC_ID.key to comic.id,
                ParamKey.COMIC_TITLE.key to comic.title,
                ParamKey.VOLUME_ID.key to volume.id,
                ParamKey.VOLUME_TITLE.key to volume.title,
                ParamKey.PURCHASE_TITLE.key to purchaseLink.title,
                ParamKey.PURCHASE_URL.key to purchaseLink.url
            ))
        }

        override fun notifyPermission() {
            // Repro keys are string literals, not ParamKey, so renaming a ParamKey changes only
            // the Firebase side.
            Repro.track("【タップ】単行本購入リンク", mapOf(
                "comic_id" to comic.id,
                "comic_title" to comic.title,
                "volume_id" to volume.id,
                "volume_title" to volume.title,
                "purchase_title" to purchaseLink.title,
                "purchase_url" to purchaseLink.url
            ))
        }
    }

    /**
     * Same payload as PurchaseLink without the link's title and url.
     */
    data class PurchaseButton(val comic: Comic, val volume: Volume): ComicDetailEvent2(), FirebaseTrackable, ReproTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(AnalyticsEvent.COMIC_DETAIL_EPISODES_TAP_PURCHASE_BUTTON.key, bundleOf(
                ParamKey.COMIC_ID.key to comic.id,
                ParamKey.COMIC_TITLE.key to comic.title,
                ParamKey.VOLUME_ID.key to volume.id,
                ParamKey.VOLUME_TITLE.key to volume.title
            ))
        }

        override fun notifyPermission() {
            Repro.track("【タップ】単行本購入ボタン", mapOf(
                "comic_id" to comic.id,
                "comic_title" to comic.title,
                "volume_id" to volume.id,
                "volume_title" to volume.title
            ))
        }
    }

    data class Sort(val comic: Comic, val currentOrder: ComicEpisodesOrder): ComicDetailEvent2(), FirebaseTrackable,
        ReproTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            // The order is sent as its name in lowercase, e.g. a name DESC is sent as desc, so
            // renaming the constant changes the reported value.
            instance.logEvent(AnalyticsEvent.COMIC_DETAIL_EPISODES_TAP_SORT.key, bundleOf(
                ParamKey.COMIC_ID.key to comic.id,
                ParamKey.COMIC_TITLE.key to comic.title,
                ParamKey.CURRENT_ORDER.key to currentOrder.name.lowercase()
            ))
        }

        override fun notifyPermission() {
            Repro.track("【タップ】並び順切り替え_作品エピソード一覧", mapOf(
                "comic_id" to comic.id,
                "comic_title" to comic.title,
                "current_order" to currentOrder.name.lowercase()
            ))
        }
    }
}
