/*
 * A parcelable UI model for a feed countdown timer: styled label and timer text, an ISO target
 * date, and two color strings.
 */
package com.dorrenia.wish.activity.productdetails

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedTimerSpec(
    val textSpec: WishTextViewSpec,
    val timerTextSpec: WishTextViewSpec,
    val targetDateIso: String,
    val backgroundColor: String,
    val timerBackgroundColor: String,
) : Parcelable
