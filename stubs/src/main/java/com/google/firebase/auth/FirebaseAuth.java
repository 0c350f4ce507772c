// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served
// here: the app stays signed out, and a sign-in fails with a FirebaseAuthException, which the
// sign-in form's failure listener reports. Only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** Called once with the (signed-out) state, as the real client does on registration. */
    public void addAuthStateListener(AuthStateListener listener) {
        listener.onAuthStateChanged(this);
    }

    public String getUid() {
        return null;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<Object> signInWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new FirebaseAuthException("ERROR_NETWORK_REQUEST_FAILED",
                "Sign-in is not available in this build."));
    }
}
