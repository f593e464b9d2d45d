/*
 * Records that a screen came into view by turning one screen type into analytics calls for
 * Firebase and Repro. The event holds a provider and reads its screen type again in each tracking
 * method. trackFirebase first logs a per-screen Firebase event carrying that screen's ids, then an
 * APP_INFO event carrying a screen_name string. notifyPermission separately sends a Repro event
 * whose name, and optional id map from the private params extensions at the bottom, depend on the
 * same screen type. Each of the three mappings includes or skips screens on its own, so a screen
 * can reach one backend and not another.
 */
package app.tracking

import androidx.core.os.bundleOf
import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType as PalcyScreenType
import jp.rallelix.da.modules.core.interfaces.ScreenTypeHolder
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

/**
 * Equality and hashCode come from the provider alone, since it is the only constructor property.
 * The screen type is read from the provider when each tracking method runs, not when the event is
 * built.
 */
data class ScreenResumed(private val screen: PalcyScreenTypeProvider) : TrackingEvent, FirebaseTrackable, ReproTrackable{

    /**
     * Wraps a fixed screen type in a ScreenTypeHolder lambda, so every read of
     * screen.palcyScreenType returns this same value. Each call builds a new holder, so whether
     * two events built this way compare equal depends on how the holder defines equality.
     */
    constructor(palcyScreenType: PalcyScreenType) : this(
        screen = ScreenTypeHolder { palcyScreenType },
    )

    /**
     * Runs TrackingEvent's default body; the qualified super names that interface as the one whose
     * track implementation is used among the interfaces this class implements.
     */
    override fun track() = super<TrackingEvent>.track()

    /**
     * Logs one Firebase event for the resumed screen, named by that screen's AnalyticsEvent key.
     * Screens with ids put them in the bundle under ParamKey keys; the others send an empty
     * bundle. Screens in the exclusion list log nothing here, but that return leaves only this
     * method, so trackFirebase still goes on to trackScreenName.
     */
    private fun trackScreenEvent(instance: FirebaseAnalytics) {
        // The screen type is read once into a local, so each is-branch can smart-cast it and read
        // fields such as comicId without querying the provider again.
        when (val palcyScreenType = screen.palcyScreenType) {
            // Example: BuyEpisode with comicId c1 and episodeId e9 logs SCREEN_EPISODE_PURCHASE
            // with COMIC_ID = c1 and EPISODE_ID = e9. AdvertiseList, an object matched by equality
            // rather than by is, logs SCREEN_ADVERTISES with an empty bundle.
            PalcyScreenType.AdvertiseList -> instance.logEvent(AnalyticsEvent.SCREEN_ADVERTISES.key, bundleOf())
            is PalcyScreenType.NewcomerFeature -> instance.logEvent(
                AnalyticsEvent.SCREEN_NEWCOMER_FEATURE.key,
                bundleOf(ParamKey.NEWCOMER_FEATURE_ID.key to palcyScreenType.newcomerFeatureId)
            )
            is PalcyScreenType.BuyEpisode -> instance.logEvent(
                AnalyticsEvent.SCREEN_EPISODE_PURCHASE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to palcyScreenType.comicId,
                    ParamKey.EPISODE_ID.key to palcyScreenType.episodeId,
                )
            )
            is PalcyScreenType.Stamprally -> instance.logEvent(
                AnalyticsEvent.SCREEN_STAMPRALLY.key,
                bundleOf(ParamKey.STAMPRALLY_SHEET_ID.key to palcyScreenType.stamprallyId)
            )
            is PalcyScreenType.Ranking -> instance.logEvent(AnalyticsEvent.SCREEN_RANKING.key, bundleOf())
            is PalcyScreenType.RankingComics -> instance.logEvent(
                AnalyticsEvent.SCREEN_RANKING_COMICS.key,
                bundleOf(ParamKey.RANKING_TITLE.key to palcyScreenType.rankingTitle)
            )
            is PalcyScreenType.DalreroList -> instance.logEvent(
                AnalyticsEvent.SCREEN_DALRERO_LIST.key,
                bundleOf(ParamKey.COMIC_ID.key to palcyScreenType.comicId)
            )
            is PalcyScreenType.DalreroWrite -> instance.logEvent(
                AnalyticsEvent.SCREEN_DALRERO_WRITE.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to palcyScreenType.comicId,
                    ParamKey.EPISODE_ID.key to palcyScreenType.episodeId,
                )
            )
            is PalcyScreenType.Giftbox -> instance.logEvent(AnalyticsEvent.SCREEN_GIFTBOX.key, bundleOf())
            is PalcyScreenType.Home -> instance.logEvent(AnalyticsEvent.SCREEN_HOME.key, bundleOf())
            is PalcyScreenType.HoroscopeTop -> instance.logEvent(AnalyticsEvent.SCREEN_HOROSCOPE_TOP.key, bundleOf())
            is PalcyScreenType.HoroscopeSettingSign -> instance.logEvent(AnalyticsEvent.SCREEN_HOROSCOPE_SETTING_SIGN.key, bundleOf())
            is PalcyScreenType.HoroscopeSettingFortune -> instance.logEvent(AnalyticsEvent.SCREEN_HOROSCOPE_SETTING_FORTUNE.key, bundleOf())
            is PalcyScreenType.HoroscopeSettingNotification -> instance.logEvent(AnalyticsEvent.SCREEN_HOROSCOPE_SETTING_NOTIFICATION.key, bundleOf())
            is PalcyScreenType.ComicDetailEpisodes -> instance.logEvent(
                AnalyticsEvent.SCREEN_COMIC_DETAIL_EPISODES.key,
                bundleOf(ParamKey.COMIC_ID.key to palcyScreenType.comicId)
            )
            is PalcyScreenType.Comic -> instance.logEvent(
                AnalyticsEvent.SCREEN_COMIC_DETAIL.key,
                bundleOf(ParamKey.COMIC_ID.key to palcyScreenType.comicId)
            )
            is PalcyScreenType.Viewer -> instance.logEvent(
                AnalyticsEvent.SCREEN_VIEWER.key,
                bundleOf(
                    ParamKey.COMIC_ID.key to palcyScreenType.comicId,
                    ParamKey.EPISODE_ID.key to palcyScreenType.episodeId,
                )
            )
            is PalcyScreenType.AnnouncementList -> instance.logEvent(AnalyticsEvent.SCREEN_ANNOUNCEMENT_LIST.key, bundleOf())
            is PalcyScreenType.AnnouncementDetail -> instance.logEvent(
                AnalyticsEvent.SCREEN_ANNOUNCEMENT_DETAIL.key,
                bundleOf(ParamKey.ANNOUNCEMENT_ID.key to palcyScreenType.announcementId)
            )
            is PalcyScreenType.PersonalAnnouncementList -> instance.logEvent(AnalyticsEvent.SCREEN_P_ANNOUNCEMENT_LIST.key, bundleOf())
            is PalcyScreenType.PersonalAnnouncementDetail -> instance.logEvent(
                AnalyticsEvent.SCREEN_P_ANNOUNCEMENT_DETAIL.key,
                bundleOf(ParamKey.P_ANNOUNCEMENT_ID.key to palcyScreenType.personalAnnouncementId)
            )

            is PalcyScreenType.AllGenres -> instance.logEvent(AnalyticsEvent.SCREEN_DISCOVERY_ALL_GENRE.key, bundleOf())
            is PalcyScreenType.Tag -> instance.logEvent(
                AnalyticsEvent.SCREEN_TAG_COMICS.key,
                bundleOf(ParamKey.TAG_ID.key to palcyScreenType.tagId)
            )

            is PalcyScreenType.Author -> instance.logEvent(
                AnalyticsEvent.SCREEN_AUTHOR.key,
                bundleOf(ParamKey.AUTHOR_ID.key to palcyScreenType.authorId)
            )
            is PalcyScreenType.Discovery -> instance.logEvent(AnalyticsEvent.SCREEN_DISCOVERY.key, bundleOf())
            is PalcyScreenType.FavoriteList -> instance.logEvent(AnalyticsEvent.SCREEN_FAVORITE.key, bundleOf())
            is PalcyScreenType.FavoriteAll -> instance.logEvent(AnalyticsEvent.SCREEN_FAVORITE_ALL.key, bundleOf())
            is PalcyScreenType.FavoriteHistory -> instance.logEvent(AnalyticsEvent.SCREEN_FAVORITE_READ_HISTORY.key, bundleOf())

            // 除外。黙殺
            PalcyScreenType.AuthorProductPurchase,
            is PalcyScreenType.Feature,
            PalcyScreenType.Setting,
            is PalcyScreenType.LandingPage,
            PalcyScreenType.Mission,
            PalcyScreenType.CompleteMissionAchievement,
            PalcyScreenType.Mypage,
            PalcyScreenType.LimitedCoin,
            PalcyScreenType.Serialization,
            is PalcyScreenType.SerializationDayOfWeek,
            PalcyScreenType.SerializationMagazine,
            is PalcyScreenType.SerializationMagazineDetail,
            PalcyScreenType.SerializationWeek,
            PalcyScreenType.YellList,
            is PalcyScreenType.YellDetail,
            PalcyScreenType.CAReward,
            PalcyScreenType.SkyflagAppReward,
            PalcyScreenType.PurchaseCoin,
            PalcyScreenType.Search,
            PalcyScreenType.SearchComic,
            PalcyScreenType.SearchHistory,
            is PalcyScreenType.Magazine,
            is PalcyScreenType.Horoscope,
            PalcyScreenType.ViewerPage,
            PalcyScreenType.ViewerLastPage,
            PalcyScreenType.Favorite,
            PalcyScreenType.TakeoverIssue,
            PalcyScreenType.TakeoverInput,
            PalcyScreenType.UserApplicationHistory,
            PalcyScreenType.UserApplicationDetail,
            PalcyScreenType.HoroscopeResult,
            PalcyScreenType.MypageHistory,
            PalcyScreenType.HistoryPurchase,
            PalcyScreenType.NickName,
            PalcyScreenType.HistoryComment,
            PalcyScreenType.HistoryEvent,
            PalcyScreenType.HistoryYell,
            -> return
        }
    }

    /**
     * Maps the screen to a screen_name string and logs it as an APP_INFO event. The when is an
     * expression assigned to screenName and has no else branch, so the compiler requires a branch
     * for every screen type, and adding one without listing it here stops the build. Screens that
     * should get no APP_INFO map to an empty string.
     */
    private fun trackScreenName(instance: FirebaseAnalytics) {
        val screenName = when (screen.palcyScreenType) {
            // Example: Home maps to home, so resuming Home logs SCREEN_HOME from trackScreenEvent
            // and then APP_INFO with SCREEN_NAME = home.
            PalcyScreenType.Home -> "home"
            PalcyScreenType.Ranking -> "ranking"
            is PalcyScreenType.RankingComics,
            is PalcyScreenType.Horoscope,
            -> ""
            // These literals are sent as written and do not always follow the type names;
            // Stamprally becomes stamp_rally and Tag becomes tag_search_result.
            PalcyScreenType.Giftbox -> "giftbox"
            is PalcyScreenType.Stamprally -> "stamp_rally"
            is PalcyScreenType.Feature -> "feature"
            is PalcyScreenType.Tag -> "tag_search_result"
            is PalcyScreenType.Magazine -> ""
            is PalcyScreenType.Comic -> "comic_detail"
            is PalcyScreenType.ComicDetailEpisodes -> "comic_detail_episodes"
            is PalcyScreenType.BuyEpisode -> "episode_purchase"
            // Search, Favorite, Mission and LimitedCoin map to empty strings, so together with
            // their exclusion in trackScreenEvent they log no Firebase event at all.
            PalcyScreenType.Search -> ""
            PalcyScreenType.Discovery -> "discovery"
            PalcyScreenType.Favorite -> ""
            PalcyScreenType.FavoriteList -> "favorite_comics"
            PalcyScreenType.FavoriteHistory -> "favorite_read_history"
            PalcyScreenType.FavoriteAll -> "favorite_comics_all"
            PalcyScreenType.Mypage -> "mypage"
            PalcyScreenType.Mission -> ""
            PalcyScreenType.LimitedCoin -> ""
            PalcyScreenType.YellList -> "yell_item_list"
            is PalcyScreenType.YellDetail -> "yell_item_detail"
            PalcyScreenType.PurchaseCoin -> "purchase_coin_list"
            PalcyScreenType.CAReward,
            PalcyScreenType.SkyflagAppReward,
            -> ""
            is PalcyScreenType.DalreroList,
            is PalcyScreenType.DalreroWrite,
            -> ""
            is PalcyScreenType.Author -> "author_detail"
            PalcyScreenType.CompleteMissionAchievement -> ""
            PalcyScreenType.HoroscopeTop -> "horoscope_top"
            PalcyScreenType.HoroscopeResult -> "horoscope_result"
            PalcyScreenType.HoroscopeSettingSign -> "horoscope_setting_sign"
            PalcyScreenType.HoroscopeSettingFortune -> "horoscope_setting_fortune"
            PalcyScreenType.HoroscopeSettingNotification -> ""
            PalcyScreenType.HistoryEvent -> "history_event"
            PalcyScreenType.HistoryPurchase -> "history_purchase"
            PalcyScreenType.HistoryComment -> "history_commend"
            PalcyScreenType.HistoryYell -> "history_yell"
            // Setting is skipped by trackScreenEvent but has a name here, so resuming Setting logs
            // only APP_INFO with SCREEN_NAME = setting. Feature, Mypage and the takeover screens
            // behave the same way.
            PalcyScreenType.Setting -> "setting"
            PalcyScreenType.AllGenres -> "all_genres"
            PalcyScreenType.AuthorProductPurchase -> "author_product_purchase"
            PalcyScreenType.TakeoverIssue -> "takeover_issue"
            PalcyScreenType.TakeoverInput -> "takeover_input"
            PalcyScreenType.ViewerPage -> "viewer_page"
            // ViewerLastPage is sent as viewer_finish, while Viewer itself maps to an empty string
            // and so appears only through its SCREEN_VIEWER event.
            PalcyScreenType.ViewerLastPage -> "viewer_finish"
            is PalcyScreenType.Viewer -> ""
            PalcyScreenType.UserApplicationHistory -> "application_history"
            PalcyScreenType.UserApplicationDetail -> "application_detail"
            PalcyScreenType.AdvertiseList -> "advertises"
            is PalcyScreenType.LandingPage,
            PalcyScreenType.NickName,
            PalcyScreenType.MypageHistory,
            -> ""
            // Both search screens are reported under a discovery_ prefix, even though Search
            // itself gets no name.
            PalcyScreenType.SearchHistory -> "discovery_search_history"
            PalcyScreenType.SearchComic -> "discovery_search_comic"
            PalcyScreenType.Serialization,
            PalcyScreenType.SerializationMagazine,
            is PalcyScreenType.SerializationMagazineDetail,
            PalcyScreenType.SerializationWeek,
            is PalcyScreenType.SerializationDayOfWeek,
            -> ""
            PalcyScreenType.AnnouncementList -> "announcement_list"
            is PalcyScreenType.AnnouncementDetail -> "announcement_detail"
            PalcyScreenType.PersonalAnnouncementList -> "p_announcement_list"
            is PalcyScreenType.PersonalAnnouncementDetail -> "p_announcement_detail"
            is PalcyScreenType.NewcomerFeature -> "newcomer_feature"
        }
        // An empty name means no APP_INFO event. RankingComics, Viewer and both Dalrero screens
        // still send their screen event from trackScreenEvent, but they get no screen_name.
        if (screenName.isNotBlank()) {
            // APP_INFO carries only SCREEN_NAME; the screen's ids are sent in the separate event
            // from trackScreenEvent, not here.
            instance.logEvent(
                AnalyticsEvent.APP_INFO.key,
                bundleOf(ParamKey.SCREEN_NAME.key to screenName)
            )
        }
    }

    /**
     * Logs up to two Firebase events per resume, the screen event first and then APP_INFO. Worked
     * cases: Home logs both; Setting logs only APP_INFO; Magazine logs neither, because
     * trackScreenEvent excludes it and trackScreenName maps it to an empty string.
     */
    override fun trackFirebase(instance: FirebaseAnalytics) {
        trackScreenEvent(instance)
        trackScreenName(instance)
    }

    /**
     * Sends at most one Repro event. Its name is the literal in the matching branch, and screens
     * that carry ids pass the map from their params extension. The history screens and the
     * exclusion list evaluate to Unit and send nothing. Example: Comic with comicId 123 sends the
     * comic detail event with comic_id = 123.
     */
    override fun notifyPermission() {
        // The when is the receiver of run, which makes it an expression. The compiler therefore
        // requires a branch for every screen type, even though each branch's value is thrown away.
        when (val palcyScreenType = screen.palcyScreenType) {
            // Viewer sends no ids to Repro, although its Firebase event carries both comic and
            // episode ids.
            PalcyScreenType.AdvertiseList -> Repro.track("【画面】広告掲載作品一覧")
            is PalcyScreenType.NewcomerFeature -> Repro.track("【画面】初回起動ユーザー用特集")
            is PalcyScreenType.Viewer -> Repro.track("【画面】ビューア")
            // CompleteMissionAchievement is excluded from trackScreenEvent and maps to an empty
            // screen name, so this Repro event is its only record.
            PalcyScreenType.CompleteMissionAchievement ->  Repro.track("【完了】ミッション")
            PalcyScreenType.Home -> Repro.track("【画面】ホーム")
            PalcyScreenType.PurchaseCoin -> Repro.track("【画面】コイン購入")
            // Search likewise reaches only Repro; Firebase gets neither a screen event nor a
            // screen name for it.
            PalcyScreenType.Search -> Repro.track("【画面】さがす")
            PalcyScreenType.HoroscopeResult -> Repro.track("【画面】占い結果")
            PalcyScreenType.HoroscopeTop -> Repro.track("【画面】占いトップ")
            PalcyScreenType.FavoriteList -> Repro.track("【画面】お気に入り")
            PalcyScreenType.FavoriteHistory -> Repro.track("【画面】読んだ作品")
            PalcyScreenType.FavoriteAll -> Repro.track("【画面】お気に入り全件")
            PalcyScreenType.Ranking -> Repro.track("【画面】ランキング")
            PalcyScreenType.Giftbox -> Repro.track("【画面】受け取りBOX")
            PalcyScreenType.YellList -> Repro.track("【画面】エール")
            // CAReward is tracked here, while SkyflagAppReward falls in the exclusion list below;
            // in Firebase both are skipped and both have an empty name.
            PalcyScreenType.CAReward -> Repro.track("【画面】無料コイン取得")
            is PalcyScreenType.Stamprally -> Repro.track("【画面】スタンプラリー", palcyScreenType.params())
            is PalcyScreenType.Feature -> Repro.track("【画面】特集", palcyScreenType.params())
            is PalcyScreenType.Tag -> Repro.track("【画面】タグ検索結果", palcyScreenType.params())
            is PalcyScreenType.Magazine -> Repro.track("【画面】レーベル作品一覧", palcyScreenType.params())
            is PalcyScreenType.Comic -> Repro.track("【画面】作品詳細", palcyScreenType.params())
            is PalcyScreenType.BuyEpisode -> Repro.track("【画面】購入ダイアログ", palcyScreenType.params())
            // SerializationMagazine and SerializationWeek send Repro events, although
            // trackScreenEvent skips them and trackScreenName maps them to empty strings, so these
            // screens reach Repro only. Serialization and SerializationDayOfWeek are excluded
            // everywhere.
            PalcyScreenType.SerializationMagazine -> Repro.track("【画面】連載雑誌")
            is PalcyScreenType.SerializationMagazineDetail -> Repro.track("【画面】連載雑誌詳細", palcyScreenType.params())
            PalcyScreenType.SerializationWeek -> Repro.track("【画面】連載曜日")
            is PalcyScreenType.ComicDetailEpisodes -> Repro.track("【画面】作品エピソード一覧", palcyScreenType.params())
            is PalcyScreenType.DalreroList -> Repro.track("【画面】ファンレター一覧", palcyScreenType.params())
            is PalcyScreenType.DalreroWrite -> Repro.track("【画面】ファンレター執筆", palcyScreenType.params())
            PalcyScreenType.Mypage -> Repro.track("【画面】マイページ")
            // Mission reaches Repro only, because Firebase excludes it from the screen event and
            // maps it to an empty name.
            PalcyScreenType.Mission -> Repro.track("【画面】ミッション")
            is PalcyScreenType.Author -> Repro.track("【画面】作家", palcyScreenType.params())
            is PalcyScreenType.YellDetail -> Repro.track("【画面】エールアイテム詳細", palcyScreenType.params())
            is PalcyScreenType.AnnouncementList -> Repro.track("【画面】お知らせ一覧")
            is PalcyScreenType.AnnouncementDetail -> Repro.track("【画面】お知らせ詳細", palcyScreenType.params())
            is PalcyScreenType.PersonalAnnouncementList -> Repro.track("【画面】あなたへのお知らせ一覧")
            is PalcyScreenType.PersonalAnnouncementDetail -> Repro.track("【画面】あなたへのお知らせ詳細", palcyScreenType.params())
            // The history screens are listed apart from the exclusion list but likewise send
            // nothing to Repro. They still get APP_INFO names such as history_purchase from
            // trackScreenName.
            PalcyScreenType.HistoryPurchase,
            PalcyScreenType.HistoryComment,
            PalcyScreenType.HistoryEvent,
            PalcyScreenType.HistoryYell,
            -> Unit

            // 除外
            PalcyScreenType.AuthorProductPurchase,
            PalcyScreenType.MypageHistory,
            PalcyScreenType.LimitedCoin,
            PalcyScreenType.TakeoverInput,
            PalcyScreenType.TakeoverIssue,
            PalcyScreenType.UserApplicationDetail,
            PalcyScreenType.UserApplicationHistory,
            PalcyScreenType.NickName,
            PalcyScreenType.SkyflagAppReward,
            PalcyScreenType.Setting,
            PalcyScreenType.Discovery,
            PalcyScreenType.Favorite,
            is PalcyScreenType.LandingPage,
            PalcyScreenType.SearchHistory,
            PalcyScreenType.HoroscopeSettingFortune,
            PalcyScreenType.HoroscopeSettingNotification,
            PalcyScreenType.HoroscopeSettingSign,
            PalcyScreenType.AllGenres,
            PalcyScreenType.SearchComic,
            is PalcyScreenType.Horoscope,
            is PalcyScreenType.RankingComics,
            PalcyScreenType.Serialization,
            is PalcyScreenType.SerializationDayOfWeek,
            PalcyScreenType.ViewerPage,
            PalcyScreenType.ViewerLastPage,
            -> Unit
        }.run { }
    }
}

/**
 * Repro parameter keys are written here as literals, separate from the ParamKey constants used for
 * Firebase, so renaming a key on one side leaves the other unchanged. Each id is a String; the
 * stamp rally and fan-letter episode ids may be null.
 */
private fun PalcyScreenType.Author.params() = mapOf<String, String>("author_id" to authorId)
/**
 * Each extension builds a one-entry or two-entry map; for example, an announcementId of 42 becomes
 * announcement_id = 42 on the Repro event.
 */
private fun PalcyScreenType.AnnouncementDetail.params() = mapOf<String, String>("announcement_id" to announcementId)
private fun PalcyScreenType.PersonalAnnouncementDetail.params() = mapOf<String, String>("p_announcement_id" to personalAnnouncementId)
private fun PalcyScreenType.YellDetail.params() = mapOf<String, String>("yell_item_id" to yellItemId)
private fun PalcyScreenType.Feature.params() = mapOf<String, String>("feature_id" to featureId)
private fun PalcyScreenType.Tag.params() = mapOf<String, String>("tag_id" to tagId)
/**
 * The value type is String?, so a null stamprallyId is passed into the map unchanged. Firebase
 * sends the same id under ParamKey.STAMPRALLY_SHEET_ID.
 */
private fun PalcyScreenType.Stamprally.params() = mapOf<String, String?>("stamprally_sheet_id" to stamprallyId)
private fun PalcyScreenType.Magazine.params() = mapOf<String, String>("magazine_id" to magazineId)
private fun PalcyScreenType.DalreroList.params() = mapOf<String, String>("comic_id" to comicId)
/**
 * DalreroWrite is the only params map with two entries, and its episode_id entry may hold null, as
 * its value type String? allows.
 */
private fun PalcyScreenType.DalreroWrite.params() = mapOf<String, String?>("comic_id" to comicId, "episode_id" to episodeId)
private fun PalcyScreenType.Comic.params() = mapOf<String, String>("comic_id" to comicId)
/**
 * BuyEpisode sends only episode_id to Repro, whereas trackScreenEvent sends both comic and episode
 * ids to Firebase for the same screen.
 */
private fun PalcyScreenType.BuyEpisode.params() = mapOf<String, String>("episode_id" to episodeId)
/**
 * This map and the Magazine map both use the key magazine_id, so Repro tells the two screens apart
 * only by event name.
 */
private fun PalcyScreenType.SerializationMagazineDetail.params() = mapOf<String, String>("magazine_id" to magazineId)
/**
 * Comic, DalreroList and ComicDetailEpisodes all send the same comic_id key, so Repro tells them
 * apart only by event name.
 */
private fun PalcyScreenType.ComicDetailEpisodes.params() = mapOf<String, String>("comic_id" to comicId)
