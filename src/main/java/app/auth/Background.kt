package app.auth

/**
 * Thrown by CertificateResponse when the certificate request failed or returned no certificate.
 */
class Background(message: String) : Exception(message)
