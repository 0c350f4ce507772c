package app.browser;

import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Writes a tab's cached url and title through the dao's cacheUpdateAdapter in one transaction.
 * TabDaoImpl2.updateCachedUrlAndTitle creates it with kind 1.
 */
public final class EventDatabase implements Callable<Unit> {
    public final int kind;
    public final TabDaoImpl2 dao;
    public final TabCachedUrlAndTitleUpdate update;

    public EventDatabase(int kind, TabDaoImpl2 dao, TabCachedUrlAndTitleUpdate update) {
        this.kind = kind;
        this.dao = dao;
        this.update = update;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            this.dao.cacheUpdateAdapter.handle(this.update);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
