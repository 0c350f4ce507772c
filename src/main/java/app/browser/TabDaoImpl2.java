/*
 * Implements TabRepository over the tabs table by building one Room adapter or shared statement
 * per write in the constructor and handing each operation to a small Callable that reaches back
 * into these fields. Reads return Flows from CoroutinesRoom.createFlow, which reruns the callable
 * whenever the tabs table is invalidated. Writes go through CoroutinesRoom.execute with
 * inTransaction true, suspending on the given Continuation until the callable finishes.
 */
package app.browser;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import adapters.InsertionAdapter;
import adapters.SelectUpdateStatement;
import adapters.TimestampUpdateStatement;
import company.thebrowser.arc.repository.TabDatabase_Impl;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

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
    public final Flow<List<Tab>> observeTabs() {
        // Acquires a query with zero bound arguments; TabDeleteCallable kind 1 maps each row to a
        // Tab and holds the query until its finalize releases it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tabs WHERE archived = 1 ORDER BY lastSelectedTimestamp DESC", 0);
        String[] tables = {"tabs"};
        TabDeleteCallable tabDeleteCallable = new TabDeleteCallable(1, this, query);
        TabDatabase_Impl tabDatabase_Impl = this.database;
        // The false argument runs the flow's query outside a transaction; tables lists what Room
        // watches for invalidation.
        return CoroutinesRoom.createFlow(tabDatabase_Impl, false, tables, tabDeleteCallable);
    }

    @Override
    public final Object deleteTab(Tab tab, Continuation deleteArchivedTabCoroutine) {
        // Kind 2 lands in TabDeleteCallable's default branch, which deletes the tab by id through
        // deleteAdapter inside a transaction.
        TabDeleteCallable tabDeleteCallable = new TabDeleteCallable(2, this, tab);
        return CoroutinesRoom.execute(this.database, true, tabDeleteCallable, deleteArchivedTabCoroutine);
    }

    @Override
    public final Object clearIncognitoTabs(long tabId, Continuation continuation) {
        // Goes through TabSelectCallable, which executes timestampUpdateAdapter with tabId (the
        // cutoff time).
        TabSelectCallable tabSelectCallable = new TabSelectCallable(this, tabId);
        return CoroutinesRoom.execute(this.database, true, tabSelectCallable, continuation);
    }

    @Override
    public final Flow<List<Tab>> observeCachedTabs() {
        // Same shape as observeTabs but for rows with archived = 0, most recently selected first;
        // rows whose timestamp is 0 or NULL come last.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tabs WHERE archived = 0 ORDER BY lastSelectedTimestamp DESC", 0);
        String[] tables = {"tabs"};
        TabListCallable tabListCallable = new TabListCallable(1, this, query);
        TabDatabase_Impl tabDatabase_Impl = this.database;
        return CoroutinesRoom.createFlow(tabDatabase_Impl, false, tables, tabListCallable);
    }

    @Override
    public final Object insertTab(Tab tab, Continuation addTabCoroutine) {
        // Kind 2 reaches TabListCallable's default branch, which inserts through insertAdapter.
        TabListCallable tabListCallable = new TabListCallable(2, this, tab);
        return CoroutinesRoom.execute(this.database, true, tabListCallable, addTabCoroutine);
    }

    @Override
    public final Object selectTab(long tabId, Continuation archiveInactiveTabsCoroutine) {
        // The callable runs selectUpdateAdapter with tabId bound at index 1, inside a transaction.
        TabArchiveCallable tabArchiveCallable = new TabArchiveCallable(this, tabId);
        return CoroutinesRoom.execute(this.database, true, tabArchiveCallable, archiveInactiveTabsCoroutine);
    }

    @Override
    public final Object updateCachedUrlAndTitle(TabCachedUrlAndTitleUpdate tabCachedUrlAndTitleUpdate, Continuation updateCachedUrlAndTitleCoroutine) {
        // EventDatabase with kind 1 receives this DAO and the update object as the callable that
        // Room executes.
        EventDatabase callable = new EventDatabase(1, this, tabCachedUrlAndTitleUpdate);
        return CoroutinesRoom.execute(this.database, true, callable, updateCachedUrlAndTitleCoroutine);
    }

    @Override
    public final Object updateTabState(TabLastSelectedTimestampAndArchivedUpdate tabTimestampUpdate, Continuation continuation) {
        // PinQueryTask kind 1 gets the DAO and the timestamp-and-archived update;
        // CoroutinesRoom.execute runs it in a transaction on the Continuation.
        PinQueryTask pinQueryTask = new PinQueryTask(1, this, tabTimestampUpdate);
        return CoroutinesRoom.execute(this.database, true, pinQueryTask, continuation);
    }
}
