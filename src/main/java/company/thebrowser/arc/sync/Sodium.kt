package company.thebrowser.arc.sync

/**
 * sodium_jni is loaded once, on first access to this object; if loading fails, the object cannot
 * be initialized and none of these functions are usable.
 */
object Sodium {
    init {
        System.loadLibrary("sodium_jni")
    }

    /**
     * Opens a crypto_box_seal
     *
     * @param cipher  cipher text
     * @param publicKey  public key
     * @param secretKey  secret key
     * @return  the decrypted message, i.e. the plaintext
     */
    private external fun cryptoBoxSealOpen(
        cipher: ByteArray?,
        publicKey: ByteArray?,
        secretKey: ByteArray?
    ): ByteArray?

    /**
     * Computes the SHA-256 hash of the input
     *
     * @param input  the message to hash
     * @return  32 bytes message hash
     */
    private external fun cryptoHashSha256(input: ByteArray?): ByteArray

    /**
     * Derives a key from a password and a salt
     *
     * @param password  the password
     * @param salt  the salt
     * @return  the derived key
     */
    private external fun cryptoPwHash(
        password: ByteArray,
        salt: ByteArray,
        outputLength: Int,
        opsLimit: Long,
        memLimit: Long
    ): ByteArray

    /**
     * Opens a crypto_secretbox
     *
     * @param cipher  cipher text
     * @param key  key
     * @return  the decrypted message, i.e. the plaintext
     */
    private external fun cryptoSecretboxOpenEasy(cipher: ByteArray?, key: ByteArray?): ByteArray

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
     * Unlike openSecretBox, the result is nullable, so callers must handle null.
     */
    fun openSealedBox(cipher: ByteArray, publicKey: ByteArray, secretKey: ByteArray?): ByteArray? {
        return cryptoBoxSealOpen(cipher, publicKey, secretKey)
    }

    fun openSecretBox(cipher: ByteArray, key: ByteArray): ByteArray {
        return cryptoSecretboxOpenEasy(cipher, key)
    }
}
