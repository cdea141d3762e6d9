package app.analytics2

class SourceMetadataPlugin: v4.f_2 {
    override val type: v4.f_2.a_2 = v4.f_2.a_2.Before
    override lateinit var b: t4.a_2

    override fun c(event: u4.a_2): u4.a_2? {

        val metadataPropertyMap =
            mapOf(
                "ampli" to mapOf(
                    "ingestionMetadata" to mapOf(
                        "sourceName" to "android-kotlin-ampli",
                        "sourceVersion" to "2.0.0"
                    )
                )
            )


        // A null p() starts from an empty map; an existing "ampli" key is replaced wholesale, not
        // merged.
        event.d0((event.p() ?: emptyMap()) + metadataPropertyMap)

        return event
    }
}
