package com.dorrenia.wish.api.service.standalone

/** The standalone request services' shared types. */
object StandaloneService {
    /** A failed request as a screen is told of it: the server's message, if any, and its code. */
    class ServiceError(val message: String?, val code: Int)
}
