package persistence.secure.encryption

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.host.DispatcherProvider
import app.util.maskSensitive
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Implementation of [EncryptionManager] that utilizes the Android Keystore system for
 * cryptographic key storage and encryption operations.
 *
 * **Key Generation Strategy**:
 * - `AES`: Advanced Encryption Standard.
 * - `GCM`: Galois/Counter Mode (for authenticated encryption).
 * - `NoPadding`: No padding is applied.
 * - **Encryption/Decryption Purposes**: Enforced for both directions.
 */
class KeyStoreEncryptionManager(private val keyAlias: String) : EncryptionManager {

    // The Keystore is loaded lazily on first use.
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance("AndroidKeyStore").apply {
            // AndroidKeyStore is not file-backed, so it is loaded with a null parameter, which
            // must happen before any alias lookup.
            load(null)
        }
    }

    // Cache key to prevent re-reading from Keystore on every operation.
    private var cachedKey: SecretKey? = null

    // Mutex to prevent race conditions during lazy initialization.
    private val mutex = Mutex()

    /**
     * Decrypts the ciphertext [text] using the AES-GCM Keystore key.
     */
    override suspend fun decrypt(text: String): Result<String> =
        withContext(DispatcherProvider.defaultDispatcher) {
            try {
                Result.success(EncryptionFeatures.decrypt(text, getSecretKey()))
            } catch (e: Exception) {

                // The input is passed to maskSensitive before the message goes into the error. A
                // null message becomes "Unknown Error." The original exception is not attached as
                // the cause.
                val maskedInput = e.message?.maskSensitive(text) ?: "Unknown Error."
                Result.failure(SecurityException("Decryption failed: $maskedInput"))
            }
        }

    /**
     * Encrypts [text] using the AES-GCM Keystore key.
     */
    override suspend fun encrypt(text: String): Result<String> =
        withContext(DispatcherProvider.defaultDispatcher) {
            try {
                Result.success(EncryptionFeatures.encrypt(text, getSecretKey()))
            } catch (e: Exception) {
                val maskedInput = e.message?.maskSensitive(text) ?: "Unknown Error."
                Result.failure(SecurityException("Encryption failed: $maskedInput"))
            }
        }


    /**
     * Retrieves the [SecretKey] from the Keystore. If the key doesn't exist,
     * a new one is generated and stored.
     *
     * This method uses a Mutex to ensure thread-safe initialization.
     */
    private suspend fun getSecretKey(): SecretKey {

        // Return the cached key if available.
        cachedKey?.let { return it }

        // Only one coroutine at a time may look up or create the key. Two unlocked callers could
        // both miss the alias and generate twice, and the second key would replace the first under
        // the same alias.
        mutex.withLock {

            // Check the cache again (Double-Checked Locking pattern).
            cachedKey?.let { return it }

            // Attempt to retrieve or generate the key on the dispatcher from [DispatcherProvider].
            val key = withContext(DispatcherProvider.defaultDispatcher) {

                if (keyStore.containsAlias(keyAlias)) {
                    // Keystore entries here have no password, so null is passed. If the alias
                    // holds a non-secret key, the cast throws, and encrypt or decrypt returns that
                    // as a failure.
                    val entry = keyStore.getKey(keyAlias, null)
                    entry as SecretKey
                } else {
                    generateSecretKey()
                }
            }
            // Later calls take the fast path above and skip the lock.
            cachedKey = key
            return key
        }
    }

    /**
     * Generates a new AES-256 key in the Android Keystore with secure usage constraints.
     */
    private fun generateSecretKey(): SecretKey {

        // KeyGenerator for AES symmetric encryption.
        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        // Specification for key parameters.
        val parameterSpec = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        // Initialize and generate the key.
        keyGenerator.init(parameterSpec)
        return keyGenerator.generateKey()
    }
}
