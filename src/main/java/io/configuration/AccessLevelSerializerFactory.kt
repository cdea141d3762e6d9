package io.configuration

import kotlinx.serialization.KSerializer

/**
 * Creates the enum serializer for [AccessLevel].
 */
internal class AccessLevelSerializerFactory : Function0<KSerializer<AccessLevel>> {

    override fun invoke(): KSerializer<AccessLevel> {

        // The serial names ("private", "public") stand on the entries of AccessLevel.
        return AccessLevel.serializer()
    }
}
