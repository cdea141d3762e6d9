package app.payload

import app.util.toHashCodeString
import payload.Payload

/**
 * Payload describing a merchant callback method invocation.
 *
 * @property className Simple name of the callback class.
 * @property instanceId Identifier derived from the callback class object.
 * @property methodName Name of callback method.
 * @property eventName Name of event callback method responded to.
 */
internal class MerchantCallbackMethodPayload private constructor(
    val className: String?,
    val instanceId: String?,
    val methodName: String?,
    val eventName: String?
) : Payload {

    override val type: String = "merchantCallbackMethod"

    override fun toMap(): Map<String, String?> {
        // The method name goes under the key "method", not "methodName". A null eventName still
        // appears, with a null value.
        return mapOf(
            "className" to className,
            "instanceId" to instanceId,
            "method" to methodName,
            "eventName" to eventName
        )
    }

    companion object Factory {

        /**
         * instanceId is derived from the Class object passed in, not from a callback instance. The
         * private constructor makes this factory the only way to build the payload.
         */
        fun <T> create(classObject: Class<T>, methodName: String?, eventName: String? = null): MerchantCallbackMethodPayload =
            MerchantCallbackMethodPayload(
                classObject.simpleName, classObject.toHashCodeString(), methodName, eventName
            )
    }
}
