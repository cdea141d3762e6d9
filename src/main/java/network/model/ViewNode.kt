package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ViewNode {

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<Child>
    ): ViewNode()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<Child>
    ): ViewNode()

    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: ElementList<AccessibilityGroupedLayoutChildren>
    ): ViewNode()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, Child>
    ): ViewNode()

    /**
     * When, Row, ZStack and Column take ViewNode as their first type argument, so only these four
     * can nest arbitrary nodes.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<ViewNode, Child>
    ): ViewNode()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<ViewNode, Child>
    ): ViewNode()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<ViewNode, Child>
    ): ViewNode()

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ChildList<ViewNode, Child>
    ): ViewNode()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<Child>
    ): ViewNode()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel<Child>
    ): ViewNode()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<Child>
    ): ViewNode()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<OuterLayoutNonInteractableChildren, Child>
    ): ViewNode()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, Child>
    ): ViewNode()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: ChildBox<Child>,
    ): ViewNode()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: Fragment2<Child>
    ): ViewNode()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: StyledElement<Child>
    ): ViewNode()
    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl (
        val node: Association<OuterLayoutNonInteractableChildren, Child>
    ): ViewNode()
}
