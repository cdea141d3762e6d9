/*
 * Carries one story's identity, type, template, media, length, seen state, optional tag and link
 * fields, and set id, and flattens them into a Parcel and back. The nested media and spec objects
 * write into the same parcel through their own writeToParcel and read back through their own
 * CREATOR. The argument order in CREATOR must therefore match the write order field by field, or
 * every later value is read from the wrong position.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum.ValueEnum
import android.os.Parcel
import android.os.Parcelable

data class WishStory(
    val storyId: String,
    val name: String = "",
    val storyType: StoryType,
    val templateType: TemplateType,
    val mediaSpec: WishStoryMediaSpec,
    val length: Int = 10,
    var spec: WishStorySpec,
    var userSeen: Boolean = false,
    val categoryText: String?,
    val feedSearchTag: String?,
    val actionUrl: String?,
    val setId: Int = -1
) : Parcelable {
    enum class MediaType(override val value: Int) : ValueEnum {
        VIDEO(1), IMAGE(2);
    }

    enum class TemplateType(override val value: Int) : ValueEnum {
        DEFAULT_BRAND_BOTTOM(1), DEFAULT_BRAND_CENTER(2), SMALL_BRAND_DARK(3), SMALL_BRAND_LIGHT(4), SMALL_UGC_DARK(5);
    }

    enum class StoryType(override val value: Int) : ValueEnum {
        AUTH_BRAND(1), PRODUCT(2), OTHER(3), WEBVIEW(4);
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(storyId)
            writeString(name)
            // Enums travel by constant name, not by their Int value. CREATOR rebuilds them with
            // valueOf, which throws IllegalArgumentException on an unknown name.
            writeString(storyType.name)
            writeString(templateType.name)
            mediaSpec.writeToParcel(this, flags)
            writeInt(length)
            spec.writeToParcel(this, flags)
            // Written as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (userSeen) 1 else 0)
            writeString(categoryText)
            writeString(feedSearchTag)
            writeString(actionUrl)
            writeInt(setId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WishStory> {
            override fun createFromParcel(parcel: Parcel): WishStory {
                return parcel.run {
                    WishStory(
                        readString()!!,
                        readString()!!,
                        StoryType.valueOf(readString()!!),
                        TemplateType.valueOf(readString()!!),
                        WishStoryMediaSpec.CREATOR.createFromParcel(this),
                        readInt(),
                        WishStorySpec.CREATOR.createFromParcel(this),
                        readInt() != 0,
                        readString(),
                        readString(),
                        readString(),
                        readInt()
                    )
                }
            }

            override fun newArray(size: Int): Array<WishStory?> = arrayOfNulls(size)
        }
    }
}
