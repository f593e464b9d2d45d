/*
 * Defines the Repro tap events for serialized comics, with one subclass for each tap target: a
 * simul magazine, a weekday and a magazine detail. Each subclass stores its data when it is
 * created. When notifyPermission runs, it makes a single Repro.track call with only string
 * properties. Because the class is sealed, all of its subclasses are the ones declared here.
 */
package app.tracking

import app.repro.ReproTrackable
import app.tracker.TrackingEvent
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.DayOfWeek
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine

sealed class SerialTrackEvent : TrackingEvent {

    data class Magazine(
        private val magazineId: String,
        private val magazineName: String,
        private val comicId: String,
        private val comicTitle: String,
    ) : SerialTrackEvent(), ReproTrackable {
        /**
         * Flattens the two model objects into four strings. Equality and the later payload then
         * depend only on those values, not on the model objects.
         */
        constructor(simulMagazine: SimulMagazine, serializationComic: SerializationComic) : this(
            simulMagazine.id,
            simulMagazine.magazine.name,
            serializationComic.comic.id,
            serializationComic.comic.title,
        )

        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_連載雑誌", mapOf(
                    "magazine_id" to magazineId,
                    "magazine_name" to magazineName,
                    "comic_id" to comicId,
                    "comic_title" to comicTitle,
                )
            )
        }
    }

    /**
     * Unlike Magazine, Week keeps the whole SerializationComic. It reads the comic id and title
     * only when the event is sent.
     */
    data class Week(
        private val dayOfWeek: DayOfWeek, private val serializationComic: SerializationComic
    ) : SerialTrackEvent(), ReproTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_連載曜日",
                mapOf<String, String>(
                    "comic_id" to serializationComic.comic.id,
                    "comic_title" to serializationComic.comic.title,
                    "day_of_week" to when (dayOfWeek) {
                        // The when has no else branch, so it must cover every DayOfWeek case. If a
                        // new case is added, this stops compiling until it is mapped. Each day is
                        // sent as its lowercase English name.
                        DayOfWeek.MONDAY -> "monday"
                        DayOfWeek.TUESDAY -> "tuesday"
                        DayOfWeek.WEDNESDAY -> "wednesday"
                        DayOfWeek.THURSDAY -> "thursday"
                        DayOfWeek.FRIDAY -> "friday"
                        DayOfWeek.SATURDAY -> "saturday"
                        DayOfWeek.SUNDAY -> "sunday"
                    }
                )
            )
        }
    }

    /**
     * Uses the same four property keys as Magazine but a different event name. It reads them from
     * a ComicMagazine instead of a SimulMagazine.
     */
    data class MagazineDetail(
        private val magazine: ComicMagazine, private val serializationComic: SerializationComic
    ) : SerialTrackEvent(), ReproTrackable {
        override fun notifyPermission() {
            Repro.track(
                "【タップ】作品_連載雑誌詳細",
                mapOf<String, String>(
                    "magazine_id" to magazine.id,
                    "magazine_name" to magazine.name,
                    "comic_id" to serializationComic.comic.id,
                    "comic_title" to serializationComic.comic.title
                )
            )
        }
    }
}
