package app.auth

/**
 * Thrown by TokenResponse when the token request failed with a status other than 401; the
 * message is the response text.
 */
class BuyerGuaranteeDialogs(message: String) : Exception(message)
