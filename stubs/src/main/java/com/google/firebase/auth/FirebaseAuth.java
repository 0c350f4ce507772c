// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service that
// is not served here and is not rebuilt: it checks no password. An email with a non-empty password
// signs in, as a user whose uid is derived from the email (the first 16 hex digits of the SHA-256
// of the lower-cased email), and the registered listeners hear the change; the app derives the
// sync key from the typed password itself. Only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser user;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** Called at once with the current state, as the real client does on registration, then on each change. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public String getUid() {
        return user == null ? null : uidOf(user.getEmail());
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    /** Signs in as the email's user; the listeners hear it before the task's own listeners run. */
    public Task<Object> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "Enter an email and a password."));
        }
        String address = email.toLowerCase(Locale.ROOT);
        FirebaseUser signedIn = new FirebaseUser() {
            @Override
            public String getEmail() {
                return address;
            }
        };
        user = signedIn;
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
        return Tasks.forResult(signedIn);
    }

    private static String uidOf(String email) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(email.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest, 0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
