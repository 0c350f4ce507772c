/*
 * Each class is a Room Migration that takes its from and to versions in its constructor; its
 * migrate makes exactly one schema change on the open database. Chained together, the steps leave
 * the tabs table with the six columns the tab row binds, and add the pins and history tables.
 */
package app.browser

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// The steps after AddLastSelectedTimestampMigration (1 to 2): each adds one column or table of the
// version 8 schema that TabDatabase_Impl creates and validates. Existing tabs read as neither
// archived nor incognito.

class Migration2To3(fromVersion: Int, toVersion: Int) : Migration(fromVersion, toVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The column stays nullable, matching the Boolean? the tab row binds; DEFAULT 0 only fills
        // rows that have no value.
        db.execSQL("ALTER TABLE `tabs` ADD COLUMN `archived` INTEGER DEFAULT 0")
    }
}

class Migration3To4(fromVersion: Int, toVersion: Int) : Migration(fromVersion, toVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `tabs` ADD COLUMN `incognito` INTEGER DEFAULT 0")
    }
}

class Migration4To5(fromVersion: Int, toVersion: Int) : Migration(fromVersion, toVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // This column has no default, so cachedUrl, like cachedTitle after it, is null for
        // existing tabs until a cache update writes it.
        db.execSQL("ALTER TABLE `tabs` ADD COLUMN `cachedUrl` TEXT")
    }
}

class Migration5To6(fromVersion: Int, toVersion: Int) : Migration(fromVersion, toVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `tabs` ADD COLUMN `cachedTitle` TEXT")
    }
}

class Migration6To7(fromVersion: Int, toVersion: Int) : Migration(fromVersion, toVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the step run on a database that already has the table. With url as
        // the key, INSERT OR REPLACE of a pin overwrites the pin that has the same url.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pins` (`url` TEXT NOT NULL, `lastSelectedTimestamp` INTEGER, `title` TEXT, PRIMARY KEY(`url`))")
    }
}

class Migration7To8(fromVersion: Int, toVersion: Int) : Migration(fromVersion, toVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // visits is NOT NULL and has no default, so every history insert must give a count; url as
        // the key leaves one row per url.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`url` TEXT NOT NULL, `title` TEXT, `visits` INTEGER NOT NULL, PRIMARY KEY(`url`))")
    }
}
