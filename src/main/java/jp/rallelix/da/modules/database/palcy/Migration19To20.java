/*
 * Room schema migration from version 19 to 20 that drops three tables with raw SQL, then runs the
 * spec object's post-migration hook on the same database after the drops.
 */
package jp.rallelix.da.modules.database.palcy;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration19To20 extends Migration {
    private final AutoMigrationSpec autoMigrationSpec = new PalcyDatabase.DeletePurchaseTablesSpec();

    public Migration19To20() {
        super(19, 20);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // DROP TABLE has no IF EXISTS here, so each of the three tables must exist at version 19
        // or this step throws.
        database.execSQL("DROP TABLE `LocalSkuDetails`");
        database.execSQL("DROP TABLE `LocalPurchaseContent`");
        database.execSQL("DROP TABLE `LocalPurchaseCoins`");
        autoMigrationSpec.onPostMigrate(database);
    }
}
