package persistence.secure.encryption

import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES-GCM with a fresh 12-byte IV per message. The stored text is Base64 of the IV followed by the
 * cipher text (which ends with the 16-byte tag).
 */
object EncryptionFeatures {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128

    fun encrypt(text: String, key: SecretKey): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val iv = cipher.iv
        val encrypted = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    fun decrypt(text: String, key: SecretKey): String {
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        require(bytes.size > IV_SIZE) { "Encrypted text is too short" }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }

    /** Whether the Android Keystore can be opened on this device. */
    fun isKeyStoreSupported(): Boolean =
        try {
            KeyStore.getInstance("AndroidKeyStore").load(null)
            true
        } catch (e: Exception) {
            false
        }
}
