/*
 * Boots the app under Robolectric with ServerRule's stub server running, and checks three things.
 * Koin resolves each repository and API the list names, ComicRepository reads a comic from that
 * server, and an unknown id comes back as Retrofit's HttpException. JUnit builds a new test
 * instance for each test, so every test gets its own ServerRule and StubServer, which listen on
 * the port of the app's API base URL. Expected values come from server.state, so the tests follow
 * the stub's data rather than fixed literals.
 */
package jp.rallelix.da

import app.repository.AnnouncementRepository
import app.repository.AuthorRepository
import app.repository.ComicRepository
import app.repository.ComicSettingsApi
import app.repository.DiscoveryConditionsRepository
import app.repository.EpisodeRepository
import app.repository.FavoriteComicRepository
import app.repository.FeatureApi
import app.repository.GiftApi
import app.repository.HistoryApi
import app.repository.HomeApi
import app.repository.MagazineApi
import app.repository.MissionApi
import app.repository.OnboardingApi
import app.repository.RankingApi
import app.repository.StampRallyApi
import app.repository.SyncTimeApi
import app.repository.TagSearchApi
import app.repository.UserActivityApi
import app.repository.UserDataRepository
import app.repository.UserProfileApi
import app.repository.YellRepository
import jp.rallelix.da.modules.core.extensions.getHttpErrorCode
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * Robolectric creates the Application named in the manifest before each test, so Koin's
 * GlobalContext is already running when a test body starts.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = ServerRule()
    /**
     * Each access goes back through the rule, so these always reflect the current test's
     * Application and server.
     */
    private val app get() = rule.app
    private val server get() = rule.server

    @Test
    fun applicationStartsFromTheManifestAndKoinResolvesTheRepositories() {
        // Fails if the manifest's application class is anything other than ProductionApplication.
        assertTrue(app is ProductionApplication)
        val koin = GlobalContext.get()
        // koin.get throws when a type has no definition or building it fails, so resolving each
        // class is the whole check; the instances are discarded.
        listOf(
            AnnouncementRepository::class, AuthorRepository::class, ComicRepository::class, ComicSettingsApi::class,
            DiscoveryConditionsRepository::class, EpisodeRepository::class, FavoriteComicRepository::class,
            FeatureApi::class, GiftApi::class, HistoryApi::class, HomeApi::class, MagazineApi::class, MissionApi::class,
            OnboardingApi::class, RankingApi::class, StampRallyApi::class, SyncTimeApi::class, TagSearchApi::class,
            UserActivityApi::class, UserDataRepository::class, UserProfileApi::class, YellRepository::class,
        ).forEach { koin.get<Any>(it) }
    }

    @Test
    fun comicDetailComesFromTheServer() = runBlocking {
        // A real HTTP round trip to the stub server; runBlocking holds the test thread until the
        // suspend call returns or throws.
        val detail = GlobalContext.get().get<ComicRepository>().getComicDetail("1", null)
        assertEquals("1", detail.comic.id)
        assertEquals(server.state.comics.first { it.id == "1" }.title, detail.comic.title)
        assertEquals(server.state.comics.first { it.id == "1" }.episodes.size, detail.episodes.size)
    }

    @Test
    fun unknownComicComesBackAsTheHttpError() = runBlocking {
        // runCatching turns the thrown exception into a value; if the call unexpectedly succeeds,
        // exceptionOrNull is null and the next assertion fails.
        val error = runCatching { GlobalContext.get().get<ComicRepository>().getComicDetail("999", null) }.exceptionOrNull()
        assertTrue(error is HttpException)
        // "999" must not be among the server's comics, so the server answers 404, and the
        // extension reads that code back out of the exception.
        assertEquals(404, error!!.getHttpErrorCode())
        assertTrue(error.getHttpErrorMessage()!!.isNotBlank())
    }
}
