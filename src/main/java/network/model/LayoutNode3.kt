package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LayoutNode3 {
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        LayoutNode3()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<Child>) : LayoutNode3()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<Child>) : LayoutNode3()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger take
     * OuterLayoutNonInteractableChildren there rather than LayoutNode3.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, Child>) : LayoutNode3()

    /**
     * Column, Row, When and ZStack take LayoutNode3 as their first type argument, so these can
     * nest the whole set recursively.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<LayoutNode3, Child>) : LayoutNode3()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<Child>) : LayoutNode3()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<Child>) : LayoutNode3()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, Child>) : LayoutNode3()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<Child>) : LayoutNode3()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<Child>) : LayoutNode3()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutNode3, Child>) : LayoutNode3()

    /**
     * The scrollable variants take ViewNode there instead of LayoutNode3.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<ViewNode, Child>) : LayoutNode3()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<ViewNode, Child>) : LayoutNode3()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<Child>) : LayoutNode3()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<Child>) : LayoutNode3()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<OuterLayoutNonInteractableChildren, Child>) : LayoutNode3()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, Child>) : LayoutNode3()

    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<LayoutNode3, Child>) : LayoutNode3()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<LayoutNode3, Child>) : LayoutNode3()

}
