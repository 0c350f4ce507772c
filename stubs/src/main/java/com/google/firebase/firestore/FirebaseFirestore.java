// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served here:
// every document read fails as unavailable (the app is signed out, so it reads none). Only the
// members the app calls.
package com.google.firebase.firestore;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(documentPath);
    }
}
