/*
 * Sealed family of parcelable page specs for a user-verification flow. Every page has a required
 * image and title, and an optional subtitle, continue button and impression event id. Each of the
 * three data classes overrides the base's open properties with its own constructor properties and
 * passes the same values up to the base constructor. Because the base is sealed, a `when` over a
 * page spec can cover all three variants exhaustively.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcelable
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishImageSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

sealed class BaseVerificationPageSpec(
    open val displayImageSpec: WishImageSpec,
    open val titleSpec: WishTextViewSpec,
    open val subtitleSpec: WishTextViewSpec?,
    open val continueButtonSpec: WishButtonViewSpec?,
    open val pageImpressionEventId: Int?,
) : Parcelable {

    @Parcelize
    data class EmailVerificationPageSpec(
        override val displayImageSpec: WishImageSpec,
        override val titleSpec: WishTextViewSpec,
        override val subtitleSpec: WishTextViewSpec?,
        override val continueButtonSpec: WishButtonViewSpec?,
        override val pageImpressionEventId: Int?,
    ) : BaseVerificationPageSpec(
        displayImageSpec = displayImageSpec,
        titleSpec = titleSpec,
        subtitleSpec = subtitleSpec,
        continueButtonSpec = continueButtonSpec,
        pageImpressionEventId = pageImpressionEventId,
    ), Parcelable

    /**
     * Same fields as the email variant; the separate type is what lets callers branch on phone
     * versus email.
     */
    @Parcelize
    data class PhoneVerificationPageSpec(
        override val displayImageSpec: WishImageSpec,
        override val titleSpec: WishTextViewSpec,
        override val subtitleSpec: WishTextViewSpec?,
        override val continueButtonSpec: WishButtonViewSpec?,
        override val pageImpressionEventId: Int?,
    ) : BaseVerificationPageSpec(
        displayImageSpec = displayImageSpec,
        titleSpec = titleSpec,
        subtitleSpec = subtitleSpec,
        continueButtonSpec = continueButtonSpec,
        pageImpressionEventId = pageImpressionEventId,
    ), Parcelable

    /**
     * confirmEmailModalSpec is nullable but has no default, so callers must pass it, even as null.
     * Calling with only the required arguments leaves the optional specs null and
     * resendResetTimeInterval at 5000L.
     */
    @Parcelize
    data class EmailRequestedPageSpec(
        override val displayImageSpec: WishImageSpec,
        override val titleSpec: WishTextViewSpec,
        override val subtitleSpec: WishTextViewSpec?,
        override val continueButtonSpec: WishButtonViewSpec?,
        override val pageImpressionEventId: Int?,
        val changeEmailTextSpec: WishTextViewSpec? = null,
        val resendEmailButtonSpec: WishButtonViewSpec,
        val resendEmailSuccessSpec: IconedBannerSpec,
        val resendEmailErrorSpec: IconedBannerSpec? = null,
        val confirmEmailModalSpec: ErrorPopupSpec?,
        val resendResetTimeInterval: Long = 5000L,
        val successToasterSpec: IconedBannerSpec? = null,
        val confirmationStatusBannerSpec: IconedBannerSpec? = null,
    ) : BaseVerificationPageSpec(
        displayImageSpec = displayImageSpec,
        titleSpec = titleSpec,
        subtitleSpec = subtitleSpec,
        continueButtonSpec = continueButtonSpec,
        pageImpressionEventId = pageImpressionEventId,
    ), Parcelable
}
