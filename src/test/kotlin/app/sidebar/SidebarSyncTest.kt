/*
 * Checks opening and parsing of sealed sidebar documents. Each test builds a SidebarSync for one
 * uid and the user key, hands SidebarDecryptor an anonymous DocumentSnapshot that serves three
 * fixed blobs, and reads the outcome from metadataSource.state. One test expects two parsed
 * spaces, and one expects a FailedState when a byte of the data is changed. Another clears the
 * document folder, so loading cannot read, and waits for a FailedState. The last checks that
 * Sodium.deriveKey returns fixed bytes for a password and salt.
 */
package app.sidebar

import app.awaitOnMain
import com.google.firebase.firestore.Blob
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import company.thebrowser.arc.sync.Sodium
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The documents were sealed with libsodium itself (crypto_secretbox_easy, crypto_box_seal). */
@RunWith(RobolectricTestRunner::class)
class SidebarSyncTest {
    private fun bytes(base64: String) = Base64.getDecoder().decode(base64)

    /**
     * The 32-byte key 1, 2, …, 32, which the tests expect to open encryptedKey.
     */
    private val userKey = ByteArray(32) { (it + 1).toByte() }
    private val publicKey = bytes("wf8ZERfgCtCDjwc4P8kivWvK0FytDKICItaR9agKu2c=")
    private val encryptedKey = bytes("ZGVmZ2hpamtsbW5vcHFyc3R1dnd4eXp7WoBd9HyUIQQ48tC2EpTc0NTPFm0p0nwHezBNetCDh4vKDYMx223FIPHOLrnMjCdE")
    private val data = bytes("1krZPLTalFciPxOmkra1Q1WLMuzEXGzGELAFAWcce03BY3T9XLTPztyHmu/WzH0T1qFxNS6CRGh28F3r1nZm4Xtha938")

    /**
     * Only getBlob is overridden; any field name other than the three gives null.
     */
    private fun snapshot(data: ByteArray) = object : DocumentSnapshot() {
        override fun getBlob(field: String): Blob? = when (field) {
            "data" -> Blob.fromBytes(data)
            "encryptedKey" -> Blob.fromBytes(encryptedKey)
            "publickey" -> Blob.fromBytes(publicKey)
            else -> null
        }
    }

    @Test
    fun sidebarDocumentIsOpenedWithTheUsersKeyAndParsedIntoSpaces() {
        val sync = SidebarSync(FirebaseFirestore.getInstance(), "uid-1", userKey)
        // SidebarDecryptor is invoked directly on the snapshot, with no Firestore read; its result
        // lands on sync.metadataSource.
        SidebarDecryptor(sync, sync.metadataSource)(snapshot(data))

        val state = sync.metadataSource.state.value as SidebarSync.SidebarState
        // Each id carries a "space|" prefix before the space's own id.
        assertEquals(listOf("space|space-a", "space|space-b"), state.spaces.map { it.id })
    }

    @Test
    fun tamperedDocumentFailsItsRow() {
        val sync = SidebarSync(FirebaseFirestore.getInstance(), "uid-1", userKey)
        // Only the last byte changes; authenticated secretbox decryption rejects any single
        // changed byte, so the test expects FailedState and not partly parsed spaces.
        val tampered = data.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        SidebarDecryptor(sync, sync.metadataSource)(snapshot(tampered))

        assertTrue(sync.metadataSource.state.value is SidebarSync.FailedState)
    }

    @Test
    fun documentThatCannotBeReadFailsItsRow() {
        // no folder holds the documents, as when the device is offline
        System.clearProperty(FirebaseFirestore.FOLDER_PROPERTY)
        val sync = SidebarSync(FirebaseFirestore.getInstance(), "uid-1", userKey)
        // The load is asynchronous, so the state is awaited until it turns FailedState rather than
        // read once.
        sync.metadataSource.ensureLoaded()

        awaitOnMain(read = { sync.metadataSource.state.value }) { it is SidebarSync.FailedState }
    }

    @Test
    fun keyIsDerivedAsLibsodiumsPasswordHash() {
        // Compares against fixed bytes for this password and 16-character salt; any change to the
        // hash parameters or to how the salt is passed changes the result.
        assertArrayEquals(
            bytes("icDfumpDP6JyBOYcbkrnBbOkRG5yBi8Ed9ChyqJ7LnQ="),
            Sodium.deriveKey("correct horse", "0123456789abcdef"),
        )
    }
}
