/*
 * Declares the dependency graph that PalcyApplication starts Koin with. networkModule builds the
 * HTTP client and Retrofit, and apiModule turns that Retrofit into one proxy per service
 * interface. repositoryModule layers the database's DAOs and the repositories over those proxies,
 * and viewModelModule builds the screens' view models from them. Each get() is resolved by the
 * type the receiving constructor parameter expects, not by its position. The database, preferences
 * store, billing repository, review manager and dynamic links come from the flavour's module, and
 * single definitions are created on first request and shared afterwards.
 */
package jp.rallelix.da.modules.core.app.module

import api.ActivityApi
import api.AnnouncementApi
import api.ApplicationApi
import api.AuthApi
import api.AuthorApi
import api.ComicApi
import api.ComicHistoryApi
import api.ComicNotificationApi
import api.DiscoveryApi
import api.EpisodeApi
import api.FeatureApi
import api.FollowedComicsApi
import api.GiftApi
import api.HealthApi
import api.HistoryApi
import api.HoroscopeApi
import api.MissionApi
import api.ProfileApi
import api.PurchaseApi
import api.RankingApi
import api.ReproApi
import api.SerializationApi
import api.StampRallyApi
import api.TagApi
import api.TakeoverApi
import api.UserStatsApi
import api.YellItemApi
import app.di.dsl.module
import app.health.HealthViewModel
import app.repository.TimestampStore
import app.repository.AnnouncementRepository
import app.repository.AuthorRepository
import app.repository.ComicRepository
import app.repository.ComicSettingsApi
import app.repository.EpisodeRepository
import app.repository.FavoriteComicRepository
import app.repository.HomeApi
import app.repository.MagazineApi
import app.repository.PurchaseRepository
import app.repository.SyncTimeApi
import app.repository.TagSearchApi
import app.repository.UserActivityApi
import app.repository.UserDataRepository
import app.repository.UserProfileApi
import app.repository.YellRepository
import app.repro.ReproTracker
import app.settings.SettingsRepository
import app.support.helpshift.HelpshiftSupport
import app.support.helpshift.SupportManager
import app.tracker.CompositeTracker
import app.tracker.appsflyer.AppsFlyerTracker
import app.tracker.appsflyer.AttributionTracker
import app.extensions.getDeviceId as deviceId
import coil.Coil
import jp.rallelix.da.modules.core.auth.interceptor.AppVersionInterceptor
import jp.rallelix.da.modules.core.auth.interceptor.AuthAwsInterceptor
import jp.rallelix.da.modules.core.auth.interceptor.AuthRetryInterceptor
import jp.rallelix.da.modules.core.auth.interceptor.ForbiddenRetryInterceptor
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.core.app.MainViewModel
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.database.palcy.PalcyDatabase
import jp.rallelix.da.modules.feature.home.HomeViewModel
import jp.rallelix.da.modules.feature.onboarding.OnboardingRecommendViewModel
import jp.rallelix.da.modules.feature.maintenance.MaintenanceViewModel
import jp.rallelix.da.modules.feature.serialization.SerializationViewModel
import jp.rallelix.da.modules.feature.serialization.magazine.detail.MagazineDetailViewModel
import jp.rallelix.da.modules.feature.mypage.MypageViewModel
import jp.rallelix.da.modules.feature.mypage.history.event.EventHistoryViewModel
import jp.rallelix.da.modules.feature.mypage.nickname.NicknameSettingViewModel
import jp.rallelix.da.modules.repository.palcy.AppUpdateRepository
import jp.rallelix.da.modules.repository.palcy.ComicEnabledRepository
import jp.rallelix.da.modules.repository.palcy.DiscoveryConditionsRepository
import jp.rallelix.da.modules.repository.palcy.FeatureRepository
import jp.rallelix.da.modules.repository.palcy.MissionRepository
import jp.rallelix.da.modules.repository.palcy.PalcyAnnouncementsRepository
import jp.rallelix.da.modules.repository.palcy.PalcyAuthorsRepository
import jp.rallelix.da.modules.repository.palcy.PalcyBillingsRepository
import jp.rallelix.da.modules.repository.palcy.PalcyComicsRepository
import jp.rallelix.da.modules.repository.palcy.PalcyEpisodesRepository
import jp.rallelix.da.modules.repository.palcy.PalcyFavoritesRepository
import jp.rallelix.da.modules.repository.palcy.PalcyGiftsRepository
import jp.rallelix.da.modules.repository.palcy.PalcyHistoriesRepository
import jp.rallelix.da.modules.repository.palcy.PalcyHomesRepository
import jp.rallelix.da.modules.repository.palcy.PalcyOnboardingRepository
import jp.rallelix.da.modules.repository.palcy.PalcyProfilesRepository
import jp.rallelix.da.modules.repository.palcy.PalcyRankingsRepository
import jp.rallelix.da.modules.repository.palcy.PalcyStampRalliesRepository
import jp.rallelix.da.modules.repository.palcy.PalcyUserStatsRepository
import jp.rallelix.da.modules.repository.palcy.PalcyYellsRepository
import jp.rallelix.da.modules.repository.palcy.SerializationBadgeRepository
import jp.rallelix.da.modules.repository.palcy.StoreReviewRepository
import jp.rallelix.da.modules.repository.palcy.TagDetailRepository
import jp.rallelix.da.modules.repository.palcy.UserActivityRepository
import jp.rallelix.da.modules.wrapper.ads2.AdManager
import jp.rallelix.da.modules.wrapper.ads2.PalcyAds
import jp.rallelix.da.modules.wrapper.json.JsonParser
import jp.rallelix.da.stubs.LocalCredentialsProvider
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import jp.rallelix.da.modules.core.app.ActionLogger
import jp.rallelix.da.modules.core.interfaces.ActionHandler
import jp.rallelix.da.modules.feature.search.SearchViewModel
import jp.rallelix.da.modules.feature.search.advertises.AdvertiseListViewModel
import jp.rallelix.da.modules.feature.search.discovery.DiscoveryViewModel
import jp.rallelix.da.modules.feature.search.genre.GenreListViewModel
import jp.rallelix.da.modules.feature.search.tagsearch.TagViewModel
import jp.rallelix.da.modules.feature.yell.YellViewModel
import jp.rallelix.da.modules.feature.yell.detail.YellDetailViewModel
import jp.rallelix.da.modules.repository.palcy.PalcyUserApplicationsRepository
import jp.rallelix.da.modules.feature.takeover.TakeoverViewModel
import jp.rallelix.da.modules.repository.palcy.TakeoverRepository
import jp.rallelix.da.modules.feature.comic.ComicViewModel
import jp.rallelix.da.modules.feature.comic.ComicDetailEpisodesViewModel
import jp.rallelix.da.modules.feature.comic.buyepisode.EpisodeBuyViewModel
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.core.interfaces.ViewerSettings

/**
 * HTTP: every request is signed and carries the app version; a 403 is retried, a 401 registers the device again. The server's address is the setting R.string.api_base_url.
 */
fun networkModule(appVersionName: String) = module {
    // One client serves the whole app. OkHttp runs application interceptors in the order they are
    // added, so AuthAwsInterceptor, added last, sees each request only after the other two have
    // passed it on, including any request that ForbiddenRetryInterceptor sends again. OkHttp calls
    // the authenticator only for a 401 response: the request it returns is sent again, and a null
    // return ends with the 401 as the result.
    single {
        // androidContext() is the Application given to startKoin, so the client holds no activity.
        val context = androidContext()
        OkHttpClient.Builder()
            .addInterceptor(AppVersionInterceptor(appVersionName))
            .addInterceptor(ForbiddenRetryInterceptor())
            .addInterceptor(
                AuthAwsInterceptor(
                    LocalCredentialsProvider(context.deviceId()),
                    context.getString(R.string.api_service_name),
                    context.getString(R.string.api_region),
                )
            )
            .authenticator(AuthRetryInterceptor(context.deviceId()))
            .build()
    }
    // A base url that has a path must end in '/', or baseUrl throws. Service paths written without
    // a leading slash, such as api/v1/limited_coins, are then resolved below that path. get() here
    // is the OkHttpClient above, so every service goes through its interceptors.
    single {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.api_base_url))
            .client(get())
            .addConverterFactory(JsonParser.converter)
            .build()
    }
    // Coil's shared image loader for this context, registered so that screens can inject it.
    single { Coil.imageLoader(androidContext()) }
}

/** The ads: AppLovin MAX with Amazon's bids, from the settings in res/values/ads.xml. */
val adModule = module {
    // Test mode, the unit id and the app key are read from boolean and string resources, so each
    // build variant can override them. The manager is created once, on first request.
    single<AdManager> {
        val resources = androidContext().resources
        PalcyAds(resources.getBoolean(R.bool.ads_test_mode), resources.getString(R.string.max_reward_ad_unit_id), resources.getString(R.string.amazon_app_key))
    }
}

/**
 * reified keeps T's class at run time, which Retrofit.create needs. Each call makes a new proxy,
 * so wrapping it in single is what gives one instance per service.
 */
private inline fun <reified T> Scope.api(): T = get<Retrofit>().create(T::class.java)

/**
 * Each proxy is made on first request. A service interface missing from this list fails with
 * Koin's no-definition error when something asks for it, not when the container starts.
 */
val apiModule = module {
    single { api<ActivityApi>() }
    single { api<AnnouncementApi>() }
    single { api<ApplicationApi>() }
    single { api<AuthApi>() }
    single { api<AuthorApi>() }
    single { api<ComicApi>() }
    single { api<ComicHistoryApi>() }
    single { api<ComicNotificationApi>() }
    single { api<DiscoveryApi>() }
    single { api<EpisodeApi>() }
    single { api<FeatureApi>() }
    single { api<FollowedComicsApi>() }
    single { api<GiftApi>() }
    single { api<HealthApi>() }
    single { api<HistoryApi>() }
    single { api<HoroscopeApi>() }
    single { api<MissionApi>() }
    single { api<ProfileApi>() }
    single { api<PurchaseApi>() }
    single { api<RankingApi>() }
    single { api<ReproApi>() }
    single { api<SerializationApi>() }
    single { api<StampRallyApi>() }
    single { api<TagApi>() }
    single { api<TakeoverApi>() }
    single { api<UserStatsApi>() }
    single { api<YellItemApi>() }
    single { api<api.SerialCodeApi>() }
    single { api<api.CommentHistoryApi>() }
    single { api<api.AchievementApi>() }
    // Its @GET path is relative, so it resolves under the api_base_url setting like the others.
    single { api<df.LimitedCoinsService>() }
    single { api<api.PromotionApi>() }
    // the one service that Firebase Remote Config answers, not the server
    single<api.OnboardingApi> { SettingsRepository() }
}

/** The local database's DAOs and the repositories over them and the API. */
val repositoryModule = module {
    // Every DAO comes from the one database instance that the flavour module declares.
    single { get<PalcyDatabase>().announcementDao() }
    single { get<PalcyDatabase>().appUpdateDao() }
    single { get<PalcyDatabase>().userIdDao() }
    single { get<PalcyDatabase>().episodeDao() }
    single { get<PalcyDatabase>().favoriteComicUpdateTimestampDao() }
    single { get<PalcyDatabase>().localSearchItemDao() }
    single { get<PalcyDatabase>().giftDao() }
    single { get<PalcyDatabase>().comicTicketRestoredNotificationDao() }
    single { get<PalcyDatabase>().localSearchHistoryDao() }
    single { get<PalcyDatabase>().weekTimestampDao() }
    single { get<PalcyDatabase>().latestUpdateDao() }
    single { get<PalcyDatabase>().userStatsDao() }
    single { get<PalcyDatabase>().localDataCleaner() }

    // Repositories are registered under the interface consumers ask for.
    // get<AnnouncementRepository>() returns this implementation, while asking for the
    // implementation class itself finds no definition.
    single<AnnouncementRepository> { PalcyAnnouncementsRepository(get(), get()) }
    single<AuthorRepository> { PalcyAuthorsRepository(get()) }
    // The seven get() calls fill seven constructor parameters by their types. Adding a parameter
    // means adding a get() here and having a definition of that type in one of the modules.
    single<ComicRepository> { PalcyComicsRepository(get(), get(), get(), get(), get(), get(), get()) }
    single<ComicSettingsApi> { ComicEnabledRepository(get(), get()) }
    // Written with its package because the imported implementation has the same simple name,
    // DiscoveryConditionsRepository.
    single<app.repository.DiscoveryConditionsRepository> { DiscoveryConditionsRepository(get()) }
    single<EpisodeRepository> { PalcyEpisodesRepository(get(), get(), get()) }
    single<FavoriteComicRepository> { PalcyFavoritesRepository(get(), get(), get()) }
    single<app.repository.FeatureApi> { FeatureRepository(get()) }
    // Bound as app.repository.GiftApi, the type MainViewModel takes. The imported api.GiftApi is
    // the Retrofit service from apiModule, which is a separate definition.
    single<app.repository.GiftApi> { PalcyGiftsRepository(get(), get(), get()) }
    single<app.repository.HistoryApi> { PalcyHistoriesRepository(get()) }
    single<HomeApi> { PalcyHomesRepository(get(), get(), get(), get(), get()) }
    single<MagazineApi> { SerializationBadgeRepository(get(), get(), get()) }
    single<app.repository.MissionApi> { MissionRepository(get()) }
    // app.repository.OnboardingApi is what MainViewModel takes. api.OnboardingApi, answered by
    // SettingsRepository in apiModule, is a different type.
    single<app.repository.OnboardingApi> { PalcyOnboardingRepository(get(), get()) }
    single<app.repository.RankingApi> { PalcyRankingsRepository(get()) }
    single<app.repository.StampRallyApi> { PalcyStampRalliesRepository() }
    single<SyncTimeApi> { StoreReviewRepository(get()) }
    single<TagSearchApi> { TagDetailRepository(get()) }
    single<UserActivityApi> { UserActivityRepository(get(), get(), get(), get()) }
    single<UserDataRepository> { PalcyUserStatsRepository(get(), get(), get()) }
    single<UserProfileApi> { PalcyProfilesRepository(get(), get()) }
    single<YellRepository> { PalcyYellsRepository(get(), get()) }
    single<TimestampStore> { AppUpdateRepository(get(), get()) }
    single<PurchaseRepository> { PalcyBillingsRepository(get(), get(), get()) }
    single<ActionHandler> { ActionLogger() }
    // The support domain and app id come from string resources, and androidApplication() is the
    // Application passed to startKoin.
    single<SupportManager> { HelpshiftSupport(androidApplication(), androidContext().getString(R.string.helpshift_domain), androidContext().getString(R.string.helpshift_app_id)) }
    single<app.repository.ApplicationApi> { PalcyUserApplicationsRepository(get(), get()) }
    single<app.repository.TakeoverApi> { TakeoverRepository(get(), get(), get()) }
    // One ViewerSettings instance for the process, shared by everything that injects it.
    single { ViewerSettings() }
    single<app.repository.HoroscopeApi> { jp.rallelix.da.modules.repository.palcy.HoroscopeRepository(get()) }
    single<app.repository.ServiceStatusApi> { jp.rallelix.da.modules.repository.palcy.ReproRepository(get()) }
    // Registered under its own class with no interface, so consumers must ask for
    // cf.AchievementsRepository itself; the same holds for FollowsRepository and FeatureFlags
    // below.
    single { cf.AchievementsRepository(get()) }
    single<cf.LimitedCoinsRepository> { jp.rallelix.da.modules.repository.palcy.PalcyLimitedCoinsRepository(get()) }
    single<repository.PromotionsRepository> { jp.rallelix.da.modules.repository.palcy.PalcyPromotionsRepository(get()) }
    single { cf.FollowsRepository(get()) }
    single { jp.rallelix.da.modules.core.interfaces.FeatureFlags() }
}

/** The screens' view models, each built from the repositories above. */
val viewModelModule = module {
    // The six get() calls resolve in turn to UserActivityApi, PreferencesStore, OnboardingApi,
    // GiftApi, FavoriteComicRepository and PurchaseRepository. PreferencesStore comes from the
    // flavour module and the other five from repositoryModule.
    viewModel { MainViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { HealthViewModel(androidApplication(), get()) }
    viewModel { ScreenTypeViewModel() }
    viewModel { MaintenanceViewModel(get()) }
    viewModel { SerializationViewModel(get()) }
    // params.get() takes the caller's parameter by its type, so a value of the type
    // MagazineDetailViewModel expects must be among the parameters passed.
    viewModel { params -> MagazineDetailViewModel(get(), params.get()) }
    viewModel { SearchViewModel(get()) }
    viewModel { DiscoveryViewModel(get()) }
    viewModel { GenreListViewModel(get()) }
    // Destructures the caller's parameters: the first must be a String tag id, and a caller that
    // passes none fails when the view model is created.
    viewModel { (tagId: String) -> TagViewModel(tagId, get()) }
    viewModel { AdvertiseListViewModel(get(), get()) }
    viewModel { jp.rallelix.da.modules.feature.favorite.FavoriteRootViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.favorite.comics.FavoriteComicsViewModel(get(), get()) }
    viewModel { jp.rallelix.da.modules.feature.favorite.readhistory.FavoriteReadHistoryViewModel(get(), get()) }
    viewModel { jp.rallelix.da.modules.feature.favorite.comics.FavoriteAllComicsViewModel(get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get(), get()) }
    viewModel { OnboardingRecommendViewModel(get(), get()) }
    viewModel { MypageViewModel(get(), get(), get(), get()) }
    viewModel { YellViewModel(get(), get()) }
    // Two positional parameters: a yell item id, then an application id that may be null. Both are
    // Strings, so passing them in the wrong order still compiles but mixes up the ids.
    viewModel { (yellItemId: String, userApplicationId: String?) -> YellDetailViewModel(get(), get(), yellItemId, userApplicationId) }
    viewModel { TakeoverViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.author.AuthorViewModel(get()) }
    // comicId comes first, then an episode id that may be null.
    viewModel { (comicId: String, episodeId: String?) -> jp.rallelix.da.modules.feature.dalrero.DalreroViewModel(get(), comicId, episodeId) }
    viewModel { jp.rallelix.da.modules.feature.stamprally.StamprallySheetViewModel(get()) }
    // p[0] and p[1] are taken by position and cast to ComicViewModel's last two parameter types,
    // so callers must pass them in that order. The other nine arguments come from the container.
    viewModel { p -> ComicViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), p[0], p[1]) }
    viewModel { p -> ComicDetailEpisodesViewModel(get(), get(), p[0], p[1]) }
    // Only the first value comes from the caller. The ticket reminder's work manager is built
    // here, a new one per view model from the application context, rather than taken from the
    // container.
    viewModel { p -> EpisodeBuyViewModel(p[0], get(), get(), ComicTicketNotificationWorkManager(androidContext()), get()) }
    // factory builds a new instance on every request and leaves it to the caller to keep. The
    // viewModel definitions around it are instead kept per ViewModelStore owner.
    factory { NicknameSettingViewModel(get(), get()) }
    viewModel { EventHistoryViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.ranking.RankingViewModel(get()) }
    viewModel { (featureId: String) -> jp.rallelix.da.modules.feature.feature.FeatureViewModel(get(), featureId) }
    viewModel { jp.rallelix.da.modules.feature.feature.newcomer.NewcomerViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.horoscope.HoroscopeViewModel(get()) }
    // Also a factory, so each request gets a fresh instance.
    factory { jp.rallelix.da.modules.feature.horoscope.palcy2023.Horoscope2023ViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.giftbox.GiftboxViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.giftbox.history.GiftHistoryViewModel(get()) }
    // The caller's single parameter, p[0], is the last argument. As with EpisodeBuyViewModel, a
    // new reminder work manager is made per view model.
    viewModel { p -> jp.rallelix.da.modules.feature.comic.viewer.ViewerViewModel(get(), get(), get(), get(), get(), get(), ComicTicketNotificationWorkManager(androidContext()), get(), p[0]) }
    viewModel { jp.rallelix.da.modules.feature.history.coin.CoinHistoryViewModel(get(), get()) }
    viewModel { jp.rallelix.da.modules.feature.history.purchase.PurchaseHistoryViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.history.yell.YellHistoryViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.announcement.AnnouncementListViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.announcement.AnnouncementViewModel(get()) }
    // Only the billing flow launcher of the flavour's BillingRepository is passed, not the
    // repository itself. The explicit type on get is needed because a property is read from its
    // result.
    viewModel { jp.rallelix.da.modules.feature.coin.PurchaseCoinViewModel(get<jp.rallelix.da.modules.wrapper.billings.BillingRepository>().billingFlowLauncher, get(), get()) }
    // The advertising id provider is built here for each view model, from a definition resolved by
    // its own parameter type.
    viewModel { jp.rallelix.da.modules.feature.skyflag.SkyflagAppRewardViewModel(get(), jp.rallelix.da.modules.wrapper.ads2.AdvertisingIdProvider2(get())) }
    viewModel { jp.rallelix.da.modules.feature.careward.RewardViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.comic.magazine.MagazineViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.userapplication.UserApplicationListViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.userapplication.UserApplicationDetailViewModel(get(), get()) }
    viewModel { jp.rallelix.da.modules.feature.search.genre.GenresViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.serialcode.SerialcodeViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.history.comment.CommentHistoryViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.achievement.AchievementViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.mypage.mission.MissionViewModel(get(), get()) }
    viewModel { jp.rallelix.da.modules.feature.mypage.limitedcoin.LimitedCoinViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.mypage.promo.PromoViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.follow.comics.FollowComicsViewModel(get()) }
    viewModel { jp.rallelix.da.modules.feature.setting.SettingViewModel(get(), get()) }
    viewModel { jp.rallelix.da.modules.feature.follow.readhistory.FollowReadHistoryViewModel(get()) }
}

/**
 * The trackers that every TrackingEvent reaches: Repro and AppsFlyer (their keys are the settings
 * R.string.repro_app_key and R.string.appsflyer_dev_key) beside Firebase, joined in one CompositeTracker.
 */
fun trackerModule(appVersionName: String) = module {
    // Bound as app.repro.ReproApi, the type PalcyApplication asks for when it registers its
    // activity lifecycle callbacks. api.ReproApi in apiModule is the Retrofit service, a different
    // type.
    single<app.repro.ReproApi> {
        ReproTracker(androidApplication(), androidContext().getString(R.string.repro_app_key), appVersionName)
    }
    // The dev key comes from a string resource, so each build variant can set its own.
    single<AttributionTracker> { AppsFlyerTracker(androidApplication(), androidContext().getString(R.string.appsflyer_dev_key)) }
    // CompositeTracker's two parameters resolve by their types from this container, and it is
    // registered under its own class.
    single { CompositeTracker(get(), get()) }
}
