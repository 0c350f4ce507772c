package app.browser;

import androidx.room.RoomDatabase;
import app.storage2.HistoryDaoImpl;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Writes one history row through the dao's insertAdapter in a transaction (kind 0, the only kind
 * the history DAO builds).
 */
public final class RemoveEntryCallable implements Callable<Unit> {
    public final int kind;
    public final HistoryDaoImpl dao;
    public final HistoryData entry;

    public RemoveEntryCallable(int kind, HistoryDaoImpl dao, HistoryData entry) {
        this.kind = kind;
        this.dao = dao;
        this.entry = entry;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            this.dao.getInsertAdapter().insert(this.entry);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
