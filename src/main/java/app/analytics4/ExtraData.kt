/*
 * A String-to-String map that can cross Parcel boundaries. Every MutableMap member forwards to one
 * backing HashMap, and the Parcelable pair writes that map as a count followed by key and value
 * strings, then rebuilds it.
 */
package app.analytics4

import android.os.Parcel
import android.os.Parcelable

/**
 * Members read and write extraData itself, so a change made through the wrapper or through the
 * exposed HashMap is the same change; the default argument gives each instance its own map.
 */
data class ExtraData(val extraData: HashMap<String, String> = HashMap<String, String>()) : Parcelable,
    MutableMap<String, String> {

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = extraData.entries
    override val keys: MutableSet<String> get() = extraData.keys
    override val values: MutableCollection<String> get() = extraData.values
    override val size: Int get() = extraData.size
    override fun isEmpty(): Boolean = extraData.isEmpty()
    override fun containsKey(key: String): Boolean = extraData.containsKey(key)
    override fun containsValue(value: String): Boolean = extraData.containsValue(value)
    override fun get(key: String): String? = extraData[key]
    override fun clear() = extraData.clear()
    override fun put(key: String, value: String): String? = extraData.put(key, value)
    override fun putAll(from: Map<out String, String>) {
        extraData.putAll(from)
    }

    override fun remove(key: String): String? = extraData.remove(key)

    override fun describeContents(): Int = 0

    /**
     * The layout is the size, then the key and value of each entry, and createFromParcel must read
     * in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(extraData.size)
        extraData.entries.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    override fun toString() = "AddToCartProductLogData(extraData=$extraData)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraData> = object : Parcelable.Creator<ExtraData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ExtraData {
                val size = parcel.readInt()
                val map = HashMap<String?, String?>(size)
                repeat(size) {
                    // This relies on Kotlin evaluating the index before the assigned value, so the
                    // first read is the key and the second is its value.
                    map[parcel.readString()] = parcel.readString()
                }
                return ExtraData(map as HashMap<String, String>)
            }

            override fun newArray(size: Int): Array<ExtraData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
