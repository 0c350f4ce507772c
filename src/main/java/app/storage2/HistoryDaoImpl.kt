/*
 * Serves two unrelated roles, picked by the constructor that is used. One role looks up class
 * protos in a package fragment by class id, and the other is a suspend history DAO over a Room
 * database. Each constructor fills only its own role's fields and sets the other role's fields to
 * null, so calling a method of the other role throws NullPointerException at a !! check. The DAO
 * methods build a query or pick a callable and hand it to CoroutinesRoom.execute, which suspends
 * until the work finishes; writes run inside a transaction and reads do not.
 */
package app.storage2

import android.os.CancellationSignal
import app.browser.GetStatusCallable
import app.browser.HistoryData
import app.browser.LoadPagesCallable
import app.browser.RemoveEntryCallable
import app.browser.RepositoryApi
import app.browser.TabDeleteCallable
import app.browser.TabFetchCallable
import app.browser.TabListCallable
import company.thebrowser.arc.repository.TabDatabase_Impl
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder

// Acts either as the class-data lookup over a package proto or as the history DAO, depending on the constructor used.
internal class HistoryDaoImpl : ClassDataFinder, RepositoryApi {

    /**
     * Lookup fields, which are non-null only after the package-fragment constructor runs.
     */
    val nameResolver: NameResolver?
    val metadataVersion: BinaryVersion?
    val classes: ((ClassId) -> SourceElement)?
    val classMap: Map<ClassId, ProtoBuf.Class>?

    @JvmField val database: TabDatabase_Impl?
    val insertAdapter: HistoryInsertAdapter?
    val deleteAdapter: HistoryDeleteAdapter?
    val updateAdapter: HistoryUpdateAdapter?

    constructor(
        proto: ProtoBuf.PackageFragment,
        nameResolver: NameResolver,
        metadataVersion: BinaryVersion,
        classes: (ClassId) -> SourceElement,
    ) {
        this.nameResolver = nameResolver
        this.metadataVersion = metadataVersion
        this.classes = classes
        // Keys each class proto by the id resolved from its fqName; if two protos resolve to the
        // same id, the later one wins.
        classMap = proto.class_List.associateBy { clazz ->
            NameResolverUtilKt.getClassId(nameResolver, clazz.fqName)
        }
        database = null
        insertAdapter = null
        deleteAdapter = null
        updateAdapter = null
    }

    constructor(database: TabDatabase_Impl) {
        nameResolver = null
        metadataVersion = null
        classes = null
        classMap = null
        this.database = database
        insertAdapter = HistoryInsertAdapter(database, 1)
        deleteAdapter = HistoryDeleteAdapter(database, 2)
        updateAdapter = HistoryUpdateAdapter(database, 1)
    }

    /**
     * For an id missing from the fragment this returns null without calling the source lookup;
     * otherwise it pairs the proto with the shared resolver and version.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val clazzProto = classMap!![classId] ?: return null
        // The returned SourceElement is passed on to ClassData.
        val source = classes!!.invoke(classId)
        return ClassData(
            nameResolver!!,
            clazzProto,
            metadataVersion!!,
            source,
        )
    }

    /**
     * Passing true makes Room run the callable inside a write transaction, as insert and clear
     * also do.
     */
    override suspend fun delete(url: String): Unit =
        CoroutinesRoom.execute(database!!, true, LoadPagesCallable(this, url))

    override suspend fun findByUrl(url: String): HistoryData? {
        // acquire takes a pooled statement sized for one bound argument.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM history WHERE url = ?", 1)
        statement.bindString(1, url)
        // A new signal for each call lets Room abort the query if the calling coroutine is
        // cancelled.
        val signal = CancellationSignal()
        // The result is cast to a nullable HistoryData, so whatever the callable returns must fit
        // that type.
        return CoroutinesRoom.execute(database!!, false, signal, TabFetchCallable(this, statement)) as HistoryData?
    }

    override suspend fun insert(entry: HistoryData): Unit =
        CoroutinesRoom.execute(database!!, true, RemoveEntryCallable(0, this, entry))

    override suspend fun clear(): Unit =
        CoroutinesRoom.execute(database!!, true, GetStatusCallable(this))

    override suspend fun getAll(): List<HistoryData> {
        // Returns at most 10 rows, most visited first; the limit is bound as a parameter rather
        // than written into the SQL.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM history ORDER BY visits DESC LIMIT ?", 1)
        statement.bindLong(1, 10L)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(database!!, false, signal, TabListCallable(0, this, statement)) as List<HistoryData>
    }

    /**
     * Both the url and title placeholders get the same pattern and are compared case-insensitively
     * with LIKE; no % wildcards are added, so the caller must supply them, for example "%news%".
     */
    override suspend fun search(query: String): List<HistoryData> {
        val statement = RoomSQLiteQuery.acquire(
            "\n        SELECT * FROM history\n        WHERE LOWER(url) LIKE LOWER(?) OR LOWER(title) LIKE LOWER(?)\n        ORDER BY visits DESC\n        LIMIT ? \n    ",
            3
        )
        statement.bindString(1, query)
        statement.bindString(2, query)
        // Caps the results at 10 rows ordered by visit count, the same as getAll.
        statement.bindLong(3, 10L)
        val signal = CancellationSignal()
        return CoroutinesRoom.execute(database!!, false, signal, TabDeleteCallable(0, this, statement)) as List<HistoryData>
    }
}
