package models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the enum serializer with the serial names of the entries
@OptIn(InternalSerializationApi::class)
object BrowserTypeSerializerLazy : () -> KSerializer<BrowserType> {
    /**
     * Names pair with BrowserType.values() by position, so the first entry writes "browser" and
     * the second writes "web_view".
     */
    override fun invoke(): KSerializer<BrowserType> =
        createAnnotatedEnumSerializer(
            "com.selviren.mobile.sdk.core.natives.models.BrowserType",
            BrowserType.values(),
            arrayOf("browser", "web_view"),
            arrayOf(null, null),
            null,
        )
}
