package app.auth

import java.io.File
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

/**
 * A software EC key pair kept in [directory], used where the AndroidKeyStore gives no key; the
 * certificate issued for it is kept in [file].
 */
class EmbeddedKeyStore(private val directory: File) {

    @Volatile
    var cachedCertificate: X509Certificate? = null

    private val keyPair: KeyPair by lazy {
        val publicFile = File(directory, "m_aldabex_att_pub")
        val privateFile = File(directory, "m_aldabex_att_key")
        val factory = KeyFactory.getInstance("EC")
        if (publicFile.exists() && privateFile.exists()) {
            KeyPair(
                factory.generatePublic(X509EncodedKeySpec(publicFile.readBytes())),
                factory.generatePrivate(PKCS8EncodedKeySpec(privateFile.readBytes()))
            )
        } else {
            KeyPairGenerator.getInstance("EC").generateKeyPair().also {
                directory.mkdirs()
                publicFile.writeBytes(it.public.encoded)
                privateFile.writeBytes(it.private.encoded)
            }
        }
    }

    val publicKey: PublicKey get() = keyPair.public

    val privateKey: PrivateKey get() = keyPair.private

    fun file(): File = File(directory, "m_aldabex_att_cert")

    fun getCertificate(): X509Certificate? = cachedCertificate
        ?: file().takeIf { it.exists() }?.inputStream()?.use {
            CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
        }?.also { cachedCertificate = it }

    fun storeCertificate(certificate: X509Certificate) {
        directory.mkdirs()
        file().writeBytes(certificate.encoded)
        cachedCertificate = certificate
    }
}
