package network.model

import kotlinx.serialization.Serializable

@Serializable
sealed class UiNode3 {

    @Serializable
    data class ProgressControl(
        val node: Association<OuterLayoutNonInteractableChildren, Child>
    ) : UiNode3()

    /**
     * ZStack, Row, Column and When take UiNode3 children, so these nest recursively; most other
     * variants restrict children to separate types.
     */
    @Serializable
    data class ZStack(val node: ZStackModel<UiNode3, Child>) : UiNode3()

    @Serializable
    data class Row(val node: RowModel<UiNode3, Child>) : UiNode3()

    @Serializable
    data class Column(val node: ChildList<UiNode3, Child>) : UiNode3()

    @Serializable
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, Child>
    ) : UiNode3()

    @Serializable
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, Child>
    ) : UiNode3()

    @Serializable
    data class StaticIcon(
        val node: StaticIconModel<Child>
    ) : UiNode3()

    @Serializable
    data class StaticImage(
        val node: StaticImageModel<Child>
    ) : UiNode3()

    @Serializable
    data class RichText(
        val node: Fragment2<Child>,
    ): UiNode3()

    @Serializable
    data class StaticLink(
        val node: StaticLinkModel<OuterLayoutNonInteractableChildren, Child>
    ): UiNode3()

    @Serializable
    data class BasicText(
        val node: ChildBox<Child>
    ) : UiNode3()

    @Serializable
    data class When(val node: WhenModel<UiNode3, Child>) : UiNode3()

    /**
     * The scrollable variants hold ViewNode children, not UiNode3.
     */
    @Serializable
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ViewNode, Child>
    ) : UiNode3()

    @Serializable
    data class ScrollableRow(
        val node: ScrollableRowModel<ViewNode, Child>
    ) : UiNode3()

    @Serializable
    data class ProgressIndicator(
        val node: StyledElement<Child>
    ) : UiNode3()

    @Serializable
    data class AccessibilityGrouped(
        val node: ElementList<AccessibilityGroupedLayoutChildren>
    ): UiNode3()

    @Serializable
    data class OneByOneDistribution(val node: OneByOneDistributionModel<Child>) : UiNode3()

    @Serializable
    data class GroupedDistribution(val node: GroupedDistributionModel<Child>) : UiNode3()

    @Serializable
    data class CarouselDistribution(val node: CarouselDistributionModel<Child>) : UiNode3()
}
