/*
 * The repository's target is cast to the RoomDatabase and its secondary to PinDaoImpl, whose
 * handle binds only the pin's url; the pin's title and timestamp play no part.
 */
package app.browser;

import androidx.room.RoomDatabase;
import app.tabs.PinTabRepository;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Deletes the pin through the repository's deletion adapter (its secondary) in one transaction.
 */
public final class PinTransactionTask implements Callable<Unit> {
    public final PinTabRepository repository;
    public final PinData pin;

    public PinTransactionTask(PinTabRepository repository, PinData pin) {
        this.repository = repository;
        this.pin = pin;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = (RoomDatabase) this.repository.getTarget();
        database.beginTransaction();
        try {
            ((PinDaoImpl) this.repository.getSecondary()).handle(this.pin);
            // A url with no row deletes nothing and still commits; if handle throws, the
            // transaction rolls back before the exception leaves call.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
