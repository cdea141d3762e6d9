package app.launch

/**
 * How a browser result opens its page: through the bound custom tabs service, or with a plain
 * intent.
 */
enum class LaunchMode {
    SERVICE_CONNECTION,
    DIRECT_INTENT
}
