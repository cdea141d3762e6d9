package payload

/**
 * Whether the action an event reports on succeeded; the value is always "true" or "false".
 */
data class SuccessPayload(private val success: Boolean) : Payload {

    override val type: String = "success"

    override fun toMap(): Map<String, String?> = mutableMapOf(
        "success" to success.toString()
    )
}
