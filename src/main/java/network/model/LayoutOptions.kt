package network.model

import kotlinx.serialization.Serializable

/** Settings of an outer layout; closeOnComplete null means the layout closes when it completes. */
@Serializable
data class LayoutOptions(
    val closeOnComplete: Boolean? = null,
)
