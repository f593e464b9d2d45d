/*
 * Calls MagazineApi from Koin's global context directly against the data ServerRule serves,
 * without opening a screen. One test checks how comics are sorted into weekdays and magazines. The
 * other checks two badge flags that turn false once their save method records a time.
 */
package jp.rallelix.da.modules.feature.serialization

import app.repository.MagazineApi
import jp.rallelix.da.ServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SerializationTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * A getter, so each use looks the API up again in the Koin context current for that test.
     */
    private val magazines get() = GlobalContext.get().get<MagazineApi>()

    @Test
    fun weekdaysAndMagazinesComeFromTheServersComics() = runBlocking {
        val detail = magazines.getSerializationDetail()
        // Comic 1 falls on Friday and comic 2 on Saturday, and Thursday is empty, so each comic
        // sits only under its own weekday.
        assertEquals(listOf("1"), detail.dayOfWeekSerialization.friday.map { it.comic.id })
        assertEquals(listOf("2"), detail.dayOfWeekSerialization.saturday.map { it.comic.id })
        assertTrue(detail.dayOfWeekSerialization.thursday.isEmpty())
        // single fails unless exactly one simulcast magazine is served. That magazine lists only
        // comic 1, and getMagazineDetail for m1 must return the same list.
        val magazine = detail.magazineSerialization.simulMagazines.single()
        assertEquals("週刊ほしぞら", magazine.magazine.name)
        assertEquals(listOf("1"), magazine.comics.map { it.comic.id })
        assertEquals(listOf("1"), magazines.getMagazineDetail("m1").simulMagazine.comics.map { it.comic.id })
    }

    @Test
    fun newMagazineBadgeShowsUntilDismissedAndWeekBadgeUntilTheDayIsRead() = runBlocking {
        val latest = magazines.getSerializationDetail().magazineSerialization.latestUpdatedTimestamp
        // True before any time is saved, and false once the latest update timestamp itself is
        // saved, so an equal time counts as already seen.
        assertTrue(magazines.hasNewMagazines(latest))
        magazines.saveNewMagazineTime(latest)
        assertFalse(magazines.hasNewMagazines(latest))

        val now = System.currentTimeMillis()
        // Nothing has been read yet, so the current time counts as unread. Saving that time as the
        // read time makes the same moment read.
        assertTrue(magazines.hasUnreadMagazines(now))
        magazines.saveMagazineReadTime(now)
        assertFalse(magazines.hasUnreadMagazines(now))
        // Read today: tomorrow is unread again.
        assertTrue(magazines.hasUnreadMagazines(now + 24 * 60 * 60 * 1000L))
    }
}
