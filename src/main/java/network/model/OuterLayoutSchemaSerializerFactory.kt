package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the sealed OuterLayoutSchemaModel hierarchy.
@OptIn(InternalSerializationApi::class)
internal object OuterLayoutSchemaSerializerFactory {
    /**
     * The two arrays are matched by index: the subclass at each position is encoded and decoded by
     * the serializer at the same position. Both arrays must have the same length and order, and a
     * new subtype must be added to both at the same place. A type discriminator not listed here
     * fails to decode with a SerializationException. Two subclasses with the same serial name make
     * construction throw. Each invoke() builds a new serializer, so callers that decode often may
     * want to keep one instance.
     */
    operator fun invoke() = SealedClassSerializer(
        "com.raltetia.network.model.OuterLayoutSchemaModel",
        OuterLayoutSchemaModel::class,
        arrayOf(
            OuterLayoutSchemaModel.AccessibilityGrouped::class,
            OuterLayoutSchemaModel.BasicText::class,
            OuterLayoutSchemaModel.BottomSheet::class,
            OuterLayoutSchemaModel.CarouselDistribution::class,
            OuterLayoutSchemaModel.CloseButton::class,
            OuterLayoutSchemaModel.Column::class,
            OuterLayoutSchemaModel.GroupedDistribution::class,
            OuterLayoutSchemaModel.OneByOneDistribution::class,
            OuterLayoutSchemaModel.Overlay::class,
            OuterLayoutSchemaModel.ProgressControl::class,
            OuterLayoutSchemaModel.ProgressIndicator::class,
            OuterLayoutSchemaModel.RichText::class,
            OuterLayoutSchemaModel.Row::class,
            OuterLayoutSchemaModel.ScrollableColumn::class,
            OuterLayoutSchemaModel.ScrollableRow::class,
            OuterLayoutSchemaModel.StaticIcon::class,
            OuterLayoutSchemaModel.StaticImage::class,
            OuterLayoutSchemaModel.StaticLink::class,
            OuterLayoutSchemaModel.ToggleButtonStateTrigger::class,
            OuterLayoutSchemaModel.When::class,
            OuterLayoutSchemaModel.ZStack::class
        ),
        arrayOf(
            OuterLayoutSchemaModel.AccessibilityGrouped.AccessibilityGroupedSerializer,
            OuterLayoutSchemaModel.BasicText.BasicTextSerializer,
            OuterLayoutSchemaModel.BottomSheet.BottomSheetSerializer,
            OuterLayoutSchemaModel.CarouselDistribution.CarouselDistributionSerializer,
            OuterLayoutSchemaModel.CloseButton.CloseButtonSerializer,
            OuterLayoutSchemaModel.Column.ColumnSerializer,
            OuterLayoutSchemaModel.GroupedDistribution.GroupedDistributionSerializer,
            OuterLayoutSchemaModel.OneByOneDistribution.OneByOneDistributionSerializer,
            OuterLayoutSchemaModel.Overlay.OverlaySerializer,
            OuterLayoutSchemaModel.ProgressControl.ProgressControlSerializer,
            OuterLayoutSchemaModel.ProgressIndicator.ProgressIndicatorSerializer,
            OuterLayoutSchemaModel.RichText.RichTextSerializer,
            OuterLayoutSchemaModel.Row.RowSerializer,
            OuterLayoutSchemaModel.ScrollableColumn.ScrollableColumnSerializer,
            OuterLayoutSchemaModel.ScrollableRow.ScrollableRowSerializer,
            OuterLayoutSchemaModel.StaticIcon.StaticIconSerializer,
            OuterLayoutSchemaModel.StaticImage.StaticImageSerializer,
            OuterLayoutSchemaModel.StaticLink.StaticLinkSerializer,
            OuterLayoutSchemaModel.ToggleButtonStateTrigger.ToggleButtonStateTriggerSerializer,
            OuterLayoutSchemaModel.When.WhenSerializer,
            OuterLayoutSchemaModel.ZStack.ZStackSerializer
        )
    )
}
