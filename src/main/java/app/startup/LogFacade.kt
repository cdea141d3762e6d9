/*
 * Routes logging calls from anywhere in the app through one shared broadcaster, which forwards
 * each call to every planted tree. LogTree builds the final text: it takes and clears any one-shot
 * thread-local tag, checks isLoggable, formats the arguments, appends a stack trace if one is
 * given, and hands the result to writeLog in a subclass. Trees must be added with plant before
 * logging; until then every call is silently dropped. Planting copies the list into a volatile
 * array, so logging threads read a fixed snapshot without taking a lock.
 */
package app.startup

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object LogFacade {

    @JvmField
    val broadcaster = BroadcastLogTree()

    /**
     * Guarded by its own monitor in plant and never read directly when logging; treeArray is the
     * copy that readers use.
     */
    private val trees = ArrayList<LogTree>()

    @Volatile
    private var treeArray: Array<LogTree> = emptyArray()

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) {
        broadcaster.debug(message, *args)
    }

    @JvmStatic
    fun error(message: String?, vararg args: Any?) {
        broadcaster.error(message, *args)
    }

    @JvmStatic
    fun info(message: String?, vararg args: Any?) {
        broadcaster.info(message, *args)
    }

    @JvmStatic
    fun logException(throwable: Throwable?, message: String?, vararg args: Any?) {
        broadcaster.warnWithThrowable(throwable, message, *args)
    }

    @JvmStatic
    fun log(message: String?, vararg args: Any?) {
        broadcaster.log(message, *args)
    }

    @JvmStatic
    fun i(message: String?, vararg args: Any?) {
        broadcaster.info(message, *args)
    }

    @JvmStatic
    fun logError(message: String?, throwable: Throwable?) {
        broadcaster.error(message)
        broadcaster.logThrowable(throwable)
    }

    @JvmStatic
    fun tagWith(tag: String): LogTree = broadcaster.tagWith(tag)

    @JvmStatic
    fun verbose(message: String?, vararg args: Any?) {
        broadcaster.verbose(message, *args)
    }

    @JvmStatic
    fun warn(message: String?, vararg args: Any?) {
        broadcaster.warn(message, *args)
    }

    abstract class LogTree {

        /**
         * Thread-local, so tags set on one thread never label another thread's messages.
         */
        internal val tagHolder = ThreadLocal<String>()

        protected open fun formatMessage(message: String, args: Array<out Any?>): String {
            // Uses the default locale. This is only reached when args is non-empty, so a message
            // without args keeps any '%' exactly as written.
            return String.format(message, *args)
        }

        private fun stackTraceToString(throwable: Throwable): String {
            val sw = StringWriter(256)
            val pw = PrintWriter(sw, false)
            throwable.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        open fun consumeTag(): String? {
            // Reading the tag clears it, so each tag labels at most one message.
            val tag = tagHolder.get()
            if (tag != null) tagHolder.remove()
            return tag
        }

        open val tagPair: Pair<String?, String>
            get() = Pair(consumeTag(), defaultTag())

        open fun defaultTag(): String = ""

        @Deprecated("Use isLoggable(tag, priority)")
        protected open fun isPriorityEnabled(priority: Int): Boolean = true

        /**
         * Defaults to true for every priority through the deprecated check. Subclasses can filter
         * by tag or priority here.
         */
        protected open fun isLoggable(tag: String?, priority: Int): Boolean = isPriorityEnabled(priority)

        private fun log(priority: Int, throwable: Throwable?, message: String?, vararg args: Any?) {
            // The tag is taken before the loggable check, so a filtered message still uses up a
            // pending tag.
            val (tag, defTag) = tagPair
            if (!isLoggable(tag, priority)) return

            var msg = when {
                // With an empty or null message and no throwable, nothing is written. With no
                // message but a throwable, the stack trace becomes the whole text. For example,
                // "count %d" with args [3] becomes "count 3".
                message.isNullOrEmpty() -> if (throwable != null) stackTraceToString(throwable) else return
                args.isNotEmpty() -> formatMessage(message, args)
                else -> message
            }
            // Without a message the stack trace already is the whole text.
            if (throwable != null && !message.isNullOrEmpty()) msg += "\n" + stackTraceToString(throwable)

            // With the default defaultTag of "", the message "count 3" reaches writeLog as " |
            // count 3".
            writeLog(priority, tag, "$defTag | $msg", throwable)
        }

        open fun debug(message: String?, vararg args: Any?) {
            log(Log.DEBUG, null, message, *args)
        }

        open fun error(message: String?, vararg args: Any?) {
            log(Log.ERROR, null, message, *args)
        }

        open fun logThrowable(throwable: Throwable?) {
            // With a null message, the text is just the stack trace. A null throwable writes
            // nothing.
            log(Log.ERROR, throwable, null)
        }

        fun recordException(throwable: Throwable?) = logThrowable(throwable)

        /** A plain message, logged at debug level. */
        fun log(message: String?, vararg args: Any?) = debug(message, *args)

        fun logError(message: String?, vararg args: Any?) = error(message, *args)

        fun logInfo(message: String?, vararg args: Any?) = info(message, *args)

        fun logWarning(message: String?, vararg args: Any?) = warn(message, *args)

        open fun info(message: String?, vararg args: Any?) {
            log(Log.INFO, null, message, *args)
        }

        open fun verbose(message: String?, vararg args: Any?) {
            log(Log.VERBOSE, null, message, *args)
        }

        open fun warn(message: String?, vararg args: Any?) {
            log(Log.WARN, null, message, *args)
        }

        open fun warnWithThrowable(throwable: Throwable?, message: String?, vararg args: Any?) {
            log(Log.WARN, throwable, message, *args)
        }

        protected abstract fun writeLog(priority: Int, tag: String?, message: String, throwable: Throwable?)
    }

    class BroadcastLogTree : LogTree() {

        /**
         * Every level method below is overridden to forward to the trees, so the base log path
         * that calls writeLog is not taken for this object.
         */
        override fun writeLog(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            throw AssertionError()
        }

        fun tagWith(tag: String): LogTree {
            // Sets the tag on every planted tree and returns this object, so tagWith(t).debug(...)
            // forwards to trees that each use up their tag on that call.
            treeArray.forEach { it.tagHolder.set(tag) }
            return this
        }

        override fun debug(message: String?, vararg args: Any?) {
            // Iterates the volatile snapshot without locking. A tree planted during this loop only
            // receives later calls.
            treeArray.forEach { it.debug(message, *args) }
        }

        override fun info(message: String?, vararg args: Any?) {
            treeArray.forEach { it.info(message, *args) }
        }

        override fun warn(message: String?, vararg args: Any?) {
            treeArray.forEach { it.warn(message, *args) }
        }

        override fun warnWithThrowable(throwable: Throwable?, message: String?, vararg args: Any?) {
            treeArray.forEach { it.warnWithThrowable(throwable, message, *args) }
        }

        override fun error(message: String?, vararg args: Any?) {
            treeArray.forEach { it.error(message, *args) }
        }

        override fun logThrowable(throwable: Throwable?) {
            treeArray.forEach { it.logThrowable(throwable) }
        }

        override fun verbose(message: String?, vararg args: Any?) {
            treeArray.forEach { it.verbose(message, *args) }
        }

        fun plant(tree: LogTree) {
            // Planting the same tree twice adds it twice, so it would receive every message twice.
            require(tree !== this) { "Cannot plant Timber into itself." }
            synchronized(trees) {
                trees.add(tree)
                treeArray = trees.toTypedArray()
            }
        }
    }
}
