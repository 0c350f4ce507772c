/*
 * Runs a history query through a HistoryDaoImpl's database and maps at most the first row to a
 * HistoryData, returning null when the result is empty. The query is released at the end of
 * call(), so an instance serves a single call.
 */
package app.browser;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.storage2.HistoryDaoImpl;
import company.thebrowser.arc.repository.TabDatabase_Impl;

import java.util.concurrent.Callable;

public final class TabFetchCallable implements Callable {
    public final HistoryDaoImpl database;
    public final RoomSQLiteQuery statement;

    public TabFetchCallable(HistoryDaoImpl historyDaoImpl, RoomSQLiteQuery query) {
        this.database = historyDaoImpl;
        this.statement = query;
    }

    @Override
    public final Object call() {
        // The DAO's database field is cast to TabDatabase_Impl, so the history DAO must share that
        // database.
        TabDatabase_Impl tabDatabase_Impl = (TabDatabase_Impl) this.database.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = DBUtil.query(tabDatabase_Impl, query, false, null);
        Object result;
        try {
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int visitsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visits");
            // moveToFirst() returns false on an empty cursor, leaving result null; any rows after
            // the first are ignored.
            boolean hasRow = cursor.moveToFirst();
            String title = null;
            result = null;
            if (hasRow) {
                String url = cursor.getString(urlIndex);
                if (!cursor.isNull(titleIndex)) {
                    title = cursor.getString(titleIndex);
                }
                int visits = cursor.getInt(visitsIndex);
                // Arguments go url, visits, title, matching the list mapping in the callables.
                result = new HistoryData(url, visits, title);
            }
        } finally {
            // close() and then release() run whether or not reading the row throws.
            cursor.close();
            query.release();
        }
        return result;
    }
}
