/*
 * Binds the url to the single argument of the dao's shared statement and runs it in a transaction
 * on the dao's database, returning Unit once it commits. The statement is taken with acquire and
 * handed back by release after the transaction has ended, whether it committed or failed.
 */
package app.browser;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.storage2.HistoryDaoImpl;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Deletes the history row of one url through the dao's deleteAdapter statement.
 */
public final class LoadPagesCallable implements Callable<Unit> {
    public final HistoryDaoImpl dao;
    public final String url;

    public LoadPagesCallable(HistoryDaoImpl dao, String url) {
        this.dao = dao;
        this.url = url;
    }

    @Override
    public final Unit call() {
        SharedSQLiteStatement sharedStatement = this.dao.getDeleteAdapter();
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteStatement sqliteStatement = sharedStatement.acquire();
        // The url is the statement's only argument. A url that has no row changes nothing, and the
        // transaction still commits.
        sqliteStatement.bindString(1, this.url);
        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Returns the statement to the dao so its next delete can reuse it, even when the
            // delete threw.
            sharedStatement.release(sqliteStatement);
        }
    }
}
