package app.cache

/**
 * The HTTP method a request is sent with.
 */
enum class HttpMethod {
    GET,
    POST
}
