/*
 * Binds every column of a Tab into an UPDATE OR ABORT that rewrites the whole tabs row with the
 * same id, the id itself included; the archive and cache adapters each cover a subset of these
 * columns.
 */
package app.browser;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabFullUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public TabFullUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // Seven placeholders: six SET values in column order, plus the WHERE id at index 7.
        return "UPDATE OR ABORT `tabs` SET `id` = ?,`lastSelectedTimestamp` = ?,`archived` = ?,`incognito` = ?,`cachedUrl` = ?,`cachedTitle` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object object) {
        Tab tab = (Tab) object;
        String tabId = tab.id;
        sqliteStatement.bindString(1, tabId);
        // lastSelectedTimestamp is a boxed Long; it is unboxed for bindLong only on the non-null
        // branch.
        Long lastSelectedTimestamp = tab.lastSelectedTimestamp;
        // Each nullable field takes the bindNull branch when null. Booleans go in as 1 or 0, which
        // matches the nonzero-is-true reading in the callables.
        if (lastSelectedTimestamp == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindLong(2, lastSelectedTimestamp);
        }
        // Example: archived true with incognito null binds 1 at index 3 and NULL at index 4.
        Integer incognitoValue = null;
        Boolean archived = tab.archived;
        Integer archivedValue;
        if (archived == null) {
            archivedValue = null;
        } else {
            // Each Boolean goes through a nullable Integer first, so null stays NULL in the column
            // instead of becoming 0.
            archivedValue = archived.booleanValue() ? 1 : 0;
        }
        if (archivedValue == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindLong(3, archivedValue.intValue());
        }
        Boolean incognito = tab.incognito;
        if (incognito != null) {
            incognitoValue = incognito.booleanValue() ? 1 : 0;
        }
        if (incognitoValue == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindLong(4, incognitoValue.intValue());
        }
        String cachedUrl = tab.cachedUrl;
        if (cachedUrl == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, cachedUrl);
        }
        String cachedTitle = tab.cachedTitle;
        if (cachedTitle == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, cachedTitle);
        }
        // The same tabId from index 1 selects the row, so the SET id leaves its key as it was.
        sqliteStatement.bindString(7, tabId);
    }
}
