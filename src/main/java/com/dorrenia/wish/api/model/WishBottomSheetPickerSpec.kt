package com.dorrenia.wish.api.model

import android.os.Parcelable
import com.dorrenia.wish.api_models.pdp.refresh.BottomSheetPickerSpec
import kotlinx.parcelize.Parcelize

/**
 * A field whose value is picked from a bottom sheet of named options: its title, hint, the options
 * and the event logged when the sheet opens.
 */
@Parcelize
data class WishBottomSheetPickerSpec(
    val title: WishTextViewSpec?,
    val hint: String?,
    val options: List<WishPickerOption>?,
    val actionClickEvent: Int?,
) : Parcelable

fun BottomSheetPickerSpec.asWishBottomSheetPickerSpec(): WishBottomSheetPickerSpec =
    WishBottomSheetPickerSpec(
        title = title?.let { WishTextViewSpec(it) },
        hint = hint,
        options = options?.map { WishPickerOption(it.name, it.type) },
        actionClickEvent = actionClickEvent,
    )
