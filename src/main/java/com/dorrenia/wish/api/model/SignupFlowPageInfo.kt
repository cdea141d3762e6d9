package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One page of the signup flow: the footer's title, body and button texts. */
@Parcelize
data class SignupFlowPageInfo(
    val titleText: String? = null,
    val bodyText: String? = null,
    val buttonText: String? = null,
) : Parcelable
