/*
 * Parcelable tile payloads in three variants, each pairing a template spec with the shared
 * collection id, deeplink, impression id, click id and logging fields. Each variant's
 * writeToParcel writes its spec first, then the shared fields in a fixed order, with every
 * nullable value behind an int flag. Its nested creator reads them back in that same order, so
 * writer and reader must change together. The spec is rebuilt by its own CREATOR from the same
 * parcel, so it must consume exactly what its writeToParcel wrote before the shared fields can be
 * read.
 */
package zenvalin

import android.os.Parcel
import android.os.Parcelable
import templatespec.ImageCollageTemplateSpec
import templatespec.StaticGradientTemplateSpec
import templatespec.TopImageTemplateSpec

/**
 * Base for the three variants. Each subclass declares its own copies of the fields it passes up
 * and parcels those copies itself, so all parcel logic lives in the subclasses.
 */
sealed class CollectionTileTemplate(
    open val collectionId: String?,
    private val deeplink: String?,
    private val impressionId: Int?,
    private val clickEventId: Int?,
    open val loggingFields: Map<String, String>?
) : Parcelable {

    class ImageCollageTemplate(
        val spec: ImageCollageTemplateSpec,
        override val collectionId: String?,
        val deeplink: String?,
        private val impressionId: Int?,
        private val clickEventId: Int?,
        public override val loggingFields: Map<String, String>?,
    ) : CollectionTileTemplate(collectionId, deeplink, impressionId, clickEventId, loggingFields) {

        /**
         * Returning 0 declares that the flattened data holds no special objects such as file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * This order defines the wire format the creator below reads: spec, collectionId,
         * deeplink, then the flagged impression id, click id and logging fields.
         */
        override fun writeToParcel(parcelOut: Parcel, flags: Int) {
            spec.writeToParcel(parcelOut, flags)
            parcelOut.writeString(collectionId)
            parcelOut.writeString(deeplink)

            // A nullable int is written as a flag, then the value: 42 writes 1, 42, while null
            // writes only 0. The reader must therefore check the flag before reading a value.
            impressionId?.let {
                parcelOut.writeInt(1)
                parcelOut.writeInt(it)
            } ?: parcelOut.writeInt(0)

            clickEventId?.let {
                parcelOut.writeInt(1)
                parcelOut.writeInt(it)
            } ?: parcelOut.writeInt(0)

            // A map is written as a flag, the size, then key and value for each entry in iteration
            // order: {"a" to "b"} writes 1, 1, "a", "b". An empty map writes 1, 0 and comes back
            // empty, while null writes 0 and comes back null.
            loggingFields?.let { hashmap ->
                parcelOut.writeInt(1)
                parcelOut.writeInt(hashmap.size)
                hashmap.forEach {
                    parcelOut.writeString(it.key)
                    parcelOut.writeString(it.value)
                }
            } ?: parcelOut.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageCollageTemplate> = ImageCollageTemplateCreator()
        }

        class ImageCollageTemplateCreator : Parcelable.Creator<ImageCollageTemplate> {
            /**
             * Rebuilds the variant by reading fields in the exact order writeToParcel wrote them.
             * Named arguments are evaluated in the order they are written at the call site, so
             * each flag readInt runs before its value readInt.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcelIn: Parcel): ImageCollageTemplate {
                // Map entries are taken as read, null keys or values included
                return ImageCollageTemplate(
                    spec = ImageCollageTemplateSpec.CREATOR.createFromParcel(parcelIn),
                    collectionId = parcelIn.readString(),
                    deeplink = parcelIn.readString(),
                    impressionId = if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                    clickEventId = if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                    loggingFields = if (parcelIn.readInt() == 0) null else mutableMapOf<String?, String?>().apply {
                        // The size read here sets how many key and value string pairs are
                        // consumed; a size of 0 gives an empty map.
                        repeat(parcelIn.readInt()) {
                            put(parcelIn.readString(), parcelIn.readString())
                        }
                    } as Map<String, String>
                )
            }

            /**
             * Supplies the array for Parcel's typed-array reads; every slot starts null.
             */
            override fun newArray(size: Int): Array<ImageCollageTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same parcel layout as ImageCollageTemplate, except that StaticGradientTemplateSpec is
     * written and read first.
     */
    class StaticGradientTemplate(
        val spec: StaticGradientTemplateSpec,
        override val collectionId: String?,
        val deeplink: String?,
        private val impressionId: Int?,
        private val clickEventId: Int?,
        public override val loggingFields: Map<String, String>?,
    ) : CollectionTileTemplate(collectionId, deeplink, impressionId, clickEventId, loggingFields) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay in step with StaticGradientTemplateCreator, field for field and flag for flag.
         */
        override fun writeToParcel(parcelOut: Parcel, flags: Int) {
            spec.writeToParcel(parcelOut, flags)
            parcelOut.writeString(collectionId)
            parcelOut.writeString(deeplink)

            impressionId?.let {
                parcelOut.writeInt(1)
                parcelOut.writeInt(it)
            } ?: parcelOut.writeInt(0)

            clickEventId?.let {
                parcelOut.writeInt(1)
                parcelOut.writeInt(it)
            } ?: parcelOut.writeInt(0)

            loggingFields?.let { hashmap ->
                parcelOut.writeInt(1)
                parcelOut.writeInt(hashmap.size)
                hashmap.forEach {
                    parcelOut.writeString(it.key)
                    parcelOut.writeString(it.value)
                }
            } ?: parcelOut.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StaticGradientTemplate> = StaticGradientTemplateCreator()
        }

        /**
         * Reads the spec through StaticGradientTemplateSpec.CREATOR, then the shared fields in
         * write order.
         */
        class StaticGradientTemplateCreator : Parcelable.Creator<StaticGradientTemplate> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcelIn: Parcel): StaticGradientTemplate {
                // Map entries are taken as read, null keys or values included
                return StaticGradientTemplate(
                    spec = StaticGradientTemplateSpec.CREATOR.createFromParcel(parcelIn),
                    collectionId = parcelIn.readString(),
                    deeplink = parcelIn.readString(),
                    impressionId = if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                    clickEventId = if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                    loggingFields = if (parcelIn.readInt() == 0) null else mutableMapOf<String?, String?>().apply {
                        // The count read here decides how many key and value pairs follow; 0 gives
                        // an empty map.
                        repeat(parcelIn.readInt()) {
                            put(parcelIn.readString(), parcelIn.readString())
                        }
                    } as Map<String, String>
                )
            }

            override fun newArray(size: Int): Array<StaticGradientTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same parcel layout again, with TopImageTemplateSpec leading.
     */
    class TopImageTemplate(
        val spec: TopImageTemplateSpec,
        override val collectionId: String?,
        val deeplink: String?,
        private val impressionId: Int?,
        private val clickEventId: Int?,
        public override val loggingFields: Map<String, String>?,
    ) : CollectionTileTemplate(collectionId, deeplink, impressionId, clickEventId, loggingFields) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay in step with TopImageTemplateCreator; the flag-then-value encoding matches the
         * other two variants.
         */
        override fun writeToParcel(parcelOut: Parcel, flags: Int) {
            spec.writeToParcel(parcelOut, flags)
            parcelOut.writeString(collectionId)
            parcelOut.writeString(deeplink)

            impressionId?.let {
                parcelOut.writeInt(1)
                parcelOut.writeInt(it)
            } ?: parcelOut.writeInt(0)

            clickEventId?.let {
                parcelOut.writeInt(1)
                parcelOut.writeInt(it)
            } ?: parcelOut.writeInt(0)

            loggingFields?.let { hashmap ->
                parcelOut.writeInt(1)
                parcelOut.writeInt(hashmap.size)
                hashmap.forEach {
                    parcelOut.writeString(it.key)
                    parcelOut.writeString(it.value)
                }
            } ?: parcelOut.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TopImageTemplate> = TopImageTemplateCreator()
        }

        /**
         * Reads the spec through TopImageTemplateSpec.CREATOR, then the shared fields in write
         * order.
         */
        class TopImageTemplateCreator : Parcelable.Creator<TopImageTemplate> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcelIn: Parcel): TopImageTemplate {
                // Map entries are taken as read, null keys or values included
                return TopImageTemplate(
                    spec = TopImageTemplateSpec.CREATOR.createFromParcel(parcelIn),
                    collectionId = parcelIn.readString(),
                    deeplink = parcelIn.readString(),
                    impressionId = if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                    clickEventId = if (parcelIn.readInt() == 0) null else parcelIn.readInt(),
                    loggingFields = if (parcelIn.readInt() == 0) null else mutableMapOf<String?, String?>().apply {
                        // Each iteration reads a key and then its value, matching the order
                        // writeToParcel wrote them.
                        repeat(parcelIn.readInt()) {
                            put(parcelIn.readString(), parcelIn.readString())
                        }
                    } as Map<String, String>
                )
            }

            override fun newArray(size: Int): Array<TopImageTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
