package app.auth

import java.security.cert.X509Certificate

/**
 * As a data class, equality compares the certificates in list order.
 */
data class CertificateChain(val value: ArrayList<X509Certificate>)
