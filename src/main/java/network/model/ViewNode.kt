/*
 * Defines the closed set of view-tree node kinds that kotlinx.serialization decodes
 * polymorphically. Each subclass is tagged by its @SerialName in the class discriminator field and
 * carries its payload under one "node" property. The When, Row, ZStack and Column kinds take
 * ViewNode as their child type, so trees nest recursively. The others narrow their children to
 * other types or take only WhenPredicate.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the hierarchy is sealed, the serializer learns every subclass without a
 * SerializersModule, and any exhaustive when over ViewNode must gain a branch for each added kind.
 */
@Serializable
sealed class ViewNode {

    /**
     * SerialName values are wire identifiers, so renaming one, or giving two the same value,
     * breaks decoding of payloads tagged with the old name.
     */
    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ): ViewNode()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ): ViewNode()

    /**
     * With the default discriminator key, {"type":"When","node":{...}} decodes here, and its
     * children are again full ViewNodes.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<ViewNode, WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<ViewNode, WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<ViewNode, WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ChildList<ViewNode, WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel<WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: ChildBox<WhenPredicate>,
    ): ViewNode()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: Fragment2<WhenPredicate>
    ): ViewNode()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: StyledElement<WhenPredicate>
    ): ViewNode()
    /**
     * Unlike ProgressIndicator, this kind takes OuterLayoutNonInteractableChildren as its child
     * type, as StaticLink, CloseButton and ToggleButtonStateTrigger do.
     */
    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl (
        val node: Association<OuterLayoutNonInteractableChildren, WhenPredicate>
    ): ViewNode()
}
