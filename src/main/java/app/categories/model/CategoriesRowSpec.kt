/*
 * Carries one row of category or collection tiles, with title and action text, phone and tablet
 * column counts, an impression id and a background colour, and flattens it into a Parcel by hand.
 * writeToParcel and CategoriesRowSpecCreator.createFromParcel must keep exactly the same field
 * order and null-flag scheme, because a Parcel carries no field names. CREATOR is how Android
 * rebuilds the object from a Parcel.
 */
package app.categories.model

import android.os.Parcel
import android.os.Parcelable
import zenvalin.CollectionTileV2Spec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class CategoriesRowSpec(
    val categorySpecs: List<CategoryItemSpec>?,
    val collectionSpecs: List<CollectionTileV2Spec>?,
    val titleTextSpec: WishTextViewSpec?,
    val numColumns: Int,
    val numColumnsTablet: Int,
    val actionTextSpec: WishTextViewSpec?,
    val impressionEventId: Int?,
    val backgroundColor: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable list is written as flag 0 for null, or flag 1, then its size, then each
        // element's own writeToParcel. Two categories give 1, 2, item, item. No class name is
        // written, so the reader must call the element type's CREATOR directly.
        if (categorySpecs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categorySpecs.size)
            categorySpecs.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (collectionSpecs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(collectionSpecs.size)
            collectionSpecs.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // writeParcelable also records the class name and accepts null, which is why the reader
        // uses readParcelable with a class loader here.
        dest.writeParcelable(titleTextSpec, flags)

        dest.writeInt(numColumns)
        dest.writeInt(numColumnsTablet)
        dest.writeParcelable(actionTextSpec, flags)
        // A nullable Int uses the same flag: 42 is written as 1 then 42, and null as a single 0.
        if (impressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEventId)
        }
        dest.writeString(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoriesRowSpec> = CategoriesRowSpecCreator()
    }

    class CategoriesRowSpecCreator : Parcelable.Creator<CategoriesRowSpec> {
        override fun createFromParcel(parcel: Parcel): CategoriesRowSpec {
            // Reads must mirror writeToParcel step for step. Reading one int too many or too few
            // shifts every later value.
            val categorySpecs = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<CategoryItemSpec>(size).apply {
                    for (i in 0 until size) {
                        add(CategoryItemSpec.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val collectionSpecs = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<CollectionTileV2Spec>(size).apply {
                    for (i in 0 until size) {
                        add(CollectionTileV2Spec.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val titleTextSpec: WishTextViewSpec? =
                parcel.readParcelable(CategoriesRowSpec::class.java.classLoader)
            val numColumns = parcel.readInt()
            val numColumnsTablet = parcel.readInt()
            val actionTextSpec: WishTextViewSpec? =
                parcel.readParcelable(CategoriesRowSpec::class.java.classLoader)
            // A non-zero flag is followed by the id itself; a zero flag means no further int was
            // written.
            val impressionEventID = if (parcel.readInt() != 0) parcel.readInt() else null


            // A null written with writeString comes back as null here, so a missing colour
            // survives the round trip.
            val backgroundColor = parcel.readString()

            return CategoriesRowSpec(
                categorySpecs, collectionSpecs, titleTextSpec, numColumns, numColumnsTablet,
                actionTextSpec, impressionEventID, backgroundColor
            )
        }

        override fun newArray(size: Int): Array<CategoriesRowSpec?> {
            return arrayOfNulls(size)
        }
    }
}
