/*
 * Models a serializable tree of layout nodes as a closed set of variants, each wrapping exactly
 * one payload model parameterized by LayoutVariantWhenPredicate. Column, Row, When and ZStack pass
 * LayoutNode2 itself as a type argument, so their payloads can hold nested nodes and form
 * recursive trees.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable()
@SerialName("com.raltetia.network.model.LayoutVariantNonInteractableChildren")
sealed class LayoutNode2() {
    /**
     * Each subclass's SerialName is the discriminator stored in encoded data, so renaming one
     * stops existing payloads from decoding into that variant.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ChildList<LayoutNode2, LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutNode2, LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: ChildBox<LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<LayoutNode2, LayoutVariantWhenPredicate>) : LayoutNode2()
    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<LayoutNode2, LayoutVariantWhenPredicate>) : LayoutNode2()
}
