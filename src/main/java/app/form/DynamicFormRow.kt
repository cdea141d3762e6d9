/*
 * Parcels a form row as its element count followed by each element, and its creator reads them
 * back in the same order.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.form.FormElement
import kotlinx.parcelize.parcelableCreator

data class DynamicFormRow(val elements: List<FormElement>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(elements.size)
        elements.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicFormRow> = DynamicFormRowCreator()
    }
}

internal class DynamicFormRowCreator : Parcelable.Creator<DynamicFormRow> {
    override fun createFromParcel(parcel: Parcel): DynamicFormRow {
        val elementCount = parcel.readInt()
        // One element is read per counted entry, so a count that disagrees with the data misreads
        // every later field.
        val elements = MutableList(elementCount) {
            // parcelableCreator fetches FormElement's CREATOR, which must read exactly what each
            // element's writeToParcel wrote.
            parcelableCreator<FormElement>().createFromParcel(parcel)
        }
        return DynamicFormRow(elements = elements)
    }

    override fun newArray(size: Int): Array<DynamicFormRow?> {
        return arrayOfNulls(size)
    }
}
