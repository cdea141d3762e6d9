package app.retrofit.serialization

import Bs.o_2
import Ts.C_2
import Ts.x_2
import ut.f_2

/**
 * A General Converter transforms from [T] to a [C_2] request body by using [serializer]
 * @param contentType A content type expected to be passed
 * @param saver A encoder target
 * @param serializer A bridge to a encoder
 */
internal class SerializedRequestConverter<T>(
    private val contentType: x_2,
    private val saver: o_2<T>,
    private val serializer: SerializerBridge
) : f_2<T, C_2> {

    /**
     * Encoding is delegated to the bridge, which receives the fixed contentType and a saver looked
     * up for T.
     */
    override fun a(value: T): C_2? = serializer.encodeBody(contentType, saver, value)
}
