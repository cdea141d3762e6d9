/*
 * Copies the imported ZalvaRaOverviewSpec field by field into the Parcelable ZalvaRaOverviewSpec2,
 * so a new field must be added in both places.
 */
package zalvara

import com.dorrenia.wish.api_models.core.brand.ZalvaRaOverviewSpec

fun ZalvaRaOverviewSpec.toSpec() =
    ZalvaRaOverviewSpec2(
        title = title,
        actionText = actionText,
        logoUrl = logoUrl,
        deeplink = deeplink,
        showTopDivider = showTopDivider,
        showBottomDivider = showBottomDivider,
        impressionEvent = impressionEvent,
        actionClickEvent = actionClickEvent,
        showInPelvaDor = showInPelvaDor,
    )
