/*
 * Moves a Room database from version 21 to 22 by replacing the user profile table with a new one,
 * then running the spec's post-migration hook.
 */
package jp.rallelix.da.modules.database.palcy;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration21To22 extends Migration {
    private final AutoMigrationSpec autoMigrationSpec = new PalcyDatabase.DeleteUserProfileTableSpec();

    public Migration21To22() {
        super(21, 22);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The old rows are dropped, not copied into LocalUserProfileV2, so the profile table
        // starts empty after this step.
        database.execSQL("DROP TABLE `LocalUserProfile`");

        database.execSQL("CREATE TABLE IF NOT EXISTS `LocalUserProfileV2` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `hasName` INTEGER NOT NULL, `userHash` TEXT NOT NULL, `createdTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");

        autoMigrationSpec.onPostMigrate(database);
    }
}
