package adapters

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.browser.Tab

/**
 * Writes a whole tab row (kind 1, the only kind the tab DAO builds); an existing row with the same
 * id is replaced.
 */
class InsertionAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Tab>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `tabs` (`id`,`lastSelectedTimestamp`,`archived`,`incognito`,`cachedUrl`,`cachedTitle`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Tab) {
        statement.bindString(1, entity.id)
        entity.lastSelectedTimestamp?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
        entity.archived?.let { statement.bindLong(3, if (it) 1L else 0L) } ?: statement.bindNull(3)
        entity.incognito?.let { statement.bindLong(4, if (it) 1L else 0L) } ?: statement.bindNull(4)
        entity.cachedUrl?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        entity.cachedTitle?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
    }
}
