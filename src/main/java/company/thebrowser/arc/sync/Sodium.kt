package company.thebrowser.arc.sync

import org.bouncycastle.crypto.digests.Blake2bDigest
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.engines.Salsa20Engine
import org.bouncycastle.crypto.engines.XSalsa20Engine
import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.macs.Poly1305
import org.bouncycastle.crypto.params.Argon2Parameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV
import org.bouncycastle.math.ec.rfc7748.X25519
import org.bouncycastle.util.Pack
import java.security.MessageDigest

/**
 * libsodium's primitives as this app uses them, built on BouncyCastle: the sealed box
 * (X25519, BLAKE2b nonce, XSalsa20-Poly1305), the secretbox (nonce first, then MAC and cipher
 * text), SHA-256 and the Argon2id password hash.
 */
object Sodium {
    private const val KEY_BYTES = 32
    private const val NONCE_BYTES = 24
    private const val MAC_BYTES = 16

    /**
     * Opens a crypto_box_seal
     *
     * @param cipher  cipher text
     * @param publicKey  public key
     * @param secretKey  secret key
     * @return  the decrypted message, i.e. the plaintext
     */
    private fun cryptoBoxSealOpen(
        cipher: ByteArray?,
        publicKey: ByteArray?,
        secretKey: ByteArray?
    ): ByteArray? {
        if (cipher == null || publicKey == null || secretKey == null) return null
        if (cipher.size < KEY_BYTES + MAC_BYTES || publicKey.size != KEY_BYTES || secretKey.size != KEY_BYTES) return null
        val ephemeralKey = cipher.copyOfRange(0, KEY_BYTES)
        // The nonce is BLAKE2b-192 of the ephemeral key followed by the recipient's key.
        val nonce = ByteArray(NONCE_BYTES)
        Blake2bDigest(NONCE_BYTES * 8).apply {
            update(ephemeralKey, 0, KEY_BYTES)
            update(publicKey, 0, KEY_BYTES)
            doFinal(nonce, 0)
        }
        val shared = ByteArray(KEY_BYTES)
        X25519.scalarMult(secretKey, 0, ephemeralKey, 0, shared, 0)
        // crypto_box_beforenm: the box key is HSalsa20 of the shared point with a zero nonce.
        val boxKey = hSalsa20(shared, ByteArray(16))
        return secretboxOpen(cipher.copyOfRange(KEY_BYTES, cipher.size), nonce, boxKey)
    }

    /**
     * Computes the SHA-256 hash of the input
     *
     * @param input  the message to hash
     * @return  32 bytes message hash
     */
    private fun cryptoHashSha256(input: ByteArray?): ByteArray {
        val digest = SHA256Digest()
        val out = ByteArray(digest.digestSize)
        input?.let { digest.update(it, 0, it.size) }
        digest.doFinal(out, 0)
        return out
    }

    /**
     * Derives a key from a password and a salt
     *
     * @param password  the password
     * @param salt  the salt
     * @return  the derived key
     */
    private fun cryptoPwHash(
        password: ByteArray,
        salt: ByteArray,
        outputLength: Int,
        opsLimit: Long,
        memLimit: Long
    ): ByteArray {
        // crypto_pwhash's default: Argon2id v1.3, opsLimit passes, memLimit bytes, one lane.
        val generator = Argon2BytesGenerator()
        generator.init(
            Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
                .withVersion(Argon2Parameters.ARGON2_VERSION_13)
                .withIterations(opsLimit.toInt())
                .withMemoryAsKB((memLimit / 1024).toInt())
                .withParallelism(1)
                .withSalt(salt)
                .build()
        )
        val out = ByteArray(outputLength)
        generator.generateBytes(password, out)
        return out
    }

    /**
     * Opens a crypto_secretbox
     *
     * @param cipher  cipher text
     * @param key  key
     * @return  the decrypted message, i.e. the plaintext; null when the MAC does not verify
     */
    private fun cryptoSecretboxOpenEasy(cipher: ByteArray?, key: ByteArray?): ByteArray? {
        require(cipher != null && key != null && key.size == KEY_BYTES && cipher.size >= NONCE_BYTES + MAC_BYTES) { "secretbox: bad input" }
        return secretboxOpen(cipher.copyOfRange(NONCE_BYTES, cipher.size), cipher.copyOfRange(0, NONCE_BYTES), key)
    }

    /** crypto_secretbox_open_easy: the MAC, then the cipher text; null when the MAC is wrong. */
    private fun secretboxOpen(box: ByteArray, nonce: ByteArray, key: ByteArray): ByteArray? {
        if (box.size < MAC_BYTES) return null
        val cipher = XSalsa20Engine()
        cipher.init(false, ParametersWithIV(KeyParameter(key), nonce))
        // The first 32 bytes of the key stream are the one-time Poly1305 key.
        val macKey = ByteArray(32)
        cipher.processBytes(ByteArray(32), 0, 32, macKey, 0)
        val mac = Poly1305()
        mac.init(KeyParameter(macKey))
        mac.update(box, MAC_BYTES, box.size - MAC_BYTES)
        val expected = ByteArray(MAC_BYTES)
        mac.doFinal(expected, 0)
        if (!MessageDigest.isEqual(expected, box.copyOfRange(0, MAC_BYTES))) return null
        val plain = ByteArray(box.size - MAC_BYTES)
        cipher.processBytes(box, MAC_BYTES, plain.size, plain, 0)
        return plain
    }

    /** HSalsa20: the Salsa20 rounds without the final addition, words 0, 5, 10, 15, 6 to 9. */
    private fun hSalsa20(key: ByteArray, input: ByteArray): ByteArray {
        val state = IntArray(16)
        val sigma = "expand 32-byte k".toByteArray(Charsets.US_ASCII)
        state[0] = Pack.littleEndianToInt(sigma, 0)
        state[5] = Pack.littleEndianToInt(sigma, 4)
        state[10] = Pack.littleEndianToInt(sigma, 8)
        state[15] = Pack.littleEndianToInt(sigma, 12)
        for (i in 0 until 4) {
            state[1 + i] = Pack.littleEndianToInt(key, 4 * i)
            state[11 + i] = Pack.littleEndianToInt(key, 16 + 4 * i)
            state[6 + i] = Pack.littleEndianToInt(input, 4 * i)
        }
        val out = IntArray(16)
        Salsa20Engine.salsaCore(20, state, out)
        val result = ByteArray(32)
        intArrayOf(0, 5, 10, 15, 6, 7, 8, 9).forEachIndexed { i, word ->
            Pack.intToLittleEndian(out[word] - state[word], result, 4 * i)
        }
        return result
    }

    fun hashSha256(input: ByteArray): ByteArray {
        return cryptoHashSha256(input)
    }

    fun deriveKey(password: String, salt: String): ByteArray {
        // The derived key depends on every argument. Changing outputLength, opsLimit or memLimit
        // gives a different 32-byte key for the same password and salt. Both strings are encoded
        // as UTF-8 bytes.
        return cryptoPwHash(
            password = password.toByteArray(Charsets.UTF_8),
            salt = salt.toByteArray(Charsets.UTF_8),
            outputLength = 32,
            opsLimit = 3,
            memLimit = 5000000
        )
    }

    /**
     * Like openSecretBox, the result is nullable, so callers must handle null.
     */
    fun openSealedBox(cipher: ByteArray, publicKey: ByteArray, secretKey: ByteArray?): ByteArray? {
        return cryptoBoxSealOpen(cipher, publicKey, secretKey)
    }

    fun openSecretBox(cipher: ByteArray, key: ByteArray): ByteArray? {
        return cryptoSecretboxOpenEasy(cipher, key)
    }
}
