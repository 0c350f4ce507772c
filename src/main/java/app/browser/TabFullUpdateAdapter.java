package app.browser;

public final class TabFullUpdateAdapter extends s2.h_2 {
    public TabFullUpdateAdapter(s2.n_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // OR ABORT makes a constraint violation undo this statement's change and raise an error.
        return "UPDATE OR ABORT `tabs` SET `id` = ?,`lastSelectedTimestamp` = ?,`archived` = ?,`incognito` = ?,`cachedUrl` = ?,`cachedTitle` = ? WHERE `id` = ?";
    }

    @Override
    public final void d(w2.e_2 sqliteStatement, Object object) {
        Tab tab = (Tab) object;
        String tabId = tab.tabId;
        sqliteStatement.z(1, tabId);
        Long lastSelectedTimestamp = tab.lastSelectedTimestamp;
        // Each nullable field takes the P0 branch when null. Booleans go in as 1 or 0, which
        // matches the nonzero-is-true reading in the callables.
        if (lastSelectedTimestamp == null) {
            sqliteStatement.P0(2);
        } else {
            sqliteStatement.b0(2, lastSelectedTimestamp);
        }
        Integer incognitoValue = null;
        Boolean archived = tab.archived;
        Integer archivedValue;
        if (archived == null) {
            archivedValue = null;
        } else {
            archivedValue = archived.booleanValue() ? 1 : 0;
        }
        if (archivedValue == null) {
            sqliteStatement.P0(3);
        } else {
            sqliteStatement.b0(3, archivedValue.intValue());
        }
        Boolean incognito = tab.incognito;
        if (incognito != null) {
            incognitoValue = incognito.booleanValue() ? 1 : 0;
        }
        if (incognitoValue == null) {
            sqliteStatement.P0(4);
        } else {
            sqliteStatement.b0(4, incognitoValue.intValue());
        }
        String cachedUrl = tab.cachedUrl;
        if (cachedUrl == null) {
            sqliteStatement.P0(5);
        } else {
            sqliteStatement.z(5, cachedUrl);
        }
        String cachedTitle = tab.cachedTitle;
        if (cachedTitle == null) {
            sqliteStatement.P0(6);
        } else {
            sqliteStatement.z(6, cachedTitle);
        }
        // Index 7 is the WHERE `id` placeholder. It gets the same id as index 1, so setting `id`
        // leaves the key as it was.
        sqliteStatement.z(7, tabId);
    }
}
