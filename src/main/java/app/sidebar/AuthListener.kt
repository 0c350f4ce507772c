package app.sidebar

import com.google.firebase.auth.FirebaseAuth

class AuthListener: FirebaseAuth.b_2 {
    override fun a(auth: FirebaseAuth) {
        // Only the uid changes here; the cached key is passed back unchanged.
        SidebarCache.setCredentials(auth.a(), SidebarCache.cache.key)
        SidebarCache.authUidFlow.value = auth.a()

        val user = auth.f

        // A null user clears the published user.
        SidebarCache.userFlow.value = user?.h()
    }
}
