/*
 * Groups optional style sets for a progress indicator: one for the indicator as a whole and three
 * IndicatorStyles slots for plain, active and seen indicators. All four default to null, so
 * serialized input may carry any subset, and the class compares, hashes and prints them field by
 * field.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ProgressIndicatorTransitions")
public class ProgressIndicatorTransitions(
    public val own: ProgressIndicatorStyles? = null,
    public val indicator: IndicatorStyles? = null,
    public val activeIndicator: IndicatorStyles? = null,
    public val seenIndicator: IndicatorStyles? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressIndicatorTransitions) return false
        if (own != other.own) return false
        if (indicator != other.indicator) return false
        if (activeIndicator != other.activeIndicator) return false
        if (seenIndicator != other.seenIndicator) return false
        return true
    }

    /**
     * Null slots count as 0, so with all four null the result stays 0.
     */
    override fun hashCode(): Int {
        var result = own?.hashCode() ?: 0
        result = 31 * result + (indicator?.hashCode() ?: 0)
        result = 31 * result + (activeIndicator?.hashCode() ?: 0)
        result = 31 * result + (seenIndicator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProgressIndicatorTransitions(own=$own, indicator=$indicator, activeIndicator=$activeIndicator, seenIndicator=$seenIndicator)"
    }
}
