/*
 * Binds a product's prices, tax text and installment-promo subtext onto text views passed in by
 * the caller, and holds no state of its own. bindPrices picks a free-gift path or a regular path
 * from the product's commerceValue and value. The regular path styles both views through
 * styleStrikethroughPrices. Each view's visibility is then set from whether it ended up with text.
 * bindTaxText prefers installment subtext (bindInstallmentsSubtext, then bindInstallmentsPromo)
 * over plain tax text. Branches that leave a view untouched keep whatever an earlier bind put
 * there.
 */
package com.dorrenia.wish.activity.productdetails

import analytics.EventLogger
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import app.cart.modal.FeedSource
import app.device.SpanTextUtils
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.openDeeplink
import app.text2.setTextSizeRes
import app.text2.setVisibility
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.payments.installments.InstallmentsPromo
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.text.ThemedTextView
import config.AppSession
import java.util.HashMap

object PriceFormatter {
    /**
     * Makes the same setDecimalPriceText call, with the same flags, as formatYourPrice.
     */
    fun formatListPrice(listPriceValue: WishLocalizedCurrencyValue, listPrice: ThemedTextView) {
        WishLocalizedCurrencyValue.setDecimalPriceText(listPriceValue, listPrice, false, true)
    }

    /**
     *
     * Bind the value to the list price and your price text as well as formatting
     * list price views.
     *
     * @param wishProduct
     * @param productSource
     * @param isAndroidFusionFreeGift
     * @param yourPrice Text view for "Price:" value
     * @param listPrice Text view for "List price:" value
     */
    fun bindPrices(
        wishProduct: WishProduct,
        productSource: FeedSource?,
        isAndroidFusionFreeGift: Boolean,
        yourPrice: ThemedTextView,
        listPrice: ThemedTextView,
    ) {
        val commerceValue = wishProduct.commerceValue
        val value = wishProduct.value
        // Free gifts skip strikethrough styling. The fusion variant always shows the free wording
        // and puts the full value, via toFormattedString, into the list price. The other variant
        // shows value, not commerceValue, as the price.
        if (productSource === FeedSource.FREE_GIFT) {
            if (isAndroidFusionFreeGift) {
                yourPrice.text = yourPrice.getStringRes(R.string.a_n_free_lowercase)
                // When commerceValue is 0 or below, listPrice is not written here, so it keeps its
                // previous text.
                if (commerceValue.value > 0) {
                    listPrice.text = value.toFormattedString()
                }
            } else {
                if (commerceValue.value > 0) {
                    formatYourPrice(value, yourPrice)
                } else {
                    yourPrice.setText(R.string.a_n_free_lowercase)
                }
            }
        } else {
            // Regular path: restyle first, so that the text set below uses the strikethrough/bold
            // look.
            styleStrikethroughPrices(yourPrice, listPrice)

            // A negative commerceValue matches neither branch and leaves yourPrice's old text in
            // place.
            if (commerceValue.value > 0) {
                formatYourPrice(commerceValue, yourPrice)
            } else if (commerceValue.value == 0.0) {
                yourPrice.text = yourPrice.getStringRes(R.string.a_n_free_lowercase)
            }

            // Only show list price if it's more than commerceValue.
            if (value.value > commerceValue.value) {
                if (value.value > 0) {
                    formatListPrice(value, listPrice)
                } else {
                    listPrice.text = listPrice.getStringRes(R.string.a_n_free_lowercase)
                }
            } else {
                listPrice.text = ""
                // Zeroes the end margin so that an empty list price adds no gap; nothing here
                // restores it when a later bind shows a list price again.
                val lp = listPrice.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.marginEnd = 0
                }
            }
        }

        // The list price needs all of: text, the session allowing original prices, and the product
        // not hiding crossed-out prices.
        listPrice.setVisibility(
            !TextUtils.isEmpty(listPrice.text)
                && AppSession.getInstance().shouldShowOriginalPrice()
                && !wishProduct.hideCrossedOutPrice
        )

        yourPrice.setVisibility(!TextUtils.isEmpty(yourPrice.text))
    }

    /**
     *
     * Format the value description and set to the YourPrice TextView.
     *
     * @param yourPriceValue
     * @param yourPrice TextView to bind the value to.
     */
    fun formatYourPrice(yourPriceValue: WishLocalizedCurrencyValue, yourPrice: ThemedTextView) {
        WishLocalizedCurrencyValue.setDecimalPriceText(yourPriceValue, yourPrice, false, true)
    }

    /**
     *
     * Set up click listeners, etc. for the installments promo text view.
     *
     * @param installmentsPromo
     * @param taxText
     * @param installmentsPromoClickEvent
     */
    fun bindInstallmentsPromo(
        installmentsPromo: InstallmentsPromo?,
        taxText: ThemedTextView,
        installmentsPromoClickEvent: Int?,
    ) {
        // A null promo or an empty deeplink removes any earlier listener, so a stale link is never
        // opened.
        val deeplink = installmentsPromo?.deeplink
        if (!deeplink.isNullOrEmpty()) {
            taxText.setOnClickListener { v ->
                v.openDeeplink(deeplink)
                // Logging is skipped when no event id is given or the id is -1; the deeplink opens
                // either way.
                if (installmentsPromoClickEvent != null && installmentsPromoClickEvent != -1) {
                    val extras = HashMap<String, String>()
                    extras["link"] = deeplink
                    EventLogger.trackEventWithInfo(installmentsPromoClickEvent, extras)
                }
            }
        } else {
            taxText.setOnClickListener(null)
        }
    }

    /**
     * Installment subtext takes priority over tax text. If both are empty, or tax text is
     * disabled, nothing is changed: taxText keeps its prior text, listener and visibility.
     */
    fun bindTaxText(
        wishProduct: WishProduct,
        productSource: FeedSource?,
        showTaxTextOnPDP: Boolean,
        taxText: ThemedTextView,
        listPrice: ThemedTextView,
        yourPrice: ThemedTextView,
        isBuyBar: Boolean = false,
        buyBarTaxTextClickEvent: EventLogger.TrackingEvent? = null,
        installmentsPromoClickEvent: Int? = null,
    ) {
        val installmentsPromo = wishProduct.installmentsPromo
        val installmentsPromoPriceSubtext = installmentsPromo?.priceSubtext
        val taxTextStr = wishProduct.taxText
        if (!installmentsPromoPriceSubtext.isNullOrEmpty()) {
            bindInstallmentsSubtext(
                installmentsPromoPriceSubtext,
                listPrice,
                yourPrice,
                taxText,
            )
            bindInstallmentsPromo(
                wishProduct.installmentsPromo,
                taxText,
                installmentsPromoClickEvent,
            )
        } else if (!taxTextStr.isNullOrEmpty() && showTaxTextOnPDP) {
            val taxTextDeeplink = wishProduct.taxTextDeeplink
            if (!taxTextDeeplink.isNullOrEmpty()) {
                val end: Drawable? = taxText.getThemeDrawable(R.drawable.ic_chevron_right_24)
                if (end != null) {
                    // Ascent is negative, so negating it gives the text height above the baseline.
                    // The chevron's width is scaled to keep its aspect ratio. Example: ascent -30
                    // with a 24x24 icon gives 30/24*24, so 30x30 bounds.
                    val height = -taxText.paint.ascent()
                    end.setBounds(
                        0,
                        0,
                        (height / end.intrinsicHeight * end.intrinsicWidth).toInt(),
                        height.toInt(),
                    )

                    val text = SpanTextUtils.appendImage(
                        taxTextStr,
                        end,
                    )
                    taxText.text = text
                } else {
                    taxText.text = taxTextStr
                }
                // The tracking event is sent before the deeplink opens; a null event simply skips
                // logging.
                taxText.setOnClickListener {
                    buyBarTaxTextClickEvent?.sendWithExtras(
                        mapOf("tax_text_deeplink" to taxTextDeeplink),
                    )
                    it.openDeeplink(taxTextDeeplink)
                }
            } else {
                taxText.text = taxTextStr
                taxText.setOnClickListener(null)
            }

            // These sizes overwrite the 27/30 set by styleStrikethroughPrices if bindPrices ran
            // first. Because the VIDEOS_PDP check comes second, 30 wins when both it and isBuyBar
            // apply.
            if (isBuyBar) {
                listPrice.setTextSizeRes(R.dimen.text_size_16)
                yourPrice.setTextSizeRes(R.dimen.text_size_16)
            }
            if (productSource === FeedSource.VIDEOS_PDP) {
                listPrice.setTextSizeRes(R.dimen.text_size_30)
                yourPrice.setTextSizeRes(R.dimen.text_size_30)
            }
            taxText.setVisible()
        }
    }

    fun styleStrikethroughPrices(
        yourPrice: ThemedTextView,
        listPrice: ThemedTextView,
    ) {
        // OR-ing adds the strikethrough flag and keeps the other paint flags; masking with the
        // inverse below clears only that flag on yourPrice.
        listPrice.paintFlags = listPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        listPrice.setTextColor(listPrice.getThemeColor(R.color.gray4))
        // Typeface.create from the current typeface keeps its family and changes only the style.
        listPrice.setTypeface(Typeface.create(listPrice.typeface, Typeface.NORMAL))
        listPrice.setTextSizeRes(R.dimen.text_size_27)
        yourPrice.paintFlags = yourPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        yourPrice.setTextColor(yourPrice.getThemeColor(R.color.blue2))
        yourPrice.setTypeface(Typeface.create(yourPrice.typeface, Typeface.BOLD))
        yourPrice.setTextSizeRes(R.dimen.text_size_30)
    }

    fun bindInstallmentsSubtext(
        installmentsPromoPriceSubtext: String,
        listPrice: ThemedTextView,
        yourPrice: ThemedTextView,
        taxText: ThemedTextView,
    ) {
        // Prices shrink to 16 whenever installment subtext shows, whether or not this is the buy
        // bar.
        listPrice.setTextSizeRes(R.dimen.text_size_16)
        yourPrice.setTextSizeRes(R.dimen.text_size_16)
        // The drawable comes from listPrice's theme, but it is sized from taxText's ascent so the
        // chevron matches the subtext line it is appended to.
        val end: Drawable? = listPrice.getThemeDrawable(R.drawable.ic_chevron_right_24)
        if (end != null) {
            val height = -taxText.paint.ascent()
            end.setBounds(
                0,
                0,
                (height / end.intrinsicHeight * end.intrinsicWidth).toInt(),
                height.toInt(),
            )
            val text = SpanTextUtils.appendImage(
                installmentsPromoPriceSubtext,
                end,
            )
            taxText.text = text
        } else {
            taxText.text = installmentsPromoPriceSubtext
        }
        taxText.setVisible()
    }
}
