/*
 * Wraps a list of WishProductExtraImage so it can travel through a Parcel as one Parcelable, with
 * equality and hashing taken from the list. writeToParcel writes the count and then each image.
 * CREATOR reads that count and then that many images in the same order, so both methods must stay
 * in step.
 */
package app.product

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.dorrenia.wish.api.model.WishProductExtraImage

class WrappedMediaSources (
    val mediaSources: ArrayList<WishProductExtraImage>
) : Parcelable {

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WrappedMediaSources) return false

        if (mediaSources != other.mediaSources) return false

        return true
    }

    override fun hashCode(): Int {
        return mediaSources.hashCode()
    }
    override fun toString(): String {
        return "WrappedMediaSources(mediaSources=$mediaSources)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The count comes first so createFromParcel knows how many entries to read; for
            // example, two images write 2, then image A, then image B.
            this.writeInt(mediaSources.size)
            mediaSources.forEach{
                this.writeParcelable(
                    it,
                    flags
                )
            }
        }
    }

    companion object CREATOR: Creator<WrappedMediaSources?> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): WrappedMediaSources {
             val size = parcel.readInt()
             // readParcelable's result is nullable, so the list is built as nullable and then cast
             // when it is returned.
             val sources = ArrayList<WishProductExtraImage?>(size)
             repeat(size){
                 val source = parcel.readParcelable<WishProductExtraImage>(
                     WrappedMediaSources::class.java.classLoader)
                 sources.add(source)
             }
            return WrappedMediaSources(sources as ArrayList<WishProductExtraImage>)
        }

        override fun newArray(size: Int): Array<WrappedMediaSources?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }

}
