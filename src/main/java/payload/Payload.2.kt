package payload

/**
 * A typed event payload whose fields are flattened to string values for sending.
 */
internal interface Payload {
    val type: String
    fun toMap(): Map<String, String?>
}
