package app.auth

/**
 * The PEM texts of a certificate chain. As a data class, equality compares them in list order.
 */
data class CertificateChain(val value: List<String>)
