/*
 * Converts the API model into the Parcelable BraleLioSpec, copying each field and wrapping
 * textSpec in a new WishTextViewSpec.
 */
package app.valbera

import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.incentives.bralelio.BraleLioOverviewSpec

fun BraleLioOverviewSpec.toBraleLioSpec() =
    BraleLioSpec(
        title = this.title,
        textSpec = WishTextViewSpec(this.textSpec),
        deeplink = this.deeplink,
        clickEvent = this.clickEvent,
        impressionEvent = this.impressionEvent
    )
