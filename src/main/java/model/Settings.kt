package model

import kotlinx.serialization.Serializable

/**
 * The SDK config's settings: the names of the experiment flags it turns on.
 */
@Serializable
internal data class Settings(val experimentFlags: ExperimentFlags? = null)

@Serializable
internal data class ExperimentFlags(val names: List<String>? = null)
