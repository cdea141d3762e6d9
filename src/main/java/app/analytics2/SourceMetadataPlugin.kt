/*
 * Amplitude plugin that stamps each event passing through it with fixed ingestion metadata under
 * an "ampli" property. It runs at the Before stage, changes the event in place and returns that
 * same event, so no event is dropped.
 */
package app.analytics2

class SourceMetadataPlugin: com.amplitude.core.platform.Plugin {
    override val type: com.amplitude.core.platform.Plugin.Type = com.amplitude.core.platform.Plugin.Type.Before
    override lateinit var amplitude: com.amplitude.core.Amplitude

    override fun execute(event: com.amplitude.core.events.BaseEvent): com.amplitude.core.events.BaseEvent? {

        // Rebuilt on each call, this nests to ampli.ingestionMetadata, which holds sourceName and
        // sourceVersion.
        val metadataPropertyMap =
            mapOf(
                "ampli" to mapOf(
                    "ingestionMetadata" to mapOf(
                        "sourceName" to "android-kotlin-ampli",
                        "sourceVersion" to "2.0.0"
                    )
                )
            )


        // A null eventProperties starts from an empty map; an existing "ampli" key is replaced wholesale, not
        // merged.
        event.eventProperties = ((event.eventProperties ?: emptyMap()) + metadataPropertyMap).toMutableMap()

        return event
    }
}
