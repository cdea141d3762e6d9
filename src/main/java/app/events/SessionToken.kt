package app.events

data class SessionToken(
    val userId: String? = null,
    val authToken: String? = null,
    val exceptionCodes: Map<ExceptionContext, ExceptionCode?> = emptyMap()
) {
    /**
     * Returns a new SessionToken instance with the specified exception code added to the existing ones.
     */
    fun withExceptions(context: ExceptionContext, code: ExceptionCode?): SessionToken {
        // An existing entry for the same context is replaced. A null code is kept as an entry.
        val newExceptionCodes = exceptionCodes + (context to code)
        return this.copy(exceptionCodes = newExceptionCodes)
    }

    /**
     * Joins the non-null properties with a delimiter.
     */
    fun toCacheKey(): String {
        // With userId "u", authToken null and {A to 1}, the key is "u_A_1". An empty map adds
        // nothing.
        val exceptionsString = exceptionCodes.entries.joinToString(
            separator = "_",
            prefix = "",
            postfix = ""
        ) { "${it.key}_${it.value}" }

        return listOfNotNull(
            userId,
            authToken,
            exceptionsString.ifEmpty { null }
        ).joinToString("_")
    }
}
