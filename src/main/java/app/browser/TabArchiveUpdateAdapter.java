package app.browser;

public final class TabArchiveUpdateAdapter extends s2.h_2 {
    public TabArchiveUpdateAdapter(s2.n_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `tabs` SET `id` = ?,`lastSelectedTimestamp` = ?,`archived` = ? WHERE `id` = ?";
    }

    @Override
    public final void d(w2.e_2 sqliteStatement, Object object) {
        TabTimestampUpdate tabTimestampUpdate = (TabTimestampUpdate) object;
        String id = tabTimestampUpdate.id;
        sqliteStatement.z(1, id);
        // The timestamp goes in with no null branch, unlike the full update. archived true gives 1
        // and false gives 0.
        sqliteStatement.b0(2, tabTimestampUpdate.lastSelectedTimestamp);
        long archived = tabTimestampUpdate.archived ? 1L : 0L;
        sqliteStatement.b0(3, archived);
        // Index 4 is the WHERE `id` placeholder and repeats the id from index 1.
        sqliteStatement.z(4, id);
    }
}
