package app.browser;

public final class TabCacheUpdateAdapter extends s2.h_2 {
    public TabCacheUpdateAdapter(s2.n_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Only id, cachedUrl and cachedTitle are written; the timestamp and both flags keep their
        // stored values.
        return "UPDATE OR ABORT `tabs` SET `id` = ?,`cachedUrl` = ?,`cachedTitle` = ? WHERE `id` = ?";
    }

    @Override
    public final void d(w2.e_2 sqliteStatement, Object object) {
        TabCachedUrlAndTitleUpdate tabCachedUrlAndTitleUpdate = (TabCachedUrlAndTitleUpdate) object;
        String tabId = tabCachedUrlAndTitleUpdate.tabId;
        sqliteStatement.z(1, tabId);
        String cachedUrl = tabCachedUrlAndTitleUpdate.cachedUrl;
        // A null url or title takes the P0 branch, the same branch the full update uses for nulls.
        if (cachedUrl == null) {
            sqliteStatement.P0(2);
        } else {
            sqliteStatement.z(2, cachedUrl);
        }
        String cachedTitle = tabCachedUrlAndTitleUpdate.cachedTitle;
        if (cachedTitle == null) {
            sqliteStatement.P0(3);
        } else {
            sqliteStatement.z(3, cachedTitle);
        }
        // Index 4 matches the WHERE `id` placeholder.
        sqliteStatement.z(4, tabId);
    }
}
