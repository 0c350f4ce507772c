/*
 * On each Firebase auth change, rebuilds SidebarCache credentials with the cached key and
 * publishes the uid and email.
 */
package app.sidebar

import com.google.firebase.auth.FirebaseAuth

class AuthListener: FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        SidebarCache.setCredentials(auth.uid, SidebarCache.cache.key)
        SidebarCache.authUidFlow.value = auth.uid

        val user = auth.currentUser

        SidebarCache.userFlow.value = user?.email
    }
}
