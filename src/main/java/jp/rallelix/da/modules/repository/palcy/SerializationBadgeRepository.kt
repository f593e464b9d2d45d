/*
 * Works out whether the magazine badges should show by comparing timestamps with values kept in
 * two DAOs, and loads serialization and simul-magazine data from the remote service. The
 * new-magazine check compares raw millis with the last saved update time. The unread check first
 * cuts the time down to the start of its day, matching the way saveMagazineReadTime stores it.
 * Serialization data is cached in memory until the day changes.
 */
package jp.rallelix.da.modules.repository.palcy

import api.SerializationApi
import app.localsync.dao.LatestUpdateDao
import app.localsync.dao.WeekTimestampDao
import o6.LocalSerializationMagazineLatestUpdated as MagazineUpdateTimestamp
import o6.LocalSerializationWeekTimestamp as WeekTimestamp
import app.serialization.model.SerializationDetail
import app.serialization.model.SimulMagazineDetail
import app.repository.MagazineApi
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SerializationBadgeRepository(
    private val serializationService: SerializationApi,
    private val serializationMagazineLatestUpdatedDao: LatestUpdateDao,
    private val serializationWeekTimestampDao: WeekTimestampDao
) : MagazineApi {

    companion object {

        /**
         * These sit in the companion object, so every instance of the repository shares one cache;
         * the timestamp holds the start-of-day millis of the last fetch.
         */
        private var memoryCacheSerialization: SerializationDetail? = null
        private var memoryCacheTimestamp: Long = 0L
    }

    override suspend fun hasNewMagazines(timestamp: Long): Boolean {
        return withContext(Dispatchers.IO) {
            Timber.d("showMagazineBadge(timestamp=$timestamp)")
            // With no saved row the baseline is 0, so any positive timestamp counts as new.
            val last = serializationMagazineLatestUpdatedDao.findLatestUpdate()?.latestUpdateTimestamp ?: 0L
            timestamp > last
        }
    }

    override suspend fun hasUnreadMagazines(timestamp: Long): Boolean {
        return withContext(Dispatchers.IO) {
            // Calendar.before / after では時刻も見てしまうので、
            // 日付単位で比較する
            // あらかじめ日付部分だけにする
            val lastTimestamp = serializationWeekTimestampDao.findLatestWeekTimestamp()?.timestamp ?: 0L
            Timber.d("showWeekBadge(timestamp=$timestamp), lastTimestamp=$lastTimestamp")

            val calendar = startOfDayCalendarOf(timestamp)
            Timber.d("calendar.timeInMillis=${calendar.timeInMillis}")

            // Example: if a read was saved on day D, the stored value is D 00:00. A later time on
            // D also truncates to D 00:00, which is not greater, so the result is false. Any time
            // on D+1 gives true.
            calendar.timeInMillis > lastTimestamp
        }
    }

    override suspend fun getMagazineDetail(magazineId: String): SimulMagazineDetail {
        // This call has no withContext, so it runs on the caller's dispatcher.
        return SimulMagazineDetail(serializationService.getSimulMagazine(magazineId))
    }

    override suspend fun getSerializationDetail(): SerializationDetail {
        return withContext(Dispatchers.IO) {
            val calendar = startOfDayCalendarOf(System.currentTimeMillis())
            // The cache is used only if it was filled at or after today's midnight. The first call
            // after the day changes therefore reloads from the remote service.
            memoryCacheSerialization.takeIf {
                memoryCacheTimestamp >= calendar.timeInMillis
            }?.also {
                Timber.d("Use SerializationDetail Memory Cache")
            } ?: run {
                Timber.d("Load SerializationDetail from Remote")
                SerializationDetail(serializationService.getSerializations()).also {
                    memoryCacheSerialization = it
                    memoryCacheTimestamp = calendar.timeInMillis
                }
            }
        }
    }

    override suspend fun saveNewMagazineTime(timestamp: Long) {
        withContext(Dispatchers.IO) {
            Timber.d("saveNewMagazineTime(timestamp=$timestamp)")
            serializationMagazineLatestUpdatedDao.insertUpdate(MagazineUpdateTimestamp(timestamp))
        }
    }

    override suspend fun saveMagazineReadTime(timestamp: Long) {
        withContext(Dispatchers.IO) {
            Timber.d("removeWeekBadge(timestamp=$timestamp)")

            // Calendar.before / after では時刻も見てしまうので、
            // 日付単位で比較する
            // あらかじめ日付部分だけにする
            val calendar = startOfDayCalendarOf(timestamp)
            Timber.d("calendar.timeInMillis=${calendar.timeInMillis}")

            // The start-of-day value is stored so that hasUnreadMagazines compares day with day.
            serializationWeekTimestampDao.insertWeekTimestamp(
                WeekTimestamp(
                    0,
                    calendar.timeInMillis
                )
            )
        }
    }

    /**
     * Calendar.getInstance with a Locale still uses the default time zone, so "day" means the
     * device's local day.
     */
    private fun startOfDayCalendarOf(timestamp: Long): Calendar {
        val calendar = Calendar
            .getInstance(Locale.JAPAN)
            .apply { setTimeInMillis(timestamp) }

        // 年月日以外が 0 になった Calendar
        return Calendar
            .getInstance(Locale.JAPAN)
            .apply {
                // set(...) does not touch MILLISECOND, so clearing to 0 first is what makes the
                // milliseconds zero.
                timeInMillis = 0
                set(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0
                )
            }
    }
}
