package app.net

/**
 * What a finished request hands back: the HTTP status code and the body as text. Any 2xx status
 * counts as a success.
 */
class NetworkResult(val statusCode: Int, val responseString: String) {
    val isSuccessful: Boolean
        get() = statusCode in 200..299
}
