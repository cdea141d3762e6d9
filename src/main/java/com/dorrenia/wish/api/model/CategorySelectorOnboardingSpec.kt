/*
 * Holds the configuration for a category-selection onboarding screen (text specs, media URLs,
 * button labels and integer event codes) and lets Android pass it between components as a
 * Parcelable. writeToParcel writes every field in a fixed order. Creator.createFromParcel reads
 * them back in exactly that order and rebuilds the data class. The category item list goes in as a
 * count followed by each item's own inline data. The companion CREATOR field is where the Android
 * framework finds the Creator.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The list and the four URL fields default to empty, so a caller may omit them; every other field
 * must be passed explicitly.
 */
data class CategorySelectorOnboardingSpec(
    val onboardingCategoryItems: List<SelmeRioItemSpec> = listOf(),
    val backgroundVideoUrl: String = "",
    val fallbackImageUrl: String = "",
    val headerTextSpec: WishTextViewSpec,
    val subHeaderTextSpec: WishTextViewSpec,
    val promptLine1TextSpec: WishTextViewSpec,
    val promptLine2TextSpec: WishTextViewSpec,
    val skipButtonText: String,
    val saveButtonText: String,
    val loadingStartTextSpec: WishTextViewSpec,
    val loadingCompleteTextSpec: WishTextViewSpec,
    val loadingSpinAnimationUrl: String = "",
    val loadingCompleteAnimationUrl: String = "",
    val categorySelectorImpressionEvent: Int,
    val saveClickEvent: Int,
    val skipClickEvent: Int,
    val loadingImpressionEvent: Int,
    val dropOffImpressionEvent: Int,
) : Parcelable {

    /**
     * Returning 0 reports no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel one for one, because a Parcel carries no field
     * names. A new field must be added at the same position in both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The count is written first so the reader knows how many items follow. For two items
            // the parcel holds 2, then item A, then item B.
            writeInt(onboardingCategoryItems.size)
            for (i in onboardingCategoryItems) {
                // Items are written directly, without a class name. The reader must therefore use
                // SelmeRioItemSpec.CREATOR instead of readParcelable.
                i.writeToParcel(dest, flags)
            }
            writeString(backgroundVideoUrl)
            writeString(fallbackImageUrl)
            // writeParcelable stores the class name ahead of the contents, which readParcelable
            // then resolves with a class loader.
            writeParcelable(headerTextSpec, flags)
            writeParcelable(subHeaderTextSpec, flags)
            writeParcelable(promptLine1TextSpec, flags)
            writeParcelable(promptLine2TextSpec, flags)
            writeString(skipButtonText)
            writeString(saveButtonText)
            writeParcelable(loadingStartTextSpec, flags)
            writeParcelable(loadingCompleteTextSpec, flags)
            writeString(loadingSpinAnimationUrl)
            writeString(loadingCompleteAnimationUrl)
            writeInt(categorySelectorImpressionEvent)
            writeInt(saveClickEvent)
            writeInt(skipClickEvent)
            writeInt(loadingImpressionEvent)
            writeInt(dropOffImpressionEvent)
        }
    }

    class Creator : Parcelable.Creator<CategorySelectorOnboardingSpec> {
        override fun createFromParcel(parcel: Parcel): CategorySelectorOnboardingSpec {
            // The count drives the loop below. A count of 0 yields an empty list.
            val size = parcel.readInt()
            val outputList = ArrayList<SelmeRioItemSpec>(size)
            for (i in 0 until size) {
                outputList.add(SelmeRioItemSpec.CREATOR.createFromParcel(parcel))
            }
            // The string properties are non-null, so writeToParcel never writes null there. These
            // !! assertions hold for parcels produced by writeToParcel.
            val backgroundVideoUrl = parcel.readString()!!
            val fallbackImageUrl = parcel.readString()!!
            // This class's loader is used to resolve the WishTextViewSpec class name that
            // writeParcelable stored.
            val headerTextSpec = parcel.readParcelable<WishTextViewSpec>(CategorySelectorOnboardingSpec::class.java.classLoader)!!
            val subHeaderTextSpec = parcel.readParcelable<WishTextViewSpec>(CategorySelectorOnboardingSpec::class.java.classLoader)!!
            val promptLine1TextSpec = parcel.readParcelable<WishTextViewSpec>(CategorySelectorOnboardingSpec::class.java.classLoader)!!
            val promptLine2TextSpec = parcel.readParcelable<WishTextViewSpec>(CategorySelectorOnboardingSpec::class.java.classLoader)!!
            val skipButtonText = parcel.readString()!!
            val saveButtonText = parcel.readString()!!
            val loadingStartTextSpec = parcel.readParcelable<WishTextViewSpec>(CategorySelectorOnboardingSpec::class.java.classLoader)!!
            val loadingCompleteTextSpec = parcel.readParcelable<WishTextViewSpec>(CategorySelectorOnboardingSpec::class.java.classLoader)!!
            val loadingSpinAnimationUrl = parcel.readString()!!
            val loadingCompleteAnimationUrl = parcel.readString()!!
            // All five event fields are Int, so reading them out of order would still succeed but
            // silently swap values. The order must stay categorySelector, save, skip, loading,
            // dropOff.
            val categorySelectorImpressionEvent = parcel.readInt()
            val saveClickEvent = parcel.readInt()
            val skipClickEvent = parcel.readInt()
            val loadingImpressionEvent = parcel.readInt()
            val dropOffImpressionEvent = parcel.readInt()
            return CategorySelectorOnboardingSpec(
                onboardingCategoryItems = outputList,
                backgroundVideoUrl = backgroundVideoUrl,
                fallbackImageUrl = fallbackImageUrl,
                headerTextSpec = headerTextSpec,
                subHeaderTextSpec = subHeaderTextSpec,
                promptLine1TextSpec = promptLine1TextSpec,
                promptLine2TextSpec = promptLine2TextSpec,
                skipButtonText = skipButtonText,
                saveButtonText = saveButtonText,
                loadingStartTextSpec = loadingStartTextSpec,
                loadingCompleteTextSpec = loadingCompleteTextSpec,
                loadingSpinAnimationUrl = loadingSpinAnimationUrl,
                loadingCompleteAnimationUrl = loadingCompleteAnimationUrl,
                categorySelectorImpressionEvent = categorySelectorImpressionEvent,
                saveClickEvent = saveClickEvent,
                skipClickEvent = skipClickEvent,
                loadingImpressionEvent = loadingImpressionEvent,
                dropOffImpressionEvent = dropOffImpressionEvent,
            )
        }

        /**
         * newArray is used by the framework when unparcelling arrays of this type; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<CategorySelectorOnboardingSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategorySelectorOnboardingSpec> = Creator()
    }
}
