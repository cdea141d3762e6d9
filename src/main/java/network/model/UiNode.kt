/*
 * Defines the polymorphic, serializable tree of UI node kinds. Each subclass wraps exactly one
 * private `node` model, typed with `LayoutVariantWhenPredicate` and, for containers, a child type.
 * The `@SerialName` value is written as the class discriminator when encoding and selects the
 * subclass when decoding. Column, Row, When and ZStack take UiNode children, so a tree nests
 * recursively through this sealed class.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class UiNode {

    /**
     * The private `node` property is still encoded under the key `node`, next to the
     * discriminator.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        private val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : UiNode()

    /**
     * BasicText, DataIcon, DataImage, RichText, StaticIcon and StaticImage give only the predicate
     * type, so they carry no child nodes.
     */
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        private val node: ChildBox<LayoutVariantWhenPredicate>,
    ) : UiNode()

    /**
     * CloseButton, CreativeResponse, StaticLink and ToggleButtonStateTrigger also take LayoutNode2
     * children, not UiNode.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        private val node: CloseButtonModel<LayoutNode2, LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("Column")
    public data class Column(
        private val node: ChildList<UiNode, LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(
        private val node: CreativeResponseModel<LayoutNode2, LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(
        private val node: DataIconModel<LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(
        private val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("RichText")
    public data class RichText(
        private val node: Fragment2<LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("Row")
    public data class Row(
        private val node: RowModel<UiNode, LayoutVariantWhenPredicate>,
    ) : UiNode()

    /**
     * The scrollable containers take LayoutNode2 children, not UiNode.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(
        private val node: ScrollableColumnModel<LayoutNode2, LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(
        private val node: ScrollableRowModel<LayoutNode2, LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        private val node: StaticIconModel<LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        private val node: StaticImageModel<LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        private val node: StaticLinkModel<LayoutNode2, LayoutVariantWhenPredicate>,
    ) : UiNode()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        private val node: ToggleButtonStateTriggerModel<LayoutNode2, LayoutVariantWhenPredicate>,
    ) : UiNode()

    /**
     * When's children are UiNode, so decoding recurses back into this sealed class.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        private val node: WhenModel<UiNode, LayoutVariantWhenPredicate>,
    ) : UiNode()

    /**
     * ZStack's children are UiNode values and are decoded recursively the same way.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        private val node: ZStackModel<UiNode, LayoutVariantWhenPredicate>,
    ) : UiNode()
}
