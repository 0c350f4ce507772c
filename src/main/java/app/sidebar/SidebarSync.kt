/*
 * Lazily loads the user's encrypted sidebar from Firestore as a tree of observable rows. Each
 * FirestoreSource owns one document, a state flow starting at EmptyState and an expanded flag;
 * ensureLoaded moves it to LoadingState and fetches once, then SidebarDecryptor decrypts the
 * document and calls parse. MetadataSource yields a SidebarState of SpaceSources, each SpaceSource
 * a SpaceState with pinned and unpinned ItemSources, and each ItemSource either a Container of
 * child ItemSources or a TabState. Child sources start unfetched, so the tree loads level by level
 * as the UI calls ensureLoaded.
 */
package app.sidebar

import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SidebarSync(
    val firestore: FirebaseFirestore,
    val userId: String,
    val key: ByteArray
) {
    private val gson = Gson()

    /**
     * Each source's document path is this base plus its prefixed id; for example uid u1 and space
     * s1 give /sync/sidebar/u1/space|s1.
     */
    private val basePath = "/sync/sidebar/${userId}"

    /**
     * Common view of every node state; title may be null for EmptyState and for untitled
     * containers and tabs.
     */
    sealed interface Row {
        fun title(): String?
        fun isExpandable(): Boolean
    }

    object LoadingState : Row {
        override fun title() = "Loading ..."
        override fun isExpandable() = false
    }

    object EmptyState : Row {
        override fun title(): String? = null
        override fun isExpandable() = false
    }

    class FailedState(id: String) : Row {
        /**
         * Shows at most the first 16 characters of the source id, so the type prefix takes part of
         * that room.
         */
        private val message = "Failed (${id.take(16)}"

        override fun title(): String = message
        override fun isExpandable() = false
    }

    data class SidebarState(
        private val uid: String,
        val spaces: List<SpaceSource>
    ) : Row {
        private val title = "Sidebar ($uid)"
        override fun title(): String = title
        override fun isExpandable() = false

        override fun toString(): String = "Sidebar(uid=$uid, spaces=$spaces)"
    }

    //region Spaces
   inner class MetadataSource : FirestoreSource(
       id = "metadata|orderedSpaces",
       expanded = true
   ) {
       override fun parse(input: String): Row {
           // Malformed JSON falls back to an empty list, giving a sidebar with no spaces instead
           // of a FailedState.
           val ids = runCatching {
               gson.fromJson<List<String>>(input, StringListTypeToken().type)
           }.getOrDefault(emptyList())

           return SidebarState(
               userId,
               ids.map { SpaceSource(it) }
           )
       }
   }

    inner class SpaceSource(
        id: String
    ) : FirestoreSource(
        id = "space|$id",
        expanded = true
    ) {
        override fun parse(input: String): Row {
            val model = runCatching {
                gson.fromJson(input, SpaceModel::class.java)
            }.getOrNull() ?: return FailedState(id)

            // Either id may be null, and a null one gets no ItemSource in the SpaceState.
            val (pinned, unpinned) = model.partitionContainerIds()

            return SpaceState(
                id,
                model.title ?: "Default",
                pinned?.let { ItemSource(it) },
                unpinned?.let { ItemSource(it) }
            )
        }
    }

    data class SpaceState(
        val id: String,
        private val title: String,
        val pinned: ItemSource?,
        val unpinned: ItemSource?
    ) : Row {
        private val label = title
        private val expandable = true

        private val itemSources = listOfNotNull(pinned, unpinned)

        override fun title(): String = label
        override fun isExpandable(): Boolean = expandable

        override fun toString(): String = "Space(id=$id, title=$title, pinned=$pinned, unpinned=$unpinned)"
    }
    //endregion

    //region Items
    inner class ItemSource(
        id: String
    ) : FirestoreSource(
        "item|$id",
        false
    ) {
        override fun parse(input: String): Row {
            val item = runCatching {
                gson.fromJson(input, ItemModel::class.java)
            }.getOrNull() ?: return FailedState(id)

            // Prefers the item's own title, then the tab's saved title, otherwise null.
            val title = item.title ?: item.data?.tab?.savedTitle

            // Items with data content become containers whose children are wrapped as unfetched
            // ItemSources; a missing children list gives an empty container.
            if (item.hasDataContent()) {
                val items = item.children?.map { id ->
                    ItemSource(id)
                } ?: emptyList()

                return Container(
                    id,
                    title,
                    items
                )
            }

            // An item that is neither a container nor carries a tab is reported as failed.
            val tab = item.data?.tab
                ?: return FailedState(id)

            return TabState(
                title,
                tab.savedUrl,
                tab.savedFaviconPngData
            )
        }
    }

    /**
     * Expandable only when it has at least one child source.
     */
    data class Container(val id: String, private val title: String?, val children: List<FirestoreSource>) : Row {
        val titleMissing = title == null
        val label = title
        val items = children
        private val hasChildren = children.isNotEmpty()

        override fun title(): String? = label
        override fun isExpandable(): Boolean = hasChildren
    }

    /**
     * pngData keeps the saved favicon as the text read from the document, not decoded bytes.
     */
    data class TabState(val title: String?, val url: String?, val pngData: String?) : Row {
        val label = title
        override fun title(): String? = label
        override fun isExpandable(): Boolean = false

        override fun toString(): String = "Tab(title=$title, url=$url, pngData=$pngData)"
    }
    //endregion

    abstract inner class FirestoreSource(val id: String, expanded: Boolean) {
        val state = MutableStateFlow<Row>(EmptyState)
        val stateFlow = state.asStateFlow()

        protected val documentPath = "$basePath/$id"

        val expanded = MutableStateFlow(expanded)
        val expandedFlow = this.expanded.asStateFlow()

        /** Opens or closes this source's row. */
        fun toggle() {
            expanded.value = !expanded.value
        }

        abstract fun parse(input: String): Row

        /**
         * On success SidebarDecryptor sets the state itself; a failed read sets FailedState
         * directly.
         */
        private fun fetch() {
            val decryptor = SidebarDecryptor(this@SidebarSync, this)
            firestore.document(documentPath).get()
                .addOnSuccessListener { decryptor(it) }
                .addOnFailureListener { state.value = FailedState(id) }
        }

        fun ensureLoaded() {
            // Locking the source stops two concurrent calls from both seeing EmptyState and
            // fetching twice; only EmptyState starts a fetch, so loading, loaded and failed
            // sources are not fetched again here.
            synchronized(this) {
                if (state.value == EmptyState) {
                    state.value = LoadingState
                    fetch()
                }
            }
        }
    }

    /**
     * Built with the session, so each new SidebarSync starts from an unfetched root.
     */
    val metadataSource = MetadataSource()
}
