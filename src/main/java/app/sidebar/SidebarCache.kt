/*
 * Holds the process-wide sync session: the signed-in uid, the sync key, the SidebarSync built from
 * them, and state flows the UI observes. Auth changes and sign-in both go through setCredentials,
 * which replaces the snapshot and publishes the new metadata source, or null when uid or key is
 * missing. The application must be assigned before a failed sign-in shows a toast, because its
 * getter asserts non-null.
 */
package app.sidebar

import android.content.SharedPreferences
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.sync.Sodium
import java.util.Arrays
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object SidebarCache {
    private var prefs: SharedPreferences? = null
    private var app: ArcApplication? = null

    /** The application, for the sync's toasts; set when the app starts. */
    var application: ArcApplication
        get() = app!!
        set(value) {
            app = value
        }

    data class Snapshot(val uid: String?, val key: ByteArray?, val context: SidebarSync?) {
        override fun toString(): String =
            "ContextCache(uid=$uid, key=${Arrays.toString(key)}, context=$context)"
    }

    var cache = Snapshot(null, null, null)
        private set

    @Synchronized
    fun setCredentials(uid: String?, key: ByteArray?) {
        // Returns early when the uid matches and the same key array is passed, so repeated auth
        // callbacks keep the existing SidebarSync and whatever it has already loaded.
        if (cache.uid == uid && cache.key == key) return

        var sidebar: SidebarSync? = null

        // Without both a uid and a key there is no session, so the snapshot holds a null context.
        if (uid != null && key != null) {
            sidebar = SidebarSync(
                FirebaseFirestore.getInstance(),
                uid,
                key
            )
        }

        cache = Snapshot(uid, key, sidebar)

        // Publishing after the snapshot swap keeps contextState in step with cache.context.
        contextFlow.value = sidebar?.metadataSource
    }

    /** After a sign-in, the sync key is derived from the password (salted with the uid). */
    fun onSignedIn(password: String) {
        val uid = FirebaseAuth.getInstance().uid ?: return
        setCredentials(uid, Sodium.deriveKey(password, uid))
    }

    /** A failed sign-in shows its message; one without a message shows nothing. */
    fun onSignInFailed(error: Exception) {
        val message = error.message ?: return
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Seeded with the uid known at startup, so observers have a value before the first auth
     * callback.
     */
    val authUidFlow = MutableStateFlow<String?>(FirebaseAuth.getInstance().uid)
    val authUidState = authUidFlow.asStateFlow()
    val userFlow = MutableStateFlow<Any?>(null)
    val userState = userFlow.asStateFlow()
    val contextFlow = MutableStateFlow<SidebarSync.MetadataSource?>(null)
    val contextState = contextFlow.asStateFlow()
}
