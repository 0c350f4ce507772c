/*
 * Supplies Room with a DELETE on tabs keyed by id and binds a Tab's id into it; TabDaoImpl2 keeps
 * it as deleteAdapter, used by TabDeleteCallable's delete branch.
 */
package app.browser;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public TabDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `tabs` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object object) {
        sqliteStatement.bindString(1, ((Tab) object).id);
    }
}
