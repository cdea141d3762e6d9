/*
 * Holds a promotion banner of cards and moves it through an Android Parcel. The outer writer
 * embeds each card by calling the card's own writeToParcel, and the outer Creator reads those
 * cards back through PromotionCardSpec.CREATOR, so both classes share one byte stream. Nullable
 * lists and Ints are written as a flag, 1 or 0, followed by the value only when the flag is 1.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PromotionCardsSpecModel(
    val title: WishTextViewSpec?,
    val cardSpecs: List<PromotionCardSpec>?,
    val actionDeeplink: String?,
    val actionText: WishTextViewSpec?,
    val promoName: String?,
    val logImpressionId: Int?,
    val logActionId: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This order is the wire format, and Creator.createFromParcel must read the same sequence, so
     * a field change needs edits in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(title, flags)
        // Two cards write 1, 2, then each card's fields back to back. An empty list writes 1, 0
        // and reads back empty, while null writes only 0 and reads back as null.
        if (cardSpecs != null) {
            writeInt(1)
            writeInt(cardSpecs.size)
            // No class name header comes before each card, which is why the reader calls
            // PromotionCardSpec.CREATOR directly instead of readParcelable.
            cardSpecs.forEach { it.writeToParcel(dest, flags) }
        } else {
            writeInt(0)
        }
        writeString(actionDeeplink)
        writeParcelable(actionText, flags)
        writeString(promoName)
        if (logImpressionId != null) {
            writeInt(1)
            writeInt(logImpressionId)
        } else {
            writeInt(0)
        }
        if (logActionId != null) {
            writeInt(1)
            writeInt(logActionId)
        } else {
            writeInt(0)
        }
    }

    data class PromotionCardSpec(
        val title: WishTextViewSpec?,
        val subtitle: WishTextViewSpec?,
        val imageUrl: String?,
        val deeplink: String?,
        val cardId: String?,
        val logEventId: Int?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(title, flags)
            writeParcelable(subtitle, flags)
            writeString(imageUrl)
            writeString(deeplink)
            writeString(cardId)
            if (logEventId != null) {
                writeInt(1)
                writeInt(logEventId)
            } else {
                writeInt(0)
            }
        }

        class Creator : Parcelable.Creator<PromotionCardSpec> {
            override fun createFromParcel(parcel: Parcel): PromotionCardSpec = with(parcel) {
                // Kotlin evaluates named arguments in the order they are written, so this argument
                // order is the read order and must match writeToParcel.
                PromotionCardSpec(
                    title = readParcelable(PromotionCardSpec::class.java.classLoader),
                    subtitle = readParcelable(PromotionCardSpec::class.java.classLoader),
                    imageUrl = readString(),
                    deeplink = readString(),
                    cardId = readString(),
                    logEventId = if (readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<PromotionCardSpec?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PromotionCardSpec> = Creator()
        }
    }

    class Creator : Parcelable.Creator<PromotionCardsSpecModel> {
        override fun createFromParcel(parcel: Parcel): PromotionCardsSpecModel = with(parcel) {
            PromotionCardsSpecModel(
                title = readParcelable(PromotionCardsSpecModel::class.java.classLoader),
                cardSpecs = if (readInt() != 0) {
                    val size = readInt()
                    List(size) {
                        PromotionCardSpec.CREATOR.createFromParcel(parcel)
                    }
                } else {
                    null
                },
                actionDeeplink = readString(),
                actionText = readParcelable(PromotionCardsSpecModel::class.java.classLoader),
                promoName = readString(),
                logImpressionId = if (readInt() != 0) readInt() else null,
                logActionId = if (readInt() != 0) readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PromotionCardsSpecModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionCardsSpecModel> = Creator()
    }
}
