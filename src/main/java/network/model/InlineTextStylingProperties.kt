/*
 * Holds an optional set of inline text styling values that kotlinx.serialization encodes and
 * decodes under a fixed serial name. Every property defaults to null, so a key missing from the
 * input decodes as null. Equality, hashing and the string form are written by hand, and each
 * covers the same nine properties in declaration order.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.InlineTextStylingProperties")
class InlineTextStylingProperties(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val baselineTextAlign: FontBaselineAlignment? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: TextDecoration? = null
) {
    /**
     * Two instances are equal only when all nine properties match pairwise, with null matching
     * only null. The checks return false at the first property that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineTextStylingProperties) return false
        if (this.textColor != other.textColor) return false
        if (this.fontSize != other.fontSize) return false
        if (this.fontFamily != other.fontFamily) return false
        if (this.fontWeight != other.fontWeight) return false
        if (this.baselineTextAlign != other.baselineTextAlign) return false
        if (this.fontStyle != other.fontStyle) return false
        if (this.textTransform != other.textTransform) return false
        if (this.letterSpacing != other.letterSpacing) return false
        if (this.textDecoration != other.textDecoration) return false
        return true
    }

    override fun hashCode(): Int {
        // A null property adds 0, so an instance with every property null hashes to 0. An instance
        // with only textDecoration set hashes to textDecoration.hashCode(), because each earlier
        // term is 0 times a power of 31.
        var result = textColor?.hashCode() ?: 0
        result = 31 * result + (fontSize?.hashCode() ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        result = 31 * result + (baselineTextAlign?.hashCode() ?: 0)
        result = 31 * result + (fontStyle?.hashCode() ?: 0)
        result = 31 * result + (textTransform?.hashCode() ?: 0)
        result = 31 * result + (letterSpacing?.hashCode() ?: 0)
        result = 31 * result + (textDecoration?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, and a null one appears as the text null.
     */
    override fun toString(): String =
        "InlineTextStylingProperties(textColor=$textColor, " +
                "fontSize=$fontSize, " +
                "fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "baselineTextAlign=$baselineTextAlign, " +
                "fontStyle=$fontStyle, " +
                "textTransform=$textTransform, " +
                "letterSpacing=$letterSpacing, " +
                "textDecoration=$textDecoration)"
}
