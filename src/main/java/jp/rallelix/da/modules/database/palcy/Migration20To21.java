/*
 * Moves a Room database from version 20 to 21. It drops three tables, creates two timestamp tables
 * keyed by comic id, and runs the spec's post-migration hook last so the hook sees the new schema.
 */
package jp.rallelix.da.modules.database.palcy;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration20To21 extends Migration {
    private final AutoMigrationSpec autoMigrationSpec = new PalcyDatabase.DeleteFollowTablesSpec();

    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `LocalFollowComicSummaryUpdate`");
        database.execSQL("DROP TABLE `LocalFollowUpdate`");
        database.execSQL("DROP TABLE `LocalFollowAllComicCount`");

        // IF NOT EXISTS turns these creates into no-ops when a table is already there, and comicId
        // as primary key allows one row per comic.
        database.execSQL("CREATE TABLE IF NOT EXISTS `LocalComicDetailOpenedTimestamp` (`comicId` TEXT NOT NULL, `comicDetailOpenedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`comicId`))");
        // Unlike the table above, lastUpdateTimestamp lacks NOT NULL, so a comic may have a row
        // with no timestamp.
        database.execSQL("CREATE TABLE IF NOT EXISTS `LocalFavoriteComicUpdateTimestamp` (`comicId` TEXT NOT NULL, `lastUpdateTimestamp` INTEGER, PRIMARY KEY(`comicId`))");

        autoMigrationSpec.onPostMigrate(database);
    }
}
