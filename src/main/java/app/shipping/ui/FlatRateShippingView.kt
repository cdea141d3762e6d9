/*
 * Renders a product-details shipping section: delivery estimate text, an optional disclaimer
 * banner, a flat-rate-shipping progress banner, a row of shipping options and a save-on-shipping
 * action. setup is the entry point. It keeps the first converted info spec for the view's lifetime
 * and registers LiveData observers on the activity-scoped view model once. It then draws the
 * banner and the options row from that spec and from the view model's selected-variation state.
 * Pushed progress updates are matched against progress specs sorted highest first, copied into the
 * kept info spec and followed by a scroll request for this view's position.
 */
package app.shipping.ui

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.ShippingInfoBinding
import app.livedata.ObserverAttachListener
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.bindTextView
import app.text2.getBaseActivity
import app.text2.gone
import app.text2.openDeeplink
import app.text2.setVisibleIf
import app.text2.toTextViewState
import app.text2.visible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api.model.FlatRateShippingUpgradeV3InfoSpec
import com.dorrenia.wish.api.model.FlatRateShippingV3InfoSpec
import com.dorrenia.wish.api.model.InfoProgressAggregateSpec
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.WishShippingOption
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.asFlatRateShippingUpgradeV2SectionSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.text.ThemedTextView

class FlatRateShippingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Makes setupObserversIfNecessary run its body once per view instance, and lets the variation
     * observer ignore the value LiveData replays while observeForever is still registering it.
     */
    private var observersAttached = false
    /**
     * Set only by the first setup call and never replaced afterwards; applyProgressUpdate mutates
     * its progress spec in place, so later setup calls render the updated values instead of a
     * fresh spec.
     */
    private var infoSpec: FlatRateShippingUpgradeV3InfoSpec? = null
    /**
     * Stays null unless observers were set up with shouldRefreshFlatRateShipping true and a
     * non-null spec list; it is kept sorted by descending progress so applyProgressUpdate can stop
     * at the first threshold reached.
     */
    private var progressSpecs: List<InfoProgressAggregateSpec>? = null
    /**
     * Position passed to scrollToPosition; it stays -1 until setup runs.
     */
    private var position = -1
    private val binding = ShippingInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Scoped to the base activity, so views in that activity share this view model and its
     * LiveData.
     */
    private val viewModel = ViewModelProvider(getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)

    /**
     * Picks the highest progress threshold the pushed update has reached and copies that spec's
     * title, indicator text, image and tint into infoSpec. Example: thresholds sorted as 1.0, 0.5,
     * 0.0 with an update of 0.7 skip 1.0, match 0.5, apply it and stop. It returns without effect
     * when the update is null, progressSpecs is null, or no threshold is reached.
     */
    private fun applyProgressUpdate(globalSpec: InfoProgressUpdateSpec?) {
        globalSpec ?: return
        for (progressSpec in progressSpecs ?: return) {
            if (globalSpec.progress >= progressSpec.progress) {
                // For dynamic text, the first formatted argument is replaced with
                // amountFromThreshold when that is non-empty. At exactly 1.0 progress with a title
                // text present, the whole title text is replaced first. Nothing changes when the
                // title has no formatted arguments.
                if (progressSpec.dynamicText) {
                    progressSpec.flatRateShippingProgressSpec
                        .titleTextSpec
                        ?.formattedArgSpecs
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { formattedArgSpecs ->
                            if (globalSpec.titleText?.takeIf {
                                    (globalSpec.progress == 1.0)
                                } != null) {
                                progressSpec.flatRateShippingProgressSpec.titleTextSpec?.text = globalSpec.titleText
                                globalSpec.amountFromThreshold?.takeIf {
                                    it.isNotEmpty()
                                }?.let { formattedArgSpecs[0].text = it }
                            } else {
                                globalSpec.amountFromThreshold?.takeIf {
                                    it.isNotEmpty()
                                }?.let { formattedArgSpecs[0].text = it }
                            }
                        }
                }

                infoSpec?.flatRateShippingProgressSpec?.let {
                    it.progress = globalSpec.progress
                    // Assigns the matched spec's own title spec object, so the edits made above
                    // also show through infoSpec.
                    it.titleTextSpec = progressSpec.flatRateShippingProgressSpec.titleTextSpec
                    it.progressIndicatorTextSpec = progressSpec.flatRateShippingProgressSpec.progressIndicatorTextSpec
                    it.progressIndicatorImageUrl = progressSpec.flatRateShippingProgressSpec.progressIndicatorImageUrl
                    it.progressTintColor = progressSpec.flatRateShippingProgressSpec.progressTintColor
                }

                // Nothing is redrawn directly here; the scroll request for this position is the
                // only call made after the data changes.
                viewModel.scrollToPosition(position)
                break
            }
        }
    }

    /**
     * Builds the options row from the view model's current selected variation, not from the spec
     * passed to setup. It returns without touching the row when there is no selected state or that
     * state has no shipping options. With isFRS, updateFrsV2PromptIfNeeded runs on each option
     * before the adapter is set.
     */
    private fun setupARMShippingOptionsContainer(isFRS: Boolean = true) {
        val overviewState = viewModel.selectedVariationState.value ?: return
        val shippingOptionSpecs = overviewState.shippingOptions?.map { shippingOptionSpec ->
            WishShippingOption(shippingOptionSpec).apply {
                if (isFRS) {
                    updateFrsV2PromptIfNeeded()
                }
            }
        } ?: return
        binding.view.run {
            // Visibility follows whether any options exist, and the adapter is set either way.
            setVisibleIf(shippingOptionSpecs.isNotEmpty())
            setupAdapter(shippingOptionSpecs)
        }
    }

    /**
     * Shows the progress banner configured from the info spec's progress spec, or hides it when
     * that spec is null.
     */
    private fun setupFreeFlatRateShippingBanner(flatRateShippingInfo: FlatRateShippingUpgradeV3InfoSpec) {
        flatRateShippingInfo.flatRateShippingProgressSpec?.also {
            binding.progress.run {
                setup(it)
                // Built here with isFRS taken from the section style. setup may rebuild it the
                // same way.
                setupARMShippingOptionsContainer(
                    isFRS = flatRateShippingInfo.pdpShippingSectionStyle == FlatRateShippingV3InfoSpec.Type.FLAT_RATE_SHIPPING_V5
                )
                setBackground(it.backgroundColor, it.horizontalContentInset, it.verticalContentInset)
                visible()
            }
        } ?: run {
            binding.progress.gone()
        }
    }

    /**
     * The progress observer is registered only when the spec asks for a refresh and its style is
     * not NON_FRS_V2, while the selected-variation observer is always registered. Each observer is
     * paired with an ObserverAttachListener added to this view.
     */
    private fun setupObserversIfNecessary(flatRateShippingInfo: FlatRateShippingUpgradeV3InfoSpec) {
        if (!observersAttached) {
            flatRateShippingInfo.apply {
                if (shouldRefreshFlatRateShipping == true) {
                    flatRateShippingProgressSpecs?.let {
                        // This sort lets applyProgressUpdate treat its first match as the highest
                        // threshold reached.
                        progressSpecs = it.sortedWith(ProgressComparator())
                    }
                    if (pdpShippingSectionStyle != FlatRateShippingV3InfoSpec.Type.NON_FRS_V2) {
                        val infoProgressUpdateState = viewModel.infoProgressUpdateState
                        val infoProgressObserver = Observer<InfoProgressUpdateSpec> {
                            this@FlatRateShippingView.applyProgressUpdate(it)
                        }
                        // observeForever delivers the current value at once if one is set, so
                        // applyProgressUpdate can already run during this call.
                        infoProgressUpdateState.observeForever(infoProgressObserver)
                        this@FlatRateShippingView.addOnAttachStateChangeListener(
                            ObserverAttachListener(infoProgressUpdateState, infoProgressObserver)
                        )
                    }
                }
            }
            val overviewState = viewModel.selectedVariationState
            val overviewObserver = Observer<ProductDetailsSelectedVariationState> {
                // This is false during the immediate replay from observeForever below, because the
                // flag is set only afterwards, so only later variation changes cause a scroll.
                if (observersAttached) {
                    viewModel.scrollToPosition(position)
                }
            }
            overviewState.observeForever(overviewObserver)
            addOnAttachStateChangeListener(ObserverAttachListener(overviewState, overviewObserver))
            observersAttached = true
        }
    }

    /**
     * May be called repeatedly. position is refreshed on each call, but infoSpec and the observers
     * come from the first call only.
     */
    fun setup(position: Int, spec: PdpModuleSpec.FlatRateShippingModuleSpecV2) {
        this.position = position
        // Later specs do not replace it, which keeps the progress edits made by
        // applyProgressUpdate.
        if (infoSpec == null) infoSpec = spec.flatRateShippingInfo.asFlatRateShippingUpgradeV2SectionSpec()

        binding.text.bindTextView(WishTextViewSpec(spec.deliveryEstimateInfoSpec.titleSpec).toTextViewState())
        binding.shippingImage.setupText(spec.deliveryEstimateInfoSpec)

        spec.deliveryEstimateInfoSpec.shippingOptionsDisclaimerBannerSpec?.also { infoSpec ->
            binding.banner.run {
                bindDefaults(infoSpec.asLegacyIconedBannerSpec())
                visible()
                infoSpec.subtitleSpec?.let { subtitleSpec ->
                    val clickEventId = subtitleSpec.clickEventId
                    // A subtitle click logs its event id and switches to the RELATED tab; no
                    // listener is set when the banner has no subtitle spec.
                    findViewById<ThemedTextView>(R.id.banner_subtitle)?.setOnClickListener {
                        EventLogger.trackEvent(clickEventId)
                        viewModel.switchTab(ProductDetailsTabFragment.Tab.RELATED)
                    }
                }
            }
        }

        infoSpec?.let { flatRateShippingInfo ->
            setupObserversIfNecessary(flatRateShippingInfo)
            setupFreeFlatRateShippingBanner(flatRateShippingInfo)
            // NOT_DISPLAYED skips only this call; setupFreeFlatRateShippingBanner may already have
            // built the row when a progress spec exists.
            if (flatRateShippingInfo.pdpShippingSectionStyle != FlatRateShippingV3InfoSpec.Type.NOT_DISPLAYED) {
                setupARMShippingOptionsContainer(
                    isFRS = flatRateShippingInfo.pdpShippingSectionStyle == FlatRateShippingV3InfoSpec.Type.FLAT_RATE_SHIPPING_V5
                )
            }
        }

        spec.deliveryEstimateInfoSpec.saveOnShippingActionSpec?.also {
            binding.shippingValue.run {
                bindTextView(WishTextViewSpec(it).toTextViewState())
                // Without a deeplink the action text is still shown but gets no click listener.
                spec.deliveryEstimateInfoSpec.deeplink?.let { deeplink ->
                    setOnClickListener {
                        openDeeplink(deeplink)
                    }
                }
            }
        }
    }

    // Sorts progress specs by descending progress.
    private class ProgressComparator : Comparator<InfoProgressAggregateSpec> {
        /**
         * Negating both values reverses the natural order. For 1.0 and 0.5 it compares -1.0 with
         * -0.5, so 1.0 sorts first.
         */
        override fun compare(spec1: InfoProgressAggregateSpec, spec2: InfoProgressAggregateSpec): Int {
            return compareValues(-spec1.progress, -spec2.progress)
        }
    }

    companion object
}
