package app.auth

/**
 * Thrown by ResponseText when the request failed; the message is the response text.
 */
class ReferralSectionSpec(message: String) : Exception(message)
