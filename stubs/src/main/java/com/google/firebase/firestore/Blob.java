// Stand-in for Cloud Firestore's byte blob (not served here); see FirebaseFirestore.
package com.google.firebase.firestore;

public final class Blob {
    private final byte[] bytes;

    private Blob(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Blob fromBytes(byte[] bytes) {
        return new Blob(bytes.clone());
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
