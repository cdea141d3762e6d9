/*
 * Defines the closed set of node kinds that can appear as children in this scrollable layout tree,
 * each a serializable wrapper around exactly one node model. kotlinx.serialization handles the
 * sealed hierarchy polymorphically: it writes each subclass's SerialName as the discriminator and
 * reads it back to choose the subclass on decode. Column, Row, ZStack and When take this same
 * class as their child type, so trees can nest through it to any depth. Every model except
 * AccessibilityGrouped's is parameterized with LayoutVariantWhenPredicate.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is part of the wire format, so renaming one breaks decoding of payloads that
 * still carry the old value.
 */
@Serializable
@SerialName("com.raltetia.network.model.ScrollableLayoutVariantChildren")
sealed class ScrollableLayoutVariantChildren {

    /**
     * The "BasicText" discriminator decodes into a ChildBox model, so the payload under node must
     * match ChildBox's shape.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: ChildBox<LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: Fragment2<LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    /**
     * This class and CreativeResponse, CloseButton and ToggleButtonStateTrigger pass LayoutNode
     * rather than this class as their first type argument.
     */
    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<LayoutNode, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutNode, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    // Layout

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ChildList<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    /**
     * Row and ZStack are recursive through this class, so any variant here may appear inside them.
     */
    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    /**
     * Children here are typed by AccessibilityGroupedLayoutChildren, so that type, not this class,
     * decides what a group may contain.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ScrollableLayoutVariantChildren()

    // Interactivity

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<LayoutNode, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutNode, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()

    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : ScrollableLayoutVariantChildren()
}
