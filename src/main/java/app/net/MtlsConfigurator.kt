package app.net

import app.cache.Logger2
import java.io.ByteArrayInputStream
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Configures and provides an SSLContext for mTLS using the embedded client certificate.
 */
internal class MtlsConfigurator(
    private val clientCertificate: ByteArray
) {
    /**
     * Set once the key manager is ready; later calls return it without reloading the keystore.
     */
    private var sslContext: SSLContext? = null

    // XOR-encoded keystore password (placeholder values)
    private val xorKey = intArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00)

    // Key that decodes xorKey into the keystore password
    private val passwordKey = "PASSWORD_KEY_PLACEHOLDER"

    /**
     * Element i is XORed with key[i % key.size], so the key repeats when it is shorter than the
     * array.
     */
    private fun IntArray.xorWith(key: CharArray): CharArray =
        CharArray(size) { i -> (this[i] xor key[i % key.size].code).toChar() }

    /**
     * Builds an SSLContext using the embedded client certificate and password.
     * Stores the SSLContext for reuse.
     * @return SSLContext for mTLS, or null on failure
     */
    fun buildSslContext(): SSLContext? = try {
        sslContext ?: run {
            val keyStore = KeyStore.getInstance("PKCS12")
            val inputStream = ByteArrayInputStream(clientCertificate)
            val passwordChars = xorKey.xorWith(passwordKey.toCharArray())
            // The same chars unlock both the PKCS12 store and its private key.
            keyStore.load(inputStream, passwordChars)
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            kmf.init(keyStore, passwordChars)
            sslContext = SSLContext.getInstance("TLS")
            // Null trust managers and a null random source leave the platform defaults in use.
            sslContext?.init(kmf.keyManagers, null, null)
            sslContext
        }
    } catch (e: Throwable) {
        Logger2.logError("MTLSConfigurator", "Failed init SSLContext", e)
        null
    }

    companion object {
    }
}
