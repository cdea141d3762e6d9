/*
 * Holds the attestation key material and chooses between an embedded key store and the Android key
 * store, recording the choice in the mutable embeddedActive flag. getCertificate sets the flag
 * when an embedded certificate exists, and generateKeyPair and storeCertificate set it when they
 * fail, generateKeyPair also below SDK 23, so earlier calls decide which store later calls use.
 * getSignature instead checks for an embedded certificate on every call, and getCertificateChain
 * reads only the Android store. deleteKeys wipes both stores and ignores every error.
 */
package attestation

import app.auth.AndroidKeyStore
import app.auth.CertificateChain
import app.auth.EmbeddedKeyStore
import app.cache.SdkVersion
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import security.cert.toPem

public class KeyAttestation(
    @JvmField public val embeddedKeyStore: EmbeddedKeyStore
) {
    /**
     * The shared AndroidKeyStore value is assigned, so every KeyAttestation works on the same
     * Android store.
     */
    @JvmField
    public val androidKeyStore: AndroidKeyStore = AndroidKeyStore

    /**
     * This class only ever sets the flag to true, never back to false.
     */
    @JvmField
    public var embeddedActive: Boolean = false

    /**
     * Reading the embedded certificate also switches to embedded mode; otherwise the result is
     * null when the Android entry is missing or not X.509.
     */
    public fun getCertificate(): X509Certificate? =
        // Try embedded certificate first
        embeddedKeyStore.getCertificate()?.also { embeddedActive = true }
        // Fallback to AndroidKeyStore if no local certificate
            ?: androidKeyStore.keyStore.getCertificate("m_aldabex_att_cert") as? X509Certificate

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    public fun getSignature(): Signature {
        // The mode is chosen by whether the embedded store holds a certificate right now, not by
        // embeddedActive. In Android mode the key is read with a null password, and a missing or
        // non-private entry throws UnrecoverableKeyException.
        if (embeddedKeyStore.getCertificate() != null) {
            // Embedded mode
            val priv = embeddedKeyStore.privateKey
            // Both modes return a signer already set up for SHA-256 with ECDSA, so initSign throws
            // InvalidKeyException unless the key is an EC private key.
            return Signature.getInstance("SHA256withECDSA").apply { initSign(priv) }
        }
        // AndroidKeyStore mode
        val priv = androidKeyStore.keyStore.getKey("m_aldabex_att_kp", null) as? PrivateKey
            ?: throw UnrecoverableKeyException("Private key missing for alias m_aldabex_att_kp")
        return Signature.getInstance("SHA256withECDSA").apply { initSign(priv) }
    }

    /**
     * Generates key-pair or returns embedded key-pair if configured.
     */
    public fun generateKeyPair(attestationChallenge: ByteArray): KeyPair {
        // Any throwable from either path switches to embedded mode and is rethrown, so the caller
        // still sees the error.
        try {
            if (embeddedActive) {
                // Once embedded mode is active, no key is generated and the challenge is ignored.
                return KeyPair(embeddedKeyStore.publicKey, embeddedKeyStore.privateKey)
            }
            // Use AndroidKeyStore key generation on API 23+
            if (SdkVersion.sdkInt >= 23) {
                // On SDK 23 and above, one attempt is made to generate an attested pair for the
                // given challenge.
                return androidKeyStore.generateKeyPair(
                    attestationChallenge = attestationChallenge,
                    withAttestation = true,
                    trialCount = 1
                )
            }
            // Below SDK 23 the embedded pair is returned, and later calls stay in embedded mode.
            embeddedActive = true
            return KeyPair(embeddedKeyStore.publicKey, embeddedKeyStore.privateKey)
        } catch (e: Throwable) {
            // Any failure => embedded
            embeddedActive = true
            throw e
        }
    }

    /**
     * Persists the X.509 certificate.
     */
    public fun storeCertificate(certificate: X509Certificate) {
        if (embeddedActive) {
            embeddedKeyStore.storeCertificate(certificate)
            return
        }
        // If the Android write fails, the class switches to embedded mode and rethrows, so a retry
        // writes to the embedded store.
        try {
            androidKeyStore.keyStore.setCertificateEntry("m_aldabex_att_cert", certificate)
        } catch (e: Throwable) {
            embeddedActive = true
            throw e
        }
    }

    /** Returns the PEM chain or null on failure. */
    public fun getCertificateChain(): CertificateChain? = try {
        // The chain is read under the key-pair alias whatever the mode. Entries that are not X.509
        // are dropped, and each remaining one becomes a PEM string. A missing chain or any other
        // throwable yields null.
        val chain = androidKeyStore.keyStore.getCertificateChain("m_aldabex_att_kp")
            .filterIsInstance<X509Certificate>()
            .map { it.toPem() }
        CertificateChain(chain)
    } catch (e: Throwable) {
        null
    }

    public fun deleteKeys() {
        // wipe embedded store
        try {
            // The file is deleted only if it exists. The cached certificate is cleared even when
            // deletion throws.
            embeddedKeyStore.run {
                try {
                    if (file().exists()) file().delete()
                } catch (e: Throwable) {
                }
                cachedCertificate = null
            }
        } catch (e: Throwable) {
        }
        // wipe Android key store
        try {
            // Runs even if the embedded wipe failed, because each store is wiped in its own try
            // block.
            androidKeyStore.deleteKeys()
        } catch (e: Throwable) {
        }
    }

    public companion object {
        /**
         * Volatile makes a newly set instance visible to other threads.
         */
        @Volatile
        @JvmField
        public var instance: KeyAttestation? = null
    }
}
