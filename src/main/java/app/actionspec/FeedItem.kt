package app.actionspec

import android.os.Parcel
import android.os.Parcelable

/**
 * Interface of a single elements in a feed.
 * See [ActionListFeedItem] for examples.
 *
 * In addition to element-specific data, all elements have a [typeName] property,
 * which holds the simple name of the element's class.
 *
 * @param logInfo log data associated with the element.
 */
sealed class FeedItem constructor(private val logInfo: Map<String, String>) : Parcelable {

    /**
     * Computed from the runtime class, so it holds the subclass name (for example
     * "ActionListFeedItem"), not "FeedItem".
     */
    private val typeName: String = simpleNameOf(javaClass)

    companion object {
        fun <T : FeedItem> simpleNameOf(clazz: Class<T>): String =
            clazz.simpleName
    }

    class ActionListFeedItem(val spec: ActionListSpec, private val logInfo: Map<String, String>) :
        FeedItem(logInfo) {

        override fun describeContents() = 0

        /**
         * The write order (spec, entry count, then alternating key and value) must match the read
         * order in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            spec.writeToParcel(dest, flags)
            dest.writeInt(logInfo.size)
            logInfo.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        class ActionListFeedItemCreator : Parcelable.Creator<ActionListFeedItem> {
            override fun createFromParcel(parcel: Parcel): ActionListFeedItem {
                val spec = ActionListSpec.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in written order. The count only sizes the map, and
                // a repeated key keeps its last value.
                val logInfo = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    logInfo[key] = value
                }
                @Suppress("UNCHECKED_CAST")
                return ActionListFeedItem(spec, logInfo as Map<String, String>)
            }

            override fun newArray(size: Int) = arrayOfNulls<ActionListFeedItem>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionListFeedItem> = ActionListFeedItemCreator()
        }
    }
}
