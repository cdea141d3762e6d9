package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.Serializable2

/**
 * Root of the layout node hierarchy; subtypes are serialized polymorphically.
 */
@Serializable
@SerialName("com.raltetia.network.model.LayoutVariantSchemaModel")
sealed class UiNode

/**
 * Every subclass wraps its model in a single `node` property. Because the class is sealed, a
 * `when` over UiNode2 without an `else` branch stops compiling once a variant is added.
 */
@Serializable2
sealed class UiNode2 {

    @Serializable2
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * Unlike the image, icon and text variants, this model also takes LayoutVariantNode as a type
     * argument.
     */
    @Serializable2
    data class CloseButton(val node: CloseButtonModel<LayoutVariantNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class StaticLink(val node: StaticLinkModel<LayoutVariantNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutVariantNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class BasicText(val node: ChildBox<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class RichText(val node: Fragment2<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNode, LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * Scrollable containers take ScrollableChildNode, not the LayoutChildNode used by Row, Column
     * and ZStack.
     */
    @Serializable2
    data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableChildNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class ScrollableRow(val node: ScrollableRowModel<ScrollableChildNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class Row(val node: RowModel<LayoutChildNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class Column(val node: ChildList<LayoutChildNode, LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * This is the only variant whose model has no LayoutVariantWhenPredicate parameter.
     */
    @Serializable2
    data class AccessibilityGrouped(val node: ElementList<AccessibilityGroupedVariant>) : UiNode2()

    @Serializable2
    data class ZStack(val node: ZStackModel<LayoutChildNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable2
    data class When(val node: WhenModel<LayoutChildNode, LayoutVariantWhenPredicate>) : UiNode2()
}
