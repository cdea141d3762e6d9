package models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the enum serializer with the serial names of the entries
@OptIn(InternalSerializationApi::class)
object MobileDeviceEnvironmentSerializerLazy : () -> KSerializer<MobileDeviceEnvironment> {
    /**
     * Serial names pair with MobileDeviceEnvironment.values() by position, so reordering the
     * entries would swap the names that get written.
     */
    override fun invoke(): KSerializer<MobileDeviceEnvironment> =
        createAnnotatedEnumSerializer(
            "com.selviren.mobile.sdk.core.natives.models.MobileDeviceEnvironment",
            MobileDeviceEnvironment.values(),
            arrayOf("physical", "emulator", "simulator"),
            arrayOf(null, null, null),
            null,
        )
}
