/*
 * Checks the Room database's DAOs on an in-memory instance that each test gets new from open and
 * loses in close. Each test writes through one DAO method and reads back through others; flows are
 * read with first(), which gives the query's current result. The tests cover replacing user stats,
 * storing and deleting episodes per comic, newest-first search history, the gift flag's
 * create-then-update, and localDataCleaner emptying tables. The plain Application in @Config keeps
 * the app's own Application class from being created.
 */
package jp.rallelix.da.modules.database.palcy

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.localdb.LocalSearchHistory
import jp.rallelix.da.modules.model.palcy.BonusTicket
import jp.rallelix.da.modules.model.palcy.Coin
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.Image
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.UserApplicationWinStatus
import jp.rallelix.da.modules.model.palcy.UserEpisode
import jp.rallelix.da.modules.model.palcy.UserProfile
import jp.rallelix.da.modules.model.palcy.UserStatsV2
import jp.rallelix.da.modules.model.palcy.comic.Volume
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Opens the real PalcyDatabase (its given Room Impl validates all 23 tables on open) in memory and
 * runs the DAO jobs that the repositories perform.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PalcyDatabaseTest {
    /**
     * Set anew by open before every test.
     */
    private lateinit var db: PalcyDatabase

    @Before
    fun open() {
        // Room rejects blocking queries on the main thread, and the test thread is Robolectric's
        // main thread, so main-thread queries are allowed here.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PalcyDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    /**
     * Closing the in-memory database drops all its rows, so no test sees another's data.
     */
    @After
    fun close() = db.close()

    @Test
    fun userStatsAreReplacedAndReadBack() = runBlocking {
        // A fixed instant, so the Coin's expiry compares equal after storage.
        val expiry = Date(1_700_000_000_000)
        val profile = UserProfile("reader", true, "hash", 42L)
        // The same Coin values are compared after loading, so all three must survive the round
        // trip.
        val stats = UserStatsV2(profile, 7, BonusTicket(amount = 3), 120, 30, expiry, UserApplicationWinStatus(true, "won"), Coin(120, 30, expiry))
        // One write; each read below goes through its own query and a to-model conversion.
        db.userStatsDao().replaceUserStats(stats)

        assertEquals(Coin(120, 30, expiry), db.userStatsDao().loadCoin()?.toCoin())
        assertEquals(profile, db.userStatsDao().loadProfile()?.toUserProfile())
        // yell is a flow; first() gives its current row, which is null when the table is empty.
        assertEquals(7, db.userStatsDao().yell.first()?.yell)
        assertEquals(3, db.userStatsDao().bonusTicket.first()?.toBonusTicket()?.amount)
        assertEquals(UserApplicationWinStatus(true, "won"), db.userStatsDao().loadWinStatus()?.toUserApplicationWinStatus())
    }

    @Test
    fun episodesAreStoredSelectedAndDeletedPerComic() = runBlocking {
        // The nested Image and Link list are checked to be stored and read back equal.
        val volume = Volume("v1", "Volume 1", Image("https://img/v1.png", 300, 400), listOf(Link("https://shop/v1", Link.IntentType.BROWSER, "Buy")), 1)
        val episode = Episode(
            "e1", "c1", "Comic", "#1", "Start", "Author", null, null, "https://img/e1.png", "https://img/end.png",
            "2024-01-01", PaymentMethod.COIN, 50, "", 10, 2,
            UserEpisode("e1", isLiked = true, isRead = false, readStatus = UserEpisode.ReadStatus.READING, expireTimestamp = 99L),
            1, 1, volume, isLimited = false, isUp = true, startPage = Episode.ReadingDirection.LEFT
        )
        // The second episode belongs to another comic and has null userEpisode and volume, so null
        // nested values are stored too.
        val other = episode.copy(id = "e2", comicId = "c2", userEpisode = null, volume = null)
        // Covers both insert paths: a list under an explicit comic id, and a single episode.
        db.episodeDao().insertEpisodes("c1", listOf(episode))
        db.episodeDao().insertEpisode(other)

        assertEquals(listOf(episode), db.episodeDao().selectEpisodes("c1"))
        // Only c1's rows go; c2's episode is checked to survive below.
        db.episodeDao().deleteEpisodes("c1")
        assertTrue(db.episodeDao().selectEpisodes("c1").isEmpty())
        assertEquals(listOf(other), db.episodeDao().selectEpisodes("c2"))
    }

    @Test
    fun searchHistoryIsListedNewestFirstAndDeleted() = runBlocking {
        // The older entry is inserted first, so the newest-first result comes from the query's
        // ordering on 200 versus 100, not from insertion order.
        val older = LocalSearchHistory("1", "first", 100L)
        val newer = LocalSearchHistory("2", "second", 200L)
        db.localSearchHistoryDao().insertAll(older, newer)
        assertEquals(listOf(newer, older), db.localSearchHistoryDao().observeHistory().first())

        // Deleting by entity removes only that row.
        db.localSearchHistoryDao().delete(newer)
        assertEquals(listOf(older), db.localSearchHistoryDao().observeHistory().first())
        db.localSearchHistoryDao().deleteAll()
        assertTrue(db.localSearchHistoryDao().observeHistory().first().isEmpty())
    }

    @Test
    fun giftFlagCreatesThenUpdatesTheStatsRow() = runBlocking {
        // There is no stats row yet, so this first call must create one for the flow to read true;
        // the second call updates it.
        db.giftDao().updateCanReceiveGift(true)
        assertEquals(true, db.giftDao().giftsStats.first()?.canReceiveGifts)
        db.giftDao().updateCanReceiveGift(false)
        // Read through loadGiftsStats rather than the flow, covering both read paths.
        assertEquals(false, db.giftDao().loadGiftsStats()?.canReceiveGifts)
    }

    @Test
    fun localDataCleanerEmptiesTheTables() = runBlocking {
        // Rows in two tables give the cleaner something to remove in each.
        db.userStatsDao().updateYell(5)
        db.localSearchHistoryDao().insertAll(LocalSearchHistory("1", "first", 100L))
        db.localDataCleaner().deleteAll()

        // A null current value shows that no yell row is left.
        assertNull(db.userStatsDao().yell.first())
        assertTrue(db.localSearchHistoryDao().observeHistory().first().isEmpty())
    }
}
