package network.model

import kotlinx.serialization.Serializable

/**
 * iconKey has no default, so a missing key fails decoding. Absent styles decode to null.
 */
@Serializable
data class DataIconModel<Predicates>(
    val styles: StylesByKey<DataIconElements, ConditionalStyleTransition<TransitionPredicate, Predicates>>? = null,
    val iconKey: String
)
