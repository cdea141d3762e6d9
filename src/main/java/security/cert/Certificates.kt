package security.cert

import android.util.Base64
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.cert.X509Certificate

fun X509Certificate.toPem() : String {
    var result = ""
    // DEFAULT wraps lines and ends with a newline, so the END marker starts on its own line.
    Base64.encodeToString(encoded, Base64.DEFAULT).also {
        result += "-----BEGIN CERTIFICATE-----\n"
        result += it
        result += "-----END CERTIFICATE-----"
    }
    return result
}

// True when the certificate is currently within its validity period.
fun X509Certificate.isValid() : Boolean = runCatching {
    // Throws when the certificate is expired or not yet valid; any exception becomes false.
    checkValidity()
    true
}.getOrDefault(false)

@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
fun X509Certificate.verifySignature(data: ByteArray, signature: ByteArray) {
    // A false verify result is rethrown as SignatureException, so success is the normal return; a
    // non-EC key fails in initVerify.
    Signature.getInstance("SHA256withECDSA")
        .apply { initVerify(this@verifySignature) }
        .apply { update(data) }
        .verify(signature)
        .also { verified ->
            if (!verified) throw SignatureException("Signature verification failed")
        }
}
