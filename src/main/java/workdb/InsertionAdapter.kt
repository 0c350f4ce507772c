/*
 * Room insertion adapter for WorkManager's Dependency rows. createQuery gives the statement and
 * bind fills its two placeholders for each entity, and OR IGNORE turns a pair that is already
 * stored into a no-op rather than a constraint failure.
 */
package workdb

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.model.Dependency

/** Inserts WorkManager dependency rows (work spec, prerequisite), ignoring ones already there. */
class InsertionAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Dependency>(database) {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Dependency) {
        // SQLite placeholders count from 1, in the column order of the query.
        statement.bindString(1, entity.workSpecId)
        statement.bindString(2, entity.prerequisiteId)
    }
}
