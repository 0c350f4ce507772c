// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), a server that can't be had
// here: a small replacement that reads documents from a folder on this machine, named by the
// system property browser.firestore.dir (tools/start and the sync test point it at
// stubs/firestore). A document is one file at its path under that folder, holding its blob fields
// as Base64 lines (field=value). Without the setting, or with no file at a path, a read fails.
// Only the members the app calls.
package com.google.firebase.firestore;

public final class FirebaseFirestore {
    /** The setting that names the folder the documents are read from. */
    public static final String FOLDER_PROPERTY = "browser.firestore.dir";

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(documentPath);
    }
}
