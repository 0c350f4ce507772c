/*
 * One Callable does two unrelated jobs, chosen by kind, and casts target and argument to whatever
 * that job needs. Kind 0 runs a prepared RoomSQLiteQuery on the database that a PinTabRepository
 * holds and returns an ArrayList of PinData. Any other kind treats target as TabDaoImpl2 and
 * argument as a timestamp-and-archived update, and returns Unit after commit.
 */
package app.browser;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.tabs.PinTabRepository;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Dispatches on kind: 0 maps pin rows to PinData, 1 writes a tab's timestamp and archived flag
 * through the dao's archiveUpdateAdapter in one transaction.
 */
public final class PinQueryTask implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PinQueryTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        if (this.kind == 0) {
            RoomDatabase database = (RoomDatabase) ((PinTabRepository) this.target).getTarget();
            Cursor cursor = DBUtil.query(database, (RoomSQLiteQuery) this.argument, false, null);
            // The cursor is closed in finally, even when a column is missing and
            // getColumnIndexOrThrow throws.
            try {
                int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSelectedTimestamp");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                // The list is sized from the row count, so an empty result gives an empty list.
                ArrayList<PinData> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Timestamp and title may be SQL NULL, so isNull is checked first; reading a
                    // null column with getLong would give a number instead of null.
                    Long timestamp = cursor.isNull(timestampIndex) ? null : cursor.getLong(timestampIndex);
                    String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                    list.add(new PinData(cursor.getString(urlIndex), timestamp, title));
                }
                return list;
            } finally {
                cursor.close();
            }
        }
        // Reached for every kind but 0. An update that matches no row still commits.
        TabDaoImpl2 dao = (TabDaoImpl2) this.target;
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.archiveUpdateAdapter.handle((TabLastSelectedTimestampAndArchivedUpdate) this.argument);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
