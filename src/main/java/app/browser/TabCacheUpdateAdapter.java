/*
 * Turns a TabCachedUrlAndTitleUpdate into an UPDATE OR ABORT that rewrites only the cached url and
 * title of the tab whose id matches. The id is written back to itself, so the row's key stays the
 * same.
 */
package app.browser;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabCacheUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public TabCacheUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation undo this statement only; the row is chosen by the
        // WHERE id bound at index 4.
        return "UPDATE OR ABORT `tabs` SET `id` = ?,`cachedUrl` = ?,`cachedTitle` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object object) {
        TabCachedUrlAndTitleUpdate tabCachedUrlAndTitleUpdate = (TabCachedUrlAndTitleUpdate) object;
        String tabId = tabCachedUrlAndTitleUpdate.id;
        sqliteStatement.bindString(1, tabId);
        String cachedUrl = tabCachedUrlAndTitleUpdate.cachedUrl;
        // A null url or title takes the bindNull branch, the same branch the full update uses for nulls.
        if (cachedUrl == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, cachedUrl);
        }
        String cachedTitle = tabCachedUrlAndTitleUpdate.cachedTitle;
        if (cachedTitle == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, cachedTitle);
        }
        // Index 4 repeats the id from index 1; if no row has that id, the update changes nothing.
        sqliteStatement.bindString(4, tabId);
    }
}
