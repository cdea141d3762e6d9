/*
 * Describes one category tile: caption, media, filter id, optional nested child tiles, badge,
 * logging key/value pairs, extra text, a caption-visibility flag and a border colour. It is
 * Parcelable, and children are written and read recursively with the same code, so a whole tree of
 * tiles travels in one Parcel. Writer and creator share a fixed field order and 0/1 presence flags
 * for nullable lists, maps and the Boolean.
 */
package app.categories.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import java.util.LinkedHashMap

data class CategoryItemSpec(
    val captionTextSpec: WishTextViewSpec,
    val mediaSpec: NetworkMediaSpec,
    val filterId: String?,
    val children: List<CategoryItemSpec>?,
    val badgeSpec: WishButtonViewSpec?,
    val logInfo: Map<String, String>?,
    val extraTextSpec: WishTextViewSpec?,
    val shouldShowCaption: Boolean? = true,
    val borderColor: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The caption is non-null by type, yet it goes through writeParcelable. The reader asserts
        // it with !!, so a parcel holding null there throws NullPointerException.
        dest.writeParcelable(captionTextSpec, flags)
        // Written without a class name, so the reader must call NetworkMediaSpec.CREATOR directly
        // at the same position.
        mediaSpec.writeToParcel(dest, flags)
        dest.writeString(filterId)
        if (children == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            // Each child writes its entire subtree before the next sibling starts, so the reader
            // rebuilds the tree depth-first in the same order.
            children.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeParcelable(badgeSpec, flags)
        // Written as flag, entry count, then alternating key and value strings. {"a":"1","b":"2"}
        // becomes 1, 2, "a", "1", "b", "2".
        if (logInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logInfo.size)
            logInfo.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        dest.writeParcelable(extraTextSpec, flags)
        // Three states are encoded: null as 0, true as 1,1, false as 1,0.
        if (shouldShowCaption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (shouldShowCaption) 1 else 0)
        }
        dest.writeString(borderColor)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryItemSpec> = CategoryItemSpecCreator()
    }

    class CategoryItemSpecCreator : Parcelable.Creator<CategoryItemSpec> {
        /**
         * The suppression covers casting the rebuilt map of nullable strings to Map<String,
         * String>?, a cast not checked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CategoryItemSpec {
            val captionTextSpec: WishTextViewSpec =
                parcel.readParcelable<WishTextViewSpec>(CategoryItemSpec::class.java.classLoader)!!
            val mediaSpec = NetworkMediaSpec.CREATOR.createFromParcel(parcel)
            val filterId = parcel.readString()
            val children = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<CategoryItemSpec>(size).apply {
                    for (i in 0 until size) {
                        // Same CREATOR recursion as the writer, consuming each child's full
                        // subtree before the next.
                        add(CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val badgeSpec: WishButtonViewSpec? =
                parcel.readParcelable(CategoryItemSpec::class.java.classLoader)
            val logInfo = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written. The writer comes
                // from a Map, so keys are distinct and put never overwrites.
                LinkedHashMap<String?, String?>(size).apply {
                    for (i in 0 until size) {
                        put(parcel.readString(), parcel.readString())
                    }
                }
            }
            val extraTextSpec: WishTextViewSpec? =
                parcel.readParcelable(CategoryItemSpec::class.java.classLoader)

            // The first int says whether a value follows; the second turns 0 into false and
            // anything else into true.
            val shouldShowCaption = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            val borderColor = parcel.readString()

            return CategoryItemSpec(
                captionTextSpec,
                mediaSpec,
                filterId,
                children,
                badgeSpec,
                logInfo as Map<String, String>?,
                extraTextSpec,
                shouldShowCaption,
                borderColor
            )
        }

        override fun newArray(size: Int): Array<CategoryItemSpec?> {
            return arrayOfNulls(size)
        }
    }
}
