/*
 * Maps each LoginFlow.AuthType to a lowercase provider name through an exhaustive when.
 */
package provider

val LoginFlow.AuthType.providerName: String
    get() = when (this) {
        LoginFlow.AuthType.FACEBOOK -> "facebook"
        LoginFlow.AuthType.GOOGLE -> "google"
        LoginFlow.AuthType.EMAIL -> "email"
        LoginFlow.AuthType.PHONE -> "phone"
    }
