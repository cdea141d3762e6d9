package app.logging

/**
 * The (from, message) forms that callers use beside LogExtensionsKt's (message, throwable, from).
 */
fun Any.debugFrom(from: Any, message: String) = LogFacade.debug(from, message)

fun Any.errorFrom(from: Any, message: String, throwable: Throwable? = null) = LogFacade.error(from, message, throwable)

fun Any.infoFrom(from: Any, message: String) = LogFacade.info(from, message)

fun Any.warningFrom(from: Any, message: String) = LogFacade.warning(from, message)

/**
 * A failure that the caller recovers from.
 */
fun logDefault(from: Any, message: String) = LogFacade.error(from, message)

/**
 * A failure that leaves the caller unable to go on.
 */
fun logFatal(from: Any, message: String) = LogFacade.error(from, message)

/**
 * A failed step, logged at error level under the receiver's name.
 */
fun Any.failureFrom(message: String) = LogFacade.error(this, message)

fun Any.failureFrom(from: Any, message: String) = LogFacade.error(from, message)

fun Any.logFrom(message: String) = LogFacade.debug(this, message)

fun Any.logFrom(from: Any, message: String) = LogFacade.debug(from, message)

/**
 * A case that should never happen.
 */
fun Any.wtfFrom(from: Any, message: String) = LogFacade.error(from, message)

fun errorLogFrom(from: Any, message: String) = LogFacade.error(from, message)

/**
 * The receiver-named forms of the WebView, browser and message code.
 */
fun Any.logError(message: String) = LogFacade.error(this, message)

fun Any.logDebug(message: String) = LogFacade.debug(this, message)

fun Any.logTrace(message: String) = LogFacade.verbose(this, message)

fun Any.traceFrom(message: String) = LogFacade.verbose(this, message)

fun Any.exceptionFrom(message: String) = LogFacade.error(this, message)

fun Any.fatalFrom(message: String) = LogFacade.error(this, message)

fun Any.logErrorFrom(from: Any, message: String) = LogFacade.error(from, message)

fun Any.logInfoFrom(from: Any, message: String) = LogFacade.info(from, message)
