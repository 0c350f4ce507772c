/*
 * Packs several unrelated roles into one class: the integer kind records which constructor filled
 * the two untyped slots, deferredTask and exemplaryEvidence, and so which methods can be called.
 * Each method casts those slots to the type its role stored, so calling a method meant for another
 * kind fails at the cast. The roles are: dependency queries on a WorkDatabase_Impl; two persistent
 * sorted indexes of DependencyEntry; building the ArcViewModel and ArcCallbacks for
 * BrowserActivity; streaming JSON through a Sentry JsonWriter; reading LayoutNode bounds by
 * reflection; and handling a completed Task, either by clearing a pending registry entry or by
 * opening the result URI.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.work.impl.WorkDatabase_Impl
import app.browser.HistoryRepositoryImpl
import app.browser.ImageRepositoryImpl
import app.browser.PinRepositoryImpl
import app.browser.WebRepository
import app.search2.AllCardsDeletedCallback
import app.search2.ArcCallbacks
import app.search2.ArcViewBuilder
import app.search2.ClearDataAction
import app.search2.CloseLibraryAction
import app.search2.DeleteArchivedAction
import app.search2.DeletedCardCallback
import app.search2.DismissSuggestionAction
import app.search2.DismissedSheetAction
import app.search2.EditSearchFunction
import app.search2.FinishAnimatingToBrowserAction
import app.search2.FinishedInitialLoadAction
import app.search2.FrameAction
import app.search2.GestureNavigationFunction
import app.search2.HoverCardAction
import app.search2.IncognitoAction
import app.search2.NewSearchAction
import app.search2.OpenChromeAction
import app.search2.OpenLibraryAction
import app.search2.OpenSearchAction
import app.search2.OwnerBoundCombiner
import app.search2.OwnerBoundInvoker
import app.search2.PopulatePostOnboardingSuggestionAction
import app.search2.QueryChangeAction
import app.search2.ResetGestureNavigationFunction
import app.search2.ScrolledAfterSelectedAction
import app.search2.SearchFunction
import app.search2.SecondarySearchFunction
import app.search2.SelectedCardAction
import app.search2.StartGestureNavigationFunction
import app.search2.StateHolder
import app.search2.UnarchiveAction
import app.search2.UpdateHistoryAction
import app.search2.UpdateSuggestionsAction
import app.search2.VoiceSearchAction
import app.search2.WillBrowseAction
import app.search2.WindowUpdateAction
import app.service.SpeechServiceImpl
import app.tabs.NavDeepLinkRequest
import ai.VertexGenerator as CloneableBookmarkRepository
import collection.PersistentSortedSet
import com.google.android.gms.internal.firebase_auth_api.zzadk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.RecaptchaActivity
import androidx.core.content.ContextCompat as ActivityLauncher
import company.thebrowser.arc.activity.BrowserActivity
import androidx.room.RoomSQLiteQuery as RoomSqlQuery
import androidx.room.util.query as dbQuery
import dependency.DependencyEntry
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.geometry.Rect as BoundingRect
import androidx.compose.ui.layout.boundsInRoot
import io.sentry.ILogger
import io.sentry.ObjectWriter
import io.sentry.SentryLevel
import io.sentry.vendor.gson.stream.JsonWriter
import io.sentry.JsonObjectSerializer as DeepLinkContext
import model.WorkSpecId
import provider.BrowserProvider
import search.ArcViewModel
import limits.SizeLimit
import app.tabs.PinTabRepository as TabSearchService
import tasks.PendingTaskRegistry
import workdb.InsertionAdapter
import java.io.File
import java.io.Writer
import java.lang.reflect.Field
import java.util.Arrays
import java.util.Collections

/**
 * The ObjectWriter methods return this so calls can be chained. Only kind 4 instances hold the
 * JsonWriter and serializer those methods cast to.
 */
class TaggedAdapter : OnCompleteListener<Any?>, ObjectWriter {

    /** Selects which of the merged roles this instance plays; the two fields below hold that role's state. */
    @JvmField
    val kind: Int

    /**
     * First role slot. Depending on kind it holds the database, Dispatchers.IO, the logger, the
     * JsonWriter, the StateHolder, the registry or the key-ordered dependency set. takeDependents
     * reassigns it after every removal.
     */
    @JvmField
    var deferredTask: Any? = null

    /**
     * Second role slot. It holds the InsertionAdapter, the cache directory, the reflected
     * layoutDelegate Field, the serializer, the ArcCallbacks, the completion source or the
     * group-ordered dependency set. switchThenAlgebraicFunction reads it as the calling package
     * string.
     */
    @JvmField
    var exemplaryEvidence: Any? = null

    /** Kind 3: the view model BrowserActivity collects the screen's state from. */
    var model: ArcViewModel? = null

    /** Kind 3: the ArcCallbacks BrowserActivity hands to the UI. */
    val callbacks: Any? get() = exemplaryEvidence

    /**
     * Only kind 2 fills the slots here; any other value leaves both null. The kind-0 path of
     * onComplete casts them to RecaptchaActivity and String, so they must be assigned through the
     * public fields before it runs.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind == 2) {
            // Starts empty and ordered by DependencyEntry.BY_KEY, which lets containsDependency
            // seek straight to a work id.
            deferredTask = PersistentSortedSet(Collections.emptyList<DependencyEntry>(), DependencyEntry.BY_KEY)
            // A second index, ordered by DependencyEntry.BY_GROUP, which lets takeDependents seek
            // to a group id and stop at the next group.
            exemplaryEvidence = PersistentSortedSet(Collections.emptyList<DependencyEntry>(), DependencyEntry.BY_GROUP)
        }
    }

    /**
     * Kind 1: the database backs getDependentWorkIds and allPrerequisitesDone.
     */
    constructor(workDatabase: WorkDatabase_Impl) {
        this.kind = 1
        deferredTask = workDatabase
        exemplaryEvidence = InsertionAdapter(workDatabase, 0)
    }

    /**
     * Kind 6 pairs Dispatchers.IO with a web_state directory under the activity's cache dir.
     */
    constructor(activity: BrowserActivity) {
        this.kind = 6
        deferredTask = Dispatchers.IO
        val file = File(activity.cacheDir, "web_state")
        exemplaryEvidence = file
        // The directory is created only when it is missing, and mkdirs also creates any missing
        // parent directories.
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * Kind 5 looks up LayoutNode's declared layoutDelegate field once, so getLayoutPosition can
     * read it for each node.
     */
    constructor(logger: ILogger) {
        this.kind = 5
        exemplaryEvidence = null
        deferredTask = logger
        try {
            val layoutDelegateField = LayoutNode::class.java.getDeclaredField("layoutDelegate")
            // The field is stored before setAccessible runs. If that call throws, the stored field
            // stays here, and getLayoutPosition's later failure to read it is caught and logged.
            exemplaryEvidence = layoutDelegateField
            layoutDelegateField.isAccessible = true
        } catch (e: Exception) {
            logger.log(SentryLevel.WARNING, "Could not find LayoutNode.layoutDelegate field")
        }
    }

    /**
     * Kind 4: primitive and structural output goes through a JsonWriter over writer, while the
     * serializer built from depth handles arbitrary objects in value(logger, data).
     */
    constructor(writer: Writer, depth: Int) {
        this.kind = 4
        deferredTask = JsonWriter(writer)
        exemplaryEvidence = DeepLinkContext(depth)
    }

    constructor(
        webRepository: WebRepository,
        deepLinks: NavDeepLinkRequest,
        pinRepository: PinRepositoryImpl,
        historyRepository: HistoryRepositoryImpl,
        bookmarkRepository: CloneableBookmarkRepository,
        cloneableImageSource: ImageRepositoryImpl,
        speechService: SpeechServiceImpl,
        preferences: SizeLimit,
        tabSearchService: TabSearchService,
        scope: androidx.lifecycle.LifecycleCoroutineScope
    ) {
        // Kind 3 wires up BrowserActivity's screen: the repositories and services feed an
        // ArcViewBuilder, and the StateHolder built from it backs both the view model and the
        // callbacks.
        this.kind = 3
        val builderState = ArcViewBuilder(
            webRepository = webRepository,
            deepLinks = deepLinks,
            pinRepository = pinRepository,
            historyRepository = historyRepository,
            bookmarkRepository = bookmarkRepository,
            cloneableImageSource = cloneableImageSource,
            speechService = speechService,
            scope = scope,
            browserProvider = BrowserProvider(this, 1),
            preferences = preferences,
            tabSearchService = tabSearchService
        )
        val stateHolder = StateHolder(builderState)
        this.deferredTask = stateHolder
        // The view model only observes stateHolder.stateFlow; the state itself changes through the
        // actions bound below.
        this.model = ArcViewModel(stateHolder.stateFlow)
        // asAction wraps an action as a plain callback and asSuspendAction as a suspending one.
        // Each is bound to the same stateHolder, so every callback feeds the one state the view
        // model observes.
        val openSearch = stateHolder.asAction(OpenSearchAction)
        val openLibrary = stateHolder.asAction(OpenLibraryAction)
        val openChrome = stateHolder.asAction(OpenChromeAction)
        val closeLibrary = stateHolder.asAction(CloseLibraryAction)
        val hoverCard = stateHolder.asSuspendAction(HoverCardAction)
        val selectedCard = stateHolder.asSuspendAction(SelectedCardAction)
        val scrolledAfterSelected = stateHolder.asAction(ScrolledAfterSelectedAction)
        val deletedCard = stateHolder.asSuspendAction(DeletedCardCallback)
        val allCardsDeleted = stateHolder.asAction(AllCardsDeletedCallback)
        val editSearchCallback = stateHolder.asAction(EditSearchFunction)
        val startGestureNavigation = stateHolder.asAction(StartGestureNavigationFunction)
        val gestureNavigation = stateHolder.asSuspendAction(GestureNavigationFunction)
        val resetGestureNavigation = stateHolder.asAction(ResetGestureNavigationFunction)
        val secondarySearch = stateHolder.asSuspendAction(SearchFunction)
        val search = stateHolder.asSuspendAction(SecondarySearchFunction)
        val newSearch = stateHolder.asSuspendAction(NewSearchAction)
        val voiceSearch = stateHolder.asSuspendAction(VoiceSearchAction)
        val queryChange = stateHolder.asSuspendAction(QueryChangeAction)
        val dismissSuggestion = stateHolder.asSuspendAction(DismissSuggestionAction)
        val incognito = stateHolder.asSuspendAction(IncognitoAction)
        val dismissedSheet = stateHolder.asAction(DismissedSheetAction)
        val unarchive = stateHolder.asSuspendAction(UnarchiveAction)
        val deleteArchived = stateHolder.asSuspendAction(DeleteArchivedAction)
        // ClearDataAction, UpdateSuggestionsAction and UpdateHistoryAction are bound to the same
        // holder through OwnerBoundCombiner or OwnerBoundInvoker instead of asAction.
        val providerClearData = OwnerBoundCombiner(stateHolder, ClearDataAction)
        val finishInitialLoad = stateHolder.asAction(FinishedInitialLoadAction)
        val frameAction = stateHolder.asAction(FrameAction)
        val willBrowse = stateHolder.asSuspendAction(WillBrowseAction)
        val finishAnimating = stateHolder.asAction(FinishAnimatingToBrowserAction)
        val invokerUpdate = OwnerBoundInvoker(stateHolder, UpdateSuggestionsAction)
        val listener = OwnerBoundInvoker(stateHolder, UpdateHistoryAction)
        val suspendAction = stateHolder.asSuspendAction(WindowUpdateAction)
        val suspendAction2 = stateHolder.asAction(PopulatePostOnboardingSuggestionAction)

        // Arguments are passed by position, so their order must match ArcCallbacks' constructor
        // parameters. Many neighbours share a function shape, so swapping two of them may still
        // compile.
        this.exemplaryEvidence =
            ArcCallbacks(
                openSearch,
                openLibrary,
                openChrome,
                closeLibrary,
                hoverCard,
                selectedCard,
                scrolledAfterSelected,
                deletedCard,
                allCardsDeleted,
                editSearchCallback,
                startGestureNavigation,
                gestureNavigation,
                resetGestureNavigation,
                secondarySearch,
                search,
                newSearch,
                voiceSearch,
                queryChange,
                dismissSuggestion,
                incognito,
                dismissedSheet,
                unarchive,
                deleteArchived,
                providerClearData,
                finishInitialLoad,
                frameAction,
                willBrowse,
                finishAnimating,
                invokerUpdate,
                listener,
                suspendAction,
                suspendAction2
            )
    }

    /**
     * Kind 7 ties a completion source to the registry that lists it as pending.
     */
    constructor(registry: PendingTaskRegistry, source: TaskCompletionSource<*>) {
        this.kind = 7
        deferredTask = registry
        exemplaryEvidence = source
    }

    /**
     * Kind 0 hands the task to switchThenAlgebraicFunction. Any other kind takes the registry
     * path, which works only for kind 7 because it casts both slots, and it runs whether the task
     * succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        if (kind == 0) {
            switchThenAlgebraicFunction(task)
            return
        }
        val registry = deferredTask as PendingTaskRegistry
        val source = exemplaryEvidence as TaskCompletionSource<*>
        // Removal holds registry.lock, so it is serialized with any other code that synchronizes
        // on the same lock.
        synchronized(registry.lock) {
            val list = registry.pending
            list.remove(source)
        }
    }

    /**
     * Writes the object opening itself instead of delegating. In order, it writes any pending
     * name, lets beforeValue handle the separator, grows the stack, pushes 3 and writes code 123.
     * endObject's close(3, 5, '}') pops that same 3.
     */
    override fun beginObject(): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        jsonWriter.writeDeferredName()
        jsonWriter.beforeValue()
        val counter = jsonWriter.stackSize
        val arr = jsonWriter.stack
        // The stack doubles when full: with stackSize 32 and a 32-slot array, it grows to 64
        // before the push.
        if (counter == arr.size) {
            jsonWriter.stack = Arrays.copyOf(arr, counter * 2)
        }
        jsonWriter.stack[jsonWriter.stackSize++] = 3
        jsonWriter.out.write(123)
        return this
    }

    /**
     * Seeks the key-ordered set from the probe (workId, 0) and reports true only if the first
     * entry reached has workId as its key.
     */
    fun containsDependency(workId: WorkSpecId): Boolean {
        val tree1 = DependencyEntry(workId, 0)
        val btree2 = deferredTask as PersistentSortedSet<DependencyEntry>
        val iter = btree2.iteratorFrom(tree1)
        // An exhausted iterator means no entry sorts at or after the probe, so workId is absent.
        if (!iter.delegate.hasNext()) {
            return false
        }
        val tree2 = iter.next() as DependencyEntry
        val id = tree2.key
        return id == workId
    }

    /**
     * This and the following structural and setting methods delegate unchanged to JsonWriter; the
     * structural ones return this for chaining.
     */
    override fun beginArray(): TaggedAdapter {
        (deferredTask as JsonWriter).beginArray()
        return this
    }

    override fun endArray(): TaggedAdapter {
        (deferredTask as JsonWriter).endArray()
        return this
    }

    override fun jsonValue(value: String?): TaggedAdapter {
        (deferredTask as JsonWriter).jsonValue(value)
        return this
    }

    override fun nullValue(): TaggedAdapter {
        (deferredTask as JsonWriter).nullValue()
        return this
    }

    override fun setLenient(lenient: Boolean) {
        (deferredTask as JsonWriter).setLenient(lenient)
    }

    override fun setIndent(indent: String?) {
        (deferredTask as JsonWriter).setIndent(indent)
    }

    override fun getIndent(): String? = (deferredTask as JsonWriter).getIndent()

    override fun endObject(): TaggedAdapter {
        (deferredTask as JsonWriter).close(3, 5, '}')
        return this
    }

    /**
     * Returns the work_spec_id of every row whose prerequisite_id equals prereqId. An unknown id
     * yields an empty list.
     */
    fun getDependentWorkIds(prereqId: String?): ArrayList<String> {
        val tList = RoomSqlQuery.acquire(
            "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?",
            1
        )
        // A null id binds SQL NULL, and prerequisite_id=NULL is never true in SQL, so the result
        // is then empty.
        if (prereqId == null) {
            tList.bindNull(1)
        } else {
            tList.bindString(1, prereqId)
        }
        val db = deferredTask as WorkDatabase_Impl
        // Room's check rejects running this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val c = dbQuery(db, tList, false)
        try {
            // The list is sized from the cursor's count, so it never needs to resize while
            // filling.
            val arrayList = ArrayList<String>(c.getCount())
            while (c.moveToNext()) {
                arrayList.add(c.getString(0))
            }
            return arrayList
        } finally {
            c.close()
            tList.release()
        }
    }

    /**
     * Reads node's private layoutDelegate through the reflected Field and returns its outer
     * coordinator's bounds in root coordinates. Null means the field was never found or the read
     * failed.
     */
    internal fun getLayoutPosition(node: LayoutNode): BoundingRect? {
        val field = exemplaryEvidence as Field? ?: return null
        try {
            val delegateObj = field.get(node)
            // A failing cast here, like any reflection failure, lands in the catch below and is
            // logged with the exception.
            val coordinates = (delegateObj as LayoutNodeLayoutDelegate).outerCoordinator
            val result = coordinates.boundsInRoot()
            return result
        } catch (e: Exception) {
            (deferredTask as ILogger).log(SentryLevel.WARNING, "Could not fetch position for LayoutNode", e)
            return null
        }
    }

    /**
     * The query returns one row holding 1 when no dependency of workSpecId points at a workspec
     * whose state differs from 2, and 0 otherwise. A work spec with no dependency rows at all
     * therefore gives true.
     */
    fun allPrerequisitesDone(workSpecId: String?): Boolean {
        val tList = RoomSqlQuery.acquire(
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",
            1
        )
        // Binding NULL matches no rows, so COUNT(*) is 0 and a null id also yields true.
        if (workSpecId == null) {
            tList.bindNull(1)
        } else {
            tList.bindString(1, workSpecId)
        }
        val db = deferredTask as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val c = dbQuery(db, tList, false)
        try {
            // An aggregate without GROUP BY returns exactly one row, so the false branch is
            // reached only if the cursor is unexpectedly empty.
            val b = c.moveToFirst()
            val result = if (b) {
                val int = c.getInt(0)
                int != 0
            } else {
                false
            }
            return result
        } finally {
            c.close()
            tList.release()
        }
    }

    /**
     * Stores the name as deferredName instead of writing it; the next value call's
     * writeDeferredName emits it.
     */
    override fun name(name: String): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        if (name == null) {
            throw NullPointerException("name == null")
        } else {
            // Two name calls in a row throw here, because the first name is still pending.
            if (jsonWriter.deferredName != null) {
                throw IllegalStateException()
            }
            // A stack size of 0 is treated as a closed writer.
            if (jsonWriter.stackSize == 0) {
                throw IllegalStateException("JsonWriter is closed.")
            }
            jsonWriter.deferredName = name
            return this
        }
    }

    /**
     * Removes every entry whose group id equals id from both indexes and returns the set of their
     * keys.
     */
    fun takeDependents(id: Int): PersistentSortedSet<WorkSpecId> {
        val workSpecId = WorkSpecId.empty()
        // The probe pairs WorkSpecId.empty() with id, so iteration over the BY_GROUP set starts at
        // group id.
        val entryId = DependencyEntry(workSpecId, id)
        val iterator1 = exemplaryEvidence as PersistentSortedSet<DependencyEntry>
        val iterator2 = iterator1.iteratorFrom(entryId)
        var persistent: PersistentSortedSet<WorkSpecId> = WorkSpecId.emptySet
        while (true) {
            if (!iterator2.delegate.hasNext()) {
                break
            }
            val entry = iterator2.next() as DependencyEntry
            val prereq = entry.groupId
            // Entries are sorted by group, so the first entry of another group ends the run. For
            // example, with groups 4, 4, 7 and id 4, two keys are collected and the loop stops at
            // the 7.
            if (prereq != id) {
                break
            }
            val innerId = entry.key
            persistent = persistent.insert(innerId)
            // Each remove result is assigned back to its slot. This keeps both indexes in step
            // while iteration continues over iterator1.
            val primary = this.deferredTask as PersistentSortedSet<DependencyEntry>
            val result1 = primary.remove(entry)
            this.deferredTask = result1
            val secondary = this.exemplaryEvidence as PersistentSortedSet<DependencyEntry>
            val result2 = secondary.remove(entry)
            this.exemplaryEvidence = result2
        }
        return persistent
    }

    override fun value(value: Double): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        jsonWriter.writeDeferredName()
        // Unless lenient mode is on, non-finite doubles are rejected. The pending name has already
        // been written by then, so a rejected NaN still leaves its name in the output.
        if (!jsonWriter.lenient && (value.isNaN() || value.isInfinite())) {
            throw IllegalArgumentException("Numeric values must be finite, but was $value")
        }
        jsonWriter.beforeValue()
        jsonWriter.out.append(value.toString())
        return this
    }

    /**
     * A Long is always finite, so no check is needed.
     */
    override fun value(value: Long): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        jsonWriter.writeDeferredName()
        jsonWriter.beforeValue()
        jsonWriter.out.write(value.toString())
        return this
    }

    override fun value(logger: ILogger, data: Any?): TaggedAdapter {
        (exemplaryEvidence as DeepLinkContext).serialize(this, logger, data)
        return this
    }

    override fun value(value: Boolean?): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        // A null becomes JSON null through JsonWriter.nullValue rather than the direct write
        // below.
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.writeDeferredName()
            jsonWriter.beforeValue()
            jsonWriter.out.write(if (value) "true" else "false")
        }
        return this
    }

    override fun value(number: Number?): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        if (number == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.writeDeferredName()
            val str = number.toString()
            // The check uses the string form, so any Number whose toString gives Infinity,
            // -Infinity or NaN is caught. For example, Float.NaN prints NaN and throws when not
            // lenient.
            if (!jsonWriter.lenient &&
                (str.equals("-Infinity") || str.equals("Infinity") || str.equals("NaN"))
            ) {
                throw IllegalArgumentException("Numeric values must be finite, but was $number")
            }
            jsonWriter.beforeValue()
            jsonWriter.out.append(str)
        }
        return this
    }

    override fun value(value: String?): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        if (value == null) {
            jsonWriter.nullValue()
        } else {
            jsonWriter.writeDeferredName()
            jsonWriter.beforeValue()
            // JsonWriter.string writes the text as a quoted, escaped JSON string.
            jsonWriter.string(value)
        }
        return this
    }

    override fun value(value: Boolean): TaggedAdapter {
        val jsonWriter = deferredTask as JsonWriter
        jsonWriter.writeDeferredName()
        jsonWriter.beforeValue()
        jsonWriter.out.write(if (value) "true" else "false")
        return this
    }

    /**
     * Opens the Uri in task's result. If some activity handles VIEW and some service answers the
     * Custom Tabs action, it uses a Custom Tabs intent. If an activity handles VIEW but no such
     * service exists, it uses a plain VIEW intent tagged with the calling package. If nothing
     * handles VIEW, it passes the calling package to zzadk.zzb.
     */
    private fun switchThenAlgebraicFunction(task: Task<Any?>) {
        val activity = deferredTask as RecaptchaActivity
        val intent = Intent("android.intent.action.VIEW")
        // The probe intent carries no data, so this only asks whether any activity handles VIEW at
        // all.
        val resolveActivityResult = activity.getPackageManager().resolveActivity(intent, 0)
        val callingPackage = exemplaryEvidence as String
        if (resolveActivityResult != null) {
            val services = activity.getPackageManager()
                .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
            if (services != null && !services.isEmpty()) {
                val customTabsIntent = Intent("android.intent.action.VIEW")
                // A freshly built intent never has this extra, so a null session binder is put
                // every time.
                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    val extras = Bundle()
                    extras.putBinder("android.support.customtabs.extra.SESSION", null)
                    customTabsIntent.putExtras(extras)
                }
                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                customTabsIntent.putExtras(Bundle())
                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                // The same two flags are added in both launch branches.
                customTabsIntent.addFlags(1073741824)
                customTabsIntent.addFlags(268435456)
                // getResult throws if the task failed, and a non-Uri result fails the cast before
                // any launch.
                customTabsIntent.setData(task.getResult() as Uri)
                ActivityLauncher.startActivity(activity, customTabsIntent, null)
            } else {
                val browserIntent = Intent("android.intent.action.VIEW", task.getResult() as Uri)
                // The calling package travels to the browser as its application id extra.
                browserIntent.putExtra("com.android.browser.application_id", callingPackage)
                browserIntent.addFlags(1073741824)
                browserIntent.addFlags(268435456)
                activity.startActivity(browserIntent)
            }
        } else {
            Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
            zzadk.zzb(activity, callingPackage)
        }
    }
}
