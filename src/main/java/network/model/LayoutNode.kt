/*
 * Defines the tree of layout nodes that kotlinx.serialization reads and writes as one polymorphic
 * type. Each subclass of the sealed LayoutNode wraps a single model in a field named node, and its
 * @SerialName string is the value that selects that subclass when decoding. Models that are
 * generic in LayoutNode carry child nodes, so decoding recurses through this same hierarchy, while
 * WhenPredicate types the predicates each model holds. Because the class is sealed, the serializer
 * knows every subclass without runtime registration.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial names must stay unique across subclasses and match the strings in encoded data; renaming
 * a Kotlin class leaves its wire name unchanged, but editing a SerialName breaks decoding of
 * existing payloads.
 */
@Serializable
sealed class LayoutNode {
    @Serializable
    @SerialName(value = "CloseButton")
    data class CloseButton(val node: CloseButtonModel<LayoutNode, WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "Overlay")
    data class Overlay(val node: OverlayModel<LayoutNode, WhenPredicate>) : LayoutNode()

    /**
     * Its model is typed by AccessibilityGroupedLayoutChildren rather than LayoutNode and takes no
     * predicate type, so its content is not decoded as plain LayoutNode children.
     */
    @Serializable
    @SerialName(value = "AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : LayoutNode()

    /**
     * This model's type parameters do not include LayoutNode, unlike the container kinds such as
     * Column or Row.
     */
    @Serializable
    @SerialName(value = "BasicText")
    data class BasicText(val node: ChildBox<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "RichText")
    data class RichText(val node: Fragment2<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "DataIcon")
    data class DataIcon(val node: DataIconModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "Column")
    data class Column(val node: ChildList<LayoutNode, WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "Row")
    data class Row(val node: RowModel<LayoutNode, WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<LayoutNode, WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<LayoutNode, WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "ZStack")
    data class ZStack(val node: ZStackModel<LayoutNode, WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "BottomSheet")
    data class BottomSheet(val node: Mapping<LayoutNode, WhenPredicate>) : LayoutNode()

    /**
     * The three distribution kinds take only the predicate type as a parameter.
     */
    @Serializable
    @SerialName(value = "CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "ProgressIndicator")
    data class ProgressIndicator(val node: StyledElement<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutNode, WhenPredicate>) : LayoutNode()

    /**
     * Because node is private, code outside this class cannot read the model. It is still encoded
     * and decoded, and it still counts in equals and hashCode.
     */
    @Serializable
    @SerialName(value = "SlideStateTrigger")
    data class SlideStateTrigger(private val node: SlideStateTriggerModel<WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "StaticLink")
    data class StaticLink(val node: StaticLinkModel<LayoutNode, WhenPredicate>) : LayoutNode()

    @Serializable
    @SerialName(value = "ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutNode, WhenPredicate>) :
        LayoutNode()

    @Serializable
    @SerialName(value = "ProgressControl")
    data class ProgressControl(val node: Association<LayoutNode, WhenPredicate>) : LayoutNode()

    /**
     * WhenModel is generic in both LayoutNode and WhenPredicate, so nodes nested inside it decode
     * through this same sealed hierarchy.
     */
    @Serializable
    @SerialName(value = "When")
    data class When(val node: WhenModel<LayoutNode, WhenPredicate>) : LayoutNode()
}
