/*
 * Combines two optional style objects into one, where the first argument takes precedence, so
 * argument order decides which side wins. Nested groups go through their own merge:
 * mergeStyleGroup calls the dimension, spacing, flex-child and background merges, and mergeElement
 * calls mergeShadow. Each merge builds a new object rather than changing either input.
 */
package network.model

// Each merge takes a value from the first style where set and falls back to the other style.

public fun mergeBackground(
    first: BackgroundStylingProperties?,
    other: BackgroundStylingProperties?,
): BackgroundStylingProperties? {
    // When both inputs are null the result stays null instead of an object with all fields empty;
    // when only one is null, its values are copied into a fresh object.
    if ((first == null) && (other == null)) return null
    return BackgroundStylingProperties(
        backgroundColor = first?.backgroundColor ?: other?.backgroundColor,
        backgroundImage = first?.backgroundImage ?: other?.backgroundImage,
    )
}

public fun mergeElement(
    first: ContainerStylingProperties?,
    other: ContainerStylingProperties?,
): ContainerStylingProperties? {
    if ((first == null) && (other == null)) return null
    // The shadow is merged field by field rather than taken whole, so offsets from first can
    // combine with the color from other.
    return ContainerStylingProperties(
        justifyContent = first?.justifyContent ?: other?.justifyContent,
        alignItems = first?.alignItems ?: other?.alignItems,
        shadow = mergeShadow(first?.shadow, other?.shadow),
        overflow = first?.overflow ?: other?.overflow,
    )
}

public fun mergeDimension(first: DimensionStyle?, other: DimensionStyle?): DimensionStyle? {
    if ((first == null) && (other == null)) return null
    // For example, first with width 100, and other with width 50 and height 20, gives width 100
    // and height 20.
    return DimensionStyle(
        minWidth = first?.minWidth ?: other?.minWidth,
        maxWidth = first?.maxWidth ?: other?.maxWidth,
        width = first?.width ?: other?.width,
        minHeight = first?.minHeight ?: other?.minHeight,
        maxHeight = first?.maxHeight ?: other?.maxHeight,
        height = first?.height ?: other?.height,
        aspectRatio = first?.aspectRatio ?: other?.aspectRatio,
    )
}

public fun mergeFlexChild(
    first: FlexChildStylingProperties?,
    other: FlexChildStylingProperties?,
): FlexChildStylingProperties? {
    if ((first == null) && (other == null)) return null
    return FlexChildStylingProperties(
        weight = first?.weight ?: other?.weight,
        order = first?.order ?: other?.order,
        alignSelf = first?.alignSelf ?: other?.alignSelf,
    )
}

public fun mergeStyleGroup(
    first: NetworkGeneralProperties?,
    other: NetworkGeneralProperties?,
): NetworkGeneralProperties? {
    if ((first == null) && (other == null)) return null
    // A group present on only one side is still copied, while groups present on both sides are
    // combined field by field.
    return NetworkGeneralProperties(
        dimension = mergeDimension(first?.dimension, other?.dimension),
        spacing = mergeSpacing(first?.spacing, other?.spacing),
        flexChild = mergeFlexChild(first?.flexChild, other?.flexChild),
        background = mergeBackground(first?.background, other?.background),
    )
}

// A shadow needs a color; merging fails when neither side has one.
private fun mergeShadow(first: Shadow?, other: Shadow?): Shadow? {
    if ((first == null) && (other == null)) return null
    // requireNotNull throws IllegalArgumentException here, and the exception passes up through
    // mergeElement to its caller.
    return Shadow(
        offsetX = first?.offsetX ?: other?.offsetX,
        offsetY = first?.offsetY ?: other?.offsetY,
        blurRadius = first?.blurRadius ?: other?.blurRadius,
        spreadRadius = first?.spreadRadius ?: other?.spreadRadius,
        color = requireNotNull(first?.color ?: other?.color),
    )
}

public fun mergeSpacing(first: SpacingStyle?, other: SpacingStyle?): SpacingStyle? {
    if ((first == null) && (other == null)) return null
    // Margin, padding and gap are each taken whole from one side, so their inner values are not
    // mixed between the two styles.
    return SpacingStyle(
        margin = first?.margin ?: other?.margin,
        padding = first?.padding ?: other?.padding,
        gap = first?.gap ?: other?.gap,
    )
}
