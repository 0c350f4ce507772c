package database.support

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A SQLite statement which is shared. It can be acquired multiple times from different
 * threads. At most one caller can use it at any given point in time. If all the callers release
 * the statement, it is not closed, but left open for future use. See [release] for details.
 */
abstract class SharedStatement(
    val database: RoomDatabase
) {

    private val lazyStatement = lazy {
        createNewStatement()
    }

    private val inUse = AtomicBoolean(false)

    abstract fun createSql(): String

    /**
     * Acquires the lock and returns the statement. When the statement is done, callers *must*
     * call [release]. Release does not need to be called from the same thread.
     *
     * @return The shared statement.
     */
    fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        // Only the caller that flips the flag gets the shared statement; a concurrent caller
        // compiles its own, so no two threads ever hold the shared one at once.
        return if (inUse.compareAndSet(false, true)) {
            lazyStatement.value
        } else {
            createNewStatement()
        }
    }

    /**
     * Call when the caller is done with the statement. Note that the statement should not be
     * accessed after release is called, since other threads may be using it.
     *
     * @param statement The statement to be released.
     */
    fun release(statement: SupportSQLiteStatement) {
        // Only releasing the shared instance clears the flag; a statement compiled on contention
        // leaves it untouched.
        if (statement === lazyStatement.value) {
            inUse.set(false)
        }
    }

    private fun createNewStatement(): SupportSQLiteStatement {
        val query = createSql()
        // This also runs for the shared statement on its first acquire, so the same thread checks
        // apply to both paths.
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }
}
