/*
 * Builds a BottomSheetUiModel from a BottomSheetModel and picks light or dark theme values using
 * isDarkModeEnabled. Each field is worked out on its own from the model, with a fixed fallback
 * when data is missing. The finished values are then passed to the constructor together. Child
 * nodes are mapped recursively through toUiNode with the same theme flag.
 */
package app.ui.layout

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment
import ui.model.BottomSheetModel
import ui.model.TransitionModel2
import ui.model.resolve
import androidx.compose.ui.graphics.Color

fun BottomSheetModel.toBottomSheetUiModel(isDarkModeEnabled: Boolean): BottomSheetUiModel {
    // Each property block is paired with the containerProperties entry at the same index. Null is
    // passed when containerProperties is shorter, and a null properties list yields null.
    val properties = this.properties?.mapIndexed { index, block ->
        mapBasicStateBlock(block, this.containerProperties?.elementAtOrNull(index))
    }
   // Only the first backdrop background entry is read; otherwise falls back to Color.b.h().
   val backDropBackgroundColor = this.bottomSheetWrapper?.background?.elementAtOrNull(0)?.defaultValue
        ?.backgroundColor?.let {
            resolve(it, isDarkModeEnabled)
        }?.let { parseColor(it) } ?: Color.b.h()

   // The border radius comes only from the first container entry, while the background image and
   // color below come from the last properties entry.
   val borderRadius = this.containerProperties?.elementAtOrNull(0)
        ?.borderPropertiesModels?.defaultValue?.borderRadius?.toInt()
    // A missing settings object or a missing flag both give false.
    val allowBackdropToClose = this.settings?.allowBackdropToClose?:false
    val children = this.children.map { toUiNode(it,isDarkModeEnabled) }

   // A background image is built only when the last properties entry has one. A missing scaleType
   // or position falls back to a fixed content scale or alignment.
   val backgroundImageUiModel = this.properties?.lastOrNull()
        ?.defaultValue?.background?.backgroundImage?.let { backgroundImage ->
            ImageUiModel(
                imageUrl = resolve(backgroundImage.url, isDarkModeEnabled),
                contentScale = backgroundImage.scaleType?.toContentScale() ?: ContentScale.Companion.c(),
                alignment = backgroundImage.position?.toAlignment() ?: Alignment.a.o(),
            )
        }
  // A null at any step, including the theme resolve, gives the fixed fallback color, so this value
  // is never null even though the field allows it.
  val backgroundColor = this.properties?.lastOrNull()
        ?.defaultValue?.background?.backgroundColor?.let {
            resolve(it, isDarkModeEnabled)
        }?.let { parseColor(it) } ?: Color.b.g()
  // Each container entry yields one Overflow, and a null overflow value is still passed to
  // mapOverflow. A null or empty containerProperties gives a list holding only Auto.
  val overflow = this.containerProperties?.map { it.overflow?.defaultValue }?.map {
      mapOverflow(it)
  }.takeIf { it?.isNotEmpty() == true } ?: listOf(Overflow.Auto)
  // When transitionProperties is not a TransitionModel2, the property and predicates are null and
  // the duration is 0.
  val transitionProperty = (transitionProperties as? TransitionModel2)?.style?.let {
      mapModifierProperties(it.property, it.containerProperty)
  }
  val transitionPredicates = (transitionProperties as? TransitionModel2)?.predicates?.map {
      it.toPredicate()
  }
  val transitionDuration = (transitionProperties as? TransitionModel2)?.duration ?: 0

    val bottomSheetUiModel = BottomSheetUiModel(
        properties = properties,
        backDropBackgroundColor = backDropBackgroundColor,
        borderRadius = borderRadius,
        allowBackdropToClose = allowBackdropToClose,
        children = children,
        backgroundImageUiModel = backgroundImageUiModel,
        backgroundColor = backgroundColor,
        overflow = overflow,
        transitionProperty = transitionProperty,
        transitionPredicates = transitionPredicates,
        transitionDuration = transitionDuration
        )

    return bottomSheetUiModel
}
