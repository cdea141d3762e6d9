/*
 * Holds a titled list of PeltaVo issues for Parcel transfer and converts the pdp.refresh response
 * types into it. writeToParcel writes the title, the list size and then each item, and the Parcel
 * constructor reads back the same sequence. The list is never null, and an empty list parcels as
 * size 0. The extension functions map a FetchProductIssuesResponse field by field, converting each
 * issue with asPeltaVo.
 */
package com.dorrenia.wish.api_models.ppcx.reportissue

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResponse

data class ProductIssuesModelSpec(
    val productIssuesListTitle: String,
    val productIssuesList: List<PeltaVo>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        kotlin.run {
            // The size is read first so the loop knows how many PeltaVo entries follow; unlike the
            // policy section spec, no presence flag is written here.
            val size = parcel.readInt()
            ArrayList<PeltaVo>(size).apply {
                repeat(size) {
                    add(PeltaVo.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productIssuesListTitle)
        val size = productIssuesList.size
        parcel.writeInt(size)
        productIssuesList.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ProductIssuesModelSpec> {
        override fun createFromParcel(parcel: Parcel): ProductIssuesModelSpec {
            return ProductIssuesModelSpec(parcel)
        }

        override fun newArray(size: Int): Array<ProductIssuesModelSpec?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

/**
 * Converts the pdp.refresh PeltaVo into this package's parcelable PeltaVo, copying both
 * fields unchanged.
 */
fun com.dorrenia.wish.api_models.pdp.refresh.PeltaVo.asPeltaVo() =
    PeltaVo(
        peltaVoString = this.issueString,
        peltaVoType = this.issueType
    )

/**
 * Keeps listTitle and maps issuesList in order, so a response with three issues yields three
 * PeltaVo entries in the same sequence.
 */
fun FetchProductIssuesResponse.asProductIssuesModelSpec() =
    ProductIssuesModelSpec(
        productIssuesListTitle = this.listTitle,
        productIssuesList = this.issuesList.map { it.asPeltaVo() }
    )
