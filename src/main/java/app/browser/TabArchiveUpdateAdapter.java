/*
 * Binds a TabLastSelectedTimestampAndArchivedUpdate into a Room UPDATE that rewrites a tab's id,
 * last-selected timestamp and archived flag, matching the row by that same id; TabDaoImpl2 keeps
 * one instance as archiveUpdateAdapter.
 */
package app.browser;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabArchiveUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public TabArchiveUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `tabs` SET `id` = ?,`lastSelectedTimestamp` = ?,`archived` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object object) {
        TabLastSelectedTimestampAndArchivedUpdate tabTimestampUpdate = (TabLastSelectedTimestampAndArchivedUpdate) object;
        String id = tabTimestampUpdate.id;
        sqliteStatement.bindString(1, id);
        sqliteStatement.bindLong(2, tabTimestampUpdate.lastSelectedTimestamp);
        // True becomes 1 and false becomes 0. The id goes in at both index 1 and index 4, so the
        // SET id leaves the key unchanged.
        long archived = tabTimestampUpdate.archived ? 1L : 0L;
        sqliteStatement.bindLong(3, archived);
        sqliteStatement.bindString(4, id);
    }
}
