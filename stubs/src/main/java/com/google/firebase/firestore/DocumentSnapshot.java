// Stand-in for Cloud Firestore's document snapshot (not served here); see FirebaseFirestore.
package com.google.firebase.firestore;

public abstract class DocumentSnapshot {
    public abstract Blob getBlob(String field);
}
