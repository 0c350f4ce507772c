// Stand-in for Firebase Authentication's user (not served here); see FirebaseAuth. Never
// returned, since the stand-in stays signed out.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getEmail();
}
