/*
 * Carries an API failure message with a numeric code, which is -1 when only a message is given.
 */
package com.dorrenia.wish.api.infra

class ApiServiceException : java.lang.Exception {
    var code: Int
        private set

    constructor(message: String?) : super(message) {
        code = -1
    }

    constructor(code: Int, message: String?) : super(message) {
        this.code = code
    }
}
