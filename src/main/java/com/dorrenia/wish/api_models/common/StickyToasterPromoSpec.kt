package com.dorrenia.wish.api_models.common

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, not JSON-serializable. backgroundAlpha defaults to 1.0, meaning fully opaque, when
 * not given.
 */
@Parcelize
data class StickyToasterPromoSpec(
    val titleSpec: WishTextViewSpec,
    val promoCodeTextSpec: WishTextViewSpec?,
    val backgroundColor: String?,
    val backgroundAlpha: Double = 1.0,
    val impressionEvent: Int?
) : Parcelable
