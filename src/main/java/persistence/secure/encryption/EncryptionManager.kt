package persistence.secure.encryption

/** Encrypts and decrypts stored text; a failure is returned, not thrown. */
interface EncryptionManager {
    suspend fun encrypt(text: String): Result<String>

    suspend fun decrypt(text: String): Result<String>
}
