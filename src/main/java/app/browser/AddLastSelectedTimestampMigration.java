package app.browser;

public final class AddLastSelectedTimestampMigration extends t2.a_2 {
    public AddLastSelectedTimestampMigration(int fromVersion, int toVersion) {
        super(fromVersion, toVersion);
    }

    @Override
    public final void a(x2.c_2 migrationDatabase) {
        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given. Existing
        // rows then read 0, so they sort after any positive timestamp under the DESC order used
        // for tabs.
        migrationDatabase.y("ALTER TABLE `tabs` ADD COLUMN `lastSelectedTimestamp` INTEGER NOT NULL DEFAULT 0");
    }
}
