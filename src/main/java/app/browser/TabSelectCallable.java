package app.browser;

import java.util.concurrent.Callable;

/**
 * Executes the dao's timestampUpdateAdapter statement with tabId at index 1.
 * TabDaoImpl2.deleteTab(long) creates it.
 */
public final class TabSelectCallable implements Callable {
    public final long tabId;
    public final TabDaoImpl2 dao;

    public TabSelectCallable(TabDaoImpl2 dao, long tabId) {
        this.dao = dao;
        this.tabId = tabId;
    }

    @Override
    public final Object call() {
        s2.r_2 sharedStatement = this.dao.timestampUpdateAdapter;
        s2.n_2 roomDatabase = this.dao.database;
        // The statement from a() is handed back through c() in the outer finally, after j(), even
        // when D() throws.
        w2.e_2 sqliteStatement = sharedStatement.a();
        sqliteStatement.b0(1, this.tabId);
        try {
            roomDatabase.c();
            try {
                sqliteStatement.D();
                roomDatabase.n();
                H6.G_2 unit = H6.G_2.a;
                return unit;
            } finally {
                roomDatabase.j();
            }
        } finally {
            sharedStatement.c(sqliteStatement);
        }
    }
}
