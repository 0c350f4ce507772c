package app.browser;

import adapters.InsertionAdapter;
import adapters.SelectUpdateStatement;
import adapters.TimestampUpdateStatement;
import company.thebrowser.arc.repository.TabDatabase_Impl;

/**
 * Each operation wraps a kind-numbered callable. Kind 1 maps tab rows, and kind 2 reaches the
 * default branch, which inserts or deletes the Tab argument.
 */
public final class TabDaoImpl2 implements TabRepository {
    public final TabDatabase_Impl database;
    public final InsertionAdapter insertAdapter;
    public final TabDeletionAdapter deleteAdapter;
    public final TabArchiveUpdateAdapter archiveUpdateAdapter;
    public final TabCacheUpdateAdapter cacheUpdateAdapter;
    public final SelectUpdateStatement selectUpdateAdapter;
    public final TimestampUpdateStatement timestampUpdateAdapter;

    public TabDaoImpl2(TabDatabase_Impl tabDatabase_Impl) {
        this.database = tabDatabase_Impl;
        this.insertAdapter = new InsertionAdapter(tabDatabase_Impl, 1);
        this.deleteAdapter = new TabDeletionAdapter(tabDatabase_Impl);
        // the full update adapter is created but not kept
        new TabFullUpdateAdapter(tabDatabase_Impl);
        this.archiveUpdateAdapter = new TabArchiveUpdateAdapter(tabDatabase_Impl);
        this.cacheUpdateAdapter = new TabCacheUpdateAdapter(tabDatabase_Impl);
        this.selectUpdateAdapter = new SelectUpdateStatement(tabDatabase_Impl, 1);
        this.timestampUpdateAdapter = new TimestampUpdateStatement(tabDatabase_Impl, 1);
    }

    @Override
    public final r8.F_2 observeTabs() {
        // Returns tabs with archived = 1, most recently selected first. TabDeleteCallable kind 1
        // maps the rows the same way TabListCallable kind 1 does.
        s2.p_2 query = s2.p_2.c(0, "SELECT * FROM tabs WHERE archived = 1 ORDER BY lastSelectedTimestamp DESC");
        String[] tables = {"tabs"};
        TabDeleteCallable tabDeleteCallable = new TabDeleteCallable(1, this, query);
        TabDatabase_Impl tabDatabase_Impl = this.database;
        s2.b_2 flowQuery = new s2.b_2(tabDatabase_Impl, tables, tabDeleteCallable, null);
        return new r8.F_2<>(flowQuery);
    }

    @Override
    public final Object deleteTab(Tab tab, DeleteArchivedTabCoroutine deleteArchivedTabCoroutine) {
        // Kind 2 reaches TabDeleteCallable's default branch, which runs deleteAdapter on the tab.
        TabDeleteCallable tabDeleteCallable = new TabDeleteCallable(2, this, tab);
        return C8.T_2.z(this.database, tabDeleteCallable, deleteArchivedTabCoroutine);
    }

    @Override
    public final Object deleteTab(long tabId, N6.j_2 continuation) {
        // This overload goes through TabSelectCallable, which executes timestampUpdateAdapter with
        // tabId.
        TabSelectCallable tabSelectCallable = new TabSelectCallable(this, tabId);
        return C8.T_2.z(this.database, tabSelectCallable, continuation);
    }

    @Override
    public final r8.F_2 observeCachedTabs() {
        // Returns tabs with archived = 0, newest selection first. A row whose archived is NULL
        // matches neither this query nor observeTabs.
        s2.p_2 query = s2.p_2.c(0, "SELECT * FROM tabs WHERE archived = 0 ORDER BY lastSelectedTimestamp DESC");
        String[] tables = {"tabs"};
        TabListCallable tabListCallable = new TabListCallable(1, this, query);
        TabDatabase_Impl tabDatabase_Impl = this.database;
        s2.b_2 flowQuery = new s2.b_2(tabDatabase_Impl, tables, tabListCallable, null);
        return new r8.F_2<>(flowQuery);
    }

    @Override
    public final Object insertTab(Tab tab, AddTabCoroutine addTabCoroutine) {
        // Kind 2 reaches TabListCallable's default branch, which runs insertAdapter on the tab.
        TabListCallable tabListCallable = new TabListCallable(2, this, tab);
        return C8.T_2.z(this.database, tabListCallable, addTabCoroutine);
    }

    @Override
    public final Object selectTab(long tabId, ArchiveInactiveTabsCoroutine archiveInactiveTabsCoroutine) {
        // Goes through TabArchiveCallable, which executes selectUpdateAdapter with tabId.
        TabArchiveCallable tabArchiveCallable = new TabArchiveCallable(this, tabId);
        return C8.T_2.z(this.database, tabArchiveCallable, archiveInactiveTabsCoroutine);
    }

    @Override
    public final Object updateCachedContent(TabCachedUrlAndTitleUpdate tabCachedUrlAndTitleUpdate, UpdateCachedUrlAndTitleCoroutine updateCachedUrlAndTitleCoroutine) {
        EventDatabase callable = new EventDatabase(1, this, tabCachedUrlAndTitleUpdate);
        return C8.T_2.z(this.database, callable, updateCachedUrlAndTitleCoroutine);
    }

    @Override
    public final Object updateTabState(TabTimestampUpdate tabTimestampUpdate, N6.j_2 continuation) {
        PinQueryTask pinQueryTask = new PinQueryTask(1, this, tabTimestampUpdate);
        return C8.T_2.z(this.database, pinQueryTask, continuation);
    }
}
