/*
 * Renders the shipping section of a product page from a flat-rate shipping spec plus the overview
 * view model shared through the hosting activity. bindShipping hides the shipping group and
 * divider first. It then fills the options container from view model state, not from the spec's
 * own option list. The selected variation state is used for V4-style info and the first variation
 * otherwise. Last, it binds the subtitle, message title and message content from the spec.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.ShippingModuleBinding
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setPaddingAll
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api.model.WishShippingOption
import com.dorrenia.wish.api.model.isV4Style
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ShippingModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr,
) {

    private val binding = ShippingModuleBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The provider is keyed to the hosting activity, so this view gets the same view model
     * instance as other views that ask that activity for it.
     */
    private val viewModel: ProductDetailsOverviewViewModel =
        ViewModelProvider(getBaseActivity())[ProductDetailsOverviewViewModel::class.java]

    fun bindShipping(spec: PdpModuleSpec.FlatRateShippingModuleSpec): Unit? {
        setGoneAll(binding.shippingGroup, binding.shippingDivider)
        val shippingOptions = spec.flatRateShippingInfo
        // The spec's info only chooses the branch; the options actually shown come from the view
        // model in both branches.
        if (shippingOptions.isV4Style()) {
            val overviewState = viewModel.selectedVariationState.value
            overviewState?.shippingOptions?.let { options ->
                binding.shippingOptionsContainer.setPaddingAll(0)
                val allWishShippingOptions =
                    options.map {
                        WishShippingOption(it)
                    }
                allWishShippingOptions.forEach { it.updateFrsPromptIfNeeded() }
                binding.shippingOptionsContainer.renderShippingOptions(
                    allWishShippingOptions,
                    spec.merchantShippingInfoSpec?.titleTextSpec?.text,
                )
            }
        } else {
            val variations = viewModel.variations
            // Only the first variation is read; a null variation list or null options on it skips
            // the container entirely.
            variations?.get(0)?.let {
                val variation = it
                variation.shippingOptions?.let {
                    val shippingOptions = it
                    binding.shippingOptionsContainer.setPaddingAll(0)
                    binding.shippingOptionsContainer.setShippingOptions(
                        shippingOptions,
                        spec.merchantShippingInfoSpec?.titleTextSpec?.text,
                    )
                }
            }
        }
        // Yields null when there is no shipping info or no information text to show
        return spec.shippingInfoSpec?.let {
            // When there is no disclaimer spec, the subtitle is hidden.
            spec.shippingOptionsDisclaimerTextSpec?.let {
                binding.subtitle.bindTextView(it.fromTextSpec())
            } ?: binding.subtitle.setGone()
            binding.shippingMessageTitle.bindTextView(it.titleSpec.fromTextSpec())
            // This is the last expression of the outer let, so its result becomes the method's
            // return value: a missing information spec yields null even though the title was
            // already bound.
            it.informationSpec?.let { spec ->
                binding.shippingMessageContent.bindTextView(spec.fromTextSpec())
            }
        }
    }
}
