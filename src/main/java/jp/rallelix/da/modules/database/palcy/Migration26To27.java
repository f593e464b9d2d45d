/*
 * Room migration from version 26 to 27 that drops one table, then runs the spec's post-migration
 * hook on the same database.
 */
package jp.rallelix.da.modules.database.palcy;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration26To27 extends Migration {
    private final AutoMigrationSpec autoMigrationSpec = new PalcyDatabase.DeleteGiftHistoryTableSpec();

    public Migration26To27() {
        super(26, 27);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Without IF EXISTS, this throws if the table is absent.
        database.execSQL("DROP TABLE `LocalGiftHistory`");
        autoMigrationSpec.onPostMigrate(database);
    }
}
