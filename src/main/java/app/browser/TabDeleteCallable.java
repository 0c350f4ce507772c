package app.browser;

import android.database.Cursor;

import app.storage2.HistoryDaoImpl;
import company.thebrowser.arc.repository.TabDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Dispatches on kind: 0 maps history rows to HistoryData, 1 maps tab rows to Tab, and any other
 * kind deletes the Tab argument. target and argument must match the casts for the chosen kind.
 */
public final class TabDeleteCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TabDeleteCallable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                TabDatabase_Impl tabDatabase_Impl = (TabDatabase_Impl) ((HistoryDaoImpl) this.target).database;
                s2.p_2 query = (s2.p_2) this.argument;
                Cursor cursor = u2.b_2.b(tabDatabase_Impl, query, false);
                ArrayList<HistoryData> list;
                try {
                    int urlIndex = u2.a_2.b(cursor, "url");
                    int titleIndex = u2.a_2.b(cursor, "title");
                    int visitsIndex = u2.a_2.b(cursor, "visits");
                    // The list is sized from the row count, so an empty result yields an empty
                    // list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // url is read unchecked; title alone may be null.
                        String url = cursor.getString(urlIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        int visits = cursor.getInt(visitsIndex);
                        list.add(new HistoryData(url, visits, title));
                    }
                } finally {
                    // The cursor is closed and d() is called on the query even if mapping a row
                    // throws.
                    cursor.close();
                    query.d();
                }
                return list;
            }
            case 1: {
                // Here call() does not pass the query to d(); for kind 1 finalize does that, so
                // the query stays in place across calls.
                Cursor cursor = u2.b_2.b(((TabDaoImpl2) this.target).database, (s2.p_2) this.argument, false);
                ArrayList<Tab> list;
                try {
                    int idIndex = u2.a_2.b(cursor, "id");
                    int timestampIndex = u2.a_2.b(cursor, "lastSelectedTimestamp");
                    int archivedIndex = u2.a_2.b(cursor, "archived");
                    int incognitoIndex = u2.a_2.b(cursor, "incognito");
                    int cachedUrlIndex = u2.a_2.b(cursor, "cachedUrl");
                    int cachedTitleIndex = u2.a_2.b(cursor, "cachedTitle");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        boolean timestampIsNull = cursor.isNull(timestampIndex);
                        String cachedTitle = null;
                        // A NULL timestamp is kept as null rather than read as 0.
                        Long lastSelectedTimestamp = timestampIsNull ? null : Long.valueOf(cursor.getLong(timestampIndex));
                        Integer archivedValue;
                        if (cursor.isNull(archivedIndex)) {
                            archivedValue = null;
                        } else {
                            archivedValue = cursor.getInt(archivedIndex);
                        }
                        // Starts true and is cleared only by a stored 0, giving incognito the same
                        // mapping as archived.
                        boolean incognitoFlag = true;
                        // Nonzero means true: 2 gives true, 0 gives false, NULL gives null.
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
                            if (incognitoValue.intValue() == 0) {
                                incognitoFlag = false;
                            }
                            incognito = incognitoFlag;
                        }
                        String cachedUrl = cursor.isNull(cachedUrlIndex) ? null : cursor.getString(cachedUrlIndex);
                        if (!cursor.isNull(cachedTitleIndex)) {
                            cachedTitle = cursor.getString(cachedTitleIndex);
                        }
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
                s2.n_2 database = dao.database;
                // j() runs in finally even if the delete throws; n() is reached only when e()
                // returns normally.
                database.c();
                try {
                    dao.deleteAdapter.e((Tab) this.argument);
                    database.n();
                    return H6.G_2.a;
                } finally {
                    database.j();
                }
            }
        }
    }

    @Override
    public void finalize() {
        try {
            // Only kind 1 defers d() to here; the other kinds use Object.finalize.
            switch (this.kind) {
                case 1:
                    // the observed query is released once this callable is collected
                    ((s2.p_2) this.argument).d();
                    return;
                default:
                    super.finalize();
                    return;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows the Throwable untouched; the unchecked cast to T avoids a throws clause. The return
     * type exists so callers can write throw, and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
