package com.dorrenia.wish.dialog.multibutton

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One button of a MultiButtonDialogFragment. Pressing it dismisses the dialog with [tag] as the
 * result code. [iconTintColorId] colours the text; [iconId] is the button's background, a drawable
 * or a colour as [iconType] says. TEXT_ONLY buttons have no background. A null [text] shows "OK" (DEFAULT) or "Cancel" (TEXT_ONLY).
 */
@Parcelize
data class MultiButtonItem @JvmOverloads constructor(
    val tag: Int,
    val text: String?,
    val iconTintColorId: Int = 0,
    val iconId: Int = 0,
    val iconType: IconType = IconType.NONE,
    val buttonStyle: ButtonStyle = ButtonStyle.DEFAULT,
) : Parcelable {

    enum class IconType {
        NONE,
        DRAWABLE,
        COLOR,
    }

    enum class ButtonStyle {
        DEFAULT,
        TEXT_ONLY,
    }

    companion object {
        const val DEFAULT_ITEM_TAG = 1

        /** The plain OK button, with result code [DEFAULT_ITEM_TAG]. */
        @JvmStatic
        fun defaultItem(): MultiButtonItem = MultiButtonItem(DEFAULT_ITEM_TAG, null)
    }
}
