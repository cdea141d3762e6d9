/*
 * Assembles a kotlinx.serialization SealedClassSerializer for LayoutNode4 by pairing each listed
 * subclass with its generated serializer, under the outer layout schema model's serial name.
 * Callers invoke the object like a function, and each call builds a new serializer. When decoding,
 * the serializer picks the concrete node type from the class discriminator. When encoding, it
 * picks it from the value's runtime class.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the sealed LayoutNode4 (outer layout schema) hierarchy.
@OptIn(InternalSerializationApi::class)
internal object OuterLayoutSchemaSerializerFactory {
    /**
     * The two arrays are positional: the nth class must match the nth serializer, and both must
     * have the same length (21 here), or construction fails. A subtype left out of these arrays
     * cannot be encoded or decoded through this serializer. Decoding matches subclass serializers
     * by serial name, so two subclasses that share a serial name make construction fail.
     */
    operator fun invoke() = SealedClassSerializer(
        "com.raltetia.network.model.OuterLayoutSchemaModel",
        LayoutNode4::class,
        arrayOf(
            LayoutNode4.AccessibilityGrouped::class,
            LayoutNode4.BasicText::class,
            LayoutNode4.BottomSheet::class,
            LayoutNode4.CarouselDistribution::class,
            LayoutNode4.CloseButton::class,
            LayoutNode4.Column::class,
            LayoutNode4.GroupedDistribution::class,
            LayoutNode4.OneByOneDistribution::class,
            LayoutNode4.Overlay::class,
            LayoutNode4.ProgressControl::class,
            LayoutNode4.ProgressIndicator::class,
            LayoutNode4.RichText::class,
            LayoutNode4.Row::class,
            LayoutNode4.ScrollableColumn::class,
            LayoutNode4.ScrollableRow::class,
            LayoutNode4.StaticIcon::class,
            LayoutNode4.StaticImage::class,
            LayoutNode4.StaticLink::class,
            LayoutNode4.ToggleButtonStateTrigger::class,
            LayoutNode4.When::class,
            LayoutNode4.ZStack::class
        ),
        arrayOf(
            LayoutNode4.AccessibilityGrouped.serializer(),
            LayoutNode4.BasicText.serializer(),
            LayoutNode4.BottomSheet.serializer(),
            LayoutNode4.CarouselDistribution.serializer(),
            LayoutNode4.CloseButton.serializer(),
            LayoutNode4.Column.serializer(),
            LayoutNode4.GroupedDistribution.serializer(),
            LayoutNode4.OneByOneDistribution.serializer(),
            LayoutNode4.Overlay.serializer(),
            LayoutNode4.ProgressControl.serializer(),
            LayoutNode4.ProgressIndicator.serializer(),
            LayoutNode4.RichText.serializer(),
            LayoutNode4.Row.serializer(),
            LayoutNode4.ScrollableColumn.serializer(),
            LayoutNode4.ScrollableRow.serializer(),
            LayoutNode4.StaticIcon.serializer(),
            LayoutNode4.StaticImage.serializer(),
            LayoutNode4.StaticLink.serializer(),
            LayoutNode4.ToggleButtonStateTrigger.serializer(),
            LayoutNode4.When.serializer(),
            LayoutNode4.ZStack.serializer()
        )
    )
}
