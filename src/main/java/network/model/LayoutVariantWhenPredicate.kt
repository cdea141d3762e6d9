/*
 * Declares the conditions that can select a layout variant, as a closed set of cases that each
 * wrap one predicate type. kotlinx.serialization encodes a case under its SerialName as the type
 * discriminator and decodes by that name back to the matching case.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, the serializer knows every case, and each case's SerialName must
 * stay unique among them.
 */
@Serializable
@SerialName("com.raltetia.network.model.LayoutVariantWhenPredicate")
sealed class LayoutVariantWhenPredicate {
    @Serializable
    @SerialName("StaticBoolean")
    data class StaticBoolean(val predicate: StaticBooleanPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    data class StaticString(val predicate: StaticStringPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Progression")
    data class Progression(val predicate: ProgressionPredicate) : LayoutVariantWhenPredicate()

    /**
     * The generic predicate is fixed to LayoutVariantDomainStateKey, so only that key type is
     * serialized here.
     */
    @Serializable
    @SerialName("DomainState")
    data class DomainState(val predicate: DomainStatePredicate<LayoutVariantDomainStateKey>) :
        LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    data class DarkMode(val predicate: DarkModePredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    data class Breakpoint(val predicate: BreakpointPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Position")
    data class Position(val predicate: PositionPredicate) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("CustomState")
    data class CustomState(val predicate: CustomStatePredicate) : LayoutVariantWhenPredicate()

    /**
     * Renaming any SerialName changes the encoded form, and data written under the old name no
     * longer decodes.
     */
    @Serializable
    @SerialName("CreativeCopy")
    data class CreativeCopy(val predicate: CreativeCopyPredicate) : LayoutVariantWhenPredicate()
}
