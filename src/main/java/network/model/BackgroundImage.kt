/*
 * Serializable background image: a required theme URL, plus optional position and scale that
 * default to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BackgroundImage(
    val url: ThemeUrl,
    val position: BackgroundImagePosition? = null,
    val scale: BackgroundImageScale? = null,
)
