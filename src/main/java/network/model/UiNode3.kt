/*
 * Defines a closed, serializable tree of UI node kinds, where each variant wraps one generic model
 * in a field named node. ZStack, Row, Column and When use UiNode3 as their child type, so the tree
 * nests recursively, while other variants fix their child type to another hierarchy or take none
 * at all. Because the base is sealed and @Serializable, kotlinx.serialization encodes it
 * polymorphically, and a when over UiNode3 can be exhaustive.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
sealed class UiNode3 {

    @Serializable
    data class ProgressControl(
        val node: Association<OuterLayoutNonInteractableChildren, WhenPredicate>
    ) : UiNode3()

    @Serializable
    data class ZStack(val node: ZStackModel<UiNode3, WhenPredicate>) : UiNode3()

    @Serializable
    data class Row(val node: RowModel<UiNode3, WhenPredicate>) : UiNode3()

    @Serializable
    data class Column(val node: ChildList<UiNode3, WhenPredicate>) : UiNode3()

    /**
     * Like ProgressControl, ToggleButtonStateTrigger and StaticLink, this variant uses
     * OuterLayoutNonInteractableChildren rather than UiNode3 for its children.
     */
    @Serializable
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ) : UiNode3()

    @Serializable
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ) : UiNode3()

    @Serializable
    data class StaticIcon(
        val node: StaticIconModel<WhenPredicate>
    ) : UiNode3()

    @Serializable
    data class StaticImage(
        val node: StaticImageModel<WhenPredicate>
    ) : UiNode3()

    @Serializable
    data class RichText(
        val node: Fragment2<WhenPredicate>,
    ): UiNode3()

    @Serializable
    data class StaticLink(
        val node: StaticLinkModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ): UiNode3()

    @Serializable
    data class BasicText(
        val node: ChildBox<WhenPredicate>
    ) : UiNode3()

    /**
     * Uses UiNode3 as its child parameter, like ZStack, Row and Column, which keeps the tree
     * recursive.
     */
    @Serializable
    data class When(val node: WhenModel<UiNode3, WhenPredicate>) : UiNode3()

    /**
     * Both scrollable variants take ViewNode instead of UiNode3, so their children come from a
     * different node hierarchy.
     */
    @Serializable
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ViewNode, WhenPredicate>
    ) : UiNode3()

    @Serializable
    data class ScrollableRow(
        val node: ScrollableRowModel<ViewNode, WhenPredicate>
    ) : UiNode3()

    @Serializable
    data class ProgressIndicator(
        val node: StyledElement<WhenPredicate>
    ) : UiNode3()

    /**
     * This is the only variant whose model has no WhenPredicate parameter.
     */
    @Serializable
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ): UiNode3()

    @Serializable
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) : UiNode3()

    @Serializable
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : UiNode3()

    @Serializable
    data class CarouselDistribution(val node: CarouselDistributionModel<WhenPredicate>) : UiNode3()
}
