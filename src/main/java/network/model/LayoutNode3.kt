/*
 * Defines a closed set of layout node kinds that kotlinx.serialization decodes polymorphically.
 * Each subclass wraps one model in `node`, and its @SerialName value is the type discriminator
 * that picks the subclass for a payload. Column, Row, When and ZStack take LayoutNode3 as their
 * child type, so trees recurse through this same class. Every variant except AccessibilityGrouped
 * passes WhenPredicate as a type argument to its model.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, the serialization plugin knows every subtype at compile time, and a
 * `when` over LayoutNode3 can be exhaustive.
 */
@Serializable
sealed class LayoutNode3 {
    /**
     * SerialName strings are part of the wire format, so renaming one makes payloads that use the
     * old name fail to decode.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        LayoutNode3()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: ChildBox<WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<WhenPredicate>) : LayoutNode3()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger use
     * OuterLayoutNonInteractableChildren as their child type instead of LayoutNode3.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : LayoutNode3()

    /**
     * Column takes LayoutNode3 as its child type, so its children come from this same set of
     * kinds.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ChildList<LayoutNode3, WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: Association<OuterLayoutNonInteractableChildren, WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: StyledElement<WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: Fragment2<WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutNode3, WhenPredicate>) : LayoutNode3()

    /**
     * The scrollable variants take ViewNode children rather than LayoutNode3, so their content is
     * decoded through a different node hierarchy.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<ViewNode, WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<ViewNode, WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : LayoutNode3()

    /**
     * Any LayoutNode3 content held by WhenModel decodes back into this hierarchy, so conditional
     * content can nest further layout nodes.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<LayoutNode3, WhenPredicate>) : LayoutNode3()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<LayoutNode3, WhenPredicate>) : LayoutNode3()

}
