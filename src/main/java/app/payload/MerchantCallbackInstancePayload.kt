package app.payload

import app.util.toHashCodeString
import payload.Payload

/**
 * Payload describing a merchant callback instance.
 *
 * @property className Simple name of the callback class.
 * @property instanceId Identifier derived from the callback class object.
 */
internal class MerchantCallbackInstancePayload private constructor(
    val className: String?,
    val instanceId: String?
) : Payload {

    override val type: String = "merchantCallbackInstance"

    override fun toMap(): Map<String, String?> {
        return mapOf(
            "className" to className,
            "instanceId" to instanceId
        )
    }

    companion object Factory {

        /**
         * The private constructor makes this the only way to build the payload. instanceId comes
         * from the Class object, not from a particular callback instance.
         */
        fun <T> create(classObject: Class<T>): MerchantCallbackInstancePayload =
            MerchantCallbackInstancePayload(
                classObject.simpleName, classObject.toHashCodeString()
            )
    }
}
