package app.retrofit.serialization

import Bs.c_2
import Ts.E_2
import ut.f_2

/**
 * A General Converter transforms from an [E_2] response body to [T] by using [serializer]
 * @param loader A decoder target
 * @param serializer A bridge to a decoder
 */
internal class SerializedResponseConverter<T>(
    private val loader: c_2<T>,
    private val serializer: SerializerBridge
) : f_2<E_2, T> {

    /**
     * Decoding is fully delegated to the bridge with the loader chosen for T.
     */
    override fun a(value: E_2): T? = serializer.decodeBody(loader, value)
}
