/*
 * Extension functions that turn the API sold-out models into their parcelable counterparts in this
 * package. toActionSpec copies the scalar fields directly. It passes each nullable nested spec to
 * its matching converter only when present, so null stays null. Text and button values are wrapped
 * by constructing WishTextViewSpec or WishButtonViewSpec from the API fields.
 */
package app.soldout

import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.core.product.SoldOutActionSpec
import com.dorrenia.wish.api_models.core.product.SoldOutBannerSpec
import com.dorrenia.wish.api_models.core.product.SoldOutIncentiveBottomSheetSpec
import com.dorrenia.wish.api_models.core.product.SoldOutReplaceRelatedRowHeaderSpec

/**
 * Because of the safe calls, an absent nested spec stays null here and is later written to the
 * parcel as a 0 flag.
 */
fun SoldOutActionSpec.toActionSpec() = SoldOutActionSpec2(
    navigationType = navigationType,
    deeplink = deeplink,
    soldOutBannerSpec = soldOutBannerSpec?.toBannerSpec(),
    incentiveBottomSheetSpec = incentiveBottomSheetSpec?.toIncentiveBottomSheetSpec(),
    replaceRelatedRowHeaderSpec = replaceRelatedRowHeaderSpec?.toReplaceRelatedRowHeaderSpec(),
    landingPageImpressionEvent = landingPageImpressionEvent,
    productClickEvent = productClickEvent,
)

/**
 * The banner's event ids pass through as nullable Ints, matching the flag-based parcel encoding.
 */
fun SoldOutBannerSpec.toBannerSpec() = SoldOutBannerSpec2(
    textSpec = WishTextViewSpec(textSpec),
    imageUrl = imageUrl,
    deeplink = deeplink,
    impressionEvent = impressionEvent,
    actionClickEvent = actionClickEvent,
    closeClickEvent = closeClickEvent,
)

fun SoldOutIncentiveBottomSheetSpec.toIncentiveBottomSheetSpec() = SoldOutIncentiveBottomSheetSpec2(
    titleSpec = WishTextViewSpec(titleSpec),
    subtitleSpec = WishTextViewSpec(subtitleSpec),
    buttonSpec = WishButtonViewSpec(buttonSpec),
    imageUrl = imageUrl,
    couponCode = couponCode,
    impressionEvent = impressionEvent,
    actionClickEvent = actionClickEvent,
    redirectClickEvent = redirectClickEvent,
    clickCouponCopyEvent = clickCouponCopyEvent,
)

/**
 * Only the two title specs are carried over, and both are rewrapped as WishTextViewSpec.
 */
fun SoldOutReplaceRelatedRowHeaderSpec.toReplaceRelatedRowHeaderSpec() = SoldOutReplaceRelatedRowHeaderSpec2(
    rowUpperTitleSpec = WishTextViewSpec(rowUpperTitleSpec),
    rowTitleSpec = WishTextViewSpec(rowTitleSpec),
)
