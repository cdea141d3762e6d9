/*
 * Holds a progress value, a dynamic-text flag and a default-constructed WelreRaBannerSpec.
 */
package app.banner4

data class WelreRaBannerSpecVariations(
    val progress: Int? = null,
    val progressBannerSpec: WelreRaBannerSpec? = WelreRaBannerSpec(),
    val isDynamicText: Boolean? = null,
)
