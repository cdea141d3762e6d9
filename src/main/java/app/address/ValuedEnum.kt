package app.address

/**
 * Enums that carry a fixed integer value (for the server, intents and view types), and lookups from
 * that value back to the constant.
 */
object ValuedEnum {
    interface ValueEnum {
        val value: Int
    }

    /**
     * The constant of [type] whose value is [value], or null when none has it.
     */
    @JvmStatic
    fun <T> fromValue(type: Class<T>, value: Int): T? =
        type.enumConstants?.firstOrNull { (it as? ValueEnum)?.value == value }

    /**
     * The constant of [type] whose value is [value], or [defaultValue] when none has it.
     */
    @JvmStatic
    fun <T> fromValue(type: Class<T>, value: Int, defaultValue: T): T =
        fromValue(type, value) ?: defaultValue

    @JvmStatic
    fun <T> getEnumFromValue(type: Class<T>, value: Int, defaultValue: T): T =
        fromValue(type, value, defaultValue)
}
