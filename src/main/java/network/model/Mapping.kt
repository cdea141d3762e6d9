package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A BottomSheet node: children shown in a sheet over the page, with its styles. */
@Serializable
@SerialName("com.raltetia.network.model.BottomSheetModel")
data class Mapping<Children, Predicates>(
    val styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>? = null,
    val allowBackdropToClose: Boolean,
    val children: List<Children>,
)
