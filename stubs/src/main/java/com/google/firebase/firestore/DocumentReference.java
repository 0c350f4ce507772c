// Stand-in for Cloud Firestore's document reference (not served here); see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;

/**
 * A document with no file fails the task in this stub, unlike Firestore, whose get() completes
 * with a snapshot that does not exist.
 */
public final class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    /** The stored document's blob fields; a missing folder setting or document fails the task. */
    public Task<DocumentSnapshot> get() {
        String folder = System.getProperty(FirebaseFirestore.FOLDER_PROPERTY);
        File file = folder == null ? null : new File(folder, path);
        if (file == null || !file.isFile()) {
            return Tasks.forException(new IllegalStateException("No document at " + path));
        }
        Properties fields = new Properties();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            fields.load(reader);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new DocumentSnapshot() {
            @Override
            public Blob getBlob(String field) {
                String value = fields.getProperty(field);
                return value == null ? null : Blob.fromBytes(Base64.getDecoder().decode(value));
            }
        });
    }
}
