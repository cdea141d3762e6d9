/*
 * Holds onboarding prompts and a map from prompt type to its events, and serializes both through a
 * Parcel. Neither collection is nullable, so there is no presence flag. Each one is written as its
 * size followed by its elements and is read back in the same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class VideosOnboardingSpec (
    val prompts : List<OnboardingPromptSpec> = emptyList(),
    val promptTypeToEventsMap: Map<String, PromptEvents> = emptyMap()
) : Parcelable{
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<VideosOnboardingSpec> = object : Parcelable.Creator<VideosOnboardingSpec> {
            override fun createFromParcel(parcel: Parcel): VideosOnboardingSpec {
                // Prompts are read first because writeToParcel writes them before the map. Reading
                // the map first would misread the bytes.
                val promptsLength = parcel.readInt()
                val promptList: MutableList<OnboardingPromptSpec> = ArrayList<OnboardingPromptSpec>(promptsLength).apply {
                    repeat(promptsLength) {
                        add(OnboardingPromptSpec.CREATOR.createFromParcel(parcel))
                    }
                }

                val eventMapLength = parcel.readInt()
                // LinkedHashMap keeps the written iteration order, and a map written with count 0
                // reads back empty.
                val eventMap: LinkedHashMap<String, PromptEvents> = LinkedHashMap<String, PromptEvents>(eventMapLength).apply {
                    repeat(eventMapLength) {
                        put(parcel.readString()!!, PromptEvents.CREATOR.createFromParcel(parcel))
                    }
                }
                return VideosOnboardingSpec(promptList, eventMap)
            }

            override fun newArray(size: Int): Array<VideosOnboardingSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(prompts.size)

        for(spec in prompts) {
            // Each prompt is written inline without a class name, matching the CREATOR call on the
            // read side.
            spec.writeToParcel(parcel, flags)
        }
        parcel.writeInt(promptTypeToEventsMap.size)
        for((promptType, promptEvents) in promptTypeToEventsMap) {
            parcel.writeString(promptType)
            promptEvents.writeToParcel(parcel, flags)
        }

    }
}
