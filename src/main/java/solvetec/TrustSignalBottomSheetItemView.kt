/*
 * Fills one row of the trust-signal bottom sheet with a banner built from the title spec, a
 * subtitle and, only for the item named payment_options, a row of payment logos. The binding is
 * inflated and attached when the view is built, so setup only binds data. Each setup call on a
 * payment_options item appends another logos view, and the sheet builder creates fresh item views
 * each time, so setup runs once per instance there.
 */
package solvetec

import databinding.TrustSignalBottomSheetItemBinding

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.newcart.features.billing.PaymentLogosView
import com.dorrenia.wish.api.model.PaymentMode
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.TrustSignalBottomSheetItemSpec

import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater

class TrustSignalBottomSheetItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = TrustSignalBottomSheetItemBinding.inflate(getLayoutInflater(), this, true)

    fun setup(
        bottomSheetItemSpec: TrustSignalBottomSheetItemSpec
    ) {
        binding.bannerView.bindDefaults(bottomSheetItemSpec.titleSpec.asLegacyIconedBannerSpec())
        // subtitleSpec may be null, and the null result goes straight to bindTextView.
        binding.subtitleText.bindTextView(bottomSheetItemSpec.subtitleSpec?.fromTextSpec())
        // Exact string match, so only an item named payment_options gets the logo row.
        if (bottomSheetItemSpec.itemName == "payment_options") {
            val paymentLogosView = PaymentLogosView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A fixed list of five payment modes, shown in this order whatever the spec says.
                setup(
                    listOf(
                        PaymentMode.CreditCard,
                        PaymentMode.PayPal,
                        PaymentMode.Klarna,
                        PaymentMode.Afterpay,
                        PaymentMode.GoogleWallet
                    )
                )
                // The labelled this reads the dimensions through the outer item view. The first
                // and last paddings come from resources, and the middle two are zero.
                setPaymentLogosSectionPadding(
                    this@TrustSignalBottomSheetItemView.getDimensionPixelSize(R.dimen.nineteen_padding),
                    0,
                    0,
                    this@TrustSignalBottomSheetItemView.getDimensionPixelSize(R.dimen.pdp_new_container_padding)
                )
            }

            binding.contentLayout.addView(paymentLogosView)
        }
    }
}
