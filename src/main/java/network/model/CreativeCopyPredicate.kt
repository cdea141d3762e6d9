/*
 * Pairs a required condition with a required string value; neither has a default, so serialized
 * input missing either cannot decode, and equality and hashing use both fields.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.CreativeCopyPredicate")
public class CreativeCopyPredicate(
    public val condition: ExistenceWhenCondition,
    public val `value`: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreativeCopyPredicate) return false
        if (condition != other.condition) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Seeds with the condition hash, so (c, v) gives 31*hash(c) + hash(v).
     */
    override fun hashCode(): Int {
        var result = condition.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreativeCopyPredicate(condition=$condition, value=$value)"
    }
}
