package app.net

/**
 * Receives the result of a finished request.
 */
fun interface ResponseListener {
    fun onResponse(result: NetworkResult)
}
