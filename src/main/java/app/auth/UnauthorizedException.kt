package app.auth

/**
 * Thrown by TokenResponse when the token request is answered with 401.
 */
object UnauthorizedException : Exception("Unauthorized")
