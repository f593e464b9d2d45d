/*
 * Schema upgrades for a Room database from version 6 to version 16, one nested Migration subclass
 * per single version step, each running raw SQLite statements against the open database. Room
 * chooses which migrations to run from each object's start and end versions, so listing them
 * newest first in the array does not set the order they run in. The steps create tables, add
 * columns to existing tables and drop tables. Later steps rely on earlier ones, for example 12→13
 * alters the LocalVolume table that 8→9 creates.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseMigrations {
    /**
     * Holds exactly one migration for each step from 6→7 up to 15→16, so a database older than
     * version 6 has no upgrade path among these objects.
     */
    val migrations = arrayOf(
        Migration15To16(),
        Migration14To15(),
        Migration13To14(),
        Migration12To13(),
        Migration11To12(),
        Migration10To11(),
        Migration9To10(),
        Migration8to9(),
        Migration7to8(),
        Migration6to7(),
    )

    private class Migration6to7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The primary key is the timestamp itself, so inserting the same timestamp twice hits
            // the key constraint rather than adding a second row.
            database.execSQL(
                "create table if not exists LocalSerializationMagazineLatestUpdated (\n" +
                    "latestUpdateTimestamp integer not null,\n" +
                    "primary key (latestUpdateTimestamp)\n" +
                    ")",
            )
        }
    }

    private class Migration7to8 : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "create table if not exists LocalSerializationWeekTimestamp (\n" +
                    "id integer not null,\n" +
                    "timestamp integer not null,\n" +
                    "primary key(id)\n" +
                    ")",
            )
        }
    }

    private class Migration8to9 : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // volumeId has no not null constraint, so rows that already exist simply get null in
            // the new column.
            database.execSQL("alter table LocalEpisodeInformation add column volumeId text")
            // SQLite only allows adding a not null column if it has a non-null default, so every
            // existing episode row is filled with 0 here and by isUp on the next line.
            database.execSQL("alter table LocalEpisodeInformation add column isLimited integer not null default 0")
            database.execSQL("alter table LocalEpisodeInformation add column isUp integer not null default 0")
            // The composite key allows many volumes per comic, each volumeId appearing once within
            // a comic.
            database.execSQL(
                "create table if not exists LocalVolume (\n" +
                    "comicId text not null,\n" +
                    "volumeId text not null,\n" +
                    "title text not null,\n" +
                    "primary key(comicId, volumeId)\n" +
                    ")",
            )
            // Adding url to the key lets one volume hold several images while rejecting a
            // duplicate url for that volume.
            database.execSQL(
                "create table if not exists LocalVolumeImage (\n" +
                    "comicId text not null,\n" +
                    "volumeId text not null,\n" +
                    "url text not null,\n" +
                    "width integer not null,\n" +
                    "height integer not null,\n" +
                    "primary key(comicId, volumeId, url)\n" +
                    ")",
            )
            // title is the only nullable column here; the remaining columns must be supplied on
            // every insert.
            database.execSQL(
                "create table if not exists LocalVolumePurchaseLink (\n" +
                    "comicId text not null,\n" +
                    "volumeId text not null,\n" +
                    "url text not null,\n" +
                    "intentType text not null,\n" +
                    "title text,\n" +
                    "primary key(comicId, volumeId, url)\n" +
                    ")",
            )
        }
    }

    private class Migration9To10 : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "create table if not exists LocalFollowAllComicCount (\n" +
                    "id integer not null,\n" +
                    "allFollowComicCount integer not null,\n" +
                    "primary key(id)\n" +
                    ")",
            )
        }
    }

    private class Migration10To11 : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // There is no "if exists", so the table must be present at version 10, or this
            // statement throws and the upgrade stops.
            database.execSQL("drop table LocalStampRallyBanner")
        }
    }

    private class Migration11To12 : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All six drops have the same precondition: each table must exist, or the first
            // missing one throws and the drops after it never run.
            database.execSQL("drop table LocalComic")
            database.execSQL("drop table LocalComicAndAuthorShrink")
            database.execSQL("drop table LocalComicAndBanner")
            database.execSQL("drop table LocalComicAndTag")
            database.execSQL("drop table LocalComicInformation")
            database.execSQL("drop table LocalEpisodeSuggested")
        }
    }

    private class Migration12To13 : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Volumes that already exist all get sequence 0 until new data is written.
            database.execSQL("alter table LocalVolume add column sequence integer not null default 0")
        }
    }

    private class Migration13To14 : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // rewardInt needs a default because it is not null; limitedCoinComicId on the next
            // line is nullable and so needs none.
            database.execSQL("alter table LocalGift add column rewardInt integer not null default 0")
            database.execSQL("alter table LocalGift add column limitedCoinComicId text")
        }
    }

    private class Migration14To15 : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Because the column is not null, it needs a default so that SQLite can fill the rows
            // already in the table.
            database.execSQL("alter table LocalYellItem add column resultsAnnouncementAt text not null default ''")
        }
    }

    private class Migration15To16 : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Dropping both tables discards all their rows, including the resultsAnnouncementAt
            // column that step 14→15 had only just added.
            database.execSQL("drop table LocalYellInformation")
            database.execSQL("drop table LocalYellItem")
        }
    }
}
