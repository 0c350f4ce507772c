package app.sidebar

import android.content.SharedPreferences
import company.thebrowser.arc.app.ArcApplication
import java.util.Arrays
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object SidebarCache {
    private var prefs: SharedPreferences? = null
    private var app: ArcApplication? = null

    data class Snapshot(val uid: String?, val key: ByteArray?, val context: SidebarSync?) {
        override fun toString(): String =
            "ContextCache(uid=$uid, key=${Arrays.toString(key)}, context=$context)"
    }

    var cache = Snapshot(null, null, null)
        private set

    @Synchronized
    fun setCredentials(uid: String?, key: ByteArray?) {
        // `==` on ByteArray compares references. An equal but separate key array still rebuilds
        // the sync.
        if (cache.uid == uid && cache.key == key) return

        var sidebar: SidebarSync? = null

        // Sync exists only with both uid and key; otherwise observers get null.
        if (uid != null && key != null) {
            sidebar = SidebarSync(
                i4.a_2.t(),
                uid,
                key
            )
        }

        // Replaced as a whole, so readers never see a mix of old and new fields.
        cache = Snapshot(uid, key, sidebar)

        contextFlow.value = sidebar?.metadataSource
    }

    val authUidFlow = MutableStateFlow<String?>(r5.b_2.d().a())
    val authUidState = authUidFlow.asStateFlow()
    val userFlow = MutableStateFlow<Any?>(null)
    val userState = userFlow.asStateFlow()
    val contextFlow = MutableStateFlow<SidebarSync.MetadataSource?>(null)
    val contextState = contextFlow.asStateFlow()
}
