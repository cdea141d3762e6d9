/*
 * Shows an info card for either an installments promo or a pay-half banner for new users. When
 * given a spec, each bind method fills the header, wires any extra controls and logs an
 * impression. With a null spec the card is hidden and nothing is logged.
 */
package com.dorrenia.wish.activity.cart.installments

import app.address.WebLinkOpener
import android.content.Context
import android.util.AttributeSet
import analytics.EventLogger
import app.popup.InfoCardView
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisibility
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PayHalfNewUserBannerSpec
import com.dorrenia.wish.api.model.PromoSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class InstallmentsPromoHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : InfoCardView(context, attrs, defStyle) {

    fun bindPromo(installmentsPromoSpec: PromoSpec?) {
        installmentsPromoSpec?.let { spec ->
            setHeader(
                spec.title,
                spec.description,
                R.drawable.installments_promo_header_view_drawable
            )
            EventLogger.trackEvent(spec.impressionEvent)
        }
        // Visibility is set outside the let, so a null spec hides the card and no event is sent.
        setVisibility(installmentsPromoSpec != null)
    }

    fun bindHalfNewUserBanner(spec: PayHalfNewUserBannerSpec?) {
        spec?.let {
            val iconDrawable = R.drawable.icon_drawable
            setHeader(spec.title, spec.description, iconDrawable)
            // Only the pay-half banner recolours the third text.
            binding.thirdText.setTextColor(getThemeColor(R.color.installments_promo_header_view_text_color))

            binding.releasableImage.setVisibility(spec.showCloseButton)
            // The close button only hides this card. Nothing is logged or stored.
            binding.releasableImage.setOnClickListener { setGone() }

            binding.secondText.apply {
                setVisible()
                text = spec.linkText
                setOnClickListener {
                    WebLinkOpener().openLink(this@InstallmentsPromoHeaderView.context, spec.linkUrl, null, false)
                }
            }

            // An eventId of -1 skips impression logging.
            if (spec.eventId != -1) {
                EventLogger.trackEvent(spec.eventId)
            }
        }
        setVisibility(spec != null)
    }
}
