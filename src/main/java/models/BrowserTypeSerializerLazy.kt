package models

import kotlinx.serialization.KSerializer

// Builds the enum serializer with the serial names of the entries
object BrowserTypeSerializerLazy : () -> KSerializer<BrowserType> {
    /**
     * The enum's own serializer, which writes the entries' serial names ("browser", "web_view").
     */
    override fun invoke(): KSerializer<BrowserType> = BrowserType.serializer()
}
