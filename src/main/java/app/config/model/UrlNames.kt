package app.config.model

import config.ConfigNames

/**
 * The names of the config's url entries that the SDK looks up.
 */
internal object UrlNames {
    object Key {
        val ANALYTICS = ConfigNames.Alias("analytics")
    }
}
