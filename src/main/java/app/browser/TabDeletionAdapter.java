package app.browser;

public final class TabDeletionAdapter extends s2.h_2 {
    public TabDeletionAdapter(s2.n_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM `tabs` WHERE `id` = ?";
    }

    @Override
    public final void d(w2.e_2 sqliteStatement, Object object) {
        // The tab's id fills the single placeholder in the WHERE clause.
        sqliteStatement.z(1, ((Tab) object).tabId);
    }
}
