package app.storage2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.browser.HistoryData

/** Writes a history row; a row with the same url is replaced. */
internal class HistoryInsertAdapter(database: RoomDatabase, kind: Int) : EntityInsertionAdapter<HistoryData>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `history` (`url`,`title`,`visits`) VALUES (?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: HistoryData) {
        statement.bindString(1, entity.url)
        entity.title?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        statement.bindLong(3, entity.visits.toLong())
    }
}

/** Deletes the history row of the url bound at index 1. */
internal class HistoryDeleteAdapter(database: RoomDatabase, kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM history WHERE url = ?"
}

/** Deletes every history row. */
internal class HistoryUpdateAdapter(database: RoomDatabase, kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM history"
}
