package adapters

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Archives every tab last selected before the bound cutoff (epoch milliseconds).
 */
class SelectUpdateStatement(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "UPDATE tabs SET archived = 1 WHERE lastSelectedTimestamp < ?"
}
