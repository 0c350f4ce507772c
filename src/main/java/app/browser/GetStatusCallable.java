/*
 * Runs the dao's shared statement with no bound arguments inside a transaction on the dao's
 * database, and returns Unit once it commits. The statement is acquired before the transaction
 * starts and released in the outer finally, so it goes back to the dao even when the update
 * throws.
 */
package app.browser;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.storage2.HistoryDaoImpl;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Deletes every history row through the dao's updateAdapter statement.
 */
public final class GetStatusCallable implements Callable<Unit> {
    public final HistoryDaoImpl dao;

    public GetStatusCallable(HistoryDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Unit call() {
        SharedSQLiteStatement sharedStatement = this.dao.getUpdateAdapter();
        RoomDatabase roomDatabase = this.dao.database;
        // acquire hands out the dao's shared compiled statement, and every acquire must be matched
        // by the release below.
        SupportSQLiteStatement sqliteStatement = sharedStatement.acquire();
        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the change back; an exception from
                // executeUpdateDelete skips it, so nothing is committed.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(sqliteStatement);
        }
    }
}
