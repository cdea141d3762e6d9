package appconfig

/**
 * What the host app tells the placement SDK about itself; sent as request headers.
 */
data class AppConfig(
    val packageName: String,
    val packageVersion: String,
    val tagId: String,
    val frameworkType: String
)
