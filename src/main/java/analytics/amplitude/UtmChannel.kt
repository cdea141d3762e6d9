/*
 * UTM attribution values captured for Amplitude; every field is optional.
 */
package analytics.amplitude

data class UtmChannel(
    val utmCampaign: String?,
    val utmSource: String?,
    val utmMedium: String?,
    val utmContent: String?,
    val fromAd: String?
)
