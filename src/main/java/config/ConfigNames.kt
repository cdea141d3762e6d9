package config

/**
 * The names by which the SDK looks up entries of its remote config.
 */
object ConfigNames {
    /** The name of an api entry of the config. */
    open class Named(val value: String)

    /** The name of an asset or analytics entry of the config. */
    open class Alias(val value: String)
}
