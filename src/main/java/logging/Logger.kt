package logging

/** A sink for log messages; messages below [level] are dropped. */
interface Logger {
    var level: Level

    fun debug(message: String)

    fun error(message: String)

    fun info(message: String)

    fun warn(message: String)

    /** Ordered from the most to the least verbose; OFF drops everything. */
    enum class Level {
        DEBUG,
        INFO,
        WARN,
        ERROR,
        OFF,
    }
}
