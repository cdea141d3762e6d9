package app.auth

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore

/** The attestation key pair and its certificate in the platform's AndroidKeyStore. */
object AndroidKeyStore {

    val keyStore: KeyStore
        get() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    /** Makes the EC signing key; tries up to [trialCount] times and throws the last failure. */
    fun generateKeyPair(attestationChallenge: ByteArray, withAttestation: Boolean, trialCount: Int): KeyPair {
        var failure: Throwable = IllegalArgumentException("trialCount must be positive")
        repeat(trialCount) {
            try {
                val spec = KeyGenParameterSpec.Builder("m_aldabex_att_kp", KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .apply { if (withAttestation && Build.VERSION.SDK_INT >= 24) setAttestationChallenge(attestationChallenge) }
                    .build()
                return KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
                    .apply { initialize(spec) }
                    .generateKeyPair()
            } catch (e: Throwable) {
                failure = e
            }
        }
        throw failure
    }

    fun deleteKeys() {
        keyStore.run {
            deleteEntry("m_aldabex_att_kp")
            deleteEntry("m_aldabex_att_cert")
        }
    }
}
