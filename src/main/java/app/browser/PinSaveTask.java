/*
 * The repository supplies both the RoomDatabase (as its target) and the insertion adapter (as its
 * primary), so the insert runs in a transaction on the same database.
 */
package app.browser;

import androidx.room.RoomDatabase;
import app.tabs.PinTabRepository;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Writes the pin through the repository's insertion adapter (its primary) in one transaction.
 */
public final class PinSaveTask implements Callable<Unit> {
    public final PinTabRepository repository;
    public final PinData pin;

    public PinSaveTask(PinTabRepository repository, PinData pin) {
        this.repository = repository;
        this.pin = pin;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = (RoomDatabase) this.repository.getTarget();
        database.beginTransaction();
        try {
            ((TabDaoImpl) this.repository.getPrimary()).insert(this.pin);
            // The transaction is marked successful only after insert returns; if insert throws,
            // endTransaction rolls back and the exception reaches the caller.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
