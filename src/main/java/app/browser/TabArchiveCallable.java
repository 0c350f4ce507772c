package app.browser;

import java.util.concurrent.Callable;

/**
 * Executes the dao's selectUpdateAdapter statement with tabId at index 1. TabDaoImpl2.selectTab
 * creates it.
 */
public final class TabArchiveCallable implements Callable {
    public final long tabId;
    public final TabDaoImpl2 dao;

    public TabArchiveCallable(TabDaoImpl2 dao, long tabId) {
        this.dao = dao;
        this.tabId = tabId;
    }

    @Override
    public final Object call() {
        s2.r_2 sharedStatement = this.dao.selectUpdateAdapter;
        s2.n_2 roomDatabase = this.dao.database;
        // The statement from a() goes back through c() in the outer finally, after j() has run in
        // the inner one, even when D() throws.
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
