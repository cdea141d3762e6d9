/*
 * Text specs for a Prop 65 warning, including optional show and hide labels, parcelled by
 * Parcelize.
 */
package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Prop65WarningSpec(
    val titleSpec: WishTextViewSpec,
    val messageSpec: WishTextViewSpec,
    val showTextSpec: WishTextViewSpec? = null,
    val hideTextSpec: WishTextViewSpec? = null,
) : Parcelable
