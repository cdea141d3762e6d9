/*
 * Closed set of serializable node kinds, each a data class wrapping exactly one model object in
 * its node property. kotlinx.serialization encodes the sealed hierarchy polymorphically and tags
 * each case with its serial name. No case sets @SerialName, so the tag is the qualified class
 * name, and renaming or moving a case changes the encoded form. Every case except
 * AccessibilityGrouped fixes its predicate type to LayoutVariantWhenPredicate.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
sealed class UiNode2 {

    /**
     * The image and icon cases take only the predicate type, with no child type argument.
     */
    @Serializable
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * Unlike the image, icon and text variants, this model also takes LayoutNode2 as a type
     * argument.
     */
    @Serializable
    data class CloseButton(val node: CloseButtonModel<LayoutNode2, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class StaticLink(val node: StaticLinkModel<LayoutNode2, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutNode2, LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * The text cases wrap ChildBox and Fragment2, both with the predicate type as their only
     * argument.
     */
    @Serializable
    data class BasicText(val node: ChildBox<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class RichText(val node: Fragment2<LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class CreativeResponse(val node: CreativeResponseModel<LayoutNode2, LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * Scrollable containers take ScrollableLayoutVariantChildren, not the UiNode used by Row, Column
     * and ZStack.
     */
    @Serializable
    data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class ScrollableRow(val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class Row(val node: RowModel<UiNode, LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * Column wraps ChildList where Row uses RowModel, and both take UiNode children, not UiNode2.
     */
    @Serializable
    data class Column(val node: ChildList<UiNode, LayoutVariantWhenPredicate>) : UiNode2()

    /**
     * Takes only a children type, with no predicate argument.
     */
    @Serializable
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : UiNode2()

    @Serializable
    data class ZStack(val node: ZStackModel<UiNode, LayoutVariantWhenPredicate>) : UiNode2()

    @Serializable
    data class When(val node: WhenModel<UiNode, LayoutVariantWhenPredicate>) : UiNode2()
}
