/*
 * A Callable whose kind selects one of three jobs: kind 0 maps a history query into a list of
 * HistoryData, kind 1 maps the cached-tabs query into a list of Tab for
 * TabDaoImpl2.observeCachedTabs, and any other kind inserts one Tab in a transaction for
 * insertTab. Kind 0 owns its query for a single call and releases it, while kind 1 keeps its query
 * for the life of the flow and releases it from finalize. The casts of target and argument depend
 * on kind, so callers must pair them as TabDaoImpl2 does.
 */
package app.browser;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import android.database.Cursor;

import app.storage2.HistoryDaoImpl;
import company.thebrowser.arc.repository.TabDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TabListCallable implements Callable {
    /**
     * Chosen by the creator: TabDaoImpl2 passes 1 for observing and 2 for inserting.
     */
    public final int kind;
    /**
     * A HistoryDaoImpl when kind is 0, a TabDaoImpl2 otherwise.
     */
    public final Object target;
    /**
     * The RoomSQLiteQuery to run for kinds 0 and 1, or the Tab to insert for any other kind.
     */
    public final Object argument;

    public TabListCallable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                TabDatabase_Impl tabDatabase_Impl = (TabDatabase_Impl) ((HistoryDaoImpl) this.target).database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                // The false argument tells DBUtil not to copy the cursor into memory; the
                // cancellation signal is null.
                Cursor cursor = DBUtil.query(tabDatabase_Impl, query, false, null);
                ArrayList<HistoryData> list;
                try {
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int visitsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visits");
                    // Capacity is the row count, so an empty history query returns an empty list.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String url = cursor.getString(urlIndex);
                        // A NULL title becomes null; url is read without a NULL check.
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        int visits = cursor.getInt(visitsIndex);
                        list.add(new HistoryData(url, visits, title));
                    }
                } finally {
                    // The cursor is closed and release() is called on the query even when mapping a row
                    // throws.
                    cursor.close();
                    query.release();
                }
                return list;
            }
            case 1: {
                // Unlike kind 0, call() never passes the query to release() here; for kind 1 that
                // happens in finalize, so the query outlives each call.
                Cursor cursor = DBUtil.query(((TabDaoImpl2) this.target).database, (RoomSQLiteQuery) this.argument, false, null);
                ArrayList<Tab> list;
                try {
                    // Each lookup throws IllegalArgumentException if SELECT * stops returning that
                    // column, for example after a schema change.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastSelectedTimestamp");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                    int incognitoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incognito");
                    int cachedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedUrl");
                    int cachedTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedTitle");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        boolean timestampIsNull = cursor.isNull(timestampIndex);
                        String cachedTitle = null;
                        // getLong is reached only for a non-NULL timestamp, so a stored NULL stays
                        // null in the Tab.
                        Long lastSelectedTimestamp = timestampIsNull ? null : Long.valueOf(cursor.getLong(timestampIndex));
                        Integer archivedValue;
                        if (cursor.isNull(archivedIndex)) {
                            archivedValue = null;
                        } else {
                            archivedValue = cursor.getInt(archivedIndex);
                        }
                        boolean incognitoFlag = true;
                        // archived maps 0 to false, any other integer to true, and NULL to null;
                        // for example, a stored 2 still reads as true.
                        Boolean archived = archivedValue == null ? null : Boolean.valueOf(archivedValue.intValue() != 0);
                        Integer incognitoValue;
                        if (cursor.isNull(incognitoIndex)) {
                            incognitoValue = null;
                        } else {
                            incognitoValue = cursor.getInt(incognitoIndex);
                        }
                        Boolean incognito;
                        if (incognitoValue == null) {
                            incognito = null;
                        } else {
                            // incognito uses the same mapping, written through incognitoFlag: it
                            // starts true and only a stored 0 clears it.
                            if (incognitoValue.intValue() == 0) {
                                incognitoFlag = false;
                            }
                            incognito = incognitoFlag;
                        }
                        String cachedUrl = cursor.isNull(cachedUrlIndex) ? null : cursor.getString(cachedUrlIndex);
                        if (!cursor.isNull(cachedTitleIndex)) {
                            cachedTitle = cursor.getString(cachedTitleIndex);
                        }
                        // Building one Tab per row in cursor order keeps the query's ORDER BY
                        // lastSelectedTimestamp DESC.
                        Tab tab = new Tab(id, lastSelectedTimestamp, archived, incognito, cachedUrl, cachedTitle);
                        list.add(tab);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                TabDaoImpl2 dao = (TabDaoImpl2) this.target;
                RoomDatabase database = dao.database;
                // endTransaction() runs in finally whether or not the insert throws; setTransactionSuccessful() is reached only after
                // insert() returns normally.
                database.beginTransaction();
                try {
                    // insert() binds the tab and runs insertAdapter's statement.
                    dao.insertAdapter.insert((Tab) this.argument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    @Override
    public void finalize() {
        try {
            // Only kind 1 defers release() to this point; kinds 0 and 2 fall back to Object.finalize.
            switch (this.kind) {
                case 1:
                    // the observed query is released once this callable is collected
                    ((RoomSQLiteQuery) this.argument).release();
                    return;
                default:
                    super.finalize();
                    return;
            }
        } catch (Throwable throwable) {
            // Throwables from Object.finalize or release() are passed on unchanged through
            // rethrow, which hides checked types from the compiler.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so throw (T) compiles without a throws
     * clause and throws the original object.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
