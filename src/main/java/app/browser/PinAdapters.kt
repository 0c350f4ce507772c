package app.browser

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** Writes a pin row; a pin with the same url is replaced. PinTabRepository keeps it as primary. */
class TabDaoImpl(database: RoomDatabase) : EntityInsertionAdapter<PinData>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pins` (`url`,`lastSelectedTimestamp`,`title`) VALUES (?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: PinData) {
        statement.bindString(1, entity.url)
        entity.lastSelectedTimestamp?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
        entity.title?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
    }
}

/** Deletes the pin row with the entity's url. PinTabRepository keeps it as secondary. */
class PinDaoImpl(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<PinData>(database) {
    override fun createQuery(): String = "DELETE FROM `pins` WHERE `url` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: PinData) {
        statement.bindString(1, entity.url)
    }
}

/** Rewrites a whole pin row, keyed by its url. */
class PinSessionDao(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<PinData>(database) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `pins` SET `url` = ?,`lastSelectedTimestamp` = ?,`title` = ? WHERE `url` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: PinData) {
        statement.bindString(1, entity.url)
        entity.lastSelectedTimestamp?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
        entity.title?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        statement.bindString(4, entity.url)
    }
}
