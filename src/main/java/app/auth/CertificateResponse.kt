/*
 * Turns a network result into a parsed X.509 certificate and a token. A non-success result throws
 * Background with the body; otherwise the JSON's cert field is Base64-decoded and parsed.
 */
package app.auth

import android.util.Base64
import app.net.NetworkResult
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class CertificateResponse(
        networkResult: NetworkResult
) {
    val certificate: X509Certificate
    val token: String

    init {
        if (!networkResult.isSuccessful) {
            throw Background(networkResult.responseString)
        }
        val jsonBody = JSONObject(networkResult.responseString)
        // getString throws when cert is absent, so the check below only catches an empty string.
        val encodedCertificate = jsonBody.getString("cert")

        if (encodedCertificate.isNullOrEmpty()) {
            throw Background("returned certificate is null or empty")
        }

        val certificateBytes = Base64.decode(encodedCertificate, Base64.DEFAULT)
        val generator = CertificateFactory.getInstance("X.509")

        val certInputStream = ByteArrayInputStream(certificateBytes)
        // Bytes that are not a certificate make generateCertificate throw.
        val cert = generator.generateCertificate(certInputStream) as X509Certificate

        certificate = cert
        token = jsonBody.getString("token")
    }

}
