// Stand-in for Cloud Firestore's byte blob (not served here); see FirebaseFirestore.
package com.google.firebase.firestore;

public final class Blob {
    private final byte[] bytes;

    Blob(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
