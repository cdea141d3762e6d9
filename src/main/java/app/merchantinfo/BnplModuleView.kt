/*
 * Shows a buy-now-pay-later message whose wording depends on where the current selection's price
 * falls against the spec's minimum and maximum amounts. Installment amounts are filled in, and
 * placeholder tokens are covered by provider icons and a tappable info icon. setup stores the
 * spec, fills default padding, styles the text and subscribes once to the view model's
 * selected-variation state, so each new selection reruns updateText. updateText reads spec, so
 * setup must have run first.
 */
package app.merchantinfo

import analytics.EventLogger
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.livedata.ObserverAttachListener
import elvolor.ProductDetailsLogger
import app.pdp.price.PdpPriceFormatter
import app.pdp.price.PdpPriceFormatter.Companion.PriceRangeState
import app.pdp.selection.ProductDetailsSelectedVariationState
import session.UserSession
import app.text2.applyTextViewSpec
import app.text2.formatPlaceholders
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.openDeeplink
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import spans.CenteredImageSpan

class BnplModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThemedTextView(context, attrs, defStyleAttr) {

    private val viewModel: ProductDetailsOverviewViewModel by lazy {
        ViewModelProvider(getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)
    }

    /**
     * Keeps repeated setup calls from adding a second observer; a later setup only swaps spec,
     * which the existing observer reads on the next update.
     */
    private var observing = false
    private lateinit var spec: PdpModuleSpec.BNPLModuleSpec

    /**
     * Returns null and leaves the text unchanged for a null state, and returns Unit once new text
     * is set.
     */
    fun updateText(state: ProductDetailsSelectedVariationState?): Unit? {
        state ?: return null
        val selectedVariations = state.selectedVariations
        val selectedShippingOption = state.selectedShippingOption

        val foundText = when(
            PdpPriceFormatter.getPriceRangeStatus(
                selectedVariations, selectedShippingOption, spec.minAmount, spec.maxAmount
            )) {
            PriceRangeState.INITIAL -> spec.initText
            // Without showUnqualifiedText set, prices outside the range keep the initial text instead
            // of the below or above message.
            PriceRangeState.BELOW -> if (spec.showUnqualifiedText) spec.belowMinText else spec.initText
            PriceRangeState.ABOVE -> if (spec.showUnqualifiedText) spec.aboveMaxText else spec.initText
            PriceRangeState.WITHIN -> {
                // Only when both provider counts are positive does inRangeText get two arguments,
                // Afterpay's amount first and Klarna's second; otherwise it gets one amount
                // computed from spec.installments.
                if (spec.klarnaInstallments > 0 && spec.afterpayInstallments > 0) {
                    val afterpayInstallmentText = PdpPriceFormatter.getInstallmentText(
                        selectedVariations,
                        selectedShippingOption,
                        spec.afterpayInstallments
                    )
                    val klarnaInstallmentText = PdpPriceFormatter.getInstallmentText(
                        selectedVariations,
                        selectedShippingOption,
                        spec.klarnaInstallments
                    )
                    String.format(spec.inRangeText.formatPlaceholders(), afterpayInstallmentText, klarnaInstallmentText)
                } else {
                    val installmentText = PdpPriceFormatter.getInstallmentText(
                        selectedVariations,
                        selectedShippingOption,
                        spec.installments
                    )
                    String.format(spec.inRangeText.formatPlaceholders(), installmentText)
                }
            }
        }

        // Spans are placed at indices found in foundText, which match the builder's indices
        // because the builder starts as an exact copy.
        val spannableString = SpannableStringBuilder(foundText)
        // indexOf finds only the first occurrence, so each placeholder gets at most one icon; the
        // span covers the whole token, e.g. a token of length 8 at index 12 spans 12 to 20.
        var indexOfPlaceholder = foundText.indexOf(spec.klarnaPlaceholder)
        if (indexOfPlaceholder >= 0) {
            val imageSpan = ImageSpan(context, R.drawable.klarna_icon, ImageSpan.ALIGN_BASELINE)
            spannableString.setSpan(imageSpan, indexOfPlaceholder, indexOfPlaceholder + spec.klarnaPlaceholder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val currentUser = UserSession.getInstance().getUserProfile().value
        // A missing profile or country code falls back to the non-US icon; the comparison ignores
        // case.
        val afterpayIcon = if ("US".equals(currentUser?.countryCode, ignoreCase = true)) {
            R.drawable.afterpay_icon_dark
        } else {
            R.drawable.afterpay_icon
        }

        // Afterpay and Clearpay placeholders are optional; a null one is skipped.
        spec.afterpayPlaceholder?.let { afterpayPlaceholder ->
            indexOfPlaceholder = foundText.indexOf(afterpayPlaceholder)
            if (indexOfPlaceholder >= 0) {
                val imageSpan = CenteredImageSpan(context, afterpayIcon, 1)
                spannableString.setSpan(imageSpan, indexOfPlaceholder, indexOfPlaceholder + afterpayPlaceholder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        spec.clearpayPlaceholder?.let { clearpayPlaceholder ->
            indexOfPlaceholder = foundText.indexOf(clearpayPlaceholder)
            if (indexOfPlaceholder >= 0) {
                val imageSpan = CenteredImageSpan(context, R.drawable.clearpay_icon, 1)
                spannableString.setSpan(imageSpan, indexOfPlaceholder, indexOfPlaceholder + clearpayPlaceholder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        indexOfPlaceholder = foundText.indexOf(spec.infoPlaceholder)
        if (indexOfPlaceholder >= 0) {
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            setMovementMethod(LinkMovementMethod.getInstance())

            val imageSpan = ImageSpan(context, R.drawable.affirm_info_icon)
            spannableString.setSpan(imageSpan, indexOfPlaceholder, indexOfPlaceholder + spec.infoPlaceholder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The click span shares the icon's range, so tapping the icon opens spec.deeplink and
            // logs the click; spec is read at tap time, so it reflects the latest setup.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    this@BnplModuleView.openDeeplink(spec.deeplink)
                    ProductDetailsLogger.logPdpEvent(
                        EventLogger.TrackingEvent.CLICK_PDP_BUY_NOW_PAY_LATER_DEEPLINK,
                        viewModel
                    )
                }
            }

            spannableString.setSpan(clickableSpan, indexOfPlaceholder, indexOfPlaceholder + spec.infoPlaceholder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        setText(spannableString, TextView.BufferType.SPANNABLE)
        return Unit
    }

    fun setup(spec: PdpModuleSpec.BNPLModuleSpec) {
        spec.textSpec.apply {
            // Only missing paddings are filled, using the space_8 dimension size; this writes into
            // the passed spec's textSpec, so the caller's object changes too.
            paddingBottomDp = paddingBottomDp ?: getDimensionPixelSize(R.dimen.space_8)
            paddingTopDp = paddingTopDp ?: getDimensionPixelSize(R.dimen.space_8)
        }

        this.spec = spec
        applyTextViewSpec(WishTextViewSpec(spec.textSpec), true)

        if (!observing) {
            // Observes forever; the attach listener removes the observer when the view detaches
            val liveData = viewModel.selectedVariationState
            val observer = Observer<ProductDetailsSelectedVariationState> {
                updateText(it)
            }
            // LiveData delivers any value it already holds to a new observer, so the text can be
            // set straight away.
            liveData.observeForever(observer)
            this.addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
            observing = true
        }
    }
}
