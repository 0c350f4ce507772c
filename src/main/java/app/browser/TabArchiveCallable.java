/*
 * Runs the DAO's shared selectUpdateAdapter statement for one tab id inside a database
 * transaction; TabDaoImpl2.selectTab hands it to CoroutinesRoom.execute, which calls call() and
 * resumes with Unit once the update commits.
 */
package app.browser;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class TabArchiveCallable implements Callable {
    public final long tabId;
    public final TabDaoImpl2 dao;

    public TabArchiveCallable(TabDaoImpl2 dao, long tabId) {
        this.dao = dao;
        this.tabId = tabId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement sharedStatement = this.dao.selectUpdateAdapter;
        RoomDatabase roomDatabase = this.dao.database;
        // The statement from acquire() goes back through release() in the outer finally, after endTransaction() has run in
        // the inner one, even when executeUpdateDelete() throws.
        SupportSQLiteStatement sqliteStatement = sharedStatement.acquire();
        // The statement's only bound value is tabId at index 1, passed through unchanged from
        // selectTab.
        sqliteStatement.bindLong(1, this.tabId);
        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                // Success is marked only after executeUpdateDelete() returns, so an exception
                // leaves endTransaction() to roll back.
                roomDatabase.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(sqliteStatement);
        }
    }
}
