/*
 * Carries optional landing-page extras; every field has a default, so any of them can be left out.
 */
package app.feed

import com.dorrenia.wish.api.model.TelviDorSpec

data class LandingPageExtraInfo(val firstTimeBottomSheet: TelviDorSpec? = null, val seenPopUp: Boolean? = false, val shouldShowUpdatedFilterPill: Boolean? = false, val feedTitle: String? = null)
