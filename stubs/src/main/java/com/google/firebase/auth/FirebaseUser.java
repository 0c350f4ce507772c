// Stand-in for Firebase Authentication's user (not served here); see FirebaseAuth, which returns
// the signed-in one.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getEmail();
}
