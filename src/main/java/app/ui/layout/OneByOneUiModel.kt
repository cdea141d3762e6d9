/*
 * OneByOneUiModel is a LayoutNode that holds its children, a list of viewable item indices,
 * content alignments, transition settings and two lists of style models. Its styles getter exposes
 * properties to LayoutNode callers. Hand-written equals, hashCode and toString cover all nine
 * constructor properties, so instances compare by value the way a data class would.
 */
package app.ui.layout

import androidx.compose.ui.Alignment

class OneByOneUiModel(
    val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    override val children: List<LayoutElement>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment>>,
    val transitionUiModel: TransitionUiModel,
    val oneByOneProperties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : LayoutNode {
    /**
     * Gives an empty list when properties is null, so callers never receive null; equals still
     * tells a null properties apart from an empty one.
     */
    override val styles: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>
        get() = properties.orEmpty()

    /**
     * Checks each constructor property in declaration order and returns at the first mismatch; the
     * list fields compare element by element, so their element types need their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneByOneUiModel) return false

        if (properties != other.properties) return false
        if (children != other.children) return false
        if (viewableItems != other.viewableItems) return false
        if (contentAlignments != other.contentAlignments) return false
        if (transitionUiModel != other.transitionUiModel) return false
        if (oneByOneProperties != other.oneByOneProperties) return false
        if (transitionProperty != other.transitionProperty) return false
        if (transitionPredicates != other.transitionPredicates) return false
        if (transitionDuration != other.transitionDuration) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks with the 31 multiplier, and nulls count as 0,
        // so equal objects hash alike; with properties null the seed is 0, then 31 * 0 +
        // children.hashCode().
        var result = properties?.hashCode() ?: 0
        result = 31 * result + children.hashCode()
        result = 31 * result + viewableItems.hashCode()
        result = 31 * result + contentAlignments.hashCode()
        result = 31 * result + transitionUiModel.hashCode()
        result = 31 * result + (oneByOneProperties?.hashCode() ?: 0)
        result = 31 * result + (transitionProperty?.hashCode() ?: 0)
        result = 31 * result + (transitionPredicates?.hashCode() ?: 0)
        result = 31 * result + transitionDuration.hashCode()
        return result
    }

    /**
     * Prints every property in declaration order, in data-class style.
     */
    override fun toString(): String {
        return "OneByOneUiModel(properties=$properties, children=$children, viewableItems=$viewableItems, contentAlignments=$contentAlignments, transitionUiModel=$transitionUiModel, oneByOneProperties=$oneByOneProperties, transitionProperty=$transitionProperty, transitionPredicates=$transitionPredicates, transitionDuration=$transitionDuration)"
    }
}
