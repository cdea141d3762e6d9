/*
 * Holds the resolved layout of a column: per-state properties, vertical arrangements, horizontal
 * alignments, overflow, children and transition settings. properties is exposed through
 * PropertyHolder. Equality, hashing and the string form are written by hand over all nine
 * constructor values, so instances with equal content compare equal.
 */
package app.ui.layout

import androidx.compose.ui.Alignment

/**
 * verticalArrangements and horizontalAlignments are private and appear only in equals, hashCode
 * and toString. Entries of horizontalAlignments may be null.
 */
class ColumnUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    private val verticalArrangements: List<BasicStateBlockUiModel<androidx.compose.foundation.layout.Arrangement.Vertical>>,
    private val horizontalAlignments: List<BasicStateBlockUiModel<Alignment.Horizontal>?>,
    val overflow: List<Overflow>,
    val groupDescendants: Boolean,
    val children: List<LayoutElement>,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int
) : PropertyHolder {

    /**
     * Fields are compared in declaration order. List comparison is by element, so equality depends
     * on the equals of the nested models.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnUiModel) return false
        if (properties != other.properties) return false
        if (verticalArrangements != other.verticalArrangements) return false
        if (horizontalAlignments != other.horizontalAlignments) return false
        if (overflow != other.overflow) return false
        if (groupDescendants != other.groupDescendants) return false
        if (children != other.children) return false
        if (transitionProperty != other.transitionProperty) return false
        if (transitionPredicates != other.transitionPredicates) return false
        if (transitionDuration != other.transitionDuration) return false
        return true
    }

    override fun hashCode(): Int {
        // properties is nullable, and Kotlin's hashCode on a null reference gives 0. Each step
        // multiplies by 31 and then adds the next field, in the same order that equals checks
        // them.
        var result = properties.hashCode()
        result = 31 * result + verticalArrangements.hashCode()
        result = 31 * result + horizontalAlignments.hashCode()
        result = 31 * result + overflow.hashCode()
        // true contributes 1 and false contributes 0.
        result = 31 * result + (if (groupDescendants) 1 else 0)
        result = 31 * result + children.hashCode()
        // A null contributes 0, so two instances that equals accepts with both values null also
        // hash alike.
        result = 31 * result + (transitionProperty?.hashCode() ?: 0)
        result = 31 * result + (transitionPredicates?.hashCode() ?: 0)
        result = 31 * result + transitionDuration.hashCode()
        return result
    }

    override fun toString(): String {
        // Includes the private lists. Nested values print through their own toString.
        return "ColumnUiModel(properties=$properties, verticalArrangements=$verticalArrangements, horizontalAlignments=$horizontalAlignments, overflow=$overflow, groupDescendants=$groupDescendants, children=$children, transitionProperty=$transitionProperty, transitionPredicates=$transitionPredicates, transitionDuration=$transitionDuration)"
    }
}
