/*
 * Text is either absent, a literal string, or taken from an OfferPositionType.
 */
package app.ui.layout

public sealed interface TextContent {
    public object EmptyText : TextContent

    public data class State(
        val state: OfferPositionType,
    ) : TextContent

    public data class Value(
        val text: String,
    ) : TextContent
}
