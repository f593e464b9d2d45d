/*
 * Defines the taps on the comic detail screen that get reported to analytics, one sealed subclass
 * per tap target, each holding the model objects the report needs. Each subclass writes its own
 * payload for every backend interface it implements. All subclasses except EpisodeLine send a
 * Firebase event and a Repro event, and FavoriteAdd also sends an AppsFlyer event. Firebase keys
 * come from ParamKey and event names from AnalyticsEvent, while the Repro and AppsFlyer names and
 * keys are string literals written inline. Nothing in these classes is mutable, so an event can be
 * built once and handed to each tracker in any order.
 */
package app.tracking

import android.content.Context
import androidx.core.os.bundleOf
import app.tracker.appsflyer.AppsFlyerTrackingEvent
import model.dalrero.ComicDetailBanner
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.AuthorShrink
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

/**
 * Because the hierarchy is sealed, a when over ComicDetailEvent can be exhaustive. Each case is a
 * data class, so two events built from equal arguments compare equal.
 */
sealed class ComicDetailEvent : TrackingEvent {
    /** ネクスト作品タップ */
    data class NextEpisode(val comic: Comic, val episode: Episode) : ComicDetailEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * Sends the comic and the episode as four Firebase parameters. bundleOf chooses the Bundle
         * value type from each value's runtime type, so changing an id's type changes how it is
         * stored.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_NEXT_EPISODE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.EPISODE_ID.key to episode.id,
                    ParamKey.EPISODE_TITLE.key to episode.title
                )
            )
        }

        /**
         * The Repro keys are literal snake_case strings rather than ParamKey values, so renaming a
         * ParamKey does not change this payload; the two must be kept in step by hand.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】次の作品をよむ",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title,
                    "episode_id" to episode.id,
                    "episode_title" to episode.title
                )
            )
        }
    }

    /** 全話を見るタップ */
    data class ShowAll(val comic: Comic) : ComicDetailEvent(), FirebaseTrackable, ReproTrackable {
        /**
         * These events carry only the comic id and title. The same applies to Detail, Share,
         * Dalrero and the two favorite events.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_SHOW_ALL.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title
                )
            )
        }

        /**
         * Sends the same comic id and title as the Firebase event above, under Repro's literal key
         * names.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】全話を見る",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title
                )
            )
        }
    }

    /** 作者タップ */
    data class Author(val comic: Comic, val authorShrink: AuthorShrink) : ComicDetailEvent(),
        ReproTrackable,
        FirebaseTrackable {
        /**
         * The Firebase payload sends the comic context together with the author, so the report can
         * be grouped by either one.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_AUTHOR.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.AUTHOR_ID.key to authorShrink.id,
                    ParamKey.AUTHOR_NAME.key to authorShrink.name
                )
            )
        }

        /**
         * Unlike the Firebase event, this payload has only the author fields and no comic id or
         * title. Adding comic data here changes what Repro receives for every author tap.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作家",
                mapOf(
                    "author_id" to authorShrink.id,
                    "author_name" to authorShrink.name
                )
            )
        }
    }

    /** タグタップ */
    data class Tag(val comic: Comic, val comicTag: ComicTag) : ComicDetailEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * Sends the comic context plus the tapped tag's id and name.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_TAG.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.TAG_ID.key to comicTag.id,
                    ParamKey.TAG_NAME.key to comicTag.name
                )
            )
        }

        /**
         * Like Author, the Repro payload holds only the tag fields and leaves out the comic.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】タグ_作品詳細",
                mapOf(
                    "tag_id" to comicTag.id,
                    "tag_name" to comicTag.name
                )
            )
        }
    }

    /** レーベルロゴタップ */
    data class Magazine(val comic: Comic, val comicMagazine: ComicMagazine) : ComicDetailEvent(), ReproTrackable,
        FirebaseTrackable {
        /**
         * Sends the comic context plus the tapped magazine's id and name.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_MAGAZINE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.MAGAZINE_ID.key to comicMagazine.id,
                    ParamKey.MAGAZINE_NAME.key to comicMagazine.name
                )
            )
        }

        /**
         * The Repro payload holds only the magazine id and name, matching the pattern of Author
         * and Tag.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】レーベルロゴ",
                mapOf(
                    "magazine_id" to comicMagazine.id,
                    "magazine_name" to comicMagazine.name
                )
            )
        }
    }

    /** 詳細情報タップ */
    data class Detail(val comic: Comic) : ComicDetailEvent(), FirebaseTrackable, ReproTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_DETAIL.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title
                )
            )
        }

        /**
         * Same two comic fields as the Firebase event, under Repro's literal key names.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】詳細情報",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title
                )
            )
        }
    }

    /** スタンプラリーバナーをタップ */
    data class Stamprally(val comic: Comic, val stamprallySheetId: String) : ComicDetailEvent(), ReproTrackable,
        FirebaseTrackable {
        /**
         * stamprallySheetId goes into the payload exactly as passed in, with no check for blank or
         * empty values.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_STAMPRALLY_BANNER.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.STAMPRALLY_SHEET_ID.key to stamprallySheetId
                )
            )
        }

        /**
         * Repro gets the same three values as Firebase: the comic context plus the sheet id.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】スタンプラリーバナー",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title,
                    "stamprally_sheet_id" to stamprallySheetId
                )

            )
        }
    }

    /** 作品バナーをタップ */
    data class ComicBanner(val comic: Comic, val banner: ComicDetailBanner) : ComicDetailEvent(), FirebaseTrackable,
        ReproTrackable {
        /**
         * Both banner values are read when the event is sent, not when it is built: the id from
         * bannerId and the URL from the nested link object.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_COMIC_BANNER.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.BANNER_ID.key to banner.bannerId,
                    ParamKey.BANNER_URL.key to banner.link.url
                )
            )
        }

        /**
         * Mirrors the Firebase payload above, with literal snake_case keys.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品詳細バナー",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title,
                    "banner_id" to banner.bannerId,
                    "banner_url" to banner.link.url
                )
            )
        }
    }

    /** お気に入り追加タップ */
    data class FavoriteAdd(val comic: Comic) : ComicDetailEvent(), ReproTrackable, AppsFlyerTrackingEvent,
        FirebaseTrackable {
        /**
         * The Firebase and Repro payloads here carry the comic id and title under each backend's
         * own key names.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_FAVORITE_ADD.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title
                )
            )
        }

        override fun notifyPermission() {
            Repro.track(
                "【タップ】お気に入りに追加_作品詳細",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title
                )
            )
        }

        /**
         * FavoriteAdd is the only event that also implements AppsFlyerTrackingEvent. The AppsFlyer
         * event name "follow_comic" and its camelCase keys differ from the Repro and Firebase
         * keys, so changing one backend's names leaves the others as they are.
         * AppsFlyerLib.logEvent needs the Context passed in.
         */
        override fun trackTo(context: Context, instance: AppsFlyerLib) {
            instance.logEvent(
                context, "follow_comic", mapOf(
                    "comicId" to comic.id,
                    "comicTitle" to comic.title
                )
            )
        }
    }

    /** お気に入り解除タップ */
    data class FavoriteRemove(val comic: Comic) : ComicDetailEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * Removing a favorite reports to Firebase and Repro only. There is no AppsFlyer
         * counterpart to the follow event sent by FavoriteAdd.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_FAVORITE_REMOVE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title
                )
            )
        }

        override fun notifyPermission() {
            Repro.track(
                "【タップ】お気に入り解除_作品詳細",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title
                )
            )
        }
    }

    /** シェアタップ */
    data class Share(val comic: Comic) : ComicDetailEvent(), ReproTrackable, FirebaseTrackable {
        /**
         * Reports the comic id and title under the share event name.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_SHARE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title
                )
            )
        }

        override fun notifyPermission() {
            Repro.track(
                "【タップ】シェア_作品詳細",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title
                )
            )
        }
    }

    /** エピソード行タップ */
    data class EpisodeLine(val episode: Episode) : ComicDetailEvent(), FirebaseTrackable {
        /**
         * EpisodeLine implements only FirebaseTrackable and holds no Comic. The comic id and title
         * therefore come from the episode's own comicId and comicTitle fields.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_EPISODE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to episode.comicId,
                    ParamKey.COMIC_TITLE.key to episode.comicTitle,
                    ParamKey.EPISODE_ID.key to episode.id,
                    ParamKey.EPISODE_TITLE.key to episode.title
                )
            )
        }
    }

    /** ファンレターを見る */
    data class Dalrero(val comic: Comic) : ComicDetailEvent(), ReproTrackable, FirebaseTrackable {
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.COMIC_DETAIL_TAP_DALRERO.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title
                )
            )
        }

        /**
         * Sends the same comic id and title as the Firebase event; the trailing comma in mapOf
         * adds no entry.
         */
        override fun notifyPermission() {
            Repro.track(
                "【タップ】ファンレターを見る",
                mapOf(
                    "comic_id" to comic.id,
                    "comic_title" to comic.title,
                )
            )
        }
    }
}
