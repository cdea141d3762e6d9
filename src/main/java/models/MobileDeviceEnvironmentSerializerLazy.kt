package models

import kotlinx.serialization.KSerializer

// Builds the enum serializer with the serial names of the entries
object MobileDeviceEnvironmentSerializerLazy : () -> KSerializer<MobileDeviceEnvironment> {
    /**
     * The enum's own serializer, which writes the entries' serial names ("physical", "emulator", "simulator").
     */
    override fun invoke(): KSerializer<MobileDeviceEnvironment> = MobileDeviceEnvironment.serializer()
}
