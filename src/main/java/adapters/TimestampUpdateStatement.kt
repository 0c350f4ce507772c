package adapters

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Deletes the incognito tabs last selected before the bound cutoff (epoch milliseconds).
 */
class TimestampUpdateStatement(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM tabs WHERE incognito = 1 AND lastSelectedTimestamp < ?"
}
