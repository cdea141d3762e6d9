/*
 * Carries a branded header (type, texts, optional guarantee popup, products and brand) across a
 * Parcel. writeToParcel and CREATOR must mirror each other field by field. The optional popup gets
 * a 0/1 presence flag, the product list is prefixed with its count, and the header type travels by
 * name. Page info and brand are written inline by their own writers and read back by their own
 * creators.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import header.HeaderType

data class BrandedHeaderSpec(
    val headerType: HeaderType,
    val title: String,
    val description: String?,
    val linkText: String?,
    val popupSpec: BrandedBuyerGuaranteePageInfo?,
    val shopText: String?,
    val imageUrl: String?,
    val imageText: String?,
    val products: List<WishProduct> = emptyList(),
    val productFeedTitle: String?,
    val brand: WishBrand,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as the constant name; HeaderType.valueOf on read throws for a name with no
        // matching constant.
        parcel.writeString(this.headerType.name)
        parcel.writeString(this.title)
        parcel.writeString(this.description)
        parcel.writeString(this.linkText)
        // The flag tells the reader whether page info fields follow: 0 means null and nothing
        // more, 1 means the popup's fields come next. Without it the reader could not know whether
        // to consume them.
        if (this.popupSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.popupSpec.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.shopText)
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.imageText)
        // The count comes first so the reader knows how many entries to read; for 3 products this
        // writes 3, then three parcelables.
        parcel.writeInt(this.products.size)
        for (product in this.products) {
            // writeParcelable also records the product's class, which is why the read side passes
            // a class loader.
            parcel.writeParcelable(product, flags)
        }
        parcel.writeString(this.productFeedTitle)
        // Brand is written last with no null marker because it is non-null.
        this.brand.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrandedHeaderSpec> {
            override fun createFromParcel(parcel: Parcel): BrandedHeaderSpec {
                val headerType = HeaderType.valueOf(parcel.readString()!!)
                val title = parcel.readString()!!
                val description = parcel.readString()
                val linkText = parcel.readString()
                // Any nonzero value counts as present, not only 1.
                val hasPopupSpec = parcel.readInt() != 0
                var popupSpec: BrandedBuyerGuaranteePageInfo? = null
                if (hasPopupSpec) {
                    popupSpec = BrandedBuyerGuaranteePageInfo.CREATOR.createFromParcel(parcel)
                }
                val shopText = parcel.readString()
                val imageUrl = parcel.readString()
                val imageText = parcel.readString()
                val numProducts = parcel.readInt()
                // Elements are typed nullable because readParcelable can return null; the list is
                // cast to non-null only when building the result.
                val products = mutableListOf<WishProduct?>()
                for (i in 0 until numProducts) {
                    val product = parcel.readParcelable<WishProduct>(
                        BrandedHeaderSpec::class.java.classLoader
                    )
                    products.add(product)
                }
                val productFeedTitle = parcel.readString()
                // Brand is read last to match its position in writeToParcel.
                val brand = WishBrand.CREATOR.createFromParcel(parcel)
                // Entries are read as written; the list is handed over unchecked
                @Suppress("UNCHECKED_CAST")
                return BrandedHeaderSpec(
                    headerType, title, description, linkText, popupSpec, shopText, imageUrl, imageText, products as List<WishProduct>, productFeedTitle, brand
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BrandedHeaderSpec>(size)
        }
    }
}
