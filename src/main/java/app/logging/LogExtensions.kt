/*
 * Extension functions that let any object log through LogFacade, using itself as the source by
 * default; passing from attributes the message to another object. withClassName prefixes a message
 * with the receiver's simple class name, and LogcatLogger uses it for each line.
 */
package app.logging

fun Any.debugFrom(message: String, throwable: Throwable? = null, from: Any = this) {
    LogFacade.debug(from, message, throwable)
}

fun Any.errorFrom(message: String, throwable: Throwable? = null, from: Any = this) {
    LogFacade.error(from, message, throwable)
}

fun Any.infoFrom(message: String, throwable: Throwable? = null, from: Any = this) {
    LogFacade.info(from, message, throwable)
}

fun Any.verboseFrom(message: String, throwable: Throwable? = null, from: Any = this) {
    LogFacade.verbose(from, message, throwable)
}

fun Any.warningFrom(message: String, throwable: Throwable? = null, from: Any = this) {
    LogFacade.warning(from, message, throwable)
}

fun Any.withClassName(message: String) = "${this::class.java.simpleName}: $message"
