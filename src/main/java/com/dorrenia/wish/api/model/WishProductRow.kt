/*
 * Holds one row of products with its titles, button, tile size, timer and tracking event codes,
 * and carries it across Android parcels. writeToParcel writes the fields in a fixed order, putting
 * an int flag before each nullable field: 0 for null, 1 for present. Creator.createFromParcel
 * reads them back in exactly that order, so the two methods must always change together. The
 * secondary constructor builds a row from a ProductRow and wraps its products and text specs in
 * the local types.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.pdp.refresh.ProductRow

/**
 * Only rowNum, type and the two Boolean flags have defaults, so every other parameter must be
 * passed, even when it is null.
 */
data class WishProductRow(
        val rowNum: Int = 0,
        val products: List<WishProduct>?,
        val titles: List<WishTextViewSpec>?,
        val extraParams: Map<String, String>?,
        val button: WishTextViewSpec?,
        val buttonFilterId: String?,
        val buttonDeepLink: String?,
        val tileWidth: Int?,
        val tileHeight: Int?,
        val type: String = "unknown",
        val timerSpec: WishProductRowTimerSpec?,
        val impressionEvent: Int?,
        val buttonClickEvent: Int?,
        val localDataBundle: LocalDataBundle?,
        val deferredLoadFinished: Boolean = false,
        val shouldShowProductTileV2: Boolean = false,
) : Parcelable {

    /**
     * Returns 0, which marks no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rowNum)

        // A list is written as flag 1, then its size, then each element. For two products that is
        // 1, 2 and two parcelables, while a null list writes only 0.
        if (products == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(products.size)
            for (product in products) {
                dest.writeParcelable(product, flags)
            }
        }

        if (titles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(titles.size)
            for (title in titles) {
                dest.writeParcelable(title, flags)
            }
        }

        // Each entry is written as its key string followed by its value string, in the map's
        // iteration order.
        if (extraParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(extraParams.size)
            for ((key, value) in extraParams) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        // button and the two strings need no flag, because writeParcelable and writeString record
        // null themselves.
        dest.writeParcelable(button, flags)
        dest.writeString(buttonFilterId)
        dest.writeString(buttonDeepLink)

        if (tileWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tileWidth)
        }

        if (tileHeight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tileHeight)
        }

        // type is non-null, so it is written without a flag and read back with !!.
        dest.writeString(type)

        if (timerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // timerSpec is written inline rather than through writeParcelable, so no class name
            // goes into the parcel. The reader must therefore call WishProductRowTimerSpec.CREATOR
            // directly.
            timerSpec.writeToParcel(dest, flags)
        }

        if (impressionEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEvent)
        }

        if (buttonClickEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buttonClickEvent)
        }

        if (localDataBundle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline like timerSpec, so the reader calls LocalDataBundle.CREATOR directly.
            localDataBundle.writeToParcel(dest, flags)
        }

        // Booleans are stored as the ints 1 or 0, and the reader treats any non-zero value as
        // true.
        dest.writeInt(if (deferredLoadFinished) 1 else 0)
        dest.writeInt(if (shouldShowProductTileV2) 1 else 0)
    }

    class Creator : Parcelable.Creator<WishProductRow> {
        override fun createFromParcel(source: Parcel): WishProductRow {
            // Each read must match the writer's order field by field. One missing or extra read
            // shifts every later value.
            val rowNum = source.readInt()

            val products: List<WishProduct>?
            if (source.readInt() == 0) {
                products = null
            } else {
                val numProducts = source.readInt()
                // The list is sized from the count that the writer stored.
                val productList = ArrayList<WishProduct?>(numProducts)
                for (i in 0 until numProducts) {
                    productList.add(source.readParcelable<WishProduct>(
                            WishProductRow::class.java.classLoader))
                }
                // Elements are taken as read, without null checks
                @Suppress("UNCHECKED_CAST")
                products = productList as List<WishProduct>
            }

            val titles: List<WishTextViewSpec>?
            if (source.readInt() == 0) {
                titles = null
            } else {
                val numTitles = source.readInt()
                val titleList = ArrayList<WishTextViewSpec?>(numTitles)
                for (i in 0 until numTitles) {
                    titleList.add(source.readParcelable<WishTextViewSpec>(WishProductRow::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                titles = titleList as List<WishTextViewSpec>
            }

            val extraParams: Map<String, String>?
            if (source.readInt() == 0) {
                extraParams = null
            } else {
                val numParams = source.readInt()
                // LinkedHashMap keeps the entries in the order they were written.
                val paramMap = LinkedHashMap<String?, String?>(numParams)
                for (i in 0 until numParams) {
                    paramMap.put(source.readString(), source.readString())
                }
                @Suppress("UNCHECKED_CAST")
                extraParams = paramMap as Map<String, String>
            }

            // The WishProductRow class loader is passed so that the nested parcelable types can be
            // resolved.
            val button = source.readParcelable<WishTextViewSpec>(WishProductRow::class.java.classLoader)
            val buttonFilterId = source.readString()
            val buttonDeepLink = source.readString()
            // The flag is read first. A 0 gives null without reading another int.
            val tileWidth = if (source.readInt() != 0) source.readInt() else null
            val tileHeight = if (source.readInt() != 0) source.readInt() else null
            val type = source.readString()!!
            val timerSpec = if (source.readInt() == 0) {
                null
            } else {
                WishProductRowTimerSpec.CREATOR.createFromParcel(source)
            }
            val impressionEvent = if (source.readInt() != 0) source.readInt() else null
            val buttonClickEvent = if (source.readInt() != 0) source.readInt() else null
            val localDataBundle = if (source.readInt() != 0) {
                LocalDataBundle.CREATOR.createFromParcel(source)
            } else {
                null
            }
            val deferredLoadFinished = source.readInt() != 0
            val shouldShowProductTileV2 = source.readInt() != 0

            return WishProductRow(rowNum, products, titles, extraParams, button, buttonFilterId,
                    buttonDeepLink, tileWidth, tileHeight, type, timerSpec, impressionEvent,
                    buttonClickEvent, localDataBundle, deferredLoadFinished, shouldShowProductTileV2)
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<WishProductRow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishProductRow> = Creator()
    }

    /**
     * timerSpec and localDataBundle are always null here, and deferredLoadFinished keeps its
     * default of false. Products and titles are wrapped one by one, and null lists stay null.
     */
    constructor(productRow: ProductRow) : this(
            rowNum = productRow.rowNum,
            products = productRow.products?.map { WishProduct(it) },
            titles = productRow.titles?.map { WishTextViewSpec(it) },
            extraParams = productRow.extraParams,
            button = productRow.button?.let { WishTextViewSpec(it) },
            buttonFilterId = productRow.buttonFilterId,
            buttonDeepLink = productRow.buttonDeepLink,
            tileWidth = productRow.tileWidth,
            tileHeight = productRow.tileHeight,
            type = productRow.type,
            timerSpec = null,
            impressionEvent = productRow.impressionEvent,
            buttonClickEvent = productRow.buttonClickEvent,
            localDataBundle = null,
            shouldShowProductTileV2 = productRow.shouldShowProductTileV2,
    )
}
