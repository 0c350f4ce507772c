package app.browser;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddLastSelectedTimestampMigration extends Migration {
    public AddLastSelectedTimestampMigration(int fromVersion, int toVersion) {
        super(fromVersion, toVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase migrationDatabase) {
        // The column stays nullable, as the schema declares it; the default gives existing rows 0,
        // so they sort after any positive timestamp under the DESC order used for tabs.
        migrationDatabase.execSQL("ALTER TABLE `tabs` ADD COLUMN `lastSelectedTimestamp` INTEGER DEFAULT 0");
    }
}
