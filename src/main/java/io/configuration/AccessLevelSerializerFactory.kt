package io.configuration

import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.KSerializer

/**
 * Creates the enum serializer for [AccessLevel].
 */
internal class AccessLevelSerializerFactory : Function0<KSerializer<AccessLevel>> {

    override fun invoke(): KSerializer<AccessLevel> {

        // Serial names pair with AccessLevel.values() by position; reorder both together or values
        // decode wrongly.
        return createAnnotatedEnumSerializer(
            "com.selviren.mobile.sdk.core.io.configuration.AccessLevel",
            AccessLevel.values(),
            arrayOf("private", "public"),
            arrayOf(null, null),
            null,
        )
    }
}
