/*
 * Models one layout element as a closed set of cases that kotlinx.serialization encodes
 * polymorphically. Each case's SerialName is written as the class discriminator value, so with a
 * default Json setup a Row encodes as {"type":"Row","node":{...}} and decodes back to Row. Every
 * case holds one private node property whose model type decides what children it may contain. A
 * discriminator value matching no case fails decoding.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming any SerialName changes the wire format, so payloads written with the old name stop
 * decoding.
 */
@Serializable public sealed class LayoutNode4 {
    /**
     * Column, Row, ZStack and When nest LayoutNode3 children, so nesting goes through another node
     * type instead of back into LayoutNode4.
     */
    @Serializable @SerialName("Column") public data class Column(private val node: ChildList<LayoutNode3, WhenPredicate>) :
        LayoutNode4()

    @Serializable @SerialName("Row") public data class Row(private val node: RowModel<LayoutNode3, WhenPredicate>) : LayoutNode4()

    @Serializable @SerialName("ZStack") public data class ZStack(private val node: ZStackModel<LayoutNode3, WhenPredicate>) :
        LayoutNode4()

    /**
     * The three distribution cases take only the predicate type argument, so their models fix
     * their own item types.
     */
    @Serializable @SerialName("OneByOneDistribution") public data class OneByOneDistribution(
        private val node: OneByOneDistributionModel<WhenPredicate>
    ) : LayoutNode4()

    @Serializable @SerialName("GroupedDistribution") public data class GroupedDistribution(
        private val node: GroupedDistributionModel<WhenPredicate>
    ) : LayoutNode4()

    @Serializable @SerialName("CarouselDistribution") public data class CarouselDistribution(
        private val node: CarouselDistributionModel<WhenPredicate>
    ) : LayoutNode4()

    @Serializable @SerialName("When") public data class When(private val node: WhenModel<LayoutNode3, WhenPredicate>) :
        LayoutNode4()

    /**
     * Both scrollable cases take ViewNode children rather than LayoutNode3.
     */
    @Serializable @SerialName("ScrollableColumn") public data class ScrollableColumn(
        private val node: ScrollableColumnModel<ViewNode, WhenPredicate>
    ) : LayoutNode4()

    @Serializable @SerialName("ScrollableRow") public data class ScrollableRow(
        private val node: ScrollableRowModel<ViewNode, WhenPredicate>
    ) : LayoutNode4()

    /**
     * BasicText, RichText, ProgressIndicator, StaticIcon and StaticImage take no child type
     * argument.
     */
    @Serializable @SerialName("BasicText") public data class BasicText(private val node: ChildBox<WhenPredicate>) : LayoutNode4()

    @Serializable @SerialName("RichText") public data class RichText(private val node: Fragment2<WhenPredicate>) : LayoutNode4()

    @Serializable @SerialName("ProgressIndicator") public data class ProgressIndicator(
        private val node: StyledElement<WhenPredicate>
    ) : LayoutNode4()

    /**
     * BottomSheet and Overlay accept UiNode3 content.
     */
    @Serializable @SerialName("BottomSheet") public data class BottomSheet(private val node: Mapping<UiNode3, WhenPredicate>) :
        LayoutNode4()

    @Serializable @SerialName("Overlay") public data class Overlay(private val node: OverlayModel<UiNode3, WhenPredicate>) :
        LayoutNode4()

    /**
     * StaticLink, CloseButton, ToggleButtonStateTrigger and ProgressControl all limit children to
     * OuterLayoutNonInteractableChildren.
     */
    @Serializable @SerialName("StaticLink") public data class StaticLink(
        private val node: StaticLinkModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ) : LayoutNode4()

    @Serializable @SerialName("CloseButton") public data class CloseButton(
        private val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ) : LayoutNode4()

    @Serializable @SerialName("ToggleButtonStateTrigger") public data class ToggleButtonStateTrigger(
        private val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, WhenPredicate>
    ) : LayoutNode4()

    /**
     * This is the only case with no WhenPredicate type argument; its elements are typed
     * AccessibilityGroupedLayoutChildren.
     */
    @Serializable @SerialName("AccessibilityGrouped") public data class AccessibilityGrouped(
        private val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutNode4()

    @Serializable @SerialName("StaticIcon") public data class StaticIcon(private val node: StaticIconModel<WhenPredicate>) :
        LayoutNode4()

    @Serializable @SerialName("ProgressControl") public data class ProgressControl(
        private val node: Association<OuterLayoutNonInteractableChildren, WhenPredicate>
    ) : LayoutNode4()

    /**
     * Because node is a constructor property, data class equality, hashCode and toString still use
     * it, though being private it cannot be read from outside the case.
     */
    @Serializable @SerialName("StaticImage") public data class StaticImage(private val node: StaticImageModel<WhenPredicate>) :
        LayoutNode4()
}
