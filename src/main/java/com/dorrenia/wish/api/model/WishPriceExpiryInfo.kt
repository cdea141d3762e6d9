package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * When a cart item's offered price runs out, and the label that counts down to it; "<>" in the
 * label stands for the time left.
 */
@Parcelize
data class WishPriceExpiryInfo(
    val expiry: Date,
    val labelText: String,
) : Parcelable
