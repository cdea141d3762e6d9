/*
 * Defines the closed set of non-interactive child node kinds for an outer layout, each decoded
 * polymorphically by kotlinx.serialization using its @SerialName label. Container kinds take this
 * same sealed type as their child type, so trees can nest to any depth.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The qualified serial name identifies the base type, and each subclass label below is matched
 * against incoming data to pick the subclass.
 */
@Serializable
@SerialName("com.raltetia.network.model.OuterLayoutNonInteractableChildren")
sealed class OuterLayoutNonInteractableChildren {

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("Column")
    data class Column(val node: ChildList<OuterLayoutNonInteractableChildren, WhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: ChildBox<WhenPredicate>) : OuterLayoutNonInteractableChildren()
}
