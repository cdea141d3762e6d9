package persistence.secure.encryption

import android.content.Context
import android.util.Base64
import app.host.DispatcherProvider
import app.host.ModuleProvider
import app.util.maskSensitive
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The fallback where the Android Keystore is not available: the AES-256 key is generated once and
 * kept (Base64) in the private preferences file prefsName under keyAlias.
 */
internal class DefaultEncryptionManager(
    private val dependencyContainer: ModuleProvider,
    private val prefsName: String,
    private val keyAlias: String,
) : EncryptionManager {

    private var cachedKey: SecretKey? = null
    private val mutex = Mutex()

    override suspend fun decrypt(text: String): Result<String> =
        withContext(DispatcherProvider.defaultDispatcher) {
            try {
                Result.success(EncryptionFeatures.decrypt(text, getSecretKey()))
            } catch (e: Exception) {
                val maskedInput = e.message?.maskSensitive(text) ?: "Unknown Error."
                Result.failure(SecurityException("Decryption failed: $maskedInput"))
            }
        }

    override suspend fun encrypt(text: String): Result<String> =
        withContext(DispatcherProvider.defaultDispatcher) {
            try {
                Result.success(EncryptionFeatures.encrypt(text, getSecretKey()))
            } catch (e: Exception) {
                val maskedInput = e.message?.maskSensitive(text) ?: "Unknown Error."
                Result.failure(SecurityException("Encryption failed: $maskedInput"))
            }
        }

    private suspend fun getSecretKey(): SecretKey {
        cachedKey?.let { return it }
        mutex.withLock {
            cachedKey?.let { return it }
            val prefs = dependencyContainer.viewManager.context
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val stored = prefs.getString(keyAlias, null)
            val key = if (stored != null) {
                SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
            } else {
                KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also {
                    prefs.edit().putString(keyAlias, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).apply()
                }
            }
            cachedKey = key
            return key
        }
    }
}
