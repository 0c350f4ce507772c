/*
 * Turns a fetched Firestore document into a Row for one FirestoreSource. It reads the data,
 * encryptedKey and publickey blobs, opens the stored key with the session key, opens the payload
 * with it as UTF-8 text, and passes that to the source's parser. Any missing blob or failed open
 * sets FailedState instead.
 */
package app.sidebar

import com.google.firebase.firestore.DocumentSnapshot
import company.thebrowser.arc.sync.Sodium

class SidebarDecryptor(val sync: SidebarSync, val source: SidebarSync.FirestoreSource): (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val snapshot = result as DocumentSnapshot

        val key = sync.key

        val decoded = snapshot.getBlob("data")?.toBytes()
        val encryptedKey = snapshot.getBlob("encryptedKey")?.toBytes()
        val clientPublicKey = snapshot.getBlob("publickey")?.toBytes()

        // The stored key is opened with the user's key, then used to open the payload.
        val line = if (decoded != null && encryptedKey != null && clientPublicKey != null) {
            Sodium.openSecretBox(encryptedKey, key)?.let { secretKey ->
                Sodium.openSealedBox(decoded, clientPublicKey, secretKey)
            }?.toString(Charsets.UTF_8)
        } else null

        val new = if (line != null) {
            source.parse(line)
        } else SidebarSync.FailedState(source.id)

        source.state.value = new
    }
}
