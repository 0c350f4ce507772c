package app.browser;

import android.database.Cursor;

import app.storage2.HistoryDaoImpl;
import company.thebrowser.arc.repository.TabDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Reads at most one history row. An empty result returns null, and any rows after the first are
 * ignored.
 */
public final class TabFetchCallable implements Callable {
    public final HistoryDaoImpl database;
    public final s2.p_2 statement;

    public TabFetchCallable(HistoryDaoImpl historyDaoImpl, s2.p_2 query) {
        this.database = historyDaoImpl;
        this.statement = query;
    }

    @Override
    public final Object call() {
        TabDatabase_Impl tabDatabase_Impl = (TabDatabase_Impl) this.database.database;
        s2.p_2 query = this.statement;
        Cursor cursor = u2.b_2.b(tabDatabase_Impl, query, false);
        Object result;
        try {
            int urlIndex = u2.a_2.b(cursor, "url");
            int titleIndex = u2.a_2.b(cursor, "title");
            int visitsIndex = u2.a_2.b(cursor, "visits");
            boolean hasRow = cursor.moveToFirst();
            String title = null;
            result = null;
            if (hasRow) {
                String url = cursor.getString(urlIndex);
                // title stays null for a NULL column, while url is read without a check.
                if (!cursor.isNull(titleIndex)) {
                    title = cursor.getString(titleIndex);
                }
                int visits = cursor.getInt(visitsIndex);
                result = new HistoryData(url, visits, title);
            }
        } finally {
            // close() and then d() run whether or not reading the row throws.
            cursor.close();
            query.d();
        }
        return result;
    }
}
